/*
 * Gives activities a shared runtime-permission flow. initPermissionLauncher registers one result
 * callback, and it must be called before checkPermission and before the activity starts, because
 * registerForActivityResult rejects late registration. Subclasses also supply observe and initUI.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.activity

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

abstract class BaseActivity : AppCompatActivity() {

    abstract fun observe()
    abstract fun initUI()

    lateinit var permissionLauncher: ActivityResultLauncher<String>

    fun initPermissionLauncher(granted: () -> Unit, denied: () -> Unit) {
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) {
            if (it) granted() else denied()
        }
    }

    fun checkPermission(permission: String, granted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When a request is launched, the granted lambda passed here is not used; the result
            // goes to the callbacks given to initPermissionLauncher.
            permissionLauncher.launch(permission)
        } else {
            granted()
        }
    }
}
