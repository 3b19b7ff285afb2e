/*
 * Holds the date text and top line views of an inflated date header so TxnAdapter can set them on
 * each bind.
 */
package app.history.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class DateViewHolder(val adapter: TxnAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val dateText: TextView = itemView.findViewById(R.id.tv_date)
    val topLine: View = itemView.findViewById(R.id.view_top_line)

}
