/*
 * Sends a device's on and off schedule to the server as two ScheduledPayload requests. Its inputs
 * are the MAC, on time, off time and weekly flag given in the work input data. Both requests run
 * synchronously inside doWork. The work is retried when either response is unsuccessful or a
 * request throws.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.db.entity.ScheduledPayload
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient

import java.util.UUID

class DeviceScheduleWorker(appContext: Context, params: WorkerParameters) :
    BaseWorker(appContext, params) {

    override suspend fun doWork(): Result {

        // A single tag is created per run and shared by the on and off payloads, so every retry
        // sends a new tag.
        val tag = UUID.randomUUID().toString()

        val mac = inputData.getString("MAC_NAME")
        val onTime = inputData.getString("ON_TIME")
        val offTime = inputData.getString("OFF_TIME")
        // IS_WEEKLY falls back to false when the input data lacks the key.
        val weekly = inputData.getBoolean("IS_WEEKLY", false)

        Log.d("DASH_WORK_DATA", inputData.keyValueMap.toString())

        val on = ScheduledPayload(
            arrayListOf(mac!!),
            "ON",
            onTime!!,
            "developer@company.example",
            weekly,
            tag,
            source = "app"
        )

        val off = ScheduledPayload(
            arrayListOf(mac),
            "OFF",
            offTime!!,
            "developer@company.example",
            weekly,
            tag,
            source = "app"
        )


        Log.d("DASH_SC_ON", "${on.scheduledTimestamp}  : ${off.scheduledTimestamp} : Weekly $weekly")
        return try {

            // execute blocks until a response arrives, so the off request goes out only after the
            // on request returns. If only the off request fails, the retry sends both requests
            // again.
            val onResponse = RetrofitClient.api.scheduleMacStatus(on).execute()
            val offResponse = RetrofitClient.api.scheduleMacStatus(off).execute()

            if (!onResponse.isSuccessful || !offResponse.isSuccessful) {
                Result.retry()
            } else {
                Result.success()
            }
        } catch (e: Exception) {
            Log.d("FET_DEV_DASH_SCH", e.toString())
            Result.retry()
        }
    }

}
