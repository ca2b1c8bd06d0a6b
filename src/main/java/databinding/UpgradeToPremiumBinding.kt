/*
 * Holds typed references to the views of the upgrade_to_premium layout, looked up once, eagerly,
 * in declaration order. The only way to build it is inflate, which creates the view tree and
 * passes its root to the private constructor, where every property initializer runs findViewById
 * against that root. Each id must resolve to a view of the declared type in that tree, or
 * construction fails before the binding can be used.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.pierfrancescosoffritti.flipper.R

/**
 * The views of layout upgrade_to_premium, as view binding would generate them.
 */
class UpgradeToPremiumBinding private constructor(val root: View) {
    val overlayRoot: View = root.findViewById(R.id.overlay_root)
    val overlayTitle: TextView = root.findViewById(R.id.overlay_title)
    val overlayMessage: TextView = root.findViewById(R.id.overlay_message)
    val callToActionButton: Button = root.findViewById(R.id.call_to_action_button)
    val restoreButton: Button = root.findViewById(R.id.restore_button)
    val retryButton: Button = root.findViewById(R.id.retry_button)
    val contactButton: Button = root.findViewById(R.id.contact_button)
    val closeButton: Button = root.findViewById(R.id.close_button)
    /**
     * MonetizationTest expects checkout_message to read "Prices could not be loaded." and
     * retry_button to show when the store has no products.
     */
    val checkoutPanel: View = root.findViewById(R.id.checkout_panel)
    val checkoutSpinner: ProgressBar = root.findViewById(R.id.checkout_spinner)
    val checkoutMessage: TextView = root.findViewById(R.id.checkout_message)
    val restoreProgress: ProgressBar = root.findViewById(R.id.restore_progress)
    val proTiersList: View = root.findViewById(R.id.pro_tiers_list)
    val tierList: RecyclerView = root.findViewById(R.id.tier_list)
    val lifetimePurchaseRoot: MaterialCardView = root.findViewById(R.id.lifetime_purchase_root)
    val weeklySubscriptionRoot: MaterialCardView = root.findViewById(R.id.weekly_subscription_root)
    val monthlySubscriptionRoot: MaterialCardView = root.findViewById(R.id.monthly_subscription_root)
    val annualSubscriptionRoot: MaterialCardView = root.findViewById(R.id.annual_subscription_root)
    val lifetimePrice: TextView = root.findViewById(R.id.lifetime_price)
    val weeklyPrice: TextView = root.findViewById(R.id.weekly_price)
    val monthlyPrice: TextView = root.findViewById(R.id.monthly_price)
    val annualPrice: TextView = root.findViewById(R.id.annual_price)
    val lifetimeBadge: TextView = root.findViewById(R.id.lifetime_badge)
    val weeklyBadge: TextView = root.findViewById(R.id.weekly_badge)
    val monthlyBadge: TextView = root.findViewById(R.id.monthly_badge)
    val annualBadge: TextView = root.findViewById(R.id.annual_badge)

    companion object {
        // The tree is inflated with no parent, so the layout root gets no layout params from a
        // container and is not attached; the caller must put root on screen itself.
        fun inflate(inflater: LayoutInflater) =
            UpgradeToPremiumBinding(inflater.inflate(R.layout.upgrade_to_premium, null, false))
    }
}
