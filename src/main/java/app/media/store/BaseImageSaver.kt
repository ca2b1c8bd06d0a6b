package app.media.store

import android.net.Uri
import app.core.Outcome
import app.core.Outcome.Failure
import app.core.Outcome.Success
import app.media.AsyncContentResolver
import app.media.options.SaveOptions
import app.media.options.SaveOptions.CompressFormat
import java.io.OutputStream

/**
 * `BaseImageSaver` containing the common image compression and saving logic.
 * Subclassed by [MediaStoreSaver].
 */
abstract class BaseImageSaver {

    /**
     * Open an output stream for [uri] and compress the bitmap of [options] into it.
     *
     * @param options The [SaveOptions] instance.
     * @param uri     The desired Uri.
     * @return [Outcome] instance with the result of the operation.
     */
    protected suspend fun encodeAndWrite(
        resolver: AsyncContentResolver,
        options: SaveOptions,
        uri: Uri
    ): Outcome<Boolean> = when (val result = BitmapEncoder.saveToUri(resolver, uri)) {
        is Failure -> result
        is Success ->
            when (options) {
                is CompressFormat -> BitmapEncoder.compressToStream(result.value, options)
            }
    }
}
