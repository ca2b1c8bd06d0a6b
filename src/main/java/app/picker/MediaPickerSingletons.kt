/*
 * Holds one shared composable lambda that draws the filled Add icon. It has no content
 * description, so accessibility services treat the icon as decorative.
 */
package app.picker

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object MediaPickerSingletons {
    val content:
        @Composable
        () -> Unit = {
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = null,
            )
        }
}
