/*
 * Collects a customer profile for a machine through a form that is pre-filled from a view model
 * and uses cascading state, district and block dropdowns. The states observer fills dMap and bMap,
 * and the selection listeners and the restore steps read those maps to set the next dropdown's
 * choices. On Next the field values are copied into MacProfileActivity's shared profileData and
 * checked one at a time, and the land screen opens only when every check passes. onViewCreated
 * calls initUI and then observe, after onCreateView has inflated the binding.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.FragmentMacProfileBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.ui.activity.MacProfileActivity
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceProfileViewModel

class MacProfileFragment : BaseFragment() {
    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first access.
     */
    private val profileVm: DeviceProfileViewModel by lazy {
        ViewModelProvider(this)[DeviceProfileViewModel::class.java]
    }

    /**
     * Read from profileVm.selectedMac on first access and cached, so later changes to selectedMac
     * are not seen here.
     */
    val selectedDevice: Machine by lazy { profileVm.selectedMac }
    /**
     * Assigned in onCreateView; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMacProfileBinding
    val states: MutableList<String> = mutableListOf()
    /**
     * Maps a state name to its district names, filled by the states observer, e.g. "S" to ["D1",
     * "D2"].
     */
    val dMap = hashMapOf<String, List<String>>()
    /**
     * Keyed by "state--district", so state "S" and district "D1" give "S--D1" and map to that
     * district's block names.
     */
    val bMap = hashMapOf<String, List<String>>()

    override fun initUI() {
        // set autocomplete adapter for country dropdown
        val countryAutoComplete = binding.profileCountry.editText as AutoCompleteTextView
        // The dropdown offers a single fixed country, though the field still accepts typed text.
        countryAutoComplete.setAdapter(
            ArrayAdapter<String>(
                requireContext(),
                android.R.layout.simple_list_item_1, arrayListOf("India")
            )
        )

        binding.nextBtn.setOnClickListener {
            // Values are written into the shared static profileData before any check, so a
            // rejected tap still leaves the typed values there; the address field is stored as
            // village.
            MacProfileActivity.profileData.apply {
                custname = binding.profileName.editText!!.text.toString()
                mobile = binding.profileMobile.editText!!.text.toString()
                block = binding.profileBlock.editText!!.text.toString()
                village = binding.profileAddress.editText!!.text.toString()
                district = binding.profileDistrict.editText!!.text.toString()
                state = binding.profileState.editText!!.text.toString()
                country = binding.profileCountry.editText!!.text.toString()
            }
            // Set before validation, so it is true even when a check below fails.
            MacProfileActivity.isNextPressed = true
            // Checks run in this order, and the first one that fails shows a toast and ends the
            // click without navigating.
            if (MacProfileActivity.profileData.custname.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "Customer name can not be empty", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only length is checked: "12345" is rejected and "123456" passes, with no check on
            // digits.
            if (MacProfileActivity.profileData.mobile.isNullOrEmpty() || MacProfileActivity.profileData.mobile!!.length < 6) {
                Toast.makeText(requireContext(), "Please enter a valid mobile number", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (MacProfileActivity.profileData.country.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "Please select your country", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (MacProfileActivity.profileData.state.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "Please select a state", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (MacProfileActivity.profileData.district.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "Please select a district", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (MacProfileActivity.profileData.block.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "Block can not be empty", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (MacProfileActivity.profileData.village.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "Address can not be empty", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Reached only after all seven fields pass.
            findNavController().navigate(R.id.action_macProfileFragment_to_macProfileLandFragment)
        }

        // sync state, district and block on selection
        binding.statesEditText.setOnItemClickListener { _, _, _, _ ->
            val state = binding.statesEditText.text.toString()
            // The selected text comes from the states adapter, whose names were all added to dMap
            // as keys in the states observer.
            val districts = dMap[state]!!
            val adapter = ArrayAdapter<String>(
                requireContext(),
                android.R.layout.simple_list_item_1,
                districts
            )
            binding.districtEditText.setAdapter(adapter)
            // Passing false sets the text without filtering the dropdown; clearing district, block
            // and address stops values from a previous state staying behind.
            binding.districtEditText.setText("", false)
            binding.blockEditText.setText("", false)
            binding.profileAddress.editText!!.setText("")
        }
        binding.districtEditText.setOnItemClickListener { _, _, _, _ ->
            val district = binding.districtEditText.text.toString()
            // Built in the same "state--district" form the states observer uses when it fills
            // bMap.
            val blockKey = "${binding.statesEditText.text}--${district}"
            // Fails with a NullPointerException if the current state text and the chosen district
            // form no key in bMap.
            val blocks = bMap[blockKey]!!
            val adapter = ArrayAdapter<String>(
                requireContext(),
                android.R.layout.simple_list_item_1,
                blocks
            )
            binding.blockEditText.setAdapter(adapter)
            binding.blockEditText.setText("", false)
            binding.profileAddress.editText!!.setText("")
        }
        // Picking a new block clears only the address and leaves the other fields as they are.
        binding.blockEditText.setOnItemClickListener { _, _, _, _ ->
            binding.profileAddress.editText!!.setText("")
        }
    }

    override fun observe() {
        profileVm.userProfile.observe(viewLifecycleOwner) { userProfile ->
            if (userProfile != null) {
                // set text values on UI
                binding.profileName.editText!!.setText(userProfile.map["custname"])
                binding.profileMobile.editText!!.setText(userProfile.map["mobile"])
                binding.blockEditText.setText(userProfile.map["block"], false)
                // The saved "address" value fills the field that Next stores as village.
                binding.profileAddress.editText!!.setText(userProfile.map["address"])
                binding.districtEditText.setText(userProfile.map["district"], false)
                binding.statesEditText.setText(userProfile.map["state"], false)
                binding.profileCountry.editText!!.setText(userProfile.map["country"])

                // set vals in shared data model
                MacProfileActivity.profileData.pump_depth = userProfile.map["pump_depth"]
                MacProfileActivity.profileData.head = userProfile.map["head"]
                MacProfileActivity.profileData.pincode = userProfile.map["pincode"]

                // If states have not arrived yet, dMap is empty and this is skipped; the states
                // observer repeats the same step, so the adapters are set whichever LiveData
                // delivers first.
                val stateVal = binding.profileState.editText!!.text.toString()
                if (stateVal.isNotEmpty() && dMap.containsKey(stateVal)) {
                    val stateAdapter = ArrayAdapter<String>(
                        requireContext(),
                        android.R.layout.simple_list_item_1,
                        dMap[stateVal]!!
                    )
                    binding.districtEditText.setAdapter(stateAdapter)
                }

                val district = binding.districtEditText.text.toString()
                val blockKey = "${binding.statesEditText.text}--${district}"
                // With an empty district the key ends in "--" and normally matches nothing, so the
                // block adapter is left as it is.
                if (bMap.containsKey(blockKey)) {
                    val distAdapter = ArrayAdapter<String>(
                        requireContext(),
                        android.R.layout.simple_list_item_1,
                        bMap[blockKey]!!
                    )
                    binding.blockEditText.setAdapter(distAdapter)
                }
            }
        }
        profileVm.states.observe(viewLifecycleOwner) { states ->
            if (!states.isNullOrEmpty()) {
                // The mapping returns each state's name and, as a side effect, fills dMap and
                // bMap.
                val names = arrayListOf<String>().apply {
                    addAll(states.map { it ->
                        // to map districts to states
                        val districts = arrayListOf<String>().apply {
                            addAll(it.districtList.map { it.name })
                        }
                        // to map blocks to districts
                        sequence {
                            it.districtList.forEach { dt ->
                                this.yield(Pair("${it.name}--${dt.name}", dt.blockList))
                            }
                        }.forEach { bMap.put(it.first, it.second) }
                        // A repeated state name overwrites its earlier district list.
                        dMap.put(it.name, districts)
                        it.name
                    })
                }
                val stateAdapter = ArrayAdapter<String>(
                    requireContext(),
                    android.R.layout.simple_list_item_1,
                    names
                )
                binding.statesEditText.setAdapter(stateAdapter)

                // A restored state gets its district choices even when the profile arrived before
                // the states list.
                val stateVal = binding.profileState.editText!!.text.toString()
                if (!stateVal.isNullOrEmpty() && dMap.containsKey(stateVal)) {
                    val distAdapter = ArrayAdapter<String>(
                        requireContext(),
                        android.R.layout.simple_list_item_1,
                        dMap[stateVal]!!
                    )
                    binding.districtEditText.setAdapter(distAdapter)
                }

                val district = binding.districtEditText.text.toString()
                val blockKey = "${binding.statesEditText.text}--${district}"
                // Restores the block choices for a profile that was already shown before this list
                // arrived.
                if (bMap.containsKey(blockKey)) {
                    val blockAdapter = ArrayAdapter<String>(
                        requireContext(),
                        android.R.layout.simple_list_item_1,
                        bMap[blockKey]!!
                    )
                    binding.blockEditText.setAdapter(blockAdapter)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, and stored for use by initUI and observe.
        binding = FragmentMacProfileBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observe()
    }

}
