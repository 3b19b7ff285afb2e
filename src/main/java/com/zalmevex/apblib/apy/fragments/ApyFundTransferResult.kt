/*
 * Shows the outcome of an APY payment and polls for it when the outcome is still open. With
 * usePhFlow set, a zero status schedules fulfillment status checks on fulfillmentHandler;
 * onFullFillmentResponse repeats them while the payment stays initiated, then shows a partial
 * result when the delays run out. Otherwise a passed payment parcel is shown directly, or one
 * enquiry is scheduled on enquiryHandler and answered in onPaymentEnquiryCompleted. A receipt
 * download path checks storage permission and offers an existing file before requesting a new one.
 */
package com.zalmevex.apblib.apy.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import pension.DelayedMessageHandler
import pension.ReceiptDownloadTask
import apy.ApyDownloadReceiptCall
import app.apy.FulfillmentStatusRequest
import app.dalnovan.AssistedPaymentEnquiryCall
import retry.DefaultRetryPolicy
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.apy.dto.ApyDownloadReceiptRequestDto
import com.zalmevex.apblib.apy.dto.FullFillmentREquestDto
import com.zalmevex.apblib.apy.dto.FullFillmentResponseDto
import com.zalmevex.apblib.apy.response.ApyDownloadReceiptResponse
import com.zalmevex.apblib.apy.response.FullFillmentValidationResponse
import com.zalmevex.apblib.dalnovan.dto.PaymentEnquiryResponseDto
import com.zalmevex.apblib.dalnovan.dto.VerifyOtpRequestDto
import com.zalmevex.apblib.dalnovan.response.PaymentEnquiryResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R
import org.greenrobot.eventbus.Subscribe
import java.io.File
import text.StringUtils
import events.ResponseEvent

open class ApyFundTransferResult : Fragment(), View.OnClickListener, MessageDialogListener {
    lateinit var paymentSuccessContainer: RelativeLayout
    lateinit var paymentCard: CardView
    lateinit var homeButton: Button
    lateinit var rootView: View
    lateinit var titleView: TextView
    lateinit var messageView: TextView
    lateinit var amountView: TextView
    lateinit var transactionIdView: TextView
    lateinit var transactionDateView: TextView
    lateinit var summaryView: TextView
    lateinit var pranView: TextView

    /**
     * Only the non-PH path sets this, from the payment_result parcel, and newInstance never puts
     * that parcel.
     */
    var paymentData: VerifyOtpRequestDto.DalnoVanPaymentResponceDto.Data? = null

