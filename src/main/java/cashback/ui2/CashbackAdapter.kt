/*
 * Shows a cashback history as date headers followed by transaction rows, both read from the one
 * flat cashbackList. getItemViewType maps each entry's dataType to a view type, and
 * onCreateViewHolder inflates the layout and holder for it. onBindViewHolder then fills the
 * holder, casting it back by the same dataType test so the cast always matches. setDataList hands
 * a response to a CashbackObserver and does not touch the list itself.
 */
package cashback.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.cashback.CashbackObserver
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.CashbackResponseDTO
import com.pridelor.merchant.feature.rewards.ui.CashbackActivity
import com.pridelor.merchant.feature.rewards.model.CashbackDataWrapper

import java.util.Locale

class CashbackAdapter(val context : Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entries are indexed by adapter position; after it changes, RecyclerView redraws only once
     * notified.
     */
    var cashbackList = ArrayList<CashbackDataWrapper>()

    override fun getItemCount(): Int = cashbackList.size

    /** Lists the records of a cashback history response under their dates, as CashbackObserver groups them. */
    fun setDataList(response: CashbackResponseDTO?) {
        // The cast throws ClassCastException unless the adapter was built with a CashbackActivity.
        CashbackObserver(context as CashbackActivity, 0).onChanged(response)
    }

    // View type 1 is a date header, 2 a transaction row
    override fun getItemViewType(position: Int): Int {
        // Any dataType other than 1 becomes 2, so the exception in onCreateViewHolder is never
        // reached through this method.
        return when (cashbackList[position].dataType) {
            1 -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int){
        when(cashbackList[position].dataType){
            1 ->{
                with(holder as DateViewHolder){
                    dateView.text = adapter.cashbackList[position].date
                    // The first header hides the line above it; the else is needed because a
                    // recycled holder may have been hidden before.
                    if(position == 0) topLineView.visibility = View.INVISIBLE
                    else topLineView.visibility = View.VISIBLE
                }
            }
            else ->{
                with(holder as TransactionViewHolder){
                    // Only the very last entry shows the stub, again set both ways because holders
                    // are reused.
                    if(position == adapter.cashbackList.size - 1) stubLayout.visibility = View.VISIBLE
                    else stubLayout.visibility = View.GONE

                    // Parity counts headers too: with a header at 0, rows at 1 and 2 are grey then
                    // white. itemViewType is always 2 in this branch.
                    if(position % 2 ==0 && this.itemViewType == 2) rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                    else rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey))

                    val data = adapter.cashbackList[position].dataRecord
                    timeView.text = data?.formattedTime?.lowercase(Locale.getDefault())
                    // A null record prints as "txn id: null", and the amount likewise as "null".
                    txnIdView.text = "txn id: ${data?.transactionId}"
                    descriptionView.text = data?.description
                    amountView.text = "${context.getString(R.string.rs)} ${data?.orignalAmount}"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> DateViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_rv_settlement_date, parent, false))
            2 -> TransactionViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_rv_common, parent, false))
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

}
