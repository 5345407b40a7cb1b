/*
 * Collects the land-holding, crop and water-source fields of a machine's user profile and combines
 * them with the rest of the profile already held in the shared MacProfileActivity.profileData. On
 * finish, the three fields are checked and then saved in two ways: the machine flag and a profile
 * map go to the local database on a background coroutine, and a network-constrained upload worker
 * keyed by machine name is queued. The user is then sent to the device-update screen or home, and
 * the activity closes. observe() pre-fills the inputs from a stored profile, and the finish
 * handler reads that same shared profileData.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.databinding.FragmentMacLandProfileBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacUserProfile
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceUpdateActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.HomeActivity
import com.fenlevia.ecotron.gk_energy.app.ui.activity.MacProfileActivity
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceProfileViewModel
import com.fenlevia.ecotron.gk_energy.app.worker.ProfileDataUploadWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MacProfileLandFragment : BaseFragment() {

    private val profileVm: DeviceProfileViewModel by lazy {
        ViewModelProvider(this)[DeviceProfileViewModel::class.java]
    }

    /**
     * The Machine is read from the view model on first use; the finish handler changes this same
     * object and re-inserts it.
     */
    val selectedDevice: Machine by lazy { profileVm.selectedMac }

    lateinit var binding : FragmentMacLandProfileBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMacLandProfileBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observe()
    }

    override fun initUI() {
        // The dropdown offers these fixed choices, but the value saved on finish is read from
        // profileSourceType's edit text.
        val source = arrayListOf("Tube well", "Bore Well", "Open Well", "Pond")
        val spTypeAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, source)
        binding.sourceTypeEt.setAdapter(spTypeAdapter)

        binding.finishBtn.setOnClickListener {

            // The fields are written into the shared profileData before validation, so a rejected
            // attempt still leaves them updated there. toString() never yields null, so the checks
            // below reject only empty text; whitespace passes.
            MacProfileActivity.profileData.landholding = binding.profileLandHolding.editText!!.text.toString()
            MacProfileActivity.profileData.majorcrops = binding.profileCrop.editText!!.text.toString()
            MacProfileActivity.profileData.source_type = binding.profileSourceType.editText!!.text.toString()


            // check if all data filled properly
            if (MacProfileActivity.profileData.landholding.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "Land holding can not be empty", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (MacProfileActivity.profileData.majorcrops.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "Please enter a crop name", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (MacProfileActivity.profileData.source_type.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "Please select source type", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            //================ profile upload to the server =================//

            val request = OneTimeWorkRequestBuilder<ProfileDataUploadWorker>()
                .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build())

            // Each pair becomes a key in the worker's input Data, so these key names must match
            // what ProfileDataUploadWorker reads.
            val mac_name    = "machine" to selectedDevice.name
            val name        = "name_id" to MacProfileActivity.profileData.custname
            val mobile_no   = "mobile_id" to MacProfileActivity.profileData.mobile
            val address     = "address_id" to MacProfileActivity.profileData.village
            val block       = "block_id" to MacProfileActivity.profileData.block
            val district    = "district_id" to MacProfileActivity.profileData.district
            val country     = "country_id" to MacProfileActivity.profileData.country
            val land        = "land_id" to MacProfileActivity.profileData.landholding
            val crops       = "crop_id" to MacProfileActivity.profileData.majorcrops
            val state       = "state_id" to MacProfileActivity.profileData.state
            val type        = "type_id" to MacProfileActivity.profileData.source_type
            val pin_code    = "pin_code_id" to MacProfileActivity.profileData.pincode
            val head        = "head_id" to MacProfileActivity.profileData.head
            val pump_depth  = "pump_depth_id" to MacProfileActivity.profileData.pump_depth

            val data = workDataOf(mac_name, name, mobile_no, address, block, district, country, land, crops, state, type, pin_code, head, pump_depth)

            // The tag and the unique work name below are both built from the machine name, so each
            // machine has at most one pending upload.
            request.setInputData(data)
                .addTag("PROFILE_UP_${selectedDevice.name}")

            val profileMap: HashMap<String, String> = hashMapOf()

            // These earlier-step fields must already be non-null; a null here throws
            // NullPointerException before the database write or the upload is queued.
            profileMap["custname"] = MacProfileActivity.profileData.custname!!
            profileMap["mobile"] = MacProfileActivity.profileData.mobile!!
            profileMap["address"] = MacProfileActivity.profileData.village!!
            profileMap["block"] = MacProfileActivity.profileData.block!!
            profileMap["district"] = MacProfileActivity.profileData.district!!
            profileMap["state"] = MacProfileActivity.profileData.state!!
            profileMap["country"] = MacProfileActivity.profileData.country!!
            profileMap["land_holding"] = MacProfileActivity.profileData.landholding!!
            profileMap["crops"] = MacProfileActivity.profileData.majorcrops!!
            profileMap["source_type"] = MacProfileActivity.profileData.source_type!!
            // Optional fields are added only when non-null, so a missing pincode leaves no key
            // rather than an empty value.
            MacProfileActivity.profileData.pincode?.let { profileMap["pincode"] = it }
            MacProfileActivity.profileData.pump_depth?.let { profileMap["pump_depth"] = it }
            MacProfileActivity.profileData.head?.let { profileMap["head"] = it }

            // This scope is not tied to the fragment's lifecycle, so the writes are not cancelled
            // when finish() below destroys the fragment.
            val mainScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            val app = requireActivity().applicationContext as EcotronApp
            mainScope.launch {
                // The flag is set before insert so the stored machine row records that the profile
                // is complete.
                selectedDevice.profileFilled = true
                app.ecotronDb.machineDao.insert(arrayListOf(selectedDevice))
                app.ecotronDb.macUserProfileDao.insert(MacUserProfile(selectedDevice.name, profileMap))
            }

            // REPLACE cancels any pending upload queued under the same name for this machine, so
            // repeated saves upload only the latest data. The CONNECTED constraint holds the work
            // until a network is available.
            WorkManager.getInstance(requireContext())
                .enqueueUniqueWork(
                    "PROFILE_UP_${selectedDevice.name}",
                    ExistingWorkPolicy.REPLACE,
                    request.build())

            // If device info is still missing, the flow continues to DeviceUpdateActivity with the
            // fromHome flag passed on. Otherwise, when started from home, HomeActivity and then
            // DeviceActivity are launched so that DeviceActivity ends on top. In every case the
            // host activity finishes.
            if (!selectedDevice.deviceInfoFilled){
                val devUpIntent = Intent(requireActivity(), DeviceUpdateActivity::class.java)
                devUpIntent.putExtra("FROM_HOME", MacProfileActivity.fromHome)
                startActivity(devUpIntent)
            } else {
                if (MacProfileActivity.fromHome) {
                    startActivity(Intent(requireActivity(), HomeActivity::class.java))
                    startActivity(Intent(requireActivity(), DeviceActivity::class.java))
                }
            }
            Toast.makeText(requireContext(), "Saved profile information", Toast.LENGTH_SHORT).show()
            requireActivity().finish()
        }
    }

    override fun observe() {
        // A stored profile fills pump_depth, head and pincode straight into profileData, because
        // this screen has no inputs for them. A missing key sets the field to null, overwriting
        // any earlier value. The three visible fields reach profileData only when finish is
        // clicked.
        profileVm.userProfile.observe(viewLifecycleOwner) {

            if (it != null) {

                MacProfileActivity.profileData.pump_depth = it.map["pump_depth"]
                MacProfileActivity.profileData.head = it.map["head"]
                MacProfileActivity.profileData.pincode = it.map["pincode"]

                binding.profileLandHolding.editText!!.setText(it.map["land_holding"])
                binding.profileCrop.editText!!.setText(it.map["crops"])
                // Passing false stops the dropdown from filtering and popping up while the saved
                // value is set.
                binding.sourceTypeEt.setText(it.map["source_type"],false)
            }
        }
    }
}
