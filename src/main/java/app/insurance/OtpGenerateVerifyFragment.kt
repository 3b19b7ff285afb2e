/*
 * Collects a customer's mobile number and consent for one of two flows, "DALNOVAN" or "APY", and
 * then requests an OTP for it. The "whichFragmentToLoad" argument is read into fragmentToLoad, and
 * it decides the banner, the consent text, the request type, the request method id and the dialog
 * message. Tapping the get-code view runs requestOtp, which submits a background request;
 * onOTPGenerated, registered on the main-thread bus between onCreateView and onDestroyView, opens
 * an OtpVerificationDialog with this fragment as its listener. The validation callbacks then
 * either hand a bundle to backPressHandler.openNextStep or show an error dialog or toast. onAttach
 * must find a BackPressHandler, and the view must exist before any callback runs, because every
 * view field is dereferenced with !!.
 */
package app.insurance

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import analytics.AppHelpers
import analytics.AnalyticsLogger
import app.debitcard.ui.FieldTextWatcher
import app.filter.ClickHandler
import app.otp3.OtpDialogListener
import app.otp3.OtpVerificationDialog
import app.pension.ui.LinkSpan
import app.dalnovan.SendOtpRequest
import app.ui3.DialogClickListener
import app.util.CommonUtils2
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.apy.fragments.ApyFragmentContainer
import com.zalmevex.apblib.apy.response.ApyCustomerValidateResponse
import com.zalmevex.apblib.dalnovan.dto.GenerateOtpDto
import com.zalmevex.apblib.dalnovan.event.GenerateOtpEvent
import com.zalmevex.apblib.dalnovan.event.SaveConsentEvent
import com.zalmevex.apblib.dalnovan.event.ValidateCustomerEvent
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.ProportionalImageView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.Subscribe
import events.ResponseEvent

/**
 * Acts as the click listener for the get-code view, as the checkbox listener that records consent,
 * and as the OtpDialogListener that the verification dialog calls back into.
 */
class OtpGenerateVerifyFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, OtpDialogListener {
    /**
     * Used only as the log tag when building the OTP request throws.
     */
    val TAG = "FragmentDALNOVANOtpGenVer"
    var rootView: View? = null
    var getCodeView: TextView? = null
    var mobileInputLayout: TextInputLayout? = null
    var mobileEdit: EditText? = null
    /**
     * Holds "" when the argument is absent. Any value other than the two flow names leaves
     * requestType unset, the method id at -1 and the dialog message empty.
     */
    var fragmentToLoad: String? = null
    var shareDetailsCheck: CheckBox? = null
    var requestType: String? = null
    /**
     * Set in requestOtp from the input layout and read in onOTPGenerated. The dialog therefore
     * gets the number that was sent, even if the field was edited while the request was in flight.
     */
    var customerId: String? = null
    /**
     * Assigned once in onAttach. Both validation callbacks use it to move to the next step.
     */
    var backPressHandler: BackPressHandler? = null
    var brochureView: TextView? = null
    var consentView: TextView? = null
    var bannerContainer: LinearLayout? = null
    var bannerImage: ProportionalImageView? = null

