package app.save

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.core.Outcome
import app.imagemodel.ImageFormat
import app.media.AsyncContentResolver
import app.media.options.SaveOptions
import app.media.store.ImageSaver
import app.media.store.MediaStoreSaver

/**
 * Options for saving [bitmap] in Pictures/[operationSuffix], named after the original with the
 * suffix added: "photo.png" flipped gives "photo - Flip image.png".
 */
fun createSaveOptions(
    bitmap: Bitmap,
    originalName: String,
    operationSuffix: String,
    extension: ImageFormat,
    quality: Int,
) = SaveOptions.CompressFormat(
    bitmap = bitmap,
    format = extension,
    quality = quality,
    fileName = "${originalName.substringBeforeLast('.')} - $operationSuffix${extension.extension}",
    directoryType = Environment.DIRECTORY_PICTURES,
    folderName = operationSuffix,
    uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
)

/**
 * A new MediaStore image: inserted as pending from Android 10, written to a file before it.
 */
suspend fun AsyncContentResolver.saveImage(saveOptions: SaveOptions): Outcome<Uri> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ImageSaver.saveImage(this, saveOptions)
    else MediaStoreSaver.saveBitmap(this, saveOptions)
