/*
 * Caches item_text_textView from the given view; a null view or a missing child makes the cast
 * throw.
 */
package app.selvavio

import android.view.View
import android.widget.TextView
import com.pridelor.merchant.R

class TextViewHolder(view: View?) {
    val text: TextView = view?.findViewById<View>(R.id.item_text_textView) as TextView
}
