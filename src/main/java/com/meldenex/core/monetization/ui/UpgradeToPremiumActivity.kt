/*
 * Shows the premium paywall: a static launcher stores a PaywallConfig, and onCreate takes it once
 * and hands it to MonetizationViewModel, which keeps it across recreation. The view model then
 * drives the screen through LiveData streams for prices, purchase outcome, active tiers, restore
 * state and selected tier. Most observers log each state before switching views on or off. Card
 * clicks go to selectTier, and the screen reacts through selectedTierLiveData. Purchase outcomes
 * run an overlay coroutine that fades the tier list and button out and a message in, fading back
 * after five seconds only for a cancelled purchase.
 */
package com.meldenex.core.monetization.ui

import app.analytics2.PaywallEventLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.Result
import app.core.getOrNull
import app.core.openCustomerSupport
import com.google.android.material.card.MaterialCardView
import com.pierfrancescosoffritti.flipper.R
import databinding.UpgradeToPremiumBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import monetization.PurchaseOutcome
import paywall.PaywallConfig
import paywall.PremiumTier
import paywall.TierAdapter
import paywall.TierOffer

class UpgradeToPremiumActivity : AppCompatActivity() {

    /**
     * The config travels through this static field rather than the Intent, so it lives only in
     * process memory, and the latest start call before onCreate wins.
     */
    companion object Launcher {
        // Handed over to the activity instance in onCreate, then cleared.
        private var pendingConfig: PaywallConfig? = null

        /**
         * buildIntent stores the config as a side effect, so it is in place before startActivity
         * is called.
         */
        fun start(context: Context, appName: String, appFeatures: List<Feature>) {
            context.startActivity(buildIntent(context, appName, appFeatures))
        }

        private fun buildIntent(
            context: Context,
            appName: String,
            appFeatures: List<Feature>
        ): Intent {
            pendingConfig = PaywallConfig(appName, appFeatures)
            return Intent(context, UpgradeToPremiumActivity::class.java)
        }

        /**
         * Reading and clearing in one step makes the handoff one-shot, so a recreated activity
         * gets null and falls back to the view model's copy.
         */
        private fun takePendingConfig(): PaywallConfig? {
            val config = pendingConfig
            pendingConfig = null
            return config
        }
    }

    private lateinit var binding: UpgradeToPremiumBinding
    /**
     * Holds the running overlay coroutine so that a newer purchase outcome can cancel an animation
     * still in progress.
     */
    private var overlayJob: Job? = null

