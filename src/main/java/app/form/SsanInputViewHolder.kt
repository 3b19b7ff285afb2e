/*
 * Binds a FieldSearchableText to an input that autocompletes against the labels in ssanDataList
 * and keeps the field's reference value, reference id and error in step with the text. bind2
 * detaches the TextWatcher, sets input type, length limit, text, error, hint and adapter, then
 * reattaches the watcher. Typing updates the reference value and clears errors and the FormManager
 * selection. Picking a dropdown item, or a passing validateInput, sets the reference id, and
 * validateInput also reports the selected id to FormManager. All label matching ignores case.
 */
package app.form

import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.formbuilder.adapter.FilterableSpinnerAdapter
import com.zalmevex.apblib.formbuilder.dto.FieldSearchableText
import com.zalmevex.apblib.formbuilder.dto.SSANData
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.formbuilder.view.InstantAutoComplete
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.form.state.FormManager

class SsanInputViewHolder(itemView: View) : BaseFormViewHolder(itemView), TextWatcher {
    val autoCompleteView: InstantAutoComplete
    lateinit var mField: FieldSearchableText
    val inputLayout: TextInputLayout
    val parentLayout: RelativeLayout

    override fun bind2(field: Any?) {
        mField = field as FieldSearchableText
        // Detached first so the setText calls below do not run onTextChanged, which would
        // overwrite the reference value and clear errors and selection.
        autoCompleteView.removeTextChangedListener(this)

        //set input type
        when (field.inputType) {
            FormConstants.TYPE.SSAN -> autoCompleteView.inputType = InputType.TYPE_CLASS_NUMBER
            else -> autoCompleteView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        }

        //check validations
        if (mField.validation != null) {
            // fixedValue wins over max, and -1 in either means unset. With neither set, the
            // filters are emptied so a limit from an earlier bind of this holder does not remain.
            if (mField.validation.fixedValue != -1) {
                autoCompleteView.filters = arrayOf(InputFilter.LengthFilter(mField.validation.fixedValue))
            } else if (mField.validation.max != -1) {
                autoCompleteView.filters = arrayOf(InputFilter.LengthFilter(mField.validation.max))
            } else {
                autoCompleteView.filters = arrayOf()
            }
        } else {
            autoCompleteView.filters = arrayOf()
        }

        //checking if data is editable or not and entering data
        if (field.isEditable) {
            inputLayout.isFocusable = true
            autoCompleteView.isFocusable = true
            autoCompleteView.isFocusableInTouchMode = true
            // Editable fields show the reference value (typed or picked), read-only fields show
            // field.value.
            val value = if (TextUtils.isEmpty(field.refFieldValue)) "" else mField.refFieldValue
            autoCompleteView.setText(value)
        } else {
            inputLayout.isFocusable = false
            autoCompleteView.isFocusable = false
            autoCompleteView.isFocusableInTouchMode = false
            autoCompleteView.setText(mField.value)
        }


        //checking for if there is any error message to be displayed
        if (!TextUtils.isEmpty(mField.errorMsg)) {
            inputLayout.isErrorEnabled = true
            inputLayout.error = mField.errorMsg
        } else {
            inputLayout.error = null
            inputLayout.isErrorEnabled = false
        }
        inputLayout.isHintAnimationEnabled = false
        inputLayout.hint = field.label
        autoCompleteView.tag = mField
        val options = ArrayList<String>()
        for (values in mField.ssanDataList) {
            options.add(values.label)
        }
        autoCompleteView.setAdapter(FilterableSpinnerAdapter(ApblApplication.appContext, options))
        autoCompleteView.onItemClickListener = AdapterView.OnItemClickListener { adapterView, _, i, _ ->
            val selectedValue = adapterView.getItemAtPosition(i) as String?
            for (values in mField.ssanDataList) {
                // The first option whose label equals the chosen text sets the reference value and
                // id, then focus moves to the parent layout.
                if (values.label.equals(selectedValue, ignoreCase = true)) {
                    mField.errorMsg = ""
                    mField.setRefValue(values.label)
                    mField.refFieldId = values.id
                    AppUtil.hideKeyboard(autoCompleteView)
                    parentLayout.requestFocus()
                    break
                }
            }
        }
        autoCompleteView.addTextChangedListener(this)
        autoCompleteView.onFocusChangeListener = FocusChangeListener(this, 0)
        // Same behaviour as SsanClickListener with a non-zero type.
        autoCompleteView.setOnClickListener { v ->
            if (mField.ssanDataList == null || mField.ssanDataList.size == 0) {
                AppUtil.showSnackbar(v, ApblApplication.appContext.getString(R.string.we_are_unable_to_fetch_the_options))
                FormManager.loadSearchable(mField)
            } else {
                autoCompleteView.isFocusable = true
                inputLayout.isFocusable = true
            }
        }
        autoCompleteView.setOnEditorActionListener(EditorActionListener(0, this))

        //check for if any focus is required for the field
        if (mField.isFocusRequired) {
            autoCompleteView.requestFocus()
            if (!TextUtils.isEmpty(autoCompleteView.text)) {
                autoCompleteView.setSelection(autoCompleteView.text.length)
            }
            mField.isFocusRequired = false
        } else {
            autoCompleteView.isCursorVisible = false
            // Clearing is posted with a 1 ms delay instead of done directly, so it runs after this
            // bind returns.
            Handler().postDelayed({
                autoCompleteView.clearFocus()
            }, 1)
        }
    }

