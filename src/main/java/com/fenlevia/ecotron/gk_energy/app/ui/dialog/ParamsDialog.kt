/*
 * Shows a bottom sheet that lists the selected device's driveUpdatesArray, leaving out entries
 * whose command_type is RMUFOTA or DriveFOTA. initUI sets up the toolbar close action, fills a new
 * ParamListAdapter from the shared DeviceViewModel and attaches it to the RecyclerView. The array
 * is read once, when the view is created, so later changes to it do not show until the sheet is
 * opened again.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlevia.ecotron.gk_energy.app.databinding.ParamsListViewBinding
import com.fenlevia.ecotron.gk_energy.app.ui.adapter.ParamListAdapter
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ParamsDialog:BottomSheetDialogFragment() {
    lateinit var binding:ParamsListViewBinding
    val devVm: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity())[DeviceViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ParamsListViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    fun initUI() {
        binding.toolbar.setOnMenuItemClickListener {
            dismiss()
            // Returning false reports the menu click as not consumed, but the sheet has already
            // been dismissed by then.
            return@setOnMenuItemClickListener false
        }
        val adapter = ParamListAdapter()
        // When driveUpdatesArray is null this block is skipped, and the adapter is attached
        // without any entries added here.
        devVm.selectedDevice.driveUpdatesArray?.let {
            adapter.data.clear()
            // The match ignores case, so for command types "A", "DriveFOTA" and "drivefota" only
            // "A" is kept.
            it.forEach { entity ->
                if (!entity.command_type.contentEquals("RMUFOTA", true) &&
                    !entity.command_type.contentEquals("DriveFOTA", true)
                ) {
                    adapter.data.add(entity)
                }
            }
            // The adapter's data list was changed directly, so a full refresh is needed for the
            // RecyclerView to show it.
            adapter.notifyDataSetChanged()
        }
        binding.paramsRv.layoutManager = LinearLayoutManager(requireContext())
        binding.paramsRv.adapter = adapter
    }
}
