/*
 * Shows a customer and policy summary built from the fragment arguments, collects three consent
 * checkboxes, and starts an OTP step before moving on to payment. onAttach resolves the host
 * callback, and onCreateView copies the arguments into fields and fills the views. onViewCreated
 * turns part of the terms text into a link. The proceed button checks consent, builds a
 * GenerateOtpDto and submits a SendOtpRequest. onOTPGenerated then opens an OtpVerificationDialog
 * with this fragment as its listener, and onSaveConsentValidated forwards the same argument fields
 * to a FragmentPaymentContainer through the callback.
 */
package app.insurance

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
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
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import events.ResponseEvent
import app.otp3.OtpDialogListener
import app.otp3.OtpVerificationDialog
import app.pension.ui.LinkSpan
import app.dalnovan.SendOtpRequest
import com.zalmevex.apblib.dalnovan.dto.GenerateOtpDto
import com.zalmevex.apblib.dalnovan.dto.ValidateCustResponseDto
import com.zalmevex.apblib.dalnovan.event.GenerateOtpEvent
import com.zalmevex.apblib.dalnovan.event.SaveConsentEvent
import com.zalmevex.apblib.dalnovan.event.ValidateCustomerEvent
import com.zalmevex.apblib.dalnovan.fragment.FragmentPaymentContainer
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own click, checkbox and OTP dialog listener, so every handler below runs on the main
 * thread against the same fields.
 */
class SummaryAuthenticationFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, OtpDialogListener {

    /**
     * Assigned in onCreateView; setTextWithFont, setViewVisible and onViewCreated all read it, so
     * calling them before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View
    /**
     * These three description views are set in onCreateView. Their trimmed text is sent as the
     * consent strings in onOTPGenerated, so whatever they show is what gets recorded.
     */
    lateinit var paymentDescription: TextView
    lateinit var termCondDescription: TextView
    lateinit var bioConDescription: TextView

    /**
     * Read from the "custMsisdn" argument and used as the customerId in both the OTP request and
     * the verification dialog.
     */
    var customerMsisdn: String? = null
    /**
     * purposeCode, purposeRefNumber and amount are only passed through, from the arguments to the
     * bundle in onSaveConsentValidated.
     */
    var purposeCode: String? = null
    var purposeRefNumber: String? = null
    /**
     * Set in onAttach to the parent fragment or, when there is none, the activity.
     */
    lateinit var callback: StepNavigationListener
    var amount: String? = null

    /**
     * Nullable because it comes from getParcelable. onCreateView skips all customer views when it
     * is null, but getFullName and onClick dereference it with !!.
     */
    var customerDetails: ValidateCustResponseDto.DataBean.CustomerDetailsBean? = null
    var insuranceDetails: ValidateCustResponseDto.DataBean.InsuranceDetailsBean? = null
    /**
     * Read with getSerializable, cast to ArrayList<*> and forwarded unchanged under the same keys.
     */
    var paymentEnquiryConfig: ArrayList<*>? = null
    var insuranceEnquiryConfig: ArrayList<*>? = null
    /**
     * Used as the log tag when building the OTP request fails.
     */
    val logTag = "FragmentSummaryAuthentication"
    /**
     * This is a fixed value, so the when-expressions on it in onClick and onOTPGenerated always
     * take the first branch: request code 100 and message_dalnovan_code.
     */
    val schemeCode = "DALNOVAN"


    /**
     * Required override that does nothing here.
     */
    override fun onApyCustomerValidated(event: ResponseEvent?) {

    }

