/*
 * A RelativeLayout that builds its own centered column with an indeterminate circular spinner
 * above a bold white message, hidden until needed. showProgress moves that column above the other
 * children, shows it with the given text and fades every other child to 10% opacity. hideProgress
 * hides the column and fades those children back to full opacity. Both act on whatever children
 * exist at the time of the call.
 */
package com.meldenex.images.common.customViews

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.google.android.material.progressindicator.CircularProgressIndicator

import com.pierfrancescosoffritti.flipper.R

class ProgressBarLayout : RelativeLayout {

    private val progressLayout: View
    private val messageView: TextView

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The spinner and the message share this params object, so both are centered horizontally
        // and each gets a bottom margin of progress_message_spacing.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER_HORIZONTAL
        val margin = resources.getDimensionPixelSize(R.dimen.progress_message_spacing)
        params.setMargins(0, 0, 0, margin)

        layout.addView(CircularProgressIndicator(context, null).apply {isIndeterminate = true}, params)
        messageView = TextView(context).apply {
            text = context.getText(R.string.default_progress_message)
            setTypeface(Typeface.DEFAULT_BOLD)
            setTextColor(ContextCompat.getColor(context, android.R.color.white))
        }
        layout.addView(messageView, params)

        // Full width with CENTER_IN_PARENT keeps the column in the middle of this layout, whatever
        // size the other children give it.
        addView(layout, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        })
        // Starting GONE means nothing of the overlay shows until showProgress is called.
        progressLayout = layout.apply {
            visibility = View.GONE
        }
    }

    fun showProgress(progressMessage: String) {
        // Children inflated from XML are added after the constructor runs, so without this they
        // would draw over the overlay.
        bringChildToFront(progressLayout)
        progressLayout.visibility = View.VISIBLE
        messageView.text = progressMessage
        // Dim every child except the progress overlay
        children.filter { it != progressLayout }.forEach { child ->
            child.animate() .alpha(0.1f) .setDuration(50) .start()
        }
    }

    /**
     * Restoring takes 300 ms against the 50 ms dim, so content fades back in more slowly than it
     * faded out.
     */
    fun hideProgress() {
        progressLayout.visibility = View.GONE
        // Restore every child except the progress overlay
        children.filter { it != progressLayout }.forEach { child ->
            child.animate() .alpha(1f) .setDuration(300) .start()
        }
    }
}
