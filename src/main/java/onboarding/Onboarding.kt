/*
 * Lists the onboarding's pages and consent-form states, and keeps whether onboarding was finished
 * as one boolean in a private preferences file, so cleared app data shows it again.
 */
package onboarding

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A page of the onboarding: the welcome, one of the app's own, or the ads consent.
 */
sealed class Page {
    object Welcome : Page()
    data class Generic(@DrawableRes val icon: Int, @StringRes val title: Int, @StringRes val description: Int) : Page()
    object Consent : Page()
}

/**
 * Where the consent form is: not asked yet, being asked, failed, or answered.
 */
enum class ConsentFormState {
    Idle,
    Loading,
    Error,
    Done,
}

/**
 * Whether the onboarding was already gone through, kept in shared preferences.
 */
object Onboarding {
    private const val DONE_KEY = "onboarding_done"

    private fun preferences(context: Context) =
        context.getSharedPreferences("onboarding_sharedPreferences", Context.MODE_PRIVATE)

    /**
     * A missing key reads as false, so this stays true until markDone has run.
     */
    fun isNeeded(context: Context): Boolean = !preferences(context).getBoolean(DONE_KEY, false)

    fun markDone(context: Context) {
        // apply updates the in-memory value at once, so isNeeded sees it straight away; the disk
        // write follows later.
        preferences(context).edit().putBoolean(DONE_KEY, true).apply()
    }
}
