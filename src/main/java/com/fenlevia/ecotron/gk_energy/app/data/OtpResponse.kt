/*
 * Holds an id, a one-time password, a status and a role, all as strings.
 */
package com.fenlevia.ecotron.gk_energy.app.data

data class OtpResponse(
    val id: String,
    val otp: String,
    val status: String,
    val role: String
)
