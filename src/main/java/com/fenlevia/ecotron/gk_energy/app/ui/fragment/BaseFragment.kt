/*
 * Base for fragments that build their UI in initUI and attach observers in observe, and that can
 * branch on a runtime permission with checkPermission, which picks one of two callbacks from the
 * current grant status.
 */
package com.fenlevia.ecotron.gk_energy.app.ui.fragment

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Common fragment
 */
abstract class BaseFragment : Fragment() {

    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<String>

    /**
     * Checks any [permission]
     */
    fun checkPermission(permission: String, granted: () -> Unit, denied: () -> Unit) {
        // requireContext throws if the fragment is not attached; only an exact PERMISSION_GRANTED
        // runs granted, and any other status runs denied.
        val permissionStatus = ContextCompat.checkSelfPermission(requireContext(), permission)
        if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
            denied()
        } else {
            granted()
        }
    }

    /**
     * Init any fragment UI
     */
    abstract fun initUI()

    /**
     * Observe fragment data
     */
    abstract fun observe()

}
