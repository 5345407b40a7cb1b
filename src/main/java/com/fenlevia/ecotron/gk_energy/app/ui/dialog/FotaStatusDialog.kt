/*
 * Shows firmware-over-the-air progress in a bottom sheet, driven by LiveData on the
 * activity-scoped DeviceViewModel. onViewCreated binds the layout first and only then registers
 * observers, so binding is ready before any callback touches it. FOTA status values reveal
 * successive rows and fill the sync bar. Success, errors and a disconnected connection all reset
 * progress to 0 and close the sheet after a two-second pause.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.DialogFotaStatusBinding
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

class FotaStatusDialog: BottomSheetDialogFragment() {
    lateinit var binding: DialogFotaStatusBinding
    /**
     * Scoped to the activity, so the dialog reads and writes the same LiveData instances as the
     * screen that hosts it.
     */
    val deviceViewModel: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity())[DeviceViewModel::class.java]
    }
    val repository = BluetoothRepository.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // This only inflates the layout; it is bound to DialogFotaStatusBinding in initUI, so
        // binding must not be used before onViewCreated runs.
        return layoutInflater.inflate(R.layout.dialog_fota_status, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI must come before observe, because the observers read binding, which initUI
        // initialises.
        initUI(view)
        observe()

    }

    private fun observe() {
        deviceViewModel.connectionStatus.observe(this) {
            // 302: FOTA cancelled by the user
            if (it == Constants.BL_CONN_DISCONNECTED) {
                // A disconnect, including the one posted by the cancel button, waits two seconds
                // on an IO thread, clears progress, then dismisses on the main thread. The isAdded
                // check skips the dismiss if the fragment was detached during the wait.
                CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                    TimeUnit.SECONDS.sleep(2)
                    deviceViewModel.postProgress(0)
                    withContext(Dispatchers.Main) { if (isAdded) dismiss() }
                }

            }
        }
        deviceViewModel.fotaStatus.observe(this) {
            when (it) {
                Constants.FOTA_INIT -> {
                    binding.relInit.visibility = View.VISIBLE
                    // After the init row is shown, posts FOTA_STARTED to the repository to
                    // acknowledge the init state.
                    repository.postFotaStatus(Constants.FOTA_STARTED)
                }

                // Makes no visible change, so the init spinner keeps running until syncing begins.
                Constants.FOTA_FILE_FETCHED -> {
                }

                Constants.FOTA_SYNCING -> {
                    // Replaces the spinning init indicator with a done icon and reveals the sync
                    // row, whose bar is then driven by progress.
                    binding.pvInit.visibility = View.GONE
                    binding.pvInit.isIndeterminate = false
                    binding.ivInit.visibility = View.VISIBLE
                    binding.relSyncing.visibility = View.VISIBLE
                }

                Constants.FOTA_FILE_COMP -> {
                    // Sets the bar to full and tints it green, even if the last progress value was
                    // lower.
                    binding.pvhSync.progress = 100
                    binding.pvhSync.progressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.set_green))

                }

                Constants.FOTA_MFU_SUCCESSFUL -> {
                    binding.relComplete.visibility = View.VISIBLE
                    Toast.makeText(requireContext(), "FOTA successful", Toast.LENGTH_SHORT)
                        .show()
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        TimeUnit.SECONDS.sleep(2)
                        deviceViewModel.postProgress(0)
                        withContext(Dispatchers.Main) { if (isAdded) dismiss() }
                    }

                }

                Constants.FOTA_FILE_NOT_FOUND_ERROR -> {
                    Toast.makeText(requireContext(), "File not found", Toast.LENGTH_SHORT)
                        .show()
                    // Dismisses first and resets progress afterwards, the reverse of the success
                    // path; both steps still run after the two-second wait.
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        TimeUnit.SECONDS.sleep(2)
                        withContext(Dispatchers.Main) { if (isAdded) dismiss() }
                        deviceViewModel.postProgress(0)
                    }

                }

                Constants.FOTA_ERROR -> {
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        TimeUnit.SECONDS.sleep(2)
                        withContext(Dispatchers.Main) { if (isAdded) dismiss() }
                        deviceViewModel.postProgress(0)
                    }
                }

            }
        }
        // Each progress value goes straight into the sync bar, and posting 0 on exit leaves the
        // shared value empty for the next session.
        deviceViewModel.progress.observe(viewLifecycleOwner) {
            binding.pvhSync.progress = it

        }
    }

    private fun initUI(view: View) {
        binding = DialogFotaStatusBinding.bind(view)
        binding.cancel.setOnClickListener {
            // Cancel does not dismiss directly: it posts BL_CONN_DISCONNECTED through the view
            // model. Closing is left to the delayed dismissal that this status triggers when it
            // reaches connectionStatus.
            deviceViewModel.postConStatus(Constants.BL_CONN_DISCONNECTED)

        }
    }
}
