package app.selvavio

import androidx.recyclerview.widget.RecyclerView
import app.binding.AccountItemBinding

/**
 * Account row holder for AccountsAdapter2, keeping the adapter reference.
 */
class AccountItemViewHolder(val adapter: AccountsAdapter2,val itemview:AccountItemBinding) : RecyclerView.ViewHolder(itemview.root)
