package app.galrerex

import androidx.compose.ui.graphics.painter.Painter

/**
 * isSelected and isEnabled are plain vars rather than Compose state, so changing them does not
 * trigger recomposition.
 */
data class ControlButtonDefinition(
    val iconPainter: Painter,
    val description: String,
    var isSelected: Boolean,
    var isEnabled: Boolean,
    val onClick: () -> Unit
)
