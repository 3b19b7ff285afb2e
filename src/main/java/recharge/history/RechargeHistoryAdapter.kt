/*
 * Shows a recharge history list that mixes date header rows with transaction rows in a
 * RecyclerView. Callers fill items directly. getItemViewType chooses the layout for each entry,
 * and onBindViewHolder fills the matching holder, reading data back through the holder's adapter.
 */
package recharge.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.recharge.model.RechargeHistoryDataWrapper
import java.util.Locale

class RechargeHistoryAdapter(val context: Context):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<RechargeHistoryDataWrapper>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                1 -> {
                    SettlementDateViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_rv_settlement_date, parent, false))
                }
                2 -> {
                    RechargeHistoryViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_rv_recharge, parent, false))
                }
                else -> {
                    // getItemViewType returns only 1 or 2, so any other value ends here.
                    throw IllegalArgumentException("Invalid view type")
                }
            }
    }

    override fun getItemViewType(position: Int): Int {
        // A null dataType is handled like any value other than 1 and shows as a transaction row.
        return if (items[position].dataType != null && items[position].dataType == 1) {
            1
        } else {
            2
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items[position].dataType != null && items[position].dataType == 1) {
            val vh = holder as SettlementDateViewHolder
            vh.dateView.text = vh.adapter.items[position].date
            // The header at position 0 hides its top line, and every later header shows it.
            vh.topLineView.visibility = if(position==0){View.INVISIBLE} else {View.VISIBLE}
        } else {
            val vh = holder as RechargeHistoryViewHolder
            val totalItems = vh.adapter.items.size
            // Only the last row of the whole list shows the stub layout.
            vh.stubLayout.visibility = if (position == totalItems - 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            val context = vh.adapter.context
            // Shading follows the adapter position, so header rows count too: positions 0, 2 and 4
            // are white and 1, 3 and 5 are light grey.
            if (position%2==0){
                vh.rootLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.white))
            }else{
                vh.rootLayout.setBackgroundColor(ContextCompat.getColor(context,R.color.light_grey))
            }
            // When dataRecord is null, the time, status and description are set to null, and the
            // txn id and amount strings contain "null".
            vh.timeView.text = vh.adapter.items[position].dataRecord?.formattedTime?.lowercase(Locale.getDefault())
            vh.txnIdView.text="txn id: ${  vh.adapter.items[position].dataRecord?.transactionId}"
            vh.amountView.text="${context.getString(R.string.rs)} ${  vh.adapter.items[position].dataRecord?.orignalAmount}"
            vh.statusView.text=vh.adapter.items[position].dataRecord?.status?.lowercase(Locale.getDefault())
            vh.descriptionView.text=vh.adapter.items[position].dataRecord?.description
        }
    }
}
