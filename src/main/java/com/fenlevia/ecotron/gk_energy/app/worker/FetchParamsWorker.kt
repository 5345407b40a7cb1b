/*
 * Fetches all params from paramApi and inserts them through paramsDao in the app database. An HTTP
 * error or a null body returns retry. A thrown exception, such as a network failure, returns
 * failure instead.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient

class FetchParamsWorker(appContext: Context, params : WorkerParameters) : BaseWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val call = RetrofitClient.paramApi.getAllParams()
        try {
            val res = call.execute()
            if(!res.isSuccessful) {
                Log.d("FET_PAR_FETCH", "Some error occurred")
                return Result.retry()
            }
            // The application context is cast to EcotronApp to reach its database. The cast runs
            // only after a successful response.
            val app = applicationContext as EcotronApp
            val body = res.body()
            if(body != null) {
                val dao = app.ecotronDb.paramsDao
                dao.insert(body)
                Log.d("FET_PAR_FETCH", "Successfully inserted params")

                return Result.success()
            }
            return Result.retry()
        }catch (e : Exception) {
            Log.d("FET_PAR_FETCH", "Exception $e")
            return Result.failure()
        }
    }

}
