/*
 * Holds the views of one settlement record row. The adapter puts the formatted amount into
 * txnIdText and the status label into amountText. It shows stubLayout only on the last row, and
 * shows descText only when a reason exists.
 */
package adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class RecordViewHolder(val adapter: SettlementHistoryAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val timeText: TextView = itemView.findViewById(R.id.tv_time)
    val txnIdText: TextView = itemView.findViewById(R.id.tv_txn_id)
    val amountText: TextView = itemView.findViewById(R.id.tv_amt)
    val container: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)
    val stubLayout: ConstraintLayout = itemView.findViewById(R.id.cl_stub)
    val descText: TextView = itemView.findViewById(R.id.tv_txn_desc)
}
