/*
 * Runs the mobile-number OTP step of customer onboarding. The customer's mobile number is entered,
 * an OTP is requested, verified, and the customer profile is then looked up. Requests are
 * submitted to ThreadPools.singleExecutor, and their results come back as events to the @Subscribe
 * methods while the fragment is registered on MainThreadHolder.mainThreadConsumer. Those handlers
 * update shared state (verificationToken, txnId, customerId, otpSent, otpVerified) that onClick
 * reads to choose the next request. Every network action is gated on the verification radio being
 * set to yes and on location permission and location checks. Failures either show an error on the
 * screen or clear the back stack and replace it with a FragmentResult screen.
 */
package app.onboarding

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.api.request.CustomerSearchRequest
import app.api.request.GenerateOtpRequest
import app.api.request.VerifyOtpRequest
import app.auth.session.CircleLanguageRequest
import app.auth.session.SessionHolder
import org.greenrobot.eventbus.Subscribe
import app.config.MerchantOptions
import onboarding.event.FetchProfileEvent as CustomerProfileEvent
import app.dialogs.RadioNotSelectedDialog
import app.handlers.DialogClickHandler
import app.network8.SingleSourceFactory
import app.callbacks3.TaskCallback
import app.util.GenerateOtpEvent
import app.otp.OtpVerifiedEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.util.CommonUtils2
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.GenerateOtpRestRequestDto
import com.zalmevex.apblib.dto.GenericRequestDTO
import com.zalmevex.apblib.dto.VerifyOtpRestRequestDto
import com.zalmevex.apblib.merchant.fragment.FragmentResult
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar

class MobileVerificationFragment : BaseEventFragment(), View.OnClickListener {

    /**
     * Wrapper around the customer mobile number input. Its editText is force-unwrapped throughout,
     * so the layout must contain an EditText.
     */
    lateinit var mobileLayout: TextInputLayout
    lateinit var otpLayout: TextInputLayout
    /**
     * Only the radio_mobile_verification_yes choice lets any click in onClick go ahead.
     */
    lateinit var verificationGroup: RadioGroup

    /**
     * Set from a successful OTP generation and sent back in the verify request. requestOtp clears
     * it first, so a stale token is never reused.
     */
    var verificationToken: String? = null
    /**
     * The generation transaction id, passed to VerifyOtpRequest separately from the DTO.
     */
    var txnId: String? = null
    /**
     * Filled after OTP generation from the mobile layout. It is also the id sent in both the
     * verify request and the profile search.
     */
    @JvmField var customerId: String? = null
    @JvmField var otpSent = false
    @JvmField var otpVerified = false
    /**
     * Sent as the IVR flag in the next requestOtp call. The resend branch sets it after calling
     * requestOtp, so each choice takes effect on the following request.
     */
    var ivrRequested = false
    /**
     * Taken from the generation response, with null treated as false. It decides the resend label
     * and the next ivrRequested value.
     */
    var ivrEnabled = false

    lateinit var rootView: View
    lateinit var aadhaarBlock: AadhaarBlock
    lateinit var profileRepository: SingleSourceFactory
    /**
     * Holds the subscription from fetchRetailerCircle so that onDestroyView can dispose it.
     */
    val disposables = CompositeDisposable()

    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the activity window blocks screenshots and shows a blank preview in
        // recents. It is set on the host window and is never cleared in this class, so it outlasts
        // this fragment.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        profileRepository = SingleSourceFactory(2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_onboard_mobile_verification, null)
        // Registration here is paired with unregister in onDestroyView. The @Subscribe handlers
        // only receive events between the two calls.
        MainThreadHolder.mainThreadConsumer.register(this)

        val boldFont = AppUtil.getTondoBoldFont(context)
        val regularFont = AppUtil.getTondoRegularFont(context)

        // The arguments must carry aadhaarBlock. If the bundle is absent, aadhaarBlock stays
        // uninitialised and the title lookup below throws. A missing key fails at the !! instead.
        arguments?.let {
            aadhaarBlock = it.getParcelable<AadhaarBlock>("aadhaarBlock")!!
            // Both values are copied into the process-wide SessionHolder, with an empty string
            // when a key is missing.
            SessionHolder.referrer = it.getString("referrer", "")
            SessionHolder.customerMobileNum = it.getString("customerMobileNum", "")
        }

