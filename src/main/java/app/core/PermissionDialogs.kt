/*
 * Top-level helpers that build a ConfirmDialog and show it at once, for customer support, a
 * permission rationale or a settings prompt. The two permission dialogs take their icon, title and
 * text resources from the Permission.
 */
package app.core

import android.app.Activity
import android.content.DialogInterface
import app.permission.Permission
import com.pierfrancescosoffritti.flipper.R

fun Activity.showCustomerSupportDialog(appName: String) {
    val activity = this
    ConfirmDialog(
        activity = activity,
        icon = R.drawable.customer_support,
        title = R.string.customer_support_title,
        content = R.string.customer_support_message,
        positive = DialogButton(R.string.contact_support) { openCustomerSupport(activity, "$appName - Customer Support") },
        negative = DialogButton(android.R.string.cancel) { it.dismiss() }
    ).show()
}

fun showRationaleDialog(
    activity: Activity,
    permission: Permission,
    onPositiveButtonClick: (DialogInterface) -> Unit,
    onNegativeButtonClick: (DialogInterface) -> Unit
) {
    with (permission) {
        // cancelable is false, so a back press does not close it. The dialog ends through one of
        // the two buttons, which calls the matching caller callback.
        ConfirmDialog(
            activity = activity,
            icon = iconRes,
            title = rationaleTitleRes,
            content = rationaleContentRes,
            cancelable = false,
            positive = DialogButton(R.string.allow, onPositiveButtonClick),
            negative = DialogButton(android.R.string.cancel, onNegativeButtonClick)
        ).show()
    }
}

fun showSettingsDialog(
    activity: Activity,
    permission: Permission,
    onPositiveButtonClick: (DialogInterface) -> Unit,
    onNegativeButtonClick: (DialogInterface) -> Unit
) {
    with (permission) {
        // This follows the same pattern as the rationale dialog, but the positive button is
        // labelled ok instead of allow.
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
