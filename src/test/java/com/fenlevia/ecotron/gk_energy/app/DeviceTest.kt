/*
 * Each test opens a device through AppTest's helpers, acts on the screen, then waits on shown
 * text, toasts or activity flags. It then checks what the server or an installed PumpController
 * recorded. The first test uses only the server. The Bluetooth tests install a controller first
 * (ble = 1 in the low-energy test, 0 in the others) and tap the Bluetooth icon. The last test
 * starts from the installer's add-device menu instead of a device card.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.HomeActivity
import device.PumpController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Jobs 6, 7 and 8: status and switching, connecting over Bluetooth, finding nearby controllers. */
class DeviceTest : AppTest() {

    /**
     * Reads the shown text of a TextView by its id on this activity.
     */
    private fun DeviceActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun DeviceActivity.tapBluetooth() = findViewById<View>(R.id.bluetooth_connectivity_image_view).performClick()

    @Test
    fun seesStatusAndSwitchesTheMotorOverTheInternet() {
        val device = openDevice("EZ2301A00021")
        // Off Bluetooth, the home tab reads the status through the server.
        waitUntil(what = "status") { device.text(R.id.water_quantity_text_view) == "45" }
        assertEquals("Status : PUMPING", device.text(R.id.machine_status_text_view))
        assertEquals("22.1", device.text(R.id.energy_quantity_text_view))
        // The server's UTC time, shown in India's
        assertEquals("Last updated at 02-12-2026 02:45", device.text(R.id.machine_last_update_text_view))

        device.findViewById<View>(R.id.machine_switch_off).performClick()
        waitUntil(what = "motor off") { latestToast() == "Motor OFF" }
        // Checks the server's stored state, not just the toast, so the switch is known to have
        // reached the server.
        assertEquals(false, server.machine("EZ2301A00021")!!.getAsJsonObject("state")["on"].asBoolean)
        device.findViewById<View>(R.id.machine_switch_on).performClick()
        waitUntil(what = "motor on") { latestToast() == "Motor ON" }
        assertEquals(true, server.machine("EZ2301A00021")!!.getAsJsonObject("state")["on"].asBoolean)

        // Offline, the controller answers nothing: the server's reply lists no messages.
        server.machine("EZ2301A00021")!!.getAsJsonObject("state").addProperty("online", false)
        device.deviceViewModel.postSettings(14)
        // The failure toast is the only sign checked that the fetch failed.
        waitUntil(what = "the status to fail") { latestToast() == "Could not fetch device status from internet" }
    }

    @Test
    fun connectsOverBleReadsTheStatusAndSwitchesTheMotor() {
        // The controller is installed before the device screen opens, so it is there when
        // Bluetooth is tapped.
        val controller = PumpController.install(app, "EZ2301A00017", ble = 1)
        val device = openDevice("EZ2301A00017")
        device.tapBluetooth()
        waitUntil(what = "connection") { device.isBluetoothConnected }
        // 12.34 differs from the server's 22.1, which shows the status was read over Bluetooth.
        waitUntil(what = "status") { device.text(R.id.energy_quantity_text_view) == "12.34" }
        assertEquals("Status : NOT PUMPING", device.text(R.id.machine_status_text_view))

        device.findViewById<View>(R.id.machine_switch_on).performClick()
        // Uses a 20-second limit and waits for both the motor flag and a water value of 48, which
        // differs from the server's 45.
        waitUntil(20, "motor on") { device.isDeviceMotorOn && device.text(R.id.water_quantity_text_view) == "48" }
        assertTrue(controller.on)
        // Checks the order of the first three messages: "#IDL&", then "ON", then "#IDL&" again.
        // Later messages are not checked.
        assertEquals(listOf("#IDL&", "ON", "#IDL&"), controller.received.take(3))
    }

    @Test
    fun connectsOverClassicBluetooth() {
        val controller = PumpController.install(app, "EZ2301A00021", ble = 0)
        // The controller is switched on before connecting, so "PUMPING" can only come from the
        // controller's own state.
        controller.on = true
        val device = openDevice("EZ2301A00021")
        device.tapBluetooth()
        waitUntil(what = "connection") { device.isBluetoothConnected }
        waitUntil(what = "status") { device.text(R.id.energy_quantity_text_view) == "12.34" }
        assertEquals("Status : PUMPING", device.text(R.id.machine_status_text_view))
        assertEquals("#IDL&", controller.received.first())
    }

    @Test
    fun findsNearbyControllersAndConnectsToTheChosenOne() {
        // bonded = false; the test expects this controller to show up in the found list instead of
        // opening from a device card.
        val controller = PumpController.install(app, "EZ2399X00001", ble = 0, bonded = false)
        val home = next(launch(INSTALLER), HomeActivity::class.java)
        val menu = home.findViewById<Toolbar>(R.id.toolbar).menu
        // Waits for both the visible add-device item and userRole 1, the role launch stores for
        // INSTALLER.
        waitUntil(what = "the installer's menu") { menu.findItem(R.id.add_device)?.isVisible == true && home.userRole == 1 }
        menu.performIdentifierAction(R.id.add_device, 0)
        val device = next(home, DeviceActivity::class.java)

        val found = device.findViewById<RecyclerView>(R.id.machines)
        waitUntil(what = "the controller to be found") {
            // Measure and layout are needed for the RecyclerView to create its children, as in
            // AppTest.cardNames.
            found.measure(0, 0)
            found.layout(0, 0, 1000, 2000)
            found.childCount == 1
        }
        assertEquals(listOf("EZ2399X00001"), texts(found.getChildAt(0)))
        found.getChildAt(0).performClick()
        idle()
        // The drive-selection fragment is looked up by its tag here and again below rather than
        // being held.
        val drives = device.supportFragmentManager.findFragmentByTag("DRIVE_SELECT")!!.requireView().findViewById<RadioGroup>(R.id.rg)
        waitUntil(what = "drive codes") { drives.childCount == 2 }
        // Picks the second of the two drive codes. The assertion below expects "41C" as that
        // choice.
        drives.check(drives.getChildAt(1).id)
        device.supportFragmentManager.findFragmentByTag("DRIVE_SELECT")!!.requireView().findViewById<View>(R.id.connect).performClick()

        waitUntil(what = "connection") { device.isBluetoothConnected }
        assertEquals("41C", device.deviceViewModel.selectedDevice.driveCode)
        assertEquals("#IDL&", controller.received.first())
    }
}
