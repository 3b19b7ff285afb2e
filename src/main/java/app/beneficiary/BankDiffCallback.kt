/*
 * DiffUtil rules for bank rows: a row keeps its identity while its name is unchanged, and it is
 * rebound when equals reports any difference.
 */
package app.beneficiary

import androidx.recyclerview.widget.DiffUtil
import app.apb.error.BankListItem

class BankDiffCallback : DiffUtil.ItemCallback<BankListItem>() {
    override fun areItemsTheSame(oldItem: BankListItem, newItem: BankListItem): Boolean =
        oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: BankListItem, newItem: BankListItem): Boolean =
        oldItem == newItem
}
