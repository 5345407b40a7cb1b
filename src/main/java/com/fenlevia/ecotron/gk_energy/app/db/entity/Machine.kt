package com.fenlevia.ecotron.gk_energy.app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 *  This is a model class to store machine information
 */
@Entity(tableName = "tbl_machines")
data class Machine (

 val active : Int,

 val address : String,

 val frequency : String,

 @PrimaryKey @ColumnInfo(name = "machine_id")
 val machineid : Int,

 @ColumnInfo(name = "access_id")
 val name : String,

 val on_off_status : String,

 val updatedat : String,

 var profileFilled: Boolean,

 var deviceInfoFilled: Boolean,

 val status: String,

 val driveUpdatesArray: List<DriveUpdatesArray>?,
 val ble: Int,
 @SerializedName("drivecode")
 val driveCode: String,
 val org_name: String? = null,
 val cont_name: String? = null,
 val deleted: Int = 0
)
