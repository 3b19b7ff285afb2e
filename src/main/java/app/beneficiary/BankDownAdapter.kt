/*
 * Inflates bank_down_row rows into BankDownViewHolder and leaves list updates to ListAdapter,
 * which diffs each new list with BankDownDiffCallback.
 */
package app.beneficiary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dto2.BankDownItem
import com.pridelor.merchant.R

/**
 * Bank Adapter to provide bank names to the ui layer
 *
 */
class BankDownAdapter : ListAdapter<BankDownItem, RecyclerView.ViewHolder>(BankDownDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches each row itself.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.bank_down_row, parent, false)
        return BankDownViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BankDownViewHolder

        with(getItem(position)){
        }
    }
}
