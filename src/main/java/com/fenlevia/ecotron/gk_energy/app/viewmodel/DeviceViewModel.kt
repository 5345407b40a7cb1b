/*
 * Connects device screens to the Bluetooth, device, remote-parameter and file repositories, mostly
 * by returning their LiveData and forwarding post calls into them. It also holds three values of
 * its own: a settings code, the scaled parameter value and an MQTT reachability flag. A parameter
 * write runs setSelectedParam and postScaledValue, then makeUpCommand, and after success
 * updateParamSuccess. Paged parameter reads advance readFrom in steps of 8, and resetReadFrom
 * starts them again.
 */
package com.fenlevia.ecotron.gk_energy.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.fenlevia.ecotron.gk_energy.app.data.MqttResponse
import com.fenlevia.ecotron.gk_energy.app.data.Param
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothScannerObserver
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.repository.FileRepository
import com.fenlevia.ecotron.gk_energy.app.repository.RemoteRepository
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil

import java.util.HashMap
import java.util.UUID

class DeviceViewModel : ViewModel() {

    /**
     * Each repository is fetched lazily on first use; fileRepository below is fetched when the
     * view model is built.
     */
    private val bluetoothRepository by lazy { BluetoothRepository.getInstance() }
    private val deviceRepository by lazy { DeviceRepository.getInstance() }
    private val remoteRepository by lazy { RemoteRepository.getInstance() }
    /**
     * Starts at -1; lookForBleDevices later posts 26 here for observers of settings.
     */
    private val settingsListener = MutableLiveData(-1)
    val fileRepository = FileRepository.getInstance()
    /**
     * Starts at 0F. postValue applies a new value on the main thread later, so reading .value
     * right after postScaledValue can still return the previous number.
     */
    private val scaledValueData = MutableLiveData<Float>(0F)
    val response: LiveData<UUID>
        get() = bluetoothRepository.getResponse()

    val read: LiveData<String?>
        get() = bluetoothRepository.getReadRes()

    val selectedDevice: Machine
        get() = deviceRepository.selectedDeviceX

    private val deviceReachableOnMqtt = MutableLiveData<Boolean>()
    /**
     * Returns the MutableLiveData itself, so callers can both observe and set it; it holds no
     * value until one is set.
     */
    fun isDeviceReachableOnMqtt() = deviceReachableOnMqtt

    val mqttRequestStatus: LiveData<MqttResponse>
        get() = deviceRepository.getMqttRequestStatus()
    fun postMqttReqStatus(mr: MqttResponse) {
        deviceRepository.postMqttReqStatus(mr);
    }
    /**
     * Each call invokes sendCommandOverMqtt anew and returns the LiveData from that call.
     */
    fun sendOnCommand(): LiveData<MqttResponse> {
        return deviceRepository.sendCommandOverMqtt("ON");
    }

    fun sendOffCommand(): LiveData<MqttResponse> {
        return deviceRepository.sendCommandOverMqtt("OFF");
    }


    val blueIdlResponse: LiveData<HashMap<String, String>>
        get() = bluetoothRepository.getIDLResponse()

    val fotaStatus: LiveData<Int>
        get() = bluetoothRepository.getFotaStatus()

    /**
     * This getter calls sendCommandOverMqtt("#IDL&") on every read of the property, not once.
     */
    val mqttIdlResponse: LiveData<MqttResponse>
        get() = deviceRepository.sendCommandOverMqtt("#IDL&")

    val cmdExecutionStatus: LiveData<Int>
        get() = bluetoothRepository.getMqttCmdStatus()

    /**
     * Posts -2 to the command status before starting the update. The !! throws
     * NullPointerException if the selected machine has no driveUpdatesArray.
     */
    fun initParamUpdate() {
        bluetoothRepository.postCommandStatus(-2)
        val driveUpdatesArray = selectedDevice.driveUpdatesArray
        bluetoothRepository.initParamUpdate(driveUpdatesArray!!)
    }

    val settings: LiveData<Int>
        get() = settingsListener

    fun postSettings(x: Int) {
        settingsListener.postValue(x)
    }

    val connectionStatus: LiveData<Int>
        get() = bluetoothRepository.getConStatus()

    fun postFtStatus(x: Int) {
        bluetoothRepository.postFtStatus(x)
    }

    val ftStatus: LiveData<Int>
        get() = bluetoothRepository.getFtStatus()

    fun postFotaStatus(x: Int) {
        bluetoothRepository.postFotaStatus(x);
    }

    val progress: LiveData<Int>
        get() = bluetoothRepository.getProgress()

    fun postConStatus(x: Int) {
        bluetoothRepository.postConStatus(x)
    }

    val fotaFileName: String
        get() = fileRepository.fotaFile

    fun postCommandExecStatus(x: Int) {
        bluetoothRepository.postCommandStatus(x)
    }

    fun postProgress(x: Int) {
        bluetoothRepository.postProgress(x)
    }

    /**
     * A null map is passed through unchanged.
     */
    fun postIdlResponse(idlResponse: HashMap<String, String>?) {
        bluetoothRepository.postMqttIdlResponse(idlResponse)
    }

    fun postRead(read: String) {
        bluetoothRepository.postRead(read)
    }

    fun isMotorOn(): LiveData<Int> {
        return deviceRepository.isMotorOn();
    }

    fun postIsMotorOn(isOn: Int) {
        deviceRepository.postIsMotorOn(isOn);
    }

    fun getDeviceLiveData(mac: String): LiveData<Machine> {
        return deviceRepository.getDeviceLiveData(mac);
    }

    fun isDriveParamSelected(): Boolean {
        return deviceRepository.isDriveParamSelected();
    }

