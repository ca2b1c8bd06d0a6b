/*
 * Builds single-file, multi-URI and view intents that grant the receiver read permission on their
 * URIs. getUrisFromIntent works in the opposite direction, pulling URIs out of an incoming intent.
 * It prefers ClipData, falls back to the data URI, and otherwise reports the intent to Crashlytics
 * and returns an empty list.
 */
package app.log

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.io.File

fun createFileShareIntent(
  context: Context,
  file: File,
  shareType: String,
  fileProviderAuthority: String,
): Intent? {
  val uri = FileProvider.getUriForFile(
    context, fileProviderAuthority, file
  )
  if (uri == null) {
    return null
  } else {
    val intent = ShareCompat.IntentBuilder(context).setType(shareType).addStream(uri).intent
    // The URI is set both as the stream extra and as the intent data, and the read grant lets the
    // receiving app open it.
    intent.setData(uri)
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    return intent
  }
}

fun createMultiShareIntent(
  activity: Activity,
  uris: List<Uri>,
  type: String,
  packageName: String? = null,
  className: String? = null,
): Intent {
  // uris.first() throws when the list is empty, so callers must pass at least one URI; the
  // remaining URIs are added as further ClipData items.
  val data = ClipData.newRawUri(null, uris.first())
  for (uri in uris.subList(1, uris.size)) {
    data.addItem(ClipData.Item(uri))
  }
  val shareIntentBuilder = ShareCompat.IntentBuilder(activity).setType(type)
  for (uri in uris) {
    shareIntentBuilder.addStream(uri)
  }
  val intent = shareIntentBuilder.intent
  // The intent is sent to a specific component only when both the package and the class name are
  // given.
  if (packageName != null && className != null) {
    intent.setClassName(packageName, className)
  }
  // The read grant applies to the URIs in ClipData, which is why every URI is put there as well as
  // added as a stream.
  intent.setClipData(data)
  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
  return intent
}

fun getUrisFromIntent(intent: Intent): List<Uri> {
  val clipData = intent.clipData
  val data = intent.data
  return if (clipData != null) {
    val uris = mutableListOf<Uri>()
    for (i in 0 until clipData.itemCount) {
      val uri = clipData.getItemAt(i).uri
      uris.add(uri)
    }
    uris
  } else if (data != null) {
    listOf(data)
  } else {
    // When neither ClipData nor data is present, the intent is recorded as a non-fatal exception
    // and an empty list is returned.
    Firebase.crashlytics.recordException(
      IllegalArgumentException(
        "Unknown intent. " +
          "Action: ${intent.action}, " +
          "Type: ${intent.type}, " +
          "ClipData: ${intent.clipData}. Intent $intent"
      )
    )
    emptyList()
  }
}

fun createViewIntent(uri: Uri): Intent {
  return Intent(Intent.ACTION_VIEW).apply {
    // Assigning flags replaces any flags already set instead of adding to them.
    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    setData(uri)
  }
}
