/*
 * Caches the tv_item TextView of a drop-down row; a null view makes the cast throw.
 */
package app.adapter2

import android.view.View
import android.widget.TextView
import com.pridelor.merchant.R

/**
 * Designation Item Holder
 */
class DesignationItemHolder(view: View?) {
    val textView: TextView = view?.findViewById<View>(R.id.tv_item) as TextView
}
