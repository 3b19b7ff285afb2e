/*
 * Drives the debit-card OTP step. When the view is created it sends an OTP for the mobile number
 * from the arguments, and the result of each background request comes back through an EventBus
 * subscriber method. The send response stores a verification token. A click on proceed checks the
 * entered code and the terms box, then submits a verify request that carries that token. A
 * successful verify stores a session token and asks for the card configuration, whose response
 * replaces this screen with DebitAuthenticationFragment and adds the tokens and biometric settings
 * to the arguments; fingerprint results are sent as JSON with the session token in a payment
 * request, and every request runs on the single shared executor.
 */
package app.debitcard.ui2

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.debitcard.dto.AuthRequestData
import com.zalmevex.apblib.debitcard.dto.Config.CardConfigResponse
import com.zalmevex.apblib.debitcard.dto.Debitotp.OtpResponse
import com.zalmevex.apblib.debitcard.dto.OtpRequest
import com.zalmevex.apblib.debitcard.dto.VerifyOTPRequest
import com.zalmevex.apblib.debitcard.dto.VerifyOtpResponse.VerifyOTPResponseData
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.fasterxml.jackson.core.JsonProcessingException
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.Subscribe
import app.binding.EditFormBinding
import app.cardapi.CardConfigRequest
import app.cardapi.OtpSendRequest
import app.cardapi.OtpVerifyRequest
import app.cardapi.PaymentRequest
import app.dbt.ActionCountDownTimer
import app.debitcard.ui.LinkClickSpan
import app.ui3.FingerprintResultListener
import cardconfig.CardConfigDto
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Acts as its own click listener and fingerprint-result listener, so taps on the registered views
 * and biometric results arrive at the overriding methods below.
 */
