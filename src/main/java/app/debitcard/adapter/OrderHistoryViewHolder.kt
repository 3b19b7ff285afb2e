package app.debitcard.adapter

import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.ui2.MultiActionClickListener
import com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory.RetailerOrderHistorys
import com.zalmevex.apblib.util.BindableViewHolder
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Class: OrderHistoryViewHolder
 *
 * Custom [BindableViewHolder] used to display an individual order history item.
 *
 * Responsible for:
 * - Displaying order details.
 * - Formatting transaction date.
 * - Updating status color.
 * - Handling download click via [MultiActionClickListener].
 *
 * @param paginatedAdapter Parent paginated adapter instance.
 * @param itemView Inflated order history layout.
 */
class OrderHistoryViewHolder(
    private val paginatedAdapter: PaginatedOrderAdapter,
    itemView: View
) : BindableViewHolder(itemView), View.OnClickListener {
    companion object {
        const val ITEM_TYPE = 0
    }

    /**
     * TextView displaying order number / transaction date.
     */
    val txnDateText: TextView = itemView.findViewById(R.id.tvTxnDateValue)
    /**
     * TextView for Transaction ID
     */
    val txnIdText: TextView = itemView.findViewById(R.id.tvTxnIdValue)
    /**
     * TextView for Transaction Status
     */
    val rrnText: TextView = itemView.findViewById(R.id.tvRRNValue)
    /**
     * TextView for Payment Reference Number.
     */
    val paymentRefText: TextView = itemView.findViewById(R.id.tvPaymentRefNumberValue)
    /**
     * TextView for Customer Number.
     */
    val customerNoText: TextView = itemView.findViewById(R.id.tvCustomerNoVal)
    /**
     * TextView for Payment Mode.
     */
    val paymentModeText: TextView = itemView.findViewById(R.id.tvPaymentModeVal)
    /**
     * TextView showing refunded amount.
     */
    val amountRefundedText: TextView = itemView.findViewById(R.id.tvAmountRefundedValue)
    /**
     * TextView displaying AWB number.
     */
    val awbNoText: TextView = itemView.findViewById(R.id.awBNoVal)
    /**
     * TextView displaying Courier Partner.
     */
    val courierPartnerText: TextView = itemView.findViewById(R.id.cPartnerVal)
    /**
     * Button to download invoice/order details.
     */
    val downloadButton: ImageButton = itemView.findViewById(R.id.download_btn)

    /**
     * Initializes download click handling.
     */
    init {
        // The listener is attached once per holder, so rebinding to other positions adds no
        // further listeners.
        downloadButton.setOnClickListener(
            MultiActionClickListener(3, paginatedAdapter, this)
        )
    }

    /**
     * Not used in this implementation.
     */
    override fun populateView() {}

    /**
     * Binds order data to UI views.
     *
     * - Formats transaction date.
     * - Updates status color.
     * - Updates payment & refund fields.
     * - Shows/hides download button based on delivery status.
     *
     * @param position Adapter position
     */
    override fun bind(position: Int) {
        val adapter = paginatedAdapter
        // The item at this position must be a RetailerOrderHistorys, or the cast throws. That
        // excludes the loading placeholder.
        val item = adapter.items[position] as RetailerOrderHistorys
        // The order number goes into txnDateText, and the formatted date goes into txnIdText.
        txnDateText.text = item.orderNumber
        try {
            // java.time needs API 26. Below that, txnIdText is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // "N/A" skips parsing. Any other unparsable date throws, is logged below, and
                // leaves txnIdText unchanged.
                val formattedTxnDate = if (item.dateOfOrder != "N/A") {
                    LocalDateTime.parse(item.dateOfOrder, DateTimeFormatter.ISO_DATE_TIME)
                        .format(retrofit2.NewApiCalls.C())
                } else "N/A"
                txnIdText.text = formattedTxnDate
            }
        } catch (e: Exception) {
            ApbLogger.logError(adapter.TAG, e.message)
        }
        // Lowercasing makes the match case-insensitive. "FAILED" is red, "Requested" is yellow,
        // and any other status, including unknown ones, is green.
        val status = item.transactionStatus.lowercase()
        val statusColor = when {
            status.equals("failed") -> adapter.context.resources.getColor(R.color.debit_insta_red)
            status.equals("requested") -> adapter.context.resources.getColor(R.color.debit_insta_yellow)
            else -> adapter.context.resources.getColor(R.color.debit_insta_green)
        }
        rrnText.setTextColor(statusColor)
        // The status is shown with its original casing.
        rrnText.text = item.transactionStatus
        paymentRefText.text = item.paymentRefNo
        // The delivery status appears in the customer number field, with "NA" when it is null.
        val deliveryStatus = item?.deliveryStatus ?: "NA"
        customerNoText.text = deliveryStatus
        // This is a case-sensitive substring check, so "delivered" in lowercase hides the button.
        if (customerNoText.text.toString().contains("Delivered")) {
            downloadButton.visibility = View.VISIBLE
        } else downloadButton.visibility = View.GONE

        // Both amounts show "N/A" when inventorySDPaid is zero, even if amountRefunded is not.
        // Otherwise they use two decimals in the default locale, so 150.5 gives "150.50".
        val paymentMode =
            if (item.inventorySDPaid.toDouble() != 0.0) String.format("%.2f", item.inventorySDPaid) else "N/A"
        paymentModeText.text = paymentMode
        val refundedAmount =
            if (item.inventorySDPaid.toDouble() != 0.0) String.format("%.2f", item.amountRefunded) else "N/A"
        amountRefundedText.text = refundedAmount
        val awbNumber = item?.awbNumber ?: "NA"
        awbNoText.text = awbNumber
        courierPartnerText.text = item?.courierPartner ?: "NA"
    }

    /**
     * Handles click event on order item.
     */
    override fun onClick(v: View) {
        // Clicks are ignored while no listener is set.
        val listener = paginatedAdapter.listener
        if (listener != null) {
            listener.onBeneficiarySelected(adapterPosition)
        }
    }
}
