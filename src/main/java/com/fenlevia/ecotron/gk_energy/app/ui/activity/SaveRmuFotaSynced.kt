/*
 * Stores the given date as the RMU FOTA sync date for the selected device, keyed by that device's
 * name.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import com.fenlevia.ecotron.gk_energy.app.EcotronApp

suspend fun saveRmuFotaSynced(
    app: EcotronApp,
    activity: DeviceActivity,
    date: String
) {
    app.dataStoreManager.saveRmuFotaSyncedOn(activity.deviceViewModel.selectedDevice.name, date)
}
