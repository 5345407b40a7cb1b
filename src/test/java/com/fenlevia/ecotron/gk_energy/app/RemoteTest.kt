/*
 * Connects DeviceActivity's remote tab to a fake Bluetooth controller, lists its drive parameters
 * and changes one. PumpController.install supplies the controller, whose received lines and
 * registers the test inspects. Along the way it checks the READ line sent for the list, the range
 * check on an entered value, the value written to the register, and the command reported to the
 * server.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import device.PumpController
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 16: drive parameters read from the controller and one changed. */
class RemoteTest : AppTest() {

    @Test
    fun readsTheDriveParametersAndChangesOne() {
        // Installed before the device screen opens, so the Bluetooth connection finds it.
        val controller = PumpController.install(app, "EZ2301A00017", ble = 1)
        val device = openDevice("EZ2301A00017", R.id.remoteFragment)
        device.findViewById<View>(R.id.mblueToothIcon).performClick()
        waitUntil(what = "connection") { device.isBluetoothConnected }
        idle()
        device.findViewById<View>(R.id.drivePArams).performClick()

        lateinit var list: RecyclerView
        waitUntil(what = "the values") {
            // The list exists only after the parameter screen appears; returning false keeps the
            // wait going.
            list = device.findViewById(R.id.paramsRel) ?: return@waitUntil false
            // The list is measured and laid out by hand on each try, so rows become child views
            // and childCount counts them.
            list.measure(0, 0)
            list.layout(0, 0, 1000, 3000)
            list.childCount == 4
        }
        // The parameters for the highest access level come first.
        assertEquals(listOf("4.0", "50.0", "10.0"), (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.paramVal).text.toString() })
        // The last line the controller received is the read request for the listed parameters.
        assertEquals("READ**ABCD##0000000000,0003,0001,0002", controller.received.last())

        // The second row is the one showing 50.0.
        list.getChildAt(1).performClick()
        idle()
        val field = device.findViewById<TextInputEditText>(R.id.paramValue)
        waitUntil(what = "the value to change") { field.text.toString() == "50.0" }
        field.setText("75")
        device.findViewById<View>(R.id.updateParam).performClick()
        // 75 exceeds the parameter's range of 0.0 to 60.0, so it is refused with a toast.
        assertEquals("Please enter value in range 0.0 to 60.0", latestToast())
        field.setText("48")
        device.findViewById<View>(R.id.updateParam).performClick()
        waitUntil(what = "the update") { latestToast() == "Parameter has been updated" }
        // Entering 48 stores 480 in register 1, ten times the entered value. The server command
        // carries the same number as 00480 for address 0001.
        assertEquals(480, controller.registers[1])
        waitUntil(what = "the server to keep it") { server.commands().any { it["command"].asString == "UP#,0001:00480" } }
    }
}
