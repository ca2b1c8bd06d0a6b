package com.pierfrancescosoffritti.flipper

import android.content.Intent
import android.net.Uri
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.pierfrancescosoffritti.flipper.ui.FlipImageActivity
import com.pierfrancescosoffritti.flipper.ui.ImageOperationResultsActivityImpl
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlipImageActivityTest : AppTest() {
    private fun share(vararg uris: Uri) = Intent(RuntimeEnvironment.getApplication(), FlipImageActivity::class.java).apply {
        action = if (uris.size > 1) Intent.ACTION_SEND_MULTIPLE else Intent.ACTION_SEND
        type = "image/png"
        clipData = android.content.ClipData.newRawUri(null, uris.first()).also { c -> uris.drop(1).forEach { c.addItem(android.content.ClipData.Item(it)) } }
    }

    @Test
    fun twoSharedImagesFlipHorizontallyAndSave() {

        val a = insertImage("a.png")
        val b = insertImage("b.png")
        val controller = Robolectric.buildActivity(FlipImageActivity::class.java, share(a, b)).setup()
        val activity = controller.get()
        assertTrue(waitUntil { activity.viewBinding.recyclerView.adapter?.itemCount == 2 })
        assertEquals(View.VISIBLE, activity.viewBinding.recyclerView.visibility)
        waitUntil(3000) { false }
        fun enabled(label: String) = nodes(activity).first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains(label) == true }.let { var n: androidx.compose.ui.semantics.SemanticsNode? = it; while (n != null && n.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null) n = n.parent; n!!.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Disabled) == null }
        println("DBG enabled flip=" + enabled("Flip horizontally"))
        click(activity, "Flip horizontally")
        waitUntil(2000) { false }
        println("DBG transformations=" + activity.getImageRepository().images2)
        println(texts(activity))
        click(activity, "Save")
        val next = waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val all = mutableListOf<String>(); fun walk(v: View) { if (v is android.widget.TextView) all += v.text.toString(); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }; walk(activity.window.decorView)
        println("DBG views=" + all)
        assertTrue(next)
    }
}
