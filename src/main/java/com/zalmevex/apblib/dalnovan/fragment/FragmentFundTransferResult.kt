/*
 * Shows the outcome screen for an assisted insurance payment and, when the outcome is not yet
 * final, polls for it. onCreateView reads the arguments and picks one of three paths by "status"
 * and "payment_status": a plain failure card, a confirmed payment that starts purpose enquiry
 * polling, or a pending payment that sends one delayed payment enquiry. Requests are posted as
 * Message objects to the shared companion handler, and replies reach the two @Subscribe methods,
 * which this fragment receives only between onCreateView and onDestroyView. A good payment enquiry
 * stores paymentEnquiryData and hands over to scheduleStatusRetry, and onInsuranceEnquiryCompleted
 * then re-polls, fills the policy summary, or falls back to a payment-only summary after three
 * tries.
 */
package com.zalmevex.apblib.dalnovan.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import pension.DelayedMessageHandler
import app.dalnovan.AssistedPaymentEnquiryCall
import app.dalnovan.PurposeEnquiryRequest

import com.zalmevex.apblib.dalnovan.dto.ContentBean
import com.zalmevex.apblib.dalnovan.dto.PaymentEnquiryResponseDto
import com.zalmevex.apblib.dalnovan.dto.VerifyOtpRequestDto
import com.zalmevex.apblib.dalnovan.event.InsuranceEnquiryEvent
import com.zalmevex.apblib.dalnovan.response.PaymentEnquiryResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R

import org.greenrobot.eventbus.Subscribe

class FragmentFundTransferResult : Fragment() {

  /**
   * Copied from the "payment_status" argument; only 0 together with status "success" counts as a
   * confirmed payment, and any other value with a non-error status is treated as pending.
   */
  var paymentStatus = 0
  /**
   * Set only on the success path from the "payment_result" parcelable; when present it takes
   * priority over paymentEnquiryData for both the enquiry keys and the summary rows.
   */
  var paymentResult: VerifyOtpRequestDto.DalnoVanPaymentResponceDto.Data? = null
  /**
   * Filled by onPaymentEnquiryCompleted after a good enquiry on the pending path; read only where
   * paymentResult is null.
   */
  var paymentEnquiryData: PaymentEnquiryResponseDto.PaymentEnquiryResponseData? = null

  // Fragment arguments
  var status: String? = null
  var keyPrId: String? = null
  var customerNumber: String? = ""

  // UI
  lateinit var rootView: View
  lateinit var parentContainer: LinearLayout
  lateinit var homeButton: Button

  lateinit var policyIssuedText: TextView
  lateinit var policyIssuedConfirmationText: TextView
  lateinit var policyDetailsText: TextView
  lateinit var summaryList: LinearLayout
  lateinit var regularTypeface: Typeface
  /**
   * Compared case-insensitively with "RPMJJBY" to choose the renewed rather than the issued
   * confirmation message.
   */
  var policyType: String? = ""
  /**
   * scheduleStatusRetry reads PurposeEnquiryRequest.TIMEOUTS[retryCount] and then increments, so
   * with the limit of 3 only indexes 0, 1 and 2 are used.
   */
  var retryCount = 0
  /**
   * Same role for AssistedPaymentEnquiryCall.TIMEOUTS on the pending path, but capped at one
   * request, so only index 0 is used; being a field it is not reset when the view is recreated.
   */
  var errorRetryCount = 0

