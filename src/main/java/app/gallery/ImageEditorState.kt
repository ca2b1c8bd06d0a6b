package app.gallery

import app.imagemodel.ModelImage

/**
 * The images being edited, each with the transformations chosen for it.
 */
data class ImageEditorState(val modelImages: List<ModelImage>)
