/*
 * Base activity that creates storage permission helpers according to API level and forwards
 * permission results to them. From TIRAMISU on, only a read helper for media images is created.
 * Below it, a write helper and a read helper are created with separate request codes.
 * runWithWritePermission runs its block directly when there is no write helper, and otherwise goes
 * through the helper's permission check.
 */
package app.permission

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.common.PermissionHelper

abstract class PermissionActivity : AppCompatActivity() {
    /**
     * Assigned in both branches of onCreate; reading it before onCreate throws.
     */
    private lateinit var readPermissionHelper: PermissionHelper
    private var writePermissionHelper: PermissionHelper? = null

    /**
     * Without a write helper, on TIRAMISU and later, the block runs immediately. Otherwise the
     * helper runs it or calls onPermissionDenied.
     */
    fun runWithWritePermission(onPermissionDenied: () -> Unit = {}, block: () -> Unit) {
        writePermissionHelper
            ?.withPermission(
                block = block,
                notAcceptedAction = { onPermissionDenied() },
            )
            ?: block()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readPermissionHelper = PermissionHelper(
                this,
                requestCode = 3,
                permissions = MediaImagesPermission,
            )
        } else {
            writePermissionHelper = PermissionHelper(
                this,
                requestCode = 1,
                permissions = WriteStoragePermission,
            )
            readPermissionHelper = PermissionHelper(
                this,
                requestCode = 2,
                permissions = ReadStoragePermission,
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both helpers receive every result along with its request code. The codes 1, 2 and 3
        // differ, so each helper can match its own. A refusal reported by either helper finishes
        // the activity.
        writePermissionHelper?.handleResult(
            code = requestCode,
            grantResults = grantResults,
            notAccepted = { finish() },
        )
        readPermissionHelper.handleResult(
            code = requestCode,
            grantResults = grantResults,
            notAccepted = { finish() },
        )
    }

}