        rootView.findViewById<TextView>(R.id.tv_frag_mobile_old_title).apply {
            typeface = boldFont
            text = if (aadhaarBlock.agentZone == "SBA") {
                ResourceUtils.getString(R.string.label_open_account)
            } else {
                ResourceUtils.getString(R.string.wallet_upgrade)
            }
        }

        rootView.findViewById<Button>(R.id.btn_onboard_submit).typeface = boldFont
        rootView.findViewById<TextView>(R.id.tv_onboard_send_otp).typeface = boldFont
        rootView.findViewById<TextView>(R.id.tv_onboard_resend_otp).typeface = boldFont

        verificationGroup = rootView.findViewById(R.id.rg_mobile_verification)
        mobileLayout = rootView.findViewById(R.id.input_layout_mobile_old_customer_mobile)
        otpLayout = rootView.findViewById(R.id.input_layout_onboard_otp)

        AppUtil.applyLayoutTypefaceWithWatcher(mobileLayout, regularFont)
        AppUtil.applyLayoutTypeface(otpLayout, regularFont)

        // Pre-fills the number carried in from arguments so the user only has to request the OTP.
        if (AppUtil.isNotNullOrNull(SessionHolder.customerMobileNum)) {
            mobileLayout.editText!!.setText(SessionHolder.customerMobileNum)
        }

        rootView.findViewById<View>(R.id.btn_onboard_submit).setOnClickListener(this)
        rootView.findViewById<View>(R.id.tv_onboard_send_otp).setOnClickListener(this)
        rootView.findViewById<View>(R.id.tv_onboard_resend_otp).setOnClickListener(this)

        // Each helper receives this fragment and a small index; their handling is in their own
        // classes.
        mobileLayout.editText!!.addTextChangedListener(FieldWatcher(this, 0))
        otpLayout.editText!!.addTextChangedListener(FieldWatcher(this, 1))
        mobileLayout.editText!!.onFocusChangeListener = FocusChangeListener(this, 0)
        verificationGroup.setOnCheckedChangeListener(RadioCheckListener2(this, 0))

