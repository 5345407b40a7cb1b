/*
 * Records login state together with the user's mobile, role and id as read-only values.
 */
package com.fenlevia.ecotron.gk_energy.app.data

data class UserInfo(
    val isLoggedIn: Boolean,
    val userMobile: String,
    val userRole: String,
    val userId: String
)
