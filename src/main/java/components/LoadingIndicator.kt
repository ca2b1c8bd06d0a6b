/*
 * Shows a circular indicator above a label, its arc driven by an endless transition instead of
 * material3's own indeterminate mode; the column centres both in the space the modifier gives.
 */
package components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A turning spinner above a line of text, centred in [modifier]'s space. (material3 1.1's
 * indeterminate spinner needs an older animation library.)
 */
@Composable
fun LoadingIndicator(text: String, modifier: Modifier = Modifier) {
    // Sweeps linearly from 0 to 1 every 1200 ms and restarts; at 300 ms a quarter of the circle is
    // drawn.
    val progress by rememberInfiniteTransition(label = "loading")
        .animateFloat(0f, 1f, infiniteRepeatable(tween(1200, easing = LinearEasing)), label = "loading")
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(progress)
        // A top padding of 16 dp separates the text from the indicator.
        Text(text, Modifier.padding(top = 16.dp))
    }
}
