/*
 * Handles a check change in a SelectionAdapter row. It saves the state on the item and mirrors it
 * on the box. It then reports the position and state to the adapter's callback and redraws all
 * rows so their enabled states refresh. Finally it reports whether six or more items are selected.
 */
package app.daterange

import android.widget.CheckBox
import android.widget.CompoundButton
import app.errors2.SelectableItem

class ItemCheckedListener(
    val item: SelectableItem,
    val holder: CheckBoxViewHolder,
    val adapter: SelectionAdapter,
    val position: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        item.selected = isChecked
        (holder.binding.contentView as CheckBox).isChecked = isChecked
        adapter.onItemCheckedChange(position, isChecked)
        adapter.notifyDataSetChanged()
        adapter.onSelectionLimitReached(adapter.countSelected() >= 6)
    }
}
