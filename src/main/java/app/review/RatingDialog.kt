/*
 * Shows a dialog with a header image and five star buttons. Clicking a star lights that many
 * stars, then runs a callback chain that logs the rating, passes it to the caller's onRating and
 * routes the user onward. Ratings below 4 open a feedback dialog through StoreLinks, ratings of 4
 * or 5 open the store page through ReviewPrompt, and the rating dialog is dismissed in both cases.
 * All wiring happens in init, so callers only construct the dialog and call showDialog.
 */
package app.review

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import app.analytics2.ReviewEventLogger
import app.core.StoreLinks
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pierfrancescosoffritti.flipper.R

/**
 * A custom alert dialog for requiring user rating.
 */
class RatingDialog(
    activity: Activity,
    headerIcon: Int,
    feedbackTitle: Int,
    onRating: (Int) -> Unit
) {

    /**
     * Created in init from the inflated view. The click callback dismisses this same instance, so
     * it is assigned before setupStarButtons wires the buttons.
     */
    private val dialog: AlertDialog

    /**
     * Only shows the dialog built in init, because all listeners are already attached when the
     * instance exists.
     */
    fun showDialog() {
        dialog.show()
    }

    /**
     * The view is inflated and given its header icon, then the dialog is created around it, and
     * only then are the star listeners attached with a callback that refers to dialog.
     */
    init {
        val layoutInflater = activity.layoutInflater
        // Inflated with no parent; the dialog builder attaches it through setView.
        val dialogView = layoutInflater.inflate(R.layout.rating_dialog, null)
        this.setHeaderIcon(activity, dialogView, headerIcon)
        dialog = MaterialAlertDialogBuilder(activity).setView(dialogView).create()
        // Each star click sets the star images first and then calls this lambda with a value from
        // 1 to 5. The lambda logs the rating and forwards it to the constructor's onRating before
        // choosing the follow-up screen, so the caller sees the rating before any navigation.
        setupStarButtons(activity, dialogView) { rating: Int ->
            ReviewEventLogger.logRatingDialogRated(rating)
            // Use the rating value to record user rating
            onRating.invoke(rating)
            // Low ratings ask for feedback, high ratings open the Store page
            if (rating < 4) {
                // For a rating of 3 the title is the feedbackTitle string followed by " - rating 3
                // stars". The trailing lambda dismisses the rating dialog when StoreLinks invokes
                // it.
                StoreLinks.showFeedbackDialog(
                    activity,
                    activity.getString(feedbackTitle) + " - rating $rating stars"
                ) {
                    dialog.dismiss()
                }
            } else {
                // Reached for ratings 4 and 5; ReviewPrompt tries the market intent first and
                // falls back to the web intent.
                ReviewPrompt.openStorePage(activity)
            }
            // Runs on both branches, right after the follow-up screen is started.
            dialog.dismiss()
        }
    }

    /**
     * Looks up header_icon in the inflated view and sets on it the drawable resource given to the
     * constructor.
     */
    private fun setHeaderIcon(
        activity: Activity,
        dialogView: View,
        headerIcon: Int
    ) {
        val headerImage =
            dialogView.findViewById<ImageView>(R.id.header_icon)
        headerImage.setImageDrawable(
            AppCompatResources.getDrawable(
                activity,
                headerIcon
            )
        )
    }

    /**
     * Looks up the five star buttons and loads the lit and gray drawables once, then gives each
     * button a listener that calls its own handler. Every handler repaints all five buttons, so a
     * click replaces the whole previous display rather than changing only the clicked star.
     */
    private fun setupStarButtons(
        activity: Activity,
        dialogView: View,
        onRating: (Int) -> Unit
    ) {
        val star1Button =
            dialogView.findViewById<ImageButton>(R.id.star_1)
        val star2Button =
            dialogView.findViewById<ImageButton>(R.id.star_2)
        val star3Button =
            dialogView.findViewById<ImageButton>(R.id.star_3)
        val star4Button =
            dialogView.findViewById<ImageButton>(R.id.star_4)
        val star5Button =
            dialogView.findViewById<ImageButton>(R.id.star_5)
        // The same drawable instances are set on several buttons; getDrawable can return null, and
        // the handlers take both drawables as nullable.
        val star = AppCompatResources.getDrawable(
            activity, R.drawable.star
        )
        val grayStar = AppCompatResources.getDrawable(
            activity, R.drawable.star_gray
        )
        // Arguments are passed by position, and each handler declares grayStar in a different slot
        // (none for five stars), so any change to a handler's parameter list must be mirrored in
        // its call here.
        star5Button.setOnClickListener { view: View ->
            onFiveStarsClicked(
                star1Button, star, star2Button, star3Button, star4Button, star5Button, onRating, view
            )
        }
        star4Button.setOnClickListener { view: View ->
            onFourStarsClicked(
                star1Button,
                star,
                star2Button,
                star3Button,
                star4Button,
                star5Button,
                grayStar,
                onRating,
                view
            )
        }
        star3Button.setOnClickListener { view: View ->
            onThreeStarsClicked(
                star1Button,
                star,
                star2Button,
                star3Button,
                star4Button,
                grayStar,
                star5Button,
                onRating,
                view
            )
        }
        star2Button.setOnClickListener { view: View ->
            onTwoStarsClicked(
                star1Button,
                star,
                star2Button,
                star3Button,
                grayStar,
                star4Button,
                star5Button,
                onRating,
                view
            )
        }
        star1Button.setOnClickListener { view: View ->
            onOneStarClicked(
                star1Button,
                star,
                star2Button,
                grayStar,
                star3Button,
                star4Button,
                star5Button,
                onRating,
                view
            )
        }
    }

    /**
     * Lights star 1, grays stars 2 to 5, then reports 1.
     */
    private fun onOneStarClicked(
        star1Button: ImageButton,
        star: Drawable?,
        star2Button: ImageButton,
        grayStar: Drawable?,
        star3Button: ImageButton,
        star4Button: ImageButton,
        star5Button: ImageButton,
        onRating: (Int) -> Unit,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        star1Button.setImageDrawable(star)
        star2Button.setImageDrawable(grayStar)
        star3Button.setImageDrawable(grayStar)
        star4Button.setImageDrawable(grayStar)
        star5Button.setImageDrawable(grayStar)
        // Reported only after the images are set, so the display is updated before the dialog can
        // be dismissed.
        onRating.invoke(1)
    }

    /**
     * Lights stars 1 and 2, grays 3 to 5, and reports 2, which leads to the feedback dialog.
     */
    private fun onTwoStarsClicked(
        star1Button: ImageButton,
        star: Drawable?,
        star2Button: ImageButton,
        star3Button: ImageButton,
        grayStar: Drawable?,
        star4Button: ImageButton,
        star5Button: ImageButton,
        onRating: (Int) -> Unit,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        star1Button.setImageDrawable(star)
        star2Button.setImageDrawable(star)
        star3Button.setImageDrawable(grayStar)
        star4Button.setImageDrawable(grayStar)
        star5Button.setImageDrawable(grayStar)
        onRating.invoke(2)
    }

    /**
     * Lights three stars, grays two, and reports 3, which is still below 4 and so also leads to
     * feedback.
     */
    private fun onThreeStarsClicked(
        star1Button: ImageButton,
        star: Drawable?,
        star2Button: ImageButton,
        star3Button: ImageButton,
        star4Button: ImageButton,
        grayStar: Drawable?,
        star5Button: ImageButton,
        onRating: (Int) -> Unit,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        star1Button.setImageDrawable(star)
        star2Button.setImageDrawable(star)
        star3Button.setImageDrawable(star)
        star4Button.setImageDrawable(grayStar)
        star5Button.setImageDrawable(grayStar)
        onRating.invoke(3)
    }

    /**
     * Lights four stars, grays star 5, and reports 4, the lowest rating that opens the store page.
     */
    private fun onFourStarsClicked(
        star1Button: ImageButton,
        star: Drawable?,
        star2Button: ImageButton,
        star3Button: ImageButton,
        star4Button: ImageButton,
        star5Button: ImageButton,
        grayStar: Drawable?,
        onRating: (Int) -> Unit,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        star1Button.setImageDrawable(star)
        star2Button.setImageDrawable(star)
        star3Button.setImageDrawable(star)
        star4Button.setImageDrawable(star)
        star5Button.setImageDrawable(grayStar)
        onRating.invoke(4)
    }

    /**
     * Takes no gray drawable because all five stars are lit; reports 5.
     */
    private fun onFiveStarsClicked(
        star1Button: ImageButton,
        star: Drawable?,
        star2Button: ImageButton,
        star3Button: ImageButton,
        star4Button: ImageButton,
        star5Button: ImageButton,
        onRating: (Int) -> Unit,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        star1Button.setImageDrawable(star)
        star2Button.setImageDrawable(star)
        star3Button.setImageDrawable(star)
        star4Button.setImageDrawable(star)
        star5Button.setImageDrawable(star)
        onRating.invoke(5)
    }
}
