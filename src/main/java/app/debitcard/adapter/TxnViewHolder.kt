/*
 * Fills one transaction row from the adapter's txns entry at the bound position. bind writes the
 * date, id and rrn texts. It shows transactionStatus in customerNoText, coloured by that status,
 * reformats paymentReqDate into paymentModeText, and attaches a MultiActionClickListener to the
 * details layout. onClick passes the adapter position to the adapter's listener, if one is set.
 */
package app.debitcard.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui2.MultiActionClickListener
import com.zalmevex.apblib.debitCardRetailer.dto.PostItem
import com.zalmevex.apblib.util.BindableViewHolder
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R
import java.text.SimpleDateFormat
import java.util.Locale

class TxnViewHolder(
    adapter: TxnAdapter, itemView: View,
) : BindableViewHolder(itemView), View.OnClickListener {
    val adapter: TxnAdapter
    val dateText: TextView = itemView.findViewById(R.id.tvTxnDateValue)
    val txnIdText: TextView = itemView.findViewById(R.id.tvTxnIdValue)
    val rrnText: TextView = itemView.findViewById(R.id.tvRRNValue)
    val customerNoText: TextView = itemView.findViewById(R.id.tvCustomerNoVal)
    val paymentModeText: TextView = itemView.findViewById(R.id.tvPaymentModeVal)
    val detailsLayout: ConstraintLayout = itemView.findViewById(R.id.cl_txn_details)

    init {
        this.adapter = adapter
    }

    override fun bind(position: Int) {
        // This is the same bounds guard the adapter applies, so a stale position binds nothing.
        if (position >= 0 && position < adapter.getItemCount()) {
            val item: PostItem = adapter.txns[position]
            dateText.setText(item.txnDate)

            txnIdText.setText(item.txnId)

            rrnText.setText(item.rrn)

            // Lowercasing makes the match ignore case, so "FAILED" and "Failed" both become red. A
            // null or unrecognised status falls through to green.
            val status = item.transactionStatus?.lowercase()

            val color = when {
                status == "failed" -> adapter.context.getColor(R.color.debit_insta_red)
                status == "requested" -> adapter.context.getColor(R.color.debit_insta_yellow)
                else -> adapter.context.getColor(R.color.debit_insta_green)
            }
            customerNoText.setTextColor(color)
            customerNoText.text = item.transactionStatus

            try {
                // DateFormat.parse reads only the leading part that matches the pattern, so extra
                // text after the seconds is ignored. The output reverses year-month-day to
                // day-month-year and keeps the time unchanged.
                val dtFormat: SimpleDateFormat = SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.getDefault()
                )
                val dateFormat: SimpleDateFormat = SimpleDateFormat(
                    "dd-MM-yyyy HH:mm:ss",
                    Locale.getDefault()
                )
                // A timestamp not matching the input pattern is logged and the payment mode
                // text is cleared.
                val date = dtFormat.parse(item.paymentReqDate)
                paymentModeText.text = if (date != null) dateFormat.format(date) else null
            } catch (e: Exception) {
                paymentModeText.text = null
                ApbLogger.b("Exception", e.message)
            }
            // A fresh listener is set on each bind, so a recycled row acts on the item it
            // currently shows.
            detailsLayout.setOnClickListener(MultiActionClickListener(4,this, item))
        }
    }

    override fun populateView() {
    }

    override fun onClick(view: View) {
        // If no listener is set, the click is dropped.
        val listener: OnTxnClickListener = adapter.listener ?: return

        // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed or laid
        // out, and it is passed on as is.
        listener.onBeneficiarySelected(getAdapterPosition())
    }

    companion object {
        const val TYPE_TXN: Int = 0
    }
}
