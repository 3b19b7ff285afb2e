package app.transactions.history

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollFormBinding
import app.clicks.ClickHandler
import app.dispatch3.CallbackDispatcher

class TransactionItemViewHolder(binding: ScrollFormBinding, onItemClicked: CallbackDispatcher) : RecyclerView.ViewHolder(binding.constraintRoot) {

    internal val dateView = binding.tvHeader
    internal val timeView = binding.tvDetailTwo
    /**
     * These casts fail when the holder is built if the binding fields are not the expected view
     * types.
     */
    internal val bankIconView = binding.formView as ImageView
    internal val vpaView = binding.tvDetailThree as TextView
    internal val mobileView = binding.tvDetailOne
    internal val amountView = binding.tvTitle
    internal val txnIdView = binding.cardContainer as TextView
    internal val ribbonView = binding.panelFour as ImageView

    init {
        val txnInfoView: ConstraintLayout = binding.panelOne as ConstraintLayout
        // Only the transaction-info panel takes clicks. The handler is given the dispatcher and
        // this holder.
        txnInfoView.setOnClickListener(ClickHandler(16, onItemClicked, this@TransactionItemViewHolder))
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
