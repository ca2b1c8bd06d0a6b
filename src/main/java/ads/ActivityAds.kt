/*
 * Keeps at most one preloaded native ad for a screen's exit sheet: loadAd fetches it in the
 * background and stores it when it arrives, and buildDialog hands it out once inside a bottom
 * sheet.
 */
package ads

import android.app.Activity
import app.analytics2.AdEventLogger
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The native ad a screen shows in its exit sheet: loaded ahead, used once.
 */
class ActivityAds(private val activity: Activity) {
    private var nativeAd: NativeAd? = null

    fun loadAd(placementId: String) {
        // An ad that is loaded but not yet shown is kept, so no second request is made for it.
        if (nativeAd != null) return
        AdLoader.Builder(activity, placementId)
            .forNativeAd { nativeAd = it }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) = AdEventLogger.logNativeFailToLoad(error)
                override fun onAdClicked() = AdEventLogger.logNativeClicked()
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * The exit sheet with the loaded ad, or null while none is loaded.
     */
    fun buildDialog(onExit: () -> Unit): NativeAdBottomSheet? {
        val ad = nativeAd ?: return null
        // Clearing the slot means each ad is shown at most once; "shown" is logged here, when the
        // sheet is built.
        nativeAd = null
        AdEventLogger.logNativeShown()
        return NativeAdBottomSheet(NativeAdView(activity).apply { setNativeAd(ad) }, onExit)
    }

    /**
     * A native ad has nothing running while the screen is paused.
     */
    fun pause() = Unit
}
