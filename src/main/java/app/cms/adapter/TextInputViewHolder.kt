/*
 * Holds the label, edit box and divider of a text input row. They are looked up by id once, when
 * the holder is built, so a reused row needs no new lookups.
 */
package app.cms.adapter

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.view.TypefaceTextView
import com.pridelor.merchant.R

class TextInputViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val label: TypefaceTextView = view.findViewById(R.id.item_form_input_text_label)
    val editText: EditText = view.findViewById(R.id.item_form_input_text_editText)
    val divider: View = view.findViewById(R.id.vwDivider)
}
