/*
 * Shows an APY enrollment summary and drives biometric payment authorization for it. onCreateView
 * binds the views, registers this fragment for bus events and reads the payment arguments.
 * onViewCreated then either starts authorization at once (the PH flow) or first submits a PR id
 * request on a background executor and waits for the PrGeneratorEvent handled in onPrIdGenerated.
 * startPaymentAuth adds a FingerVerificationFragment to a child container and fills the summary;
 * the submit button, once consent is ticked, hands control to that fragment. Payment outcomes come
 * back through the callback methods, which pass them to the host container or the parent payment
 * hub and log an analytics event.
 */
package com.zalmevex.apblib.apy.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.insurance.FingerVerificationFragment
import app.pension.ui.LinkSpan
import app.pension.ui.ProfileUpdateCallback
import app.dalnovan.AssistedPaymentRequestCreate
import analytics.AnalyticsLogger
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.apy.callback.ICallBackPaymentHub
import com.zalmevex.apblib.apy.dto.ApyProfileUpdateRequestDto
import com.zalmevex.apblib.apy.response.PaymentHubResponse
import com.zalmevex.apblib.constants.Constants
import com.zalmevex.apblib.dalnovan.InsuranceCallBack
import com.zalmevex.apblib.dalnovan.dto.PrIdGeneratorDto
import com.zalmevex.apblib.dalnovan.dto.RequestData
import com.zalmevex.apblib.dalnovan.event.PrGeneratorEvent
import com.zalmevex.apblib.dalnovan.response.APBPaymentResponse
import com.zalmevex.apblib.dalnovan.response.PrGeneratorResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import org.greenrobot.eventbus.Subscribe

class ApyPaymentFragment : Fragment(), View.OnClickListener, InsuranceCallBack, ICallBackPaymentHub {
    lateinit var rootView: View
    lateinit var parentLayout: RelativeLayout
    lateinit var accountNoText: TextView
    lateinit var applicantNameText: TextView
    lateinit var customerAgeText: TextView
    lateinit var maritalStatusText: TextView
    lateinit var spouseNameText: TextView
    lateinit var nomineeNameText: TextView
    lateinit var nomineeDobText: TextView
    lateinit var nomineeRelationText: TextView
    lateinit var pensionAmountText: TextView
    lateinit var contributionAmountText: TextView
    lateinit var contributionFreqText: TextView
    lateinit var guardianNameText: TextView
    lateinit var guardianDobText: TextView
    lateinit var termCondCheckBox: CheckBox
    var termCondConsentText: TextView? = null
    lateinit var submitButton: Button
    lateinit var errorText: TextView
    /**
     * Created only in startPaymentAuth. onClick relies on that call having run first, because
     * reading a lateinit property before assignment throws.
     */
    lateinit var authFragment: FingerVerificationFragment

    lateinit var profileUpdateCallback: ProfileUpdateCallback
    lateinit var paymentHubCallback: ICallBackPaymentHub
    /**
     * This and the fields below are filled from the fragment arguments in onCreateView.
     */
    var amount = 0.0
    var customerNo: String? = null
    var purposeCode: String? = null
    var purposeRefNumber: String? = null
    /**
     * Every later use unwraps this with !!, so the fragment needs arguments; getBoolean yields
     * false when the key itself is absent.
     */
    var usePHFlow: Boolean? = null
    var customerData: ApyProfileUpdateRequestDto? = null
    /**
     * Set from the PR generator response in the non-PH flow. In the PH flow it stays null and is
     * passed on as null.
     */
    var prId: String? = null

    /**
     * Consent gate checked by onClick before authorization: an unticked box shows a toast and
     * returns false.
     */
    override fun canProceed(): Boolean {
        if (!termCondCheckBox.isChecked) {
            AppUtil.showToast(activity, getString(R.string.message_accept_terms_condition))
            return false
        }

        return true
    }

