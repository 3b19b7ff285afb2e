package app.faq

import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.databinding.ItemHelpQuesAnsBinding

/**
 * ExpandableViewHolder
 *
 * ViewHolder for an expandable item whose root view is an ExpandableLayout.
 */
class ExpandableViewHolder(val binding: ItemHelpQuesAnsBinding) :
    RecyclerView.ViewHolder(binding.root)
