/*
 * Stores the given date as the drive FOTA sync date for the selected device, keyed by that
 * device's name.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import com.fenlevia.ecotron.gk_energy.app.EcotronApp

suspend fun saveDriveFotaSynced(
    app: EcotronApp,
    activity: DeviceActivity,
    date: String
) {
    app.dataStoreManager.saveDriveFotaSyncedOn(activity.deviceViewModel.selectedDevice.name, date)
}
