/*
 * Process-wide store for Bluetooth and MQTT session state, published as LiveData streams and plain
 * listener callbacks. Producers call the post methods, which use postValue, so they can run on
 * background threads while observers receive values later on the main thread. A parameter update
 * starts in initParamUpdate, which builds an ordered command pool, resets the collected result
 * lists and posts MQTT_INIT. Read/update and on/off events each go to a single listener slot that
 * the next add call overwrites, while scan results fan out to every registered scanner observer.
 */
package com.fenlevia.ecotron.gk_energy.app.repository

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveParamData
import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveUpdatesArray
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import java.util.UUID

class BluetoothRepository {

    lateinit var adapter: BluetoothAdapter
    /**
     * Filtered and ordered by prepareCommandQueue, and null until that runs for the first time.
     */
    var commandPool: List<DriveUpdatesArray>? = null
    var isCommandExecutionRunning = false
    var isInScanMode = false

    private var lastExecutedCommandIndex = -1

    private val response = MutableLiveData<UUID>()
    fun postResponse(res: UUID) {
        response.postValue(res)
    }

    fun getResponse(): LiveData<UUID> = response

    private val read = MutableLiveData<String?>(null)
    fun postRead(r: String?) {
        read.postValue(r)
    }

    fun getReadRes(): LiveData<String?> = read

    private val fotaStatus = MutableLiveData(-1)

    fun getFotaStatus(): LiveData<Int> = fotaStatus

    fun postFotaStatus(i: Int) {
        fotaStatus.postValue(i)
    }


    var dpds = ArrayList<DriveParamData>()


    //for upParam

    var duds = ArrayList<DriveUpdatesArray>()
    /**
     * Holds one listener only; addReadListener replaces any earlier one.
     */
    var observer: OnReadSuccessListener? = null

    interface OnReadSuccessListener {
        fun onValuesReadProcessing()
        fun onValuesRead()
        fun onUpProcessing(msg: String)
        fun onUpProcessed(msg: String)
        fun onOperationFailed(msg: String)
    }

    interface OnOffSuccessListener {
        fun onProcessed()
    }

    var onOffObserver: OnOffSuccessListener? = null


    // Keeps commands with a non-empty command, grouped by command type in the listed order
    fun prepareCommandQueue(list: List<DriveUpdatesArray>) {

        val sortedMap = ArrayList<DriveUpdatesArray>()
        val ct = listOf("DRIVEPARAMVER", "DRIVEPARAMCUSTOM", "CUSTOM")
        // Loops over types on the outside so the result is grouped by type in this order, keeping
        // input order within a type. For example, input [CUSTOM a, DRIVEPARAMVER b,
        // driveparamcustom c] gives [b, c, a], since matching ignores case. Entries with any other
        // type, or with a null or empty command, are dropped.
        for (t in ct) {
            for (i in list) {
                if (i.command_type.contentEquals(t, true) && !(i.command.isNullOrEmpty())) {
                    sortedMap.add(i)
                }
            }
        }
        commandPool = sortedMap.toList()
    }

    fun initParamUpdate(list: List<DriveUpdatesArray>) {
        prepareCommandQueue(list)
        // The flag is set first and cleared again on an empty pool, so in that case no status is
        // posted and dpds and duds keep their old contents.
        isCommandExecutionRunning = true
        if (commandPool.isNullOrEmpty()) {
            Log.d("UP_PARAM","Command pool is empty or null")
            isCommandExecutionRunning = false
            return
        }
        // New lists are created, not cleared, so any code still holding the old lists keeps their
        // earlier results.
        dpds = ArrayList()
        duds = ArrayList()
        postCommandStatus(Constants.MQTT_INIT)
    }


    /**
     * Starts at -2 so observers can tell that no command status has been posted yet.
     */
    private val mqttCommandStatus = MutableLiveData(-2)
    fun postCommandStatus(status: Int) {
        mqttCommandStatus.postValue(status)
    }

    fun getMqttCmdStatus(): LiveData<Int> = mqttCommandStatus

    private val idlResponse = MutableLiveData<HashMap<String, String>>()
    fun postIDLResponse(map: HashMap<String, String>?) {
        idlResponse.postValue(map)
        // Only a non-null map marks the connection as ready; the MQTT path below posts the map
        // without touching connection status.
        if(map!=null){
            postConStatus(Constants.BL_CONN_READY)
        }
    }
    fun postMqttIdlResponse(map: HashMap<String, String>?) {

        idlResponse.postValue(map)
    }

    fun getIDLResponse(): LiveData<HashMap<String, String>> = idlResponse

    /**
     * The initial -1 means no connection status has been posted yet; postIDLResponse moves it to
     * BL_CONN_READY.
     */
    private val connectionStatusData = MutableLiveData(-1)
    fun postConStatus(i: Int) {
        connectionStatusData.postValue(i)
    }

    fun getConStatus(): LiveData<Int> = connectionStatusData

    private val fileTransferStatusData = MutableLiveData(-1)
    fun postFtStatus(i: Int) {
        fileTransferStatusData.postValue(i)
    }

    fun getFtStatus(): LiveData<Int> = fileTransferStatusData

    private val fotaProgressData = MutableLiveData(0)
    fun postProgress(i: Int) {
        fotaProgressData.postValue(i)
    }

    fun getProgress(): LiveData<Int> = fotaProgressData

    private val readValues = MutableLiveData<String>()

    fun postReadValues(response: String) {
        readValues.postValue(response)
    }

    fun getReadValues(): LiveData<String> = readValues

    val readSuccess = MutableLiveData<Boolean>()
    fun postReadSuccess() {
        observer?.onValuesRead()
    }

    fun postUpProcessing(msg: String) {
        observer?.onUpProcessing(msg)
    }

    fun onOperationFailed(msg: String) {
        observer?.onOperationFailed(msg)
    }

    fun addReadListener(l: OnReadSuccessListener) {
        observer = l
    }

    fun removeReadListener() {
        observer = null
    }

    fun postUpSuccess(msg: String) {
        observer?.onUpProcessed(msg)
    }


    private val onOffStatusData = MutableLiveData(0)
    fun postOnOffStatus(i: Int) {
        onOffStatusData.postValue(i)
    }

    fun getOnOffStatus(): LiveData<Int> = onOffStatusData

    fun addOnOffListener(listener: OnOffSuccessListener) {
        onOffObserver = listener
    }
    fun removeOnOffListener(){
        onOffObserver = null
    }
    fun postOnOffProcessed() {
        onOffObserver?.onProcessed()
    }


    /**
     * Unlike the read and on/off slots, scanning supports many observers at once.
     */
    private val bluetoothScannerObservers = mutableListOf<BluetoothScannerObserver>()

    fun addScannerObserver(observer: BluetoothScannerObserver) {
        bluetoothScannerObservers.add(observer)
    }

    fun removeScannerObservers() {
        bluetoothScannerObservers.clear()
    }

    companion object {
        private var instance: BluetoothRepository? = null
        @Synchronized
        fun getInstance(): BluetoothRepository {
            if (instance == null)
                instance = BluetoothRepository()

            return instance!!
        }
    }

    fun newDeviceFound(device: BluetoothDevice?) {
        // A null device, or one with a null or empty name, is dropped without notifying anyone.
        device?.let { dev ->
            if (!dev.name.isNullOrEmpty()) {
                bluetoothScannerObservers.forEach {
                    it.onDeviceFound(dev)
                }
            }
        }
    }

    fun removeScannerObserver(o: BluetoothScannerObserver) {
        bluetoothScannerObservers.remove(o)
    }
    var isEcolite = false
}
