/*
 * Shows the details of one transaction. onCreate copies string arguments into fields and puts "NA"
 * in place of any missing key. onCreateView inflates the layout and builds an
 * AccountDetailsLayoutBinding from its required child views. onViewCreated formats the timestamp
 * and writes the fields into the bound text views. The fields are lateinit and set only when
 * arguments exist, so the fragment needs an arguments bundle or the first read of
 * transactionTimeStamp throws.
 */
package app.debitcard.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.AccountDetailsLayoutBinding
import app.common.ClickHandler
import app.handlers.CompatUtils
import com.pridelor.merchant.R
import java.time.LocalDateTime
import retrofit2.NewApiCalls

class TransactionStatusFragment : Fragment() {

    /**
     * These six fields are filled in onCreate from argument keys of the same name, with "NA"
     * standing in for an absent value.
     */
    lateinit var orderId: String
    lateinit var mobileNumber: String
    lateinit var amount: String
    lateinit var customerName: String
    lateinit var transactionTimeStamp: String
    lateinit var prId: String

    /**
     * Set in onViewCreated either to "NA" or to the timestamp re-rendered in the output format.
     */
    lateinit var outputDate: String

    /**
     * Non-null only from onCreateView until onDestroyView. The !! reads in onViewCreated rely on
     * onCreateView having run first.
     */
    var binding: AccountDetailsLayoutBinding? = null

    companion object {
        const val ZERO_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every lateinit field stays unset, and later reads throw
        // UninitializedPropertyAccessException.
        if (arguments != null) {
            orderId = requireArguments().getString("orderId") ?: "NA"
            mobileNumber = requireArguments().getString("mobileNumber") ?: "NA"
            amount = requireArguments().getString("amount") ?: "NA"
            customerName =  requireArguments().getString("customerName") ?: "NA"
            transactionTimeStamp =  requireArguments().getString("transactionTimeStamp") ?: "NA"
            requireArguments().getString("message")
            prId = requireArguments().getString("prId") ?: "NA"
            requireArguments().getString("status")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_debit_p_t_o, container, false)

        // Every child view is required; the first missing one is reported by its resource name
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views whose results are discarded are still looked up, so a layout missing any of them
        // fails here with its resource name.
        val btnHomenew = findRequired<AppCompatButton>(R.id.btn_homenew)
        val cardItem = findRequired<LinearLayout>(R.id.card_item)
        findRequired<CardView>(R.id.cardView2)
        findRequired<ImageView>(R.id.imageView)
        findRequired<ImageView>(R.id.iv_pension_n)
        val ivRupees = findRequired<ImageView>(R.id.iv_rupees)
        findRequired<LinearLayout>(R.id.layout2)
        findRequired<LinearLayout>(R.id.linear_layout_1)
        findRequired<LinearLayout>(R.id.linear_layout_2)
        findRequired<LinearLayout>(R.id.lv_suraksha_opt)
        val tvAmou = findRequired<TextView>(R.id.tv_amou)
        val tvAmount = findRequired<TextView>(R.id.tv_amount)
        val tvCustMob = findRequired<TextView>(R.id.tv_cust_mob)
        val tvDate = findRequired<TextView>(R.id.tv_date)
        val tvItemMobile = findRequired<TextView>(R.id.tv_item_mobile)
        val tvMessageSuraksha = findRequired<TextView>(R.id.tv_message_suraksha)
        val tvMobileNo = findRequired<TextView>(R.id.tv_mobile_no)
        val tvMobileNoNew = findRequired<TextView>(R.id.tv_mobile_noNew)
        val tvName = findRequired<TextView>(R.id.tv_name)
        val tvNameRetailer = findRequired<TextView>(R.id.tv_name_retailer)
        val tvOrder = findRequired<TextView>(R.id.tv_order)
        val tvOrderId = findRequired<TextView>(R.id.tv_order_id)
        val tvPaymentId = findRequired<TextView>(R.id.tv_payment_id)
        val tvSuccess = findRequired<TextView>(R.id.tv_success)
        val tvTraid = findRequired<TextView>(R.id.tv_traid)
        val tvTranId = findRequired<TextView>(R.id.tv_tran_id)
        val tvUtilityBbpsTxnid = findRequired<TextView>(R.id.tv_utility_bbps_txnid)
        val tvUtilityBbpsTxnidTitle = findRequired<TextView>(R.id.tv_utility_bbps_txnid_title)
        val tvUtilityItemAccountTitle = findRequired<TextView>(R.id.tv_utility_item_account_title)
        val tvUtilityItemBillAmount = findRequired<TextView>(R.id.tv_utility_item_bill_amount)
        val tvUtilityItemBillAmountTitle = findRequired<TextView>(R.id.tv_utility_item_bill_amount_title)
        val tvUtilityItemBillerName = findRequired<TextView>(R.id.tv_utility_item_biller_name)
        val tvUtilityItemCustmobTitle = findRequired<TextView>(R.id.tv_utility_item_custmob_title)
        val tvUtilityItemRefundExpiry = findRequired<TextView>(R.id.tv_utility_item_refund_expiry)
        val tvUtilityItemRefundExpiryTitle = findRequired<TextView>(R.id.tv_utility_item_refund_expiry_title)
        val tvUtilityItemTxnTitle = findRequired<TextView>(R.id.tv_utility_item_txn_title)

        // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        // The arguments are positional, so their order must match the constructor's parameter
        // order exactly or views get swapped.
        binding = AccountDetailsLayoutBinding(
            root, btnHomenew, cardItem, ivRupees, tvAmou, tvAmount,
            tvCustMob, tvDate, tvItemMobile, tvMessageSuraksha, tvMobileNo,
            tvMobileNoNew, tvName, tvNameRetailer, tvOrder, tvOrderId,
            tvPaymentId, tvSuccess, tvTraid, tvTranId, tvUtilityBbpsTxnid,
            tvUtilityBbpsTxnidTitle, tvUtilityItemAccountTitle, tvUtilityItemBillAmount, tvUtilityItemBillAmountTitle, tvUtilityItemBillerName,
            tvUtilityItemCustmobTitle, tvUtilityItemRefundExpiry, tvUtilityItemRefundExpiryTitle, tvUtilityItemTxnTitle
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment itself may
        // survive, for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // "NA" is passed through unchanged. Any other value must parse with
        // CompatUtils.dateTimeFormatter(), or LocalDateTime.parse throws DateTimeParseException
        // and the view setup stops here.
        when (transactionTimeStamp) {
            "NA" -> { outputDate = transactionTimeStamp} else -> {
                val dateTime = LocalDateTime.parse(transactionTimeStamp, CompatUtils.dateTimeFormatter())
                // The parsed value is re-rendered with the formatter returned by NewApiCalls.C().
                val outputFormat = NewApiCalls.C()
                outputDate = dateTime.format(outputFormat) ?:"NA"
            }
        }

        // prId fills the payment id view, while orderId fills both the order id and transaction id
        // views.
        binding!!.tvPaymentId.text = prId
        binding!!.tvOrderId.text= orderId
        binding!!.tvTranId.text = orderId
        binding!!.tvName.text = customerName
        binding!!.tvMobileNo.text = mobileNumber
        binding!!.tvAmount.text = amount
        binding!!.tvDate.text = outputDate

        // The home button's clicks go to ClickHandler, built with this fragment and the value 2.
        binding!!.btnHomenew.setOnClickListener(ClickHandler(this, 2))

    }

}