    var prid: String? = null
    var purposeRefNumber: String? = null
    /**
     * 0 means a completed payment in both paths. In the PH path any other value shows the passed
     * error, while in the other path only 1 does.
     */
    var paymentStatus: Int = 0
    var enquiryData: PaymentEnquiryResponseDto.PaymentEnquiryResponseData? = null
    var customerMsisdn :String? = null
    lateinit var errorView: TextView
    lateinit var downloadReceiptView: TextView
    /**
     * Set by checkReceiptAndDownload and read by onFirstButton.
     */
    var receiptPath: String? = null
    /**
     * Each counter is the index of the next delay to use, and it grows by one for each scheduled
     * request.
     */
    var fulfillmentRetryCount = 0
    var enquiryRetryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.apb_frag_apy_fund_transfer_result, container, false)
        paymentCard = rootView.findViewById(R.id.card_payment_container) as CardView
        paymentSuccessContainer = rootView.findViewById(R.id.rl_payment_success_container) as RelativeLayout
        titleView = rootView.findViewById(R.id.tv_title) as TextView
        errorView = rootView.findViewById(R.id.tv_error) as TextView
        messageView = rootView.findViewById(R.id.tv_message) as TextView
        summaryView = rootView.findViewById(R.id.tv_summary) as TextView
        pranView = rootView.findViewById(R.id.tv_pran_fullfrom) as TextView
        amountView = rootView.findViewById(R.id.tv_payment_amount) as TextView
        transactionIdView = rootView.findViewById(R.id.tv_transaction_id) as TextView
        transactionDateView = rootView.findViewById(R.id.tv_transaction_date) as TextView
        homeButton = rootView.findViewById(R.id.btn_home) as Button
        downloadReceiptView = rootView.findViewById(R.id.tv_download_receipt) as TextView
        homeButton.setOnClickListener(this)
        downloadReceiptView.setOnClickListener(this)
        downloadReceiptView.visibility = View.GONE


        // Without arguments, every field keeps its default and no request starts.
        val bundle = arguments
        if (bundle != null) {
            val usePhFlow = bundle.getBoolean("usePhFlow")
            if (usePhFlow) {
                paymentStatus = bundle.getInt("payment_status", paymentStatus)
                prid = bundle.getString("key_prid")
                purposeRefNumber = bundle.getString("key_purpose_ref_no")
                // A non-zero status shows the passed error at once. Zero still needs confirmation,
                // so the first fulfillment check is scheduled.
                if (paymentStatus != 0) {
                    showError(bundle.getString("error_msg"))
                } else {
                    retryFulfillment()
                }
            } else {
                paymentData = bundle.getParcelable<VerifyOtpRequestDto.DalnoVanPaymentResponceDto.Data>("payment_result")
                prid = bundle.getString("key_prid")
                paymentStatus = bundle.getInt("payment_status", paymentStatus)
                bundle.getString("error_msg", "")
                customerMsisdn =bundle.getString("custMsisdn","")

                // For example, status 1 shows the error, and status 0 with a parcel shows its
                // amount, id and date. Status 0 without a parcel, or any other status, falls
                // through to the delayed enquiry.
                if (paymentStatus == 1) {
                    showError(bundle.getString("error_msg"))
                } else if (paymentStatus == 0 && paymentData != null) {
                    amountView.text = paymentData!!.totalTxnAmount
                    transactionIdView.text = paymentData!!.transactionId
                    transactionDateView.text = paymentData!!.transactionDate
                    paymentCard.visibility = View.VISIBLE
                    paymentSuccessContainer.visibility = View.VISIBLE
                } else if (enquiryRetryCount < 1) {
                    DialogUtil.showProgress(context)
                    val message = Message()
                    message.obj = AssistedPaymentEnquiryCall(prid)
                    val delay = AssistedPaymentEnquiryCall.TIMEOUTS[enquiryRetryCount++]
                    enquiryHandler.sendMessageDelayed(message, delay.toLong())
                }
            }
        }
        MainThreadHolder.mainThreadConsumer.register(this)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both handlers live in the companion and are shared by every instance, so this drops
        // pending requests queued by any instance, not only this one.
        enquiryHandler.removeCallbacksAndMessages(null)
        fulfillmentHandler.removeCallbacksAndMessages(null)
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onClick(v: View?) {
        // The home button finishes the whole activity. The receipt link downloads right away when
        // storage permission is held; otherwise it requests permission with
        // INITIATE_DOWNLOAD_REQUEST and continues in onRequestPermissionsResult.
        if (v!!.id == R.id.btn_home)
            activity!!.finish()
        else if (v.id == R.id.tv_download_receipt) {
            if (PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                checkReceiptAndDownload();
            } else {
                PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, ResourceUtils.getString(R.string.explain_storage_permission), INITIATE_DOWNLOAD_REQUEST)
            }
        }
    }


    companion object {




        /**
         * No payment parcel is added here, so when usePhFlow is false the screen cannot take the
         * direct success branch and goes to the enquiry unless the status is 1.
         */
        fun newInstance(usePhFlow: Boolean, purposeRefNo: String?, prid: String?, paymentStatus: Int, errorMsg: String?,custMsisdn:String?): ApyFundTransferResult {
            val fragment = ApyFundTransferResult()
            val bundle = Bundle()
            bundle.putBoolean("usePhFlow", usePhFlow)
            bundle.putString("key_prid", prid)
            bundle.putString("key_purpose_ref_no", purposeRefNo)
            bundle.putInt("payment_status", paymentStatus)
            bundle.putString("error_msg", errorMsg)
            bundle.putString("custMsisdn",custMsisdn)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * This request code links the storage permission request to its handling in
         * onRequestPermissionsResult.
         */
        private val INITIATE_DOWNLOAD_REQUEST = 50001
        /**
         * Created once with the companion and shared by every instance; both handlers deliver on
         * the main looper.
         */
        val enquiryHandler = DelayedMessageHandler(Looper.getMainLooper(), 0)
        val fulfillmentHandler = DelayedMessageHandler(Looper.getMainLooper(), 1)
    }

    /**
     * Both ResponseEvent subscribers receive the same events, and each casts event.response to the
     * type it expects; this one lets a response of another type (the receipt's) pass.
     */
    @Subscribe
    fun onFullFillmentResponse(event: ResponseEvent) {
        // A null response passes this nullable type check, fails at the !! below and lands in the
        // NullPointerException catch with a toast. Any other response type returns here.
        if (event.response !is FullFillmentValidationResponse?) return
        try {
            DialogUtil.dismissProgress()
            val response = event.response as FullFillmentValidationResponse?
            if (response!!.status.toInt() == 0) {
                if (!response.data.retryNeeded && response.data.status.equals("PAYMENT_SUCCESS")) {
                    amountView.text = response.data.amount.toString()
                    transactionIdView.text = prid
                    transactionDateView.text = response.data.txnDate
                    paymentCard.visibility = View.VISIBLE
                    paymentSuccessContainer.visibility = View.VISIBLE
                } else if (response.data.retryNeeded && response.data.status.equals("PAYMENT_INITIATED") && fulfillmentRetryCount < (when (FulfillmentStatusRequest.RETRY_POLICY.code) {
                            3 -> FulfillmentStatusRequest.RETRY_DELAY_MILLIS
                            else -> DefaultRetryPolicy.delays
                        }).size) {
                    retryFulfillment()
                } else if (response.data.status.equals("PAYMENT_FAILED")) {
                    showError(getString(R.string.error_message_if_payment_failed))
                } else if (response.data.retryNeeded && response.data.status.equals("PAYMENT_INITIATED") && fulfillmentRetryCount == (when (FulfillmentStatusRequest.RETRY_POLICY.code) {
                            3 -> FulfillmentStatusRequest.RETRY_DELAY_MILLIS
                            else -> DefaultRetryPolicy.delays
                        }).size) {
                    showFallbackResult(response.data)
                } else {
                    showError(getString(R.string.generic_error_message_apy))
                }
            } else {
                showError(getString(R.string.generic_error_message_apy))
            }
        } catch (e: NullPointerException) {
            AppUtil.showTopToast("Something Went Wrong!!")
        }

    }

    /**
     * Picks the delay list by retry policy code: code 3 uses
     * FulfillmentStatusRequest.RETRY_DELAY_MILLIS, and any other code uses
     * DefaultRetryPolicy.delays. Once every delay is used, the call does nothing.
     */
    private fun retryFulfillment() {
        // the retry delays depend on the current retry mode
        val mode = FulfillmentStatusRequest.RETRY_POLICY
        val delays = when (mode.code) {
            3 -> FulfillmentStatusRequest.RETRY_DELAY_MILLIS
            else -> DefaultRetryPolicy.delays
        }
        if (fulfillmentRetryCount < delays.size) {
            // onFullFillmentResponse dismisses this progress dialog.
            DialogUtil.showProgress(context)
            val msg = Message()
            val request = FullFillmentREquestDto(prid, purposeRefNumber)
            msg.obj = FulfillmentStatusRequest(request)
            val retryDelays = when (mode.code) {
                3 -> FulfillmentStatusRequest.RETRY_DELAY_MILLIS
                else -> DefaultRetryPolicy.delays
            }
            // The count is read and then incremented, so the first check waits delays[0] and the
            // nth waits delays[n-1].
            val delay = retryDelays[fulfillmentRetryCount++]
            fulfillmentHandler.sendMessageDelayed(msg, delay.toLong())
        }
    }

    /**
     * A null message leaves the error line empty.
     */
    private fun showError(error: String?) {
        errorView.text = error
        paymentCard.visibility = View.VISIBLE
        errorView.visibility = View.VISIBLE
    }

    /**
     * Shows the amount and date known so far, with the generic APY error and a sorry icon as the
     * title. It hides the message, summary and pranView lines.
     */
    private fun showFallbackResult(data: FullFillmentResponseDto.Data) {
        paymentCard.visibility = View.VISIBLE
        paymentSuccessContainer.visibility = View.VISIBLE
        amountView.text = data.amount.toString()
        transactionIdView.text = prid
        transactionDateView.text = data.txnDate
        titleView.text = getString(R.string.generic_error_message_apy)
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sorry, 0, 0, 0)
        messageView.visibility = View.GONE
        summaryView.visibility = View.GONE
        pranView.visibility = View.GONE

    }


    /**
     * Success needs a response code of 0 and a data status of 0. A non-zero data status shows the
     * transaction message, and a non-zero code shows the response message text.
     */
    @Subscribe
    fun onPaymentEnquiryCompleted(response: PaymentEnquiryResponse) {
        try {
            DialogUtil.dismissProgress()
            if (response.code == 0) {
                if (response.responseDTO.data.status.toInt() == 0) {
                    enquiryData = response.responseDTO.data
                    showEnquiryResult()
                } else {
                    showError(response.responseDTO.data.txnMessage)
                }
            } else {
                showError(response.messageText)
            }
        } catch (e: NullPointerException) {
            AppUtil.showTopToast("Something Went Wrong!!")
        }

    }

    @Subscribe
    fun onReceiptDownloaded(event: ResponseEvent) {
        try {
            // A response of another type, such as the fulfillment one, makes this cast throw
            // ClassCastException. The empty catch below absorbs it before the progress dialog is
            // dismissed.
            val response = event.response as ApyDownloadReceiptResponse?
            DialogUtil.dismissProgress()
            // A download needs both isSuccessful and non-null data. Otherwise the server's error
            // text is shown, or a generic message when that text is null or empty.
            if (response!!.isSuccessful && response.data != null) {
                ReceiptDownloadTask(this, activity).execute(response.data.receiptBytes, response.data.receiptType)
            } else {
                val errorMessage = if (!StringUtils.isNullOrEmpty(response.getErrorMessage())) response.getErrorMessage() else ResourceUtils.getString(R.string.something_wrong)
                AppUtil.showErrorToast(errorMessage)
            }
        } catch (e: NullPointerException) {
            AppUtil.showTopToast(ResourceUtils.getString(R.string.server_error))
        } catch (e: Exception) {

        }

    }

    /**
     * Only the first status detail is shown, so the list must hold at least one entry, and
     * enquiryData must be set first. The date is reformatted to dd/MM/yyyy.
     */
    private fun showEnquiryResult() {
        val detail = enquiryData!!.transactionStatusDetails[0]

        amountView.text = enquiryData!!.totalAmount.toString()
        transactionIdView.text = detail.ftTxnId
        transactionDateView.text = AppUtil.formatDate("yyyy-MM-dd'T'hh:mm:ss.SSS'+'SSSS",
                "dd/MM/yyyy", detail.transactionDateTime)
        paymentCard.visibility = View.VISIBLE
        paymentSuccessContainer.visibility = View.VISIBLE

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == INITIATE_DOWNLOAD_REQUEST) {
            // Only a non-empty result whose first entry is granted continues. A denial, or a
            // cancelled request that gives an empty array, shows the storage explanation.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkReceiptAndDownload()
            } else {
                PermissionUtils.showPermissionExplanation(activity, ResourceUtils.getString(R.string.apb_storage_permission_explanation))
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * When the path built from customerMsisdn is usable and the file exists, a dialog offers to
     * open it (first button) or download again (second button), with this fragment as listener. In
     * every other case the receipt downloads at once.
     */
    fun checkReceiptAndDownload() {
        receiptPath = AppUtil.getReceiptFilePath(customerMsisdn, "PDF")
        if (AppUtil.isNotNaString(receiptPath)) {
            val file = File(receiptPath!!)
            if (file.exists()) {
                //show dialog
                val fragmentManager = activity!!.supportFragmentManager
                val fragment = MessageDialog()
                val message = getString(R.string.apb_message_receipt_already_exist)
                val openFile = getString(R.string.apb_btn_open_file)
                val downloadAgain = getString(R.string.apb_btn_download_again)
                val textColor = ResourceUtils.resources.getColor(R.color.error_dialog_textcolor)
                val bgColor = ResourceUtils.resources.getColor(R.color.error_dialog_bgcolor)

                fragment.setContent(message, openFile, downloadAgain, true, textColor, bgColor, this)

                fragment.show(fragmentManager, "GenericDialog")

            } else {
                downloadReceipt()
            }
        } else {
            downloadReceipt()
        }
    }


    /**
     * An empty customer id is sent when customerMsisdn is null or empty. onReceiptDownloaded
     * dismisses the progress dialog, or it is dismissed here if building or sending throws.
     */
    fun downloadReceipt() {
        DialogUtil.showProgress(context)
        try {
            val receiptRequestDto = ApyDownloadReceiptRequestDto()
            receiptRequestDto.setCustomerId(if (!StringUtils.isNullOrEmpty(customerMsisdn)) customerMsisdn else "")
            val call = ApyDownloadReceiptCall(receiptRequestDto)
            call.send()
        } catch (e: Exception) {
            ApbLogger.error("ApyFundTransferResult", e.message)
            DialogUtil.dismissProgress()
            AppUtil.showErrorToast(ResourceUtils.getString(R.string.something_wrong))
        }


    }

    override fun onSecondButton(dlg: MessageDialog?) {
        downloadReceipt()
    }

    override fun onFirstButton(dlg: MessageDialog) {
        // receiptPath was set by checkReceiptAndDownload before the dialog was shown.
        AppUtil.openFile(ApblApplication.appContext, File(receiptPath), AppUtil.PDF_MIME_TYPE)
    }

}
