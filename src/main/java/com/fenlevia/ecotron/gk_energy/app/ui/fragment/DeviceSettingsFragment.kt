/*
 * Shows the settings screen for the device held in the activity-scoped DeviceViewModel: its name,
 * connection icons, and buttons that post numeric codes to the view model through postSettings (0
 * device info, 1 parameter sync, 2 and 3 the RMU and drive FOTA, 4 file transfer, 11 Bluetooth, 18
 * parameter info). onViewCreated runs initUI to wire the buttons, then observe, which loads the
 * stored last-synced dates and watches the device record. The record's pending driveUpdatesArray
 * entries decide which buttons are enabled and whether they are tinted grey, green or yellow. When
 * fotaStatus reports a successful update, the matching entry is marked SUCCESS, the machine and a
 * MacDpd record are saved, and a DpdUpdateWorker job is queued that waits for a network. The click
 * flags live in the companion object, so their values carry over between fragment instances;
 * nothing in this file sets them back to false.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.FragmentDeviceSettingsBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveParamData
import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveUpdatesArray
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacDpd
import com.fenlevia.ecotron.gk_energy.app.repository.FileRepository
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceActivity
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.fenlevia.ecotron.gk_energy.app.worker.DpdUpdateWorker
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen for one device; built by onCreateView and wired in onViewCreated.
 */
