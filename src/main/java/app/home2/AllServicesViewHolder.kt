package app.home2

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.binding.ToolbarBinding
import listener.HomeViewAllClickListener

/**
 * The item view is the binding's ConstraintLayout root, and ctx and the listener stay readable.
 */
class AllServicesViewHolder(val ctx: Context, val binding:ToolbarBinding, val homeViewAllClickListener: HomeViewAllClickListener) :
    RecyclerView.ViewHolder(binding.asConstraintLayout())
