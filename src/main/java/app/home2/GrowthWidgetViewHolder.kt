package app.home2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContainerBinding2
import listener.HomeViewAllClickListener

/**
 * Uses the binding's constraintContainer as the item view and keeps the binding; ctx and the
 * listener are constructor-only and not stored.
 */
class GrowthWidgetViewHolder(ctx: Context, val binding: ContainerBinding2, homeViewAllClickListener: HomeViewAllClickListener) :
    RecyclerView.ViewHolder(binding.constraintContainer)
