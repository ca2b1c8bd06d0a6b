/*
 * Reads facts about an image behind a content URI and gathers them into a FileInfo. loadFileInfo
 * queries name and size, then MIME type, then a MediaStore date found by that name, then
 * dimensions. Dimensions come from a bounds-only decode and are swapped when EXIF reports
 * rotation, so the URI is opened twice. Exceptions go to Crashlytics and missing values to
 * analytics events, with null in their place.
 */
package app.media2

import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import app.core.getOrNull
import com.google.firebase.Firebase
import app.imagemodel.ExifInfo
import app.imagemodel.FileSize
import app.imagemodel.ImageSize
import app.log.AnalyticsEvents
import app.media.AsyncContentResolver
import com.google.firebase.crashlytics.crashlytics
import java.io.InputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun readExifInfo(
    resolver: AsyncContentResolver,
    uri: Uri,
): ExifInfo? =
    readExifInfoFromUri(resolver, uri)

internal suspend fun readImageDimensions(
    resolver: AsyncContentResolver,
    uri: Uri,
): ImageSize? =
    readImageDimensionsFromUri(resolver, uri)

/**
 * An unopenable stream returns null without logging; any exception while opening or parsing is
 * recorded to Crashlytics and also yields null.
 */
private suspend fun readExifInfoFromUri(
    resolver: AsyncContentResolver,
    uri: Uri,
): ExifInfo? = runCatching {
    val inputStream: InputStream = resolver.openInputStream(uri).await().getOrNull() ?: return null

    // ExifInterface reads the attributes it needs while it is built, so the stream can close then.
    val exif = inputStream.use { ExifInterface(it) }
    ExifInfo(exif.isFlipped, exif.rotationDegrees)
}.getOrElse {
    Firebase.crashlytics.recordException(it)
    null
}

/**
 * Decodes only the header through inJustDecodeBounds, so no pixel memory is allocated, and runs on
 * the IO dispatcher.
 */
private suspend fun decodeImageBounds(
    resolver: AsyncContentResolver,
    uri: Uri,
): ImageSize? = withContext(Dispatchers.IO) {
    runCatching {
        val boundsOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        val inputStream: InputStream = resolver.openInputStream(uri).await().getOrNull() ?: return@withContext null
        inputStream.use {
            BitmapFactory.decodeStream(it, Rect(), boundsOptions)
        }

        val width = boundsOptions.outWidth
        val height = boundsOptions.outHeight
        // BitmapFactory leaves outWidth and outHeight at -1 when it cannot decode the stream, so
        // non-positive sizes count as failure.
        if (width <= 0 || height <= 0) {
            return@withContext null
        }

        ImageSize(width, height)
    }.getOrElse {
        Firebase.crashlytics.recordException(it)
        null
    }
}

private suspend fun readImageDimensionsFromUri(
    resolver: AsyncContentResolver,
    uri: Uri,
): ImageSize? {
    // When the bounds cannot be decoded, the EXIF read is skipped and null is returned after
    // logging.
    val rawDimensions: ImageSize = decodeImageBounds(resolver, uri)
        ?: run {
            AnalyticsEvents.logFailedToLoadImageDimensions(uri)
            return null
        }

    val exifInfo = readExifInfoFromUri(resolver, uri)
    exifInfo ?: AnalyticsEvents.logFailedToLoadImageExifData(uri)

    // Raw bounds 4000x3000 with isRotated true give ImageSize(3000, 4000); when EXIF could not be
    // read, the raw bounds are kept.
    return if(exifInfo?.isRotated == true) ImageSize(rawDimensions.height, rawDimensions.width) else rawDimensions
}

private suspend fun queryDateModifiedByName(resolver: AsyncContentResolver, name: String): Date? {
    // From Android Q on, images are queried through the named content URI of the primary external
    // volume; older versions use the legacy external images URI.
    val containerUri: Uri = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri("external_primary")
                            else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    return queryDateModified(resolver, containerUri, name)
}

internal suspend fun AsyncContentResolver.loadFileInfo(
    uri: Uri,
): FileInfo.DefaultFileInfo {
    val resolver = this
    val openData: OpenData = queryOpenData(resolver, uri)
    val displayName: String? = openData.displayName
    val size: Long? = openData.size
    val mimeType: String? = queryMimeType(resolver, uri)
    // The date lookup needs the display name, so it is skipped and left null when the name query
    // found none.
    val dateModified = displayName?.let { queryDateModifiedByName(resolver, it) }
    val dimensions: ImageSize? = readImageDimensionsFromUri(resolver, uri)

    return FileInfo.DefaultFileInfo(displayName = displayName,
                       size = size?.let { FileSize(it) },
                       mimeType,
                       dateModified,
                       dimensions)
}
