/*
 * Keeps the signed-in user, the accepted terms version and per-machine sync dates in one
 * Preferences DataStore file. Each value is exposed as LiveData that follows the stored value. A
 * sync-date key is a prefix plus the machine name, so each machine gets its own entry. getInstance
 * hands out one instance per process. Writes are suspend functions and must run in a coroutine,
 * while reads map over the same data flow.
 */
package com.fenlevia.ecotron.gk_energy.app.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.fenlevia.ecotron.gk_energy.app.data.UserInfo
import kotlinx.coroutines.flow.map

/**
 * The signed-in user, the accepted terms version and, per machine name, when its parameters,
 * log files and firmware were last synced. The context is touched only on first use.
 */
class DataStoreManager private constructor(private val context: Context) {

    /**
     * DataStore allows only one active instance per file in a process, which is why this is built
     * once, lazily, inside the singleton.
     */
    private val dataStore: DataStore<Preferences> by lazy {
        PreferenceDataStoreFactory.create { context.applicationContext.preferencesDataStoreFile("ecotron") }
    }

    /**
     * Emits "not signed in" (role and id "-1") while nothing is stored.
     */
    val fromDataStore: LiveData<UserInfo> by lazy {
        dataStore.data.map {
            // Missing keys fall back to not logged in, an empty mobile, and "-1" for role and id.
            // logout in ProfileRepository writes these same values.
            UserInfo(it[IS_LOGGED_IN] ?: false, it[MOBILE] ?: "", it[ROLE] ?: "-1", it[ID] ?: "-1")
        }.asLiveData()
    }

    /**
     * Emits null until saveTncVersion has stored a version.
     */
    val tncVersion: LiveData<String?> by lazy { read(TNC_VERSION) }

    suspend fun saveToDataStore(isLoggedIn: Boolean, mobile: String, role: String, id: String) {
        // All four keys change in one edit, so an observer never sees a mix of old and new user
        // fields.
        dataStore.edit {
            it[IS_LOGGED_IN] = isLoggedIn
            it[MOBILE] = mobile
            it[ROLE] = role
            it[ID] = id
        }
    }

    suspend fun saveTncVersion(version: String) = save(TNC_VERSION, version)

    suspend fun saveParamsSyncedOn(mName: String, date: String) = save(key("params_synced_", mName), date)
    fun getParamSyncedOn(mName: String): LiveData<String?> = read(key("params_synced_", mName))

    suspend fun saveFtSyncedOn(mName: String, date: String) = save(key("ft_synced_", mName), date)
    /**
     * Unlike the other sync-date getters, this one maps a missing date to "" rather than null.
     */
    fun getFtSyncedOn(mName: String): LiveData<String> =
        dataStore.data.map { it[key("ft_synced_", mName)] ?: "" }.asLiveData()

    suspend fun saveRmuFotaSyncedOn(mName: String, date: String) = save(key("rmu_fota_synced_", mName), date)
    fun getRmuFotaSyncedOn(mName: String): LiveData<String?> = read(key("rmu_fota_synced_", mName))

    suspend fun saveDriveFotaSyncedOn(mName: String, date: String) = save(key("drive_fota_synced_", mName), date)
    fun getDriveFotaSyncedOn(mName: String): LiveData<String?> = read(key("drive_fota_synced_", mName))

    /**
     * For example, key("params_synced_", "EZ2301A00021") names the entry
     * "params_synced_EZ2301A00021". Save and read build the same key, so they meet.
     */
    private fun key(prefix: String, mName: String) = stringPreferencesKey(prefix + mName)

    private suspend fun save(key: Preferences.Key<String>, value: String) {
        dataStore.edit { it[key] = value }
    }

    /**
     * Emits null while the key is unset. asLiveData collects the flow only while the LiveData has
     * active observers.
     */
    private fun read(key: Preferences.Key<String>): LiveData<String?> = dataStore.data.map { it[key] }.asLiveData()

    companion object {
        private val IS_LOGGED_IN = booleanPreferencesKey("is_logged_in")
        private val MOBILE = stringPreferencesKey("mobile")
        private val ROLE = stringPreferencesKey("role")
        private val ID = stringPreferencesKey("id")
        private val TNC_VERSION = stringPreferencesKey("tnc_version")

        private var instance: DataStoreManager? = null

        @Synchronized
        fun getInstance(context: Context): DataStoreManager {
            // The first caller's context is kept, and contexts passed on later calls are ignored.
            if (instance == null) instance = DataStoreManager(context)
            return instance!!
        }
    }
}
