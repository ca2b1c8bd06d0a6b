/*
 * Holds at most one loaded interstitial and the completion callback of the show in progress, both
 * in mutable fields of this singleton. loadAd does nothing while an ad is held; otherwise it
 * requests one and attaches a content callback when the ad arrives. showAd hands over the caller's
 * callback, which runs on dismiss or on show failure. As soon as the ad appears, it is dropped and
 * a new load starts for the same unit.
 */
package ads

import android.app.Activity
import android.content.Context

import app.analytics2.AdEventLogger

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

object InterstitialAdManager {
	private var interstitialAd: InterstitialAd? = null
	private var pendingOnComplete: (() -> Unit)? = null

	/**
	 * Runs the caller's callback once, on dismiss or on show failure. It is cleared before it runs,
	 * so a show that the callback starts keeps its own.
	 */
	private fun runAndClearPending() {
		pendingOnComplete.also { pendingOnComplete = null }?.invoke()
	}

	private fun setInterstitialAd(ad: InterstitialAd?) {
		interstitialAd = ad
	}

	fun loadAd(
		context: Context,
		adUnitId: String,
	) {
		// Only a held ad stops a new request. A load that is still in flight does not.
		if (interstitialAd != null) return

		val fullScreenContentCallback =
			object : FullScreenContentCallback() {
				override fun onAdDismissedFullScreenContent() {
					runAndClearPending()
				}

				override fun onAdFailedToShowFullScreenContent(adError: AdError) {
					runAndClearPending()
					AdEventLogger.logInterstitialFailToShow(adError.code, AdEventLogger.ShowFailReason.CheckErrorCode)
				}

				override fun onAdShowedFullScreenContent() {
					AdEventLogger.logInterstitialShow()
					// The shown ad is cleared so showAd cannot hand it out again, and the next ad
					// loads while this one is on screen.
					setInterstitialAd(null)
					loadAd(context, adUnitId)
				}
			}

		val adLoadCallback =
			object : InterstitialAdLoadCallback() {
				override fun onAdLoaded(ad: InterstitialAd) {
					setInterstitialAd(ad)
					ad.setFullScreenContentCallback(fullScreenContentCallback)
				}

				override fun onAdFailedToLoad(loadAdError: LoadAdError) {
					setInterstitialAd(null)
					AdEventLogger.logInterstitialFailToLoad(loadAdError.code)
				}
			}

		InterstitialAd.load(
			context,
			adUnitId,
			AdRequest.Builder().build(),
			adLoadCallback,
		)
	}

	fun showAd(
		activity: Activity,
		onComplete: () -> Unit,
	) {
		val ad = interstitialAd

		// With nothing loaded, the failure is logged with code -1 and the caller continues at
		// once.
		if (ad == null) {
			AdEventLogger.logInterstitialFailToShow(-1, AdEventLogger.ShowFailReason.AdNotLoaded)
			onComplete()
			return
		}
		// The callback is stored before show so the content callbacks can find it. A second showAd
		// before completion replaces the stored one.
		pendingOnComplete = onComplete
		ad.show(activity)
		AdEventLogger.logInterstitialShowRequest(activity::class.java)
	}
}
