/*
 * Takes the shared BLE and BLC service instances from the application object and watches
 * DeviceViewModel for device events. When the view model reports a UUID, the activity looks up the
 * GATT service and characteristic that share that UUID and keeps the characteristic in bleChar.
 * After registering the observers it sends the "#SYSGET&" command straight over BLE. initUI must
 * run before observe, because observe reads bleService.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.databinding.ActivityRemoteBinding
import com.fenlevia.ecotron.gk_energy.app.service.BlcService
import com.fenlevia.ecotron.gk_energy.app.service.BleService
import com.fenlevia.ecotron.gk_energy.app.viewmodel.DeviceViewModel

class RemoteActivity : BaseActivity() {
    lateinit var binding: ActivityRemoteBinding
    private var bleService: BleService? = null
    private var blcService: BlcService? = null

    /**
     * Reading this before a response has matched a characteristic throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bleChar: BluetoothGattCharacteristic
    val deviceViewModel: DeviceViewModel by lazy {
        ViewModelProvider(this)[DeviceViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initUI()
        observe()
    }

    override fun initUI() {
        val app = applicationContext as EcotronApp

        bleService = app.bleService
        blcService = app.blcService
    }

    override fun observe() {
        deviceViewModel.connectionStatus.observe(this) { }
        deviceViewModel.blueIdlResponse.observe(this) { bleStatus ->
            if (bleStatus != null) {
                Log.d("FET_IDL", bleStatus.toString())
            }
        }
        deviceViewModel.response.observe(this) { uuid ->
            if (uuid != null) {
                // One UUID is used for both the service and the characteristic lookup; if either
                // lookup gives null, bleChar keeps its previous value.
                val service = bleService?.gatt?.getService(uuid)
                val char = service?.getCharacteristic(uuid)

                char?.let {
                    bleChar = it
                }
            }
        }

        // When bleService is null the safe call skips the command and nothing is sent.
        bleService?.directWrite("#SYSGET&")
    }
}
