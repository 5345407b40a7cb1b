/*
 * Shows drive codes from the activity's DeviceViewModel as radio buttons in a bottom sheet and
 * returns the chosen code. Each emission of driveCodes adds one button per code. A checked change
 * records the matching code in codeSelected, and the connect button hands that code to the
 * listener and closes the sheet.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.DialogDriveSelectionBinding
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DriveSelectDialog : BottomSheetDialogFragment() {
    lateinit var listener: OnDriveSelectedListener
    lateinit var binding: DialogDriveSelectionBinding
    /**
     * Copy of the latest emitted codes, indexed by radio button id. It is assigned only when
     * driveCodes emits.
     */
    lateinit var driveCodes: ArrayList<String>
    val deviceViewModel: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity()).get(DeviceViewModel::class.java)
    }
    /**
     * Null until a radio button is checked.
     */
    var codeSelected: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.dialog_drive_selection, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(view)
    }

    private fun initUI(view: View) {
        binding = DialogDriveSelectionBinding.bind(view)

        binding.connect.setOnClickListener {
            // Pressing connect does nothing until a code is selected.
            codeSelected?.let {
                listener.onDriveSelected(it)
                this.dismiss()
            }
        }
        deviceViewModel.driveCodes.observe(viewLifecycleOwner, {
            it?.let { codes ->
                driveCodes = ArrayList(codes)

                // Each radio button's id is its index in driveCodes
                var id = 0
                codes.forEach { code ->
                    val radioButton = RadioButton(requireContext())
                    radioButton.text = code
                    radioButton.id = id
                    id++

                    binding.rg.addView(radioButton)
                }
            }
        })

        binding.rg.setOnCheckedChangeListener { _, checkId ->
            Log.d("FET_DRIVE_SEL", "id : $checkId")
            // The checked id is an index into driveCodes. With codes A, B and C, checking the
            // second button gives id 1 and selects B.
            codeSelected = driveCodes[checkId]
        }
    }

    interface OnDriveSelectedListener {
        fun onDriveSelected(code: String)
    }
}
