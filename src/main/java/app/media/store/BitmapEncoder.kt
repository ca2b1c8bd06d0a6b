package app.media.store

import android.net.Uri
import app.core.Outcome
import app.core.Outcome.Failure
import app.core.Outcome.Success
import app.log.AnalyticsEvents
import app.media.AsyncContentResolver
import app.media.options.SaveOptions
import app.media.options.SaveOptions.CompressFormat
import java.io.FileNotFoundException
import java.io.OutputStream

/**
 * Opens output streams and writes compressed bitmaps to them.
 */
object BitmapEncoder {

    /**
     * Opens an OutputStream for the specified [Uri].
     *
     * @param cr  An [AsyncContentResolver] object used to access the provider who's
     * represented by [uri].
     * @param uri The desired [Uri].
     * @return [Outcome] instance with the new [OutputStream].
     * [Outcome] instance with the error message on failure.
     */
    internal suspend fun saveToUri(
        cr: AsyncContentResolver,
        uri: Uri
    ): Outcome<OutputStream> = openOutputStream(cr, uri)

    /**
     * Write the data to the output stream.
     *
     * @param outputStream OutputStream to write the data to.
     * @param options  [SaveOptions] instance with [CompressFormat].
     * @return [Outcome] instance with `true` on success.
     * [Outcome] instance with the error message on failure.
     */
    internal fun compressToStream(
        outputStream: OutputStream,
        options: CompressFormat
    ): Outcome<Boolean> = compressBitmap(outputStream, options)

    /**
     * Opens an OutputStream for the specified [Uri].
     *
     * @param contentResolver An [AsyncContentResolver] object used to access the provider who's
     * represented by [uri].
     * @param uri  The desired [Uri].
     * @return [Success] instance with the new [OutputStream].
     * [Failure] instance with the error message on failure.
     */
    private suspend fun openOutputStream(
        contentResolver: AsyncContentResolver,
        uri: Uri
    ): Outcome<OutputStream> = when (val result = contentResolver.openOutputStream(uri, "w").await()) {
        is Failure -> {
            // Logged for every open failure, before the message is replaced.
            AnalyticsEvents.logCriticalError(
                AnalyticsEvents.CriticalError.FAILED_TO_WRITE_BITMAP_TO_URI_COULD_NOT_CREATE_OUTPUT_STREAM
            )
            // A FileNotFoundException gets a fixed message. Other failures keep their own message,
            // or get a generic one when they have none.
            result.copy(
                message = when (result.throwable) {
                    is FileNotFoundException -> "Output URI file not found."
                    else -> result.message ?: "Can't create output stream."
                }
            )
        }

        is Success ->
            result.value
                ?.let { Success(it) }
                ?: Failure("Output stream is null.")
    }

    /**
     * Write the data to the output stream.
     *
     * @param outputStream OutputStream to write the data to.
     * @param options  [SaveOptions] instance with [CompressFormat].
     * @return [Success] instance with `true` on success.
     * [Failure] instance with the error message on failure.
     */
    private fun compressBitmap(
        outputStream: OutputStream,
        options: CompressFormat
    ): Outcome<Boolean> = outputStream
        .use { outStream ->
            options.bitmap
                .compress(
                    options.format.compressFormat,
                    options.quality,
                    outStream
                )
        }
        .takeIf { it }
        ?.let { Success(true) }
        ?: Failure("Can't compress bitmap to output stream.")
}
