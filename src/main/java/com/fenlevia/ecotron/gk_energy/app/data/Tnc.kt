/*
 * Wraps one TncResponse under the response property and adds no other state.
 */
package com.fenlevia.ecotron.gk_energy.app.data

data class Tnc(val response: TncResponse)
