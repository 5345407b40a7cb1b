/*
 * Lists nearby Bluetooth devices and lets the user pick one along with a drive code. initUI
 * registers the fragment as a scanner observer, and onDestroy unregisters it. Each named device
 * the scan reports becomes a Machine that is added to a local list and pushed to the adapter. A
 * tap stores that machine and opens DriveSelectDialog. The code the user chooses there is combined
 * with the stored machine and passed to the activity-scoped DeviceViewModel.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.databinding.FragmentDevicesListBinding
import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveUpdatesArray
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.repository.BluetoothScannerObserver
import com.fenlevia.ecotron.gk_energy.app.ui.adapter.ScannedAdapter
import com.fenlevia.ecotron.gk_energy.app.ui.dialog.DriveSelectDialog
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel

class DevicesListFragment : BaseFragment(), ScannedAdapter.OnDeviceCardClickedListener,
    BluetoothScannerObserver, DriveSelectDialog.OnDriveSelectedListener {
    lateinit var binding: FragmentDevicesListBinding
    private val deviceVm by lazy {
        ViewModelProvider(requireActivity()).get(DeviceViewModel::class.java)
    }
    /**
     * Lazy creation sets the click listener before the adapter is first used, so card taps always
     * reach onDeviceClicked.
     */
    private val deviceListAdapter : ScannedAdapter by lazy {
        ScannedAdapter().also {
            it.listener = this@DevicesListFragment
        }
    }
    /**
     * Entries are only appended, never removed or checked for duplicates. A device reported twice
     * appears twice.
     */
    val devicesList : MutableList<Machine> = mutableListOf()
    /**
     * Set by onDeviceClicked and read by onDriveSelected. The dialog is only shown after this is
     * set.
     */
    var selectedMachine : Machine? = null
    override fun initUI() {
        deviceVm.addScannerObserver(this)
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
        deviceListAdapter.context = requireContext()
        binding.machines.layoutManager = LinearLayoutManager(requireContext())
        binding.machines.adapter = deviceListAdapter
        binding.toolbar.setNavigationOnClickListener {
            deviceVm.postSettings(27)
        }
    }

    override fun observe() {
        deviceVm.postSettings(11)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDevicesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observe()
    }

    override fun onDeviceClicked(machine: Machine) {
        selectedMachine = machine
        val sheet = DriveSelectDialog()
        sheet.listener = this
        sheet.show(parentFragmentManager, "DRIVE_SELECT")
    }

    override fun onDeviceFound(device: BluetoothDevice) {
        val name = device.name
        // The log runs before the name check, so devices without a name are logged as "null" and
        // then skipped.
        Log.d("FET_DEV_FOUND", name+" "+device.type.toString())
        if (name.isNullOrEmpty()) {
            return
        }
        devicesList.add(Machine(1, "--", "", 1234, name, "", "", true, true, "", mutableListOf<DriveUpdatesArray>(),
            device.type - 1
        , "T"
        ))
        deviceListAdapter.setData(devicesList)
        deviceListAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        deviceVm.removeScannerObserver(this)
        super.onDestroy()
    }

    override fun onDriveSelected(code: String) {
        // Builds a new Machine with id 0 and fixed placeholder values. Only the name and ble value
        // are copied from the tapped entry, and the drive code from the dialog is added.
        deviceVm.selectDevice(Machine(0, "--", "", 123456, selectedMachine!!.name,
            "", "", true, true, "", mutableListOf<DriveUpdatesArray>(), selectedMachine!!.ble, code))
    }
}
