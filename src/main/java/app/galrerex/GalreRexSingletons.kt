/*
 * Provides shared composable slots for a save action. One draws a check icon and the other draws a
 * text label, and both read the save string from the current context's resources.
 */
package app.galrerex

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.pierfrancescosoffritti.flipper.R

object GalreRexSingletons{

    /**
     * The save string also serves as the icon's content description, so the icon-only form still
     * has accessible text.
     */
    val saveIcon: @Composable () -> Unit = {
        val context = LocalContext.current
        Icon(Icons.Filled.Done, contentDescription = context.getString(R.string.save))
    }

    val saveLabel: @Composable () -> Unit = {
        val context = LocalContext.current
        Text(context.getString(R.string.save))
    }
}
