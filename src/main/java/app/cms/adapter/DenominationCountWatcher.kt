package app.cms.adapter

import android.text.Editable
import android.text.TextWatcher
import com.zalmevex.apblib.cms.dto.DenominationItem

/**
 * Follows the count typed into one denomination row: the item takes the count (0 when the text is
 * empty or not a number), the row shows its new total and the section header its new grand total.
 */
class DenominationCountWatcher(
    private val adapter: DenominationAdapter,
    private val item: DenominationItem.Denomination,
    private val holder: DenominationViewHolder,
    private val position: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        item.count = s?.toString()?.toIntOrNull() ?: 0
        holder.totalValue.text = "= ₹" + item.value * item.count
        adapter.notifyHeaderAt(position)
    }
}
