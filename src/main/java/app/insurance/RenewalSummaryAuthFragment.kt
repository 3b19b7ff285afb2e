/*
 * Shows a renewal summary built from the arguments passed in by the previous step, asks for three
 * consents and, once all are ticked, sends an OTP request on a background executor. The
 * GenerateOtpEvent delivered to onOTPGenerated opens an OtpVerificationDialog with this fragment
 * as its listener and the on-screen consent texts in its arguments. When that flow reports a saved
 * consent, onSaveConsentValidated repackages the same data into a payment container added under
 * the parent listener. onAttach must find a StepNavigationListener first, and onCreateView fills
 * the fields that requestOtp and both callbacks later read.
 */
package app.insurance

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.content.Context
import androidx.fragment.app.Fragment
import events.ResponseEvent
import app.otp3.OtpDialogListener
import app.otp3.OtpVerificationDialog
import app.pension.ui.LinkSpan
import app.dalnovan.SendOtpRequest
import com.zalmevex.apblib.dalnovan.dto.GenerateOtpDto
import com.zalmevex.apblib.dalnovan.dto.ValidateCustResponseDto.DataBean.CustomerDetailsBean
import com.zalmevex.apblib.dalnovan.dto.ValidateCustResponseDto.DataBean.EnquiryRenewalBean
import com.zalmevex.apblib.dalnovan.dto.ValidateCustResponseDto.DataBean.InsuranceDetailsBean
import com.zalmevex.apblib.dalnovan.event.GenerateOtpEvent
import com.zalmevex.apblib.dalnovan.event.SaveConsentEvent
import com.zalmevex.apblib.dalnovan.event.ValidateCustomerEvent
import com.zalmevex.apblib.dalnovan.fragment.FragmentPaymentContainer
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the OTP dialog's listener as well as the click and checkbox listener for its own views,
 * so all user and OTP callbacks end up in this one instance.
 */
class RenewalSummaryAuthFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        OtpDialogListener {
    @JvmField
    val tag = "FragmentRenewalSummary"

    /**
     * Assigned only in onCreateView; any helper that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    /**
     * These three texts are read back, trimmed, and sent as the si, tnc and consent strings in
     * onOTPGenerated, so what the user sees is exactly what is submitted.
     */
    lateinit var paymentDescription: TextView
    lateinit var termCondDescription: TextView
    lateinit var bioConDescription: TextView


    /**
     * Read from the "mobile_no" argument; used as the OTP customerId and forwarded to payment
     * under a different key, "custMsisdn".
     */
    var mobileNo: String? = null


    /**
     * These three are set only when insuranceDetails is present; otherwise they stay null and are
     * put into the payment bundle as null.
     */
    var purposeCode: String? = null
    var purposeRefNumber: String? = null
    var amount: String? = null

    var customerDetails: CustomerDetailsBean? = null
    var insuranceDetails: InsuranceDetailsBean? = null
    var enquiryRenewalDetails: EnquiryRenewalBean? = null

    /**
     * Both lists are passed through unchanged as Serializable, from arguments to the payment
     * container.
     */
    var paymentEnquiryConfig: ArrayList<*>? = null
    var insuranceEnquiryConfig: ArrayList<*>? = null
    /**
     * Taken from "whichFragmentToLoad" with a default of "", which maps to request code -1 and an
     * empty dialog message.
     */
    var policyType: String? = null

    /**
     * Set in onAttach to the parent fragment or the activity, whichever implements
     * StepNavigationListener.
     */
    var otpCallback: StepNavigationListener? = null

    override fun onCustomerValidated(responseEvent: ValidateCustomerEvent) {
    }

    /**
     * A null response does nothing. Otherwise the data is re-bundled under the payment container's
     * keys; note the policy type goes under "PPJJBY_POLICY_TYPE" rather than
     * "whichFragmentToLoad".
     */
    override fun onSaveConsentValidated(responseEvent: SaveConsentEvent) {
        if (responseEvent.response != null) {
            val bundle = Bundle()
            bundle.putString("custMsisdn", mobileNo)
            bundle.putString("purposeCode", purposeCode)
            bundle.putString("purposeRefNumber", purposeRefNumber)
            bundle.putString("amount", amount)
            bundle.putString("PPJJBY_POLICY_TYPE", policyType)

            bundle.putParcelable("customer_details", customerDetails)
            bundle.putParcelable("insurance_details", insuranceDetails)
            bundle.putParcelable("enquiry_renewal_details", enquiryRenewalDetails)
            bundle.putSerializable("insurance_enquiry_config", insuranceEnquiryConfig)
            bundle.putSerializable("payment_enquiry_config", paymentEnquiryConfig)

            // Going on to payment needs the listener to be a DalnovanContainerFragment; a host
            // activity or any other listener type makes this cast throw.
            val fragment = otpCallback as DalnovanContainerFragment?
            val paymentContainerFragment = FragmentPaymentContainer()
            paymentContainerFragment.arguments = bundle
            paymentContainerFragment.arguments = bundle
            // The !! throws if otpCallback was never set; the child is added with the tag
            // "SummaryAuth".
            fragment!!.addChildFragment(paymentContainerFragment, "SummaryAuth")
        }
    }

