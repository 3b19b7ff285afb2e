/*
 * Caches a header row's date text and the line above it, looked up once so each bind reuses them.
 */
package cashback.ui2

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class DateViewHolder(val adapter: CashbackAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val dateView: TextView = itemView.findViewById(com.pridelor.merchant.R.id.tv_date)
    val topLineView: View = itemView.findViewById(com.pridelor.merchant.R.id.view_top_line)
}
