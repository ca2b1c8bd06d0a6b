/*
 * Keeps the editor's pending edits as an ordered list of transformations: at most one accumulated
 * left rotation, plus vertical and horizontal flips that are each present or absent. Each edit
 * method builds a new list, assigns it, then calls publish(). transformationsFor hands that same
 * list to every image. save() applies the list to the images and emits a SaveImage action through
 * actions.
 */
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
    private var transformationStack: List<Transformation> = listOf<Transformation>()

    val transformations: List<Transformation>
        get() = transformationStack

    val actions = SingleLiveEvent<ImageAction>()

    override fun onModelImagesUpdated(modelImages: List<ModelImage>) = Unit

    private var rotation: Float = 0f

    /**
     * Each call turns a further 90 degrees left, and mod keeps the total in 0 until 360. From 0 it
     * goes -90 mod 360 = 270, then 180, then 90, then back to 0.
     */
    fun rotate() {
        val localRotation = ((rotation - 90))
            .mod(360f)
        rotation = localRotation
        // Replace any previous rotation with the new accumulated one
        transformations
            .filterIsInstance<Transformation.RotateLeft>()
            .firstOrNull()
            ?.let { this.transformationStack = transformationStack.minus(it) }
        // A full turn only removes the old entry, so no zero rotation is stored. Re-adding appends
        // the rotation after any flips, which moves it to the end of the order.
        if (localRotation != 0f) {
            this.transformationStack = transformationStack.plus(Transformation.RotateLeft(localRotation))
        }
        publish()
    }

    /**
     * Every image gets the same list, whatever description is passed in.
     */
    override fun transformationsFor(imageDescription: ImageDescription.DetailedImageDescription) =
        transformations

    fun save() {
        actions.setValue(ImageAction.SaveImage(
            ImageEditorState(modelImages = images.toModelImages(transformations))
        ))
    }

    fun toggleFlipVertical() {
        val flip = Transformation.FlipVertical
        // The flip is removed when present and appended when absent, so each call alternates it.
        // Turning it back on puts it at the end of the stack order.
        transformationStack = if (transformations.filterIsInstance<Transformation.FlipVertical>().isNotEmpty()) {
            transformationStack.minus(flip)
        } else {
            transformationStack.plus(flip)
        }
        publish()
    }

    fun toggleFlipHorizontal() {
        val flip = Transformation.FlipHorizontal
        transformationStack =
            if (transformations.filterIsInstance<Transformation.FlipHorizontal>().isNotEmpty()) {
                transformationStack.minus(flip)
            } else {
                transformationStack.plus(flip)
            }
        publish()
    }
}
