/*
 * Pairs an image description with the outcome of processing it into a Uri.
 */
package app.imagemodel

import android.net.Uri
import app.core.Outcome

data class ProcessedMedia(val original: ImageDescription, val processed: Outcome<Uri>)
