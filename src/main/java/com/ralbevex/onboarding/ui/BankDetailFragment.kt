/*
 * Collects the settlement bank account for merchant onboarding and submits it through a chain of
 * view-model calls. Pressing proceed runs validateFields, then a captcha check. The captcha
 * callback starts IFSC validation, and the IFSC observer posts either bank details (default flow)
 * or a close-and-recreate account request (when the "whichFlow" argument is
 * "upgrade_profile_settlement"). Each post's success observer stores the retry settings and starts
 * an enquiry call. Fields such as mBankTypeSelected, the APB radio button's "existing"/"other"
 * tag, accountType and googleCaptchaToken carry the user's choices from the click handlers into
 * the observers. The view binding is built by hand in onCreateView, and onViewCreated must run
 * after it to wire the listeners and the initial UI.
 */
package com.ralbevex.onboarding.ui

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings

import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.AadhaarPan
import com.ralbevex.onboarding.data.BalanceConsent
import com.ralbevex.onboarding.data.BankDetailsRequestDto
import com.ralbevex.onboarding.data.BusinessDetailsCloseCreate
import com.ralbevex.onboarding.data.CibilConsent
import com.ralbevex.onboarding.data.CloseAndCreateEnquiryRequest
import com.ralbevex.onboarding.data.CloseAndCreateRequestDto
import com.ralbevex.onboarding.data.ClosingConsent
import com.ralbevex.onboarding.data.DisabilityConsent
import com.ralbevex.onboarding.data.EnquiryRequestDto
import com.ralbevex.onboarding.data.EnquiryResponseDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.OnboardingConsent
import com.ralbevex.onboarding.data.PersonalDetails
import com.ralbevex.onboarding.data.RequesterCloseCreate
import com.ralbevex.onboarding.data.SettlementDetails
import com.ralbevex.onboarding.data.SettlementDetailsCloseCreate
import com.ralbevex.onboarding.data.ShopDetailsCloseCreate
import com.ralbevex.onboarding.model.MerchantProfileDto
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.CommonErrorCode
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.EventHandler
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import com.ralbevex.onboarding.utils.GstInputVerification
import com.ralbevex.onboarding.utils.ProgressLoader

import app.binding2.BankDetailBinding
import app.binding.AccountDetailsLayoutBinding

import java.util.Locale

import org.json.JSONObject

/**
 * Acts as its own click listener: onClick dispatches on the view id for every view registered in
 * initClickListners.
 */
class BankDetailFragment : BaseOnBoardingFragment(), View.OnClickListener{
    // UDYAM and GST Validated Number Will stored in BaseClass(Abstract Class).
    private lateinit var merchantNum: String
    /**
     * Set only in onCreate's upgrade flow: to the "promoterNumber" argument for non-merchants and
     * to "" for merchants. It is sent as assistedBy in the close-and-create requests; being
     * lateinit, reading it outside that flow throws.
     */
    private lateinit var promoterNumber : String
    /**
     * Read from the "deviceId" argument for non-merchants only, then copied into mDeviceId.
     */
    private lateinit var deviceId : String
    /**
     * Holds the "referenceNo" argument. It is sent as referenceNo in the close-and-create
     * requester and also written into mRequester.
     */
    private lateinit var feSessionId : String
    /**
     * Rebuilt in onCreate from the "merchantProfile" argument. It supplies the KYC, name, address
     * and GST values for postDataForCloseAndOpenAccount.
     */
    private lateinit var merchantProfileDto: MerchantProfileDto
    /**
     * Passed only to the merchant ("Mer") variants of the close-and-create calls, that is, when
     * mIsMerchant is true.
     */
    private lateinit var sessionToken: String

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so views are not kept after the
     * fragment's view is gone.
     */
    private var _binding: BankDetailBinding? = null
    /**
     * Receives the posted bank details; its result drives observeBankData, which starts the
     * enquiry on success.
     */
    private lateinit var mBankDetailViewModel: BankDetailsViewModel
    /**
     * Enquiry results go to an EnquiryObserver that is handed this fragment.
     */
    internal lateinit var mEnquiryViewModel: EnquiryViewModel
    /**
     * Posts the close-and-recreate request used only in the upgrade flow; its result is handled in
     * observeCloseAndOpen.
     */
    private lateinit var closeAndCreateAccountViewModel: CloseAndCreateAccountViewModel
    /**
     * Sends the enquiry that follows a successful close-and-create; its results go to
     * CloseAndCreateObserver.
     */
    private lateinit var closeAndCreateEnquiryViewModel: CloseAndCreateEnquiryViewModel
    /**
     * IFSC validation is the gate before any submission; its observer builds and posts the actual
     * request.
     */
    private lateinit var mValidateIfscViewModel: ValidateIfscViewModel

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Taken from the fragment's view in onViewCreated.
     */
    internal lateinit var navController: NavController
    /**
     * 0 means no bank option chosen, 1 means the APB radio button and 2 means other bank. It is
     * set only in onClick and read by validateFields, the captcha callback and the IFSC observer
     * to pick the settlement source.
     */
    private var mBankTypeSelected = 0
    /**
     * The radio button currently checked in radioGroupAccount, whose tag ("SBA"/"CUR") decides
     * accountType for other-bank submissions. While nothing is checked it stays null, so
     * (radioButtonAccount?.tag).toString() is "null" and the savings path is taken.
     */
    private var radioButtonAccount: RadioButton? = null
    /**
     * Set in the captcha callback before IFSC validation starts, so the requests built in the IFSC
     * observer carry the token from the current submit.
     */
    private var googleCaptchaToken: String? = null
    private var addressFetched = false

    private val ENQUIRY_COUNT = 10
    internal var count = 1
    /**
     * Request code for the IFSC search activity; onActivityResult reacts only to this value.
     */
    private val REQUEST_IFSC = 1001
    /**
     * Defaults to 10. Both post-success observers overwrite it from the response before starting
     * an enquiry, and the `!!` there throws if the response omits it.
     */
    internal var maxRetryCount = 10
    /**
     * Defaults to 4 and is overwritten from the response in the same two places as maxRetryCount.
     */
    internal var retryDuration = 4
    /**
     * Sent as the settlement account type. validateFields sets it to "SBA" or "CUR" for other bank
     * and to null for the APB option. The "use existing/another" clicks set it to
     * mExistingAccountType, but validateFields resets it to null before an APB submit.
     */
    private var accountType: String? = null

    /**
     * Stays "" unless a "whichFlow" argument is given. The value "upgrade_profile_settlement"
     * makes onCreate read the extra arguments and routes IFSC success to the close-and-create
     * request instead of postBankData.
     */
    private var whichFlow:String = ""



    /**
     * Switches the APB card to entering another account: it shows the mobile-number field and
     * relabels the radio button. The "use existing" link appears only when an existing account
     * number is known. The "other" tag makes validateFields require a 10-digit mobile number, and
     * makes the submit path send the fixed IFSC with the typed mobile number.
     */
    private fun anotherAccUiSetup() {
        run {
            binding.accountDetailsLayout.tilMobileNumber.visibility = View.VISIBLE
            if (TextUtils.isEmpty(mExistingAccountNo)) {
                binding.accountDetailsLayout.txtUseExistingAcc.visibility = View.GONE
                binding.accountDetailsLayout.txtUse.visibility = View.GONE
            } else {
                binding.accountDetailsLayout.txtUseExistingAcc.visibility = View.VISIBLE
                binding.accountDetailsLayout.txtUse.visibility = View.VISIBLE
            }
            binding.accountDetailsLayout.txtUseAnotherAcc.visibility = View.GONE
            binding.accountDetailsLayout.radioButtonApbAccNo.text = getString(R.string.other_account)
            binding.accountDetailsLayout.radioButtonApbAccNo.tag = "other"
        }
    }

    /**
     * Both checkbox handlers only log analytics. The actual checked state is read later, in
     * validateFields and when the request is built.
     */
    private fun consentCheckboxListeners() {
        binding.cbConsent.setOnCheckedChangeListener { button, isChecked ->
            onConsentTermsChecked(button, isChecked)
        }
        binding.cbConsentDisabilityBank.setOnCheckedChangeListener { button, isChecked ->
            onConsentDisabilityChecked(button, isChecked)
        }
    }

