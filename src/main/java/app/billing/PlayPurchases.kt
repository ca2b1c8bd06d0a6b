/*
 * Implements the purchase provider on top of Google Play Billing as one process-wide object whose
 * state lives for the life of the process. `configure` must run before anything else, because it
 * sets the lateinit client and config. Every query goes through `withConnection`, which connects
 * the client first when it is not ready. A purchase launches the billing flow on the main thread
 * and then polls `pendingPurchases`, a queue that the `PurchasesUpdatedListener` fills under
 * `lock`. It then checks the returned product and acknowledges it.
 */
package app.billing

import android.app.Activity
import app.analytics2.BillingEventLogger
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.meldenex.core.monetization.purchases.play.PlayPurchasesException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.domain.ProductDetailsItem
import monetization.PurchaseConfig
import monetization.PurchaseOutcome
import monetization.PurchaseProvider

object PlayPurchases : PurchaseProvider {

    // Init
    private lateinit var billingClient: BillingClient
    /**
     * Holds the feature flags read by `loadProducts`; reading it before `configure` throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var iabConfig: PurchaseConfig.PlayConfig

    // Purchases
    private val lock = Any()
    /**
     * FIFO queue of billing-flow results: the listener appends, and `observePurchases` and
     * `processPendingPurchases` take from the front.
     */
    private val pendingPurchases = mutableListOf<PurchaseResult>()

    // Listeners
    private val purchasesListener = PurchasesUpdatedListener { billingResult, purchases ->
        if ((purchases?.size ?: 0) > 1) throw IllegalStateException("PurchasesUpdatedListener: received more than one purchase")

        // Maps the callback to one result: OK with purchases gives Success of the first purchase,
        // OK with null purchases gives Error, USER_CANCELED gives Empty, and any other code gives
        // Error.
        val result = when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> if (purchases != null) PurchaseResult.Success(purchases.first()) else PurchaseResult.Error(billingResult)
            BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseResult.Empty
            else -> PurchaseResult.Error(billingResult)
        }

