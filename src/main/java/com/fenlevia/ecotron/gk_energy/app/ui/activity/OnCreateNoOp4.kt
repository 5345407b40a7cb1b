package com.fenlevia.ecotron.gk_energy.app.ui.activity

/**
 * Empty () -> Unit implementation, for places that need a callback with no action.
 */
internal object OnCreateNoOp4: () -> Unit {
    override fun invoke() {
    }
}
