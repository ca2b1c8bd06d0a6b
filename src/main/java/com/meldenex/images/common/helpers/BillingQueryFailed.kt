/*
 * Exception carrying a billing failure's message, debug text and numeric response code, with the
 * message also passed to IllegalStateException.
 */
package com.meldenex.images.common.helpers

data class BillingQueryFailed(
    override val message: String,
    val debugMessage: String,
    val responseCode: Int
) : IllegalStateException(message)
