package app.selvavio

import androidx.recyclerview.widget.RecyclerView
import app.binding.AccountItemBinding

/**
 * Account row holder for EmployerHistoryAccountsAdapter, keeping the adapter reference.
 */
class AccountItemViewHolder(val adapter: EmployerHistoryAccountsAdapter,val itemview:AccountItemBinding) : RecyclerView.ViewHolder(itemview.root)
