/*
 * Tells ListAdapter that two options are the same item when their names match, and that the row
 * needs redrawing only when the options are not equal.
 */
package app.soundbox.plans

import androidx.recyclerview.widget.DiffUtil
import com.pridelor.merchant.feature.soundbox.status.models.SoundboxOptions

class SoundboxOptionsDiffCallback: DiffUtil.ItemCallback<SoundboxOptions>() {
    override fun areItemsTheSame(oldItem: SoundboxOptions, newItem: SoundboxOptions): Boolean =
        oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: SoundboxOptions, newItem: SoundboxOptions): Boolean =
        oldItem == newItem
 }
