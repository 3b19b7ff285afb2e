/*
 * Runs a two-factor step: the user enters a ten-digit mobile number, requests an OTP, then types
 * the six-digit code or lets the SMS User Consent flow fill it in, and verification goes through
 * MAtmTwoFactorAuthViewModel. Results arrive as LiveData observed from init and are handed to
 * handler objects built with this fragment. Before a verified response's token, number and expiry
 * are saved, the server's hash is compared with a hash computed here from the same request. A
 * shared countdown timer drives the resend link, and the SMS receiver and timer callback are
 * attached only between onResume and onPause.
 */
package com.garnerex.aeps.feature.elralio.view.twofactor

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.ApiCompat
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ResourceUtils
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpEditText
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.modal.response.biometric.BioMetricDataRes
import com.garnerex.aeps.feature.elralio.modal.response.otp.OtpResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.util.CountDownTimerCallback
import com.garnerex.aeps.feature.elralio.others.util.CountDownTimerUtil
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.aeps.feature.elralio.receiver.SmsBroadcastReceiver
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.MAtmHomeFragment
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.retailer.core.Keys
import com.pridelor.merchant.R
import com.google.android.gms.auth.api.phone.SmsRetriever
import databinding.MAtmTwoFactorAuthBinding
import security.dc
import java.util.UUID
import java.util.regex.Pattern
import app.debitcard.ui2.ResultCallback

/**
 * Implements CountDownTimerCallback so the shared timer reports to onTick and onFinish while this
 * fragment is set as its callback in onResume.
 */
