/*
 * Holds one inflated menu row and looks up its TextView with id text once, when the holder is
 * created.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class ItemViewHolder(val rootView:View) : RecyclerView.ViewHolder(rootView) {

    val textView:TextView
    init {
        textView = itemView.findViewById<View>(R.id.text) as TextView
    }
}
