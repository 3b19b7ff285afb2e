/*
 * Exposes a transaction history row's views under the role names that TransactionHistoryAdapter
 * writes to. It casts binding fields to TextView or ImageView where needed and makes the card
 * container report clicks through the given CallbackDispatcher.
 */
package app.transactions.history

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollFormBinding
import app.clicks.ClickHandler
import app.dispatch3.CallbackDispatcher

class TransactionItemViewHolder(binding: ScrollFormBinding, onItemClicked: CallbackDispatcher) : RecyclerView.ViewHolder(binding.asConstraintLayout()) {

    internal val dateView = binding.tvDetailOne
    /**
     * Each cast throws ClassCastException while the holder is built if the binding field holds a
     * different view type.
     */
    internal val timeView = binding.tvDetailTwo as TextView
    internal val bankIconView = binding.panelOne as ImageView
    internal val vpaView = binding.tvDetailThree as TextView
    internal val mobileView = binding.tvFooter
    internal val amountView = binding.tvHeader
    internal val txnIdView = binding.viewRowOne as TextView
    internal val ribbonView = binding.panelTwo as ImageView

    init {
        val txnInfoView: ConstraintLayout = binding.cardContainer as ConstraintLayout
        txnInfoView.setOnClickListener(ClickHandler(16, onItemClicked, this@TransactionItemViewHolder))
    }

    companion object {
        /**
         * Equals the type RecyclerView uses when getItemViewType is not overridden, as in
         * TransactionHistoryAdapter.
         */
        const val DEFAULT_VIEW_TYPE = 0
    }
}
