/*
 * Rotates a bitmap by a fixed angle for Coil, copying the input through a rotation matrix built
 * once per instance. createBitmap sizes the output to the rotated bounds, so a 90 degree turn
 * swaps width and height.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Matrix
import coil.size.Size
import coil.transform.Transformation as ImageTransformation

class RotateTransformation(private val rotationDegrees: Float) : ImageTransformation {

    private val matrix = Matrix().apply {
        preRotate(rotationDegrees)
    }

    override val cacheKey = "${RotateTransformation::class.java.name}-$rotationDegrees"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        return Bitmap.createBitmap(input, 0, 0, input.width, input.height, matrix, true)
    }
}
