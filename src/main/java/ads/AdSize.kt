/*
 * Computes an anchored adaptive banner size for the current orientation from the activity's window
 * width in density-independent pixels. screenWidthPx picks the width source by API level, and
 * currentOrientationAdSize divides that width by the display density before asking the ads SDK for
 * a size.
 */
package ads

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics

import com.google.android.gms.ads.AdSize

@Suppress("DEPRECATION")
fun adaptiveBannerSize(activity: Activity): AdSize = currentOrientationAdSize(activity)

private fun currentOrientationAdSize(activity: Activity): AdSize {
	val density = activity.resources.displayMetrics.density
	// Converting to an Int truncates toward zero: 1080 px at density 2.625 gives 411.43, so 411
	// dp.
	val widthDp = (screenWidthPx(activity) / density).toInt()

	return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp)
}

private fun screenWidthPx(activity: Activity): Float =
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
		activity.windowManager.currentWindowMetrics.bounds.width().toFloat()
	} else {
		@Suppress("DEPRECATION")
		val display = activity.windowManager.defaultDisplay
		@Suppress("DEPRECATION")
		val outMetrics = DisplayMetrics()
		@Suppress("DEPRECATION")
		display.getMetrics(outMetrics)
		outMetrics.widthPixels.toFloat()
	}