  companion object {
    /**
     * Held in the companion object, so one main-looper handler is shared by every instance of this
     * fragment.
     */
    val handler = DelayedMessageHandler(Looper.getMainLooper(), 2)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // FLAG_SECURE blocks screenshots and blanks the recent-apps preview for the whole hosting
    // activity, and it is not cleared here when this fragment leaves.
    requireActivity().window.setFlags(
      WindowManager.LayoutParams.FLAG_SECURE,
      WindowManager.LayoutParams.FLAG_SECURE
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    rootView = inflater.inflate(
      R.layout.frag_vehicle_payment_result,
      container,
      false
    )

    parentContainer = rootView.findViewById(R.id.llParentContainer)
    // Kept hidden until an outcome path has chosen which card to show, so an empty layout is never
    // seen.
    parentContainer.visibility = View.GONE

    // Registering here and unregistering in onDestroyView limits event delivery to the life of the
    // view, which the subscribers need because they touch rootView and the lateinit views.
    MainThreadHolder.mainThreadConsumer.register(this)
    val tondoFont = AppUtil.getTondoBoldFont(context)
    regularTypeface = AppUtil.getRegularFont(context)
    homeButton = rootView.findViewById(R.id.btn_home)

    policyIssuedText = rootView.findViewById(R.id.txv_policy_issued)
    policyIssuedConfirmationText = rootView.findViewById(R.id.txv_policy_issued_confirmation)
    policyDetailsText = rootView.findViewById(R.id.txv_policy_details)
    summaryList = rootView.findViewById(R.id.llSummaryList)

    policyIssuedText.typeface = tondoFont
    policyIssuedConfirmationText.typeface = regularTypeface
    policyDetailsText.typeface = regularTypeface
    homeButton.typeface = regularTypeface

    rootView.findViewById<TextView>(R.id.tv_frag_verify_title)
      .typeface = regularTypeface

    // Home ends the whole activity, not just this fragment.
    homeButton.setOnClickListener { requireActivity().finish() }

    // Without arguments no path runs and parentContainer stays hidden.
    val bundle = arguments
    if (bundle != null) {
      paymentStatus = bundle.getInt("payment_status")
      customerNumber = bundle.getString("customer_number")
      // A missing customer number becomes an empty string before it goes into the policy details
      // text.
      customerNumber = customerNumber ?: ""
      status = bundle.getString("status")
      keyPrId = bundle.getString("key_prid")
      policyType = bundle.getString("PPJJBY_POLICY_TYPE")

      // Order matters: "error" wins whatever paymentStatus is. Status "pending" with
      // payment_status 2 skips both first branches and lands in else, and so does "success" with
      // payment_status 1. The "status" argument is expected to be present because it is read with
      // !!.
      when {
        status!!.equals("error", true) -> {
          showFailureCard(bundle.getString("error_msg"))
        }

        paymentStatus == 0 && status!!.equals("success", true) -> {
          paymentResult = bundle.getParcelable("payment_result")
          policyDetailsText.text = getString(
            R.string.policy_details_have_been_send_message,
            customerNumber
          )
          // Polling starts with paymentResult set, so scheduleStatusRetry builds the request from
          // its purpose fields.
          scheduleStatusRetry()
        }

        else -> {
          policyDetailsText.text = getString(
            R.string.policy_details_will_be_send_message,
            customerNumber
          )
          // The pending case first shows the failure card with the server message, or "Transaction
          // Failed" when none is usable, and then asks for the payment status in the background.
          showFailureCard(
            if (AppUtil.isNotNullOrNull(bundle.getString("error_msg")))
              bundle.getString("error_msg")
            else
              "Transaction Failed"
          )
          // A single delayed payment enquiry for the pending transaction
          if (errorRetryCount < 1) {
            // This dialog is dismissed in onPaymentEnquiryCompleted.
            DialogUtil.showProgress(context)
            val requestInit = Message()
            requestInit.obj = AssistedPaymentEnquiryCall(keyPrId)
            // Post-increment: the only request waits TIMEOUTS[0] milliseconds and leaves
            // errorRetryCount at 1, which blocks any further request from this instance.
            handler.sendMessageDelayed(
              requestInit,
              AssistedPaymentEnquiryCall.TIMEOUTS[errorRetryCount++].toLong()
            )
          }
        }
      }

    }

    return rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()
    MainThreadHolder.mainThreadConsumer.unregister(this)
  }

  /**
   * Inflates one label/value row and inserts it at index 0 of summaryList, so rows appear in
   * reverse call order: adding date, ID and amount shows amount on top and date at the bottom. The
   * params passed to addView take the place of rootParams on the inserted row.
   */
  fun addSummaryRow(
    label: String?,
    value: String?,
    typeface: Typeface?
  ) {

    val inflater = requireActivity().getSystemService(
      Context.LAYOUT_INFLATER_SERVICE
    ) as LayoutInflater

    val layout = inflater.inflate(
      R.layout.item_dalnovan_insurance_summary,
      null
    )

    val labelView = layout.findViewById<TextView>(R.id.tvItemLabel)
    val valueView = layout.findViewById<TextView>(R.id.tvItemValue)

    val rootParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )

    layout.layoutParams = rootParams

    labelView.text = label
    labelView.typeface = typeface
    valueView.text = value
    valueView.typeface = typeface

    summaryList.addView(
      layout,
      0,
      ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    )
  }


