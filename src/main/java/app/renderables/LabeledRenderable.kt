/*
 * Decorates another renderable with a title strip. The Box stacks the strip over the wrapped
 * content at its top edge, so the label covers the top of the content instead of pushing it down.
 */
package app.renderables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pierfrancescosoffritti.flipper.R

/**
 * A renderable with a label across its top, in [color] (the actions' background by default), and
 * an optional action beside the label.
 */
data class LabeledRenderable(
    val renderable: Renderable,
    val label: String,
    val color: Color? = null,
    val action: MenuAction? = null,
) : Renderable {

    @Composable
    override fun render(modifier: Modifier) {
        Box(modifier) {
            // The wrapped item gets a bare Modifier, so only the outer Box takes the caller's size
            // and placement.
            renderable.render(Modifier)
            Row(
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .background(color ?: colorResource(R.color.actions_background))
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight of 1 gives the label all the width the action does not use, pushing the
                // icon to the right end.
                Text(label, Modifier.weight(1f), color = Color.White)
                action?.let {
                    // With enabled false the button keeps its icon but ignores taps.
                    IconButton(onClick = it.onClick, enabled = it.enabled) {
                        Icon(painterResource(it.icon), it.description, tint = Color.White)
                    }
                }
            }
        }
    }
}
