/*
 * Shows the net payable amount of a calculative group. bind2 reads totalAmount and amtWithoutCh
 * from the shared fieldValues, stores both on the FieldCalculativeGroup and displays the total.
 * onMessage later replaces the shown figure with an amount pushed to this holder.
 */
package app.form

import android.text.TextUtils
import android.view.View

import com.zalmevex.apblib.formbuilder.dto.FieldCalculativeGroup
import com.pridelor.merchant.databinding.ItemFormCalculativeGroupBinding

import app.callback4.StatusCallback

class CalculativeGroupViewHolder(val view: View):BaseFormViewHolder(view), StatusCallback {

    var calculativeGroup: FieldCalculativeGroup? = null
    private lateinit var _binding: ItemFormCalculativeGroupBinding
    private val binding get() = _binding
    var totalAmount : String? = null
    var amountWithoutCharges : String? = null

    init {
        _binding = ItemFormCalculativeGroupBinding.bind(view)
        // Starts blank so that nothing shows until bind2 supplies a total.
        binding.tvNetPayableAmt.text = ""
    }

    override fun bind2(item: Any?) {

        calculativeGroup = item as FieldCalculativeGroup?
        totalAmount = fieldChangeListener.fieldValues["totalAmount"].toString()
        amountWithoutCharges = fieldChangeListener.fieldValues["amtWithoutCh"].toString()

        if (!TextUtils.isEmpty(fieldChangeListener.fieldValues["charges"].toString())) {
            binding.tvNetPayableAmt.text = fieldChangeListener.fieldValues["totalAmount"].toString()
        }
        // Copies both strings onto the group, so that code holding the group sees the amounts
        // shown here.
        calculativeGroup!!.totalAmount = totalAmount
        calculativeGroup!!.amountWithoutCH = amountWithoutCharges
        binding.tvNetPayableAmt.text = totalAmount
    }

    override fun onToggled(selected: Boolean) {
    }

    override fun onMessage(message: String) {
        // Both amounts have to be numeric before the view is updated
        message.toDouble()
        amountWithoutCharges!!.toDouble()
        binding.tvNetPayableAmt.text = message
    }
}
