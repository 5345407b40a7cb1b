package com.fenlevia.ecotron.gk_energy.app.ui.activity

/**
 * Function object that does nothing, for use wherever a () -> Unit callback is required.
 */
internal object OnCreateNoOp2: () -> Unit {
    override fun invoke() {
    }
}
