/*
 * Shows the onboarding pages in Compose and ends by recording that onboarding is done and opening
 * the launcher. The consent page's button moves consentFormState from Idle through Loading to Done
 * while the consent flow runs in the activity's lifecycle scope.
 */
package com.pierfrancescosoffritti.flipper.ui

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.lifecycleScope
import ads.ConsentInitializer
import app.window.WindowSize
import app.window.WindowSizeClass
import app.window.WindowSizeObserver
import com.pierfrancescosoffritti.flipper.R
import kotlinx.coroutines.launch
import onboarding.ConsentFormState
import onboarding.Onboarding
import onboarding.OnboardingScreen
import onboarding.Page

/**
 * The first run: the onboarding pages and the ads consent, then the launcher.
 */
class OnboardingActivity : ComponentActivity() {
    private val pages = listOf(
        Page.Welcome,
        Page.Generic(R.drawable.flip_horizontal_24dp, R.string.onboarding_flip_title, R.string.onboarding_flip_description),
        Page.Generic(R.drawable.save_24dp, R.string.onboarding_save_title, R.string.onboarding_save_description),
        Page.Consent,
    )

    /**
     * Compose state, so OnboardingScreen redraws as the consent form moves on.
     */
    private var consentFormState by mutableStateOf(ConsentFormState.Idle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // MEDIUM by MEDIUM is used until the observer first reports.
            var windowSize by remember { mutableStateOf(WindowSize(WindowSizeClass.MEDIUM, WindowSizeClass.MEDIUM)) }
            // remember keeps one observer for the composition instead of adding a new layout
            // listener on every recomposition.
            remember { WindowSizeObserver(this, window.decorView as ViewGroup) { windowSize = it } }
            OnboardingScreen(pages, consentFormState, windowSize, onConsentFormClick = ::askConsent, onFinish = ::finishOnboarding)
        }
    }

    private fun askConsent() {
        // Once the state is Done, further clicks are ignored.
        if (consentFormState == ConsentFormState.Done) return
        consentFormState = ConsentFormState.Loading
        lifecycleScope.launch {
            ConsentInitializer(applicationContext).awaitConsent(this@OnboardingActivity)
            consentFormState = ConsentFormState.Done
        }
    }

    private fun finishOnboarding() {
        Onboarding.markDone(this)
        // finish removes this screen, so Back from the launcher does not return to onboarding.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
