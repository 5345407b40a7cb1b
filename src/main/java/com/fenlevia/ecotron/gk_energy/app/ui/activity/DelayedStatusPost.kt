package com.fenlevia.ecotron.gk_energy.app.ui.activity

import com.fenlevia.ecotron.gk_energy.app.util.Constants
import kotlinx.coroutines.delay

suspend fun delayedStatusPost(activity: DeviceActivity){
    // Sends "#IDL&" after two seconds, then posts the ready status one second later.
    delay(2000)
    activity.bleService?.write(activity.bleChar, "#IDL&")
    delay(1000)
    activity.deviceViewModel.postConStatus(Constants.BL_CONN_READY)
}
