/*
 * Gates an action behind a runtime permission group. withPermission either runs the block at once
 * or shows a dialog or the system request. request stores the block, and handleResult, which the
 * activity must forward its permission results to, runs it on a full grant or calls the denial
 * callback otherwise. The helper keeps its state in memory only.
 */
package app.common

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics2.PermissionEventLogger
import app.core.showRationaleDialog
import app.core.showSettingsDialog
import app.permission.Permission

/**
 * Runs a block once [permissions] are granted: asks for them, explains first when the system
 * says so, and sends the user to the app's settings after a permanent denial.
 */
class PermissionHelper(
    private val activity: Activity,
    private val requestCode: Int,
    private val permissions: Permission,
) {
    private var pendingBlock: (() -> Unit)? = null
    /**
     * Set by the first system request; being kept in memory, it starts false again for every new
     * helper.
     */
    private var askedBefore = false

    private fun granted() = permissions.names.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun shouldShowRationale() = permissions.names.any {
        ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
    }

    fun withPermission(block: () -> Unit, notAcceptedAction: () -> Unit) {
        // Order matters here: a pending rationale must win over askedBefore, or a user who can
        // still be asked would be sent to settings.
        when {
            granted() -> block()
            shouldShowRationale() -> showRationaleDialog(activity, permissions,
                { it.dismiss(); request(block) }, { it.dismiss(); notAcceptedAction() })
            // Asked before and no rationale to show: the user chose "don't ask again".
            askedBefore -> showSettingsDialog(activity, permissions, {
                it.dismiss()
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)))
            }, { it.dismiss(); notAcceptedAction() })
            else -> request(block)
        }
    }

    private fun request(block: () -> Unit) {
        pendingBlock = block
        askedBefore = true
        ActivityCompat.requestPermissions(activity, permissions.names, requestCode)
    }

    fun handleResult(code: Int, grantResults: IntArray, notAccepted: () -> Unit) {
        if (code != requestCode) return
        val block = pendingBlock
        // Clearing the block before running it means a repeated result for this code cannot run
        // the block twice.
        pendingBlock = null
        // An empty result array, as when the request is interrupted, counts as a denial.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            permissions.names.forEach(PermissionEventLogger::logPermissionGranted)
            block?.invoke()
        } else {
            permissions.names.forEach(PermissionEventLogger::logPermissionDenied)
            notAccepted()
        }
    }
}
