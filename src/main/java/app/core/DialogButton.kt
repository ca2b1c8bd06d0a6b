package app.core

import android.content.DialogInterface

/**
 * A dialog button: its text and what a click does (nothing when null).
 */
data class DialogButton(val textRes: Int, val callback: ((DialogInterface) -> Unit)?)
