/*
 * One recorded drive result, holding an id, when it ran and the response text; MacDpd keeps a list
 * of these.
 */
package com.fenlevia.ecotron.gk_energy.app.db.entity

data class DriveParamData(var id: Int, var executed_at: String, var actual_response: String)
