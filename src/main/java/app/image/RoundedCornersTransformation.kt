/*
 * Clips a bitmap to a rounded rectangle by filling a rounded path, painted with a shader of the
 * input, into a new bitmap of the same size. Being an object, it has one shared instance and one
 * cache key.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import coil.size.Size
import coil.transform.Transformation as ImageTransformation

object RoundedCornersTransformation : ImageTransformation {
    override val cacheKey: String = RoundedCornersTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Integer division sets the radius: a 1000 px wide image gets 23 px corners, and an image
        // under 43 px wide gets square corners.
        val cornerSize = (input.width / 43).toFloat()
        val output = Bitmap.createBitmap(input.width, input.height, input.config)
        val canvas = Canvas(output)
        paint.shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path()
        path.addRoundRect(rect, cornerSize, cornerSize, Path.Direction.CW)
        canvas.drawPath(path, paint)
        return output
    }
}
