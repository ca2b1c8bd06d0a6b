/*
 * Tracks premium in a flow kept in the companion, so every instance reads and writes the same
 * value. Play purchases are configured once per process; each instance then runs its own query
 * job, started in init and by resume, and cancelled by disconnect.
 */
package billing

import android.content.Context
import app.billing.PlayPurchases
import com.meldenex.core.monetization.purchases.PurchasesException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import monetization.PurchaseConfig

/**
 * The user's premium state, as Google Play's purchases tell it (through [PlayPurchases]). The last
 * known state is shared by every screen and refreshed when one is created or resumed.
 */
class Billing(context: Context, private val scope: CoroutineScope) {
    private var job: Job? = null

    init {
        // Locked so two instances created at once cannot both configure the purchases library.
        synchronized(Companion) {
            if (!configured) {
                PlayPurchases.configure(PurchaseConfig.PlayConfig(context.applicationContext, inAppEnabled = true, subscriptionsEnabled = true))
                configured = true
            }
        }
        resume()
    }

    fun isPremium(): Boolean = premium.value

    fun observePremium(): StateFlow<Boolean> = premium

    /**
     * Asks Play again; a failed query keeps the last known state.
     */
    fun resume() {
        // Cancelling first leaves at most one query per instance.
        job?.cancel()
        job = scope.launch {
            try {
                premium.value = PlayPurchases.isPremium()
            } catch (e: PurchasesException) {
                // Keep the last known state.
            }
        }
    }

    /**
     * Stops the query this instance has running.
     */
    fun disconnect() {
        job?.cancel()
    }

    private companion object {
        var configured = false
        /**
         * Starts false, so isPremium reports false until a query succeeds.
         */
        val premium = MutableStateFlow(false)
    }
}