class MAtmTwoFactorAuthFragment :
    MAtmBaseFragment(),
    CountDownTimerCallback {
    /**
     * Assigned in init before any click listener or observer can use it.
     */
    private lateinit var viewModel: MAtmTwoFactorAuthViewModel

    /**
     * Built by hand in init from views found one by one; reading binding before init has set it
     * throws.
     */
    private lateinit var _binding: MAtmTwoFactorAuthBinding
    private val binding get() = _binding

    /**
     * A new receiver is created on every onResume and unregistered on the next onPause.
     */
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    /**
     * onActivityResult compares against this request code to recognise the result of the SMS
     * consent screen.
     */
    private val REQ_USER_CONSENT = 200
    /**
     * Holds the UUID sent with the latest verify call; verifyOtpSuccessFully hashes this value, so
     * each new verify attempt replaces what the next response is checked against.
     */
    private var request = ""
    /**
     * Taken from CountDownTimerUtil.instance in init and set to null in onDetach, after which
     * every ?. call on it is skipped.
     */
    private var countDownUtils: CountDownTimerUtil? = null

    override fun init(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching; the container only supplies layout parameters.
        val view = inflater.inflate(R.layout.matm_fragment_2factor_auth, container, false)
        // Required views are looked up in turn; missingId holds the one currently being checked
        var missingId = R.id.btn_get_otp
        // Each lookup leaves the block on null, which falls through to the throw below with
        // missingId naming the absent view; reaching the end returns the root instead.
        run {
            val btnGetOtp = ViewBindings.findChildViewById<TondoCorpButton>(view, missingId) ?: return@run
            missingId = R.id.btn_proceed
            val btnProceed = ViewBindings.findChildViewById<TondoCorpButton>(view, missingId) ?: return@run
            missingId = R.id.cl_main
            // Views like this one must exist in the layout but are not kept in the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.et_enter_otp
            val etEnterOtp = ViewBindings.findChildViewById<TondoCorpEditText>(view, missingId) ?: return@run
            missingId = R.id.et_mobile_no
            val etMobileNo = ViewBindings.findChildViewById<TondoCorpEditText>(view, missingId) ?: return@run
            missingId = R.id.group_otp
            ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = R.id.group_thumb
            ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = R.id.iv_finger_print
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.thumb_checkbox
            ViewBindings.findChildViewById<CheckBox>(view, missingId) ?: return@run
            missingId = R.id.tv_mobile_no_header
            ViewBindings.findChildViewById<TondoCorpTextView>(view, missingId) ?: return@run
            missingId = R.id.tv_resend_otp
            val tvResendOtp = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_resend_timer
            val tvResendTimer = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_verify_thumb_check_box_message
            val tvVerifyThumbCheckBoxMessage = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_verify_thumb_title
            val tvVerifyThumbTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run

            // The binding is assigned first because every setup call after it reads binding.
            _binding =
                MAtmTwoFactorAuthBinding(
                    view as ConstraintLayout,
                    btnGetOtp,
                    btnProceed,
                    etEnterOtp,
                    etMobileNo,
                    tvResendOtp,
                    tvResendTimer,
                    tvVerifyThumbCheckBoxMessage,
                    tvVerifyThumbTitle,
                )
            viewModel = getFragmentScopeViewModel(MAtmTwoFactorAuthViewModel::class.java)
            countDownUtils = CountDownTimerUtil.instance
            onTextChangeListener()
            initialization()
            // Observers are tied to viewLifecycleOwner, so they end with the view and are added
            // again each time init runs.
            observeSentOTPResponse()
            observeVerifyOTPResponse()
            observeBioMetric()

            // Starts listening for a consent SMS; the receiver that turns it into a consent screen
            // is registered in onResume.
            startSmsUserConsent()
            trackDeepLinkEvent("MATM", FirebaseEventType.DEEPLINK_mATM.toString())

            return binding.root
        }
        // Example: if et_mobile_no is absent, missingId still holds R.id.et_mobile_no and the
        // message carries that view's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Wires the three click listeners and pre-fills the mobile number; called from init after the
     * text watchers are attached.
     */
    private fun initialization() {
        (activity as MAtmHomeActivity).hideToolbarBalance()

        hideKeyBoard()
        binding.btnGetOtp.setOnClickListener {
            eventClick(FirebaseEventType.OTP.toString())
            // Sends whatever the mobile field holds; the button is enabled only when that field
            // has exactly ten characters.
            viewModel.sendOtp(binding.etMobileNo.text.toString())
            showProgressDialog()
        }

        binding.tvResendOtp.setOnClickListener {
            // Clearing the OTP field triggers its watcher, which disables Proceed until six
            // characters are entered again.
            binding.etEnterOtp.text = null
            eventClick(FirebaseEventType.RE_OTP.toString())
            viewModel.sendOtp(binding.etMobileNo.text.toString())
            showProgressDialog()
        }
        binding.btnProceed.setOnClickListener {
            eventClick(FirebaseEventType.VER.toString())
            callVerifyOtpApi()
        }

        // The saved "mobileNo" preference, empty by default, is set into the field; this fires the
        // watcher, so a saved ten-character number enables Get OTP at once.
        val number = AppUtils2.getPreference("mobileNo", "")
        binding.etMobileNo.setText(number)
    }

    /**
     * Called from the Proceed button and from getOtpFromMessage after the code is auto-filled.
     */
    private fun callVerifyOtpApi() {
        val otp = binding.etEnterOtp.text.toString()
        // Requires exactly six characters after trimming, e.g. "12345" only shows the length error
        // toast; the untrimmed text is what gets sent.
        if (otp.trim().isNotEmpty() && otp.trim().length == 6) {
            // A fresh UUID per attempt is sent with the request and later rebuilt into the hash in
            // verifyOtpSuccessFully.
            request = UUID.randomUUID().toString()
            viewModel.verifyOtp(binding.etMobileNo.text.toString(), otp, request)
            showProgressDialog(getString(R.string.apb_please_wait))
        } else {
            showToastMessage(getString(R.string.error_length_otp))
        }
        // These run on both branches, so the resend link appears and the timer stops even when the
        // length check fails.
        showReSendView(true)
        countDownUtils?.stopTimer()
    }

    private fun registerBroadcastReceiver() {
        smsBroadcastReceiver = SmsBroadcastReceiver()

        // The listener turns a received consent intent into a consent screen launched for result;
        // failures are ignored.
        smsBroadcastReceiver!!.smsBroadcastReceiverListener =
            object : SmsBroadcastReceiver.SmsBroadcastReceiverListener {
                override fun onSuccess(intent: Intent?) {
                    startActivityForResult(intent!!, REQ_USER_CONSENT)
                }

                override fun onFailure() {
                }
            }

        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

        // From Android 13 registration goes through ApiCompat.registerSmsReceiver; earlier
        // versions use the activity's registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.let {
                ApiCompat.registerSmsReceiver(it, smsBroadcastReceiver, intentFilter)
            }
        } else {
            activity?.registerReceiver(smsBroadcastReceiver, intentFilter)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the consent screen's result is handled, and only when the user accepted; any other
        // result leaves the OTP field as it was.
        if (requestCode == REQ_USER_CONSENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                // A missing extra gives null, which toString turns into "null"; that has no
                // digits, so nothing is filled.
                getOtpFromMessage(message.toString())
            }
        }
    }

    private fun getOtpFromMessage(message: String) {
        // The empty alternative always matches, so this finds the first run of six consecutive
        // digits: "OTP 482913 valid" gives "482913", "1234567" gives "123456", and fewer than six
        // digits gives no match.
        val otpPattern = Pattern.compile("(|^)\\d{6}")
        val matcher = otpPattern.matcher(message)
        if (matcher.find()) {
            binding.etEnterOtp.setText(matcher.group(0))
            // Filling the field is followed straight away by verification, without waiting for
            // Proceed.
            callVerifyOtpApi()
        }
    }

    private fun onTextChangeListener() {
        binding.etMobileNo.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Any ten characters enable Get OTP; nine or eleven disable it and grey the
                    // button.
                    if (s?.length == 10) {
                        binding.btnGetOtp.isEnabled = true
                        binding.btnGetOtp.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.matm_button_color,
                            ),
                        )
                    } else {
                        binding.btnGetOtp.isEnabled = false
                        binding.btnGetOtp.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.matm_button_disable_color,
                            ),
                        )
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )

        binding.etEnterOtp.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Proceed is enabled only at exactly six characters, matching the length check
                    // in callVerifyOtpApi.
                    if (s?.length == 6) {
                        binding.btnProceed.isEnabled = true
                        binding.btnProceed.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.matm_button_color,
                            ),
                        )
                    } else {
                        binding.btnProceed.isEnabled = false
                        binding.btnProceed.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.matm_button_disable_color,
                            ),
                        )
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
    }

    /**
     * Shows the server's description, keeps the token on the view model and swaps Get OTP for the
     * code field and Proceed before starting the 60-second timer.
     */
    fun otpSentSuccessfully(data: OtpResponse?) {
        showToastMessage(data?.meta?.description)
        viewModel.token = data?.data?.token

        binding.btnGetOtp.visibility = View.GONE
        binding.etEnterOtp.visibility = View.VISIBLE
        binding.tvResendTimer.visibility = View.VISIBLE
        binding.btnProceed.visibility = View.VISIBLE
        startTimer()
    }

    private fun observeSentOTPResponse() {
        // A new handler is built with this fragment for each emitted result.
        viewModel.responseSentOtp.observe(viewLifecycleOwner) { OtpSentResultHandler(this)(it) }
    }

    private fun observeVerifyOTPResponse() {
        viewModel.responseOtpVerify.observe(viewLifecycleOwner) { OtpVerifyResultHandler(this)(it) }
    }

    private fun observeBioMetric() {
        viewModel.responseBioMetric.observe(viewLifecycleOwner) {
            // Biometric results are passed to ResultCallback together with this fragment.
            ResultCallback(this, 6)(it)
        }
    }

    /**
     * Does nothing when data is null; otherwise the outcome depends on the hash comparison below.
     */
    fun verifyOtpSuccessFully(
        data: OtpResponse?,
        receivedHash: String?,
    ) {
        hideKeyBoard()
        if (data != null) {
            val mobileNo = AppUtils2.getPreference("mobileNo", "")
            // The salt used in the hash is chosen by ApblApplication.isProduction.
            val bankKey =
                if (ApblApplication.isProduction) {
                    Keys.matmSaltKey()
                } else {
                    Keys.matmSitSaltKeyE().dc()
                }
            // The string joins the saved mobile number, the request UUID from the latest
            // callVerifyOtpApi, the response's code and status and the salt, so receivedHash only
            // matches for the response to that same request.
            val hashString =
                MAtmUtils.createHashString(
                    mobileNo,
                    request,
                    data.meta.code,
                    data.meta.status,
                    bankKey,
                )

            // A null local hash or a null received hash counts as a mismatch and takes the
            // back-navigation branch.
            val sha512Hash = MAtmUtils.stringToHash(hashString)
            // The token is stored only when the received hash matches the locally computed one
            if (receivedHash != null &&
                sha512Hash != null &&
                MAtmUtils.isValidHash(
                    receivedHash,
                    sha512Hash,
                )
            ) {
                AppUtils2.saveString(MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN, data.data.token)
                AppUtils2.saveString(MAtmConstants.TWO_FACTOR_AUTHENTICATION_NUMBER, mobileNo)
                // Expiry is an absolute time in milliseconds: with expiresIn of 300 it is now plus
                // 300000.
                val duration = System.currentTimeMillis() + data.data.expiresIn.toInt() * 1000
                AppUtils2.saveLong(duration, MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN_DURATION)
                showToastMessage(getString(R.string.verified_successfully))
                try {
                    val intent =
                        Intent(
                            requireContext(),
                            MAtmHomeActivity::class.java,
                        )
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MAtmHomeActivity to the front and
                    // closes what sits above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                } catch (e: Exception) {
                    // If starting the activity throws, the home fragment is placed in this
                    // activity instead.
                    replaceHomeFragment()
                }
            } else {
                // On mismatch nothing is saved and the screen goes back.
                activity?.onBackPressed()
            }
        }
    }

    /**
     * Replaces frag_container's content without adding to the back stack, so Back does not return
     * to this fragment.
     */
    private fun replaceHomeFragment() {
        val fragment = MAtmHomeFragment()
        val title = MAtmConstants.HOME_FRAGMENT_TITLE
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frag_container, fragment)
        fragmentTransaction.commit()
    }

    private fun startTimer() {
        // Counts down 60 seconds with a tick each second.
        val millisInFuture: Long = 60 * 1000
        countDownUtils?.startTimer(millisInFuture, 1000)
    }

    /**
     * true shows the resend link and hides the countdown; false does the opposite.
     */
    private fun showReSendView(isShow: Boolean) {
        if (isShow) {
            binding.tvResendOtp.visibility = View.VISIBLE
            binding.tvResendTimer.visibility = View.GONE
        } else {
            binding.tvResendOtp.visibility = View.GONE
            binding.tvResendTimer.visibility = View.VISIBLE
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        showReSendView(false)
        // Integer division drops the remainder: 45300 ms shows as 45.
        val sec = millisUntilFinished / 1000
        binding.tvResendTimer.text = ResourceUtils.resources.getString(R.string.otp_timer, sec.toString())
    }

    /**
     * The resend link replaces the countdown when the 60 seconds end.
     */
    override fun onFinish() {
        showReSendView(true)
    }

    /**
     * A null sender means a consent prompt can come from a message from any sender.
     */
    private fun startSmsUserConsent() {
        activity?.let {
            SmsRetriever
                .getClient(it)
                .startSmsUserConsent(null)
        }
    }

    override fun onResume() {
        super.onResume()
        // While paused the callback is null, so a timer that ended then never called onFinish;
        // this restores the resend link.
        if (countDownUtils?.isCountdownComplete == true) {
            showReSendView(true)
        }
        countDownUtils?.setCallback(this)
        // Pairs with the unregister in onPause; both run on every resume and pause cycle.
        registerBroadcastReceiver()
    }

    override fun onPause() {
        super.onPause()
        countDownUtils?.setCallback(null)
        activity?.unregisterReceiver(smsBroadcastReceiver)
    }

    override fun onStop() {
        // The timer is reset whenever the fragment stops.
        countDownUtils?.resetCountDownTimer()
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
        // From here on all timer calls in this fragment are skipped.
        countDownUtils = null
    }

    /**
     * Back navigation is always allowed from this screen.
     */
    override fun canGoBack(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        countDownUtils?.stopTimer()
    }

    /**
     * Device state changes are ignored here.
     */
    override fun deviceState(value: PosDeviceState) {
    }

    /**
     * The token and expiry are saved only when a response is present, but the toast and both
     * navigation calls run either way, first goToHomeFragment and then replaceHomeFragment.
     */
    fun bioMetricSuccess(response: BioMetricDataRes?) {
        if (response != null) {
            AppUtils2.saveString(MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN, response.data.token)
            val duration = System.currentTimeMillis() + response.data.expiresIn.toInt() * 1000
            AppUtils2.saveLong(duration, MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN_DURATION)
        }
        showToastMessage(getString(R.string.verified_successfully))

        fragmentNavigation.goToHomeFragment(requireActivity())
        replaceHomeFragment()
    }

    /**
     * Journey and screen names used for analytics events from this fragment.
     */
    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MATM

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.AUTH
}