    fun setSelectedParam(param: Param) {
        deviceRepository.selectParam(param)
    }

    /**
     * Stores the flag through setDriveParamSelected; isDriveParamSelected asks the same repository
     * for it.
     */
    fun selectParamType(b: Boolean) {
        deviceRepository.setDriveParamSelected(b);
    }

    fun getSelectedParam(): Param {
        return deviceRepository.getSelectedParam()
    }


    fun getScaledValue(): LiveData<Float> {
        return scaledValueData
    }

    fun postScaledValue(x: Float) {
        scaledValueData.postValue(x)
    }

    fun getParams(): LiveData<List<Param>> {
        return remoteRepository.remoteParams
    }

    /**
     * Unlike the overload above, which returns the current remoteParams, this one asks the
     * repository for the parameters of the given code and role.
     */
    fun getParams(code: String, uRole: Int): LiveData<List<Param>> {
        return remoteRepository.getRemoteParams(code, uRole)
    }

    val readFrom: Int
        get() = remoteRepository.readFrom

    /**
     * Advances the read offset by 8, e.g. 0 becomes 8 and then 16.
     */
    fun updateReadFrom() {
        remoteRepository.readFrom = remoteRepository.readFrom + 8
    }

    /**
     * Sets the offset back to 0 and replaces valuesMap with a new empty map; a map fetched earlier
     * through valuesMap keeps its old entries.
     */
    fun resetReadFrom() {
        remoteRepository.readFrom = 0
        remoteRepository.valuesMap = HashMap()
    }

    fun getReadValues(): LiveData<String> {
        return bluetoothRepository.getReadValues()
    }

    /**
     * Posts an empty string rather than null, so observers receive "".
     */
    fun emptyReadValues() {
        bluetoothRepository.postReadValues("")
    }

    fun addReadListener(l: BluetoothRepository.OnReadSuccessListener) {
        bluetoothRepository.addReadListener(l)
    }

    val valuesMap: HashMap<Int, Float>
        get() = remoteRepository.valuesMap

    fun removeReadListener() {
        bluetoothRepository.removeReadListener()
    }

    /**
     * Posts "address:value", e.g. address 12 with scaled value 42.5 gives "12:42.5".
     */
    fun updateParamSuccess() {
        val x: Int = getSelectedParam().address.toInt()
        val y = getScaledValue().value!!
        bluetoothRepository.postReadValues("$x:$y")
    }

    /**
     * The UP command that writes the selected parameter; both the write and its log use it.
     */
    fun makeUpCommand(): String {
        val value = getScaledValue().value!!
        // toInt drops the fraction toward zero, so 42.9 is sent as 42.
        val v = value.toInt().toString()
        val len = v.length
        // Pads the integer part to five digits, e.g. 42 becomes "00042"; a value of six or more
        // digits is left unpadded.
        val pad = maxOf(5 - len, 0)
        val regValue = ("0".repeat(pad) + v)
        val address = EcotronUtil.makeAddress4Digit(getSelectedParam().address)

        // For a scaled value of 42, this returns "UP#," followed by the formatted address, a colon
        // and "00042".
        return "UP#,$address:$regValue"
    }

    fun getLoaderStatus(): LiveData<Int> {
        return remoteRepository.getLoaderStatus()
    }

    fun postLoaderStatus(x: Int) {
        remoteRepository.postLoaderStatus(x)
    }

    /**
     * This is a different status from connectionStatus and cmdExecutionStatus, and postOnOffStatus
     * updates it through postOnOffProcessed.
     */
    fun getOnOffStatus(): LiveData<Int> {
        return bluetoothRepository.getOnOffStatus()
    }

    fun postOnOffStatus() {
        bluetoothRepository.postOnOffProcessed()
    }

    fun addOnOffListener(l: BluetoothRepository.OnOffSuccessListener) {
        bluetoothRepository.addOnOffListener(l)
    }

    fun removeOnOffListener() {
        bluetoothRepository.removeOnOffListener()
    }

    fun setRemoteParams(paramsList: List<Param>) {
        remoteRepository.setParamsList(paramsList)
    }

    val remoteParams: List<Param>
        get() = remoteRepository.paramsList

    /**
     * The LiveData form of the selection, which selectDevice posts to; selectedDevice above reads
     * selectedDeviceX instead.
     */
    val selectedDeviceObserver: LiveData<Machine>
        get() = deviceRepository.selectedDevice

    fun addScannerObserver(observer: BluetoothScannerObserver) {
        bluetoothRepository.addScannerObserver(observer)
    }

    fun removeScannerObserver(o: BluetoothScannerObserver) {
        bluetoothRepository.removeScannerObserver(o)
    }

    fun removeAllScannerObservers() {
        bluetoothRepository.removeScannerObservers()
    }

    /**
     * Accepts null to clear the selection; postValue delivers the change on the main thread later.
     */
    fun selectDevice(m: Machine?) {
        deviceRepository.selectedDevice.postValue(m)
    }

    fun setScanMode(b: Boolean) {
        bluetoothRepository.isInScanMode = b
    }

    fun isScanMode(): Boolean {
        return bluetoothRepository.isInScanMode
    }

    /**
     * Starts no scan here; it only posts 26 to settings for whatever observes it.
     */
    fun lookForBleDevices() {
        postSettings(26);
    }

    /**
     * Nothing in this view model sets the flag back to true.
     */
    fun setEcoliteAsFalse() {
        bluetoothRepository.isEcolite = false
    }

    val isEcolite: Boolean
        get() = bluetoothRepository.isEcolite

    val driveCodes: LiveData<List<String>>
        get() = remoteRepository.allDriveCodes
}
