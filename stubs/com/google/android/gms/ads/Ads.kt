// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which this project can't reach:
// only the members the app calls. Every request is filled at once with a placeholder ad (a view that
// shows the word "Ad"); no network call is made.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        /**
         * The height is fixed at 50 here, unlike the SDK, which picks the adaptive banner's height
         * from the device's screen.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids = listOf<String>()
        fun setTestDeviceIds(ids: List<String>) = apply { this.ids = ids }
        fun build() = RequestConfiguration(ids)
    }
}

object MobileAds {
    var requestConfiguration: RequestConfiguration? = null
        private set

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun initialize(context: Context) = Unit
}

/** The placeholder that fills an ad slot: the word "Ad" on a grey band. */
internal fun placeholderAd(context: Context) = TextView(context).apply {
    text = "Ad"
    gravity = Gravity.CENTER
    setBackgroundColor(Color.LTGRAY)
    setTextColor(Color.BLACK)
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
        private set
    var adSize: AdSize? = null
        private set

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        removeAllViews()
        addView(placeholderAd(context), LayoutParams(LayoutParams.MATCH_PARENT, (50 * resources.displayMetrics.density).toInt()))
    }

    fun pause() = Unit
    fun resume() = Unit
    fun destroy() = removeAllViews()
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdListener {
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

class AdLoader private constructor(
    private val onLoaded: NativeAd.OnNativeAdLoadedListener?,
    private val listener: AdListener?,
) {
    fun loadAd(request: AdRequest) {
        // The native ad is handed over at once on the caller's thread and the AdListener is never
        // called, unlike the SDK, which loads over the network and reports later.
        onLoaded?.onNativeAdLoaded(NativeAd())
    }

    class Builder(context: Context, adUnitId: String) {
        private var onLoaded: NativeAd.OnNativeAdLoadedListener? = null
        private var listener: AdListener? = null
        fun forNativeAd(onLoaded: NativeAd.OnNativeAdLoadedListener) = apply { this.onLoaded = onLoaded }
        fun withAdListener(listener: AdListener) = apply { this.listener = listener }
        fun build() = AdLoader(onLoaded, listener)
    }
}
