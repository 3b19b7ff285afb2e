/*
 * Keeps references to the text views of one list row so an adapter can fill in
 * business-correspondent details without looking the views up again on each bind. Every view is
 * found once, while the holder is built, from the row view passed in.
 */
package app.adapter2

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class BusinessCorrespondentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup throws if the layout lacks the id, because Kotlin checks the platform-typed
     * result before assigning it to a non-null TextView.
     */
    val entryCount: TextView = itemView.findViewById(R.id.tv_entry_count)
    val bcDate: TextView = itemView.findViewById(R.id.tv_bc_date)

    init {
        itemView.findViewById<RatingBar>(R.id.ratingBar)
    }

    val bcTime: TextView = itemView.findViewById(R.id.tv_bc_time)
    val bcName: TextView = itemView.findViewById(R.id.tv_bc_name)
    val bcOrg: TextView = itemView.findViewById(R.id.tv_bc_org)
    val bcMobile: TextView = itemView.findViewById(R.id.tv_bc_mobile)
    val bcEmpo: TextView = itemView.findViewById(R.id.tv_bc_empo)
    val bcDest: TextView = itemView.findViewById(R.id.tv_bc_dest)
    val lblEmpoId: TextView = itemView.findViewById(R.id.tv_lbl_empoId)
    val bcFeedbacks: TextView = itemView.findViewById(R.id.tv_bc_feedbacks)
}
