/*
 * Small helpers that pair descriptions with transformations to build ModelImage values, and
 * convert an ImageSize into a Coil request Size.
 */
package app.imagemodel

import coil.size.Size

internal fun ImageDescription.DetailedImageDescription.toModelImage(
    modelTransformations: List<Transformation>,
) = ModelImage(this, modelTransformations)

/**
 * Every image in the list receives the same transformation list.
 */
internal fun List<ImageDescription.DetailedImageDescription>.toModelImages(
    modelTransformations: List<Transformation>,
) = map { imageDescription -> imageDescription.toModelImage(modelTransformations) }

internal fun ImageSize.toRequestSize(): Size =
    Size(width, height)
