/*
 * Shows a list of PhTransactionHistoryDTO records as rows with date, time, amount, biller, status
 * and reference. onCreateViewHolder finds each required child view, fails with the missing view's
 * resource name, and wraps the views in a TransactionViewHolder; onBindViewHolder fills a row from
 * transactions. A row on the same day as the row above hides its date, so the list reads as
 * grouped by day. Successful transactions after cutoffDate get an email icon, and a click on it
 * passes the record to sendReceiptListener.
 */
package app.cms.adapter

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.dto.PhTransactionHistoryDTO
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R
import app.binding.JalroNexFormBinding
import dateutil.DateFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class TransactionHistoryAdapter(
    context: FragmentActivity,
    val sendReceiptListener: ReceiptListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val context: Context = context

    // Receipts are offered only for successful transactions after this moment
    val cutoffDate = "2018-11-20 00:00:00"

    /**
     * Set by the caller and read by index; the date grouping compares each entry with the one
     * before it, so entries of one day must sit next to each other.
     */
    var transactions: MutableList<PhTransactionHistoryDTO> = ArrayList()

    override fun getItemCount(): Int {
        return transactions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = AnalyticsAndTextHelpers.e(parent, "parent", R.layout.item_cms_transaction, parent, false)
        // Looks up every child view of the item layout; a missing one is reported by its resource name
        var missingId = R.id.card_item_tranx_util_history
        // missingId names the lookup in progress. A null result leaves run early with missingId
        // still set, while full success returns from onCreateViewHolder itself, so the throw below
        // is reached only when a view is missing.
        run {
            val cardItemTranxUtilHistory =
                ViewBindings.findChildViewById<CardView>(view, R.id.card_item_tranx_util_history) ?: return@run
            missingId = R.id.imgEmail
            val imgEmail = ViewBindings.findChildViewById<ImageView>(view, R.id.imgEmail) ?: return@run
            missingId = R.id.llStatus
            val llStatus = ViewBindings.findChildViewById<LinearLayout>(view, R.id.llStatus) ?: return@run
            // The item's root must be a LinearLayout; it fills both root slots of the binding.
            val root = view as LinearLayout
            missingId = R.id.tvAmount
            val tvAmount = ViewBindings.findChildViewById<TextView>(view, R.id.tvAmount) ?: return@run
            missingId = R.id.tvDetails
            val tvDetails = ViewBindings.findChildViewById<TextView>(view, R.id.tvDetails) ?: return@run
            missingId = R.id.tvReferenceId
            val tvReferenceId = ViewBindings.findChildViewById<TextView>(view, R.id.tvReferenceId) ?: return@run
            missingId = R.id.tvStatus
            val tvStatus = ViewBindings.findChildViewById<TextView>(view, R.id.tvStatus) ?: return@run
            missingId = R.id.tvTimeHistory
            val tvTimeHistory = ViewBindings.findChildViewById<TextView>(view, R.id.tvTimeHistory) ?: return@run
            missingId = R.id.tvTransDate
            val tvTransDate = ViewBindings.findChildViewById<TextView>(view, R.id.tvTransDate) ?: return@run
            missingId = R.id.tvTransId
            val tvTransId = ViewBindings.findChildViewById<TextView>(view, R.id.tvTransId) ?: return@run
            val binding = JalroNexFormBinding(
                root, cardItemTranxUtilHistory, imgEmail, llStatus, root, tvAmount, tvDetails,
                tvReferenceId, tvStatus, tvTimeHistory, tvTransDate, tvTransId
            )
            return TransactionViewHolder(binding)
        }
        // getResourceName gives the package:id/name form used in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val transactionDTO = transactions[position]

        // Every holder comes from onCreateViewHolder, which only builds TransactionViewHolder.
        val transactionViewHolder = holder as TransactionViewHolder
        // Stays blank when the timestamp does not match the pattern, and the row is still bound.
        var time = ""
        try {
            val simpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            )
            val parseDate = simpleDateFormat.parse(transactionDTO.dateTime)

            // For example, "2019-03-05 14:07:00" gives "02:07 PM" in an English locale. The AM/PM
            // marker follows the default locale.
            time =
                SimpleDateFormat("hh:mm a", Locale.getDefault()).format(parseDate)
        } catch (e: ParseException) {
            ApbLogger.d("TEXT_UTILS", "Failed to parse date", e)
        }

        // Converted from the stored yyyy-MM-dd HH:mm:ss form to a dd-MMM day label; the first row
        // has no previous label.
        val todayTransactionDate =
            DateFormatter.convert("yyyy-MM-dd HH:mm:ss", "dd-MMM", transactionDTO.dateTime)
        val previousTransactionDate =
            if (position > 0) DateFormatter.convert(
                "yyyy-MM-dd HH:mm:ss",
                "dd-MMM",
                transactions[position - 1].dateTime
            ) else null
        transactionViewHolder.transDate.text = todayTransactionDate
        // True when this row's day label equals the previous row's, ignoring case; the date is
        // then hidden. For example, three rows on one day show the date only on the first.
        val showSeperator =
            position > 0 && todayTransactionDate.equals(previousTransactionDate, true)
        transactionViewHolder.transDate.visibility = if (!showSeperator) View.VISIBLE else View.GONE
        transactionViewHolder.transId.text = transactionDTO.transactionID
        transactionViewHolder.amount.text =
            context.getString(R.string.rupee_symbol) + " " + transactionDTO.amount
        transactionViewHolder.details.text = transactionDTO.billerName
        transactionViewHolder.timeHistory.text = time
        // Views are reused, so the click listener and email icon are cleared here and turned back
        // on only for successful transactions after the cutoff.
        transactionViewHolder.statusLayout.setOnClickListener(null)
        transactionViewHolder.emailImage.visibility = View.GONE
        // Status strings must match exactly, including case; "Timeout" is mixed-case unlike the
        // others, and unknown values fall through to else.
        when (transactionDTO.transactionStatus) {
            "PROCESSED", "PENDING" -> {
                transactionViewHolder.status.text =
                    context.getString(R.string.status_pending_proccessed)
                transactionViewHolder.status.setTextColor(context.resources.getColor(R.color.dash_failed))
            }
            "FAILED" -> {
                transactionViewHolder.status.text =
                    context.getString(R.string.status_fail)
                transactionViewHolder.status.setTextColor(context.resources.getColor(R.color.dash_failed))
            }
            "SUCCESS" -> {
                transactionViewHolder.status.text = context.getString(R.string.status_success)
                transactionViewHolder.status.setTextColor(
                    context.resources.getColor(
                        R.color.normal_dialog_textcolor
                    )
                )
                // Both timestamps use the same pattern. after() is strict, so a record at exactly
                // the cutoff gets no receipt, and a parse failure or null result counts as before
                // the cutoff.
                val isTransactionAfterCutoff = try {
                    val timestampFormat =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    timestampFormat.parse(transactionDTO.dateTime)
                        ?.after(timestampFormat.parse(cutoffDate)) ?: false
                } catch (_: Exception) {
                    false
                }
                if (isTransactionAfterCutoff) {
                    transactionViewHolder.emailImage.visibility = View.VISIBLE
                    // The position is read at click time, so a moved row sends its current record;
                    // getOrNull sends nothing when the holder has no position.
                    transactionViewHolder.statusLayout.setOnClickListener {
                        transactions.getOrNull(holder.adapterPosition)?.let { sendReceiptListener.sendReceiptNotification(it) }
                    }
                }
            }

            "Timeout" -> {
                transactionViewHolder.status.text = context.getString(R.string.status_timeout)
                transactionViewHolder.status.setTextColor(context.resources.getColor(R.color.dash_timeout))
            }
            "PENDING_REVERSAL" -> {
                transactionViewHolder.status.text = context.getString(R.string.status_pending_reversal)
                transactionViewHolder.status.setTextColor(context.resources.getColor(R.color.dash_failed))
            }

            "REFUND_PENDING" -> {
                val underlineStatusText = SpannableString(context.getString(R.string.status_refund_pending))
                // Underlines characters 0 to 14 of the status text, with flags of 0.
                underlineStatusText.setSpan(UnderlineSpan(), 0, 15, 0)
                transactionViewHolder.status.text = underlineStatusText
                transactionViewHolder.status.setTextColor(context.resources.getColor(R.color.dash_processed))
            }
            else -> {
                // Unlisted statuses show their raw value in the failure colour.
                transactionViewHolder.status.text = transactionDTO.transactionStatus
                transactionViewHolder.status.setTextColor(context.resources.getColor(R.color.dash_failed))
            }
        }
        transactionViewHolder.referenceId.text = transactionDTO.referenceID
    }
}
