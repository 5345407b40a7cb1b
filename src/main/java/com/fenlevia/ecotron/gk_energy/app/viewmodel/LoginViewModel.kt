/*
 * Backs the login screen by requesting an OTP for a mobile number and exposing the country list.
 * It also records the entered number in DeviceRepository's shared mobile field, which
 * HomeViewModel reads back later.
 */
package com.fenlevia.ecotron.gk_energy.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.fenlevia.ecotron.gk_energy.app.data.OtpResponse
import com.fenlevia.ecotron.gk_energy.app.db.entity.Country
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.repository.LoginRepository

class LoginViewModel @Throws(Exception::class) constructor() : ViewModel() {
    
    /**
     * Obtained eagerly when the view model is built, unlike the lazily fetched repositories in the
     * other view models.
     */
    private val loginRepository = LoginRepository.getInstance()


    fun getOtp(mobile: String): LiveData<OtpResponse> {
        return loginRepository.getOtp(mobile)
    }

    fun savePhone(mobile: String) {
        DeviceRepository.mobile = mobile
    }

    val countries: LiveData<List<Country>>
        get() = loginRepository.getCountries()

}
