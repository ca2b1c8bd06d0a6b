/*
 * Displays an image that Coil loads asynchronously from any source it accepts. The image is drawn
 * inside a box clipped to 8dp rounded corners.
 */
package app.renderables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * uri is typed Any? so any model that AsyncImage accepts can be passed in. Equality follows that
 * value.
 */
data class BaseRenderable(val uri: Any?) : Renderable {

    @Composable
    override fun render(modifier: Modifier) {
        // The caller's modifier sets the box's size, and the clip keeps the image inside the
        // rounded corners.
        Box(modifier.clip(RoundedCornerShape(8.dp))) {
            // The image fills the box, and Fit keeps its whole area visible at its aspect ratio,
            // centred. Any leftover space stays empty. No accessibility text is given.
            AsyncImage(
                uri,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
            )
        }
    }
}
