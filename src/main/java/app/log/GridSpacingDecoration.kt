/*
 * Gives each grid item a share of `spacing` pixels so that every gap between columns comes out
 * equal; the item's column is its adapter position modulo spanCount.
 */
package app.log

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
  private val spanCount: Int,
  private val spacing: Int,
  private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State,
  ) {
    val position = parent.getChildAdapterPosition(view)
    val column = position % spanCount
    if (includeEdge) {
      // With spanCount 3 and spacing 30, the left/right insets for columns 0, 1 and 2 are 30/10,
      // 20/20 and 10/30, so the outer edges and each inner gap are all 30.
      outRect.left = spacing - column * spacing / spanCount
      outRect.right = (column + 1) * spacing / spanCount
      if (position < spanCount) {
        outRect.top = spacing
      }
      outRect.bottom = spacing
    } else {
      // With spanCount 3 and spacing 30, the insets are 0/20, 10/10 and 20/0, so each inner gap is
      // 30 and the outer edges get nothing.
      outRect.left = column * spacing / spanCount
      outRect.right = spacing - (column + 1) * spacing / spanCount
      if (position >= spanCount) {
        outRect.top = spacing
      }
    }
  }
}
