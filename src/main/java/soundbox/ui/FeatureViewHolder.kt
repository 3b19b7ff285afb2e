/*
 * Holds the MultiStateBinding for one feature row and uses its ConstraintLayout as the item view.
 */
package soundbox.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.MultiStateBinding

class FeatureViewHolder(val binding: MultiStateBinding) :
    RecyclerView.ViewHolder(binding.getConstraintLayout())
