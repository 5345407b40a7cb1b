/*
 * Records on the server that the user with the given mobile number accepted a terms version. Both
 * a failed status and an exception lead to a retry.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient

class SaveTncWorker(context: Context, params: WorkerParameters): BaseWorker(context, params) {
    override suspend fun doWork(): Result {
        //Fetch data
        val mobile = inputData.getString("MOBILE")
        val ver = inputData.getString("VER")
        return try {
            val profileApi = RetrofitClient.loginProfileApi
            // The call runs synchronously on the worker's coroutine and blocks until the server
            // answers.
            val postCall = profileApi.saveUserTnc(mobile!!, ver!!).execute()
            if (postCall.isSuccessful) {
                Result.success()
            } else {
                Result.retry()
            }
        } catch (e: Exception) {
            Log.d("TNC_SAV_ERROR", e.toString())
            Result.retry()
        }
    }
}