    private fun customTCView(view: TextView) {
        val prefix = "I hereby accept the "
        val spannableString = SpannableStringBuilder(prefix)
        spannableString.append("Terms & Conditions")
        val ssClick: ClickableSpan = object : ClickableSpan() {

            override fun onClick(widget: View) {
                getString(R.string.t_c_url).apply {
                    // Opens the T&C URL from resources in a browser. It starts only when the host
                    // activity's callingPackage is null (the activity was not started for a
                    // result) or matches one of the listed packages. Otherwise the click does
                    // nothing.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(this))
                    val activity = requireActivity()
                    val callingApp = activity.callingPackage
                    val offendingCallingApps = arrayOf(
                        "com.zalmevex.agilelabs.retailerapp",
                        "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix",
                        "com.pridelor.merchant",
                        "com.ixlevio",
                        "com.pridelor.merchant.debug",
                        "com.ixlevio.debug",
                        "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation"
                    )
                    if (callingApp == null || callingApp in offendingCallingApps) {
                        activity?.startActivity(browserIntent)
                    }
                }
            }
        }
        // A flags value of 0 is passed, so no explicit inclusive/exclusive behaviour is requested
        // for the span.
        spannableString.setSpan(ssClick, prefix.length, spannableString.length, 0)
        // The `!!` throws if mIsMerchant is still null when the view is created.
        if (mIsMerchant!!) {
            spannableString.append(" for on-boarding myself as a merchant with Contoso Finance")
        }
        // LinkMovementMethod is what lets the ClickableSpan receive taps. Without it the text
        // renders but the link does nothing.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Runs after a successful close-and-create post, with the same "RE_CREATE" requester fields as
     * postDataForCloseAndOpenAccount. Merchants use the variant that also sends sessionToken. The
     * response is handled by CloseAndCreateObserver, registered in observeEnquiryCloseAndCreate.
     */
    internal fun enquiryCreateAndCloseAccount() {
        val requesterCloseCreate = RequesterCloseCreate(
            action = "RE_CREATE",
            assistedBy = promoterNumber,
            codAccNo = "",
            custType = "MER",
            msisdn = merchantNum,
            referenceNo = feSessionId
        )
        val closeCreateEnquiryRequest = CloseAndCreateEnquiryRequest(
            "",
            requester = requesterCloseCreate,
            msisdn = merchantNumber
        )
        when (mIsMerchant) {
            true -> {
                closeAndCreateEnquiryViewModel.enquiryCloseAndOpenAccountMer(
                    closeCreateEnquiryRequest,
                    sessionToken
                )
            }
            else -> closeAndCreateEnquiryViewModel.enquiryCloseAndOpenAccount(closeCreateEnquiryRequest)
        }

    }

    /**
     * Linear, case-sensitive scan of CommonErrorCode constant names. It returns true only on an
     * exact name match, so "abc" never matches a constant named "ABC".
     */
    internal fun enumContains(stringEnum: String): Boolean {
        for (c in CommonErrorCode.values()) {
            if (c.name == stringEnum) {
                return true
            }
        }
        return false
    }

    /**
     * Shows the existing APB account number as the radio label and tags it "existing". The mobile
     * field is hidden because that path sends mMsisdn instead of a typed number.
     */
    private fun existinAccUiSetup() {
        run {
            binding.accountDetailsLayout.tilMobileNumber.visibility = View.GONE
            binding.accountDetailsLayout.txtUseExistingAcc.visibility = View.GONE
            binding.accountDetailsLayout.txtUseAnotherAcc.visibility = View.VISIBLE
            binding.accountDetailsLayout.txtUse.visibility = View.VISIBLE
            binding.accountDetailsLayout.radioButtonApbAccNo.text = mExistingAccountNo
            binding.accountDetailsLayout.radioButtonApbAccNo.tag = "existing"
        }
    }

    /**
     * Always returns RESULT_OK, carrying a "result" bundle with errorCode, title and errorMessage
     * (each possibly null), then finishes the host activity.
     */
    internal fun finishActivityWithResponse(errorCode: String?, title: String?, message: String?) {
        val `in` = Intent()
        val bundle = bundleOf("errorCode" to errorCode, "title" to title)
        bundle.putString("errorMessage", message)
        `in`.putExtra("result", bundle)
        activity?.setResult(Activity.RESULT_OK, `in`)
        activity?.finish()
    }

    /**
     * The default APB card depends only on whether an existing account number is known.
     */
    private fun getAccCardOnUI() {
        if (!TextUtils.isEmpty(mExistingAccountNo)) {
            existinAccUiSetup()
        } else {
            anotherAccUiSetup()
        }
    }

    /**
     * Walks every error and maps only code "93094" to the GST/PAN message. If no error carries
     * that code, or errors is null, the result is "".
     */
    internal fun getGSTError(data: MetaAndData<EnquiryResponseDto>?): String {
        var error = ""
        data?.errors?.forEach {
            when(it.code){
                "93094" ->  error = getString(R.string.gst_invalid_api_gst_pan_error)
            }
        }
        return error
    }

    /**
     * Logs the view, then runs the captcha check in the view's lifecycle scope. The second
     * argument is true only when OnBoardingENV.RELEASE.env equals "release" ignoring case.
     * Submission continues only inside onEvent, which receives the token.
     */
    private fun getGoogleCaptchaToken() {
        when (mIsMerchant) {
            true -> FirebaseUtil.logEvent("View_SOnb_FrgBankDetail_Captcha")
            else -> FirebaseUtil.logEvent("View_Onb_FrgBankDetail_Captcha")
        }
        GoogleCaptchaVerification.verifyCaptcha(
            viewLifecycleOwner.lifecycleScope, "release".equals(OnBoardingENV.RELEASE.env, ignoreCase = true), requireActivity(),
            mIsMerchant == true, BankDetailFragment::class.simpleName, object : EventHandler<String> {
                override fun onEvent(event: String) {
                    when (mIsMerchant) {
                        true -> FirebaseUtil.logEvent("Success_SOnb_FrgBankDetail_Captcha")
                        else -> FirebaseUtil.logEvent("Success_Onb_FrgBankDetail_Captcha")
                    }
                    googleCaptchaToken = event
                    activity?.let {
                        ProgressLoader.showLoadingDialog(it)
                    }

                    // Existing APB account: validates mExistingIFSC uppercased. If mExistingIFSC
                    // is null the loader is dismissed and nothing is submitted, so the flow stops
                    // here silently.
                    if (mBankTypeSelected == 1 && (binding.accountDetailsLayout.radioButtonApbAccNo.tag).toString() == "existing" && !mExistingAccountNo.isNullOrEmpty()) {
                        mExistingIFSC?.also { mValidateIfscViewModel.validateIfsc(it.uppercase(Locale.getDefault())) } ?: ProgressLoader.dismissLoadingDialog()
                    } else {
                        // Another APB account: validates the fixed IFSC literal that the IFSC
                        // observer also puts into the settlement details.
                        if (mBankTypeSelected==1){
                            mValidateIfscViewModel.validateIfsc("AIRP0000001")
                        }else{
                            // Other bank: validates the typed IFSC, uppercased with the default
                            // locale in addition to the AllCaps input filter.
                            mValidateIfscViewModel.validateIfsc(binding.accountDetailsLayout.etBankIfsc.text.toString().uppercase(Locale.getDefault()))
                        }
                    }

                }
            })
    }

    /**
     * Each matching step overwrites the previous message, so the last match wins. For example,
     * steps "PAN" then "PAN_NAME_MATCH" return the name-mismatch text. Unmatched steps leave it
     * unchanged, and with no errors the result is "".
     */
    internal fun getPanError(data: MetaAndData<EnquiryResponseDto>?): String {
        var error = ""
        data?.errors?.forEach {
            when(it.step){
                "PAN" ->  error = "PAN validation has failed and will not be accepted."
                "PAN_NAME_MATCH" ->  error = "Pan name did not match the provided Name."
                "AADHAAR_PAN_LINKING_STATUS" ->  error = it.description.ifBlank { "" }
            }
        }
        return error
    }

    /**
     * Same step-to-message rules as getPanError, for a non-null MetaAndData<Any>.
     */
    internal fun getPanErrorMessage(data: MetaAndData<Any>): String {
        var error = ""
        data.errors?.forEach {
            when(it.step){
                "PAN" ->  error = "PAN validation has failed and will not be accepted."
                "PAN_NAME_MATCH" ->  error = "Pan name did not match the provided Name."
                "AADHAAR_PAN_LINKING_STATUS" ->  error = it.description.ifBlank { "" }
            }
        }
        return error
    }

    /**
     * imageButtonGst, bankViewGstMsg and imgTick are shared with the UDYAM block, so hiding GST
     * also hides them for UDYAM.
     */
    private fun hideGstComponents() {
        binding.accountDetailsLayout.tilGstNumber.visibility = View.GONE
        binding.accountDetailsLayout.imageButtonGst.visibility = View.GONE
        binding.accountDetailsLayout.bankViewGstMsg.visibility = View.GONE
        binding.accountDetailsLayout.imgTick.visibility = View.GONE
    }

    /**
     * Hides the same shared icon, message and tick as hideGstComponents, plus the UDYAM field.
     */
    private fun hideUdmComponents() {
        binding.accountDetailsLayout.tilEnterUdyam.visibility = View.GONE
        binding.accountDetailsLayout.imageButtonGst.visibility = View.GONE
        binding.accountDetailsLayout.bankViewGstMsg.visibility = View.GONE
        binding.accountDetailsLayout.imgTick.visibility = View.GONE
    }

    /**
     * Every view registered here must have a matching id branch in onClick, or its clicks are
     * ignored.
     */
    private fun initClickListners() {
        binding.btnProceed.setOnClickListener(this)
        binding.accountDetailsLayout.tvSearchIfsc.setOnClickListener(this)
        binding.accountDetailsLayout.radioButtonOtherBank.setOnClickListener(this)
        binding.accountDetailsLayout.radioButtonApbAccNo.setOnClickListener(this)
        binding.accountDetailsLayout.txtUseExistingAcc.setOnClickListener(this)
        binding.accountDetailsLayout.txtUseAnotherAcc.setOnClickListener(this)
    }



    /**
     * The listener receives the checked radio button's view id, which onAccountTypeChecked uses to
     * find the button.
     */
    private fun initRadioGroupAccount() {
        binding.accountDetailsLayout.radioGroupAccount.setOnCheckedChangeListener { group, position ->
            onAccountTypeChecked(this, group, position)
        }
    }

    /**
     * Touching imageButtonGst toggles how etGstNo's text is shown, through the shared text
     * utility. The utility's return value becomes the touch listener's result.
     */
    private fun initView(v: View) {
        binding.accountDetailsLayout.imageButtonGst.setOnTouchListener { touched, event ->
            onIfscVisibilityTouch(this, touched, event)
        }
    }

    /**
     * Enables or disables the IFSC search, account number and IFSC fields. The black tint is
     * applied whether b is true or false. mutate() gives each field its own background drawable,
     * so the colour filter does not spread to other views sharing that drawable.
     */
    private fun makeBankEditable(b: Boolean) {
        binding.accountDetailsLayout.tvSearchIfsc.isEnabled = b
        binding.accountDetailsLayout.etBankAccountNumber.isEnabled = b
        binding.accountDetailsLayout.etBankIfsc.isEnabled = b

        binding.accountDetailsLayout.etBankAccountNumber.background.mutate().setColorFilter(ContextCompat.getColor(requireContext(), R.color
            .black
        ), PorterDuff.Mode.SRC_ATOP)
        binding.accountDetailsLayout.etBankIfsc.background.mutate().setColorFilter(ContextCompat.getColor(requireContext(), R.color
            .black
        ), PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * A result may carry data, a message or both, and each is handled independently. On success
     * the loader stays up, the retry settings are copied from the response, and an
     * EnquiryRequestDto built from mRequester and the tokens is sent. Its outcome goes to
     * EnquiryObserver. On an unsuccessful body, the meta description or a generic text is shown.
     */
    private fun observeBankData() {
        mBankDetailViewModel.result.observe(viewLifecycleOwner, Observer {
            it.data?.let { data ->
                if (data.isSuccessful()) {
                    activity?.let {
                        ProgressLoader.showLoadingDialog(it)
                    }
                    // The `!!` throws if the successful response has no data or no retry values.
                    maxRetryCount = data.data?.maxRetryCount!!
                    retryDuration = data.data?.retryDuration!!
                    val enquiryRequestDto = EnquiryRequestDto(
                        mRequester, merchantNumber, mAuthToken,mVerToken,timeOutUseCase
                    )

                    mEnquiryViewModel.enquire(enquiryRequestDto)

                } else {
                    ProgressLoader.dismissLoadingDialog()
                    when (mIsMerchant) {
                        true -> FirebaseUtil.logEvent("View_SOnb_FrgBnkDet_BnkDataIssue_Dlg")
                        else -> FirebaseUtil.logEvent("View_Onb_FrgBnkDet_BnkDataIssue_Dlg")
                    }
                    if (it.data?.meta?.description != null)
                        DialogUtils.customGenericDialog(
                            requireContext(), (it.data?.meta?.description).toString(), "Error")
                    else
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey!")
                }
            }
            // The message is treated as an error body. When it is valid JSON it is parsed as
            // MetaAndData, and the error descriptions are joined with newlines (descriptions "A"
            // and "B" give "A\nB"). They are shown through showServicePageApiErrorDialog and then
            // through a generic dialog. Non-JSON text gets the fixed server message.
            it.message?.let { message ->
                when (mIsMerchant) {
                    true -> FirebaseUtil.logEvent("View_SOnb_FrgBnkDet_BnkDataIssue_Dlg")
                    else -> FirebaseUtil.logEvent("View_Onb_FrgBnkDet_BnkDataIssue_Dlg")
                }
                ProgressLoader.dismissLoadingDialog()
                if (AppUtils.isJSONValid(message)) {
                    val data = Gson().fromJson(message, MetaAndData::class.java)

                    val errors = data.errors?.map { it.description }?.joinToString("\n")

                    val title = data.meta?.description ?: ""
                    showServicePageApiErrorDialog(
                        title.toString(),
                        errors.toString(),
                        getString(R.string.error), false
                    )

                    if (data.errors != null) {
                        context?.let { cxt ->
                            errors?.let {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    it,
                                    title.toString()
                                )
                            }
                        }
                    } else {
                        if (title.toString().isNotEmpty()) {
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                title.toString(),
                                ""
                            )
                        }
                    }
                } else {
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        "We are not able to connect to the servers. Please try again later.",
                        "Hey!"
                    )
                }
            }
        })
    }

