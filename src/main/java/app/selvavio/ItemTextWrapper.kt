/*
 * Finds item_text_textView in root at construction, and fails with an exception if root is null or
 * the view is missing.
 */
package app.selvavio

import android.view.View
import android.widget.TextView
import com.pridelor.merchant.R

class ItemTextWrapper(root: View?) {

    val text: TextView = root?.findViewById<TextView>(R.id.item_text_textView) as TextView
}
