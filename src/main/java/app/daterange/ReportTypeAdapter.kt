/*
 * Lists report type labels, with one inflated row for each entry in items. onCreateViewHolder
 * fails fast with a NullPointerException naming tv_report when the layout lacks that view. Each
 * bound label gets an ItemClickListener built from this adapter, its position and kind 4.
 */
package app.daterange

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.beneficiary2.CallbackDispatcher
import app.binding.CaptionRowBinding
import app.ui.click.ItemClickListener
import com.pridelor.merchant.R

class ReportTypeAdapter(
    val items: List<CharSequence>,
    val onItemClick: CallbackDispatcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_report_type_item_view, parent, false)
        val textView = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_report)
        if (textView == null) {
            val resourceId = R.id.tv_report
            throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(resourceId)))
        }
        // The inflated root must be a ConstraintLayout or this cast throws.
        val binding = CaptionRowBinding(inflate as ConstraintLayout, textView, 1)
        return ReportTypeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ReportTypeViewHolder
        // position lies in 0 until items.size, which getItemCount keeps true as long as items
        // doesn't change.
        h.binding.labelText.text = items[position]
        h.binding.labelText.setOnClickListener(
            ItemClickListener(this, position, 4)
        )
    }
}
