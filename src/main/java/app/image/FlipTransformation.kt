/*
 * Mirrors a bitmap left-right or top-bottom for Coil by copying the input through a scale matrix
 * that is built once per instance.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Matrix
import coil.size.Size
import coil.transform.Transformation as ImageTransformation

class FlipTransformation(private val flipHorizontally: Boolean) : ImageTransformation {
    private val matrix = Matrix().apply {
        if (flipHorizontally) preScale(-1f, 1f) else preScale(1f, -1f)
    }

    /**
     * The flag is part of the key, so the two flip directions are cached separately.
     */
    override val cacheKey = "${FlipTransformation::class.java.name}-$flipHorizontally"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        return Bitmap.createBitmap(input, 0, 0, input.width, input.height, matrix, true)
    }
}
