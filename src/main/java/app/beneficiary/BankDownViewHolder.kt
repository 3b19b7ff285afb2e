/*
 * Looks up the name, timeout and status views of one bank_down_row once, when the holder is made,
 * so binding need not search again.
 */
package app.beneficiary

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class BankDownViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val bankNameView: TextView = view.findViewById(R.id.bank_name)
    val bankTimeoutView : TextView = view.findViewById(R.id.bank_timeout)
    val bankStatusView : TextView = view.findViewById(R.id.bank_status)
}
