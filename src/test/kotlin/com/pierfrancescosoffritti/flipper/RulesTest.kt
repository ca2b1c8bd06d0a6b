/*
 * Checks app rules away from any screen. It covers how the editor folds flips and turns into a
 * transformation list, how save options name and file an image, and how the paywall model orders
 * tiers, picks one and prices the savings from FakePlayStore's products. It also covers how the
 * cleanup model counts results and treats overwritten items. Products and purchases go into
 * FakePlayStore before the model is built, and AppTest empties the store before every test, so
 * each test starts unpaid.
 */
package com.pierfrancescosoffritti.flipper

import android.net.Uri
import android.provider.MediaStore
import app.billing.PlayPurchases
import app.core.Outcome
import app.core.Result
import app.gallery.ImageEditorViewModel
import app.imagemodel.ImageDescription
import app.imagemodel.ImageFormat
import app.imagemodel.MediaCleanupViewModel
import app.imagemodel.MediaItem
import app.imagemodel.OperationResultCount
import app.imagemodel.OverwriteSummary
import app.imagemodel.ProcessedMedia
import app.imagemodel.Transformation
import app.media.WriteResult
import app.save.createSaveOptions
import billing.Billing
import com.android.billingclient.api.FakePlayStore
import com.android.billingclient.api.Purchase
import com.meldenex.core.monetization.ui.MonetizationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import paywall.PremiumTier

@RunWith(RobolectricTestRunner::class)
class RulesTest : AppTest() {
    @Test
    fun flipsToggleAndRotationsStack() {
        val editor = ImageEditorViewModel()
        editor.toggleFlipHorizontal()
        editor.toggleFlipVertical()
        assertEquals(listOf(Transformation.FlipHorizontal, Transformation.FlipVertical), editor.transformations)
        // A second toggle removes the horizontal flip rather than adding another entry, so only
        // FlipVertical is left before the rotation.
        editor.toggleFlipHorizontal()
        // The first turn is stored as RotateLeft(270f), and each further turn takes 90 off: 270,
        // 180, 90, then the entry disappears at 0. That is why four turns leave only the flip.
        editor.rotate()
        assertEquals(listOf(Transformation.FlipVertical, Transformation.RotateLeft(270f)), editor.transformations)
        editor.rotate()
        assertEquals(listOf(Transformation.FlipVertical, Transformation.RotateLeft(180f)), editor.transformations)
        editor.rotate(); editor.rotate()
        assertEquals(listOf(Transformation.FlipVertical), editor.transformations)
    }

