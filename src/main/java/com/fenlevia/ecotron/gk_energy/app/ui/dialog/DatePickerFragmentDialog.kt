/*
 * Wraps the platform DatePickerDialog in a fragment that opens on today's date and passes the
 * picked year, month and day to its listener.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

class DatePickerFragmentDialog : DialogFragment(),
        DatePickerDialog.OnDateSetListener {
    lateinit var listener: OnDateSelectedListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the current date as the default date in the picker
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(requireActivity(), this, year, month, day)
        // Sets the earliest date that can be picked to now, so past days cannot be chosen.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis()
        return datePickerDialog
    }

    /**
     * month is zero-based, as in Calendar.MONTH. Picking March passes 2, and the value is
     * forwarded unchanged.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        listener.onDateSelected(year, month, day)
    }

    interface OnDateSelectedListener {
        fun onDateSelected(y: Int, m: Int, d: Int)
    }
}
