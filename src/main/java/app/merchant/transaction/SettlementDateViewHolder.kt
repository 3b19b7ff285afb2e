/*
 * Holds the date text and top divider line of a settlement date header row, looked up once so
 * TransactionAdapter can bind them directly.
 */
package app.merchant.transaction

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class SettlementDateViewHolder(val adapter: TransactionAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val dateText: TextView = itemView.findViewById(R.id.tv_date)
    val topLine: View = itemView.findViewById(R.id.view_top_line)
}