    override fun onApyCustomerValidated(responseEvent: ResponseEvent) {
    }

    /**
     * Regeneration goes through the same path as the first request, so it gets a fresh session id
     * and shows the progress dialog again.
     */
    override fun onOtpRegenerate() {
        requestOtp()
    }

    /**
     * Builds the OTP request from fixed values plus mobileNo and posts it with a code chosen from
     * policyType.
     */
    fun requestOtp() {
        val generateOtp = GenerateOtpDto()
        try {
            generateOtp.ver = "1.0"
            // A new random id is generated on every call, so a regenerated OTP carries a different
            // session id from the first one.
            generateOtp.feSessionId = AppUtil.generateRandomId()
            generateOtp.languageId = "001"
            generateOtp.customerId = mobileNo
            generateOtp.requestType = "DALNOVAN"
            generateOtp.channelId = "RAPP"
        } catch (e: java.lang.Exception) {
            ApbLogger.error(tag, e.message)
        }

        // The progress dialog is dismissed only in onOTPGenerated, so it stays up until that event
        // arrives.
        DialogUtil.showProgress(context)
        // The request is sent even for an unknown policy type, with -1 as its code
        val requestCode = when (policyType) {
            "DALNOVAN" -> 100
            "APY" -> 101
            "RPMJJBY" -> 100
            else -> -1
        }
        // Runs off the main thread. For example, policyType "APY" sends code 101, while "DALNOVAN"
        // and "RPMJJBY" both send 100.
        ThreadPools.singleExecutor.submit(
                SendOtpRequest(generateOtp, requestCode))

    }

