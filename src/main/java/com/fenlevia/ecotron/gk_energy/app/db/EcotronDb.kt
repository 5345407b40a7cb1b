/*
 * Declares the app's Room database with seven entity tables and one view, and registers four type
 * converters so that the list and map fields can be stored as column values. Callers get the
 * database through getInstance, which builds it on first use and caches it in the companion.
 * Tables are then reached through the abstract DAO properties, which Room's generated subclass
 * implements. The schema is at version 5, and the destructive fallback means that raising the
 * version without a migration drops and recreates every table, so stored rows are lost.
 */
package com.fenlevia.ecotron.gk_energy.app.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.fenlevia.ecotron.gk_energy.app.data.DriveCode
import com.fenlevia.ecotron.gk_energy.app.data.Param
import com.fenlevia.ecotron.gk_energy.app.db.dao.CountryDao
import com.fenlevia.ecotron.gk_energy.app.db.dao.DriveParamDataDao
import com.fenlevia.ecotron.gk_energy.app.db.dao.MacUserProfileDao
import com.fenlevia.ecotron.gk_energy.app.db.dao.MachineDao
import com.fenlevia.ecotron.gk_energy.app.db.dao.ParamDao
import com.fenlevia.ecotron.gk_energy.app.db.dao.ScheduleDao
import com.fenlevia.ecotron.gk_energy.app.db.dao.StateDao
import com.fenlevia.ecotron.gk_energy.app.db.entity.Country
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacDpd
import com.fenlevia.ecotron.gk_energy.app.db.entity.MacUserProfile
import com.fenlevia.ecotron.gk_energy.app.db.entity.Machine
import com.fenlevia.ecotron.gk_energy.app.db.entity.Schedule
import com.fenlevia.ecotron.gk_energy.app.db.entity.State
import com.fenlevia.ecotron.gk_energy.app.db.typecon.DistrictTypeCon
import com.fenlevia.ecotron.gk_energy.app.db.typecon.DpdTypeCon
import com.fenlevia.ecotron.gk_energy.app.db.typecon.DriveUpdateArrayTypeCon
import com.fenlevia.ecotron.gk_energy.app.db.typecon.StSMapTypeCon

@Database(entities = [MacUserProfile::class, Machine::class, Param::class, State::class, Schedule::class, Country::class, MacDpd::class], views = [DriveCode::class], version = 5, exportSchema = false)
@TypeConverters(DistrictTypeCon::class, DpdTypeCon::class, DriveUpdateArrayTypeCon::class, StSMapTypeCon::class)
public abstract class EcotronDb : RoomDatabase() {

  companion object {
    private var instance: EcotronDb? = null

    /**
     * The lock on the companion stops two threads that call at the same moment from each building
     * their own database over the same file.
     */
    @Synchronized
    fun getInstance(ctx: Context): EcotronDb {
      if (instance == null) {
        // The application context is used so that the cached instance does not hold on to
        // whichever Activity or Service happened to call first.
        instance = Room.databaseBuilder(ctx.applicationContext, EcotronDb::class.java, "ecotron_database").fallbackToDestructiveMigration().build()
      }
      return instance!!
    }

    private val roomCallback = object : RoomDatabase.Callback() {}


    private fun populateDatabase(db: EcotronDb) {
    }

  }

  /**
   * Each DAO property is implemented by Room, so the same database connection serves every table.
   */
  abstract val stateDao: StateDao
  abstract val machineDao: MachineDao
  abstract val paramsDao: ParamDao
  abstract val schedulesDao: ScheduleDao
  abstract val macUserProfileDao: MacUserProfileDao
  abstract val countriesDao: CountryDao
  abstract val macDpdDao: DriveParamDataDao

}
