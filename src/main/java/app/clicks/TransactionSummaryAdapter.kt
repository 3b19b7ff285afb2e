/*
 * Fills each row of a transaction summary list from a TransactionData entry: a category name,
 * count, amount, tds and commission text, a status text, a category icon chosen from the name, and
 * a trend colour and arrow. onCreateViewHolder inflates the row, looks up its nine child views and
 * wraps them in an MPinDialogBinding held by a SubscriptionViewHolder. onBindViewHolder then
 * writes to the row only through that holder's binding. The showDetails flag given at construction
 * applies to every row alike.
 */
package app.clicks

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MPinDialogBinding
import com.garnerex.retailer.feature.myearnings.dto.summary.TransactionSummary as TransactionData
import com.pridelor.merchant.R

/**
 * transactionMainList is typed loosely, but onBindViewHolder casts each element to
 * TransactionData, so any other element type throws ClassCastException when its row is bound.
 */
class TransactionSummaryAdapter(private val transactionMainList: ArrayList<out Any>,
                                private val showDetails: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigned on every onCreateViewHolder call, so it refers only to the binding of the most
     * recently created row; binding reads go through each holder's own binding instead.
     */
    lateinit var binding: MPinDialogBinding

    override fun getItemCount(): Int {
        return transactionMainList.size
    }

    /**
     * Uses the position as the id, which RecyclerView consults only when stable ids are turned on
     * for this adapter.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView hands a recycled
     * holder back only to the same position and creates a new holder for each other position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a SubscriptionViewHolder.
        val myHolder = holder as SubscriptionViewHolder

        // fetch data

        val test = transactionMainList[position]

        val transactionData: TransactionData = test as TransactionData

        val serviceItem = transactionData.categoryName


        // Normalises the name for the icon lookup below, e.g. "Money Transfer" becomes
        // "moneytransfer" and "AEPS" becomes "aeps".
        val serviceItemLowerWithoutSpace = serviceItem.lowercase().replace(" ", "")
        (myHolder.binding.mPinText as TextView).text = transactionData.categoryName
        (myHolder.binding.titleText as TextView).text = transactionData.transactionCount.toString()
        (myHolder.binding.toolBarView as TextView).text = "\u20B9" + transactionData.transactionAmount
        (myHolder.binding.transitionLayout as TextView).text = "\u20B9" + transactionData.tds
        (myHolder.binding.pinView as TextView).text = "\u20B9" + transactionData.commission
        (myHolder.binding.showText as TextView).text = transactionData.statusText


        // Any name that matches none of the nine keys after normalising falls to the ic_other
        // icon, including an empty name.
        when (serviceItemLowerWithoutSpace) {

            "fastag" ->
                (myHolder.binding.submitButton as ImageView).setImageResource(R.drawable.fastag_icon)

            "recharge" ->
                (myHolder.binding.submitButton as ImageView).setImageResource(R.drawable.icon_utility_bill)

            "moneytransfer" ->
                (myHolder.binding.submitButton as ImageView).setImageResource(R.drawable.icon_send_money)

            "cashtransactions" ->
                (myHolder.binding.submitButton as ImageView).setImageResource(R.drawable.icon_deposit)

            "utilities" ->
                (myHolder.binding.submitButton as ImageView).setImageResource(R.drawable.icon_my_offers)

            "aeps" ->
                (myHolder.binding.submitButton as ImageView).setImageResource(R.drawable.ic_aeps)

            "sba" ->
                (myHolder.binding.submitButton as ImageView).setImageResource(R.drawable.icon_new_acquisition)

            "insurance" ->
                (myHolder.binding.submitButton as ImageView).setImageResource(R.drawable.icon_sjby)

            "prime" ->
                (myHolder.binding.submitButton as ImageView).setImageResource(R.drawable.icon_prime)

            else ->
                (myHolder.binding.submitButton as ImageView).setImageResource(R.drawable.ic_other)

        }

        // isTrendUp is compared to false and true explicitly because it can be null; on null
        // neither branch runs, and the colour and arrow stay as the layout or an earlier bind of
        // this holder left them.
        if (transactionData.isTrendUp == false){
            myHolder.binding.hideText.setBackgroundColor(Color.parseColor("#D00004"))
            (myHolder.binding.cancelButton as ImageView).setImageResource(R.drawable.ic_tran_summary_down)
        }else if (transactionData.isTrendUp == true){
            myHolder.binding.hideText.setBackgroundColor(Color.parseColor("#009B74"))
            (myHolder.binding.cancelButton as ImageView).setImageResource(R.drawable.ic_tran_summary_up)

        }

        // Depends only on the adapter-wide flag, not on the item, so every row shows or hides this
        // view the same way.
        if (!showDetails) {
            myHolder.binding.hideText.visibility = View.GONE
        } else {
            myHolder.binding.hideText.visibility = View.VISIBLE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the row view to itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.transaction_summary_item, parent, false)

        // Looks up a required child view and fails on the first one that is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imageStatus = findRequiredView<ImageView>(R.id.image_status)
        val imgCategory = findRequiredView<ImageView>(R.id.img_category)
        val statusLinear = findRequiredView<LinearLayout>(R.id.status_linear)
        val textCatName = findRequiredView<TextView>(R.id.text_cat_name)
        val textCommission = findRequiredView<TextView>(R.id.text_commission)
        val textStatusText = findRequiredView<TextView>(R.id.text_status_text)
        val textTds = findRequiredView<TextView>(R.id.text_tds)
        val textTranAmount = findRequiredView<TextView>(R.id.text_tran_amount)
        val textTranCount = findRequiredView<TextView>(R.id.text_tran_count)

        // The layout's root must be a CardView, or this cast throws ClassCastException.
        binding = MPinDialogBinding(
            view as CardView, imageStatus, imgCategory, statusLinear, textCatName, textCommission,
            textStatusText, textTds, textTranAmount, textTranCount, 4
        )

        return SubscriptionViewHolder(binding)

    }

    /**
     * Keeps one row's binding so onBindViewHolder can write to its views without looking them up
     * again.
     */
    class SubscriptionViewHolder(var binding: MPinDialogBinding) :
        RecyclerView.ViewHolder(binding.root)

}
