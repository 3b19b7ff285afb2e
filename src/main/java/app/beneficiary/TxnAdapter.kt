/*
 * Binds each FavouriteItem in a fixed list to a transaction row that shows the totals, charge and
 * count, an OTP PinView section, a send-OTP button and an optional failure line. Flags on the item
 * drive the row: sendMoneyVisible shows and focuses the OTP entry, sendOtpEnabled shows the
 * button, and showFailure hides the entry, greys out the button and shows the dated status. Button
 * clicks and OTP typing go to the shared TxnClickListener through a MultiActionClickListener and a
 * FieldTextWatcher kept on the TxnRowViewHolder.
 */
package app.beneficiary

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pridelor.merchant.R
import com.bumptech.glide.d_2

import app.beneficiary2.TxnClickListener
import app.debitcard.ui.FieldTextWatcher
import app.favourite.FavouriteItem
import app.ui2.MultiActionClickListener

/**
 * The list is read directly by position and by size, so changes to it show only after the adapter
 * is notified.
 */
class TxnAdapter(
    val transactions: ArrayList<FavouriteItem>,
    val listener: TxnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.multiple_txn_row, parent, false)
        return TxnRowViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TxnRowViewHolder
        val txnData = transactions[position]
        viewHolder.totalAmount.text = holder.itemView.context.getString(
            R.string.dmt_multi_total_amount,
            txnData.totalAmount
        )
        viewHolder.amount.text = holder.itemView.context.getString(R.string.dmt_amount, txnData.amount)
        viewHolder.txnCharge.text = holder.itemView.context.getString(R.string.dmt_txn_charge, txnData.txnCharge)
        viewHolder.txnCount.text = holder.itemView.context.getString(
            R.string.dmt_txn_count,
            txnData.txnCount, txnData.txnCountTotal
        )

        viewHolder.otpPinView.apply {
            isPasswordHidden = true
            // The watcher from the previous bind is removed first, and the new one is added only
            // at the end. This way clearing the text below reaches no listener, and a recycled
            // holder never carries two watchers.
            viewHolder.otpWatcher?.let { removeTextChangedListener(it) }
            if (txnData.sendMoneyVisible) {
                viewHolder.sendMoneyLayout.visibility = VISIBLE
                text?.clear()
                isFocusableInTouchMode = true;
                requestFocus();
            } else {
                viewHolder.sendMoneyLayout.visibility = GONE
            }
        }

        val otpEnable = txnData.sendOtpEnabled
        val sendOtpButton = viewHolder.sendOtpButton
        if (!otpEnable) {
            sendOtpButton.visibility = GONE
        } else {
            sendOtpButton.visibility = VISIBLE
            sendOtpButton.isEnabled = true
            sendOtpButton.isClickable = true
            // Clears any grey filter that a recycled holder picked up from an earlier failure row.
            sendOtpButton.background.clearColorFilter()
        }
        // The listener is attached in every case. On failure rows the button is disabled below,
        // and a GONE button cannot be tapped.
        sendOtpButton.setOnClickListener(
            MultiActionClickListener(
                10, listener, viewHolder
            )
        )

        var currentDate = ""
        val failureMsg = txnData.showFailure
        // Runs after the send-OTP setup, so a failure overrides it. With sendOtpEnabled true and
        // showFailure true, the button stays visible but is disabled and grey.
        if (failureMsg) {
            viewHolder.sendMoneyLayout.visibility = GONE
            sendOtpButton.isEnabled = false
            sendOtpButton.isClickable = false
            sendOtpButton.background.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
            viewHolder.failureReason.visibility = VISIBLE
            viewHolder.txnDateTime.visibility = VISIBLE
            // The time is filled in once and written back onto the item, so later rebinds of the
            // same item show the same value.
            if (txnData.txnDateTime.isEmpty()) {
                currentDate = d_2.B(System.currentTimeMillis(), "dd-MMM-yyyy hh:mm a")
                txnData.txnDateTime = currentDate
            }
            viewHolder.txnDateTime.text = txnData.txnDateTime
            // Maps the raw status: "Success" stays as it is, "1" becomes Failed, "2" becomes
            // Timeout and anything else becomes N/A. For N/A no colour is set, so the text keeps
            // its current colour.
            var status = "N/A"
            if (txnData.status == "Success") {
                status = "Success"
            }
            if (txnData.status == "1") {
                status = "Failed"
            }
            if (txnData.status == "2") {
                status = "Timeout"
            }
            when (status) {
                "Failed" -> viewHolder.failureReason.setTextColor(
                    holder.itemView.context.resources.getColor(
                        R.color.darker_red
                    )
                )

                "Timeout" -> viewHolder.failureReason.setTextColor(
                    holder.itemView.context.resources.getColor(
                        R.color.yellow
                    )
                )

                "Success" -> viewHolder.failureReason.setTextColor(
                    holder.itemView.context.resources.getColor(
                        R.color.green
                    )
                )
            }
            viewHolder.failureReason.text =
                holder.itemView.context.getString(
                    R.string.dmt_failure_reason,
                    status,
                    txnData.failureReason
                )
        } else {
            viewHolder.txnDateTime.visibility = GONE
            viewHolder.failureReason.visibility = GONE
        }

        viewHolder.otpWatcher = FieldTextWatcher(
            4,
            listener,
            viewHolder
        )
        viewHolder.otpPinView.addTextChangedListener(viewHolder.otpWatcher)

    }

    override fun getItemCount(): Int = transactions.size

}
