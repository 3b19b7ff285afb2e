/*
 * Holds a ProfileHeaderBinding for an account row, using its cardView as the item view.
 */
package app.jalronex

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileHeaderBinding

class AccountViewHolder(val binding: ProfileHeaderBinding) :
    RecyclerView.ViewHolder(binding.cardView)
