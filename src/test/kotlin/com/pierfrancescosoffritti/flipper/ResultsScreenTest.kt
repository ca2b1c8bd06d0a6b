/*
 * Tests ImageOperationResultsActivityImpl as reached by saving two vertically flipped images on
 * FlipImageActivity. results() runs that whole path, keeps the originals, saved copies and request
 * code in fields, and starts the results screen with the flip screen's own intent. The screen is
 * Compose, so tests find items through semantics nodes; each item carries a Delete description,
 * which is what itemCount counts.
 */
package com.pierfrancescosoffritti.flipper

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.pierfrancescosoffritti.flipper.ui.FlipImageActivity
import com.pierfrancescosoffritti.flipper.ui.ImageOperationResultsActivityImpl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ResultsScreenTest : AppTest() {
    /**
     * Set by results(), which every test calls first; a lateinit read before that throws.
     */
    private lateinit var originals: List<Uri>
    private lateinit var saved: List<Uri>
    private lateinit var flip: FlipImageActivity
    /**
     * The code the flip screen used to start the results screen, needed to hand a result back to
     * it.
     */
    private var requestCode = 0

    /** Flips two shared images on the flip screen and opens the results screen it starts. */
    private fun results(): ImageOperationResultsActivityImpl {
        originals = listOf(insertImage("one.png"), insertImage("two.png"))
        flip = start(FlipImageActivity::class.java, shareIntent(FlipImageActivity::class.java, *originals.toTypedArray()))
        assertTrue(waitUntil { flip.viewBinding.messageContainer.visibility == android.view.View.VISIBLE })
        click(flip, "Flip vertically")
        click(flip, "Save")
        assertTrue(waitUntil { shadowOf(flip).peekNextStartedActivityForResult() != null })
        // One saved copy per original must exist by the time results are requested, named after
        // its source with a suffix.
        saved = listOf("one - Flip image.png", "two - Flip image.png").map { findImages(it).single() }
        val request = shadowOf(flip).nextStartedActivityForResult
        requestCode = request.requestCode
        val intent = request.intent
        val activity = start(ImageOperationResultsActivityImpl::class.java, intent)
        assertTrue(waitUntil { itemCount(activity) == 2 })
        return activity
    }

    private fun itemCount(activity: Activity) =
        nodes(activity).count { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Delete") == true }

    private fun confirmDialog() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirms the latest AlertDialog, whether it asks about a delete or an overwrite.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun showsTheSavedImagesAndTheCounts() {
        val activity = results()
        assertTrue(texts(activity).toString(), texts(activity).any { it.startsWith("2 processed, 0 failed") })
    }

    @Test
    fun theRatingDialogShowsOnceWhenTheResultsOpenAndNotOnReturn() {
        results()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        // Opening the results shows one dialog on its own; a star_5 view marks it as the rating
        // dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.star_5) != null)
        // back on the flip screen: its list is published again, and no second dialog
        var published = 0
        // observeForever delivers the current list at once, so 2 means that value plus one
        // republish after RESULT_OK reaches the flip screen; the dialog count staying 1 shows no
        // second rating prompt.
        flip.getImageRepository().modelImages.observeForever { published++ }
        shadowOf(flip).callOnActivityResult(requestCode, Activity.RESULT_OK, null)
        waitUntil(500) { false }
        assertEquals(2, published)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun opensAnImage() {
        val activity = results()
        // the image itself is the clickable node with no label of its own
        nodes(activity, merged = true).first {
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null &&
                it.config.getOrNull(SemanticsProperties.Text) == null
        }.config[SemanticsActions.OnClick].action!!.invoke()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.data in saved)
    }

    @Test
    fun sharesAllImages() {
        val activity = results()
        click(activity, "Share all")
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Share all goes through a chooser whose inner intent lists every saved uri in
        // EXTRA_STREAM; order is not checked.
        assertEquals(saved.toSet(), share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.toSet())
    }

    @Test
    fun sharesOneImage() {
        val activity = results()
        click(activity, "Share")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // A single Share carries one of the saved uris.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java) in saved)
    }

    @Test
    fun thePromotionOpensTheStoreListingOfAMissingApp() {
        val activity = results()
        click(activity, "Make your images smaller")
        assertEquals(Uri.parse("market://details?id=com.sstudio.compress.image"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun theToolbarOpensThePaywall() {
        val activity = results()
        click(activity, "Upgrade to premium")
        assertEquals(com.meldenex.core.monetization.ui.UpgradeToPremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun deletesOneImageAfterConfirmation() {
        val activity = results()
        click(activity, "Delete")
        confirmDialog()
        assertTrue(waitUntil { itemCount(activity) == 1 })
        // One confirmed delete leaves one item on screen and exactly one saved uri still found in
        // the store.
        assertEquals(1, saved.count { findImagesById(it) })
    }

    @Test
    fun deletingAllClosesTheScreen() {
        val activity = results()
        click(activity, "Delete all")
        confirmDialog()
        assertTrue(waitUntil { activity.isFinishing })
        // Deleting all finishes the screen and no saved uri still returns a row.
        assertEquals(0, saved.count { findImagesById(it) })
    }

    @Test
    fun rateShowsTheRatingDialog() {
        val activity = results()
        click(activity, "Rate the app")
        // the one the screen opened with, then the button's
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<android.view.View>(R.id.star_5) != null)
    }

    @Test
    fun overwritingAllReplacesTheOriginalsOnceTheUserAllows() {
        // Called before the screen opens; the overwrite then ends in an IntentSender request,
        // answered below with RESULT_OK.
        registerWritePrompt()
        val activity = results()
        // Flipped pixels are read before overwriting, so each original can be compared with its
        // own copy.
        val flipped = saved.map { readImage(it) }
        click(activity, "Overwrite originals")
        confirmDialog()
        // the system asks the user; the user allows
        assertTrue(waitUntil { shadowOf(activity).lastIntentSenderRequest != null })
        val prompt = shadowOf(activity).lastIntentSenderRequest
        shadowOf(activity).callOnActivityResult(prompt.requestCode, Activity.RESULT_OK, null)

        // Both items report Original overwritten, and each original uri now holds its flipped
        // copy's pixels.
        assertTrue(waitUntil { texts(activity).count { it == "Original overwritten" } == 2 })
        for ((original, image) in originals.zip(flipped)) assertArrayEquals(pixels(image), pixels(readImage(original)))
    }

    /**
     * A uri counts as present when a query on it returns at least one row.
     */
    private fun findImagesById(uri: Uri) =
        activityResolver().query(uri, null, null, null, null)!!.use { it.count > 0 }

    private fun activityResolver() = org.robolectric.RuntimeEnvironment.getApplication().contentResolver
}

