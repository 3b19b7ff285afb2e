/*
 * Shows a checkable list of SelectableItem rows and caps selection at six: once six are checked,
 * every unchecked box is disabled until one is cleared. Check changes go through
 * ItemCheckedListener, which updates the item, calls onItemCheckedChange, rebinds all rows and
 * calls onSelectionLimitReached. A tap elsewhere on the row toggles the box through
 * ClickDispatcher kind 0.
 */
package app.daterange

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.errors2.SelectableItem
import com.pridelor.merchant.R

class SelectionAdapter(
    val onItemCheckedChange: (Int, Boolean) -> Unit,
    val onSelectionLimitReached: (Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill items directly, and RecyclerView shows such changes only after a notify call.
     */
    val items = mutableListOf<SelectableItem>()

    fun countSelected(): Int = items.count { it.selected }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as CheckBoxViewHolder
        val item = items[position]
        val divider = h.binding.footerBinding as View
        // The first row hides its divider but keeps the space, since an INVISIBLE view still takes
        // part in layout.
        divider.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE

        // Prevent recycled view issues: remove old listener
        val checkBox = h.binding.contentView as CheckBox
        // Without this, setting isChecked below would fire the previous item's listener and write
        // the state into that item.
        checkBox.setOnCheckedChangeListener(null)

        checkBox.text = item.name
        checkBox.isChecked = item.selected
        // Checked boxes stay enabled so they can be cleared. For example, with six selected, an
        // unchecked item sees countSelected() as 6, which is not below 6, so it is disabled; with
        // five selected it stays enabled.
        checkBox.isEnabled = item.selected || countSelected() < 6

        // Allow whole row click to toggle
        h.itemView.setOnClickListener(
            ClickDispatcher(h, 0)
        )

        checkBox.setOnCheckedChangeListener(null)
        checkBox.setOnCheckedChangeListener(
            ItemCheckedListener(
                item,
                h,
                this,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.layout_filter_reports_item, parent, false)
        var resourceId = R.id.checkbox
        val checkBox = ViewBindings.findChildViewById<CheckBox>(view, R.id.checkbox)
        if (checkBox != null) {
            resourceId = R.id.view_divider
            val divider = ViewBindings.findChildViewById<View>(view, R.id.view_divider)
            if (divider != null) {
                val binding = ContainerBinding(
                    view as ConstraintLayout,
                    checkBox,
                    divider,
                    19
                )
                return CheckBoxViewHolder(binding)
            }
        }
        // resourceId names the view that was being looked for, so the message reports the first
        // one missing: checkbox, or view_divider when only that view is absent.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(resourceId)))
    }
}
