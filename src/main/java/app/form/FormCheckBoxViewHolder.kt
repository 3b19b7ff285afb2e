/*
 * Binds a form field to a row that is either an editable check box or, for view type 1, a
 * read-only label and value pair. The constructor looks up the views for the view type, bind2
 * copies the field's label, enabled state and checked state into them, and onCheckedChanged writes
 * the user's toggles back into the bound FieldCheckBox. The bound field is kept in binding between
 * bind2 and later check events, so bind2 must run before any toggle, or the cast in
 * onCheckedChanged fails on null.
 */
package app.form

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.FieldCheckBox
import com.zalmevex.apblib.view.TypefaceTextView
import com.pridelor.merchant.R

class FormCheckBoxViewHolder(private val viewType: Int, itemView: View) : BaseFormViewHolder(itemView) {

    private var fieldValueView: TypefaceTextView? = null
    // The check box, or the label view for the non-editable type
    private val checkBox: TextView
    /**
     * Holds the FieldCheckBox from the last bind2; it stays null for the non-editable type.
     */
    private var binding: Any? = null

    init {
        if (viewType != NON_EDITABLE_VIEW) {
            // The listener is set once here; bind detaches it while setting isChecked, so
            // that change does not reach onCheckedChanged.
            checkBox = itemView.findViewById<View>(R.id.item_form_checkbox_checkbox) as CheckBox
            (checkBox as CheckBox).setOnCheckedChangeListener(this)
        } else {
            checkBox = itemView.findViewById<View>(R.id.item_form_non_editable_label) as TypefaceTextView
            fieldValueView = itemView.findViewById<View>(R.id.item_form_non_editable_value) as TypefaceTextView
        }
    }

    override fun bind2(item: Any?) {
        if (viewType != NON_EDITABLE_VIEW) {
            binding = item as FieldCheckBox
            if ((binding as FieldCheckBox).isEditable) {
                (checkBox as CheckBox).isEnabled = true
                (checkBox as CheckBox).isFocusable = true
            } else {
                (checkBox as CheckBox).isEnabled = false
                (checkBox as CheckBox).isFocusable = false
            }
            (checkBox as CheckBox).text = (binding as FieldCheckBox).label
            (checkBox as CheckBox).setOnCheckedChangeListener(null)
            (checkBox as CheckBox).isChecked = (binding as FieldCheckBox).isChecked
            (checkBox as CheckBox).setOnCheckedChangeListener(this)
        } else {
            // A null item leaves the label and value views showing whatever an earlier bind put
            // there.
            val field = item as Field?
            if (field != null) {
                checkBox.text = field.label
                fieldValueView?.text = field.value
            }
        }
    }

    /**
     * Flips the stored state with toggleChecked instead of copying b, so it relies on the field
     * and the box starting in step, which bind2 sets up by assigning isChecked while the listener
     * is detached.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
        if (viewType != NON_EDITABLE_VIEW) {
            (binding as FieldCheckBox).toggleChecked()
            (checkBox as CheckBox).isChecked = (binding as FieldCheckBox).isChecked
        } else {
            // The non-editable row has no check box, so the event goes to the base class.
            super.onCheckedChanged(compoundButton, b)
        }
    }

    companion object {
        private const val NON_EDITABLE_VIEW = 1
    }
}
