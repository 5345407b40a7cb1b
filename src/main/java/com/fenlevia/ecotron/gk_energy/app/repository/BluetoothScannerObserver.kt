/*
 * Callback that receives each named device found during a Bluetooth scan.
 */
package com.fenlevia.ecotron.gk_energy.app.repository

import android.bluetooth.BluetoothDevice

interface BluetoothScannerObserver {
    fun onDeviceFound(deviceName: BluetoothDevice)
}
