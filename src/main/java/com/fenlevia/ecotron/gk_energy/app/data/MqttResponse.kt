/*
 * Holds a status code, a message and a timestamp string.
 */
package com.fenlevia.ecotron.gk_energy.app.data

data class MqttResponse(
    val status: Int,
    val message: String,
    val ts: String
)
