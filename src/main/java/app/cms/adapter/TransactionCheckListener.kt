/*
 * Copies a row checkbox's state into the CmsTransactionData bound with that row.
 */
package app.cms.adapter

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.cms.dto.CmsTransactionData

class TransactionCheckListener(val holder: RecyclerView.ViewHolder,
                               val adapter: CmsTransactionAdapter, val transactionData: CmsTransactionData
) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            // The loop sets isChecked only when the holder's current position lies inside the
            // list; with no position (-1) the data is left unchanged.
            val pos = holder.adapterPosition

            val size: Int = adapter.transactions.size
            for (i in 0 until size) {
                if (i == pos) {
                    if (isChecked) {
                        transactionData.isChecked = true
                    } else {
                        transactionData.isChecked = false
                    }
                }
            }
        }
    }
