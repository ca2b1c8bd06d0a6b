/*
 * Records permission request outcomes to Firebase Analytics, sending only the last dot-separated
 * part of the permission name.
 */
package app.analytics2

import android.os.Bundle

import com.google.firebase.Firebase
import com.google.firebase.app

import com.google.firebase.analytics.FirebaseAnalytics

object PermissionEventLogger {
    private fun analytics() =
        FirebaseAnalytics.getInstance(Firebase.app.applicationContext)

    fun logPermissionDenied(permission: String) {
        // For example, "android.permission.CAMERA" becomes "CAMERA"; a name without dots is sent
        // whole.
        val suffix = permission.split(".").last()
        analytics().logEvent("permission_denied", Bundle().apply {
            putString("permission", suffix)
        })
    }

    fun logPermissionGranted(permission: String) {
        val suffix = permission.split(".").last()
        analytics().logEvent("permission_granted", Bundle().apply {
            putString("permission", suffix)
        })
    }
}
