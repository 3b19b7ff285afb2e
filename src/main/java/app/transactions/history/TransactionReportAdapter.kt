/*
 * Fills a sales RecyclerView from txnList, showing only the lowercased time, the lowercased
 * customer name and the formatted amount for each entry, which must be a TxnReportModel.
 * onCreateViewHolder inflates item_sales_home, resolves its five child views by ID into a
 * SoundboxLanguageSelectBinding and wraps that in a TransactionViewHolder given the
 * SALES_ITEM_CLICKED action. onBindViewHolder then writes into that holder's views. As in the
 * history adapter, context switches to the parent's context whenever a holder is created.
 */
package app.transactions.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SoundboxLanguageSelectBinding
import com.pridelor.merchant.R
import com.pridelor.merchant.data.models.TxnReportModel
import app.fcm.FcmActionLambda
import java.util.Locale

class TransactionReportAdapter(mContext: FragmentActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var context: Context
    /**
     * Entries that are not TxnReportModel throw ClassCastException on bind; the adapter sends no
     * change notifications itself, so code editing this list must.
     */
    val txnList = ArrayList<Any>()

    init {
        context = mContext
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sales_home, parent, false)
        // A missing child view throws a NullPointerException naming its resource, at inflation
        // time rather than during binding.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val transactionAmount = ViewBindings.findChildViewById<TextView>(view, R.id.transactionAmount)
            ?: missingView(R.id.transactionAmount)
        val transactionTime = ViewBindings.findChildViewById<TextView>(view, R.id.transactionTime)
            ?: missingView(R.id.transactionTime)
        val upiIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.upiIcon)
            ?: missingView(R.id.upiIcon)
        val userName = ViewBindings.findChildViewById<TextView>(view, R.id.userName)
            ?: missingView(R.id.userName)
        val viewLine = ViewBindings.findChildViewById<View>(view, R.id.view_line)
            ?: missingView(R.id.view_line)
        val binding = SoundboxLanguageSelectBinding(view as ConstraintLayout, transactionAmount, transactionTime, upiIcon, userName, viewLine)
        context = parent.context
        return TransactionViewHolder(binding, FcmActionLambda.SALES_ITEM_CLICKED)
    }

    override fun getItemCount(): Int = txnList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as TransactionViewHolder
        val model = txnList[position] as TxnReportModel

        // This row shows no date, unlike the history list.
        viewHolder.timeView.text = model.formattedTime?.lowercase(Locale.ROOT)
        viewHolder.userNameView.text = model.custName?.lowercase(Locale.ROOT)
        // With a null amount, the amount text is set to null.
        viewHolder.amountView.text = model.amount?.let {
            context.getString(R.string.txn_amount_with_rupees, it)
        }
    }
}
