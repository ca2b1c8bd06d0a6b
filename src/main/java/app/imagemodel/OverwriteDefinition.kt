/*
 * Pairs a media entry with the from and to Uris of one overwrite.
 */
package app.imagemodel

import android.net.Uri

data class OverwriteDefinition(
    val media: MediaItem,
    val from: Uri,
    val to: Uri
)
