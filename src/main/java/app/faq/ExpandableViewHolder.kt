package app.faq

import androidx.recyclerview.widget.RecyclerView
import app.binding.SoundboxLanguageSelectBinding
import com.pridelor.merchant.core.base.ExpandableLayout

/**
 * ExpandableViewHolder
 *
 * ViewHolder for an expandable item whose root view is an ExpandableLayout.
 */
class ExpandableViewHolder(binding: SoundboxLanguageSelectBinding) :
    RecyclerView.ViewHolder(binding.rootView as ExpandableLayout)
