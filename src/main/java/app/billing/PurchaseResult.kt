/*
 * A purchase outcome: the purchase on success, an optional billing result on error, or Empty with
 * neither.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

sealed class PurchaseResult {

    data class Success(val purchase: Purchase) : PurchaseResult()

    data class Error(val billingResult: BillingResult?) : PurchaseResult()

    object Empty : PurchaseResult()
}
