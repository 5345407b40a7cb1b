/*
 * Exposes the home screen's device list, terms-and-conditions record and stored mobile number, and
 * passes device selection, parameter fetching, terms saving and logout on to singleton
 * repositories. Each repository is fetched lazily, so none is obtained until a member first uses
 * it. The LiveData getters ask the repository again on every read instead of keeping a field of
 * their own.
 */
package com.fenlevia.ecotron.gk_energy.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.fenlevia.ecotron.gk_energy.app.data.Tnc
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.repository.ProfileRepository
import com.fenlevia.ecotron.gk_energy.app.repository.RemoteRepository

class HomeViewModel : ViewModel() {
    private val deviceRepository by lazy { DeviceRepository.getInstance() }
    private val bluetoothRepository by lazy { BluetoothRepository.getInstance() }
    private val profileRepository by lazy { ProfileRepository.getInstance() }
    private val remoteRepository by lazy { RemoteRepository.getInstance() }

    val deviceList: LiveData<List<Machine>>
        get() = deviceRepository.getDeviceList()


    fun selectDevice(machine: Machine) {
        // postValue queues the update for the main thread, so observers of selectedDevice may not
        // see this machine until some time after the call returns.
        deviceRepository.selectedDevice.postValue(machine)
    }

    fun selectDeviceName(name: String) {
        deviceRepository.selectedDeviceName = name
    }

    fun getParams() {
        remoteRepository.fetchParams()
    }

    val tnc: LiveData<Tnc?>
        get() = profileRepository.getTnc()

    fun saveTnc(mobile: String, version: String) {
        profileRepository.saveTnc(mobile, version)
    }

    val mobile: String
        get() = DeviceRepository.mobile

    fun logout() {
        // Logout clears device state first and then profile state, both through the repositories'
        // own logout methods.
        deviceRepository.logout()
        profileRepository.logout()
    }

}
