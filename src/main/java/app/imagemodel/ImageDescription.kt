/*
 * Describes a picked image by its URI, name, date and MIME type. The detailed subclass adds file
 * size, format and dimensions, and it takes its MIME type from the format.
 */
package app.imagemodel

import android.net.Uri
import java.util.Date

sealed class ImageDescription(
    val uri: Uri,
    val fileName: String,
    val date: Date?,
    val mimeType: String?,
) {

    class DetailedImageDescription(
        uri: Uri,
        fileName: String,
        val fileSize: FileSize?,
        date: Date?,
        val format: ImageFormat,
        val config: ImageSize?,
    ) : ImageDescription(
        uri,
        fileName,
        date,
        format.mimeType
    )

    /**
     * Only the four base fields are compared. Two detailed descriptions that differ only in
     * fileSize or config are therefore equal, and hashCode hashes the same four fields to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageDescription) return false

        return uri == other.uri &&
                fileName == other.fileName &&
                date == other.date &&
                mimeType == other.mimeType
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        return result
    }
}
