/*
 * Adapts a ModelImage to Renderable by delegating rendering to loadInto. Equality, hash code and
 * string form all depend only on the wrapped modelImage, so two wrappers of equal images are
 * treated as the same item.
 */
package app.log

import android.widget.ImageView
import app.image.loadInto
import app.imagemodel.ModelImage

class RenderableModelImage(private val modelImage: ModelImage) : Renderable {

  override fun render(imageView: ImageView, onError: () -> Unit, onSuccess: () -> Unit) {
    loadInto(modelImage, imageView, onError, onSuccess)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RenderableModelImage) return false
    if (modelImage != other.modelImage) return false
    return true
  }

  override fun hashCode(): Int {
    return modelImage.hashCode()
  }

  override fun toString(): String {
    return "RenderableModelImage(modelImage=$modelImage)"
  }

}