        // The listener runs on the billing client's callback thread while `observePurchases` polls
        // on an IO thread, so appends are guarded by the same lock the poller takes.
        synchronized(lock) {
            pendingPurchases += result
        }
    }

    /**
     * Throws `ClassCastException` for any config that is not `PlayConfig`; the client it builds
     * routes every purchase update into `purchasesListener`.
     */
    override fun configure(config: PurchaseConfig) {
        iabConfig = config as PurchaseConfig.PlayConfig

        config.context is Activity

        billingClient = BillingClient.newBuilder(config.context)
            .setListener(purchasesListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * True when any purchase kept by `queryAllPurchases` has the entitlement
     * "premium_entitlement"; purchases that cannot be acknowledged, such as PENDING ones, are
     * dropped there and never count.
     */
    override suspend fun checkPremium(): Boolean = withContext(Dispatchers.IO) {
        queryAllPurchases().any {
            it.entitlement == "premium_entitlement"
        }
    }

    /**
     * Runs the same query and entitlement test as `checkPremium`.
     */
    override suspend fun isPremium(): Boolean = withContext(Dispatchers.IO) {
        queryAllPurchases().any {
            it.entitlement == "premium_entitlement"
        }
    }

    /**
     * Each product type is queried only when its flag is on; for example, with in-app off and
     * subscriptions on, `inApp` is an empty list and only "premium_subscription" is requested. A
     * failed or empty query throws and aborts the whole load.
     */
    override suspend fun loadProducts() = withContext(Dispatchers.IO) {
        val inApp = if (!iabConfig.inAppEnabled) listOf()
        else queryProductDetails(listOf("pro_version"), BillingClient.ProductType.INAPP)

        val subscriptions = if (!iabConfig.subscriptionsEnabled) listOf()
        else queryProductDetails(listOf("premium_subscription"), BillingClient.ProductType.SUBS)

        ProductCatalog(
            inAppProductDetails = inApp,
            subsProductDetails = subscriptions,
        )
    }

    /**
     * Steps run in order: drain leftover results, launch the flow, wait for its result, check the
     * product, then acknowledge. Every failure surfaces as `PlayPurchasesException`, and a cancel
     * surfaces as `USER_CANCELLED`.
     */
    override suspend fun purchase(
        activity: Activity,
        productDetails: ProductDetailsItem,
    ): PurchaseOutcome = withContext(Dispatchers.IO) {

        // Purchases left over from an earlier billing flow are logged and processed first.
        if (pendingPurchases.isNotEmpty()) {
            BillingEventLogger.logHangingPurchases(pendingPurchases.size)

            // Draining first keeps an old result from being picked up by `observePurchases` as the
            // outcome of the flow launched below; successful leftovers are acknowledged along the
            // way.
            processPendingPurchases()
        }

        // Any other `ProductDetailsItem` implementation fails here with `ClassCastException`.
        val playProductDetails = productDetails as app.billing.ProductDetails

        val launchResult = launchBilling(activity, playProductDetails)
        if (launchResult is Result.Error) {
            throw PlayPurchasesException("Failed to launch billing flow", launchResult.billingResult?.responseCode)
        }

        // Suspends until the listener queues a result for this flow.
        val purchaseResult = observePurchases()
        val playPurchase = when (purchaseResult) {
            is PurchaseResult.Success -> purchaseResult.purchase
            is PurchaseResult.Error -> {
                throw PlayPurchasesException("Failed to purchase", purchaseResult.billingResult?.responseCode)
            }
            is PurchaseResult.Empty -> return@withContext PurchaseOutcome.USER_CANCELLED
        }

        // Sanity check on the purchased product.
        if (playPurchase.products.size != 1) {
            throw PlayPurchasesException("Unexpected number of purchased products", null)
        }
        val purchasedProductId = playPurchase.products.first()
        // A subscription tier's id also names its base plan ("product:basePlan"); Play's purchase
        // carries the product id alone.
        if (!playProductDetails.productDetails.productId.equals(purchasedProductId, ignoreCase = false)) {
            throw PlayPurchasesException("Purchased product does not match the requested product", null)
        }

        // A purchase still PENDING yields `Result.Error(null)`, so the exception below carries a
        // null response code.
        val acknowledgeResult = acknowledgePurchase(playPurchase)
        if (acknowledgeResult is Result.Error) {
            throw PlayPurchasesException(
                "Failed to acknowledge purchase",
                acknowledgeResult.billingResult?.responseCode,
            )
        }

        PurchaseOutcome.SUCCESS
    }

    /**
     * Queries in-app purchases, then subscriptions, one after the other; each query also
     * acknowledges what it returns.
     */
    override suspend fun queryAllPurchases(): List<PurchasedProduct> = withContext(Dispatchers.IO) {
        val inAppPurchases = queryPurchasesByType(BillingClient.ProductType.INAPP)
        val subsPurchases = queryPurchasesByType(BillingClient.ProductType.SUBS)
        (inAppPurchases + subsPurchases).map { PurchasedProduct(it) }
    }

    /**
     * Always throws; Play purchases are read only through `queryAllPurchases`.
     */
    override fun syncPurchases() {
        throw UnsupportedOperationException("It's not possible to sync purchases with Google Play.")
    }



    // ------------ Helpers


    private suspend fun processPendingPurchases() {
        // Takes results from the front until the queue is empty, acknowledging only Success
        // entries and ignoring the acknowledge outcome; Empty and Error entries are discarded.
        while (pendingPurchases.isNotEmpty()) {
            when (val result = pendingPurchases.removeAt(0)) {
                is PurchaseResult.Success -> acknowledgePurchase(result.purchase)
                else -> Unit
            }
        }
    }

    /**
     * Polls the queue every 200 ms rather than suspending on a callback; a result that arrives one
     * second after launch is seen after about five checks. Cancellation ends the wait through
     * `delay`.
     */
    private suspend fun observePurchases(): PurchaseResult {
        return withContext(Dispatchers.IO) {
            while (isActive) {
                val next = synchronized(lock) {
                    if (pendingPurchases.isNotEmpty()) {
                        val item = pendingPurchases.removeFirst()
                        item
                    } else {
                        null
                    }
                }

                if (next != null) {
                    return@withContext next
                } else {
                    delay(200L)
                }
            }

            throw IllegalStateException("We should never get here.")
        }
    }

    /**
     * Turns the callback-based `startConnection` into a suspend call by completing the deferred
     * from `onBillingSetupFinished` when setup reports OK.
     */
    private suspend fun awaitConnected(): Boolean = withContext(Dispatchers.IO) {
        val completable = CompletableDeferred<Boolean>()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.isOk()) {
                    completable.complete(true)
                }
            }
        })
        completable.await()
    }

    /**
     * Reuses a ready client and otherwise connects first, so helpers can call the client without
     * tracking connection state.
     */
    private suspend fun <T> withConnection(block: suspend () -> T): T {
        return if (billingClient.isReady) {
            block()
        } else {
            awaitConnected()
            block()
        }
    }

    /**
     * Only PURCHASED purchases can succeed. An already acknowledged one returns Success without a
     * network call, so acknowledging the same purchase twice, once from a query and once from
     * `purchase`, is harmless. UNSPECIFIED and PENDING states give `Error(null)`.
     */
    private suspend fun acknowledgePurchase(purchase: Purchase): Result<Unit> = withContext(Dispatchers.IO) {
        withConnection {
            when (purchase.purchaseState) {
                PurchaseState.PURCHASED -> {
                    if (purchase.isAcknowledged) {
                        Result.Success(Unit)
                    } else {
                        val params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        val result = billingClient.acknowledgePurchase(params)
                        if (result.isOk()) {
                            Result.Success(Unit)
                        } else {
                            Result.Error(result)
                        }
                    }
                }
                PurchaseState.UNSPECIFIED_STATE -> {
                    Result.Error(null)
                }
                PurchaseState.PENDING -> {
                    Result.Error(null)
                }
                else -> Result.Error(null)
            }
        }
    }

    /**
     * Throws on a non-OK query result, so callers see either the full list or an exception.
     */
    private suspend fun queryPurchasesByType(purchaseType: String): List<Purchase> = withContext(Dispatchers.IO) {
        withConnection {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(purchaseType)
                .build()
            val result = billingClient.queryPurchasesAsync(params)
            if (!result.billingResult.isOk()) throw PlayPurchasesException(
                "Failed to query purchases",
                result.billingResult.responseCode,
            )
            // Acknowledges each purchase as a side effect and keeps only those that come back as
            // Success; for example, a PENDING purchase is dropped from the returned list.
            result.purchasesList.mapNotNull { purchase ->
                when (acknowledgePurchase(purchase)) {
                    is Result.Success -> purchase
                    else -> null
                }
            }
        }
    }

    /**
     * Builds one request entry per product id, all with the same product type, and returns their
     * details.
     */
    private suspend fun queryProductDetails(
        products: List<String>,
        productType: String
    ): List<ProductDetails> = withContext(Dispatchers.IO) {
        withConnection {
            val completable = CompletableDeferred<List<ProductDetails>>()
            val productList = products.map { productId ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
            val result = billingClient.queryProductDetails(params)
            val status = result.billingResult
            val products = result.productDetailsList
            // An OK status with an empty or null list counts as a failure too, so a product id
            // unknown to Play ends in an exception rather than an empty list.
            if (status.isOk() && !products.isNullOrEmpty()) {
                completable.complete(products)
            } else {
                // The deferred fails before the event is logged; `await` below then rethrows the
                // `PlayPurchasesException` to the caller.
                completable.completeExceptionally(PlayPurchasesException(status.debugMessage, status.responseCode))
                BillingEventLogger.logProductDetailsQueryFail(status.responseCode)
            }
            completable.await()
        }
    }

    /**
     * Builds the flow parameters for a single product and returns Error when the client rejects
     * the launch; the purchase result itself arrives later through the listener.
     */
    private suspend fun launchBilling(
        activity: Activity,
        productDetails: app.billing.ProductDetails,
    ): Result<Unit> = withConnection {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails.productDetails)
                .also { builder ->
                    // Products without an offer token (e.g. one-time purchases) are launched without one.
                    productDetails.offerToken?.let { builder.setOfferToken(it) }
                }
                .build()
        )
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // `launchBillingFlow` opens UI over the given activity, so it is called on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            val result = billingClient.launchBillingFlow(activity, params)
            if (result.isOk()) Result.Success(Unit) else Result.Error(result)
        }
    }
}

/**
 * Compares only the response code; the debug message is ignored.
 */
private fun BillingResult.isOk() = responseCode == BillingClient.BillingResponseCode.OK