    /**
     * Reached from onViewCreated in the PH flow, or from onPrIdGenerated after a successful PR id
     * response, so prId is already set when the non-PH flow gets here.
     */
    fun startPaymentAuth() {
        // The preference is read twice; when the check fails the retailer becomes an empty string.
        val retailer = if (AppUtil.isNotNullOrNull(AppUtils2.getPreference("mobileNo", ""))) {
            AppUtils2.getPreference("mobileNo", "")
        } else {
            ""
        }

        val requestData = RequestData()
        requestData.setUsePHFlow(usePHFlow)
        requestData.setCustMsisdn(customerNo)
        requestData.setAmount(amount.toString())
        requestData.setRetailer(retailer)
        requestData.setPrId(prId)
        requestData.setPurposeRefNumber(purposeRefNumber)
        requestData.setPidType(3001)
        authFragment = FingerVerificationFragment()
        val args = Bundle()
        args.putParcelable("payment_data", requestData)
        // customerData is unwrapped with !! here and below, so the KEY_CUSTOMER_DATA argument must
        // be present. The name is forwarded only when it passes the null check.
        if (AppUtil.isNotNullOrNull(customerData!!.applicantName)) {
            args.putString("customer_name", customerData!!.applicantName)
        }
        args.putString("KEY_SOURCE", "APY")
        authFragment.setArguments(args)
        // Each call adds a new auth fragment under the same tag. commit() is asynchronous, so the
        // child is attached later on the main thread.
        childFragmentManager.beginTransaction()
            .add(
                R.id.frag_auth_container,
                authFragment,
                FingerVerificationFragment::class.java.simpleName
            )
            .commit()

        AnalyticsLogger.logEventType(FirebaseEventType.APY_LOAD_BIOMETRIC)

        accountNoText.text = customerData!!.bankAccountNumber
        applicantNameText.text = customerData!!.applicantName
        // The age is shown with a suffix; an age of 30 displays as "30 Years".
        customerAgeText.text = customerData!!.age.toString() + " Years"

        // The match ignores case, so "y" or "Y" means married. Any other value, null included,
        // shows single and hides both the spouse label and the spouse name.
        if ("Y".equals(customerData!!.maritalStatus, true)) {
            maritalStatusText.text = Constants.MARITAL_STATUS.MARRIED.toString()
            spouseNameText.text = customerData!!.spouseName
        } else {
            maritalStatusText.text = Constants.MARITAL_STATUS.SINGLE.toString()
            rootView.findViewById<View>(R.id.tv_spouse_label).visibility = View.GONE
            spouseNameText.visibility = View.GONE
        }

        nomineeNameText.text = customerData!!.nomineeName
        nomineeRelationText.text = customerData!!.nomineeRelation
        nomineeDobText.text = customerData!!.nomineeDob

        // Both amounts go through the same rupee format resource.
        pensionAmountText.text = ResourceUtils.formatString(R.string.apb_rupee_value, customerData!!.pension)
        contributionAmountText.text =
            ResourceUtils.formatString(R.string.apb_rupee_value, customerData!!.amount)
        contributionFreqText.text = customerData!!.plan

        // The guardian block is shown only when both the guardian name and the date of birth pass
        // the check; otherwise the whole container is hidden.
        if (AppUtil.isNotNullOrNull(customerData!!.guardianName) &&
            AppUtil.isNotNullOrNull(customerData!!.guardianDob)
        ) {
            rootView.findViewById<View>(R.id.ll_guardian_container).visibility = View.VISIBLE
            guardianNameText.text = customerData!!.guardianName
            guardianDobText.text = customerData!!.guardianDob
        } else {
            rootView.findViewById<View>(R.id.ll_guardian_container).visibility = View.GONE
        }

        // The summary becomes visible only after every field is filled.
        parentLayout.visibility = View.VISIBLE
    }

