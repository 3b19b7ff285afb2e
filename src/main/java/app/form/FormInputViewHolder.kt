/*
 * Binds form fields to one of four row layouts chosen by view type: a toggleable text option (0),
 * a static label and message with a home button (1), a radio option (2), or a date input (3) that
 * is filled through a date picker. The three fields are typed Any? and hold different objects per
 * view type, so every method casts them by viewType, and a mismatched item or type fails with a
 * cast exception. The constructor wires the views, bind2 or bindTextField copies a field into
 * them, and onClick and onTextChanged write user input back into the bound field.
 */
package app.form

import android.app.DatePickerDialog
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.binding.MultiStateBinding
import app.syrolio.DateSetHandler2
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.formbuilder.dto.FieldCheckBox2
import com.zalmevex.apblib.formbuilder.dto.FieldRadioButton
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.bumptech.glide.d_2
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar

class FormInputViewHolder(private val viewType: Int, itemView: View) : BaseFormViewHolder(itemView) {

    // Label view; holds the bound FieldText for the date type
    var textView: Any? = null
    // Value view, radio button, or the date-set listener for the date type
    private val editText: Any?
    // Home button, bound field, or view binding, depending on the view type
    private var binding: Any? = null

    /** The bound radio field of the option type. */
    val field: FieldRadioButton
        get() = binding as FieldRadioButton

    /**
     * The views looked up depend on viewType; for the date type this holder is also added as the
     * input's text watcher, so its text changes reach onTextChanged.
     */
    init {
        when (viewType) {
            STATIC_TYPE -> {
                textView = itemView.findViewById<TextView>(R.id.tvLabel)
                editText = itemView.findViewById<TextView>(R.id.tvMessage)
                binding = itemView.findViewById<Button>(R.id.btn_home)
            }
            OPTION_TYPE -> {
                textView = itemView.findViewById<View>(R.id.item_form_input_text_label) as TextView
                editText = itemView.findViewById<View>(R.id.item_form_input_radio) as RadioButton
            }
            DATE_TYPE -> {
                // For the date type editText holds a DateSetHandler2, which onClick passes to the
                // DatePickerDialog as its date-set listener.
                editText = DateSetHandler2(this, 1)
                val view = ViewBindings.findChildViewById<SecureInputView>(itemView, R.id.item_form_calendar_date)
                val textInputLayout = ViewBindings.findChildViewById<TextInputLayout>(itemView, R.id.item_form_calendar_textInputLayout)
                if (view != null && textInputLayout != null) {
                    // Later code casts this binding's bodyView to SecureInputView and its
                    // footerView to TextInputLayout.
                    binding = MultiStateBinding(itemView as RelativeLayout, view, textInputLayout, itemView, 17)
                    (getBinding().bodyView as SecureInputView).addTextChangedListener(this)
                } else {
                    // Names the first missing view, checking the date input before its layout.
                    val missingId = if (view == null) R.id.item_form_calendar_date else R.id.item_form_calendar_textInputLayout
                    throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
                }
            }
            else -> {
                textView = itemView.findViewById<View>(R.id.item_form_input_text_label) as TextView
                editText = itemView.findViewById<View>(R.id.item_form_input_text_value) as TextView
            }
        }
    }

    /**
     * Dispatches on viewType; the static and date types both go to bindTextField, which branches
     * again, and any unlisted type is treated as a text field.
     */
    override fun bind2(field: Any?) {
        when (viewType) {
            DEFAULT_TYPE -> {
                this.binding = field as FieldCheckBox2
                (textView as TextView).text = field.label
                (editText as TextView).text = (binding as FieldCheckBox2).value
                (editText as TextView).setOnClickListener(this)
                // Applies the style for the field's current checked state, so a recycled row does
                // not keep the previous field's border and color.
                updateCheckedStyle()
            }
            OPTION_TYPE -> {
                this.binding = field as FieldRadioButton
                (textView as TextView).text = (binding as FieldRadioButton).label
                (editText as RadioButton).text = (binding as FieldRadioButton).value
                (editText as RadioButton).setOnCheckedChangeListener(app.form.CheckedChangeListener(this, 0))
            }
            STATIC_TYPE -> bindTextField(field as FieldText?)
            else -> bindTextField(field as FieldText?)
        }
    }

