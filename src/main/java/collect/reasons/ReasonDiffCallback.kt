/*
 * Diffs reason lists: rows match by key and rebind only when the models are unequal, so a new
 * value under the same key updates that row in place.
 */
package collect.reasons

import androidx.recyclerview.widget.DiffUtil
import com.pridelor.promoter.soundbox.features.collect.models.ReasonModel

class ReasonDiffCallback : DiffUtil.ItemCallback<ReasonModel>()
{
	override fun areContentsTheSame(oldItem: ReasonModel, newItem: ReasonModel): Boolean
	{
		return oldItem == newItem

	}

	override fun areItemsTheSame(oldItem: ReasonModel, newItem: ReasonModel): Boolean
	{
		return oldItem.key == newItem.key
	}

}
