package app.home2

import androidx.recyclerview.widget.RecyclerView
import app.binding.SoundboxLanguageSelectBinding
import listener.HomeViewAllClickListener

/**
 * The item view is the binding's ConstraintLayout root, and binding and the listener stay readable.
 */
class HomeSectionViewHolder(
    val binding: SoundboxLanguageSelectBinding,
    val homeViewAllClickListener: HomeViewAllClickListener
) : RecyclerView.ViewHolder(binding.asConstraintLayout())
