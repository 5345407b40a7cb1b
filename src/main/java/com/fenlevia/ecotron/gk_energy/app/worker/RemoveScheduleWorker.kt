/*
 * Asks the server to remove a pair of alarm schedules, given by their ON_ID and OFF_ID inputs, one
 * call after the other. The work succeeds only when both calls succeed, and it retries otherwise.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient

class RemoveScheduleWorker(context: Context, params: WorkerParameters): BaseWorker(context, params) {
    override suspend fun doWork(): Result {
        // If a key is missing, its id falls back to -1, which is still sent to the server.
        val onId = inputData.getInt("ON_ID", -1)
        val offId = inputData.getInt("OFF_ID", -1)
        return try {
            val onCall = RetrofitClient.api.removeAlarmScheduleAsync(onId).execute()
            val offCall = RetrofitClient.api.removeAlarmScheduleAsync(offId).execute()
            // A retry sends both removals again, even when only one of them failed.
            if (onCall.isSuccessful && offCall.isSuccessful) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            Log.d("FET_REM_SC_ERROR", e.toString())
            Result.retry()
        }
    }
}
