/*
 * Creates a uniquely named .jpg file in the app's private files directory and keeps its absolute
 * path in the shared currentPhotoPath.
 */
package com.fenlevia.ecotron.gk_energy.app.util

import android.content.Context

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageUtils {
    /**
     * Stays unset until createImageFile first succeeds, so reading it earlier throws. Each call
     * overwrites it with the newest file's path.
     */
    lateinit var currentPhotoPath: String
    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("", Locale.US).format(Date())
        val storageDir: File? = context.filesDir
        return File.createTempFile(
            "JPEG_${timeStamp}_", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            currentPhotoPath = absolutePath
        }
    }
}
