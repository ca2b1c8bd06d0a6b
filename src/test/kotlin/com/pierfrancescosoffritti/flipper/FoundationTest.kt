/*
 * Checks the layers below the screens: ImageEditorViewModel loading images through loadFileInfo,
 * ImageFormat choosing an output format from a MIME type, and processFlow reporting progress. load
 * records every ViewState the model posts, so tests compare the whole sequence, not just the last
 * state.
 */
package com.pierfrancescosoffritti.flipper

import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.core.Outcome
import app.gallery.ImageEditorViewModel
import app.imagemodel.ImageFormat
import app.imagemodel.ImageListViewModel.ViewState
import app.media.AsyncContentResolver
import app.media2.loadFileInfo
import db.ProcessingState
import db.processFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FoundationTest : AppTest() {
    private fun load(uris: List<Uri>): Pair<ImageEditorViewModel, List<ViewState>> {
        val model = ImageEditorViewModel()
        val states = mutableListOf<ViewState>()
        // Attached before loading so states starts with the value the model already holds and
        // misses no later one.
        model.viewState.observeForever { states += it }
        // runBlocking holds the test thread until loadImages returns, so states is complete when
        // read.
        runBlocking {
            model.loadImages(uris) { AsyncContentResolver(RuntimeEnvironment.getApplication().contentResolver, this).loadFileInfo(it) }
        }
        return model to states
    }

    @Test
    fun anImageFromMediaStoreIsDescribed() {
        val (model, states) = load(listOf(insertImage("photo.png", quadrants(8, 6))))
        val image = model.images.single()
        assertEquals("photo.png", image.fileName)
        assertEquals("image/png", image.mimeType)
        assertEquals(8, image.config!!.width)
        assertEquals(6, image.config!!.height)
        // One image goes Idle, Loading, progress 1 of 1, then LoadingCompleted with the same list
        // as model.images.
        assertEquals(listOf(ViewState.Idle, ViewState.Loading, ViewState.LoadingProgress(1, 1), ViewState.LoadingCompleted(model.images)), states)
        assertEquals(1, model.modelImages.value!!.size)

        // its EXIF says it is turned a quarter: width and height swap
        val file = java.io.File.createTempFile("turned", ".png").apply { outputStream().use { quadrants(8, 6).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) } }
        // EXIF orientation 6 is a 90° clockwise turn; the tagged file is then copied into a new
        // media entry.
        ExifInterface(file).apply { setAttribute(ExifInterface.TAG_ORIENTATION, "6") }.saveAttributes()
        val turned = insertImage("turned.png")
        RuntimeEnvironment.getApplication().contentResolver.openOutputStream(turned)!!.use { it.write(file.readBytes()) }
        val size = load(listOf(turned)).first.images.single().config!!
        // The stored pixels are 8 × 6, but the reported size follows the tag: 6 × 8.
        assertEquals(listOf(6, 8), listOf(size.width, size.height))
    }

    @Test
    fun noImagesGiveTheEmptyState() {
        assertEquals(ViewState.Empty, load(emptyList()).second.last())
    }

    @Test
    fun formatsFollowTheMimeType() {
        assertEquals(ImageFormat.Webp, ImageFormat.fromMimeType("image/webp"))
        assertEquals(ImageFormat.Png, ImageFormat.fromMimeType("image/png"))
        // GIF falls back to PNG, while HEIC and a null type fall back to JPEG.
        assertEquals(ImageFormat.Png, ImageFormat.fromMimeType("image/gif"))
        assertEquals(ImageFormat.Jpeg, ImageFormat.fromMimeType("image/heic"))
        assertEquals(ImageFormat.Jpeg, ImageFormat.fromMimeType(null))
    }

    @Test
    fun processFlowCountsEveryItemAndKeepsTheInputOrder() = runBlocking {
        // Each item times 10: [3, 1, 2] gives [30, 10, 20] in input order, after Started and
        // progress 1, 2, 3 of 3.
        val states = processFlow(listOf(3, 1, 2)) { it * 10 }.toList()
        assertEquals(ProcessingState.Started, states.first())
        val progress = states.filterIsInstance<ProcessingState.Progress<Int>>()
        assertEquals(listOf(1, 2, 3), progress.map { it.processed })
        assertEquals(setOf(3), progress.map { it.total }.toSet())
        assertEquals(ProcessingState.Completed(Outcome.Success(listOf(30, 10, 20))), states.last())
        // An empty list ends in a Failure with a message, not an empty Success.
        assertEquals(ProcessingState.Completed<Int>(Outcome.Failure("No images to process.")), processFlow(emptyList<Int>()) { it }.toList().last())
    }
}
