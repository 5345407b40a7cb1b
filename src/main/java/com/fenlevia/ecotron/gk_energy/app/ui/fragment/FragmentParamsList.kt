/*
 * Shows the drive or RMU parameters of the selected device, opens one for editing when tapped, and
 * asks the device for more values on demand. Parameter definitions come from the view model's
 * getParams LiveData and fill the adapter's data list. Read values come from getReadValues, are
 * merged into the view model's valuesMap (which the adapter was given at setup), and the list is
 * redrawn. The fragment is the repository's read listener only between onResume and onStop. A
 * disconnect status pops the back stack.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.data.Param
import com.fenlevia.ecotron.gk_energy.app.databinding.FragmentParamsListBinding
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceActivity
import com.fenlevia.ecotron.gk_energy.app.ui.adapter.ParamAdapter
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.RemoteLoaderDialog
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import kotlinx.coroutines.launch

class FragmentParamsList : Fragment(), ParamAdapter.OnParamClickedListener, BluetoothRepository.OnReadSuccessListener {

    lateinit var binding: FragmentParamsListBinding
    val deviceViewmodel: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity()).get(DeviceViewModel::class.java)
    }

    val paramAdapter: ParamAdapter = ParamAdapter()
    /**
     * Set once a device read fails and never reset here; after that, load-more only shows a toast.
     */
    var reachedLimit: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParamsListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUI()
        observe()

    }

    private fun initUI() {
        if(deviceViewmodel.isDriveParamSelected()) {
            binding.toolbar.title = "Drive Params"
        } else {
            binding.toolbar.title = "RMU Params"
        }
        // The adapter is fully configured before it is attached below, so the first bind already
        // sees the mode, listener and value map.
        paramAdapter.isDriveParam = deviceViewmodel.isDriveParamSelected()
        paramAdapter.listener = this
        paramAdapter.map = deviceViewmodel.valuesMap
        paramAdapter.context = requireActivity()
        binding.paramsRel.layoutManager = LinearLayoutManager(requireActivity())
        binding.paramsRel.adapter = paramAdapter

        binding.toolbar.setNavigationOnClickListener {
            for(entry in findNavController().visibleEntries.value) {
                Log.d("FET_NAV_LP", "${entry.destination.displayName} | ${entry.destination.route}")
            }
            findNavController().popBackStack()
        }

    }

    override fun onParamSelected(param: Param) {
        deviceViewmodel.setSelectedParam(param)
        // navigate throws if the current destination has no such action, as after a quick second
        // tap; the error is only logged.
        try {
            findNavController().navigate(R.id.action_fragmentParamsList_to_fragmentUpdateParam)
        } catch (e: Exception) {
            Log.d("FET_EX", e.toString())
        }

    }

    override fun onLoadMoreClicked() {
        if(reachedLimit || allParamsLoaded()) {
            Toast.makeText(requireContext(), "No more values to read", Toast.LENGTH_SHORT).show()
            return
        } else {
            deviceViewmodel.postSettings(21)
        }
    }

    /**
     * True once readFrom reaches the number of loaded params: readFrom 40 with 40 params gives
     * true. With no params loaded, any readFrom of zero or more gives true, so nothing is
     * requested before the list arrives.
     */
    private fun allParamsLoaded(): Boolean {
        if(deviceViewmodel.readFrom >= paramAdapter.data.size) {
            return true
        }
        return false
    }

    private fun observe() {
        deviceViewmodel.getParams(deviceViewmodel.selectedDevice.driveCode, DeviceActivity.userRole).observe(viewLifecycleOwner) {
            // The list is replaced as a whole on every emission, even right after the empty-list
            // toast.
            if(it.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "No params available", Toast.LENGTH_SHORT).show()
            }
            paramAdapter.data.clear()
            paramAdapter.data.addAll(it)
            paramAdapter.notifyDataSetChanged()
        }

        deviceViewmodel.getReadValues().observe(viewLifecycleOwner) {
            // processReadValues writes into valuesMap, and a full refresh lets every row pick up
            // its new value.
            EcotronUtil.processReadValues(it, deviceViewmodel.valuesMap)
            Log.d("FET_READ_MAP", deviceViewmodel.valuesMap.toString())

            paramAdapter.notifyDataSetChanged()
        }

        deviceViewmodel.connectionStatus.observe(viewLifecycleOwner) {
            // Any navigation failure while leaving on disconnect is swallowed.
            if(it == Constants.BL_CONN_DISCONNECTED) {
                try {
                    for(entry in findNavController().visibleEntries.value) {
                        Log.d("FET_NAV_LP", "${entry.destination.displayName} | ${entry.destination.route}")
                    }
                    findNavController().popBackStack()
                } catch (e : Exception) {

                }
            }
        }
    }

    /**
     * Paired with addReadListener in onResume, so callbacks stop while the fragment is not
     * visible.
     */
    override fun onStop() {
        deviceViewmodel.removeReadListener()
        super.onStop()
    }

    override fun onResume() {
        deviceViewmodel.addReadListener(this)
        super.onResume()
    }

    /**
     * No action is taken for these progress callbacks.
     */
    override fun onValuesReadProcessing() {
    }

    override fun onValuesRead() {
        // lifecycleScope runs this on the main dispatcher and cancels it with the view, so the
        // adapter refresh and loader update happen on the UI thread.
        viewLifecycleOwner.lifecycleScope.launch {
            deviceViewmodel.updateReadFrom()
            paramAdapter.notifyDataSetChanged()
            // The failure path posts the same status, so the loader gets the same end state either
            // way.
            deviceViewmodel.postLoaderStatus(RemoteLoaderDialog.SUCCESSFUL)
        }
    }

    override fun onOperationFailed(msg: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            Toast.makeText(requireContext(), "Some error occured in reading values from device.", Toast.LENGTH_SHORT)
                .show()
            Log.d("FET_OP_FAIL_READ", msg)
            // Later taps on load more now stop at the toast instead of reading again.
            reachedLimit = true
            deviceViewmodel.postLoaderStatus(RemoteLoaderDialog.SUCCESSFUL)
        }
    }

    override fun onUpProcessed(msg: String) {
    }

    override fun onUpProcessing(msg: String) {
    }

}
