/*
 * Stores state rows through a bulk insert that replaces rows with matching keys, and exposes the
 * full table as observable LiveData.
 */
package com.fenlevia.ecotron.gk_energy.app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlevia.ecotron.gk_energy.app.db.entity.State

@Dao
interface StateDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(states: List<State>)

  @Query("SELECT * FROM `tbl_states` ")
  fun get(): LiveData<List<State>>

}
