/*
 * Keeps the local machine table in step with the server's device list for the "id" passed in the
 * input data. The worker fetches that list with a blocking Retrofit call and inserts the returned
 * machines. It then deletes each stored machine whose name the server did not return. A non-2xx
 * reply or any exception inside the try returns retry.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient

class FetchDeviceListWorker(appContext: Context, params: WorkerParameters) : BaseWorker(appContext, params) {

    val app by lazy {appContext as EcotronApp}

    override suspend fun doWork(): Result {
        val mobile = inputData.getString("id")
        val deviceListCall = RetrofitClient.api.getDeviceList(mobile!!)
        try {
            val response = deviceListCall.execute()
            if(!response.isSuccessful) {
                return Result.retry()
            }
            val body = response.body()
            val machineDao = app.ecotronDb.machineDao

            // This read happens before the insert, so the deletion pass below compares only rows
            // that already existed, not the ones just inserted.
            val machines = machineDao.getAllDevs()

            // Only the keys matter here, as a set of server names; every value is true, and
            // duplicate names in the body collapse to one key.
            val mp = HashMap<String, Boolean>()
            if(!body.isNullOrEmpty()) {
                machineDao.insert(body)
                for (m in body) {
                    if(!mp.containsKey(m.name)) {
                        mp.put(m.name, true)
                    }
                }
            }

            // Remove local devices that the server no longer lists
            if(!machines.isNullOrEmpty()) {
                val toDelete = ArrayList<Machine>()
                // A null or empty body leaves the map empty, so every stored machine is deleted.
                // For example, local A, B, C against server A, C deletes only B.
                for(m in machines) {
                    if(!mp.containsKey(m.name)) {
                        toDelete.add(m)
                    }
                }
                machineDao.delete(toDelete)
            }

            return Result.success()
        }catch (e : Exception) {
            Log.d("WORK_FDVL", "$e")
            return Result.retry()
        }
    }
}
