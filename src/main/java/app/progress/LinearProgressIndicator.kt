/*
 * Fakes an indeterminate bar with a determinate one: an endless transition feeds the bar a
 * progress value that sweeps from empty to full and then starts over.
 */
package app.progress

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A progress bar that keeps filling while work goes on, under a line of text, centred in
 * [modifier]'s space. (material3 1.1's indeterminate bar needs an older animation library.)
 */
@Composable
fun LinearProgressIndicator(text: String, modifier: Modifier, color: Color) {
    // Goes linearly from 0 to 1 in 1200 ms, then jumps back to 0; at 600 ms the bar is half full.
    val progress by rememberInfiniteTransition(label = "progress")
        .animateFloat(0f, 1f, infiniteRepeatable(tween(1200, easing = LinearEasing)), label = "progress")
    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text, color = color)
        // Written out in full because this function's own name hides material3's; 32 dp of padding
        // keeps the bar off every edge.
        androidx.compose.material3.LinearProgressIndicator(progress, Modifier.fillMaxWidth().padding(32.dp))
    }
}
