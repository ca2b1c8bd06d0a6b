// Stand-in for Google Play Billing (com.android.billingclient:billing-ktx): the Play Store's billing
// service is not on these machines. Only the members the app calls. It answers unpaid: no products
// and no purchases, unless a test's own call puts them in FakePlayStore; a billing flow is cancelled
// by the user unless a test approves it.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

/** What the Play Store would hold. Only tests set it; by default it sells nothing and owns nothing. */
object FakePlayStore {
    val products = mutableListOf<ProductDetails>()
    val purchases = mutableListOf<Purchase>()
    var approvePurchases = false

    fun reset() {
        products.clear()
        purchases.clear()
        approvePurchases = false
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingServiceDisconnected()
    fun onBillingSetupFinished(billingResult: BillingResult)
}

class Purchase(val products: List<String>, val purchaseToken: String, purchaseState: Int, acknowledged: Boolean) {
    var purchaseState = purchaseState
        private set
    var isAcknowledged = acknowledged
        internal set

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class ProductDetails(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails(val priceAmountMicros: Long, val formattedPrice: String)
    class SubscriptionOfferDetails(val basePlanId: String, val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase(val priceAmountMicros: Long, val formattedPrice: String, val billingPeriod: String)
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(token: String) = apply { this.token = token }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder {
        private var type = ""
        fun setProductType(type: String) = apply { this.type = type }
        fun build() = QueryPurchasesParams(type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder {
            private var id = ""
            private var type = ""
            fun setProductId(id: String) = apply { this.id = id }
            fun setProductType(type: String) = apply { this.type = type }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = listOf<Product>()
        fun setProductList(list: List<Product>) = apply { this.list = list }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(details: ProductDetails) = apply { this.details = details }
            fun setOfferToken(token: String) = apply { this.token = token }
            fun build() = ProductDetailsParams(details!!, token)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    class Builder {
        private var list = listOf<ProductDetailsParams>()
        fun setProductDetailsParamsList(list: List<ProductDetailsParams>) = apply { this.list = list }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    var isReady = false
        private set

    object BillingResponseCode {
        const val USER_CANCELED = 1
        const val OK = 0
        const val ERROR = 6
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    /**
     * In this stub the client is ready at once and setup reports OK on the calling thread. The
     * real client binds to the Play Store's billing service, answers later, and can fail or
     * disconnect.
     */
    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    /** The user approves the purchase only when a test said so; otherwise they cancel it. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The activity is ignored and the listener is called before this returns, with no purchase
        // screen. In the real library the result reaches the listener later, after the user acts
        // on Play's screen.
        val productId = params.productDetailsParamsList.first().productDetails.productId
        if (FakePlayStore.approvePurchases) {
            val purchase = Purchase(listOf(productId), "token-$productId", Purchase.PurchaseState.PURCHASED, false)
            FakePlayStore.purchases += purchase
            listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
        } else {
            listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    internal fun ok() = BillingResult(if (isReady) BillingResponseCode.OK else BillingResponseCode.ERROR)

    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    FakePlayStore.purchases.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
    return ok()
}

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult {
    val types = FakePlayStore.products.associate { it.productId to it.productType }
    // Only purchases whose first product is listed in FakePlayStore.products with this type come
    // back. The real client returns the account's purchases of the type with no product list to
    // consult.
    return PurchasesResult(ok(), FakePlayStore.purchases.filter { types[it.products.first()] == params.productType })
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val wanted = params.productList.map { it.productId to it.productType }
    return ProductDetailsResult(ok(), FakePlayStore.products.filter { (it.productId to it.productType) in wanted })
}
