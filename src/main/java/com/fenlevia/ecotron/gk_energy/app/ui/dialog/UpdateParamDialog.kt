/*
 * Shows a bottom sheet that tracks a parameter update through DeviceViewModel. On disconnect, or
 * when progress reaches 100, a background coroutine waits two seconds, resets progress to 0 and
 * dismisses the sheet. Cancel only posts a disconnected status, so the sheet closes through the
 * connection observer. A command status of MQTT_INIT is answered by posting MQTT_START.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.DialogUpdateParamDetailsBinding
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpdateParamDialog: BottomSheetDialogFragment() {

    /**
     * Obtained from the activity's ViewModelProvider, so it outlives this sheet and is shared with
     * anything that requests it from the same activity.
     */
    val deviceViewModel: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity())[DeviceViewModel::class.java]
    }
    val repository: BluetoothRepository = BluetoothRepository.getInstance()

    lateinit var binding: DialogUpdateParamDetailsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is attached later in initUI through bind, so binding must not be read before
        // onViewCreated runs.
        return layoutInflater.inflate(R.layout.dialog_update_param_details, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(view)
        observe()
    }

    private fun observe() {

        // The owner is the fragment itself, unlike the other two observers, which use the view
        // lifecycle.
        deviceViewModel.connectionStatus.observe(this) {
            it?.let {
                if (it == Constants.BL_CONN_DISCONNECTED) {
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        TimeUnit.SECONDS.sleep(2)
                        // isAdded stops a second dismiss if the sheet was already closed during
                        // the two-second wait.
                        withContext(Dispatchers.Main) { if (isAdded) dismiss() }
                        deviceViewModel.postProgress(0)
                    }
                }
            }
        }

        deviceViewModel.progress.observe(this.viewLifecycleOwner, Observer {
            binding.pvhSync.progress = it
            // For example, a posted value of 100 swaps the spinner for the done icon, while any
            // lower value only moves the bar.
            if (it == 100) {
                binding.ivSyncing.visibility = View.VISIBLE
                binding.pvSyncing.visibility = View.GONE
                // dismiss the dialog after 2 seconds
                CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                    // Progress is reset to 0 after the 2-second wait, so the bar stays full while
                    // the done icon shows.
                    TimeUnit.SECONDS.sleep(2)
                    deviceViewModel.postProgress(0)
                    withContext(Dispatchers.Main) { if (isAdded) dismiss() }
                }
            }
        })

        deviceViewModel.cmdExecutionStatus.observe(this.viewLifecycleOwner) {
            it?.let {
                if (it == Constants.MQTT_INIT) {
                    deviceViewModel.postCommandExecStatus(Constants.MQTT_START)
                }
            }
        }
    }

    private fun initUI(view: View) {
        binding = DialogUpdateParamDetailsBinding.bind(view)
        binding.cancel.setOnClickListener {
            deviceViewModel.postConStatus(Constants.BL_CONN_DISCONNECTED)
        }
    }
}