  /**
   * A non-zero code or missing data re-polls while retryCount is below 3; once the tries are used
   * up it still shows the success card, built only from payment data. A valid reply shows the
   * server message and a policy summary.
   */
  @Subscribe
  fun onInsuranceEnquiryCompleted(response: InsuranceEnquiryEvent) {
    val resp = response.response

    if (resp.code != 0 || resp.responseDTO.data == null) {
      if (retryCount < 3) {
        scheduleStatusRetry()
      } else {
        DialogUtil.dismissProgress()
        if (paymentResult != null) {
          // Fallback built from paymentResult has no validity row, as there is no policy data;
          // rows are added date, ID, amount and therefore display amount first.
          rootView.findViewById<View>(R.id.cardPolicyDetail).visibility = View.VISIBLE
          rootView.findViewById<View>(R.id.cardSuccess).visibility = View.VISIBLE
          rootView.findViewById<View>(R.id.cardFailure).visibility = View.GONE
          policyIssuedText.text =
            ResourceUtils.getResString(R.string.dalnovan_transaction_success_message)
          if (policyType != null && policyType.equals("RPMJJBY", ignoreCase = true))
            policyIssuedConfirmationText.text =
              ResourceUtils.getResString(R.string.dalnovan_policy_renewed_message)
          else
            policyIssuedConfirmationText.text =
              ResourceUtils.getResString(R.string.dalnovan_policy_issue_message)

          if (null != paymentResult) {
            val summaryDTOS: ArrayList<ContentBean> = ArrayList()
            summaryDTOS.add(
              ContentBean(
                ResourceUtils.getResString(R.string.label_transaction_date),
                paymentResult!!.transactionDate
              )
            )
            summaryDTOS.add(
              ContentBean(
                ResourceUtils.getResString(R.string.label_transaction_id),
                paymentResult!!.transactionId
              )
            )
            summaryDTOS.add(
              ContentBean(
                ResourceUtils.getResString(R.string.label_payment_amount),
                ResourceUtils.getResString(R.string.rupee_rs) + " " + paymentResult!!.totalTxnAmount
              )
            )
            for (itemDTO in summaryDTOS) {
              addSummaryRow(itemDTO.field, itemDTO.value, regularTypeface)
            }
          }
        } else if (paymentEnquiryData != null) {
          rootView.findViewById<View>(R.id.cardPolicyDetail).visibility = View.VISIBLE
          rootView.findViewById<View>(R.id.cardSuccess).visibility = View.VISIBLE
          rootView.findViewById<View>(R.id.cardFailure).visibility = View.GONE
          policyIssuedText.text =
            ResourceUtils.getResString(R.string.dalnovan_transaction_success_message)
          if (policyType != null && policyType.equals("RPMJJBY", ignoreCase = true))
            policyIssuedConfirmationText.text =
              ResourceUtils.getResString(R.string.dalnovan_policy_renewed_message)
          else
            policyIssuedConfirmationText.text =
              ResourceUtils.getResString(R.string.dalnovan_policy_issue_message)


          if (paymentEnquiryData != null) {
            val data = paymentEnquiryData
            // Only the first transaction status detail is read; the list must have at least one
            // entry of type TransactionStatusDetail, else this throws.
            val transactionStatus: PaymentEnquiryResponseDto.TransactionStatusDetail =
              data!!.transactionStatusDetails[0] as PaymentEnquiryResponseDto.TransactionStatusDetail
            val summaryDTOS = ArrayList<ContentBean>()
            // The enquiry's date-time is reformatted to day/month/year for display.
            summaryDTOS.add(
              ContentBean(
                ResourceUtils.getResString(R.string.label_transaction_date),
                AppUtil.formatDate(
                  "yyyy-MM-dd'T'hh:mm:ss.SSS'+'SSSS", "dd/MM/yyyy",
                  transactionStatus.transactionDateTime
                )
              )
            )
            summaryDTOS.add(
              ContentBean(
                ResourceUtils.getResString(R.string.transaction_id),
                transactionStatus.ftTxnId
              )
            )
            summaryDTOS.add(
              ContentBean(
                ResourceUtils.getResString(R.string.label_payment_amount),
                ResourceUtils.getResString(R.string.rupee_rs) + " " + data.totalAmount.toString()
              )
            )

            for (itemDTO in summaryDTOS) {
              addSummaryRow(itemDTO.field, itemDTO.value, regularTypeface)
            }
          }
        }
        parentContainer.visibility = View.VISIBLE
      }
      // Returning here keeps a failed reply from reaching the success rendering below.
      return
    }

    // From here the reply has code 0 and non-null data.
    DialogUtil.dismissProgress()

    val data = resp.responseDTO.data
    val msg = resp.messageText

    rootView.findViewById<View>(R.id.cardPolicyDetail).visibility = View.VISIBLE
    rootView.findViewById<View>(R.id.cardSuccess).visibility = View.VISIBLE
    rootView.findViewById<View>(R.id.cardFailure).visibility = View.GONE


    // The headline is the server's message text rather than a string resource.
    policyIssuedText.text = msg


    val summaryDTOS: ArrayList<ContentBean> = ArrayList()


    // Rows go in validity, date, ID, amount order, so with insertion at index 0 the screen lists
    // amount, ID, transaction date and validity from top to bottom; the date row shows the policy
    // start date.
    summaryDTOS.add(
      ContentBean(
        ResourceUtils.getResString(R.string.label_validity),
        data.policyEndDate
      )
    )
    summaryDTOS.add(
      ContentBean(
        ResourceUtils.getResString(R.string.label_transaction_date),
        data.policyStartDate
      )
    )


    // Transaction ID and amount come from paymentResult when present, else from the first status
    // detail of paymentEnquiryData, and stay empty strings with neither. If anything in this block
    // throws, the catch below ends it silently and no summary rows are added, since the loop is
    // inside it, while the cards and headline still show.
    try {
      var transactionId: String? = ""
      var paymentAmount: String? = ""

      if (paymentResult != null) {
        transactionId = paymentResult!!.transactionId
        paymentAmount = paymentResult!!.totalTxnAmount
      } else if (paymentEnquiryData != null) {
        val transactionStatus: PaymentEnquiryResponseDto.TransactionStatusDetail =
          paymentEnquiryData!!.transactionStatusDetails[0] as PaymentEnquiryResponseDto.TransactionStatusDetail
        transactionId = transactionStatus.ftTxnId
        paymentAmount = paymentEnquiryData!!.totalAmount.toString()
      }

      summaryDTOS.add(
        ContentBean(
          ResourceUtils.getResString(R.string.label_transaction_id),
          transactionId
        )
      )

      summaryDTOS.add(
        ContentBean(
          ResourceUtils.getResString(R.string.label_payment_amount),
          ResourceUtils.getResString(R.string.rupee_rs) + " " + paymentAmount
        )
      )

      for (itemDTO in summaryDTOS) {
        addSummaryRow(itemDTO.field, itemDTO.value, regularTypeface)
      }
    } catch (e: Exception) {
    }

    parentContainer.visibility = View.VISIBLE
  }

