/*
 * Holds a header row's title and the grand total that DenominationAdapter computes for the rows
 * beneath it.
 */
package app.cms.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class DenominationHeaderViewHolder(view: View)
    : RecyclerView.ViewHolder(view) {
    val titleLabel: TextView = view.findViewById(R.id.tv_title_deno)
    val grandTotalLabel: TextView = view.findViewById(R.id.grand_total)

}
