/*
 * Holds the show-more row's ContainerBinding2, using its root as the item view.
 */
package app.jalronex

import androidx.recyclerview.widget.RecyclerView
import app.binding.ContainerBinding2

class ButtonViewHolder(val binding: ContainerBinding2) :
    RecyclerView.ViewHolder(binding.root)