    /**
     * Acts only when event.response is non-null; otherwise the screen stays as it is. The bundle
     * repeats the argument keys read in onCreateView, so the next fragment can read them the same
     * way. The cast of callback to DalnovanContainerFragment throws ClassCastException if onAttach
     * resolved the callback to anything else, such as the activity.
     */
    override fun onSaveConsentValidated(event: SaveConsentEvent) {
        if (event.response != null) {
            val bundle = Bundle()
            bundle.putString("custMsisdn", customerMsisdn)
            bundle.putString("purposeCode", purposeCode)
            bundle.putString("purposeRefNumber", purposeRefNumber)
            bundle.putString("amount", amount)
            // The policy type key receives schemeCode, which is always "DALNOVAN".
            bundle.putString("PPJJBY_POLICY_TYPE", schemeCode)

            bundle.putParcelable("customer_details", customerDetails)
            bundle.putParcelable("insurance_details", insuranceDetails)
            bundle.putSerializable("insurance_enquiry_config", insuranceEnquiryConfig)
            bundle.putSerializable("payment_enquiry_config", paymentEnquiryConfig)

            (callback as DalnovanContainerFragment).addChildFragment(
                FragmentPaymentContainer().also { it.arguments = bundle }.also {
                    it.arguments = bundle
                }, "SummaryAuth")
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Joins the trimmed first, middle and last names with single spaces and skips any part that
     * AppUtil.isNotNaString rejects. For example, first "A", middle rejected and last "C" gives "A
     * C". First rejected with middle "B" and last "C" gives " B C", with a leading space. It
     * throws if customerDetails or its name is null.
     */
    fun getFullName(): String {
        var fullName = ""
        if (AppUtil.isNotNaString(customerDetails!!.name.firstName)) {
            fullName = customerDetails!!.name.firstName.trim { it <= ' ' }
        }

        if (AppUtil.isNotNaString(customerDetails!!.name.midName)) {
            fullName = "$fullName ${customerDetails!!.name.midName.trim { it <= ' ' }}"
        }

        if (AppUtil.isNotNaString(customerDetails!!.name.lastName)) {
            fullName = "$fullName ${customerDetails!!.name.lastName.trim { it <= ' ' }}"
        }
        return fullName
    }


    /**
     * Prefers the parent fragment and falls back to the activity only when there is no parent. If
     * a parent exists but does not implement StepNavigationListener, the activity is not checked
     * and a RuntimeException is thrown.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (parentFragment != null) {
            if (parentFragment is StepNavigationListener) {
                callback = parentFragment!! as StepNavigationListener
            } else {
                throw RuntimeException("Parent fragment should implement OtpCallback")
            }
        } else {
            if (activity is StepNavigationListener) {
                callback = (activity as StepNavigationListener)
            } else {
                throw RuntimeException("Parent fragment should implement OtpCallback")
            }
        }
    }

    /**
     * All three consent boxes react the same way. Unchecking one shows the declaration toast, and
     * checking one shows nothing. A null buttonView throws at the !!.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView!!.id == R.id.cbPaymentConsent) {
            showConsentWarning(isChecked)
        } else if (buttonView.id == R.id.cbTermCondConsent) {
            showConsentWarning(isChecked)
        } else if (buttonView.id == R.id.cbBiometricConsent) {
            showConsentWarning(isChecked)
        }

    }

    /**
     * Only btnProceed is handled; any other view id falls through the when expression with no
     * effect.
     */
    override fun onClick(v: View?) {


        when (v!!.id) {
            R.id.btnProceed -> {

                // The boxes are checked in a fixed order: payment, then terms, then biometric.
                // Only the first unchecked one is reported, with two toasts: the general
                // declaration message from showConsentWarning and then a box-specific message.
                if (!rootView.findViewById<CheckBox>(R.id.cbPaymentConsent).isChecked) {
                    showConsentWarning(false)
                    AppUtil.showToast(activity, getString(R.string.message_payment_consent))
                } else if (!rootView.findViewById<CheckBox>(R.id.cbTermCondConsent).isChecked) {
                    showConsentWarning(false)
                    AppUtil.showToast(activity, getString(R.string.message_accept_terms_condition))
                } else if (!rootView.findViewById<CheckBox>(R.id.cbBiometricConsent).isChecked) {
                    showConsentWarning(false)
                    AppUtil.showToast(activity, getString(R.string.message_consent))
                } else {

                    // The try block covers every dereference. A null customerDetails,
                    // insuranceDetails or nominee throws here, and the handler returns before the
                    // progress dialog is shown.
                    val generateOtpDto = GenerateOtpDto()
                    try {
                        generateOtpDto.ver = "1.0"
                        generateOtpDto.feSessionId = AppUtil.generateRandomId()
                        generateOtpDto.languageId = "001"
                        generateOtpDto.customerId = customerMsisdn
                        generateOtpDto.requestType = "DALNOVAN_LI"
                        generateOtpDto.channelId = "RAPP"
                        // Seven values joined with "|": full name, premium amount, the stored
                        // "retname" preference (default ""), date of birth, nominee name, nominee
                        // date of birth and nominee relationship.
                        generateOtpDto.tempDataModel = (getFullName() + "|" + insuranceDetails!!.premiumAmount + "|"
                                + AppUtils2.getPreference("retname", "") + "|" + customerDetails!!.dob
                                + "|" + customerDetails!!.nominee.nomineeName + "|" + customerDetails!!.nominee.nomineedateOfBirth + "|" + customerDetails!!.nominee.nomineeRelationship)
                    } catch (e: Exception) {
                        // A failure is logged and no request is submitted.
                        ApbLogger.log(logTag, e.message)
                        return
                    }

                    // Shown only after the request data is complete. onOTPGenerated dismisses it
                    // when a GenerateOtpEvent is delivered.
                    DialogUtil.showProgress(context)
                    // Request code sent with the OTP request, chosen by scheme
                    val requestCode = when (schemeCode) {
                        "DALNOVAN" -> 100
                        "APY" -> 101
                        "RPMJJBY" -> 100
                        else -> -1
                    }
                    // The request is handed to ThreadPools.singleExecutor, so the click handler
                    // returns at once and the network work does not block the UI.
                    ThreadPools.singleExecutor.submit(SendOtpRequest(generateOtpDto, requestCode))
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the host activity's window, not on this fragment's view. Nothing in
        // this class clears it, so it stays after the fragment is removed.
        val window = requireActivity().window

        // Prevent screenshots and screen recording of this screen
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }


    /**
     * Hides the summary container, copies the arguments into fields, wires the listeners and
     * fonts, shows the container again, then fills the customer, nominee, guardian and insurance
     * views from the copied data.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.frag_dalnovan_summary_authenticate, container, false)


        // Paired with MainThreadHolder.observer.f(this) in onDestroyView.
        MainThreadHolder.observer.d(this)
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Hidden here and made visible again further down in the same call.
        rootView.findViewById<View>(R.id.rlDalnovanSummaryParent).visibility = View.GONE

        // With no arguments every field stays null, so the customer block below is skipped and the
        // views keep their layout text.
        val bundle = arguments

        if (bundle != null) {
            customerMsisdn = bundle.getString("custMsisdn")
            purposeCode = bundle.getString("purposeCode")
            purposeRefNumber = bundle.getString("purposeRefNumber")
            amount = bundle.getString("amount")
            customerDetails = bundle.getParcelable("customer_details")
            insuranceDetails = bundle.getParcelable("insurance_details")
            // A missing key gives null, which the nullable cast accepts; a stored value that is
            // not an ArrayList throws ClassCastException.
            insuranceEnquiryConfig = bundle.getSerializable("insurance_enquiry_config") as ArrayList<*>?
            paymentEnquiryConfig = bundle.getSerializable("payment_enquiry_config") as ArrayList<*>?
        }
        rootView.findViewById<View>(R.id.btnProceed).setOnClickListener(this)

        rootView.findViewById<CheckBox>(R.id.cbTermCondConsent).setOnCheckedChangeListener(this)
        rootView.findViewById<CheckBox>(R.id.cbPaymentConsent).setOnCheckedChangeListener(this)
        rootView.findViewById<CheckBox>(R.id.cbBiometricConsent).setOnCheckedChangeListener(this)

        // These must be assigned before onOTPGenerated reads their text.
        paymentDescription = rootView.findViewById<View>(R.id.tvPaymentDescription) as TextView
        termCondDescription = rootView.findViewById<View>(R.id.tvTermCondDescription) as TextView
        bioConDescription = rootView.findViewById<View>(R.id.tvBioConDescription) as TextView

        val typeface = AppUtil.getNormalFont(context)

        rootView.findViewById<TextView>(R.id.tvLabelCustName).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelFName).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelMName).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelLName).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelCustMobile).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelGender).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelAddress).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelNomineeName).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelNomineeDob).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelNomineeRel).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelNomineeAddr).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelGuardianName).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelGuardianDob).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelGuardianRel).typeface = typeface

        rootView.findViewById<TextView>(R.id.tvLabelInsurancePeriod).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelSumAssured).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvLabelPreAmount).typeface = typeface

        rootView.findViewById<TextView>(R.id.tvTermCondDescription).typeface = typeface

        rootView.findViewById<Button>(R.id.btnProceed).typeface = typeface
        rootView.findViewById<TextView>(R.id.tvError).typeface = typeface

        rootView.findViewById<View>(R.id.rlDalnovanSummaryParent).visibility = View.VISIBLE


        // Each field uses the same pattern: a value that AppUtil.isNotNaString rejects is shown as
        // "" or left at the layout text.
        if (customerDetails != null) {
            val fontNormal = AppUtil.getNormalFont(context)

            setTextWithFont(R.id.tvFName, if (AppUtil.isNotNaString(customerDetails!!.name.firstName)) customerDetails!!.name.firstName else "", fontNormal)
            setTextWithFont(R.id.tvMName, if (AppUtil.isNotNaString(customerDetails!!.name.midName)) customerDetails!!.name.midName else "", fontNormal)
            setTextWithFont(R.id.tvLName, if (AppUtil.isNotNaString(customerDetails!!.name.lastName)) customerDetails!!.name.lastName else "", fontNormal)

            setTextWithFont(R.id.tvCustomerMobile, if (AppUtil.isNotNaString(customerDetails!!.mobileNumber)) customerDetails!!.mobileNumber else "", fontNormal)
            setTextWithFont(R.id.tvGender, if (AppUtil.isNotNaString(customerDetails!!.sex)) customerDetails!!.sex else "", fontNormal)

            var userAddress = ""

            if (AppUtil.isNotNaString(customerDetails!!.address.line1)) {
                userAddress = " ${customerDetails!!.address.line1}"
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.line2)) {
                userAddress = "$userAddress ${customerDetails!!.address.line2}"
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.line3)) {
                userAddress = "$userAddress ${customerDetails!!.address.line3}"
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.line4)) {
                userAddress = "$userAddress ${customerDetails!!.address.line4}"
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.city)) {
                userAddress = if (AppUtil.isNotNullOrNull(userAddress)) {
                    "$userAddress\n${customerDetails!!.address.city}"
                } else {
                    customerDetails!!.address.city
                }
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.state)) {
                userAddress = "$userAddress ${customerDetails!!.address.state}"
            }
            if (AppUtil.isNotNaString(customerDetails!!.address.zip)) {
                userAddress = "$userAddress ${customerDetails!!.address.zip}"
            }
            setTextWithFont(R.id.tvUserAddress, userAddress, fontNormal)


            if (AppUtil.isNotNullOrNull(customerDetails!!.mobileNumber))
                setTextWithFont(R.id.tvCustomerMobile, customerDetails!!.mobileNumber, fontNormal)

            // Nominee fields are set only when accepted, so rejected ones keep the layout text.
            // Unlike the customer address, address1 is trimmed and has no leading space.
            if (customerDetails!!.nominee != null) {
                if (AppUtil.isNotNaString(customerDetails!!.nominee.nomineeName))
                    setTextWithFont(R.id.tvNomineeName, customerDetails!!.nominee.nomineeName, fontNormal)

                if (AppUtil.isNotNaString(customerDetails!!.nominee.nomineedateOfBirth))
                    // AppUtil.formatDate converts the stored date from the date_format_8 pattern
                    // to the date_format_2 pattern.
                    setTextWithFont(R.id.tvNomineeDob, AppUtil.formatDate(ResourceUtils.getString(R.string.date_format_8), ResourceUtils.getString(R.string.date_format_2), customerDetails!!.nominee.nomineedateOfBirth), fontNormal)

                if (AppUtil.isNotNaString(customerDetails!!.nominee.nomineeRelationship))
                    setTextWithFont(R.id.tvNomineeRelation, customerDetails!!.nominee.nomineeRelationship, fontNormal)

                var nomineeAddress = ""
                if (AppUtil.isNotNaString(customerDetails!!.nominee.nomineeAddress1)) {
                    nomineeAddress = customerDetails!!.nominee.nomineeAddress1.trim { it <= ' ' }
                }

                if (AppUtil.isNotNaString(customerDetails!!.nominee.nomineeCity)) {
                    nomineeAddress = if (AppUtil.isNotNullOrNull(nomineeAddress)) {
                        "$nomineeAddress\n${customerDetails!!.nominee.nomineeCity}"
                    } else {
                        customerDetails!!.nominee.nomineeCity
                    }
                }
                if (AppUtil.isNotNaString(customerDetails!!.nominee.nomineeState)) {
                    nomineeAddress = "$nomineeAddress ${customerDetails!!.nominee.nomineeState}"
                }
                if (AppUtil.isNotNaString(customerDetails!!.nominee.nomineeZip)) {
                    nomineeAddress = "$nomineeAddress ${customerDetails!!.nominee.nomineeZip}"
                }
                setTextWithFont(R.id.tvNomineeAddress, nomineeAddress, fontNormal)
            }
            // The guardian container is shown only when a guardian object exists. Inside it, each
            // row is hidden when its value fails isNotNullOrNull.
            if (customerDetails!!.guardian != null) {
                setViewVisible(R.id.llGuardianConstainer, true)
                if (AppUtil.isNotNullOrNull(customerDetails!!.guardian.guardianName)) {
                    setTextWithFont(R.id.tvGuardianName, customerDetails!!.guardian.guardianName, fontNormal)
                    setViewVisible(R.id.llGuardianName, true)
                } else {
                    setViewVisible(R.id.llGuardianName, false)
                }

                if (AppUtil.isNotNullOrNull(customerDetails!!.guardian.guardianDob)) {
                    setTextWithFont(R.id.tvGuardianDob, AppUtil.formatDate(ResourceUtils.getString(R.string.date_format_8), ResourceUtils.getString(R.string.date_format_2), customerDetails!!.guardian.guardianDob), fontNormal)
                    setViewVisible(R.id.llGuardianDob, true)
                } else {
                    setViewVisible(R.id.llGuardianDob, false)
                }

                if (AppUtil.isNotNullOrNull(customerDetails!!.guardian.guardianRelationship)) {
                    setTextWithFont(R.id.tvGuardianRelationship, customerDetails!!.guardian.guardianRelationship, fontNormal)
                    setViewVisible(R.id.llGuardianRelationShip, true)
                } else {
                    setViewVisible(R.id.llGuardianRelationShip, false)
                }

            } else {
                setViewVisible(R.id.llGuardianConstainer, false)
            }

            // The commission line appears only when premiumAmount is above zero. With a premium of
            // 0, commission is hidden and tvPremiumAmount keeps its layout text.
            if (insuranceDetails != null) {
                if (AppUtil.isNotNullOrNull(insuranceDetails!!.periodOfInsurance))
                    setTextWithFont(R.id.tvInsurancePeriod, insuranceDetails!!.periodOfInsurance, fontNormal)

                if (AppUtil.isNotNullOrNull(insuranceDetails!!.sumAssured))
                    setTextWithFont(R.id.tvSumAssured, insuranceDetails!!.sumAssured, fontNormal)

                val showCommission = if (insuranceDetails!!.premiumAmount > 0) true else false
                if (showCommission) {
                    setTextWithFont(R.id.tvPremiumAmount, "${ResourceUtils.getString(R.string.rupee_symbol)}${insuranceDetails!!.premiumAmount.toString()}", fontNormal)
                    setTextWithFont(R.id.tvPremiumCommission, "${getString(R.string.label_commission_1)}${insuranceDetails!!.commission}${getString(R.string.label_commission_2)}", fontNormal)
                    rootView.findViewById<View>(R.id.tvPremiumCommission).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<View>(R.id.tvPremiumCommission).visibility = View.GONE
                }
            }



            // The payment description is set only when insuranceDetails is present.
            if (insuranceDetails != null)
            setTextWithFont(R.id.tvPaymentDescription,
                    getString(R.string.label_payment_authorisation_1) +
                            "${insuranceDetails!!.premiumAmount}" +
                            getString(R.string.label_payment_authorisation_2) +
                            "${insuranceDetails!!.siAmount}" +
                            getString(R.string.label_payment_authorisation_3), fontNormal)

            // Falls back to the raw first name when the joined full name is rejected by
            // isNotNullOrNull; getFullName runs twice in this expression.
            var fullNameWithTitle2 = if (AppUtil.isNotNullOrNull(getFullName()))
                getFullName()
            else
                customerDetails!!.name.firstName


            // This sentence becomes the "aadhaar_consent" value passed to the OTP dialog.
            setTextWithFont(R.id.tvBioConDescription,
                    getString(R.string.label_i) + fullNameWithTitle2 +
                            getString(R.string.dalnovan_aadhaar_declaration), fontNormal)
        }

        // Setting a click listener, even null, makes the root clickable, so taps on empty areas
        // stop at this view.
        rootView.setOnClickListener(null)
        return rootView
    }


    /**
     * Undoes the call made on MainThreadHolder.observer in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.observer.f(this)


    }

    override fun onDetach() {
        super.onDetach()
    }


    @Subscribe
    fun onOTPGenerated(otpGeneratedEvent: GenerateOtpEvent) {
        DialogUtil.dismissProgress()
        val generateOTPResponse = otpGeneratedEvent.response

        if (generateOTPResponse.responseDTO != null && generateOTPResponse.code == 0) {

            val otpVerificationDialog = OtpVerificationDialog()
            // Assumes responseDTO.data is non-null whenever responseDTO is.
            val verificationToken = generateOTPResponse.responseDTO.data.verificationToken
            val customerID = customerMsisdn

            otpVerificationDialog.listener = this
            otpVerificationDialog.verificationToken = verificationToken
            otpVerificationDialog.customerId = customerID
            val bundle = Bundle()
            bundle.putParcelable("customer_details", customerDetails)
            bundle.putParcelable("insurance_details", insuranceDetails)
            bundle.putString("whichFragmentToLoad", "RPMJJBY")
            // The three consent strings are the trimmed texts shown on screen, so the dialog
            // receives exactly what the user accepted.
            bundle.putString("si_consent", paymentDescription.text.toString().trim { it <= ' ' })
            bundle.putString("tnc_consent", termCondDescription.text.toString().trim { it <= ' ' })
            bundle.putString("aadhaar_consent", bioConDescription.text.toString().trim { it <= ' ' })
            val messageAadhaar = when (schemeCode) {
                "DALNOVAN" -> getString(R.string.message_dalnovan_code)
                "APY" -> getString(R.string.message_apy_code)
                "RPMJJBY" -> getString(R.string.message_dalnovan_code)
                else -> ""
            }
            bundle.putString("message", messageAadhaar)
            otpVerificationDialog.arguments = bundle
            // activity!! throws if the event arrives after the fragment has detached.
            otpVerificationDialog.show(activity!!.supportFragmentManager, "PMJJBYOTPDialog")
        } else if (generateOTPResponse.responseDTO == null || !(generateOTPResponse.code == 0))
            // Shows the server's messageText when it is non-empty; otherwise it shows a generic
            // message followed by the error code.
            AppUtil.showToast(context,
                    if (generateOTPResponse.messageText != null && generateOTPResponse.messageText.isNotEmpty()) {
                        generateOTPResponse.messageText
                    } else {
                        getString(R.string.message_server_reponse_empty) + "${generateOTPResponse.errorCode} ${generateOTPResponse.messageText}"
                    }
            )

    }

    /**
     * Required override with no action here.
     */
    override fun onOtpRegenerate() {
    }

    /**
     * Required override with no action here.
     */
    override fun onCustomerValidated(event: ValidateCustomerEvent?) {

    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Runs after onCreateView, so rootView is set. It replaces the terms text with a styled link
     * built from label_dalnovan_terms_conditions.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val message = getString(R.string.label_dalnovan_terms_conditions)
        val spannableString = SpannableString(message)

        // The span covers the 20 characters starting at the first "Terms" in
        // label_dalnovan_terms_conditions. If that word is missing, indexOf returns -1 and setSpan
        // throws. Fewer than 20 characters from that point also throws.
        spannableString.setSpan(LinkSpan(this@SummaryAuthenticationFragment, 5), message.indexOf("Terms"), message.indexOf("Terms") + 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), message.indexOf("Terms"), message.indexOf("Terms") + 20, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), message.indexOf("Terms"), message.indexOf("Terms") + 20, 0)

        val tvTermCond = rootView.findViewById<View>(R.id.tvTermCondDescription) as TextView
        tvTermCond.text = spannableString
        // The movement method makes the TextView pass taps to the spans in its text, and the
        // transparent highlight hides the tap flash.
        tvTermCond.movementMethod = LinkMovementMethod.getInstance()
        tvTermCond.highlightColor = Color.TRANSPARENT
    }

    /**
     * Shows the declaration toast only when a box ends up unchecked; a true argument returns at
     * once.
     */
    fun showConsentWarning(isChecked: Boolean) {
        if (isChecked) {
            return
        }

        AppUtil.showToast(activity, getString(R.string.message_declaration))
    }

    /**
     * Sets the text and the typeface on the same view. A null text clears the view, and an id
     * missing from rootView throws.
     */
    fun setTextWithFont(viewId: Int, text: String?, font: Typeface?) {
        rootView.findViewById<TextView>(viewId).text = text
        rootView.findViewById<TextView>(viewId).typeface = font
    }

    /**
     * GONE also removes the view's space from the layout, so hidden guardian rows leave no gap.
     */
    fun setViewVisible(viewId: Int, isVisile: Boolean) {
        if (isVisile) {
            rootView.findViewById<LinearLayout>(viewId).visibility = View.VISIBLE
        } else {
            rootView.findViewById<LinearLayout>(viewId).visibility = View.GONE
        }
    }
}
