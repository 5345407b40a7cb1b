/*
 * Opens a system time picker preset to the current hour and minute, in the device's 12- or 24-hour
 * format. When the user confirms, it forwards the chosen time to the caller's listener.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class TimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    interface OnTimeSelectedListener {
        fun onTimeSelected(h: Int, m: Int)
    }

    /**
     * This must be assigned before the user confirms a time, because onTimeSet reads it without a
     * check.
     */
    lateinit var listener: OnTimeSelectedListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use current time as the default values for the picker.
        val c = Calendar.getInstance()
        val hour: Int = c.get(Calendar.HOUR_OF_DAY)
        val minute: Int = c.get(Calendar.MINUTE)

        return TimePickerDialog(activity, this, hour, minute, DateFormat.is24HourFormat(activity))

    }

    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {

        listener.onTimeSelected(hourOfDay, minute)
    }

}
