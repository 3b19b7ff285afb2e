/*
 * Shows the outcome of an insurance payment on one screen and, when the outcome is not yet final,
 * keeps polling for it in the background until an answer arrives or a retry limit is reached.
 * onCreateView reads the fragment arguments and either shows an error at once or starts one of
 * several polling paths. Each path posts one InsurancePaymentResultRunnable task on the shared
 * Handler, after a delay looked up by retryCount in one of three delay tables. Replies come back
 * through the two @Subscribe methods, which dismiss the loader and then either schedule the next
 * poll or fill the success, pending or failure card through the show methods. All these methods
 * share the views, retryCount and the delay tables, so the views must be bound in onCreateView
 * before any handler or task runs, and the event registration made there is undone in
 * onDestroyView.
 */
package com.zalmevex.apblib.payments

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.apy.FulfillmentStatusRequest
import org.greenrobot.eventbus.Subscribe
import com.zalmevex.apblib.payments.dto.InsurancePaymentResponseDto
import com.zalmevex.apblib.jalbevex.dto.CommonFulfillmentResponseDto
import com.zalmevex.apblib.jalbevex.dto.JalbevexEnquiryResponseDto
import com.zalmevex.apblib.jalbevex.event.JalbevexEnquiryEvent
import com.zalmevex.apblib.jalbevex.response.CommonFulFillmentResponse
import com.zalmevex.apblib.jalbevex.response.JalbevexInquiryResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.view.ProgressView
import com.pridelor.merchant.R
import com.facebook.shimmer.ShimmerFrameLayout
import app.config.MerchantOptions
import r4.CustomerSubmitTask
import enquiry.CallbackResponse
import enquiry.InsurancePlatformResponse
import enquiry.InsuranceStatusResponse
import enquiry.InsurancePaymentEnquiryResponse
import enquiry.TransferResponse
import event.PaymentEvent
import app.model.payment.InsurancePaymentRequest
import app.model.payment.NameValuePair
import app.model.payment.MobileNumberDetails
import app.jalbevex.JalbevexEnquiryRequest
import app.jalbevex.PolicyPaymentRequest
import span.LinkSpan
import app.payment.ui.InsurancePaymentResultRunnable
import text.StringUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements View.OnClickListener itself, so one onClick serves both the home button and the
 * receipt link; the when inside onClick tells them apart by view id.
 */
class FragmentInsurancePaymentResult : Fragment(), View.OnClickListener {
    /**
     * In FT mode it is compared, ignoring case, against "15", "9" and "65" to pick the polling
     * path; it must be present in the arguments when status is 0 or 2 and paymentMode is FT, or
     * the !! in onCreateView throws.
     */
    var insurance_product_id: String? = null
    /**
     * Must be non-null when status is 0 or 2, since onCreateView dereferences it with !!;
     * showPaymentSuccess reads it again to choose the date pattern.
     */
    var paymentMode: String? = null
    var source_id: String? = null
    @JvmField var insuranceId: String? = null
    @JvmField var enquiryUrl: String? = null
    @JvmField var paymentRequest: InsurancePaymentRequest? = null
    /**
     * Set only on the default (non-FT) path; the TransferResponse timeout branch uses it to show a
     * pending card with a summary instead of a plain error.
     */
    var paymentData: InsurancePaymentResponseDto.DataBean? = null

    /**
     * Poll counter shared by every path. This class only reads it: it is compared with maxRetries
     * or with fallbackDelays.size and used as the index into the delay tables, so any code that
     * changes it decides which delay comes next.
     */
    @JvmField var retryCount = 0
    /**
     * Limit for the enquiry, payment, fallback and biometric paths: polls are posted while
     * retryCount is 0, 1 or 2, and at 3 the response handlers show a final message instead.
     */
    val maxRetries = 3
    /**
     * Copied from the payment data's totalTxnAmount; the same value goes into the request as text
     * and into the amount summary row, e.g. 150.0 becomes "150.0".
     */
    var amount = 0.0
    /**
     * One Handler carries every delayed task, so tasks of different kinds can be pending at the
     * same time; each schedule method removes only earlier copies of its own task.
     */
    val handler = Handler()
    /**
     * Each task is built once with its own integer code and then reused, because removeCallbacks
     * matches the exact Runnable instance; a new instance per post would leave older posts
     * pending.
     */
    val enquiryRetryTask = InsurancePaymentResultRunnable(this, 0)
    val paymentRetryTask = InsurancePaymentResultRunnable(this, 1)
    val biometricRetryTask = InsurancePaymentResultRunnable(this, 2)
    val fallbackRetryTask = InsurancePaymentResultRunnable(this, 3)

    init {
        InsurancePaymentResultRunnable(this, 4)
    }

    val fulfillmentRetryTask = InsurancePaymentResultRunnable(this, 5)
    val progressTask = InsurancePaymentResultRunnable(this, 6)

