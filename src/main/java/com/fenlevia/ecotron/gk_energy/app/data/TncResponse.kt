/*
 * Carries the terms text with its status, version and message, all of them non-null strings.
 */
package com.fenlevia.ecotron.gk_energy.app.data

data class TncResponse(val terms: String, val status: String, val version: String, val message: String)
