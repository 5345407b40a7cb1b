/*
 * Fetches the server's terms, records an accepted terms version both locally and through
 * background work, exposes the stored states, and clears the stored sign-in. One instance is kept
 * per process. getInstance(app) must run before the no-argument getInstance, which throws
 * otherwise. Local writes are launched on the app's coroutine scope, so every call returns before
 * DataStore has been updated.
 */
package com.fenlevia.ecotron.gk_energy.app.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.data.Tnc
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient
import com.fenlevia.ecotron.gk_energy.app.worker.SaveTncWorker
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The terms and conditions, the stored states with their districts and blocks, and signing out.
 */
class ProfileRepository(val app: EcotronApp) {

    /**
     * A getter, so the dao is reached through app.ecotronDb on each access rather than being held
     * by the repository.
     */
    val statesData get() = app.ecotronDb.stateDao.get()

    /**
     * The LiveData gets the server's terms once the call ends, or null when it fails.
     */
    fun getTnc(): LiveData<Tnc?> {
        // Each call makes a new LiveData and a new request, so callers must observe the LiveData
        // this call returns.
        val data = MutableLiveData<Tnc?>()
        RetrofitClient.loginProfileApi.getTnc().enqueue(object : Callback<Tnc> {
            override fun onResponse(call: Call<Tnc>, response: Response<Tnc>) {
                // Retrofit gives a null body for a non-2xx reply, so a server error also posts
                // null, just as a failed call does.
                data.postValue(response.body())
            }

            override fun onFailure(call: Call<Tnc>, t: Throwable) {
                Log.d("PROF_REP", "Terms not fetched: ${t.message}")
                data.postValue(null)
            }
        })
        return data
    }

    /**
     * The accepted version is stored at once; the server hears of it once there is a network.
     */
    fun saveTnc(mobile: String, version: String) {
        // The work waits for a connected network. The mobile and version travel under the keys
        // "MOBILE" and "VER", which SaveTncWorker has to read back under the same names.
        val req = OneTimeWorkRequestBuilder<SaveTncWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("MOBILE" to mobile, "VER" to version))
            .build()
        WorkManager.getInstance(app).enqueue(req)
        // The local save runs alongside the queued upload and does not wait for it.
        app.scope.launch {
            app.dataStoreManager.saveTncVersion(version)
        }
    }

    fun logout() {
        app.scope.launch {
            // Signing out stores the same values that DataStoreManager.fromDataStore reports when
            // nothing is stored: not logged in, an empty mobile, and "-1" for both role and id.
            app.dataStoreManager.saveToDataStore(false, "", "-1", "-1")
        }
    }

    companion object {
        private var instance: ProfileRepository? = null

        @Synchronized
        fun getInstance(app: EcotronApp): ProfileRepository {
            if (instance == null)
                instance = ProfileRepository(app)
            return instance!!
        }

        @Synchronized
        fun getInstance(): ProfileRepository {
            if (instance == null)
                throw Exception("Initialise Profile repository first")
            return instance!!
        }
    }
}
