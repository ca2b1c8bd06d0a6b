package app.picker

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object MediaPickerSingletons {
    /**
     * A null contentDescription marks the icon as decorative, so accessibility services skip it.
     */
    val content:
        @Composable
        () -> Unit = {
            Icon(
                imageVector = k0.a_2.a(j0.a_2.a_3.a),
                contentDescription = null,
            )
        }
}
