/*
 * Holds an AddAccountBtnBinding row together with its EmployerHistoryAccountsAdapter.
 */
package app.selvavio

import androidx.recyclerview.widget.RecyclerView
import app.binding.AddAccountBtnBinding

class LabelItemViewHolder(val adapter: EmployerHistoryAccountsAdapter, val itemview: AddAccountBtnBinding) : RecyclerView.ViewHolder(itemview.root)
