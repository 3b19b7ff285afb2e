/*
 * Runs a two-step OTP check of a merchant mobile number for a soundbox flow, with flowType
 * choosing between the "REPLACE" path and the collection path. onCreateView binds the views,
 * creates three fragment-scoped ViewModels and routes each of their six result streams into
 * ErrorResponseHandler with its own index. Clicks validate the number, request an OTP through
 * sendOtpRequest and drive a countdown kept in the shared TimerState.instance; submit posts the
 * OTP, mobileNumber and verificationToken to the replace or collection eligibility endpoint. Every
 * Rx subscription is added to the owning ViewModel's repository disposables, and lifecycle
 * callbacks attach, detach and cancel the timer listener.
 */
package app.verification

import app.analytics2.AnalyticsTags
import app.analytics2.ScreenTracker
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.network.ApiServiceFactory
import app.network.SoundBoxApi
import appmode.AppMode
import app.binding.MultiLayoutBinding2
import app.binding.SectionBinding
import app.holder.ResultCallbackLambda
import collect.MultiViewModelCallback
import collect.CollectOtpViewModel
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.promoter.businessSummary.SendOtpReqType
import com.pridelor.promoter.verification.ui.activity.MerchantVerificationActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.OkDialogClickListener
import app.auth.session.ServerUrls
import com.zalmevex.apblib.util.AppUtils2
import app.log.DialogUtils2
import errors.ErrorCodes
import app.binding2.HeaderBinding
import analytics.AppHelpers
import app.debitcard.ui2.FunctionObserver
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import app.bridge3.AppUtil
import otp.OkCallback
import otp.TimerState
import app.cipher.OnboardingPrefs
import app.callback.Function1Callback
import app.callback.HttpResponseDataProperty
import app.callback.HttpResponseDataPropertyAlt
import app.callback.HttpResponseDataPropertyDup
import app.consent.ConsumerAdapter
import app.dbt.ActionCountDownTimer
import app.viewmodel2.ErrorStateViewModel
import app.viewmodel2.ErrorViewModel
import app.viewmodel2.GenerateOtpCallback
import app.viewmodel2.VerifyProfileCallback

/**
 * Acts as its own click listener, as the timer's OkCallback listener and as the OK handler for the
 * dialogs that handleOtpError opens.
 */
