/*
 * Compose counterpart of the grid item contract; LabeledRenderable wraps one.
 */
package app.renderables

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * An item of a results grid that draws itself.
 */
interface Renderable {
    @Composable
    fun render(modifier: Modifier)
}
