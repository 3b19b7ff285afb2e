package app.torrarex.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ToolbarBinding

/**
 * Holds the bundle row binding, whose constraintRoot becomes itemView.
 */
class BundleViewHolder(val binding: ToolbarBinding) : RecyclerView.ViewHolder(binding.root)
