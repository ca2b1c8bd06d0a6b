package com.meldenex.core.monetization.purchases

/**
 * A purchase store call that failed.
 */
open class PurchasesException(message: String?, cause: Throwable? = null) : Exception(message, cause)
