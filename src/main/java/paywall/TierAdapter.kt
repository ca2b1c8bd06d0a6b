/*
 * Shows the given strings in a RecyclerView, one premium_feature_item row each, in list order; the
 * row count is the list's size.
 */
package paywall

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.flipper.R

/**
 * The premium features, one row each.
 */
class TierAdapter(private val features: List<String>) : RecyclerView.Adapter<TierAdapter.ViewHolder>() {
    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The cast requires premium_feature_item's root to be a TextView, or creating a row throws
     * ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.premium_feature_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = features[position]
    }

    override fun getItemCount() = features.size
}
