package com.fenlevia.ecotron.gk_energy.app.db.entity

import com.google.gson.annotations.SerializedName

data class Schedule(
    val id: Int,
    @SerializedName("mqtt_command")
    val mqttCommand: String?,
    @SerializedName("list_of_machine_id")
    val listOfMachineId: String?,
    @SerializedName("scheduled_timestamp")
    val scheduledTs: String?,
    @SerializedName("job_status")
    val jobStatus: String?,
    @SerializedName("created_by")
    val createdBy: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("machine_type")
    val machineTpe: String?,
    val remarks: String?,
    @SerializedName("completion_timestamp")
    val completionTimestamp: String?,
    val deleted: Int,
    val source: String?,
    val uuid: String?
)
