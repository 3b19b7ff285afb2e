/*
 * Binds a searchable text field to an AutoCompleteTextView whose suggestions are the labels in the
 * field's ssanDataList. Typing goes through onTextChanged, which records the trimmed text and its
 * id, clears error state and drops any selection held by FormManager. Picking a suggestion leads
 * to validateInput; tapping the input or the details button does so once some text has been
 * recorded. validateInput accepts only an exact label and then reports the chosen id through
 * FormManager.selectSearchValue. bind2 must run before any of these, since they all read the
 * lateinit field.
 */
package app.form

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import android.widget.Toast
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.formbuilder.dto.FieldSearchableText
import com.zalmevex.apblib.formbuilder.dto.SSANData.SSANValues
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.util.AppUtil
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.form.state.FormManager

class SearchableTextViewHolder(val view: View) : BaseFormViewHolder(view) {

    lateinit var field: FieldSearchableText
    val input : AutoCompleteTextView? = view.findViewById(R.id.item_form_input_ssan)
    private val inputLayout : TextInputLayout? = view.findViewById(R.id.item_form_input_ssan_textInputLayout)
    private val detailsButton : TextView? =view.findViewById(R.id.tvGetDetails)

    companion object{
        const val DEFAULT_VALUE = 0
    }

    init {
     input!!.clearFocus()
        inputLayout!!.clearFocus()
    }

