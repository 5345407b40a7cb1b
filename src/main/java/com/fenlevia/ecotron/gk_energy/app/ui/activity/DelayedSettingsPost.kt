/*
 * Waits 5.5 seconds, then asks the device view model to post settings with argument 14.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import kotlinx.coroutines.delay

suspend fun delayedSettingsPost(activity: DeviceActivity) {
    delay(5500)
    activity.deviceViewModel.postSettings(14)
}
