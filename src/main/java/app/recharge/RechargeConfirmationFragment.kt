package app.recharge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pridelor.merchant.R
import com.zalmevex.apblib.recharge.dto.RechargeBlock

/**
 * The recharge's outcome after the MPIN/OTP dialog: the "rechargeBlock" argument's status (success,
 * pending or failed), its message and amount.
 */
class RechargeConfirmationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_recharge_confirmation, container, false)
        val block = requireArguments().getParcelable<RechargeBlock>("rechargeBlock") ?: return view
        view.findViewById<TextView>(R.id.tv_recharge_status)
            .setText(when {
                block.paymentStatus == "SUCCESS" -> R.string.apb_payment_success
                block.pending -> R.string.pending
                else -> R.string.apb_payment_fail
            })
        view.findViewById<TextView>(R.id.tv_recharge_message).text = block.message
        view.findViewById<TextView>(R.id.tv_recharge_amount).text = block.amount
        return view
    }
}
