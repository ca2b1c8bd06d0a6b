/*
 * Overlays a bar of icon buttons along the bottom edge of another renderable. render stacks the
 * wrapped content and the bar in one Box, and the bar is drawn last, so it sits on top of the
 * content. Each MenuAction supplies one button's icon resource, description, enabled flag and
 * click callback.
 */
package app.renderables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pierfrancescosoffritti.flipper.R

data class RenderableWithActions(
    val renderable: Renderable,
    val actions: List<MenuAction>
) : Renderable {

    @Composable
    override fun render(modifier: Modifier) {
        Box(modifier) {
            // The content gets no modifier of its own and is measured within the Box's
            // constraints.
            renderable.render(Modifier)
            // Passing the Box scope lets renderActions call align, which is only available inside
            // BoxScope.
            renderActions(this, actions)
        }
    }

    @Composable
    private fun renderActions(boxScope: BoxScope, actions: List<MenuAction>) {
        var mod = with(boxScope) { Modifier.align(Alignment.BottomCenter) }
        mod = mod.fillMaxWidth()
        // Only the bottom corners are rounded, matching the 8dp rounding that the wrapped content
        // uses.
        mod = mod.clip(RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp))
        mod = mod.background(color = colorResource(id = R.color.actions_background))
        // Pointer input handler with an empty body
        mod = mod.pointerInput(Unit) {}

        // The buttons are grouped in the middle of the bar in list order.
        Row(
            mod,
            horizontalArrangement = Arrangement.Center
        ) {
            actions.forEach { action ->

                IconButton(onClick = action.onClick, enabled = action.enabled) {
                    // A disabled action is tinted gray, and IconButton's enabled flag also stops
                    // it from taking clicks.
                    Icon(
                        painter = painterResource(id = action.icon),
                        contentDescription = action.description,
                        tint = if (action.enabled) Color.White else Color.Gray
                    )
                }
            }
        }
    }
}
