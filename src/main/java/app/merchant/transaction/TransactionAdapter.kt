/*
 * Shows transaction records interleaved with settlement date headers, reading every position from
 * filteredItems. getItemViewType maps each item's dataType to a view type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder branches on the same dataType test, so each
 * holder cast matches its item. getFilter hands this adapter to a MultiListFilter, and
 * originalItems is kept next to the displayed list.
 */
package app.merchant.transaction

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.filter.MultiListFilter
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.transaction.history.model.TxnDataWrapper
import java.util.ArrayList
import java.util.Locale

// View type 1 is a settlement date header, view type 2 is a transaction row
class TransactionAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Only filteredItems drives the count, view types and binding; this list is not read by those
     * methods.
     */
    val originalItems = ArrayList<TxnDataWrapper>()

    var filteredItems: ArrayList<TxnDataWrapper> = ArrayList()

    override fun getFilter(): Filter {
        return MultiListFilter(this, 8)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = context
        // A viewType other than 1 or 2 throws, but getItemViewType only ever returns those two.
        return when (viewType) {
            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_common, parent, false)
                TransactionViewHolder(this, view)
            }

            1 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_settlement_date, parent, false)
                SettlementDateViewHolder(this, view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


    override fun getItemCount(): Int {
        return filteredItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only dataType 1 becomes a header; any other value, such as 0 or 3, is treated as a
        // transaction row.
        return if (filteredItems[position].dataType == 1) {
            1
        } else {
            2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(filteredItems[position].dataType != 1) {
            holder as TransactionViewHolder
            val adapter: TransactionAdapter = holder.adapter
            val itemCount: Int = adapter.filteredItems.size
            val lastItemIndex = itemCount - 1
            // The stub area shows only under the final item when that item is a transaction row,
            // e.g. with 6 items only position 5 shows it.
            if (position == lastItemIndex) {
                holder.stubLayout.visibility = View.VISIBLE
            } else {
                holder.stubLayout.visibility = View.GONE
            }
            // Shading alternates by adapter position, which counts header rows too: with a header
            // at 0 and rows at 1 and 2, row 1 is light grey and row 2 white.
            val row_index = position % 2
            val context = adapter.context
            val constraintLayout = holder.contentLayout
            if (row_index == 0 && holder.itemViewType == 2) {
                constraintLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.white
                    )
                )
            } else {
                constraintLayout.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.light_grey
                    )
                )
            }
            // Bind transaction data
            val currentItem = adapter.filteredItems[position]
            val txnRecord = currentItem.dataRecord
            val txTime = txnRecord?.formattedTime
            // Time is lowercased with the default locale; a missing record leaves the time and
            // description empty.
            holder.timeText.text = txTime?.lowercase(Locale.getDefault())
            val txnIdText = "txnID: ${txnRecord?.transactionId}"
            holder.txnIdText.text = txnIdText

            val amt = "${context.getString(R.string.rs)} ${txnRecord?.orignalAmount.toString()}"

            holder.amountText.text = amt
            holder.descriptionText.text = txnRecord?.description
        } else if(filteredItems[position].dataType == 1) {
            // Bind settlement date data
            holder as SettlementDateViewHolder
            val adapter: TransactionAdapter = holder.adapter
            val currentItem = adapter.filteredItems[position]
            holder.dateText.text = currentItem.date

            val topIndex = 0
            // Only the header at position 0 hides its top line; INVISIBLE keeps the line's space,
            // so the header layout does not shift.
            if(position == topIndex) {
                holder.topLine.visibility = View.INVISIBLE
            } else {
                holder.topLine.visibility = View.VISIBLE
            }
        }

    }

}
