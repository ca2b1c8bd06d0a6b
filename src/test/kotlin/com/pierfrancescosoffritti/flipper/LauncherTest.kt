/*
 * Follows MainActivity from a first run through OnboardingActivity, then checks the launcher:
 * picking images, an empty pick, the first-run tutorial, the upgrade entry and the exit sheet on
 * back. launcher marks onboarding done and, unless told otherwise, the tutorial seen, so most
 * tests start on the ready launcher; the first-run test relies on neither flag being set.
 */
package com.pierfrancescosoffritti.flipper

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import ads.NativeAdBottomSheet
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.pierfrancescosoffritti.flipper.ui.FlipImageActivity
import com.pierfrancescosoffritti.flipper.ui.MainActivity
import com.pierfrancescosoffritti.flipper.ui.OnboardingActivity
import onboarding.Onboarding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherTest : AppTest() {
    private fun launcher(tutorialSeen: Boolean = true): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        // Written before start, since the first-run test shows MainActivity leaving for onboarding
        // from onCreate when this flag is missing.
        Onboarding.markDone(app)
        if (tutorialSeen) app.getSharedPreferences("mainActivity_sharedPreferences", 0).edit().putBoolean("main_screen_tutorial_key", true).commit()
        val activity = start(MainActivity::class.java)
        assertTrue(waitUntil { "Tap anywhere to start" in texts(activity) })
        return activity
    }

    /** Picks [uris] in the document picker that "Select images" opens. */
    private fun pick(activity: Activity, vararg uris: android.net.Uri) {
        click(activity, "Select images")
        // The picker must be an ACTION_OPEN_DOCUMENT request; its answer is fed back by hand, with
        // all uris in one ClipData built from the first and extended with the rest, or
        // RESULT_CANCELED with an empty intent when none are picked.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val result = Intent().apply { if (uris.isNotEmpty()) clipData = ClipData.newRawUri(null, uris[0]).also { c -> uris.drop(1).forEach { c.addItem(ClipData.Item(it)) } } }
        shadowOf(activity).receiveResult(picker.intent, if (uris.isEmpty()) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
        // The condition never holds, so this only lets the result handler run for the given bound
        // before the test reads what it started.
        waitUntil(300) { false }
    }

    @Test
    fun theFirstRunGoesThroughTheOnboardingToTheLauncher() {
        // finished in onCreate: Android goes on to onDestroy, so only create it
        val first = start(MainActivity::class.java, createOnly = true)
        // A first run never shows the launcher: it starts OnboardingActivity and finishes.
        assertEquals(OnboardingActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        val onboarding = start(OnboardingActivity::class.java)
        assertTrue(waitUntil { "Welcome to Flip image" in texts(onboarding) })
        click(onboarding, "Skip")
        // the consent page: the consent is asked for, then Next finishes
        assertTrue(waitUntil { texts(onboarding).none { it.startsWith("Loading the consent") } && "Skip" !in texts(onboarding) })
        click(onboarding, "Next")
        assertTrue(waitUntil { onboarding.isFinishing })
        // Finishing onboarding starts MainActivity again and stores the done flag, so later
        // launches go straight in.
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        assertFalse(Onboarding.isNeeded(onboarding))
    }

    @Test
    fun pickedImagesGoToTheFlipScreen() {
        val activity = launcher()
        val a = insertImage("a.png")
        val b = insertImage("b.png")
        pick(activity, a, b)
        val share = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(FlipImageActivity::class.java.name, share.component!!.className)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // Both picks reach FlipImageActivity as one ACTION_SEND_MULTIPLE started for result, in
        // pick order, inside ClipData.
        assertEquals(listOf(a, b), (0 until share.clipData!!.itemCount).map { share.clipData!!.getItemAt(it).uri })
    }

    @Test
    fun anEmptyPickShowsAMessage() {
        val activity = launcher()
        pick(activity)
        assertTrue(waitUntil { "No image was selected." in texts(activity) })
    }

    @Test
    fun theFirstRunTutorialCompletesOnATap() {
        val activity = launcher(tutorialSeen = false)
        assertTrue(waitUntil { "Pick the images you want to flip or rotate." in texts(activity) })
        // The tutorial is drawn in Compose; a down and an up at the same instant near the top
        // centre of the first Compose root make a tap.
        val view = composeRoots(activity).first() as android.view.View
        val now = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.width / 2f, 10f, 0))
        assertTrue(waitUntil { "Pick the images you want to flip or rotate." !in texts(activity) })
        // Dismissing it sets the same flag launcher writes by hand, so it is not shown again.
        assertTrue(activity.getSharedPreferences("mainActivity_sharedPreferences", 0).getBoolean("main_screen_tutorial_key", false))
    }

    @Test
    fun theToolbarOpensThePaywallAndBackShowsTheExitAd() {
        val activity = launcher()
        click(activity, "Upgrade to premium")
        assertEquals(UpgradeToPremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Back does not finish the launcher at once: it shows NativeAdBottomSheet with an ad, and
        // only the sheet's exit button finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil(300) { false }
        val sheet = activity.supportFragmentManager.findFragmentByTag(NativeAdBottomSheet.TAG) as NativeAdBottomSheet
        assertTrue("Ad" in viewTexts(sheet.requireView()))
        sheet.requireView().findViewById<android.view.View>(R.id.exit_button).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theExitSheetClosesWhenTheScreenIsRecreatedAndBackShowsItAgain() {
        val activity = launcher()
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil(300) { false }
        // rotated while the sheet is shown: the sheet comes back without its ad and closes
        val recreated = controllerOf(activity).recreate().get() as MainActivity
        // The restored sheet is gone from the new activity's fragment manager, so the next back
        // press has to build a new sheet, which again shows its ad.
        assertTrue(waitUntil { recreated.supportFragmentManager.findFragmentByTag(NativeAdBottomSheet.TAG) == null })
        recreated.onBackPressedDispatcher.onBackPressed()
        waitUntil(300) { false }
        val sheet = recreated.supportFragmentManager.findFragmentByTag(NativeAdBottomSheet.TAG) as NativeAdBottomSheet
        assertTrue("Ad" in viewTexts(sheet.requireView()))
    }
}
