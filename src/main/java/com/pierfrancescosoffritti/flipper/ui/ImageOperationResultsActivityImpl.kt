/*
 * Fills in the base results screen's hooks with this app's values: its premium list, launcher
 * icon, app name as title, banner and interstitial ad unit ids, and an image MIME type.
 */
package com.pierfrancescosoffritti.flipper.ui

import app.galrerex.listPremiumFeatures
import com.pierfrancescosoffritti.flipper.R
import operationresults.ImagePickerSource

/**
 * The results screen of the flip screen, with the same app name, icon and ad units.
 */
class ImageOperationResultsActivityImpl : ImagePickerSource() {
    override fun getPremiumFeatures() = listPremiumFeatures()
    override fun getAppIconResId() = R.mipmap.ic_launcher
    override fun getTitleRes() = R.string.app_name
    override fun getBannerAdUnitId() = "YOUR_BANNER_AD_UNIT_ID"
    override fun getInterstitialAdUnitId() = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    override fun getMimeType() = "image/*"
}
