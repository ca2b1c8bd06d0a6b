/*
 * Shows the three preset confirmation dialogs through ConfirmDialog, each with a fixed icon,
 * title, message and button labels taken from resources. The caller supplies only the activity and
 * the positive-button callback, which receives the DialogInterface. In every dialog the negative
 * button uses the platform cancel label and has a null callback.
 */
package app.log

import android.app.Activity
import android.content.DialogInterface
import app.core.ConfirmDialog
import app.core.DialogButton
import com.pierfrancescosoffritti.flipper.R

fun showConfirmDialog(
  activity: Activity,
  onPositiveButtonClick: (DialogInterface) -> Unit,
) {
  ConfirmDialog(
    activity = activity,
    icon = R.drawable.confirmation,
    title = R.string.confirm_title,
    content = R.string.confirm_message,
    positive = DialogButton(
      textRes = R.string.primary_action,
      callback = onPositiveButtonClick,
    ),
    negative = DialogButton(
      textRes = android.R.string.cancel,
      callback = null,
    ),
  ).show()
}

/**
 * The primary_action string serves as both the title and the positive button label here.
 */
fun showDeleteAllDialog(
  activity: Activity,
  onPositiveButtonClick: (DialogInterface) -> Unit,
) {
  ConfirmDialog(
    activity = activity,
    icon = R.drawable.confirmation,
    title = R.string.primary_action,
    content = R.string.retry_message,
    positive = DialogButton(
      textRes = R.string.primary_action,
      callback = onPositiveButtonClick,
    ),
    negative = DialogButton(
      textRes = android.R.string.cancel,
      callback = null,
    ),
  ).show()
}

/**
 * This dialog differs from the others in using the information icon and the platform OK label for
 * the positive button.
 */
fun showOverwriteDialog(
  activity: Activity,
  onPositiveButtonClick: (DialogInterface) -> Unit,
) {
  ConfirmDialog(
    activity = activity,
    icon = R.drawable.information,
    title = R.string.ok_title,
    content = R.string.ok_message,
    positive = DialogButton(
      textRes = android.R.string.ok,
      callback = onPositiveButtonClick,
    ),
    negative = DialogButton(
      textRes = android.R.string.cancel,
      callback = null,
    ),
  ).show()
}
