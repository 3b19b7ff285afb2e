/*
 * Relays a row's radio-button change to the adapter's onItemCheckedChange callback, using the
 * position captured when the row was bound.
 */
package app.daterange

import android.widget.CompoundButton
import android.widget.RadioButton

class RadioCheckListener(val holder: RadioViewHolder, val daterangeadapter: DateRangeAdapter, val position: Int) : CompoundButton.OnCheckedChangeListener{
    
    override fun onCheckedChanged(view: CompoundButton, checked: Boolean) {
        val radioButton = holder.binding.contentView as RadioButton
        radioButton.isChecked = checked

        daterangeadapter.onItemCheckedChange.invoke(position, checked)
        
    }
}
