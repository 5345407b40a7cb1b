/*
 * Reports the outcome of a remote command to the server. It reads the command fields from the
 * worker input and builds a CommandResponse from them. The response is posted through paramApi.
 * Both a non-success status and an exception lead to a retry, so the post repeats until it is
 * accepted.
 */
package com.fenlevia.ecotron.gk_energy.app.worker

import android.content.Context
import android.util.Log

import androidx.work.WorkerParameters

import com.fenlevia.ecotron.gk_energy.app.data.CommandResponse
import com.fenlevia.ecotron.gk_energy.app.network.RetrofitClient

import kotlin.math.roundToInt

class SaveCommandResponseWorker(context: Context, params: WorkerParameters): BaseWorker(context, params) {
    override suspend fun doWork(): Result {
        val cmd = inputData.getString("CMD")
        val result = inputData.getString("RESULT")
        val response = inputData.getString("RESPONSE")
        val name = inputData.getString("NAME")
        // A missing OLD_VAL or NEW_VAL counts as 0.0.
        val old = inputData.getFloat("OLD_VAL", 0.0f)
        val new = inputData.getFloat("NEW_VAL", 0.0f)
        val uid = inputData.getInt("UID", -1)
        val scanMode = inputData.getInt("SCAN_MODE", 0)
        // The old and new values are rounded to whole numbers but kept as Float, so 12.6 is sent
        // as 13.0.
        val commandResponse = CommandResponse(cmd!!, result!!, response!!, name!!, old.roundToInt().toFloat(), new.roundToInt().toFloat(), uid, scanMode)
        // The call is only built here and runs inside the try below, so network errors are caught
        // there.
        val postCall = RetrofitClient.paramApi.saveRemoteCommand(commandResponse)
        return try {
            if (postCall.execute().isSuccessful) {
                Log.d("FET_SAVE_CMD", "Successfully Saved Command")
                Result.success()
            } else {
                Log.d("FET_SAVE_CMD", "Some error occurred")
                Result.retry()
            }
        } catch (e: Exception) {
            Log.d("FET_SAVE_CMD", "Exception $e")
            Result.retry()
        }
    }
}
