package app.billing

import com.android.billingclient.api.BillingResult

/**
 * Success carries an untyped value. Error's BillingResult may be null.
 */
sealed class Result {

    data class Success(val value: Any?) : Result()

    data class Error(val billingResult: BillingResult?) : Result()
}
