/*
 * Shows CardItem entries in a RecyclerView with two card layouts. getItemViewType maps itemType 1
 * to the pink card and every other value to the plain card. onCreateViewHolder inflates that
 * layout into a CardViewHolder, which reads its item back from items by position.
 */
package app.splash

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.splash.model.CardItem
import java.util.ArrayList

class CardAdapter(
    val items: ArrayList<CardItem>,
    private val context: Context,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Only 1 or 2 comes out, so itemType 5 gives type 2 and the pager_card layout.
        return when (items[position].itemType) {
            1 -> ITEM_TYPE_1
            else -> ITEM_TYPE_2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: CardViewHolder
        // The else branch cannot be reached through getItemViewType, which yields only 1 or 2.
        when (viewType) {
            1 -> {
                holder = CardViewHolder(
                    this,
                    LayoutInflater.from(context).inflate(R.layout.pink_pager_card, parent, false)
                )
            }

            2 -> {
                holder = CardViewHolder(
                    this,
                    LayoutInflater.from(context).inflate(R.layout.pager_card, parent, false)
                )

            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both branches bind the same way; the layouts differ only through the view type.
        when (items[position].itemType) {
            1 -> (holder as CardViewHolder).bind(position)
            else -> (holder as CardViewHolder).bind(position)

        }
    }

    override fun getItemCount(): Int {
        // An empty list gives 0, so no cards are shown.
        return if (items.size>0) items.size else 0
    }

    companion object {
        private const val ITEM_TYPE_1 = 1
        private const val ITEM_TYPE_2 = 2
    }
}
