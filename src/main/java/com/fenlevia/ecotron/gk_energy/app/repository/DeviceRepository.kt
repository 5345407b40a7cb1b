/*
 * Keeps the app's device state and connects the Room database, a Retrofit API and WorkManager.
 * Reads return LiveData straight from the DAOs. Refreshes and schedule changes are queued as
 * one-time work requests that only run with a network connection. Direct HTTP calls report through
 * Retrofit callbacks that post to LiveData. Most per-device methods read selectedDevice, so a
 * machine must be set there first. One shared instance is created by getInstance(app) in the
 * companion, and the no-argument getInstance returns it later.
 */
package com.fenlevia.ecotron.gk_energy.app.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.data.MqttResponse
import com.fenlevia.ecotron.gk_energy.app.data.Param
import com.fenlevia.ecotron.gk_energy.app.data.ScheduleDO
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacUserProfile
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.db.entity.Schedule
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient
import com.fenlevia.ecotron.gk_energy.app.worker.DeviceScheduleWorker
import com.fenlevia.ecotron.gk_energy.app.worker.FetchDeviceListWorker
import com.fenlevia.ecotron.gk_energy.app.worker.FetchSchedulesWorker
import com.fenlevia.ecotron.gk_energy.app.worker.RemoveScheduleWorker
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.text.Charsets

class DeviceRepository(val app: EcotronApp){
    /**
     * Created on first use, so building the repository does not touch WorkManager until a device
     * list fetch is queued.
     */
    val wm by lazy {
        WorkManager.getInstance(app)
    }
    var selectedDevice =  MutableLiveData<Machine>()
    /**
     * Throws NullPointerException until selectedDevice holds a value, so every method that uses
     * the selected device's name fails before a machine is selected.
     */
    val selectedDeviceX : Machine
        get() = selectedDevice.value!!

    /**
     * getSelectedParam throws UninitializedPropertyAccessException if selectParam has not been
     * called yet.
     */
    lateinit var param: Param



    val responseLd = MutableLiveData<MqttResponse>()

    private var isDriveParamSelected : Boolean = false

    /**
     * Holds -1 until postIsMotorOn delivers the first real value.
     */
    private val isMotorOn = MutableLiveData(-1)

    /**
     * The refresh runs in the background, and the DAO LiveData is returned at once, so observers
     * see cached rows first and newer rows once the database changes.
     */
    fun getDeviceList() : LiveData<List<Machine>> {
        fetchDeviceList()
        return app.ecotronDb.machineDao.getAll()
    }

    private fun fetchDeviceList(){
        val wrPrimary = OneTimeWorkRequestBuilder<FetchDeviceListWorker>()
            .addTag("FETCH_DEV_LIST")
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build())
            .setInputData(workDataOf(
                "id" to mobile
            ))
            .build()

