/*
 * Holds a date header row's text and top line views, looked up once, plus the adapter that binding
 * reads from.
 */
package recharge.history

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class SettlementDateViewHolder(val adapter: RechargeHistoryAdapter, itemView: View):RecyclerView.ViewHolder(itemView) {
    val dateView: TextView = itemView.findViewById(R.id.tv_date)
    val topLineView: View = itemView.findViewById(R.id.view_top_line)
}
