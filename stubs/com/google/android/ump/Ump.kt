// Stand-in for Google's User Messaging Platform (com.google.android.ump), which the registry doesn't
// serve: only the members the app calls. It reports consent as obtained, so no form is ever shown.
package com.google.android.ump

import android.app.Activity
import android.content.Context

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor(val tagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var underAge = false
        fun setTagForUnderAgeOfConsent(underAge: Boolean) = apply { this.underAge = underAge }
        fun build() = ConsentRequestParameters(underAge)
    }
}

class ConsentDebugSettings private constructor() {
    class Builder(context: Context) {
        /**
         * The geography and test device ids are ignored here, unlike the real platform, where they
         * change which consent form is served.
         */
        fun setDebugGeography(geography: Int) = this
        fun addTestDeviceHashedId(id: String) = this
        fun build() = ConsentDebugSettings()
    }
}

interface ConsentInformation {
    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }

    fun canRequestAds(): Boolean

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    )
}

fun interface OnConsentFormDismissedListener {
    fun onConsentFormDismissed(error: FormError?)
}

object UserMessagingPlatform {
    /**
     * Consent is reported as obtained synchronously, where the real platform asks its servers and
     * answers later.
     */
    private val obtained = object : ConsentInformation {
        override fun canRequestAds() = true

        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener,
        ) = onSuccess.onConsentInfoUpdateSuccess()
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = obtained

    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: OnConsentFormDismissedListener) =
        listener.onConsentFormDismissed(null)
}
