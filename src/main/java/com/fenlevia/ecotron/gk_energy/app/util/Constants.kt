/*
 * Holds the app's shared lookup tables and numeric status codes: exact MQTT reply strings mapped
 * to an outcome code, a country table keyed by name, and separate code groups for FOTA, MQTT,
 * Bluetooth and FT progress. Both maps are built once, on first access, by private builders that
 * copy from the lists and constants declared here, so MQTT_RES_MAP always matches those lists.
 * Code values repeat across groups (0 is FOTA_INIT, MQTT_INIT and FT_START), so a code only has
 * meaning together with the group it was read from.
 */
package com.fenlevia.ecotron.gk_energy.app.util

import com.fenlevia.ecotron.gk_energy.app.R
import com.fenlevia.ecotron.gk_energy.app.data.CountryObject

import java.util.HashMap

object Constants {
    val SUCCESS_RESPONSE1 = arrayListOf("PROCESSED", "UPDATED")
    val MID_RESPONSE = arrayListOf("UNJAM PROCESSING", "UP PROCESSING", "READ PROCESSING")
    val SUCCESS_RESPONSE2 = arrayListOf("UNJAM PROCESSED", "UP PROCESSED")
    val ERROR_RESPONSE = arrayListOf(
        "WRONG UNJAM SEQ", "WRONG UPDATE SEQ", "WRONG READ SEQ",
        "DRIVE COM FAULT", "SD FORMATTING ERROR", "NO SD CARD", "INVALID COMMAND"
    )

    /**
     * Lookups are exact and case-sensitive: "UP PROCESSED" gives MQTT_SUCCESS (1), "WRONG READ
     * SEQ" gives MQTT_FAILED (-1), and any reply that is in none of the four lists gives null. No
     * string appears in two lists, so the order in which the builder fills the map doesn't change
     * the result.
     */
    val MQTT_RES_MAP by lazy { prepareResponseMap() }

    private fun prepareResponseMap(): HashMap<String, Int> {
        val map = HashMap<String, Int>()
        SUCCESS_RESPONSE1.forEach {
            map[it] = MQTT_SUCCESS
        }
        SUCCESS_RESPONSE2.forEach {
            map[it] = MQTT_SUCCESS
        }
        MID_RESPONSE.forEach {
            map[it] = MQTT_MID
        }
        ERROR_RESPONSE.forEach {
            map[it] = MQTT_FAILED
        }

        return map
    }

    /**
     * Each key is the same name passed as that CountryObject's first argument, so a lookup with a
     * name outside these 13 entries returns null. Only Myanmar passes a non-empty second string.
     */
    val cMap by lazy { prepareCountryMap() }

    private fun prepareCountryMap(): HashMap<String, CountryObject> {
        val map = HashMap<String, CountryObject>()
        map["India"] = CountryObject("India", "", "+91", R.drawable.country_flag_in)
        map["Kenya"] = CountryObject("Kenya", "", "+254",R.drawable.country_flag_ke)
        map["Myanmar"] = CountryObject("Myanmar", "MM","+95",R.drawable.country_flag_mm)
        map["Bangladesh"] = CountryObject("Bangladesh", "", "+880",R.drawable.country_flag_bd)
        map["Philippines"] = CountryObject("Philippines", "","+63",R.drawable.country_flag_ph)
        map["Afghanistan"] = CountryObject("Afghanistan", "", "+93",R.drawable.country_flag_af)
        map["Indonesia"] = CountryObject("Indonesia", "", "+62",R.drawable.country_flag_id)
        map["Vietnam"] = CountryObject("Vietnam", "", "+84",R.drawable.country_flag_vn)
        map["Uganda"] = CountryObject("Uganda", "", "+256",R.drawable.country_flag_ug)
        map["Nigeria"] = CountryObject("Nigeria", "", "+234",R.drawable.country_flag_ng)
        map["Malawi"] = CountryObject("Malawi", "", "+265",R.drawable.country_flag_mw)
        map["Rwanda"] = CountryObject("Rwanda", "", "+250",R.drawable.country_flag_rw)
        map["Namibia"] = CountryObject("Namibia", "", "+264",R.drawable.country_flag_na)

        return map
    }


    /**
     * The FOTA codes are distinct from each other but are not declared in numeric order
     * (FOTA_STARTED is 4 and comes after FOTA_FILE_COMP at 5), so compare them by value, not by
     * position in the list.
     */
    const val FOTA_INIT = 0
    const val FOTA_FILE_FETCHED = 1
    const val FOTA_FILE_NOT_FOUND_ERROR = 2
    const val FOTA_FILE_COMP = 5
    const val FOTA_STARTED = 4
    const val FOTA_MFU_INIT = 6
    const val FOTA_MFU_SUCCESSFUL = 7
    const val FOTA_MFU_FAILED = 8
    const val FOTA_SYNCING = 9
    const val FOTA_ERROR = 10
    const val FOTA_BLE_SAME = 11
    const val FOTA_BLE_NEXT = 12
    const val FOTA_BLE_START = 13
    const val FOTA_INVALID_FILE_NAME = 14
    const val MQTT_CUSTOM = "CUSTOM"
    const val MQTT_DRIVE_PARAM_CUSTOM = "DRIVEPARAMCUSTOM"
    const val MQTT_DRIVE_PARAM_VER = "DRIVEPARAMVER"
    const val MQTT_FAILED = -1

    const val MQTT_SUCCESS = 1
    const val MQTT_MID = 2
    const val MQTT_START = 3
    const val MQTT_PARAM_UPDATE_DONE = 4
    const val MQTT_PARAM_UPDATE_DONE_WITH_FAILURE = 5

    const val MQTT_INIT = 0

    const val BL_CONN_ESTABLISHED = 301
    const val BL_CONN_DISCONNECTED = 302
    const val BL_DISCOVERY_INIT = 303
    const val BL_DISCOVERY_FAILED = 304
    const val BL_CONN_READY = 305
    const val BL_CONN_DEV_FOUND = 306
    const val BL_CONN_FAILED = 307
    const val BL_CONN_CANCELLED = 308
    const val BL_DISCOVERY_SCAN_MODE = 309

    const val FT_START = 0
    const val FT_INIT = 1
    const val FT_SYNCING = 2
    const val FT_COMPLETE = 3
    const val FT_ERROR = 4

}
