/*
 * Room row for table tbl_schedules keyed by id; SerializedName maps snake_case JSON keys onto the
 * properties, so one class serves as both API model and stored row.
 */
package com.fenlevia.ecotron.gk_energy.app.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * createdAt is stored in column order_number, and listOfMachineId is kept as one string, unlike
 * the list in ScheduledPayload.
 */
@Entity(tableName = "tbl_schedules")
data class Schedule(
    @PrimaryKey val id: Int,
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
    @ColumnInfo(name = "order_number")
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
    val uuid: String?,
    var deviceId: String? = null
)
