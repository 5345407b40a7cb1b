package com.fenlevia.ecotron.gk_energy.app.ui.activity

import java.util.concurrent.TimeUnit

suspend fun delayedStatusPost(activity: DeviceActivity){
    // Sends "#IDL&" after two seconds, then posts status 305 one second later.
    TimeUnit.SECONDS.sleep(2)
    activity.bleService?.write(activity.bleChar, "#IDL&")
    TimeUnit.SECONDS.sleep(1)
    activity.deviceViewModel.postConStatus(305)
}
