/*
 * Room type converter that writes a DriveUpdatesArray list as a Gson JSON string and rebuilds the
 * typed list from that string when reading.
 */
package com.fenlevia.ecotron.gk_energy.app.db.typecon

import androidx.room.TypeConverter
import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveUpdatesArray
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class DriveUpdateArrayTypeCon {
    @TypeConverter
    fun fromString(s: String): List<DriveUpdatesArray>? {
        val listType: Type = object : TypeToken<List<DriveUpdatesArray>>() {}.type
        if (s.isEmpty()) return null
        return Gson().fromJson(s, listType)
    }

    @TypeConverter
    fun toString(d: List<DriveUpdatesArray>?): String {
        // A null list and an empty list are both written as "", and fromString turns "" into null.
        if (d.isNullOrEmpty()) return ""
        return Gson().toJson(d)
    }

}
