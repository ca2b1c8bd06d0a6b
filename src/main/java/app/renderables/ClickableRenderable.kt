/*
 * Wraps another renderable in a Material Surface that runs a callback when tapped. The wrapped
 * content fills the surface.
 */
package app.renderables

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

data class ClickableRenderable(val renderable: Renderable, val onClick: () -> Unit) : Renderable {

    @Composable
    override fun render(modifier: Modifier) {
        // The clip is applied before the Surface, so the Surface and its press ripple draw within
        // 8dp rounded corners.
        val contentModifier = modifier
            .clip(RoundedCornerShape(8.dp))

        Surface(onClick, modifier = contentModifier) {
            // The caller's modifier is used only on the Surface. The inner content just fills it.
            renderable.render(Modifier.fillMaxSize())
        }
    }
}
