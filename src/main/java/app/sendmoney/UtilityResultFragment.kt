/*
 * Shows the outcome of a utility bill payment or, when no bill block is passed, of a remittance
 * refund, using one shared result layout. onCreateView registers for events, shows a progress
 * dialog and submits FetchProfileTask to a background pool; onProfileFetched closes the dialog
 * when the ProfileFetchedEvent comes back. The screen is then filled from a UtilityBlock under
 * "utilityblock" or a TxnRecord under "refundObject", with labels relabelled per case. Every text
 * goes through setResultText, and the home button finishes the host activity.
 */
package app.sendmoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import org.greenrobot.eventbus.Subscribe
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.ProfileResponse
import com.zalmevex.apblib.sendmoney.dto.RemmitanceHistoryResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.utility.dto.UtilityBlock
import com.pridelor.merchant.R
import dateutil.DateFormatter
import app.profile.ProfileFetchedEvent
import app.kyc.model.LanguageRequest
import app.network5.FetchProfileTask

class UtilityResultFragment : BaseEventFragment(), View.OnClickListener {
    lateinit var rootView: View
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    /**
     * FLAG_SECURE is set on the host activity window, so it also covers later screens of that
     * activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_utility_result, container, false)
        // Registration comes before the profile task is submitted, so its completion event cannot
        // be posted before this fragment can receive it.
        MainThreadHolder.mainThreadConsumer.register(this)
        val typeface = AppUtil.getTondoBoldFont(getContext())
        val title = rootView.findViewById<TextView>(R.id.tv_frag_utility_result_title)
        title.typeface = typeface
        title.text = "Payment Confirmation"
        // The request carries a fixed channel and language id and a fresh random session id for
        // each screen creation.
        val languageRequest = LanguageRequest()
        languageRequest.setChannel("RAPP")
        languageRequest.setFeSessionId(AppUtil.generateRandomId())
        languageRequest.setLanguageId("001")
        DialogUtil.showProgress(activity)
        // The progress dialog opened above stays up until onProfileFetched runs on the fragment's
        // registration.
        ThreadPools.cpuBoundExecutor.submit(FetchProfileTask(languageRequest))
        val arguments = arguments
        // arguments!! needs a bundle; a missing "utilityblock" entry is not an error and sends
        // control to the refund branch.
        val block = arguments!!.getParcelable<UtilityBlock>("utilityblock")
        if (block != null) {
            // BBPS payments show the logo, the customer name row and a convenience charge row
            // whose text is the convenience_charge string formatted with block.ccf; other payments
            // hide all four views.
            if (block.isBBPS) {
                rootView.findViewById<View>(R.id.rl_img_utility_bbps_result).visibility =
                    View.VISIBLE
                rootView.findViewById<View>(R.id.tv_cutomer_name_title).visibility =
                    View.VISIBLE
                rootView.findViewById<View>(R.id.tv_customer_name).visibility = View.VISIBLE
                setResultText(R.id.tv_customer_name, block.customerName)
                rootView.findViewById<View>(R.id.ll_utilities_result_ccf).visibility =
                    View.VISIBLE
                setResultText(
                    R.id.tv_biller_ccf_value, getString(
                        R.string.convenience_charge,
                        block.ccf
                    )
                )
            } else {
                rootView.findViewById<View>(R.id.rl_img_utility_bbps_result).visibility =
                    View.GONE
                rootView.findViewById<View>(R.id.tv_cutomer_name_title).visibility =
                    View.GONE
                rootView.findViewById<View>(R.id.tv_customer_name).visibility = View.GONE
                rootView.findViewById<View>(R.id.ll_utilities_result_ccf).visibility =
                    View.GONE
            }
            // Status has three outcomes: success in the normal colour; timeout as processing in
            // blue; any other failure in the error colour. Both non-success cases hide the result
            // image and show block.errMsg.
            if (block.isSucess) {
                rootView.findViewById<TextView>(R.id.tv_frag_utility_result_status)
                    .setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                setResultText(
                    R.id.tv_frag_utility_result_status,
                    getString(R.string.apb_payment_success)
                )
            } else {
                if (block.isTimeOut) {
                    rootView.findViewById<TextView>(R.id.tv_frag_utility_result_status)
                        .setTextColor(resources.getColor(R.color.bg_btn_light_blue_main))
                    rootView.findViewById<TextView>(R.id.tv_frag_utility_result_errMsg)
                        .setTextColor(resources.getColor(R.color.tranx_list_header_bg))
                    setResultText(
                        R.id.tv_frag_utility_result_status,
                        getString(R.string.payment_processing)
                    )
                } else {
                    rootView.findViewById<TextView>(R.id.tv_frag_utility_result_status)
                        .setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                    setResultText(
                        R.id.tv_frag_utility_result_status,
                        getString(R.string.apb_payment_fail)
                    )
                }
                rootView.findViewById<View>(R.id.img_utility_result).visibility = View.GONE
                rootView.findViewById<View>(R.id.tv_frag_utility_result_errMsg).visibility =
                    View.VISIBLE
                setResultText(R.id.tv_frag_utility_result_errMsg, block.errMsg)
            }
            // The transaction time title and value are made visible for every utility result,
            // whatever its status.
            rootView.findViewById<View>(R.id.tv_result_biller_txntime_title).visibility =
                View.VISIBLE
            rootView.findViewById<View>(R.id.tv_result_biller_txntime).visibility = View.VISIBLE
            setResultText(R.id.tv_result_biller_txn, block.txnId)
            setResultText(R.id.tv_result_biller_customer_number, block.customerId)
            setResultText(R.id.tv_frag_utility_result_biller_name, block.billerName)

            setResultText(
                R.id.tv_result_biller_amount_title, getString(
                    R.string.result_amount
                )
            )
            setResultText(
                R.id.tv_result_biller_amount,
                getString(R.string.rupee_symbol) + " " + block.dueAmount
            )
            // Reference 1 is always written, even when its value is null; references 2 to 5 below
            // are written only when their value is non-empty.
            setResultText(R.id.tv_result_biller_ref1_title, block.ref1Label)
            setResultText(R.id.tv_result_biller_ref1, block.ref1ShownLevelValue)
            setResultText(
                R.id.tv_result_biller_txntime_title, getString(
                    R.string.result_txn_time
                )
            )
            setResultText(R.id.tv_result_biller_txntime, block.txnDateTime)
            var isRefAvailable = block.ref2ShownLevelValue
            // A null or empty value (for example "" with length 0) skips the block, leaving the
            // title and value views at their layout visibility.
            if (isRefAvailable != null && isRefAvailable.length > 0) {
                rootView.findViewById<View>(R.id.tv_result_biller_ref2_title).visibility =
                    View.VISIBLE
                rootView.findViewById<View>(R.id.tv_result_biller_ref2).visibility =
                    View.VISIBLE
                setResultText(R.id.tv_result_biller_ref2_title, block.ref2Label)
                setResultText(R.id.tv_result_biller_ref2, block.ref2ShownLevelValue)
            }
            isRefAvailable = block.ref3ShownLevelValue
            if (isRefAvailable != null && isRefAvailable.length > 0) {
                rootView.findViewById<View>(R.id.tv_result_biller_ref3_title).visibility =
                    View.VISIBLE
                rootView.findViewById<View>(R.id.tv_result_biller_ref3).visibility =
                    View.VISIBLE
                setResultText(R.id.tv_result_biller_ref3_title, block.ref3Label)
                setResultText(R.id.tv_result_biller_ref3, block.ref3ShownLevelValue)
            }
            isRefAvailable = block.ref4ShownLevelValue
            if (isRefAvailable != null && isRefAvailable.length > 0) {
                rootView.findViewById<View>(R.id.tv_result_biller_ref4_title).visibility =
                    View.VISIBLE
                rootView.findViewById<View>(R.id.tv_result_biller_ref4).visibility =
                    View.VISIBLE
                setResultText(R.id.tv_result_biller_ref4_title, block.ref4Label)
                setResultText(R.id.tv_result_biller_ref4, block.ref4ShownLevelValue)
            }
            isRefAvailable = block.ref5ShownLevelValue
            if (isRefAvailable != null && isRefAvailable.length > 0) {
                rootView.findViewById<View>(R.id.tv_result_biller_ref5_title).visibility =
                    View.VISIBLE
                rootView.findViewById<View>(R.id.tv_result_biller_ref5).visibility =
                    View.VISIBLE
                setResultText(R.id.tv_result_biller_ref5_title, block.ref5Label)
                setResultText(R.id.tv_result_biller_ref5, block.ref5ShownLevelValue)
            }
        } else {
            // The refund branch needs a "refundObject" record; if it is missing, the !! on success
            // throws.
            val refundObject =
                arguments!!.getParcelable<RemmitanceHistoryResponseDTO.TxnRecord>("refundObject")
            if (refundObject!!.success) {
                rootView.findViewById<TextView>(R.id.tv_frag_utility_result_status)
                    .setTextColor(resources.getColor(R.color.normal_dialog_textcolor))
                setResultText(
                    R.id.tv_frag_utility_result_status,
                    getString(R.string.refund_success)
                )
            } else {
                // A failed but flagged refund reads as processing, with the message text in the
                // header colour; an unflagged one reads as failed.
                if (refundObject.flagged) {
                    rootView.findViewById<TextView>(R.id.tv_frag_utility_result_status)
                        .setTextColor(resources.getColor(R.color.bg_btn_light_blue_main))
                    rootView.findViewById<TextView>(R.id.tv_frag_utility_result_errMsg)
                        .setTextColor(resources.getColor(R.color.tranx_list_header_bg))
                    setResultText(
                        R.id.tv_frag_utility_result_status,
                        getString(R.string.refund_processing)
                    )
                } else {
                    rootView.findViewById<TextView>(R.id.tv_frag_utility_result_status)
                        .setTextColor(resources.getColor(R.color.error_dialog_textcolor))
                    setResultText(
                        R.id.tv_frag_utility_result_status,
                        getString(R.string.refund_fail)
                    )
                }
                // Flagged refunds show the status in blue; failed refunds in the error colour.
                rootView.findViewById<TextView>(R.id.tv_frag_utility_result_status)
                    .setTextColor(resources.getColor(if (refundObject.flagged) R.color.bg_btn_light_blue_main else R.color.error_dialog_textcolor))
                // As with payments, any refund that did not succeed hides the result image and
                // shows remark1 as the message.
                rootView.findViewById<View>(R.id.img_utility_result).visibility = View.GONE
                rootView.findViewById<View>(R.id.tv_frag_utility_result_errMsg).visibility =
                    View.VISIBLE
                setResultText(
                    R.id.tv_frag_utility_result_errMsg,
                    refundObject.remark1
                )
            }

            // The refund reuses the biller fields: the beneficiary name goes into the biller name
            // slot, and the ref1 row becomes the refund time.
            setResultText(R.id.tv_result_biller_txn, refundObject.voltTxnId)
            setResultText(R.id.tv_result_biller_customer_number, refundObject.customerId)
            setResultText(R.id.tv_frag_utility_result_biller_name, refundObject.beneName)
            setResultText(
                R.id.tv_result_biller_amount_title, getString(
                    R.string.refund_amount
                )
            )
            setResultText(
                R.id.tv_result_biller_amount,
                getString(R.string.rupee_symbol) + " " + refundObject.txnAmount
            )
            setResultText(
                R.id.tv_result_biller_ref1_title, getString(
                    R.string.refund_time
                )
            )
            // The record time is reparsed from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy", which drops
            // the time of day. Any exception, such as a value in another format, falls back to the
            // raw string.
            try {
                setResultText(
                    R.id.tv_result_biller_ref1, DateFormatter.reformat(
                        "yyyy-MM-dd HH:mm:ss",
                        "dd MMM yyyy",
                        refundObject.txnDateTime
                    )
                )
            } catch (e: Exception) {
                setResultText(R.id.tv_result_biller_ref1, refundObject.txnDateTime)
            }
        }
        // These titles and the home button apply to both branches, so they are set after the
        // branch rather than in each one.
        rootView.findViewById<View>(R.id.btn_utility_result_home).setOnClickListener(this)
        setResultText(
            R.id.tv_result_biller_txn_title, getString(
                R.string.result_txn_id
            )
        )
        setResultText(
            R.id.tv_result_biller_customer_number_title, getString(
                R.string.result_cutomer_number
            )
        )
        initiateLocation(true)
        return rootView
    }

    /**
     * Unregistering here pairs with the registration in onCreateView; a ProfileFetchedEvent
     * arriving after this is not delivered to this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Home finishes the whole host activity instead of popping just this fragment.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_utility_result_home) {
            requireActivity().finish()
        }
    }

    /**
     * The fetched profile is not used here; the handler only closes the progress dialog and warns
     * when the response or its DTO is null.
     */
    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        // The progress dialog closes either way.
        DialogUtil.dismissProgress()
        val response: ProfileResponse? = event.response
        if (response?.getResponseDTO() == null) {
            Toast.makeText(context, "Retailer Balance Not Updated", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every id passed must exist in frag_utility_result, because the result of findViewById is
     * used without a null check. A null string leaves the view empty, and each call reapplies the
     * regular font.
     */
    fun setResultText(resourceId: Int, string: String?) {
        val view = rootView.findViewById<TextView>(resourceId)
        view.typeface = AppUtil.getTondoRegularFont(getContext())
        view.text = string
    }
}
