/*
 * Supplies profile rows to a RecyclerView. onCreateViewHolder inflates new_profile_item, checks
 * its five required children and wraps them in a ProfileHeaderBinding held by a ProfileViewHolder.
 * The row count is the size of sections, which starts as the list the caller passed in. The
 * context argument is not stored, while homeViewAllClickListener is kept as a property.
 */
package app.ui.account

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding
import app.home.HomeViewAllClickListener
import com.garnerex.retailer.core.customview.BoldTextView
import com.garnerex.retailer.core.customview.RegulerTextView
import com.pridelor.merchant.R

class ProfileAdapter(
    context: Context?,
    sections: ArrayList<Any>,
    val homeViewAllClickListener: HomeViewAllClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list object itself, so changes to that list appear here. After changing
     * it or assigning a new list, the caller must notify the adapter for RecyclerView to redraw.
     */
    var sections: List<Any> = sections

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.new_profile_item, parent, false)
        // The row root must be a ConstraintLayout, or this cast throws ClassCastException; the
        // same view is passed twice to ProfileHeaderBinding below.
        val layout = view as ConstraintLayout
        // missingId is moved to each id just before its lookup, so the exception at the end names
        // the first absent child. Example: if the three image views exist but tv_product_tag does
        // not, the message names tv_product_tag.
        var missingId = R.id.img_flourish
        val imgFlourish = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_flourish)
        if (imgFlourish != null) {
            missingId = R.id.iv_profile_icon
            val ivProfileIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_profile_icon)
            if (ivProfileIcon != null) {
                missingId = R.id.iv_right_arrow
                val ivRightArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_right_arrow)
                if (ivRightArrow != null) {
                    missingId = R.id.tv_product_tag
                    val tvProductTag = ViewBindings.findChildViewById<BoldTextView>(view, R.id.tv_product_tag)
                    if (tvProductTag != null) {
                        missingId = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<RegulerTextView>(view, R.id.tv_title)
                        if (tvTitle != null) {
                            val binding = ProfileHeaderBinding(
                                layout,
                                layout,
                                imgFlourish,
                                ivProfileIcon,
                                ivRightArrow as Any,
                                tvProductTag,
                                tvTitle,
                                10
                            )
                            return ProfileViewHolder(binding)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Every holder comes from onCreateViewHolder above, so this cast to ProfileViewHolder
        // holds for rows of this adapter.
        holder as ProfileViewHolder
        // Items of this list cannot be bound to a profile row.
        if (sections[i] != null) throw ClassCastException()
        throw NullPointerException()
    }

    /**
     * With the empty list AccountFragment passes in, this is 0, and RecyclerView creates and binds
     * no rows.
     */
    override fun getItemCount(): Int {
        return sections.size
    }

}
