/*
 * Exposes a device's on/off schedules to a screen by forwarding each call to the DeviceRepository
 * instance returned by getInstance(), and keeps no state of its own. fetchSchedules asks for a
 * server refresh, and schedules is the LiveData to observe for the result.
 */
package com.fenlevia.ecotron.gk_energy.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.fenlevia.ecotron.gk_energy.app.data.ScheduleDO
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.db.entity.Schedule
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository

class DeviceDashboardViewModel : ViewModel() {

    /**
     * by lazy defers getInstance() until a member first needs the repository, then reuses that
     * same reference.
     */
    private val deviceRepository by lazy { DeviceRepository.getInstance() }

    val selectedMac: Machine
        get() = deviceRepository.selectedDeviceX

    /**
     * Being a getter, this calls getSchedules() again on every read, so observers should hold the
     * LiveData they got.
     */
    val schedules: LiveData<List<Schedule>>
        get() = deviceRepository.getSchedules()

    fun fetchSchedules() {
        deviceRepository.fetchSchedulesFromServer()
    }

    fun scheduleOnOff(mName: String, onTime: String, offTime: String, isWeekly: Boolean) {
        deviceRepository.scheduleOnOff(mName, onTime, offTime, isWeekly);
    }

    fun removeSchedule(scheduleDO: ScheduleDO) {
        deviceRepository.removeSchedule(scheduleDO)
    }

}
