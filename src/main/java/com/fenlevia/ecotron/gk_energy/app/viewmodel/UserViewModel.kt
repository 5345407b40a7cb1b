/*
 * Pushes the signed-in user's mobile number and id into UserRepository's observable fields. It
 * also passes notification fetching and push-token syncing on to that repository.
 */
package com.fenlevia.ecotron.gk_energy.app.viewmodel

import androidx.lifecycle.ViewModel

import com.fenlevia.ecotron.gk_energy.app.repository.UserRepository

class UserViewModel: ViewModel() {
    
    private val userRepository by lazy { UserRepository.getInstance() }

    fun setUserData(mobile: String, id: String) {
        userRepository.mobile.postValue(mobile)
        userRepository.uId.postValue(id)
    }

    fun invalidateUser() {
        // Clearing posts empty strings to both fields rather than null, so observers must treat ""
        // as no user.
        setUserData("","")
    }

    fun fetchNotifications() {
        userRepository.fetchNotifications()
    }

    fun syncFcmTokenOnServer(token: String, devId: String) {
        userRepository.syncFcmTokenOnServer(token, devId)
    }
}