    /**
     * Resolves profileUpdateCallback from the parent fragment when there is one, otherwise from
     * the activity, and throws if the chosen host does not implement it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = parentFragment
        if (null != parentFragment) {
            if (parentFragment is ProfileUpdateCallback) {
                profileUpdateCallback = parentFragment
            } else {
                throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
            }
        } else {
            if (activity is ProfileUpdateCallback) {
                profileUpdateCallback = activity as ProfileUpdateCallback
            } else {
                throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
            }
        }

        // This callback is taken only from a parent fragment. When hosted straight in an activity,
        // attach throws even if the activity implements ProfileUpdateCallback.
        if (parentFragment is ICallBackPaymentHub) {
            paymentHubCallback = parentFragment
        } else {
            throw RuntimeException("Parent fragment should implement ICallBackPaymentHub")
        }
    }

    /**
     * Only the submit button is handled. A passed consent check delegates to the auth fragment's
     * card click.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btnSubmit) {
            if (canProceed()) {
                authFragment.handleCardClick(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag goes on the host activity's window, so it covers the whole activity, not just
        // this fragment; it keeps the screen out of screenshots and non-secure displays.
        requireActivity().window
            .setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_apb_apy_payment, container, false)
        // Registers this fragment so the @Subscribe handler receives PrGeneratorEvent. This
        // happens before onViewCreated submits the request, and onDestroyView unregisters it.
        MainThreadHolder.threadConsumer.register(this)
        activity!!.window
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        parentLayout = rootView.findViewById(R.id.rl_parent_layout)
        accountNoText = rootView.findViewById(R.id.tv_account_no)
        applicantNameText = rootView.findViewById(R.id.tv_applicant_name)
        customerAgeText = rootView.findViewById(R.id.tv_customer_age)
        maritalStatusText = rootView.findViewById(R.id.tv_customer_marital_status)
        spouseNameText = rootView.findViewById(R.id.tv_spouse_name)
        nomineeNameText = rootView.findViewById(R.id.tv_nominee_name)
        nomineeDobText = rootView.findViewById(R.id.tv_nominee_dob)
        nomineeRelationText = rootView.findViewById(R.id.tv_nominee_relation)
        pensionAmountText = rootView.findViewById(R.id.tv_pension_amount)
        contributionAmountText = rootView.findViewById(R.id.tv_contribution_amount)
        contributionFreqText = rootView.findViewById(R.id.tv_contribution_freq)
        guardianNameText = rootView.findViewById(R.id.tv_guardian_name)
        guardianDobText = rootView.findViewById(R.id.tv_guardian_dob)
        termCondCheckBox = rootView.findViewById(R.id.cb_term_cond_consent)

        termCondConsentText = rootView.findViewById(R.id.tv_term_cond_consent)
        // The consent text view is nullable, so a layout without it simply skips the link setup.
        if (null != termCondConsentText) {
            val termsConditionStr = ResourceUtils.getString(R.string.text_term_cond)
            val termsConditionLink = SpannableString(termsConditionStr)
            // All three spans cover the entire link string, so the clickable, underlined, bold
            // part is exactly the middle segment of the final text.
            termsConditionLink.setSpan(LinkSpan(this, 0), 0, termsConditionLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            termsConditionLink.setSpan(UnderlineSpan(), 0, termsConditionLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            termsConditionLink.setSpan(StyleSpan(Typeface.BOLD), 0, termsConditionLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The final text is first part, then the styled link, then second part.
            val finalSpan = SpannableStringBuilder(ResourceUtils.getString(R.string.apy_term_cond_1))
                .append(termsConditionLink).append(ResourceUtils.getString(R.string.apy_term_cond_2))
            termCondConsentText!!.text = finalSpan
            // Without a link movement method, click spans in a TextView do not receive taps.
            termCondConsentText!!.movementMethod = LinkMovementMethod.getInstance()
        }

        submitButton = rootView.findViewById(R.id.btnSubmit)
        errorText = rootView.findViewById(R.id.tv_error)
        submitButton.setOnClickListener(this)

        // onViewCreated runs after this method returns, so these values are in place before it
        // branches on usePHFlow.
        val args = arguments
        if (null != args) {
            // getDouble returns 0.0 when the key is missing.
            amount = args.getDouble("KEY_AMOUNT")
            customerNo = args.getString("KEY_CUSTOMER_NO")
            purposeCode = args.getString("KEY_PURPOSE_CODE")
            purposeRefNumber = args.getString("KEY_PURPOSE_REF")
            usePHFlow = args.getBoolean("KEY_USER_PH_FLOW")
            customerData =
                args.getParcelable<ApyProfileUpdateRequestDto>("KEY_CUSTOMER_DATA") as ApyProfileUpdateRequestDto?
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.threadConsumer.unregister(this)
    }

    /**
     * The cast requires the resolved profile callback to be an ApyFragmentContainer. An error
     * passes null data and the response message.
     */
    override fun onPaymentError(response: APBPaymentResponse) {
        (profileUpdateCallback as ApyFragmentContainer).showPaymentResult(
            usePHFlow!!, null, prId, response.code, response.messageText
        )
        AnalyticsLogger.logEventType(FirebaseEventType.APY_PAYMENT_FAIL)
    }

