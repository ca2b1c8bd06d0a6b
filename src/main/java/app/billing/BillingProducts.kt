/*
 * Turns Play Billing product details into the app's ProductDetails items. toProducts dispatches on
 * the product type. A one-time product yields a single lifetime item, while a subscription yields
 * one item per offer, priced from that offer's first paid phase.
 */
package app.billing

import app.domain.Period

/**
 * Product-to-entitlement table read by PurchasedProduct; its keys are bare product IDs, not the
 * "productId:basePlanId" form built for subscription items.
 */
val entitlementsByProduct = mapOf(
    "pro_version" to "premium_entitlement",
    "premium_subscription" to "premium_entitlement"
)

fun toProducts(details: com.android.billingclient.api.ProductDetails): List<ProductDetails> {
    return details.mapByType()
}

/**
 * Both price fields come from oneTimePurchaseOfferDetails, so a product without them fails the !!
 * with a NullPointerException.
 */
private fun com.android.billingclient.api.ProductDetails.toInAppProduct(): ProductDetails {
    return ProductDetails(
        productDetails = this,
        offerToken = null,
        productId = productId,
        period = Period.LIFETIME,
        price = oneTimePurchaseOfferDetails?.priceAmountMicros!!,
        formattedPrice = oneTimePurchaseOfferDetails?.formattedPrice!!,
        hasIntroductoryPhase = false,
    )
}

/**
 * Only "subs" and "inapp" are accepted; any other type throws IllegalArgumentException.
 */
private fun com.android.billingclient.api.ProductDetails.mapByType(): List<ProductDetails> {
    return when (productType) {
        "subs" -> toSubscriptions()
        "inapp" -> listOf(toInAppProduct())
        else -> throw IllegalArgumentException("Unknown product type: ${productType}")
    }
}

private fun com.android.billingclient.api.ProductDetails.toSubscriptions(): List<ProductDetails> {
    return subscriptionOfferDetails!!.map { offerDetails ->
        val basePlanId = offerDetails.basePlanId
        val phases = offerDetails.pricingPhases.pricingPhaseList

        // Any free phase marks the offer as introductory; phases priced [0, 4990000] micros give
        // true.
        val hasIntroductoryPhase = phases.firstOrNull { it.priceAmountMicros == 0L } != null

        // The first non-free phase sets price and period. Phases [0 "P1W", 4990000 "P1M"] give
        // MONTHLY at 4990000; an offer with only free phases throws.
        val regularPhase = phases
            .firstOrNull { it.priceAmountMicros != 0L }
            ?: error("Regular pricing phase not found for product $productId")

        ProductDetails(
            productDetails = this,
            offerToken = offerDetails.offerToken,
            productId = "$productId:$basePlanId",
            period = when (regularPhase.billingPeriod) {
                "P1W" -> Period.WEEKLY
                "P1M" -> Period.MONTHLY
                "P1Y" -> Period.ANNUAL
                else -> throw IllegalArgumentException("Unknown billing period: ${regularPhase.billingPeriod}")
            },
            price = regularPhase.priceAmountMicros,
            formattedPrice = regularPhase.formattedPrice,
            hasIntroductoryPhase = hasIntroductoryPhase,
        )
    }
}
