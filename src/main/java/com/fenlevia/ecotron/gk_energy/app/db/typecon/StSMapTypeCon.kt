/*
 * Room type converter that stores a String-to-String HashMap as a JSON object string through Gson
 * and parses it back into a HashMap.
 */
package com.fenlevia.ecotron.gk_energy.app.db.typecon

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class StSMapTypeCon {
    @TypeConverter
    fun fromString(s: String): HashMap<String, String>? {
        if (s.isEmpty()) return null
        val listType: Type = object : TypeToken<HashMap<String, String>>() {}.type
        return Gson().fromJson(s, listType)
    }
    @TypeConverter
    fun toString(map: HashMap<String, String>?): String {
        // An empty map is stored as "", so it comes back as null instead of an empty map.
        if(map.isNullOrEmpty()) return ""
        return Gson().toJson(map)
    }

}
