package com.fenlevia.ecotron.gk_energy.app.db.entity

/**
 * Holds a state's name, a length count and its districts; length is stored separately from
 * districtList.
 */
data class State(
    val name: String,
    val length: Int,
    val districtList:List<District>
)
