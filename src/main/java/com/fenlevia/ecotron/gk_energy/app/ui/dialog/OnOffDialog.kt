/*
 * Shows a loading dialog that the user cannot cancel and that stays open until an on/off result is
 * reported. When its view is created it puts loadingText in place of the layout's text if one is
 * set, then registers itself with the activity-scoped DeviceViewModel as the OnOffSuccessListener.
 * onProcessed closes the dialog, and onDismiss unregisters the listener. loadingText must be set
 * before the view is created, or the layout's default text stays.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.DialogMqttLoaderBinding
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothRepository
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel

class OnOffDialog : DialogFragment() ,BluetoothRepository.OnOffSuccessListener {
    lateinit var binding: DialogMqttLoaderBinding
    var loadingText: String? = null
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
        // With this off, the back button and taps outside do not close the dialog, so only a
        // dismiss call from code closes it.
        isCancelable = false
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!loadingText.isNullOrEmpty())
            binding.textView2.text = loadingText
        deviceViewModel.addOnOffListener(this)
    }

    override fun onProcessed() {
        try {
            // dismiss can throw IllegalStateException after the host has saved its state, and any
            // exception here is swallowed.
            this.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        deviceViewModel.removeOnOffListener()
    }
}
