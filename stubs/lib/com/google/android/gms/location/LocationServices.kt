/*
 * Stand-in for the location-settings part of com.google.android.gms:play-services-location. The
 * served client asks the Play services app, which a Robolectric phone lacks, so it never answers;
 * this one answers from the phone's own LocationManager (GPS provider on or off), through the
 * served Task and ApiException / ResolvableApiException.
 */
package com.google.android.gms.location

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmStatic
    fun getSettingsClient(activity: Activity) = SettingsClient(activity)
}

class SettingsClient internal constructor(private val activity: Activity) {

    /**
     * Succeeds while the GPS provider is on; otherwise fails with RESOLUTION_REQUIRED, whose
     * resolution opens the phone's location settings.
     */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = activity.getSystemService(Activity.LOCATION_SERVICE) as LocationManager
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return Tasks.forResult(LocationSettingsResponse(LocationSettingsStates(true)))
        }
        val settings = PendingIntent.getActivity(activity, 0,
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
        return Tasks.forException(ResolvableApiException(
            Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", settings)))
    }
}

class LocationRequest private constructor() {
    /**
     * Setters ignore their arguments; the library's store them on the request.
     */
    fun setPriority(priority: Int) = this
    fun setInterval(millis: Long) = this
    fun setFastestInterval(millis: Long) = this

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        @JvmStatic
        fun create() = LocationRequest()
    }
}

/** What is asked for does not matter here: the answer is whether the GPS provider is on. */
class LocationSettingsRequest private constructor() {

    class Builder {
        fun addLocationRequest(request: LocationRequest) = this
        fun setAlwaysShow(show: Boolean) = this
        fun build() = LocationSettingsRequest()
    }
}

class LocationSettingsResponse internal constructor(val locationSettingsStates: LocationSettingsStates?)

/**
 * Only GPS usability is kept; the library's states also cover network and BLE.
 */
class LocationSettingsStates internal constructor(val isGpsUsable: Boolean)

object LocationSettingsStatusCodes {
    const val RESOLUTION_REQUIRED = 6
    const val SETTINGS_CHANGE_UNAVAILABLE = 8502
}
