package com.fenlevia.ecotron.gk_energy.app.util

import java.util.Date

/**
 * A log file the controller lists for transfer, ordered by the date in its name; one without a
 * date sorts first.
 */
class FileStructure(val fileName: String, var flag: Boolean, val date: Date?) : Comparable<FileStructure> {

    /**
     * compareValues puts a null date before any date, and two nulls compare equal.
     */
    override fun compareTo(other: FileStructure): Int = compareValues(date, other.date)
}
