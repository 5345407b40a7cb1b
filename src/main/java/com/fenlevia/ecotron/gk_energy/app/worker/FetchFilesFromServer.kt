/*
 * Downloads one archive, chosen by the "FILE_NAME" input, and unpacks it into the app's private
 * files directory. A 2xx reply counts as success even when the body is null. A non-2xx reply
 * returns retry. Unlike the sibling workers, an exception here returns failure rather than retry.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil

import java.io.File

import okhttp3.ResponseBody

import retrofit2.Call

class FetchFilesFromServer(appContext: Context, params: WorkerParameters) : BaseWorker(appContext, params) {
    lateinit var call: Call<ResponseBody>

    override suspend fun doWork(): Result {
        val fileName = inputData.getString("FILE_NAME")
        // Each key selects a different endpoint. The same string is reused as the saved file name,
        // so "base" is written to filesDir/base.
        when(fileName) {
            "ecore" -> call =  RetrofitClient.fileClient.getEcoreFiles()
            "hexmoto" -> call = RetrofitClient.fileClient.getHexMotoFiles()
            "base" -> call = RetrofitClient.fileClient.getFiles()
            "ecolite" -> call = RetrofitClient.fileClient.getEcoliteFiles()
        }
        // Any exception ends in failure. This includes reading call when FILE_NAME matched none of
        // the keys.
        try {
            val res = call.execute()
            if(res.isSuccessful) {
                Log.d("FETCH_FILE", "Success")
                res.body()?.let {
                    saveToFile(fileName!!, it.bytes())
                }
                return Result.success()
            }
            return Result.retry()
        }catch (e : Exception) {
            Log.d("FETCH_FILE_FROM_SERV", "FAILED : $e")
            return Result.failure()
        }
    }

    /**
     * Writes the bytes to the private file fName, replacing earlier contents since MODE_PRIVATE
     * does not append. It then passes the path filesDir/fName and the destination filesDir to
     * EcotronUtil.unzip.
     */
    fun saveToFile(fName : String, f : ByteArray) {
        applicationContext.openFileOutput(fName, Context.MODE_PRIVATE).use {
            it.write(f)
            val actual = applicationContext.filesDir.toString() + File.separator + fName
            val destination = applicationContext.filesDir.toString()
            EcotronUtil.unzip(actual, destination)
        }
    }
}
