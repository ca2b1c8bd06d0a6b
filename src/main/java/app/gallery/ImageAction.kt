/*
 * Sealed set of editor actions, each carrying the editor state it acts on.
 */
package app.gallery

sealed class ImageAction {
    abstract val state: ImageEditorState

    data class SaveImage(
        override val state: ImageEditorState,
    ) : ImageAction()
}
