/*
 * Runs the screen for one device: it binds either a classic Bluetooth service (BlcService) or a
 * BLE service (BleService), chosen by the selected device's ble flag, and relays DeviceViewModel
 * status codes to whichever is bound. Fragments and dialogs post integer codes into the view
 * model's settings, fota, file-transfer and command-execution streams. The observers here check
 * the connection and motor flags, then write command strings through the bound service.
 * Idle-status responses from the services update the motor flag, the device version and fota
 * eligibility. In scan mode a device-list fragment gathers found devices until one is selected,
 * and onDestroy unbinds both services and posts -11 into the status streams.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.ServiceConnection
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.data.MqttResponse
import com.fenlevia.ecotron.gk_energy.app.databinding.ActivivtyDeviceHomeBinding
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothScannerObserver
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.repository.FileRepository
import com.fenlevia.ecotron.gk_energy.app.service.BlcService
import com.fenlevia.ecotron.gk_energy.app.service.BleService
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.DeviceConnectDialog
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.FielTransferStatusDialog
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.FotaStatusDialog
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.MqttDialog
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.OnOffDialog
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.ParamsDialog
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.RemoteLoaderDialog
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.UpdateParamDialog
import com.fenlevia.ecotron.gk_energy.app.ui.fragment.DeviceSettingsFragment
import com.fenlevia.ecotron.gk_energy.app.ui.fragment.DevicesListFragment
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.util.DataStoreManager
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil
import com.fenlevia.ecotron.gk_energy.app.util.FotaUtil
import com.fenlevia.ecotron.gk_energy.app.util.NetworkConnectionLiveData
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Implements BluetoothScannerObserver so that, once it is registered in scan mode, the view model
 * can report each found device through onDeviceFound into the devices map.
 */
class DeviceActivity : BaseActivity(), BluetoothScannerObserver {

    /**
     * Set only by blcServiceConnection and cleared by unbindDevice and onServiceDisconnected.
     * Every use goes through ?., so classic commands are skipped while no BlcService is bound.
     */
    private var blcService: BlcService? = null
    /**
     * Filled by initLocation during onCreate, because registerForActivityResult must be called
     * before the activity reaches the started state.
     */
    private lateinit var gLauncher: ActivityResultLauncher<Intent>
    /**
     * Becomes true only on BL_CONN_READY, not on BL_CONN_ESTABLISHED. It is cleared on disconnect,
     * on service loss and in onDestroy, and every settings command that talks to the device checks
     * it first.
     */
    var isBluetoothConnected = false
    /**
     * Set to true at the start of onDestroy, before the unbind and the reset post new values. The
     * observers return early on it, so the -11 and disconnect codes posted during teardown trigger
     * no toasts or commands.
     */
    var isDestroying : Boolean = false
    lateinit var binding: ActivivtyDeviceHomeBinding
    /**
     * Assigned only when deviceViewModel.response supplies a characteristic UUID that the
     * connected GATT server offers. Any BLE write, queue step or fota step that reads it before
     * then throws UninitializedPropertyAccessException, so BLE commands depend on that response
     * arriving first.
     */
    lateinit var bleChar: BluetoothGattCharacteristic
    /**
     * Kept in step with the device from the IS_ON field of idle responses and from the isMotorOn
     * stream. Updates and file transfer are refused while it is true, and it decides whether ON or
     * OFF may be sent.
     */
    var isDeviceMotorOn: Boolean = false
    /**
     * The GATT service looked up on bleService.gatt before the characteristic UUID from
     * deviceViewModel.response is resolved inside it.
     */
    val serviceUUID : UUID = UUID.fromString("0000181C-0000-1000-8000-00805f9b34fb")
    /**
     * Used only to choose the toast text when fetching status over MQTT fails: it separates a
     * phone with no internet from an unreachable device.
     */
    private var isInternetConnected = false

    // Device version for fota
    var deviceVersion = 0
    /**
     * Set to true only in the blueIdlResponse observer and cleared only by the destroying branch
     * of resetAllSettings. After one eligible response it stays true for the life of the activity,
     * and it gates the RMU and Drive fota codes 2 and 3.
     */
    private var isValidForFota = false

    /**
     * Created on first access and scoped to this activity through ViewModelProvider(this), so
     * every observer below shares one view model instance.
     */
    val deviceViewModel : DeviceViewModel by lazy {
        ViewModelProvider(this)[DeviceViewModel::class.java]
    }

    var currentPage = 0


    /**
     * Ties the bottom navigation menu (navCon) to the NavHostFragment's controller. Whenever the
     * back stack changes, it calls onResume directly on the topmost fragment so that fragment can
     * refresh its state.
     */
    override fun initUI() {
        val navHostFragment = binding.navHostFragment.getFragment<NavHostFragment>()
        val navController : NavController = navHostFragment.navController
        NavigationUI.setupWithNavController(binding.navCon,navController)
        supportFragmentManager.addOnBackStackChangedListener {
            supportFragmentManager.fragments.lastOrNull()?.onResume()
        }
    }
    /**
     * Launched by bindToDevice when the phone's Bluetooth adapter is off. Its result callback,
     * supplied in onCreate, binds the matching service once the user enables Bluetooth.
     */
    private lateinit var bLauncher: ActivityResultLauncher<Intent>

