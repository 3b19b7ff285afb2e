/*
 * Shows a list of VPAItems in a RecyclerView. onCreateViewHolder inflates layout_vpa_list_item
 * into a VpaViewHolder that holds a reference back to this adapter. onBindViewHolder reads the
 * row's item from mVpaList through that reference, then sets the row's background colour, name,
 * star and delete button.
 */
package app.vpa.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pridelor.merchant.R
import com.pridelor.merchant.feature.qrcode.model.VPAItems

import app.ui.click.ItemClickListener

class VpaAdapter(
    val context: Context,
    val deleteListener: VpaListView,
    val mVpaList: ArrayList<VPAItems>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = mVpaList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as VpaViewHolder
        vh.viewForeground.setBackgroundResource(R.drawable.round_corner)
        // The cast requires round_corner to load as a GradientDrawable; otherwise binding throws
        // ClassCastException.
        val drawable = vh.viewForeground.background as GradientDrawable

        // Alternate row colours
        if (position % 2 == 0) {
            // Even positions get grey and odd positions get white; for example, position 3 gives 3
            // % 2 = 1, so the row is white.
            drawable.setColor(
                ContextCompat.getColor(vh.adapter.context, R.color.grey)
            )
        } else {
            drawable.setColor(
                ContextCompat.getColor(vh.adapter.context, R.color.white)
            )
        }
        // The holder's adapter is this same adapter, because onCreateViewHolder passes this;
        // position must lie in 0 until mVpaList.size.
        val vpaModel = vh.adapter.mVpaList[position] as VPAItems
        val vpa = vpaModel.vpa
        vh.vpaName.text = vpa
        val primary = vpaModel.isPrimary
        val starLabel = vh.starLabel
        val deleteButton = vh.deleteButton

        // The primary VPA shows a star and cannot be deleted
        if (primary) {
            // INVISIBLE hides the view but keeps its space in the layout, so both states take the
            // same room.
            deleteButton.visibility = View.INVISIBLE
            starLabel.visibility = View.VISIBLE
        } else {
            deleteButton.visibility = View.VISIBLE
            starLabel.visibility = View.INVISIBLE
        }

        // Each bind sets a new listener that replaces the old one, so a recycled row uses the
        // position from its latest bind.
        deleteButton
            .setOnClickListener(
                ItemClickListener(
                    vh,
                    position,
                    5
                )
            )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(this.context)
        val view = inflater.inflate(
            R.layout.layout_vpa_list_item, parent, false
        )
        return VpaViewHolder(this, view)
    }
}