        // This is the same gate used before every request in onClick. Location permission and
        // enabled location come first, otherwise initiateLocation(true) is called. Next, both
        // LocationChecks calls must pass, otherwise a lat/lon mismatch dialog is shown.
        if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
            AppUtil.isLocationEnabled(activity)
        ) {
            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {

                // The cached circle is refreshed once per calendar day. The default of -1 never
                // matches a DAY_OF_YEAR (1 to 366), so a first run always fetches. For example, a
                // stored day of 45 with today at 46 fetches. A stored 46 fetches only if the
                // cached circle string is empty.
                val isNewCircleCall = AppUtils2.getIntPreference(
                    -1, "chachedRetailerCircleDay"
                ) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

                if (isNewCircleCall) {
                    fetchRetailerCircle()
                } else if (AppUtils2.getPreference("catchedRetailerCircle", "").isEmpty()) {
                    fetchRetailerCircle()
                }
            } else {
                AppUtil.showErrorDialog(
                    context, getString(R.string.latlon_not_match)
                )
            }
        } else {
            initiateLocation(true)
        }

        return rootView
    }

    /**
     * Handles the profile search result and dismisses the progress left showing by onOtpVerified
     * or the submit button. The listed SBA codes and response.code 2 only show a dialog and keep
     * the user on this screen. The WLT group and any other failure go to showFailureResult, which
     * clears the back stack.
     */
    @Subscribe
    fun onCustomerProfileFetched(event: CustomerProfileEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.isSuccessful) {
            if (!response.errorCode.equals("000", ignoreCase = true)) {
                AppUtil.showErrorDialog(context, response.messageText)
                return
            }
            AppUtil.showErrorDialog(context, response.messageText)
            return
        }
        when {
            response.errorCode.equals("SBA_4303", ignoreCase = true) ||
                    response.errorCode.equals("SBA_4317", ignoreCase = true) ||
                    response.errorCode.equals("SBA_4318", ignoreCase = true) ||
                    response.errorCode.equals("SBA_4319", ignoreCase = true) ||
                    response.errorCode.equals("SBA_4301", ignoreCase = true) ||
                    response.errorCode.equals("SBA_4302", ignoreCase = true) -> {
                AppUtil.showErrorDialog(context, response.messageText)
            }

            response.errorCode.equals("SBA_4304", ignoreCase = true) ||
                    response.errorCode.equals("SBA_4305", ignoreCase = true) ||
                    response.errorCode.equals("SBA_4316", ignoreCase = true) ||
                    response.code == 2 ||
                    response.errorCode.equals("SBA_5900", ignoreCase = true) -> {
                AppUtil.showErrorDialog(context, response.messageText)
            }

            response.errorCode.equals("WLT_4323") ||
                    response.errorCode.equals("WLT_ 4324") ||
                    response.errorCode.equals("WLT_ 4325") ||
                    response.errorCode.equals("WLT_ 4327") ||
                    response.errorCode.equals("WLT_ 4328") -> {
                showFailureResult(response.messageText)
            }

            else -> {
                showFailureResult(response.messageText)
            }
        }
    }

    /**
     * Unregistering before super stops bus events from reaching views that are being torn down.
     * clear() disposes a pending circle fetch while still allowing later additions.
     */
    override fun onDestroyView() {
        MainThreadHolder.mainThreadConsumer.unregister(this)
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Success needs a successful response plus non-null responseDTO and data. Only then are the
     * token, txnId and customerId stored and the UI switched to OTP entry. On failure otpSent is
     * reset. An exhausted-OTP response leaves through the result screen, and any other failure
     * shows its message under the mobile field.
     */
    @Subscribe
    fun onOtpGenerated(event: GenerateOtpEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        if (response.isSuccessful && response.responseDTO != null && response.responseDTO.data != null) {
            AppUtil.showErrorToast(getString(R.string.apb_otp_generated))
            val body = response.responseDTO
            verificationToken = body.data.verificationToken
            txnId = body.data.txnId
            customerId = app.collections.unsigned.SharedHelpers.i(mobileLayout)
            otpSent = true
            setOtpViewState(true)
            ivrEnabled = body.data.isIvrEnabled() ?: false
        } else {
            otpSent = false
            if (response.isOTPExhaust) {
                showFailureResult(response.messageText)
            } else {
                AppUtil.showLayoutError(mobileLayout, response.messageText)
            }
        }
    }

    /**
     * On success the progress dialog is left up on purpose and the profile search starts at once,
     * so the user does not press submit again. On failure the progress is dismissed, the OTP field
     * is cleared and re-enabled for another try, and the error is shown under it.
     */
    @Subscribe
    fun onOtpVerified(event: OtpVerifiedEvent) {
        val response = event.response
        if (response.isSuccessful) {
            otpVerified = true
            val otpInput: View = otpLayout.editText!!
            otpInput.isClickable = false
            otpInput.isLongClickable = false
            otpInput.isEnabled = false
            rootView.findViewById<View>(R.id.tv_onboard_send_otp).visibility = View.GONE
            rootView.findViewById<View>(R.id.tv_onboard_resend_otp).visibility = View.GONE
            fetchCustomerProfile()
        } else {
            DialogUtil.dismissProgress()
            otpLayout.editText!!.setText("")
            val otpInput: View = otpLayout.editText!!
            otpInput.isClickable = true
            otpInput.isLongClickable = true
            otpInput.isEnabled = true
            AppUtil.showLayoutError(otpLayout, response.messageText)
        }
    }

    /**
     * Uses the customerId stored after OTP generation and the cached retailer circle. The circle
     * is an empty string if no circle has been cached yet. The request runs on the single executor
     * and nothing is returned here.
     */
    fun fetchCustomerProfile() {
        val requestDto = CircleLanguageRequest().apply {
            setCustType(aadhaarBlock.agentZone)
            setCustomerId(this@MobileVerificationFragment.customerId)
            setLanguageId("001")
            setFeSessionId(SessionHolder.feSessionId)
            setVer(MerchantOptions.versionName)
            setCircle(AppUtils2.getPreference("catchedRetailerCircle", ""))
        }
        ThreadPools.singleExecutor.submit(CustomerSearchRequest(requestDto))
    }

    /**
     * Unlike the other requests, this one uses a freshly generated random feSessionId instead of
     * SessionHolder.feSessionId.
     */
    fun fetchRetailerCircle() {
        val dto = GenericRequestDTO().apply {
            channel = "RAPP"
            custType = aadhaarBlock.agentZone
            feSessionId = AppUtil.generateRandomId()
            langId = "001"
            ver = MerchantOptions.versionName
        }
        // Builds the single from the repository call and subscribes to it
        val source = android.support.v4.media.Holder(profileRepository, dto, 6)
        val single = io.reactivex.internal.operators.single.SingleCreate(source)
        val callback = io.reactivex.functions.Consumer<Disposable> { disposables.add(it) }
        // The doOnSubscribe consumer adds the subscription to disposables before any result can
        // arrive. The outcome is delivered to TaskCallback with this fragment and 11.
        io.reactivex.internal.operators.single.SingleDoOnSubscribe(single, callback)
            .subscribe(TaskCallback(this, 11))
    }

    /**
     * Validation stops early: an empty or non-10-character entry, or a number failing
     * validateMobileNumber, shows an error on the field and sends nothing. After that, all OTP
     * state is wiped so a token or txnId from an earlier number cannot be paired with the new one.
     */
    fun requestOtp() {
        if (!AppUtil.validateExactLength(mobileLayout, "Enter Customer Mobile Number",
                "Enter 10 digit Customer Mobile Number", 10)
        ) return
        mobileLayout.error = ""
        mobileLayout.isErrorEnabled = false
        val customerMobileNo = CommonUtils2.getInputText(mobileLayout)
        if (!AppUtil.validateMobileNumber(mobileLayout, getString(R.string.apb_invalid_number))) return

        customerId = null
        txnId = null
        verificationToken = null
        otpSent = false
        otpVerified = false
        otpLayout.editText!!.setText("")
        // The number is also recorded in SessionHolder.mobileNumber before the request is sent,
        // whatever the outcome.
        SessionHolder.mobileNumber = customerMobileNo

        val requestDto = GenerateOtpRestRequestDto().apply {
            custType = aadhaarBlock.agentZone
            customerId = customerMobileNo
            ver = MerchantOptions.versionName
            feSessionId = SessionHolder.feSessionId
            languageId = "001"
            circle = AppUtils2.getPreference("catchedRetailerCircle", "")
            // SBA agent zones request the ONBOARDING type and all other zones request ONB_WALLET.
            requestType = if (AadhaarBlock.isSba(aadhaarBlock.agentZone)) "ONBOARDING" else "ONB_WALLET"
            setIVR(ivrRequested)
        }

        DialogUtil.showProgress(activity)
        ThreadPools.singleExecutor.submit(
            GenerateOtpRequest(requestDto, customerMobileNo)
        )
    }

    /**
     * Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry, so the
     * result screen cannot return to this flow. commitAllowingStateLoss lets the replace run even
     * after the activity's state has been saved. The code sent is always -1, and the target value
     * depends on isSba.
     */
    fun showFailureResult(message: String?) {
        val bundle = Bundle().apply {
            putInt("whichFragmentToLoad", if (AadhaarBlock.isSba(aadhaarBlock.agentZone)) 10 else 99)
            putInt("code", -1)
            putString("resultError", message)
        }
        val fragment = FragmentResult().apply { arguments = bundle }
        requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack("Show no DBT msg")
            .replace(R.id.frag_container, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * The parameter shadows the otpSent field and only changes views; the field itself is set by
     * the event handlers. The submit button is hidden in both branches. The false branch hides the
     * OTP row and unlocks the mobile field, and the OTP field is left as it was.
     */
    fun setOtpViewState(otpSent: Boolean) {
        rootView.findViewById<View>(R.id.btn_onboard_submit).visibility = View.GONE
        val mobileInput: View = mobileLayout.editText!!
        if (otpSent) {
            rootView.findViewById<View>(R.id.rl_onboard_otp).visibility = View.VISIBLE
            otpLayout.editText!!.setText("")
            rootView.findViewById<TextView>(R.id.tv_onboard_send_otp).setText(R.string.text_change)
            mobileInput.isClickable = false
            mobileInput.isLongClickable = false
            mobileInput.isEnabled = false
            val otpInput: View = otpLayout.editText!!
            otpInput.isClickable = true
            otpInput.isLongClickable = true
            otpInput.isEnabled = true
        } else {
            rootView.findViewById<View>(R.id.rl_onboard_otp).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tv_onboard_send_otp).setText(R.string.text_send_otp)
            mobileInput.isClickable = true
            mobileInput.isLongClickable = true
            mobileInput.isEnabled = true
        }
    }

    /**
     * The first check applies to all three clickable views. The send view works as a toggle: once
     * an OTP is sent it only unlocks the mobile field for editing, and otpSent stays true.
     */
    override fun onClick(v: View) {
        if (verificationGroup.checkedRadioButtonId != R.id.radio_mobile_verification_yes) {
            RadioNotSelectedDialog().show(fragmentManager!!, RadioNotSelectedDialog::class.java.canonicalName)
            return
        }

        if (v.id == R.id.tv_onboard_send_otp) {
            if (otpSent) {
                val mobileInput: View = mobileLayout.editText!!
                mobileInput.isClickable = true
                mobileInput.isEnabled = true
                mobileInput.isLongClickable = true
            } else {
                if (PermissionUtils.hasPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)
                ) {
                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        requestOtp()
                    } else {
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            }
        } else if (v.id == R.id.tv_onboard_resend_otp) {
            if (PermissionUtils.hasPermission(
                    activity, Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppUtil.isLocationEnabled(activity)
            ) {
                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                    // Resetting the view before requestOtp returns the screen to number-entry
                    // state. onOtpGenerated then shows the OTP row again if generation succeeds.
                    setOtpViewState(false)
                    requestOtp()
                    otpVerified = false
                    otpLayout.editText!!.setText("")
                    if (ivrEnabled) {
                        rootView.findViewById<TextView>(R.id.tv_onboard_resend_otp).setText(R.string.text_receive_otp_ivr)
                        ivrRequested = true
                    } else {
                        rootView.findViewById<TextView>(R.id.tv_onboard_resend_otp).setText(R.string.text_resend_otp)
                        ivrRequested = false
                    }
                } else {
                    AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                }
            } else {
                initiateLocation(true)
            }
        } else if (v.id == R.id.btn_onboard_submit) {
            // Once the OTP is verified, submit only repeats the profile search, for example after
            // a failed lookup that kept the user on this screen.
            if (otpVerified) {
                if (PermissionUtils.hasPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)
                ) {
                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        DialogUtil.showProgress(context)
                        fetchCustomerProfile()
                    } else {
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            } else {
                if (PermissionUtils.hasPermission(
                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)
                ) {
                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        // The request combines the typed, trimmed OTP with the customerId and
                        // verificationToken saved by onOtpGenerated. If no OTP was generated,
                        // those values are null.
                        val requestDto = VerifyOtpRestRequestDto().apply {
                            custType = aadhaarBlock.agentZone
                            ver = MerchantOptions.versionName
                            feSessionId = SessionHolder.feSessionId
                            languageId = "001"
                            customerId = this@MobileVerificationFragment.customerId
                            otpCode = otpLayout.editText!!.text.toString().trim()
                            verificationToken = this@MobileVerificationFragment.verificationToken
                            dbtConsent = aadhaarBlock.dbtConsent
                        }
                        DialogUtil.showProgress(activity)
                        ThreadPools.singleExecutor.submit(
                            VerifyOtpRequest(requestDto, txnId)
                        )
                    } else {
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_ID = 0

        @JvmStatic
        fun showErrorDialog(fragment: MobileVerificationFragment, message: String?) {
            AlertDialog.Builder(fragment.context)
                .setTitle(fragment.getString(R.string.error))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Retry", DialogClickHandler(fragment, 9))
                .create()
                .show()
        }
    }
}
