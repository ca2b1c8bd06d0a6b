/*
 * Helpers shared by the painter code: clamping a float dimension to constraints, rounding a Size
 * to whole pixels, building a Coil request from any data, and mapping Compose content scales to
 * Coil scale modes.
 */
package painter

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

import coil.request.ImageRequest
import coil.size.Scale

import kotlin.math.roundToInt

/**
 * A width of 250 with a minimum of 0 and a maximum of 200 becomes 200.
 */
fun coerceWidth(c: Constraints, width: Float) = width.coerceIn(c.minWidth.toFloat(), c.maxWidth.toFloat())
fun coerceHeight(c: Constraints, height: Float) = height.coerceIn(c.minHeight.toFloat(), c.maxHeight.toFloat())

val zeroConstraints = Constraints.fixed(0, 0)

/**
 * Each axis rounds half up, so 10.5x3.4 becomes 11x3.
 */
fun Size.toIntSize() = IntSize(width.roundToInt(), height.roundToInt())

@Composable
fun requestOf(requestStringOrBuilderBlock: Any?): ImageRequest {
	// An existing ImageRequest is returned as it is. Anything else, including null, becomes the
	// data of a new request built with the composition's context.
	return when (requestStringOrBuilderBlock) {
		is ImageRequest -> requestStringOrBuilderBlock
		else -> {
			ImageRequest.Builder(LocalContext.current).data(requestStringOrBuilderBlock).build()
		}
	}
}

/**
 * Only Fit and Inside map to FIT. Every other scale, such as Crop or FillBounds, maps to FILL.
 */
fun ContentScale.toContentMode() =
	if (this == ContentScale.Fit || this == ContentScale.Inside) Scale.FIT else Scale.FILL
