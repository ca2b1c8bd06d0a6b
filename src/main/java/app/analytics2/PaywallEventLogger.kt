/*
 * Logs paywall interactions and the state of paywall operations to Firebase Analytics. Operation
 * results arrive as a Result and are turned into a "result" string parameter, either by the shared
 * logOperation helper or, for purchases, by a mapping that also looks inside a successful value. A
 * NotStarted result maps to an empty string, and the parameter is then left out.
 */
package app.analytics2

import android.os.Bundle

import app.core.Result

import com.google.firebase.Firebase
import com.google.firebase.app

import monetization.PurchaseOutcome

import com.google.firebase.analytics.FirebaseAnalytics

object PaywallEventLogger {
    private fun analytics() =
        FirebaseAnalytics.getInstance(Firebase.app.applicationContext)

    /**
     * Shared by the active-tiers, available-tiers and restore-purchases loggers so they report the
     * same result strings.
     */
    private fun logOperation(eventName: String, operation: Result<*>) {
        val result = when (operation) {
            Result.NotStarted -> ""
            is Result.Failure -> "failure"
            Result.InProgress -> "loading"
            is Result.Success<*> -> "success"
        }
        analytics().logEvent(eventName, Bundle().apply {
            // Skips the parameter for a blank string, e.g. Result.NotStarted logs the event with
            // an empty Bundle, while InProgress logs result="loading".
            if (!result.isBlank()) putString("result", result)
        })
    }

    fun logActiveTiers(operation: Result<*>) {
        logOperation("paywall_active_tiers", operation)
    }

    fun logAvailableTiers(operation: Result<*>) {
        logOperation("paywall_available_tiers", operation)
    }

    fun logCloseButtonClicked() {
        analytics().logEvent("paywall_close_button_clicked", Bundle())
    }

    fun logShown() {
        analytics().logEvent("paywall_shown", Bundle())
    }

    /**
     * A Success must hold a PurchaseOutcome; any other value type makes the cast throw
     * ClassCastException. For example, Success(USER_CANCELLED) logs result="user_cancelled".
     */
    fun logPurchase(operation: Result<*>) {
        val result = when (operation) {
            is Result.Success<*> -> when (operation.value as PurchaseOutcome) {
                PurchaseOutcome.SUCCESS -> "success"
                PurchaseOutcome.NOT_ENTITLED -> "not_entitled"
                PurchaseOutcome.UNKNOWN -> "unknown"
                PurchaseOutcome.USER_CANCELLED -> "user_cancelled"
            }
            is Result.Failure -> "failure"
            Result.InProgress -> "loading"
            Result.NotStarted -> ""
        }
        analytics().logEvent("paywall_purchase", Bundle().apply {
            if (!result.isBlank()) putString("result", result)
        })
    }

    fun logPurchaseTierClicked(isChangingTier: Boolean) {
        analytics().logEvent("paywall_purchase_tier_clicked", Bundle().apply {
            putBoolean("is_changing_tier", isChangingTier)
        })
    }

    fun logRestorePurchaseClicked() {
        analytics().logEvent("paywall_restore_purchase_clicked", Bundle())
    }

    fun logRestorePurchases(operation: Result<*>) {
        logOperation("paywall_restore_purchases", operation)
    }

    fun logSendEmailButtonClicked() {
        analytics().logEvent("paywall_send_email_button_clicked", Bundle())
    }
}
