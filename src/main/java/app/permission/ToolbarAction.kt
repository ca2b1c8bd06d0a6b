package app.permission

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * (toolbar) icon with the given [contentDescription] that runs the
 * [onClick] action.
 */
data class ToolbarAction(
    @DrawableRes val icon: Int,
    @StringRes val contentDescription: Int,
    val onClick: () -> Unit,
)
