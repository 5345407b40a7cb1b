package com.fenlevia.ecotron.gk_energy.app.data

/**
 * Scale factor and limits are floats while defaultValue and value are nullable integers.
 */
data class Param(
    val address:String,
    val description:String,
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
    val accessLevel: Int
)