        // REPLACE cancels any pending or running fetch with this unique name, so repeated calls
        // leave only the newest request. Its "id" input is the companion's mobile, which is empty
        // unless it has been set.
        wm.enqueueUniqueWork("FETCH_DEV_LIST",
            ExistingWorkPolicy.REPLACE,wrPrimary)
    }

    /**
     * Each call returns a new LiveData. The Retrofit callback posts to it exactly once, with one
     * of the three MQTT status codes.
     */
    fun sendCommandOverMqtt(c : String) : LiveData<MqttResponse>{

        val data = MutableLiveData<MqttResponse>()

        RetrofitClient
            .api.sendCommand(selectedDeviceX.name,c)
            .enqueue(object : Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>,response: Response<ResponseBody>) {
                    if (response.isSuccessful){
                        val byteArray = response.body()!!.bytes()
                        val stringResponse = byteArray.toString(Charsets.UTF_8)
                        // Into an Any-typed map, Gson reads JSON objects as LinkedTreeMap and
                        // numbers as Double, which is why the first "messages" entry is cast to
                        // LinkedTreeMap below.
                        val map = Gson().fromJson<HashMap<String,Any>>(stringResponse,object : TypeToken<HashMap<String,Any>>(){}.type)
                        if ((map["messages"] as? List<*>)?.isNotEmpty() == true){
                            // Only the first entry of "messages" is read; a missing "message" or
                            // "timestamp" key throws from the !! assertions inside the callback
                            // instead of posting a result. An empty list counts as not successful.
                            val msgMap = (map["messages"] as List<*>)[0] as LinkedTreeMap<String,String>
                            val msg = MqttResponse(MQTT_SUCCESSFUL,msgMap["message"]!!,msgMap["timestamp"]!!)
                            data.postValue(msg)
                        }else{
                            val msg = MqttResponse(MQTT_UNSUCCESSFUL,"Not successful","----------")
                            data.postValue(msg)
                        }
                    }else{
                        // Every non-2xx status gets this same text, whatever the actual HTTP code
                        // was.
                        val msg = MqttResponse(MQTT_UNSUCCESSFUL,"Device not found ","----------")
                        data.postValue(msg)
                    }
                }
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // t.message can be null for some throwables; the throwable itself is shown then.
                    val msg = MqttResponse(MQTT_FAILED,t.message ?: t.toString(),"-------")
                    data.postValue(msg)
                }
            })
            return data
    }

    fun getMacUserProfile(): LiveData<MacUserProfile>{
        return app.ecotronDb.macUserProfileDao.getByName(selectedDeviceX.name)
    }

    fun fetchUserProfile(){
        getMacProfileFromServer(selectedDeviceX.name)
    }

    /**
     * Takes the name as a parameter, so it can fetch for any machine, not only the selected one.
     * Nothing is returned. The stored profile reaches callers through getMacUserProfile.
     */
    fun getMacProfileFromServer(mName:String){
        RetrofitClient
            .api.getUserProfile(mName)
            .enqueue(object :Callback<ResponseBody>{
                override fun onResponse(call: Call<ResponseBody>,response: Response<ResponseBody>) {
                    if (response.isSuccessful){
                        val byteArray = response.body()!!.bytes()
                        val str = byteArray.toString(Charsets.UTF_8)
                        val map = Gson().fromJson<HashMap<String,String>>(str,object : TypeToken<HashMap<String,String>>(){}.type)
                        // The whole response map becomes the profile data under mName. The insert
                        // is launched on app.scope rather than run inside the callback.
                        val macUserProfile = MacUserProfile(mName,map)
                        app.scope.launch {
                            app.ecotronDb.macUserProfileDao.insert(macUserProfile)
                        }
                    }else{
                        Log.d("DEV_REP","Unsuccessful")
                    }
                }
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    Log.d("DEV_REP","Failed "+ t.message)
                }
        })
    }

    fun getSchedules(): LiveData<List<Schedule>> {
        return app.ecotronDb.schedulesDao.get(selectedDeviceX.name)
    }

    fun fetchSchedulesFromServer(){
        val data = workDataOf("MAC_NAME" to selectedDeviceX.name)
        val req = OneTimeWorkRequestBuilder<FetchSchedulesWorker>()
            .setInputData(data)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .addTag("FETCH_SCHEDULE")
            .build()
        // The unique name includes the device name. A repeated fetch for one device replaces its
        // pending request, but fetches for different devices do not cancel each other.
        WorkManager.getInstance(app).enqueueUniqueWork("FETCH_SCHED_${selectedDeviceX.name}",ExistingWorkPolicy.REPLACE,req)
    }

    fun isMotorOn():LiveData<Int> = isMotorOn

    fun postIsMotorOn(isOn: Int){
        isMotorOn.postValue(isOn)
    }

    /**
     * Uses a plain enqueue with no unique name, so every call adds its own job, and duplicate
     * calls queue duplicate schedule requests.
     */
    fun scheduleOnOff(mName : String , onTime : String , offTime : String,isWeekly : Boolean){

        val myData = workDataOf(
            "MAC_NAME" to mName,
            "ON_TIME" to onTime,
            "OFF_TIME" to offTime,
            "IS_WEEKLY" to isWeekly
        )
        val req = OneTimeWorkRequestBuilder<DeviceScheduleWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(myData)
            .build()

        Log.d("DASH_WORK_DATA",myData.keyValueMap.toString())

        WorkManager.getInstance(app).enqueue(req)
    }

    /**
     * The local rows for both job ids are deleted right away. This does not wait for the removal
     * worker, which may still be waiting for a network.
     */
    fun removeSchedule(scheduleDO: ScheduleDO){
        app.scope.launch {
            app.ecotronDb.schedulesDao.deleteIds(intArrayOf(scheduleDO.offJobId,scheduleDO.onJobId))
        }

        val data = workDataOf("ON_ID" to scheduleDO.onJobId, "OFF_ID" to scheduleDO.offJobId)
        val req = OneTimeWorkRequestBuilder<RemoveScheduleWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(data)
            .build()

        WorkManager.getInstance(app).enqueue(req)
    }


    /**
     * Shared status holder, separate from the per-call LiveData of sendCommandOverMqtt. It changes
     * only through postMqttReqStatus.
     */
    private val mqttReqStatus = MutableLiveData<MqttResponse>()

    fun getMqttRequestStatus(): LiveData<MqttResponse> = mqttReqStatus

    fun postMqttReqStatus(mr: MqttResponse){
        mqttReqStatus.postValue(mr)
    }

    var selectedDeviceName = ""

    companion object{
        const val MQTT_SUCCESSFUL = 1
        const val MQTT_UNSUCCESSFUL = 2
        const val MQTT_FAILED = 3

        val lastConnectedDevs = mutableListOf<String>()

        /**
         * Sent as the "id" input of every device list fetch.
         */
        var mobile = ""

        private var instance: DeviceRepository? = null
        /**
         * There is no synchronization. The app passed on the first call is kept, and later
         * arguments are ignored.
         */
        fun getInstance(app: EcotronApp):DeviceRepository{
            if (instance == null)
                instance = DeviceRepository(app)
            return instance!!
        }
        fun getInstance():DeviceRepository{
            // Fails if getInstance(app) has not run yet in this process.
            if (instance == null) throw Exception("Initialize the repository in EcotronApp")

            return instance!!
        }
    }

    fun getDeviceLiveData(mac : String): LiveData<Machine> {
        return app.ecotronDb.machineDao.getByName(mac)
    }

    /**
     * Clears machines, schedules and the macDpd table in that order within one coroutine. Clearing
     * runs asynchronously, so observers may briefly still see old rows after this returns.
     */
    fun logout(){
        app.scope.launch {
            app.ecotronDb.machineDao.deleteAll()
            app.ecotronDb.schedulesDao.delete()
            app.ecotronDb.macDpdDao.deleteAll()
        }
    }

    fun isDriveParamSelected(): Boolean = isDriveParamSelected

    fun setDriveParamSelected(i: Boolean) {
        isDriveParamSelected = i
    }

    fun selectParam(param: Param){
        this.param = param
    }

    fun getSelectedParam() : Param{
        return param
    }
}
