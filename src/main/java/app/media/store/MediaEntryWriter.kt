/*
 * Inserts a MediaStore row, runs a caller-supplied encoder on its Uri, then clears the pending
 * flag. createEntry reaches writeAndPublish through saveEntry and deletes the row when encoding
 * fails.
 */
package app.media.store

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import app.core.Outcome
import app.core.getOrNull
import app.log.AnalyticsEvents
import app.media.AsyncContentResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object MediaEntryWriter {

    suspend fun saveEntry(
        resolver: AsyncContentResolver,
        uri: Uri,
        values: ContentValues,
        encode: suspend (Uri) -> Boolean,
    ) = writeAndPublish(resolver, uri, values, encode)

    suspend fun createEntry(
        resolver: AsyncContentResolver,
        uri: Uri,
        values: ContentValues,
        encode: suspend (Uri) -> Boolean,
    ) = withContext(Dispatchers.IO) {
        val inserted = resolver.insert(uri, values).await().getOrNull()
        // A null insert result is logged as a critical error and treated as failure.
        val success = inserted?.let { saveEntry(resolver, it, values, encode) } ?: run {
            AnalyticsEvents.logCriticalError(
                criticalError = AnalyticsEvents.CriticalError.FAILED_TO_CREATE_IMAGE_COULD_NOT_INSERT_ENTRY_IN_MEDIA_STORE,
            )
            false
        }

        if (success) {
            // This cannot throw, because success is true only when the insert returned a Uri.
            Outcome.Success(checkNotNull(inserted))
        } else {
            // Only a row that was actually inserted is deleted, since a failed insert leaves
            // nothing to remove.
            inserted?.let { resolver.delete(it).await() }
            Outcome.Failure("Can't create entry.")
        }
    }

    private suspend fun writeAndPublish(
        resolver: AsyncContentResolver,
        uri: Uri,
        values: ContentValues,
        encode: suspend (Uri) -> Boolean,
    ): Boolean {
        var success = false
        // An exception from encode is caught here, leaving success false.
        runCatching {
            success = encode(uri)
        }
        // The pending flag is cleared even when encoding failed.
        runCatching {
            // Clearing means the update writes only IS_PENDING, and it also empties the caller's
            // ContentValues.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            resolver.update(uri, values).await()
        }
        return success
    }
}
