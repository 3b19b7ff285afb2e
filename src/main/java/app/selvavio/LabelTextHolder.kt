/*
 * Looks up item_text_textView once; the view must be non-null and contain it, or the cast throws.
 */
package app.selvavio

import android.view.View
import android.widget.TextView
import com.pridelor.merchant.R

class LabelTextHolder(view: View?) {
    val text: TextView = view?.findViewById<View>(R.id.item_text_textView) as TextView
}
