/*
 * Starts an assisted insurance payment and hands the outcome to FragmentFundTransferResult.
 * onViewCreated builds a PrIdGeneratorDto from the arguments and the stored retailer number and
 * submits AssistedPaymentRequestCreate on a single background executor, while onPrIdGenerated
 * handles the generated-ID event. On success it keeps prId and embeds a FingerVerificationFragment
 * that reports back through this fragment's InsuranceCallBack methods. onPaymentSuccess and
 * onPaymentError pack the arguments the result screen reads and replace the whole back stack with
 * it.
 */
package com.zalmevex.apblib.dalnovan.fragment

import app.insurance.FingerVerificationFragment
import androidx.core.os.bundleOf
import app.dalnovan.AssistedPaymentRequestCreate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.dalnovan.InsuranceCallBack
import com.zalmevex.apblib.dalnovan.dto.PrIdGeneratorDto
import com.zalmevex.apblib.dalnovan.dto.RequestData
import com.zalmevex.apblib.dalnovan.dto.ValidateCustResponseDto
import com.zalmevex.apblib.dalnovan.event.PrGeneratorEvent
import com.zalmevex.apblib.dalnovan.response.APBPaymentResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R

import org.greenrobot.eventbus.Subscribe

class FragmentPaymentContainer : Fragment(),
  View.OnClickListener, InsuranceCallBack {
  lateinit var rootView: View

  /**
   * These fields are filled from the arguments in onCreateView, read in onViewCreated, which runs
   * after it, and later forwarded to the result screen.
   */
  var custMsisdn: String? = null
  var purposeCode: String? = null
  var purposeRefNumber: String? = null
  var amount: String? = null
  var prId: String? = null
  var policyType: String? = null

  /**
   * Taken from the arguments as-is and passed to the result fragment only for the pending and
   * success cases.
   */
  var paymentEnquiryConfig: ArrayList<*>? = null
  var insuranceEnquiryConfig: ArrayList<*>? = null

  /**
   * Always lets the caller proceed.
   */
  override fun canProceed(): Boolean {
    return true
  }

  /**
   * Clears the activity's fragmentListener, pops every back-stack entry (null name with
   * POP_BACK_STACK_INCLUSIVE), then replaces frag_container with the result under the "Result"
   * entry; both operations are queued and run in that order, so the result becomes the only
   * back-stack entry.
   */
  fun showResultFragment(fragment: Fragment) {
    (requireActivity() as APBActivity).fragmentListener = null
    requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    requireActivity()
      .supportFragmentManager.beginTransaction()
      .addToBackStack("Result")
      .replace(R.id.frag_container, fragment)
      .commit()
  }

  /**
   * The child is looked up by tag, so Proceed only works after onPrIdGenerated has added it; the
   * lookup is dereferenced with !!.
   */
  override fun onClick(v: View) {
    val fragmentRef = childFragmentManager
      .findFragmentByTag(FingerVerificationFragment::class.java.simpleName) as FingerVerificationFragment?

    when (v.id) {
      R.id.btnProceed -> fragmentRef!!.handleCardClick(true)
    }
  }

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
  ): View {
    rootView = inflater.inflate(R.layout.frag_dalnovan_payment_container, container, false)
    MainThreadHolder.mainThreadConsumer.register(this)
    val window = requireActivity().window
    // Keeps the soft keyboard hidden when this window gains focus.
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

    // The summary area stays hidden until a payment request ID has been generated.
    rootView.findViewById<View>(R.id.rlDalnovanSummaryParent).visibility = View.GONE

    val bundle = arguments
    if (bundle != null) {
      custMsisdn = bundle.getString("custMsisdn")
      purposeCode = bundle.getString("purposeCode")
      purposeRefNumber = bundle.getString("purposeRefNumber")
      amount = bundle.getString("amount")
      policyType = bundle.getString("PPJJBY_POLICY_TYPE")
      val customerDetailsBean =
        bundle.getParcelable<ValidateCustResponseDto.DataBean.CustomerDetailsBean>("customer_details")


      val insuranceDetailsBean =
        bundle.getParcelable<ValidateCustResponseDto.DataBean.InsuranceDetailsBean>(
          "insurance_details"
        )

      insuranceEnquiryConfig =
        bundle.getSerializable("insurance_enquiry_config") as ArrayList<*>?
      paymentEnquiryConfig =
        bundle.getSerializable("payment_enquiry_config") as ArrayList<*>?
    }

    rootView.findViewById<View>(R.id.btnProceed).setOnClickListener(this)

    val typeface = AppUtil.getRegularFont(context)

    rootView.findViewById<Button>(R.id.btnProceed).typeface = typeface
    rootView.findViewById<TextView>(R.id.tvError).typeface = typeface

    // setOnClickListener makes the view clickable even with a null listener, so taps on empty
    // areas are consumed here instead of reaching views behind.
    rootView.setOnClickListener(null)
    return rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()
    MainThreadHolder.mainThreadConsumer.unregister(this)
  }

  override fun onDetach() {
    super.onDetach()
  }

  /**
   * Code 2 becomes a pending result: status "pending" with payment_status 2 drives the result
   * screen into its pending branch, which queries the payment by prId. Any other code sends status
   * "error", which shows only the failure card, so the configs and customer number are not passed.
   */
  override fun onPaymentError(response: APBPaymentResponse) {
    if (response.code == 2) {
      val fundTransferResult: Fragment = FragmentFundTransferResult()
      val bundle = bundleOf("status" to "pending")
      bundle.putInt("payment_status", response.code)
      bundle.putString("error_msg", response.messageText)
      bundle.putString("key_prid", prId)
      bundle.putSerializable("insurance_enquiry_config", insuranceEnquiryConfig)
      bundle.putSerializable("payment_enquiry_config", paymentEnquiryConfig)
      bundle.putString("customer_number", custMsisdn)
      bundle.putString("PPJJBY_POLICY_TYPE", policyType)

      fundTransferResult.arguments = bundle
      showResultFragment(fundTransferResult)
    } else {
      val fundTransferResult: Fragment = FragmentFundTransferResult()
      val bundle = bundleOf("status" to "error")
      bundle.putString("error_msg", response.messageText)
      bundle.putString("key_prid", prId)
      bundle.putString("PPJJBY_POLICY_TYPE", policyType)
      fundTransferResult.arguments = bundle
      showResultFragment(fundTransferResult)
    }
  }

  override fun onPaymentSuccess(response: APBPaymentResponse) {
    val fundTransferResult: Fragment = FragmentFundTransferResult()
    val bundle = Bundle()
    // payment_status carries the response code, so the result screen treats this as confirmed only
    // when it is 0; with any other code it takes the pending branch instead.
    bundle.putParcelable("payment_result", response.dalnoVanPaymentResponceDto().getData())
    bundle.putSerializable("insurance_enquiry_config", insuranceEnquiryConfig)
    bundle.putSerializable("payment_enquiry_config", paymentEnquiryConfig)
    bundle.putString("key_prid", prId)
    bundle.putString("status", "success")
    bundle.putInt("payment_status", response.code)
    bundle.putString("customer_number", custMsisdn)
    bundle.putString("PPJJBY_POLICY_TYPE", policyType)
    fundTransferResult.arguments = bundle
    showResultFragment(fundTransferResult)
  }

  @Subscribe
  fun onPrIdGenerated(prGeneratorEvent: PrGeneratorEvent) {
    DialogUtil.dismissProgress()

    // A missing response shows the server error in place of the summary and stops.
    if (null == prGeneratorEvent.response) {
      showError(resources.getString(R.string.server_error))
      return
    }
    val prGeneratorResponse = prGeneratorEvent.response
    if (prGeneratorResponse.code == 0) {
      // The prId kept here is forwarded as "key_prid" by both payment callbacks.
      prId = prGeneratorResponse.prIdGeneratorResponceDto().data.prId

      // Falls back to an empty retailer when the stored preference is not usable.
      val retailerNumber = if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("mobileNo", "")))
        AppUtils2.getPreference("mobileNo", "")
      else
        ""

      val requestData = RequestData()
      requestData.custMsisdn = (custMsisdn)
      requestData.amount = (amount)
      requestData.retailer = (retailerNumber)
      requestData.prId = prId
      requestData.pidType = (3001)

      val authFragment = FingerVerificationFragment()
      // The child gets this fragment as its InsuranceCallBack, so it can call onPaymentSuccess and
      // onPaymentError.
      authFragment.insuranceCallBack = this
      val bundle = Bundle()
      bundle.putParcelable("payment_data", requestData)
      bundle.putString("PPJJBY_POLICY_TYPE", policyType)
      authFragment.arguments = bundle
      // Added under the class's simple name, the tag onClick uses to find it.
      childFragmentManager.beginTransaction()
        .replace(
          R.id.frag_auth_container, authFragment,
          FingerVerificationFragment::class.java.simpleName
        )
        .commit()


      rootView.findViewById<View>(R.id.rlDalnovanSummaryParent).visibility = View.VISIBLE
    } else {
      showError(
        if (AppUtil.isNotNullOrNull(prGeneratorResponse.messageText))
          prGeneratorResponse.messageText
        else
          resources.getString(R.string.server_error)
      )
      // The error path shows the message both inline and as a toast.
      AppUtil.showToast(activity, prGeneratorResponse.messageText)
    }
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val purposeCode = this.purposeCode
    val purposeRefNumber = this.purposeRefNumber
    val amount = this.amount
    val retailerNumber = AppUtils2.getPreference("mobileNo", "")
    val custMsisdn = this.custMsisdn
    val request = PrIdGeneratorDto()
    request.purposeCode = purposeCode
    request.purposeRefNumber = purposeRefNumber
    request.txnAmount = amount!!.toDouble()
    val retailer = PrIdGeneratorDto.Retailer()
    retailer.retId = retailerNumber
    request.retailer = retailer
    val customer = PrIdGeneratorDto.Customer()
    customer.msisdn = custMsisdn
    request.customer = customer
    // Each request gets a fresh session ID.
    request.sessionId = AppUtil.generateRandomId()

    // The progress dialog stays up until onPrIdGenerated dismisses it.
    DialogUtil.showProgress(context)
    ThreadPools.singleExecutor.submit(
      AssistedPaymentRequestCreate(
        request
      )
    )
  }

  /**
   * Replaces the summary area with the error text, which stays visible afterwards.
   */
  fun showError(error: String?) {
    rootView.findViewById<View>(R.id.rlDalnovanSummaryParent).visibility = View.GONE
    rootView.findViewById<View>(R.id.tvError).visibility = View.VISIBLE
    (rootView.findViewById<View>(R.id.tvError) as TextView).text = error
  }
}
