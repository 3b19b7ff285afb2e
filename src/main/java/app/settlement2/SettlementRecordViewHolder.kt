/*
 * Looks up the views of a settlement record row once, when it is created; SettlementAdapter then
 * sets their text, the background stripe and the stub's visibility on each bind.
 */
package app.settlement2

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class SettlementRecordViewHolder(val adapter: SettlementAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
        val timeText: TextView = itemView.findViewById(R.id.tv_time)
        val txnIdText: TextView = itemView.findViewById(R.id.tv_txn_id)
        val amountText: TextView = itemView.findViewById(R.id.tv_amt)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)
        /**
         * Visible only when the row is the list's last.
         */
        val stubLayout: ConstraintLayout = itemView.findViewById(R.id.cl_stub)

}
