/*
 * Shows the selected device's drive code, firmware text and Bluetooth state, and lets the user
 * open the drive parameter list only when that is allowed. onViewCreated runs initUI, which sets
 * up the click handlers and the LiveData observers, and then observe, which loads parameters from
 * the database into the shared view model. The observers keep isBluetoothConnected and isMotorOn
 * up to date, and the drive-params button checks both flags before it navigates. onResume clears
 * the view model's read state each time the screen comes back.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.databinding.FragmentParamTypeBinding
import com.fenlevia.ecotron.gk_energy.app.ui.activity.DeviceActivity
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.google.android.material.snackbar.Snackbar

class FragmentParamType: Fragment() {
    lateinit var binding : FragmentParamTypeBinding
    /**
     * Scoped to the activity, so every fragment of DeviceActivity shares this instance; the lazy
     * lookup needs the fragment to be attached on first use.
     */
    val deviceViewmodel by lazy { ViewModelProvider(requireActivity()).get(DeviceViewModel::class.java) }
    /**
     * Both flags are written only by the observers below and read by the click handlers.
     */
    var isBluetoothConnected = false
    var isMotorOn = false
    private val clickTag = "__click__"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentParamTypeBinding.inflate(inflater,container,false)
        return  binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observe()
    }

    private fun observe() {
        // Each emission replaces remoteParams, which the drive-params button requires to be
        // non-empty before it navigates.
        deviceViewmodel.getParams(deviceViewmodel.selectedDevice.driveCode,DeviceActivity.userRole).observe(viewLifecycleOwner){ paramsFromDBSource ->
            Log.d("FET_PARS_LIST","  source : ${paramsFromDBSource.size}")
            deviceViewmodel.setRemoteParams(paramsFromDBSource)
        }
    }

    private fun initUI(){
        binding.toolbar.title=deviceViewmodel.selectedDevice.name
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        deviceViewmodel.resetReadFrom()
        binding.version.text = "Version : 3.3.1.gk"
        binding.drivePArams.blockingClickListener {
            if (!isBluetoothConnected){
                Snackbar.make(binding.root ,"Device not connected via bluetooth",Snackbar.LENGTH_SHORT).show()
                return@blockingClickListener
            }
            if (isMotorOn){
                Snackbar.make(binding.root ,"Please turn off the motor first.",Snackbar.LENGTH_SHORT).show()
                return@blockingClickListener
            }
            // Until the database source has emitted a non-empty list, every click is refused here.
            if (deviceViewmodel.remoteParams.isNullOrEmpty()) {
                Snackbar.make(binding.root, "No params available", Snackbar.LENGTH_SHORT).show()
                return@blockingClickListener
            }
            // The param type is selected and setting 21 posted before navigating, so the next
            // screen starts with them already set.
            deviceViewmodel.selectParamType(true)
            deviceViewmodel.postSettings(21)
            // Log current destinations for debugging
            findNavController().visibleEntries.value.forEach { entry ->
                Log.d("FET_NAV_REMOTE", "${entry.destination.displayName} | ${entry.destination.route} | ${entry.id}")
            }
            findNavController().navigate(R.id.action_fragmentParamType_to_fragmentParamsList)
        }

        binding.mblueToothIcon.setOnClickListener {
            if (!isBluetoothConnected){
                deviceViewmodel.postSettings(11)
            }
        }
        deviceViewmodel.connectionStatus.observe(viewLifecycleOwner) { status->
            when(status){
                // Any status other than these two leaves the flag and the icon tint as they were.
                Constants.BL_CONN_DISCONNECTED ->{
                    isBluetoothConnected =false
                    binding.mblueToothIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.grey))
                }
                Constants.BL_CONN_READY ->{
                    isBluetoothConnected =true
                    binding.mblueToothIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.set_blue))
                }
            }
        }

        deviceViewmodel.blueIdlResponse.observe(viewLifecycleOwner){
            Log.d("FET_REMOTE_IDL","IDL resposne $it")
            if (it != null) {
                it["IS_ON"]?.let {
                    // An empty IS_ON value keeps the previous flag but still posts it; any value
                    // other than "true" (case-insensitive) counts as off.
                    if (it.isNotEmpty()) { isMotorOn = it.toBoolean() }
                    if (isMotorOn){
                        deviceViewmodel.postIsMotorOn(1) // 1 = true and 0=false
                    }else{
                        deviceViewmodel.postIsMotorOn(0)
                    }
                }
                it["VER"]?.let { binding.rmuFw.text = it }
            } else {
                // A null response triggers setting 23 instead of updating any state.
                deviceViewmodel.postSettings(23)
            }
        }

        // Only 0 and 1 change the flag; any other value leaves it unchanged.
        deviceViewmodel.isMotorOn().observe(viewLifecycleOwner) {
            when(it){
                0 -> {isMotorOn = false }
                1 -> { isMotorOn = true }
                else -> { }
            }
        }

        binding.driveCode.text = deviceViewmodel.selectedDevice.driveCode
    }

    /**
     * The debounce window is tracked per listener instance, so each view gets its own timer.
     */
    fun View.blockingClickListener(debounceTime: Long = 1_200L, action: () -> Unit) {
        setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val now = SystemClock.elapsedRealtime()
                val elapsed = now - lastClickTime
                Log.d(
                    clickTag,
                    """
                        DebounceTime: $debounceTime
                        Time Elapsed: $elapsed
                        Is within debounce time: ${elapsed < debounceTime}
                    """.trimIndent()
                )
                // Example: a click at 5000 ms sets lastClickTime, so a click at 5800 ms (800 ms
                // elapsed) is dropped. A dropped click does not reset the timer, so a click at
                // 6300 ms passes.
                if (elapsed < debounceTime) {
                    Log.d(clickTag, "Double click shielded")
                    return
                } else {
                    Log.d(clickTag, "Click happened")
                    action.invoke()
                    // The time is stamped after the action returns, so a slow action pushes the
                    // window forward by however long it took.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This also runs when returning from the parameter list, so values read there are
        // discarded.
        deviceViewmodel.valuesMap.clear()
        deviceViewmodel.emptyReadValues()
    }
}
