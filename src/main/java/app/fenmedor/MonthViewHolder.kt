/*
 * Holds one cashback card's view binding, using its root as itemView.
 */
package app.fenmedor

import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiLayoutBinding

class MonthViewHolder(val binding: MultiLayoutBinding) : RecyclerView.ViewHolder(binding.root)
