package app.home2

import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiStateBinding
import androidx.compose.ui.node.KindComparator
import app.home2.listeners.SaveBannerClickListener

/**
 * Uses the binding's constraintLayout as the item view and builds its own KindComparator for each
 * holder. The click listener is accepted but never stored.
 */
class SaveBannerViewHolder(val binding:MultiStateBinding, saveBannerClickListener: SaveBannerClickListener) :
    RecyclerView.ViewHolder(binding.constraintLayout){

        val bannerNode = KindComparator(2)

        companion object{
            const val VIEW_TYPE = 0
        }
}
