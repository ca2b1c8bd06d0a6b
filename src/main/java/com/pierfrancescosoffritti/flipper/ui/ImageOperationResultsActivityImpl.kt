package com.pierfrancescosoffritti.flipper.ui

import app.galrerex.createAdKeywords
import com.pierfrancescosoffritti.flipper.R
import operationresults.ImagePickerSource

/**
 * The results screen of the flip screen, with the same app name, icon and ad units.
 */
class ImageOperationResultsActivityImpl : ImagePickerSource() {
    override fun getInitialMedia() = createAdKeywords()
    override fun getCategoryId() = R.mipmap.ic_launcher
    override fun getTitleRes() = R.string.app_name
    override fun getSubtitle() = "YOUR_BANNER_AD_UNIT_ID"
    override fun getMonetizationId() = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    override fun getMimeType() = "image/*"
}
