/*
 * Handles a click on a denial-reason row. It records the previous and new selected positions on
 * the adapter and refreshes both rows. It then hands the reason's text and code to the fragment.
 */
package app.cms.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.cms.dto.CashDenialDTO.DenialReason
import app.syrolio.CashDenialReasonFragment

internal class DenialReasonClickListener(val adapter: DenialReasonAdapter, val holder: RecyclerView.ViewHolder, val reason: DenialReason) : View.OnClickListener{
    override fun onClick(view: View?) {
        adapter.previousPosition = adapter.selectedPosition
        adapter.selectedPosition = (holder as DenialReasonViewHolder).adapterPosition
        adapter.notifyItemChanged(adapter.previousPosition)
        adapter.notifyItemChanged(adapter.selectedPosition)
        val value = reason.reasonText
        val code = reason.reasonCode
        (adapter.denialInterface as CashDenialReasonFragment).setReason(value, code)
    }

}
