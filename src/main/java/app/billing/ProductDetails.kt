/*
 * Wraps one Play Billing product and one chosen offer as a ProductDetailsItem, keeping the raw
 * details and offer token needed to launch that offer.
 */
package app.billing

import app.domain.Period
import app.domain.ProductDetailsItem

class ProductDetails(
    productDetails: com.android.billingclient.api.ProductDetails,
    offerToken: String?,
    override val productId: String,
    period: Period,
    override val price: Long,
    override val formattedPrice: String,
    private val hasIntroductoryPhase: Boolean
) : ProductDetailsItem {

    val productDetails: com.android.billingclient.api.ProductDetails = productDetails

    /**
     * Null for one-time products; subscriptions carry their offer's token.
     */
    val offerToken: String? = offerToken

    val period: Period = period


    override val isIntroductory: Boolean
        get() = hasIntroductoryPhase
}
