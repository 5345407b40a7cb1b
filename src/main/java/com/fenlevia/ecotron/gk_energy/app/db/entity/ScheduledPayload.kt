/*
 * Plain, unstored payload carrying a command, its target machine ids and scheduling details.
 */
package com.fenlevia.ecotron.gk_energy.app.db.entity

data class ScheduledPayload(

    val listOfMachineIds: List<String>,

    val mqttCommand: String,
    val scheduledTimestamp: String,
    val createdBy: String,
    val week: Boolean,
    val uuid: String,
    val source: String
)