    /**
     * The activity-scoped view model outlives configuration changes, which is why the config is
     * stored there and not in the activity.
     */
    private val viewModel: MonetizationViewModel by viewModels {
        MonetizationViewModel.getFactory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = UpgradeToPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs on every onCreate, including recreation after a configuration change.
        PaywallEventLogger.logShown()

        val pendingConfig = takePendingConfig()
        if (pendingConfig != null) {
            viewModel.setConfig(pendingConfig)
        }

        // After a configuration change there is no pending config, but the view model still holds
        // the earlier config. Only when both are missing is there nothing to show.
        if (pendingConfig == null && viewModel.config == null) {
            // Returning right after finish skips all view setup for an activity that is already
            // closing.
            finish()
            return
        }
        // The !! relies on setConfig leaving config non-null whenever a pending config was
        // handed over.
        val paywallConfig = viewModel.config!!
        val appFeatures = paywallConfig.features

        // Initial state: the button stays disabled until updateSelectedTierInUi enables it on the
        // first tier selection.
        binding.overlayRoot.visibility = View.GONE
        binding.callToActionButton.visibility = View.GONE
        binding.callToActionButton.isEnabled = false
        binding.restoreButton.visibility = View.GONE

        binding.retryButton.setOnClickListener { viewModel.loadPrices() }
        // LiveData delivers the latest value only once the activity is started, so a result of
        // this call is not lost even though the observer is attached afterwards.
        viewModel.loadPrices()
        viewModel.packagesLiveData.observe(this) { tiersResult ->
            PaywallEventLogger.logAvailableTiers(tiersResult)
            // NotStarted leaves the views as they are; InProgress shows a spinner with a message;
            // Failure swaps the spinner for the retry button; Success hands the offers to
            // bindTierCards.
            when (tiersResult) {
                Result.NotStarted -> Unit
                Result.InProgress -> {
                    binding.checkoutPanel.visibility = View.VISIBLE
                    binding.checkoutSpinner.visibility = View.VISIBLE
                    binding.checkoutMessage.visibility = View.VISIBLE
                    binding.checkoutMessage.text = getString(R.string.loading_prices)
                    binding.retryButton.visibility = View.GONE
                    binding.restoreButton.visibility = View.GONE
                    binding.proTiersList.visibility = View.GONE
                }

                is Result.Failure -> {
                    binding.checkoutPanel.visibility = View.VISIBLE
                    binding.checkoutSpinner.visibility = View.GONE
                    binding.checkoutMessage.visibility = View.VISIBLE
                    binding.checkoutMessage.text = getString(R.string.prices_load_failed)
                    binding.retryButton.visibility = View.VISIBLE
                    binding.restoreButton.visibility = View.GONE
                    binding.proTiersList.visibility = View.GONE
                }

                is Result.Success -> bindTierCards(tiersResult.value)
            }
        }
        viewModel.purchaseStateLiveData.observe(this) { purchaseState ->
            PaywallEventLogger.logPurchase(purchaseState)
            when (purchaseState) {
                is Result.Success -> {
                    when (purchaseState.value) {
                        // A cancel shows the contact button along with an overlay that hides
                        // itself again.
                        PurchaseOutcome.USER_CANCELLED -> {
                            binding.contactButton.visibility = View.VISIBLE

                            runOverlayAnimation(
                                getString(R.string.purchase_cancelled_title),
                                getString(R.string.purchase_cancelled_message)
                            )
                        }

                        // A success keeps the overlay up, so the tier list and button stay hidden
                        // and disabled.
                        PurchaseOutcome.SUCCESS -> {
                            binding.contactButton.visibility = View.GONE

                            runOverlayAnimation(
                                getString(R.string.purchase_success_title),
                                "🎉  ${getString(R.string.purchase_success_message)}  🎉",
                                autoHide = false
                            )
                        }

                        else -> {
                            // do nothing
                        }
                    }
                    // Resetting to NotStarted stops the same outcome from being replayed when
                    // LiveData redelivers its last value, for example after a rotation.
                    viewModel.setPurchaseState(Result.NotStarted)
                }

                is Result.Failure, Result.InProgress, Result.NotStarted -> {

                }
            }
        }
        // All cards are first made clickable again, and then only the owned tiers are locked. This
        // way a tier that is no longer active becomes selectable again.
        viewModel.checkoutStateLiveData.observe(this) { activeTiersResult ->
            PaywallEventLogger.logActiveTiers(activeTiersResult)
            when (activeTiersResult) {
                is Result.Failure, Result.InProgress, Result.NotStarted -> {
                    // no-op
                }

                is Result.Success -> {
                    binding.lifetimePurchaseRoot.isClickable = true
                    binding.weeklySubscriptionRoot.isClickable = true
                    binding.monthlySubscriptionRoot.isClickable = true
                    binding.annualSubscriptionRoot.isClickable = true
                    val activeTiers = activeTiersResult.value
                    activeTiers.forEach {
                        // setTierBadge clears all four badges before labeling this tier.
                        setTierBadge(it, getString(R.string.active_tier_badge))
                        when (it) {
                            PremiumTier.LIFETIME -> binding.lifetimePurchaseRoot.isClickable = false
                            PremiumTier.WEEKLY -> binding.weeklySubscriptionRoot.isClickable = false
                            PremiumTier.MONTHLY -> binding.monthlySubscriptionRoot.isClickable =
                                false

                            PremiumTier.ANNUAL -> binding.annualSubscriptionRoot.isClickable = false
                        }
                    }
                    if (activeTiers.isNotEmpty()) {
                        // If prices are not loaded yet, the lambda returns and the button text is
                        // left unchanged.
                        val tiersList = viewModel.currentPackages.getOrNull() ?: return@observe
                        // For example, with weekly and annual both offered the text changes but
                        // the button stays usable; when the single offered tier is owned, the
                        // button is also disabled.
                        if (tiersList.size > 1) {
                            binding.callToActionButton.text = getString(R.string.cta_text_active_multiple_tiers)

                        } else if (tiersList.size == 1) {
                            binding.callToActionButton.text = getString(R.string.cta_text_active_single_tier)
                            binding.callToActionButton.isEnabled = false
                        }
                    }
                }
            }
        }
        viewModel.restoreStateLiveData.observe(this) { restoredTiersResult ->
            PaywallEventLogger.logRestorePurchases(restoredTiersResult)
            when (restoredTiersResult) {
                // Only the spinner is driven here. Success and Failure are logged and then set
                // back to NotStarted.
                Result.NotStarted -> binding.restoreProgress.visibility = View.GONE
                Result.InProgress -> binding.restoreProgress.visibility = View.VISIBLE

                is Result.Success, is Result.Failure -> {
                    viewModel.setRestoreState(Result.NotStarted)
                }
            }
        }
        viewModel.selectedTierLiveData.observe(this) { selectedTier ->
            updateSelectedTierInUi(selectedTier)
        }

        binding.tierList.adapter = TierAdapter(appFeatures)
        binding.tierList.layoutManager = LinearLayoutManager(binding.tierList.context)

        // setOnClickListener marks each view clickable, but the active-tier observer runs only
        // after start, so its isClickable = false still applies.
        binding.lifetimePurchaseRoot.setOnClickListener { viewModel.selectTier(PremiumTier.LIFETIME) }
        binding.weeklySubscriptionRoot.setOnClickListener { viewModel.selectTier(PremiumTier.WEEKLY) }
        binding.monthlySubscriptionRoot.setOnClickListener { viewModel.selectTier(PremiumTier.MONTHLY) }
        binding.annualSubscriptionRoot.setOnClickListener { viewModel.selectTier(PremiumTier.ANNUAL) }

        binding.closeButton.setOnClickListener {
            PaywallEventLogger.logCloseButtonClicked()
            finish()
        }

        binding.restoreButton.setOnClickListener {
            PaywallEventLogger.logRestorePurchaseClicked()
            viewModel.restorePurchases()
        }

        binding.callToActionButton.setOnClickListener {
            // A null or failed checkout state counts as not premium, because the comparison with
            // true turns null into false.
            val isPremium = viewModel.currentCheckoutState.getOrNull()?.isNotEmpty() == true

            PaywallEventLogger.logPurchaseTierClicked(isPremium)

            viewModel.purchase(this)
        }

        binding.contactButton.setOnClickListener {
            PaywallEventLogger.logSendEmailButtonClicked()
            // With an app name of "Notes", the subject becomes "Notes - Upgrade to Premium"; the
            // !! holds because onCreate finishes early when there is no config.
            openCustomerSupport(this, "${viewModel.config!!.appName} - Upgrade to Premium")
        }
    }

