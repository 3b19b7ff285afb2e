/*
 * Lists denomination rows grouped under header rows. Each header shows the sum of value × count
 * over the denominations that follow it, up to the next header. Counts change through the +/−
 * buttons or through typing in the count field. The buttons change the item in place and call
 * notifyHeaderAt so that the header above recomputes its total.
 */
package app.cms.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.cms.dto.DenominationItem
import com.zalmevex.apblib.cms.dto.DenominationType
import com.pridelor.merchant.R
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref

class DenominationAdapter(
        context: FragmentActivity,
        val items: List<DenominationItem>,
        val amount: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context = context
    /**
     * onCreateViewHolder depends on these codes: 0 inflates a header row and any other value
     * inflates a denomination row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is DenominationItem.Header -> 0
            is DenominationItem.Denomination -> 1
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_header_denomination, parent, false)
            DenominationHeaderViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_denomination_new, parent, false)
            DenominationViewHolder(view)
        }
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
    ) {
        val item = items[position]
        if (item is DenominationItem.Header) {

            val h = holder as DenominationHeaderViewHolder

            h.titleLabel.text = item.title

            // calculate grand total of denominations under this header
            var total = 0
            // Example: a header at 0 followed by 100×2 and 50×3 gives a total of 200 + 150 = 350;
            // the loop stops at the next header.
            for (i in position + 1 until items.size) {
                val next = items[i]
                if (next is DenominationItem.Header) break
                if (next is DenominationItem.Denomination) {
                    total += next.value * next.count
                }
            }

            h.grandTotalLabel.text = "₹$total"

        } else if (item is DenominationItem.Denomination) {

            val h = holder as DenominationViewHolder

            h.denominationLabel.text = item.value.toString()

            h.totalValue.text =
                ("= ₹" + item.value * item.count)

            // Coins load coin_<value>.png and other types load image_<value>.png from the CMS base
            // URL; the placeholder is shown while the image loads.
            val response = when(item.type) {
                DenominationType.COIN -> "${ApblApplication.getCmsBaseUrl()}imagescms/denomination/coin_"+item.value+".png"
                else -> "${ApblApplication.getCmsBaseUrl()}imagescms/denomination/image_"+item.value+".png"
            }
            Glide.with(holder.itemView.context).load(response).placeholder(R.drawable.india_rupee_dummy).dontAnimate().into(h.denominationIcon)

            // setText notifies attached TextWatchers, so the watcher left from this holder's
            // previous item is removed first; otherwise it would react to the new item's count.
            if (h.countWatcher != null) {
                h.countInput.removeTextChangedListener(h.countWatcher)
            }

            h.countInput.setText(item.count.toString())
            h.countInput.clearFocus()

            // The new watcher is added only after setText, so the text set during binding does not
            // reach it.
            h.countWatcher = DenominationCountWatcher(this, item, h, position)

            h.countInput.addTextChangedListener(h.countWatcher)

            h.incrementButton.setOnClickListener {
                item.count += 1
                h.countInput.setText(item.count.toString())
                notifyHeaderAt(position)
            }

            h.decrementButton.setOnClickListener {
                // Keeps the count from going below zero.
                if (item.count <= 0) return@setOnClickListener
                item.count -= 1
                h.countInput.setText(item.count.toString())
                notifyHeaderAt(position)
            }
            val executed = Ref.BooleanRef()

            // The flag stays with the recycled holder, so each holder's view gets only one global
            // layout listener across all its binds.
            if (!h.layoutListenerAttached) {
                h.itemView.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(0, h, executed))
                h.layoutListenerAttached = true
            }
        }
    }

    /**
     * Walks backwards from position to the nearest header and redraws it; e.g. from position 3
     * with a header at 0, item 0 is refreshed. If no header is found, nothing is redrawn.
     */
    fun notifyHeaderAt(position: Int) {
        var i = position
        while (i > -1) {
            if (items[i] is DenominationItem.Header) {
                notifyItemChanged(i)
                break
            }
            i--
        }
    }
}
