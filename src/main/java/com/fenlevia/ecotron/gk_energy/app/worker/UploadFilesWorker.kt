/*
 * Uploads every file found in the app's private "ec" directory as a single multipart request. Each
 * file is given a FileProvider URI so the content resolver can supply its MIME type. A failed
 * status or an exception leads to a retry. An empty directory ends the work as successful without
 * any request.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.core.content.FileProvider
import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadFilesWorker(context: Context, params: WorkerParameters): BaseWorker(context, params) {
    override suspend fun doWork(): Result {
        val ecDir = File(applicationContext.filesDir, "ec")
        // The directory is created first, so listFiles reads an existing directory.
        if (!ecDir.exists()) ecDir.mkdirs()
        val filesList = ecDir.listFiles()
        return if (filesList.isNotEmpty()) {
            try {
                val partsList = mutableListOf<MultipartBody.Part>()
                for (file in filesList) {
                    // The authority must match a FileProvider declared for the app, or
                    // getUriForFile throws and the work retries.
                    val fileUri = FileProvider.getUriForFile(applicationContext, "com.fenlevia.ecotron.gk_energy.app.provider", file)
                    //Extracting Mime type of the file
                    val mime: String = applicationContext.contentResolver.getType(fileUri)!!
                    val mediaType = mime.toMediaTypeOrNull()
                    //create a request body instance from file
                    val requestBody = file.asRequestBody(mediaType)
                    // The file name serves as both the form field name and the filename, so each
                    // part is keyed by its own file.
                    partsList += MultipartBody.Part.createFormData(file.name, file.name, requestBody)
                }
                //Sending
                val postCall = RetrofitClient.api.uploadFile(partsList)
                if (postCall.execute().isSuccessful) {
                    Result.success()
                } else {
                    Result.retry()
                }
            } catch (e: Exception) {
                Log.d("FILE_SYN", e.toString())
                Result.retry()
            }
        } else {
            Result.success()
        }
    }
}
