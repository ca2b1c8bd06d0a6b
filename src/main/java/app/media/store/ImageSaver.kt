package app.media.store

import android.net.Uri
import android.provider.MediaStore.MediaColumns.IS_PENDING
import app.core.Outcome
import app.core.getOrNull
import app.media.AsyncContentResolver
import app.media.options.SaveOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves an image into a new MediaStore entry.
 */
object ImageSaver : BaseImageSaver() {
    suspend fun saveImage(resolver: AsyncContentResolver, options: SaveOptions): Outcome<Uri> =
        withContext(Dispatchers.Default) {
            val values = options.contentValues()
            // Keeps the entry pending while the image is written; MediaEntryWriter clears the flag
            // afterwards.
            values.put(IS_PENDING, 1)

            MediaEntryWriter.createEntry(
                resolver = resolver,
                uri = options.uri,
                values = values,
            ) {
                // A null result from encodeAndWrite counts as a failed encode.
                encodeAndWrite(resolver, options, it).getOrNull() ?: false
            }
        }
}
