/*
 * Builds a Material alert dialog around the inflated confirm_dialog layout, filling in its icon,
 * title and message, with optional positive and negative buttons. The secondary constructor turns
 * string resource ids into text and passes them to the primary constructor. The init block
 * inflates and fills the view, then creates the dialog once. show only displays that prebuilt
 * instance.
 */
package app.core

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pierfrancescosoffritti.flipper.R

class ConfirmDialog(
    activity: Activity,
    icon: Int,
    title: String,
    content: String,
    cancelable: Boolean,
    positive: DialogButton?,
    negative: DialogButton?,
) {
    private val dialog: AlertDialog

    /**
     * Callers may leave out cancelable, which defaults to true, and either button; a null button
     * adds no button of that kind.
     */
    constructor(
        activity: Activity,
        icon: Int,
        title: Int,
        content: Int,
        cancelable: Boolean = true,
        positive: DialogButton? = null,
        negative: DialogButton? = null,
    ): this(
        activity,
        icon,
        activity.getString(title),
        activity.getString(content),
        cancelable,
        positive,
        negative,
    )

    init {
        // The view is inflated with a null root, so it gets no parent here; setView attaches it to
        // the dialog.
        val contentView = activity.layoutInflater.inflate(R.layout.confirm_dialog, null)
        applyIcon(activity, contentView, icon)
        contentView.findViewById<TextView>(R.id.title).text = title
        contentView.findViewById<TextView>(R.id.content).text = content
        val dialogBuilder = MaterialAlertDialogBuilder(activity)
            .apply {
                setView(contentView)
                // The click handler forwards the DialogInterface to the button's callback, which
                // may be null; with a null callback the click runs no code of its own.
                positive?.let { setPositiveButton(it.textRes) { di, i -> onPositiveButton(it, di, i) } }
                negative?.let { setNegativeButton(it.textRes) { di, i -> onNegativeButton(it, di, i) } }
                setCancelable(cancelable)
            }

        // The dialog is created once in init, so repeated show calls reuse the same instance.
        dialog = dialogBuilder.create()
    }

    private fun applyIcon(activity: Activity, view: View, icon: Int) {
        view.findViewById<ImageView>(R.id.icon).apply {
            setImageDrawable(AppCompatResources.getDrawable(activity, icon))
        }
    }

    companion object {

        private fun onPositiveButton(button: DialogButton, di: DialogInterface, i: Int) {
            button.callback?.invoke(di)
        }

        private fun onNegativeButton(button: DialogButton, di: DialogInterface, i: Int) {
            button.callback?.invoke(di)
        }
    }

    fun show() {
        dialog.show()
    }
}
