/*
 * Holds the add-account card's binding and its AccountsAdapter, which AccountClickListener reads.
 */
package app.selvavio

import androidx.recyclerview.widget.RecyclerView
import app.binding.EmpoAddAccountsViewBinding

class AddAccountViewHolder(val adapter: AccountsAdapter, val itemview: EmpoAddAccountsViewBinding) : RecyclerView.ViewHolder(itemview.root) {
}
