/*
 * Paywall data: app name and feature list, the four premium tiers, and TierOffer tying a tier to
 * its store product.
 */
package paywall

import app.domain.ProductDetailsItem

/**
 * What the paywall shows: the app's name and its premium features.
 */
class PaywallConfig(val appName: String, val features: List<String>)

/**
 * The ways to buy premium.
 */
enum class PremiumTier {
    LIFETIME,
    WEEKLY,
    MONTHLY,
    ANNUAL,
}

/**
 * A tier on sale with its product.
 */
data class TierOffer(val tier: PremiumTier, val product: ProductDetailsItem)
