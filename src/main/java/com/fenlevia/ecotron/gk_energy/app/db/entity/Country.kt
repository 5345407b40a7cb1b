package com.fenlevia.ecotron.gk_energy.app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A country from getcountry.php; the id is its name, the key into Constants.cMap.
 */
@Entity(tableName = "countries")
data class Country(@PrimaryKey val id: String)
