package app.daterange

import androidx.recyclerview.widget.RecyclerView
import app.binding.CaptionRowBinding

/**
 * ViewHolder class using ViewBinding.
 */
class SelectedFilterViewHolder(val binding: CaptionRowBinding) :
    RecyclerView.ViewHolder(binding.root)
