/*
 * Holds a reason row's binding, whose root is the item view, plus a click callback that takes the
 * reason and its position.
 */
package collect.reasons

import androidx.recyclerview.widget.RecyclerView
import app.binding.ContainerBinding
import com.pridelor.promoter.soundbox.features.collect.models.ReasonModel

class ReasonViewHolder(val binding: ContainerBinding, val onClick: (ReasonModel, Int) -> Unit) : RecyclerView.ViewHolder(binding.root)