    /**
     * Picks the per-period format for the tier and wraps the result again in the trial format when
     * the product is introductory. For example, a monthly "$4.99" first becomes the monthly
     * string, and a trial then embeds that string.
     */
    private fun formatTierTitle(tier: TierOffer): String {
        val price = tier.product.formattedPrice
        return when (tier.tier) {
            PremiumTier.LIFETIME -> getString(R.string.lifetime_price_format, price)
            PremiumTier.WEEKLY -> getString(R.string.weekly_price_format, price)
            PremiumTier.MONTHLY -> getString(R.string.monthly_price_format, price)
            PremiumTier.ANNUAL -> getString(R.string.annual_price_format, price)
        }.let {
            if (tier.product.isIntroductory) {
                getString(R.string.trial_price_format, it)
            } else it
        }
    }

    /**
     * After each call at most one badge is visible, and null hides them all.
     */
    private fun setTierBadge(premiumTier: PremiumTier?, label: String) {
        binding.lifetimeBadge.isVisible = false
        binding.weeklyBadge.isVisible = false
        binding.monthlyBadge.isVisible = false
        binding.annualBadge.isVisible = false
        when (premiumTier) {
            PremiumTier.LIFETIME -> {
                binding.lifetimeBadge.isVisible = true
                binding.lifetimeBadge.text = label
            }

            PremiumTier.WEEKLY -> {
                binding.weeklyBadge.isVisible = true
                binding.weeklyBadge.text = label
            }

            PremiumTier.MONTHLY -> {
                binding.monthlyBadge.isVisible = true
                binding.monthlyBadge.text = label
            }

            PremiumTier.ANNUAL -> {
                binding.annualBadge.isVisible = true
                binding.annualBadge.text = label
            }

            null -> {
                // no-op
            }
        }
    }

    /**
     * A selected card gets the stroke width from the dimension resource; any other card gets 0, so
     * it shows no outline.
     */
    private fun MaterialCardView.setCardSelected(selected: Boolean) =
        run {
            strokeWidth = if (selected)
                resources.getDimensionPixelSize(R.dimen.selected_stroke_width)
            else
                0
        }

