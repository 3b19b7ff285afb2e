/*
 * Shows a form Field as a label above an EditText that the user cannot focus. bind2 fills the text
 * from refFieldValue for a FieldText or from value otherwise. It then picks a numeric or
 * plain-text input type and posts an ActionTask on the current thread's looper after 10 ms.
 * onTextChanged is the only text callback that does anything, and it writes back only for a
 * FieldText.
 */
package app.form

import android.os.Handler
import android.text.Editable
import android.text.InputType
import android.view.View
import android.widget.EditText
import app.dispatch.ActionTask
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.view.TypefaceTextView
import com.pridelor.merchant.R

class FormEditableHolder(itemView: View) : BaseFormViewHolder(itemView) {

    /**
     * Null until the first bind2, and the is-FieldText check in onTextChanged makes a text change
     * that arrives before binding do nothing.
     */
    private var field: Field? = null
    private val valueEditText: EditText
    private val label: TypefaceTextView


    init {
        label = itemView.findViewById(R.id.item_form_editable_label)
        valueEditText = itemView.findViewById(R.id.item_form_editable_value)
        // The watcher is attached here. bind2 detaches it around its own setText, so only other
        // text changes write the trimmed text into refValue and clear errorMsg for a FieldText.
        valueEditText.addTextChangedListener(this)
        label.clearFocus()
        valueEditText.clearFocus()

    }

    override fun bind2(data: Any?) {
        field = data as Field
        label.text = field!!.label
        valueEditText.removeTextChangedListener(this)
        // For a Field that is not a FieldText, the value is shown but never written back, because
        // onTextChanged only handles FieldText.
        valueEditText.setText(if (field is FieldText) (field as FieldText).refFieldValue else field!!.value)
        valueEditText.addTextChangedListener(this)
        if (field!!.inputType == FormConstants.TYPE.NUMERIC) {
            valueEditText.inputType = InputType.TYPE_CLASS_NUMBER
        } else {
            valueEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }
        // Once it is not focusable, the EditText cannot take focus for typing, so the shown value
        // stays read-only from the user's side.
        valueEditText.isFocusable = false
        Handler().postDelayed(ActionTask(this, 15), 10)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (field is FieldText) {
            (field as FieldText).setRefValue(s.toString().trim { it <= ' ' })
            (field as FieldText).errorMsg = ""
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {

    }

    companion object {
        const val defaultIndex = 0
    }
}
