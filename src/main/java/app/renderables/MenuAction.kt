package app.renderables

import androidx.annotation.DrawableRes

/**
 * An icon button on a grid item: its icon, its description and what a tap does.
 */
data class MenuAction(
    @DrawableRes val icon: Int,
    val description: String,
    val enabled: Boolean = true,
    val onClick: () -> Unit,
)
