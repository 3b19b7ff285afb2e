package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ServiceItemBinding
import services.CacheEntry

/**
 * The product tiles of one home section, each with its icon and label; a tap hands the tile to
 * [onItemClick]. [type] is the kind of section the tiles belong to.
 */
class HomeItemAdapter(
    private val items: List<CacheEntry>,
    val type: HomeItemType,
    private val onItemClick: (CacheEntry) -> Unit
) : RecyclerView.Adapter<ProductViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(ServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = items[position]
        holder.binding.iconImage.setImageResource(item.icon)
        holder.binding.nameText.text = item.label
        holder.binding.itemLayout.setOnClickListener { onItemClick(item) }
    }
}
