/*
 * Feeds a RecyclerView from the public txns list of PostItem. getItemViewType picks a type for
 * each position, onCreateViewHolder maps type 0 to a LoadingViewHolder and type 1 to a
 * TxnViewHolder, and onBindViewHolder hands binding to the holder. Callers such as
 * AdapterNotifyRunnable change txns directly and must send the matching notify call afterwards.
 */
package app.debitcard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.debitCardRetailer.dto.PostItem
import com.zalmevex.apblib.util.BindableViewHolder
import com.pridelor.merchant.R

class TxnAdapter(val context: Context, val txns: kotlin.collections.ArrayList<PostItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: OnTxnClickListener? = null
    var hasMore: Boolean = false

    override fun getItemViewType(position: Int): Int {
        // Example: with hasMore true and 10 items, position 9 gets type 0 and positions 0 to 8 get
        // type 1. With hasMore false, every position, including the last, gets type 1.
        return if (this.hasMore) if (position == getItemCount() - 1) 0 else 1 else 1
    }

    override fun getItemCount(): Int {
        return txns.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // Both holder types built below must extend BindableViewHolder, or this cast throws
        // ClassCastException.
        val viewHolder = viewHolder as BindableViewHolder

        // A position outside txns is skipped, so the holder keeps whatever it showed before.
        if (i >= 0 && i < txns.size) viewHolder.bind(i)
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        i: Int
    ): RecyclerView.ViewHolder = when (i) {
        0 -> {
            LoadingViewHolder(
                this,
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_loading, viewGroup, false)
            )
        }
        1 -> {
            TxnViewHolder(
                this,
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.listview_item, viewGroup, false)
            )
        }

        else -> {
            // getItemViewType only returns 0 or 1, so any other value is rejected here.
            throw IllegalArgumentException("Exception")
        }
    }
}
