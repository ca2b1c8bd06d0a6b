/*
 * Lets the user pick images or videos with the system document picker, then forwards them. Both
 * result launchers are registered in property initialisers, which the activity result API allows
 * only before the activity is started. pick launches one of them; either result ends in onPicked,
 * which reports an empty pick, keeps read access to each Uri and passes a share intent to
 * launchRequest.
 */
package app.picker

import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.imagemodel.MessageDuration
import app.log.AnalyticsEvents
import app.log.createMultiShareIntent
import com.pierfrancescosoffritti.flipper.R

/**
 * Picks media with the system document picker and shares what was picked with
 * [targetActivityClass], keeping read access to it. Must be created before the activity starts.
 */
internal class PickMediaHelper(
    private val activity: AppCompatActivity,
    private val pickMediaDefinition: MediaPickerActivity.PickMediaDefinition,
    private val messageSender: (Int, MessageDuration) -> Unit,
    private val launchRequest: (Intent) -> Unit,
    private val targetActivityClass: Class<*>,
) {
    private val source =
        if (pickMediaDefinition.pickMultiple) AnalyticsEvents.PickerSource.OPEN_MULTIPLE_DOCUMENTS
        else AnalyticsEvents.PickerSource.OPEN_DOCUMENT

    private val mimeType = when (pickMediaDefinition.mediaType) {
        MediaPickerActivity.MediaType.IMAGE -> "image/*"
        MediaPickerActivity.MediaType.VIDEO -> "video/*"
    }

    private val pickMultiple =
        activity.registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { onPicked(it) }

    /**
     * A cancelled single pick yields null; listOfNotNull makes it an empty list, so it gets the
     * no-media message too.
     */
    private val pickOne =
        activity.registerForActivityResult(ActivityResultContracts.OpenDocument()) { onPicked(listOfNotNull(it)) }

    fun pick() {
        if (pickMediaDefinition.pickMultiple) pickMultiple.launch(arrayOf(mimeType))
        else pickOne.launch(arrayOf(mimeType))
    }

    private fun onPicked(uris: List<Uri>) {
        AnalyticsEvents.logMediaPickerResult(source, uris)
        if (uris.isEmpty()) {
            AnalyticsEvents.logNoImagesAvailable()
            messageSender(R.string.no_media_selected, MessageDuration.LONG)
            return
        }
        uris.forEach {
            try {
                // A persistable grant keeps read access after the app restarts; if the Uri cannot
                // give one, the failure is logged and the Uri is still passed on.
                activity.contentResolver.takePersistableUriPermission(it, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } catch (e: SecurityException) {
                AnalyticsEvents.logTakePersistableUriFailed()
            }
        }
        launchRequest(createMultiShareIntent(activity, uris, mimeType, activity.packageName, targetActivityClass.name))
    }
}
