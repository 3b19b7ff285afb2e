/*
 * Holds the views of one transaction row, which are looked up once when the holder is built and
 * then filled by TxnAdapter on every bind. The holder also carries the OTP watcher from the
 * current bind.
 */
package app.beneficiary

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.pridelor.merchant.R
import com.chaos.view.PinView

import app.debitcard.ui.FieldTextWatcher

class TxnRowViewHolder(val adapter: TxnAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val totalAmount:TextView
    val amount:TextView
    val txnCharge:TextView
    val txnDateTime:TextView
    val txnCount:TextView
    val failureReason:TextView
    val sendOtpButton:Button
    val otpPinView:PinView
    val sendMoneyLayout:LinearLayout
    /**
     * Set by TxnAdapter at the end of each bind and removed at the start of the next, so it must
     * always be the watcher that is actually attached to otpPinView.
     */
    var otpWatcher: FieldTextWatcher?=null
    init {
        val layout: ConstraintLayout = itemView.findViewById(R.id.txn_parent)
        totalAmount=itemView.findViewById(R.id.total_amount)
        amount=itemView.findViewById(R.id.amount)
        txnCharge=itemView.findViewById(R.id.txn_charge)
        txnDateTime=itemView.findViewById(R.id.txn_date_time)
        txnCount=itemView.findViewById(R.id.txn_count)
        failureReason=itemView.findViewById(R.id.txn_failure_reason)
        sendOtpButton=itemView.findViewById(R.id.send_otp_bttn)
        sendMoneyLayout=itemView.findViewById(R.id.send_money_layout)
        otpPinView=itemView.findViewById(R.id.et_sendmoney_detail_otp)
    }


    companion object {
        const val ZERO_VALUE = 0
    }
}
