/*
 * Exercises the settings tab of one machine connected to a fake Bluetooth controller. It covers
 * syncing pending drive parameters, listing the commands not yet run, RMU and drive firmware
 * updates, and pulling log files for upload. settings() installs the controller, opens the tab and
 * connects, so every test calls it first. It also sets the controller field the assertions read.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceActivity
import device.PumpController
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import server.EcotronServer

/** Jobs 12 to 15: the pending commands synced and listed, firmware updates, log files. */
class SettingsTest : AppTest() {

    /**
     * Set by settings(); reading it before settings() runs throws.
     */
    private lateinit var controller: PumpController

    /** The settings tab of the BLE machine, connected over Bluetooth. */
    private fun settings(): DeviceActivity {
        // Installed before the device screen opens, so the connection started below finds it.
        controller = PumpController.install(app, "EZ2301A00017", ble = 1)
        val device = openDevice("EZ2301A00017", R.id.deviceSettingsFragment)
        device.findViewById<View>(R.id.bluetoothIcon).performClick()
        waitUntil(what = "connection") { device.isBluetoothConnected }
        return device
    }

    private fun DeviceActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun syncsThePendingDriveParametersToTheController() {
        val device = settings()
        // Waits for the sync button to be enabled before pressing it.
        waitUntil(what = "the sync button") { device.findViewById<View>(R.id.update_ecotron_button).isEnabled }
        device.findViewById<View>(R.id.update_ecotron_button).performClick()
        waitUntil(20, "the result") { latestToast() == "Param update successful." }
        // The pending update sets register 1 to 480.
        assertEquals(480, controller.registers[1])
        waitUntil(what = "the server to hear of it") {
            // Compares the raw JSON text, quotes included, for each of the first two pending
            // updates.
            server.machine("EZ2301A00017")!!.getAsJsonArray("driveUpdatesArray").take(2).all { it.asJsonObject["executeStatus"].toString() == "\"SUCCESS\"" }
        }
        // Only the leading "20" of the stored date is checked, not the exact time.
        assertTrue(value(app.dataStoreManager.getParamSyncedOn("EZ2301A00017"))!!.startsWith("20"))
        // The screen reads the stored date on the device's next update, such as a refresh of the list.
        DeviceRepository.getInstance().getDeviceList()
        waitUntil(what = "last synced on") { device.text(R.id.update_ecotron_desc_text_view).startsWith("Last synced on : 20") }
    }

    @Test
    fun listsTheCommandsNotYetRun() {
        val device = settings()
        device.findViewById<View>(R.id.param_info).performClick()
        idle()
        // requireView throws if the fragment under this tag has no view yet.
        val list = device.supportFragmentManager.findFragmentByTag("PARAM_INFO")!!.requireView().findViewById<RecyclerView>(R.id.paramsRv)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // The commands are listed in the order the server holds them.
        assertEquals(listOf("UP#,0001:00480", "#IDL&"), (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.command).text.toString() })
    }

    @Test
    fun updatesTheRmuAndTheDriveFirmware() {
        val device = settings()
        // Waits for both the downloaded drive image file and an enabled RMU button.
        waitUntil(what = "the firmware files") { app.filesDir.resolve("EC39C_702.hex").exists() && device.findViewById<View>(R.id.rmu_fota_button).isEnabled }
        device.findViewById<View>(R.id.rmu_fota_button).performClick()
        waitUntil(30, "the RMU update") { latestToast() == "FOTA successful" }
        // The controller must hold byte for byte the RMU image the server serves under that name
        // and size.
        assertArrayEquals(EcotronServer.firmwareBytes("RMU_651.pac", 3000), controller.files["fota.pac"])
        assertTrue(value(app.dataStoreManager.getRmuFotaSyncedOn("EZ2301A00017"))!!.startsWith("20"))

        Thread.sleep(2500)
        device.findViewById<View>(R.id.drive_fota_button).performClick()
        // A .hex image goes after the drive's kernel, then the controller is told to flash it.
        waitUntil(40, "the drive update") { controller.received.any { it.startsWith("#TMSFOTA") } }
        assertArrayEquals(app.assets.open("ble_kernel.txt").readBytes(), controller.files["KernelFile.txt"])
        // The drive image is written under the name AppFile.txt, next to the kernel file taken
        // from the app's assets.
        assertArrayEquals(EcotronServer.firmwareBytes("EC39C_702.hex", 4000), controller.files["AppFile.txt"])
        assertTrue(value(app.dataStoreManager.getDriveFotaSyncedOn("EZ2301A00017"))!!.startsWith("20"))
    }

    @Test
    fun pullsTheLogFilesAndUploadsThem() {
        val device = settings()
        device.findViewById<View>(R.id.filetransfer_button).performClick()
        // The first transfer uploads two files.
        waitUntil(20, "the upload") { server.uploads().size == 2 }
        // Uploaded names are the machine id, a dash, and the controller's file name.
        assertEquals(listOf("EZ2301A00017-111226.ect", "EZ2301A00017-121226.csv"), server.uploads().sorted())
        // The local copy under ec/ keeps the controller's text unchanged.
        assertEquals(controller.logFiles["121226.csv"], app.filesDir.resolve("ec/EZ2301A00017-121226.csv").readText())
        waitUntil(what = "last synced on") { device.text(R.id.filetransfer_desc_text_view).startsWith("Last synced on : 20") }

        // Two days later, four files: the next transfer takes the newest three.
        controller.logFiles["131226.csv"] = "13-12-26 6:00,freq=48\r\n"
        controller.logFiles["141226.dbg"] = "14-12-26 6:00,boot\r\n"
        device.findViewById<View>(R.id.filetransfer_button).performClick()
        // The count covers uploads from both transfers together.
        waitUntil(20, "the second transfer") { server.uploads().size == 6 }
        assertEquals(listOf("141226.dbg", "131226.csv", "121226.csv"),
            controller.received.filter { it.startsWith("#FTP:FUO@") }.drop(2).map { it.removePrefix("#FTP:FUO@").removeSuffix("&") })
    }
}
