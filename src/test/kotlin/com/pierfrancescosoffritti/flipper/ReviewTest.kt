/*
 * Drives the star-rating prompt in a Robolectric-hosted activity. It taps stars in the latest
 * dialog, then checks three things: which activity the app starts, what rating ReviewState keeps,
 * and when promptForRating shows its dialog, hands over to Play's in-app review, or does nothing.
 * Each test gets its own lazily started activity, so the prompt and the preferences it reads only
 * come into being after AppTest's setup has run.
 */
package com.pierfrancescosoffritti.flipper

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.core.StoreLinks
import app.review.PersistentCounter
import app.review.ReviewPrompt
import app.review.ReviewPrompt.ReviewResult
import app.review.ReviewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReviewTest : AppTest() {
    private val activity: Activity by lazy { start(androidx.appcompat.app.AppCompatActivity::class.java) }

    private fun prompt() = ReviewPrompt.promptForRating(activity, R.mipmap.ic_launcher, R.string.app_name)

    private fun tapStar(n: Int) {
        val dialog = ShadowDialog.getLatestDialog()
        // Stars are counted from one: n = 2 picks index 1, star_2. The click goes to the most
        // recently shown dialog, so prompt() must come first.
        dialog.findViewById<android.view.View>(listOf(R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5)[n - 1]).performClick()
        // The condition is never true, so this just runs the looper for the full 200 ms, letting
        // the click's follow-up work finish before the test asserts.
        waitUntil(200) { false }
    }

    @Test
    fun aLowRatingAsksForFeedbackByEmail() {
        prompt()
        tapStar(2)
        // The email intent travels inside the started intent's EXTRA_INTENT, so it is unwrapped
        // before its action and subject are read.
        val email = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("Flip image - rating 2 stars", email.getStringExtra(Intent.EXTRA_SUBJECT))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(2, ReviewState.getStoredRating(activity))
    }

    @Test
    fun aHighRatingOpensTheStorePageOrTheWebPageWithoutAStore() {
        prompt()
        tapStar(5)
        assertEquals("market", shadowOf(activity).nextStartedActivity.data!!.scheme)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // no store app: only a browser handles the listing
        val web = StoreLinks.webIntent(activity.packageName)
        shadowOf(activity.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        // With checkActivities(true), Robolectric only starts intents some registered activity
        // resolves. The market link has no taker now, and the web intent registered above is the
        // only one left.
        shadowOf(activity.application).checkActivities(true)
        ReviewPrompt.openStorePage(activity)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun thePromptFollowsTheStoredRatingItsTimeAndTheOpenCount() {
        ReviewState.recordRating(activity, 5)
        ReviewState.markRatingDone(activity)
        ReviewPrompt.incrementOpenCount(activity)
        // rated 5 lately, opened once: nothing
        assertEquals(ReviewResult.NOT_SHOWN, prompt())
        ReviewPrompt.incrementOpenCount(activity)
        // opened twice: Play's in-app review (which fails here, without the Play Store)
        assertEquals(ReviewResult.UNKNOWN, prompt())
        // After two increments and two prompts the count is still 2, so showing the in-app review
        // did not change it.
        assertEquals(2, PersistentCounter.getCounter(activity, "in_app_review_screen_open_count"))
        // a rating given more than 20 days ago: the dialog again
        activity.getSharedPreferences("reviewState_sharedPreferences", 0).edit().putLong("rating_time_millis", System.currentTimeMillis() - 21 * 86_400_000L).commit()
        assertEquals(ReviewResult.SHOWN, prompt())
        // a rating below 4: the dialog again
        ReviewState.recordRating(activity, 3)
        ReviewState.markRatingDone(activity)
        assertEquals(ReviewResult.SHOWN, prompt())
    }
}
