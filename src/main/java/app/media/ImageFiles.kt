/*
 * Turns a file-scheme Uri into a File; a Uri without a path also gives null.
 */
package app.media

import android.net.Uri
import java.io.File

/**
 * The file behind a file:// Uri (as saved before Android 10); null for any other Uri.
 */
object ImageFiles {
    fun fromUri(uri: Uri): File? = if (uri.scheme == "file") uri.path?.let(::File) else null
}
