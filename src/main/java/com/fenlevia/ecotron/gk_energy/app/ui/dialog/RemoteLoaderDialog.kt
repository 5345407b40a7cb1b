/*
 * Shows a loading dialog that the user cannot cancel while a remote operation runs, and closes it
 * on the first of three events. The dialog observes the activity-scoped DeviceViewModel: it closes
 * when the loader status reaches SUCCESSFUL, or two seconds after the connection status becomes
 * BL_CONN_DISCONNECTED. It also closes when the user presses the cancel button, which appears only
 * after twenty seconds. loadingText must be set before the view is created, or the layout's
 * default text stays.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.DialogMqttLoaderBinding
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemoteLoaderDialog : DialogFragment() {
    lateinit var binding: DialogMqttLoaderBinding
    var loadingText: String? = null

    companion object {
        /**
         * This is the loader-status value that closes the dialog. The status is reset to 0 after
         * it is seen.
         */
        const val SUCCESSFUL = 1
    }

    val deviceViewModel: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity())[DeviceViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_mqtt_loader, container, false)
        binding = DialogMqttLoaderBinding.bind(root)
        isCancelable = false
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!loadingText.isNullOrEmpty())
            binding.textView2.text = loadingText
        val loaderStatus = deviceViewModel.getLoaderStatus()
        loaderStatus.observe(this) {
            if (it == SUCCESSFUL) {
                // LiveData passes its last value to each new observer. Resetting the status keeps
                // a stale SUCCESSFUL from closing the next loader the moment it opens.
                deviceViewModel.postLoaderStatus(0)
                this.dismiss()
            }
        }

        deviceViewModel.connectionStatus.observe(this, {
            if (it == Constants.BL_CONN_DISCONNECTED) {
                // The sleep blocks an IO thread for two seconds. The context check skips the
                // dismiss if the fragment has detached meanwhile, and any exception from dismiss
                // is swallowed.
                CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                    TimeUnit.SECONDS.sleep(2)
                    if (isActive && context != null) {
                        withContext(Dispatchers.Main) {
                            try {
                                this@RemoteLoaderDialog.dismiss()
                            } catch (e: Exception) {
                            }
                        }
                    }

                }
            }
        })

        // After twenty seconds, if the fragment is still attached, a toast is shown and the cancel
        // button appears. This is the only path by which the user can leave the dialog.
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            TimeUnit.SECONDS.sleep(20)
            if (isActive && context != null) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        requireContext(),
                        "It is taking more than usual time. Please wait.",
                        Toast.LENGTH_SHORT
                    ).show()
                    binding.cancel.visibility = View.VISIBLE
                }
            }

        }

        binding.cancel.setOnClickListener {
            // Cancelling publishes BL_CONN_FAILED through postConStatus before closing the dialog.
            deviceViewModel.postConStatus(Constants.BL_CONN_FAILED)
            this.dismiss()
        }

    }
}
