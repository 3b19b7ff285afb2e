/*
 * Caches the date text and top line views of a date header row so SettlementAdapter can bind them
 * without repeated lookups.
 */
package app.settlement2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class SettlementDateViewHolder(val adapter: SettlementAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val dateText: TextView = itemView.findViewById(R.id.tv_date)
    val topLine: View = itemView.findViewById(R.id.view_top_line)
}
