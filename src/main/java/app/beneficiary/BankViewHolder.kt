/*
 * Caches the bank_name view of one bank_row and keeps its adapter, so binding can hand that
 * adapter to ClickListener.
 */
package app.beneficiary

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class BankViewHolder(val adapter: BankListAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val bankNameView: TextView = view.findViewById(R.id.bank_name)
}
