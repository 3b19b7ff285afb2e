package app.daterange

import androidx.recyclerview.widget.RecyclerView
import app.binding.ContainerBinding

/**
 * ViewHolder for a filter row with a check box and a divider.
 */
class CheckBoxViewHolder(
    val binding: ContainerBinding
) : RecyclerView.ViewHolder(binding.constraintLayout)
