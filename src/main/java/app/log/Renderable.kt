/*
 * Contract for loading into an ImageView, ending in onError or onSuccess.
 */
package app.log

import android.widget.ImageView

/**
 * Something the image grid can draw into a cell's image view, reporting how the load ended.
 */
interface Renderable {
  fun render(imageView: ImageView, onError: () -> Unit, onSuccess: () -> Unit)
}
