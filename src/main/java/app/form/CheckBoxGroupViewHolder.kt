/*
 * Shows an amount field driven by checkboxes. bind2 takes two column headings from the first row
 * of the group's data, puts a CheckBoxGroupAdapter over the group in the inner list and passes
 * this holder as the adapter's StatusCallback. It also sets a length limit on the amount text.
 * When the adapter calls onMessage, the new amount goes both to the text view and to the group's
 * selected value, so a later bind shows it again.
 */
package app.form

import android.text.InputFilter
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmevex.apblib.formbuilder.adapter.CheckBoxGroupAdapter
import com.zalmevex.apblib.formbuilder.dto.FieldCheckBoxGroup
import com.pridelor.merchant.R

import app.callback4.StatusCallback

class CheckBoxGroupViewHolder(val view: View):BaseFormViewHolder(view), StatusCallback{

    var checkBoxGroup: FieldCheckBoxGroup? = null
    private val labelView : TextView = view.findViewById(R.id.item_form_input_text_label)
    private val editText : TextView = view.findViewById(R.id.item_form_input_text_editText)
    private val recyclerView : RecyclerView = view.findViewById(R.id.item_form_recycler)
    private val firstLabel : TextView = view.findViewById(R.id.dataLabel1)
    private val secondLabel : TextView = view.findViewById(R.id.header2)
    /**
     * Turns off nested scrolling so the inner list does not take part in nested scrolling with its
     * parent.
     */
    init {
        recyclerView.isNestedScrollingEnabled = false
    }

    override fun bind2(item: Any?) {
        checkBoxGroup = item as FieldCheckBoxGroup?
        checkBoxGroup?.let {
            if(it.checkBoxGroupDataList.size > 0){
                val list = checkBoxGroup!!.checkBoxGroupDataList[0]
                list?.let {
                    // Headings are set only when the first row has at least two entries. orderId 1
                    // fills the first heading and 2 the second; any other orderId is ignored.
                    if(it.size > 1){
                        for (checkBoxField: FieldCheckBoxGroup.CheckBoxField? in list) {
                            if (checkBoxField!!.orderId == 1) {
                                firstLabel.setText(checkBoxField.getLabel())
                            } else if (checkBoxField.orderId == 2) {
                                secondLabel.setText(checkBoxField.getLabel())
                            }
                        }
                    }
                }

                if(checkBoxGroup!!.checkBoxGroupDataList != null && checkBoxGroup!!.checkBoxGroupDataList.size > 0){
                    val layoutManager = LinearLayoutManager(view.context)
                    layoutManager.orientation = RecyclerView.VERTICAL
                    recyclerView.layoutManager = layoutManager
                    recyclerView.adapter = CheckBoxGroupAdapter(checkBoxGroup, this)
                }

                labelView.setText("amount to be paid")
                // The stored selected value is shown only when no box is checked; otherwise the
                // text is left as it is.
                if (checkBoxGroup!!.checkedCount == 0){
                    editText.setText(checkBoxGroup!!.selectedValue)
                }

                // fixedValue wins over max, and -1 means unset. fixedValue -1 with max 10 gives a
                // 10-character limit. With neither set, the filter array is emptied, which clears
                // any limit from an earlier bind of this view.
                if(checkBoxGroup!!.validation.isValidationAvailable){
                    if(checkBoxGroup!!.validation.fixedValue != -1){
                        editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(checkBoxGroup!!.validation.fixedValue)))
                    }else if(checkBoxGroup!!.validation.max != -1){
                        editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(checkBoxGroup!!.validation.max)))
                    }else{
                        editText.setFilters(arrayOf<InputFilter>())
                    }
                }else{
                    editText.setFilters(arrayOf<InputFilter>())
                }
            }
        }
    }

    override fun onMessage(newValue: String) {
        editText.text = newValue
        checkBoxGroup!!.setSelectedValue(newValue)
    }

    override fun onToggled(selected: Boolean) {
    }
}
