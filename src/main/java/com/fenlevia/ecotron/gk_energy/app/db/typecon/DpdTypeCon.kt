/*
 * Room type converter that keeps a DriveParamData list in one Gson JSON string column. It parses
 * the list back using the element type held by a TypeToken.
 */
package com.fenlevia.ecotron.gk_energy.app.db.typecon

import androidx.room.TypeConverter
import com.fenlevia.ecotron.gk_energy.app.db.entity.DriveParamData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class DpdTypeCon {
    @TypeConverter
    fun fromString(s: String): List<DriveParamData>? {
        val listType: Type = object : TypeToken<List<DriveParamData>>() {}.type
        if (s.isEmpty()) return null
        return Gson().fromJson(s, listType)
    }

    @TypeConverter
    fun toString(l: List<DriveParamData>?): String? {
        // An empty list is also stored as "", so it reads back as null rather than as an empty
        // list.
        if (l.isNullOrEmpty()) return ""
        return Gson().toJson(l)
    }

}
