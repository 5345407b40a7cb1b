/*
 * Shows a bottom sheet that tracks a Bluetooth connection through its search, connect and ready
 * rows, driven by status codes from the activity-scoped DeviceViewModel. onViewCreated binds the
 * inflated view, starts a delayed reveal of the cancel button, then observes connectionStatus. The
 * ready, failed, disconnected and discovery-failed codes each schedule dismiss() on the main
 * thread two seconds later. Cancel posts BL_CONN_FAILED back into the view model, so cancelling
 * closes the dialog through the same observer path.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.DialogBluetoothConBinding
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceConnectDialog : BottomSheetDialogFragment() {

    lateinit var binding: DialogBluetoothConBinding

    /**
     * Scoped to the activity, so the dialog shares one DeviceViewModel instance with the activity.
     * It is created on first access, which needs the fragment to be attached at that moment.
     */
    val deviceViewModel: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity()).get(DeviceViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; initUI later binds this returned view.
        return layoutInflater.inflate(R.layout.dialog_bluetooth_con, null)
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI must run before observe because every observer branch reads binding, which initUI
        // assigns.
        initUI(view)
        observe()
    }

    private fun observe() {
        // Status codes posted by DeviceViewModel while searching for and connecting to the device
        deviceViewModel.connectionStatus.observe(viewLifecycleOwner) {
            when (it) {
                Constants.BL_DISCOVERY_INIT -> {
                    binding.relSearch.visibility = View.VISIBLE
                }
                // Each stage swaps its spinner for a check icon and reveals the next row, so the
                // rows appear in order: search, connect, ready.
                Constants.BL_CONN_DEV_FOUND -> {
                    binding.relSearch.visibility = View.VISIBLE
                    binding.pvSearch.isIndeterminate = false
                    binding.pvSearch.visibility = View.GONE
                    binding.ivSearch.visibility = View.VISIBLE
                    binding.relCon.visibility = View.VISIBLE
                }
                Constants.BL_CONN_ESTABLISHED -> {
                    binding.pvCon.isIndeterminate = false
                    binding.pvCon.visibility = View.GONE
                    binding.ivCon.visibility = View.VISIBLE
                    binding.relReady.visibility = View.VISIBLE
                }
                Constants.BL_CONN_READY -> {
                    binding.pvReady.isIndeterminate = false
                    binding.pvReady.visibility = View.GONE
                    binding.ivReady.visibility = View.VISIBLE
                    // The two-second sleep keeps the finished ready row visible before the sheet
                    // closes. The sleep runs on the IO dispatcher rather than the main thread.
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        TimeUnit.SECONDS.sleep(2)
                        withContext(Dispatchers.Main) {
                            dismiss()
                        }
                    }
                }
                Constants.BL_CONN_FAILED -> {
                    Log.d("FET_BLE_CON_FAIL", "FAILED --")

                        // Any exception thrown by dismiss here is discarded.
                        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                            TimeUnit.SECONDS.sleep(2)
                            try {
                                withContext(Dispatchers.Main) {
                                    dismiss()
                                }
                            } catch (_: Exception) { }
                        }

                }
                Constants.BL_CONN_DISCONNECTED -> {
                    // Unlike the other failure codes, a disconnect also shows a toast before the
                    // delayed close.
                    Toast.makeText(
                        requireContext(),
                        "Some error occurred.",
                        Toast.LENGTH_SHORT
                    ).show()
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        TimeUnit.SECONDS.sleep(2)
                        withContext(Dispatchers.Main) {
                            dismiss()
                        }
                    }
                }
                Constants.BL_DISCOVERY_FAILED -> {
                    // A discovery failure closes the sheet after two seconds without any message.
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        TimeUnit.SECONDS.sleep(2)
                        withContext(Dispatchers.Main) {
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    private fun initUI(v: View) {
        Log.d("FET_DIALOG", "UI INIT")
        binding = DialogBluetoothConBinding.bind(v)
        // Show the cancel button only after 15 seconds
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            // The cancel button stays hidden for the first 15 seconds the dialog is open.
            TimeUnit.SECONDS.sleep(15)
            // A null context means the fragment has detached, and in that case the button is left
            // untouched.
            if (this.isActive && context != null) {
                withContext(Dispatchers.Main) {
                    binding.cancel.visibility = View.VISIBLE
                }
            }
        }
        binding.cancel.setOnClickListener {
            // This does not dismiss the sheet directly. The posted failure code reaches the
            // observer above, which closes the sheet two seconds later, and any other observer of
            // connectionStatus also sees it.
            deviceViewModel.postConStatus(Constants.BL_CONN_FAILED)
        }
    }
}
