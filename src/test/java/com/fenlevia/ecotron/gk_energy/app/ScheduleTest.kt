/*
 * Adds a schedule from the dashboard, checks the on and off pair the server stores, then removes
 * it. It also checks that the dashboard list follows what the server holds. The pick helper drives
 * the date and time dialogs the way a user confirms them. The rows helper lays the list out by
 * hand so its child count reflects the adapter. Refreshes are triggered through returnTo, so list
 * checks wait with a longer limit.
 */
package com.fenlevia.ecotron.gk_energy.app

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceDashScheduleActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** Job 9: schedules listed, added and removed. */
class ScheduleTest : AppTest() {

    /**
     * Taps the view, idles so the dialog fragment shows, lets the caller set a value, then presses
     * the positive button. DatePickerDialog and TimePickerDialog both extend
     * android.app.AlertDialog, which allows the cast below.
     */
    private fun pick(screen: DeviceDashScheduleActivity, view: Int, set: (android.app.Dialog) -> Unit) {
        screen.findViewById<View>(view).performClick()
        idle()
        // The last dialog fragment is taken, since earlier ones can still be held by the fragment
        // manager.
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().dialog!!
        set(dialog)
        (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun addsListsAndRemovesASchedule() {
        val device = openDevice("EZ2301A00017", R.id.deviceDashboardFragment)
        device.findViewById<View>(R.id.add_edit_schedule_button).performClick()
        val screen = next(device, DeviceDashScheduleActivity::class.java)

        // Tomorrow, so the chosen date lies in the future.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        pick(screen, R.id.add_date_text_view) {
            (it as DatePickerDialog).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        }
        pick(screen, R.id.add_on_time) { (it as TimePickerDialog).updateTime(6, 30) }
        screen.findViewById<View>(R.id.finish_button).performClick()
        // Finishing without an off time is refused with this toast.
        assertEquals("Please select the off time", latestToast())
        pick(screen, R.id.add_off_time) { (it as TimePickerDialog).updateTime(19, 45) }
        screen.findViewById<View>(R.id.finish_button).performClick()

        // One schedule is stored as two server entries, an ON and an OFF.
        waitUntil(what = "the server to list it") { server.schedules().size == 2 }
        // Calendar.MONTH counts from 0, hence the +1, and the year keeps only its last two digits,
        // giving day/month/year.
        val date = "%02d/%02d/%02d".format(day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR) % 100)
        assertEquals(listOf("ON $date 06:30:00", "OFF $date 19:45:00"),
            server.schedules().map { "${it["mqtt_command"].asString} ${it["scheduled_timestamp"].asString}" })

        // Back on the dashboard, the refreshed list shows the pair.
        screen.finish()
        returnTo(device)
        val list = device.findViewById<RecyclerView>(R.id.schedules_recycler_view)
        // Measures and lays the list out before each count, since no layout pass runs on its own
        // here.
        fun rows(): Int {
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            return list.childCount
        }
        waitUntil(20, "the list") { rows() == 1 }
        val shown = "%02d-%02d-%04d".format(day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR))
        // The off time of 19:45 is shown as 07:45, so the row shows a twelve-hour time with no AM
        // or PM among these texts.
        assertEquals(listOf("Turn on", "$shown 06:30", "Turn off", "$shown 07:45"), texts(list.getChildAt(0)).take(4))

        list.getChildAt(0).findViewById<View>(R.id.remove_schedule_button).performClick()
        // Removing the row's pair must empty the server's schedules.
        waitUntil(what = "the server to drop it") { server.schedules().isEmpty() }

        // One removed elsewhere leaves the list on the next refresh.
        DeviceRepository.getInstance().scheduleOnOff("EZ2301A00017", "2030-01-01 06:00:00", "2030-01-01 07:00:00", false)
        returnTo(device)
        // A schedule added straight through the repository appears on the dashboard after the next
        // refresh.
        waitUntil(20, "the new one") { rows() == 1 }
        // Clears the server's data, so the next refresh finds nothing to show.
        server.reset()
        returnTo(device)
        waitUntil(20, "the emptied list") { rows() == 0 }
    }
}
