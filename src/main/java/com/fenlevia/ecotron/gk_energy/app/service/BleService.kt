/*
 * Runs a bound Android service that finds the selected Bluetooth LE device, connects to it over
 * GATT, turns on indications for every characteristic of the service whose UUID contains 181C, and
 * then carries request and reply exchanges over that link. A caller binds, gets the instance
 * through BleBinder and calls initialize, which connects to a bonded device or starts a scan;
 * later it sends commands through write, directWrite, processCommandQueue, beginFota or initFT.
 * Every reply arrives in onCharacteristicChanged, which picks one handler by testing mode flags in
 * a fixed order: firmware update, file transfer, IDL, READ, UP, then JSON command replies.
 * Outcomes leave as status posts on BluetoothRepository and as WorkManager jobs that log or upload
 * once a network is available. The mode flags, cmd and commandIndex are set by the sending methods
 * and consumed by the callback, so each send must wait for its reply before the next.
 */
package com.fenlevia.ecotron.gk_energy.app.service

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveParamData
import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveUpdatesArray
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacDpd
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.repository.FileRepository
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceActivity
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil.todayTimeStamp
import com.fenlevia.ecotron.gk_energy.app.util.FotaUtil
import com.fenlevia.ecotron.gk_energy.app.util.Util
import com.fenlevia.ecotron.gk_energy.app.worker.DpdUpdateWorker
import com.fenlevia.ecotron.gk_energy.app.worker.SaveCommandResponseWorker
import com.fenlevia.ecotron.gk_energy.app.worker.UploadFilesWorker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds one GATT connection at a time; connect closes any earlier client before opening a new one.
 */
class BleService : Service() {

    private val binder = BleBinder()
    /**
     * Set from the result of gatt.connect() in connect and cleared on disconnect or unbind; the
     * scan callback and initialize skip connecting while it is true.
     */
    var isConnected = false
    /**
     * Set by beginFota and cleared on COMP, on an invalid file name, on a parse error and on
     * unbind; while it is true every notification is treated as firmware-update traffic, ahead of
     * all other modes.
     */
    var isFotaRunning = false
    /**
     * Assigned only in connect, so calling read, write or enableNotifications before a connection
     * throws UninitializedPropertyAccessException.
     */
    lateinit var gatt: BluetoothGatt
    /**
     * Drained from the front, so indications are enabled in discovery order; once it is empty,
     * onDescriptorWrite moves on to the MTU request.
     */
    private val pendingNotifications = ArrayDeque<BluetoothGattCharacteristic>()
    /**
     * Overwritten on each pass of the discovery loop, so it ends up as the last characteristic
     * visited in the 181C service; directWrite, initFT and ftWrite all send through it.
     */
    lateinit var bleCharacteristic: BluetoothGattCharacteristic
    /**
     * Set only by write when the exact message #IDL& was accepted; the next notification is taken
     * as the IDL reply and clears it.
     */
    var isIDLExecuted = false
    /**
     * Null until initFotaInThread fills it; entry i is the packet sent when the device asks for
     * packet i.
     */
    var fotaPackets: ArrayList<String>? = null
    var isCmdInExecution = false
    var isMidResponse = false
    /**
     * The pool entry currently in flight, assigned by processCommandQueue; the reply handlers set
     * its executeStatus and add this same object to repository.duds.
     */
    lateinit var cmd: DriveUpdatesArray
    /**
     * Last message text passed to write; it becomes the CMD field of log jobs and part of the
     * unique work name LOG_<command>.
     */
    lateinit var commandExecuted: String
    /**
     * Set by initFT and cleared by finishFileTransfer; while true, raw notification bytes go to
     * Util.processFT.
     */
    var isFtRunning = false
    /**
     * READ and UP use a two-step handshake: the Executed flag expects a PROCESSING
     * acknowledgement, and only that acknowledgement arms the Processing flag, which expects the
     * final reply.
     */
    var isReadCommandExecuted = false
    var isReadCommandProcessing = false
    var isUPCommandExecuted = false
    var isUpCommandProcessing = false
    // Its own JVM names, so that it does not override Context's hidden getUserId().
    @get:JvmName("getAppUserId") @set:JvmName("setAppUserId")
    var userId = -1
    /**
     * Becomes 1 in connect when the repository is in scan mode and is not set back in this class;
     * it is sent as SCAN_MODE with every log job.
     */
    var scanMode = 0

    /**
     * Companion fields are shared by every instance of the service rather than being reset per
     * instance.
     */
    companion object {
        /**
         * Last packet number requested by the device during a firmware update; set back to 0 when
         * the device reports COMP.
         */
        var blePacketId = 0
        /**
         * Incremented once for each COMP reply.
         */
        var compCount = 0
    }


