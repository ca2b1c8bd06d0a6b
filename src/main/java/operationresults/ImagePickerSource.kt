/*
 * Specializes the results activity for images: it shares with an image MIME wildcard, reports
 * errors with the image error string, and wraps each URI in a BaseRenderable.
 */
package operationresults

import android.net.Uri

import app.renderables.BaseRenderable
import app.renderables.Renderable
import com.pierfrancescosoffritti.flipper.R

abstract class ImagePickerSource : OperationResultsActivity() {
    override fun getShareType(): String = "image/*"
    override fun getErrorRes(): Int = R.string.image_error
    /**
     * Declared final, so subclasses cannot change the media type away from IMAGE.
     */
    final override fun getMediaType(): OperationResultsActivity.MediaType = OperationResultsActivity.MediaType.IMAGE
    override fun toMediaItem(uri: Uri): Renderable = BaseRenderable(uri)
}
