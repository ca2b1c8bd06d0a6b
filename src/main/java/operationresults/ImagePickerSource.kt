package operationresults

import android.net.Uri

import app.renderables.BaseRenderable
import app.renderables.PickerItem

import resources.Strings

abstract class ImagePickerSource : OperationResultsActivity() {
    /**
     * MIME type used when sharing results, covering any image subtype.
     */
    override val shareSubject: String = "image/*"
    override val errorRes: Int = Strings.imageError
    /**
     * Final, so subclasses can vary share type and error text but always report IMAGE media.
     */
    final override val mediaType: OperationResultsActivity.MediaType = OperationResultsActivity.MediaType.IMAGE
    override fun toMediaItem(uri: Uri): PickerItem = BaseRenderable(uri)
}
