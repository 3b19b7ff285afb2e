/*
 * Holds an AccountItemBinding row together with the AccountsAdapter that created it.
 */
package app.selvavio

import androidx.recyclerview.widget.RecyclerView
import app.binding.AccountItemBinding

class AccountViewHolder(val adapter: AccountsAdapter, val itemview: AccountItemBinding) : RecyclerView.ViewHolder(itemview.root) {

    companion object {
        const val ITEM_TYPE_ACCOUNT = 0;
    }
}