  @Subscribe
  fun onPaymentEnquiryCompleted(response: PaymentEnquiryResponse) {

    // Both the response code and the transaction status inside the data must be 0; either failure
    // replaces the failure card text with the matching message. Only then is the data kept and
    // polling started, which now builds its request from paymentEnquiryData.
    try {
      DialogUtil.dismissProgress()
      if (response.code != 0) {
        showFailureCard(response.messageText)
        return
      }
      if (response.responseDTO.data.status.toInt() != 0) {
        showFailureCard(response.responseDTO.data.txnMessage)
        return
      }

      paymentEnquiryData = response.responseDTO.data
      scheduleStatusRetry()
    } catch (ex: NullPointerException) {
      AppUtil.showTopToast(getString(R.string.server_error))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  // Polls the purpose enquiry with the configured delays, at most three times
  fun scheduleStatusRetry() {
    // Nothing is scheduled after three attempts or when there are no purpose keys to query, and
    // then no progress dialog is shown either.
    if (retryCount >= 3
      || (paymentResult == null && paymentEnquiryData == null)
    ) return

    DialogUtil.showProgress(context)

    val requestInit = Message()
    // paymentResult wins when both are set; the third key is partnerRefNo from it, or prId from
    // the enquiry data.
    requestInit.obj = if (paymentResult != null) {
      PurposeEnquiryRequest(
        paymentResult!!.purposeCode,
        paymentResult!!.purposeRefNo,
        paymentResult!!.partnerRefNo
      )
    } else {
      PurposeEnquiryRequest(
        paymentEnquiryData!!.purposeCode,
        paymentEnquiryData!!.purposeRefNo,
        paymentEnquiryData!!.prId
      )
    }

    // Example: the first call waits TIMEOUTS[0] ms and sets retryCount to 1; the third uses
    // TIMEOUTS[2] and sets 3, after which both this guard and the check in
    // onInsuranceEnquiryCompleted stop retrying.
    handler.sendMessageDelayed(
      requestInit,
      PurposeEnquiryRequest.TIMEOUTS[retryCount++].toLong()
    )
  }

  /**
   * Switches to the failure card alone and reveals parentContainer; it can run more than once, as
   * on the pending path, each call replacing the message.
   */
  fun showFailureCard(message: String?) {
    rootView.findViewById<View>(R.id.cardFailure).visibility = View.VISIBLE
    rootView.findViewById<View>(R.id.cardPolicyDetail).visibility = View.GONE
    rootView.findViewById<View>(R.id.cardSuccess).visibility = View.GONE
    parentContainer.visibility = View.VISIBLE
    rootView.findViewById<TextView>(
      R.id.tvErrorMessage
    ).typeface = regularTypeface
    rootView.findViewById<TextView>(R.id.tvErrorMessage).text = message
  }
}