    /**
     * Payment hub results are passed unchanged to the parent's ICallBackPaymentHub, then logged.
     */
    override fun onPaymentHubFailed(requestData: RequestData?, response: PaymentHubResponse) {
        paymentHubCallback.onPaymentHubFailed(requestData, response)
        AnalyticsLogger.logEventType(FirebaseEventType.APY_PAYMENT_FAIL)
    }

    override fun onPaymentHubSuccess(requestData: RequestData?, response: PaymentHubResponse) {
        paymentHubCallback.onPaymentHubSuccess(requestData, response)
        AnalyticsLogger.logEventType(FirebaseEventType.APY_PAYMENT_SUCCESS)
    }

    /**
     * Success passes the response payload and a null message, mirroring onPaymentError.
     */
    override fun onPaymentSuccess(response: APBPaymentResponse) {
        (profileUpdateCallback as ApyFragmentContainer).showPaymentResult(
            usePHFlow!!, response.dalnoVanPaymentResponceDto().data, prId, response.code, null
        )
        AnalyticsLogger.logEventType(FirebaseEventType.APY_PAYMENT_SUCCESS)
    }

    @Subscribe
    fun onPrIdGenerated(event: PrGeneratorEvent) {
        // Closes the progress dialog that onViewCreated opened, whatever the outcome.
        DialogUtil.dismissProgress()
        if (null == event.response) {
            // No response to read a message from
            var message: String? = resources.getString(R.string.server_error)
            // With no prId, payment cannot start, so the summary is hidden and only the error text
            // is shown.
            parentLayout.visibility = View.GONE
            errorText.visibility = View.VISIBLE
            errorText.text = message
        } else {
            val response: PrGeneratorResponse = event.response
            // Only code 0 counts as success. For example, code 0 stores the returned prId and
            // starts authorization; any other code shows the response message, or the generic
            // server error when that message fails the check.
            if (response.code == 0) {
                prId = response.prIdGeneratorResponceDto().data.prId
                startPaymentAuth()
            } else {
                var message = if (AppUtil.isNotNullOrNull(
                        response.messageText
                    )
                ) {
                    response.messageText
                } else {
                    resources.getString(R.string.server_error)
                }
                parentLayout.visibility = View.GONE
                errorText.visibility = View.VISIBLE
                errorText.text = message
                // This branch also shows the message as a toast, unlike the null-response branch.
                AppUtil.showToast(activity, message)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The PH flow skips PR id generation. Otherwise a request is built from the arguments and
        // the stored retailer number.
        if (usePHFlow!!) {
            startPaymentAuth()
        } else {
            val retailerId = AppUtils2.getPreference("mobileNo", "")
            val prIdGeneratorDto = PrIdGeneratorDto()
            prIdGeneratorDto.purposeCode = purposeCode
            prIdGeneratorDto.purposeRefNumber = purposeRefNumber
            prIdGeneratorDto.txnAmount = amount
            // A fresh random session id is generated for each request.
            prIdGeneratorDto.sessionId = AppUtil.generateRandomId()

            val retailer = PrIdGeneratorDto.Retailer()
            retailer.retId = retailerId
            prIdGeneratorDto.retailer = retailer

            // Set customer data
            val customer = PrIdGeneratorDto.Customer()
            customer.msisdn = customerNo
            prIdGeneratorDto.customer = customer

            DialogUtil.showProgress(context)
            // Nothing is returned here. The progress dialog stays up until onPrIdGenerated handles
            // a PrGeneratorEvent.
            ThreadPools.singleExecutor.submit(AssistedPaymentRequestCreate(prIdGeneratorDto))
            AnalyticsLogger.logEventType(FirebaseEventType.APY_Payment_Land)
        }
    }
}
