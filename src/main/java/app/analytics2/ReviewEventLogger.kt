/*
 * Logs review-flow and rating-dialog events to Firebase Analytics.
 */
package app.analytics2

import android.os.Bundle

import com.google.firebase.Firebase
import com.google.firebase.app

import com.google.firebase.analytics.FirebaseAnalytics

object ReviewEventLogger {
    private fun analytics() = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)

    fun logPlayInfoTaskFailed() {
        analytics().logEvent("review_flow_play_info_task_failed", Bundle())
    }

    fun logOpenPlayStorePage() {
        analytics().logEvent("open_play_store_app_page", Bundle())
    }

    fun logRatingDialogRated(rating: Int) {
        analytics().logEvent("ratings_dialog_rated", Bundle().apply {
            // The rating is sent as a string parameter, e.g. 4 becomes "4", not as an integer.
            putString("rating", rating.toString())
        })
    }

    fun logReviewFlowLaunched(outcome: ReviewOutcome) {
        analytics().logEvent("review_flow_launched", Bundle().apply {
            // Sends the value property of the given outcome as the "outcome" string.
            putString("outcome", outcome.value)
        })
    }
}
