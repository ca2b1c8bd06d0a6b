/*
 * Drives FlipImageActivity through a share intent: shared images load, one edit is applied by
 * clicking its label, Save runs, and the saved copies are read back by name. Each test inserts a
 * quadrants() bitmap and compares the saved pixels with that bitmap put through a Matrix, so flips
 * and rotations are checked pixel for pixel.
 */
package com.pierfrancescosoffritti.flipper

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View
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

@RunWith(RobolectricTestRunner::class)
class FlipImageActivityTest : AppTest() {
    private fun open(vararg uris: Uri): FlipImageActivity {
        val activity = start(FlipImageActivity::class.java, shareIntent(FlipImageActivity::class.java, *uris))
        // loading is done once the controls are shown
        assertTrue(waitUntil { activity.viewBinding.messageContainer.visibility == View.VISIBLE })
        return activity
    }

    /**
     * The results screen starting is the signal that saving is over; peek leaves the intent
     * queued, so nextStartedActivity can still take it and check its class.
     */
    private fun saveAndAwaitResults(activity: FlipImageActivity) {
        click(activity, "Save")
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(ImageOperationResultsActivityImpl::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Applies matrix to the whole bitmap without filtering, giving the exact pixels the saved file
     * must match.
     */
    private fun mirrored(bitmap: Bitmap, matrix: Matrix) = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)

    @Test
    fun twoSharedImagesAreFlippedHorizontallyAndSaved() {
        val original = quadrants()
        val a = insertImage("a.png", original)
        val b = insertImage("b.png", original)
        val activity = open(a, b)
        assertEquals(View.VISIBLE, activity.viewBinding.recyclerView.visibility)
        // Two shared images show as a list with one row each.
        assertEquals(2, activity.viewBinding.recyclerView.adapter!!.itemCount)

        click(activity, "Flip horizontally")
        saveAndAwaitResults(activity)

        // shownOnly = false still finds the progress text if it has already been hidden by the end
        // of saving.
        assertTrue("Saving 2/2" in viewTexts(activity.viewBinding.progressBar, shownOnly = false))
        // preScale(-1, 1) mirrors left to right; each copy is named after its source with a suffix
        // added.
        val expected = pixels(mirrored(original, Matrix().apply { preScale(-1f, 1f) }))
        for (name in listOf("a - Flip image.png", "b - Flip image.png")) {
            val saved = findImages(name).single()
            assertArrayEquals(name, expected, pixels(readImage(saved)))
        }
    }

    @Test
    fun oneSharedImageShowsAloneAndRotatesLeft() {
        val original = quadrants()
        val activity = open(insertImage("single.png", original))
        assertEquals(View.VISIBLE, activity.viewBinding.imageView.visibility)
        assertEquals(View.GONE, activity.viewBinding.recyclerView.visibility)

        click(activity, "Rotate left")
        saveAndAwaitResults(activity)

        val saved = readImage(findImages("single - Flip image.png").single())
        // A quarter turn swaps the sides, so the saved width equals the original height.
        assertEquals(original.height, saved.width)
        // turned 90° to the left: the top-right quadrant (green) is now top-left
        assertArrayEquals(pixels(mirrored(original, Matrix().apply { preRotate(-90f) })), pixels(saved))
    }

    @Test
    fun anUnreadableImageShowsTheErrorAndTheMessage() {
        val activity = start(FlipImageActivity::class.java, shareIntent(FlipImageActivity::class.java, Uri.parse("content://media/external/images/media/4242")))
        assertTrue(waitUntil { activity.viewBinding.errorView.visibility == View.VISIBLE })
        // the error view and the snackbar both say it
        assertTrue(waitUntil { viewTexts(activity.window.decorView).count { it == "The image could not be loaded." } == 2 })
    }
}
