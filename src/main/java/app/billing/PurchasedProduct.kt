/*
 * Takes a purchase's first product ID and looks up its entitlement, throwing when that ID is
 * unmapped.
 */
package app.billing

import app.domain.Product
import com.android.billingclient.api.Purchase

class PurchasedProduct(purchase: Purchase) : Product {
    override val productId: String = purchase.products.first()
    val entitlement: String = entitlementsByProduct[productId]!!
}
