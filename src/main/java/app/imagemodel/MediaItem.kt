/*
 * A media entry is either Original, with its processed Uri, or Overridden, recording the
 * override's success.
 */
package app.imagemodel

import android.net.Uri

sealed class MediaItem(
    private val _origin: ImageDescription,
) {

    /**
     * Both variants pass their origin up here.
     */
    val origin: ImageDescription
        get() = _origin

    data class Original(
        private val _origin: ImageDescription,
        val processed: Uri,
    ) : MediaItem(_origin)

    data class Overridden(
        private val _origin: ImageDescription,
        val overrideSuccess: Boolean
    ) : MediaItem(_origin)

}
