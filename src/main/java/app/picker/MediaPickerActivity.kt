/*
 * Base activity for screens that let the user pick an image or a video. Subclasses supply the ad
 * unit ids, the activity classes, the title, the premium feature list and the pick settings.
 * onCreate either sends the user to onboarding, or builds the pick helper and the monetization
 * object, which observes the lifecycle, and then sets the Compose screen. The helper's messages
 * reach the screen through a LiveData queue. For non-premium users with a placement id, a back
 * press can show an ad sheet before finishing, and every resume loads an activity ad.
 */
package app.picker

import android.content.Intent
import android.os.Bundle
import ads.NativeAdBottomSheet
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.core.hasTutorialFlag
import app.core.setTutorialFlag
import app.imagemodel.MessageDuration
import app.imagemodel.UiMessage
import app.permission.toolbarAction
import com.pierfrancescosoffritti.flipper.R
import com.meldenex.core.monetization.Monetization
import onboarding.Onboarding

internal abstract class MediaPickerActivity : AppCompatActivity() {

    data class PickMediaDefinition(
        val mediaType: MediaType,
        val pickMultiple: Boolean,
    )

    enum class MediaType {
        IMAGE,
        VIDEO,
    }

    abstract val bannerAdUnitId: String

    abstract val interstitialAdUnitId: String

    abstract val onboardingActivityClass: Class<*>

    abstract val premiumFeatures: List<String>

    abstract val targetActivityClass: Class<*>

    abstract val titleResId: Int

    /**
     * This drives both the pick helper and the choice of screen labels, for example VIDEO selects
     * select_video and select_video_description.
     */
    abstract val pickMediaDefinition: PickMediaDefinition

    /**
     * A null value turns off both the back-press ad sheet and the ad loading in onResume.
     */
    abstract val placementId: String?

    private lateinit var pickMediaHelper: PickMediaHelper

    private lateinit var monetization: Monetization

    /**
     * The launcher is registered while the activity is being constructed, because result launchers
     * must be registered before the activity reaches STARTED.
     */
    private val pickMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPickMediaResult(it) }

    /**
     * It starts as null, so the screen shows no message until showMessage posts one.
     */
    private val messageQueue = MutableLiveData<UiMessage?>(null)

    /**
     * The result contents are not read, and every returned result calls pick() again.
     */
    private fun onPickMediaResult(result: ActivityResult) {
        pickMediaHelper.pick()
    }

    private fun showMessage(message: String, duration: MessageDuration) {
        messageQueue.value = UiMessage(message = message, duration = duration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returning here leaves pickMediaHelper and monetization unset, so no code that uses them
        // may run for this finished instance.
        if (Onboarding.isNeeded(this)) {
            startActivity(Intent(this, onboardingActivityClass))
            finish()
            return
        }

        pickMediaHelper = PickMediaHelper(
            activity = this,
            pickMediaDefinition = pickMediaDefinition,
            messageSender = { messageResId, duration -> showMessage(getString(messageResId), duration) },
            launchRequest = pickMediaLauncher::launch,
            targetActivityClass = targetActivityClass,
        )

        monetization = Monetization(
            coroutineScope = lifecycleScope,
            activity = this,
            appName = getString(titleResId),
            bannerAdUnitId = bannerAdUnitId,
            interstitialAdUnitId = interstitialAdUnitId,
            appFeatures = premiumFeatures,
        )

        lifecycle.addObserver(monetization)

        // Premium status is checked only once, at creation. If there is no ads adapter, or
        // buildDialog yields null, the back press finishes at once; otherwise finish runs from the
        // dialog's callback.
        if (placementId != null && !monetization.isPremium()) {
            onBackPressedDispatcher.addCallback(this) {
                monetization.adapterActivityAds?.buildDialog {
                    finish()
                }?.show(
                    supportFragmentManager,
                    NativeAdBottomSheet.TAG,
                ) ?: finish()
            }
        }

        val prefs = getSharedPreferences(
            "mainActivity_sharedPreferences",
            MODE_PRIVATE
        )

        setContent {
            // Until premiumState emits, the user is treated as non-premium, so customer support
            // stays disabled.
            val isPremium by monetization.premiumState.collectAsState(initial = false)

            val toolbarAction = toolbarAction(
                customerSupportEnabled = isPremium,
                showCustomerSupport = { monetization.showCustomerSupport(this@MediaPickerActivity) },
                showPaywall = { monetization.openUpgrade(this@MediaPickerActivity) },
            )

            // Each new value set by showMessage recomposes the screen with that message.
            val queuedUiMessage = messageQueue.observeAsState()

            MediaPickerScreen(
                appName = getString(titleResId),
                toolbarAction = toolbarAction,
                labels = MediaPickerScreenLabels(
                    selectMedia = getString(
                        when (pickMediaDefinition.mediaType) {
                            MediaType.IMAGE -> R.string.select_image
                            MediaType.VIDEO -> R.string.select_video
                        }
                    ),
                    description = getString(
                        when (pickMediaDefinition.mediaType) {
                            MediaType.IMAGE -> R.string.select_image_description
                            MediaType.VIDEO -> R.string.select_video_description
                        }
                    ),
                ),
                adProvider = { monetization.adapterBannerAds },
                onSelectMediaClick = pickMediaHelper::pick,
                message = queuedUiMessage.value,
                showTapTarget = !prefs.hasTutorialFlag(),
                onTapTargetDismiss = { prefs.setTutorialFlag() },
            )
        }
    }

    override fun onResume() {
        super.onResume()

        if (placementId != null && !monetization.isPremium()) {
            // The !! is needed because placementId is an abstract property, so Kotlin cannot
            // smart-cast it after the null check.
            monetization.adapterActivityAds?.loadAd(placementId = placementId!!)
        }
    }
}
