/*
 * Keeps one mac_dpd row per machine id, holding that machine's list of drive parameter responses
 * as a single converted column. Inserting a row whose mId already exists replaces the whole stored
 * list rather than appending to it.
 */
package com.fenlevia.ecotron.gk_energy.app.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacDpd

@Dao
interface DriveParamDataDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(dpds: MacDpd)

  @Delete
  suspend fun delete(dpds: List<MacDpd>)

  /**
   * Null for a machine with no stored row.
   */
  @Query("SELECT * FROM `mac_dpd` where mId = :macId  ")
  suspend fun getAsync(macId: String): MacDpd?

  @Query("DELETE FROM `mac_dpd` where mId = :macId  ")
  fun deleteAllById(macId: String)

  @Query("DELETE FROM `mac_dpd`  ")
  suspend fun deleteAll()
}
