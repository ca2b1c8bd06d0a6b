/*
 * Setup for a PurchaseProvider: its Context, and in PlayConfig separate switches for one-time
 * products and for subscriptions.
 */
package monetization

import android.content.Context

/**
 * What a [PurchaseProvider] is set up with.
 */
sealed class PurchaseConfig(val context: Context) {
    class PlayConfig(
        context: Context,
        val inAppEnabled: Boolean,
        val subscriptionsEnabled: Boolean,
    ) : PurchaseConfig(context)
}