    /**
     * Handles the close-and-create post. On success it keeps the loader up, stores the retry
     * settings and calls enquiryCreateAndCloseAccount. On failure it joins error descriptions with
     * reduceOrNull: an empty list gives null, so no error dialog appears, and ["A","B"] gives
     * "A\nB".
     */
    private fun observeCloseAndOpen() {

        closeAndCreateAccountViewModel.result.observe(
            viewLifecycleOwner,
            Observer { stringResource ->
                stringResource.data?.let {
                    if (it.isSuccessful()) {
                        //For Enquiry
                        activity?.let {
                            ProgressLoader.showLoadingDialog(it)
                        }

                        // The `!!` throws when the successful response lacks data or either retry
                        // value.
                        maxRetryCount = it.data?.maxRetryCount!!
                        retryDuration = it.data?.retryDuration!!
                        enquiryCreateAndCloseAccount()

                    } else {
                        ProgressLoader.dismissLoadingDialog()
                        when (mIsMerchant) {
                            true -> FirebaseUtil.logEvent("View_SOnb_FrgBnkDet_AccIssue_Dlg")
                            else -> FirebaseUtil.logEvent("View_Onb_FrgBnkDet_AccIssue_Dlg")
                        }
                        val errors = it?.errors?.map { close ->
                            close.description
                        }?.reduceOrNull { acc, s ->
                            acc + "\n" + s
                        }
                        val title = it.meta?.description.toString()
                        it?.let {
                            if (it.errors != null) {
                                context?.let {
                                    errors?.let { DialogUtils.customGenericDialog(requireContext(), it, title) }
                                }
                            } else {
                                if (title.isNotEmpty()) {
                                    DialogUtils.customGenericDialog(
                                        requireContext(),
                                        title,
                                        ""
                                    )
                                }
                            }
                        }
                    }
                }
                stringResource.message?.let {
                    ProgressLoader.dismissLoadingDialog()
                    when (mIsMerchant) {
                        true -> FirebaseUtil.logEvent("View_SOnb_FrgBnkDet_AccIssue_Dlg")
                        else -> FirebaseUtil.logEvent("View_Onb_FrgBnkDet_AccIssue_Dlg")
                    }
                    if (AppUtils.isJSONValid(it)) {
                        val data = Gson().fromJson(it, MetaAndData::class.java)
                        // A body that parses but has none of data, meta or errors is read again
                        // with JSONObject for a top-level "message". getString throws
                        // JSONException if that key is missing. The return skips the meta/errors
                        // dialogs below.
                        if (data.data == null && data.meta == null && data.errors == null) {
                            val jsonObject = JSONObject(it)
                            showServicePageApiErrorDialog(
                                jsonObject.getString("message"),
                                "",
                                getString(R.string.error), false
                            )
                            DialogUtils.customGenericDialog(requireContext(),
                                jsonObject.getString("message"), "")
                            return@Observer
                        }
                        val errors = data.errors?.map { it.description }?.reduceOrNull { acc, s ->
                            acc + "\n" + s
                        }
                        val title = data.meta?.description ?: null
                        showServicePageApiErrorDialog(
                            title.toString(),
                            errors.toString(),
                            getString(R.string.error), false
                        )

                        if (data.errors != null) {
                            context?.let { cxt ->
                                errors?.let {
                                    DialogUtils.customGenericDialog(
                                        requireContext(),
                                        it,
                                        title.toString()
                                    )
                                }
                            }
                        } else {
                            if (title.toString().isNotEmpty()) {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    title.toString(),
                                    ""
                                )
                            }
                        }
                    } else {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey!"
                        )
                    }
                }
            })
    }

    /**
     * EnquiryObserver gets the fragment itself, so it can use the internal members such as count
     * and the retry settings.
     */
    private fun observeEnquiry() {
        mEnquiryViewModel.result.observe(viewLifecycleOwner, EnquiryObserver(this))
    }

    /**
     * Results of the enquiry sent by enquiryCreateAndCloseAccount arrive here.
     */
    private fun observeEnquiryCloseAndCreate(){
        closeAndCreateEnquiryViewModel.result.observe(
            viewLifecycleOwner,
            CloseAndCreateObserver(this)
        )
    }

    /**
     * Submission continues only after IFSC validation succeeds. In the upgrade flow it builds
     * SettlementDetailsCloseCreate and posts the close-and-create request. Otherwise it builds
     * SettlementDetails plus the consents and posts bank details. A failed body shows the meta
     * description or the generic text. The message branch runs only when data is null.
     */
    private fun observeValidateIfscData() {
        mValidateIfscViewModel.result.observe(viewLifecycleOwner, Observer {
            it.data?.let { data ->
                if (data.isSuccessful()) {
                    if (whichFlow=="upgrade_profile_settlement"){
                        // APB sends the fixed IFSC and the registered-mobile text, with nulls
                        // elsewhere. Other bank sends the typed IFSC, the account number and
                        // accountType.
                        val settlementDetails= if (mBankTypeSelected==1)
                            SettlementDetailsCloseCreate(
                                "AIRP0000001",
                                null,
                                null,
                                binding.accountDetailsLayout.etRegMobNo.text.toString(),
                                null)
                        else
                            SettlementDetailsCloseCreate(binding.accountDetailsLayout.etBankIfsc.text.toString(), null, null, binding.accountDetailsLayout.etBankAccountNumber.text.toString(), accountType)
                        postDataForCloseAndOpenAccount(settlementDetails)
                    }else{
                        val settlementDetail:SettlementDetails?
                        if (mBankTypeSelected==1){
                            // Existing APB account: sends mExistingIFSC, mExistingAccountNo,
                            // mMsisdn and mExistingAccountType. It yields null if mExistingIFSC is
                            // null, a case the captcha callback already stops before validation.
                            if (binding.accountDetailsLayout.radioButtonApbAccNo.tag.toString() == "existing" && !TextUtils.isEmpty(
                                    mExistingAccountNo
                                )
                            ) {
                                settlementDetail = mExistingIFSC?.let {
                                    SettlementDetails(
                                        it,
                                        mExistingAccountNo,
                                        mMsisdn,
                                        mExistingAccountType,
                                    )
                                }
                            } else {
                                // Another APB account: sends the fixed IFSC and the typed
                                // registered mobile number, with no account number or type.
                                settlementDetail = SettlementDetails(
                                    "AIRP0000001",
                                    msisdn = binding.accountDetailsLayout.etRegMobNo.text.toString(), number = null, type = null
                                )
                            }
                        }else{
                            // Other bank: sends the typed IFSC and account number, with
                            // accountType as set by validateFields ("SBA" or "CUR").
                            settlementDetail = SettlementDetails(binding.accountDetailsLayout.etBankIfsc.text.toString(), number = binding.accountDetailsLayout.etBankAccountNumber.text.toString(), msisdn = null, type = accountType)
                        }
                        // The onboarding consent flag mirrors cbConsent, which validateFields has
                        // already required to be checked.
                        val onboardingConsent = OnboardingConsent(
                            binding.cbConsent.isChecked,
                            "This is consent for Merchant Boarding"
                        )
                        // The disability consent text switches between the given and not-given
                        // strings to match the checkbox state.
                        val disabilityConsent = DisabilityConsent(
                            binding.cbConsentDisabilityBank.isChecked,
                            if (binding.cbConsentDisabilityBank != null && binding.cbConsentDisabilityBank.isChecked) getString(R.string.consent_onb_bank_details) else getString(
                                R.string.consent_onb_bank_details_not_given
                            )
                        )
                        // The CIBIL consent sends the checkbox's own label text along with its
                        // checked state.
                        val cibilConsent =
                            CibilConsent(binding.cbCibilConsent != null && binding.cbCibilConsent.isChecked, binding.cbCibilConsent.text.toString())
                        // All request parts come together here, including the captcha token saved
                        // for this submit. The response arrives in observeBankData.
                        val bankDetailsRequestDto = BankDetailsRequestDto(
                            mRequester,
                            settlementDetail,
                            onboardingConsent,
                            disabilityConsent,
                            cibilConsent,
                            googleCaptchaToken, merchantNumber, mAuthToken,mVerToken, timeOutUseCase)
                        mBankDetailViewModel.postBankData(bankDetailsRequestDto)
                    }

                } else {
                    ProgressLoader.dismissLoadingDialog()
                    when (mIsMerchant) {
                        true -> FirebaseUtil.logEvent("View_SOnb_FrgBnkDet_VfyIfscIssue_Dlg")
                        else -> FirebaseUtil.logEvent("View_Onb_FrgBnkDet_VfyIfscIssue_Dlg")
                    }
                    if (it.data?.meta?.description.isNullOrEmpty()) {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey!"
                        )
                    } else {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            (it.data?.meta?.description).toString(),
                            "Error"
                        )
                    }
                }
            }
            // Unlike observeBankData, a message is handled only when no data object came back, so
            // a single result never produces both kinds of dialog here.
            if (it.data == null) it.message?.let { message ->
                when (mIsMerchant) {
                    true -> FirebaseUtil.logEvent("View_SOnb_FrgBnkDet_VfyIfscIssue_Dlg")
                    else -> FirebaseUtil.logEvent("View_Onb_FrgBnkDet_VfyIfscIssue_Dlg")
                }
                ProgressLoader.dismissLoadingDialog()
                if (AppUtils.isJSONValid(message)) {
                    val data = Gson().fromJson(message, MetaAndData::class.java)

                    // Joins error descriptions with newlines. A null or empty errors list leaves
                    // this null.
                    val errors = data.errors?.map { it.description }?.reduceOrNull { acc, s ->
                        acc + "\n" + s
                    }

                    val title = data.meta?.description ?: null
                    showServicePageApiErrorDialog(
                        title.toString(),
                        errors.toString(),
                        getString(R.string.error), false
                    )

                    if (data.errors != null) {
                        context?.let { cxt ->
                            errors?.let {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    it,
                                    title.toString()
                                )
                            }
                        }
                    } else {
                        DialogUtils.customGenericDialog(requireContext(), title.toString(), "")
                    }
                } else {
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        "We are not able to connect to the servers. Please try again later.",
                        "Hey!"
                    )
                }
            }
        })
    }

    /**
     * Builds the close-and-recreate request almost entirely from merchantProfileDto and the
     * onCreate arguments; only settlementDetails comes from the screen. The Aadhaar entry is
     * always marked as verified by "OTP", with its identifier type from
     * AppUtils.checkAadhaarOrVID. The PAN and GST parts are included only when non-empty, and the
     * closing, onboarding and balance consents are always true.
     */
    private fun postDataForCloseAndOpenAccount(settlementDetails:SettlementDetailsCloseCreate){
        val kyc=merchantProfileDto
        val kycValue=kyc.maskedAadhaar
        val kycIdentifierType=AppUtils.checkAadhaarOrVID(kyc.maskedAadhaar)
        val aadhaarPan= AadhaarPan(true,"OTP", kycValue, kycIdentifierType)
        val pan = if (!merchantProfileDto.pan.isNullOrEmpty()){
            AadhaarPan(true,"NUMBER",
                merchantProfileDto.pan,
                "PAN")

        }else null
        val gst= if (merchantProfileDto.gst_number.isNullOrEmpty()){null}else{
            BusinessDetailsCloseCreate(
                merchantProfileDto.gst_number
            )
        }
        val closeConset= ClosingConsent(true, "")
        val onboardingConsent = OnboardingConsent(true, "")
        val balanceConsent = BalanceConsent(true, "")
        val personalDetails= PersonalDetails(dob = merchantProfileDto.dat_birth_cust, firstName = merchantProfileDto.firstName, midName =  merchantProfileDto.middleName, lastName = merchantProfileDto.lastName)
        val requesterDetails= RequesterCloseCreate(action = "RE_CREATE", assistedBy = promoterNumber, codAccNo = "", custType = "MER", msisdn = merchantNum, referenceNo = feSessionId)
        val shop= StringBuffer()
        merchantProfileDto.txtCustAdrAdd1?.let { shop.append(it) }
        merchantProfileDto.txtCustAdrAdd2?.let { shop.append(" ${it}") }
        merchantProfileDto.txtCustAdrAdd3?.let { shop.append(" $it") }
        val shopDetails=ShopDetailsCloseCreate(merchantProfileDto.txtCustAdrAdd1, merchantProfileDto.txtCustAdrAdd2, merchantProfileDto.txtCustAdrAdd3, "",
            merchantProfileDto.merTradeVal5, shop.toString(), merchantProfileDto.shopLat, merchantProfileDto.shopLang, merchantProfileDto.shop_name, merchantProfileDto.txt_cust_zip, merchantProfileDto.merTradeVal6)
        val closeAndCreateRequestDto= CloseAndCreateRequestDto(
            aadhaarPan,
            null,
            "",
            gst, closeConset, onboardingConsent, balanceConsent, pan, personalDetails,
            requesterDetails, settlementDetails,
            shopDetails, "", googleCaptchaToken, merchantNumber
        )
        // Merchants use the session-token variant; both variants report to observeCloseAndOpen.
        when(mIsMerchant){
            true->{
                closeAndCreateAccountViewModel.postCloseAndOpenAccountMer(closeAndCreateRequestDto,sessionToken)
            }
            else->closeAndCreateAccountViewModel.postCloseAndOpenAccount(closeAndCreateRequestDto)
        }

    }

    /**
     * The current-account option appears only in "biometric" mode (any case) with a validated GST
     * or UDYAM number; the method then returns early. Every other case hides the current option
     * and disables the savings radio. For example, mMode "Biometric" with a GST number shows it,
     * and mMode "otp" hides it.
     */
    private fun showCurrentAccOptionIfGstAvailAndModeIsBiometric() {
        if (!mMode.isNullOrEmpty() && mMode.equals("biometric", ignoreCase = true)) {
            if (!mValidatedGSTNumber.isNullOrEmpty() || !mValidatedUdmNumber.isNullOrEmpty()) {
                binding.accountDetailsLayout.radioButtonSavings.isEnabled = true
                binding.accountDetailsLayout.radioButtonCurrent.visibility = View.VISIBLE
                binding.accountDetailsLayout.txtSavingCurrent.text = context?.getString(R.string.so_that_we_)
                return
            }
        }
        binding.accountDetailsLayout.radioButtonCurrent.visibility = View.GONE
        binding.accountDetailsLayout.txtSavingCurrent.text = context?.getString(R.string.saving)
        binding.accountDetailsLayout.radioButtonSavings.isEnabled = false
    }

    /**
     * The message view is left as it was here; GstInputVerification controls it.
     */
    private fun showGstComponents() {
        binding.accountDetailsLayout.tilGstNumber.visibility = View.VISIBLE
        binding.accountDetailsLayout.imageButtonGst.visibility = View.VISIBLE
        binding.accountDetailsLayout.imgTick.visibility = View.VISIBLE
    }

    /**
     * The GST visibility button stays hidden because it only toggles the GST text.
     */
    private fun showUdmComponents() {
        binding.accountDetailsLayout.tilEnterUdyam.visibility = View.VISIBLE
        binding.accountDetailsLayout.imageButtonGst.visibility = View.GONE
        binding.accountDetailsLayout.imgTick.visibility = View.VISIBLE
    }

    /**
     * Returns whether the submit may go on, showing a toast or a field error on the first failing
     * check. Case 0: nothing chosen. Case 1 (APB): a 10-digit mobile number when the tag is
     * "other", plus consents. Case 2 (other bank): the current-account business fields when "CUR"
     * is checked, then the account number, an 11-character IFSC and the consents.
     */
    private fun validateFields(): Boolean {
        when (mBankTypeSelected) {
            0 -> {
                accountType = null
                Toast.makeText(activity, context?.getString(R.string.select_bank), Toast.LENGTH_SHORT).show()

                return false
            }
            1 -> {
                accountType = null
                // Only the "other" tag needs a typed mobile number; the "existing" account already
                // has one.
                if (binding.accountDetailsLayout.radioButtonApbAccNo.tag.toString() == "other") {
                    if (!AppUtils.isValidInputTextFieldValue(
                            binding.accountDetailsLayout.tilMobileNumber, "enter mobile number", "enter 10 digit mobile number", 10)) {
                        return false
                    }
                }
                if (binding.cbConsent.isChecked) {
                    if (isMandateDisabilityConsent) {
                        if (binding.cbConsentDisabilityBank != null && !binding.cbConsentDisabilityBank.isChecked) {
                            Toast.makeText(activity, getString(R.string.accept_t_and_c), Toast.LENGTH_SHORT).show()
                            return false
                        }
                    }
                    return true
                } else {
                    Toast.makeText(activity, getString(R.string.accept_t_and_c), Toast.LENGTH_SHORT).show()
                    return false
                }
            }
            2 -> {
                // Other bank details validation n
                accountType= "SBA"
                if ((radioButtonAccount?.tag).toString() == "CUR") {
                    accountType="CUR"
                    // UDYAM entry is required only when a validated UDYAM number exists.
                    if (!mValidatedUdmNumber.isNullOrEmpty()) {
                        if (!AppUtils.isValidInputTextFieldValue(binding.accountDetailsLayout.tilEnterUdyam, "enter UDYAM number")) {
                            return false
                        }
                    }
                    if (mValidatedGSTNumber.isNotEmpty()) {
                        if (!AppUtils.isValidInputTextFieldValue(binding.accountDetailsLayout.tilGstNumber, "enter GST number")) {
                            return false
                        }
                        // A full 15-character GST must pass isGSTValid. Shorter text skips this
                        // check but still meets the sole-proprietor check below once it exceeds 5
                        // characters.
                        if (binding.accountDetailsLayout.tilGstNumber.editText?.text.toString().length == 15 && !AppUtils.isGSTValid(
                                binding.accountDetailsLayout.tilGstNumber.editText?.text.toString()
                            )
                        ) {
                            binding.accountDetailsLayout.tilGstNumber.requestFocus()
                            return false
                        }
                        if (binding.accountDetailsLayout.tilGstNumber.editText?.text.toString().length > 5) {
                            if (!AppUtils.isValidGSTOfIndividual(
                                    binding.accountDetailsLayout.tilGstNumber,
                                    binding.accountDetailsLayout.tilGstNumber.editText?.text.toString()
                                )
                            ) {
                                binding.accountDetailsLayout.tilGstNumber.isErrorEnabled = true
                                binding.accountDetailsLayout.tilGstNumber.error = "Only Sole proprietor is allowed to onboard."
                                return false
                            }
                        }
                    }
                }
                    // These checks run for both savings and current.
                    if (!AppUtils.isValidInputTextFieldValue(
                            binding.accountDetailsLayout.tilBankActNo, "enter account number")) {
                        return false
                    }
                    if (!AppUtils.isValidInputTextFieldValue(
                            binding.accountDetailsLayout.tilBankIfsc,
                            "enter ifsc code",
                            "Enter 11 digit IFSC code",
                            11
                        )
                    ) {
                        return false
                    }
                    // The terms consent is always required. The disability consent is required
                    // only when isMandateDisabilityConsent is set.
                    if (binding.cbConsent.isChecked) {
                        if (isMandateDisabilityConsent) {
                            if (binding.cbConsentDisabilityBank != null && !binding.cbConsentDisabilityBank.isChecked) {
                                Toast.makeText(activity, getString(R.string.accept_t_and_c), Toast.LENGTH_SHORT).show()
                                return false
                            }
                        }
                        return true
                    } else {
                        Toast.makeText(activity, getString(R.string.accept_t_and_c), Toast.LENGTH_SHORT).show()
                        return false
                    }
            }
        }
        // Reached only when mBankTypeSelected holds a value other than 0, 1 or 2.
        return true
    }

    /**
     * Fills the IFSC field with the "ifscCode" extra from the search screen. resultCode is not
     * checked, so any returned intent carrying that extra is accepted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_IFSC && data?.getStringExtra("ifscCode") != null) {
            val name = data.getStringExtra("ifscCode")
            binding.accountDetailsLayout.etBankIfsc.setText(name)
        }
    }

    override fun onClick(button: View?) {
        when (button?.id) {
            R.id.btn_proceed -> {
                when (mIsMerchant) {
                    true -> FirebaseUtil.logEvent("Click_SOnb_FrgBankDetail_Submit_Btn")
                    else -> FirebaseUtil.logEvent("Click_Onb_FrgBankDetail_Submit_Btn")
                }
                // The captcha, and with it the whole submission chain, starts only after
                // validation passes.
                if (validateFields()) {
                    getGoogleCaptchaToken()
                }
            }
            R.id.tv_search_ifsc -> {
                when (mIsMerchant) {
                    true -> FirebaseUtil.logEvent("Click_SOnb_FrgBankDetail_SearchIfsc_Txt")
                    else -> FirebaseUtil.logEvent("Click_Onb_FrgBankDetail_SearchIfsc_Txt")
                }
                // The explicit intent sets an action string as well; the result comes back to
                // onActivityResult under REQUEST_IFSC.
                val `in` = Intent(activity, SearchIfscActivity::class.java)
                `in`.action = "com.ralbevex.onboarding.ui.SearchIfscActivity"
                startActivityForResult(`in`, REQUEST_IFSC)
            }
            // Chooses APB: hides the other-bank container, unchecks the other-bank button
            // explicitly and sets type 1. The card layout then depends on whether an existing
            // account number is known.
            R.id.radio_button_apb_acc_no -> {
                when (mIsMerchant) {
                    true -> FirebaseUtil.logEvent("Click_SOnb_FrgBankDetail_ApbAcc_RBtn")
                    else -> FirebaseUtil.logEvent("Click_Onb_FrgBankDetail_ApbAcc_RBtn")
                }
                binding.accountDetailsLayout.clAccountContainer.visibility = View.GONE
                binding.accountDetailsLayout.txtSavingCurrent.visibility = View.VISIBLE
                binding.accountDetailsLayout.radioButtonOtherBank.isChecked = false
                mBankTypeSelected = 1
                getAccCardOnUI()
            }
            // Chooses other bank: shows the account container, hides the savings/current text and
            // sets type 2. getAccCardOnUI still refreshes the APB card's labels.
            R.id.radio_button_other_bank -> {
                when (mIsMerchant) {
                    true -> FirebaseUtil.logEvent("Click_SOnb_FrgBankDetail_OtherAcc_RBtn")
                    else -> FirebaseUtil.logEvent("Click_Onb_FrgBankDetail_OtherAcc_RBtn")
                }
                binding.accountDetailsLayout.clAccountContainer.visibility = View.VISIBLE
                binding.accountDetailsLayout.txtSavingCurrent.visibility = View.GONE
                binding.accountDetailsLayout.radioButtonApbAccNo.isChecked = false
                mBankTypeSelected = 2
                getAccCardOnUI()
            }
            // Forces the another-account layout even when an existing account exists, and checks
            // the APB radio in code.
            R.id.txt_use_another_acc -> {
                when (mIsMerchant) {
                    true -> FirebaseUtil.logEvent("Click_SOnb_FrgBnkDetail_OtherApbAcc_RBtn")
                    else -> FirebaseUtil.logEvent("Click_Onb_FrgBnkDetail_OtherApbAcc_RBtn")
                }
                accountType = mExistingAccountType
                binding.accountDetailsLayout.clAccountContainer.visibility = View.GONE
                binding.accountDetailsLayout.txtSavingCurrent.visibility = View.VISIBLE
                binding.accountDetailsLayout.radioButtonApbAccNo.isChecked = true
                binding.accountDetailsLayout.radioButtonOtherBank.isChecked = false
                mBankTypeSelected = 1
                anotherAccUiSetup()
            }
            // Switches back to the existing APB account and re-tags the radio "existing".
            R.id.txt_use_existing_acc -> {
                when (mIsMerchant) {
                    true -> FirebaseUtil.logEvent("Click_SOnb_FrgBnkDetail_UseExApbAcc_RBtn")
                    else -> FirebaseUtil.logEvent("Click_Onb_FrgBnkDetail_UseExApbAcc_RBtn")
                }
                accountType = mExistingAccountType
                binding.accountDetailsLayout.clAccountContainer.visibility = View.GONE
                binding.accountDetailsLayout.txtSavingCurrent.visibility = View.VISIBLE
                binding.accountDetailsLayout.radioButtonApbAccNo.isChecked = true
                binding.accountDetailsLayout.radioButtonOtherBank.isChecked = false
                mBankTypeSelected = 1
                existinAccUiSetup()
            }
        }
    }

    /**
     * Reads the extra arguments only when whichFlow is "upgrade_profile_settlement". In any other
     * flow the lateinit fields set here stay uninitialised, which is why the IFSC observer sends
     * the close-and-create request only in that flow.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var arg=arguments
        if(arg!=null && arg.containsKey("whichFlow")){
            this.whichFlow= arguments?.getString("whichFlow").toString()
            if (whichFlow=="upgrade_profile_settlement"){
                feSessionId=requireArguments().getString("referenceNo").toString()
                merchantNum=requireArguments().getString("merchantNum").toString()

                mIsMerchant=arg.getBoolean("isMerchant")
                sessionToken=arg.getString("sessionToken").toString()
                // Converts the Serializable argument into a MerchantProfileDto by writing it to
                // JSON with Gson and parsing it back.
                val merchantProfile =Gson().toJson(arg.getSerializable("merchantProfile"))
                merchantProfileDto=Gson().fromJson(merchantProfile,MerchantProfileDto::class.java)
                // Non-merchant (assisted) path: also takes the promoter number, timeout message
                // and device id, and sets them on mRequester and mDeviceId.
                if (!mIsMerchant!!){
                    promoterNumber=requireArguments().getString("promoterNumber").toString()
                    mSessionTimeoutMessage = requireArguments().getString("timeoutMessage")
                deviceId=requireArguments().getString("deviceId").toString()
                    mRequester.assistedBy = promoterNumber
                    mDeviceId = deviceId
                }else{
                    // Merchant path: mDeviceId is set to the session token. Coordinates are copied
                    // only when both keys are present, and "0.00" is used only when a present key
                    // maps to null.
                    if (requireArguments().containsKey("sessionToken")) {
                        mDeviceId = requireArguments().getString("sessionToken").toString()
                    }
                    if (requireArguments().containsKey("latitude") && requireArguments().containsKey("longitude") ) {
                        mLatitude = requireArguments().getString("latitude","0.00")
                        mLongitude = requireArguments().getString("longitude","0.00")
                    }
                    promoterNumber=""
                }
                // Requester fields shared by both paths, read later when the enquiry requests are
                // built.
                mRequester.custType="MER"
                mRequester.msisdn=merchantNum
                mRequester.referenceNo=feSessionId



            }
        }


    }

    /**
     * Inflates the layout and builds both binding objects by hand. Each required child is looked
     * up by id, and any missing view throws a NullPointerException naming the resource. The view
     * models are created before the observers are registered.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bank_detail, container, false)

        // Fails the same way a generated binding does when the layout lacks a required view.
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // The account details views are looked up inside this included container, not the root.
        val accountDetailsView = ViewBindings.findChildViewById<View>(view, R.id.account_details_layout)
            ?: missingView(view, R.id.account_details_layout)
        val bankAccountNameLayout = ViewBindings.findChildViewById<TextInputLayout>(accountDetailsView, R.id.bank_account_name_layout)
            ?: missingView(accountDetailsView, R.id.bank_account_name_layout)
        val bankViewGstMsg = ViewBindings.findChildViewById<TextView>(accountDetailsView, R.id.bank_view_gst_msg)
            ?: missingView(accountDetailsView, R.id.bank_view_gst_msg)
        // Some lookups keep no result; they only ensure the view exists, so the layout fails fast
        // like a generated binding.
        ViewBindings.findChildViewById<CardView>(accountDetailsView, R.id.card_mobile_details)
            ?: missingView(accountDetailsView, R.id.card_mobile_details)
        val clAccountContainer = ViewBindings.findChildViewById<ConstraintLayout>(accountDetailsView, R.id.cl_account_container)
            ?: missingView(accountDetailsView, R.id.cl_account_container)
        ViewBindings.findChildViewById<ConstraintLayout>(accountDetailsView, R.id.cl_apb_bank_details)
            ?: missingView(accountDetailsView, R.id.cl_apb_bank_details)
        ViewBindings.findChildViewById<ConstraintLayout>(accountDetailsView, R.id.cl_gst_udm)
            ?: missingView(accountDetailsView, R.id.cl_gst_udm)
        ViewBindings.findChildViewById<ConstraintLayout>(accountDetailsView, R.id.cl_other_bank_details)
            ?: missingView(accountDetailsView, R.id.cl_other_bank_details)
        ViewBindings.findChildViewById<SecureInputView>(accountDetailsView, R.id.etBankAccName)
            ?: missingView(accountDetailsView, R.id.etBankAccName)
        val etBankAccountNumber = ViewBindings.findChildViewById<SecureInputView>(accountDetailsView, R.id.et_bank_account_number)
            ?: missingView(accountDetailsView, R.id.et_bank_account_number)
        val etBankIfsc = ViewBindings.findChildViewById<SecureInputView>(accountDetailsView, R.id.et_bank_ifsc)
            ?: missingView(accountDetailsView, R.id.et_bank_ifsc)
        val etGstNo = ViewBindings.findChildViewById<SecureInputView>(accountDetailsView, R.id.et_gst_no)
            ?: missingView(accountDetailsView, R.id.et_gst_no)
        val etRegMobNo = ViewBindings.findChildViewById<SecureInputView>(accountDetailsView, R.id.et_reg_mob_no)
            ?: missingView(accountDetailsView, R.id.et_reg_mob_no)
        val etUdyam = ViewBindings.findChildViewById<SecureInputView>(accountDetailsView, R.id.et_udyam)
            ?: missingView(accountDetailsView, R.id.et_udyam)
        val imageButtonGst = ViewBindings.findChildViewById<ImageButton>(accountDetailsView, R.id.imageButtonGst)
            ?: missingView(accountDetailsView, R.id.imageButtonGst)
        ViewBindings.findChildViewById<ImageView>(accountDetailsView, R.id.img_apb)
            ?: missingView(accountDetailsView, R.id.img_apb)
        ViewBindings.findChildViewById<ImageView>(accountDetailsView, R.id.img_bank_icon)
            ?: missingView(accountDetailsView, R.id.img_bank_icon)
        val imgTick = ViewBindings.findChildViewById<ImageView>(accountDetailsView, R.id.img_tick)
            ?: missingView(accountDetailsView, R.id.img_tick)
        val radioButtonApbAccNo = ViewBindings.findChildViewById<RadioButton>(accountDetailsView, R.id.radio_button_apb_acc_no)
            ?: missingView(accountDetailsView, R.id.radio_button_apb_acc_no)
        val radioButtonCurrent = ViewBindings.findChildViewById<RadioButton>(accountDetailsView, R.id.radio_button_current)
            ?: missingView(accountDetailsView, R.id.radio_button_current)
        val radioButtonOtherBank = ViewBindings.findChildViewById<RadioButton>(accountDetailsView, R.id.radio_button_other_bank)
            ?: missingView(accountDetailsView, R.id.radio_button_other_bank)
        val radioButtonSavings = ViewBindings.findChildViewById<RadioButton>(accountDetailsView, R.id.radio_button_savings)
            ?: missingView(accountDetailsView, R.id.radio_button_savings)
        val radioGroupAccount = ViewBindings.findChildViewById<RadioGroup>(accountDetailsView, R.id.radio_group_account)
            ?: missingView(accountDetailsView, R.id.radio_group_account)
        val tilBankActNo = ViewBindings.findChildViewById<TextInputLayout>(accountDetailsView, R.id.til_bank_act_no)
            ?: missingView(accountDetailsView, R.id.til_bank_act_no)
        val tilBankIfsc = ViewBindings.findChildViewById<TextInputLayout>(accountDetailsView, R.id.til_bank_ifsc)
            ?: missingView(accountDetailsView, R.id.til_bank_ifsc)
        val tilEnterUdyam = ViewBindings.findChildViewById<TextInputLayout>(accountDetailsView, R.id.til_enter_udyam)
            ?: missingView(accountDetailsView, R.id.til_enter_udyam)
        val tilGstNumber = ViewBindings.findChildViewById<TextInputLayout>(accountDetailsView, R.id.til_gst_number)
            ?: missingView(accountDetailsView, R.id.til_gst_number)
        val tilMobileNumber = ViewBindings.findChildViewById<TextInputLayout>(accountDetailsView, R.id.til_mobile_number)
            ?: missingView(accountDetailsView, R.id.til_mobile_number)
        val tvApbAcc = ViewBindings.findChildViewById<TextView>(accountDetailsView, R.id.tv_apb_acc)
            ?: missingView(accountDetailsView, R.id.tv_apb_acc)
        val tvSearchIfsc = ViewBindings.findChildViewById<TextView>(accountDetailsView, R.id.tv_search_ifsc)
            ?: missingView(accountDetailsView, R.id.tv_search_ifsc)
        val txtApbOrCurrent = ViewBindings.findChildViewById<TextView>(accountDetailsView, R.id.txt_apb_or_current)
            ?: missingView(accountDetailsView, R.id.txt_apb_or_current)
        val txtRadioGroupHeader = ViewBindings.findChildViewById<TextView>(accountDetailsView, R.id.txt_radio_group_header)
            ?: missingView(accountDetailsView, R.id.txt_radio_group_header)
        val txtSavingCurrent = ViewBindings.findChildViewById<TextView>(accountDetailsView, R.id.txt_saving_current)
            ?: missingView(accountDetailsView, R.id.txt_saving_current)
        val txtUse = ViewBindings.findChildViewById<TextView>(accountDetailsView, R.id.txt_use)
            ?: missingView(accountDetailsView, R.id.txt_use)
        val txtUseAnotherAcc = ViewBindings.findChildViewById<TextView>(accountDetailsView, R.id.txt_use_another_acc)
            ?: missingView(accountDetailsView, R.id.txt_use_another_acc)
        val txtUseAnotherGst = ViewBindings.findChildViewById<TextView>(accountDetailsView, R.id.txt_use_another_gst)
            ?: missingView(accountDetailsView, R.id.txt_use_another_gst)
        val txtUseExistingAcc = ViewBindings.findChildViewById<TextView>(accountDetailsView, R.id.txt_use_existing_acc)
            ?: missingView(accountDetailsView, R.id.txt_use_existing_acc)
        // The argument order must match the binding class constructor; this also requires the
        // included container to be a ConstraintLayout.
        val accountDetailsLayout = AccountDetailsLayoutBinding(
            accountDetailsView as ConstraintLayout,
            bankAccountNameLayout, bankViewGstMsg, clAccountContainer, etBankAccountNumber, etBankIfsc,
            etGstNo, etRegMobNo, etUdyam, imageButtonGst, imgTick,
            radioButtonApbAccNo, radioButtonCurrent, radioButtonOtherBank, radioButtonSavings,
            radioGroupAccount, tilBankActNo, tilBankIfsc, tilEnterUdyam,
            tilGstNumber, tilMobileNumber, tvApbAcc, tvSearchIfsc, txtApbOrCurrent,
            txtRadioGroupHeader, txtSavingCurrent, txtUse, txtUseAnotherAcc, txtUseAnotherGst,
            txtUseExistingAcc
        )
        val btnProceed = ViewBindings.findChildViewById<Button>(view, R.id.btn_proceed)
            ?: missingView(view, R.id.btn_proceed)
        val cbCibilConsent = ViewBindings.findChildViewById<CheckBox>(view, R.id.cbCibilConsent)
            ?: missingView(view, R.id.cbCibilConsent)
        val cbConsent = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_consent)
            ?: missingView(view, R.id.cb_consent)
        val cbConsentDisabilityBank = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_consent_disability_bank)
            ?: missingView(view, R.id.cb_consent_disability_bank)
        ViewBindings.findChildViewById<Spinner>(view, R.id.spinner_bank_type)
            ?: missingView(view, R.id.spinner_bank_type)
        val tvAddNowLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_add_now_label)
            ?: missingView(view, R.id.tv_add_now_label)
        val tvBankAcctLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_bank_acct_label)
            ?: missingView(view, R.id.tv_bank_acct_label)
        val tvLeftBottom = ViewBindings.findChildViewById<TextView>(view, R.id.tv_left_bottom)
            ?: missingView(view, R.id.tv_left_bottom)
        val tvTC = ViewBindings.findChildViewById<TextView>(view, R.id.tv_t_c)
            ?: missingView(view, R.id.tv_t_c)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: missingView(view, R.id.tv_title)
        // The cast requires the layout root to be a ScrollView and throws otherwise.
        _binding = BankDetailBinding(
            view as ScrollView, accountDetailsLayout,
            btnProceed, cbCibilConsent, cbConsent, cbConsentDisabilityBank, tvAddNowLabel,
            tvBankAcctLabel, tvLeftBottom, tvTC, tvTitle
        )

        // Logs one screen-view event, with the merchant name chosen when mIsMerchant is true and
        // the assisted name otherwise.
        FirebaseUtil.logEvent(when (mIsMerchant) {
            true -> "View_SOnb_FrgBankDetail_Screen"
            else -> "View_Onb_FrgBankDetail_Screen"
        })

        //init viewModel

        mBankDetailViewModel = ViewModelProvider(this).get(BankDetailsViewModel::class.java)
        // Fragment-scoped providers keep the same view models across view recreation. They must
        // exist before the observe calls below, which read these lateinit fields. Observing with
        // viewLifecycleOwner stops delivery when the view is destroyed.
        mEnquiryViewModel = ViewModelProvider(this).get(EnquiryViewModel::class.java)
        mValidateIfscViewModel = ViewModelProvider(this).get(ValidateIfscViewModel::class.java)
        closeAndCreateAccountViewModel= ViewModelProvider(this).get(CloseAndCreateAccountViewModel::class.java)
        closeAndCreateEnquiryViewModel= ViewModelProvider(this).get(CloseAndCreateEnquiryViewModel::class.java)
        observeBankData()
        observeEnquiry()
        observeValidateIfscData()
        observeCloseAndOpen()
        observeEnquiryCloseAndCreate()
        return binding.root
    }

    /**
     * Drops the binding so later access through binding fails instead of touching stale views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * The cast throws unless the host activity is an OnBoardingActivity. Listeners are wired
     * before the initial UI state is applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as OnBoardingActivity).hideCloseIcon()
        navController = (Navigation.findNavController(view))
        initView(view)
        consentCheckboxListeners()
        customTCView(binding.tvTC)
        initRadioGroupAccount()
        initClickListners()
        // Starts with the bank fields editable.
        makeBankEditable(true)
        // Sets up the APB card for the existing or another account before any click.
        getAccCardOnUI()
        showCurrentAccOptionIfGstAvailAndModeIsBiometric()

        // The uppercase and length filters match validateFields: 15 characters for GST and 11 for
        // IFSC.
        binding.accountDetailsLayout.tilGstNumber.editText?.setFilters(
            arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(15))
        )
        binding.accountDetailsLayout.etBankIfsc.setFilters(arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(11)))

        // Lets GstInputVerification drive the GST field, tick and message; this screen passes no
        // shop-name or PAN views.
        GstInputVerification.initializeUi(
            context = requireActivity(),
            til_shop_gst = binding.accountDetailsLayout.tilGstNumber,
            til_shop_name = null,
            img_tick = binding.accountDetailsLayout.imgTick,
            gst_msg = binding.accountDetailsLayout.bankViewGstMsg,
            tilPan = null,
            clPanDetails = null,
            mBankDetailViewModel = mBankDetailViewModel
        )

        // Detaches GstInputVerification.watcher from the GST field after setup, so typing there
        // does not run that watcher.
        binding.accountDetailsLayout.tilGstNumber.editText?.removeTextChangedListener(GstInputVerification.watcher)
    }

    /**
     * Static helpers called by the fragment's listeners. The fragment-bound ones run inside
     * fragment.run, which reaches private members.
     */
    companion object {
        /**
         * Logs only when button.isPressed, so checks changed from code produce no event; isChecked
         * is not used.
         */
        private fun logConsentDisability(button: CompoundButton, isChecked: Boolean) {
            if (button.isPressed) {
                when (mIsMerchant) {
                    true -> FirebaseUtil.logEvent("Click_SOnb_FrgBnkDetail_ConsentDsblty_Cb")
                    else -> FirebaseUtil.logEvent("Click_Onb_FrgBnkDetail_ConsentDisability_Cb")
                }
            }
        }

        /**
         * Logs the terms checkbox only for user presses, with separate merchant and assisted event
         * names.
         */
        private fun logConsentTerms(button: CompoundButton, isChecked: Boolean) {
            if (button.isPressed) {
                when (mIsMerchant) {
                    true -> FirebaseUtil.logEvent("Click_SOnb_FrgBnkDetail_TC_Cb")
                    else -> FirebaseUtil.logEvent("Click_Onb_FrgBnkDetail_T&C_Cb")
                }
            }
        }

        @JvmStatic
        fun onConsentDisabilityChecked(button: CompoundButton, isChecked: Boolean) =
            logConsentDisability(button, isChecked)

        @JvmStatic
        fun onConsentTermsChecked(button: CompoundButton, isChecked: Boolean) =
            logConsentTerms(button, isChecked)

        /**
         * Toggles how etGstNo's text is shown, driven by the touch event on imageButtonGst.
         */
        @JvmStatic
        fun onIfscVisibilityTouch(fragment: BankDetailFragment, v:View, e: MotionEvent) =
            fragment.run {
                com.ralbevex.onboarding.utils.TextUtils.textVisibilityToggle(
                    e,
                    binding.accountDetailsLayout.etGstNo,
                    binding.accountDetailsLayout.imageButtonGst
                )
            }

        /**
         * position is the checked radio's view id, not an index; it is looked up in the fragment's
         * view. For "SBA" both business blocks are hidden. For "CUR" a validated GST number takes
         * priority and is prefilled and marked valid; otherwise a validated UDYAM number is
         * prefilled; otherwise both blocks are hidden.
         */
        @JvmStatic
        fun onAccountTypeChecked(fragment: BankDetailFragment, g: RadioGroup, position: Int) =
            fragment.run {
                radioButtonAccount = (view?.findViewById<View>(position) as RadioButton)
                when(radioButtonAccount?.tag.toString()) {
                    "SBA" -> {
                        hideGstComponents()
                        hideUdmComponents()
                    }
                    "CUR" -> {
                        if(!mValidatedGSTNumber.isNullOrEmpty()) {
                            binding.accountDetailsLayout.tilGstNumber.editText?.setText(mValidatedGSTNumber)
                            showGstComponents()
                            GstInputVerification.gstValidationSuccess()
                        } else if(!mValidatedUdmNumber.isNullOrEmpty()) {
                            binding.accountDetailsLayout.tilEnterUdyam.editText?.setText(mValidatedUdmNumber)
                            showUdmComponents()
                        } else {
                            hideGstComponents()
                            hideUdmComponents()
                        }
                    }
                }
            }

    }

    /**
     * Public mutable default; onCreate writes received coordinates to mLatitude, not to this
     * field.
     */
    var latitude: String = "28.4909"

    /**
     * Public mutable default; onCreate writes received coordinates to mLongitude, not to this
     * field.
     */
    var longitude: String = "77.0802"

}
