/*
 * Feeds a RecyclerView from one flat list that mixes date headers and transaction rows. Each
 * entry's dataType picks the view type, onCreateViewHolder inflates the matching layout into a
 * DateViewHolder or TxnViewHolder, and onBindViewHolder fills it. Both holders keep a reference
 * back to this adapter and read their entry from its items list at bind time. The adapter makes no
 * notify calls of its own, so RecyclerView sees changes to items only through notify calls on this
 * adapter.
 */
package app.history.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.transaction.history.model.TxnDataWrapper

class TxnAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable and filled from outside; positions index straight into it, so it must match what
     * RecyclerView was last notified of.
     */
    val items: ArrayList<TxnDataWrapper> = ArrayList()

    // View type 1 is a date header, 2 is a transaction row
    override fun getItemViewType(position: Int): Int {
        // Any dataType other than 1, including 0, gives a transaction row.
        return if(items[position].dataType == 1) {
            1
        } else {
            2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        when(viewType) {
            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_rv_settlement_date, parent, false)
                viewHolder = DateViewHolder(this, view)
            }
            2 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_rv_common, parent, false)
                viewHolder = TxnViewHolder(this, view)
            }
            else -> { throw IllegalArgumentException("Invalid view type") }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Repeats the test used by getItemViewType, which keeps the cast below in step with the
        // holder type that was created.
        if(items[position].dataType == 1) {
            val h = holder as DateViewHolder
            var data = h.adapter.items[position]
            h.dateText.text = data.date
            // The else branch is needed because a recycled header keeps its old visibility; only
            // position 0 hides the line.
            if(position == 0) {
                h.topLine.visibility = View.INVISIBLE
            } else {
                h.topLine.visibility = View.VISIBLE
            }
        } else {
            val h = holder as TxnViewHolder
            var size = h.adapter.items.size
            var pos = size - 1
            // Only the last entry shows the stub, e.g. with 5 items only position 4; GONE
            // elsewhere clears it on recycled rows.
            if(position == pos) {
                h.stubLayout.visibility = View.VISIBLE
            } else {
                h.stubLayout.visibility = View.GONE
            }
            // Shading counts headers too: with a header at 0 and rows at 1 and 2, row 1 is grey
            // and row 2 is white.
            var color = position % 2
            if(color == 0) {
                h.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            } else {
                h.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey))
            }
            var data = h.adapter.items[position]
            // With a null dataRecord, time and description become null, while the two templates
            // below print the text null.
            h.timeText.text = data.dataRecord?.formattedTime?.lowercase()
            h.txnIdText.text = "txn id: ${data.dataRecord?.transactionId}"
            h.descriptionText.text = data.dataRecord?.description
            // Built as the rs string, one space, then orignalAmount.
            h.amountText.text = "${context.getString(R.string.rs)}${" "}${data.dataRecord?.orignalAmount}"
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
