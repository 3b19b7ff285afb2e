package app.debitcard.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R

/**
 * Class: CardTypeViewHolder
 *
 * Custom [RecyclerView.ViewHolder] responsible for binding and displaying
 * card-related information such as card type and availability/cost.
 */
class CardTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * TextView displaying the type of card.
     */
    val cardTypeText: TextView = itemView.findViewById(R.id.cardTypeTextView)
    /**
     * TextView displaying cost or number of available cards of this type.
     */
    val cardCostText: TextView = itemView.findViewById(R.id.cardCostTextView)
}
