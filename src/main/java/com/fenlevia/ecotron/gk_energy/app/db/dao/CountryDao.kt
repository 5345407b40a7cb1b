/*
 * Stores country rows and exposes them to observers, with a bulk insert that overwrites rows whose
 * primary keys match and a LiveData query over the whole table.
 */
package com.fenlevia.ecotron.gk_energy.app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.fenlevia.ecotron.gk_energy.app.db.entity.Country

@Dao
interface CountryDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insert(countries: List<Country>)

  @Query("SELECT * FROM `countries` ")
  fun getAll() : LiveData<List<Country>>

}
