/*
 * Collects serial numbers and optional photos for the pump, motor and controller of the selected
 * device, then saves them locally and queues them for upload. Each click handler first records
 * which slot it serves in actionFor or takingImageFor, then either opens the QR scan screen
 * through launcher or captures a photo into a FileProvider URI through resultLauncher. The granted
 * callback of initPermissionLauncher also reads actionFor, so that field must be set before any
 * permission request. On confirm, the device row is marked filled and written to the database, and
 * an UpdateDeviceInfoWorker is enqueued with every field.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.bumptech.glide.Glide
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.databinding.ActivityUpdateDeviceBinding
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil
import com.fenlevia.ecotron.gk_energy.app.util.ImageUtils
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.fenlevia.ecotron.gk_energy.app.worker.UpdateDeviceInfoWorker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DeviceUpdateActivity : BaseActivity() {
    lateinit var binding: ActivityUpdateDeviceBinding
    val deviceVm by lazy {
        ViewModelProvider(this)[DeviceViewModel::class.java]
    }

    // 0..2: QR scan for pump/motor/controller serial, 3..5: photo of pump/motor/controller
    var actionFor = -1

    /**
     * Picks which image slot processUri fills, using FOR_PUMP, FOR_MOTOR or FOR_CONTROLLER; it
     * keeps its last value until another photo button is tapped.
     */
    var takingImageFor = 0

    /**
     * Read from the FROM_HOME extra in initUI; when true, both confirm and back lead to
     * HomeActivity instead of just closing.
     */
    var fromHome = false

    /**
     * Returns scan results from QrCodeScanActivivty; it is registered in onCreate because it must
     * exist before the activity is started.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>
    lateinit var resultLauncher: ActivityResultLauncher<Uri>

    /**
     * The URI the camera writes into; the TakePicture callback reads it back, so it must be set
     * before resultLauncher.launch.
     */
    var imageUri: Uri? = null

    // image file paths
    var motorImageUri = ""
    var pumpImageUri = ""
    var controllerImageUri = ""

    override fun observe() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The granted branch picks its action from actionFor: 0 to 2 opens the scanner with that
        // TYPE, anything else starts a photo capture.
        initPermissionLauncher(
            granted = {
                if (actionFor in 0..2) {
                    val intent = Intent(this, QrCodeScanActivivty::class.java)
                    intent.putExtra("TYPE", actionFor)
                    launcher.launch(intent)
                } else {
                    // Create a file to store the image
                    val capturedImageFile = ImageUtils.createImageFile(applicationContext)
                    if (capturedImageFile != null) {
                        imageUri = FileProvider.getUriForFile(
                            applicationContext,
                            "com.fenlevia.ecotron.gk_energy.app.provider",
                            capturedImageFile
                        )
                        resultLauncher.launch(imageUri)
                    }
                }
            },
            denied = {
                Toast.makeText(
                    this,
                    "Camera permissions are required to capture the image.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        )

        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // The TYPE extra on the returned intent picks the field: 0 sets the pump
                        // field, 1 the motor field and 2 the controller field. A missing extra
                        // (-1) or any other value leaves every field unchanged.
                        when (data.getIntExtra("TYPE", -1)) {
                            0 -> {
                                binding.pumpEd.setText(data.getStringExtra("RESULT"))
                            }

                            1 -> {
                                binding.motorEd.setText(data.getStringExtra("RESULT"))
                            }

                            2 -> {
                                binding.controllerEd.setText(data.getStringExtra("RESULT"))
                            }
                        }
                    }
                }
            }
        initUI()
        observe()
    }

    override fun initUI() {
        fromHome = intent.getBooleanExtra("FROM_HOME", false)
        binding.pumpImage.setOnClickListener {
            pumpImage()
        }
        binding.motorImage.setOnClickListener {
            motorImage()
        }
        binding.controllerImage.setOnClickListener {
            controllerImage()
        }
        binding.pumpQr.setOnClickListener {
            pumpQrClick()
        }
        binding.controllerQr.setOnClickListener {
            controllerQrClick()
        }
        binding.motorQr.setOnClickListener {
            motorQrClick()
        }
        // TakePicture reports only success or failure, so the captured file is located again
        // through imageUri; a cancelled capture leaves the stored paths as they were.
        resultLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) {
            if (it) {
                Log.d("RES_PIC", imageUri.toString())
                imageUri?.let { it1 -> processUri(it1) }
            }
        }
        binding.okay.setOnClickListener {
            val motorSerial = binding.motorEd.text.toString()
            val pumpSerial = binding.pumpEd.text.toString()
            val controllerSerial = binding.controllerEd.text.toString()
            // The checks run in the order motor, pump, controller, and only the first blank field
            // is reported. Nothing is saved until all three are filled, while the photos are
            // optional.
            if (motorSerial.isEmpty()) {
                Toast.makeText(this, "Motor Serial Number can not be blank.", Toast.LENGTH_SHORT)
                    .show()
            } else if (pumpSerial.isEmpty()) {
                Toast.makeText(this, "Pump Serial Number can not be blank.", Toast.LENGTH_SHORT)
                    .show()
            } else if (controllerSerial.isEmpty()) {
                Toast.makeText(
                    this,
                    "Controller Serial Number can not be blank.",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The image paths are passed as they stand; a slot that was never photographed
                // still holds its initial value.
                val inputData = Data.Builder()
                    .putAll(
                        mapOf(
                            MACHINE_ID to deviceVm.selectedDevice.name,
                            motorSerialNumber to motorSerial,
                            pumpSerialNumber to pumpSerial,
                            controllerSerialNumber to controllerSerial,
                            motorImage to motorImageUri,
                            pumpImage to pumpImageUri,
                            controllerImage to controllerImageUri
                        )
                    )
                    .build()
                // The CONNECTED constraint holds the upload until a network is available, so
                // confirming offline still succeeds and the work runs later.
                val request = OneTimeWorkRequestBuilder<UpdateDeviceInfoWorker>()
                    .addTag("UPDATE_DEV_INFO")
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInputData(inputData)
                    .build()

                // This scope is not tied to the activity lifecycle, so the database write
                // continues after finish() below.
                val coroutineScope =
                    CoroutineScope(Dispatchers.IO + SupervisorJob())
                val app = applicationContext as EcotronApp
                coroutineScope.launch {
                    // The flag is set on the shared selectedDevice object before the insert, so
                    // the stored row records that the device info was filled in.
                    deviceVm.selectedDevice.apply {
                        deviceInfoFilled = true
                    }
                    app.ecotronDb.machineDao.insert(arrayListOf(deviceVm.selectedDevice))
                }
                WorkManager.getInstance(this)
                    .enqueue(request)
                // HomeActivity is started first and DeviceActivity second, which leaves
                // DeviceActivity on top with Home beneath it.
                if (fromHome) {
                    startActivity(Intent(this, HomeActivity::class.java))
                    startActivity(Intent(this, DeviceActivity::class.java))
                }
                finish()
            }
        }
    }

    private fun processUri(uri: Uri) {
        Log.d("UP_IMG", "URI = $uri")
        // The path is built from the file name the URI reports, placed under filesDir. For
        // example, a photo named IMG_1.jpg gives filesDir/IMG_1.jpg.
        val sourceFileName = with(EcotronUtil) { uri.getOriginalFileName(this@DeviceUpdateActivity) }
        val destinationFileName = File(applicationContext.filesDir, sourceFileName).path
        // The FOR_ codes (pump 2, motor 1, controller 3) are separate from the actionFor and scan
        // TYPE codes. Mixing the two sets would put a photo in the wrong slot.
        when (takingImageFor) {
            FOR_PUMP -> {
                pumpImageUri = destinationFileName
                Glide.with(this).load(pumpImageUri).into(binding.pumpImage)
            }

            FOR_MOTOR -> {
                motorImageUri = destinationFileName
                Glide.with(this).load(motorImageUri).into(binding.motorImage)
            }

            FOR_CONTROLLER -> {
                controllerImageUri = destinationFileName
                Glide.with(this).load(controllerImageUri).into(binding.controllerImage)
            }
        }
    }

    /**
     * actionFor 4 sends the permission-granted callback down its photo branch, and takingImageFor
     * tells processUri which slot to fill.
     */
    private fun motorImage() {
        actionFor = 4
        takingImageFor = FOR_MOTOR
        takeImg()
    }

    private fun controllerImage() {
        actionFor = 5
        takingImageFor = FOR_CONTROLLER
        takeImg()
    }

    /**
     * Sets actionFor to 0 before the permission check so that a later granted callback also opens
     * the pump scan.
     */
    private fun pumpQrClick() {
        actionFor = 0
        checkPermission(Manifest.permission.CAMERA) {
            val intent = Intent(this, QrCodeScanActivivty::class.java)
            intent.putExtra("TYPE", 0)
            launcher.launch(intent)
        }
    }

    private fun controllerQrClick() {
        actionFor = 2
        checkPermission(Manifest.permission.CAMERA) {
            val intent = Intent(this, QrCodeScanActivivty::class.java)
            intent.putExtra("TYPE", 2)
            launcher.launch(intent)
        }
    }

    private fun motorQrClick() {
        actionFor = 1
        checkPermission(Manifest.permission.CAMERA) {
            val intent = Intent(this, QrCodeScanActivivty::class.java)
            intent.putExtra("TYPE", 1)
            launcher.launch(intent)
        }
    }

    private fun pumpImage() {
        actionFor = 3
        takingImageFor = FOR_PUMP
        takeImg()
    }

    /**
     * The capture starts only if ImageUtils returns a file; on null nothing is launched and no
     * message is shown.
     */
    private fun takeImg() {
        checkPermission(Manifest.permission.CAMERA) {
            // Create a file to store the image
            val capturedImageFile = ImageUtils.createImageFile(applicationContext)
            if (capturedImageFile != null) {
                imageUri = FileProvider.getUriForFile(
                    applicationContext,
                    "com.fenlevia.ecotron.gk_energy.app.provider",
                    capturedImageFile
                )
                resultLauncher.launch(imageUri)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When this screen was opened from home, back goes to HomeActivity and closes this screen
        // instead of simply popping it.
        if (fromHome) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val FOR_PUMP = 2
        const val FOR_MOTOR = 1
        const val FOR_CONTROLLER = 3

        /**
         * These keys name the worker input fields, so UpdateDeviceInfoWorker must read the same
         * strings.
         */
        const val MACHINE_ID = "machine"
        const val motorSerialNumber = "motor_serial_number"
        const val pumpSerialNumber = "pump_serial_number"
        const val controllerSerialNumber = "controller_serial_number"
        const val motorImage = "motor_image"
        const val pumpImage = "pump_image"
        const val controllerImage = "controller_image"
    }
}