@StabilityInferred(parameters = 0)
class SoundboxVerificationFragment : Fragment(), View.OnClickListener, OkCallback,
    OkDialogClickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every binding!! below assumes a call
     * between those two points.
     */
    var binding: MultiLayoutBinding2? = null
    /**
     * Each of these ViewModels comes from ViewModelProvider(this) in onCreateView, and its
     * repository collects the disposables of the requests started here.
     */
    var sendOtpViewModel: ErrorViewModel? = null
    var replaceViewModel: ErrorStateViewModel? = null
    var collectViewModel: CollectOtpViewModel? = null
    /**
     * Points at the process-wide TimerState.instance, so a new fragment instance picks up the same
     * countdown state; onDetach clears only this reference.
     */
    var timerState: TimerState? = null

    /**
     * One-shot flag: handleOtpError sets it for the session-ending codes, and okClicked clears it
     * and navigates back.
     */
    var backOnOk = false
    /**
     * Filled by validateFields from the mobile input; sent as customerId when requesting an OTP
     * and as msisdn on submit.
     */
    var mobileNumber: String? = null
    /**
     * Sent as verToken on submit; this class only reads it.
     */
    var verificationToken: String? = null

    init {
        @Suppress("UNUSED_VARIABLE")
        val mode = AppMode.value
    }

    /**
     * Read once when the fragment is constructed, so a later change to the pref is not seen; only
     * the exact string "REPLACE" picks the replace path, and any other value, null included, uses
     * the collection path.
     */
    val flowType = OnboardingPrefs.soundboxFlowType

    companion object {
        /** Errors that end the flow send the user back once the dialog is confirmed. */
        @JvmStatic
        fun handleOtpError(fragment: SoundboxVerificationFragment, errors: ErrorDto?) {
            // Inputs are cleared before any dialog, so the user re-enters both the number and the
            // OTP whichever branch runs.
            fragment.resetOtpInputs()
            // The listed codes get the error title and arm backOnOk; every other code, including a
            // null ErrorDto, gets the label_hey title and leaves the user on this screen.
            when (errors?.code) {
                "2222", "MER_AUTH0016", ErrorCodes.CODE_AUTH_FAILED.toString(),
                ErrorCodes.CODE_SESSION_EXPIRED.toString(), ErrorCodes.CODE_ACCESS_DENIED.toString(),
                ErrorCodes.CODE_TOKEN_INVALID.toString() -> {
                    fragment.backOnOk = true
                    fragment.context?.let {
                        // This return leaves handleOtpError itself, so a null message shows no
                        // dialog, although backOnOk was already set just above.
                        val msg = errors?.message ?: return
                        DialogUtils.apbLibAppCustomGenericDialogWthTitle(
                            it, msg, fragment.getString(R.string.error), fragment
                        )
                    }
                }

                else -> {
                    fragment.context?.let {
                        val msg = errors?.message ?: return
                        DialogUtils.apbLibAppCustomGenericDialogWthTitle(
                            it, msg, fragment.getString(R.string.label_hey),
                            fragment
                        )
                    }
                }
            }
        }
    }

    /**
     * Binds the views by hand, then wires the ViewModels and observers to viewLifecycleOwner so
     * they stop when the view is destroyed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the fragment manager adds the returned view.
        val root = inflater.inflate(R.layout.fragment_merchant_verification, container, false)
        // Binds the layout views; a missing view fails with the ID of the first one not found
        var missingId = R.id.btnSubmitOtp
        // Before each lookup, missingId is updated, so a null exit from bind@ leaves it naming the
        // first view that was not found.
        val viewBinding = run bind@{
            val btnSubmitOtp = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.btnSubmitOtp)
                ?: return@bind null
            missingId = R.id.clCenter
            val clCenter = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clCenter)
                ?: return@bind null
            missingId = R.id.clCollectComponent
            val collectView = ViewBindings.findChildViewById<View>(root, R.id.clCollectComponent)
                ?: return@bind null
            // The collect component must be a ConstraintLayout; it serves both as the header's
            // root and as the parent searched for the header's child views.
            val collectLayout = collectView as ConstraintLayout
            // The header's children are searched inside collectView rather than root, and a
            // missing one throws at once with its own ID instead of leaving through bind@.
            var headerMissingId = R.id.iv_help_arrow
            var header: HeaderBinding? = null
            if (ViewBindings.findChildViewById<ImageView>(collectView, R.id.iv_help_arrow) != null) {
                headerMissingId = R.id.tvHeader
                val tvHeader = ViewBindings.findChildViewById<TextView>(collectView, R.id.tvHeader)
                if (tvHeader != null) {
                    headerMissingId = R.id.tvHeader2
                    val tvHeader2 = ViewBindings.findChildViewById<TextView>(collectView, R.id.tvHeader2)
                    if (tvHeader2 != null) {
                        header = HeaderBinding(collectLayout, collectLayout, tvHeader, tvHeader2, 1)
                    }
                }
            }
            if (header == null) {
                val resourceName = collectView.resources.getResourceName(headerMissingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            missingId = R.id.clOtpComponents
            val clOtpComponents = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clOtpComponents)
                ?: return@bind null
            missingId = R.id.clReplaceComponent
            val replaceView = ViewBindings.findChildViewById<View>(root, R.id.clReplaceComponent)
                ?: return@bind null
            // The replace section is wrapped as is, without checking its children here.
            val replaceComponent = SectionBinding(replaceView)
            missingId = R.id.clTop
            val clTop = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clTop)
                ?: return@bind null
            missingId = R.id.etNumber
            val etNumber = ViewBindings.findChildViewById<SecureInputView>(root, R.id.etNumber)
                ?: return@bind null
            missingId = R.id.etOtp
            val etOtp = ViewBindings.findChildViewById<SecureInputView>(root, R.id.etOtp)
                ?: return@bind null
            missingId = R.id.getOtpBtn
            val getOtpBtn = ViewBindings.findChildViewById<AppCompatButton>(root, R.id.getOtpBtn)
                ?: return@bind null
            missingId = R.id.mobile_layout
            val mobileLayout = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.mobile_layout)
                ?: return@bind null
            // The inflated root must be a NestedScrollView, or this cast throws.
            val scrollRoot = root as NestedScrollView
            missingId = R.id.otpLayout
            val otpLayout = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.otpLayout)
                ?: return@bind null
            missingId = R.id.resendOtp
            val resendOtp = ViewBindings.findChildViewById<TextView>(root, R.id.resendOtp)
                ?: return@bind null
            missingId = R.id.tvTimer
            val tvTimer = ViewBindings.findChildViewById<TextView>(root, R.id.tvTimer)
                ?: return@bind null
            // Later code reads these through MultiLayoutBinding2's properties with casts, so the
            // argument order must match that class's constructor; scrollRoot fills two positions.
            MultiLayoutBinding2(
                scrollRoot, btnSubmitOtp, clCenter, header,
                clOtpComponents, replaceComponent, clTop, etNumber, etOtp,
                getOtpBtn, mobileLayout, scrollRoot, otpLayout, resendOtp,
                tvTimer
            )
        }
        // Reports the view named by missingId, for example btnSubmitOtp's resource name if the
        // very first lookup failed.
        if (viewBinding == null) {
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        this.binding = viewBinding
        // The screen is tracked only while the fragment is attached to an activity.
        activity?.let { context ->
            ScreenTracker.trackScreen(
                context,
                AnalyticsTags.verifyOtpScreenTag,
                SoundboxVerificationFragment::class.java.simpleName
            )
        }
        // Scoped to this fragment, so the ViewModels and their pending disposables outlive a view
        // recreation.
        sendOtpViewModel = ViewModelProvider(this)[ErrorViewModel::class.java]
        replaceViewModel = ViewModelProvider(this)[ErrorStateViewModel::class.java]
        collectViewModel = ViewModelProvider(this)[CollectOtpViewModel::class.java]
        // Each stream gets its own ErrorResponseHandler index: 0 and 1 for the send-OTP data and
        // error, 4 and 5 for replace, 2 and 3 for collect.
        sendOtpViewModel?.dataLiveData?.observe(
            viewLifecycleOwner,
            FunctionObserver(ErrorResponseHandler(this, 0), 21)
        )
        sendOtpViewModel?.errorLiveData?.observe(
            viewLifecycleOwner,
            FunctionObserver(ErrorResponseHandler(this, 1), 21)
        )
        replaceViewModel?.dataLiveData?.observe(
            viewLifecycleOwner,
            FunctionObserver(ErrorResponseHandler(this, 4), 21)
        )
        replaceViewModel?.errorLiveData?.observe(
            viewLifecycleOwner,
            FunctionObserver(ErrorResponseHandler(this, 5), 21)
        )
        collectViewModel?.successLiveData?.observe(
            viewLifecycleOwner,
            FunctionObserver(ErrorResponseHandler(this, 2), 21)
        )
        collectViewModel?.errorLiveData?.observe(
            viewLifecycleOwner,
            FunctionObserver(ErrorResponseHandler(this, 3), 21)
        )

        // The TimerState is created lazily once and then reused, which lets a countdown started by
        // an earlier instance keep its state.
        if (TimerState.instance == null) TimerState.instance = TimerState()
        this.timerState = TimerState.instance
        return binding!!.root as NestedScrollView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The replace path shows the replace section and hides the header; the collect path does
        // the reverse and sets the subtitle. Both set the host's toolbar title, so the fragment
        // must live in MerchantVerificationActivity or the cast throws.
        if (flowType == "REPLACE") {
            ((binding!!.contentView as SectionBinding).root as ConstraintLayout).visibility =
                View.VISIBLE
            (binding!!.container as HeaderBinding).container.visibility = View.GONE
            val verificationActivity = activity as MerchantVerificationActivity
            val title = getString(R.string.soundbox_change)
            (verificationActivity.binding.tvToolbarTitle as TextView).text = title
        } else {
            ((binding!!.contentView as SectionBinding).root as ConstraintLayout).visibility =
                View.GONE
            (binding!!.container as HeaderBinding).container.visibility = View.VISIBLE
            (binding!!.container as HeaderBinding).headerSubText.text =
                getString(R.string.enter_the_mobile_number_of_the_merchant_registered_with_airtel_payment_bank)
            val verificationActivity = activity as MerchantVerificationActivity
            val title = getString(R.string.soundbox_collect)
            (verificationActivity.binding.tvToolbarTitle as TextView).text = title
        }

        (binding!!.detailText as AppCompatButton).setOnClickListener(this)
        // All three click targets route to onClick, which tells them apart by view ID.
        binding!!.titleText.setOnClickListener(this)
        (binding!!.primaryButton as AppCompatButton).setOnClickListener(this)

        (binding!!.secondaryInput as SecureInputView).addTextChangedListener(InputWatcher(this, 0))
        (binding!!.actionText as SecureInputView).addTextChangedListener(InputWatcher(this, 1))
    }

    /**
     * Dispatches on getOtpBtn, resendOtp and btnSubmitOtp. validateFields returns true on error,
     * so each branch stops before any network call when the number fails.
     */
    override fun onClick(view: View?) {
        if (view != null && view.id == R.id.getOtpBtn) {
            logClick(AnalyticsTags.getOtpButtonTag)
            if (validateFields()) return
            (binding!!.container as HeaderBinding).headerSubText.text = getString(R.string.header)
            sendOtpRequest()
        }

        if (view != null && view.id == R.id.resendOtp) {
            logClick(AnalyticsTags.resendOtpButtonTag)
            if (validateFields()) return
            (binding!!.actionText as SecureInputView).setText("")
            startTimer()
            sendOtpRequest()
        }

        if (view != null && view.id == R.id.btnSubmitOtp) {
            logClick(AnalyticsTags.submitOtpButtonTag)
            if (validateFields()) return
            // Stops when the OTP field fails AppUtil.validateOtp, which shows the empty message or
            // the six-digit message.
            if (!AppUtil.validateOtp(
                    binding!!.statusText as TextInputLayout,
                    "Please enter OTP",
                    "Enter 6 digits OTP"
                )
            ) return

            // The loader opens before the request; nothing in this method closes it.
            activity?.let { DialogUtils2.showLoader(it) }
            if (flowType == "REPLACE") {
                val viewModel = replaceViewModel
                if (viewModel != null) {
                    val mobile = mobileNumber
                    val otp = (binding!!.actionText as SecureInputView).text.toString().trim()
                    val token = verificationToken
                    val callback = VerifyProfileCallback(viewModel)
                    val repository = viewModel.repository
                    // A fresh SoundBoxApi service is built against EDIT_MERCHANT_URL on every
                    // submit.
                    val request = NetworkRequest.Builder.RequestHelper()
                        .baseUrl(ServerUrls.EDIT_MERCHANT_URL).build()
                    val api = ApiServiceFactory.instance.createService(request, true) as SoundBoxApi
                    // The body carries otpCode, verToken, a fixed langId, deviceId and msisdn; if
                    // building the JSON throws, the exception is logged and the call still goes
                    // out.
                    val body: Any = try {
                        AppUtil.getBaseJson().put("otpCode", otp).put("verToken", token).put("langId", "001")
                            .put("deviceId", AppUtils2.getDeviceId()).put("msisdn", mobile)
                    } catch (e: Exception) {
                        DialogUtils2.log(Log.ERROR, "SoundBoxRepository", "[EXCEPTION]", e)
                        Unit
                    }
                    // The response is mapped by HttpResponseDataProperty, then success and error
                    // are passed to VerifyProfileCallback, which reports to replaceViewModel.
                    val disposable = api.checkReplaceEligibility(
                        "application/json",
                        RequestBody.create("application/json".toMediaTypeOrNull(), body.toString())
                    )
                        .compose(RxUtils.compose())
                        .map(Function1Callback(HttpResponseDataProperty as (Any?) -> Any?, 17))
                        .subscribe(
                            ConsumerAdapter(ResultCallbackLambda(callback, 25), 27),
                            ConsumerAdapter(ResultCallbackLambda(callback, 26), 28)
                        )
                    // Stored in the repository's disposables so the subscription can be disposed
                    // with the ViewModel.
                    repository.disposables.add(disposable)
                }
            } else {
                // Same request shape as the replace branch, but it calls
                // checkCollectionEligibility and reports through MultiViewModelCallback to
                // collectViewModel.
                val viewModel = collectViewModel
                if (viewModel != null) {
                    val mobile = mobileNumber
                    val otp = (binding!!.actionText as SecureInputView).text.toString().trim()
                    val token = verificationToken
                    val callback = MultiViewModelCallback(viewModel, 0)
                    val repository = viewModel.repository
                    val request = NetworkRequest.Builder.RequestHelper()
                        .baseUrl(ServerUrls.EDIT_MERCHANT_URL).build()
                    val api = ApiServiceFactory.instance.createService(request, true) as SoundBoxApi
                    val body: Any = try {
                        AppUtil.getBaseJson().put("otpCode", otp).put("verToken", token).put("langId", "001")
                            .put("deviceId", AppUtils2.getDeviceId()).put("msisdn", mobile)
                    } catch (e: Exception) {
                        DialogUtils2.log(Log.ERROR, "SoundBoxRepository", "[EXCEPTION]", e)
                        Unit
                    }
                    val disposable = api.checkCollectionEligibility(
                        "application/json",
                        RequestBody.create("application/json".toMediaTypeOrNull(), body.toString())
                    )
                        .compose(RxUtils.compose())
                        .map(Function1Callback(HttpResponseDataPropertyAlt as (Any?) -> Any?, 18))
                        .subscribe(
                            ConsumerAdapter(ResultCallbackLambda(callback, 23), 29),
                            Function1Callback(ResultCallbackLambda(callback, 24), 0)
                        )
                    repository.disposables.add(disposable)
                }
            }
            // After submit the number and resend link are usable again, and the running countdown
            // is cancelled and dropped so the next startTimer builds a new one.
            showReSendView(true)
            timerState?.let {
                it.timer?.let { timer ->
                    timer.cancel()
                    it.timer = null
                }
            }
        }
    }

    /**
     * Requests an OTP for the stored mobileNumber against DOMAIN_PROMOTER_APP, with requestType
     * SOUNDBOX_REPLACE_OTP or SOUNDBOX_COLLECTION_OTP depending on flowType.
     */
    fun sendOtpRequest() {
        activity?.let { DialogUtils2.showLoader(it) }
        val requestReason =
            if (flowType == "REPLACE") SendOtpReqType.SOUNDBOX_REPLACE_OTP
            else SendOtpReqType.SOUNDBOX_COLLECTION_OTP
        val viewModel = sendOtpViewModel
        if (viewModel != null) {
            val mobile = mobileNumber
            val callback = GenerateOtpCallback(viewModel)
            val repository = viewModel.repository
            val request = NetworkRequest.Builder.RequestHelper()
                .baseUrl(ServerUrls.DOMAIN_PROMOTER_APP).build()
            val api = ApiServiceFactory.instance.createService(request, true) as SoundBoxApi
            val json = AppUtil.getBaseJson()
            try {
                // The number is trimmed here; if validateFields has not run yet, mobileNumber is
                // null and that is what gets put.
                json.put("customerId", mobile?.trim())
                json.put("partnerId", "PROMOTER")
                json.put("requestType", requestReason)
            } catch (e: Exception) {
                DialogUtils2.log(Log.ERROR, "SoundBoxRepository", "[EXCEPTION]", e)
            }
            // Results pass through HttpResponseDataPropertyDup into GenerateOtpCallback, which
            // reports to sendOtpViewModel's streams.
            val disposable = api.generateOnboardingOtp(
                "application/x-www-form-urlencoded",
                RequestBody.create("application/json".toMediaTypeOrNull(), json.toString())
            )
                .compose(RxUtils.compose())
                .map(Function1Callback(HttpResponseDataPropertyDup as (Any?) -> Any?, 19))
                .subscribe(
                    Function1Callback(ResultCallbackLambda(callback, 21), 1),
                    Function1Callback(ResultCallbackLambda(callback, 22), 2)
                )
            repository.disposables.add(disposable)
        }
    }

    /**
     * Restores the initial entry state: the number field is editable in black, the get-OTP button
     * is shown, the OTP section is hidden, both inputs are empty and the subtitle is back. It
     * assumes the view still exists.
     */
    fun resetOtpInputs() {
        val currentBinding = binding!!
        (currentBinding.secondaryInput as SecureInputView).isEnabled = true
        (currentBinding.secondaryInput as SecureInputView).setTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.black
            )
        )
        (currentBinding.detailText as AppCompatButton).visibility = View.VISIBLE
        (currentBinding.iconView as ConstraintLayout).visibility = View.GONE
        (currentBinding.actionText as SecureInputView).setText("")
        (currentBinding.secondaryInput as SecureInputView).setText("")
        (currentBinding.container as HeaderBinding).headerSubText.text =
            getString(R.string.enter_the_mobile_number_of_the_merchant_registered_with_airtel_payment_bank)
    }

    /**
     * True gives the idle state: number editable, resend blue and clickable, timer text hidden.
     * False gives the countdown state: number locked in grey, resend grey and unclickable, timer
     * visible. startTimer passes false; submit and onResume pass true.
     */
    fun showReSendView(isCollectFlow: Boolean) {
        if (isCollectFlow) {
            (binding!!.secondaryInput as SecureInputView).isEnabled = true
            (binding!!.secondaryInput as SecureInputView).setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.black
                )
            )
            binding!!.titleText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.blue
                )
            )
            binding!!.titleText.isClickable = true
            (binding!!.subtitleText as TextView).visibility = View.GONE
        } else {
            (binding!!.secondaryInput as SecureInputView).isEnabled = false
            (binding!!.secondaryInput as SecureInputView).setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.text_grey_dark
                )
            )
            binding!!.titleText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.text_grey_dark
                )
            )
            binding!!.titleText.isClickable = false
            (binding!!.subtitleText as TextView).visibility = View.VISIBLE
        }
    }

    /**
     * The existing timer is reused if present, otherwise an ActionCountDownTimer bound to the
     * TimerState is created. Restarting it marks the countdown as not finished.
     */
    fun startTimer() {
        showReSendView(false)
        timerState?.let {
            if (it.timer == null) {
                it.timer = ActionCountDownTimer(it)
            }
            it.timer!!.start()
            it.timerFinished = false
        }
    }

    /**
     * If the countdown ended while paused, the resend state is restored here; the fragment then
     * registers as listener to receive timer events while resumed.
     */
    override fun onResume() {
        super.onResume()
        timerState?.let {
            if (it.timerFinished) {
                showReSendView(true)
            }
            it.listener = this
        }
    }

    /**
     * Dropping the listener keeps timer events from reaching a paused fragment.
     */
    override fun onPause() {
        super.onPause()
        timerState?.listener = null
    }

    /**
     * Clears the flag before navigating back, so a second OK press does not pop again.
     */
    override fun okClicked() {
        if (backOnOk) {
            backOnOk = false
            requireActivity().onBackPressed()
        }
    }

    /**
     * The countdown is cancelled with the view, so TimerState keeps no running timer for a view
     * that is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timerState?.let {
            it.timer?.let { timer ->
                timer.cancel()
                it.timer = null
            }
        }
        binding = null
    }

    /**
     * Only this reference is dropped; TimerState.instance itself stays for the next fragment.
     */
    override fun onDetach() {
        super.onDetach()
        timerState = null
    }

    /** Returns true when the mobile number is missing or invalid. */
    fun validateFields(): Boolean {
        // The first check needs a non-empty 10-character value. Then the leading digit must be 6
        // to 9: "9876543210" returns false, while "5123456789" passes the length check but gets
        // invalid_mob_num and returns true.
        if (!AppUtils.isValidInputTextFieldValue(
                binding!!.hintText as TextInputLayout,
                "Enter mobile number",
                "Please enter valid mobile number", 10
            )
        ) {
            return true
        }
        val editText = (binding!!.hintText as TextInputLayout).editText
        // mobileNumber is stored before the prefix check, so it is updated even when that check
        // fails.
        mobileNumber = editText?.text.toString()
        if (mobileNumber?.startsWith("6") != true &&
            mobileNumber?.startsWith("7") != true &&
            mobileNumber?.startsWith("8") != true &&
            mobileNumber?.startsWith("9") != true
        ) {
            AppUtils.setInputLayoutError(
                binding!!.hintText as TextInputLayout,
                getString(R.string.invalid_mob_num)
            )
            return true
        }
        return false
    }

    /**
     * On stop, the finished flag is cleared and all inputs are wiped, so a user who returns starts
     * the entry again.
     */
    override fun onStop() {
        timerState?.let {
            it.timerFinished = false
        }
        resetOtpInputs()
        super.onStop()
    }

    private fun logClick(eventName: String) {
        val bundle = AppHelpers.createBundle(eventName, "eventType", eventName, "eventName")
        // Spaces become underscores for the event key, so an event named "Get Otp" is logged as
        // "Get_Otp".
        val eventKey = Regex(" ").replace(eventName, "_")
        bundle.putString("version_name", "25.9.36")
        // The application context is used, so logging does not depend on the fragment being
        // attached.
        FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext()).logEvent(
            eventKey,
            bundle
        )
    }
}
