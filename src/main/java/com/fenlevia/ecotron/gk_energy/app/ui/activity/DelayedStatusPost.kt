package com.fenlevia.ecotron.gk_energy.app.ui.activity

import kotlinx.coroutines.delay

suspend fun delayedStatusPost(activity: DeviceActivity){
    // Sends "#IDL&" after two seconds, then posts status 305 one second later.
    delay(2000)
    activity.bleService?.write(activity.bleChar, "#IDL&")
    delay(1000)
    activity.deviceViewModel.postConStatus(305)
}
