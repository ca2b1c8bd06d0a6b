/*
 * Connects the premium status from billing to ads and toolbar UI for one activity. When built for
 * a user who is not premium, it asks for consent first and then starts the ads SDK and loads the
 * banner and the interstitial. initUi has to be called to put the banner into its container,
 * handle toolbar menu clicks and collect premium updates that redraw the UI. The pause, resume and
 * destroy callbacks reach the ads only if this object is registered as a lifecycle observer.
 */
package com.meldenex.core.monetization

import ads.ActivityAds
import ads.AdsManager
import ads.ConsentInitializer
import android.app.Activity
import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.showCustomerSupportDialog
import billing.Billing
import com.google.android.gms.ads.AdView
import com.pierfrancescosoffritti.flipper.R
import com.meldenex.core.monetization.ui.UpgradeToPremiumActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Monetization(
    coroutineScope: CoroutineScope,
    activity: Activity,
    private val appName: String,
    bannerAdUnitId: String,
    interstitialAdUnitId: String,
    private val appFeatures: List<String>,
) : DefaultLifecycleObserver {

    private val appContext = activity.applicationContext
    private val consentManager = ConsentInitializer(appContext)
    private val billing = Billing(appContext, coroutineScope)

    private var job: Job? = null

    private val bannerAds = AdView(appContext)

    private val activityAds = ActivityAds(activity)

    /**
     * Premium is checked only once, at construction. If a user becomes premium later, the ads that
     * were loaded are hidden through applyPremiumState rather than unloaded.
     */
    init {
        if (!billing.isPremium()) {
            consentManager.initializeWithConsent(activity) {
                AdsManager.initialize(appContext)
                AdsManager.loadBanner(activity, bannerAds, bannerAdUnitId)
                AdsManager.loadInterstitial(
                    context = appContext,
                    adUnitId = interstitialAdUnitId,
                )
            }
        }
    }

    val premiumState = billing.observePremium()

    private suspend fun applyPremiumState(
        isPremium: Boolean,
        toolbar: Toolbar,
        adViewContainer: ViewGroup,
    ) = withContext(Dispatchers.Main) {
        // One flag drives every toggle. For premium users the upgrade item and the ads are hidden
        // and app_page is shown; for everyone else it is the reverse.
        val visibility = if (isPremium) View.GONE else View.VISIBLE
        toolbar.menu.findItem(R.id.upgrade).isVisible = !isPremium
        toolbar.menu.findItem(R.id.app_page).isVisible = isPremium
        adViewContainer.visibility = visibility
    }

    /**
     * Returns true only for the two items handled here, so the toolbar treats them as consumed;
     * any other id returns false.
     */
    private fun onMenuItemClicked(
        activity: AppCompatActivity,
        item: MenuItem,
    ) = when (item.itemId) {
        R.id.upgrade -> {
            openUpgrade(activity)
            true
        }
        R.id.app_page -> {
            showCustomerSupport(activity)
            true
        }
        else -> false
    }

    /**
     * Both getters check premium on every read, so a caller can get an ad object once and null
     * later; null means show no ad.
     */
    val adapterBannerAds: AdView? get() = if (isPremium()) null else bannerAds
    val adapterActivityAds: ActivityAds? get() = if (isPremium()) null else activityAds

    fun initUi(
        activity: AppCompatActivity,
        coroutineScope: CoroutineScope,
        toolbar: Toolbar,
        adViewContainer: ViewGroup,
    ) {
        adViewContainer.addView(bannerAds)

        // The banner belongs to this object, not to the container, so it is detached when the
        // activity is destroyed; addView throws if the view still has a parent.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                adViewContainer.removeAllViews()
            }
        })

        toolbar.setOnMenuItemClickListener { item -> onMenuItemClicked(activity, item) }

        // Cancels the earlier collector so that repeated initUi calls don't leave an old flow
        // updating views that are gone.
        job?.cancel()
        job = coroutineScope.launch {
            billing.observePremium().collect { isPremium ->
                applyPremiumState(isPremium, toolbar, adViewContainer)
            }
        }
    }

    fun isPremium(): Boolean = billing.isPremium()

    override fun onDestroy(owner: LifecycleOwner) {
        bannerAds.destroy()
    }

    override fun onPause(owner: LifecycleOwner) {
        bannerAds.pause()
        activityAds.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        billing.resume()
        bannerAds.resume()
    }

    fun showCustomerSupport(activity: Activity) {
        activity.showCustomerSupportDialog(appName)
    }

    /**
     * Premium users get no interstitial and onComplete is never called, so callers must not wait
     * on it to continue.
     */
    fun showInterstitial(activity: Activity, onComplete: () -> Unit = {}) {
        if (!isPremium()) {
            AdsManager.showInterstitial(activity, onComplete)
        }
    }

    fun openUpgrade(context: Context) {
        UpgradeToPremiumActivity.start(
            context = context,
            appName = appName,
            appFeatures = appFeatures,
        )
    }
}
