/*
 * Creates a Snackbar and anchors it to anchor, which may be null. It sets the text to white, shows
 * it and returns it to the caller.
 */
package app.core

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

fun showSnackbar(parent: View, anchor: View?, text: String, duration: Int): Snackbar {
    return Snackbar.make(parent, text, duration).apply {
        setAnchorView(anchor)
        setTextColor(ContextCompat.getColor(parent.context, android.R.color.white))
        show()
    }
}
