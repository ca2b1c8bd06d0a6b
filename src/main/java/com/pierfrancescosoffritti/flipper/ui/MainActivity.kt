/*
 * Configures the shared media picker screen for this app: its ads, onboarding screen, premium list
 * and title, with the flip screen as the target for picked images.
 */
package com.pierfrancescosoffritti.flipper.ui

import app.galrerex.listPremiumFeatures
import app.picker.MediaPickerActivity
import com.pierfrancescosoffritti.flipper.R

/**
 * The launcher: pick images and flip them.
 */
internal class MainActivity : MediaPickerActivity() {
    override val bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID"
    override val interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    override val onboardingActivityClass = OnboardingActivity::class.java
    override val premiumFeatures = listPremiumFeatures()
    override val targetActivityClass = FlipImageActivity::class.java
    override val titleResId = R.string.app_name
    /**
     * Asks for images and allows several in one pick.
     */
    override val pickMediaDefinition = PickMediaDefinition(MediaType.IMAGE, pickMultiple = true)
    override val placementId = "YOUR_NATIVE_AD_UNIT_ID"
}