class DeviceSettingsFragment : BaseFragment() {
    /**
     * Set in onCreateView; initUI and every observer use it, so they may only run after the view
     * is inflated.
     */
    lateinit var binding: FragmentDeviceSettingsBinding
    /**
     * The pending RMUFOTA entry, assigned only by the device observer when it finds an entry whose
     * status is FAILURE or null. The RMU button click and the FOTA success handler read it, so
     * both rely on that observer having run.
     */
    lateinit var rmuFotaDud: DriveUpdatesArray
    /**
     * Same as rmuFotaDud, but for the pending DriveFOTA entry.
     */
    lateinit var driveFotaDud: DriveUpdatesArray
    /**
     * Which firmware update this fragment started: 0 none, 1 RMU, 2 drive. The FOTA buttons set
     * it, and the fotaStatus observer reads it to pick the entry to mark, then sets it back to 0.
     */
    var fotaType = 0
    /**
     * Holds the most recent "Param update running" message; each MQTT_INIT event replaces it.
     */
    lateinit var snackbar: Snackbar
    /**
     * Scoped to the activity, so other screens of the same activity share this instance and its
     * selectedDevice. Being lazy, it is first created when initUI reads it, after the fragment is
     * attached.
     */
    val devVm: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity())[DeviceViewModel::class.java]
    }
    /**
     * A shared instance whose fotaFile is written both by the FOTA buttons and by the device
     * observer, so it holds whichever of those ran last.
     */
    val fileRepository: FileRepository = FileRepository.getInstance();
    /**
     * The device observer sets these three flags back to true on each emission, then clears each
     * one when it finds a pending entry of that kind.
     */
    var isCommandQueueEmpty = true
    var isRmuFotaEmpty = true
    var isDriveFotaEmpty = true
    /**
     * These three texts stay "Never" until the data-store observers deliver a non-null date. They
     * are read only when the device record emits, so a date that arrives later shows up only on
     * the next emission.
     */
    var paramsSyncedOn = "Never"
    var rmuFotaSyncedOn = "Never"
    var driveFotaSyncedOn = "Never"

    companion object {
        /**
         * Only set to true here; other code that reads them sees which actions were started.
         */
        var isUpdateClicked = false
        var isRmuFotaClicked = false
        var isDriveFotaClicked = false
        var isParamSyncClicked = false
        var isFtClicked = false
    }

    /**
     * Sets up the static header and the click listeners; it runs before observe, so the button
     * states it leaves are overwritten once the device record emits.
     */
    override fun initUI() {

        // On Ecolite devices the file-transfer button is greyed and disabled from the start.
        if (devVm.isEcolite) {
            binding.filetransferButton.setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.grey
                    )
                )
            );
            binding.filetransferButton.isEnabled = false
        }
        // Clears the shared FOTA selection each time this view is built, so no earlier RMU (1) or
        // drive (2) choice is carried over.
        DeviceActivity.whichFota = 0
        val device = devVm.selectedDevice
        binding.machineNameTextView.text = device.name

        // An active value of exactly 1 tints the connectivity icon green; any other value tints it
        // grey.
        if (device.active == 1) {
            binding.wifiConnectivityImageView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.set_green))
        } else {
            binding.wifiConnectivityImageView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey))
        }
        binding.updateDeviceInfoButton.setOnClickListener {
            isUpdateClicked = true
            devVm.postSettings(0)
        }

        binding.updateEcotronButton.setOnClickListener {
            isParamSyncClicked = true
            devVm.postSettings(1)
        }

        binding.rmuFotaButton.setOnClickListener {
            // The file name comes from the pending entry the device observer stored, so the button
            // must not be usable before that observer has found an RMUFOTA entry; the observer
            // enables it only in that case.
            fileRepository.fotaFile = rmuFotaDud.param_ver
            isRmuFotaClicked = true
            DeviceActivity.whichFota = 1
            fotaType = 1
            devVm.postSettings(2)
        }

        binding.driveFotaButton.setOnClickListener {
            // Mirrors the RMU button with code 3, whichFota 2 and fotaType 2, using the pending
            // DriveFOTA entry.
            fileRepository.fotaFile = driveFotaDud.param_ver
            isDriveFotaClicked = true
            DeviceActivity.whichFota = 2
            fotaType = 2
            devVm.postSettings(3)
        }

        binding.filetransferButton.setOnClickListener {
            // Repeats the Ecolite check so the button greys and disables itself after this click
            // too.
            if (devVm.isEcolite) {
                binding.filetransferButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.grey
                        )
                    )
                );
                binding.filetransferButton.isEnabled = false
            }
            isFtClicked = true
            devVm.postSettings(4)
        }

        // Returning true consumes the long press, so the plain click listener that posts code 1
        // does not also fire.
        binding.updateEcotronButton.setOnLongClickListener {
            devVm.postSettings(18)
            true
        }
        binding.paramInfo.setOnClickListener {
            devVm.postSettings(18)
        }
        // The Bluetooth icon always stays clickable, but a click only posts code 11 while
        // isBluetoothConnected is false.
        binding.bluetoothIcon.isEnabled=true
        binding.bluetoothIcon.isClickable=true
        binding.bluetoothIcon.setOnClickListener {

            if (!isBluetoothConnected){
                devVm.postSettings(11)
            }
        }

        // The hint popup appears only if Bluetooth is not yet connected when the view is built.
        // For a new fragment the flag is still false at this point, because observe has not run
        // yet.
        if (!isBluetoothConnected){
            val popView = layoutInflater.inflate(R.layout.popup_con_to_bluetooth,null)
            // The popup is not focusable, so touches outside it still reach the screen underneath.
            var popWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            binding.root.post{
                // Deferred with post so the icon is laid out and its x, y, width and height are
                // real. The popup's left edge sits one icon width left of the icon, and it is
                // placed three icon heights below the icon's top.
                popWindow.showAtLocation(binding.root, Gravity.TOP, binding.bluetoothIcon.x.toInt()-binding.bluetoothIcon.width , binding.bluetoothIcon.y.toInt() + binding.bluetoothIcon.height*3)
            }

            // Hide the hint popup again after two seconds
            CoroutineScope(Dispatchers.IO+SupervisorJob()).launch {
                // The wait blocks an IO thread; the dismissal itself must run on the main thread.
                TimeUnit.SECONDS.sleep(2)
                withContext(Dispatchers.Main){
                    popWindow.dismiss()
                }
            }
        }
    }

    /**
     * The four status readers start first so their dates can arrive before the device observer
     * builds its texts.
     */
    override fun observe() {
        getRmuStatus()
        getDriveStatus()
        getFtStatus()
        getParamUpStatus()
        // Observes the device record by the selected device's name; each emission rebuilds the
        // state of the three update buttons.
        devVm.getDeviceLiveData(devVm.selectedDevice.name).observe(viewLifecycleOwner) {
            it?.let {
                // This check uses the emitted record, but the loop below scans
                // devVm.selectedDevice.driveUpdatesArray. If that array is null, nothing inside
                // the let block runs and the buttons keep their previous state.
                if (it.driveUpdatesArray != null) {
                    isCommandQueueEmpty = true
                    isRmuFotaEmpty = true
                    isDriveFotaEmpty = true

                    // These record whether the pending entry that decided each button's state has
                    // the status FAILURE; a failure tints the button yellow instead of green.
                    var cmdFailed = false
                    var rmuFailed = false
                    var driveFailed = false
                    devVm.selectedDevice.driveUpdatesArray?.let{ driveUpdates ->
                        if (driveUpdates.isNotEmpty()) {
                            for (drive in driveUpdates) {
                                // The command_type match ignores case. An entry counts as pending
                                // when its executeStatus is FAILURE or null; SUCCESS and any other
                                // value are skipped.
                                if ("RMUFOTA".equals(drive.command_type, true)) {
                                    if (drive.executeStatus == "FAILURE" || drive.executeStatus == null) {
                                        rmuFotaDud = drive

                                        binding.rmuFotaDescTextView.text =
                                            "Update avaialble " + drive.param_ver
                                        binding.rmuFotaDescTextView.visibility = View.VISIBLE

                                        // With several pending FOTA entries, the last one in the
                                        // array decides fotaFile, because both branches write it.
                                        fileRepository.fotaFile = drive.param_ver

                                        binding.rmuFotaButton.isEnabled = true
                                        isRmuFotaEmpty = false
                                        // Later pending entries overwrite earlier ones. For
                                        // example, with [RMUFOTA FAILURE v1, RMUFOTA null v2], the
                                        // result is rmuFotaDud v2 and rmuFailed false.
                                        rmuFailed = drive.executeStatus == "FAILURE"
                                    }
                                }
                                if ("DriveFOTA".equals(drive.command_type, true)) {
                                    if (drive.executeStatus == "FAILURE" || drive.executeStatus == null) {
                                        driveFotaDud = drive

                                        binding.driveFotaDescTextView.text =
                                            "Update avaialble " + drive.param_ver
                                        binding.driveFotaDescTextView.visibility = View.VISIBLE

                                        fileRepository.fotaFile = drive.param_ver

                                        binding.driveFotaButton.isEnabled = true
                                        isDriveFotaEmpty = false
                                        driveFailed = drive.executeStatus == "FAILURE"
                                    }
                                }

                                // Once a failed queued command is found, skip the remaining command checks
                                if (!isCommandQueueEmpty && cmdFailed)
                                    // The FOTA checks above still run for every entry. Only the
                                    // command checks are skipped, so cmdFailed cannot be cleared
                                    // again.
                                    continue

                                // The three parameter command types count as queued only when
                                // their command text is non-empty. For example, with [CUSTOM null,
                                // DRIVEPARAMVER FAILURE, CUSTOM null], cmdFailed becomes true at
                                // the second entry, the third is skipped, and the button ends up
                                // yellow.
                                if ("DRIVEPARAMVER".equals(drive.command_type, true)) {
                                    if (drive.executeStatus == "FAILURE" || drive.executeStatus == null) {
                                        if (!drive.command.isNullOrEmpty()) {
                                            isCommandQueueEmpty = false
                                            cmdFailed = drive.executeStatus == "FAILURE"
                                        }
                                    }
                                }
                                if ("DRIVEPARAMCUSTOM".equals(drive.command_type, true)) {
                                    if (drive.executeStatus == "FAILURE" || drive.executeStatus == null) {
                                        if (!drive.command.isNullOrEmpty()) {
                                            isCommandQueueEmpty = false
                                            cmdFailed = drive.executeStatus == "FAILURE"
                                        }
                                    }
                                }
                                if ("CUSTOM".equals(drive.command_type, true)) {
                                    if (drive.executeStatus == "FAILURE" || drive.executeStatus == null) {
                                        if (!drive.command.isNullOrEmpty()) {
                                            isCommandQueueEmpty = false
                                            cmdFailed = drive.executeStatus == "FAILURE"
                                        }
                                    }
                                }


                            }
                        }

                        // With no queued command, the button shows the last parameter-sync date
                        // and is disabled.
                        if (isCommandQueueEmpty) {
                            binding.updateEcotronDescTextView.text = "Last synced on : $paramsSyncedOn"
                            binding.updateEcotronDescTextView.visibility = View.VISIBLE
                            binding.updateEcotronButton.setBackgroundTintList(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.grey
                                    )
                                )
                            );
                            binding.updateEcotronButton.isEnabled = false
                        } else {
                            binding.updateEcotronDescTextView.text = "Update available"
                            binding.updateEcotronDescTextView.visibility = View.VISIBLE
                            // A failed queued command tints the button yellow; queued commands
                            // that have not run yet tint it green.
                            if (cmdFailed)
                                binding.updateEcotronButton.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.set_yel
                                        )
                                    )
                                );
                            else
                                binding.updateEcotronButton.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.set_green
                                        )
                                    )
                                );
                            binding.updateEcotronButton.isEnabled = true
                        }



                        // With no pending RMU entry, the button shows the last RMU sync date and
                        // is disabled.
                        if (isRmuFotaEmpty) {
                            binding.rmuFotaDescTextView.visibility = View.VISIBLE
                            binding.rmuFotaDescTextView.text = "Last synced on : $rmuFotaSyncedOn"
                            binding.rmuFotaButton.setBackgroundTintList(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.grey
                                    )
                                )
                            );
                            binding.rmuFotaButton.isEnabled = false
                        } else {
                            binding.rmuFotaDescTextView.visibility = View.VISIBLE
                            // Replaces the text set inside the loop, using the pending entry kept
                            // in rmuFotaDud.
                            binding.rmuFotaDescTextView.text = "Update available " + rmuFotaDud.param_ver
                            if (rmuFailed)
                                binding.rmuFotaButton.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.set_yel
                                        )
                                    )
                                );
                            else
                                binding.rmuFotaButton.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.set_green
                                        )
                                    )
                                );
                            binding.rmuFotaButton.isEnabled = true
                        }


                        // Same rule as the RMU button, for the drive firmware entries.
                        if (isDriveFotaEmpty) {
                            binding.driveFotaDescTextView.visibility = View.VISIBLE
                            binding.driveFotaDescTextView.text = "Last synced on : $driveFotaSyncedOn"
                            binding.driveFotaButton.setBackgroundTintList(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.grey
                                    )
                                )
                            );
                            binding.driveFotaButton.isEnabled = false
                        } else {
                            binding.driveFotaDescTextView.visibility = View.VISIBLE
                            binding.driveFotaDescTextView.text =
                                "Update available " + driveFotaDud.param_ver
                            if (driveFailed)
                                binding.driveFotaButton.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.set_yel
                                        )
                                    )
                                );
                            else
                                binding.driveFotaButton.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.set_green
                                        )
                                    )
                                );
                            binding.driveFotaButton.isEnabled = true
                        }
                    }
                } else {
                    // A record whose driveUpdatesArray is null greys and disables all three
                    // buttons and shows their stored sync dates.
                    binding.updateEcotronDescTextView.text = "Last synced on : $paramsSyncedOn"
                    binding.updateEcotronDescTextView.visibility = View.VISIBLE
                    binding.updateEcotronButton.setBackgroundTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.grey
                            )
                        )
                    );
                    binding.updateEcotronButton.isEnabled = false


                    binding.driveFotaDescTextView.visibility = View.VISIBLE
                    binding.driveFotaDescTextView.text = "Last synced on : $driveFotaSyncedOn"
                    binding.driveFotaButton.setBackgroundTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.grey
                            )
                        )
                    );
                    binding.driveFotaButton.isEnabled = false


                    binding.rmuFotaDescTextView.visibility = View.VISIBLE
                    binding.rmuFotaDescTextView.text = "Last synced on : $rmuFotaSyncedOn"
                    binding.rmuFotaButton.setBackgroundTintList(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.grey
                            )
                        )
                    );
                    binding.rmuFotaButton.isEnabled = false
                }
            }
            // A null emission greys and disables all three buttons without changing their texts.
            if (it == null) {
                binding.rmuFotaButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.grey
                        )
                    )
                );
                binding.rmuFotaButton.isEnabled = false
                binding.driveFotaButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.grey
                        )
                    )
                );
                binding.driveFotaButton.isEnabled = false
                binding.updateEcotronButton.setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.grey
                        )
                    )
                );
                binding.updateEcotronButton.isEnabled = false
            }
        }
        // Only the FOTA_MFU_SUCCESSFUL value is handled. With fotaType 0 nothing is saved, but the
        // status is still reset below.
        devVm.fotaStatus.observe(viewLifecycleOwner) {
            if (it == Constants.FOTA_MFU_SUCCESSFUL) {
                // This is the view model's own object, so the SUCCESS mark below changes it in
                // place.
                var machine = devVm.selectedDevice
                var data = DriveParamData(1, "", "")
                if (fotaType == 1) {
                    // Records the finished RMU entry by its id, with today's timestamp and the
                    // text "Successful".
                    data = DriveParamData(
                        rmuFotaDud.id,
                        EcotronUtil.getTodayTimeStamp(),
                        "Successful"
                    )

                    // Marks the first entry with the same id as SUCCESS, so the device observer no
                    // longer treats it as pending.
                    for (i in machine.driveUpdatesArray!!.indices) {
                        if (machine.driveUpdatesArray!![i].id == data.id) {
                            machine.driveUpdatesArray!![i].executeStatus = "SUCCESS"
                            break
                        }
                    }

                    // The key is "FOTA" followed by the device name. The worker input below uses
                    // the same key.
                    val macDpd = MacDpd("FOTA" + devVm.selectedDevice.name, arrayListOf(data))

                    val app = requireActivity().applicationContext as EcotronApp
                    // Runs on the application's scope, so the database writes outlive this
                    // fragment. The machine is inserted before the MacDpd record, in one
                    // coroutine.
                    app.scope.launch {
                        app.ecotronDb.machineDao.insert(
                            arrayListOf(machine)
                        )
                        app.ecotronDb.macDpdDao.insert(
                            macDpd
                        )
                    }


                    // One-time job tagged FOTA_DPD; WorkManager holds it until a network
                    // connection is available.
                    val deviceDpdWorker =
                        OneTimeWorkRequest.Builder(DpdUpdateWorker::class.java).addTag("FOTA_DPD")
                            .setConstraints(
                                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                            )
                    val dpdInputData =
                        workDataOf("MID" to ("FOTA" + devVm.selectedDevice.name))
                    val dpdUploadRequest =
                        deviceDpdWorker.setInputData(dpdInputData).build()
                    WorkManager.getInstance(requireActivity().applicationContext)
                        .enqueue(dpdUploadRequest)
                } else if (fotaType == 2) {
                    // Same steps as the RMU branch, but using the pending drive entry's id.
                    data = DriveParamData(
                        driveFotaDud.id,
                        EcotronUtil.getTodayTimeStamp(),
                        "Successful"
                    )

                    // Marks the first entry with the same id as SUCCESS, so the device observer no
                    // longer treats it as pending.
                    for (i in machine.driveUpdatesArray!!.indices) {
                        if (machine.driveUpdatesArray!![i].id == data.id) {
                            machine.driveUpdatesArray!![i].executeStatus = "SUCCESS"
                            break
                        }
                    }

                    // The key is "FOTA" followed by the device name. The worker input below uses
                    // the same key.
                    val macDpd = MacDpd("FOTA" + devVm.selectedDevice.name, arrayListOf(data))

                    val app = requireActivity().applicationContext as EcotronApp
                    // Runs on the application's scope, so the database writes outlive this
                    // fragment. The machine is inserted before the MacDpd record, in one
                    // coroutine.
                    app.scope.launch {
                        app.ecotronDb.machineDao.insert(
                            arrayListOf(machine)
                        )
                        app.ecotronDb.macDpdDao.insert(
                            macDpd
                        )
                    }


                    // One-time job tagged FOTA_DPD; WorkManager holds it until a network
                    // connection is available.
                    val deviceDpdWorker =
                        OneTimeWorkRequest.Builder(DpdUpdateWorker::class.java).addTag("FOTA_DPD")
                            .setConstraints(
                                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                            )
                    val dpdInputData =
                        workDataOf("MID" to ("FOTA" + devVm.selectedDevice.name))
                    val dpdUploadRequest =
                        deviceDpdWorker.setInputData(dpdInputData).build()
                    WorkManager.getInstance(requireActivity().applicationContext)
                        .enqueue(dpdUploadRequest)
                }
                // LiveData hands its latest value to each new observer. Posting a different status
                // keeps a re-created view from handling the same success a second time.
                fotaType = 0
                devVm.postFotaStatus(-11)
            }
        }

        // BL_CONN_READY marks Bluetooth as connected, tints its icon blue and greys the
        // connectivity icon. BL_CONN_DISCONNECTED clears the flag and greys the Bluetooth icon.
        // Other values change nothing.
        devVm.connectionStatus.observe(viewLifecycleOwner){
            when(it) {
                Constants.BL_CONN_READY -> {
                    isBluetoothConnected = true
                    binding.bluetoothIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.set_blue))
                    binding.wifiConnectivityImageView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey))
                }
                Constants.BL_CONN_DISCONNECTED -> {
                    isBluetoothConnected = false
                    binding.bluetoothIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey))
                }
                else -> {}
            }
        }

        // Each MQTT_INIT value shows a new long snackbar.
        devVm.cmdExecutionStatus.observe(viewLifecycleOwner){
            if (it==Constants.MQTT_INIT) {
                snackbar = Snackbar.make(binding.root, "Param update running",Snackbar.LENGTH_LONG)
                snackbar.show()
            }
        }

        // A non-null response shows its "VER" value as the RMU version. The connectivity icon is
        // green only when Bluetooth is not connected; a null response greys it.
        devVm.blueIdlResponse.observe(viewLifecycleOwner){
            if (it!=null) {
                binding.rmuVersion.text = "RMU FW Version : ${it["VER"]}"
                if (!isBluetoothConnected) binding.wifiConnectivityImageView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.set_green));
                else binding.wifiConnectivityImageView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey));
            } else{
                        binding.wifiConnectivityImageView.imageTintList =
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.grey
                                )
                            );
            }
        }

    }

    /**
     * Read by initUI and the Bluetooth click, and written only by the connectionStatus observer.
     */
    var isBluetoothConnected = false

    /**
     * Stores the date for the next device-record emission; null values keep the previous text.
     */
    private fun getParamUpStatus() {
        (requireActivity().applicationContext as EcotronApp).dataStoreManager.getParamSyncedOn(
            devVm.selectedDevice.name
        ).observe(viewLifecycleOwner) {
            if (it != null)
                paramsSyncedOn = it
        }
    }

    /**
     * Unlike the other date readers, this one writes straight to the view, and it ignores empty
     * strings instead of nulls.
     */
    private fun getFtStatus() {
        (requireActivity().applicationContext as EcotronApp).dataStoreManager.getFtSyncedOn(
            devVm.selectedDevice.name
        ).observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                binding.filetransferDescTextView.text = "Last synced on : $it"
                binding.filetransferDescTextView.visibility = View.VISIBLE
            }

        }
    }


    /**
     * Stores the date for the next device-record emission; null values keep the previous text.
     */
    fun getRmuStatus() {
        (requireActivity().applicationContext as EcotronApp).dataStoreManager.getRmuFotaSyncedOn(
            devVm.selectedDevice.name
        ).observe(viewLifecycleOwner) {
            if (it != null)
                rmuFotaSyncedOn = it
        }
    }

    /**
     * Stores the date for the next device-record emission; null values keep the previous text.
     */
    fun getDriveStatus() {
        (requireActivity().applicationContext as EcotronApp).dataStoreManager.getDriveFotaSyncedOn(
            devVm.selectedDevice.name
        ).observe(viewLifecycleOwner) {
            if (it != null)
                driveFotaSyncedOn = it
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be created here, before onViewCreated calls initUI and observe.
        binding = FragmentDeviceSettingsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI must come before observe: the popup check reads isBluetoothConnected before the
        // connection observer can change it.
        initUI()
        observe()
    }

    /**
     * Logs the pair, then saves the date under the given key on the application's scope, so the
     * write finishes even if this screen closes.
     */
    private fun saveParamsSyncedOn(mac: String, date: String) {
        Log.d("PREF_WRITE", "$mac || $date")
        val app = requireActivity().applicationContext as EcotronApp
        app.scope.launch {
            app.dataStoreManager.saveParamsSyncedOn(
                mac,
                date
            )
        }
    }

    /**
     * The flag picks which stored date is written, RMU or drive; both use the selected device's
     * name as the key.
     */
    private fun saveFotaSyncedOn(isRmuFota: Boolean, date: String) {
        val app = requireActivity().applicationContext as EcotronApp
        if (isRmuFota) {
            app.scope.launch {
                app.dataStoreManager.saveRmuFotaSyncedOn(
                    devVm.selectedDevice.name,
                    date
                )
            }
        } else {
            app.scope.launch {
                app.dataStoreManager.saveDriveFotaSyncedOn(
                    devVm.selectedDevice.name,
                    date
                )
            }
        }

    }
}
