package app.media

import android.net.Uri
import android.provider.MediaStore
import app.core.Outcome
import app.core.getOrNull

/**
 * Deletes a MediaStore entry. A deleted entry needs no further write, so it gives Skipped.
 */
suspend fun deleteMediaFile(resolver: AsyncContentResolver, uri: Uri): WriteResult =
    when (val result = resolver.delete(uri).await()) {
        is Outcome.Success -> WriteResult.Skipped
        is Outcome.Failure ->
            if (result.throwable is SecurityException) WriteResult.Failure(WriteResult.FailureReason.NO_ACCESS)
            else WriteResult.Failure()
    }

/**
 * True while the entry can still be found.
 */
suspend fun mediaFileExists(resolver: AsyncContentResolver, uri: Uri): Boolean =
    resolver.query(uri, listOf(MediaStore.MediaColumns._ID)).await().getOrNull()?.use { it.count > 0 } ?: false
