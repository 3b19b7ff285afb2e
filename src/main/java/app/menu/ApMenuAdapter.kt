package app.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A menu list of titles with a description under each (the two arrays are parallel); a tap on a
 * row goes to the listener with the row's position.
 */
class ApMenuAdapter(
    private val titles: Array<String>,
    private val descriptions: Array<String>,
    private val listener: MenuItemClickListener
) : RecyclerView.Adapter<ApMenuAdapter.MenuViewHolder>() {

    class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val description: TextView = view.findViewById(android.R.id.text2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        return MenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        holder.title.text = titles[position]
        holder.description.text = descriptions.getOrNull(position)
        holder.itemView.setOnClickListener { listener.onMenuItemClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = titles.size
}
