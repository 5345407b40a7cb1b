/*
 * Shows a bottom sheet that follows a file transfer through its init, syncing and complete steps,
 * driven by LiveData from an activity-scoped DeviceViewModel. The view is inflated first, then
 * bound in initUI, and only then are observers registered, so binding exists before any status
 * arrives. When the status is FT_INIT, the sheet answers by posting FT_START through the Bluetooth
 * repository. When it is FT_COMPLETE, the sheet stores the sync time for the selected device and
 * closes two seconds later. Cancel posts a disconnected status, and the connection observer turns
 * that into a delayed dismiss.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.DialogFtStatusBinding
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FielTransferStatusDialog : BottomSheetDialogFragment() {
    lateinit var binding: DialogFtStatusBinding
    /**
     * Scoped to the activity, so the sheet shares connection and transfer state with the screen
     * that opened it.
     */
    val deviceViewModel: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            DeviceViewModel::class.java
        )
    }

    val repository = BluetoothRepository.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.dialog_ft_status, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI must run before observe, because LiveData can deliver its current value at once
        // and the observers read binding.
        initUI(view)
        observe()
    }

    private fun observe() {

        // Connection status 302 closes the sheet after a short delay
        deviceViewModel.connectionStatus.observe(this) {
            when (it) {
                Constants.BL_CONN_DISCONNECTED -> {
                    // The two-second sleep runs on IO so the main thread is not blocked. isAdded
                    // guards against the fragment already being gone, and the progress reset runs
                    // whether or not dismiss happened.
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        TimeUnit.SECONDS.sleep(2)
                        withContext(Dispatchers.Main) { if (isAdded) dismiss() }
                        deviceViewModel.postProgress(0)
                    }
                }
            }
        }

        // Advance the shown steps as the file transfer status changes
        deviceViewModel.ftStatus.observe(viewLifecycleOwner, {
            when (it) {
                Constants.FT_INIT -> {
                    binding.relInit.visibility = View.VISIBLE
                    repository.postFtStatus(Constants.FT_START)
                }

                Constants.FT_SYNCING -> {
                    binding.pvInit.isIndeterminate = false
                    binding.pvInit.visibility = View.GONE
                    binding.ivInit.visibility = View.VISIBLE
                    binding.relSyncing.visibility = View.VISIBLE
                }

                Constants.FT_COMPLETE -> {
                    binding.pvSyncing.isIndeterminate = false
                    binding.pvSyncing.visibility = View.GONE
                    binding.ivSyncing.visibility = View.VISIBLE
                    binding.relComplete.visibility = View.VISIBLE
                    // The timestamp is saved before the dismiss delay starts, so it is stored even
                    // if the sheet is closed during those two seconds.
                    saveFtSyncedOn(EcotronUtil.todayTimeStamp)
                    CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                        TimeUnit.SECONDS.sleep(2)
                        withContext(Dispatchers.Main) { if (isAdded) dismiss() }
                    }

                }
            }

        })
    }

    private fun initUI(v: View) {
        binding = DialogFtStatusBinding.bind(v)

        binding.cancel.setOnClickListener {
            // Cancel does not dismiss directly; the disconnected status is handled by the
            // connection observer in observe.
            deviceViewModel.postConStatus(Constants.BL_CONN_DISCONNECTED)

        }
    }

    private fun saveFtSyncedOn(date: String) {
        val app = (requireActivity().applicationContext as EcotronApp)
        // Launched in the application's scope, so the write can outlive this sheet after it is
        // dismissed.
        app.scope.launch {
            app.dataStoreManager.saveFtSyncedOn(deviceViewModel.selectedDevice.name, date)
        }
    }

}
