/*
 * Store contract the app works against: configure takes a PurchaseConfig; the suspending calls
 * check premium status, load the products, run a purchase from an Activity and list owned
 * purchases, while syncPurchases does not suspend.
 */
package monetization

import android.app.Activity
import app.domain.Product
import app.domain.ProductDetailsItem
import app.domain.ProductSource

/**
 * A store that sells the premium products and tells which ones the user owns.
 */
interface PurchaseProvider {
    fun configure(config: PurchaseConfig)
    suspend fun checkPremium(): Boolean
    suspend fun isPremium(): Boolean
    suspend fun loadProducts(): ProductSource
    suspend fun purchase(activity: Activity, productDetails: ProductDetailsItem): PurchaseOutcome
    suspend fun queryAllPurchases(): List<Product>
    fun syncPurchases()
}
