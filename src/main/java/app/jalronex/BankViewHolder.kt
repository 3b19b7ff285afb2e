/*
 * Keeps each row's MultiStateBinding so onBindViewHolder can reach that row's views.
 */
package app.jalronex

import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiStateBinding

class BankViewHolder(val binding: MultiStateBinding) : RecyclerView.ViewHolder(
    binding.getRoot()
)
