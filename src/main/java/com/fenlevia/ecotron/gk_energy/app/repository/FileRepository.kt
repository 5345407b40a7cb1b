/*
 * Loads a firmware image into memory and splits it into fixed-size write packets for an
 * over-the-air update, and queues background downloads of four named files. open chooses between
 * the current fotaFile and a bundled kernel file, then getFile reads that file and stores its
 * bytes, size, page count and last-packet size on the instance. Results are reported through
 * BluetoothRepository.postFotaStatus. fotaFile must be set before open, and the loaded fields keep
 * the last file until the next load replaces them.
 */
package com.fenlevia.ecotron.gk_energy.app.repository

import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceActivity
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.worker.FetchFilesFromServer
import java.io.File
import kotlinx.coroutines.launch

class FileRepository (val app: EcotronApp) {

    val bluetoothRepository by lazy { BluetoothRepository.getInstance() }

    /**
     * Name of the image to flash; open checks it for ".hex" and the 39C or 41C markers to decide
     * whether a kernel goes first.
     */
    var fotaFile: String = ""
    lateinit var bytes: ByteArray
    var fileName: String = ""
    /**
     * Number of write packets in bytes, counting a final short packet when the size is not a
     * multiple of the packet length.
     */
    var pageCnt: Int = 0
    var lastPacketSize : Int = 0
    var fSize: Int = 0

    /**
     * Each name gets its own work chain, passed to FetchFilesFromServer as FILE_NAME, and runs
     * only while a network is connected.
     */
    fun fetchFilesFromServer(){
        createFileWorkReq("base")
        createFileWorkReq("ecore")
        createFileWorkReq("hexmoto")
        createFileWorkReq("ecolite")
    }

