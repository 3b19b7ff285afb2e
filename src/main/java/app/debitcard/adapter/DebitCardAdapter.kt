package app.debitcard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory.InventoryDetail
import com.pridelor.merchant.R

/**
 * Class: DebitCardAdapter
 *
 * RecyclerView Adapter that binds card type information to a grid/list.
 *
 * This adapter displays:
 * - Card Type
 * - Card Cost / Availability
 *
 * @param context Context used for inflating layouts.
 * @param cards List of [InventoryDetail] objects representing available card types.
 */
class DebitCardAdapter(
    private val context: Context,
    private val cards: List<InventoryDetail>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Creates and inflates the layout for each card item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself. Attaching here
        // would give the view a parent twice and throw.
        val view =
            LayoutInflater.from(context).inflate(R.layout.debit_card_inventory_list_item, parent, false)
        return CardTypeViewHolder(view)
    }

    /**
     * Binds card data to the inflated view.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a CardTypeViewHolder for every view
        // type.
        val cardHolder = holder as CardTypeViewHolder
        val card = cards[position]
        cardHolder.cardTypeText.text = card.cardType
        // The cost field shows the unsold quantity, converted to text.
        cardHolder.cardCostText.text = card.unsoldInventoryQty.toString()
    }

    /**
     * Returns the total number of card types.
     */
    override fun getItemCount(): Int {
        return cards.size
    }
}
