/*
 * Pairs one image description with the transformations to apply to it.
 */
package app.imagemodel

data class ModelImage(
    val imageDescription: ImageDescription.DetailedImageDescription,
    val transformations: List<Transformation>,
)
