/*
 * Serves drive parameter metadata. The distinct drive codes are read from tbl_drives_params, while
 * the per-code and full listings are read from tbl_drives_params_names. A bulk insert replaces
 * rows whose keys match.
 */
package com.fenlevia.ecotron.gk_energy.app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlevia.ecotron.gk_energy.app.data.Param

/**
 * For general data requirements
 */
@Dao
interface ParamDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(params: List<Param>)

  /**
   * Returns the list of distinct drive codes
   */
  @Query("SELECT DISTINCT dc FROM `tbl_drives_params` ")
  fun getAllDriveCodes(): LiveData<List<String>>

  /**
   * Rows come back when user_type is at least the given role. For example, userRole 2 yields rows
   * of user_type 2, 3 and above, highest first.
   */
  @Query("SELECT * FROM `tbl_drives_params_names` where drive_model = :driveCode and user_type >= :userRole order by user_type DESC")
  fun getByCode(driveCode: String, userRole: Int): LiveData<List<Param>>

  @Query("SELECT * FROM `tbl_drives_params_names` order by dn ASC")
  fun getAll(): LiveData<List<Param>>
}
