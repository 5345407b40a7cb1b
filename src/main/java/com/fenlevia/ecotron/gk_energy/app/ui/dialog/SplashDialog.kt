/*
 * Shows a two-button dialog built from a view binding. Tapping either button passes a fixed size,
 * 512 or 252, to the caller's listener and then closes the dialog.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenlevia.ecotron.gk_energy.app.databinding.DialogChooseFragsizeBinding
import com.fenlevia.ecotron.gk_energy.app.ui.adapter.FragSizeAdapter

class SplashDialog: DialogFragment() {

    lateinit var binding: DialogChooseFragsizeBinding
    /**
     * The caller must set this before any button is tapped, because reading an unassigned lateinit
     * field throws.
     */
    lateinit var listener: FragSizeAdapter.OnFragSizeSelectListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogChooseFragsizeBinding.inflate(layoutInflater)
        initUI()
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
    }

    private fun initUI() {

        binding.cutBy512.setOnClickListener {
            listener.onSizeSelected(512)
            dismiss()
        }

        binding.cutBy252.setOnClickListener {
            listener.onSizeSelected(252)
            dismiss()
        }
    }
}
