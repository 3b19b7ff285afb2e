/*
 * Fills a RecyclerView of transaction history rows from txnList, whose entries must be
 * TxnReportModel instances. onCreateViewHolder inflates a row, resolves each child view by ID into
 * a ScrollFormBinding and wraps it in a TransactionItemViewHolder. onBindViewHolder then writes
 * the model's lowercased date, time and name, mobile number, ID and amount into that holder's
 * views. The bank icon comes from ImageLoader or, when absent, from getTransactionIcon, and the
 * transaction type chooses a ribbon. context is replaced by the parent's context whenever a holder
 * is created, and every string and drawable lookup during binding goes through it.
 */
package app.transactions.history

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ScrollFormBinding
import com.pridelor.merchant.R
import com.pridelor.merchant.data.models.TxnReportModel
import com.pridelor.merchant.data.models.txnId
import app.dispatch3.CallbackDispatcher
import app.image.ImageLoader
import java.util.Locale

class TransactionHistoryAdapter(mContext: Context, val onItemClick: CallbackDispatcher) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var context: Context
    /**
     * Typed as Any, but every entry is cast to TxnReportModel on bind, so any other type throws
     * ClassCastException; the adapter issues no change notifications itself, so code that edits
     * this list must.
     */
    val txnList = ArrayList<Any>()


    init {
        this.context = mContext
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rv_txn_history, parent, false)
        // Each lookup below returns the view or throws a NullPointerException naming the missing
        // ID's resource, so a layout lacking any of these children fails at inflation rather than
        // during binding.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val circleBg = ViewBindings.findChildViewById<TextView>(view, R.id.circle_bg)
            ?: missingView(R.id.circle_bg)
        val dateInfoLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_date_info)
            ?: missingView(R.id.cl_date_info)
        val txnInfoLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_txn_info)
            ?: missingView(R.id.cl_txn_info)
        val rootLayout = view as ConstraintLayout
        val reportLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraint_layout_report)
            ?: missingView(R.id.constraint_layout_report)
        val bankImage = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBank)
            ?: missingView(R.id.imgBank)
        val ribbonImage = ViewBindings.findChildViewById<ImageView>(view, R.id.imgRibbon)
            ?: missingView(R.id.imgRibbon)
        val transTypeImage = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_trans_type)
            ?: missingView(R.id.iv_trans_type)
        val amountText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_amt)
            ?: missingView(R.id.tv_amt)
        val dateText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_date)
            ?: missingView(R.id.tv_date)
        val timeText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_time)
            ?: missingView(R.id.tv_time)
        val txnIdText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_txn_id)
            ?: missingView(R.id.tv_txn_id)
        val txnMobileText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_txn_mobile)
            ?: missingView(R.id.tv_txn_mobile)
        val txnTimeText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_txn_time)
            ?: missingView(R.id.tv_txn_time)
        val txnVpaText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_txn_vpa)
            ?: missingView(R.id.tv_txn_vpa)
        val bottomLine = ViewBindings.findChildViewById<View>(view, R.id.view_bottom_line)
            ?: missingView(R.id.view_bottom_line)
        val topLine = ViewBindings.findChildViewById<View>(view, R.id.view_top_line)
            ?: missingView(R.id.view_top_line)
        // The root ConstraintLayout fills two argument positions of the binding.
        val binding = ScrollFormBinding(
            rootLayout, circleBg, dateInfoLayout, txnInfoLayout, rootLayout, reportLayout, bankImage,
            ribbonImage, transTypeImage, amountText, dateText, timeText, txnIdText, txnMobileText,
            txnTimeText, txnVpaText, bottomLine, topLine
        )
        // Replaces the constructor context, so later binds resolve strings and drawables through
        // the RecyclerView's own context.
        context = parent.context
        // Each holder gets its own CallbackDispatcher built around this adapter.
        return TransactionItemViewHolder(binding, CallbackDispatcher(this, 9))
    }

    override fun getItemCount(): Int = txnList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TransactionItemViewHolder

        val model = txnList[position] as TxnReportModel
        viewHolder.dateView.text = model.formattedDate?.lowercase(Locale.ROOT)
        viewHolder.timeView.text = model.formattedTime?.lowercase(Locale.ROOT)
        val customerName = model.custName?.lowercase(Locale.ROOT)
        // The RENTAL branch below overwrites this text and the mobile text, so the customer name
        // and number show only for other types.
        val vpaView = viewHolder.vpaView

        vpaView.text = customerName
        viewHolder.mobileView.text = model.mobNumber
        viewHolder.txnIdView.text = model.txnId

        // A null amount clears the amount text.
        viewHolder.amountView.text = model.amount?.let {
            context.getString(R.string.txn_amount_with_rupees, it)
        }

        // With no bankIcon the type-based icon is set directly; otherwise ImageLoader loads the
        // icon and is also given the type-based icon and the empty_state drawable as extra
        // drawables.
        if (model.bankIcon == null)
            viewHolder.bankIconView.setImageDrawable(getTransactionIcon(model.txnType))
        else {
            model.bankIcon?.let {
                ImageLoader.loadImage(
                    context,
                    viewHolder.bankIconView,
                    it,
                    getTransactionIcon(model.txnType),
                    ResourcesCompat.getDrawable(context.resources, R.drawable.empty_state, null)
                )
            }

        }


        val txnType = model.txnType
        val ribbonView = viewHolder.ribbonView
        // Holders are recycled, so every branch sets the ribbon's visibility; without the GONE
        // branch, a row reused from a DR or RENTAL item would keep its ribbon. Matching is
        // whole-string and ignores case: "dr" and "Rental" match, while "DEBIT" falls through to
        // GONE.
        when {
            txnType != null && model.txnType.equals("DR", true) -> {
                ribbonView.setImageDrawable(context.getDrawable(R.drawable.ic_settlement_ribbon))
                ribbonView.visibility = View.VISIBLE
            }
            model.txnType != null && model.txnType.equals("RENTAL", true) -> {
                ribbonView.setImageDrawable(context.getDrawable(R.drawable.ic_rental_ribbon))
                ribbonView.visibility = View.VISIBLE
                vpaView.text = context.getString(R.string.soundbox_first_cap)
                viewHolder.mobileView.text = context.getString(R.string.monthly_rent)
            }
            else -> ribbonView.visibility = View.GONE
        }
    }

    /**
     * Returns the UPI icon when the type contains "CR" in any case, and the bank icon otherwise.
     * For example, "CR" and "credit" give ic_upi, while null, "" and "DR" give img_bank. This is a
     * substring test, unlike the exact matches used for the ribbon.
     */
    fun getTransactionIcon(txnType: String?): Drawable? {

        return if (txnType.isNullOrEmpty() || txnType.contains("CR", true).not()) ResourcesCompat.getDrawable(context.resources, R.drawable.img_bank, null)
        else {
            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_upi, null)
        }
    }
}
