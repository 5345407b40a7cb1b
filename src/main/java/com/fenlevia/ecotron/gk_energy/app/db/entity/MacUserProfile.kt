/*
 * A tbl_user_machine_profile row keyed by macName. Its string map is stored through a type
 * converter, and inserting an existing name replaces the earlier profile.
 */
package com.fenlevia.ecotron.gk_energy.app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.HashMap

@Entity(tableName = "tbl_user_machine_profile")
data class MacUserProfile(@PrimaryKey @ColumnInfo(name = "macName") val macName: String, val map: HashMap<String, String>) {
}
