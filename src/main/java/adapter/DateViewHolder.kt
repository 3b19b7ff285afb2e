/*
 * Holds the two views of a date header row; the adapter fills the date text and hides the top line
 * only on the first row.
 */
package adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class DateViewHolder(val adapter: SettlementHistoryAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val dateText: TextView = itemView.findViewById(R.id.tv_date)
    val topLine: View = itemView.findViewById(R.id.view_top_line)

}
