/*
 * Collects a date, an on time and an off time for deviceDashVm.selectedMac, plus a repeat flag,
 * then passes them to the view model's scheduleOnOff and closes. The date and time pickers call
 * back into this activity, which keeps the picked values as formatted strings. A single flag
 * records which time button opened the time picker, so both times can share one callback. Finish
 * refuses to go on until all three values are set, then joins the date to each time and converts
 * the result to 24-hour form.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.ActivityDeviceDashScheduleBinding
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.DatePickerFragmentDialog
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.TimePickerFragment
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceDashboardViewModel
import java.util.Locale

/**
 * Adds an on/off schedule for the selected machine: a date, an on time, an off time and whether it
 * repeats weekly.
 */
class DeviceDashScheduleActivity : BaseActivity(), DatePickerFragmentDialog.OnDateSelectedListener,
    TimePickerFragment.OnTimeSelectedListener {

    lateinit var binding: ActivityDeviceDashScheduleBinding
    /**
     * Lazy, so the provider is asked only after the activity exists; ViewModelProvider(this)
     * scopes the view model to this activity.
     */
    private val deviceDashVm by lazy { ViewModelProvider(this)[DeviceDashboardViewModel::class.java] }

    // yyyy-MM-dd
    private var date = ""
    // hh:mm a
    private var onTime = ""
    /**
     * Uses the same hh:mm a form as onTime. Empty means not picked yet, which the finish button
     * checks.
     */
    private var offTime = ""
    /**
     * pickTime sets this before it shows the picker, and onTimeSelected reads it to decide which
     * field the picked time fills.
     */
    private var isPickingOnTime = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceDashScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
        observe()
    }

    override fun initUI() {
        val machine = deviceDashVm.selectedMac
        binding.machineNameTextView.text = machine.name
        // Only active == 1 counts as connected, as on the dashboard.
        binding.wifiConnectivityImageView.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(this, if (machine.active == 1) R.color.set_green else R.color.text_color_med_grey)
        )

        binding.addDateTextView.setOnClickListener {
            val datePicker = DatePickerFragmentDialog()
            datePicker.listener = this
            datePicker.show(supportFragmentManager, "DATE_PICKER")
        }
        binding.addOnTime.setOnClickListener { pickTime(true) }
        binding.addOffTime.setOnClickListener { pickTime(false) }

        // Checks run in order, date first, so only the first missing value gets a toast.
        binding.finishButton.setOnClickListener {
            when {
                date.isEmpty() -> Toast.makeText(this, "Please select a date", Toast.LENGTH_SHORT).show()
                onTime.isEmpty() -> Toast.makeText(this, "Please select the on time", Toast.LENGTH_SHORT).show()
                offTime.isEmpty() -> Toast.makeText(this, "Please select the off time", Toast.LENGTH_SHORT).show()
                else -> {
                    // For example, date "2026-03-05" and onTime "07:30 PM" are joined as
                    // "2026-03-05 07:30 PM" before conversion. A null result from the formatter
                    // throws here because of the !! assertion.
                    deviceDashVm.scheduleOnOff(
                        machine.name,
                        EcotronUtil.dateAmPmTo24HrsFormatter("$date $onTime")!!,
                        EcotronUtil.dateAmPmTo24HrsFormatter("$date $offTime")!!,
                        binding.addRepeatCheckBox.isChecked
                    )
                    // The activity closes only after scheduleOnOff has been called. A missing
                    // value keeps it open.
                    finish()
                }
            }
        }
    }

    /**
     * Left empty. The activity observes nothing.
     */
    override fun observe() {
    }

    private fun pickTime(isOnTime: Boolean) {
        isPickingOnTime = isOnTime
        val timePicker = TimePickerFragment()
        timePicker.listener = this
        timePicker.show(supportFragmentManager, "TIME_PICKER")
    }

    override fun onDateSelected(y: Int, m: Int, d: Int) {
        // The picker's month is zero-based.
        date = String.format(Locale.ENGLISH, "%04d-%02d-%02d", y, m + 1, d)
        // The value is stored as yyyy-MM-dd but shown as dd-MM-yyyy. For example, y=2026, m=2, d=5
        // gives the stored "2026-03-05" and the shown "05-03-2026".
        binding.addDateTextView.text = String.format(Locale.ENGLISH, "%02d-%02d-%04d", d, m + 1, y)
    }

    override fun onTimeSelected(h: Int, m: Int) {
        // Converts the 24-hour value to 12-hour form: h=0 gives "12:mm AM", h=12 gives "12:mm PM",
        // and h=19, m=5 gives "07:05 PM". Locale.ENGLISH keeps the digits in ASCII.
        val time = String.format(Locale.ENGLISH, "%02d:%02d %s", if (h % 12 == 0) 12 else h % 12, m, if (h < 12) "AM" else "PM")
        if (isPickingOnTime) {
            onTime = time
            binding.addOnTime.text = time
        } else {
            offTime = time
            binding.addOffTime.text = time
        }
    }
}
