/*
 * Shows the name of each selected filter in an inflated row and passes a tapped row's filter to
 * onRemoveClick. filters is a read-only List here, so any change to what is shown comes from
 * outside this class.
 */
package app.daterange

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.beneficiary2.CallbackDispatcher
import app.errors2.SelectableItem
import app.binding.CaptionRowBinding
import com.pridelor.merchant.R

/**
 * Adapter for displaying a list of selected filters.
 */
class SelectedFilterAdapter(
    val filters: List<SelectableItem>,
    val onRemoveClick: CallbackDispatcher
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = filters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_selected_filter, parent, false)
        // A layout without filterText fails when the row is created, with a NullPointerException
        // naming that resource, rather than later at bind time.
        val textView = ViewBindings.findChildViewById<TextView>(inflate, R.id.filterText)
        if (textView == null) {
            val resourceId = R.id.filterText
            throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(resourceId)))
        }
        val binding = CaptionRowBinding(inflate as ConstraintLayout, textView, 0)
        return SelectedFilterViewHolder(binding)
    }

    /**
     * Each row shows only the filter's name. A tap on the row hands its filter to onRemoveClick.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as SelectedFilterViewHolder
        // item is captured on each bind, so when a row is recycled its click listener is replaced
        // and reports the filter now shown.
        val item = filters[position]
        h.binding.labelText.text = item.name
        h.itemView.setOnClickListener { onRemoveClick(item) }
    }
}
