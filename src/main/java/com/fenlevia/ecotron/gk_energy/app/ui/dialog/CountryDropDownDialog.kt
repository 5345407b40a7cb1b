/*
 * Lists countries from the activity's LoginViewModel in a dialog and hands a chosen name to its
 * listener. The view is inflated in onCreateView and bound in onViewCreated. There, the list is
 * attached and refilled whenever countries emits. The dialog acts as its adapter's listener,
 * forwards each selection and then closes itself.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.DialogCountryDropdownBinding
import com.fenlevia.ecotron.gk_energy.app.ui.adapter.CountryDropDownAdapter
import com.fenlevia.ecotron.gk_energy.app.viewmodel.LoginViewModel

class CountryDropDownDialog : DialogFragment(), CountryDropDownAdapter.OnCountrySelectedListener {
    lateinit var binding: DialogCountryDropdownBinding
    /**
     * Set by the caller before showing. It receives the chosen name once, just before the dialog
     * dismisses.
     */
    lateinit var listener: CountryDropDownAdapter.OnCountrySelectedListener
    /**
     * Scoped to the activity, so the dialog sees the same countries data as the activity and its
     * other fragments.
     */
    private val loginVm: LoginViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LoginViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_country_dropdown, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DialogCountryDropdownBinding.bind(view)

        binding.countryRv.layoutManager = LinearLayoutManager(requireContext())
        loginVm.countries.observe(this){
            it?.let {
                // A fresh adapter is built on every non-null emission, so the list always shows
                // the latest countries. A null emission leaves the current list in place.
                val adapter = CountryDropDownAdapter()
                adapter.listener = this
                adapter.data.clear()
                adapter.data.addAll(it)

                binding.countryRv.adapter = adapter
            }
        }
    }

    override fun onCountrySelected(name: String) {
        listener.onCountrySelected(name)
        dismiss()
    }
}
