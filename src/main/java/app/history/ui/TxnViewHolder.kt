/*
 * Looks up the six views of an inflated transaction row once, so TxnAdapter's bind only sets text,
 * background and stub visibility; the adapter reference lets the bind read the row's entry.
 */
package app.history.ui

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class TxnViewHolder(val adapter: TxnAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val timeText: TextView = itemView.findViewById(R.id.tv_time)
    val descriptionText: TextView = itemView.findViewById(R.id.tv_txn_desc)
    val txnIdText: TextView = itemView.findViewById(R.id.tv_txn_id)
    val amountText: TextView = itemView.findViewById(R.id.tv_amt)
    val rowLayout: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)
    val stubLayout: ConstraintLayout = itemView.findViewById(R.id.cl_stub)

}
