/*
 * Posts the stored drive record for the machine id given as MID to the dashboard API. It finishes
 * successfully without sending anything when the local database has no record for that id. It
 * retries on an unsuccessful response or an exception.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient

import kotlin.text.Charsets

import okhttp3.ResponseBody

import retrofit2.Call

class DpdUpdateWorker(appContext: Context, params: WorkerParameters) :
    BaseWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val macName = inputData.getString("MID")
        val dpd =
            (applicationContext as EcotronApp).ecotronDb.macDpdDao.getAsync(macName!!)
                ?: return Result.success()

        // The call is only built here; execute inside the try is what sends it.
        val call: Call<ResponseBody> = RetrofitClient.dashboardApi.postDriveUpdate(dpd)

        return try {

            val response = call.execute()

            Log.d("FET_DPD", response.body()!!.bytes().toString(Charsets.UTF_8))

            if (!response.isSuccessful) {
                Result.retry()
            } else {
                Result.success()
            }
        } catch (e: Exception) {
            Log.d("FET_DPD_ERROR", e.toString())
            Result.retry()
        }
    }

}
