/*
 * Binds a FieldText to a label and an EditText, and sets the input type, masking, length limit and
 * editable or read-only styling again on every bind. Edits reach the field through onTextChanged
 * as a trimmed refValue. For the "MultiAmtFields" form, afterTextChanged also posts the adapter's
 * updateRunnable through the ChangeListener. That listener must be a FormItemAdapter and must be
 * set through setChangeListener before any non-blank edit. The holder listens to its own EditText
 * only while the bound field is editable.
 */
package app.form

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callback4.ChangeListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.formbuilder.adapter.FormItemAdapter
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R

class FormTextInputHolder(itemView: View) : BaseFormViewHolder(itemView) {
    /**
     * While true, onTextChanged does not write to the field. It is raised only around the
     * input-type and masking setup in bind2.
     */
    private var suppressWatcher: Boolean = false
    /**
     * Assigned at the start of bind2, and the text listener is attached only after that, so the
     * callbacks always see a bound field.
     */
    private lateinit var field: FieldText
    private val label: TextView
    private val editText: EditText
    private var textWatcher: ChangeListener? = null
    private val divider: View

    init {
        label = itemView.findViewById(R.id.item_form_input_text_label)
        editText = itemView.findViewById(R.id.item_form_input_text_editText)
        val llEditable = itemView.findViewById<LinearLayout>(R.id.llEditable2)
        divider = itemView.findViewById(R.id.vwDivider)
    }

    override fun bind2(data: Any?) {
        field = data as FieldText
        suppressWatcher = true
        // Cursor and selection callback are reset to defaults first, so a recycled view that last
        // showed a password regains them for other input types.
        editText.isCursorVisible = true
        editText.customSelectionActionModeCallback = null
        when (field.inputType) {
            FormConstants.TYPE.NUMERIC -> {
                editText.inputType = InputType.TYPE_CLASS_NUMBER
                editText.transformationMethod = null
            }
            // Both password types hide the cursor and install their own selection action-mode
            // callback, and only they set the password transformation.
            FormConstants.TYPE.PASSWORD -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_PASSWORD
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
                editText.isCursorVisible = false
                editText.customSelectionActionModeCallback = ActionModeCallback(0)
            }
            FormConstants.TYPE.PASSWORD_NUMERIC -> {
                editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                editText.transformationMethod = PasswordTransformationMethod.getInstance()
                editText.isCursorVisible = false
                editText.customSelectionActionModeCallback = ActionModeCallback(1)
            }
            else -> {
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                editText.transformationMethod = null
            }
        }
        // The first bind saves the original background in the tag, because read-only binds set the
        // background to null. Later binds keep that first drawable, since the tag is only written
        // when empty.
        if (editText.tag == null) {
            editText.tag = editText.background
        }
        suppressWatcher = false

        if (field.validation.isValidationAvailable) {
            // fixedValue wins over max, and -1 means unset for either. If both are -1, no length
            // limit is set.
            if (field.validation.fixedValue != -1) {
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(field.validation.fixedValue))
            } else if (field.validation.max != -1) {
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(field.validation.max))
            } else {
                editText.filters = arrayOf<InputFilter>()
            }
        } else {
            editText.filters = arrayOf<InputFilter>()
        }


        // Removed on every bind and re-added only for editable fields, so read-only rows never
        // write their displayed text back.
        editText.removeTextChangedListener(this)
        if (field.isEditable) {
            editText.addTextChangedListener(this);
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            // The listener is already attached and suppressWatcher is false, so this setText runs
            // onTextChanged and stores the trimmed refFieldValue as refValue. For example, " 50 "
            // becomes "50".
            editText.setText(field.refFieldValue)
            if (editText.tag != null && editText.tag is Drawable) {
                editText.setBackgroundDrawable(editText.tag as Drawable)
            }
            editText.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label_value))
            label.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label_value))
            divider.visibility = View.GONE
            editText.isClickable = true
            // Long click is turned off for password types, so a long press does not open a
            // selection or copy menu on their text.
            if (field.inputType == FormConstants.TYPE.PASSWORD || field.inputType == FormConstants.TYPE.PASSWORD_NUMERIC) {
                editText.isLongClickable = false
            } else {
                editText.isLongClickable = true
            }
        } else {
            editText.isFocusable = false
            editText.isFocusableInTouchMode = false
            // The masked text goes in with no listener attached, so it never replaces the field's
            // refValue.
            editText.setText(AppUtil.getMaskedValue(field))
            editText.setBackgroundDrawable(null)
            editText.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label))
            label.setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label))
            divider.visibility = View.VISIBLE
            editText.isClickable = false
            editText.isLongClickable = false
        }
        label.text = field.label
    }

    /**
     * Stored here and used only in afterTextChanged, where it is cast to FormItemAdapter.
     */
    override fun setChangeListener(textWatcher: ChangeListener) {
        this.textWatcher = textWatcher
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!suppressWatcher) {
            field.setRefValue(s.toString().trim { it <= ' ' })
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {
        // Blank text and other forms are skipped. The update is posted to the adapter's handler
        // rather than run inside this text callback, and the !! throws if no listener was set.
        if (!s.toString().trim { it <= ' ' }.equals("") && field.formId.equals("MultiAmtFields")) {
            val adapter = textWatcher!! as FormItemAdapter
            adapter.handler.post(adapter.updateRunnable)
        }
    }
}
