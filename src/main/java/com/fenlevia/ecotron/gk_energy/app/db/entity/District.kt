/*
 * A plain value holding a name, a length and a list of block names; it is not a Room entity
 * itself.
 */
package com.fenlevia.ecotron.gk_energy.app.db.entity

data class District(val name: String, val length: Int, val blockList: List<String>)
