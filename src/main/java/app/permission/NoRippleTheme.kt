/*
 * Gives the ripple no colour of its own and zero alpha in every pressed, focused, dragged and
 * hovered state, so nothing is drawn.
 */
package app.permission

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A ripple that draws nothing, for controls that are disabled.
 */
object NoRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = Color.Unspecified

    @Composable
    override fun rippleAlpha() = RippleAlpha(0f, 0f, 0f, 0f)
}
