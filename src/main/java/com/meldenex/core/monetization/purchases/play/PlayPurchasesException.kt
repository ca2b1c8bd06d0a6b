/*
 * Carries a purchases error message up to PurchasesException and keeps an optional numeric code
 * private.
 */
package com.meldenex.core.monetization.purchases.play

import com.meldenex.core.monetization.purchases.PurchasesException

class PlayPurchasesException(
    private val errorMessage: String? = null,
    private val errorCode: Int? = null,
) : PurchasesException(errorMessage)
