/*
 * Holds the item_text_textView TextView, looked up once from the given view.
 */
package app.ui.holder

import android.view.View
import android.widget.TextView
import com.pridelor.merchant.R

class ItemTextHolder(view: View?){
    val itemText: TextView = view?.findViewById<View>(R.id.item_text_textView) as TextView
}