    override fun onSaveConsentValidated(event: SaveConsentEvent) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays. It is
        // set on the activity window, so it stays in force after this fragment is gone.
        activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * A parent fragment takes precedence: if one exists but is not a BackPressHandler, attaching
     * fails even when the activity is one. Only with no parent fragment is the activity checked.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment != null) {
            if (parentFragment is BackPressHandler) {
                backPressHandler = parentFragment as BackPressHandler?
            } else {
                throw RuntimeException("Parent fragment should implement OtpCallback")
            }
        } else {
            if (activity is BackPressHandler) {
                backPressHandler = activity as BackPressHandler?
            } else {
                throw RuntimeException("Parent fragment should implement OtpCallback")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        rootView = inflater.inflate(R.layout.frag_dalnovan_otp_gen_ver, container, false)
        // Registration here pairs with the unregister in onDestroyView. Bus events are therefore
        // delivered only while the views used by the handlers exist.
        MainThreadHolder.mainThreadConsumer.register(this)

        // With adjust-resize, the layout shrinks above the soft keyboard instead of being covered
        // by it.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        val fontBold = AppUtil.getTondoBoldFont(context)
        val fontMedium = AppUtil.getTondoRegularFont(context)

        shareDetailsCheck = rootView!!.findViewById(R.id.cbShareDetails)
        getCodeView = rootView!!.findViewById(R.id.tvGetCode)
        brochureView = rootView!!.findViewById(R.id.tvSaleBrochure)
        mobileInputLayout = rootView!!.findViewById(R.id.il_customer_mobile_no)
        consentView = rootView!!.findViewById(R.id.tvConsentDescription)
        bannerContainer = rootView!!.findViewById(R.id.ll_dalnovan_banner_container)
        mobileEdit = rootView!!.findViewById(R.id.et_customer_mobile)

        // Pre-fill mobile number from parent fragment if provided
        val parent = parentFragment
        // A non-empty prefilled number is shown and made non-focusable, so the user cannot change
        // it. A null or empty label leaves the field editable.
        if (parent != null && parent is ApyFragmentContainer) {
            val prefilledMobile = (parent as ApyFragmentContainer).mobileNumberLabel
            if (prefilledMobile != null && !prefilledMobile.isEmpty()) {
                mobileEdit!!.setText(prefilledMobile)
                mobileEdit!!.isFocusable = false
            }
        }
        bannerImage = rootView!!.findViewById(R.id.ivInsuranceBanner)

        // measure(0, 0) asks for the view's natural size without a parent constraint. The
        // brochure's height is then known before layout, and that height is used as the banner's
        // bottom margin.
        brochureView!!.measure(0, 0)
        bannerImage!!.setBottomMargin(brochureView!!.getMeasuredHeight())

        mobileEdit!!.addTextChangedListener(FieldTextWatcher(this, mobileEdit!!))
        getCodeView!!.setOnClickListener(this)

        getCodeView!!.typeface = fontBold
        consentView!!.typeface = fontMedium
        brochureView!!.typeface = fontMedium
        shareDetailsCheck!!.setOnCheckedChangeListener(this)

        AppUtil.applyLayoutTypeface(mobileInputLayout, fontMedium)

        if (arguments != null) {
            // A missing argument becomes "". Any value other than DALNOVAN or APY leaves the banner
            // and consent text as the layout defines them.
            fragmentToLoad = arguments!!.getString("whichFragmentToLoad", "")

            when(fragmentToLoad){
                "DALNOVAN" -> {
                    bannerContainer!!.setVisibility(View.VISIBLE)
                    consentView!!.text = ResourceUtils.getResourceString(R.string.msg_dalnovan_otp)
                }
                "APY" -> {
                    bannerContainer!!.setVisibility(View.GONE)
                    consentView!!.text = ResourceUtils.getResourceString(R.string.consent_apy_otp)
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
     * The progress shown by requestOtp is dismissed first, whatever the outcome. Success needs
     * both a non-null response DTO and code 0. The dialog then receives the token, customerId,
     * fragmentToLoad, a use-case label (empty unless the parent is an ApyFragmentContainer) and
     * the flow's message, which is empty for an unknown flow.
     */
    @Subscribe
    fun onOTPGenerated(event: GenerateOtpEvent) {
        DialogUtil.dismissProgress()
        val apbCommonResponse = event.response
        if (apbCommonResponse.getResponseDTO() != null && apbCommonResponse.getCode() == 0) {
            val dialog = OtpVerificationDialog()
            val verificationToken = apbCommonResponse.getResponseDTO().data.verificationToken
            val mobileNo = customerId

            dialog.listener = this
            dialog.verificationToken = verificationToken
            dialog.customerId = mobileNo
            val args = Bundle()
            args.putString("whichFragmentToLoad", fragmentToLoad)
            var useCase: String? = ""
            if (parentFragment is ApyFragmentContainer) useCase =
                (parentFragment as ApyFragmentContainer).useCaseLabel
            args.putString("callUseCaseLabel", useCase)
            var apbMessage: String?
            when(fragmentToLoad){
                "DALNOVAN" -> apbMessage = getString(R.string.message_dalnovan_code)
                "APY"-> apbMessage = getString(R.string.message_apy_code)
                else->apbMessage=""
            }
            args.putString("message", apbMessage)
            dialog.setArguments(args)
            dialog.show(activity!!.supportFragmentManager, "PMJJBYOTPDialog")
        } else if (apbCommonResponse.getResponseDTO() == null || apbCommonResponse.code != 0) AppUtil.showToast(
            context,
            if (apbCommonResponse.getMessageText() != null && apbCommonResponse.getMessageText().length > 0) apbCommonResponse.getMessageText() else (getString(
                R.string.message_server_reponse_empty
            ) + apbCommonResponse.getErrorCode() + " " + apbCommonResponse.getMessageText())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Underlined, bold clickable label
        val ss = SpannableString(getString(R.string.label_more_details))
        val label = getString(R.string.label_more_details)
        val span = LinkSpan(this, 3)
        ss.setSpan(span, 0, label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(UnderlineSpan(), 0, label.length, 0)
        ss.setSpan(StyleSpan(Typeface.BOLD), 0, label.length, 0)
        brochureView!!.text = ss
        // Without LinkMovementMethod, taps on the link span are not dispatched. The transparent
        // highlight hides the pressed-state background.
        brochureView!!.movementMethod = LinkMovementMethod.getInstance()
        brochureView!!.setHighlightColor(Color.TRANSPARENT)
    }

    /**
     * requestType also serves as the consent flag. It holds "DALNOVAN" or "APY" only while the box
     * is checked, and "" once unchecked. requestOtp refuses to send while it is null or empty. If
     * fragmentToLoad is neither value, checking the box leaves it unchanged.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(buttonView.getId()) {
            R.id.cbShareDetails -> {
                if (buttonView.isChecked) {
                    if (fragmentToLoad == "DALNOVAN") requestType = "DALNOVAN" else if (fragmentToLoad == "APY") requestType = "APY"
                } else {
                    requestType = ""
                }
            }
        }
    }

    /**
     * Only the get-code view registers this listener, so any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvGetCode -> requestOtp()
        }
    }

    /**
     * Succeeds when the response is successful and carries data; the mobile number and the
     * customer data are then passed on with an empty tag. A null response logs the failure event,
     * while a non-null failure logs nothing and shows a dialog or toast instead.
     */
    override fun onApyCustomerValidated(event: ResponseEvent) {
        val _apyCustomerDetailResponse = event.response as ApyCustomerValidateResponse?

        if (_apyCustomerDetailResponse != null) {
            if (_apyCustomerDetailResponse!!.isSuccessful && _apyCustomerDetailResponse!!.getData() != null) {
                val bundle = CommonUtils2.bundleWithString("mobile_no", AppHelpers.getTrimmedText(mobileEdit!!))

                bundle.putParcelable("customer_details", _apyCustomerDetailResponse!!.getData() as Parcelable)
                backPressHandler!!.openNextStep(bundle, "")
                AnalyticsLogger.logEventType(FirebaseEventType.APY_REG_API_PASS)
            } else {
                // The code is lowercased before matching, and a null code falls to the toast. For
                // example, "INS_CUS_BAL_003" becomes "ins_cus_bal_003" and opens the dialog with
                // the cash-deposit button.
                when (_apyCustomerDetailResponse!!.getCode()?.lowercase()) {
                    "ins_cus_age_001",
                    "ins_cus_sba_002",
                    "ins_cus_dup_004",
                    "ins_cus_sba_003" -> showBalanceErrorDialog(_apyCustomerDetailResponse!!.getErrorMessage(), "")
                    "ins_cus_bal_003" -> showBalanceErrorDialog(_apyCustomerDetailResponse!!.getErrorMessage(), "low_bal_error")
                    else -> {
                        AppUtil.showToast(
                            getContext(),
                            if ((_apyCustomerDetailResponse!!.getErrorMessage() != null && _apyCustomerDetailResponse!!.getErrorMessage().length > 0)) _apyCustomerDetailResponse!!.getErrorMessage() else "Something Went Wrong!!"
                        )
                        rootView!!.findViewById<View>(R.id.cardViewParent).setFocusable(true)
                    }
                }
            }
        }else{
            AnalyticsLogger.logEventType(FirebaseEventType.APY_REG_API_FAIL)
        }
    }

    /**
     * Success needs code 0, customer details present and no enquiry-renewal data. A code-0
     * response that does carry renewal data falls into the error-code chain, where "PMJJY_202"
     * routes it to the renewal step.
     */
    override fun onCustomerValidated(event: ValidateCustomerEvent) {
        val validateCustResponse = event.response
        if (validateCustResponse != null) {
            // Verified customer moves to the next step; known error codes show a dialog, others a toast
            if (validateCustResponse.getCode() == 0 && validateCustResponse.getResponseDTO().data.customerDetails != null && validateCustResponse.getResponseDTO().data.enquiryRenewal == null) {
                val mobileNo = AppHelpers.getTrimmedText(mobileEdit!!)

                val bundle = CommonUtils2.bundleWithString("mobile_no", mobileNo)
                bundle.putParcelable("customer_details", validateCustResponse.getResponseDTO().data.customerDetails)
                bundle.putParcelable("insurance_details", validateCustResponse.getResponseDTO().data.insuranceDetails)
                mobileEdit!!.setText("")
                // Unchecking fires onCheckedChanged, which already clears requestType. The
                // explicit reset below covers the case where the box was already unchecked and no
                // callback fired.
                shareDetailsCheck!!.setChecked(false)
                mobileEdit!!.clearFocus()
                requestType = ""
                backPressHandler!!.openNextStep(bundle, "")
            } else {
                // Only "INS_CUS_SBA_002" and "INS_CUS_BAL_003" pass a dialog type that adds an
                // action button; every other listed code gets a dialog with only the home button.
                // A null error code matches none of them and falls to the toast.
                if (validateCustResponse.getErrorCode().equals("INS_CUS_AGE_001", ignoreCase = true)) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_CUS_SBA_002",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "non_sba_error")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_CUS_BAL_003",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "low_bal_error")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_CUS_DUP_004",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_CUS_BLK_002",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_CUS_ADHR_002",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_CUS_GNDR_002",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode()
                        .equals("INS_ERR_102", ignoreCase = true)
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode()
                        .equals("002", ignoreCase = true)
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_NON_APB_002",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_TXN_ALRDY_SUC_001",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_TXN_ALRDY_INIT_001",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_CUS_NEG_PIN_002",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode()
                        .equals("PMJJY_201", ignoreCase = true)
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode().equals(
                        "INS_CUS_DUP_1001",
                        ignoreCase = true
                    )
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode()
                        .equals("PMJJY_200", ignoreCase = true)
                ) {
                    showBalanceErrorDialog(validateCustResponse.getMessageText(), "")
                } else if (validateCustResponse.getErrorCode()
                        .equals("PMJJY_202", ignoreCase = true)
                ) { // enquiry renewal
                    val mobileNo = AppHelpers.getTrimmedText(mobileEdit!!)

                    val bundle = CommonUtils2.bundleWithString("mobile_no", mobileNo)
                    bundle.putParcelable("customer_details", validateCustResponse.getResponseDTO().data.customerDetails)
                    bundle.putParcelable("insurance_details", validateCustResponse.getResponseDTO().data.insuranceDetails)
                    bundle.putParcelable("enquiry_renewal_details", validateCustResponse.getResponseDTO().data.enquiryRenewal)
                    // The two duration entries are added only when appConfig is present.
                    // Otherwise, the next step finds those keys missing from the bundle.
                    if (validateCustResponse.getResponseDTO().data.appConfig != null) {
                        bundle.putSerializable(
                            "insurance_enquiry_config",
                            validateCustResponse.getResponseDTO().data.appConfig.insuranceEnquiryDurations
                        )
                        bundle.putSerializable(
                            "payment_enquiry_config",
                            validateCustResponse.getResponseDTO().data.appConfig.paymentEnquiryDurations
                        )
                    }
                    mobileEdit!!.setText("")
                    shareDetailsCheck!!.setChecked(false)
                    mobileEdit!!.clearFocus()
                    requestType = ""
                    backPressHandler!!.openNextStep(bundle, "PPJJBY_POLICY_TYPE")
                } else {
                    // An unlisted code shows the server's message text, or the generic
                    // server-error string when that text is null or empty.
                    AppUtil.showToast(
                        context,
                        if (validateCustResponse.getMessageText() != null && validateCustResponse.getMessageText().length > 0) validateCustResponse.getMessageText() else getString(
                            R.string.server_error
                        )
                    )
                    rootView!!.findViewById<View>(R.id.cardViewParent).setFocusable(true)
                }
            }
        }
    }

    /**
     * The order matters: the number's length and prefix are checked first, then consent, and only
     * then is customerId captured and the request built. The dialog's regenerate callback also
     * re-runs all of these checks against the current field and checkbox state.
     */
    fun requestOtp() {
        if (!validateMobileInput(true)) return
        if (!AppUtil.isNotNullOrNull(requestType)) {
            var messageRes = 0
            if (fragmentToLoad == "DALNOVAN") messageRes =
                R.string.error_message_provide_otp_consent else if (fragmentToLoad == "APY") messageRes =
                R.string.apy_error_otp_consent
            AppUtil.showToast(activity, getString(messageRes))
            return
        }
        customerId = app.collections.unsigned.SharedHelpers.i(mobileInputLayout)

        val generateOtpDto = GenerateOtpDto()
        // If a setter throws, the error is only logged, and the request is still submitted with
        // whatever fields were set before the failure.
        try {
            generateOtpDto.setVer("1.0")
            generateOtpDto.setFeSessionId(AppUtil.generateRandomId())
            // Each call gets a fresh session id from generateRandomId, so a regenerated OTP is a
            // new request rather than a replay.
            generateOtpDto.setLanguageId("001")
            generateOtpDto.setCustomerId(customerId)
            generateOtpDto.setRequestType(requestType)
            generateOtpDto.setChannelId("RAPP")
            generateOtpDto.setTempDataModel(customerId)
        } catch (e: Exception) {
            ApbLogger.logError(TAG, e.message)
        }
        // This progress stays up until onOTPGenerated dismisses it.
        DialogUtil.showProgress(context)
        // Request method id: 100 for DALNOVAN, 101 for APY
        var method = -1
        if (fragmentToLoad == "DALNOVAN") method = 100 else if (fragmentToLoad == "APY") method = 101

        // The request is handed to an executor instead of running on the UI thread. onOTPGenerated
        // is this fragment's handler for the resulting GenerateOtpEvent.
        ThreadPools.singleExecutor.submit(SendOtpRequest(generateOtpDto, method))
    }

    /**
     * Called by the verification dialog to resend. It goes through the same validation, consent
     * check and request building as the first request.
     */
    override fun onOtpRegenerate() {
        requestOtp()
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so one of its two buttons must
     * close it. errorType selects the layout: "low_bal_error" shows the cash-deposit button,
     * "non_sba_error" shows the open-account button, and anything else hides that button and gives
     * the home button the primary colour.
     */
    fun showBalanceErrorDialog(message: String?, errorType: String) {
        val dialogCashReg = Dialog(activity!!)
        dialogCashReg.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogCashReg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogCashReg.setContentView(R.layout.dialog_bal_error)
        dialogCashReg.setCancelable(false)
        dialogCashReg.setCanceledOnTouchOutside(false)
        val aktivGroteskRegularTypeface = AppUtil.getTondoRegularFont(context)
        val tvMessage = dialogCashReg.findViewById<TextView>(R.id.tvMessage)
        val btnLoadCash = dialogCashReg.findViewById<Button>(R.id.btnLoadCash)
        val btnHome = dialogCashReg.findViewById<Button>(R.id.btnHome)

        tvMessage.typeface = aktivGroteskRegularTypeface
        // The message is rendered from HTML and can scroll inside its view when it is longer than
        // the space available.
        tvMessage.movementMethod = ScrollingMovementMethod()
        btnLoadCash.typeface = aktivGroteskRegularTypeface
        btnHome.typeface = aktivGroteskRegularTypeface

        if (AppUtil.isNotNullOrNull(message)) tvMessage.text = Html.fromHtml(message)
        if (errorType.equals("low_bal_error", ignoreCase = true)) {
            btnLoadCash.visibility = View.VISIBLE
            btnLoadCash.text = getString(R.string.label_cash_deposit)
            btnHome.setBackgroundColor(resources.getColor(R.color.tv_color_grey3))
        } else if (errorType.equals("non_sba_error", ignoreCase = true)) {
            btnLoadCash.visibility = View.VISIBLE
            btnLoadCash.setText(R.string.label_dalnovan_open_account)
            btnHome.setBackgroundColor(resources.getColor(R.color.tv_color_grey3))
        } else {
            btnLoadCash.visibility = View.GONE
            btnHome.setBackgroundColor(resources.getColor(R.color.primary_color))
        }

        // errorType is also passed to the action button's listener, so one listener class can
        // serve both button variants.
        btnLoadCash.setOnClickListener(DialogClickListener(this, dialogCashReg, errorType))

        btnHome.setOnClickListener(ClickHandler(4, this, dialogCashReg))

        dialogCashReg.setOnShowListener(DialogShowListener(this, dialogCashReg, tvMessage, 0))

        dialogCashReg.show()
    }

    /**
     * The exact 10-digit check runs only when validateLength is true, which is what requestOtp
     * passes. The prefix check always runs, and on success any error left on the layout is
     * cleared.
     */
    fun validateMobileInput(validateLength: Boolean): Boolean {
        if (validateLength) {
            if (!AppUtil.validateExactLength(
                    mobileInputLayout,
                    "Enter Customer Mobile Number",
                    "Enter 10 digit Customer Mobile Number",
                    10
                )
            ) {
                return false
            }
        }

        if (!AppUtil.validateMobilePrefix(
                mobileInputLayout,
                "Enter valid Customer Mobile Number"
            )
        ) {
            return false
        }

        mobileInputLayout!!.setError(null)
        return true
    }

    companion object {
        const val FLAG_NONE = 0
        /**
         * Stores the flow name under the same key that onCreateView reads into fragmentToLoad.
         */
        fun newInstance(whichFragmentToLoad: String?): OtpGenerateVerifyFragment {
            val fragment = OtpGenerateVerifyFragment()
            val args = Bundle()
            args.putString("whichFragmentToLoad", whichFragmentToLoad)
            fragment.setArguments(args)
            return fragment
        }

        @JvmStatic
        fun showFragment(mContainerFragment: OtpGenerateVerifyFragment, fragment: BaseEventFragment, tag: String?) {
            val fragmentTransaction = mContainerFragment.activity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.frag_container, fragment, tag)
            fragmentTransaction.addToBackStack(tag)
            fragmentTransaction.commit()
        }
    }
}
