/*
 * Room row for table tbl_states, keyed by state name, holding its districts.
 */
package com.fenlevia.ecotron.gk_energy.app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tbl_states")
data class State(
    @PrimaryKey val name: String,
    val length: Int,
    val districtList:List<District>
)
