/*
 * Holds the row views from layout_vpa_list_item and the owning VpaAdapter, which onBindViewHolder
 * uses for context and list data.
 */
package app.vpa.ui

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pridelor.merchant.R

class VpaViewHolder(
    val adapter: VpaAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup is cast to a non-null type, so a layout missing any of these ids throws when the
     * holder is created.
     */
    val vpaName = itemView.findViewById<TextView>(R.id.tvVpaName) as TextView
    val viewForeground =
        itemView.findViewById<View>(R.id.view_foreground) as RelativeLayout
    val deleteButton =
        itemView.findViewById<ImageView>(R.id.imgDelete) as ImageView
    val starLabel =
        itemView.findViewById<TextView>(R.id.tvStar) as TextView

    companion object {
        const val VIEW_TYPE_ITEM = 0
    }
}