    /**
     * Lazy, so the system service is looked up only after the service is attached to its Context,
     * not during construction.
     */
    private val bleManager: BluetoothManager by lazy {
        getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    }
    private val adapter: BluetoothAdapter by lazy {
        bleManager.adapter
    }

    /**
     * Resolved on first use and then cached for the life of the service.
     */
    private val scanner: BluetoothLeScanner by lazy {
        adapter.bluetoothLeScanner
    }

    private val repository: BluetoothRepository by lazy {
        BluetoothRepository.getInstance()
    }

    val fileRepository: FileRepository by lazy {
        FileRepository.getInstance()
    }

    private val deviceRepository: DeviceRepository by lazy {
        DeviceRepository.getInstance()
    }
    /**
     * Position in repository.commandPool of the command in flight; the reply handler advances it
     * and processCommandQueue resets it to 0 at the end. On success paths progress is taken before
     * the increment, so with four commands the successes post 0, 25, 50 and 75, and the finishing
     * call posts 100.
     */
    var commandIndex = 0
    /**
     * Set on any MQTT_FAILED reply; at the end of the queue it chooses between the two completion
     * statuses.
     */
    var anyCommandFailed = false
    /**
     * Builds the reply text for the command in flight: MQTT_MID replies append with a newline, the
     * final reply appends and is stored as DriveParamData, then it is emptied.
     */
    private var cmdResponse = ""

    private val gattCallback = object : BluetoothGattCallback() {


        /**
         * BLE Connection state change
         */
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)


            // Only the connected and disconnected states are handled; connecting and disconnecting
            // transitions are ignored.
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {  //Device connected

                    // Logs the connection event through SaveCommandResponseWorker, which runs only
                    // once a network connection is available.
                    val workRequest =
                        OneTimeWorkRequestBuilder<SaveCommandResponseWorker>()
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                            ).setInputData(
                                workDataOf(
                                    "CMD" to "Connected to " + deviceRepository.selectedDeviceX.name,
                                    "RESULT" to "SUCCESS",
                                    "RESPONSE" to "Connection established",
                                    "NAME" to deviceRepository.selectedDeviceX.name,
                                    "OLD_VAL" to "",
                                    "NEW_VAL" to "",
                                    "UID" to userId,
                                    "SCAN_MODE" to scanMode
                                )
                            ).build()
                    // With the unique name LOG_IDL and KEEP, this job is dropped if a job of that
                    // name is still pending; the IDL reply logging uses the same name, so each can
                    // suppress the other.
                    WorkManager.getInstance(applicationContext)
                        .enqueueUniqueWork("LOG_IDL", ExistingWorkPolicy.KEEP, workRequest)

