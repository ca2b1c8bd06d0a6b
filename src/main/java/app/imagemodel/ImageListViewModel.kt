/*
 * Loads file info for a list of URIs into detailed descriptions, reporting progress through
 * viewState. It then pairs each image with the transformations a subclass supplies and pushes the
 * result to modelImages and onModelImagesUpdated. LiveData values are set directly, so loadImages
 * and publish must run on the main thread.
 */
package app.imagemodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.media2.FileInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class ImageListViewModel : ViewModel() {

    /**
     * Set only after a load pass finishes without throwing. It stops later calls from re-reading
     * the files.
     */
    private var loadingDone = false
    /**
     * Replaced as a whole after loading. publish maps this list on every call.
     */
    var images: List<ImageDescription.DetailedImageDescription> = mutableListOf()

    val viewState = MutableLiveData<ViewState>(ViewState.Idle)
    val modelImages = MutableLiveData<List<ModelImage>>()

    suspend fun loadImages(
        uris: List<Uri>,
        fileInfo: suspend (Uri) -> FileInfo.DefaultFileInfo,
    ) {
        // Every state below goes out through viewState, so observers see Loading first even on
        // repeat calls. LiveData is set on the caller's (main) thread; only file info is read on IO.
        run {
            viewState.value = ViewState.Loading

            // Images are read only once; later calls just publish the loaded list again.
            if (!loadingDone) {
                val images = mutableListOf<ImageDescription.DetailedImageDescription>()
                var progress = 0
                for (uri in uris) {
                    // Progress is emitted before each URI is read. For 3 URIs this gives (1,3),
                    // (2,3) and (3,3).
                    viewState.value = ViewState.LoadingProgress(++progress, uris.size)
                    // If fileInfo throws, the loop aborts with images unchanged and loadingDone
                    // still false, so a later call retries.
                    images.add(withContext(Dispatchers.IO) { fileInfo(uri) }.toDetailedImageDescription(uri))
                }
                this@ImageListViewModel.images = images.toMutableList()
                // The hook runs before the state moves to Empty or LoadingCompleted.
                onImagesLoaded(this@ImageListViewModel.images)
            }

            // The local list is scoped to the block above, so this check reads the property.
            if (images.isEmpty()) {
                viewState.value = ViewState.Empty
            } else {
                viewState.value = ViewState.LoadingCompleted(images)
                publish()
            }

            loadingDone = true
        }
    }

    open fun onImagesLoaded(imageDescriptions: List<ImageDescription.DetailedImageDescription>) {}

    abstract fun onModelImagesUpdated(modelImages: List<ModelImage>)

    abstract fun transformationsFor(imageDescription: ImageDescription.DetailedImageDescription): List<Transformation>

    /**
     * transformationsFor is called afresh for each image. A subclass can therefore call publish
     * after its transformations change to push an updated list.
     */
    fun publish() {
        val list = images.map { it.toModelImage(transformationsFor(it)) }
        modelImages.value = list
        onModelImagesUpdated(list)
    }

    private fun FileInfo.DefaultFileInfo.toDetailedImageDescription(
        uri: Uri,
    ): ImageDescription.DetailedImageDescription {
        // A missing display name becomes "no_name_img". The MIME type goes through fromMimeType,
        // so unknown types end up as Jpeg.
        val safeDisplayName = displayName ?: "no_name_img"
        val imageFormat = ImageFormat.fromMimeType(mimeType)
        return ImageDescription.DetailedImageDescription(
            uri,
            safeDisplayName,
            size,
            dateModified,
            imageFormat,
            dimensions,
        )
    }

    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        object Empty : ViewState()
        data class LoadingProgress(val loaded: Int, val total: Int) : ViewState()
        data class LoadingCompleted(val images: List<ImageDescription.DetailedImageDescription>) : ViewState()
    }

    companion object {
        internal const val BATCH_SIZE = 8
    }
}
