/*
 * Country entry pairing name, code and phone code with a resource id.
 */
package com.fenlevia.ecotron.gk_energy.app.data

class CountryObject(val name: String, val code: String, val phoneCode: String, val resId: Int)
