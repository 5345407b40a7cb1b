/*
 * Drives two forms reached from the device screen of one machine and checks what the fake server
 * receives. The first test reads the customer profile, edits it in MacProfileActivity over two
 * steps, and checks the uploaded fields and the refreshed profile. The second fills three serials:
 * two by typing and one from a generated QR frame fed to the scanner. It then attaches a camera
 * photo and checks the upload. Finally it enqueues UpdateDeviceInfoWorker directly with a missing
 * image and checks that WorkManager still holds the work as enqueued.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.budiyev.android.codescanner.CodeScannerView
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceUpdateActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.MacProfileActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.QrCodeScanActivivty
import com.fenlevia.ecotron.gk_energy.app.worker.UpdateDeviceInfoWorker
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Jobs 10 and 11: the customer and land profile, and the device info with scanned serials and photos. */
class ProfileTest : AppTest() {

    /**
     * Reads a TextView's text by id. An id with no view on screen fails with a
     * NullPointerException.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Fills the EditText inside a TextInputLayout, the field that typing would fill.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<TextInputLayout>(id).editText!!.setText(text)

    /** Picks an entry from a dropdown as the user would. */
    private fun pickFrom(field: AutoCompleteTextView, entry: String) {
        // The dropdown's entries may arrive only after loading, so it waits until the entry
        // exists. A null adapter counts as not ready.
        waitUntil(what = "$entry in the list") { field.adapter?.let { a -> (0 until a.count).any { a.getItem(it) == entry } } == true }
        // This lookup stays valid because the wait above proved the entry is in the adapter.
        val position = (0 until field.adapter.count).first { field.adapter.getItem(it) == entry }
        // Passing false stops the field from filtering its adapter on the new text.
        field.setText(entry, false)
        // setText alone selects nothing. Calling the item-click listener with the entry's position
        // runs what the form does when the entry is tapped.
        field.onItemClickListener.onItemClick(null, null, position, position.toLong())
    }

    @Test
    fun showsTheProfileAndSavesTheEditedOne() {
        val device = openDevice("EZ2301A00017", R.id.deviceProfileFragment)
        // Waits for the stored profile to reach the profile tab before reading its fields.
        waitUntil(what = "the profile") { device.text(R.id.cust_name) == "Ravi Kumar" }
        assertEquals("Ragi", device.text(R.id.crops_text_view))

        device.findViewById<View>(R.id.edit_profile_button).performClick()
        val form = next(device, MacProfileActivity::class.java)
        // Waits until the form holds the stored name, so the edits below are made on top of the
        // loaded values.
        waitUntil(what = "the stored profile") { form.findViewById<TextInputLayout>(R.id.profileName).editText!!.text.toString() == "Ravi Kumar" }
        form.type(R.id.profileName, "Ravi K. Gowda")
        // Picked in the order state, district, block; each pick waits until its own entry is
        // listed.
        pickFrom(form.findViewById(R.id.states_edit_text), "Karnataka")
        pickFrom(form.findViewById(R.id.district_edit_text), "Mandya")
        pickFrom(form.findViewById(R.id.block_edit_text), "Maddur")
        form.findViewById<View>(R.id.next_btn).performClick()
        // With the address empty, Next is refused with this toast and the form stays on its first
        // step.
        assertEquals("Address can not be empty", latestToast())
        form.type(R.id.profileAddress, "Canal road")
        form.findViewById<View>(R.id.next_btn).performClick()
        // Lets the move to the second step finish before its crop field is filled.
        idle()
        form.type(R.id.profileCrop, "Sugarcane")
        form.findViewById<View>(R.id.finish_btn).performClick()

        // The upload is asynchronous, so this polls the server's stored profile until it has the
        // new name.
        waitUntil(what = "the upload") { server.profile("EZ2301A00017")!!["custname"].asString == "Ravi K. Gowda" }
        val saved = server.profile("EZ2301A00017")!!
        // Head and pump depth were never typed, so these values come from the stored profile the
        // form loaded.
        assertEquals(listOf("Mandya", "Maddur", "Canal road", "Sugarcane", "45", "60"),
            listOf("district", "block", "address", "crops", "head", "pump_depth").map { saved[it].asString })
        returnTo(device)
        // The device screen's profile is expected to refresh to the edited name after the form
        // closes.
        waitUntil(what = "the saved profile") { device.text(R.id.cust_name) == "Ravi K. Gowda" }
        assertEquals("Maddur", device.text(R.id.block_text_view))
    }

