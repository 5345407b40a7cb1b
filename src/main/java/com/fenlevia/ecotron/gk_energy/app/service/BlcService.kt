/*
 * Finds one Bluetooth device by name, first among paired devices and then by discovery, opens an
 * RFCOMM serial socket to it and exchanges text commands over the socket's streams. A client
 * binds, takes the instance from BlcBinder and calls initialize; connect fills ins and out, which
 * every later write and read method depends on. Firmware transfer, file transfer, a queued batch
 * of commands and single commands each read replies in their own coroutine and report status,
 * progress and results to BluetoothRepository. Outcomes are also logged or stored through
 * WorkManager jobs that wait for a network connection.
 */
package com.fenlevia.ecotron.gk_energy.app.service

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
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
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil
import com.fenlevia.ecotron.gk_energy.app.util.FotaUtil
import com.fenlevia.ecotron.gk_energy.app.util.Util
import com.fenlevia.ecotron.gk_energy.app.worker.DpdUpdateWorker
import com.fenlevia.ecotron.gk_energy.app.worker.SaveCommandResponseWorker
import com.fenlevia.ecotron.gk_energy.app.worker.UploadFilesWorker

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BlcService : Service() {
    /**
     * Returned from onBind; clients call getService on it and then use this instance's methods
     * directly.
     */
    private val binder = BlcBinder()
    /**
     * Assigned only after socket.connect succeeds in connect; a read before that throws, and each
     * reader's catch turns it into a disconnected status.
     */
    lateinit var ins: InputStream
    /**
     * Assigned together with ins; write catches the exception from an unassigned stream and
     * reports it as a disconnect.
     */
    lateinit var out: OutputStream
    /**
     * In scan mode, initialize looks through paired devices only when this is true.
     */
    var isDeviceSelected = false
    private val bleManager: BluetoothManager by lazy { getSystemService(BLUETOOTH_SERVICE) as BluetoothManager }
    private val adapter: BluetoothAdapter by lazy { bleManager.adapter }
    /**
     * Replaced on every connect call and closed in onUnbind.
     */
    var socket: BluetoothSocket? = null
    // Its own JVM names, so that it does not override Context's hidden getUserId().
    @get:JvmName("getAppUserId") @set:JvmName("setAppUserId")
    var userId = -1
    var isRunning = false
    private val repository: BluetoothRepository by lazy { BluetoothRepository.getInstance() }
    private val fileRepository: FileRepository by lazy { FileRepository.getInstance() }
    private val deviceRepository: DeviceRepository by lazy { DeviceRepository.getInstance() }
    /**
     * The standard Serial Port Profile UUID, used to open the RFCOMM socket in connect.
     */
    val uuid: UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")
    /**
     * Holds only ACTION_FOUND; it is registered with receiver in onBind.
     */
    val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
    /**
     * Holds the last device delivered by discovery and is cleared on unbind.
     */
    var bDevice: BluetoothDevice? = null
    var isFotaRunning = false
    /**
     * Built by initFota; runFota sends its entries by the index the device asks for.
     */
    var fotaPackets: ArrayList<String>? = null
    var isFTRunning = false
    /**
     * Becomes 1 when initialize runs in scan mode, is never set back to 0 in this class, and is
     * sent as SCAN_MODE with every logged command.
     */
    var scanMode = 0
    /**
     * Reset at the start of processCommandQueue and set by any failed reply, which picks the final
     * command status.
     */
    var anyCommandFailed = false
    var isAnyOperationRunning = false

    /**
     * The selected device's name serves as its identifier in logs, database rows and worker input.
     */
    val selectedDevice
        get() = deviceRepository.selectedDeviceX.name

    /**
     * In scan mode every found device whose name starts with "EZ", in any case, is handed to the
     * repository; otherwise only a device whose name equals the selected one stops discovery and
     * is connected. Devices without a name are ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The !! operators throw if the system delivers a null intent or action.
            val action: String = intent!!.action!!
            when (action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val device: BluetoothDevice? =
                        intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                    bDevice = device
                    if (device != null && device.name != null) {
                        Log.d("FETCH_BL_DEV", device.name.toString())
                        if (repository.isInScanMode) {
                            if (device.name.startsWith("EZ", true))
                                repository.newDeviceFound(device)
                        } else {
                            if (device.name == deviceRepository.selectedDeviceX.name) {
                                Log.d("FETCH_BL_DEV", "Discovery stopped : " + adapter.cancelDiscovery())
                                connect(device)
                            }
                        }

                    }
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    Log.d("FET_BL_DISCON", "Disconnected")
                }
            }
        }
    }

    /**
     * Every bind registers the receiver again and resets the connection status to discovery init.
     */
    override fun onBind(intent: Intent?): IBinder {
        registerReceiver(receiver, filter)
        repository.postConStatus(Constants.BL_DISCOVERY_INIT)
        return binder
    }

    /**
     * Closing the socket makes a read blocked in any of the loops throw, so those loops end
     * through their catch blocks and post their error statuses.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        bDevice = null
        unregisterReceiver(receiver)
        stopSelf()
        try {
            socket?.close()
        } catch (e: IOException) {
            Log.d("FETCH_EX", e.toString())
        }

        return super.onUnbind(intent)
    }

    inner class BlcBinder : Binder() {
        fun getService(): BlcService {
            return this@BlcService
        }
    }

    /**
     * Unless the service is in scan mode with no device selected, paired devices are checked
     * first, and each one whose name matches starts its own connect. Discovery is started only
     * when none matched and none is already running; a refused start is reported as discovery
     * failed.
     */
    fun initialize() {
        if (repository.isInScanMode) {
            scanMode = 1
        }
        var dFounded = false
        if (!repository.isInScanMode || isDeviceSelected) {
            val pairedDevices: Set<BluetoothDevice> = adapter.bondedDevices
            // If several paired devices share the name, connect runs for each of them and the last
            // one keeps the socket field.
            pairedDevices.forEach { device ->
                if (device.name == deviceRepository.selectedDeviceX.name) {
                    Log.d("FETCH_BL_DEV", "Discovery stopped : " + adapter.cancelDiscovery())
                    connect(device)
                    dFounded = true
                }
            }
        }
        if (!dFounded) {
            if (!adapter.isDiscovering) {
                val res = adapter.startDiscovery()
                Log.d("FETCH_BL_SER", "Discovery initiated : " + res)
                if (!res) {
                    repository.postConStatus(Constants.BL_DISCOVERY_FAILED)
                }
            }
        }

    }

    /**
     * The socket is created on the calling thread, while the blocking connect runs in a new IO
     * coroutine. Success fills ins and out, queues a connection log and posts established; any
     * exception posts connection failed.
     */
    fun connect(device: BluetoothDevice) {
        repository.postConStatus(Constants.BL_CONN_DEV_FOUND)
        socket = device.createRfcommSocketToServiceRecord(uuid)
        // This scope is created per call and is not cancelled when the service unbinds.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            Log.d("FETCH_CON", "Connecting----")
            socket?.also { socket ->
                try {
                    socket.connect()
                    Log.d("FETCH_CON", "Connection established................")
                    ins = socket.inputStream
                    out = socket.outputStream
                    Log.d("FETCH_CON", "Listening...............")
                    val request = OneTimeWorkRequestBuilder<SaveCommandResponseWorker>()
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build()
                        )
                        .setInputData(
                            workDataOf(
                                "CMD" to "Connected to ${device.name}",
                                "RESULT" to "SUCCESS",
                                "RESPONSE" to "Connection established",
                                "NAME" to deviceRepository.selectedDeviceX.name,
                                "OLD_VAL" to "",
                                "NEW_VAL" to "",
                                "UID" to userId,
                                "SCAN_MODE" to scanMode
                            )
                        )
                        .build()
                    // The unique name "LOG_IDL" with KEEP means this log is dropped while another
                    // job of that name is still pending; processCommand uses the same name.
                    WorkManager.getInstance(applicationContext)
                        .enqueueUniqueWork(
                            "LOG_IDL",
                            ExistingWorkPolicy.KEEP,
                            request
                        )
                    isRunning = false
                    repository.postConStatus(Constants.BL_CONN_ESTABLISHED)
                } catch (e: Exception) {
                    Log.d("FET_DEV_CON_ERROR", "${e.message}")
                    repository.postConStatus(Constants.BL_CONN_FAILED)
                }
            }
        }

    }

    /**
     * Writes synchronously on the caller's thread, encoding the string as UTF-8. A failure is not
     * rethrown; it only logs and posts disconnected.
     */
    fun write(msg: String) {
        Log.d("FET_WR", msg)
        try {
            out.write(msg.toByteArray())
        } catch (e: Exception) {
            Log.d("BLC_WRITE_ERROR", e.toString())
            repository.postConStatus(Constants.BL_CONN_DISCONNECTED)
        }

    }

    /**
     * Clears the repository's dpds and duds lists and splits the loaded file into packets;
     * isCustom and fragSize are passed to FotaUtil.fota unchanged. It must run before beginFota,
     * or the first packet request in runFota throws and is reported as a firmware error.
     */
    fun initFota(isCustom: Boolean = false, fragSize: Int = 0) {
        repository.dpds = ArrayList()
        repository.duds = ArrayList()
        fotaPackets = FotaUtil.fota(fileRepository.fSize, fileRepository.bytes, false, isCustom, fragSize)
        Log.d("FOTA_PACK", "Size : " + fotaPackets!!.size)
    }

    fun beginFota() {
        isFotaRunning = true
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            write("#BFT:${fileRepository.fileName},${fileRepository.fSize}&")
        }
        runFota()
    }

    /**
     * An index outside fotaPackets throws, and runFota's catch reports that as a firmware error
     * and a disconnect.
     */
    fun sendPacketById(id: Int) {
        write(fotaPackets!![id])
    }

    /**
     * Sets both list flags, then blocks the calling thread for two seconds before asking for the
     * file list with "#FTP:FLU&" and starting the reader.
     */
    fun initFileTransfer(c: Int = 1024) {
        isFTRunning = true
        FotaUtil.isList = true
        Util.isList = true
        TimeUnit.SECONDS.sleep(2)
        write("#FTP:FLU&")
        runFt(c)
    }

    /**
     * Clearing isFTRunning ends runFt's loop once its current read returns; the upload job is
     * tagged so it can be found by that tag.
     */
    fun finishFileTransfer() {
        isFTRunning = false
        val request = OneTimeWorkRequestBuilder<UploadFilesWorker>().setConstraints(
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        ).addTag("UP_FILE_SYNC_BLC").build()
        WorkManager.getInstance(applicationContext).enqueue(request)
        repository.postFtStatus(Constants.FT_COMPLETE)
    }

    /**
     * Reads are gathered in buff at offset bytes until the total equals c, and then the block goes
     * to Util.processFT. With c = 1024, reads of 300, 500 and 224 bytes give 300, 800 and 1024, so
     * the third read triggers processing and the offset returns to 0.
     */
    fun runFt(c: Int) {
        val buff = ByteArray(1024)
        var bytes = 0
        (applicationContext as EcotronApp).scope.launch {
            repository.postFtStatus(Constants.FT_SYNCING)
            while (isFTRunning) {
                try {
                    bytes += ins.read(buff, bytes, buff.size - bytes)
                    // String(buff) decodes the whole buffer, so the log also shows bytes left over
                    // from earlier blocks.
                    Log.d("FET_Ft", "${bytes} : " + String(buff))
                    if (bytes == c) {
                        Util.processFT(buff, this@BlcService, this@BlcService.selectedDevice)
                        bytes = 0
                    }
                } catch (e: Exception) {
                    Log.d("FETCH_EX_FT", e.toString())
                    isFTRunning = false
                    repository.postFtStatus(Constants.FT_ERROR)
                    repository.postConStatus(Constants.BL_CONN_DISCONNECTED)
                }
            }
        }

    }

    /**
     * Each read is taken as one whole reply. "SendFile" in any case asks for packet 0, a reply
     * containing "COMP" ends the loop, and any other reply has its characters 4 to 7 parsed as the
     * packet index. A reply that is too short or not numeric there throws, and the catch ends the
     * transfer with firmware error and disconnected.
     */
    fun runFota() {
        val buff = ByteArray(1024)
        var bytes = 0
        (applicationContext as EcotronApp).scope.launch {
            repository.postFotaStatus(Constants.FOTA_SYNCING)
            while (isFotaRunning) {
                try {
                    bytes = ins.read(buff)
                    Log.d("FETCH_READ", "msg : " + String(buff, 0, bytes))
                    val res = String(buff, 0, bytes).trim()
                    Log.d("FOTA_RES", res)
                    when {
                        res.contentEquals("SendFile", true) -> {
                            sendPacketById(0)
                        }
                        res.contains("COMP") -> {
                            Log.d("FOTA_COMP", "Completed")
                            isFotaRunning = false
                            repository.postFotaStatus(Constants.FOTA_FILE_COMP)
                        }
                        else -> {
                            // the device asks for the next packet by its index
                            val id = res.substring(4, 8).toInt()
                            sendPacketById(id)
                            fotaPackets?.let {
                                // Integer percent of the index: a request for packet 12 out of 48
                                // posts 25.
                                val prog = id * 100 / it.size
                                repository.postProgress(prog)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d("FETCH_EX_FOTA", e.toString())
                    isFotaRunning = false
                    repository.postFotaStatus(Constants.FOTA_ERROR)
                    repository.postConStatus(Constants.BL_CONN_DISCONNECTED)
                }

            }

        }
    }

    /**
     * Reads one reply of at most 1024 bytes, expecting the caller to have written cmd already, and
     * posts it to the repository. The reply is logged for "#IDL&" and for commands starting with
     * ON or OFF.
     */
    fun processCommand(cmd: String) {
        val buff = ByteArray(1024)
        var bytes = 0
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            try {
                bytes = ins.read(buff)
                Log.d("FETCH_READ", "msg : " + String(buff, 0, bytes))
                val res = String(buff, 0, bytes).trim()
                repository.postRead(res)
                if (cmd == "#IDL&") {
                    val request = OneTimeWorkRequestBuilder<SaveCommandResponseWorker>()
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build()
                        )
                        .setInputData(
                            workDataOf(
                                "CMD" to cmd,
                                "RESULT" to "SUCCESS",
                                "RESPONSE" to res,
                                "NAME" to deviceRepository.selectedDeviceX.name,
                                "OLD_VAL" to "",
                                "NEW_VAL" to "",
                                "UID" to userId,
                                "SCAN_MODE" to scanMode
                            )
                        )
                        .build()
                    WorkManager.getInstance(applicationContext)
                        .enqueueUniqueWork(
                            "LOG_IDL",
                            ExistingWorkPolicy.KEEP,
                            request
                        )
                    // Runs after the log job is queued, with the trimmed reply to the IDL command.
                    FotaUtil.processIDL(res, repository, false)
                }
                // Posted for any "#MFU" command once a reply arrives, whatever that reply says.
                if (cmd.startsWith("#MFU")) {
                    repository.postFotaStatus(Constants.FOTA_MFU_SUCCESSFUL)
                }
                if (cmd.startsWith("ON") || cmd.startsWith("OFF")) {
                    val request = OneTimeWorkRequestBuilder<SaveCommandResponseWorker>()
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build()
                        )
                        .setInputData(
                            workDataOf(
                                "CMD" to cmd,
                                "RESULT" to "SUCCESS",
                                "RESPONSE" to res,
                                "NAME" to deviceRepository.selectedDeviceX.name,
                                "OLD_VAL" to "",
                                "NEW_VAL" to "",
                                "UID" to userId,
                                "SCAN_MODE" to scanMode
                            )
                        )
                        .build()
                    WorkManager.getInstance(applicationContext)
                        .enqueueUniqueWork(
                            "LOG_IDL",
                            ExistingWorkPolicy.KEEP,
                            request
                        )
                }
            } catch (e: Exception) {
                Log.d("FET_ERROR", e.message.toString())
                repository.postConStatus(Constants.BL_CONN_DISCONNECTED)
            }
        }
    }

    /**
     * Walks repository.commandPool, writing one command per step and reading its replies, as long
     * as the repository flag stays set. An MQTT_MID reply keeps the same command open without
     * writing again, and a non-empty reply missing from MQTT_RES_MAP counts as a success. An empty
     * reply changes neither ct nor isBulkExecution, so the same command is written again.
     */
    fun processCommandQueue() {
        val buff = ByteArray(1024)
        var bytes = 0
        var bulkResponse: String
        val duds = ArrayList<DriveUpdatesArray>()
        val dpds = ArrayList<DriveParamData>()
        var isBulkExecution = false
        anyCommandFailed = false
        var du: DriveUpdatesArray? = null
        (applicationContext as EcotronApp).scope.launch {
            var ct = 0
            bulkResponse = ""
            while (repository.isCommandExecutionRunning && ct < repository.commandPool!!.size) {
                if (!isBulkExecution) {
                    du = repository.commandPool!![ct]
                    this@BlcService.write(du!!.command)
                    // The command is added before its reply and again once it is answered; both
                    // entries are the same object, so the map built later keeps whatever status
                    // was set last.
                    duds.add(du!!)
                }
                try {
                    bytes = ins.read(buff)
                    Log.d("FETCH_READ", "msg : " + String(buff, 0, bytes))
                    val res = String(buff, 0, bytes).trim()
                    when {
                        Constants.MQTT_RES_MAP.containsKey(res) -> {
                            // 1: command done, 2: more response lines follow, -1: command failed
                            when (Constants.MQTT_RES_MAP[res]!!) {
                                Constants.MQTT_SUCCESS -> {
                                    bulkResponse += res
                                    // The division is done in integers before floor: ct 3 of 8
                                    // commands gives 300 / 8 = 37.
                                    val prog =
                                        Math.floor((ct * 100 / repository.commandPool!!.size).toDouble())
                                    repository.postProgress(prog.toInt())
                                    ct++
                                    val dpd = DriveParamData(
                                        du!!.id,
                                        EcotronUtil.getTodayTimeStamp(),
                                        bulkResponse
                                    )
                                    dpds.add(dpd)
                                    du!!.executeStatus = "SUCCESS"
                                    duds.add(du!!)
                                    bulkResponse = ""
                                    isBulkExecution = false
                                }
                                Constants.MQTT_MID -> {
                                    // Mid replies are joined with newlines until a final reply
                                    // closes the command, and the whole text is stored as one
                                    // DriveParamData.
                                    bulkResponse += "${res}\n"
                                    isBulkExecution = true
                                }
                                Constants.MQTT_FAILED -> {
                                    anyCommandFailed = true
                                    bulkResponse += res
                                    val prog =
                                        Math.floor((ct * 100 / repository.commandPool!!.size).toDouble())
                                    repository.postProgress(prog.toInt())
                                    if (du!!.command_type == "DRIVEPARAMCUSTOM" || du!!.command_type == "DRIVEPARAMVER") {
                                        // A failed DRIVEPARAMCUSTOM or DRIVEPARAMVER command skips
                                        // ahead to the next CUSTOM command or to the end. With
                                        // types DRIVEPARAMVER, DRIVEPARAMCUSTOM and CUSTOM, a
                                        // failure at the first makes ct 2, so the second is never
                                        // written and keeps its stored status.
                                        while (ct < repository.commandPool!!.size && repository.commandPool!![ct].command_type != "CUSTOM") {
                                            ct++
                                        }
                                    } else {
                                        ct++
                                    }
                                    val dpd = DriveParamData(
                                        du!!.id,
                                        EcotronUtil.getTodayTimeStamp(),
                                        bulkResponse
                                    )
                                    dpds.add(dpd)
                                    du!!.executeStatus = "FAILURE"
                                    duds.add(du!!)
                                    bulkResponse = ""
                                    isBulkExecution = false
                                }
                            }
                        }
                        else -> {
                            // Non-empty text outside the map ends the command as a success, just
                            // like an MQTT_SUCCESS reply.
                            if (res.isNotEmpty()) {
                                bulkResponse += res
                                val prog =
                                    Math.floor((ct * 100 / repository.commandPool!!.size).toDouble())
                                repository.postProgress(prog.toInt())
                                ct++
                                val dpd = DriveParamData(
                                    du!!.id,
                                    EcotronUtil.getTodayTimeStamp(),
                                    bulkResponse
                                )
                                dpds.add(dpd)
                                du!!.executeStatus = "SUCCESS"
                                duds.add(du!!)
                                bulkResponse = ""
                                isBulkExecution = false
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d("FETCH_EX_CQ", e.toString())
                    // A read or write failure stops the loop through isCommandExecutionRunning;
                    // the collected results are still stored below, but no success is reported.
                    repository.isCommandExecutionRunning = false
                    repository.postCommandStatus(-2)
                    repository.postConStatus(Constants.BL_CONN_DISCONNECTED)
                }
            }
            // Storing runs in its own launch and is not awaited, so the status posts below may
            // happen before the database writes and the upload job.
            val app = applicationContext as EcotronApp
            app.scope.launch {
                var dev = deviceRepository.selectedDeviceX
                var duMap = HashMap<Int, String?>()
                duds.forEach { du ->
                    duMap[du.id] = du.executeStatus.toString()
                }
                // Only drive updates whose id was written in this run get a new status; the others
                // keep their stored one.
                for (dud: Int in dev.driveUpdatesArray!!.indices) {
                    if (duMap.containsKey(dev.driveUpdatesArray!![dud].id))
                        dev.driveUpdatesArray!![dud].executeStatus =
                            duMap[dev.driveUpdatesArray!![dud].id]
                }
                app.ecotronDb.machineDao.insert(arrayListOf(dev))
                app.ecotronDb.macDpdDao.insert(
                    MacDpd(
                        deviceRepository.selectedDeviceX.name,
                        dpds
                    )
                )
                // The worker gets the device name as MID and waits for a network connection.
                val request = OneTimeWorkRequestBuilder<DpdUpdateWorker>()
                    .addTag("UP_DPD")
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED).build()
                    )
                    .setInputData(
                        workDataOf(
                            "MID" to deviceRepository.selectedDeviceX.name
                        )
                    ).build()
                WorkManager.getInstance(applicationContext).enqueue(request)
            }
            repository.isCommandExecutionRunning = false
            // Commands left unanswered mean the link failed, which has been reported above.
            if (ct < repository.commandPool!!.size) return@launch
            // Reached only when ct hit the pool size, which includes a failure skip that ran to
            // the end of the pool.
            repository.postProgress(100)
            saveParamsSyncedOn(
                deviceRepository.selectedDeviceX.name,
                EcotronUtil.getTodayTimeStamp()
            )
            if (anyCommandFailed) {
                repository.postCommandStatus(Constants.MQTT_PARAM_UPDATE_DONE_WITH_FAILURE)
            } else repository.postCommandStatus(Constants.MQTT_PARAM_UPDATE_DONE)
        }

    }

    /**
     * Saves the date in its own coroutine; callers do not wait for the write to finish.
     */
    private fun saveParamsSyncedOn(mac: String, date: String) {
        val app = applicationContext as EcotronApp
        app.scope.launch {
            app.dataStoreManager.saveParamsSyncedOn(mac, date)
        }
    }

    /**
     * The first read failing is reported as a disconnect, while a failure of the second read is
     * only reported as a failed operation.
     */
    fun processCommandUP() {
        val buff = ByteArray(1024)
        var bytes = 0
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            try {
                bytes = ins.read(buff)
                Log.d("FETCH_READ", "msg : " + String(buff, 0, bytes))
                var res = String(buff, 0, bytes).trim()
                // An update is treated as successful only when the reply says PROCESSING and a
                // second reply says PROCESSED; any other reply is reported as a failure.
                if (res.contains("PROCESSING", true)) {
                    try {
                        bytes = ins.read(buff)
                        Log.d("FETCH_READ_2", "msg : " + String(buff, 0, bytes))
                        res = String(buff, 0, bytes)
                        // WRONG is checked first, so a reply containing both WRONG and PROCESSED
                        // counts as a failure.
                        if (res.trim().contains("WRONG", true)) {
                            repository.onOperationFailed("UP Processed Failed : cause : ${res.trim()}")
                        } else if (res.trim().contains("PROCESSED", true)) {
                            repository.postUpSuccess(res.trim())
                        } else {
                            repository.onOperationFailed("UP Processed Failed : cause : ${res.trim()}")
                        }
                    } catch (e: Exception) {
                        repository.onOperationFailed("UP Processed Failed : cause : ${e}")
                    }
                } else {
                    repository.onOperationFailed("UP Processing Failed : cause : ${res.trim()}")
                }
            } catch (e: Exception) {
                Log.d("FET_ERROR_UP", e.message.toString())
                repository.postConStatus(Constants.BL_CONN_DISCONNECTED)
            }
        }
    }

    /**
     * Same two-read pattern as processCommandUP: after a PROCESSING reply, a second reply
     * containing ERR or WRONG in any case fails. Any other second reply is posted untrimmed as the
     * read values, followed by read success.
     */
    fun processCommandRead() {
        val buff = ByteArray(1024)
        var bytes = 0
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            try {
                bytes = ins.read(buff)
                Log.d("FETCH_READ", "msg : " + String(buff, 0, bytes))
                var res = String(buff, 0, bytes).trim()
                if (res.contains("PROCESSING", true)) {
                    try {
                        bytes = ins.read(buff)
                        Log.d("FETCH_READ_2", "msg : " + String(buff, 0, bytes))
                        res = String(buff, 0, bytes)
                        if (res.contains("ERR", true) || res.contains("WRONG", true)) {
                            repository.onOperationFailed("Read Failed : cause : ${res}")
                        } else {
                            repository.postReadValues(res)
                            repository.postReadSuccess()
                        }
                    } catch (e: Exception) {
                        repository.onOperationFailed("Read Failed : cause : ${e}")
                    }
                } else {
                    // A first reply without PROCESSING fails at once, and no second read is
                    // attempted.
                    repository.onOperationFailed("Read Failed : response : ${res.trim()}")
                }
            } catch (e: Exception) {
                Log.d("FET_ERROR_READ", e.message.toString())
                repository.postConStatus(Constants.BL_CONN_DISCONNECTED)
            }
        }
    }
}
