/*
 * Builds intents that send the user out of the app: a support e-mail, and the store listing either
 * in the store app or on the web.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.pierfrancescosoffritti.flipper.R

/**
 * Starts an e-mail to the support address with the given subject.
 */
fun openCustomerSupport(activity: Activity, subject: String) {
    // A mailto Uri with ACTION_SENDTO limits the choice to e-mail apps; the address comes from
    // string resources.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
    activity.startActivity(Intent.createChooser(intent, subject))
}

/**
 * The store listing of an app, in the store app or on the web.
 */
object StoreLinks {
    fun marketIntent(packageName: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))

    fun webIntent(packageName: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))

    /**
     * The feedback goes out as an e-mail with the given subject; onDone runs once it is started.
     */
    fun showFeedbackDialog(activity: Activity, subject: String, onDone: () -> Unit) {
        openCustomerSupport(activity, subject)
        // Runs as soon as the chooser is started, not after the e-mail is sent.
        onDone()
    }
}
