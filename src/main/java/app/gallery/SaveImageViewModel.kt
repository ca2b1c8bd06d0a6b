/*
 * Writes a batch of model images to the media store and reports progress as LiveData. saveImages
 * runs processFlow over the images in viewModelScope. It pairs each image's description with the
 * Outcome of its write, and posts every emitted ProcessingState to events. The write step is a
 * constructor parameter. The factory supplies ImageFlipper.flipImage, using the application as
 * context and a resolver tied to the coroutine scope passed into the write.
 */
package app.gallery

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.Outcome
import app.imageflip.ImageFlipper
import app.imagemodel.ModelImage
import app.imagemodel.ProcessedMedia
import app.media.AsyncContentResolver
import db.ProcessingState
import db.processFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveImageViewModel(
    private val writeModelImageToMediaStore: suspend (CoroutineScope, ModelImage) -> Outcome<Uri>,
) : ViewModel() {

    val events = MutableLiveData<ProcessingState<ProcessedMedia>?>()

    fun saveImages(images: List<ModelImage>) {
        // Collection runs in viewModelScope, so it ends when the view model is cleared. Each call
        // starts a separate collection that posts to the same events.
        viewModelScope.launch {
            processFlow(images) { modelImage ->
                ProcessedMedia(
                    modelImage.imageDescription,
                    writeModelImageToMediaStore(viewModelScope, modelImage),
                )
            }.collect { events.value = it }
        }
    }

    companion object {
        val factory = viewModelFactory {
            initializer {
                // The application is read from the creation extras under the standard key. The
                // cast throws if the value is missing or is not an Application.
                val application = (this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application)
                SaveImageViewModel(
                    writeModelImageToMediaStore = { viewModelScope, modelImage ->
                        ImageFlipper.flipImage(
                            context = application,
                            resolver = AsyncContentResolver(application.contentResolver, viewModelScope),
                            imageModel = modelImage,
                        )
                    },
                )
            }
        }
    }
}
