package com.fenlevia.ecotron.gk_energy.app.ui.activity

/**
 * Function object that does nothing: DeviceActivity's permission launcher needs no action once a
 * permission is granted.
 */
internal object PermissionGrantedNoOp: () -> Unit {
    /**
     * Left empty on purpose; the single object is shared by every use.
     */
    override fun invoke() {
    }
}