    @Test
    fun savedImagesAreNamedAfterTheOriginalInItsFormat() {
        val options = createSaveOptions(quadrants(), "holiday.photo.jpeg", "Flip image", ImageFormat.fromMimeType("image/jpeg"), 92)
        // Everything before the last dot stays ("holiday.photo"), then " - " and the app name
        // follow. The extension comes from the format, so "jpeg" becomes ".jpg".
        assertEquals("holiday.photo - Flip image.jpg", options.fileName)
        assertEquals(92, options.quality)
        val values = options.contentValues()
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        // The image goes under Pictures/, in a folder named after the app name passed in.
        assertEquals("Pictures/Flip image", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }

    private fun paywallModel(): MonetizationViewModel {
        val app = RuntimeEnvironment.getApplication()
        // The model gets a factory and builds its billing wrapper in the coroutine scope the model
        // supplies.
        return MonetizationViewModel { scope -> Billing(app, scope) }
    }

    @Test
    fun tiersComeInOrderAndAnnualIsChosen() {
        // Prices are in micros: 1, 3 and 24 units for a week, a month and a year.
        FakePlayStore.products += listOf(lifetime(), subscription("P1W" to 1_000_000, "P1M" to 3_000_000, "P1Y" to 24_000_000))
        val model = paywallModel()
        model.loadPrices()
        // Prices load asynchronously, so waitUntil pumps the looper until the checkout state
        // reaches Success, for at most 30 s.
        assertTrue(waitUntil { model.currentCheckoutState is Result.Success })
        // All tiers come back, in the enum's declaration order.
        assertEquals(PremiumTier.entries, (model.currentPackages as Result.Success).value.map { it.tier })
        // Monthly for a year costs 12 × 3 = 36. Annual saves 1 − 24 / 36 = 33.3 %, reported as 34,
        // so the percentage is rounded up.
        assertEquals(PremiumTier.ANNUAL, model.getSelectedTier)
        // 24 a year against 3 a month: a third saved
        assertEquals(34L, model.savingsPercent)
        model.selectTier(PremiumTier.WEEKLY)
        assertEquals(PremiumTier.WEEKLY, model.getSelectedTier)
    }

    @Test
    fun ownedProductsMarkTheirTiersAndMakeTheUserPremium() {
        FakePlayStore.products += listOf(lifetime(), subscription("P1M" to 3_000_000))
        // The subscription is bought but not yet acknowledged.
        FakePlayStore.purchases += Purchase(listOf("premium_subscription"), "token", Purchase.PurchaseState.PURCHASED, false)
        val model = paywallModel()
        model.loadPrices()
        assertTrue(waitUntil { model.currentCheckoutState is Result.Success })
        // the purchase names the product, the tier its base plan too
        assertEquals(listOf(PremiumTier.MONTHLY), (model.currentCheckoutState as Result.Success).value)
        // the owned tier is skipped when choosing
        assertEquals(PremiumTier.LIFETIME, model.getSelectedTier)
        // isPremium is a suspend function, so runBlocking waits for its query to the fake store.
        assertTrue(kotlinx.coroutines.runBlocking { PlayPurchases.isPremium() })

        FakePlayStore.purchases.clear()
        FakePlayStore.purchases += Purchase(listOf("pro_version"), "token", Purchase.PurchaseState.PENDING, false)
        // A purchase that is still PENDING does not make the user premium.
        assertEquals(false, kotlinx.coroutines.runBlocking { PlayPurchases.isPremium() })
    }

    private fun description(name: String) =
        ImageDescription.DetailedImageDescription(Uri.parse("content://media/external/images/media/$name"), name, null, null, ImageFormat.Png, null)

    @Test
    fun resultsCountTheFailuresAndFollowDeletesAndOverwrites() {
        val deleted = mutableListOf<Uri>()
        // The first lambda records every Uri passed to it and answers Skipped; the second always
        // answers true.
        val model = MediaCleanupViewModel({ deleted += it; WriteResult.Skipped }, { true })
        var closed = false
        // Any event the model emits sets closed, and the test checks that none arrives.
        model.events.observeForever { closed = true }
        val (a, b, c) = listOf("a", "b", "c").map(::description)
        model.updateProcessed(listOf(
            ProcessedMedia(a, Outcome.Success(Uri.parse("content://out/a"))),
            ProcessedMedia(b, Outcome.Failure("failed")),
            ProcessedMedia(c, Outcome.Success(Uri.parse("content://out/c"))),
        ))
        // Three processed results with one failure give OperationResultCount(3, 1).
        assertEquals(OperationResultCount(3, 1), model.resultCount.value)
        // Only successful outcomes become media items, in input order: a and c, not b.
        assertEquals(listOf(a, c), model.media.map { it.origin })

        // The first item is listed as overwritten successfully and the second as failed, which
        // become Overridden with true and false.
        model.applyOverrides(OverwriteSummary(success = setOf(model.media[0]), failed = setOf(model.media[1])))
        assertEquals(listOf(MediaItem.Overridden(a, true), MediaItem.Overridden(c, false)), model.media)

        // overridden items are no longer deleted: only originals are
        model.deleteMedia(model.media)
        // Runs the looper for 500 ms, so any background delete would have finished before the list
        // is checked.
        waitUntil(500) { false }
        assertTrue(deleted.isEmpty())
        assertFalse(closed)
    }
}
