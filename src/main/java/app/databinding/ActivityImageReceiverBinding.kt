/*
 * Wraps an inflated activity_image_receiver layout and looks up each child by id once, when the
 * binding is made, so callers read the views as plain properties.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.meldenex.images.common.customViews.ProgressBarLayout
import com.pierfrancescosoffritti.flipper.R

/**
 * The views of layout activity_image_receiver, as view binding would generate them.
 */
class ActivityImageReceiverBinding private constructor(val root: View) {
    /**
     * Each lookup goes into a non-null property, so a layout without one of these ids fails with
     * an exception here, not later.
     */
    val coordinatorLayout: CoordinatorLayout = root.findViewById(R.id.coordinator_layout)
    val topAppBar: Toolbar = root.findViewById(R.id.top_app_bar)
    val adViewContainer: ViewGroup = root.findViewById(R.id.ad_view_container)
    val messageContainer: View = root.findViewById(R.id.message_container)
    val errorView: View = root.findViewById(R.id.error_view)
    val progressBar: ProgressBarLayout = root.findViewById(R.id.progress_bar)
    val imageView: ImageView = root.findViewById(R.id.image_view)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val fragmentContainer: View = root.findViewById(R.id.fragment_container)
    val composeView: ComposeView = root.findViewById(R.id.compose_view)

    companion object {
        // Inflated with no parent and not attached; the caller puts root on screen, for example
        // with setContentView.
        fun inflate(inflater: LayoutInflater) =
            ActivityImageReceiverBinding(inflater.inflate(R.layout.activity_image_receiver, null, false))
    }
}
