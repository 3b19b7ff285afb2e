/*
 * Holds the four text views of one card and fills them from the adapter's list on each bind.
 */
package app.splash

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class CardViewHolder(private val adapter: CardAdapter, view: View) :
    RecyclerView.ViewHolder(view) {
    /**
     * Both card layouts must contain all four IDs for these lookups to find their views.
     */
    val titleView: TextView = view.findViewById(R.id.titleTextView)
    val boldContentView: TextView = view.findViewById(R.id.contentTextViewBold)
    val boldTitleView: TextView = view.findViewById(R.id.tv_bold_title)
    val descView: TextView = view.findViewById(R.id.tv_desc)

    fun bind(position: Int) {
        // The list is read at bind time, so position must fall within the adapter's current items.
        val item = adapter.items[position]
        titleView.setText(item.title)
        boldTitleView.setText(item.titleBold)
        boldContentView.setText(item.descBold)
        descView.setText(item.text)
    }
}
