package app.imagemodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.Outcome
import app.core.SingleLiveEvent
import app.log.AnalyticsEvents
import app.media.AsyncContentResolver
import app.media.WriteResult
import app.media.deleteMediaFile
import app.media.mediaFileExists
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * MediaCleanupViewModel manages media files and their processing states.
 * Handles batch operations for processing, overriding, and deleting media while tracking progress and operation states.
 */
class MediaCleanupViewModel(
    private val deleteUri: suspend CoroutineScope.(Uri) -> WriteResult,
    private val exists: suspend CoroutineScope.(Uri) -> Boolean
) : ViewModel() {

    var media: List<MediaItem> = emptyList()
        set(value) {
            // Equal lists are ignored, so reassigning the same content fires no event and no
            // LiveData update.
            if (field != value) {
                // The event fires only when a non-empty list becomes empty, not for the initial
                // empty list. It fires before mediaList is updated.
                if (field.isNotEmpty() && value.isEmpty()) {
                    // The list just became empty
                    events.setValue(Unit)
                }
                if (value.isEmpty()) {
                    hasMedia.value = false
                }
                field = value
                mediaList.value = value
            }
        }

    /**
     * Only changed counts are logged and published, so the initial zero counts are never logged.
     */
    private var counts = OperationResultCount(0, 0)
        set(value) {
            if (field != value) {
                field = value
                AnalyticsEvents.logOperationResultCount(value)
                resultCount.value = value
            }
        }


    /**
     * Property initializers skip the setters above, so these LiveData exist before any setter
     * touches them.
     */
    val mediaList = MutableLiveData(media)
    val resultCount = MutableLiveData(counts)
    val state = MutableLiveData<LoadState>(LoadState.NotStarted)
    val events = SingleLiveEvent<Unit>()
    val hasMedia = MutableLiveData(true)

    /**
     * Removes media files that no longer exist on the device.
     * Checks each file's existence and updates the media list accordingly.
     */
    fun removeMissing() {
        // LiveData values are set here, which needs the main thread; exists switches dispatcher
        // itself.
        viewModelScope.launch(Dispatchers.Main) {
            val removed = mutableSetOf<MediaItem>()
            media.forEach { mediaFile ->
                when (mediaFile) {
                    is MediaItem.Original -> {
                        // Only Original items are checked, by their processed Uri; Overridden
                        // items are always kept.
                        if (!exists(mediaFile.processed)) {
                            removed += mediaFile
                        }
                    }
                    is MediaItem.Overridden -> {}
                }
            }
            if (removed.isNotEmpty()) {
                // Subtracts from the current list, so every entry equal to a removed item goes.
                media = media - removed
            }
        }
    }

    /**
     * Deletes all media files currently in the list.
     * Logs the deletion action before proceeding.
     */
    fun deleteAll() {
        AnalyticsEvents.logDeleteAllExecuted()
        deleteMedia(media)
    }

    /**
     * Deletes specified media files from storage.
     * Filters out non-Original media and maintains operation state throughout the process.
     */
    fun deleteMedia(mediaToDelete: List<MediaItem>) {
        // Only Original media are deleted
        val deletable = mediaToDelete.filterIsInstance<MediaItem.Original>()

        viewModelScope.launch(Dispatchers.Main) {
            val deleted = mutableSetOf<MediaItem.Original>()
            // An empty selection still publishes Progress(0, 0) and then Success, leaving the list
            // unchanged.
            state.value = LoadState.Progress(0, deletable.size)
            // hasMedia stays false until the loop ends.
            hasMedia.value = false

            // idx counts items finished before this one, so progress runs from 0 to size - 1.
            deletable.forEachIndexed { idx, media ->
                state.value = LoadState.Progress(idx, deletable.size)

                when (val res = deleteUri(media.processed)) {
                    is WriteResult.Failure -> {
                        // A failure does not stop the loop; the next item's Progress replaces this
                        // state.
                        state.value = LoadState.Failure(res.reason)
                        AnalyticsEvents.logDeleteUriFailed()
                    }
                    WriteResult.Skipped -> {
                        deleted += media
                    }
                }
            }

            // Drop the collected entries from the list
            media = media - deleted
            hasMedia.value = true
            state.value = LoadState.Success
        }
    }

    /**
     * Applies override results to the current media list.
     * Updates media items based on override success or failure summary.
     */
    fun applyOverrides(overrideSummary: OverwriteSummary) {
        media = media.map {
            when {
                // Success is checked first, so an item listed in both summaries becomes a
                // successful override.
                it in overrideSummary.success -> MediaItem.Overridden(it.origin, true)
                it in overrideSummary.failed -> MediaItem.Overridden(it.origin, false)
                else -> it
            }
        }
    }

    /**
     * Updates the media list with newly processed media items.
     * Filters out failed processing and updates operation counts. @param processedMedia List of processed media items
     */
    fun updateProcessed(processedMedia: List<ProcessedMedia>) {
        // For 10 results with 3 failures, counts are built from 10 and 3, and media holds the 7
        // Originals.
        val failed = processedMedia.filter {
            it.processed is Outcome.Failure
        }
        counts = OperationResultCount(processedMedia.size, failed.size)

        val mediaAfterProcessing = processedMedia.mapNotNull {
            when (it.processed) {
                is Outcome.Failure -> null
                is Outcome.Success -> MediaItem.Original(it.original, it.processed.value)
            }
        }
        // Replaces the whole list; if every result failed, the list empties and the event fires.
        media = mediaAfterProcessing
    }

    companion object {
        /**
         * Builds the factory for this view model from the [Application] in the creation extras.
         * [deleteUri] and [exists] do their work on a background dispatcher.
         */
        fun createInitializer() =
            viewModelFactory {
                initializer {
                    val application =
                        this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
                    MediaCleanupViewModel(
                        deleteUri = delete@{
                            // The resolver is given the lambda's receiver scope, not the
                            // withContext scope.
                            withContext(Dispatchers.Default) {
                                deleteMediaFile(
                                    AsyncContentResolver(
                                        application.contentResolver,
                                        scope = this@delete
                                    ),
                                    it
                                )
                            }
                        },
                        exists = exists@{
                            withContext(Dispatchers.Default) {
                                mediaFileExists(
                                    AsyncContentResolver(
                                        application.contentResolver,
                                        scope = this@exists
                                    ),
                                    it
                                )
                            }
                        }
                    )
                }
            }
    }
}