class DebitCardOtpFragment : BaseEventFragment(), FingerprintResultListener, View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView. The bus handlers check it for null because
     * responses can arrive after the view is gone, while the click and view-setup code use !! and
     * expect a live view.
     */
    var binding: EditFormBinding? = null
    private var feSessionId: String? = null
    private var mobileNo: String? = null
    /**
     * Filled only by a successful verify response, then forwarded to the authentication screen and
     * to the payment request.
     */
    private var sessionToken: String? = null
    /**
     * Verification token from a successful send response. Each successful resend replaces it, and
     * it is sent back with the verify request, so a verify made before any send response carries
     * null.
     */
    private var otpReference: String? = null
    private var termsText: String? = null
    /**
     * Read fresh from the checkbox on each proceed click rather than tracked as the box toggles.
     */
    private var termsChecked = false
    /**
     * Forwarded unchanged in the arguments of the authentication screen; nothing in this class
     * changes it or the two biometric strings below.
     */
    private var authType: String = "bioMetric"
    private val logTag = "DebitCardOtpFragment"
    private var biometricTypes = "FMR,FIR"
    private var biometricTypeFace = "FID"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The secure flag is set on the host activity's window, so it covers everything that
        // activity shows and not only this fragment.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        MainThreadHolder.bus.d(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_debit_card_otp, container, false)

        // Every child below is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
                )

        requireChild<Button>(R.id.btn_otp_KYC_submit)
        val proceedButton = requireChild<Button>(R.id.btn_proceed_auth)
        val resendOtpView = requireChild<TextView>(R.id.btn_resend_otp)
        val resendTimeView = requireChild<TextView>(R.id.btn_resend_time)
        requireChild<CardView>(R.id.card_home)
        val termsCheckBox = requireChild<CheckBox>(R.id.checkBox4)
        requireChild<LinearLayout>(R.id.checkbox_linear_layout)
        val checkboxText = requireChild<TextView>(R.id.checkboxText)
        val cityCodeText = requireChild<EditText>(R.id.et_city_code)
        val enterOtpText = requireChild<EditText>(R.id.et_enter_otp)
        val kycVerifyOtpText = requireChild<EditText>(R.id.et_kyc_verify_otp)
        val faqLayout = requireChild<LinearLayout>(R.id.faq_linear_layout)
        val faqText = requireChild<TextView>(R.id.faq_text)
        requireChild<TextInputLayout>(R.id.input_layout_code)
        requireChild<TextInputLayout>(R.id.input_layout_enter_otp)
        requireChild<TextInputLayout>(R.id.input_layout_kyc_verify_otp)
        val gstCaptureTitle = requireChild<TextView>(R.id.tv_dialog_gst_capture_title)
        val resendKycOtp = requireChild<TextView>(R.id.tvResendKyc_otp)

        // Only some of the looked-up views go into the binding, in constructor order. The cast
        // needs the layout root to be a LinearLayoutCompat, otherwise view creation ends in a
        // ClassCastException.
        binding = EditFormBinding(
            root as LinearLayoutCompat,
            proceedButton,
            resendOtpView,
            resendTimeView,
            termsCheckBox,
            checkboxText,
            cityCodeText,
            enterOtpText,
            kycVerifyOtpText,
            faqLayout,
            faqText,
            gstCaptureTitle,
            resendKycOtp
        )
        // Missing keys leave the matching fields null; with a null Mobile_No, requestOtp sends
        // nothing.
        arguments?.let {
            mobileNo = it.getString("Mobile_No")
            feSessionId = it.getString("feSessionId")
            termsText = it.getString("checkBoxTandC")
        }
        // The OTP is sent as soon as the view is built, so each time the view is recreated a new
        // one is sent. Without a connection only a toast appears, and the user has to use resend.
        if (AppUtils2.isInternetAvailable()) {
            requestOtp()
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.please_fix_internet_connection),
                Toast.LENGTH_LONG
            ).show()
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The span goes on the first occurrence of the title, so the terms text from the arguments
        // must contain "Terms & Conditions". Each link gets its own DebitCardLinkListener, built
        // with 0 for the terms and 1 for the FAQs.
        applyClickableLink(
            binding!!.tvLabelThree,
            termsText ?: "",
            "Terms & Conditions",
            DebitCardLinkListener(this, 0)
        )
        applyClickableLink(
            binding!!.tvLabelFour,
            "See more FAQs of Debit Card",
            "FAQs",
            DebitCardLinkListener(this, 1)
        )
        binding!!.tvLabelTwo.setOnClickListener(this)
        binding!!.checkBox.setOnClickListener(this)
        binding!!.actionButton.setOnClickListener(this)
        binding!!.tvLabelOne.setOnClickListener(this)

        // The resend countdown starts together with the view; each resend click in onClick starts
        // a fresh timer.
        ActionCountDownTimer(this).start()
    }

    /**
     * Progress is shown before the number check. The request runs on the single executor, and its
     * result arrives later in onOtpResponse, which dismisses the progress.
     */
    fun requestOtp() {
        DialogUtil.showProgress(activity)
        // A null or non-numeric mobile number, such as "98x", skips the request entirely.
        mobileNo?.toLongOrNull()?.let { mobileNumber ->
            val otpRequest = OtpRequest(null, null)
            otpRequest.customerNumber = mobileNumber
            otpRequest.feSessionId = feSessionId
            ThreadPools.singleExecutor
                .submit<Any>(OtpSendRequest(otpRequest))
        }
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.OTP_VALIDATION
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.DEBIT_CARD
    }

    /**
     * Reached only after a successful verify has run debitCardConfig. It pops this screen and puts
     * DebitAuthenticationFragment into frag_container. The Bundle filled here is this fragment's
     * own arguments object, so the added keys also appear in this fragment's arguments. The
     * replacement is committed only while the state is not yet saved.
     */
    @Subscribe
    fun getCardConfigResponse(response: CardConfigResponse) {
        DialogUtil.dismissProgress()
        if (isAdded && binding != null) {
            if (response is CardConfigResponse) {
                activity?.supportFragmentManager?.popBackStack()
                val bundle = arguments
                bundle?.apply {
                    putString("sessionToken", sessionToken)
                    putString("SHOWAUTHTYPE", authType)
                    putString("biometricType", biometricTypes)
                    putString("biometricTypeFace", biometricTypeFace)
                    val fragment = DebitAuthenticationFragment()
                    fragment.arguments = this
                    if (!isStateSaved) {
                        DialogUtil.dismissProgress()
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.replace(R.id.frag_container, fragment, "transaction_web_view")
                            ?.commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Status 0 (defaultStatus) stores the verification token. Status 1 shows the server's
     * description, or a generic message if it has none. Any other status, including a null meta,
     * shows the generic message, and a null generateOtp shows nothing.
     */
    @Subscribe
    fun onOtpResponse(response: OtpResponse) {
        DialogUtil.dismissProgress()
        response.generateOtp?.let { otp ->
            val meta = otp.meta
            val data = otp.data
            if (meta?.status == defaultStatus) {
                otpReference = data?.verificationToken

            } else if (meta?.status == 1) {
                Toast.makeText(
                    requireContext(),
                    meta.description ?: getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT
                ).show()
            }

        }
    }

    /**
     * Underlines the first occurrence of targetTitle and makes it clickable. For "See more FAQs of
     * Debit Card" and "FAQs", indexOf gives 9 and the end is 13, so only "FAQs" is linked.
     * LinkMovementMethod is what passes taps on to the clickable span.
     */
    private fun applyClickableLink(
        textView: TextView,
        originalText: String,
        targetTitle: String,
        listener: View.OnClickListener
    ) {
        val spannable = SpannableString(originalText)
        val startIndex = originalText.indexOf(targetTitle)
        val endIndex = startIndex + targetTitle.length
        spannable.setSpan(LinkClickSpan(1, listener), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.isClickable = true
    }

    /**
     * Uses the same status rules as onOtpResponse but is guarded by isAdded and binding. On
     * success the session token is stored before debitCardConfig runs, so the config response can
     * forward it.
     */
    @Subscribe
    fun onVerifyOTPResponseData(response: VerifyOTPResponseData) {
        DialogUtil.dismissProgress()
        if (isAdded && binding != null) {
            response.verifyOtp?.let { verifyOtpData ->
                val meta = verifyOtpData.meta
                val data = verifyOtpData.data
                if (meta?.status == defaultStatus) {
                    sessionToken = data?.sessionToken
                    debitCardConfig()

                } else if (meta?.status == 1) {
                    Toast.makeText(
                        requireContext(),
                        meta.description ?: getString(R.string.something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        requireContext(), R.string.something_went_wrong, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Needs a numeric mobile number; otherwise it returns without sending. The biometric type is
     * read from the "b_type" preference, with "" as the default. If serialising pidData fails, the
     * error is logged and the request still goes out with null biometric data.
     */
    override fun onFingerprintResult(pidData: PIDDataClass) {
        DialogUtil.showProgress(activity)
        val biometricType: String = AppUtils2.getPreference("b_type", "")
        DialogUtil.showProgress(activity)
        val mobileNumber = mobileNo?.toLongOrNull() ?: return
        val pidJsonMapper = ObjectMapper()
        var requestXml: String? = null
        try {
            requestXml = pidJsonMapper.writeValueAsString(pidData)
        } catch (e: JsonProcessingException) {
            ApbLogger.log(logTag, e.message)
        }

        val authRequestData = AuthRequestData()
        authRequestData.feSessionId = feSessionId
        authRequestData.setMobileNumber(mobileNumber)
        authRequestData.sessionToken = sessionToken
        authRequestData.bioMetricData = requestXml
        authRequestData.biometricType = biometricType
        ThreadPools.singleExecutor.submit<Any>(PaymentRequest(authRequestData))

    }

    override fun onFingerprintError(errorMsg: String) {
        AppUtil.showErrorToast(errorMsg)
    }

    /**
     * Only the proceed button and the resend-time view are handled here; clicks from views with
     * any other id are ignored.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.btn_proceed_auth) {
            if (AppUtils2.isInternetAvailable()){
                eventClick(FirebaseEventType.Proceed_Otp.name)
                val otp = (binding!!.viewImage as EditText).text.toString().trim()
                termsChecked = (binding!!.checkBox as CheckBox).isChecked

                // The trimmed text must have at least 6 characters, so "12345" is refused and
                // "123456" passes. The check covers length only, not whether the characters are
                // digits.
                if (otp.isEmpty() || otp.length < 6) {
                    Toast.makeText(requireActivity(), getString(R.string.enter_otp), Toast.LENGTH_LONG)
                        .show()
                } else if (!termsChecked) {
                    Toast.makeText(
                        requireActivity(), getString(R.string.term_condition), Toast.LENGTH_LONG
                    ).show()

                } else {
                    if (AppUtils2.isInternetAvailable()) {
                        DialogUtil.showProgress(activity)
                        // Pairs the entered code with otpReference from the send step. The outcome
                        // arrives in onVerifyOTPResponseData.
                        val verifyOTPRequest = VerifyOTPRequest(null, null, null, null)
                        verifyOTPRequest.feSessionId = (feSessionId)
                        verifyOTPRequest.customerNumber = (mobileNo)
                        verifyOTPRequest.otpCode = ((binding!!.viewImage as EditText).text.toString())
                        verifyOTPRequest.verificationToken = (otpReference)
                        val verifyOtpTask = OtpVerifyRequest(verifyOTPRequest)

                        ThreadPools.singleExecutor.submit<Any>(verifyOtpTask)

                    } else {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.internet_connection),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            else{
                val message = getString(R.string.internet_connection)
                showToast(message)
            }
        } else if (view.id == R.id.btn_resend_time) {
            // Resend restarts the countdown and sends a new OTP, and the "sent" toast appears at
            // once, before any response. The new token replaces otpReference only when
            // onOtpResponse reports success.
            if (AppUtils2.isInternetAvailable()){
                ActionCountDownTimer(this).start()
                requestOtp()
                val message = getString(R.string.otp_sent_to_mobile)
                showToast(message)

            }
            else{
                val message = getString(R.string.internet_connection)
                showToast(message)
            }

        }
    }
    /**
     * Drops the message when the fragment is not attached, so requireContext is never reached
     * without a context.
     */
    fun showToast(message: String) {
        if (isAdded && context != null) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun debitCardConfig() {
        DialogUtil.showProgress(activity)
        // A null feSessionId becomes the text "null" through toString.
        val creditDetailsRequestDto = CardConfigDto(feSessionId.toString())
        ThreadPools.singleExecutor.submit<Any>(CardConfigRequest(creditDetailsRequestDto))
    }

    /**
     * An IllegalArgumentException from the bus call is logged and swallowed so that binding is
     * still cleared; any handler that runs afterwards sees a null binding and does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            MainThreadHolder.bus.f(this)
        } catch (e: IllegalArgumentException) {
            ApbLogger.log(logTag, e.message)
        }
        binding = null
    }
    companion object {
        /**
         * The success status that both response handlers compare meta.status against; 1 is the
         * only other status with its own message.
         */
        const val defaultStatus = 0
    }
}
