/*
 * Shows the details of one debit-card order. onCreate reads the order fields from the fragment
 * arguments and marks the activity window secure. onCreateView then inflates the layout and binds
 * its views. Only when the internet is reachable does it write the fields into those views, with a
 * reformatted timestamp and a colour that depends on the status. Because onCreateView reads the
 * fields, it must run after onCreate, and the binding lives only from onCreateView to
 * onDestroyView.
 */
package app.debitcard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ViewVariantBinding
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class OrderDebitDetailFragment : BaseEventFragment() {

    /**
     * These fields come from the arguments in onCreate and stay null when a key is absent;
     * displayTimestamp is instead derived in onCreateView.
     */
    private var orderId: String? = null
    private var amount: String? = null
    private var customerName: String? = null
    private var transactionTimeStamp: String? = null
    private var cardProxyNo: String? = null
    private var status: String? = null
    private var displayTimestamp: String? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists; the !! uses below depend on that.
     */
    private var binding: ViewVariantBinding? = null


    /**
     * Both return null, so this fragment supplies no journey or screen name to BaseEventFragment.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE applies to the whole activity window, blocking screenshots and display on
        // non-secure screens, and this fragment never clears it.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        arguments?.let {
            orderId = it.getString("orderId")
            amount = it.getString("amount")
            customerName = it.getString("customerName")
            transactionTimeStamp = it.getString("transactionTimeStamp")
            // Bundle keys are case-sensitive, so the card proxy number is found only under
            // "CardProxyNo" exactly.
            cardProxyNo = it.getString("CardProxyNo")
            status = it.getString("status")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_order_debit_detail, container, false) as LinearLayoutCompat

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each requireChild throws if its ID is absent from the inflated layout, so a layout edit
        // that drops one of these views fails here at inflation.
        this.binding = ViewVariantBinding(
            view,
            requireChild<ConstraintLayout>(R.id.cl_txn_details),
            requireChild<View>(R.id.line2),
            requireChild<TextView>(R.id.tvCustomerNo),
            requireChild<TextView>(R.id.tvCustomerNoVal),
            requireChild<TextView>(R.id.tv_dialog_gst_capture_title),
            requireChild<TextView>(R.id.tvName),
            requireChild<TextView>(R.id.tvPaymentMode),
            requireChild<TextView>(R.id.tvPaymentModeVal),
            requireChild<TextView>(R.id.tvRRN),
            requireChild<TextView>(R.id.tvRRNValue),
            requireChild<TextView>(R.id.tvTxnDate),
            requireChild<TextView>(R.id.tvTxnDetails),
            requireChild<TextView>(R.id.tvTxnId),
            requireChild<TextView>(R.id.tvTxnIdValue),
            requireChild<TextView>(R.id.tvamount)
        )

        // When offline only a toast is shown, and every bound view keeps its layout default.
        if (AppUtils2.isInternetAvailable()) {
            try {
                // With a null timestamp, displayTimestamp keeps its previous value (null on the
                // first view), and that is what the date view shows.
                if (transactionTimeStamp != null) {
                    // 'Z' is quoted, so it is matched as literal text; the parser's zone is set to
                    // UTC instead. Milliseconds are required; a value without
                    // them throws.
                    val originalFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                    originalFormat.timeZone = TimeZone.getTimeZone("UTC")
                    val date = originalFormat.parse(transactionTimeStamp)
                    // outputFormat keeps the device's default zone, so a parsed UTC time of
                    // 18:30:00.000 is shown as 00:00:00 on the following day on a device at
                    // UTC+05:30.
                    val outputFormat = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault())
                    displayTimestamp = date?.let { outputFormat.format(it) }
                }

                // These assignments follow the parse inside the same try, so a timestamp that
                // fails to parse leaves all five texts and the status unset.
                binding!!.cardView.text = displayTimestamp
                (binding!!.statusView as TextView).text = amount
                binding!!.iconView.text = orderId
                (binding!!.bottomView as TextView).text = cardProxyNo
                binding!!.hintText.text = customerName

                // Status is compared in upper case, so "failed" and "Failed" both turn red; null
                // or any other value falls through to green.
                when {
                    status?.uppercase() == "FAILED" -> {
                        binding!!.valueText.setTextColor(requireContext().getColor(R.color.debit_insta_red))
                    }

                    status?.uppercase() == "REQUESTED" -> {
                        binding!!.valueText.setTextColor(requireContext().getColor(R.color.debit_insta_yellow))
                    }

                    else -> binding!!.valueText.setTextColor(requireContext().getColor(R.color.debit_insta_green))
                }
                binding!!.valueText.text = status
            } catch (ex: Exception) {
                // Any exception in this block, from parsing or a view cast, is only logged, and
                // the view is still returned.
                ApbLogger.logError("Exception", ex.message)
            }
        } else {
            Toast.makeText(requireContext(), getString(R.string.internet_connection), Toast.LENGTH_LONG).show()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment instance itself may
        // live on.
        binding = null
    }

}
