/*
 * A plain message and status pair that Room does not store, because it has no entity annotation.
 */
package com.fenlevia.ecotron.gk_energy.app.db.entity

data class AckMachineProfile(val messgae: String, val status: String)
