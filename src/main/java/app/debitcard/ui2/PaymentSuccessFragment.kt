/*
 * Shows the result of a payment. onCreate copies the order, amount, customer, timestamp, status
 * and Suraksha values from the fragment arguments into fields. onCreateView builds a binding from
 * the inflated layout, and onViewCreated fills the views from those fields, so the fields are the
 * state shared by these callbacks. A status of "1" gets a red title, a cross icon and an extra
 * message, and any other status shows the card and a tick. When the Suraksha flag is set, its
 * message is shown with fixed phrases in bold, and the home button finishes the hosting activity.
 */
package app.debitcard.ui2

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding.FragmentSuccessBinding
import com.pridelor.merchant.R
import com.pridelor.merchant.R.id as ViewIds
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentSuccessFragment : Fragment() {
    /**
     * Each text field stays null when its key is missing from the arguments or no arguments were
     * passed, and the views then receive null text.
     */
    var orderId: String? = null
    var mobileNumber: String? = null
    var amount: String? = null
    var customerName: String? = null
    var transactionTimeStamp: String? = null
    var message: String? = null
    var prId: String? = null
    var status: String? = null
    var metaMessage: String? = null
    /**
     * Read with getBoolean, so a missing optSuraksha key gives false and the Suraksha block keeps
     * its layout visibility.
     */
    var hasSuraksha = false
    var surakshaMessage: String? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! accesses in onViewCreated depend on
     * it being non-null between those two calls.
     */
    var binding: FragmentSuccessBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set FLAG_SECURE
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Without arguments this block is skipped entirely, leaving every field at its default.
        arguments?.let {
            orderId        = it.getString("orderId")
            mobileNumber = it.getString("mobileNumber")
            amount = it.getString("amount")
            customerName = it.getString("customerName")
            transactionTimeStamp = it.getString("transactionTimeStamp")
            message = it.getString("message")
            prId = it.getString("prId")
            status = it.getString("status")
            hasSuraksha = it.getBoolean("optSuraksha")
            // The Suraksha text is read only when the flag is true, so with the flag off
            // surakshaMessage stays null even if the key is present.
            if (hasSuraksha) {
                surakshaMessage = it.getString("surakshaMessageText")
            }
            // The extra message is read only for status "1", the only case in which onViewCreated
            // shows tvMessageMeta.
            if (status == "1") {
                metaMessage = it.getString("metaMessageText")
            }
        }

    }
    /**
     * Inflates without attaching to the container and resolves every listed child by id, so a
     * layout missing any of them throws here, before onViewCreated runs.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment__success, container, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnHomenew = requireChild<AppCompatButton>(ViewIds.btn_homenew)
        val cardItem = requireChild<LinearLayout>(ViewIds.card_item)
        // The result is discarded; the call only asserts that this view exists in the layout.
        requireChild<CardView>(ViewIds.cardView2)
        requireChild<ImageView>(ViewIds.imageView)
        requireChild<ImageView>(ViewIds.imageView_meta)
        val ivPensionN = requireChild<ImageView>(ViewIds.iv_pension_n)
        val ivRupees = requireChild<ImageView>(ViewIds.iv_rupees)
        requireChild<LinearLayout>(ViewIds.layout2)
        val linearLayout1 = requireChild<LinearLayout>(ViewIds.linear_layout_1)
        requireChild<LinearLayout>(ViewIds.linear_layout_2)
        requireChild<LinearLayout>(ViewIds.lv_received_payment)
        requireChild<LinearLayout>(ViewIds.lv_received_payment_id)
        val lvSurakshaMeta = requireChild<LinearLayout>(ViewIds.lv_suraksha_meta)
        val lvSurakshaOpt = requireChild<LinearLayout>(ViewIds.lv_suraksha_opt)
        val tvAmou = requireChild<TextView>(ViewIds.tv_amou)
        val tvAmount = requireChild<TextView>(ViewIds.tv_amount)
        val tvCustMob = requireChild<TextView>(ViewIds.tv_cust_mob)
        val tvDate = requireChild<TextView>(ViewIds.tv_date)
        val tvDeductedAmount = requireChild<TextView>(ViewIds.tv_deducted_amount)
        val tvItemMobile = requireChild<TextView>(ViewIds.tv_item_mobile)
        val tvMessageMeta = requireChild<TextView>(ViewIds.tv_message_meta)
        val tvMessageSuraksha = requireChild<TextView>(ViewIds.tv_message_suraksha)
        val tvMobileNo = requireChild<TextView>(ViewIds.tv_mobile_no)
        val tvMobileNoNew = requireChild<TextView>(ViewIds.tv_mobile_noNew)
        val tvName = requireChild<TextView>(ViewIds.tv_name)
        val tvNameRetailer = requireChild<TextView>(ViewIds.tv_name_retailer)
        val tvOrder = requireChild<TextView>(ViewIds.tv_order)
        val tvOrderId = requireChild<TextView>(ViewIds.tv_order_id)
        val tvPaymentId = requireChild<TextView>(ViewIds.tv_payment_id)
        val tvSuccess = requireChild<TextView>(ViewIds.tv_success)
        val tvTheAmount = requireChild<TextView>(ViewIds.tv_the_amount)
        val tvTraid = requireChild<TextView>(ViewIds.tv_traid)
        val tvTranId = requireChild<TextView>(ViewIds.tv_tran_id)
        val tvUtilityBbpsTxnid = requireChild<TextView>(ViewIds.tv_utility_bbps_txnid)
        val tvUtilityBbpsTxnidTitle = requireChild<TextView>(ViewIds.tv_utility_bbps_txnid_title)
        val tvUtilityItemAccountTitle = requireChild<TextView>(ViewIds.tv_utility_item_account_title)
        val tvUtilityItemBillAmount = requireChild<TextView>(ViewIds.tv_utility_item_bill_amount)
        val tvUtilityItemBillAmountTitle = requireChild<TextView>(ViewIds.tv_utility_item_bill_amount_title)
        val tvUtilityItemBillerName = requireChild<TextView>(ViewIds.tv_utility_item_biller_name)
        val tvUtilityItemCustmobTitle = requireChild<TextView>(ViewIds.tv_utility_item_custmob_title)
        val tvUtilityItemRefundExpiry = requireChild<TextView>(ViewIds.tv_utility_item_refund_expiry)
        val tvUtilityItemRefundExpiryTitle = requireChild<TextView>(ViewIds.tv_utility_item_refund_expiry_title)
        val tvUtilityItemTxnTitle = requireChild<TextView>(ViewIds.tv_utility_item_txn_title)

        // Assumes the layout root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        val root = view as ConstraintLayout
        binding = FragmentSuccessBinding(
            root, btnHomenew, cardItem, ivPensionN, ivRupees, linearLayout1,
            lvSurakshaMeta, lvSurakshaOpt, tvAmou, tvAmount, tvCustMob,
            tvDate, tvDeductedAmount, tvItemMobile, tvMessageMeta, tvMessageSuraksha,
            tvMobileNo, tvMobileNoNew, tvName, tvNameRetailer, tvOrder,
            tvOrderId, tvPaymentId, tvSuccess, tvTheAmount, tvTraid,
            tvTranId, tvUtilityBbpsTxnid, tvUtilityBbpsTxnidTitle, tvUtilityItemAccountTitle, tvUtilityItemBillAmount,
            tvUtilityItemBillAmountTitle, tvUtilityItemBillerName, tvUtilityItemCustmobTitle, tvUtilityItemRefundExpiry, tvUtilityItemRefundExpiryTitle,
            tvUtilityItemTxnTitle
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view hierarchy be collected while the fragment instance
        // itself may still be kept, for example on the back stack.
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasSuraksha){
            (binding!!.lvSurakshaMeta as LinearLayout).visibility = View.VISIBLE

            // Each phrase is bolded only at its first occurrence, because indexOf returns one
            // match; a phrase that is absent is skipped.
            val colorKeywords = listOf("activation of Suraksha", "submitted successfully")
            // A null surakshaMessage sets empty text rather than keeping the layout's default
            // text.
            binding!!.tvMessageSuraksha.text = surakshaMessage?.let { message ->
                SpannableStringBuilder(message).apply {
                    colorKeywords.forEach { keyword ->
                        val start = message.indexOf(keyword)
                        // end is only used once start is confirmed valid; for example, "submitted
                        // successfully" found at index 10 spans 10 to 32, since the phrase has 22
                        // characters.
                        val end = start + keyword.length
                        if (start != -1) {
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            } ?: ""
        }
        // String comparison, so only exactly "1" takes the failure styling; a null or any other
        // status falls to the success branch.
        if (status == "1"){
            binding!!.cardView2.visibility = View.GONE
            (binding!!.homenew as AppCompatButton).visibility = View.VISIBLE
            (binding!!.tvSuccess as TextView).setTextColor(
                ContextCompat.getColor(requireContext(), R.color.red)
            )
            (binding!!.ivPensionN as ImageView).setBackgroundResource(R.drawable.cross)
            (binding!!.linearLayout1 as LinearLayout).visibility = View.VISIBLE
            // metaMessage was read only for this status and may still be null if its key was
            // absent.
            binding!!.tvMessageMeta.text = metaMessage
        }else{
            binding!!.cardView2.visibility = View.VISIBLE
            (binding!!.homenew as AppCompatButton).visibility = View.VISIBLE
            (binding!!.ivPensionN as ImageView).setBackgroundResource(R.drawable.green_tick_new_foreground)
        }
        // A null timestamp leaves tvDate untouched. A year-month-day value with a T separator is
        // rewritten as day-month-year with a space. parse(String) need not consume the whole text,
        // so trailing characters such as fractional seconds are ignored, and text that does not
        // match gives "Invalid date".
        transactionTimeStamp?.let {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date: Date? = try { inputFormat.parse(it) } catch (e: ParseException) { null }

            val outputFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
            val formattedDate: String? = date?.let { outputFormat.format(it) }
            (binding!!.tvDate as TextView).text = formattedDate ?: "Invalid date"
        }

        // customerName, orderId, prId and amount each fill several views, so every variant of the
        // layout shows the same values.
        binding!!.tvMobileNoNew.text = customerName
        binding!!.tvAmount.text = amount
        (binding!!.tvPaymentId as TextView).text = prId
        (binding!!.tvSuccess as TextView).text = message
        (binding!!.tvOrder as TextView).text = orderId
        (binding!!.tvTraid as TextView).text = prId
        binding!!.tvTranId.text = orderId
        binding!!.tvNameRetailer.text = customerName
        binding!!.tvMobileNo.text = mobileNumber

        (binding!!.tvDeductedAmount as TextView).text = amount
        (binding!!.tvOrderId as TextView).text = prId
        (binding!!.homenew as AppCompatButton).setOnClickListener {
            // Closes the entire host activity, not just this fragment.
            requireActivity().finish()
        }

    }
}
