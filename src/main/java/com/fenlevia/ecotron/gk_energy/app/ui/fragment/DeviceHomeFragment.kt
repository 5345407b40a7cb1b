/*
 * Shows one device's home screen and lets the user switch its motor on or off over bluetooth or,
 * failing that, over MQTT through an internet link. The fragment waits for the activity-scoped
 * DeviceViewModel to emit a selected device, then fills the header from it, wires the switches and
 * the refresh gesture, and registers observers once per view. Those observers keep the connection
 * and motor flags in the fields current, and the click handlers read the flags to choose a path.
 * Readings arrive as a string map, whose on-flag is posted back to the view model and returns as
 * the motor state that colours the switches.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.data.MqttResponse
import com.fenlevia.ecotron.gk_energy.app.databinding.FragmentDeviceHomeNewBinding
import com.fenlevia.ecotron.gk_energy.app.repository.DeviceRepository
import com.fenlevia.ecotron.gk_energy.app.util.Constants
import com.fenlevia.ecotron.gk_energy.app.util.EcotronUtil
import com.fenlevia.ecotron.gk_energy.app.util.NetworkConnectionLiveData
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel
import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DeviceHomeFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the selected device and the LiveData streams used here are shared
     * with anything else in that activity that asks the provider for DeviceViewModel. Lazy defers
     * the lookup until requireActivity can succeed.
     */
    private val deviceVM by lazy {
        ViewModelProvider(requireActivity())[DeviceViewModel::class.java]
    }

    /**
     * Set only by the isDeviceReachableOnMqtt observer. While it is false, both switch handlers
     * skip the already-on and already-off checks and send the MQTT command anyway.
     */
    var isDeviceReachableOnMqtt = false
    /**
     * Changes only on motor state 0 or 1. Any other value, such as the -1 posted when no reading
     * arrives, leaves the last known value in place.
     */
    var isDeviceMotorOn = false
    /**
     * Starts false, so until the network LiveData first emits, refresh and MQTT switching are
     * refused with the not-connected messages.
     */
    var isInternetConnected = false
    /**
     * Driven by connectionStatus. When it is true, the switches and refresh take the bluetooth
     * branch and the MQTT path is never tried.
     */
    var isBluetoothConnected = false
    var isFromIDL = false
    var isSwitchOn = false
    var tempSwitch = false

    /**
     * Assigned in onCreateView and never cleared, so it points at the latest inflated view and
     * must not be touched before onCreateView runs.
     */
    lateinit var binding: FragmentDeviceHomeNewBinding

    /**
     * Runs on every non-null emission of selectedDeviceObserver, not just once. Each time, the
     * listeners are replaced and the bluetooth hint is shown again if bluetooth is down.
     */
    override fun initUI() {
        deviceVM.selectedDevice.apply {
            binding.machineNameTextView.text = this.name
            // An active value of 1 tints the wifi icon green; any other value, including 0, greys
            // it.
            if (this.active == 1) {
                binding.wifiConnectivityImageView.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.set_green
                        )
                    )
            } else {
                binding.wifiConnectivityImageView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey))
            }
            // A null or empty timestamp leaves whatever text the view already had rather than
            // clearing it.
            if (this.updatedat.isNullOrEmpty().not())
                binding.machineLastUpdateTextView.text =
                    "Last updated at ${EcotronUtil.formatDate(this.updatedat)}"
            binding.machineStatusTextView.text = this.status
            binding.machineSwitchOn.visibility = View.VISIBLE
            binding.machineSwitchOff.visibility = View.VISIBLE
            initSwitchListener()
            binding.swipeRefreshView.setOnRefreshListener {
                // Refresh is allowed over either link. In that case the spinner is stopped later
                // by the blueIdlResponse or mqttRequestStatus observer, so only the refused case
                // clears it here.
                if (isBluetoothConnected || isInternetConnected) {
                    deviceVM.postSettings(14)
                } else {
                    Snackbar.make(
                        binding.root,
                        "Please make sure your device is connected to bluetooth or internet.",
                        Snackbar.LENGTH_SHORT
                    ).show()
                    binding.swipeRefreshView.isRefreshing = false
                }
            }
            binding.bluetoothConnectivityImageView.setOnClickListener {
                // Taps do nothing once bluetooth is connected.
                if (isBluetoothConnected.not()) {
                    deviceVM.postSettings(11)
                }
            }
            if (isBluetoothConnected.not()){
                // Hint below the bluetooth icon, dismissed after two seconds
                val contentView = layoutInflater.inflate(R.layout.popup_con_to_bluetooth, null)
                val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
                binding.root.post {
                    // Posting defers this until the root has been laid out, so the icon's x, y,
                    // width and height are real values. For example, an icon at x 200, y 40, sized
                    // 48 by 48, gives offsets of 152 and 184.
                    popupWindow.showAtLocation(binding.root, Gravity.TOP, binding.bluetoothConnectivityImageView.x.toInt() - binding.bluetoothConnectivityImageView.width, binding.bluetoothConnectivityImageView.y.toInt() + binding.bluetoothConnectivityImageView.height * 3)
                }

                // Tied to the view: the hint goes after two seconds, or with the view.
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        delay(2000)
                    } finally {
                        popupWindow.dismiss()
                    }
                }
            }
        }
    }

    private fun initSwitchListener() {
        // Both switch handlers try bluetooth first, then MQTT. Only the on handler refuses devices
        // flagged isEcolite, or with ble equal to 2, when bluetooth is down.
        binding.machineSwitchOn.setOnClickListener {
            tempSwitch = true
            if (isBluetoothConnected) {
                deviceVM.postSettings(5)
            } else {
                if (deviceVM.isEcolite || deviceVM.selectedDevice.ble == 2) {
                    Toast.makeText(requireContext(), "Please connect to the device via bluetooth.", Toast.LENGTH_LONG).show()
                } else {
                    if (isInternetConnected) {
                        // As for the off switch, "already on" is trusted only while the device is
                        // reachable over MQTT.
                        if (isDeviceReachableOnMqtt && isDeviceMotorOn) {
                            Snackbar.make(binding.root, "Motor is already on.", Snackbar.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        // Resets the shared request status before the new command is sent. Because
                        // the mqttRequestStatus observer fires on this post, it also stops any
                        // refresh spinner.
                        deviceVM.postMqttReqStatus(MqttResponse(-1, "Reinit", "----------"))
                        deviceVM.postSettings(24)
                        // Each result is forwarded to the shared request status first, and then
                        // its status picks the toast.
                        deviceVM.sendOnCommand().observe(viewLifecycleOwner) {
                            deviceVM.postMqttReqStatus(it)
                            when (it.status) {
                                DeviceRepository.MQTT_SUCCESSFUL -> {
                                    // Posting 1 goes through the isMotorOn observer, which sets
                                    // isDeviceMotorOn and turns the on switch green and the off
                                    // switch grey.
                                    deviceVM.postIsMotorOn(1)
                                    Toast.makeText(
                                        requireContext(),
                                        "Motor ON",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                                DeviceRepository.MQTT_UNSUCCESSFUL -> {
                                    Toast.makeText(
                                        requireContext(),
                                        "Could not turn on the motor.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }

                                DeviceRepository.MQTT_FAILED -> {
                                    // Re-reads the flag when the result arrives, since the network
                                    // may have dropped after the click.
                                    if (isInternetConnected.not()) {
                                        Toast.makeText(
                                            requireContext(),
                                            "Please make sure your phone is connected to internet",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        Toast.makeText(
                                            requireContext(),
                                            "Could not turn on the motor.",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            "Please make sure the device is either connected via bluetooth or your phone and device both have an active internet connection.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

        binding.machineSwitchOff.setOnClickListener {
            tempSwitch = false
            if (isBluetoothConnected) {
                deviceVM.postSettings(6)
            } else {
                if (isInternetConnected) {
                    // This is the same gate as the on switch. With the device reachable and the
                    // last known state off, nothing is sent.
                    if (isDeviceReachableOnMqtt && isDeviceMotorOn.not()) {
                        Snackbar.make(binding.root, "Motor is already off.", Snackbar.LENGTH_SHORT)
                            .show()
                        return@setOnClickListener
                    }
                    deviceVM.postMqttReqStatus(MqttResponse(-1, "Reinit", "----------"))
                    deviceVM.postSettings(25)
                    deviceVM.sendOffCommand().observe(viewLifecycleOwner) {
                        deviceVM.postMqttReqStatus(it)

                        when (it.status) {
                            DeviceRepository.MQTT_SUCCESSFUL -> {
                                // Posting 0 marks the motor off and, through the isMotorOn
                                // observer, greys the on switch and reds the off one.
                                deviceVM.postIsMotorOn(0)
                                Toast.makeText(requireContext(), "Motor OFF", Toast.LENGTH_SHORT)
                                    .show()
                            }

                            DeviceRepository.MQTT_UNSUCCESSFUL -> {
                                Toast.makeText(
                                    requireContext(),
                                    "Could not turn off the motor.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            DeviceRepository.MQTT_FAILED -> {
                                if (isInternetConnected.not()) {
                                    Toast.makeText(
                                        requireContext(),
                                        "Please make sure your phone is connected to internet",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    Toast.makeText(
                                        requireContext(),
                                        "Could not turn off the motor.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        "Please make sure the device is either connected via bluetooth or your phone and device both have an active internet connection.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun observe() {
        // A new NetworkConnectionLiveData is built on each call of observe, which runs once per
        // view.
        NetworkConnectionLiveData(requireContext()).observe(viewLifecycleOwner) { isConnected ->
            isInternetConnected = isConnected
        }
        deviceVM.isMotorOn().observe(viewLifecycleOwner) {
            // For example, a reading whose IS_ON is not true posts 0, which clears the flag and
            // shows the on switch grey and the off switch red. A null reading posts -1, which
            // keeps the flag and greys both switches.
            when (it) {
                0 -> {
                    isDeviceMotorOn = false
                }

                1 -> {
                    isDeviceMotorOn = true
                }
            }
            if (it == 1) {
                binding.machineSwitchOn.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.set_green)
                )
                binding.machineSwitchOff.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.grey)
                )
            } else if (it == 0) {
                binding.machineSwitchOn.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.grey)
                )
                binding.machineSwitchOff.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.set_red)
                )
            } else {
                // Unknown state greys both, through the same background the known states set.
                binding.machineSwitchOn.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.grey)
                )
                binding.machineSwitchOff.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.grey)
                )
            }
        }
        // 305: bluetooth connected, 302: bluetooth disconnected
        deviceVM.connectionStatus.observe(viewLifecycleOwner) {
            when (it) {
                Constants.BL_CONN_READY -> {
                    // Bluetooth ready also greys the wifi icon. A later disconnect does not
                    // restore it; the icon turns green again only when a reading arrives while
                    // bluetooth is down and internet is up.
                    isBluetoothConnected = true
                    binding.bluetoothConnectivityImageView.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.set_blue
                            )
                        )
                    binding.wifiConnectivityImageView.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey))
                }

                Constants.BL_CONN_DISCONNECTED -> {
                    isBluetoothConnected = false
                    binding.bluetoothConnectivityImageView.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey))
                }
            }
        }
        deviceVM.blueIdlResponse.observe(viewLifecycleOwner) {
            // Any emission, even a null one, ends a pull-to-refresh.
            binding.swipeRefreshView.isRefreshing = false
            Log.d("FET_BL_IDL", "HIT BL IDL $it")
            if (it != null) {
                if (isBluetoothConnected.not() && isInternetConnected) {
                    binding.wifiConnectivityImageView.imageTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.set_green
                            )
                        )
                }
                // Values are compared as strings, so only the exact text true counts. A missing
                // key or any other text shows NOT PUMPING.
                if (it["IS_PUMPING"] == "true") {
                    binding.machineStatusTextView.text = "Status : PUMPING"
                } else {
                    binding.machineStatusTextView.text = "Status : NOT PUMPING"
                }
                binding.waterQuantityTextView.text = it["FREQ"]
                binding.energyQuantityTextView.text = it["ENERGY"]
                binding.powerQuantityTextView.text = it["POWER"]
                isFromIDL = true
                // The on-flag is fed back through the view model rather than set here, so
                // isDeviceMotorOn and the switch colours both follow from the isMotorOn observer.
                if (it["IS_ON"] == "true") {
                    deviceVM.postIsMotorOn(1)
                } else {
                    deviceVM.postIsMotorOn(0)
                }
                isFromIDL = false
            } else {
                deviceVM.postIsMotorOn(-1)
            }
        }
        deviceVM.mqttRequestStatus.observe(viewLifecycleOwner) {
            binding.swipeRefreshView.isRefreshing = false
        }
        deviceVM.isDeviceReachableOnMqtt().observe(viewLifecycleOwner) {
            isDeviceReachableOnMqtt = it
        }
        // Sent only after the observers are registered, so any response to this request reaches
        // them.
        deviceVM.postSettings(14)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentDeviceHomeNewBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything else waits on the selected device, so onViewCreated registers only that one
        // observer.
        initDeviceListener()
    }

    private fun initDeviceListener() {
        // Both initUI and observe depend on selectedDevice, so they wait until a device is
        // selected. The observers are registered once per view.
        var isObserving = false
        deviceVM.selectedDeviceObserver.observe(viewLifecycleOwner) {
            if (it != null) {
                initUI()
                if (!isObserving) observe()
                isObserving = true
            }
        }
    }

    override fun onStop() {
        // Sent on every stop, before the superclass call. The request in observe is sent only once
        // per view, so after a stop and restart with the same view, only a pull-to-refresh sends
        // it again.
        deviceVM.postSettings(15)
        super.onStop()
    }
}
