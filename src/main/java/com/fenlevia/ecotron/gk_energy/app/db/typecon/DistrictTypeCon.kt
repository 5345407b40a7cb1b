/*
 * Room type converter that stores a District list as a single JSON text column using Gson, and
 * parses it back on read. A null list is written as "", and "" reads back as null.
 */
package com.fenlevia.ecotron.gk_energy.app.db.typecon

import androidx.room.TypeConverter
import com.fenlevia.ecotron.gk_energy.app.db.entity.District
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class DistrictTypeCon {
    @TypeConverter
    fun fromString(s: String): List<District>? {
        if (s.isEmpty()) return null
        val listType: Type = object : TypeToken<List<District>>() {}.type
        return Gson().fromJson(s, listType)
    }
    @TypeConverter
    fun toString(d: List<District>?): String {
        if(d==null) return ""
        return Gson().toJson(d)
    }

}
