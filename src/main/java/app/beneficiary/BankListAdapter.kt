/*
 * Shows bank names in bank_row rows and reports taps. Each bound name view gets a ClickListener of
 * type 0, which calls onBankClicked with the item and the position it had at bind time. Rows are
 * diffed with BankDiffCallback.
 */
package app.beneficiary

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import app.apb.error.BankListItem
import com.pridelor.merchant.R

/**
 * Bank Adapter to provide bank names to the ui layer
 *
 * @property onBankClicked fn invoked when clicked on a bank name
 */
class BankListAdapter(val onBankClicked: (BankListItem, Int) -> Unit) : ListAdapter<BankListItem, RecyclerView.ViewHolder>(BankDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.bank_row, parent, false)
        return BankViewHolder(this, v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BankViewHolder

        with(getItem(position)){
            this?.let {
                with(holder.bankNameView){
                    text = it.name
                    // Passes holder.adapter, which is this adapter, because ClickListener type 0
                    // casts its owner to BankListAdapter.
                    setOnClickListener(ClickListener(holder.adapter, it, position, 0))
                }
            }
        }
    }
}
