/*
 * Reads and writes machine rows and treats deleted = 0 as the live set: every read skips rows
 * flagged as deleted. Both delete queries and the entity delete remove rows physically, whatever
 * their flag.
 */
package com.fenlevia.ecotron.gk_energy.app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine

@Dao
interface MachineDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(machines: List<Machine>)

  @Delete
   suspend fun delete(machines: List<Machine>)

  /**
   * With limit 1 and no ORDER BY, if several live rows share an access_id, which one comes back is
   * unspecified.
   */
  @Query("SELECT * FROM `tbl_machines` where access_id = :name AND deleted = 0 limit 1")
  fun getByName(name: String): LiveData<Machine>

  @Query("SELECT * FROM `tbl_machines` where machine_id = :mId AND deleted = 0")
  fun get(mId: String): LiveData<Machine>

  @Query("SELECT * FROM `tbl_machines` where deleted = 0")
  suspend fun getAllDevs(): List<Machine>

  /**
   * The list is sorted by organisation name, then by cont_name, then by access_id.
   */
  @Query("SELECT * FROM `tbl_machines` where deleted = 0 order by org_name ASC, cont_name ASC, access_id ASC")
  fun getAll(): LiveData<List<Machine>>

  /**
   * This also removes rows flagged as deleted.
   */
  @Query("DELETE FROM `tbl_machines`")
  suspend fun deleteAll()

  @Query("DELETE FROM `tbl_machines` where machine_id = :mId  ")
  suspend fun delete(mId: Int)
}
