/*
 * Shows settlement data in a RecyclerView as date header rows mixed with transaction record rows.
 * setData copies a new list into both the full list and the displayed list. Every count, view type
 * and bind reads only the displayed list. getFilter hands this adapter to a MultiListFilter.
 * onCreateViewHolder picks a row layout from the type that getItemViewType returns, and
 * onBindViewHolder fills that row by position.
 */
package app.settlement2

import android.annotation.SuppressLint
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
import com.pridelor.merchant.feature.settlement.summary.model.SettlementDataWrapper

class SettlementAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Holds every row from the last setData call, while filteredList holds the rows actually
     * displayed; the two start out equal.
     */
    val originalList = ArrayList<SettlementDataWrapper>()
    var filteredList = ArrayList<SettlementDataWrapper>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(settlementReportList: ArrayList<SettlementDataWrapper>) {
        // Both lists are cleared and refilled from the argument, so any earlier filtering is
        // dropped and later changes to the caller's list are not seen here.
        originalList.clear()
        filteredList.clear()
        originalList.addAll(settlementReportList)
        filteredList.addAll(settlementReportList)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return MultiListFilter(this, 9)
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only a dataType equal to DATE_TYPE gives a header; any other value is shown as a record,
        // so the view type is always one of the two constants.
        return when (filteredList[position].dataType) {
            DATE_TYPE -> DATE_TYPE
            else -> RECORD_TYPE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            DATE_TYPE -> {
                val dateViewHolder = holder as SettlementDateViewHolder
                dateViewHolder.dateText.text = filteredList[position].date
                // Both branches set visibility because holders are reused: a header first bound at
                // position 0 would otherwise keep its line hidden at a later position. INVISIBLE
                // keeps the line's space.
                if (position == 0) {
                    dateViewHolder.topLine.visibility = View.INVISIBLE
                } else {
                    dateViewHolder.topLine.visibility = View.VISIBLE
                }
            }

            RECORD_TYPE -> {
                val recordViewHolder = holder as SettlementRecordViewHolder
                //record item
                if (position == filteredList.size - 1) {
                    recordViewHolder.stubLayout.visibility = View.VISIBLE
                } else {
                    recordViewHolder.stubLayout.visibility = View.GONE
                }
                // Stripes follow the adapter position, which also counts header rows: with a
                // header at 0 and records at 1 and 2, the records show white, then light grey.
                if (position % 2 == 0) {
                    recordViewHolder.rootLayout.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.light_grey)
                    )
                } else {
                    recordViewHolder.rootLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        )
                    )
                }
                val record = filteredList[position].dataRecord
                // A null record makes each ?. chain yield null instead of throwing; "10:30 AM" is
                // shown as "10:30 am".
                recordViewHolder.timeText.text = record?.formattedTime?.lowercase()
                recordViewHolder.txnIdText.text = "txnID: ${record?.transactionId}"
                recordViewHolder.amountText.text = "${context.getString(R.string.rs)} ${record?.orignalAmount}"
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DATE_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_settlement_date, parent, false)
                SettlementDateViewHolder(this, view)
            }

            RECORD_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_settlement, parent, false)
                SettlementRecordViewHolder(this, view)
            }
            //invalid type
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    companion object {
        const val DATE_TYPE = 1
        const val RECORD_TYPE = 2
    }
}
