package app.home2

import androidx.recyclerview.widget.RecyclerView
import app.binding.SingleRootBinding

/**
 * Uses the binding's rootLayout as the item view and keeps no reference to the binding.
 */
class SimpleViewHolder(binding: SingleRootBinding
) : RecyclerView.ViewHolder(binding.rootLayout)
