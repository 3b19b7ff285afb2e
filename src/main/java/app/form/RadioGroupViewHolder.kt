/*
 * Binds a radio-group form field into a nested vertical RecyclerView. The inner list is set up
 * once when the holder is created, with nested scrolling turned off. Each bind2 call stores the
 * field and builds a new layout manager and RadioAdapter from the field's options. The adapter
 * also gets the field itself, and gets the header text when there is any. When the field has no
 * options, the adapter is removed.
 */
package app.form

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.formbuilder.adapter.RadioAdapter
import com.zalmevex.apblib.formbuilder.dto.FieldRadioGroup
import com.pridelor.merchant.R

class RadioGroupViewHolder(itemView: View) : BaseFormViewHolder(itemView) {
    /**
     * Set only by bind2, so reading it before the first bind throws.
     */
    lateinit var field: FieldRadioGroup
    val recyclerView: RecyclerView = itemView.findViewById<View>(R.id.item_form_recycler) as RecyclerView

    init {
        // Turning nested scrolling off stops the inner list from joining the parent's nested
        // scrolling.
        recyclerView.isNestedScrollingEnabled = false
    }

    override fun bind2(objField: Any) {
        field = objField as FieldRadioGroup
        val radioButtonDataList = field.radioButtonDataList
        // A null or empty option list clears the adapter from any earlier bind,
        // so a recycled holder does not keep its previous options.
        if (radioButtonDataList != null && radioButtonDataList.size > 0) {
            val context: Context? = rootView.context
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            recyclerView.layoutManager = linearLayoutManager
            // A non-empty headers string picks the constructor that takes it; null or empty uses
            // the two-argument one.
            val radioAdapter: RadioAdapter = if (!TextUtils.isEmpty(field.headers)) {
                RadioAdapter(
                    radioButtonDataList,
                    field.headers,
                    field
                )
            } else {
                RadioAdapter(
                    radioButtonDataList,
                    field
                )
            }
            recyclerView.adapter = radioAdapter
        } else {
            recyclerView.adapter = null
        }
    }
}
