/*
 * Logs in-app billing problems to Firebase Analytics, each event carrying a single integer
 * parameter.
 */
package app.analytics2

import android.os.Bundle

import com.google.firebase.Firebase
import com.google.firebase.app

import com.google.firebase.analytics.FirebaseAnalytics

object BillingEventLogger {
    private fun analytics() =
        FirebaseAnalytics.getInstance(Firebase.app.applicationContext)

    /**
     * The count is passed through unchanged, so zero or negative values are logged as given.
     */
    fun logHangingPurchases(hangingPurchases: Int) {
        analytics().logEvent("iab_hanging_purchases", Bundle().apply {
            putInt("count", hangingPurchases)
        })
    }

    fun logProductDetailsQueryFail(billingResponseCode: Int) {
        analytics().logEvent("iab_product_details_query_fail", Bundle().apply {
            putInt("billing_response_code", billingResponseCode)
        })
    }
}
