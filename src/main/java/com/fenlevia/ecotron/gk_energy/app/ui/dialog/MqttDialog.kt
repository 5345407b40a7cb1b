/*
 * Shows a loading dialog while an MQTT request runs and closes it once the activity-scoped
 * DeviceViewModel reports an outcome. A caller may set loadingText before the view is created to
 * replace the layout's label. The dialog observes mqttRequestStatus and dismisses on any of the
 * three DeviceRepository results; other status values leave it open.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.DialogMqttLoaderBinding
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel

class MqttDialog : DialogFragment() {
    lateinit var binding: DialogMqttLoaderBinding
    /**
     * Read once, in onViewCreated. Null or empty keeps the layout's label, and changes made after
     * that are not shown.
     */
    var loadingText: String? = null

    val deviceViewModel: DeviceViewModel by lazy {
        ViewModelProvider(requireActivity())[DeviceViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialogView =
            inflater.inflate(R.layout.dialog_mqtt_loader, container, false)
        binding = DialogMqttLoaderBinding.bind(dialogView)
        return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (loadingText.isNullOrEmpty().not()) {
            binding.textView2.text = loadingText
        }
        deviceViewModel.mqttRequestStatus.observe(this) {
            Log.d("FET_MQTT", it.toString())
            // Every status is logged, but an update that arrives while the dialog is not visible
            // is ignored, so dismiss is only called on a dialog that is showing.
            if (!isVisible) return@observe
            // All three outcomes close the dialog in the same way; any other status keeps it on
            // screen.
            when (it.status) {
                DeviceRepository.MQTT_SUCCESSFUL -> {
                    dismiss()
                }

                DeviceRepository.MQTT_UNSUCCESSFUL -> {
                    dismiss()
                }

                DeviceRepository.MQTT_FAILED -> {
                    dismiss()
                }
            }
        }
    }
}
