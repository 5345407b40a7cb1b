/*
 * Reacts to Bluetooth ACL disconnect broadcasts by posting a disconnected status to the app's
 * bluetooth repository, unless that repository reports isEcolite; other actions are ignored.
 */
package com.fenlevia.ecotron.gk_energy.app.service

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.fenlevia.ecotron.gk_energy.app.EcotronApp
import com.fenlevia.ecotron.gk_energy.app.util.Constants

class BlcReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent and its action are both forced non-null, so a null in either throws.
        val action  = intent!!.action!!

        if(BluetoothDevice.ACTION_ACL_DISCONNECTED == action) {
            Log.d("FET_BLC_RX", "Device disconnected")
            if(context == null) return
            val app = context.applicationContext as EcotronApp
            if(!app.bluetoothRepository.isEcolite)
                app.bluetoothRepository.postConStatus(Constants.BL_CONN_DISCONNECTED)
        }
    }
}
