/*
 * Turns a bitmap gray for Coil by redrawing it into a new bitmap of the same size and config,
 * through a paint whose color filter removes all saturation. The filter and paint are built once
 * and shared by every instance.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import coil.size.Size
import coil.transform.Transformation as ImageTransformation

data class GrayScaleTransformation(private val useGrayscale: Boolean) : ImageTransformation {
    override val cacheKey = "${GrayScaleTransformation::class.java.name}-$useGrayscale"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // With the flag off, the input is returned as is and no copy is made.
        if (!useGrayscale) return input

        val output = Bitmap.createBitmap(input.width, input.height, input.config)

        with (Canvas(output)) {
            drawBitmap(input, 0f, 0f, grayscalePaint)
        }

        return output
    }

    private companion object {
        private val grayscaleFilter = ColorMatrixColorFilter(
            ColorMatrix().apply {
                setSaturation(0f)
            }
        )
        private val grayscalePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            .also {
                it.colorFilter = grayscaleFilter
            }
    }
}
