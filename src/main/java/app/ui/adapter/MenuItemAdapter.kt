/*
 * Adapts a list of untyped items to a RecyclerView. It inflates ayp_menu_item rows, wraps each in
 * an ItemViewHolder, and reports the list size as the item count.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

class MenuItemAdapter(context: Context, items: ArrayList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps the reference passed in rather than a copy, so changes to that list show up in
     * getItemCount.
     */
    val items:List<*>
    init {
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row correct layout params.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.ayp_menu_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       (holder as ItemViewHolder).rootView
        val item = items[position]
        // No item can be bound: a non-null item fails the cast, a null one fails afterwards
        if (item != null) throw ClassCastException()
        throw NullPointerException()
    }
}
