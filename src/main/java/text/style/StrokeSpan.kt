package text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import ui.graphics.StrokeCap
import ui.graphics.StrokeJoin
import ui.graphics.asAndroidPathEffect
import ui.graphics.drawscope.DrawStyle
import ui.graphics.drawscope.FillStyle
import ui.graphics.drawscope.StrokeStyle

/**
 * Character style that applies a fill or stroke draw style to the text paint.
 *
 * @param drawStyle Fill or stroke style.
 */
class StrokeSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {

    /**
     * Caps that match none of the three known values fall back to BUTT.
     */
    private fun toCap(cap: StrokeCap): Paint.Cap = when {
        cap.matches(StrokeCap.butt) -> Paint.Cap.BUTT
        cap.matches(StrokeCap.round) -> Paint.Cap.ROUND
        cap.matches(StrokeCap.square) -> Paint.Cap.SQUARE
        else -> Paint.Cap.BUTT
    }

    /**
     * Joins that match none of the three known values fall back to MITER.
     */
    private fun toJoin(join: StrokeJoin): Paint.Join = when {
        join.matches(StrokeJoin.miter) -> Paint.Join.MITER
        join.matches(StrokeJoin.round) -> Paint.Join.ROUND
        join.matches(StrokeJoin.bevel) -> Paint.Join.BEVEL
        else -> Paint.Join.MITER
    }

    override fun updateDrawState(paint: TextPaint?) {
        // A null paint is left as it is.
        paint ?: return
        val style = drawStyle
        // A draw style that is neither FillStyle nor a StrokeStyle leaves the paint style
        // unchanged.
        if (style == FillStyle) paint.style = Paint.Style.FILL
        else if (style is StrokeStyle) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = style.width
            paint.strokeMiter = style.miter
            paint.strokeJoin = toJoin(style.join)
            paint.strokeCap = toCap(style.cap)
            // The style's path effect (a dash, say), or none, replaces any effect already on the
            // paint.
            paint.pathEffect = style.pathEffect?.asAndroidPathEffect()
        }
    }
}
