package app.home2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding.HomeSectionItemBinding
import listener.HomeViewAllClickListener

/**
 * Uses the binding's rootLayout as the item view and keeps ctx and the binding; the listener is
 * only a constructor parameter.
 */
class NuggetsViewHolder(val ctx: Context, val binding: HomeSectionItemBinding, homeViewAllClickListener: HomeViewAllClickListener) : RecyclerView.ViewHolder(binding.rootLayout)
