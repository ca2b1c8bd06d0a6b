/*
 * Sends named Firebase Analytics events, each built from a Bundle of parameters that is empty for
 * the parameterless events. The FirebaseAnalytics instance is looked up from the default Firebase
 * app on every call, so the default Firebase app must be initialized before any logging function
 * runs. Enum arguments are turned into fixed snake_case strings by exhaustive `when` expressions
 * before being put in the Bundle. The exception is CriticalError, which is sent as its constant
 * name. The object holds no state of its own, so the functions can be called in any order.
 */
package app.log

import android.net.Uri
import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.app
import app.imagemodel.OperationResultCount
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsEvents {

  /**
   * The property has no backing field, so getInstance and Firebase.app run on every access and are
   * never cached here.
   */
  private val firebaseAnalytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)

  fun logSelfAdvertisement(packageName: String, action: AdvertisementAction) {
    // Because this `when` is used as an expression, it must cover every AdvertisementAction
    // constant, so adding a constant will not compile until it is mapped here.
    val actionString = when (action) {
      AdvertisementAction.OPEN_APP -> "open_app"
      AdvertisementAction.OPEN_PLAY_STORE -> "open_play_store"
      AdvertisementAction.FAILED_TO_OPEN_APP -> "failed_to_open_app"
    }
    val bundle = Bundle().apply {
      putString("package", packageName)
      putString("action", actionString)
    }
    // Sends both the advertised package name and the mapped action string, for example
    // "open_play_store".
    firebaseAnalytics.logEvent("self_advertisement", bundle)
  }

  fun logTakePersistableUriFailed() {
    firebaseAnalytics.logEvent("take_persistable_uri_failed", Bundle())
  }

  fun logStartActivityFromIntent(
    source: Class<*>,
    intentAction: String,
    multipleImages: Boolean
  ) {
    val bundle = Bundle().apply {
      // Only the simple class name is sent, without its package.
      putString("activity", source.simpleName)
      putString("intent_action", intentAction)
      putBoolean("multiple_images", multipleImages)
    }
    firebaseAnalytics.logEvent("start_activity_from_intent", bundle)
  }

  fun logFailedToLoadImageDimensions(uri: Uri) {
    val bundle = Bundle().apply {
      // The whole URI string is sent as the parameter value.
      putString("image_uri", uri.toString())
    }
    firebaseAnalytics.logEvent("failed_to_load_image_dimensions", bundle)
  }

  fun logFailedToLoadImageExifData(uri: Uri) {
    val bundle = Bundle().apply {
      putString("image_uri", uri.toString())
    }
    firebaseAnalytics.logEvent("failed_to_load_image_exif_data", bundle)
  }

  fun logFailedToLoadMediaFileSize(uri: Uri) {
    val bundle = Bundle().apply {
      putString("media_uri", uri.toString())
    }
    firebaseAnalytics.logEvent("failed_to_load_media_file_size", bundle)
  }

  fun logFailedToLoadMediaMimeType(uri: Uri) {
    val bundle = Bundle().apply {
      putString("media_uri", uri.toString())
    }
    firebaseAnalytics.logEvent("failed_to_load_media_mime_type", bundle)
  }

  fun logFailedToLoadMediaName(uri: Uri) {
    val bundle = Bundle().apply {
      putString("media_uri", uri.toString())
    }
    firebaseAnalytics.logEvent("failed_to_load_media_name", bundle)
  }

  fun logImageSave(multipleImages: Boolean, containsFailedImages: Boolean) {
    val bundle = Bundle().apply {
      putBoolean("multiple_images", multipleImages)
      putBoolean("contains_failed_images", containsFailedImages)
    }
    firebaseAnalytics.logEvent("image_save", bundle)
  }

  fun logCriticalError(criticalError: CriticalError) {
    val bundle = Bundle().apply {
      // toString on an enum gives the constant name, so renaming a CriticalError constant changes
      // the value recorded for it.
      putString("error_type", criticalError.toString())
    }
    firebaseAnalytics.logEvent("critical_error", bundle)
  }

  /**
   * Its constant names are sent as they stand by logCriticalError.
   */
  enum class CriticalError {
    FAILED_TO_WRITE_BITMAP_TO_URI_COULD_NOT_CREATE_OUTPUT_STREAM,
    FAILED_TO_WRITE_PDF_TO_URI_COULD_NOT_CREATE_OUTPUT_STREAM,
    FAILED_TO_CREATE_IMAGE_COULD_NOT_INSERT_ENTRY_IN_MEDIA_STORE,
  }

  enum class PickerSource {
    OPEN_DOCUMENT,
    OPEN_MULTIPLE_DOCUMENTS,
  }

  fun logMediaPickerResult(source: PickerSource, uris: List<Uri>) {
    val sourceString = when (source) {
      PickerSource.OPEN_DOCUMENT -> "open_document"
      PickerSource.OPEN_MULTIPLE_DOCUMENTS -> "open_multiple_documents"
    }
    val bundle = Bundle().apply {
      putString("source", sourceString)
      // Only the count is sent, and it is sent as a string, so three picked URIs give "3" and no
      // URI values are logged.
      putString("picked_uris", uris.size.toString())
    }
    firebaseAnalytics.logEvent("media_picker_result", bundle)
  }

  enum class AdvertisementAction {
    OPEN_APP,
    OPEN_PLAY_STORE,
    FAILED_TO_OPEN_APP,
  }

  fun logNoImagesAvailable() {
    firebaseAnalytics.logEvent("no_images_available", Bundle())
  }

  /**
   * The events from here down share the operation_results_ prefix; the ones without parameters
   * send an empty Bundle.
   */
  fun logDeleteAllExecuted() {
    firebaseAnalytics.logEvent("operation_results_delete_all_executed", Bundle())
  }

  fun logDeleteUriClicked() {
    firebaseAnalytics.logEvent("operation_results_delete_uri_clicked", Bundle())
  }

  fun logDeleteUriFailed() {
    firebaseAnalytics.logEvent("operation_results_delete_uri_fail", Bundle())
  }

  fun logOpenUriClicked() {
    firebaseAnalytics.logEvent("operation_results_open_uri_clicked", Bundle())
  }

  fun logOpenUriFailed(mimeType: String?) {
    val bundle = Bundle().apply {
      // The MIME type may be null, and it is put into the Bundle as it is.
      putString("mimeType", mimeType)
    }
    firebaseAnalytics.logEvent("operation_results_open_uri_fail", bundle)
  }

  fun logRateAppClicked() {
    firebaseAnalytics.logEvent("operation_results_rate_app_clicked", Bundle())
  }

  fun logRateAppRating(rating: Int) {
    val bundle = Bundle().apply {
      // The rating is sent as a string, so 4 becomes "4".
      putString("rating", rating.toString())
    }
    firebaseAnalytics.logEvent("operation_results_rate_app_rating", bundle)
  }

  fun logReplaceAllClicked() {
    firebaseAnalytics.logEvent("operation_results_replace_all_clicked", Bundle())
  }

  fun logReplaceClicked() {
    firebaseAnalytics.logEvent("operation_results_replace_clicked", Bundle())
  }

  fun logReplaceUriFailed() {
    firebaseAnalytics.logEvent("operation_results_replace_uri_failed", Bundle())
  }

  fun logShareAllClicked() {
    firebaseAnalytics.logEvent("operation_results_share_all_clicked", Bundle())
  }

  fun logShareUriClicked() {
    firebaseAnalytics.logEvent("operation_results_share_uri_clicked", Bundle())
  }

  /**
   * Both counts are sent as ints under the one event named success_count, so a result of 5
   * successes and 2 failures sends 5 and 2.
   */
  fun logOperationResultCount(operationResultCount: OperationResultCount) {
    val bundle = Bundle().apply {
      putInt("successCount", operationResultCount.successCount)
      putInt("failureCount", operationResultCount.failureCount)
    }
    firebaseAnalytics.logEvent("operation_results_success_count", bundle)
  }

  enum class ExportImageSize {
    Original,
    DoubleScreenMaxDimension,
    MaxSize,
  }

  fun logShareFailed(mimeType: String?) {
    val bundle = Bundle().apply {
      putString("mimeType", mimeType)
    }
    firebaseAnalytics.logEvent("operation_results_share_fail", bundle)
  }

  fun logResolveImageSize(exportImageSize: ExportImageSize) {
    // This exhaustive `when` makes a new ExportImageSize constant fail to compile until it gets a
    // string here.
    val exportImageSizeString = when (exportImageSize) {
      ExportImageSize.Original -> "original"
      ExportImageSize.DoubleScreenMaxDimension -> "double_screen_max_dimension"
      ExportImageSize.MaxSize -> "max_size"
    }
    val bundle = Bundle().apply {
      putString("export_size", exportImageSizeString)
    }
    firebaseAnalytics.logEvent("resolve_image_size", bundle)
  }

}
