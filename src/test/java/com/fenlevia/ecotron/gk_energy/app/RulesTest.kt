/*
 * Checks single rules directly on the parameter DAO, the machine table, the per-machine sync dates
 * and InputFilterMinMax. These are cases the job tests do not reach. Each test stands alone, and
 * value reads a LiveData's current value.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.widget.EditText
import com.fenlevia.ecotron.gk_energy.app.ui.activity.HomeActivity
import com.fenlevia.ecotron.gk_energy.app.util.InputFilterMinMax
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules the jobs rest on, where a job's own test does not reach their other branch. */
class RulesTest : AppTest() {

    @Test
    fun parametersAreOfferedByDriveCodeAndAccessLevel() {
        next(launch(INSTALLER), HomeActivity::class.java)
        val params = app.ecotronDb.paramsDao
        // Waits for the parameter table to be filled after home loads, with exactly the two drive
        // codes.
        waitUntil(what = "the parameters") { value(params.getAllDriveCodes()) == listOf("39C", "41C") }
        // For drive code 41C, level 1 yields only address 0001.
        assertEquals(listOf("0001"), value(params.getByCode("41C", 1))!!.map { it.address })
        // Level 0 yields both 0001 and 0004, so 0 is the level that offers more addresses.
        assertEquals(listOf("0001", "0004"), value(params.getByCode("41C", 0))!!.map { it.address })
    }

    @Test
    fun theDeviceListDropsMachinesTheServerNoLongerLists() {
        // Home is closed once the machines are stored, so the next launch loads the list afresh.
        next(launch(INSTALLER), HomeActivity::class.java).finish()
        waitUntil(what = "four machines") { value(app.ecotronDb.machineDao.getAll())!!.size == 4 }
        // Clearing the owner takes this machine off the server's list for the installer.
        server.machine("EZ2301A00045")!!.addProperty("owner", "")
        next(launch(), HomeActivity::class.java)
        // The next load deletes the stored machine the server no longer lists, leaving three.
        waitUntil(what = "three machines") { value(app.ecotronDb.machineDao.getAll())!!.size == 3 }
    }

    @Test
    fun syncDatesAreKeptPerMachine() {
        // runBlocking because the save is a suspending call.
        runBlocking { app.dataStoreManager.saveRmuFotaSyncedOn("EZ2301A00017", "2026-12-12 10:00:00") }
        assertEquals("2026-12-12 10:00:00", value(app.dataStoreManager.getRmuFotaSyncedOn("EZ2301A00017")))
        // Another date kind for the same machine reads as an empty string.
        assertEquals("", value(app.dataStoreManager.getFtSyncedOn("EZ2301A00017")))
        val other = app.dataStoreManager.getRmuFotaSyncedOn("EZ2301A00021")
        // An observer keeps the LiveData active so its value is delivered. A machine with nothing
        // saved reads as null, unlike the empty string above.
        other.observeForever { }
        idle()
        assertNull(other.value)
    }

    @Test
    fun onOffValuesAcceptOnlyZeroOrOne() {
        val field = EditText(app)
        // Keeps entered text only when its value lies between 0 and 1.
        field.filters = arrayOf(InputFilterMinMax(0f, 1f))
        field.setText("1")
        assertEquals("1", field.text.toString())
        field.setText("5")
        // 5 is outside 0 to 1, so the whole entry is refused and the field stays empty.
        assertEquals("", field.text.toString())
    }
}
