/*
 * Downloads the schedules for one device, identified by the MAC_NAME input, and replaces that
 * device's stored schedules with them. The server call runs synchronously inside the coroutine,
 * and the JSON body is parsed with Gson. The new rows are written through schedulesDao. A
 * non-success HTTP status asks WorkManager to retry, while any thrown exception ends the work as
 * failed.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.db.entity.Schedule
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class FetchSchedulesWorker(appContext: Context, params: WorkerParameters): BaseWorker(appContext, params) {
    override suspend fun doWork(): Result {
        //Fetch data
        val macName = inputData.getString("MAC_NAME")
        val scheduleCall = RetrofitClient.api.getSchedules(macName!!)
        return try {
            val response = scheduleCall.execute()
            if (response.isSuccessful) {
                // The anonymous TypeToken subclass keeps the generic List<Schedule> type at
                // runtime, so Gson builds Schedule objects rather than untyped maps.
                val type = object : TypeToken<List<Schedule>>() {}.type
                val schedules = Gson().fromJson<List<Schedule>>(String(response.body()!!.bytes(), Charsets.UTF_8), type)
                Log.d("FETCH_SCHEDULE", "Fetched schedules ")
                val app = applicationContext as EcotronApp
                // Each schedule is stamped with the MAC name, so the rows inserted below match the
                // key that deleteById clears.
                schedules.forEach { it.deviceId = macName }
                // Deleting before inserting replaces the whole set, so schedules missing from the
                // response are removed locally.
                app.ecotronDb.schedulesDao.deleteById(macName)
                app.ecotronDb.schedulesDao.insert(schedules)
                Result.success()
            } else Result.retry()
        } catch (e: Exception) {
            Log.d("FETCH_SCHEDULE_FAILED", e.toString())
            Result.failure()
        }
    }
}
