/*
 * Holds the binding of one description row in a plan's nested list.
 */
package app.soundbox.plans

import androidx.recyclerview.widget.RecyclerView
import app.binding.CaptionRowBinding

class SoundboxChildViewHolder(
    val binding: CaptionRowBinding,
) : RecyclerView.ViewHolder(binding.root)
