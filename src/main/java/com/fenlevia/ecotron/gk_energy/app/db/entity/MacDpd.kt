/*
 * A mac_dpd row keyed by machine id. Its responses list needs a registered type converter, because
 * Room cannot store lists directly.
 */
package com.fenlevia.ecotron.gk_energy.app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.jetbrains.annotations.NotNull

@Entity(tableName = "mac_dpd")
data class MacDpd(@PrimaryKey @ColumnInfo(name = "mId") @NotNull val mId: String, val responses: List<DriveParamData>)
