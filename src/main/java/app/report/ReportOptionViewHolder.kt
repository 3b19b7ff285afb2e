/*
 * Holds one option row's radio button and the adapter that created it, so binding can pass that
 * adapter to the click handler.
 */
package app.report

import android.view.View
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.pridelor.merchant.R

class ReportOptionViewHolder(
    val adapter: ReportOptionAdapter,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {
    val radioButton: RadioButton = itemView.findViewById(R.id.radio_download_option)

}