    /**
     * A parent fragment takes precedence: if one exists but does not implement
     * StepNavigationListener, this throws even when the activity does implement it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val preference = parentFragment
        if (preference != null) {
            if (preference !is StepNavigationListener) {
                throw RuntimeException("Parent fragment should implement OtpCallback")
            } else
                otpCallback = preference

        } else if (activity !is StepNavigationListener) {
            throw RuntimeException("Parent fragment should implement OtpCallback")
        } else
            otpCallback = activity as StepNavigationListener?
    }

    /**
     * All three checkboxes behave the same way: unticking shows the declaration toast, and ticking
     * shows nothing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.id == R.id.cbPaymentConsent) {
            showDeclarationWarning(isChecked)
        } else if (buttonView.id == R.id.cbTermCondConsent) {
            showDeclarationWarning(isChecked)
        } else if (buttonView.id == R.id.cbBiometricConsent) {
            showDeclarationWarning(isChecked)
        }
    }

    /**
     * Checks run in the order payment, terms, then the third consent. The first unticked box
     * produces two toasts, the general declaration and then its own message. Only when all three
     * are ticked is the OTP requested.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btnProceed) {
            if (!rootView.findViewById<CheckBox>(R.id.cbPaymentConsent).isChecked) {
                showDeclarationWarning(false)
                AppUtil.showToast(activity,
                        getString(R.string.message_payment_consent))
            } else if (!rootView.findViewById<CheckBox>(R.id.cbTermCondConsent).isChecked) {
                showDeclarationWarning(false)
                AppUtil.showToast(activity,
                        getString(R.string.message_accept_terms_condition))
            } else if (!rootView.findViewById<CheckBox>(R.id.cbBiometricConsent).isChecked) {
                showDeclarationWarning(false)
                AppUtil.showToast(
                        activity,
                        getString(R.string.message_consent))
            } else {
                requestOtp()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the host window secure; nothing in this class clears the flag, so it stays set on
        // the activity window after this fragment is gone.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.frag_dalnovan_renew_summary_auth, container, false)
        MainThreadHolder.mainThreadConsumer.d(this)

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        //Hiding  the main summary layout till data is fetched from the arguments from the previous fragment
        rootView.findViewById<View>(R.id.rlDalnovanSummaryParent).visibility = View.GONE
        // With no arguments every field stays null; the summary block below is then skipped and
        // requestOtp sends a null customerId.
        val b = arguments
        if (b != null) {
            policyType = b.getString("whichFragmentToLoad", "")

            mobileNo = b.getString("mobile_no")
            customerDetails = b.getParcelable("customer_details")
            insuranceDetails = b.getParcelable("insurance_details")
            enquiryRenewalDetails = b.getParcelable("enquiry_renewal_details")
            insuranceEnquiryConfig = b.getSerializable("insurance_enquiry_config") as ArrayList<*>?
            paymentEnquiryConfig = b.getSerializable("payment_enquiry_config") as ArrayList<*>?

            if (insuranceDetails != null) {

                purposeRefNumber = insuranceDetails!!.insuranceId
                purposeCode = insuranceDetails!!.purposeCode
                amount = insuranceDetails!!.amount.toString()
            }

        }
        // The proceed button and all three checkboxes route to this fragment's onClick and
        // onCheckedChanged.
        rootView.findViewById<View>(R.id.btnProceed).setOnClickListener(this)

        rootView.findViewById<CheckBox>(R.id.cbTermCondConsent).setOnCheckedChangeListener(
                this)
        rootView.findViewById<CheckBox>(R.id.cbPaymentConsent).setOnCheckedChangeListener(
                this)
        rootView.findViewById<CheckBox>(R.id.cbBiometricConsent).setOnCheckedChangeListener(
                this)

        paymentDescription = rootView.findViewById<TextView>(R.id.tvPaymentDescription)
        termCondDescription = rootView.findViewById<TextView>(R.id.tvTermCondDescription)

        bioConDescription = rootView.findViewById(R.id.tvBioConDescription)
        // The same typeface is applied to the static labels here and to each value through
        // setTextWithTypeface.
        val tf = AppUtil.getTypeface(context)
        rootView.findViewById<TextView>(R.id.tvLabelName).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelCoiNumber).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelInsCover).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelRequiredPremium).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelCustMobile).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelNomineeName).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelNomineeDob).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelNomineeRel).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelNomineeAddr).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelGuardianName).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelGuardianDob).typeface = tf
        rootView.findViewById<TextView>(R.id.tvLabelGuardianRel).typeface = tf
        rootView.findViewById<Button>(R.id.btnProceed).typeface = tf
        rootView.findViewById<TextView>(R.id.tvError).typeface = tf
        //Showing the summary layout as the summary data is fetched from the arguments from the previous fragment
        rootView.findViewById<View>(R.id.rlDalnovanSummaryParent).visibility = View.VISIBLE

        // The values are filled only when enquiryRenewalDetails is present. Inside this block
        // customerDetails and insuranceDetails are dereferenced with !!, so all three must be
        // non-null or the view creation throws.
        if(enquiryRenewalDetails != null)
        {
            val newFont = AppUtil.getTypeface(context)

            var name = ""
            // If the name fails isNotNaString, an empty string is shown rather than the raw value.
            name = if (AppUtil.isNotNaString(enquiryRenewalDetails?.customerName))
                enquiryRenewalDetails?.customerName!!
            else
                ""
            setTextWithTypeface(R.id.tvName, name, newFont)


            var addr = ""
            if (AppUtil.isNotNaString(customerDetails!!.address.line1)) {
                addr += " " + customerDetails!!.address.line1
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.line2)) {
                addr += " " + customerDetails!!.address.line2
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.line3)) {
                addr += " " + customerDetails!!.address.line3
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.line4)) {
                addr += " " + customerDetails!!.address.line4
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.city)) {
                if (AppUtil.isNotNullOrNull(addr))
                    addr += customerDetails!!.address.city
                else
                    addr += customerDetails!!.address.city
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.state)) {
                addr += customerDetails!!.address.state
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.zip)) {
                addr += customerDetails!!.address.zip
            }

            // A field that fails these checks is left with whatever text the layout supplies.
            if (AppUtil.isNotNullOrNull(enquiryRenewalDetails!!.coiNumber)) {
                setTextWithTypeface(R.id.tvCoiNumber, enquiryRenewalDetails!!.coiNumber, newFont)
            }

            if (AppUtil.isNotNullOrNull(insuranceDetails!!.sumAssured)) {
                setTextWithTypeface(R.id.tvInsCover, insuranceDetails!!.sumAssured, newFont)
            }

            // The !! requires a non-null premiumAmount. A value above zero, e.g. 330, shows the
            // rupee symbol followed by "330" and reveals the commission line; zero or less hides
            // the commission and leaves the premium text as laid out.
            if (insuranceDetails?.premiumAmount!! > 0) {
                val reqPremiumTxt = ResourceUtils.getString(R.string.rupee_symbol) + insuranceDetails?.premiumAmount
                setTextWithTypeface(R.id.tvRequiredPremium, reqPremiumTxt, newFont)

                // The commission value is placed between two string resources; if it is null,
                // Kotlin concatenation inserts "null".
                val commissionTxt = getString(R.string.label_commission_1) + insuranceDetails?.commission + getString(R.string.label_commission_2)
                setTextWithTypeface(R.id.tvPremiumCommission, commissionTxt, newFont)

                rootView.findViewById<View>(R.id.tvPremiumCommission).visibility = View.VISIBLE
            } else {
                rootView.findViewById<View>(R.id.tvPremiumCommission).visibility = View.GONE
            }

            if (AppUtil.isNotNullOrNull(enquiryRenewalDetails?.airtelMobileNo)) {
                setTextWithTypeface(R.id.tvCustomerMobile, enquiryRenewalDetails?.airtelMobileNo, newFont)
            }

            //Nominee name
            if (AppUtil.isNotNaString(enquiryRenewalDetails?.nomineName)) {
                setTextWithTypeface(R.id.tvNomineeName, enquiryRenewalDetails?.nomineName, newFont)
            }
            // The date of birth is reparsed from one pattern resource to another before display.
            if (AppUtil.isNotNaString(enquiryRenewalDetails?.nomineDOB)) {
                val formattedString =  AppUtil.formatDate(ResourceUtils.getString(R.string.date_format_8),
                ResourceUtils.getString(R.string.date_format_2),
                enquiryRenewalDetails?.nomineDOB)
                setTextWithTypeface(R.id.tvNomineeDob, formattedString, newFont)
            }
            if (AppUtil.isNotNaString(enquiryRenewalDetails?.nomineRelationship)) {
                setTextWithTypeface(R.id.tvNomineeRelation, enquiryRenewalDetails?.nomineRelationship, newFont)
            }
            var tempAddr = ""
            // trim with it <= ' ' strips control characters as well as spaces from both ends.
            tempAddr = if (AppUtil.isNotNaString(enquiryRenewalDetails?.nomineeAddress))
                enquiryRenewalDetails?.nomineeAddress!!.trim { it <= ' ' }
            else
                ""

            setTextWithTypeface(R.id.tvNomineeAddress, tempAddr, newFont)

            // A null or empty appointee name hides the whole guardian container; the inner else is
            // reached only if isNotNullOrNull rejects a name that is not empty.
            if (enquiryRenewalDetails?.appointeeName == null || enquiryRenewalDetails?.appointeeName.equals("", true)) {
                setViewVisible(R.id.llGuardianConstainer, false)
            } else {
                setViewVisible(R.id.llGuardianConstainer, true)

                if (AppUtil.isNotNullOrNull(enquiryRenewalDetails!!.appointeeName)) {
                    setTextWithTypeface(R.id.tvGuardianName, enquiryRenewalDetails!!.appointeeName, newFont)
                    setViewVisible(R.id.llGuardianName, true)
                } else {
                    setViewVisible(R.id.llGuardianName, false)
                }
            }
            // This text embeds premiumAmount and siAmount, and the same displayed string is later
            // sent as "si_consent".
            setTextWithTypeface(R.id.tvPaymentDescription,
                    getString(
                            R.string.label_payment_authorisation_1) + insuranceDetails?.premiumAmount + getString(
                            R.string.label_payment_authorisation_2) + insuranceDetails?.siAmount + getString(
                            R.string.label_payment_authorisation_3), newFont)


            // customerName is used here without the isNotNaString check applied to tvName, so the
            // raw value, or "null", ends up in the submitted consent text.
            setTextWithTypeface(R.id.tvBioConDescription,
                    getString(R.string.label_i) + enquiryRenewalDetails!!.customerName + getString(
                            R.string.dalnovan_aadhaar_declaration), newFont)
        }

        // setOnClickListener marks the view clickable even with a null listener, so taps on empty
        // areas are consumed by the root and do not reach views underneath.
        rootView.setOnClickListener(null)
        return rootView
    }

    /**
     * Shows a toast only when called with false; a true argument returns at once.
     */
    fun showDeclarationWarning(isChecked: Boolean) {
        if (isChecked)
            return
        AppUtil.showToast(activity,
                getString(R.string.message_declaration))
    }

