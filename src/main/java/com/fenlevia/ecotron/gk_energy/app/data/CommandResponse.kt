/*
 * One command's result and response for a named device, with its old and new values.
 */
package com.fenlevia.ecotron.gk_energy.app.data

data class CommandResponse(
     val command: String,
     val result: String,
     val response: String,
     val deviceName: String,
     val oldValue: Float,
     val newValue: Float,
     val createdBy: Int,
     val scanMode: Int
)
