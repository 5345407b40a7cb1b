/*
 * Holds server parameters for the UI: DAO reads of stored params and drive codes, an in-memory
 * param list with current values by key, and a loader status as LiveData. fetchParams queues
 * FetchParamsWorker to refresh parameters once a network is connected.
 */
package com.fenlevia.ecotron.gk_energy.app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.data.Param
import com.fenlevia.ecotron.gk_energy.app.worker.FetchParamsWorker

class RemoteRepository(val app: EcotronApp) {

    /**
     * A getter, so each access runs a new DAO query.
     */
    val remoteParams get() = app.ecotronDb.paramsDao.getAll()

    var readFrom = 0

    val paramsList: MutableList<Param> = ArrayList()

    var valuesMap = HashMap<Int, Float>()

    /**
     * Replaces the contents in place, so holders of paramsList see the new items.
     */
    fun setParamsList(list: List<Param>) {
        paramsList.clear()
        paramsList.addAll(list)
    }

    val allDriveCodes get() = app.ecotronDb.paramsDao.getAllDriveCodes()

    @Synchronized
    fun getRemoteParams(code: String, uRole: Int) = app.ecotronDb.paramsDao.getByCode(code, uRole)

    fun updateValueMap(key: Int, value: Float) {
        valuesMap[key] = value
    }

    /**
     * Plain enqueue, not unique work, so each call adds another fetch.
     */
    fun fetchParams(){
        val oneTimeWorkReq = OneTimeWorkRequest.Builder(FetchParamsWorker::class.java)
            .setConstraints(Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build())
            .addTag("FETCH_PARAMS")
            .build()

        WorkManager.getInstance(app).enqueue(oneTimeWorkReq)

    }

    /**
     * Starts at 0; values posted faster than the main thread delivers them collapse to the latest.
     */
    private val loaderStatus: MutableLiveData<Int> = MutableLiveData(0)
    fun postLoaderStatus(status: Int) {
        loaderStatus.postValue(status)
    }

    fun getLoaderStatus(): LiveData<Int> = loaderStatus

    companion object {
        private var instance: RemoteRepository? = null

        @Synchronized
        fun getInstance(app: EcotronApp): RemoteRepository {
            if (instance == null)
                instance = RemoteRepository(app)
            return instance!!
        }

        @Synchronized
        fun getInstance() : RemoteRepository {
            if (instance == null)
                throw Exception("Initialise Remote repository first")
            return instance!!
        }

    }
}
