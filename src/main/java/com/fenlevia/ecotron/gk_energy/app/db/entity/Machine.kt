package com.fenlevia.ecotron.gk_energy.app.db.entity

import com.google.gson.annotations.SerializedName

/**
 *  This is a model class to store machine information
 */
data class Machine (

 val active : Int,

 val address : String,

 val frequency : String,

 val machineid : Int,

 val name : String,

 val on_off_status : String,

 val updatedat : String,

 var profileFilled: Boolean,

 var deviceInfoFilled: Boolean,

 val status: String,

 val driveUpdatesArray: List<DriveUpdatesArray>?,
 val ble: Int,
 @SerializedName("drivecode")
 val driveCode: String
)
