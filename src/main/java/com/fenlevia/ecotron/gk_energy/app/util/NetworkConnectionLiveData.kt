/*
 * Reports whether the phone has a network connection as LiveData. When it becomes active it sets
 * the current state at once and then registers for default-network changes. It unregisters when
 * inactive.
 */
package com.fenlevia.ecotron.gk_energy.app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/**
 * Whether the phone has a network connection; the current state is emitted when observed, then
 * each change.
 */
class NetworkConnectionLiveData(context: Context) : LiveData<Boolean>() {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)
        // Another network may take over when one is lost, so the active network is checked again
        // instead of posting false.
        override fun onLost(network: Network) = postValue(isConnected())
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    override fun onActive() {
        // Set before the callback is registered, so a new observer gets a value even if no change
        // follows.
        value = isConnected()
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
