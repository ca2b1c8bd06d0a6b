// Stand-in for the maker's tap-target library (com.pierfrancescosoffritti.taptargetcompose), written
// from its callers here: while shown, an overlay dims the content, rings each target in precedence
// order with its title and description, and a tap moves on (running the target's action when the
// tap lands on it); after the last target it completes.
package com.pierfrancescosoffritti.taptargetcompose

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

data class TextDefinition(
    val text: String,
    val textStyle: TextStyle = TextStyle.Default,
    val fontWeight: FontWeight? = null,
    val color: Color = Color.Unspecified,
)

data class TapTargetStyle(val backgroundColor: Color, val backgroundAlpha: Float)

class TapTargetScope internal constructor() {
    internal class Target(
        val title: TextDefinition,
        val description: TextDefinition,
        val style: TapTargetStyle,
        val onTargetClick: () -> Unit,
        val bounds: Rect,
    )

    internal val targets = mutableStateMapOf<Int, Target>()

    fun Modifier.tapTarget(
        title: TextDefinition,
        description: TextDefinition,
        precedence: Int,
        tapTargetStyle: TapTargetStyle,
        onTargetClick: () -> Unit,
    ): Modifier = onGloballyPositioned {
        targets[precedence] = Target(title, description, tapTargetStyle, onTargetClick, it.boundsInRoot())
    }
}

@Composable
fun TapTargetCoordinator(
    showTapTargets: Boolean,
    onComplete: () -> Unit,
    content: @Composable TapTargetScope.() -> Unit,
) {
    val scope = remember { TapTargetScope() }
    var shown by remember { mutableStateOf(0) }
    var origin by remember { mutableStateOf(Offset.Zero) }
    Box(Modifier.onGloballyPositioned { origin = it.positionInRoot() }) {
        scope.content()
        val target = scope.targets.toSortedMap().values.drop(shown).firstOrNull()
        if (showTapTargets && target != null) {
            val bounds = target.bounds.translate(-origin)
            Box(
                Modifier
                    .matchParentSize()
                    .drawBehind {
                        drawRect(target.style.backgroundColor.copy(alpha = target.style.backgroundAlpha * 0.85f))
                        drawCircle(Color.White, bounds.maxDimension * 0.75f, bounds.center, style = Stroke(4.dp.toPx()))
                    }
                    .pointerInput(target) {
                        detectTapGestures { tap ->
                            if (bounds.contains(tap)) target.onTargetClick()
                            shown++
                            if (scope.targets.size <= shown) onComplete()
                        }
                    },
            ) {
                Column(Modifier.align(Alignment.TopCenter).padding(16.dp)) {
                    for (text in listOf(target.title, target.description)) {
                        Text(text.text, style = text.textStyle, fontWeight = text.fontWeight, color = text.color)
                    }
                }
            }
        }
    }
}
