/*
 * Room entity for drive parameters keyed by drive model and address, plus a view listing each
 * distinct drive model once.
 */
package com.fenlevia.ecotron.gk_energy.app.data

import androidx.room.ColumnInfo
import androidx.room.DatabaseView
import androidx.room.Entity

/**
 * The composite key lets one address repeat across drive models, but the same model and address
 * pair cannot be stored twice; code maps to drive_model.
 */
@Entity(tableName = "tbl_drives_params_names", primaryKeys = ["drive_model", "address"])
data class Param(
    val address:String,
    @ColumnInfo(name = "dn")
    val description:String,
    @ColumnInfo(name = "drive_model")
    val code:String,
    val scaleFactor:Float,
    val lowerLimit:Float,
    val upperLimit:Float,
    val vendor:String,
    val capacity:String,
    val defaultValue: Int?,
    val value: Int?,
    val siUnit: String?,
    val lastUpdateDate: String?,
    val creationDate: String?,
    @ColumnInfo(name = "user_type")
    val accessLevel: Int
)

/**
 * The drive codes, as the stored parameters name them.
 */
@DatabaseView(viewName = "tbl_drives_params", value = "SELECT DISTINCT drive_model AS dc FROM tbl_drives_params_names")
data class DriveCode(val dc: String)
