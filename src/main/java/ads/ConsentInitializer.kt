/*
 * Gathers user consent through the User Messaging Platform before ads start. initializeWithConsent
 * skips the consent request when ads can already be requested. Otherwise it refreshes consent
 * info, shows the form if needed and, if consent then allows ads, runs the caller's initializer.
 * An AtomicBoolean makes that initializer run at most once per instance. awaitConsent is a
 * suspending variant that resumes when the flow ends, on success or on error, and initializes
 * nothing. After each finished consent check, the stored IAB TCF values are read and logged.
 */
package ads

import android.app.Activity
import android.content.Context

import app.analytics2.AdEventLogger

import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConsentInitializer(
	private val appContext: Context,
) {
	private val consentInformation = UserMessagingPlatform.getConsentInformation(appContext)

	// Debug settings are built but not attached to the request parameters.
	private val debugSettings =
		ConsentDebugSettings
			.Builder(appContext)
			.setDebugGeography(2)
			.addTestDeviceHashedId("715509C187B5A05D149CC9D0A69904AD")
			.build()
	/**
	 * Requests are marked as not coming from users under the age of consent.
	 */
	private val requestParameters = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build()
	/**
	 * Set by the first initializeOnce call and never reset, so later calls skip initializeAds.
	 */
	private val initialized = AtomicBoolean(false)

	fun initializeWithConsent(
		activity: Activity,
		initializeAds: () -> Unit,
	) {
		// With consent already usable, the state is logged and ads start without asking for a
		// consent info update.
		if (consentInformation.canRequestAds()) {
			updateConsentState(appContext)
			initializeOnce(initializeAds)
			return
		}

		// On success the form is loaded and shown if required. On failure the error goes to
		// onConsentError, and ads are not initialized on that path.
		consentInformation.requestConsentInfoUpdate(
			activity,
			requestParameters,
			{ loadConsentForm(activity, initializeAds) },
			{ onConsentError(it) },
		)
	}

	suspend fun awaitConsent(activity: Activity) {
		// The UMP calls run on the main thread, and the deferred lets the coroutine wait for the
		// callback-based flow.
		withContext(Dispatchers.Main) {
			val done = CompletableDeferred<Unit>()
			if (consentInformation.canRequestAds()) {
				done.complete(Unit)
			} else {
				// The form closing and a failed update both complete the deferred, so the caller
				// resumes in either case. The form's error argument is not checked.
				consentInformation.requestConsentInfoUpdate(
					activity,
					requestParameters,
					{ UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { done.complete(Unit) } },
					{ done.complete(Unit) },
				)
			}
			done.await()
		}
	}

	private fun loadConsentForm(
		activity: Activity,
		initializeAds: () -> Unit,
	) {
		UserMessagingPlatform.loadAndShowConsentFormIfRequired(
			activity,
		) { onConsentFinished(initializeAds) }
	}

	private fun onConsentFinished(initializeAds: () -> Unit) {
		updateConsentState(appContext)

		// The form can close without consent that allows ads, so that is checked again before
		// initializing.
		if (consentInformation.canRequestAds()) {
			initializeOnce(initializeAds)
		}
	}

	private fun onConsentError(e: FormError) {
		// Errors are ignored.
	}

	/**
	 * Logs what the stored IAB TCF consent lets ads do: personalised needs purposes 1 and 4,
	 * generic purpose 1; outside the GDPR every ad can be shown.
	 */
	private fun updateConsentState(context: Context) {
		val preferences = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
		// A missing value counts as GDPR not applying, and a missing purposes string reads as
		// having no purposes.
		val isGdpr = preferences.getInt("IABTCF_gdprApplies", 0) == 1
		val purposes = preferences.getString("IABTCF_PurposeConsents", "") ?: ""
		val state = when {
			// Purpose n is the character at index n-1, so "1101" gives CAN_SHOW_PERSONALIZED and
			// "1000" gives CAN_SHOW_GENERIC. Because && binds tighter than ||, the purposes decide
			// nothing when GDPR does not apply.
			!isGdpr || purposes.getOrNull(0) == '1' && purposes.getOrNull(3) == '1' -> AdEventLogger.GdprConsentState.CAN_SHOW_PERSONALIZED
			purposes.getOrNull(0) == '1' -> AdEventLogger.GdprConsentState.CAN_SHOW_GENERIC
			else -> AdEventLogger.GdprConsentState.CANT_SHOW
		}
		AdEventLogger.logGdprConsent(state, isGdpr)
	}

	private fun initializeOnce(initializeAds: () -> Unit) {
		// getAndSet checks and sets in one atomic step, so two racing callbacks still run
		// initializeAds once.
		if (initialized.getAndSet(true)) return
		initializeAds()
	}
}
