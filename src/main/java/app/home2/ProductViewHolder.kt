/*
 * Holds a typed ServiceItemBinding, and its rootLayout is the row view.
 */
package app.home2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ServiceItemBinding

class ProductViewHolder(val binding: ServiceItemBinding) :
    RecyclerView.ViewHolder(binding.rootLayout)
