/*
 * Runs the image operation from app.image on the given model image and, if it succeeds, saves the
 * resulting bitmap through the content resolver and returns the saved item's Uri. A failure from
 * the operation is returned unchanged, and nothing is saved.
 */
package app.imageflip

import android.content.Context
import android.net.Uri
import app.core.Outcome
import app.image.execute
import app.imagemodel.ModelImage
import app.media.AsyncContentResolver
import app.save.createSaveOptions
import app.save.saveImage

internal object ImageFlipper {

    suspend fun flipImage(
        context: Context,
        resolver: AsyncContentResolver,
        imageModel: ModelImage,
    ): Outcome<Uri> {
        val imageDescription = imageModel.imageDescription

        val imageName = imageDescription.fileName

        return when (val result = execute(context, imageModel)) {
            is Outcome.Failure -> result

            is Outcome.Success -> {
                // The options keep the source image's format as the extension and always use
                // quality 92.
                val options = createSaveOptions(
                    bitmap = result.value,
                    originalName = imageName,
                    operationSuffix = "Flip image",
                    extension = imageDescription.format,
                    quality = 92,
                )

                resolver.saveImage(saveOptions = options)
            }
        }
    }
}
