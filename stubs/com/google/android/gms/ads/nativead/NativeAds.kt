// Stand-in for the Google Mobile Ads SDK's native ads: a placeholder ad shown in a NativeAdView.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.placeholderAd

class NativeAd internal constructor() {
    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }

    fun destroy() = Unit
}

class NativeAdView(context: Context) : FrameLayout(context) {
    fun setNativeAd(ad: NativeAd) {
        // Drops the app's child views, which the SDK's version keeps and fills.
        removeAllViews()
        addView(placeholderAd(context), LayoutParams(LayoutParams.MATCH_PARENT, (120 * resources.displayMetrics.density).toInt()))
    }
}
