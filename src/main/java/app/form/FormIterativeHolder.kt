/*
 * Shows an iterative fetch group as a nested list built by IterativeFetchAdapter, an "add another"
 * button and an amount row. The holder passes itself to the adapter as a StatusCallback. onMessage
 * copies a new total into both the amount view and group.totalAmount, and onToggled shows or hides
 * the add button. group is lateinit, so these callbacks only work after bind2 has run. The amount
 * row is hidden when the group has exactly one entry whose resultFields is null or empty.
 */
package app.form

import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback4.StatusCallback
import app.common.ClickHandler
import com.zalmevex.apblib.formbuilder.adapter.IterativeFetchAdapter
import com.zalmevex.apblib.formbuilder.dto.FieldIterativeFetchGroup
import com.zalmevex.apblib.formbuilder.utils.FormBuilderUtils
import com.pridelor.merchant.R

class FormIterativeHolder(itemView: View) : BaseFormViewHolder(itemView), StatusCallback {

    private val recycler: RecyclerView
    /**
     * Set only in bind2, and onMessage throws UninitializedPropertyAccessException if it is
     * reached before the first bind.
     */
    lateinit var group: FieldIterativeFetchGroup
    private val amountLabel: TextView = itemView.findViewById(R.id.item_form_input_text_label)
    private val amountValue: TextView = itemView.findViewById(R.id.item_form_input_text_editText)
    private val container: LinearLayout = itemView.findViewById(R.id.llAmount)
    val addButton: Button = itemView.findViewById(R.id.btn_another)


    override fun onMessage(newValue: String) {
        amountValue.text = newValue
        group.totalAmount = newValue
    }

    override fun onToggled(toggled: Boolean) {
        if (toggled) {
            addButton.visibility = View.VISIBLE
        } else {
            addButton.visibility = View.GONE
        }
    }


    init {
        recycler = itemView.findViewById(R.id.item_form_recycler)
        // With nested scrolling off, the inner list does not scroll on its own inside the outer
        // form list.
        recycler.isNestedScrollingEnabled = false
    }

    override fun bind2(data: Any?) {
        group = data as FieldIterativeFetchGroup
        // A fresh layout manager and adapter are made on every bind, so a recycled holder shows
        // the new group's rows and not the old ones.
        val layoutManager = LinearLayoutManager(itemView.context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recycler.layoutManager = layoutManager
        recycler.adapter = IterativeFetchAdapter(group, this)
        val buffer = StringBuilder("add another ")
        // The group label is appended to the fixed prefix before title-casing, so the label "bill"
        // passes "add another bill" to toTitleCase.
        val txt = FormBuilderUtils.toTitleCase(buffer.append(group.label).toString())
        addButton.text = txt
        addButton.setOnClickListener(ClickHandler(this, 5))
        amountLabel.text = "amount to be paid"
        amountValue.text = group.totalAmount
        // fixedValue takes priority over max, and -1 means unset for either. For example,
        // fixedValue 6 caps the amount text at 6 characters. Every other path sets an empty filter
        // array, so a recycled view drops a limit left by an earlier group.
        if (group.amountValidation != null) {
            if (group.amountValidation.isValidationAvailable) {
                if (group.amountValidation.fixedValue != -1) {
                    amountValue.filters = arrayOf(InputFilter.LengthFilter(group.amountValidation.fixedValue))
                } else if (group.amountValidation.max != -1) {
                    amountValue.filters = arrayOf(InputFilter.LengthFilter(group.amountValidation.max))
                } else {
                    amountValue.filters = arrayOf()
                }
            } else {
                amountValue.filters = arrayOf()
            }
        } else {
            amountValue.filters = arrayOf()
        }
        // Only a single-entry group can hide the row. It needs two checks because resultFields may
        // be null as well as empty, and the cast assumes that entry is an IterativeFetchField.
        if (group.fieldList.size == 1) {
            if ((group.fieldList[defaultIndex] as FieldIterativeFetchGroup.IterativeFetchField).resultFields == null) {
                container.visibility = View.GONE
                return
            } else if ((group.fieldList[defaultIndex] as FieldIterativeFetchGroup.IterativeFetchField).resultFields.size == 0) {
                container.visibility = View.GONE
                return
            }
        }
        // Set explicitly so that a recycled view hidden by an earlier bind becomes visible again.
        container.visibility = View.VISIBLE
    }

    companion object {
        const val defaultIndex = 0
    }
}
