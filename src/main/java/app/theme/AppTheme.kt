package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The app's Material 3 theme for every Compose screen: dark, so white text stays readable.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) = MaterialTheme(
    colorScheme = darkColorScheme(
        primary = Color(0xFF64B5F6),
        onPrimary = Color(0xFF0D2740),
        primaryContainer = Color(0xFF1E88E5),
        onPrimaryContainer = Color.White,
    ),
    content = content,
)