    private fun createFileWorkReq(fName: String){
        val oneTimeWorkReq = OneTimeWorkRequest.Builder(FetchFilesFromServer::class.java)
            .addTag("FETCH_FILE")
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED).build()
            ).setInputData(workDataOf("FILE_NAME" to fName)).build()

        // With the file name as unique work name, a repeat request waits behind a pending one for
        // the same file, and a failed or cancelled chain is replaced.
        WorkManager.getInstance(app).enqueueUniqueWork(fName, ExistingWorkPolicy.APPEND_OR_REPLACE, oneTimeWorkReq)

    }

    fun open(isBle: Int, isCustom: Boolean = false, fragDiv: Int = 0, deviceVersion: Int = 0) {
        Log.d("FET_FILE_OPEN", "FOTA = ${DeviceActivity.whichFota} : $fotaFile : ISKERNEL = ${DeviceActivity.isKernelFileSent}")
        Log.d("FET_FOTA", "BLE = $isBle, version = $deviceVersion")

        // The load runs in app.scope, so open returns before the file is read; callers learn the
        // result from the posted FOTA status.
        app.scope.launch {
            when {
                // A .hex image is preceded by the matching kernel file until the kernel has been sent
                ((isBle == 1 || isBle == 2) && (DeviceActivity.whichFota == 2) && (fotaFile.contains(".hex")) &&  !DeviceActivity.isKernelFileSent) -> {
                    Log.d("FET_OPEN_VERSION", "$deviceVersion")
                    // Ecolite links and isBle 2 pick the kernel by the 39C or 41C marker alone;
                    // with neither marker no file is loaded and status 2 is posted.
                    if(isBle == 2 || bluetoothRepository.isEcolite) {
                        when {
                            fotaFile.contains("39C", ignoreCase = true) -> {
                                getFile("kernel39c.txt", isBle > 0, isCustom, fragDiv)
                            }
                            fotaFile.contains("41C", ignoreCase = true) -> {
                                getFile("kernel41c.txt", isBle > 0, isCustom, fragDiv)
                            }
                            else -> BluetoothRepository.getInstance().postFotaStatus(Constants.FOTA_FILE_NOT_FOUND_ERROR)
                        }
                    } else {
                        // Example: deviceVersion 660 with a 39C name picks kernel39c.txt, while
                        // 650 with the same name falls through to ble_kernel.txt.
                        if(deviceVersion >= 660 && fotaFile.contains("39C", ignoreCase = true) )
                            getFile("kernel39c.txt", isBle > 0, isCustom, fragDiv)
                        else if(deviceVersion >= 660 && fotaFile.contains("41C", ignoreCase = true))
                            getFile("kernel41c.txt", isBle > 0, isCustom, fragDiv)
                        else
                            getFile("ble_kernel.txt", isBle > 0, isCustom, fragDiv)
                    }

                }
                else -> {
                    // After the kernel is marked as sent, or for another FOTA type or a non-hex
                    // file, fotaFile itself is loaded.
                    getFile(fotaFile, isBle > 0, isCustom, fragDiv)
                }
            }
        }
    }

    /**
     * fileName keeps the requested name even on failure; a blank file or empty name posts
     * FOTA_FILE_NOT_FOUND_ERROR and returns before the sizes and bytes change.
     */
    fun getFile(fName: String, isBle: Boolean = false, isCustom: Boolean = false, fragDiv: Int = 0){
        Log.d("FET_FILE_LOAD", "Opening $fName")
        this.fileName = fName
        if(fName.isEmpty()) {
            BluetoothRepository.getInstance().postFotaStatus(Constants.FOTA_FILE_NOT_FOUND_ERROR)
            return
        }

        // The three kernel names are read from the app's bundled assets; any other name comes from
        // the app's internal files directory.
        if(fileName == "ble_kernel.txt" || fileName == "kernel39c.txt" || fileName == "kernel41c.txt") {
            val fileSize = app.assets.openFd(fileName).use { it.length }

            if (fileSize == 0L) {
                BluetoothRepository.getInstance().postFotaStatus(Constants.FOTA_FILE_NOT_FOUND_ERROR)
                Log.d("FETCH_FILE_FROM_DISK", "FILE is blank")
                return
            }

            fSize = fileSize.toInt()
            // Packet length is 56 bytes over Bluetooth, fragDiv for a custom transfer, otherwise
            // 512.
            val wrLength = if(isBle) 56L else if(isCustom) fragDiv.toLong() else 512L
            // Example: 1000 bytes over Bluetooth is 17 packets of 56 plus 48 left, so pageCnt is
            // 18 and lastPacketSize 48.
            pageCnt = if(fileSize % wrLength > 0f){
                val packetCnt = (fileSize / wrLength)
                lastPacketSize = (fileSize - (packetCnt * wrLength)).toInt()
                packetCnt + 1
            } else {
                fileSize / wrLength
            }.toInt()
            bytes = app.assets.open(fileName).use { it.readBytes() }
        } else {
            val file = File("" + app.filesDir + File.separator + fName)
            if (file.length() == 0L) {
                BluetoothRepository.getInstance().postFotaStatus(Constants.FOTA_FILE_NOT_FOUND_ERROR)
                Log.d("FETCH_FILE_FROM_DISK", "FILE is blank")
                return
            }
            fSize = file.length().toInt()
            val wrLength = if(isBle) 56L else if(isCustom) fragDiv.toLong() else 512L
            pageCnt = if(file.length() % wrLength > 0f){
                val packetCnt = (file.length() / wrLength)
                lastPacketSize = (file.length() - (packetCnt * wrLength)).toInt()
                packetCnt + 1
            } else {
                file.length() / wrLength
            }.toInt()

            bytes = app.openFileInput(fName).use { stream ->
                stream.readBytes()
            }
        }

        // Posted only after bytes and the counts are set, so a listener for FOTA_FILE_FETCHED sees
        // the new file.
        BluetoothRepository.getInstance().postFotaStatus(Constants.FOTA_FILE_FETCHED)
    }

    companion object {
        private var instance : FileRepository? = null

        /**
         * The app from the first call is kept; later calls return the same instance and ignore
         * their argument.
         */
        @Synchronized
        fun getInstance(app: EcotronApp): FileRepository {
            if (instance == null) instance = FileRepository(app)
            return instance!!
        }

        @Synchronized
        fun getInstance(): FileRepository {
            if (instance == null) throw Exception("Please provide app instance")
            return instance!!
        }
    }
}
