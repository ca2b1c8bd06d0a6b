package app.core

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import c8.b_2
import g.a_2
import res.LayoutIds
import res.ViewIds

/**
 * The dialog is built once at construction, and show() only displays that instance.
 */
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
     * Resource-id overload that resolves title and content through the activity, then delegates.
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
        // The layout is inflated with a null parent because it is passed on below rather than
        // attached here.
        val contentView = activity.layoutInflater.inflate(LayoutIds.confirmDialog, null)
        applyIcon(activity, contentView, icon)
        contentView.findViewById<TextView>(ViewIds.title).text = title
        contentView.findViewById<TextView>(ViewIds.content).text = content
        val dialogBuilder = b_2(activity)
            .apply {
                y(contentView)
                // A null positive or negative button skips that call entirely.
                positive?.let { v(it.textRes) { di, i -> onPositiveButton(it, di, i) } }
                negative?.let { t(it.textRes) { di, i -> onNegativeButton(it, di, i) } }
                q(cancelable)
            }

        dialog = dialogBuilder.a()
    }

    private fun applyIcon(activity: Activity, view: View, icon: Int) {
        view.findViewById<ImageView>(ViewIds.icon).apply {
            setImageDrawable(a_2.b(activity, icon))
        }
    }

    companion object {

        /**
         * Both handlers ignore the index, and a button without a callback does nothing when
         * clicked.
         */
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
