/*
 * Drives a paywall screen: it loads tier prices, picks a default tier, works out which tiers the
 * user already owns, and runs the purchase and restore flows, publishing each step as a Result in
 * LiveData. loadPrices builds the offer list and then calls loadPurchases, which reads that list
 * back through currentPackages, so prices must load before owned tiers can be matched. selectTier,
 * savingsPercent and purchase also read currentPackages through getOrThrow, so they expect the
 * offers to have loaded. Every flow runs in viewModelScope, and each step overwrites the matching
 * LiveData in turn.
 */
package com.meldenex.core.monetization.ui

import android.app.Activity
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.billing.PlayPurchases
import app.core.Result
import app.core.getOrThrow
import billing.Billing
import com.meldenex.core.monetization.purchases.PurchasesException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import monetization.PurchaseOutcome
import monetization.PurchaseProvider
import paywall.PaywallConfig
import paywall.PremiumTier
import paywall.TierOffer

internal class MonetizationViewModel(
    getIabHelper: (scope: CoroutineScope) -> Billing,
) : ViewModel() {

    /**
     * Built with viewModelScope; the only use in this class is the disconnect after a purchase
     * attempt.
     */
    private val billingHelper = getIabHelper(viewModelScope)
    private val purchaseRepository: PurchaseProvider = PlayPurchases

    // input

    private val selectedTier = MutableLiveData<PremiumTier>()

    // output

    private val packages = MutableLiveData<Result<List<TierOffer>>>(Result.NotStarted)
    /**
     * On success this holds the tiers the user already owns, as set at the end of loadPurchases,
     * not the progress of a checkout.
     */
    private val checkoutState = MutableLiveData<Result<List<PremiumTier>>>(Result.NotStarted)
    private val purchaseState = MutableLiveData<Result<PurchaseOutcome>>(Result.NotStarted)
    private val restoreState = MutableLiveData<Result<Boolean>>(Result.NotStarted)

    /**
     * Changed only through setConfig.
     */
    var config: PaywallConfig? = null
        private set

    private fun postPackages(value: Result<List<TierOffer>>) {
        this.packages.value = value
    }

    /**
     * Matches the user's purchases against the offered tiers, splits the offers into owned and not
     * owned, and may move the selection to an unowned tier.
     */
    private fun loadPurchases() {
        viewModelScope.launch {
            setCheckoutState(Result.InProgress)
            val userPurchases = try {
                purchaseRepository.queryAllPurchases()
            } catch (e: PurchasesException) {
                setCheckoutState(Result.Failure(throwable = e))
                return@launch
            }

            val availablePackages = currentPackages.getOrThrow()

            val purchasedProductIds = userPurchases.map { it.productId }
            val purchasedPackages = availablePackages
                .filter { purchasedProductIds.contains(it.product.productId.substringBefore(':')) }
            val notPurchasedPackages = availablePackages
                .filterNot { purchasedProductIds.contains(it.product.productId.substringBefore(':')) }

            // select the first not purchased package
            if (purchasedPackages.isNotEmpty() && notPurchasedPackages.isNotEmpty()) {
                selectTier(notPurchasedPackages.first().tier)
            }

            setCheckoutState(Result.Success(purchasedPackages.map { it.tier }))
        }
    }

    private fun setCheckoutState(value: Result<List<PremiumTier>>) {
        checkoutState.value = value
    }

    fun setConfig(value: PaywallConfig?) {
        this.config = value
    }

    fun setPurchaseState(value: Result<PurchaseOutcome>) {
        this.purchaseState.value = value
    }

    fun setRestoreState(value: Result<Boolean>) {
        this.restoreState.value = value
    }

    /**
     * Only tiers present in the loaded offers are accepted; any other tier throws an
     * IllegalStateException from error().
     */
    fun selectTier(value: PremiumTier) {
        val packages = currentPackages.getOrThrow()
        val isAvailable = packages.any { it.tier == value }

        if (isAvailable) {
            selectedTier.value = value
        } else {
            error("Selected tier $value is not available")
        }
    }

    fun loadPrices() {
        viewModelScope.launch {
            postPackages(Result.InProgress)

            val prices = try {
                purchaseRepository.loadProducts()
            } catch (e: PurchasesException) {
                postPackages(Result.Failure(throwable = e))
                return@launch
            }

            val lifetimePrice = prices.lifetime
            val weeklyPrice = prices.weekly
            val monthlyPrice = prices.monthly
            val annualPrice = prices.annual

            // This order of adding sets the list order that loadPurchases uses when it picks the
            // first tier the user does not own.
            val packages: ArrayList<TierOffer> = ArrayList()
            if (lifetimePrice != null) packages.add(TierOffer(PremiumTier.LIFETIME, lifetimePrice))
            if (weeklyPrice != null) packages.add(TierOffer(PremiumTier.WEEKLY, weeklyPrice))
            if (monthlyPrice != null) packages.add(TierOffer(PremiumTier.MONTHLY, monthlyPrice))
            if (annualPrice != null) packages.add(TierOffer(PremiumTier.ANNUAL, annualPrice))

            postPackages(Result.Success(packages))

            // select default tier:
            // 1. annual
            // 2. lifetime
            when {
                // ANNUAL takes priority over LIFETIME; if neither is offered, no tier is selected
                // here.
                packages.any { it.tier == PremiumTier.ANNUAL } -> selectTier(PremiumTier.ANNUAL)
                packages.any { it.tier == PremiumTier.LIFETIME } -> selectTier(PremiumTier.LIFETIME)
            }

            // This runs after the Success is posted, so loadPurchases reads the offers just built.
            loadPurchases()
        }
    }

    val currentCheckoutState: Result<List<PremiumTier>> get() = checkoutState.value ?: Result.NotStarted

    val checkoutStateLiveData: MutableLiveData<Result<List<PremiumTier>>> get() = checkoutState

    val currentPackages: Result<List<TierOffer>> get() = packages.value ?: Result.NotStarted

    val packagesLiveData: MutableLiveData<Result<List<TierOffer>>> get() = packages

    val savingsPercent: Long?
        get() {
            // Each price is null when its tier is not in the offers.
            val monthly = currentPackages.getOrThrow().firstOrNull { it.tier == PremiumTier.MONTHLY }?.product?.price
            val weekly = currentPackages.getOrThrow().firstOrNull { it.tier == PremiumTier.WEEKLY }?.product?.price
            val yearly = currentPackages.getOrThrow().firstOrNull { it.tier == PremiumTier.ANNUAL }?.product?.price
            if (yearly == null) error("No yearly price found")

            if (monthly != null) {
                // The annual price is taken as a percentage of twelve monthly prices, using
                // integer division; yearly 6000 and monthly 1000 give 100*6000/12000 = 50, so 50
                // is returned. A monthly offer is used before a weekly one.
                val yearlySavings = (100 * yearly / (monthly * 12)) // year percent
                return 100 - yearlySavings
            }

            if (weekly != null) {
                val yearlySavings = (100 * yearly / (weekly * 52)) // year percent
                return 100 - yearlySavings
            }

            return null
        }

    val purchaseStateLiveData: MutableLiveData<Result<PurchaseOutcome>> get() = purchaseState

    val restoreStateLiveData: MutableLiveData<Result<Boolean>> get() = restoreState

    val selectedTierLiveData: MutableLiveData<PremiumTier>
        get() = selectedTier

    /**
     * Throws a NullPointerException if no tier has been selected yet.
     */
    val getSelectedTier: PremiumTier get() = selectedTier.value!!

    fun purchase(activity: Activity) {
        viewModelScope.launch {
            // The package is looked up before InProgress is posted, so a missing package throws
            // without changing purchaseState.
            val pkg = currentPackages.getOrThrow().firstOrNull { it.tier == getSelectedTier }?.product
                ?: error("Cannot find package for tier $getSelectedTier")
            setPurchaseState(Result.InProgress)

            val result = try {
                purchaseRepository.purchase(activity, pkg)
            } catch (e: PurchasesException) {
                setPurchaseState(Result.Failure(throwable = e))
                return@launch
            } finally {
                // Runs on success, on PurchasesException and on any other exception from purchase.
                billingHelper.disconnect()
            }

            setPurchaseState(Result.Success(result))
            // Refreshes the owned tiers so the new purchase appears in checkoutState.
            loadPurchases()
        }
    }

    fun restorePurchases() {
        viewModelScope.launch {
            setRestoreState(Result.InProgress)

            // Restore reports whether the user has premium, then reloads the owned tiers in the
            // same way as after a purchase.
            val hasPremium = try {
                purchaseRepository.isPremium()
            } catch (e: PurchasesException) {
                setRestoreState(Result.Failure(throwable = e))
                return@launch
            }

            setRestoreState(Result.Success(hasPremium))
            loadPurchases()
        }
    }

    companion object {
        private val factory = viewModelFactory {
            initializer {
                // The Application comes from the creation extras, and each ViewModel gets its own
                // Billing built with the scope it passes in.
                val app = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
                MonetizationViewModel(
                    getIabHelper = { scope -> Billing(context = app, scope = scope) }
                )
            }
        }

        fun getFactory() = factory
    }
}
