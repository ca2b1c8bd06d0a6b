/*
 * A single test drives real activities through AppTest's start and click helpers, saving numbered
 * screenshots as it goes. The flip screen is reached only when the images system property names at
 * least one file.
 */
package com.pierfrancescosoffritti.flipper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import com.pierfrancescosoffritti.flipper.ui.FlipImageActivity
import com.pierfrancescosoffritti.flipper.ui.MainActivity
import com.pierfrancescosoffritti.flipper.ui.OnboardingActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Runs the app in its host, Robolectric, as a person would (README: the run command): the launcher
 * on a first run (the onboarding, then the picker), then, given images (-Dimages=a.png,b.png), puts
 * them in MediaStore as a gallery would and shares them with the flip screen as another app would.
 * It prints each screen's visible texts and writes its screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp : AppTest() {
    /**
     * Numbers screenshots in order across the run, giving files such as 01-onboarding-1.png.
     */
    private var shot = 0

    private fun show(name: String, activity: Activity) {
        // Lets two seconds of looper and background work pass, forces a layout pass, then settles
        // 500 ms more, so the screen is drawn with its loaded content.
        waitUntil(2000) { false }
        relayout(activity)
        waitUntil(500) { false }
        val texts = (texts(activity) + viewTexts(activity.window.decorView)).filter { it.isNotBlank() }
        println("== $name: ${texts.joinToString(" | ")}")
        val view = activity.window.decorView
        // The decor view must already be measured, because a zero width or height makes
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/${"%02d".format(++shot)}-$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: $file")
    }

    @Test
    fun run() {
        // Runs looper tasks one at a time, so the onboarding's animations cannot keep an idle
        // going forever.
        taskByTask = true
        // a first run goes to the onboarding
        val first = start(MainActivity::class.java, createOnly = true)
        val onboarding = start(shadowOf(first).nextStartedActivity.component!!.className.let { Class.forName(it) }.asSubclass(OnboardingActivity::class.java))
        var page = 0
        // Tries at most four pages, and stops early once the onboarding finishes.
        while (!onboarding.isFinishing && page < 4) {
            show("onboarding-${++page}", onboarding)
            click(onboarding, "Next")
        }
        waitUntil { onboarding.isFinishing }
        show("launcher", start(MainActivity::class.java))

        // A missing property gives an empty list, so the run ends after the launcher.
        val images = System.getProperty("images").orEmpty().split(',').filter { it.isNotBlank() }
        if (images.isEmpty()) return
        val uris = images.map { path -> insertImage(File(path).name, BitmapFactory.decodeFile(path)) }
        val flip = start(FlipImageActivity::class.java, shareIntent(FlipImageActivity::class.java, *uris.toTypedArray()))
        waitUntil { flip.viewBinding.messageContainer.visibility == android.view.View.VISIBLE }
        show("flip", flip)
    }
}
