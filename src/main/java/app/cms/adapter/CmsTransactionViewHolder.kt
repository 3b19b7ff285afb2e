package app.cms.adapter

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemCmsTransactionDetailBinding

/**
 * Keeps the row views of an item_cms_transaction_detail binding, so binding code can reach them
 * without looking them up again.
 */
class CmsTransactionViewHolder(binding: ItemCmsTransactionDetailBinding)
    : RecyclerView.ViewHolder(binding.root) {
    val checkBox : CheckBox = binding.checkBox
    val stateText : TextView = binding.tvItemState
    val labelText : TextView = binding.tvItemLabel
    val transactionIdText : TextView = binding.tvItemTxnId
    val amountText : TextView = binding.tvItemAmount
    val statusLayout : LinearLayout = binding.llstatusImage
}
