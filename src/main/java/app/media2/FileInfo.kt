/*
 * Holds metadata for one media URI: display name, byte size, MIME type, modification date and
 * pixel dimensions, each null when unreadable. The one subclass has an internal constructor, so
 * only this module creates instances.
 */
package app.media2

import app.imagemodel.FileSize
import app.imagemodel.ImageSize
import java.util.Date

sealed class FileInfo(
    val displayName: String?,
    val size: FileSize?,
    val mimeType: String?,
    val dateModified: Date?,
    val dimensions: ImageSize?,
) {

    class DefaultFileInfo internal constructor(displayName: String?,
                                               size: FileSize?,
                                               mimeType: String?,
                                               dateModified: Date?,
                                               dimensions: ImageSize?,
    ): FileInfo(displayName, size, mimeType, dateModified, dimensions)
}