    /**
     * Runs on every edit. The id becomes the matching label's id, or "" while the text is only
     * part of a label, so a half-typed value never keeps an earlier id.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int){
        field.setRefValue(charSequence.toString().trim { it <= ' ' })
        field.refFieldId = findIdByLabel(
            charSequence.toString().trim { it <= ' ' },
            field.ssanDataList
        )

        inputLayout!!.setError(null)
        inputLayout.isErrorEnabled = false
        // A server message is dropped, together with the input's own error, only when it is
        // non-blank; the local error text is cleared on every edit.
        if (field.serverErrorMessage.trim { it <= ' ' }.isNotEmpty()){
            field.serverErrorMessage = ""
            input!!.error = null
        }
        field.errorMsg = ""
        // Any edit invalidates the previous selection, so FormManager is told to clear it for this
        // field.
        FormManager.getInstance().clearSelection(field)
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
    }

    override fun bind2(item: Any?) {
        field = item as FieldSearchableText

        // The watcher is detached while bind2 calls setText, because setText fires onTextChanged,
        // which would wipe errorMsg and the FormManager selection. It is attached again at the
        // end.
        input!!.removeTextChangedListener(this)

        // The special searchable type gets a numeric keyboard; every other type gets plain text
        // without suggestions.
        when (field.getInputType()) {
            FormConstants.TYPE.SPECIAL_SEARCHABLE -> input.inputType = InputType.TYPE_CLASS_NUMBER
            else -> input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        }

        // fixedValue takes precedence over max, with -1 meaning unset. With no validation, or with
        // neither limit set, the filter array is emptied, removing any limit left by an earlier
        // bind.
        if(field.validation != null){
            if(field.validation!!.fixedValue != -1){
                input.setFilters(arrayOf<InputFilter>(
                    InputFilter.LengthFilter(
                        field.validation!!.fixedValue
                    )
                ))
            }
            else if(field.validation!!.max != -1){
                input.setFilters(arrayOf<InputFilter>(
                    InputFilter.LengthFilter(
                        field.validation!!.max
                    )
                ))
            }
            else{
                input.setFilters(arrayOf<InputFilter>())
            }
        }else{
            input.setFilters(arrayOf<InputFilter>())
        }

        // Editable fields show the user's own reference text (empty when it is null) and can take
        // focus; read-only fields show field.value and cannot take focus.
        if(field.isEditable) {
            inputLayout!!.isFocusable = true
            input.isFocusable = true
            input.isFocusableInTouchMode = true
            var value = ""
            if (field.refFieldValue != null) {
                value = field.refFieldValue
                if (value.isEmpty()) {
                    value = ""
                } else {
                    value = field.refFieldValue
                }
            }
            input.setText(value)
        }else{
            inputLayout!!.isFocusable = false
            input.isFocusable = false
            input.isFocusableInTouchMode = false
            input.setText(field.value)
        }

        // Re-shows an error stored on the field, such as one set by validateInput, so that it
        // survives a rebind.
        if (!field.errorMsg.isNullOrEmpty()) {
            inputLayout!!.error = field.errorMsg
            inputLayout.isErrorEnabled = true
        } else {
            inputLayout!!.error = null
            inputLayout.isErrorEnabled = false
        }

        inputLayout!!.isHintAnimationEnabled = false
        inputLayout.hint = item.label

        input.tag = field

        // Only a dynamic, editable field gets the suggestion list and click handlers. Otherwise
        // they are all set to null, so none from an earlier bind remain.
        if(field.isDynamic()){
            if(field.isEditable){
                val clickListener = SsanClickListener(this, 1)

                // Suggestions keep the order of ssanDataList.
                val list = ArrayList<String>()
                for (ssanValues: SSANValues? in field.ssanDataList) {
                    list.add(ssanValues!!.label)
                }

                val adapter = ArrayAdapter(
                    ApblApplication.appContext,
                    R.layout.spinner_item,
                    list
                )
                input.setAdapter(adapter)

                input.setOnItemClickListener(ItemClickListener(1, this))

                input.setOnClickListener(clickListener)
            }
            else {
                input.setAdapter<ArrayAdapter<String>>(null)
                input.setOnItemClickListener(null)
                input.setOnClickListener(null)
                inputLayout.setOnClickListener(null)
            }
        }else{
            input.setAdapter<ArrayAdapter<String>>(null)
            input.setOnItemClickListener(null)
            input.setOnClickListener(null)
            inputLayout.setOnClickListener(null)
        }
        // The details button is wired on every bind, whatever the field's type or editability.
        detailsButton!!.setOnClickListener(SsanClickListener(this, DEFAULT_VALUE))
        // Focus is requested once. The cursor goes to the end of any text, and the flag is reset
        // so that later binds do not take focus again.
        if(field.isFocusRequired()){
            input.requestFocus()
            if(!TextUtils.isEmpty(input.text)) {
                input.setSelection(input.text.length)
            }
            field.setFocusRequired(false)
        }

            input.addTextChangedListener(this)
    }

    private class SsanClickListener(private val mSearchableTextViewHolder: SearchableTextViewHolder, private val mClickValue: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            // With no reference text yet, a short toast names the field; otherwise the entry is
            // validated.
            if(TextUtils.isEmpty(mSearchableTextViewHolder.field.refFieldValue)) {
                Toast.makeText(v!!.context, "Please select " + mSearchableTextViewHolder.field.label, Toast.LENGTH_SHORT).show()
            } else {
                mSearchableTextViewHolder.validateInput()
            }
        }
    }

    /**
     * AutoCompleteTextView puts the chosen label into the input before this runs, so validation
     * sees that label.
     */
    private class ItemClickListener(private val mClickValue: Int, private val mSearchableTextViewHolder: SearchableTextViewHolder) : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            mSearchableTextViewHolder.validateInput()
        }
    }

    /**
     * This is an exact label match and the first hit wins. A fragment such as "12" does not
     * match "A12B". It returns "" when no label matches.
     */
    private fun findIdByLabel(item: String, itemList: ArrayList<SSANValues>): String {
        for (values: SSANValues in itemList) {
            if (values.label == item) {
                return values.id
            }
        }
        return ""
    }

    /**
     * Checks the trimmed input against the labels. Empty text gives "Please enter <label>". Text
     * that matches no label exactly gives "Please enter a valid <Label>" with the label
     * title-cased, and so does any text when the list is null or empty.
     */
    fun validateInput() {
        val s = input!!.text.toString().trim { it <= ' ' }
        var inputError = ""
        if ("" == s) {
            inputError = "Please enter " + field.label
        } else {
            var found = false
            val itemList: ArrayList<SSANValues>? = field.ssanDataList
            if (itemList != null && itemList.size > 0) {
                for (ssanValue in itemList) {
                    if (ssanValue.label == s) {
                        found = true
                        break
                    }
                }
            }

            if (!found) {
                inputError =
                    "Please enter a valid " + FormBuilderUtils.toTitleCase(field.label)
            }
        }
        // The error is shown and stored on the field so that bind2 restores it. Returning here
        // means FormManager is told of no selection.
        if (!TextUtils.isEmpty(inputError)) {
            inputLayout!!.isErrorEnabled = true
            inputLayout.error = inputError
            field.errorMsg = inputError
            return
        }

        val itemList: ArrayList<SSANValues> = field.ssanDataList
        // Never -1 here: the same list and the same equality test already set found, and a
        // failed search returned early.
        val position = itemList.indexOfFirst { it.label == s }
        // Example: labels ["Alpha", "Beta"] and input " Beta " give s "Beta" and position 1. The
        // id of the Beta entry is stored as refFieldId and passed to selectSearchValue.
        field.setRefValue(s)
        field.refFieldId =
            findIdByLabel(s, itemList)

        // The keyboard is hidden before the selection is reported.
        AppUtil.hideKeyboard(input)
        FormManager.getInstance().selectSearchValue(field.id,
            field.ssanDataList[position].id)
    }
}
