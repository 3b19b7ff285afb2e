/*
 * Keeps the item_text_textView of a non-null view; if the view is null or lacks that child, the
 * cast fails.
 */
package app.selvavio

import android.view.View
import android.widget.TextView
import com.pridelor.merchant.R

class TitleTextHolder(view: View?) {
    val text: TextView = view?.findViewById<View>(R.id.item_text_textView) as TextView
}
