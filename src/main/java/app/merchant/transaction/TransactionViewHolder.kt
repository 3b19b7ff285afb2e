/*
 * Caches the views of a transaction row at creation, so onBindViewHolder sets time, id, amount,
 * description, background and stub visibility without repeated lookups; the adapter field gives
 * binding access to filteredItems and context.
 */
package app.merchant.transaction

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class TransactionViewHolder(val adapter: TransactionAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val timeText: TextView = itemView.findViewById(R.id.tv_time)
    val txnIdText: TextView = itemView.findViewById(R.id.tv_txn_id)
    val amountText: TextView = itemView.findViewById(R.id.tv_amt)
    val descriptionText: TextView = itemView.findViewById(R.id.tv_txn_desc)
    val contentLayout: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)
    val stubLayout: ConstraintLayout = itemView.findViewById(R.id.cl_stub)
}
