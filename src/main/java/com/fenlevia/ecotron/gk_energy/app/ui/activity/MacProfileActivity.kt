/*
 * Hosts a navigation-graph fragment for a device profile and handles the back button. Back first
 * pops the fragment stack if the next-pressed flag is set. Otherwise it either opens the home
 * screen or falls back to the default behaviour, depending on how the activity was launched. The
 * companion fields are process-wide, so they outlive any single instance.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController

import com.fenlevia.ecotron.gk_energy.app.data.ProfileData
import com.fenlevia.ecotron.gk_energy.app.databinding.ActivityMacProfileBinding
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceProfileViewModel

class MacProfileActivity : BaseActivity() {

    companion object {
        /**
         * This value is overwritten in every onCreate from the FROM_HOME extra, which defaults to
         * false.
         */
        var fromHome = false
        var isNextPressed = false
        /**
         * Starts with all thirteen fields set to null and is shared across every instance.
         */
        var profileData = ProfileData(null, null, null, null,
            null, null, null,
            null, null, null,
        null, null, null)
    }
    lateinit var binding: ActivityMacProfileBinding
    private val profileVm: DeviceProfileViewModel by lazy {
        ViewModelProvider(this).get(DeviceProfileViewModel::class.java)
    }

    /**
     * Read from the view model on first access and cached after that.
     */
    val selectedDevice by lazy {
        profileVm.selectedMac
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMacProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        fromHome = intent.getBooleanExtra("FROM_HOME", false)

        initUI()
        observe()
    }

    override fun initUI() {

    }

    override fun observe() {

    }


    override fun onBackPressed() {
        // The flag is cleared before popping, so the next back press goes through the other
        // branch.
        if(isNextPressed) {
            isNextPressed = false
            findNavController(binding.navHostFragment.id).popBackStack()
        } else {
            // When launched from home, back opens HomeActivity and finishes this screen instead of
            // returning to the previous screen.
            if(fromHome) {
                //open home
                val intent = Intent(this, HomeActivity::class.java)
                startActivity(intent)
                finish()
            }else {
                super.onBackPressed()
            }
        }
    }
}
