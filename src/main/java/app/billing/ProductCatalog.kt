/*
 * Builds the product list once from in-app and subscription details, then answers each period with
 * the first matching item. A getter returns null when no product has that period.
 */
package app.billing

import app.domain.Period
import app.domain.ProductDetailsItem
import app.domain.ProductSource

class ProductCatalog(
    inAppProductDetails: List<com.android.billingclient.api.ProductDetails>,
    subsProductDetails: List<com.android.billingclient.api.ProductDetails>,
) : ProductSource {
    /**
     * In-app items come before subscription items, so list order decides which item each getter
     * returns.
     */
    private val products = inAppProductDetails
        .flatMap(::toProducts) +
            subsProductDetails
                .flatMap(::toProducts)

    /**
     * With a trial offer and a plain offer both monthly, whichever comes first in the list is
     * returned.
     */
    override val monthly: ProductDetailsItem?
        get() = products.firstOrNull { it.period == Period.MONTHLY }
    override val weekly: ProductDetailsItem?
        get() = products.firstOrNull { it.period == Period.WEEKLY }
    override val annual: ProductDetailsItem?
        get() = products.firstOrNull { it.period == Period.ANNUAL }
    override val lifetime: ProductDetailsItem?
        get() = products.firstOrNull { it.period == Period.LIFETIME }
}
