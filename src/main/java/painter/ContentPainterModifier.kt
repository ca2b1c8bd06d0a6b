/*
 * Sizes a layout node from a painter's intrinsic size and the incoming constraints, then draws the
 * painter, scaled by contentScale and placed by alignment, behind the node's own content. measure
 * passes the constraints from computeConstraints to the child and reports the child's size. draw
 * recomputes the scaled size from the final size, translates, draws the painter and translates
 * back. equals and hashCode cover all five parameters, so modifiers built from equal arguments
 * compare equal.
 */
package painter

import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.times
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

import kotlin.math.roundToInt

class ContentPainterModifier(
	private val painter: Painter,
	private val alignment: Alignment,
	private val contentScale: ContentScale,
	private val alpha: Float,
	private val colorFilter: ColorFilter?,
) : InspectorValueInfo(
		debugInspectorInfo {
			properties["painter"] = painter
			properties["alignment"] = alignment
			properties["contentScale"] = contentScale
			properties["alpha"] = alpha
			properties["colorFilter"] = colorFilter
		},
	),
	LayoutModifier,
	DrawModifier {

	private fun computeConstraints(constraints: Constraints): Constraints {
		val requireBoundedWidth = constraints.hasFixedWidth
		val requireBoundedHeight = constraints.hasFixedHeight

		// With both dimensions fixed there is nothing left for the painter to decide.
		if (requireBoundedWidth && requireBoundedHeight) return constraints

		val requireBoundedSize = constraints.hasBoundedWidth && constraints.hasBoundedHeight
		val intrinsicSize = painter.intrinsicSize
		// Without an intrinsic size the painter fills the bounded space.
		if (intrinsicSize == Size.Unspecified) return if (requireBoundedSize) constraints.copy(minWidth = constraints.maxWidth, minHeight = constraints.maxHeight) else constraints

		// When one axis is fixed and both are bounded, the minimum starts at the max size and then
		// shrinks to the scaled painter. Fixed width 300, height up to 500, intrinsic 200x100 and
		// Fit give a factor of min(1.5, 5) = 1.5, so the minimum height is 150. Otherwise the
		// intrinsic size is clamped to the constraints.
		val minWidth = if (requireBoundedSize && (requireBoundedWidth || requireBoundedHeight)) constraints.maxWidth.toFloat() else intrinsicSize.width.let { if (it.isInfinite() || it.isNaN()) constraints.minWidth.toFloat() else coerceWidth(constraints, it) }
		// An infinite or NaN intrinsic dimension falls back to the incoming minimum instead of
		// being clamped.
		val minHeight = if (requireBoundedSize && (requireBoundedWidth || requireBoundedHeight)) constraints.maxHeight.toFloat() else intrinsicSize.height.let { if (it.isInfinite() || it.isNaN()) constraints.minHeight.toFloat() else coerceHeight(constraints, it) }
		
		val intSize = scaledSize(Size(minWidth, minHeight))
		// Only the minimums change, and they stay inside the original range, so the child can
		// still grow to the unchanged maximums.
		return constraints.copy(
			minWidth = constraints.constrainWidth(intSize.width.roundToInt()),
			minHeight = constraints.constrainHeight(intSize.height.roundToInt()),
		)
	}

	/**
	 * Get scaled painter size
	 */
	private fun scaledSize(size: Size): Size {
		// A size that is zero or negative on either axis draws nothing.
		if (size.isEmpty()) return Size.Zero

		val intrinsicSize = painter.intrinsicSize
		if (intrinsicSize == Size.Unspecified) return size

		val intrinsicWidth = intrinsicSize.width

		// An unbounded intrinsic axis uses the target size on that axis as its source size.
		val srcWidth = if (intrinsicWidth.isInfinite() || intrinsicWidth.isNaN()) size.width else intrinsicWidth
		val srcHeight = intrinsicSize.height.let { if (it.isInfinite() || it.isNaN()) size.height else it }
		val srcSize = Size(srcWidth, srcHeight)

		val scaleFactor = contentScale.computeScaleFactor(srcSize, size)
		// A non-finite factor, as from a zero source dimension, falls back to the unscaled target
		// size.
		if (scaleFactor.scaleX.isInfinite() || scaleFactor.scaleX.isNaN()) return size
		if (scaleFactor.scaleY.isInfinite() || scaleFactor.scaleY.isNaN()) return size

		// With Crop, a 200x100 source in 300x500 gives a factor of max(1.5, 5) = 5, so the result
		// is 1000x500.
		return scaleFactor.times(srcSize)
	}

	override fun ContentDrawScope.draw() {

		val scaledSize = scaledSize(size)
		// Alignment works in whole pixels, so both sizes are rounded first. Center places 300x150
		// in 300x500 at (0, 175).
		val alignedPosition = alignment.align(scaledSize.toIntSize(), size.toIntSize(), layoutDirection)
			val dx = alignedPosition.x
			val dy = alignedPosition.y
		
		// The translation is undone before drawContent, so the node's own content is not shifted.
		drawContext.transform.translate(dx.toFloat(), dy.toFloat())
		with(painter) { draw(scaledSize, alpha, colorFilter) }
		drawContext.transform.translate(-dx.toFloat(), -dy.toFloat())
		drawContent()
	}

	override fun MeasureScope.measure(
		measurable: Measurable,
		constraints: Constraints
	): MeasureResult {
		// The child gets the adjusted constraints, and this node takes exactly the child's size
		// and places it at the origin.
		val placeable = measurable.measure(computeConstraints(constraints))
		return layout(placeable.width, placeable.height) {
			placeable.placeRelative(0, 0)
		}
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ContentPainterModifier) return false

		if (painter != other.painter) return false
		if (alignment != other.alignment) return false
		if (contentScale != other.contentScale) return false
		// compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
		// Float.hashCode.
		if (alpha.compareTo(other.alpha) != 0) return false
		if (colorFilter != other.colorFilter) return false

		return true
	}

	override fun hashCode(): Int {
		var result = painter.hashCode()
		result = 31 * result + alignment.hashCode()
		result = 31 * result + contentScale.hashCode()
		result = 31 * result + alpha.hashCode()
		// A null colorFilter hashes to 0, in line with equals treating two nulls as equal.
		result = 31 * result + (colorFilter?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "ContentPainterModifier(painter=$painter, alignment=$alignment, contentScale=$contentScale, alpha=$alpha, colorFilter=$colorFilter)"
	}
}
