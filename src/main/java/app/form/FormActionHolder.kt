/*
 * Binds one of three action rows in a form list, chosen by viewType: a submit button or an
 * underline spacer row. The constructor looks up the row's view once, and bind2 routes the data by
 * type. A Field goes through bindField to the button, and an Int becomes the spacer's vertical
 * padding. The post button has this holder as its click listener and carries the bound Field in
 * its tag.
 */
package app.form

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.zalmevex.apblib.formbuilder.dto.Field
import com.pridelor.merchant.R

class FormActionHolder(private val viewType: Int, itemView: View) : BaseFormViewHolder(itemView) {

    /**
     * Holds a Button for post rows and a LinearLayout for line rows, and the casts in bind2 and
     * bindField rely on that pairing.
     */
    private val holderView: View

    companion object {
        const val VT_ACTION_POST = 0
        const val VT_ACTION_DELETE = 1
        const val VT_ACTION_LINE = 2
    }

    init {

        when (viewType) {
            VT_ACTION_DELETE -> throw UninitializedPropertyAccessException("lateinit property _binding has not been initialized")
            VT_ACTION_LINE -> holderView = itemView.findViewById<LinearLayout>(R.id.item_form_underline_parent)
            else -> {
                holderView = itemView.findViewById<Button>(R.id.item_form_post_button_button_submit)
                holderView.setOnClickListener(this)
            }
        }
    }

    override fun bind2(data: Any?) {
        when (viewType) {
            VT_ACTION_POST -> bindField(data as Field?)
            VT_ACTION_DELETE -> bindField(data as Field?)
            else -> {
                // The Int is applied as equal top and bottom padding in pixels, so data 8 gives 8
                // px above and 8 px below with no horizontal padding.
                val margin: Int = (data as Int)
                (holderView as LinearLayout).setPadding(0, margin, 0, margin)
            }
        }

    }

    fun bindField(field: Field?) {
        when (viewType) {
            VT_ACTION_POST -> {
                (holderView as Button).tag = field
                // A null field still clears the tag to null, but the button keeps whatever label
                // it showed before.
                if (field != null)
                    (holderView as Button).text = (field).label
            }
            else -> {
                // only the post button can show a field
                if (holderView != null) {
                    throw ClassCastException()
                }
                throw UninitializedPropertyAccessException("lateinit property _binding has not been initialized")
            }
        }
    }
}
