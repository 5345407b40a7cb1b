/*
 * Stores timed schedules per device, keyed by deviceId and returned in order_number sequence. The
 * inserts replace rows that have the same key. Deletion can target ids, one device or the whole
 * table.
 */
package com.fenlevia.ecotron.gk_energy.app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlevia.ecotron.gk_energy.app.db.entity.Schedule

@Dao
interface ScheduleDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(s: List<Schedule>)

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(s: Schedule)

  @Query("SELECT * FROM `tbl_schedules` where deviceId = :mName order by order_number ASC ")
  fun get(mName: String): LiveData<List<Schedule>>

  /**
   * Room expands the array into one placeholder per element. An empty array matches nothing and
   * deletes no rows.
   */
  @Query("DELETE FROM `tbl_schedules` WHERE id IN (:ids)")
  suspend fun deleteIds(ids: IntArray)

  /**
   * This has no filter, so it clears every device's schedules.
   */
  @Query("DELETE FROM `tbl_schedules`")
  suspend fun delete()

  @Query("DELETE FROM `tbl_schedules` where deviceId = :mName  ")
  suspend fun deleteById(mName: String)

}
