/*
 * Holds the views of one transaction row, looked up once when the holder is built, plus the
 * adapter so that binding can read its items and context. Each field has a non-null type, so a
 * missing id makes construction throw.
 */
package recharge.history

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class RechargeHistoryViewHolder(val adapter: RechargeHistoryAdapter, itemView: View):RecyclerView.ViewHolder(itemView) {
    val timeView: TextView = itemView.findViewById(R.id.tv_time)
    val txnIdView: TextView = itemView.findViewById(R.id.tv_txn_id)
    val amountView: TextView = itemView.findViewById(R.id.tv_amt)
    val statusView: TextView = itemView.findViewById(R.id.tv_status)
    val descriptionView: TextView = itemView.findViewById(R.id.tv_txn_desc)
    val rootLayout: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)
    val stubLayout: ConstraintLayout = itemView.findViewById(R.id.cl_stub)
}
