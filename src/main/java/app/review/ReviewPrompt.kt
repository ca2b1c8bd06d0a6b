package app.review

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import app.analytics2.ReviewEventLogger
import app.analytics2.ReviewOutcome
import app.core.StoreLinks
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.Task
import java.util.Date

/**
 * Asks the user for a rating, either with the rating dialog or with the Play in-app review flow.
 *
 * [incrementOpenCount] counts how often the screen that may ask for an in-app review was opened.
 */
object ReviewPrompt {

    /**
     * Returned by promptForRating. UNKNOWN means the Play flow was requested, and whether it
     * appeared is never reported back.
     */
    enum class ReviewResult {
        SHOWN,
        NOT_SHOWN,
        UNKNOWN
    }

    /*
     * True once the review screen was opened at least twice.
     */
    private fun shouldAskForReview(context: Context): Boolean {
        // Reads without incrementing. The key must match the one incrementOpenCount increments, so
        // this is true only after incrementOpenCount ran at least twice.
        val openCount = PersistentCounter.getCounter(context, "in_app_review_screen_open_count")
        return openCount >= 2
    }


    /**
     * Requests the review info and then launches the Play in-app review flow.
     */
    private fun requestInAppReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        // The listener runs on success and on failure alike, so launchReviewFlow checks the task
        // before reading its result.
        manager.requestReviewFlow().addOnCompleteListener { task ->
            launchReviewFlow(manager, activity, task)
        }
    }

    /*
     * If the request is successful, start the review flow.
     */
    private fun launchReviewFlow(
        reviewManager: ReviewManager,
        activity: Activity,
        reviewInfoTask: Task<ReviewInfo>
    ) {
        if (reviewInfoTask.isSuccessful) {
            // Read only after isSuccessful is true.
            val reviewInfo = reviewInfoTask.result
            reviewManager.launchReviewFlow(activity, reviewInfo)
                .addOnCompleteListener { task -> onReviewFlowComplete(task) }
        } else {
            // Requesting the review info failed.
            ReviewEventLogger.logPlayInfoTaskFailed()
        }
    }

    /**
     * The task is ignored, which is why promptForRating cannot report SHOWN for the Play path.
     */
    private fun onReviewFlowComplete(@Suppress("UNUSED_PARAMETER") task: Task<*>) {
        // Nothing to do once the review flow has completed.
    }

    /*
     * Increments and returns how often the review screen was opened.
     */
    fun incrementOpenCount(context: Context): Int {
        // Each call adds one; the first call with no stored value returns 1.
        return PersistentCounter.incrementCounter(context, "in_app_review_screen_open_count")
    }

    fun promptForRating(activity: Activity, headerIcon: Int,  feedbackTitle: Int): ReviewResult {
        // Built on every call, though only the two dialog branches show it. The callback records
        // the rating before marking rating done.
        val ratingDialog = RatingDialog(activity, headerIcon, feedbackTitle) { rating ->
            ReviewState.recordRating(activity, rating)
            ReviewState.markRatingDone(activity)
        }

        val oldRating = ReviewState.getStoredRating(activity)
        if (oldRating != null && oldRating >= 4) {
            // The app was already rated with 4 or more stars.
            val lastPromptTime = ReviewState.getLastPromptMillis(activity)
            // isWithinLastDays returns true when the stored time lies within the last 20 days, so
            // the Play path needs a prompt time from that window.
            if (lastPromptTime != null && isWithinLastDays(20, Date(lastPromptTime))) {
                if (shouldAskForReview(activity)) {    // App does not promote review in-app at each open
                    requestInAppReview(activity)
                    // Logged right after the request is sent, before the review info arrives
                    // asynchronously.
                    ReviewEventLogger.logReviewFlowLaunched(ReviewOutcome.PLAY_IN_APP_ATTEMPT)
                    return ReviewResult.UNKNOWN    // we don't know if review in-app will be shown
                } else {    // the review screen was not opened often enough yet
                    ReviewEventLogger.logReviewFlowLaunched(ReviewOutcome.NOT_SHOWN)
                    return ReviewResult.NOT_SHOWN
                }
            } else {    // No rating time is stored, or it is more than 20 days old.
                ratingDialog.showDialog()
                ReviewEventLogger.logReviewFlowLaunched(ReviewOutcome.RATINGS_DIALOG)
                return ReviewResult.SHOWN
            }
        } else {
            // No rating of 4 or more stars is stored yet, show the rating dialog.
            ratingDialog.showDialog()
            ReviewEventLogger.logReviewFlowLaunched(ReviewOutcome.RATINGS_DIALOG)
            return ReviewResult.SHOWN
        }
    }

    // True when givenDate lies within the last [days] days.
    fun isWithinLastDays(
        days: Int,
        givenDate: Date
    ): Boolean {
        val now = Date()
        // The Long literals keep this product in Long. For 20 days the span is 1,728,000,000 ms,
        // and 25 days would already overflow Int.
        val cutoff = Date(now.time - days * 24L * 60L * 60L * 1000L)
        return givenDate.time > cutoff.time
    }

    fun openStorePage(context: Context) {
        val appPackageName: String = context.getPackageName()
        try {
            // Tries the store app first and falls back to the web page when no activity handles
            // the market intent.
            context.startActivity(StoreLinks.marketIntent(appPackageName))
        } catch (exception: ActivityNotFoundException) {
            // A failure here is not caught, and the log line below is then not reached.
            context.startActivity(StoreLinks.webIntent(appPackageName))
        }
        ReviewEventLogger.logOpenPlayStorePage()
    }

}
