package app.galrerex

import androidx.compose.ui.graphics.painter.Painter

/**
 * isActive and isEnabled are plain vars rather than Compose state, so changing them does not
 * trigger recomposition.
 */
data class ControlButtonDefinition(
    val icon: Painter,
    val description: String,
    var isActive: Boolean,
    var isEnabled: Boolean,
    val action: () -> Unit
)