    /**
     * Bound in onCreateView; reading any lateinit view before then throws
     * UninitializedPropertyAccessException, so the show and schedule methods must not run before
     * the view exists.
     */
    lateinit var statusImage: ImageView
    lateinit var titleText: TextView
    lateinit var summaryList: LinearLayout
    lateinit var rootView: View
    lateinit var headingText: TextView
    lateinit var subHeadingText: TextView
    lateinit var footerText: TextView
    lateinit var policyHeadingGroupText: TextView
    lateinit var policySubHeadingGroupText: TextView
    /**
     * Set only from "error_msg" on the status 1, 3 and 4 path; the JALBEVEX and fulfillment
     * pending branches pass this field as their status text, so there it stays null unless that
     * path ran.
     */
    var errorMessage: String? = null
    var typeface: Typeface? = null
    lateinit var homeButton: Button
    lateinit var receiptLinkText: TextView
    /**
     * Indexed by retryCount only while retryCount is below maxRetries, so the table needs at least
     * three entries.
     */
    lateinit var retryDelays: IntArray
    lateinit var fallbackDelays: IntArray
    /**
     * Read by showProgress at index retryCount with no bounds check, so the table must be longer
     * than any retryCount reached on the progress path.
     */
    lateinit var progressDelays: IntArray
    lateinit var shimmerOne: ShimmerFrameLayout
    lateinit var shimmerTwo: ShimmerFrameLayout
    lateinit var progressView: ProgressView
    lateinit var summaryContainer: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the host activity's window keeps its content out of screenshots and off
        // non-secure displays; it covers the whole activity, not only this fragment, and nothing
        // here clears it.
        val window = requireActivity().window
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // attaching it here as well would add it twice.
        rootView = inflater.inflate(R.layout.frag_insurance_payment_result, container, false)
        // Registered here so the @Subscribe methods receive replies only while the views they
        // touch are bound; the matching unregister is in onDestroyView.
        MainThreadHolder.mainThreadConsumer.register(this)
        // Fonts are loaded before getTypeface reads one; a null typeface passed to setTypeface
        // falls back to the default font.
        AppUtil.loadTypefaces(context)
        typeface = AppUtil.getTypeface(context)
        // The two shimmers stay visible until showError, showProgress or any schedule method other
        // than the biometric one hides them.
        shimmerOne = rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_one)
        shimmerTwo = rootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container_two)
        progressView = rootView.findViewById<ProgressView>(R.id.dotsProgressBar)
        val ivStatusGroup: ImageView =
            rootView.findViewById<ImageView>(R.id.iv_trans_status_group)
        policyHeadingGroupText =
            rootView.findViewById<TextView>(R.id.tv_policy_heading_group)
        policySubHeadingGroupText =
            rootView.findViewById<TextView>(R.id.tv_policy_sub_heading_group)

        val llSummaryNew: LinearLayout = rootView.findViewById<LinearLayout>(R.id.llSummaryListGroup)
        homeButton = rootView.findViewById(R.id.btn_home)
        titleText = rootView.findViewById(R.id.tv_page_title)
        headingText = rootView.findViewById(R.id.tv_policy_heading)
        subHeadingText = rootView.findViewById(R.id.tv_policy_sub_heading)
        footerText = rootView.findViewById(R.id.tv_policy_footer)
        receiptLinkText = rootView.findViewById(R.id.tv_download_receipt)
        summaryList = rootView.findViewById(R.id.llSummaryList)
        statusImage = rootView.findViewById(R.id.iv_trans_status)
        receiptLinkText.visibility = View.GONE

        summaryContainer = rootView.findViewById(R.id.llParentContainer)
        footerText.setTypeface(typeface)
        receiptLinkText.setTypeface(typeface)
        homeButton.setTypeface(typeface)
        titleText.setTypeface(typeface)
        homeButton.setOnClickListener(this)
        receiptLinkText.setOnClickListener(this)

        // Used by the enquiry, payment, fallback and biometric paths.
        retryDelays = CustomerSubmitTask.delays
        // The fallback delay table depends on the enquiry endpoint code. Its length, not
        // maxRetries, is the poll limit for the JALBEVEX and fulfillment paths.
        fallbackDelays = if ((JalbevexEnquiryRequest.enquiryEndpoint.code == 3)) FulfillmentStatusRequest.RETRY_DELAY_MILLIS else JalbevexEnquiryRequest.slabs

        // Read only by showProgress, which runs for the BIOMETRIC_FT path and for fulfillment
        // replies that are still in progress.
        progressDelays = PolicyPaymentRequest.slabs

        // With no arguments, nothing is scheduled or shown beyond the inflated layout.
        val bundle = arguments
        if (bundle != null) {
            bundle.getInt("which")

            paymentMode = bundle.get("paymentMode") as String?
            insurance_product_id = bundle.get("generic_insurance_product_id") as String?
            val status = bundle.getInt("status")

            // Status 0 and 2 start polling, 1, 3 and 4 show an error at once, and any other value
            // leaves the screen as inflated.
            when (status) {
                0, 2 -> {
                    if (paymentMode!!.equals("FT", true)) {
                        insuranceId = bundle.getString("insurance_id")
                        // In FT mode the product id picks the path. "15" polls the biometric
                        // callback and keeps the summary visible. "9" and "65" poll fulfillment
                        // status, and any other id polls payment enquiry. These last three hide
                        // the summary until a result calls showSummaryContainer.
                        if (insurance_product_id!!.equals("15", true)) {
                            retryBiometricStatus()
                        } else if (insurance_product_id!!.equals(
                                "9",
                                true
                            )
                        ) {
                            summaryContainer.visibility = View.GONE
                            scheduleFulfillmentRetry()
                        } else if (insurance_product_id!!.equals(
                                "65",
                                true
                            )
                        ) {
                            summaryContainer.visibility = View.GONE
                            scheduleFulfillmentRetry()
                        } else {
                            summaryContainer.visibility = View.GONE
                            schedulePaymentRetry()
                        }
                    } else if (paymentMode!!.equals("BIOMETRIC_FT", true)) {
                        // In this mode the request id arrives under "pr_id" but is kept in
                        // insuranceId.
                        insuranceId = bundle.getString("pr_id")
                        summaryContainer.visibility = View.GONE
                        // Starts the dots animation and posts the progress task, without a loader
                        // dialog.
                        showProgress()
                    } else {
                        // Default mode: if "payment_data" is missing, the let block is skipped and
                        // no poll starts.
                        paymentData =
                            bundle.getParcelable<InsurancePaymentResponseDto.DataBean>("payment_data")
                        enquiryUrl = bundle.getString("enquiry_url")
                        insuranceId = bundle.getString("insurance_id")
                        source_id = bundle.getString("source_id")

                        paymentData?.let {
                            // Replaced with an empty string so setInsuranceId gets a non-null
                            // value on this path.
                            insuranceId = insuranceId ?: ""
                            it.purposeCode
                            it.partnerRefNo
                            amount = it.totalTxnAmount

                            // The request is built once and stored in paymentRequest before the
                            // first enquiry is scheduled.
                            paymentRequest = InsurancePaymentRequest().apply {
                                setVer(MerchantOptions.versionName)
                                setFeSessionId(AppUtil.generateDeviceId())
                                setChannel("RAPP")
                                // Qualified so it names the fragment's field even inside the
                                // request's apply scope.
                                setAmount(this@FragmentInsurancePaymentResult.amount.toString())
                                setPartnerTxnRefNo(it.partnerRefNo)
                                setSourceId(source_id ?: "")
                                setInsuranceId(insuranceId)
                                val requestExtras = MobileNumberDetails()
                                setFromDetails(requestExtras)
                            }

                            // First poll on this path; TransferResponse replies continue it.
                            scheduleEnquiryRetry()
                        }
                    }
                }

                1, 3, 4 -> {
                    // A missing "error_msg" gives a null message, which shows as empty text.
                    errorMessage = bundle.getString("error_msg")
                    // Shows the failure card at once; no poll is started on this path.
                    showError(errorMessage)
                }

            }
        }
        //root view click listener to consume the touch event on the activity level
        rootView.setOnClickListener(null)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in onCreateView; pending Handler tasks are left as they are.
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    //after payment response
    @Subscribe
    fun onPaymentEnquiryResponse(paymentEvent: PaymentEvent) {

        // A null response is ignored. Each response type is paired with one scheduler:
        // InsurancePaymentEnquiryResponse with the payment task, TransferResponse with the enquiry
        // task, InsurancePlatformResponse and InsuranceStatusResponse with the fallback task, and
        // CallbackResponse with the biometric task.
        paymentEvent.response?.let {
            if (it is InsurancePaymentEnquiryResponse) {
                // The loader is dismissed first because every scheduler except the biometric one
                // shows it again when a new poll is posted.
                DialogUtil.dismissLoader()
                try {
                    if (it.isSuccessful && it.data != null) {
                        // Successful data never has the expected type, so this ends in the catch below
                        throw ClassCastException()
                    } else {
                        // With maxRetries at 3, replies received at retryCount 0, 1 and 2 post
                        // another poll; at 3 the flags below choose the final message.
                        if (retryCount < maxRetries) {
                            schedulePaymentRetry()
                        } else {
                            // Timeout is checked before fail, and in each case a non-empty server
                            // message wins over the built-in string.
                            if (it.isRequestTimeOut) {
                                when {
                                    !StringUtils.isEmpty(it.errorMessage) -> {
                                        showError(it.errorMessage)
                                    }

                                    else -> {
                                        showError(
                                            ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                        )
                                    }
                                }
                            } else if (it.isRequestFail) {
                                when {
                                    !StringUtils.isEmpty(it.errorMessage) -> {
                                        showError(it.errorMessage)
                                    }

                                    else -> {
                                        showError(ResourceUtils.getString(R.string.apb_error_tranx_failed))
                                    }
                                }
                            } else {
                                when {
                                    !StringUtils.isEmpty(it.errorMessage) -> {
                                        showError(it.errorMessage)
                                    }

                                    else -> {
                                        showError(ResourceUtils.getString(R.string.error_occured))
                                    }
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Only logs, so the screen keeps whatever state it had before this reply.
                    ApbLogger.logError("FragmentInsurancePaymentResult", ex.message)
                }
            } else if (it is TransferResponse) {
                DialogUtil.dismissLoader()
                try {
                    if (it.isSuccessful && it.data != null) {
                        // Successful data never has the expected type, so this ends in the catch below
                        throw ClassCastException()
                    } else {
                        // Retries reuse the enquiry task that the default path started in
                        // onCreateView.
                        if (retryCount < maxRetries) {
                            scheduleEnquiryRetry()
                        } else {
                            if (it.isRequestTimeOut) {
                                // A timeout with payment data shows the pending card with summary
                                // rows rather than an error.
                                if (paymentData != null) {
                                    showPaymentSuccess(
                                        getString(R.string.apb_transaction_pending_msg),
                                        paymentData
                                    )
                                } else {
                                    when {
                                        !StringUtils.isEmpty(it.errorMessage) -> {
                                            showError(it.errorMessage)
                                        }

                                        else -> {
                                            showError(
                                                ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                            )
                                        }
                                    }
                                }
                            } else if (it.isRequestFail) {
                                when {
                                    !StringUtils.isEmpty(it.errorMessage) -> {
                                        showError(it.errorMessage)
                                    }

                                    else -> {
                                        showError(ResourceUtils.getString(R.string.apb_error_tranx_failed))
                                    }
                                }
                            } else {
                                when {
                                    !StringUtils.isEmpty(it.errorMessage) -> {
                                        showError(it.errorMessage)
                                    }

                                    else -> {
                                        showError(ResourceUtils.getString(R.string.error_occured))
                                    }
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ApbLogger.logError("FragmentInsurancePaymentResult", ex.message)
                }
            } else if (it is InsurancePlatformResponse) {
                DialogUtil.dismissLoader()
                try {
                    if (it.isSuccessful && it.data != null) {
                        // Successful data never has the expected type, so this ends in the catch below
                        throw ClassCastException()
                    } else {
                        if (retryCount < maxRetries) {
                            scheduleFallbackRetry()
                        } else {
                            // After the limit, every branch below ends in showError with the
                            // server message or, when that is empty, the pending message; the
                            // three codes, timeout and fail differ only in which branch matches.
                            if ("INS_PLATFORM_029".equals(
                                    it.code,
                                    true
                                ) || "INS_PLATFORM_031".equals(
                                    it.code,
                                    true
                                ) || "INS_PLATFORM_014".equals(it.code, true)
                            ) {
                                if (retryCount < maxRetries) {
                                    scheduleFallbackRetry()
                                } else {
                                    when {
                                        !StringUtils.isEmpty(it.errorMessage) -> {
                                            showError(it.errorMessage)
                                        }

                                        else -> {
                                            showError(
                                                ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                            )
                                        }
                                    }
                                }
                            } else if (it.isRequestTimeOut) {
                                if (retryCount < maxRetries) {
                                    scheduleFallbackRetry()
                                } else {
                                    when {
                                        !StringUtils.isEmpty(it.errorMessage) -> {
                                            showError(it.errorMessage)
                                        }

                                        else -> {
                                            showError(
                                                ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                            )
                                        }
                                    }
                                }
                            } else if (it.isRequestFail) {
                                if (retryCount < maxRetries) {
                                    scheduleFallbackRetry()
                                } else {
                                    when {
                                        !StringUtils.isEmpty(it.errorMessage) -> {
                                            showError(it.errorMessage)
                                        }

                                        else -> {
                                            showError(
                                                ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                            )
                                        }
                                    }
                                }
                            } else {
                                when {
                                    !StringUtils.isEmpty(it.errorMessage) -> {
                                        showError(it.errorMessage)
                                    }

                                    else -> {
                                        showError(
                                            ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                        )
                                    }
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Only logs, leaving the screen as it was.
                    ApbLogger.logError("FragmentInsurancePaymentResult", ex.message)
                }
            } else if (it is CallbackResponse) {
                // This branch does not dismiss the loader, unlike the other response types.
                try {
                    if (it.isSuccessful && it.data != null) {
                        // Successful data never has the expected type, so this ends in the catch below
                        throw ClassCastException()
                    } else {
                        if (retryCount < maxRetries) {
                            // Retries use retryDelays and the same maxRetries limit as the other
                            // payment paths.
                            retryBiometricStatus()
                        } else {
                            if (it.isRequestTimeOut) {
                                when {
                                    !StringUtils.isEmpty(it.errorMessage) -> {
                                        showError(it.errorMessage)
                                    }

                                    else -> {
                                        showError(
                                            ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                        )
                                    }
                                }
                            } else if (it.isRequestFail) {
                                when {
                                    !StringUtils.isEmpty(it.errorMessage) -> {
                                        showError(it.errorMessage)
                                    }

                                    else -> {
                                        showError(
                                            ResourceUtils.getString(R.string.apb_error_tranx_failed)
                                        )
                                    }
                                }
                            } else {
                                when {
                                    !StringUtils.isEmpty(it.errorMessage) -> {
                                        showError(it.errorMessage)
                                    }

                                    else -> {
                                        showError(ResourceUtils.getString(R.string.error_occured))
                                    }
                                }

                            }

                        }
                    }
                } catch (ex: Exception) {
                    // Unlike the other branches, any exception here, including the one thrown on
                    // success, reaches the user as an error message.
                    showError(
                        if (!StringUtils.isEmpty(it.errorMessage)) it.errorMessage
                        else ResourceUtils.getString(R.string.error_occured)
                    )
                }
            } else if (it is InsuranceStatusResponse) {
                // Handled step for step like InsurancePlatformResponse, including retries through
                // the fallback task.
                DialogUtil.dismissLoader()
                try {
                    if (it.isSuccessful && it.data != null) {
                        // Successful data never has the expected type, so this ends in the catch below
                        throw ClassCastException()
                    } else {
                        if (retryCount < maxRetries) {
                            scheduleFallbackRetry()
                        } else {
                            if ("INS_PLATFORM_029".equals(
                                    it.code,
                                    true
                                ) || "INS_PLATFORM_031".equals(
                                    it.code,
                                    true
                                ) || "INS_PLATFORM_014".equals(it.code, true)
                            ) {
                                if (retryCount < maxRetries) {
                                    scheduleFallbackRetry()
                                } else {
                                    when {
                                        !StringUtils.isEmpty(it.errorMessage) -> {
                                            showError(it.errorMessage)
                                        }

                                        else -> {
                                            showError(
                                                ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                            )
                                        }
                                    }
                                }
                            } else if (it.isRequestTimeOut) {
                                if (retryCount < maxRetries) {
                                    scheduleFallbackRetry()
                                } else {
                                    when {
                                        !StringUtils.isEmpty(it.errorMessage) -> {
                                            showError(it.errorMessage)
                                        }

                                        else -> {
                                            showError(
                                                ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                            )
                                        }
                                    }
                                }
                            } else if (it.isRequestFail) {
                                if (retryCount < maxRetries) {
                                    scheduleFallbackRetry()
                                } else {
                                    when {
                                        !StringUtils.isEmpty(it.errorMessage) -> {
                                            showError(it.errorMessage)
                                        }

                                        else -> {
                                            showError(
                                                ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                            )
                                        }
                                    }
                                }
                            } else {
                                when {
                                    !StringUtils.isEmpty(it.errorMessage) -> {
                                        showError(it.errorMessage)
                                    }

                                    else -> {
                                        showError(
                                            ResourceUtils.getString(R.string.apb_transaction_pending_msg)
                                        )
                                    }
                                }

                            }

                        }
                    }
                } catch (ex: Exception) {
                    ApbLogger.logError("FragmentInsurancePaymentResult", ex.message)
                }
            }
        }

    }

    //after jalbevex enquiry response
    @Subscribe
    fun onJalbevexEnquiryResponse(paymentEvent: JalbevexEnquiryEvent<*>) {

        // Only JalbevexInquiryResponse and CommonFulFillmentResponse are handled; any other
        // payload is ignored.
        if (paymentEvent.response is JalbevexInquiryResponse) {
            DialogUtil.dismissLoader()
            val response = paymentEvent.response as JalbevexInquiryResponse?
            try {
                // Codes are examined only on a successful reply that carries data; anything else
                // goes to the polling branch below.
                if (response != null && response.isSuccessful && response.data != null) {
                    // "000" is final: the success card is filled from the reply.
                    if (response.code.equals("000", true)) {
                        showJalbevexInquirySuccess(response)
                        return
                    } else {
                        // "002" keeps polling through the fulfillment task. With a five-entry
                        // fallback table, polls run for retryCount 0 to 4, and at 5 the pending
                        // card is shown with the reply's rows.
                        if (response.code.equals("002", true)) {
                            if (retryCount < fallbackDelays.size) {
                                scheduleFulfillmentRetry()
                            } else {
                                // errorMessage here is the fragment field, not the reply's
                                // message.
                                showJalbevexEnquiryResult(errorMessage, response.data)
                            }
                        } else {
                            showJalbevexEnquiryResult(errorMessage, response.data)
                        }

                    }
                } else {
                    // Unsuccessful replies, or replies with no data, keep polling while retryCount
                    // is below the fallback table length.
                    if (retryCount < fallbackDelays.size) {
                        scheduleFulfillmentRetry()
                    } else {
                        // After the limit, a timeout with data shows the pending card; without
                        // data, the server message or the pending text is shown as an error.
                        if (response!!.isRequestTimeOut) {
                            if (response.data != null) {
                                showJalbevexEnquiryResult(
                                    getString(R.string.apb_transaction_pending_msg),
                                    response.data
                                )
                            } else {
                                when {
                                    !StringUtils.isEmpty(response.errorMessage) -> {
                                        showError(response.errorMessage)
                                    }

                                    else -> {
                                        showError(ResourceUtils.getString(R.string.apb_transaction_pending_msg))
                                    }
                                }
                            }
                        } else if (response.isRequestFail) {
                            when {
                                !StringUtils.isEmpty(response.errorMessage) -> {
                                    showError(response.errorMessage)
                                }

                                else -> {
                                    showError(ResourceUtils.getString(R.string.apb_error_tranx_failed))
                                }
                            }
                        } else {
                            when {
                                !StringUtils.isEmpty(response.errorMessage) -> {
                                    showError(response.errorMessage)
                                }

                                else -> {
                                    showError(ResourceUtils.getString(R.string.error_occured))
                                }
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ApbLogger.logError("FragmentInsurancePaymentResult", ex.message)
            }
        } else if (paymentEvent.response is CommonFulFillmentResponse) {
            DialogUtil.dismissLoader()
            val response = paymentEvent.response as CommonFulFillmentResponse?
            try {
                // The dots are hidden on every fulfillment reply; showProgress turns them back on
                // when polling should continue.
                progressView.visibility = View.GONE
                if (response != null) {
                    if (response.data != null) {
                        // Both outcomes fill the card from the reply; a meta.status other than 0
                        // also calls showProgress, which posts the progress task so polling goes
                        // on.
                        if (response.meta.status.toInt() == 0) {
                            showCommonFulfillment(response)
                        } else {
                            showCommonFulfillment(response)
                            showProgress()
                        }
                    } else {
                        // With no data, a "002" code and a non-zero meta.status show the pending
                        // card headed by meta.description and keep polling; a "002" with
                        // meta.status 0 shows nothing.
                        if (response.code.equals("002", true)) {
                            if (response.meta.status.toInt() != 0) {
                                showFulfillmentSuccess(
                                    errorMessage,
                                    response.data,
                                    response.meta.description
                                )
                                showProgress()
                            }
                        } else {
                            // Other codes fall through to the timeout, fail and generic branches.
                            if (response.isRequestTimeOut) {
                                if (response.data != null) {
                                    showFulfillmentSuccess(
                                        getString(R.string.apb_transaction_pending_msg),
                                        response.data,
                                        response.meta.description
                                    )
                                } else {
                                    when {
                                        !StringUtils.isEmpty(response.errorMessage) -> {
                                            showError(response.errorMessage)
                                        }

                                        else -> {
                                            showError(ResourceUtils.getString(R.string.apb_transaction_pending_msg))
                                        }
                                    }
                                }
                            } else if (response.isRequestFail) {
                                when {
                                    !StringUtils.isEmpty(response.errorMessage) -> {
                                        showError(response.errorMessage)
                                    }

                                    else -> {
                                        showError(ResourceUtils.getString(R.string.apb_error_tranx_failed))
                                    }
                                }
                                progressView.visibility = View.GONE
                            } else {
                                when {
                                    !StringUtils.isEmpty(response.errorMessage) -> {
                                        showError(response.errorMessage)
                                    }

                                    else -> {
                                        showError(ResourceUtils.getString(R.string.error_occured))
                                    }
                                }
                                progressView.visibility = View.GONE
                            }
                        }
                    }
                } else {
                    when {
                        !StringUtils.isEmpty(response!!.errorMessage) -> {
                            showError(response.errorMessage)
                        }

                        else -> {
                            showError(ResourceUtils.getString(R.string.error_occured))
                        }
                    }
                }
            } catch (ex: Exception) {
                // Only logs, leaving the screen as it was.
                ApbLogger.logError("FragmentInsurancePaymentResult", ex.message)
            }

        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onClick(v: View?) {
        // v!! throws if onClick is called with null; this class registers the listener on two
        // views.
        when (v!!.getId()) {
            R.id.tv_download_receipt -> {
                try {
                    if (!StringUtils.isEmpty("http://cdn.p30download.com/?b=p30dl-software&f=PCWinSoft.1AVMonitor.v1.9.1.50_p30download.com.rar")) {
                        val file2Save: String =
                            " data:image/jpeg;base64,/9j/4AAQSkZJRgABAQAAAQABAAD/2"
                        // The name comes from the current time to the minute, twelve digits
                        // followed by ".pdf"; the extension is also passed separately.
                        val fileName: String =
                            SimpleDateFormat("yyyyMMddHHmm'.pdf'").format(Date())
                        val extension = "pdf"
                        AppUtil.saveBase64File(file2Save, fileName, extension)
                    }
                } catch (ex: Exception) {
                    ApbLogger.logError("FragmentInsurancePaymentResult", ex.message)
                }
            }

            R.id.btn_home -> {
                // RESULT_OK and finish close the host activity, not only this fragment; activity!!
                // throws if the fragment is detached.
                activity!!.setResult(Activity.RESULT_OK)
                activity!!.finish()
            }

            else -> {}
        }
    }

    /**
     * Rows accumulate: showCommonFulfillment and showFulfillmentSuccess clear the list first,
     * while showPaymentSuccess, showJalbevexEnquiryResult and showJalbevexInquirySuccess only add
     * to it.
     */
    fun addSummaryRow(label: String?, value: String?, typeface: Typeface?) {
        val inflater = activity!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the row's own root layout attributes are dropped; the layout
        // params set next stand in for them.
        val row = inflater.inflate(R.layout.item_dalnovan_insurance_summary, null)
        val tvLabel = row.findViewById<TextView>(R.id.tvItemLabel)
        val tvValue = row.findViewById<TextView>(R.id.tvItemValue)
        row.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        tvLabel.text = label
        tvLabel.setTypeface(typeface)

        tvValue.text = value
        tvValue.setTypeface(typeface)

        // Each row goes in at index 0, so rows appear in reverse order of calls; the params passed
        // here replace the ones set on the row above.
        summaryList.addView(
            row,
            0,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Only a GONE container is changed; an INVISIBLE one stays invisible.
     */
    fun showSummaryContainer() {
        if (summaryContainer.visibility == View.GONE) {
            summaryContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Stops and hides only the shimmers that are visible, so repeated calls do no harm.
     */
    fun hideShimmers() {
        if (shimmerOne.visibility == View.VISIBLE) {
            shimmerOne.stopShimmer()
            shimmerOne.visibility = View.GONE
        }
        if (shimmerTwo.visibility == View.VISIBLE) {
            shimmerTwo.stopShimmer()
            shimmerTwo.visibility = View.GONE
        }
    }

    /**
     * Pending card for the default payment path: pending title, success heading, the status text
     * as sub-heading and three summary rows; with null data only the texts, image and cards
     * change.
     */
    fun showPaymentSuccess(
        statusMsg: String?,
        paymentData: InsurancePaymentResponseDto.DataBean?
    ) {
        rootView.findViewById<View>(R.id.insuranceCardSuccess).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.cardFailure).visibility = View.GONE
        titleText.text = ResourceUtils.getString(R.string.apb_transaction_pending_title)
        headingText.text = ResourceUtils.getString(R.string.apb_transaction_success_msg)
        subHeadingText.text = statusMsg
        statusImage.setImageResource(R.drawable.ic_sorry)

        showSummaryContainer()

        paymentData?.let {
            val summaryList = arrayListOf<NameValuePair>()
            val requestTimestamp = it.requestTimestamp

            // The pattern depends on paymentMode, which !! requires to be set; both calls convert
            // requestTimestamp with the same "dd-MM-yyyy" pattern as the second argument.
            val formattedDate = if (paymentMode!!.equals("FT", true)) {
                AppUtil.formatDate("yyyy MMM, dd HH:mm:ss", "dd-MM-yyyy", requestTimestamp)
            } else {
                AppUtil.formatDate("MM dd, yyyy HH:mm:ss", "dd-MM-yyyy", requestTimestamp)
            }

            summaryList.add(
                NameValuePair(
                    ResourceUtils.getString(R.string.label_transaction_date),
                    formattedDate
                )
            )
            summaryList.add(
                NameValuePair(
                    ResourceUtils.getString(R.string.label_transaction_id),
                    it.transactionId
                )
            )
            // Uses the fragment's amount field rather than the data argument; 150.0 is passed as
            // "150.0" into the rupee format string.
            summaryList.add(
                NameValuePair(
                    ResourceUtils.getString(R.string.label_payment_amount),
                    ResourceUtils.getFormattedString(
                        R.string.amount_with_rupee,
                        amount.toString()
                    )
                )
            )

            // Because addSummaryRow inserts at the top, the amount row shows first and the date
            // row last.
            summaryList.forEach { data ->
                addSummaryRow(data.field, data.value, typeface)
            }
        }

    }

    /**
     * Pending card for JALBEVEX replies; with null data only the title, cards and home button
     * change, and the sub-heading and image stay as they were.
     */
    fun showJalbevexEnquiryResult(statusMsg: String?, data: JalbevexEnquiryResponseDto.DataBean?) {
        rootView.findViewById<View>(R.id.insuranceCardSuccess).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.cardFailure).visibility = View.GONE
        homeButton.visibility = View.VISIBLE
        titleText.text = ResourceUtils.getString(R.string.apb_transaction_pending_title)
        data?.let {
            subHeadingText.text = statusMsg
            statusImage.setImageResource(R.drawable.ic_sorry)
            showSummaryContainer()
            // The reply's title replaces the pending title, and an empty title clears it.
            if (!StringUtils.isEmpty(it.title)) {
                titleText.text = it.title
            } else {
                titleText.text = ""
            }

            it.content.forEach { item ->
                addSummaryRow(item.field, item.value, typeface)
            }

        }
    }

    /**
     * Failure card. It also shows the summary container, because the FT paths hide it at the
     * start.
     */
    fun showError(errorMessage: String?) {
        hideShimmers()
        showSummaryContainer()
        rootView.findViewById<View>(R.id.cardFailure).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.insuranceCardSuccess).visibility = View.GONE
        homeButton.visibility = View.VISIBLE
        titleText.text = ResourceUtils.getString(R.string.apb_transaction_error_title)
        statusImage.setImageResource(R.drawable.ic_failure)
        rootView.findViewById<TextView>(R.id.tvErrorMessage).setTypeface(typeface)
        rootView.findViewById<TextView>(R.id.tvErrorMessage).text = errorMessage
    }

    /**
     * Shows the dots and schedules the next progress poll; calling it again restarts the animation
     * and reposts the task.
     */
    fun showProgress() {
        hideShimmers()
        progressView.visibility = View.VISIBLE
        val progress = progressView
        progress.activeDot = -1
        val progressHandler = progress.handler
        val progressRunnable = progress.runnable
        // Removing and then posting the view's own runnable restarts its animation from now and
        // keeps two copies from running.
        progressHandler.removeCallbacks(progressRunnable)
        progressHandler.post(progressRunnable)
        handler.removeCallbacks(progressTask)
        // Unlike the schedule methods, there is no limit check here: polling continues as long as
        // callers keep calling this and progressDelays has an entry at retryCount.
        handler.postDelayed(progressTask, progressDelays[retryCount].toLong())
    }

    /**
     * Biometric path: keeps the shimmers running and shows no loader, unlike the other schedule
     * methods.
     */
    fun retryBiometricStatus() {
        // Start each shimmer animation if it is not already running and its drawable is attached
        shimmerOne.startShimmer()
        shimmerTwo.startShimmer()
        // Past the limit, nothing is posted.
        if (retryCount < maxRetries) {
            handler.removeCallbacks(biometricRetryTask)
            handler.postDelayed(biometricRetryTask, retryDelays[retryCount].toLong())
        }
    }

    /**
     * Each of these schedule methods hides the shimmers and shows the loader first, even when the
     * limit stops the post; the response handlers check the same limit before calling.
     */
    fun scheduleEnquiryRetry() {
        hideShimmers()
        DialogUtil.showLoader(context)
        if (retryCount < maxRetries) {
            handler.removeCallbacks(enquiryRetryTask)
            handler.postDelayed(enquiryRetryTask, retryDelays[retryCount].toLong())
        }
    }

    /**
     * Posts the fallback task using retryDelays, not fallbackDelays, with the same maxRetries
     * limit.
     */
    fun scheduleFallbackRetry() {
        hideShimmers()
        DialogUtil.showLoader(context)
        if (retryCount < maxRetries) {
            handler.removeCallbacks(fallbackRetryTask)
            handler.postDelayed(fallbackRetryTask, retryDelays[retryCount].toLong())
        }
    }

    /**
     * Bounded by the fallback table length rather than maxRetries, matching the check in
     * onJalbevexEnquiryResponse.
     */
    fun scheduleFulfillmentRetry() {
        hideShimmers()
        DialogUtil.showLoader(context)
        if (retryCount < fallbackDelays.size) {
            handler.removeCallbacks(fulfillmentRetryTask)
            // Delays come from fallbackDelays, e.g. at retryCount 2 the task waits
            // fallbackDelays[2] milliseconds.
            handler.postDelayed(fulfillmentRetryTask, fallbackDelays[retryCount].toLong())
        }
    }

    /**
     * Payment enquiry task, using retryDelays and maxRetries.
     */
    fun schedulePaymentRetry() {
        hideShimmers()
        DialogUtil.showLoader(context)
        if (retryCount < maxRetries) {
            handler.removeCallbacks(paymentRetryTask)
            handler.postDelayed(paymentRetryTask, retryDelays[retryCount].toLong())
        }
    }

    /**
     * Final success card for a "000" JALBEVEX reply; titleText is left as it was, and the heading
     * and sub-heading come from the reply.
     */
    fun showJalbevexInquirySuccess(response: JalbevexInquiryResponse) {
        try {
            showSummaryContainer()
            homeButton.visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.insuranceCardSuccess).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.cardFailure).visibility = View.GONE
            statusImage.setImageResource(R.drawable.ic_success)
            // data!! throws if data is null, and the outer catch logs it; the caller checks data
            // first.
            headingText.text = response.data!!.title
            subHeadingText.text = response.data!!.displayText
            footerText.visibility = View.GONE

            val footer: String? = response.data!!.footer

            // A null or empty footer hides the text but keeps its space.
            if (footer != null && footer.isNotEmpty()) {
                footerText.visibility = View.VISIBLE
                var footerMsg = response.data!!.footer
                try {
                    // Worked example: "Tap #here# now" gives linkStart 4 and linkEnd 9, linkTxt
                    // "here", the stripped text "Tap here now" and spans from 4 to 8, which cover
                    // exactly "here".
                    val linkStart = footerMsg.indexOf("#")
                    val linkEnd = footerMsg.lastIndexOf("#")
                    val linkTxt = footerMsg.substring(linkStart + 1, linkEnd)
                    footerMsg = footerMsg.replace("#", "")
                    // Both markers are removed, so the link text ends one position before the second marker
                    val spanEnd = linkEnd - 1
                    val spanTxt: Spannable = SpannableString(footerMsg)
                    spanTxt.setSpan(LinkSpan(this, 1, linkTxt), linkStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spanTxt.setSpan(UnderlineSpan(), linkStart, spanEnd, 0)
                    spanTxt.setSpan(StyleSpan(Typeface.BOLD), linkStart, spanEnd, 0)
                    footerText.text = spanTxt
                    // LinkMovementMethod is what passes taps on to clickable spans; the
                    // transparent highlight hides the tap color.
                    footerText.movementMethod = LinkMovementMethod.getInstance()
                    footerText.highlightColor = Color.TRANSPARENT
                } catch (indexOut: IndexOutOfBoundsException) {
                    footerText.text = footerMsg
                } catch (ex: Exception) {
                    ApbLogger.logError("FragmentInsurancePaymentResult", ex.message)
                }
            } else {
                footerText.visibility = View.INVISIBLE
            }
            (response.data as JalbevexEnquiryResponseDto.DataBean).content.forEach { data ->
                addSummaryRow(data.field, data.value, typeface)
            }
        } catch (ex: Exception) {
            ApbLogger.logError("FragmentInsurancePaymentResult", ex.message)
        }
    }

    /**
     * Fills the card from a fulfillment reply that has data; it is called both for final replies
     * and, followed by showProgress, for replies still in progress.
     */
    fun showCommonFulfillment(response: CommonFulFillmentResponse) {
        try {
            showSummaryContainer()
            homeButton.visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.insuranceCardSuccess).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.cardFailure).visibility = View.GONE
            statusImage.setImageResource(R.drawable.ic_success)
            titleText.text = ResourceUtils.getString(R.string.thank_you_insurance)
            // The heading prefers data.additionalDetails and falls back to meta.description when
            // that is null.
            if (response.data?.additionalDetails != null) {
                headingText.text = response.data!!.additionalDetails
            } else {
                headingText.text = response.meta.description
            }
            footerText.visibility = View.GONE
            // Cleared first, so repeated in-progress replies replace the rows instead of adding to
            // them.
            summaryList.removeAllViews()

            // The cast and content!! throw when data or content is null; the catch then logs and
            // leaves the card partly filled.
            val summary = (response.data as CommonFulfillmentResponseDto.DataBeans).content
            summary!!.forEach { data ->
                addSummaryRow(data.field, data.value, typeface)
            }
        } catch (ex: Exception) {
            ApbLogger.logError("FragmentInsurancePaymentResult", ex.message)
        }
    }

    /**
     * Pending card for fulfillment replies, headed by data.additionalDetails when it is not empty
     * and otherwise by headingText1.
     */
    fun showFulfillmentSuccess(
        statusMsg: String?,
        data: CommonFulfillmentResponseDto.DataBeans?,
        headingText1: String?
    ) {
        rootView.findViewById<View>(R.id.insuranceCardSuccess).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.cardFailure).visibility = View.GONE
        homeButton.visibility = View.VISIBLE
        titleText.text = ResourceUtils.getString(R.string.apb_transaction_pending_title)
        headingText.text = statusMsg
        statusImage.setImageResource(R.drawable.ic_sorry)
        showSummaryContainer()
        if (data != null) {
            if (!StringUtils.isEmpty(data.additionalDetails)) {
                headingText.text = data.additionalDetails
            } else {
                headingText.text = headingText1
            }
        } else {
            headingText.text = headingText1
        }
        // Cleared before rows are added, so a repeat call replaces the rows.
        summaryList.removeAllViews()
        data?.let {
            it.content!!.forEach { item ->
                addSummaryRow(item.field, item.value, typeface)
            }
        }
    }
}