                    // Characteristics cannot be used until discovery finishes;
                    // onServicesDiscovered continues the setup.
                    gatt.discoverServices()

                }
                BluetoothProfile.STATE_DISCONNECTED -> {  //device disconnected
                    // Clearing the flag lets a later scan result or initialize call reconnect; the
                    // old client is closed by the next connect.
                    isConnected = false
                    repository.postConStatus(Constants.BL_CONN_DISCONNECTED)
                }
            }
        }

        /**
         * Service discovered
         */
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            super.onServicesDiscovered(gatt, status)

            Log.d("FETCH_CON", "Services discovered")
            // Every discovered service is logged, but only the 181C service's characteristics are
            // set up.
            gatt.services?.forEach { service ->

                Log.d(
                    "FETCH_SERVICE",
                    "${service.type} | ${service.uuid} | ${service.instanceId} "
                )
                Log.d("FETCH_SERV_CH", "Chars-----------------------------")

                // The match is case-insensitive on the UUID text, so the standard 16-bit form
                // 0000181c-0000-1000-8000-00805f9b34fb passes.
                if (service.uuid.toString().contains("181C", true)) {
                    service.characteristics.forEach { char ->

                        Log.d("FETCH_CHARS", "${char.uuid} | ${char.properties}")


                        // Notifications are enabled for every characteristic, one descriptor write
                        // at a time: each next one starts in onDescriptorWrite.
                        pendingNotifications.add(char)

                        //Set Default Response for each charecteristic
                        repository.postResponse(char.uuid)

                        //assigned a var to use later
                        bleCharacteristic = gatt
                            .getService(UUID.fromString("0000181C-0000-1000-8000-00805f9b34fb"))
                            .getCharacteristic(char.uuid)

                        char.descriptors.forEach { d ->
                            Log.d("FETCH_DESC", "${d.uuid}")
                        }


                    }
                }
            }
            // Starts the one-at-a-time chain with the first characteristic; if none were found,
            // nothing starts, so no MTU request is made and no established status is posted.
            pendingNotifications.removeFirstOrNull()?.let { enableNotifications(it) }

        }

        /**
         * On Characteristic read
         */
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicRead(gatt, characteristic, status)

            // Failed reads are ignored; successful ones are only logged.
            if (status != BluetoothGatt.GATT_SUCCESS) return

            Log.d(
                "FETCH_ON_CHAR_READ",
                "${characteristic.uuid} || ${String(characteristic.value)}"
            )


        }

        /**
         * On characteristic write
         */
        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            super.onCharacteristicWrite(gatt, characteristic, status)

        }

        /**
         * On characteristic changed
         */
        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic
        ) {
            super.onCharacteristicChanged(gatt, characteristic)


            // Notifications with a null or empty value are ignored.
            if (characteristic.value?.isNotEmpty() == true) {

                Log.d(
                    "FETCH_CHAR_NOT",
                    "${characteristic.uuid} || ${characteristic.getStringValue(0)}"
                )

                // Decodes the whole value from offset 0 as text; every branch below except file
                // transfer works on this string.
                val responseString = characteristic.getStringValue(0)!!



                // The first true condition wins, so the order sets priority: a running firmware
                // update hides any READ, UP or IDL flag still set.
                when {
                    isFotaRunning -> { //FOTA logic


                        // SENDFILE, matched whole and case-insensitively, means the device is
                        // ready, so packet 0 goes first.
                        if (responseString.contentEquals("SENDFILE", true)) {
                            sendPacketById(characteristic, 0)
                        } else if (responseString.contains("COMP")) {
                            // COMP is matched case-sensitively anywhere in the reply; it ends the
                            // update and resets the packet counter.
                            Log.d("FET_COMP_BLE", "Completed")
                            isFotaRunning = false
                            blePacketId = 0
                            compCount++
                            repository.postFotaStatus(Constants.FOTA_FILE_COMP)

                        } else if (responseString.contains("INVALID FILE NAME")) {
                            Log.d("FET_FOTA_ERROR", "Invalid file name")
                            isFotaRunning = false
                            repository.postFotaStatus(Constants.FOTA_INVALID_FILE_NAME)
                            repository.postConStatus(Constants.BL_CONN_DISCONNECTED)
                        } else {
                            try {
                                // Characters at index 4 through 7 hold the requested packet
                                // number; if they are 0012 and there are 48 packets, progress is
                                // 12*100/48 = 25 by integer division. A reply shorter than 8
                                // characters, non-digit text or a number past the packet list
                                // throws and lands in the catch below, which ends the update.
                                blePacketId = responseString.substring(4, 8).toInt()
                                if (fotaPackets != null) {
                                    val progress = blePacketId * 100 / fotaPackets!!.size;
                                    repository.postProgress(progress)
                                };
                                sendPacketById(characteristic, blePacketId)
                            } catch (e: Exception) {
                                Log.d("FET_FOTA_ERROR", "$e")
                                isFotaRunning = false
                                repository.postFotaStatus(Constants.FOTA_ERROR)
                                repository.postConStatus(Constants.BL_CONN_DISCONNECTED)
                            }

                        }

                    }

                    isFtRunning -> { //FT Logic
                        // File transfer gets the raw bytes, not the decoded string.
                        Util.processFT(
                            characteristic.value,
                            this@BleService,
                            deviceRepository.selectedDeviceX.name
                        )
                    }

                    isIDLExecuted -> {
                        // Cleared first, so only one notification is taken as the IDL reply.
                        isIDLExecuted = false
                        // When IDL was sent as part of the command queue, its reply is recorded
                        // like a successful command: progress, index increment, DriveParamData and
                        // MQTT_SUCCESS. Otherwise it is only logged. In both cases processIDL
                        // parses the reply, with the last argument true when the device's ble
                        // value is 2.
                        if (repository.isCommandExecutionRunning) {
                            cmdResponse += responseString
                            val progress =
                                Math.floor((commandIndex.toDouble() * 100) / repository.commandPool!!.size);
                            repository.postProgress(progress.toInt())
                            commandIndex++

                            val dpd = DriveParamData(
                                cmd.id,
                                todayTimeStamp,
                                cmdResponse
                            )
                            repository.dpds.add(dpd);
                            cmd.executeStatus = "SUCCESS"
                            repository.duds.add(cmd)
                            cmdResponse = ""
                            repository.postCommandStatus(Constants.MQTT_SUCCESS)

                            FotaUtil.processIDL(
                                responseString,
                                repository,
                                deviceRepository.selectedDeviceX.ble == 2
                            )
                        } else {
                            val workRequest =
                                OneTimeWorkRequestBuilder<SaveCommandResponseWorker>()
                                    .setConstraints(
                                        Constraints.Builder()
                                            .setRequiredNetworkType(NetworkType.CONNECTED)
                                            .build()
                                    ).setInputData(
                                        workDataOf(
                                            "CMD" to commandExecuted,
                                            "RESULT" to "SUCCESS",
                                            "RESPONSE" to responseString,
                                            "NAME" to deviceRepository.selectedDeviceX.name,
                                            "OLD_VAL" to "",
                                            "NEW_VAL" to "",
                                            "UID" to userId,
                                            "SCAN_MODE" to scanMode
                                        )
                                    ).build();
                            WorkManager.getInstance(applicationContext)
                                .enqueueUniqueWork("LOG_IDL", ExistingWorkPolicy.KEEP, workRequest)

                            FotaUtil.processIDL(
                                responseString,
                                repository,
                                deviceRepository.selectedDeviceX.ble == 2
                            )
                        }

                    }

                    isReadCommandExecuted -> {

                        // First READ step: any reply without PROCESSING, checked
                        // case-insensitively, fails the operation, and the second step is never
                        // armed.
                        isReadCommandExecuted = false;

                        Log.d("FET_READ", responseString)

                        if (responseString.contains("PROCESSING", true)) {
                            isReadCommandProcessing = true
                        } else {
                            repository.onOperationFailed("READ PROCESSING Failed : response : $responseString")
                        }
                    }

                    isReadCommandProcessing -> {

                        // Second READ step; ERR or WRONG anywhere in the reply is checked before
                        // ABCD, so a reply with both fails.
                        isReadCommandProcessing = false

                        Log.d("FET_READ", responseString)

                        if (responseString.contains("ERR", true) || responseString.contains(
                                "WRONG",
                                true
                            )
                        ) {
                            repository.onOperationFailed("Read Failed : cause : $responseString")
                        } else if (responseString.contains("ABCD", true)) {
                            // A reply containing ABCD is parsed as a flat JSON object of strings,
                            // and its rsp value is posted as the read result.
                            val gson = Gson()
                            val type = object : TypeToken<HashMap<String, String?>?>() {}.type
                            val jsonObject: HashMap<String, String?> =
                                gson.fromJson(responseString, type)
                            repository.postReadValues(jsonObject["rsp"]!!);
                            repository.postReadSuccess()
                        } else {
                            repository.onOperationFailed("READ PROCESSED Failed : response : $responseString")
                        }

                    }

                    isUPCommandExecuted -> {
                        isUPCommandExecuted = false
                        Log.d("FET_UP", responseString)

                        // The UP acknowledgement is also passed on through postUpProcessing before
                        // the final reply arrives.
                        if (responseString.contains("PROCESSING", true)) {
                            isUpCommandProcessing = true
                            repository.postUpProcessing(responseString)
                        } else {
                            repository.onOperationFailed("UP PROCESSING Failed : response : $responseString")
                        }

                    }

                    isUpCommandProcessing -> {

                        isUpCommandProcessing = false
                        Log.d("FET_UP", responseString)
                        // The final UP reply must contain PROCESSED, case-insensitively; anything
                        // else fails the operation.
                        if (responseString.contains("PROCESSED", true)) {
                            repository.postUpSuccess(responseString)
                        } else {
                            repository.onOperationFailed("UP PROCESSED Failed : response : $responseString")
                        }
                    }

                    else -> {
                        // With no mode flag set, the reply is expected to be a flat JSON object
                        // whose rsp field carries the result.
                        val gson = Gson()
                        val type = object : TypeToken<HashMap<String, String?>?>() {}.type
                        val jsonObject: HashMap<String, String?> = gson.fromJson(responseString, type)

                        // Replies without an rsp field are ignored.
                        if (jsonObject["rsp"] != null) {

                            val rsp = jsonObject["rsp"]!!

                            if (repository.isCommandExecutionRunning) { //Command execution is in process
                                // MQTT_RES_MAP sorts rsp into success, failure or intermediate; an
                                // unmapped but non-empty rsp counts as success, while an empty
                                // unmapped rsp changes nothing, leaving the command in flight.
                                if (Constants.MQTT_RES_MAP.containsKey(rsp)) {

                                    // Mapped values other than these three do nothing.
                                    when (Constants.MQTT_RES_MAP[rsp]) {
                                        Constants.MQTT_SUCCESS -> {
                                            cmdResponse += rsp
                                            isCmdInExecution = false
                                            val progress =
                                                Math.floor((commandIndex.toDouble() * 100) / repository.commandPool!!.size);
                                            repository.postProgress(progress.toInt())

                                            commandIndex++
                                            val dpd = DriveParamData(
                                                cmd.id,
                                                todayTimeStamp,
                                                cmdResponse
                                            )
                                            repository.dpds.add(dpd);
                                            cmd.executeStatus = "SUCCESS"
                                            repository.duds.add(cmd)
                                            cmdResponse = ""
                                            repository.postCommandStatus(Constants.MQTT_SUCCESS)
                                        }


                                        Constants.MQTT_FAILED -> {

                                            cmdResponse += rsp
                                            anyCommandFailed = true

                                            // A failed DRIVEPARAMCUSTOM or DRIVEPARAMVER command
                                            // skips ahead to the next CUSTOM entry or to the end
                                            // of the pool. Example: pool [DRIVEPARAMVER,
                                            // DRIVEPARAMCUSTOM, DRIVEPARAMCUSTOM, CUSTOM] failing
                                            // at index 0 moves commandIndex to 3; any other
                                            // failing type advances by one.
                                            if (cmd.command_type == "DRIVEPARAMCUSTOM" || cmd.command_type == "DRIVEPARAMVER") {
                                                while (commandIndex < repository.commandPool!!.size && repository.commandPool!![commandIndex].command_type != "CUSTOM") {
                                                    commandIndex++
                                                }
                                            } else {
                                                commandIndex++
                                            }

                                            // Unlike the success paths, progress here is taken
                                            // after moving the index; with the example above it is
                                            // floor(300.0 / 4) = 75.
                                            val progress =
                                                Math.floor((commandIndex.toDouble() * 100) / repository.commandPool!!.size);
                                            repository.postProgress(progress.toInt())



                                            isCmdInExecution = false
                                            val dpd = DriveParamData(
                                                cmd.id,
                                                todayTimeStamp,
                                                cmdResponse
                                            )
                                            repository.dpds.add(dpd);
                                            cmd.executeStatus = "FAILURE"
                                            repository.duds.add(cmd)
                                            cmdResponse = ""
                                            repository.postCommandStatus(Constants.MQTT_FAILED)
                                        }

                                        Constants.MQTT_MID -> {
                                            // An intermediate reply keeps the same command in
                                            // flight and only adds to its text; a later success or
                                            // failure reply closes it.
                                            cmdResponse += "$rsp\n"
                                            repository.postCommandStatus(Constants.MQTT_MID)
                                        }

                                    }
                                } else if (rsp.isNotEmpty()) { //response not in the result map is taken as a successful plain response
                                    cmdResponse += responseString
                                    val progress =
                                        Math.floor((commandIndex.toDouble() * 100) / repository.commandPool!!.size);
                                    repository.postProgress(progress.toInt())
                                    commandIndex++
                                    isCmdInExecution = false
                                    val dpd = DriveParamData(
                                        cmd.id,
                                        todayTimeStamp,
                                        cmdResponse
                                    )
                                    repository.dpds.add(dpd);
                                    cmd.executeStatus = "SUCCESS"
                                    repository.duds.add(cmd)
                                    cmdResponse = ""
                                    repository.postCommandStatus(Constants.MQTT_SUCCESS)
                                }
                            } else {

                                // Outside a command queue, the reply is logged and handed to the
                                // UI through postRead.
                                val workRequest =
                                    OneTimeWorkRequestBuilder<SaveCommandResponseWorker>()
                                        .setConstraints(
                                            Constraints.Builder()
                                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                                .build()
                                        ).setInputData(
                                            workDataOf(
                                                "CMD" to commandExecuted,
                                                "RESULT" to "SUCCESS",
                                                "RESPONSE" to responseString,
                                                "NAME" to deviceRepository.selectedDeviceX.name,
                                                "OLD_VAL" to "",
                                                "NEW_VAL" to "",
                                                "UID" to userId,
                                                "SCAN_MODE" to scanMode
                                            )
                                        ).build();

                                WorkManager.getInstance(applicationContext).run {
                                    // The unique name follows the command text with KEEP, so a
                                    // repeat of the same command is not logged again while its
                                    // earlier job is pending.
                                    enqueueUniqueWork(
                                        "LOG_${commandExecuted}",
                                        ExistingWorkPolicy.KEEP,
                                        workRequest
                                    )
                                }

                                repository.postRead(rsp)

                            }

                        }
                    }
                }
            }
        }

        /**
         * On MTU changed callback
         */
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            Log.d("FOTA_MTU", "MTU Chnaged to $mtu $status")
            // Established is posted whatever the status, so a failed MTU change still completes
            // the connection setup.
            repository.postConStatus(Constants.BL_CONN_ESTABLISHED)
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt?,
            descriptor: BluetoothGattDescriptor?,
            status: Int)
        {
            super.onDescriptorWrite(gatt, descriptor, status)

            Log.d("FETCH_DE_WRITE","DONE__________________________________")
            pendingNotifications.removeFirstOrNull()?.let {
                enableNotifications(it)
                // Returning here holds back the MTU request until every queued characteristic has
                // had its descriptor written.
                return
            }

            // MTU 512 is requested only after the last notification descriptor is written; if the
            // request cannot start, status 301 is posted at once, and otherwise onMtuChanged posts
            // it.
            if (gatt?.requestMtu(512) == false) {
                repository.postConStatus(Constants.BL_CONN_ESTABLISHED)
            }
        }

    }

    /**
     * Ble Binder
     */
    inner class BleBinder : Binder() {
        fun getService(): BleService = this@BleService
    }

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.device?.let {
                // Devices are matched by advertised name against the selected device; results with
                // a null or empty name are skipped.
                if (deviceRepository.selectedDeviceX != null&&it.name?.isEmpty()==false&&it.name==deviceRepository.selectedDeviceX.name) {
                    repository.postConStatus(Constants.BL_CONN_DEV_FOUND)
                    // The scan keeps reporting the same device, and this check stops repeated
                    // connect calls once one was accepted.
                    if (!isConnected) {
                        connect(it)
                    }

                }
            }

        }

        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            // Scan failures are reported as a discovery failure; the error code is only logged.
            repository.postConStatus(Constants.BL_DISCOVERY_FAILED)
            Log.d("FET_BLE_SCAN_FAIL", errorCode.toString())
        }
    }


    /**
     * Connect to given device
     */
    fun connect(device: BluetoothDevice) {
        // Called from the scan callback and from initialize, both of which already posted
        // DEV_FOUND.
        repository.postConStatus(Constants.BL_CONN_DEV_FOUND)

        if (repository.isInScanMode){
            // Once set, scanMode stays 1 for all later log jobs from this instance.
            scanMode = 1
        }

        // Scanning is stopped before connecting, and the previous GATT client is closed.
        if (scanning) {
            scanning = false
            scanner.stopScan(callback)
        }
        if (this::gatt.isInitialized) gatt.close()
        // autoConnect false asks for a direct connection attempt, and TRANSPORT_LE forces LE on
        // dual-mode devices.
        gatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        // The result records only whether the request was accepted; the link state arrives later
        // in onConnectionStateChange.
        isConnected = gatt.connect()
        // Bonding is requested only when the connection request was accepted.
        if (isConnected) device.createBond()
        Log.d("FETCH_CON", "Trying to connect ....")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Clears the mode flags, stops the service, ends any scan and closes the GATT client, so a
        // new bind starts from scratch.
        isFotaRunning = false
        isCmdInExecution = false
        isConnected = false
        stopSelf()
        if (scanning) scanner.stopScan(callback)
        if (this::gatt.isInitialized) gatt.close()
        return super.onUnbind(intent)
    }

    
    override fun onBind(intent: Intent?): IBinder {
        Log.d("FETCH_SER", "Bound")
        // Every bind posts the discovery-started status before the caller has run initialize.
        repository.postConStatus(Constants.BL_DISCOVERY_INIT)
        return binder
    }

    /**
     * to setup ble
     */
    fun initialize() {
        // Outside scan mode, bonded devices are searched by name first; a scan runs only when none
        // matches or scan mode is on. Each bonded device with the selected name triggers connect
        // unless a previous one was accepted.
        var isDevFound = false
        if (!repository.isInScanMode) {
            adapter.bondedDevices.forEach { device ->
                if (device.name == deviceRepository.selectedDeviceX.name) {
                    isDevFound = true
                    repository.postConStatus(Constants.BL_CONN_DEV_FOUND)
                    Log.d("FETCH_BLE_DEV", "Device Found")
                    if (!isConnected) {
                        connect(device)
                    }
                }
            }
        }
        if (!isDevFound) {
            Log.d("FETCH_BLE_SER", "Scanning")
            //BLE scan
            if (adapter.isDiscovering) adapter.cancelDiscovery()

            bleScan()
        }

    }

    /**
     * True between startScan and the stop; bleScan, connect and onUnbind read it to decide whether
     * stopScan is needed.
     */
    private var scanning = false
    /**
     * Runs the scan timeout on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Stops scanning after 10 seconds.
    private val time = 10000L

    /**
     * fn for ble scanner
     */
    private fun bleScan() {


        // Acts as a toggle: a call while scanning stops the scan instead of starting one. The
        // timeout posted here is not cancelled when connect stops the scan early, so it calls
        // stopScan again later.
        if (!scanning) {
            // Stops scanning after a pre-defined scan period.
            handler.postDelayed({
                scanning = false
                scanner.stopScan(callback)
            }, time)

            scanning = true
            repository.postConStatus(Constants.BL_DISCOVERY_INIT)
            scanner.startScan(callback)
        } else {
            scanning = false
            scanner.stopScan(callback)
        }
    }

    /**
     * To read charecteristics
     */
    fun read(c: BluetoothGattCharacteristic) {
        // Only logs whether the read was queued; the value arrives in onCharacteristicRead.
        Log.d("FETCH_READ", gatt.readCharacteristic(c).toString())
    }

    /**
     * To write
     */
    fun write(c: BluetoothGattCharacteristic, msg: String) {

        // The value must be set on the characteristic before writeCharacteristic, which returns
        // false when the request is not accepted, for example while another GATT operation is
        // pending.
        c.value = msg.toByteArray()
        val isWritten = gatt.writeCharacteristic(c)
        // Only the exact text #IDL&, and only when accepted, arms the IDL reply handler.
        if (msg == "#IDL&" && isWritten) {
            isIDLExecuted = true
            commandExecuted = msg
        }
        Log.d("FETCH_WRITE", "$msg $isWritten")
        // During a firmware update a rejected write posts FOTA_BLE_SAME; in every other case
        // commandExecuted records the message, even when the write was rejected.
        if (isFotaRunning && !isWritten) {
            repository.postFotaStatus(Constants.FOTA_BLE_SAME)
        } else {
            commandExecuted = msg
        }


    }

    fun enableNotifications(c: BluetoothGattCharacteristic) {
        try {
            // setCharacteristicNotification only changes local delivery; the device starts sending
            // after the descriptor write. The first descriptor is assumed to be the one to write,
            // and indications rather than notifications are requested. If the characteristic has
            // no descriptors, the exception is only logged, no onDescriptorWrite follows, and the
            // rest of the queue is not processed.
            Log.d("FETCH_CH_NOTIFY", gatt.setCharacteristicNotification(c, true).toString())
            val descriptor = c.descriptors[0]
            descriptor.value = BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            Log.d("FETCH_DE_NOTIFY", gatt.writeDescriptor(descriptor).toString())
        } catch (e: Exception) {
            Log.d("FET_BLE_EXC", e.toString())
        }

    }

    fun initFota(isEcolite: Boolean) {
        // Packet building runs on the IO dispatcher in a new scope that is not tied to the
        // service's lifetime.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            initFotaInThread(isEcolite)
        };
    }

    fun initFotaInThread(isEcolite: Boolean) {
        val fSize = fileRepository.fSize
        val bytes = fileRepository.bytes


        if (isEcolite) {
            // The two variants differ only in the last three arguments passed to FotaUtil.fota.
            fotaPackets = FotaUtil.fota(fSize, bytes,true,true, 224)
        } else {
            fotaPackets = FotaUtil.fota(fSize, bytes, true,false, 0)
        }
        Log.d("FET_FOTA_PACK", "Size : ${fotaPackets!!.size}")
        // FOTA_BLE_START signals that packets are ready; beginFota is expected next, and any
        // packet request before this finds fotaPackets null.
        repository.postFotaStatus(Constants.FOTA_BLE_START)
    }

    
    fun beginFota(c: BluetoothGattCharacteristic) {
        // The flag is set before the write so that the device's reply is routed to the
        // firmware-update branch. The start command has the form #BFT:<name>,<size>&; for example
        // a size of 20480 with an app file gives #BFT:AppFile.txt,20480&. A .hex update sends the
        // kernel file first, then the app file once DeviceActivity marks the kernel as sent.
        isFotaRunning = true
        if (DeviceActivity.whichFota == 1) {
            write(c, "#BFT:fota.pac,${fileRepository.fSize}&")
        } else {
            if (fileRepository.fotaFile.contains(".hex")) {
                if (!DeviceActivity.isKernelFileSent) {
                    Log.d("FET_FOTA_WR", "#BFT:KernelFile.txt")
                    write(c, "#BFT:KernelFile.txt,${fileRepository.fSize}&")
                } else {
                    Log.d("FET_FOTA_WR", "#BFT:Appfile")
                    write(c, "#BFT:AppFile.txt,${fileRepository.fSize}&")
                }
            } else {
                write(c, "#BFT:AppFile.txt,${fileRepository.fSize}&")

            }

        }
        repository.postFotaStatus(Constants.FOTA_SYNCING)
    }

    fun sendPacketById(c: BluetoothGattCharacteristic, i: Int) {
        // Packet ids are zero-based indexes into fotaPackets.
        val str = fotaPackets!![i]
        write(c, str)
    }


    /**
     * Queue processing (DRIVE PARAM)
     */
    fun processCommandQueue(c: BluetoothGattCharacteristic) {
        // Each call sends the command at commandIndex; the notification handler advances it, so
        // the queue moves forward one reply at a time.
        if (commandIndex < repository.commandPool!!.size) {
            cmd = repository.commandPool!![commandIndex]
            write(c, cmd.command)
        } else {
            val app = applicationContext as EcotronApp
            // The pool is exhausted: the sync date is saved, per-command statuses and responses
            // are stored, and an upload job is queued.
            saveParamsSyncedOn(deviceRepository.selectedDeviceX.name, todayTimeStamp)
            app.scope.launch {
                val dev = deviceRepository.selectedDeviceX

                // Keyed by command id, so if an id was recorded twice, the later status wins.
                val duds = hashMapOf<Int, String>()
                repository.duds.forEach {
                    duds[it.id] = it.executeStatus.toString()
                }

                // Copies each recorded status onto the matching entry of the device's own command
                // list before the device row is saved.
                for (i in dev.driveUpdatesArray!!.indices) {
                    if (duds.containsKey(dev.driveUpdatesArray[i].id)) {
                        dev.driveUpdatesArray[i].executeStatus = duds[dev.driveUpdatesArray[i].id]
                    }
                }
                app.ecotronDb.machineDao.insert(arrayListOf(dev))

                // All collected DriveParamData entries are stored under the device name.
                app.ecotronDb.macDpdDao.insert(
                    MacDpd(deviceRepository.selectedDeviceX.name, repository.dpds)
                )



                // DpdUpdateWorker gets only the device name and runs once a network is available.
                val workRequest =
                    OneTimeWorkRequestBuilder<DpdUpdateWorker>().addTag("UP_DPD").setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    ).setInputData(
                        workDataOf(
                            "MID" to deviceRepository.selectedDeviceX.name
                        )
                    ).build()
                WorkManager.getInstance(applicationContext).enqueue(workRequest)
            }

            // These steps run at once, without waiting for the database writes launched above.
            repository.isCommandExecutionRunning = false
            repository.postProgress(100)
            if (anyCommandFailed) {
                repository.postCommandStatus(Constants.MQTT_PARAM_UPDATE_DONE_WITH_FAILURE)
            } else {
                repository.postCommandStatus(Constants.MQTT_PARAM_UPDATE_DONE)
            }
            // Resetting commandIndex lets the next command run start from the first entry of the
            // pool.
            commandIndex = 0
        }
    }


    private fun saveParamsSyncedOn(mac: String, date: String) {
        // Runs in the application scope, so the save is not awaited and outlives this call.
        val app = applicationContext as EcotronApp;
        app.scope.launch {
            app.dataStoreManager.saveParamsSyncedOn(mac, date)
        }
    }

    fun directWrite(cmd: String) {
        // The flags are set before the write, and stay set even if the write is rejected, so the
        // next notification is taken as the READ or UP acknowledgement.
        if (cmd.startsWith("READ")) {
            isReadCommandExecuted = true
        }
        if (cmd.startsWith("UP")) {
            isUPCommandExecuted = true
        }
        write(bleCharacteristic, cmd)
    }


    fun initFT() {
        isFtRunning = true
        // Util.isList is set before the list command so that the first file-transfer reply is
        // handled by Util.processFT as a listing.
        Util.isList = true
        write(bleCharacteristic, "#FTP:FLU&")
        repository.postFtStatus(Constants.FT_SYNCING)
    }

    fun ftWrite(cmd: String) {
        // Sends through bleCharacteristic; replies reach Util.processFT only while isFtRunning is
        // true.
        write(bleCharacteristic, cmd)
    }

    fun finishFileTransfer() {
        // Leaving file-transfer mode first returns later notifications to the other handlers; the
        // upload job is tagged UP_FILE_SYNC_BLE and waits for a network.
        isFtRunning = false

        val workRequest = OneTimeWorkRequestBuilder<UploadFilesWorker>()
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            ).addTag("UP_FILE_SYNC_BLE")
            .build()
        WorkManager.getInstance(applicationContext).enqueue(workRequest)

        repository.postFtStatus(Constants.FT_COMPLETE)
    }

}