    /**
     * Fails when the trimmed text is empty or matches no option label. For example, 'abc' against
     * labels ['ABC', 'XYZ'] passes. On success it stores the trimmed text and matching id, hides
     * the keyboard and passes the matched option's id to FormManager.selectSearchValue.
     */
    fun validateInput() {
        val enteredValue = autoCompleteView.text.toString()
        // Drops every character at or below the space code from both ends, so control characters
        // go along with spaces.
        val trimmedValue = enteredValue.trim { it <= ' ' }
        var errorMsg: String? = ""
        if (trimmedValue.isEmpty()) {
            errorMsg = "Please enter " + mField.label
        } else {
            var matchFound = false
            if (mField.ssanDataList != null && mField.ssanDataList.size > 0) {
                for (values in mField.ssanDataList) {
                    if (values.label.equals(trimmedValue, ignoreCase = true)) {
                        matchFound = true
                        break
                    }
                }
            }
            if (!matchFound) {
                errorMsg = "Please enter a valid " + FormBuilderUtils.toTitleCase(mField.label)
            } else {
                errorMsg = ""
            }
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            inputLayout.isErrorEnabled = true
            inputLayout.error = errorMsg
            mField.errorMsg = errorMsg
        } else {
            // The earlier loop already found a match, so index ends at that option's position and
            // not at -1.
            var index = -1
            for (values in mField.ssanDataList) {
                if (values.label.equals(trimmedValue, ignoreCase = true)) {
                    index = mField.ssanDataList.indexOf(values)
                    break
                }
            }
            mField.setRefValue(trimmedValue)
            mField.refFieldId = findIdByLabel(trimmedValue, mField.ssanDataList)
            AppUtil.hideKeyboard(autoCompleteView)
            parentLayout.requestFocus()
            val formManager = FormManager.getInstance()
            val fieldId = mField.id
            mField.ssanDataList[index].label
            formManager.selectSearchValue(fieldId, mField.ssanDataList[index].id)
        }
    }

    /**
     * Returns the id of the first option whose label equals the value ignoring case, or an empty
     * string when none match.
     */
    private fun findIdByLabel(trimmedValue: String, ssanDataList: ArrayList<SSANData.SSANValues>): String {
        for (data in ssanDataList) {
            if (data.label.equals(trimmedValue, true)) {
                return data.id
            }
        }
        return ""
    }

    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    /**
     * Each text change stores the trimmed text and its matching id (empty while no label matches),
     * clears local and server errors, drops the FormManager selection and flags the field to
     * regain focus on the next bind.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val value = charSequence.toString().trim { it <= ' ' }
        mField.setRefValue(value)
        mField.refFieldId = findIdByLabel(value, mField.ssanDataList)
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
        if (!TextUtils.isEmpty(mField.serverErrorMessage.trim { it <= ' ' })) {
            mField.serverErrorMessage = ""
            autoCompleteView.error = null
        }
        mField.errorMsg = ""
        FormManager.getInstance().clearSelection(mField)
        mField.isFocusRequired = true
    }

    /**
     * Constructor with super to give access to baseviewholder
     *
     * @param itemView
     */
    init {
        // Focus is moved to the parent layout so the input does not start focused.
        autoCompleteView = itemView.findViewById<View>(R.id.item_form_input_ssan) as InstantAutoComplete
        inputLayout = itemView.findViewById<View>(R.id.item_form_input_ssan_textInputLayout) as TextInputLayout
        parentLayout = itemView.findViewById<View>(R.id.item_form_ssan_parent) as RelativeLayout
        autoCompleteView.clearFocus()
        inputLayout.clearFocus()
        parentLayout.requestFocus()
    }
}
