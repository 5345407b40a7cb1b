/*
 * Holds a customer profile as text fields covering contact, location, pump and farm details, any
 * of which may be null.
 */
package com.fenlevia.ecotron.gk_energy.app.data

/**
 * Every field is a mutable var, so a copy can change without touching the original.
 */
data class ProfileData(
    var village: String?,
    var custname: String?,
    var mobile: String?,
    var block: String?,
    var district: String?,
    var state: String?,
    var country: String?,
    var pincode: String?,
    var pump_depth: String?,
    var head: String?,
    var source_type: String?,
    var landholding: String?,
    var majorcrops: String?
)
