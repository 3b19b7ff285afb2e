/*
 * Shows the nested entries of one rental history item: each RentalHistory in the list becomes a
 * row with text built from its monthTitle, soundBoxId, txnAmount, txnDate and txnId.
 * onCreateViewHolder inflates the child layout, checks each required view and wraps them in an
 * ActivityInfoBinding held by ChildRentalViewHolder. onBindViewHolder then fills that binding from
 * the item at the given position. The context field is set while creating a holder and read while
 * binding, so binding depends on creation having run first. Null or empty fields show "-", or "NA"
 * for the date, and any exception during binding is logged instead of thrown.
 */
package rentalhistory.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.subscription.models.RentalHistory
import app.binding.ActivityInfoBinding
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The list is held by reference, so the row count follows whatever the caller's list holds when
 * RecyclerView asks for it.
 */
class ChildRentalAdapter(private val childHistoryList: ArrayList<RentalHistory>) :
    RecyclerView.Adapter<ChildRentalViewHolder>() {

    /**
     * Assigned in onCreateViewHolder; reading it before any holder exists throws, and inside
     * onBindViewHolder that exception is caught and logged.
     */
    lateinit var context: Context

    override fun getItemCount() = childHistoryList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildRentalViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_sound_box_order_history_child_item, parent, false)
        // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
        val rootLayout = view as ConstraintLayout
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.iv_image_link
        val ivImageLink = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_image_link)
        if (ivImageLink != null) {
            missingId = R.id.tv_order_id
            val tvOrderId = ViewBindings.findChildViewById<TextView>(view, R.id.tv_order_id)
            if (tvOrderId != null) {
                missingId = R.id.tv_rental_amount
                val tvRentalAmount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_rental_amount)
                if (tvRentalAmount != null) {
                    missingId = R.id.tv_rental_date
                    val tvRentalDate = ViewBindings.findChildViewById<TextView>(view, R.id.tv_rental_date)
                    if (tvRentalDate != null) {
                        missingId = R.id.tv_rental_for_month
                        val tvRentalForMonth = ViewBindings.findChildViewById<TextView>(view, R.id.tv_rental_for_month)
                        if (tvRentalForMonth != null) {
                            missingId = R.id.tv_soundbox_id
                            val tvSoundboxId = ViewBindings.findChildViewById<TextView>(view, R.id.tv_soundbox_id)
                            if (tvSoundboxId != null) {
                                missingId = R.id.view_top_line
                                val viewTopLine = ViewBindings.findChildViewById<View>(view, R.id.view_top_line)
                                if (viewTopLine != null) {
                                    // The root layout is passed twice, as the binding's root and
                                    // as its first view argument.
                                    val binding = ActivityInfoBinding(
                                        rootLayout, rootLayout, ivImageLink, tvOrderId, tvRentalAmount,
                                        tvRentalDate, tvRentalForMonth, tvSoundboxId, viewTopLine
                                    )
                                    context = parent.context
                                    return ChildRentalViewHolder(binding)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that view by its full
        // resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: ChildRentalViewHolder, position: Int) {
        // Read before the try, so an out-of-range position throws from here instead of being
        // logged.
        val model = childHistoryList[position]
        try {
            val binding = holder.binding

            (binding.viewPager2 as TextView).text = model.monthTitle?.takeIf { it.isNotEmpty() }?.let {
                context.resources.getString(R.string.rental_for_month, it)
            } ?: run {
                context.resources.getString(R.string.rental_for_month, "-")
            }

            (binding.radioGroup as TextView).text = model.soundBoxId?.takeIf { it.isNotEmpty() }?.let {
                // Takes the last six characters of the raw id.
                val last6Digits = it.takeLast(6)
                // Only word characters with four more word characters after them are masked:
                // "987654" gives "XX7654", and a five-character id "12345" gives "X2345".
                val mask = last6Digits.replace("\\w(?=\\w{4})".toRegex(), "X")
                " | $mask"
            } ?: run {
                // With no id, the text is "-" after the " | " prefix.
                " | -"
            }

            (binding.radioUat as TextView).text = model.txnAmount?.takeIf { it.isNotEmpty() }?.let {
                context.resources.getString(R.string.retal_amount_format, it)
            } ?: run {
                context.resources.getString(R.string.retal_amount_format, "-")
            }

            (binding.signUpBtn as TextView).text = model.txnDate?.takeIf { it.isNotEmpty() }?.let {
                // Text that does not match this pattern gives "NA".
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss.SSS")
                // Both formatters are created on every bind and use the device's default locale;
                // for example, input "yyyy-MM-ddThh:mm:ss.SSS" text becomes "dd MMM yyyy" text.
                val outputFormat = SimpleDateFormat("dd MMM yyyy")
                // Parsing and formatting both use the device's default time zone, so the shown day
                // is the same calendar day as in the input text.
                inputFormat.timeZone = TimeZone.getDefault()
                // A parse failure gives null here, which falls through to the "NA" branch.
                val date = runCatching { inputFormat.parse(it) }.getOrNull()
                date?.let { d -> outputFormat.format(d) }
            } ?: run{
                "NA"
            }

            // The text is set inside each branch instead of assigning the result of the whole
            // expression.
            model.txnId?.takeIf { it.isNotEmpty() }?.let {
                (binding.txtRadioSelectEnv as TextView).text = context.resources.getString(R.string.order_id_text, model.txnId)
            } ?: run{
                (binding.txtRadioSelectEnv as TextView).text = context.resources.getString(R.string.order_id_text,"-")
            }
        }catch (e:Exception){
            // Fields set before the failure keep their new text; later fields keep whatever the
            // recycled holder showed before.
            Logger.getLogger(holder.binding.javaClass.simpleName).log(Level.SEVERE, e.message, e)
        }
    }

}
