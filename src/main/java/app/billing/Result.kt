package app.billing

import com.android.billingclient.api.BillingResult

/**
 * Success carries a typed value. Error's BillingResult may be null.
 */
sealed class Result<out T> {

    data class Success<out T>(val value: T) : Result<T>()

    data class Error(val billingResult: BillingResult?) : Result<Nothing>()
}
