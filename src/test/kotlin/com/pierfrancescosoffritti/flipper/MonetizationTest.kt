/*
 * Checks what premium status changes: the banner, interstitial and upgrade entry for free users,
 * the paywall's price loading, retry, purchase and restore, and the support email. Products come
 * from what a test adds to FakePlayStore.products, built by lifetime and subscription; with none
 * added the paywall shows its load failure. hostScreen opens FlipImageActivity on one image and
 * openPaywall starts the paywall from that screen's upgrade item, so both sides of a purchase can
 * be checked.
 */
package com.pierfrancescosoffritti.flipper

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.FakePlayStore
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import com.pierfrancescosoffritti.flipper.ui.FlipImageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The one-time product priced at 4_990_000 micros, labelled "€4.99"; the paywall shows it as
 * "€4.99 once".
 */
fun lifetime() = ProductDetails("pro_version", BillingClient.ProductType.INAPP, ProductDetails.OneTimePurchaseOfferDetails(4_990_000, "€4.99"), null)

/**
 * One subscription offer per (ISO 8601 period, micros) pair. The label divides micros by 10_000 as
 * a Long, then by 100.0: 2_990_000 gives 299, then "€2.99".
 */
fun subscription(vararg plans: Pair<String, Long>) = ProductDetails(
    "premium_subscription", BillingClient.ProductType.SUBS, null,
    plans.map { (period, micros) ->
        ProductDetails.SubscriptionOfferDetails(period, "offer-$period", ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(micros, "€${micros / 10_000 / 100.0}", period))))
    },
)

@RunWith(RobolectricTestRunner::class)
class MonetizationTest : AppTest() {
    private fun hostScreen(): FlipImageActivity {
        val activity = start(FlipImageActivity::class.java, shareIntent(FlipImageActivity::class.java, insertImage("host.png")))
        assertTrue(waitUntil { activity.viewBinding.messageContainer.visibility == View.VISIBLE })
        return activity
    }

    private fun openPaywall(host: FlipImageActivity): UpgradeToPremiumActivity {
        // The menu click only records the start intent; the paywall is then started with that same
        // intent, so it gets whatever the host put in it.
        host.viewBinding.topAppBar.menu.performIdentifierAction(R.id.upgrade, 0)
        val intent = shadowOf(host).nextStartedActivity
        return start(UpgradeToPremiumActivity::class.java, intent)
    }

    private fun UpgradeToPremiumActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun nonPremiumScreensShowTheBannerAndTheInterstitialAfterASave() {
        val host = hostScreen()
        val banner = host.viewBinding.adViewContainer.getChildAt(0) as AdView
        assertEquals(View.VISIBLE, host.viewBinding.adViewContainer.visibility)
        assertEquals("Ad", viewTexts(banner).single())
        assertTrue(host.viewBinding.topAppBar.menu.findItem(R.id.upgrade).isVisible)

        // shown counts interstitial displays; comparing with its value before the save ignores any
        // earlier count.
        val shownBefore = InterstitialAd.shown
        click(host, "Flip horizontally")
        click(host, "Save")
        assertTrue(waitUntil { InterstitialAd.shown == shownBefore + 1 })
    }

    @Test
    fun thePaywallShowsTheLoadFailureAndRetries() {
        val paywall = openPaywall(hostScreen())
        assertTrue(waitUntil { paywall.findViewById<View>(R.id.retry_button).visibility == View.VISIBLE })
        assertEquals("Prices could not be loaded.", paywall.text(R.id.checkout_message))

        // Nothing was in the store at first, so loading failed; products added now must appear
        // once retry is pressed.
        FakePlayStore.products += listOf(lifetime(), subscription("P1M" to 2_990_000))
        paywall.findViewById<View>(R.id.retry_button).performClick()
        assertTrue(waitUntil { paywall.text(R.id.lifetime_price) == "€4.99 once" })
        assertEquals("€2.99 / month", paywall.text(R.id.monthly_price))
    }

    @Test
    fun buyingATierMakesTheUserPremiumAndTheAdsGoAway() {
        FakePlayStore.products += listOf(lifetime(), subscription("P1Y" to 19_990_000))
        val host = hostScreen()
        val paywall = openPaywall(host)
        assertTrue(waitUntil { paywall.findViewById<View>(R.id.annual_subscription_root).visibility == View.VISIBLE })
        assertEquals("€4.99 once", paywall.text(R.id.lifetime_price))
        // 19_990_000 micros for P1Y becomes "€19.99 / year".
        assertEquals("€19.99 / year", paywall.text(R.id.annual_price))
        // nothing to compare the annual price with: no savings badge
        assertEquals(View.GONE, paywall.findViewById<View>(R.id.annual_badge).visibility)

        paywall.findViewById<View>(R.id.lifetime_purchase_root).performClick()
        // Approval is switched on after the lifetime card is chosen and before the call to action
        // starts the flow.
        FakePlayStore.approvePurchases = true
        paywall.findViewById<View>(R.id.call_to_action_button).performClick()
        assertTrue(waitUntil { paywall.text(R.id.overlay_title) == "Thank you!" })
        assertTrue(waitUntil { paywall.text(R.id.lifetime_badge) == "Active" })

        // back on the screen that opened it
        controllerOf(host).pause().resume()
        assertTrue(waitUntil { host.viewBinding.adViewContainer.visibility == View.GONE })
        assertFalse(host.viewBinding.topAppBar.menu.findItem(R.id.upgrade).isVisible)
        assertTrue(host.viewBinding.topAppBar.menu.findItem(R.id.app_page).isVisible)
    }

    @Test
    fun restoringWithNoPurchasesFindsNone() {
        FakePlayStore.products += listOf(lifetime(), subscription("P1M" to 2_990_000))
        val paywall = openPaywall(hostScreen())
        assertTrue(waitUntil { paywall.findViewById<View>(R.id.restore_button).visibility == View.VISIBLE })
        // With products loaded but no purchase on record, restore ends with its progress hidden,
        // no lifetime badge and the button still reading Continue.
        paywall.findViewById<View>(R.id.restore_button).performClick()
        assertTrue(waitUntil { paywall.findViewById<View>(R.id.restore_progress).visibility == View.GONE })
        assertEquals(View.GONE, paywall.findViewById<View>(R.id.lifetime_badge).visibility)
        assertEquals("Continue", paywall.text(R.id.call_to_action_button))
    }

    @Test
    fun customerSupportStartsAnEmail() {
        val host = hostScreen()
        host.viewBinding.topAppBar.menu.performIdentifierAction(R.id.app_page, 0)
        // app_page opens an AlertDialog; its positive button starts an intent holding the SENDTO
        // email in EXTRA_INTENT, as a chooser does, with a mailto address and the support subject.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(viewTexts(dialog.window!!.decorView).contains("Customer support"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { shadowOf(host).peekNextStartedActivity() != null })
        val email = shadowOf(host).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        assertEquals("Flip image - Customer Support", email.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
