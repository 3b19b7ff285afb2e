/*
 * Shows a settlement history in a RecyclerView that mixes date header rows with record rows.
 * updateList refills the full and filtered copies and redraws, and every other method reads only
 * filteredList. Each entry's dataType picks the row kind: 1 gives a date header and any other
 * value gives a record row. getItemViewType, onCreateViewHolder and onBindViewHolder must keep
 * that same mapping for the casts in binding to hold.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.settlement.history.model.SettlementDataHistory

class SettlementHistoryAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {

    /**
     * Full data set; filteredList is what the RecyclerView counts and binds, and updateList always
     * refills both together.
     */
    val list = ArrayList<SettlementDataHistory>()
    val filteredList = ArrayList<SettlementDataHistory>()


    /**
     * Clears before adding, so repeated calls replace rather than append; both lists then hold the
     * same entries and notifyDataSetChanged rebinds every row.
     */
    fun updateList(settlementReportList: ArrayList<SettlementDataHistory>) {
        list.clear()
        filteredList.clear()
        list.addAll(settlementReportList)
        filteredList.addAll(settlementReportList)
        this.notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        TODO("Not yet implemented")
    }

    override fun getItemCount(): Int {
        return filteredList.size
    }

    /**
     * Maps dataType 1 to view type 1 and every other value to 2, so onCreateViewHolder only ever
     * receives these two.
     */
    override fun getItemViewType(position: Int): Int {
        return when (filteredList[position].dataType) {
            1 -> 1 // Date type
            else -> 2 // Record type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_rv_settlement_date, parent, false)
                DateViewHolder(this, view)
            }

            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_rv_settlement_history, parent, false)
                RecordViewHolder(this, view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switches on dataType again rather than on the holder's class, so the casts below depend
        // on getItemViewType having applied the same rule at this position.
        when (filteredList[position].dataType) {
            1 -> {
                holder as DateViewHolder
                val dataDate = holder.adapter.filteredList[position]
                holder.dateText.text = dataDate.date
                // Only the very first row hides its top line; date headers further down always
                // show it, which also resets recycled holders.
                if (position == 0) {
                    holder.topLine.visibility = View.INVISIBLE
                } else {
                    holder.topLine.visibility = View.VISIBLE
                }
            }

            else -> {
                holder as RecordViewHolder
                // With 5 rows lastItem is 4, so only a record at position 4 shows the stub, and
                // every other record sets it to GONE.
                val lastItem = holder.adapter.filteredList.size - 1
                if (position == lastItem) {
                    holder.stubLayout.visibility = View.VISIBLE
                } else {
                    holder.stubLayout.visibility = View.GONE
                }
                val bgColor = ContextCompat.getColor(context, R.color.light_grey)
                holder.container.setBackgroundColor(bgColor)
                val settlementRecordData = holder.adapter.filteredList[position]
                val data = settlementRecordData.dataRecord
                // The amount text goes into txnIdText, while amountText below carries the status
                // label.
                val formattedAmount = context.getString(R.string.rs) + ' ' + data?.settlementAmount
                holder.txnIdText.text = formattedAmount
                holder.timeText.text = data?.formattedTime?.lowercase()
                val reason = data?.settlementStatusReason
                // Null and empty reasons both hide the description, so rows without a reason take
                // no space for it.
                if (reason.isNullOrEmpty()) {
                    holder.descText.visibility = View.GONE
                } else {
                    holder.descText.visibility = View.VISIBLE
                    holder.descText.text = reason
                }
                val type = data?.settlementStatus
                // Matching ignores case, so "success" and "SUCCESS" take the same branch; equals
                // on a null type returns false, which sends a missing record to the final branch.
                when {
                    type.equals("SETTLEMENT_IN_PROGRESS", ignoreCase = true) -> {
                        holder.amountText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.under_process
                            )
                        )
                        holder.amountText.text = "under process"
                    }

                    type.equals("SETTLEMENT_FAILED", ignoreCase = true) -> {
                        holder.amountText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.failed
                            )
                        )
                        holder.amountText.text = "fail"
                    }

                    type.equals("SUCCESS", ignoreCase = true) -> {
                        holder.amountText.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.success
                            )
                        )
                        holder.amountText.text = "success"
                    }

                    else -> {
                        // Any unmatched or missing status leaves the label empty.
                        holder.amountText.text = ""
                    }
                }
            }

        }
    }

}
