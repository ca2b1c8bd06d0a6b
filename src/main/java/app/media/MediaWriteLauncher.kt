/*
 * Gets permission to overwrite original media, then passes the items to doOverwrite, and reports
 * refusal or unsupported devices through onError. promptMediaWrite first shows a confirmation
 * dialog. On Android 12 and later, uris the app can already write are overwritten in place.
 * Otherwise requestWriteAccess rebuilds MediaStore uris and launches the system write-request
 * prompt. Items waiting on that prompt are held in pendingMedia until onActivityResult takes them,
 * so a second request made before the result replaces the first list.
 */
package app.media

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.MediaStore
import android.provider.MediaStore.Downloads
import android.provider.MediaStore.Images
import android.provider.MediaStore.Video
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.imagemodel.MediaItem
import app.imagemodel.OverwriteDefinition
import app.log.showOverwriteDialog
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import operationresults.OperationResultsActivity

class MediaWriteLauncher(
    private val activity: ComponentActivity,
    private val asyncContentResolver: AsyncContentResolver,
    private val mediaType: OperationResultsActivity.MediaType,
    private val doOverwrite: (List<OverwriteDefinition>) -> Unit,
    private val onError: () -> Unit
) {
    /**
     * Set only after a write request is launched and cleared when its result arrives. If it is
     * null when a result comes in, the result leads to onError.
     */
    private var pendingMedia: List<OverwriteDefinition>? = null
    /**
     * Registered while the class is constructed, because activity result launchers must be
     * registered before the activity is started.
     */
    private val launcher =
        activity.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { onActivityResult(it) }

    private fun requestWriteAccess(
        list: List<MediaItem.Original>
    ): Boolean = try {
        // create list of uris to request access to
        val uriList = list.map {
            if (it.origin.uri.lastPathSegment == null) {
                throw IllegalStateException("Uri malformed")
            }
            // Uses the text after the last ':' of the last segment as the row id ("image:42" and
            // "42" give 42). A non-numeric id makes toLong throw, which ends in false.
            val id = it.origin.uri.lastPathSegment!!.split(":").lastOrNull() ?: throw IllegalStateException("Uri malformed")
            val contentUri = when (mediaType) {
                OperationResultsActivity.MediaType.IMAGE -> Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                )
                OperationResultsActivity.MediaType.VIDEO -> Video.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                )
                OperationResultsActivity.MediaType.PDF -> Downloads.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
                )
            }
            // apend id to uri
            ContentUris.withAppendedId(
                contentUri, id.toLong()
            )
        }

        // request access to the list of uris
        val req = MediaStore.createWriteRequest(asyncContentResolver.contentResolver, uriList)
        val intent = req.intentSender
        val senderRequest = IntentSenderRequest.Builder(intent).build()
        launcher.launch(senderRequest)
        // Recorded after launch, pairing each item with its rebuilt MediaStore uri so the result
        // handler writes through the uri the grant covers. Any throw above, such as a malformed
        // uri or a non-numeric id, skips this and returns false.
        pendingMedia = list.zip(uriList).map { (item, uri) ->
            OverwriteDefinition(item, item.processed, uri)
        }
        true
    } catch (e: Throwable) {
        Firebase.crashlytics.recordException(e)
        false
    }

    private fun takePendingMedia(): List<OverwriteDefinition>? {
        val list = pendingMedia
        pendingMedia = null
        return list
    }


    private fun hasUriPermissions(uris: List<Uri>): Boolean {
        return try {
            val pid: Int = Process.myPid()
            val uid: Int = Process.myUid()

            // The list form of checkUriPermissions needs Android 12, hence the S check in the
            // caller. An empty list passes all() and counts as allowed, while any exception counts
            // as not allowed.
            activity.checkUriPermissions(
                uris,
                pid,
                uid,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            ).all { it == PackageManager.PERMISSION_GRANTED }
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * MediaStore.createWriteRequest needs Android 11 (R), so older devices cannot be asked and
     * promptMediaWrite reports an error instead.
     */
    fun supportsWriteRequest(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    private fun onActivityResult(result: ActivityResult) {
        // Taken before checking the result code, so a cancelled or failed prompt also clears the
        // list.
        val list = takePendingMedia()
        if (result.resultCode == Activity.RESULT_OK && list != null) {
            doOverwrite(list)
        } else {
            onError()
        }
    }


    fun promptMediaWrite(
        processedMedia: List<MediaItem>,
    ) {
        // Only Original items can be overwritten; other kinds are dropped before any permission
        // work.
        val list = processedMedia.filterIsInstance<MediaItem.Original>()
        if (!supportsWriteRequest()) {
            onError()
            return
        }
        // start dialog prompt
        showOverwriteDialog(activity) { _ ->

            val isAllowed = when {
                // On Android 11 permissions are never checked, so the write-request prompt is
                // always shown.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    hasUriPermissions(
                        list.map { it.origin.uri }
                    )
                }

                else -> false
            }
            // Already writable items keep their original uris. Otherwise the prompt is launched,
            // and only a failure to launch it reports an error at this point.
            if (isAllowed) {
                doOverwrite(list.map { OverwriteDefinition(it, it.processed, it.origin.uri) })

            } else if (!requestWriteAccess(list)) onError()
        }

    }
}