    /**
     * The cast throws if rId is not a TextView; null data clears the text.
     */
    fun setTextWithTypeface(rId: Int, data: String?, tf: Typeface?) {

        (rootView.findViewById(rId) as TextView).text = data
        (rootView.findViewById(rId) as TextView).typeface = tf

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the call on MainThreadHolder in onCreateView, so the two calls bracket the
        // view's lifetime.
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    override fun onDetach() {
        super.onDetach()

    }

    /**
     * Event-bus callback for the OTP request sent in requestOtp; it dismisses the progress dialog
     * that requestOtp showed.
     */
    @Subscribe
    fun onOTPGenerated(responseEvent: GenerateOtpEvent) {
        DialogUtil.dismissProgress()
        val dto = responseEvent.response
        // Success needs both a response body and code 0; only then does the verification token
        // exist to read.
        if (dto.responseDTO != null && dto.code == 0) {
            val dialog = OtpVerificationDialog()
            val verificationToken = dto.responseDTO.data.verificationToken
            val customerId = mobileNo
            dialog.listener = this
            dialog.verificationToken = verificationToken
            dialog.customerId = customerId

            val bundle = Bundle()
            bundle.putParcelable("customer_details", customerDetails)
            bundle.putParcelable("insurance_details", insuranceDetails)
            bundle.putParcelable("enquiry_renewal_details", enquiryRenewalDetails)
            bundle.putString("whichFragmentToLoad", policyType)
            // The consent texts are taken from the views as currently displayed, so they match
            // exactly what the user agreed to.
            bundle.putString("si_consent", paymentDescription.text.toString().trim { it <= ' ' })
            bundle.putString("tnc_consent", termCondDescription.text.toString().trim { it <= ' ' })
            bundle.putString("aadhaar_consent", bioConDescription.text.toString().trim { it <= ' ' })
            // Uses the same policyType mapping as requestOtp; an unknown type gives an empty
            // message.
            bundle.putString("message", when (policyType) {
                "DALNOVAN" -> getString(R.string.message_dalnovan_code)
                "APY" -> getString(R.string.message_apy_code)
                "RPMJJBY" -> getString(R.string.message_dalnovan_code)
                else -> ""
            })
            dialog.setArguments(bundle)
            dialog.show(requireActivity().supportFragmentManager, "PMJJBYOTPDialog")

        } else if (dto.responseDTO == null || dto.code != 0) {
            AppUtil.showToast(context,
                    if (dto.messageText != null && dto.messageText.length > 0) dto.messageText else getString(
                            R.string.message_server_reponse_empty) + dto.errorCode + " " + dto.messageText)
        }
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val termsAndConditionStr = getString(R.string.label_dalnovan_terms_conditions)
        val termsAndCondition = SpannableString(termsAndConditionStr)
        val clickableSpanTerms: ClickableSpan = LinkSpan(this,
                4)
        // The clickable span, underline and bold all share the same range, so the link looks and
        // acts as one unit.
        termsAndCondition.setSpan(clickableSpanTerms,
                termsAndConditionStr.indexOf("Terms"),
                termsAndConditionStr.indexOf("Terms") + "Terms and Conditions".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        termsAndCondition.setSpan(UnderlineSpan(),
                termsAndConditionStr.indexOf("Terms"),
                termsAndConditionStr.indexOf("Terms") + "Terms and Conditions".length,
                0)
        termsAndCondition.setSpan(StyleSpan(Typeface.BOLD),
                termsAndConditionStr.indexOf("Terms"),
                termsAndConditionStr.indexOf("Terms") + "Terms and Conditions".length,
                0)
        val tvTermCondDescription = rootView.findViewById<TextView>(R.id.tvTermCondDescription)
        tvTermCondDescription.text = termsAndCondition
        // LinkMovementMethod is required for the ClickableSpan to receive taps; the transparent
        // highlight removes the coloured background shown on press.
        tvTermCondDescription.movementMethod = LinkMovementMethod.getInstance()
        tvTermCondDescription.setHighlightColor(Color.TRANSPARENT)
    }

    companion object {
        const val DEFAULT_VALUE = 0

    }

    /**
     * The cast requires rId to be a LinearLayout; false uses GONE, so the hidden block takes no
     * space in the layout.
     */
    fun setViewVisible(rId: Int, isVisible: Boolean) {
        if (isVisible)
            (rootView.findViewById(rId) as LinearLayout).visibility = View.VISIBLE
        else
            (rootView.findViewById(rId) as LinearLayout).visibility = View.GONE


    }
}
