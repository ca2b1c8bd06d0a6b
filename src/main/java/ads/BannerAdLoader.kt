/*
 * Configures an AdView with the unit ID and an adaptive size taken from the activity's width, then
 * starts a plain ad request once both are set.
 */
package ads

import android.app.Activity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

object BannerAdLoader {
	fun load(
		activity: Activity,
		adView: AdView,
		adUnitId: String,
	) {
		adView.setAdUnitId(adUnitId)
		adView.setAdSize(adaptiveBannerSize(activity))
		adView.loadAd(AdRequest.Builder().build())
	}
}
