package app.log

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.res.Ids
import app.res.Layouts

open class ImageAdapter(private val renderables: List<Renderable>) :
  RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

  override fun getItemCount(): Int {
    return renderables.size
  }

  override fun onBindViewHolder(viewHolder: ImageViewHolder, position: Int) {
    // Binding runs before onPositionSelected, so that hook sees a holder that already has its
    // renderable.
    viewHolder.bind(renderables[position])
    viewHolder.onPositionSelected.invoke(position)
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ImageViewHolder {
    val view = LayoutInflater
      .from(viewGroup.context)
      .inflate(Layouts.IMAGE_ITEM, viewGroup, false)
    return ImageViewHolder(view)
  }

  override fun p(viewHolder: ImageViewHolder) {
    viewHolder.onRecycle.invoke()
  }

  open class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val imageView = view.findViewById<ImageView>(Ids.IMAGE_VIEW)
    private val container = view.findViewById<View>(Ids.CONTAINER)
    /**
     * The hooks default to no-ops; subclasses override them to react to bind, position and
     * recycle.
     */
    open val onBind: (Renderable?) -> Unit = { }
    open val onPositionSelected: (Int) -> Unit = { }
    open val onRecycle: () -> Unit = { }
    private var renderable: Renderable? = null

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
