/*
 * Turns a RevenueCat failure into the app's PurchasesException, passing on only the message and no
 * cause.
 */
package com.meldenex.core.monetization.purchases.revenuecat

import com.meldenex.core.monetization.purchases.PurchasesException
import com.revenuecat.purchases.PurchasesError

class RevenueCatPurchasesException(private val errorMessage: String? = null, error: PurchasesError? = null) :
    PurchasesException(errorMessage, null)
