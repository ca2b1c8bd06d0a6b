/*
 * Adapts a fixed list of Renderable items to a RecyclerView, inflating image_item for each row.
 * The adapter calls bind and then onPositionSelected when a row is bound, and calls onRecycle when
 * a row is recycled. bind renders into the image view and hides the container once loading
 * finishes. Subclasses customize behaviour by overriding the three lambda hooks.
 */
package app.log

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.flipper.R

open class ImageAdapter(private val renderables: List<Renderable>) :
  RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

  override fun getItemCount(): Int {
    return renderables.size
  }

  override fun onBindViewHolder(viewHolder: ImageViewHolder, position: Int) {
    viewHolder.bind(renderables[position])
    // This runs on every bind, including when a row scrolls back into view, not only when the user
    // selects something.
    viewHolder.onPositionSelected.invoke(position)
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ImageViewHolder {
    val view = LayoutInflater
      .from(viewGroup.context)
      .inflate(R.layout.image_item, viewGroup, false)
    return ImageViewHolder(view)
  }

  override fun onViewRecycled(viewHolder: ImageViewHolder) {
    viewHolder.onRecycle.invoke()
  }

  open class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val imageView = view.findViewById<ImageView>(R.id.image_view)
    private val container = view.findViewById<View>(R.id.container)
    /**
     * The hooks are read only at bind and recycle time, after the object is constructed, so a
     * subclass override is already in effect when they run.
     */
    open val onBind: (Renderable?) -> Unit = { }
    open val onPositionSelected: (Int) -> Unit = { }
    open val onRecycle: () -> Unit = { }
    private var renderable: Renderable? = null

    /**
     * When renderable is null, nothing is rendered and the container's visibility is left as it
     * was, but onBind is still called with null.
     */
    fun bind(renderable: Renderable?) {
      // The container is hidden once loading ends, whether it failed or not
      renderable?.render(
        imageView = imageView,
        onError = { container.visibility = View.GONE },
        onSuccess = { container.visibility = View.GONE },
      )
      this.renderable = renderable
      onBind.invoke(renderable)
    }
  }
}
