/*
 * One command for a machine, with its type, text, parameter version and expected response.
 * executeStatus and command_description are vars that default to null, so they can be set after
 * the object is built.
 */
package com.fenlevia.ecotron.gk_energy.app.db.entity

data class DriveUpdatesArray(val id: Int, val machine_id: String,
                             val command_type: String, val command: String, val param_ver: String, val expected_response: String,
                             var executeStatus: String?=null, var command_description: String?=null
                             )
