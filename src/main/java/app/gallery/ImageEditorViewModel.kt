package app.gallery

import app.core.SingleLiveEvent
import app.imagemodel.ImageDescription
import app.imagemodel.ImageListViewModel
import app.imagemodel.ModelImage
import app.imagemodel.Transformation
import app.imagemodel.toModelImages

class ImageEditorViewModel : ImageListViewModel() {

    // Transformations in stack order
    // This will be [Transformation.FlipHorizontal, Transformation.FlipVertical] if
    // 'FlipHorizontal' came first.
    private var images3: List<Transformation> = listOf<Transformation>()

    val images2: List<Transformation>
        get() = images3

    val actions = SingleLiveEvent<ImageAction>()

    override fun onModelImagesUpdated(modelImages: List<ModelImage>) = Unit

    private var rotation: Float = 0f

    fun rotate() {
        // Each call turns a further 90° left, so rotation goes 0 → 270 → 180 → 90 → 0. mod keeps
        // it in [0, 360).
        val localRotation = ((rotation - 90))
            .mod(360f)
        rotation = localRotation
        // Replace any previous rotation with the new accumulated one
        images2
            .filterIsInstance<Transformation.RotateLeft>()
            .firstOrNull()
            ?.let { this.images3 = images3.minus(it) }
        // A full turn leaves no RotateLeft entry at all. A new rotation is appended, so it moves
        // after any flips.
        if (localRotation != 0f) {
            this.images3 = images3.plus(Transformation.RotateLeft(localRotation))
        }
        publish()
    }

    /**
     * Every image gets the same list, whatever its description.
     */
    override fun transformationsFor(imageDescription: ImageDescription.DetailedImageDescription) =
        images2

    fun save() {
        actions.setValue(ImageAction.SaveImage(
            ImageEditorState(modelImages = images.toModelImages(images2))
        ))
    }

    fun toggleTypeB() {
        val typeB = Transformation.FlipVertical
        // Removes the flip if present, else appends it.
        images3 = if (images2.filterIsInstance<Transformation.FlipVertical>().isNotEmpty()) {
            images3.minus(typeB)
        } else {
            images3.plus(typeB)
        }
        publish()
    }

    fun toggleTypeA() {
        val typeA = Transformation.FlipHorizontal
        images3 =
            if (images2.filterIsInstance<Transformation.FlipHorizontal>().isNotEmpty()) {
                images3.minus(typeA)
            } else {
                images3.plus(typeA)
            }
        publish()
    }
}