    /**
     * The coroutine runs in lifecycleScope, so destroying the activity cancels it. Each fade is
     * awaited before the next step starts.
     */
    private fun runOverlayAnimation(title: String, message: String, autoHide: Boolean = true) {
        overlayJob?.cancel()
        overlayJob = lifecycleScope.launch {
            val viewsToHide = listOf(binding.proTiersList, binding.callToActionButton)
            val viewsToShow = listOf(binding.overlayRoot)
            binding.overlayTitle.text = title
            binding.overlayMessage.text = message
            AlphaAnimator.animateAlpha(viewsToHide, false, 300).await()
            viewsToHide.forEach { it.isVisible = false }
            viewsToHide.forEach { it.isEnabled = false }
            // Alpha is set to 0 before the views are made visible, so the fade-in starts from
            // transparent rather than flashing at full opacity.
            viewsToShow.forEach { it.alpha = 0.0f }
            viewsToShow.forEach { it.isVisible = true }
            AlphaAnimator.animateAlpha(viewsToShow, true, 300).await()
            // Without auto-hide the overlay stays on screen and the list and button stay hidden
            // and disabled.
            if (!autoHide) return@launch
            delay(5_000)
            AlphaAnimator.animateAlpha(viewsToShow, false, 300).await()
            viewsToShow.forEach { it.isVisible = false }
            // The reverse path also restores the list and button from transparent, re-enabling
            // them before the fade-in.
            viewsToHide.forEach { it.alpha = 0.0f }
            viewsToHide.forEach { it.isEnabled = true }
            viewsToHide.forEach { it.isVisible = true }
            AlphaAnimator.animateAlpha(viewsToHide, true, 300).await()
        }

    }

    /**
     * All four cards are hidden first and then only the offered tiers are shown, so a tier missing
     * from the list stays hidden.
     */
    private fun bindTierCards(tiersList: List<TierOffer>) {
        binding.checkoutPanel.visibility = View.GONE
        binding.callToActionButton.visibility = View.VISIBLE
        binding.proTiersList.visibility = View.VISIBLE
        binding.restoreButton.visibility = View.VISIBLE
        binding.lifetimePurchaseRoot.visibility = View.GONE
        binding.weeklySubscriptionRoot.visibility = View.GONE
        binding.monthlySubscriptionRoot.visibility = View.GONE
        binding.annualSubscriptionRoot.visibility = View.GONE
        tiersList.forEach {
            when (it.tier) {
                PremiumTier.LIFETIME -> {
                    binding.lifetimePurchaseRoot.visibility = View.VISIBLE
                    binding.lifetimePrice.text = formatTierTitle(it)
                }

                PremiumTier.WEEKLY -> {
                    binding.weeklySubscriptionRoot.visibility = View.VISIBLE
                    binding.weeklyPrice.text = formatTierTitle(it)
                }

                PremiumTier.MONTHLY -> {
                    binding.monthlySubscriptionRoot.visibility = View.VISIBLE
                    binding.monthlyPrice.text = formatTierTitle(it)
                }

                PremiumTier.ANNUAL -> {
                    // For example, a savingsPercent of 20 gives "20%"; with nothing to compare, no badge.
                    viewModel.savingsPercent?.let {
                        setTierBadge(PremiumTier.ANNUAL, getString(R.string.annual_savings_badge, "$it%"))
                    }
                    binding.annualSubscriptionRoot.visibility = View.VISIBLE
                    binding.annualPrice.text = formatTierTitle(it)
                }
            }
            // With at most one offer the loop runs once, so this clears any badge just set. For
            // example, an ANNUAL-only list sets the savings badge and then removes it at once.
            if (tiersList.size <= 1) {
                setTierBadge(null, "")
            }

        }
    }

    /**
     * Enables the button and outlines only the selected card. The button text then depends on
     * whether that tier's product is introductory.
     */
    private fun updateSelectedTierInUi(selectedTier: PremiumTier) {
        binding.callToActionButton.isEnabled = true
        binding.lifetimePurchaseRoot.setCardSelected(selectedTier == PremiumTier.LIFETIME)
        binding.weeklySubscriptionRoot.setCardSelected(selectedTier == PremiumTier.WEEKLY)
        binding.monthlySubscriptionRoot.setCardSelected(selectedTier == PremiumTier.MONTHLY)
        binding.annualSubscriptionRoot.setCardSelected(selectedTier == PremiumTier.ANNUAL)

        // Returns before changing the text when prices are not loaded or the selected tier is not
        // among the offers.
        val tier = viewModel.currentPackages.getOrNull()?.firstOrNull { it.tier == selectedTier }
            ?: return
        if (tier.product.isIntroductory) {
            binding.callToActionButton.text = getString(R.string.cta_text_with_trial)
        } else {
            binding.callToActionButton.text = getString(R.string.cta_text_without_trial)
        }
    }
}
