/*
 * Manages per-machine user profiles keyed by macName, each with a string map stored through a
 * converter. None of these methods are suspend: the writes block their caller, while the LiveData
 * reads run in the background and push updates whenever the table changes.
 */
package com.fenlevia.ecotron.gk_energy.app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacUserProfile

@Dao
interface MacUserProfileDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insert(macUserProfile: MacUserProfile)

  @Update
  fun update(macUserProfile: MacUserProfile)

  @Delete
  fun delete(macUserProfile: MacUserProfile)

  /**
   * Sorting on UPPER(macName) places names that differ only in letter case next to each other,
   * instead of putting every capitalised name before every lowercase one.
   */
  @Query("SELECT * FROM `tbl_user_machine_profile` order by UPPER(macName) ASC")
  fun getAll(): LiveData<List<MacUserProfile>>

  /**
   * The LiveData emits null when no profile has this name.
   */
  @Query("SELECT * FROM `tbl_user_machine_profile` where macName = :mName  ")
  fun getByName(mName: String): LiveData<MacUserProfile>

  @Query("DELETE FROM `tbl_user_machine_profile` where macName = :mName  ")
  fun deleteByName(mName: String)

  @Query("DELETE FROM `tbl_user_machine_profile`")
  fun deleteAll()

}
