/*
 * Tells DiffUtil that FAQ sections with equal titles are the same row, rebinding it only when the
 * whole HelpDto differs.
 */
package app.faq

import androidx.recyclerview.widget.DiffUtil
import help.HelpDto

class FaqDiffCallback : DiffUtil.ItemCallback<HelpDto>() {

    override fun areItemsTheSame(oldItem: HelpDto, newItem: HelpDto): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: HelpDto, newItem: HelpDto): Boolean {
        return oldItem == newItem
    }
}
