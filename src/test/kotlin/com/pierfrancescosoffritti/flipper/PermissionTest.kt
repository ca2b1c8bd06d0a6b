/*
 * Drives PermissionHelper on a bare AppCompatActivity: withPermission runs the action at once when
 * access is held, otherwise requests WRITE_EXTERNAL_STORAGE and waits for handleResult to run it
 * on a grant or count a refusal on a denial.
 */
package com.pierfrancescosoffritti.flipper

import android.Manifest
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import app.common.PermissionHelper
import app.permission.WriteStoragePermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Saving below Android 13 asks for storage write access first (the helper PermissionActivity uses there). */
@RunWith(RobolectricTestRunner::class)
class PermissionTest : AppTest() {
    @Test
    fun theSaveRunsOnceWriteAccessIsGrantedAndNotAfterADenial() {
        val activity = start(AppCompatActivity::class.java)
        val helper = PermissionHelper(activity, requestCode = 1, permissions = WriteStoragePermission)
        var saved = 0
        var refused = 0
        helper.withPermission({ saved++ }, { refused++ })
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // Nothing runs while the request is open; the grant below runs the stored action once.
        assertEquals(0, saved)

        helper.handleResult(request.requestCode, intArrayOf(PackageManager.PERMISSION_GRANTED)) { refused++ }
        assertEquals(1, saved)

        helper.withPermission({ saved++ }, { refused++ })
        helper.handleResult(1, intArrayOf(PackageManager.PERMISSION_DENIED)) { refused++ }
        // A denial leaves saved at 1 and counts exactly one refusal.
        assertEquals(1, saved)
        assertEquals(1, refused)

        // Once the permission is really granted, withPermission runs the action with no request.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        helper.withPermission({ saved++ }, { refused++ })
        assertTrue(saved == 2)
    }
}
