/*
 * Gives a profile screen the selected machine, its user profile and a list of states, taking the
 * first two from DeviceRepository and the states from ProfileRepository. Call fetchUserProfile to
 * ask for a load, and observe userProfile for its result.
 */
package com.fenlevia.ecotron.gk_energy.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.fenlevia.ecotron.gk_energy.app.db.entity.MacUserProfile
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.db.entity.State
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.repository.ProfileRepository

class DeviceProfileViewModel : ViewModel() {


    val deviceRepo by lazy { DeviceRepository.getInstance() }
    val profileRepository by lazy { ProfileRepository.getInstance() }
    val userProfile: LiveData<MacUserProfile>
        get() = deviceRepo.getMacUserProfile()
    fun fetchUserProfile() {
        deviceRepo.fetchUserProfile()
    }
    /**
     * Reads the repository's selectedDeviceX on each access, so this is a snapshot value and does
     * not notify anyone of changes.
     */
    val selectedMac: Machine
        get() = deviceRepo.selectedDeviceX
    val states: LiveData<List<State>>
        get() = profileRepository.statesData
}