    /**
     * Stores the enabled callback inside the launcher's result handler. Only RESULT_OK runs it,
     * and a cancelled or refused request shows a toast and binds nothing.
     */
    private fun initBluetoothLauncher(enabled: () -> Unit){
        bLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            if (it != null && it.resultCode == Activity.RESULT_OK){
                enabled()
            }else{
                Toast.makeText(this , "Please enable phone bluetooth to connect to the device" , Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Uses the same pattern as initBluetoothLauncher for a location-enable request: only RESULT_OK
     * runs enabled, and anything else shows a toast.
     */
    private fun initLocation(enabled: () -> Unit) {
        gLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            if (it != null && it.resultCode == Activity.RESULT_OK){
                enabled()
            }else{
                Toast.makeText(this , "Please enable phone location to connect to the device" , Toast.LENGTH_SHORT).show()

            }
        }
    }

    /**
     * Registers every observer with this activity as lifecycle owner and also sets up scan mode
     * from the intent. onCreate calls it once, after initUI, because several observers reach into
     * binding and supportFragmentManager.
     */
    override fun observe() {
        // Only records connectivity. Nothing is retried when the network comes back.
        NetworkConnectionLiveData(this).observe(this){
            isInternetConnected = it
        }
        (applicationContext as EcotronApp).dataStoreManager.fromDataStore.observe(this){
            userRole = it.userRole.toInt()
            if (userRole==0){
                binding.navCon.menu.findItem(R.id.remoteFragment).isVisible = false
            }
        }
        // The value is a characteristic UUID. A missing gatt, a missing service or a missing
        // characteristic at any step leaves bleChar unchanged.
        deviceViewModel.response.observe(this){
            if (it==null){return@observe}

            bleService?.gatt?.let { gatt ->
                val service = gatt.getService(serviceUUID)
                val characteristic = service?.getCharacteristic(it)

                characteristic?.let { char ->
                    bleChar = char
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        TimeUnit.SECONDS.sleep(2)
                    }
                }
            }
        }

        // Translates the connection codes the services post into UI feedback and unbinding.
        // Several codes can lead to unbindDevice, after which a new bind through bindToDevice or
        // settings code 26 is needed to connect again.
        deviceViewModel.connectionStatus.observe(this){ status ->

            if (isDestroying){return@observe}

            // This check sits outside the null guard below. A disconnect unbinds both services and
            // nulls their references, so later commands through ?. do nothing.
            if (status == Constants.BL_CONN_DISCONNECTED){
                isBluetoothConnected = false
                Log.d("FET_DC", "Disconnected")
                unbindDevice()
            }
           status?.let { code ->
               // bound to the device
               if (code == Constants.BL_CONN_ESTABLISHED){
                   // On ESTABLISHED the link exists but isBluetoothConnected stays false until
                   // READY. ble 0 asks for status at once, and any other ble value defers the
                   // request to delayedStatusPost.
                   Toast.makeText(this , "Connected to " + deviceViewModel.selectedDevice.name , Toast.LENGTH_SHORT).show()
                   if (deviceViewModel.selectedDevice.ble==0){
                       // Clears the last idle response before #IDL& goes out. The blueIdlResponse
                       // observer ignores null, so the next value it acts on comes from this
                       // request.
                       deviceViewModel.postIdlResponse(null)
                       blcService?.write("#IDL&")
                       blcService?.processCommand("#IDL&")
                   }else{
                       CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {

                           delayedStatusPost(this@DeviceActivity)
                       }
                   }
               }

               // connected
               if (code == Constants.BL_CONN_READY){
                   // READY is the only code that sets isBluetoothConnected, and it also records
                   // the device name in DeviceRepository.lastConnectedDevs.
                   DeviceRepository.lastConnectedDevs.add(deviceViewModel.selectedDevice.name)
                   isBluetoothConnected = true
               }

               // location problem
               if (code == Constants.BL_DISCOVERY_FAILED){
                   Toast.makeText(this , "Could not connect to the device. Please turn on location to connect to the device" , Toast.LENGTH_SHORT).show()
                   unbindDevice()
               }

               // search finished or connection not made
               if (code == Constants.BL_CONN_FAILED){
                   // In scan mode this code also ends a search, so it gets a neutral message
                   // instead of a connection error. The service is unbound either way.
                   if (isScanMode) {
                       Toast.makeText(this , "Device search finished." , Toast.LENGTH_SHORT).show()
                   } else {
                       Toast.makeText(this , "Could not connect to the device. Please try again" , Toast.LENGTH_SHORT).show()
                   }
                   unbindDevice()
               }
               // connection failed
               if (code == Constants.BL_CONN_CANCELLED){
                   Toast.makeText(this , "Could not connect to the device. Please try again" , Toast.LENGTH_SHORT).show()
                   unbindDevice()
               }
           }
        }

        // Drives the parameter-update queue. For BLE, both a failed and a successful step advance
        // the queue with bleChar, so one failed parameter does not stop the rest.
        deviceViewModel.cmdExecutionStatus.observe(this){
            if (isDestroying){return@observe}
            when(it){
                Constants.MQTT_FAILED->{
                    bleService?.processCommandQueue(bleChar)
                }
                Constants.MQTT_SUCCESS->{
                    // Ble support
                    bleService?.processCommandQueue(bleChar)
                }
                // Only opens a non-cancelable UpdateParamDialog. No command is sent until
                // MQTT_START arrives.
                Constants.MQTT_INIT->{
                    // launch loading dialog;
                    val paramUpdateLDialog = UpdateParamDialog()
                    paramUpdateLDialog.isCancelable = false
                    paramUpdateLDialog.show(supportFragmentManager, "UP_PARAMS")
                }
                // ble 0 lets BlcService run its own queue. For BLE, commandIndex and
                // anyCommandFailed are reset before the first step, so a new run starts at the
                // first command with a clean failure flag.
                Constants.MQTT_START->{
                    if (deviceViewModel.selectedDevice.ble==0) {
                        blcService?.processCommandQueue()
                    }else{
                        // Ble support
                        bleService?.commandIndex = 0
                        bleService?.anyCommandFailed = false
                        bleService?.processCommandQueue(bleChar)
                    }
                }
                // These two codes only report the outcome with a toast. The queue itself is
                // advanced by the MQTT_SUCCESS and MQTT_FAILED branches.
                Constants.MQTT_PARAM_UPDATE_DONE->{
                    Toast.makeText(this , "Param update successful." , Toast.LENGTH_SHORT).show()
                }
                Constants.MQTT_PARAM_UPDATE_DONE_WITH_FAILURE->{
                    Toast.makeText(this , "Some params could not be updated successfully." , Toast.LENGTH_SHORT).show()
                }
            }
        }

        // File transfer has two steps: FT_INIT only shows a non-cancelable status dialog, and the
        // transfer starts on FT_START through the service that matches the ble flag.
        deviceViewModel.ftStatus.observe(this ) {
            if (isDestroying){return@observe}
            when (it) {
                Constants.FT_INIT -> {
                    val fragDialog = FielTransferStatusDialog()
                    fragDialog.isCancelable = false
                    fragDialog.show(supportFragmentManager, "FT_STATUS_DIALOG")
                }

                Constants.FT_START -> {
                    if (deviceViewModel.selectedDevice.ble==0) {
                        blcService?.initFileTransfer()
                    }else{
                        bleService?.initFT()
                    }
                }

                Constants.FT_ERROR -> {
                    Toast.makeText(this , "Some error occure din File transfer" , Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Fota is a chain of status codes: INIT shows the dialog, FILE_FETCHED prepares the
        // service, BLE_START begins sending, packet requests resend, and FILE_COMP sends the
        // finishing command for the target selected by whichFota.
        deviceViewModel.fotaStatus.observe(this) {
            if (isDestroying){return@observe }
            when (it) {
                // Show the fota status dialog
                Constants.FOTA_INIT -> {
                    // Resets the two-phase flag, so a fota begun after an interrupted one starts
                    // with the first BLE file again.
                    isKernelFileSent = false
                    val fotaStatusDialog = FotaStatusDialog()
                    fotaStatusDialog.isCancelable = false
                    fotaStatusDialog.show(supportFragmentManager, "FOTA_DIALOG")
                }

                // Init fota
                Constants.FOTA_FILE_FETCHED -> {
                    // Classic devices prepare and start in one step. For BLE, initFota receives
                    // whether ble equals 2, and sending waits for FOTA_BLE_START.
                    if (deviceViewModel.selectedDevice.ble==0) {
                        blcService?.initFota()
                        blcService?.beginFota()
                    } else {
                        // Ble support
                        bleService?.initFota(deviceViewModel.selectedDevice.ble== 2)

                    }
                }

                // Begin fota
                Constants.FOTA_BLE_START -> {
                    // Reads bleChar, so a BLE fota needs the characteristic to be resolved before
                    // this code arrives.
                    bleService?.beginFota(bleChar)
                }

                // First fota file done
                Constants.FOTA_FILE_COMP -> {
                    // whichFota is a companion field: 1 takes the RMU branch and 2 the Drive
                    // branch. With 0, or any other value, FOTA_FILE_COMP does nothing.
                    if (whichFota==1) {

                        if (deviceViewModel.selectedDevice.ble==0) {
                            blcService?.write("#MFU:${deviceViewModel.fotaFileName}&")
                            blcService?.processCommand("#MFU")
                        }else{
                            // Ble support
                            Toast.makeText(this , "RMU fota complete" , Toast.LENGTH_SHORT).show()
                        }
                        // whichFota==1 is true in this branch, so the timestamp is stored as the
                        // RMU sync date. The Drive branches below pass false.
                        saveFotaSyncedOn(whichFota==1, EcotronUtil.getTodayTimeStamp())
                        deviceViewModel.postFotaStatus(Constants.FOTA_MFU_SUCCESSFUL)
                    }else if (whichFota==2){
                        val fileN = deviceViewModel.fotaFileName

                        // The file name picks the command: a name containing .hex gets the MFU_TMS
                        // or TMSFOTA commands, and any other name gets the MFU_HM or HM_FOTA
                        // commands.
                        if (fileN.contains(".hex")) {
                            if (deviceViewModel.selectedDevice.ble== 0) {
                                blcService?.write("#MFU_TMS:${deviceViewModel.fotaFileName}&")
                                blcService?.processCommand("#MFU")
                                saveFotaSyncedOn(whichFota==1, EcotronUtil.getTodayTimeStamp())
                                deviceViewModel.postFotaStatus(Constants.FOTA_MFU_SUCCESSFUL)
                            }else{
                                // A BLE .hex fota sends two files. The first completion finds the
                                // flag false and takes the else branch: it marks the first file
                                // sent and posts FOTA_STARTED to open the next one. The second
                                // completion finds it true, sends the finishing command and clears
                                // it.
                                if (isKernelFileSent) {
                                    // Each ToneGenerator is released after the same delay as the
                                    // tone it plays (2000 ms here, 8000 ms below), so the sound
                                    // plays in full before its resources are freed.
                                    val toneG = ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                                    toneG.startTone(ToneGenerator.TONE_PROP_BEEP, 2000);
                                    Handler(Looper.getMainLooper()).postDelayed({ toneG.release() }, 2000)
                                    Log.d("FET_VERSION", deviceVersion.toString())
                                    // Chooses between the two finishing commands. For example,
                                    // version 640 on a device with ble 1 that is not Ecolite takes
                                    // the first, fixed AppFile.txt path. Version 670, an Ecolite
                                    // device, or ble 2 takes the second, which names fileN.
                                    if (deviceVersion < 660  && !deviceViewModel.isEcolite && deviceViewModel.selectedDevice.ble != 2){



                                        bleService?.write(bleChar , "#TMSFOTA:ftp://203.0.113.10/home/ftpuser/core/V1/AppFile.txt:21@ftpuser:FTP_PASSWORD&")
                                    }else{


                                        bleService?.write(bleChar , "#TMSFOTA:ftp://203.0.113.10/home/ftpuser/core/V1/${fileN}:21@ftpuser:FTP_PASSWORD&")
                                    }
                                    isKernelFileSent = false
                                    saveFotaSyncedOn(whichFota==1, EcotronUtil.getTodayTimeStamp())
                                    deviceViewModel.postFotaStatus(Constants.FOTA_MFU_SUCCESSFUL)

                                } else {
                                    val toneG = ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                                    toneG.startTone(ToneGenerator.TONE_SUP_ERROR, 8000);
                                    Handler(Looper.getMainLooper()).postDelayed({ toneG.release() }, 8000)


                                    Toast.makeText(this , "Sending AppFile" , Toast.LENGTH_SHORT).show()
                                    isKernelFileSent = true
                                    // Posting FOTA_STARTED makes the observer below open the next
                                    // file through FileRepository, which leads to a second
                                    // FOTA_FILE_COMP.
                                    deviceViewModel.postFotaStatus(Constants.FOTA_STARTED)
                                }
                            }
                        }else{
                            // Non-.hex Drive files need only one pass. Classic devices get #MFU_HM
                            // with the file name, and BLE devices get one fixed HM_FOTA command,
                            // followed by the same success posting.
                            if (deviceViewModel.selectedDevice.ble== 0) {
                                blcService?.write("#MFU_HM:${deviceViewModel.fotaFileName}&")
                                blcService?.processCommand("#MFU")
                            }else{
                                val toneG = ToneGenerator(AudioManager.STREAM_MUSIC, 100);
                                toneG.startTone(ToneGenerator.TONE_PROP_BEEP, 2000);
                                Handler(Looper.getMainLooper()).postDelayed({ toneG.release() }, 2000)
                                Toast.makeText(this , "Sent HM command over ble" , Toast.LENGTH_SHORT).show()


                                bleService?.write(bleChar , "#HM_FOTA:ftp://203.0.113.10/home/ftpuser/hexmoto/AppFile.txt@ftpuser:FTP_PASSWORD&")

                            }
                            saveFotaSyncedOn(whichFota==1, EcotronUtil.getTodayTimeStamp())
                            deviceViewModel.postFotaStatus(Constants.FOTA_MFU_SUCCESSFUL)
                        }
                    }
                }

                Constants.FOTA_INVALID_FILE_NAME ->{
                    Toast.makeText(this , "Invalid file name error" , Toast.LENGTH_SHORT).show()
                }

                // Resend the requested packet
                Constants.FOTA_BLE_SAME, Constants.FOTA_BLE_NEXT ->{
                    // SAME and NEXT are handled the same way here: the packet id comes from
                    // BleService.blePacketId, so the service decides whether a packet is repeated
                    // or the next one is sent.
                    bleService?.sendPacketById(bleChar, BleService.blePacketId)
                }

                // Kernel file to be sent
                Constants.FOTA_STARTED ->{
                    Log.d("FET_ISK", isKernelFileSent.toString())
                    // Opens the fota file that matches the device's ble type and the version last
                    // parsed from an idle response.
                    FileRepository.getInstance().open(deviceViewModel.selectedDevice.ble, deviceVersion = deviceVersion)
                }

                Constants.FOTA_ERROR -> {
                    Toast.makeText(this , "Some error occurred in FOTA" , Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Dispatches the UI's integer action codes. Codes tied to a button check and clear a
        // one-shot flag in DeviceSettingsFragment, so the value LiveData replays to a new observer
        // does not run the action a second time.
        deviceViewModel.settings.observe(this){ setting ->
            if (isDestroying){return@observe}

            setting?.let { code ->
                when (code){
                    // File transfer
                    4->{
                        if(!DeviceSettingsFragment.isFtClicked){
                            return@let
                        }
                        DeviceSettingsFragment.isFtClicked = false

                        // Every update action checks the same two conditions: connected over
                        // Bluetooth and motor off. Each failed check gets its own toast.
                        if (isBluetoothConnected){
                            if (!isDeviceMotorOn) {
                                deviceViewModel.postFtStatus(Constants.FT_INIT)
                            }else{
                                Toast.makeText(this , "Please turn off the motor before updating the device" , Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            Toast.makeText(this , "Please connect to the device via bluetooth" , Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Param sync
                    1->{
                        if (!DeviceSettingsFragment.isParamSyncClicked){return@let}
                        DeviceSettingsFragment.isParamSyncClicked = false

                        if (isBluetoothConnected){
                            if (!isDeviceMotorOn) {
                                deviceViewModel.initParamUpdate()
                            }else{
                                Toast.makeText(this , "Please turn off the motor before updating the device" , Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            Toast.makeText(this , "Please connect to the device via bluetooth" , Toast.LENGTH_SHORT).show()
                        }
                    }
                    // RMU fota
                    2->{
                        if (!DeviceSettingsFragment.isRmuFotaClicked){return@let}
                        DeviceSettingsFragment.isRmuFotaClicked = false

                        if (isBluetoothConnected){
                            // A device is eligible only once an idle response has set
                            // isValidForFota. Eligibility is checked before the motor state.
                            if (isValidForFota) {
                                if (!isDeviceMotorOn) {
                                    deviceViewModel.postFotaStatus(Constants.FOTA_INIT)
                                }else{
                                    Toast.makeText(this , "Please turn off the motor before updating the device" , Toast.LENGTH_SHORT).show()
                                }
                            }else{
                                Toast.makeText(this , "Device Software version not valid for fota." , Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            Toast.makeText(this , "Please connect to the device via bluetooth" , Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Drive fota
                    3->{
                        if (!DeviceSettingsFragment.isDriveFotaClicked){return@let}
                        DeviceSettingsFragment.isDriveFotaClicked = false
                        if (isBluetoothConnected){
                            if (isValidForFota) {
                                if (!isDeviceMotorOn) {
                                    deviceViewModel.postFotaStatus(Constants.FOTA_INIT)
                                }else{
                                    Toast.makeText(this , "Please turn off the motor before updating the device" , Toast.LENGTH_SHORT).show()
                                }
                            }else{
                                Toast.makeText(this , "Device Software version not valid for fota." , Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            Toast.makeText(this , "Please connect to the device via bluetooth" , Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Device update
                    0->{

                        if (!DeviceSettingsFragment.isUpdateClicked){return@let}
                        DeviceSettingsFragment.isUpdateClicked = false
                        // Opening the update screen needs neither a connection nor a motor check.
                        startActivity(Intent(this , DeviceUpdateActivity::class.java))
                    }

                    // Motor off
                    6->{
                        // The OFF command is sent only when the motor is known to be on. The
                        // dialog opens right after the write, before any confirmation comes back.
                        if (isBluetoothConnected){
                            if (isDeviceMotorOn) {
                                if (deviceViewModel.selectedDevice.ble==0) {
                                    blcService?.write("OFF")
                                    blcService?.processCommand("OFF")
                                }else{
                                    // Ble support
                                    bleService?.write(bleChar ,"OFF")
                                }

                                val offDialog = OnOffDialog()
                                offDialog.loadingText = "Turning Off the Motor"
                                offDialog.show(supportFragmentManager, "ON_OFF_DIALOG")
                            }else{
                                Toast.makeText(this , "Motor is already off." , Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            Toast.makeText(this , "Please connect to the device via bluetooth" , Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Motor on
                    5->{

                        // Mirrors the motor-off branch: ON is sent only while isDeviceMotorOn is
                        // false.
                        if (isBluetoothConnected){
                            if (!isDeviceMotorOn) {
                                if (deviceViewModel.selectedDevice.ble==0) {
                                    blcService?.write("ON")
                                    blcService?.processCommand("ON")
                                }else{
                                    // Ble support
                                    bleService?.write(bleChar ,"ON")
                                }
                                val offDialog = OnOffDialog()
                                offDialog.loadingText = "Turning On the Motor"
                                offDialog.show(supportFragmentManager, "ON_OFF_DIALOG")
                            }else{Toast.makeText(this , "Motor is already on." , Toast.LENGTH_SHORT).show()}
                        }else{
                            Toast.makeText(this , "Please connect to the device via bluetooth" , Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Read values
                    21->{

                        // return@observe leaves the whole observer, not only this branch, when
                        // Bluetooth is not connected.
                        if (!isBluetoothConnected){
                            Toast.makeText(this , "Device not connected to bluetooth" , Toast.LENGTH_SHORT).show()
                            return@observe
                        }
                        Log.d("FET_MAP_READING", deviceViewModel.valuesMap.toString())
                        val command = makeReadCommand()
                        // An empty command means every parameter in the current window of nine
                        // already has a value, so nothing is sent.
                        if (command.isNotEmpty()) {
                            if (deviceViewModel.selectedDevice.ble==0) {
                                blcService?.write(command)
                                blcService?.processCommandRead()
                            }else{
                                bleService?.directWrite(command)
                            }
                            val loadingDialog = RemoteLoaderDialog()
                            loadingDialog.loadingText = "Fetching values from device. Please wait..."
                            loadingDialog.show(supportFragmentManager , "MQTT_DIALOG")
                        } else {
                            Toast.makeText(this, "End reached" , Toast.LENGTH_SHORT).show()
                        }
                    }

                    // Write scaled value
                    22->{
                        if (!isBluetoothConnected){
                            Toast.makeText(this , "Device not connected to bluetooth" , Toast.LENGTH_SHORT).show()
                            return@observe
                        }

                        // The command comes fully formed from the view model. For classic devices,
                        // processCommandUP handles the reply, and BLE uses directWrite with no
                        // characteristic argument.
                        val command = deviceViewModel.makeUpCommand()
                        if (deviceViewModel.selectedDevice.ble==0) {
                            blcService?.write(command)
                            blcService?.processCommandUP()
                        }else{
                            bleService?.directWrite(command)
                        }
                        val loadingDialog = RemoteLoaderDialog()
                        loadingDialog.loadingText = "Update in progress. Please wait..."
                        loadingDialog.show(supportFragmentManager , "MQTT_DIALOG")
                    }

                    15 -> {
                        // Called here while isDestroying is false, so only the status streams and
                        // whichFota are reset; the device selection and motor state are kept.
                        resetAllSettings()
                    }
                    // Resync device status
                    14 -> {
                        // Uses Bluetooth when connected. Otherwise, outside scan mode only, it
                        // falls back to fetching status over MQTT, since in scan mode there is no
                        // chosen device to query.
                        if (isBluetoothConnected) {
                            if (deviceViewModel.selectedDevice.ble==0) {
                                deviceViewModel.postIdlResponse(null)
                                blcService?.write("#IDL&")
                                blcService?.processCommand("#IDL&")
                            }else{
                                // Ble support
                                bleService?.write(bleChar,"#IDL&")
                            }
                        } else if (!isScanMode) {
                            // Fetch device status over the internet
                            observeIdlOnMqtt()
                        }
                    }
                    // Resync device status over bluetooth only
                    23 -> {
                        // Same as code 14 without the MQTT fallback: nothing happens while
                        // disconnected.
                        if (isBluetoothConnected) {
                            if (deviceViewModel.selectedDevice.ble==0) {
                                deviceViewModel.postIdlResponse(null)
                                blcService?.write("#IDL&")
                                blcService?.processCommand("#IDL&")
                            }else{
                                bleService?.write(bleChar,"#IDL&")
                            }
                        }
                    }
                    18->{
                        ParamsDialog().show(supportFragmentManager , "PARAM_INFO")
                    }
                    20 ->{
                        MqttDialog().show(supportFragmentManager , "MQTT_DIALOG")

                    }
                    // Codes 24 and 25 only open a non-cancelable MqttDialog with the matching
                    // text. No command is written from this activity.
                    24 -> {
                        val mqttDialog = MqttDialog()
                        mqttDialog.loadingText = "Turning On the motor via internet"
                        mqttDialog.isCancelable = false
                        mqttDialog.show(supportFragmentManager , "MQTT_DIALOG")
                    }
                    25 -> {
                        val mqttDialog = MqttDialog()
                        mqttDialog.loadingText = "Turning Off the motor via internet"
                        mqttDialog.isCancelable = false
                        mqttDialog.show(supportFragmentManager , "MQTT_DIALOG")
                    }
                    // Back to the device list
                    27 -> {
                        finishAfterTransition()
                    }

                    11 ->{
                        enableGps()
                    }

                    26 ->{
                        // Binds BleService directly. Its connection callback then shows the
                        // connect dialog and connects or initializes.
                        bindService(Intent(this , BleService::class.java) , bleServiceCon , Context.BIND_AUTO_CREATE)
                    }

                    // Init DFU file transfer
                    7 -> {
                        // Only classic devices handle this code, and initFileTransfer gets the
                        // argument 512. BLE devices ignore it.
                        if (deviceViewModel.selectedDevice.ble==0) {
                            blcService?.initFileTransfer(512)
                        }
                    }
                    12 -> {
                        Toast.makeText(this , "Please reconnect to the device via bluetooth" , Toast.LENGTH_SHORT).show()
                        // Posting DISCONNECTED sends control through the connection observer,
                        // which clears isBluetoothConnected and unbinds both services.
                        deviceViewModel.postConStatus(Constants.BL_CONN_DISCONNECTED)
                    }
                }
            }

            }

        // Parses the key–value idle response from either Bluetooth or MQTT. The version sets fota
        // eligibility, and IS_ON updates the motor flag and is posted back through the view model.
        deviceViewModel.blueIdlResponse.observe(this){ response ->
            response?.let { idl ->
                val ver = idl["VER"]
                // Version ranges matter only for devices that are neither ble 2 nor Ecolite. For
                // example, VER "455" lies in 450..499 and enables fota, while "300" lies in no
                // range and leaves the flag as it was.
                if (deviceViewModel.selectedDevice.ble!=2 && !deviceViewModel.isEcolite) {
                    if (ver != null) {
                        deviceVersion = ver.toInt()
                        if (deviceVersion in 140..199 || deviceVersion in 450..499 || deviceVersion in 560..599 || deviceVersion in 620..699) {
                            isValidForFota = true
                        }
                    }
                }else{
                    isValidForFota = true
                }

                val isMotor = idl["IS_ON"]
                isMotor?.let {m->
                    if (m.isNotEmpty()){
                        // Kotlin's toBoolean is true only for "true", ignoring case, so "1" gives
                        // false. An empty value keeps the previous state, but that state is still
                        // posted again below.
                        isDeviceMotorOn = m.toBoolean()
                    }
                    if (isDeviceMotorOn){
                        deviceViewModel.postIsMotorOn(1)
                    }else{
                        deviceViewModel.postIsMotorOn(0)
                    }
                }

                deviceViewModel.postOnOffStatus()
            }
        }

        // Only 0 and 1 change the flag. The -1 posted during destroy matches neither, so the flag
        // keeps its value, and onDestroy clears it separately.
        deviceViewModel.isMotorOn().observe(this){
            Log.d("FET_FIX_DA", "MOTOR on")
            if (it!=null){
                when(it){
                    0->{isDeviceMotorOn = false}
                    1->{isDeviceMotorOn = true}
                }
            }
        }



        deviceViewModel.read.observe(this){
            Log.d("FET_RESP", it.toString())
            // Only the exact string PROCESSED schedules delayedSettingsPost. Any other value is
            // just logged.
            if (it == "PROCESSED"){
                CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                    delayedSettingsPost(this@DeviceActivity)
                }
            }
        }

        isScanMode = intent.getBooleanExtra("IS_SCAN_MODE", false)
        Log.d("FET_SCAN_MODE", isScanMode.toString())

        // In scan mode this activity registers as scanner observer, so found devices reach the
        // devices map, and it overlays DevicesListFragment until a device is selected.
        if (isScanMode){
            deviceViewModel.setScanMode(true)
            deviceViewModel.addScannerObserver(this)
            fragment = DevicesListFragment()
            supportFragmentManager.beginTransaction().add(R.id.devicesListView , fragment , "IN_SCAN_MODE").commit()
            binding.devicesListView.visibility = View.VISIBLE
        }

        deviceViewModel.selectedDeviceObserver.observe(this){
            if (it!=null){
                // Loads the parameter list for the device's driveCode at the current userRole and
                // stores it in the view model, where makeReadCommand reads it.
                deviceViewModel.getParams(it.driveCode, userRole).observe(this){
                    if (it!=null){
                        deviceViewModel.setRemoteParams(it)
                        Log.d("FET_PARS_LIST", "source : ${it.size}")
                    }
                }
                if (isScanMode){

                    supportFragmentManager.beginTransaction().remove(fragment).commit()
                    binding.devicesListView.visibility = View.GONE

                    // A classic device is connected through the BlcService already bound for the
                    // search. The name must have been reported through onDeviceFound, or the !!
                    // throws NullPointerException.
                    if (it.ble==0) {
                        val deviceDialog = DeviceConnectDialog()
                        deviceDialog.show(supportFragmentManager, "BL_CONX_DIALOG")
                        blcService?.connect(devices[it.name]!!)
                    }else{
                        try {
                            // The search service is unbound first. unbindService throws
                            // IllegalArgumentException when nothing is bound, which the catch
                            // absorbs. BleService is then bound, and its callback connects using
                            // the devices map.
                            unbindService(blcServiceConnection)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }

                        bindService(Intent(this , BleService::class.java) , bleServiceCon , Context.BIND_AUTO_CREATE)
                    }
                }
                // Set in both modes. blcServiceConnection passes it to BlcService, and it changes
                // how bindToDevice and the connect dialog behave in scan mode.
                isDeviceSelected=true
            }
        }
    }

    /**
     * Hands today's timestamp to saveRmuFotaSynced when isRmu is true and to saveDriveFotaSynced
     * otherwise, in a coroutine on the application's scope.
     */
    private fun saveFotaSyncedOn(isRmu: Boolean, timeStamp: String) {
        val app = applicationContext as EcotronApp
        if (isRmu) {
            app.scope.launch {
                saveRmuFotaSynced(app, this@DeviceActivity, timeStamp)
            }
        } else {
            app.scope.launch {
                saveDriveFotaSynced(app, this@DeviceActivity, timeStamp)
            }
        }

    }

    /**
     * Assigned only in scan mode. The selection observer reads it to remove the list, so it must
     * not be used outside scan mode.
     */
    lateinit var fragment: DevicesListFragment
    var isScanMode = false
    /**
     * Inflates binding before anything else, because initUI and observe use it. All launchers are
     * registered here, before the activity starts, as the result APIs require.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivivtyDeviceHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This callback runs once the user turns Bluetooth on. It binds BlcService in scan mode,
        // and otherwise binds the service matching the selected device's ble flag.
        initBluetoothLauncher{
            if (isScanMode){
                val blcIntent = Intent(this , BlcService::class.java)
                bindService(blcIntent, blcServiceConnection, Context.BIND_AUTO_CREATE)
            }else{
                // Ble or Bl
                if (deviceViewModel.selectedDevice.ble==0){
                    val blcIntent = Intent(this , BlcService::class.java)
                    bindService(blcIntent, blcServiceConnection, Context.BIND_AUTO_CREATE)
                }else{
                    // Ble
                    val bleIntent = Intent(this , BleService::class.java)
                    bindService(bleIntent, bleServiceCon, Context.BIND_AUTO_CREATE)
                }
            }
        }

        // The permission results are only logged. Nothing here retries the connection when
        // permissions are granted.
        val pLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            it.forEach { e->
                Log.d("FETCH_PER", "${e.key} : ${e.value}")
            }
        }

        // The second callback shows a toast on API 31 and above and requests a permission set. On
        // API 33 and above the set adds POST_NOTIFICATIONS, and on API 31–32 it has the Bluetooth,
        // scan, connect and fine-location permissions.
        initPermissionLauncher(
            PermissionGrantedNoOp,
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Toast.makeText(this, "Please grant both bluetooth and location settings for the app from device settings.", Toast.LENGTH_SHORT).show()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pLauncher.launch(
                            arrayOf(
                                Manifest.permission.BLUETOOTH,
                                Manifest.permission.BLUETOOTH_ADMIN,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.POST_NOTIFICATIONS,
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT
                            )
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pLauncher.launch(
                            arrayOf(
                                Manifest.permission.BLUETOOTH,
                                Manifest.permission.BLUETOOTH_ADMIN,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT
                            )
                        )
                    } else {pLauncher.launch(arrayOf(Manifest.permission.BLUETOOTH , Manifest.permission.BLUETOOTH_ADMIN , Manifest.permission.ACCESS_FINE_LOCATION))}
                }
            }
        )



        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            // On API 31 and above, BLUETOOTH_CONNECT is a runtime permission, so it is checked
            // separately.
            checkPermission(Manifest.permission.BLUETOOTH_CONNECT, BluetoothConnectGrantedNoOp)
        }

        initLocation {
            Toast.makeText(this , "Location enabled." , Toast.LENGTH_SHORT).show()
        }

        // The user id lives in the companion, and both service connections copy it into their
        // service when they connect.
        DataStoreManager.getInstance(applicationContext).fromDataStore.observe(this){
            DeviceActivity.userId = it.userId.toInt()
        }
        initUI()
        observe()
        // Cleared after the observers are registered, because resetAllSettings and the observers
        // use this flag to tell teardown from normal running.
        isDestroying = false
        FileRepository.getInstance()
    }

    /**
     * isDestroying is set before unbindDevice and resetAllSettings, so the statuses they post are
     * ignored by the observers, and the reset takes its full-clearing branch.
     */
    override fun onDestroy() {
        isBluetoothConnected = false
        isDestroying = true
        Log.d("FET_DESTROY", "Destroying")
        unbindDevice()
        resetAllSettings()
        super.onDestroy()
    }

    /**
     * Has two levels of reset. The destroying branch also clears the selected device, the motor,
     * fota and Ecolite state and scan mode. Both paths post -11, which matches no branch in the
     * settings, fota, transfer or command observers, so a replayed value does nothing.
     */
    private fun resetAllSettings() {

        if (isDestroying){
            deviceViewModel.removeAllScannerObservers()
            deviceViewModel.postConStatus(-11)
            deviceViewModel.postIsMotorOn(-1)
            deviceViewModel.postIdlResponse(null)
            deviceViewModel.setEcoliteAsFalse()
            isKernelFileSent = false
            isDeviceMotorOn = false
            isValidForFota = false
            Log.d("FET_DESTROYING", "SET dev to null")
            deviceViewModel.selectDevice(null)
            isDeviceSelected = false
            deviceViewModel.setScanMode(false)

        }
        deviceViewModel.postSettings(-11)
        deviceViewModel.postFotaStatus(-11)
        deviceViewModel.postFtStatus(-11)
        deviceViewModel.postCommandExecStatus(-11)
        deviceViewModel.postProgress(0)
        whichFota = 0
        Log.d("FET_DESTROY", "Destroyed ")
    }

    /**
     * Unbinds whichever services are held and logs any exception. The finally block clears both
     * local references and the application-wide copies even when unbinding throws.
     */
    private fun unbindDevice() {
        try {
            bleService?.let {
                unbindService(bleServiceCon)
            }
            blcService?.let {
                unbindService(blcServiceConnection)
            }
        }catch (e: Exception){
            Log.d("FET_UNBIND", e.message.toString())
        }finally {
            bleService = null
            blcService = null
            (applicationContext as EcotronApp).bleService = null
            (applicationContext as EcotronApp).blcService = null
        }
    }

    /**
     * Set only by bleServiceCon. It is also copied to EcotronApp, so other classes can reach the
     * connected BLE service until unbindDevice clears it.
     */
    internal var bleService: BleService? = null
    @SuppressLint("MissingPermission")
    private val bleServiceCon = object : ServiceConnection{
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
             val binder = (service as BleService.BleBinder)
            bleService = binder.getService()
            bleService?.let {
                bleService?.userId = DeviceActivity.userId
                Log.d("FETCH_SER", "Service connected")
                val deviceDialog = DeviceConnectDialog()
                deviceDialog.isCancelable = false
                deviceDialog.show(supportFragmentManager , "BL_CON_DIALOG")
                if (isScanMode){
                    // The selected name must be a key in devices, filled by onDeviceFound, or the
                    // !! throws NullPointerException.
                    bleService?.connect(devices[deviceViewModel.selectedDevice.name]!!)
                }else{

                    bleService?.initialize()

                }


                (applicationContext as EcotronApp).bleService = bleService
            }
        }

        // Android calls this when the service's process is lost, not on a normal unbind. It clears
        // the reference and the connected flag.
        override fun onServiceDisconnected(name: ComponentName?) {
            bleService = null
            isBluetoothConnected = false
        }
    }

    /**
     * Binding callback for BlcService. It stores the service, passes it userId and
     * isDeviceSelected, shows the connect dialog and calls initialize, and the service then posts
     * connection codes back.
     */
    private val blcServiceConnection = object : ServiceConnection{
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            blcService = (service as BlcService.BlcBinder).getService()
            blcService?.let {
                blcService?.userId = DeviceActivity.userId
                blcService?.isDeviceSelected = isDeviceSelected
                Log.d("FETCH_SER", "BLC Service connected")
                val deviceDialog = DeviceConnectDialog()
                // The dialog can be dismissed only in scan mode before a device is selected. In
                // every other case it is non-cancelable.
                if (!isScanMode || isDeviceSelected) {
                    deviceDialog.isCancelable = false
                }
                deviceDialog.show(supportFragmentManager, "BL_CON_DIALOG")

                blcService?.initialize()

                (applicationContext as EcotronApp).blcService = blcService
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            blcService = null
            isBluetoothConnected = false
        }

    }

    /**
     * Fetches the adapter once on first use. The getter below asks BluetoothManager again on every
     * call.
     */
    private val adapter by lazy { bluetoothAdapter }
    var isDeviceSelected = false

    /**
     * Keyed by device name, so a later device reporting the same name replaces the earlier entry.
     */
    val devices  = hashMapOf<String , BluetoothDevice>()

    private val bluetoothAdapter: BluetoothAdapter
        get() {
            val bluetoothManager = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return bluetoothManager.adapter
        }

    /**
     * Called once GPS is confirmed usable. It asks the user to enable Bluetooth first if it is
     * off. Otherwise it binds BlcService to search when no device is chosen in scan mode, and in
     * all other cases the service matching the ble flag.
     */
    private fun bindToDevice(){
        if (!adapter.isEnabled){
            val phoneBIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            bLauncher.launch(phoneBIntent)
        }else{
            if (isScanMode && !isDeviceSelected){
                bindService(Intent(this , BlcService::class.java), blcServiceConnection, Context.BIND_AUTO_CREATE)
            }else{
                if (deviceViewModel.selectedDevice.ble==0){
                    bindService(Intent(this , BlcService::class.java), blcServiceConnection, Context.BIND_AUTO_CREATE)
                }else{
                    // Ble
                    bindService(Intent(this , BleService::class.java) , bleServiceCon , Context.BIND_AUTO_CREATE)
                }
            }
        }
    }

    /**
     * Opens the MQTT dialog by posting a placeholder status (-1) and settings code 20, then
     * observes the MQTT idle response.
     */
    private fun observeIdlOnMqtt() {
        deviceViewModel.postMqttReqStatus(MqttResponse(-1 , "Reinit" , "----------"))
        deviceViewModel.postSettings(20)

        deviceViewModel.mqttIdlResponse.observe(this){
            deviceViewModel.postMqttReqStatus(it)
            when(it.status){
                DeviceRepository.MQTT_SUCCESSFUL->{
                    // The MQTT reply is parsed with the device's ble type and posted as an idle
                    // response, so it updates version and motor state like a Bluetooth reply.
                    deviceViewModel.postIdlResponse(FotaUtil.processIDLMqtt(it.message , deviceViewModel.selectedDevice.ble))
                    deviceViewModel.isDeviceReachableOnMqtt().postValue(true)
                }
                DeviceRepository.MQTT_FAILED->{
                    deviceViewModel.isDeviceReachableOnMqtt().postValue(false)
                    if (!isInternetConnected) {
                        Toast.makeText(this, "Please make sure your phone is connected to internet", Toast.LENGTH_SHORT).show()
                    }else{
                        Toast.makeText(this , "Could not fetch device status from internet" , Toast.LENGTH_SHORT).show()
                    }
                }
                DeviceRepository.MQTT_UNSUCCESSFUL->{
                    deviceViewModel.isDeviceReachableOnMqtt().postValue(false)
                    Toast.makeText(this , "Could not fetch device status from internet" , Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Asks Play Services whether high-accuracy location is available, using 2000 ms and 1000 ms
     * intervals. setAlwaysShow(true) lets the system show its enable-location dialog. Device
     * binding starts only when GPS is usable, either here or after that dialog.
     */
    private fun enableGps() {
        val locationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(2000)
            .setFastestInterval(1000)

        val settingsBuilder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
        settingsBuilder.setAlwaysShow(true)

        val locationSettingsResponse =  LocationServices.getSettingsClient(this)
            .checkLocationSettings(settingsBuilder.build())

        locationSettingsResponse.addOnCompleteListener {
            try {

                Log.d("GPS_PER", it.getResult(ApiException::class.java).locationSettingsStates!!.isGpsUsable.toString())
                // getResult throws ApiException when the settings are not satisfied, which sends
                // control to the catch below. A result whose GPS is not usable does nothing.
                when (it.getResult(ApiException::class.java).locationSettingsStates?.isGpsUsable) {
                    true -> {
                        bindToDevice()
                    }

                    else -> {

                    }
                }
            }catch (e: ApiException){
                when(e.statusCode){
                    // Starts the system resolution dialog with request code 401. onActivityResult
                    // matches that code to bind once the user accepts.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED->{
                        try {
                            Toast.makeText(this , "Please enable GPS to search for the device" , Toast.LENGTH_SHORT).show()
                            (e as ResolvableApiException).startResolutionForResult(this, 401)
                        }catch (pe: IntentSender.SendIntentException){
                            Toast.makeText(this , "Pending Intent unable to execute request." , Toast.LENGTH_SHORT).show()

                        }
                    }

                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE->{
                        Toast.makeText(this , "Something is wrong in your GPS" , Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 401 is handled: RESULT_OK continues to bindToDevice, and any other
        // result shows a toast.
        when(requestCode){
            401->{
                if (resultCode == Activity.RESULT_OK){
                    bindToDevice()
                }else{
                    Log.d("GPS_", (resultCode == Activity.RESULT_OK).toString())
                    Toast.makeText(this , "Please enable GPS . GPS is necessary for searching bluetooth devices." , Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    var blePktId = 0

    // Builds a read command for the next up to nine params whose values are not yet known
    private fun makeReadCommand(): String {
        // Scans a fixed window from readFrom to readFrom+8, nine slots in all. readFrom is not
        // advanced here.
        var i = deviceViewModel.readFrom
        val list = deviceViewModel.remoteParams
        val max = i+8
        val str = StringBuilder()
        while (i <= max){


            // Slots past the end of the list are skipped. For example, readFrom 10 with 14 params
            // checks only indices 10–13.
            if (i<list.size){
                // Params whose address already has a value in valuesMap are skipped. Each other
                // address gets a leading comma and is formatted by makeAddress4Digit.
                if (!deviceViewModel.valuesMap.containsKey(list[i].address.toInt())){
                    str.append(",").append(EcotronUtil.makeAddress4Digit(list[i].address))
                }
            }
            ++i
        }
        // The fixed prefix is added only when at least one address was collected. Otherwise the
        // empty result tells the caller the window has nothing left to read.
        if (str.isNotEmpty()){
            return "READ**ABCD##0000000000" + str

        }
        return ""
    }

    /**
     * These fields are shared by every instance and reachable from other classes. userId stays -1
     * until the data store delivers a value, and whichFota 0 means no fota target.
     */
    companion object{

        var userRole = 0

        var userId = -1

        var whichFota: Int = 0

        var isKernelFileSent = false
    }

    /**
     * Called for each device the scanner reports while this activity is registered. A repeated
     * name overwrites the stored device, so the most recent report is the one used to connect.
     */
    override fun onDeviceFound(device: BluetoothDevice) {
        devices[device.name] = device
    }
}
