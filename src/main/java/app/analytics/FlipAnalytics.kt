/*
 * Sends Firebase Analytics events for flip runs and chosen transformations. Each method builds a
 * fresh Bundle, writes its counts as strings and logs one named event. The FirebaseAnalytics
 * instance is fetched on every call from the default Firebase app's context, so Firebase must be
 * initialised before any method here is called.
 */
package app.analytics

import android.os.Bundle
import app.core.Outcome
import com.google.firebase.Firebase
import com.google.firebase.app
import app.imagemodel.ProcessedMedia
import app.imagemodel.Transformation
import com.google.firebase.analytics.FirebaseAnalytics

object FlipAnalytics {

    private fun analytics(): FirebaseAnalytics =
        FirebaseAnalytics.getInstance(Firebase.app.applicationContext)

    fun logFlipImagesDone(results: List<ProcessedMedia>) {
        val params = Bundle()
        // Results whose outcome is neither Success nor Failure are counted in neither total.
        val successfulOperationsCount = results.count { it.processed is Outcome.Success<*> }
        params.putString("successful_operations_count", successfulOperationsCount.toString())
        val failedOperationsCount = results.count { it.processed is Outcome.Failure }
        params.putString("failed_operations_count", failedOperationsCount.toString())
        analytics().logEvent("flip_image_done", params)
    }

    fun logFlipImage(imageCount: Int) {
        val params = Bundle()
        params.putString("image_count", imageCount.toString())
        analytics().logEvent("flip_image", params)
    }

    fun logTransformations(transformations: Set<Transformation>) {
        // One event is logged per distinct member of the set. RotateRight falls to the else
        // branch, so it logs nothing.
        transformations.forEach { transformation ->
            when (transformation) {
                is Transformation.FlipHorizontal -> {
                    analytics().logEvent("transform_flip_horizontal", Bundle())
                }

                is Transformation.FlipVertical -> {
                    analytics().logEvent("transform_flip_vertical", Bundle())
                }

                is Transformation.RotateLeft -> {
                    analytics().logEvent("transform_rotate_left", Bundle())
                }

                else -> {}
            }
        }
    }
}
