/*
 * Displays a list of form fields in a RecyclerView, turning each field into one of four row kinds:
 * a submit button, a three-column numeric input, a header strip, or a two-column text or amount
 * input. The row kind comes from the field's input type and layout. Binding copies field values
 * into the views and gives each input row a text watcher that knows its row's position. That
 * watcher is kept in the EditText's tag, so a recycled view can drop the old watcher before new
 * text is set. Whether a row can be edited depends on the shared mutable state `amountLimit`,
 * `focusedPosition` and `isInitialized`. The adapter passes itself to the watcher, focus-listener
 * and recalculation-task objects.
 */
package app.cms.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.formbuilder.dto.Field
import com.zalmevex.apblib.formbuilder.dto.FieldText
import com.zalmevex.apblib.formbuilder.utils.FormConstants
import com.zalmevex.apblib.view.TypefaceTextView
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import app.binding.ContainerBinding
import app.binding.SoundboxLanguageSelectBinding
import app.binding.ToolbarBinding
import app.collections.unsigned.SharedHelpers

class CMSTVSCustomAdapter(
    context: FragmentActivity,
    fieldList: ArrayList<Field>,
    viewHolderClickListener: FormItemListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context
    val fieldList: List<Field>
    var focusedFieldText: FieldText? = null
    /**
     * Compared with each three-column row's position when binding; outside the "emi" rule, the row
     * at this position is locked.
     */
    var focusedPosition = 0
    val viewHolderClickListener: FormItemListener
    val TAG: String = "CMSTVSCustomAdapter"
    /**
     * View-type codes are returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder, so all four must stay distinct.
     */
    val twoColumnViewType = 100
    val threeColumnViewType = 101
    val postButtonViewType = 102
    val headerViewType = 103
    /**
     * Each background is taken once, from the first view bound of its kind, and before any lock
     * nulls it. Re-enabling a field puts this drawable back.
     */
    var twoColumnBackground: Drawable? = null
    var threeColumnBackground: Drawable? = null
    var lastFieldText: FieldText? = null
    /**
     * When above zero, three-column fields whose identifier contains "emi" are editable only while
     * their value is at most this limit.
     */
    var amountLimit: Long = 0
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the adapter must
     * be built on a thread that has one, normally the main thread.
     */
    val handler = Handler()
    /**
     * Starts true; while it stays true, every non-"emi" three-column row is bound as locked.
     */
    var isInitialized = true

    /**
     * Both runnables wrap the same task type with this adapter and a different mode number. Only
     * recalculateRunnable is posted here, from init.
     */
    val refreshRunnable: Runnable = FormRecalcTask(this, 0)
    /**
     * Matched as a substring of a three-column field's error message to colour its input in the
     * error colour.
     */
    val invalidValueMessage = "Invalid Value"

    val recalculateRunnable: Runnable = FormRecalcTask(this, 1)

    /**
     * The fields must be assigned first because initDefaultValues reads fieldList. Posting defers
     * the recalculation until the current message finishes and construction is done.
     */
    init {
        this.context = context
        this.fieldList = fieldList
        this.viewHolderClickListener = viewHolderClickListener
        initDefaultValues()
        handler.post(recalculateRunnable)
    }


    /**
     * For THREE_COLUMN fields the reference value is always reset to "0", and an empty value
     * becomes "0". Each such field must be a FieldText, or the cast throws ClassCastException.
     */
    fun initDefaultValues() {
        for (i in fieldList.indices) {
            if (fieldList[i].getFieldLayout() === FormConstants.FIELD_LAYOUT.THREE_COLUMN) {
                (fieldList[i] as FieldText).setRefValue("0")
                if (TextUtils.isEmpty((fieldList[i] as FieldText).getValue())) {
                    (fieldList[i] as FieldText).setValue("0")
                }
            }
        }
    }

    /**
     * AMOUNT and TEXT fields split by layout: THREE_COLUMN gives 101, HEADERS gives 103, and
     * anything else gives 100. POST_BUTTON gives 102. Every other input type falls back to the
     * two-column row, even with a HEADERS layout.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType: Int

        when (fieldList[position].inputType) {
            FormConstants.TYPE.AMOUNT, FormConstants.TYPE.TEXT -> when (fieldList[position].fieldLayout) {
                FormConstants.FIELD_LAYOUT.THREE_COLUMN -> viewType = threeColumnViewType
                FormConstants.FIELD_LAYOUT.HEADERS -> viewType = headerViewType
                else -> viewType = twoColumnViewType
            }

            FormConstants.TYPE.POST_BUTTON -> viewType = postButtonViewType
            else -> viewType = twoColumnViewType
        }

        return viewType
    }


    override fun getItemCount(): Int {
        return fieldList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tempField: Field = fieldList[position]
        // The type is recomputed from the field, so each holder cast below matches the class
        // onCreateViewHolder built for that type.
        val viewType = getItemViewType(position)
        if (viewType == postButtonViewType) {
            val submitButtonHolder: PostButtonViewHolder = holder as PostButtonViewHolder
            submitButtonHolder.submitButton.setText(tempField.getLabel())
            // The click listener is replaced on every bind and always reports a null argument.
            submitButtonHolder.submitButton.setOnClickListener(View.OnClickListener {
                viewHolderClickListener.onLeftButtonEvent(
                    null
                )
            })
        } else if (viewType == threeColumnViewType) {
            val textField = tempField as FieldText
            val editableHolder: InputRowViewHolder = holder as InputRowViewHolder
            val editableView = editableHolder.editText
            editableHolder.editText.setInputType(InputType.TYPE_CLASS_NUMBER)
            editableHolder.label.setText(textField.getLabel())
            // The plain label shows the field's value, while the input shows the reference value,
            // which is the number being edited.
            editableHolder.originalValue.setText(textField.getValue())
            // A fixedValue other than -1 takes precedence over max, and -1 marks either limit as
            // unset. Fields without validation get their filters cleared.
            if (tempField.getValidation().isValidationAvailable) {
                if (tempField.getValidation().fixedValue != -1) {
                    editableHolder.editText.setFilters(
                        arrayOf<InputFilter>(
                            InputFilter.LengthFilter(
                                tempField.getValidation().fixedValue
                            )
                        )
                    )
                } else if (tempField.getValidation().max != -1) {
                    editableHolder.editText.setFilters(
                        arrayOf<InputFilter>(
                            InputFilter.LengthFilter(
                                tempField.getValidation().max
                            )
                        )
                    )
                }
            } else {
                editableHolder.editText.setFilters(arrayOf<InputFilter>())
            }
            // The old watcher is removed before setText and the new one is added only afterwards.
            // Without this, the programmatic text change would fire a watcher bound to another
            // position, or to this one.
            if (editableHolder.editText.getTag() != null) {
                editableHolder.editText.removeTextChangedListener(editableHolder.editText.getTag() as FieldTextWatcher)
            }
            if (TextUtils.isEmpty(textField.getRefFieldValue())) {
                textField.setRefValue("0")
            }
            editableHolder.editText.setHint("0")
            // A zero reference value is shown as an empty box, with the hint standing in for the
            // "0".
            if ((textField.getRefFieldValue() == "0")) {
                editableView.setText("")
            } else {
                // Whole amounts only: round the stored value up
                val value = Math.ceil(textField.getRefFieldValue()!!.toDouble()).toLong()
                // Writing the value back keeps field and view in step; for example "12.3" becomes
                // "13" in both. Non-numeric text throws NumberFormatException.
                textField.setRefValue(value.toString())
                editableView.setText(value.toString())
            }
            // The watcher captures the position at bind time, so it belongs to this binding only.
            val textWatcher: TextWatcher = FieldTextWatcher(this, position)
            editableHolder.editText.setTag(textWatcher)
            editableHolder.editText.addTextChangedListener(textWatcher)

            if (threeColumnBackground == null) {
                threeColumnBackground = editableView.background
            }
            if (amountLimit > 0 && tempField.getIdentifier().contains("emi")) {
                if (tempField.getValue().toDouble() > amountLimit) {
                    setEditTextEditable(editableView, false)
                } else {
                    setEditTextEditable(editableView, true)
                }
            } else {
                // Example: a value of "250" on an unfocused row, with isInitialized false, is
                // editable. A value of "0", an empty value, or the focused row stays locked.
                if ((focusedPosition == position) || isInitialized || TextUtils.isEmpty(tempField.getValue()) || (tempField.getValue() == "0")) {
                    setEditTextEditable(editableView, false)
                } else {
                    setEditTextEditable(editableView, true)
                }
            }

            // getErrorMsg must not be null here; the `!!` throws otherwise.
            if (textField.getErrorMsg()!!.contains(invalidValueMessage)) {
                editableView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.incorrect_value_color
                    )
                )
            } else {
                editableView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.text_label_value
                    )
                )
            }

            // A new focus listener is attached on every bind, replacing the previous one for this
            // view.
            editableView.setOnFocusChangeListener(
                FormFocusListener(
                    this,
                    editableView,
                    position
                )
            )
        } else if (viewType == headerViewType) {
            if (!TextUtils.isEmpty(tempField.getHeaders())) {
                // Splits on a literal "|" and drops trailing empty parts. For example, "Qty|Rate|"
                // gives two parts, so header3 is not touched.
                val headersList =
                    tempField.getHeaders().split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

                val headerHolder: HeaderViewHolder = holder as HeaderViewHolder
                headerHolder.header1.setText(headersList[0])
                // Slots not filled here keep the text the view already had. Parts beyond the third
                // are never shown, and header3 is set whenever there are at least three parts.
                if (headersList.size > 1) {
                    headerHolder.header2.setText(headersList[1])
                }
                if (headersList.size > 2) {
                    headerHolder.header3.setText(headersList[2])
                }
            }
        } else {
            // This branch handles twoColumnViewType and every fallback type.
            val editableTextHolder: TextInputViewHolder = holder as TextInputViewHolder
            editableTextHolder.label.setText(tempField.getLabel())
            val editableView = editableTextHolder.editText
            // The tag only ever holds an AmountTextWatcher here. It is removed whatever the new
            // field is, so a non-amount field never inherits an amount watcher.
            if (editableView.tag != null) {
                editableView.removeTextChangedListener(editableView.tag as AmountTextWatcher)
            }
            if (tempField.getValidation().isValidationAvailable) {
                if (tempField.getValidation().fixedValue != -1) {
                    editableView.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(tempField.getValidation().fixedValue)
                    )
                } else if (tempField.getValidation().max != -1) {
                    editableView.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(tempField.getValidation().max)
                    )
                }
            } else {
                editableView.filters = arrayOf<InputFilter>()
            }
            // The text is set before any watcher is attached, so this programmatic change is not
            // reported as user input.
            editableView.setText((tempField as FieldText).getRefFieldValue())
            // Fields whose post key contains "amount" get a numeric keyboard, a watcher and a
            // fixed width. Example: 80dp at density 2.0 becomes 160 px.
            if (tempField.getPostKey().contains("amount")) {
                editableView.setInputType(InputType.TYPE_CLASS_NUMBER)
                val textWatcher: TextWatcher = AmountTextWatcher(this, position)
                editableView.tag = textWatcher
                editableView.addTextChangedListener(textWatcher)
                editableTextHolder.divider.setVisibility(View.GONE)
                val layoutParams = editableView.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = Math.round(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        80f,
                        context.resources.displayMetrics
                    )
                )
                editableView.layoutParams = layoutParams
            } else {
                // Non-amount fields get a plain-text keyboard without suggestions, take the full
                // width and show the divider. No watcher is attached.
                editableView.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                editableTextHolder.divider.setVisibility(View.VISIBLE)
                val layoutParams = editableView.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                editableView.layoutParams = layoutParams
            }

            if (twoColumnBackground == null) {
                twoColumnBackground = editableView.background
            }
            // This mirrors setEditTextEditable, but restores the two-column background instead of
            // the three-column one.
            if (tempField.isEditable) {
                editableView.setFocusable(true)
                editableView.setFocusableInTouchMode(true)
                editableView.setBackgroundDrawable(twoColumnBackground)
                editableView.setTextColor(
                    ContextCompat.getColor(
                        ApblApplication.appContext,
                        R.color.text_label_value
                    )
                )
                editableView.setClickable(true)
                editableView.setLongClickable(true)
            } else {
                editableView.setFocusable(false)
                editableView.setFocusableInTouchMode(false)
                editableView.setTextColor(
                    ContextCompat.getColor(
                        ApblApplication.appContext,
                        R.color.text_label
                    )
                )
                editableView.setBackgroundDrawable(null)
                editableView.setClickable(false)
                editableView.setLongClickable(false)
            }
        }
    }


    /**
     * Each layout's required children are looked up by ID. A missing child fails at once through
     * missingView rather than later during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == postButtonViewType) {
            val view = SharedHelpers.c(parent, R.layout.item_form_post_button, parent, false)
            val button = ViewBindings.findChildViewById<Button>(view, R.id.item_form_post_button_button_submit)
                ?: missingView(view, R.id.item_form_post_button_button_submit)
            // The post-button layout's root must be a RelativeLayout. It serves as both the
            // binding's root and its layout.
            val layout = view as RelativeLayout
            val binding = ContainerBinding(layout, button, layout, 16)
            PostButtonViewHolder(binding)
        } else if (viewType == threeColumnViewType) {
            val view = SharedHelpers.c(parent, R.layout.item_form_editable_three_column, parent, false)
            val editText = ViewBindings.findChildViewById<SecureInputView>(view, R.id.item_form_input_text_editText)
                ?: missingView(view, R.id.item_form_input_text_editText)
            val label = ViewBindings.findChildViewById<TypefaceTextView>(view, R.id.item_form_input_text_label)
                ?: missingView(view, R.id.item_form_input_text_label)
            val originalValue = ViewBindings.findChildViewById<TypefaceTextView>(view, R.id.item_form_text_original_value)
                ?: missingView(view, R.id.item_form_text_original_value)
            val editableLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llEditable2)
                ?: missingView(view, R.id.llEditable2)
            val binding = ToolbarBinding(
                view as LinearLayout,
                editText,
                label,
                originalValue,
                editableLayout,
                9
            )
            InputRowViewHolder(binding)
        } else if (viewType == headerViewType) {
            val view = SharedHelpers.c(parent, R.layout.item_form_tvs_headers, parent, false)
            val header1 = ViewBindings.findChildViewById<TypefaceTextView>(view, R.id.item_header1)
                ?: missingView(view, R.id.item_header1)
            val header2 = ViewBindings.findChildViewById<TypefaceTextView>(view, R.id.item_header2)
                ?: missingView(view, R.id.item_header2)
            val header3 = ViewBindings.findChildViewById<TypefaceTextView>(view, R.id.item_header3)
                ?: missingView(view, R.id.item_header3)
            val editableLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llEditable2)
                ?: missingView(view, R.id.llEditable2)
            val divider = ViewBindings.findChildViewById<View>(view, R.id.vwDivider)
                ?: missingView(view, R.id.vwDivider)
            val binding = SoundboxLanguageSelectBinding(
                view as LinearLayout,
                header1,
                header2,
                header3,
                editableLayout,
                divider,
                6,
                0
            )
            HeaderViewHolder(binding)
        } else {
            val view = SharedHelpers.c(parent, R.layout.item_form_editable_2, parent, false)
            // The two-column holder takes the view itself and finds its own children.
            TextInputViewHolder(view)
        }
    }

    // Fails the same way a generated view binding does when a required child view is absent
    private fun missingView(view: View, id: Int): Nothing {
        // The Nothing return type lets the elvis fallbacks above produce non-null view types.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Used only for three-column rows. Locking removes the background and greys the text so the
     * box reads as plain text. Unlocking restores threeColumnBackground, which is captured before
     * the first call.
     */
    fun setEditTextEditable(editText: EditText, isEditable: Boolean) {
        if (isEditable) {
            editText.setFocusable(true)
            editText.setFocusableInTouchMode(true)
            editText.setBackgroundDrawable(threeColumnBackground)
            editText.setTextColor(
                ContextCompat.getColor(
                    ApblApplication.appContext,
                    R.color.text_label_value
                )
            )
            editText.setClickable(true)
            editText.setLongClickable(true)
        } else {
            editText.setFocusable(false)
            editText.setFocusableInTouchMode(false)
            editText.setTextColor(
                ContextCompat.getColor(
                    ApblApplication.appContext,
                    R.color.text_label
                )
            )
            editText.setBackgroundDrawable(null)
            editText.setClickable(false)
            editText.setLongClickable(false)
        }
    }

}