    /**
     * For the static type a null field keeps the old texts but still wires the home button; for
     * every other type the field must be non-null and fills the date input's hint, text, error and
     * click handling.
     */
    fun bindTextField(field: FieldText?) {
        when (viewType) {
            STATIC_TYPE -> {
                if (field != null) {
                    (textView as TextView).text = field.label
                    (editText as TextView).text = field.value
                }
                (binding as Button).setOnClickListener(this)
            }
            else -> {
                // Throws on a null field; from here on textView holds the FieldText that onClick
                // and onTextChanged read.
                textView = field!!
                (getBinding().footerView as TextInputLayout).isHintAnimationEnabled = false
                (getBinding().footerView as TextInputLayout).hint = (textView as FieldText).label
                (getBinding().bodyView as SecureInputView).apply {
                    // The watcher is removed while the stored value is set, because onTextChanged
                    // would otherwise rewrite the field's value and clear its error message before
                    // the check below reads it.
                    removeTextChangedListener(this@FormInputViewHolder)
                    setText((textView as FieldText).refFieldValue)
                    addTextChangedListener(this@FormInputViewHolder)
                }
                // A blank or whitespace-only message hides the error; any other text turns error
                // display on before setting it.
                if ((textView as FieldText).errorMsg.trim().isEmpty()) {
                    (getBinding().footerView as TextInputLayout).error = ""
                    (getBinding().footerView as TextInputLayout).isErrorEnabled = false
                } else {
                    (getBinding().footerView as TextInputLayout).isErrorEnabled = true
                    (getBinding().footerView as TextInputLayout).error = (textView as FieldText).errorMsg
                    (textView as FieldText).errorMsg = (textView as FieldText).errorMsg
                }
                // Only editable fields open the picker on tap; clearing the listener stops a
                // recycled row from opening it for a read-only field.
                if ((textView as FieldText).isEditable) {
                    (getBinding().bodyView as SecureInputView).setOnClickListener(this)
                } else {
                    (getBinding().bodyView as SecureInputView).setOnClickListener(null)
                }
                (getBinding().bodyView as SecureInputView).apply {
                    // TYPE_NULL and the hidden cursor stop keyboard editing, so the text changes
                    // through setText rather than typing.
                    isCursorVisible = false
                    inputType = InputType.TYPE_NULL
                }
            }
        }
    }

    /**
     * Works only for the date type; for other types binding holds a Button, a field or null, and
     * the cast throws.
     */
    fun getBinding(): MultiStateBinding {
        return binding as MultiStateBinding
    }

