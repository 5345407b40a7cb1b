/*
 * Downloads the SDB from adminApi and stores the body through stateDao. A non-success reply and
 * every exception return retry. A null body also ends in retry, because the !! throws inside the
 * try.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient

class FetchSDBWorker(appContext: Context, params : WorkerParameters) : BaseWorker(appContext, params) {
    override suspend fun doWork(): Result {
        try {
            // The call is built inside the try, so a failure while creating it also leads to
            // retry.
            val call = RetrofitClient.adminApi.getSDB()
            val res = call.execute()
            if(res.isSuccessful) {
                val app = applicationContext as EcotronApp
                app.ecotronDb.stateDao.insert(res.body()!!)
                return Result.success()
            }
            Log.d("FET_SDB", "Failed")
            return Result.retry()
        }catch (e : Exception) {
            Log.d("FET_SDB_FAI", "$e")
            return Result.retry()
        }
    }
}
