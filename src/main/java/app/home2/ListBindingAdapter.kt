/*
 * Generic RecyclerView adapter in which one BindingInflater builds every row without attaching it,
 * and bindData fills the row with the item at its position. viewType is ignored, so all rows share
 * a single layout, and items may contain nulls.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class ListBindingAdapter(
    private val items: List<Any?>,
    private val layoutInflater: BindingInflater,
    private val bindData: (Any?, ViewBinding) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BindingViewHolder(layoutInflater(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        bindData(item, (holder as BindingViewHolder).binding)
    }

    override fun getItemCount(): Int = items.size
}
