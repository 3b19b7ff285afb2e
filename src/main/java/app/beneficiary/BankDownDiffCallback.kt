/*
 * Tells DiffUtil how to compare the rows of BankDownAdapter.
 */
package app.beneficiary

import androidx.recyclerview.widget.DiffUtil
import app.dto2.BankDownItem

class BankDownDiffCallback : DiffUtil.ItemCallback<BankDownItem>() {
    /**
     * Rows match when both bankName values have equal text.
     */
    override fun areItemsTheSame(oldItem: BankDownItem, newItem: BankDownItem): Boolean =
        oldItem!!.bankName == newItem!!.bankName

    /**
     * Uses equals, so a row with the same bankName but other changed fields is rebound, not
     * treated as unchanged.
     */
    override fun areContentsTheSame(oldItem: BankDownItem, newItem: BankDownItem): Boolean =
        oldItem == newItem
}
