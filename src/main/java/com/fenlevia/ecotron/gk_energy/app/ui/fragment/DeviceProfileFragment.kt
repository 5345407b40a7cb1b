/*
 * Shows the signed-in user's profile and keeps it refreshed. onCreateView inflates the binding,
 * and onViewCreated then wires the click and refresh listeners before observing network state and
 * the shared profile LiveData. Each resume and each pull-to-refresh calls fetchProfile, which asks
 * the view model to fetch. The LiveData observer fills the text views when data arrives, and a
 * fixed timer in fetchProfile clears the spinner if no data has done so.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import com.fenlevia.ecotron.gk_energy.app.databinding.FragmentDeviceProfileBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacUserProfile
import com.fenlevia.ecotron.gk_energy.app.ui.activity.MacProfileActivity
import com.fenlevia.ecotron.gk_energy.app.util.NetworkConnectionLiveData
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceProfileViewModel
import com.google.android.material.snackbar.Snackbar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceProfileFragment : BaseFragment() {
    /**
     * Scoped to the activity, so every fragment of the same activity that asks for this view model
     * gets this one instance and its userProfile LiveData.
     */
    val profileVm by lazy {
        ViewModelProvider(requireActivity()).get(DeviceProfileViewModel::class.java)
    }

    /**
     * Assigned in onCreateView, which runs before onViewCreated calls initUI and observe, so those
     * methods can use it.
     */
    lateinit var binding: FragmentDeviceProfileBinding

    override fun initUI() {
        binding.addressCardView.setOnClickListener {
            // The transition is begun before the visibility swap, so the change is animated.
            TransitionManager.beginDelayedTransition(binding.addressCardView)
            // The expanded view and the short address line are never visible together. A tap on
            // the card swaps which one shows.
            if (binding.toBeExpandedView.visibility == View.VISIBLE) {
                binding.toBeExpandedView.visibility = View.GONE
                binding.addressLimitTextView.visibility = View.VISIBLE
            } else {
                binding.toBeExpandedView.visibility = View.VISIBLE
                binding.addressLimitTextView.visibility = View.GONE
            }
        }
        binding.editProfileButton.setOnClickListener {
            startActivity(Intent(requireActivity(), MacProfileActivity::class.java))
        }
        binding.swipeRefreshView.setOnRefreshListener {
            fetchProfile()
        }
    }

    override fun observe() {
        // A new connectivity LiveData is made for each created view and is tied to the view
        // lifecycle, so it stops when the view is destroyed. A snackbar appears only when it
        // reports false.
        NetworkConnectionLiveData(requireContext()).observe(viewLifecycleOwner) {isConnected->
            if (!isConnected) {
                Snackbar.make(binding.root, "Your phone is not connected to internet. Profile data might not be latest.", Snackbar.LENGTH_SHORT).show()
            }
        }
        profileVm.userProfile.observe(viewLifecycleOwner) { userProfile ->
            binding.swipeRefreshView.isRefreshing = false
            if (userProfile != null) {
                binding.custName.text = userProfile.map["custname"]
                binding.mobileNoTextView.text = userProfile.map["mobile"]
                binding.userNameTextView.text = "Hi ${userProfile.map["custname"]}"
                binding.addressLimitTextView.text = userProfile.map["address"]
                binding.addressFullTextView.text = userProfile.map["address"]
                binding.blockTextView.text = userProfile.map["block"]
                binding.districtTextView.text = userProfile.map["district"]
                binding.stateTextView.text = userProfile.map["state"]
                binding.countryTextView.text = userProfile.map["country"]
                binding.landHoldingTextView.text = userProfile.map["land_holding"]
                binding.cropsTextView.text = userProfile.map["crops"]
                binding.sourceTypeTextView.text = userProfile.map["source_type"]
                binding.languageTextView.text = userProfile.map["language"]
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning from MacProfileActivity after an
        // edit loads the profile again.
        fetchProfile()
    }

    /**
     * Each call starts its own IO scope, so a pull-to-refresh during an earlier fetch runs a
     * second timer alongside it. Timeline: the spinner turns on at 0 s, the fetch starts at about
     * 2 s, and the spinner is forced off at about 5 s unless the userProfile observer has already
     * cleared it.
     */
    private fun fetchProfile() {
        binding.swipeRefreshView.isRefreshing = true
        CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
            TimeUnit.SECONDS.sleep(2)
            profileVm.fetchUserProfile()
            TimeUnit.SECONDS.sleep(3)
            if (isActive) {
                // A null context means the fragment has been detached, so the spinner is left
                // alone instead of being touched on a view that is gone.
                if (context != null) {
                    withContext(Dispatchers.Main) {
                        binding.swipeRefreshView.isRefreshing = false
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDeviceProfileBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observe()
    }
}
