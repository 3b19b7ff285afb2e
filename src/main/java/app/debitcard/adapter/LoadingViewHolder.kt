package app.debitcard.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.util.BindableViewHolder

/**
 * Class: LoadingViewHolder
 *
 * A [BindableViewHolder] used to display a loading indicator in
 * paginated RecyclerView lists (OrderHistory or Transactions).
 *
 * For the order history adapter, this clears any previously loaded items.
 *
 * @param itemView Inflated loading item layout.
 * @param adapterType Identifies which adapter this loader belongs to.
 * @param adapter Adapter this loader belongs to.
 */
class LoadingViewHolder private constructor(
    itemView: View,
    private val adapterType: Int,
    private val adapter: RecyclerView.Adapter<*>
) : BindableViewHolder(itemView){
    /**
     * These values record which adapter owns this holder.
     */
    companion object {
        private const val ORDER_HISTORY_TYPE = 0
        private const val TXNTYPE = 1
    }

    /**
     * The constructor used fixes adapterType, which keeps the PaginatedOrderAdapter cast in
     * populateView valid.
     */
    constructor(adapter: PaginatedOrderAdapter, itemView: View) : this(
        itemView,
        ORDER_HISTORY_TYPE,
        adapter
    )

    constructor(adapter: TxnAdapter, itemView: View) : this(itemView, TXNTYPE, adapter)

    /**
     * Called when loading item is displayed.
     *
     * This clears previously loaded items of the order history adapter.
     */
    override fun populateView() {
        // Only the order history adapter is cleared. For TxnAdapter this does nothing.
        if (adapterType == ORDER_HISTORY_TYPE) {
            (adapter as PaginatedOrderAdapter).items.clear()
            // A full refresh is used because clearing removes every position at once.
            adapter.notifyDataSetChanged()
        }
    }
}
