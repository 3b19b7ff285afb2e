package app.torrarex.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.PrimeBenefitsParentItemBinding

/**
 * Holds the bundle row binding, whose root becomes itemView.
 */
class BundleViewHolder(val binding: PrimeBenefitsParentItemBinding) : RecyclerView.ViewHolder(binding.root)
