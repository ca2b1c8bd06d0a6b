/*
 * Sends ad lifecycle events to Firebase Analytics, one method per event, each building a Bundle of
 * parameters and passing it to logEvent. Each call fetches the analytics instance afresh rather
 * than caching it, so no state is held between calls. The two nested enums are mapped to fixed
 * event names or parameter strings through exhaustive when expressions.
 */
package app.analytics2

import com.google.android.gms.ads.AdError

import android.os.Bundle

import com.google.firebase.Firebase
import com.google.firebase.app

import com.google.firebase.analytics.FirebaseAnalytics

object AdEventLogger {
    /**
     * Resolves the instance from the default Firebase app's context on every call, so the default
     * app must already be initialized before any logging method runs.
     */
    private fun analytics() =
        FirebaseAnalytics.getInstance(Firebase.app.applicationContext)

    fun logNativeClicked() {
        analytics()
            .logEvent("native_ad_clicked", Bundle())
    }

    fun logNativeFailToLoad(adError: AdError) {
        analytics()
            .logEvent("native_ad_fail_to_load", Bundle().apply {
                putInt("error_code", adError.code)
            })
    }

    fun logNativeShown() {
        analytics()
            .logEvent("native_ad_shown", Bundle())
    }

    fun logInterstitialFailToLoad(errorCode: Int) {
        analytics().logEvent("interstitial_ad_fail_to_load", Bundle().apply {
            putInt("error_code", errorCode)
        })
    }

    fun logInterstitialFailToShow(errorCode: Int, reason: ShowFailReason) {
        // Exhaustive over the enum, so adding a ShowFailReason constant will not compile until it
        // gets a string here.
        val showFailReasonString = when (reason) {
            ShowFailReason.AdNotLoaded -> "ad_not_loaded"
            ShowFailReason.CheckErrorCode -> "check_error_code"
        }
        analytics().logEvent("interstitial_ad_fail_to_show", Bundle().apply {
            putString("reason", showFailReasonString)
            putInt("error_code", errorCode)
        })
    }

    fun logInterstitialShow() {
        analytics().logEvent("interstitial_ad_show", Bundle())
    }

    fun logInterstitialShowRequest(sourceClass: Class<*>) {
        analytics().logEvent("interstitial_ad_show_request", Bundle().apply {
            // Uses the class's simple name, for example "MainActivity" for a class of that name;
            // an anonymous class yields an empty string.
            putString("ad_requested_from", sourceClass.simpleName)
        })
    }

    fun logGdprConsent(gdprAdsConsent: GdprConsentState, isGdpr: Boolean){
        // The consent state picks the event name itself, e.g. CAN_SHOW_GENERIC with isGdpr false
        // logs "gdpr_ads_can_show_generic" with is_gdpr=false.
        analytics().logEvent(
            when (gdprAdsConsent) {
                GdprConsentState.CAN_SHOW_PERSONALIZED -> "gdpr_ads_can_show_personalized"
                GdprConsentState.CAN_SHOW_GENERIC -> "gdpr_ads_can_show_generic"
                GdprConsentState.CANT_SHOW -> "gdpr_ads_cant_show"
            },
            Bundle().apply {
                putBoolean("is_gdpr", isGdpr)
            }
        )
    }

    enum class GdprConsentState {
        CAN_SHOW_PERSONALIZED,
        CAN_SHOW_GENERIC,
        CANT_SHOW
    }

    enum class ShowFailReason {
        AdNotLoaded,
        CheckErrorCode,
    }
}
