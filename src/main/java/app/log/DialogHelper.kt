package app.log

import android.app.Activity
import android.content.DialogInterface
import app.core.ConfirmDialog
import app.core.DialogButton
import app.res.DialogType
import app.res.Strings

/**
 * The cancel button has no handler, so only the positive button runs caller code.
 */
fun showConfirmDialog(
  activity: Activity,
  onPositiveButtonClick: (DialogInterface) -> Unit,
) {
  ConfirmDialog(
    context = activity,
    dialogType = DialogType.CONFIRMATION,
    title = Strings.CONFIRM_TITLE,
    message = Strings.CONFIRM_MESSAGE,
    positiveButton = DialogButton(
      textStringId = Strings.PRIMARY_ACTION,
      onClick = onPositiveButtonClick,
    ),
    negativeButton = DialogButton(
      textStringId = android.R.string.cancel,
      onClick = null,
    ),
  ).show()
}

fun showRetryDialog(
  activity: Activity,
  onPositiveButtonClick: (DialogInterface) -> Unit,
) {
  // PRIMARY_ACTION serves as both the title and the positive button text.
  ConfirmDialog(
    context = activity,
    dialogType = DialogType.CONFIRMATION,
    title = Strings.PRIMARY_ACTION,
    message = Strings.RETRY_MESSAGE,
    positiveButton = DialogButton(
      textStringId = Strings.PRIMARY_ACTION,
      onClick = onPositiveButtonClick,
    ),
    negativeButton = DialogButton(
      textStringId = android.R.string.cancel,
      onClick = null,
    ),
  ).show()
}

fun showOkDialog(
  activity: Activity,
  onPositiveButtonClick: (DialogInterface) -> Unit,
) {
  // This is an information dialog, yet it still offers a cancel button that does nothing beyond
  // closing.
  ConfirmDialog(
    context = activity,
    dialogType = DialogType.INFORMATION,
    title = Strings.OK_TITLE,
    message = Strings.OK_MESSAGE,
    positiveButton = DialogButton(
      textStringId = android.R.string.ok,
      onClick = onPositiveButtonClick,
    ),
    negativeButton = DialogButton(
      textStringId = android.R.string.cancel,
      onClick = null,
    ),
  ).show()
}
