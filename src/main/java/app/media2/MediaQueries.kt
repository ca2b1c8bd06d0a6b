/*
 * Runs ContentResolver lookups for media metadata, each turning a missing cursor, an empty result
 * or an exception into null values instead of throwing.
 */
package app.media2

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.core.getOrNull
import app.log.AnalyticsEvents
import app.media.AsyncContentResolver
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Matches rows by display name only and reads the first match. MediaStore keeps DATE_MODIFIED in
 * seconds, so 1700 becomes Date(1700000). Exceptions return null without logging.
 */
internal suspend fun queryDateModified(resolver: AsyncContentResolver, contentUri: Uri, name: String): Date? = runCatching {
    val cursor: Cursor = resolver.query(contentUri,
                                        listOf(MediaStore.MediaColumns.DATE_MODIFIED),
                                        "${MediaStore.Images.Media.DISPLAY_NAME} = ?",
                                        listOf(name)).await().getOrNull() ?: return null
    cursor.use {
        if(it.moveToFirst()) {
            val timestamp = it.getLong(it.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED))
            Date(timestamp * 1000) // Convert to milliseconds.
        }
        else null
    }
}.getOrNull()

/**
 * Returns the result of getType, which loadFileInfo stores as the MIME type. A null result is
 * logged and still returned.
 */
internal suspend fun queryMimeType(resolver: AsyncContentResolver, uri: Uri): String? = withContext(Dispatchers.IO) {
    val result = resolver.getType(uri).await().getOrNull()
    result?:AnalyticsEvents.logFailedToLoadMediaMimeType(uri)
    result
}

/**
 * Returns OpenData(null, null) for a null cursor, an empty cursor or any exception. The
 * missing-field analytics events fire only after a cursor was obtained, because the null-cursor
 * and exception paths return before reaching them.
 */
internal suspend fun queryOpenData(resolver: AsyncContentResolver, uri: Uri): OpenData = withContext(Dispatchers.IO) {
    runCatching {
        val cursor: Cursor = resolver.query(uri,
                                            listOf(MediaStore.MediaColumns.DISPLAY_NAME,
                                                   MediaStore.MediaColumns.SIZE)).await().getOrNull() ?: return@runCatching OpenData(null, null)

        var result: OpenData = OpenData(null, null)
        cursor.use {
            if(it.moveToFirst()) {
                val displayNameIndex = it.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                val sizeIndex = it.getColumnIndex(MediaStore.MediaColumns.SIZE)
                // Each column is checked with isNull first, so a NULL name or size stays null
                // instead of being read as a value.
                result = OpenData(if(it.isNull(displayNameIndex)) null else it.getString(displayNameIndex),
                                  if(it.isNull(sizeIndex)) null else it.getLong(sizeIndex))
            }
        }

        result.displayName ?: AnalyticsEvents.logFailedToLoadMediaName(uri)

        result.size?: AnalyticsEvents.logFailedToLoadMediaFileSize(uri)

        result
    }.getOrElse{ OpenData(null, null) }
}