    @Test
    fun sendsTypedAndScannedSerialsAndAPhoto() {
        val device = openDevice("EZ2301A00017", R.id.deviceSettingsFragment)
        device.findViewById<View>(R.id.update_device_info_button).performClick()
        val form = next(device, DeviceUpdateActivity::class.java)
        form.binding.motorEd.setText("MOT-2231")
        form.binding.controllerEd.setText("CTL-0042")

        // The pump's serial, from its QR code
        form.binding.pumpQr.performClick()
        // Taken before the scanner opens, so its request can be answered below with the scanner's
        // result.
        val scan = shadowOf(form).nextStartedActivityForResult
        val scanner = next(form, QrCodeScanActivivty::class.java)
        // Encodes the serial into a 200 by 200 QR matrix. Each set cell becomes a black pixel and
        // each clear cell a white one, giving a frame a decoder can read.
        val code = QRCodeWriter().encode("PMP-7781", BarcodeFormat.QR_CODE, 200, 200)
        val frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) frame.setPixel(x, y, if (code[x, y]) Color.BLACK else Color.WHITE)
        scanner.findViewById<CodeScannerView>(R.id.scanner_view).deliverFrame(frame)
        idle()
        // Hands the scanner's result code and data back to the form under the request started
        // above.
        shadowOf(form).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        assertEquals("PMP-7781", form.binding.pumpEd.text.toString())

        // A photo of the motor; the camera writes it where the app asked.
        form.binding.motorImage.performClick()
        val camera = shadowOf(form).nextStartedActivityForResult
        // The form is expected to ask the camera through the standard image-capture action.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // The form chooses where the photo goes. The test writes 2048 bytes there, each being its
        // index truncated to a byte, so index 300 is written as 44.
        val photo = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        app.contentResolver.openOutputStream(photo)!!.use { it.write(ByteArray(2048) { b -> b.toByte() }) }
        // RESULT_OK with an empty Intent, because the photo sits at the EXTRA_OUTPUT Uri and not
        // in the result data.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, Intent())

        form.binding.okay.performClick()
        // Waits for the images field, because the serials can be visible on the server before the
        // photo is.
        waitUntil(what = "the server to have it") { server.deviceInfo("EZ2301A00017")?.has("images") == true }
        val info = server.deviceInfo("EZ2301A00017")!!
        assertEquals("MOT-2231", info["motor_serial"].asString)
        assertEquals("PMP-7781", info["pump_serial"].asString)
        assertEquals("CTL-0042", info["controller_serial"].asString)
        // Only the motor photo was taken, so exactly one image name is expected, beginning with
        // "motor_".
        assertEquals(1, info["images"].asJsonArray.size())
        assertEquals(true, info["images"].asJsonArray[0].asString.startsWith("motor_"))

        // A photo gone before its upload: the work is not done, and WorkManager tries it again.
        val again = OneTimeWorkRequestBuilder<UpdateDeviceInfoWorker>().setInputData(workDataOf(
            UpdateDeviceInfoWorker.MACHINE_ID to "EZ2301A00017", UpdateDeviceInfoWorker.motorSerialNumber to "MOT-2231",
            UpdateDeviceInfoWorker.pumpSerialNumber to "PMP-7781", UpdateDeviceInfoWorker.controllerSerialNumber to "CTL-0042",
            UpdateDeviceInfoWorker.motorImage to app.filesDir.resolve("gone.jpg").path)).build()
        // Enqueued directly with the same serials but an image path whose file was never written.
        WorkManager.getInstance(app).enqueue(again)
        idle()
        // After idle the work is still ENQUEUED rather than finished, which shows the run asked
        // WorkManager for a retry.
        assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(app).getWorkInfoById(again.id).get().state)
    }
}
