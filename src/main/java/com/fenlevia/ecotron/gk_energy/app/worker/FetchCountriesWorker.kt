/*
 * Downloads the country list from the admin API and inserts it into the local countries table. The
 * work is retried when the response is unsuccessful or the request or insert throws.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient

class FetchCountriesWorker(appContext: Context, params: WorkerParameters) :
    BaseWorker(appContext, params) {

    override suspend fun doWork(): Result {
        return try {

            val response = RetrofitClient.adminApi.getCountries().execute()

            if (!response.isSuccessful) {
                Result.retry()
            } else {
                val countriesDao = (applicationContext as EcotronApp).ecotronDb.countriesDao
                // Rows are written only after a successful response, so a failed fetch leaves the
                // stored list as it was.
                countriesDao.insert(response.body()!!)
                Result.success()
            }
        } catch (e: Exception) {
            Result.retry()
        }
    }

}
