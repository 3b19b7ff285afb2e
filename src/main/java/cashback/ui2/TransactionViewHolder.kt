/*
 * Caches the views of one transaction row, looked up once per holder: the four texts
 * CashbackAdapter fills, the row layout it colours by position and the stub it shows only on the
 * last entry.
 */
package cashback.ui2

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class TransactionViewHolder(val adapter: CashbackAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val timeView: TextView = itemView.findViewById(com.pridelor.merchant.R.id.tv_time)
    val txnIdView: TextView = itemView.findViewById(com.pridelor.merchant.R.id.tv_txn_id)
    val amountView: TextView = itemView.findViewById(com.pridelor.merchant.R.id.tv_amt)
    val descriptionView: TextView = itemView.findViewById(com.pridelor.merchant.R.id.tv_txn_desc)
    val rowLayout: ConstraintLayout = itemView.findViewById(com.pridelor.merchant.R.id.constraint_layout)
    val stubLayout: ConstraintLayout = itemView.findViewById(com.pridelor.merchant.R.id.cl_stub)
}
