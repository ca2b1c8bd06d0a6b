/*
 * Runs Coil image requests in two ways: suspending until a bitmap or result is ready, or queuing a
 * load straight into an ImageView with callbacks. loadImage sizes its request through
 * ImageSizeResolver, which relies on chooseSmallerSize. fetchInto adds optional corner rounding
 * after the caller's transformations.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import com.pierfrancescosoffritti.flipper.R
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import app.core.Outcome
import app.imagemodel.ImageDescription
import app.imagemodel.toRequestSize
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import coil.transform.Transformation as ImageTransformation
import coil.Coil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Picks the size with the smaller pixel area; on a tie [other] wins.
internal fun Size.chooseSmallerSize(other: Size?): Size =
    when {
        // Non-pixel sides count as -1. So 4000x3000 (12,000,000) against 2000x2000 (4,000,000)
        // picks the other, while 100 by an undefined height scores -100 and beats any size whose
        // sides are all pixels.
        other == null -> this
        ((width as? Dimension.Pixels)?.px ?: -1) * ((height as? Dimension.Pixels)?.px ?: -1) >=
            ((other.width as? Dimension.Pixels)?.px ?: -1) * ((other.height as? Dimension.Pixels)?.px ?: -1) -> other
        else -> this
    }

/**
 * Load image into a [Bitmap].
 */
suspend fun loadImage(
    context: Context,
    description: ImageDescription.DetailedImageDescription,
    transformations: List<ImageTransformation> = emptyList(),
    sizeResolver: SizeResolver =
        ImageSizeResolver(
            context = context,
            size = description.config?.toRequestSize(),
        ),
    allowHardware: Boolean = true,
): Outcome<Bitmap> {
    val request =
        ImageRequest.Builder(context)
            .data(description.uri)
            .size(sizeResolver)
            .transformations(transformations)
            .allowHardware(allowHardware)
            .build()

    // The load runs on the IO dispatcher, and this call suspends until Coil returns a success or
    // an error result.
    val imageResult =
        withContext(Dispatchers.IO) {
            Coil
                .imageLoader(context)
                .execute(request)
        }

    // A success is read as a BitmapDrawable to return its bitmap; an error keeps Coil's throwable
    // in the failure.
    return when (imageResult) {
        is SuccessResult ->
            Outcome.Success((imageResult.drawable as BitmapDrawable).bitmap)

        is ErrorResult -> Outcome.Failure(throwable = imageResult.throwable)
    }
}

fun enqueueRequest(
    source: Any,
    imageView: ImageView,
    transformations: List<ImageTransformation>,
    onError: () -> Unit,
    onSuccess: () -> Unit,
): Disposable {

    val imageLoader = Coil.imageLoader(imageView.context)
    // The request draws into the view, shows the warning drawable on failure, and reports the
    // outcome only through the two callbacks.
    val request =
        ImageRequest.Builder(imageView.context)
            .data(source)
            .target(imageView)
            .transformations(transformations)
            .error(R.drawable.warning)
            .listener(
                object : ImageRequest.Listener {
                    override fun onError(
                        request: ImageRequest,
                        result: ErrorResult,
                    ) {
                        onError.invoke()
                    }

                    override fun onSuccess(
                        request: ImageRequest,
                        result: SuccessResult,
                    ) {
                        onSuccess.invoke()
                    }
                },
            ).build()
    // The returned Disposable lets the caller cancel the queued load.
    return imageLoader.enqueue(request)
}

fun enqueueUri(
    uri: Uri,
    imageView: ImageView,
    transformations: List<ImageTransformation>,
    onError: () -> Unit,
    onSuccess: () -> Unit,
): Disposable =
    enqueueRequest(
        source = uri,
        imageView = imageView,
        transformations = transformations,
        onError = onError,
        onSuccess = onSuccess,
    )

private suspend fun fetchInto(
    data: Any,
    view: ImageView,
    roundCorners: Boolean,
    transformations: List<ImageTransformation>,
): ImageResult {
    val imageLoader = Coil.imageLoader(view.context)
    // The rounding transformation goes last, after the caller's list, and listOfNotNull drops it
    // when roundCorners is false.
    val targetTransformations = listOfNotNull(
        *transformations.toTypedArray(),
        RoundedCornersTransformation.takeIf { roundCorners }
    )
    // Using the view's current drawable as the placeholder keeps the old image on screen while the
    // new one loads.
    val request = ImageRequest.Builder(view.context)
        .data(data)
        .target(view)
        .placeholder(view.drawable)
        .transformations(targetTransformations)
        .build()
    // Unlike enqueueRequest, this suspends until the request finishes and returns its result.
    return imageLoader.execute(request)
}

suspend fun fetchUri(
    uri: Uri,
    view: ImageView,
    roundCorners: Boolean,
    transformations: List<ImageTransformation>
): ImageResult =
    fetchInto(data = uri, view = view, roundCorners = roundCorners, transformations = transformations)
