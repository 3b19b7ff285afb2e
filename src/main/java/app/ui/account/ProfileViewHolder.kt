/*
 * Keeps one row's ProfileHeaderBinding and gives its constraintLayout to RecyclerView as the item
 * view.
 */
package app.ui.account

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProfileHeaderBinding

class ProfileViewHolder(val binding: ProfileHeaderBinding) :
    RecyclerView.ViewHolder(binding.constraintLayout)
