package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayTransHistoryResponseDTO

/**
 * The Aadhaar Pay transaction history list of TransactionHistoryFragment: one row a transaction
 * (id, date, type, amount, status). TxnHistoryObserver fills [items].
 */
class TransHistoryAdapter(val context: Context) : RecyclerView.Adapter<TransHistoryAdapter.Holder>() {

    @JvmField
    var items: ArrayList<AadhaarPayTransHistoryResponseDTO.TxnRecord> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val txnId: TextView = view.findViewById(R.id.tvTransId)
        val date: TextView = view.findViewById(R.id.tvTransDate)
        val type: TextView = view.findViewById(R.id.tvDetails)
        val amount: TextView = view.findViewById(R.id.tvAmount)
        val status: TextView = view.findViewById(R.id.tvStatus)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_cms_transaction, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val record = items[position]
        holder.txnId.text = record.txnId
        holder.date.text = record.txnDate
        holder.type.text = record.txnType
        holder.amount.text = record.amount
        holder.status.text = record.status
    }
}
