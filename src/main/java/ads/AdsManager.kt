/*
 * Gives the app one entry point for ads. initialize registers test device IDs with the Mobile Ads
 * SDK and then starts it, while the banner and interstitial calls forward to BannerAdLoader and
 * InterstitialAdManager. Those are singleton objects, so every caller of this object shares one
 * interstitial load and show state.
 */
package ads

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

object AdsManager {
	private val interstitialManager = InterstitialAdManager
	private val bannerLoader = BannerAdLoader

	fun initialize(context: Context) {
		val config =
			RequestConfiguration.Builder()
				.setTestDeviceIds(
					listOf(
						"FD7FE22211A74252443CEE7C2AB100E8",
						"0E8325E167DFB3C00BB4F10C4C54E0A9",
						"07211B82714ECF77E462A05810C886E2",
						"EC527E6D4EE3FB99E9E991364E867862",
					),
				).build()
		// The configuration is set before initialize so it is in place when the SDK starts.
		MobileAds.setRequestConfiguration(config)
		MobileAds.initialize(context)
	}

	fun loadBanner(
		activity: Activity,
		adView: AdView,
		adUnitId: String,
	) = bannerLoader.load(activity, adView, adUnitId)

	fun loadInterstitial(
		context: Context,
		adUnitId: String,
	) {
		interstitialManager.loadAd(context, adUnitId)
	}

	fun showInterstitial(
		activity: Activity,
		onComplete: () -> Unit,
	) {
		// onComplete runs when the ad is dismissed or fails to show, or at once if no ad is
		// loaded.
		interstitialManager.showAd(activity, onComplete)
	}
}