    override fun onClick(view: View) {
        when (viewType) {
            // Opens a picker preset to the field's value parsed with displayFormat, or to today
            // when the value is empty or d_2.C returns null.
            DATE_TYPE -> {
                super.onClick(view)
                AppUtils2.hideKeyboard(view)
                val calendar = Calendar.getInstance()
                if (!TextUtils.isEmpty((textView as FieldText).refFieldValue)) {
                    val date = d_2.C((textView as FieldText).refFieldValue, (textView as FieldText).displayFormat)
                    if (date != null) {
                        calendar.time = date
                    }
                }
                // Calendar months are zero-based, which is the form DatePickerDialog takes.
                val datePickerDialog = DatePickerDialog(itemView.context, editText as DatePickerDialog.OnDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                datePickerDialog.setTitle((textView as FieldText).label)
                // The minimum starts at now, or at a parsed baseDate, then shifts by days, months
                // and years in that order; the order matters: base 31 Jan with addDays 1 and
                // addMonths 1 gives 1 Feb, then 1 Mar.
                if ((textView as FieldText).calStartDate.isDateConfigAvailable) {
                    val minCalendar = Calendar.getInstance()
                    val calStartDate = (textView as FieldText).calStartDate
                    // A base date of "CURRENT" keeps today as the starting point
                    if (!TextUtils.isEmpty(calStartDate.baseDate) && !calStartDate.baseDate.equals("CURRENT", ignoreCase = true)) {
                        // If d_2.C returns null, the minimum stays at the current time.
                        val date = d_2.C(calStartDate.baseDate, FormBuilderUtils.dateConfigFormat)
                        if (date != null) {
                            minCalendar.time = date
                        }
                    }
                    // Zero offsets are skipped; negative ones move the limit into the past.
                    if (calStartDate.addDays != 0) {
                        minCalendar.add(Calendar.DAY_OF_YEAR, calStartDate.addDays)
                    }
                    if (calStartDate.addMonths != 0) {
                        minCalendar.add(Calendar.MONTH, calStartDate.addMonths)
                    }
                    if (calStartDate.addYears != 0) {
                        minCalendar.add(Calendar.YEAR, calStartDate.addYears)
                    }
                    datePickerDialog.datePicker.minDate = minCalendar.timeInMillis
                }
                // The maximum date is derived the same way from calEndDate, with the same rule for
                // a base date of CURRENT.
                if ((textView as FieldText).calEndDate.isDateConfigAvailable) {
                    val maxCalendar = Calendar.getInstance()
                    val calEndDate = (textView as FieldText).calEndDate
                    if (!TextUtils.isEmpty(calEndDate.baseDate) && !calEndDate.baseDate.equals("CURRENT", ignoreCase = true)) {
                        val date = d_2.C(calEndDate.baseDate, FormBuilderUtils.dateConfigFormat)
                        if (date != null) {
                            maxCalendar.time = date
                        }
                    }
                    if (calEndDate.addDays != 0) {
                        maxCalendar.add(Calendar.DAY_OF_YEAR, calEndDate.addDays)
                    }
                    if (calEndDate.addMonths != 0) {
                        maxCalendar.add(Calendar.MONTH, calEndDate.addMonths)
                    }
                    if (calEndDate.addYears != 0) {
                        maxCalendar.add(Calendar.YEAR, calEndDate.addYears)
                    }
                    datePickerDialog.datePicker.maxDate = maxCalendar.timeInMillis
                }
                datePickerDialog.show()
            }
            // Tapping the value flips the field's checked state and repaints its style; bind2 sets
            // this holder as the click listener.
            DEFAULT_TYPE -> {
                (binding as FieldCheckBox2).isChecked = (binding as FieldCheckBox2).isChecked.not()
                updateCheckedStyle()
            }
            else -> super.onClick(view)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * For the date type any new text is stored trimmed as the field's value, and the error is
     * cleared in both the field and the layout, so a new value removes an earlier validation
     * error; other types ignore the change.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        when (viewType) {
            DATE_TYPE -> {
                (textView as FieldText).setRefValue(charSequence.trim().toString())
                (textView as FieldText).errorMsg = ""
                (getBinding().footerView as TextInputLayout).isErrorEnabled = false
                (getBinding().footerView as TextInputLayout).error = ""
            }
            else -> {}
        }
    }

    /**
     * The date type handles its changes in onTextChanged, so the base afterTextChanged is skipped
     * for it.
     */
    override fun afterTextChanged(editable: Editable) {
        when (viewType) {
            DATE_TYPE -> {}
            else -> super.afterTextChanged(editable)
        }
    }

    /**
     * Needs binding to hold a FieldCheckBox2, so it suits only the default type; checked fields
     * get the red border and primary color, unchecked ones the grey border and label-value color,
     * both loaded through the application context.
     */
    fun updateCheckedStyle() {
        if ((binding as FieldCheckBox2).isChecked) {
            (editText as TextView).setBackgroundDrawable(ContextCompat.getDrawable(ApblApplication.appContext, R.drawable.bg_red_border_corners_rounded))
            (editText as TextView).setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.primary_color))
        } else {
            (editText as TextView).setBackgroundDrawable(ContextCompat.getDrawable(ApblApplication.appContext, R.drawable.bg_grey_border_corners_rounded))
            (editText as TextView).setTextColor(ContextCompat.getColor(ApblApplication.appContext, R.color.text_label_value))
        }
    }

    internal inner class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                compoundButton.id
                this@FormInputViewHolder.binding as FieldRadioButton
            }
        }
    }

    companion object {
        private const val OPTION_TYPE = 2
        private const val STATIC_TYPE = 1
        private const val DEFAULT_TYPE = 0
        private const val DATE_TYPE = 3
    }
}
