/*
 * Holds the views of one staff member row, together with its adapter and the click callback that
 * adapter passes in.
 */
package staff

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pridelor.merchant.R
import com.pridelor.merchant.feature.staff.model.StaffMemberModel

class StaffMemberViewHolder(
    val adapter: StaffMemberAdapter,
    itemView: View,
    val onClick: (StaffMemberModel) -> Unit
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * These properties are non-null, so construction fails if the row layout lacks any of these
     * ids.
     */
    val nameView: TextView = itemView.findViewById<TextView>(R.id.tv_name)
    val mobileView: TextView = itemView.findViewById<TextView>(R.id.tv_txn_mobile)

    init {
        // The profile image is looked up but not kept
        val profileImage: ImageView = itemView.findViewById<ImageView>(R.id.imgProfile)
    }

    val parentLayout: ConstraintLayout =
        itemView.findViewById<ConstraintLayout>(R.id.constraint_layout_parent)
    /**
     * The remove control is a ConstraintLayout, not a Button; the adapter sets its click listener
     * on each bind.
     */
    val removeButton: ConstraintLayout =
        itemView.findViewById<ConstraintLayout>(R.id.constraint_button_remove)
}
