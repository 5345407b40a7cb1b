/*
 * Application subclass holding process-wide objects: a lazily opened database, an IO coroutine
 * scope, the repository and data store singletons, and nullable slots for two services.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.app.Application
import com.fenlevia.ecotron.gk_energy.app.db.EcotronDb
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.repository.FileRepository
import com.fenlevia.ecotron.gk_energy.app.repository.LoginRepository
import com.fenlevia.ecotron.gk_energy.app.repository.ProfileRepository
import com.fenlevia.ecotron.gk_energy.app.repository.RemoteRepository
import com.fenlevia.ecotron.gk_energy.app.repository.UserRepository
import com.fenlevia.ecotron.gk_energy.app.service.BlcService
import com.fenlevia.ecotron.gk_energy.app.service.BleService
import com.fenlevia.ecotron.gk_energy.app.util.DataStoreManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class EcotronApp : Application() {

    /**
     * Built only on first access, so constructing the app does not open the database.
     */
    val ecotronDb by lazy {
        EcotronDb.getInstance(this)
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling its siblings; nothing here
     * cancels the scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Unlike the database, these are created eagerly during construction, before onCreate runs.
     */
    val deviceRepository = DeviceRepository.getInstance(this)
    val bluetoothRepository = BluetoothRepository.getInstance()
    val fileRepository = FileRepository.getInstance(this)
    val profileRepository = ProfileRepository.getInstance(this)
    val loginRepository = LoginRepository.getInstance(this)
    val remoteRepository = RemoteRepository.getInstance(this)
    val dataStoreManager = DataStoreManager.getInstance(this)
    val userRepository = UserRepository.getInstance(this)

    var bleService : BleService? = null
    var blcService : BlcService? = null

}
