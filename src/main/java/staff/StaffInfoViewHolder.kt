/*
 * Holds one staff info row's views, looked up once at construction, and the adapter that created
 * it.
 */
package staff

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pridelor.merchant.R

class StaffInfoViewHolder(val adapter: StaffInfoAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup is assigned to a non-null property, so a row layout missing one of these ids
     * fails at construction.
     */
    val headingView: TextView = itemView.findViewById<TextView>(R.id.txt_staff_top)
    val subtextView: TextView = itemView.findViewById<TextView>(R.id.txt_staff_sub_text_top)
    val iconView: ImageView = itemView.findViewById<ImageView>(R.id.img_settings)
    val parentLayout: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.constraint_layout_parent)
}
