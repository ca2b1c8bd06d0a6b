/*
 * Pairs permission names with the icon and texts of the dialogs that explain them; all three
 * instances share one icon and one settings title.
 */
package app.permission

import android.Manifest
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.pierfrancescosoffritti.flipper.R

/**
 * A runtime permission with the texts of its rationale and settings dialogs.
 */
class Permission(
    val names: Array<String>,
    @DrawableRes val iconRes: Int,
    @StringRes val rationaleTitleRes: Int,
    @StringRes val rationaleContentRes: Int,
    @StringRes val settingsTitleRes: Int,
    @StringRes val settingsContentRes: Int,
)

/**
 * READ_MEDIA_IMAGES exists only from Android 13; it shares its texts with the read-storage
 * permission below.
 */
val MediaImagesPermission = Permission(
    arrayOf(Manifest.permission.READ_MEDIA_IMAGES), R.drawable.storage_permission,
    R.string.read_permission_rationale_title, R.string.read_permission_rationale_message,
    R.string.permission_settings_title, R.string.read_permission_settings_message,
)

/**
 * The only instance with the write texts for its rationale and settings messages.
 */
val WriteStoragePermission = Permission(
    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), R.drawable.storage_permission,
    R.string.write_permission_rationale_title, R.string.write_permission_rationale_message,
    R.string.permission_settings_title, R.string.write_permission_settings_message,
)

/**
 * Same texts as the media-images permission; only the system permission name differs.
 */
val ReadStoragePermission = Permission(
    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), R.drawable.storage_permission,
    R.string.read_permission_rationale_title, R.string.read_permission_rationale_message,
    R.string.permission_settings_title, R.string.read_permission_settings_message,
)
