package com.fenlevia.ecotron.gk_energy.app.ui.activity

/**
 * Empty () -> Unit implementation: DeviceActivity needs no action when BLUETOOTH_CONNECT is
 * already granted.
 */
internal object BluetoothConnectGrantedNoOp: () -> Unit {
    /**
     * Left empty on purpose; the single object is shared by every use.
     */
    override fun invoke() {
    }
}
