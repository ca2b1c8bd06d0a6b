/*
 * Carries everything needed to create one image entry; contentValues turns the name, type and
 * folder into MediaStore columns. CompressFormat takes the MIME type from its format, so the two
 * cannot disagree.
 */
package app.media.options

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.imagemodel.ImageFormat

/**
 * Where and how a new image is saved: [uri] is the MediaStore collection the entry is inserted into,
 * [collectionUri] the one a file written by path is registered in (none: the file alone).
 */
sealed class SaveOptions(
    val fileName: String,
    val mimeType: String,
    val directoryType: String,
    val folderName: String,
    val uri: Uri,
    val collectionUri: Uri?,
) {
    /**
     * The entry's name, type and, from Android 10, its folder.
     */
    fun contentValues() = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        // RELATIVE_PATH exists only from Android 10; with the Pictures directory and folder "Flip
        // image" it reads "Pictures/Flip image". Earlier versions get no folder column here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.MediaColumns.RELATIVE_PATH, "$directoryType/$folderName")
        }
    }

    /**
     * A bitmap compressed in [format] at [quality].
     */
    class CompressFormat(
        val bitmap: Bitmap,
        val format: ImageFormat,
        val quality: Int,
        fileName: String,
        directoryType: String,
        folderName: String,
        uri: Uri,
        collectionUri: Uri?,
    ) : SaveOptions(fileName, format.mimeType, directoryType, folderName, uri, collectionUri)
}
