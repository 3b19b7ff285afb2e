package app.debitcard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.TaggedHolder
import com.zalmevex.apblib.util.BindableViewHolder
import com.pridelor.merchant.R

/**
 * Class: PaginatedOrderAdapter
 *
 * RecyclerView Adapter supporting:
 * - Paginated data loading
 * - Dynamic loading indicator item
 * - Order history rendering
 *
 * @param context Context used for layout inflation.
 * @param items Mutable list of order history items.
 */
class PaginatedOrderAdapter(
    val context: Context,
    val items: ArrayList<Any>,
    private val spinnerModal: TaggedHolder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Tag used for logging purposes.
     */
    val TAG: String = "AdapterPagination"
    /**
     * While true, the last element of items is a loading placeholder.
     */
    var loading = false
    var listener: OnTxnClickListener? = null

    /**
     * VIEW_ITEM marks the loading row, and ORDER_HISTORY_ITEM_TYPE marks real orders.
     */
    companion object {
        private const val ORDER_HISTORY_ITEM_TYPE = 1
        private const val VIEW_ITEM = 0
    }

    /**
     * Removes loading indicator from list.
     */
    fun removeLoadingItem() {
        // This always drops the last element. Call it only while the placeholder is last, or a
        // real order is removed. On an empty list it only resets loading.
        loading = false
        val lastIndex = items.size - 1
        if (lastIndex >= 0) {
            items.removeAt(lastIndex)
            notifyItemRemoved(lastIndex)
        }
    }

    /**
     * Inflates appropriate layout depending on view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than these two throws IllegalArgumentException.
        return when (viewType) {
            ORDER_HISTORY_ITEM_TYPE -> OrderHistoryViewHolder(
                this,
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.debit_card_order_history_list_items, parent, false)
            )

            VIEW_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loading, parent, false)
                LoadingViewHolder(this, view)
            }

            else -> throw IllegalArgumentException("Exception")
        }
    }

    /**
     * Delegates binding to BindableViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindableViewHolder).bind(position)
    }

    /**
     * Returns total item count.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Determines view type based on loading state.
     *
     */
    override fun getItemViewType(position: Int): Int {
        // Only the last position is a loader, and only while loading. With 11 items, position 10
        // uses the loading layout.
        return if (loading && position == items.size - 1) VIEW_ITEM
        else {
            ORDER_HISTORY_ITEM_TYPE
        }
    }
}
