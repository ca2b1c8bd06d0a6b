package app.core

import android.app.Activity
import android.content.DialogInterface
import permission.Permission
import res.DrawableIds
import res.StringIds

/**
 * Cancel dismisses explicitly, and the positive button passes "<appName> - Customer Support" to
 * openCustomerSupport.
 */
fun showCustomerSupportDialog(activity: Activity, appName: String) {
    ConfirmDialog(
        activity = activity,
        icon = DrawableIds.supportIcon,
        title = StringIds.customerSupportTitle,
        content = StringIds.customerSupportMessage,
        positive = DialogButton(StringIds.contactSupport) { openCustomerSupport(activity, "$appName - Customer Support") },
        negative = DialogButton(android.R.string.cancel) { it.dismiss() }
    ).show()
}

/**
 * Not cancelable, and dismissal is left entirely to the caller's two callbacks.
 */
fun showRationaleDialog(
    activity: Activity,
    permission: Permission,
    onPositiveButtonClick: (DialogInterface) -> Unit,
    onNegativeButtonClick: (DialogInterface) -> Unit
) {
    // Icon and text ids are read from the permission itself.
    with (permission) {
        ConfirmDialog(
            activity = activity,
            icon = iconRes,
            title = rationaleTitleRes,
            content = rationaleContentRes,
            cancelable = false,
            positive = DialogButton(StringIds.allow, onPositiveButtonClick),
            negative = DialogButton(android.R.string.cancel, onNegativeButtonClick)
        ).show()
    }
}

/**
 * Same shape as the rationale dialog, but it uses the settings texts and an OK button.
 */
fun showSettingsDialog(
    activity: Activity,
    permission: Permission,
    onPositiveButtonClick: (DialogInterface) -> Unit,
    onNegativeButtonClick: (DialogInterface) -> Unit
) {
    with (permission) {
        ConfirmDialog(
            activity = activity,
            icon = iconRes,
            title = settingsTitleRes,
            content = settingsContentRes,
            cancelable = false,
            positive = DialogButton(android.R.string.ok, onPositiveButtonClick),
            negative = DialogButton(android.R.string.cancel, onNegativeButtonClick)
        ).show()
    }
}
