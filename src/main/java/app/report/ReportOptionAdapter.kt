/*
 * Shows report download options as a single-choice list of radio buttons. The adapter inflates one
 * row per entry in options and labels its radio button. A row is checked when its position equals
 * selectedPosition, or when it is row 0 and nothing is selected yet. Clicks go to a ClickHandler
 * given the adapter and holder, so the selection can change.
 */
package app.report

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pridelor.merchant.R
import com.pridelor.merchant.ui.report.model.ReportOptionDTO

import app.clicks.ClickHandler
import app.report.ui.MetaViewModel

class ReportOptionAdapter(val context: Context, val mTxnReportHistoryViewModel: MetaViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var options: List<ReportOptionDTO> = mutableListOf()
    /**
     * -1 means nothing has been chosen, and binding then shows the first row as checked; for
     * example, with three options and -1, only row 0 is checked.
     */
    var selectedPosition = -1 // For Radio Button selection

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ReportOptionViewHolder
        holder.adapter.apply {
            var option = options.get(position)
            val label = options[position].label
            holder.radioButton.text = label
            if (selectedPosition == -1 && position == 0) {
                holder.radioButton.isChecked = true
            } else if (selectedPosition == position) {
                holder.radioButton.isChecked = true
            } else {
                holder.radioButton.isChecked = false
            }
            holder.radioButton.setOnClickListener(ClickHandler(15, this, holder))

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(context)
            .inflate(R.layout.item_report_download_option, parent, false)
        return ReportOptionViewHolder(this, view)
    }
}
