/*
 * Turns a ModelImage into Coil work. Its model transformations are sorted and mapped to Coil
 * transformations, then passed with the image's uri to enqueueUri, loadImage or fetchUri, which
 * queue the load into a view, load it to a bitmap, or fetch it into a view.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import app.core.Outcome
import app.imagemodel.ModelImage
import app.imagemodel.Transformation
import coil.request.ImageResult
import coil.transform.Transformation as ImageTransformation

fun loadInto(
    modelImage: ModelImage,
    imageView: ImageView,
    onError: () -> Unit,
    onSuccess: () -> Unit,
) {
    enqueueUri(
        uri = modelImage.imageDescription.uri,
        imageView = imageView,
        transformations = modelImage.transformations.toTransformations(),
        onError = onError,
        onSuccess = onSuccess,
    )
}

/**
 * Relies on loadImage's default size resolver, which is built from the description's config.
 */
suspend fun execute(context: Context, modelImage: ModelImage): Outcome<Bitmap> =
    loadImage(
        context = context,
        description = modelImage.imageDescription,
        transformations = modelImage.transformations.toTransformations(),
    )

suspend fun ModelImage.executeInto(
    imageView: ImageView,
    rounded: Boolean,
): ImageResult =
    fetchUri(
        uri = imageDescription.uri,
        view = imageView,
        roundCorners = rounded,
        transformations = transformations.toTransformations(),
    )

fun Transformation.toTransformation(): ImageTransformation =
    when(this) {
        // A right rotation is a fixed 90 degrees, while a left rotation carries its own angle.
        Transformation.RotateRight -> RotateTransformation(rotationDegrees = 90f)
        Transformation.FlipHorizontal -> FlipTransformation(flipHorizontally = true)
        Transformation.FlipVertical -> FlipTransformation(flipHorizontally = false)
        is Transformation.RotateLeft -> RotateTransformation(rotationDegrees = this.rotation)
    }

/**
 * Sorting by value fixes the order in which the transformations run, whatever order the list had.
 * Rotation and flip do not commute, so this order affects the result.
 */
fun List<Transformation>.toTransformations(): List<ImageTransformation> =
    sortedBy(Transformation::value)
        .map(Transformation::toTransformation)
