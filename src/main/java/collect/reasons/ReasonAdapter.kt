/*
 * Shows reasons as tappable text rows in a RecyclerView: a selected reason gets a blue tint with
 * white text, any other gets no tint and blue text. The row count and every bound row come from
 * reasonList, not from the list ListAdapter keeps. A tap hands that row's reason and bound
 * position to onClick, and the adapter itself never changes isSelected.
 */
package collect.reasons

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.home2.DispatchLambda
import com.pridelor.merchant.R
import com.pridelor.promoter.soundbox.features.collect.models.ReasonModel

class ReasonAdapter(val context: FragmentActivity, val onClick: DispatchLambda) : ListAdapter<ReasonModel, ReasonViewHolder>(ReasonDiffCallback())
{
	/**
	 * Starts empty, so no rows appear until entries are added here.
	 */
	val reasonList = ArrayList<ReasonModel>()

	override fun getItemCount(): Int
	{
		return reasonList.size
	}

	override fun onBindViewHolder(holder: ReasonViewHolder, position: Int)
	{
		val reason = reasonList[position]

		// Falls back to the key when the reason has no display value.
		(holder.binding.footerBinding as AppCompatTextView).text = with(reason.value)
		{
			if (this.isNullOrEmpty()) reason.key else reason.value
		}

		(holder.binding.contentView as ConstraintLayout).setOnClickListener {
			onClick.invoke(reason, position)
		}


		// Both branches set the background, tint and text colour because recycled rows keep
		// whatever the last bind set; the null tint clears blue left by a row that was selected
		// earlier.
		if (reason.isSelected)
		{
			(holder.binding.contentView as ConstraintLayout).background = ResourcesCompat.getDrawable(context.resources, R.drawable.rounded_corner_gray_bg, null)
			(holder.binding.contentView as ConstraintLayout).backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.blue))
			(holder.binding.footerBinding as AppCompatTextView).setTextColor(context.getColor(R.color.white))
		}
		else
		{
			(holder.binding.contentView as ConstraintLayout).background = ResourcesCompat.getDrawable(context.resources, R.drawable.rounded_corner_white_n_blue_border_bg, null)
			(holder.binding.contentView as ConstraintLayout).backgroundTintList = null
			(holder.binding.footerBinding as AppCompatTextView).setTextColor(context.getColor(R.color.blue))
		}

	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder
	{
		val view = LayoutInflater.from(parent.context).inflate(R.layout.item_collect_reason, parent, false)
		val layout = view as ConstraintLayout
		// A layout without tvReason fails here with a NullPointerException naming that id's
		// resource.
		val tvReason = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvReason)
			?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvReason))
		return ReasonViewHolder(ContainerBinding(layout, layout, tvReason, 21)) { reason, position -> onClick(reason, position) }
	}


}
