/*
 * Shows the edit screen for the parameter selected in the activity-scoped DeviceViewModel. The
 * toolbar shows its description, and a FragmentParamUpdateNum child holds the input. Pressing
 * update posts settings once the child validates. Repository callbacks, registered in onResume and
 * removed in onStop, collect progress text in response, pass it to the child and then clear it. A
 * disconnected connection status pops this screen.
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

import com.fenlevia.ecotron.gk_energy.app.databinding.FragmentUpdateParamBinding
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.RemoteLoaderDialog
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel

import kotlinx.coroutines.launch

class FragmentUpdateParam : Fragment(), BluetoothRepository.OnReadSuccessListener {

    lateinit var binding: FragmentUpdateParamBinding
    /**
     * Scoped to the activity, so this shares one DeviceViewModel instance with sibling fragments;
     * first access needs the fragment attached.
     */
    val deviceViewmodel: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity()).get(DeviceViewModel::class.java)
    }
    /**
     * onUpProcessing appends each message plus " \n"; onUpProcessed appends its final message, so
     * progress "A" then final "B" yields "A \nB".
     */
    var response: String = ""

    /**
     * Assigned in initUI; any callback that reads it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: OnParamUpdatedListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentUpdateParamBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observe()
    }

    private fun observe() {
        deviceViewmodel.connectionStatus.observe(viewLifecycleOwner) {
            // 302: connection status that closes this screen
            if (it != null && it == Constants.BL_CONN_DISCONNECTED) {
                try {
                    for (backStackEntry in findNavController().visibleEntries.value) {
                        Log.d("FET_NAV_UP", backStackEntry.destination.displayName + " | " + backStackEntry.destination.route)
                    }
                    findNavController().popBackStack()
                } catch (exception: Exception) {
                }
            }
        }
    }

    private fun initUI() {
        binding.toolbar.title = deviceViewmodel.getSelectedParam().description

        val updateParamFragment = FragmentParamUpdateNum()
        listener = updateParamFragment
        // The child is added without a back stack entry, so back navigation pops this whole
        // destination rather than the child.
        childFragmentManager.beginTransaction().add(binding.container.id, updateParamFragment)
            .commit()

        binding.toolbar.setNavigationOnClickListener {
            // The child is removed before the navigation pop.
            childFragmentManager.beginTransaction().remove(updateParamFragment).commit()
            for (backStackEntry in findNavController().visibleEntries.value) {
                Log.d("FET_NAV_UP", backStackEntry.destination.displayName + " | " + backStackEntry.destination.route)
            }
            findNavController().popBackStack()
        }
        binding.updateParam.setOnClickListener {
            if (updateParamFragment.validate()) {
                // Settings are posted only when the child's validate returns true.
                deviceViewmodel.postSettings(22)
            }
        }
    }

    override fun onStop() {
        deviceViewmodel.removeReadListener()
        super.onStop()
    }

    override fun onResume() {
        // The read listener is registered on resume and removed on stop, so callbacks arrive only
        // while the screen is in the foreground.
        deviceViewmodel.addReadListener(this)
        super.onResume()
    }

    override fun onValuesReadProcessing() {

    }

    override fun onValuesRead() {
    }

    override fun onUpProcessed(msg: String) {
        response += msg
        // This runs in the view's lifecycle scope, which uses the main dispatcher; reading
        // viewLifecycleOwner with no view present throws IllegalStateException.
        viewLifecycleOwner.lifecycleScope.launch {
            Toast.makeText(requireContext(), "Parameter has been updated", Toast.LENGTH_SHORT).show()

            deviceViewmodel.updateParamSuccess()
            deviceViewmodel.postLoaderStatus(RemoteLoaderDialog.SUCCESSFUL)

            listener.onParamUpdated(response)
            // Clearing the text here keeps it from carrying into the next update.
            response = ""
        }
    }

    override fun onUpProcessing(msg: String) {
        response += "$msg \n"
    }

    override fun onOperationFailed(msg: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            Toast.makeText(requireContext(), "Some error occurred, Please Try again", Toast.LENGTH_SHORT).show()

            // The child gets the collected progress text, not the failure message.
            listener.onParamUpdateFailed(response)
            deviceViewmodel.postLoaderStatus(RemoteLoaderDialog.SUCCESSFUL)
            response = ""
        }
    }

    /**
     * Implemented by the child fragment, which receives the final text of each attempt.
     */
    interface OnParamUpdatedListener {
        fun onParamUpdated(msg: String)
        fun onParamUpdateFailed(msg: String)
    }
}
