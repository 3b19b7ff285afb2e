/*
 * Takes a one-time code from the user and runs one of several onboarding paths, chosen by the
 * "whichFlow" argument. onCreate copies arguments into lateinit fields and into shared base-class
 * state such as mRequester, the tokens and the device id. onCreateView builds the binding, creates
 * the view models its flow needs and registers their observers, and onClick then sends verify,
 * initiate or resend requests. The two Aadhaar flows verify the code and move to the summary
 * screen; "engage_mer" starts onboarding at once with no code; any other flow submits the code to
 * start onboarding. Navigation happens only inside the observers.
 */
package com.ralbevex.onboarding.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Status
import com.ralbevex.onboarding.data.EnquiryRequestDto
import com.ralbevex.onboarding.data.InitiateOnboardingRequestDto
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.ReOpenConsent
import com.ralbevex.onboarding.data.ReOpenConsentRequestDto
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.CommonErrorCode
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.ProgressLoader
import databinding.FragmentEnterOtpBinding
import kotlinx.coroutines.launch

/**
 * One onClick handles both the submit button and the resend text by checking the view id. Both are
 * wired in onViewCreated.
 */
class EnterOtpFragment : BaseOnBoardingFragment(), View.OnClickListener {
    /**
     * Holds the binding created in onCreateView. onDestroyView sets it back to null so the
     * fragment keeps no views after its view is gone.
     */
    private var _binding: FragmentEnterOtpBinding? = null

    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!
    /**
     * Set in onViewCreated. Observers use it to navigate, and LiveData observed with
     * viewLifecycleOwner only delivers once that lifecycle is started, which is after
     * onViewCreated.
     */
    private lateinit var navController: NavController
    /**
     * Set in onCreate only for "engage_mer" and the fallback flow, and replaced by each successful
     * send-OTP response. The verify flows return from onClick before reading it, so it is not read
     * uninitialized there.
     */
    private lateinit var verToken: String
    /**
     * Set for "upgrade_profile", "engage_mer" and the fallback flow, but not for "fromAadhaarOtp".
     * It is sent in the initiate request built in onClick.
     */
    private lateinit var feSessionId: String
    /**
     * Filled from the arguments, or for "engage_mer" from the host activity's intent.
     * startCommonPlatformOnb copies it into merchantNumber.
     */
    private lateinit var merchantNum: String
    /**
     * Read in "upgrade_profile" only when the caller is not a merchant, and always in
     * "engage_mer". It becomes mRequester.assistedBy.
     */
    private lateinit var promoterNumber: String
    /**
     * Present only for "fromAadhaarOtp" and "upgrade_profile", the two flows that call verifyOtp.
     * observerVerifyData copies its identity fields into the model it passes on.
     */
    private lateinit var aadharOtpModel: AadhaarOtpDataModel
    private lateinit var deviceId: String
    /**
     * Chooses every branch in this class, and it is part of each analytics event name for
     * non-merchants. A missing argument becomes the text "null" through toString; that matches no
     * named flow, so it falls to the fallback branches.
     */
    private lateinit var whichFlow: String
    private lateinit var mInitiateOnboardingViewModel: InitiateOnboardingViewModel
    /**
     * The send, verify and resend view models are created only when whichFlow is not "engage_mer",
     * and the re-open consent one only when it is.
     */
    private lateinit var mSendOtpViewModel: SendOtpViewModel
    private lateinit var mVerifyOtpViewModel: VerifyOtpViewModel
    private lateinit var mResendAadharOtpViewModel: ResendAadharOtpViewModel
    private lateinit var mReOpenConsentViewModel: ReOpenConsentViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs before onCreateView, so whichFlow and the per-flow fields are ready when the view picks
     * its view models. requireArguments throws when the fragment has no arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        whichFlow = requireArguments().getString("whichFlow").toString()
        if (whichFlow == "upgrade_profile") {
            // The !! throws NullPointerException when the model argument is absent, so both
            // Aadhaar flows need it.
            aadharOtpModel = requireArguments().getParcelable("aadhaarOtpModel")!!
            feSessionId = requireArguments().getString("referenceNo").toString()
            merchantNum = requireArguments().getString("merchantNum").toString()
            // Bundle.getBoolean returns false for a missing key, so mIsMerchant is non-null after
            // this line and the !! below cannot throw.
            mIsMerchant = requireArguments().getBoolean("isMerchant")
            mSessionToken = requireArguments().getString("sessionToken")
            if (!mIsMerchant!!) {
                // Non-merchant callers supply a timeout use case and message, a promoter number
                // and a device id. The promoter is recorded as the requester's assistedBy.
                timeOutUseCase = requireArguments().getString("useCase")
                mSessionTimeoutMessage = requireArguments().getString("timeoutMessage")
                promoterNumber = requireArguments().getString("promoterNumber").toString()
                deviceId = requireArguments().getString("deviceId").toString()
                mRequester.assistedBy = promoterNumber
                mDeviceId = deviceId
            } else {
                // For a merchant, the device id is taken from the sessionToken argument when that
                // key is present. Otherwise mDeviceId keeps its inherited value.
                if (requireArguments().containsKey("sessionToken")) {
                    mDeviceId = requireArguments().getString("sessionToken").toString()
                }
                if (requireArguments().containsKey("latitude") && requireArguments().containsKey(
                        "longitude")
                ) {
                    // Both keys were checked first, so the "0.00" default applies only when the
                    // stored value is null. When the keys are absent, the coordinates keep their
                    // inherited values.
                    mLatitude = requireArguments().getString("latitude", "0.00")
                    mLongitude = requireArguments().getString("longitude", "0.00")
                }
            }
            // The requester is set up here for the verify and resend calls, which send mRequester
            // as it stands.
            mRequester.custType = "MER"
            mRequester.msisdn = merchantNum
            mRequester.referenceNo = feSessionId
        } else if (whichFlow == "fromAadhaarOtp") {
            // This flow reads only the use case and the model. The requester, tokens and device id
            // are whatever the shared base state already holds.
            timeOutUseCase = requireArguments().getString("useCase")
            aadharOtpModel = requireArguments().getParcelable("aadhaarOtpModel")!!
        } else if (whichFlow == "engage_mer") {
            deviceId = requireArguments().getString("deviceId").toString()
            mDeviceId = deviceId
            // The token goes both to the local field used by onClick and to the shared mVerToken
            // that the resend request reads.
            verToken = requireArguments().getString("verToken").toString()
            mVerToken = requireArguments().getString("verToken").toString()
            // Falls back to an empty text when the key is absent or holds null, so mAuthToken is
            // non-null after this.
            mAuthToken =
                if (requireArguments().containsKey("authToken") && (requireArguments().getString(
                        "authToken"
                    ) != null)
                )
                    requireArguments().getString("authToken").toString()
                else
                    ""

            // The merchant number comes from the host activity's intent, not from the arguments.
            // With no activity, no intent or no extra it stays null, and toString below turns it
            // into the text "null".
            val activity = activity
            var merchantNum: String? = null
            if (activity != null) {
                val intent = activity.intent
                if (intent != null) {
                    merchantNum = intent.getStringExtra("merchantNum")
                }
            }
            this.merchantNum = merchantNum.toString()
            promoterNumber = requireArguments().getString("promoterNumber").toString()
            mIsMerchant = requireArguments().getBoolean("isMerchant")
            mBiometricType = requireArguments().getString("biometricType").toString()
            feSessionId = requireArguments().getString("feSessionId").toString()
            // Only this flow overwrites mAppVersion. The other flows send whatever value the
            // shared state already holds.
            mAppVersion = "3.2.1"
        } else {
            // Catches every other whichFlow value, including the "null" text from a missing
            // argument. It sets the token, session id and merchant number used by the submit path.
            verToken = requireArguments().getString("verToken").toString()
            mVerToken = requireArguments().getString("verToken").toString()
            feSessionId = requireArguments().getString("feSessionId").toString()
            merchantNum = requireArguments().getString("merchantNum").toString()
        }
    }

    /**
     * Inflates the layout and builds FragmentEnterOtpBinding by hand, checking each required child
     * first. It then creates the view models the flow needs and registers observers on
     * viewLifecycleOwner before returning the root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val dialogView = inflater.inflate(R.layout.fragment_enter_otp, container, false)
        // Every required child view must be present; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(id))
        val btnSubmit = ViewBindings.findChildViewById<Button>(dialogView, R.id.btn_submit)
            ?: missingView(R.id.btn_submit)
        // The two groups and the image view are only checked for presence. The binding constructor
        // takes none of them, so the engage branch below reaches the groups with findViewById.
        ViewBindings.findChildViewById<ConstraintLayout>(dialogView, R.id.cl_enter_otp)
            ?: missingView(R.id.cl_enter_otp)
        ViewBindings.findChildViewById<ConstraintLayout>(dialogView, R.id.cl_greeting)
            ?: missingView(R.id.cl_greeting)
        val etOtp = ViewBindings.findChildViewById<SecureInputView>(dialogView, R.id.et_otp)
            ?: missingView(R.id.et_otp)
        ViewBindings.findChildViewById<ImageView>(dialogView, R.id.image_view)
            ?: missingView(R.id.image_view)
        val textViewMerchant = ViewBindings.findChildViewById<TextView>(dialogView, R.id.textView_merchant)
            ?: missingView(R.id.textView_merchant)
        val tilOtp = ViewBindings.findChildViewById<TextInputLayout>(dialogView, R.id.til_otp)
            ?: missingView(R.id.til_otp)
        val tvEnterLabel = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_enter_label)
            ?: missingView(R.id.tv_enter_label)
        val tvGreetingMsg = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_greeting_msg)
            ?: missingView(R.id.tv_greeting_msg)
        val tvOtpLabel = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_otp_label)
            ?: missingView(R.id.tv_otp_label)
        val tvOtpSentLabel = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tvOtpSentLabel)
            ?: missingView(R.id.tvOtpSentLabel)
        val tvResendOtp = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_resend_otp)
            ?: missingView(R.id.tv_resend_otp)
        val tvToProceedLabel = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tv_to_proceed_label)
            ?: missingView(R.id.tv_to_proceed_label)
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        _binding = FragmentEnterOtpBinding(
            dialogView as ConstraintLayout,
            btnSubmit,
            etOtp,
            textViewMerchant,
            tilOtp,
            tvEnterLabel,
            tvGreetingMsg,
            tvOtpLabel,
            tvOtpSentLabel,
            tvResendOtp,
            tvToProceedLabel
        )
        val view = binding.root
        // Scoped to this fragment and observed in every flow, because both the submit path and the
        // engage path post to it.
        mInitiateOnboardingViewModel = ViewModelProvider(this)[InitiateOnboardingViewModel::class.java]
        observeInitiateOnbrdData()
        // In "engage_mer" the OTP entry group is hidden, a greeting is shown and onboarding starts
        // at once with an empty code, so the user never types one here.
        if (whichFlow == "engage_mer") {
            view.findViewById<ConstraintLayout>(R.id.cl_enter_otp).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.cl_greeting).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_greeting_msg).text = AppUtils.getGreetingMessage()
            mReOpenConsentViewModel = ViewModelProvider(this)[ReOpenConsentViewModel::class.java]
            // Observed before the initiate call goes out. The initiate observer may trigger the
            // consent update, and this observer handles its result.
            observeReOpenConsent()
            // Shows a loading dialog and sends the initiate request. It runs each time the view is
            // created in this flow.
            startCommonPlatformOnb()
        } else {
            // Every other flow observes send, verify and resend results. Which of those requests
            // onClick actually sends depends on the flow.
            mSendOtpViewModel = ViewModelProvider(this)[SendOtpViewModel::class.java]
            mVerifyOtpViewModel = ViewModelProvider(this)[VerifyOtpViewModel::class.java]
            mResendAadharOtpViewModel = ViewModelProvider(this)[ResendAadharOtpViewModel::class.java]
            observeSendOtpData()
            observerVerifyData()
            observeResendAadharOtpData()
        }
        return view
    }

    /**
     * Wires the two click targets, fetches the nav controller and sets the label text for the
     * flow. It also logs a screen-view event.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        binding.btnSubmit.setOnClickListener(this)
        binding.tvResendOtp.setOnClickListener(this)

        (activity as OnBoardingActivity).hideCloseIcon()
        if (whichFlow == "fromAadhaarOtp") {
            binding.tvOtpLabel.text = "aadhaar otp"
        } else if (whichFlow == "upgrade_profile") {
            binding.tvOtpLabel.text = "aadhaar otp"
            // Only the profile upgrade flow shows the "OTP sent" label.
            binding.tvOtpSentLabel.visibility = View.VISIBLE
        } else {
            binding.tvOtpLabel.text = "otp"
        }

        // Comparing with true treats a null mIsMerchant as a non-merchant. A non-merchant in
        // "engage_mer" logs "View_engage_mer_FrgEnterOtp_Screen", while any merchant logs one
        // fixed name.
        FirebaseUtil.logEvent(
            if (mIsMerchant == true) "View_SOnb_FrgEnterOtp_Screen" else """View_${whichFlow}_FrgEnterOtp_Screen"""
        )
    }

    /**
     * Handles the initiate response for both the submit path and the engage path. On success, a
     * resource with data has its fields copied into shared state before the screen moves on; on
     * failure, a dialog is chosen by error code. A resource with a message is handled in a
     * separate block, and both blocks run if both are set.
     */
    private fun observeInitiateOnbrdData() {
        mInitiateOnboardingViewModel.result.observe(viewLifecycleOwner) { resource ->
            if (resource.data != null) {
                if (activity != null) {
                    // Dismissed first, so the loader shown by onClick or startCommonPlatformOnb is
                    // gone whatever happens next.
                    ProgressLoader.dismissLoadingDialog()
                }
                if (resource.data!!.isSuccessful()) {
                    // Each field is copied only when non-null, so a missing field keeps the value
                    // already held in shared state.
                    resource.data?.data?.isMandateDisabilityConsent?.let {
                        isMandateDisabilityConsent =
                            it
                    }
                    resource.data!!.data?.isShopPhotoRequired?.let { isShopPhotoRequired = it }
                    resource.data!!.data?.isNewShopPhotoEnabled?.let { isNewShopPhotoEnabled = it }
                    resource.data!!.data?.isMandateReOpenConsent?.let { isMandateReOpenConsent = it }
                    resource.data!!.data?.thresholdShopName?.let {
                        thresholdShopName =
                            it.toInt()
                    }
                    resource.data!!.data?.thresholdSubcategory?.let {
                        thresholdSubcategory =
                            it.toInt()
                    }
                    // The returned tokens replace the ones read from the arguments, and later
                    // screens read them from shared state.
                    resource.data!!.data?.authToken?.let { mAuthToken = it }
                    resource.data!!.data?.verificationToken?.let { mVerToken = it }
                    resource.data!!.data?.sessionToken?.let { mSessionToken = it }
                    // sessionTime is stored as a Long so it can start the onboarding timeout
                    // below. sessionTimeLeft is stored as an Int.
                    resource.data!!.data?.sessionTime?.let { mSessionTime = it.toLong() }
                    resource.data!!.data?.sessionTimeoutMessage?.let {
                        mSessionTimeoutMessage =
                            it
                    }
                    resource.data!!.data?.sessionTimeLeft?.let { mSessionTimeLeft = it.toInt() }
                    resource.data?.data?.aadhaarDocModeList?.let { mAadhaarDocModeListDto = it }
                    // The consent step runs only when the server marks it mandatory, mIsMerchant
                    // is false (null does not count) and the flow is "engage_mer". Otherwise the
                    // timeout starts when a session time is known, and the screen moves to
                    // personal details with use case "ONBOARDING".
                    if (isMandateReOpenConsent && mIsMerchant == false && whichFlow == "engage_mer") {
                        updateReOpenConsent()
                    } else {
                        val bundle = bundleOf("useCase" to "ONBOARDING")
                        if (mSessionTime != null) (activity as OnBoardingActivity).startOnBoardingTimeout(
                            mSessionTime!!.toLong())
                        navController.navigate(
                            R.id.action_enterOtpFragment_to_personalDetailFragment,
                            bundle
                        )
                    }
                } else {
                    // Failure paths log an issue event before any dialog. Merchants get a fixed
                    // event name; others get a name built from whichFlow.
                    FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgEntrOtp_InitOnbIssue_Dlg" else """Click_${whichFlow}_FEOtp_IOnbIssue_Dlg""")

                    val errorCode = resource.data!!.meta?.code
                    // Error descriptions are joined with newlines, so ["A", "B"] becomes "A\nB".
                    // An empty errors array gives an empty text. A null array gives null.
                    val errorMessage = resource.data!!.errors?.map {
                        it.description
                    }?.joinToString("\n")
                    // A missing meta or description gives the text "null" here, and that text is
                    // what the dialog then shows.
                    val meta = resource.data!!.meta?.description.toString()
                    // Codes that are neither one of the three listed values nor a CommonErrorCode
                    // name show only the meta description, except "999998". Listed codes and enum
                    // names show the joined error descriptions with meta when errors is non-null,
                    // and meta alone otherwise. A null code always shows meta alone.
                    if (errorCode != null) {
                        if (errorCode != "1643" && errorCode != "1037" && errorCode != "1010" && !enumContains(errorCode)) {
                            if (errorCode == "999998") {
                                // The session token has expired: notify the host app and close the flow
                                OnBoardingApp.getInstance()?.getTokenExprListener()?.onTokenSessionExpire()
                                activity?.finish()
                            } else {
                                DialogUtils.customGenericDialog(requireContext(), meta, "")
                            }
                        } else if (resource.data!!.errors != null) {
                            // The dialog needs a context, so requireContext after this check will
                            // not throw.
                            if (context != null) {
                                if (errorMessage != null) {
                                    DialogUtils.customGenericDialog(requireContext(), errorMessage, meta)
                                }
                            }
                        } else {
                            DialogUtils.customGenericDialog(requireContext(), meta, "")
                        }
                    } else {
                        DialogUtils.customGenericDialog(requireContext(), meta, "")
                    }
                }
            }

            // When the message is valid JSON, it is cast to MetaAndData and read for its code,
            // description and errors. Otherwise a fixed connectivity text is shown.
            if (resource.message != null) {
                ProgressLoader.dismissLoadingDialog()
                FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgEntrOtp_InitOnbIssue_Dlg" else """Click_${whichFlow}_FEOtp_IOnbIssue_Dlg""")
                if (AppUtils.isJSONValid(resource.message)) {
                    val metaAndData =
                        app.collections.unsigned.SharedHelpers.g(resource.message!!, MetaAndData::class.java) as MetaAndData<*>
                    // reduceOrNull joins the descriptions like the data path does, so ["A", "B"]
                    // gives "A\nB". An empty list, however, gives null rather than an empty text,
                    // and toString then passes it on as "null".
                    val errorMessage = metaAndData.errors?.map {
                        it.description
                    }?.reduceOrNull { message1, message2 ->
                        "$message1\n$message2"
                    }
                    val meta = metaAndData.meta?.description.toString()
                    val errorCode = metaAndData.meta?.code
                    // Called first for every JSON message, before the code rules below pick a
                    // DialogUtils dialog. Unlike the data path, "999998" gets no special handling
                    // here.
                    showServicePageApiErrorDialog(meta, errorMessage.toString(), getString(R.string.error), false)
                    if (errorCode != null) {
                        if (errorCode != "1643" && errorCode != "1037" && errorCode != "1010" && !enumContains(errorCode)) {
                            DialogUtils.customGenericDialog(requireContext(), meta, "")
                        } else if (metaAndData.errors != null) {
                            if (context != null) {
                                if (errorMessage != null) {
                                    DialogUtils.customGenericDialog(requireContext(), errorMessage, meta)
                                }
                            }
                        } else {
                            DialogUtils.customGenericDialog(requireContext(), meta, "")
                        }
                    } else {
                        DialogUtils.customGenericDialog(requireContext(), meta, "")
                    }
                } else {
                    // Any message that is not valid JSON gets this fixed connectivity text.
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        "We are not able to connect to the servers. Please try again later.",
                        "Hey"
                    )
                }
            }
        }
    }

    /**
     * Picks the action by view id. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> {
                FirebaseUtil.logEvent(if (mIsMerchant == true) "Click_SOnb_FrgEnterOtp_Submit_Btn" else """Click_${whichFlow}_FrgEOtp_Submit_Btn""")
                // Stops here, before any loader or request, when AppUtils rejects the text in
                // tilOtp.
                if (!AppUtils.isValidInputTextFieldValue(binding.tilOtp,
                        "Please enter otp",
                        "Please enter valid otp",
                        6)
                ) {
                    return
                }
                // The two Aadhaar flows verify the code using mRequester as set up in onCreate. If
                // timeOutUseCase is null, the elvis returns from onClick and no verify request is
                // sent.
                if (whichFlow == "fromAadhaarOtp" || whichFlow == "upgrade_profile") {
                    activity?.let { ProgressLoader.showLoadingDialog(it) }
                    mVerifyOtpViewModel.verifyOtp(binding.etOtp.text.toString(), mRequester, timeOutUseCase ?: return)
                    return
                }
                // The requester is reset for the initiate call. Its reference number comes from
                // AppUtils.getFeSessionId, while the request itself carries feSessionId.
                mRequester.custType = "MER"
                mRequester.referenceNo = AppUtils.getFeSessionId()
                mRequester.msisdn = merchantNum

                // Merchants and non-merchants send the same request. Only the second argument
                // differs: null for merchants and mDeviceId otherwise. The !! throws if
                // mIsMerchant was never set.
                if (mIsMerchant!!) {
                    val initiateOnboardingRequestDto = InitiateOnboardingRequestDto(
                        mRequester,
                        verToken,
                        binding.etOtp.text.toString(),
                        feSessionId,
                        "001",
                        mAppVersion,
                        null,
                        merchantNumber
                    )
                    mInitiateOnboardingViewModel.initiateFlow(initiateOnboardingRequestDto, null)
                } else {
                    val initiateOnboardingRequestDto = InitiateOnboardingRequestDto(
                        mRequester,
                        verToken,
                        binding.etOtp.text.toString(),
                        feSessionId,
                        "001",
                        mAppVersion,
                        null,
                        merchantNumber
                    )
                    mInitiateOnboardingViewModel.initiateFlow(initiateOnboardingRequestDto, mDeviceId)
                }

                // The loader is shown after initiateFlow is called, and observeInitiateOnbrdData
                // dismisses it when the result arrives.
                activity?.let { ProgressLoader.showLoadingDialog(it) }
            }
            R.id.tv_resend_otp -> {
                // The loader goes up before the flow check so both resend paths show it. Their
                // observers dismiss it.
                activity?.let { ProgressLoader.showLoadingDialog(it) }
                FirebaseUtil.logEvent(if (mIsMerchant == true) "Click_SOnb_FrgEnterOtp_ResendOtp_Txt" else """Click_${whichFlow}_FrgEOtp_ResendOtp_Txt""")
                if (whichFlow == "fromAadhaarOtp" || whichFlow == "upgrade_profile") {
                    // Resend in the Aadhaar flows builds an enquiry from the shared requester,
                    // merchant number, tokens and timeout use case.
                    val requestDto = EnquiryRequestDto(
                        mRequester,
                        merchantNumber,
                        mAuthToken,
                        mVerToken,
                        timeOutUseCase
                    )
                    mResendAadharOtpViewModel.resendAadharOtp(requestDto)
                    return
                }
                // In other flows, an OTP is sent to merchantNumber only when it is non-null. With
                // null, nothing is requested.
                merchantNumber?.let { mSendOtpViewModel.sendOtp(it) }
            }
            else -> {}
        }
    }

    /**
     * Handles the send-OTP result from the resend path. Success stores the new verification token
     * and session id, so the next submit uses them, and shows the meta description when present.
     * Failure shows the joined errors or the meta description.
     */
    private fun observeSendOtpData() {
        mSendOtpViewModel.getResult().observe(viewLifecycleOwner) { resource ->
            if (resource.data != null) {
                if (activity != null) {
                    ProgressLoader.dismissLoadingDialog()
                }
                if (resource.data!!.isSuccessful()) {
                    // toString turns a missing token or session id into the text "null", and that
                    // text replaces the earlier value.
                    verToken = resource.data!!.data?.verificationToken.toString()
                    feSessionId = resource.data!!.data?.fesessionid.toString()
                    if (resource.data!!.meta != null) {
                        val meta = resource.data!!.meta!!.description
                        if (meta != null) {
                            DialogUtils.customGenericDialog(requireContext(), meta, "")
                        }
                    }
                } else {
                    FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgEntOtp_VfyOtpIssue_Dlg" else """View_${whichFlow}_FrgEOtp_VfyOtpIssue_Dlg""")

                    val errorMessage = resource.data?.errors?.map {
                        it.description
                    }?.reduceOrNull { message1, message2 ->
                        "$message1\n$message2"
                    }
                    val meta = resource.data!!.meta?.description.toString()
                    // A non-null but empty errors list gives a null errorMessage, so no dialog is
                    // shown in that case.
                    if (resource.data!!.errors != null) {
                        if (context != null) {
                            if (errorMessage != null) {
                                DialogUtils.customGenericDialog(requireContext(), errorMessage, meta)
                            }
                        }
                    } else {
                        DialogUtils.customGenericDialog(requireContext(), meta, "")
                    }
                }

            }

            // Reads the message like the initiate observer does and calls
            // showServicePageApiErrorDialog first, but there is no error-code check here. It shows
            // the joined errors with meta when errors is non-null, and meta alone otherwise.
            if (resource.message != null) {
                ProgressLoader.dismissLoadingDialog()
                FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgEntOtp_VfyOtpIssue_Dlg" else """View_${whichFlow}_FrgEOtp_VfyOtpIssue_Dlg""")

                if (AppUtils.isJSONValid(resource.message)) {
                    val metaAndData =
                        app.collections.unsigned.SharedHelpers.g(resource.message!!, MetaAndData::class.java) as MetaAndData<*>
                    val errorMessage = metaAndData.errors?.map {
                        it.description
                    }?.reduceOrNull { message1, message2 ->
                        "$message1\n$message2"
                    }
                    val meta = metaAndData.meta?.description.toString()
                    showServicePageApiErrorDialog(meta, errorMessage.toString(), getString(R.string.error), false)

                    if (metaAndData.errors != null) {
                        if (context != null) {
                            if (errorMessage != null) {
                                DialogUtils.customGenericDialog(requireContext(), errorMessage, meta)
                            }
                        }
                    } else {
                        DialogUtils.customGenericDialog(requireContext(), meta, "")
                    }
                } else {
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        "We are not able to connect to the servers. Please try again later.",
                        "Hey"
                    )
                }
            }
        }
    }

    /**
     * Handles the Aadhaar OTP verification result. Success builds the model for the summary screen
     * and navigates there, and failure shows dialogs by the rules below.
     */
    private fun observerVerifyData() {
        mVerifyOtpViewModel.result.observe(viewLifecycleOwner) { resource ->
            if (resource.data != null) {
                if (activity != null) {
                    ProgressLoader.dismissLoadingDialog()
                }
                if (resource.data!!.isSuccessful()) {
                    val data = resource.data!!.data
                    // The new model keeps aadhaar, pan, email and altNumber from the incoming
                    // model and takes the names and dob from the response. With no data or no
                    // firstName it is null, and the summary screen then receives a null model.
                    val aadhaarOtpDataModel =
                        if (data != null && data.firstName != null) {
                            AadhaarOtpDataModel(
                                aadharOtpModel.aadhaar,
                                aadharOtpModel.pan,
                                aadharOtpModel.email,
                                aadharOtpModel.altNumber,
                                data.firstName.toString(),
                                data.middleName,
                                data.lastName,
                                data.dob
                            )
                        } else {
                            null
                        }
                    // Only the profile upgrade flow passes whichFlow on to the summary screen.
                    val bundle = if (whichFlow == "upgrade_profile") {
                        bundleOf(
                            "aadhaarOtpModel" to aadhaarOtpDataModel,
                            "whichFlow" to "upgrade_profile"
                        )
                    } else {
                        bundleOf("aadhaarOtpModel" to aadhaarOtpDataModel)
                    }
                    navController.navigate(
                        R.id.action_enterOtpFragment_to_summaryFragment,
                        bundle
                    )
                } else {
                    FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgEnterOtp_VerifyIssue_Dlg" else """View_${whichFlow}_FEOtp_VfyIssue_Dlg""")
                    val errorCode = resource.data!!.meta?.code
                    val errorMessage = resource.data?.errors?.map {
                        it.description
                    }?.reduceOrNull { message1, message2 ->
                        "$message1\n$message2"
                    }
                    val meta = resource.data!!.meta?.description.toString()
                    // Every branch of this chain ends the same way: the joined error descriptions
                    // with meta when errors is non-null, and meta alone otherwise. The error code
                    // does not change which dialog appears. With errors = [] the joined text is
                    // null, and nothing is shown.
                    if (errorCode != null) {
                        if (errorCode != "1643" && errorCode != "1037" && errorCode != "1010" && !enumContains(errorCode)) {
                            if (resource.data!!.errors != null) {
                                if (context != null) {
                                    if (errorMessage != null) {
                                        DialogUtils.customGenericDialog(
                                            requireContext(),
                                            errorMessage,
                                            meta
                                        )
                                    }
                                }
                            } else {
                                DialogUtils.customGenericDialog(requireContext(), meta, "")
                            }
                        } else if (resource.data!!.errors != null) {
                            if (context != null) {
                                if (errorMessage != null) {
                                    DialogUtils.customGenericDialog(
                                        requireContext(),
                                        errorMessage,
                                        meta
                                    )
                                }
                            }
                        } else {
                            DialogUtils.customGenericDialog(requireContext(), meta, "")
                        }
                    } else if (resource.data!!.errors != null) {
                        if (context != null) {
                            if (errorMessage != null) {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    errorMessage,
                                    meta
                                )
                            }
                        }
                    } else {
                        DialogUtils.customGenericDialog(requireContext(), meta, "")
                    }
                }

            }
            // The JSON message is read the same way and showServicePageApiErrorDialog is called
            // first. The branches below again choose only on whether errors is null.
            if (resource.message != null) {
                ProgressLoader.dismissLoadingDialog()
                FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgEnterOtp_VerifyIssue_Dlg" else """View_${whichFlow}_FEOtp_VfyIssue_Dlg""")
                if (AppUtils.isJSONValid(resource.message)) {
                    val metaAndData =
                        app.collections.unsigned.SharedHelpers.g(resource.message!!, MetaAndData::class.java) as MetaAndData<*>
                    val errorMessage = metaAndData.errors?.map {
                        it.description
                    }?.reduceOrNull { message1, message2 ->
                        "$message1\n$message2"
                    }
                    val meta = metaAndData.meta?.description.toString()
                    showServicePageApiErrorDialog(meta, errorMessage.toString(), getString(R.string.error), false)
                    val errorCode = metaAndData.meta?.code
                    if (errorCode != null) {
                        if (errorCode != "1643" && errorCode != "1037" && errorCode != "1010" && !enumContains(errorCode)) {
                            if (metaAndData.errors != null) {
                                if (context != null) {
                                    if (errorMessage != null) {
                                        DialogUtils.customGenericDialog(
                                            requireContext(),
                                            errorMessage,
                                            meta
                                        )
                                    }
                                }
                            } else {
                                DialogUtils.customGenericDialog(requireContext(), meta, "")
                            }
                        } else if (metaAndData.errors != null) {
                            if (context != null) {
                                if (errorMessage != null) {
                                    DialogUtils.customGenericDialog(
                                        requireContext(),
                                        errorMessage,
                                        meta
                                    )
                                }
                            }
                        } else {
                            DialogUtils.customGenericDialog(requireContext(), meta, "")
                        }
                    } else if (metaAndData.errors != null) {
                        if (context != null) {
                            if (errorMessage != null) {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    errorMessage,
                                    meta
                                )
                            }
                        }
                    } else {
                        DialogUtils.customGenericDialog(requireContext(), meta, "")
                    }
                } else {
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        "We are not able to connect to the servers. Please try again later.",
                        "Hey"
                    )
                }
            }
        }
    }

    /**
     * Handles the resend-Aadhaar-OTP result and skips LOADING states. A data result only closes
     * the loader; nothing else happens on success.
     */
    private fun observeResendAadharOtpData() {
        mResendAadharOtpViewModel.result.observe(viewLifecycleOwner) { resource ->
            if (resource.status != Status.LOADING) {
                if (resource.data != null) {
                    if (activity != null) {
                        ProgressLoader.dismissLoadingDialog()
                    }
                }

                // For a JSON message, showServicePageApiErrorDialog is called with an empty error
                // text. Then every branch of the code check shows the meta description alone.
                if (resource.message != null) {
                    ProgressLoader.dismissLoadingDialog()
                    FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgEntrOtp_RsendAIssue_Dlg" else """View_${whichFlow}_FEOtp_RSAIssue_Dlg""")
                    val resultModel = resource.message
                    if (AppUtils.isJSONValid(resultModel)) {
                        val metaAndData =
                            app.collections.unsigned.SharedHelpers.g(resource.message!!, MetaAndData::class.java) as MetaAndData<*>
                        val meta = metaAndData.meta?.description.toString()
                        showServicePageApiErrorDialog(meta, "", getString(R.string.error), false)
                        val errorCode = metaAndData.meta?.code
                        if (errorCode != null) {
                            if (errorCode != "1643" && errorCode != "1037" && errorCode != "1010" && !enumContains(errorCode)) {
                                DialogUtils.customGenericDialog(requireContext(), meta, "")
                            } else {
                                DialogUtils.customGenericDialog(requireContext(), meta, "")
                            }
                        } else {
                            DialogUtils.customGenericDialog(requireContext(), meta, "")
                        }
                    } else {
                        // The message was already checked as non-null, so this block always runs
                        // for a non-JSON message.
                        resource.message?.let {
                            FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgEntrOtp_RsendAIssue_Dlg" else """View_${whichFlow}_FEOtp_RSAIssue_Dlg""")
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                "We are not able to connect to the servers. Please try again later.",
                                "Hey"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts onboarding without a code for "engage_mer". It fills mRequester and merchantNumber
     * from values read in onCreate and sends an empty OTP. AppUtils.getFeSessionId supplies both
     * the requester reference and the request's session id.
     */
    private fun startCommonPlatformOnb() {
        mRequester.custType = "MER"
        mRequester.referenceNo = AppUtils.getFeSessionId()
        merchantNumber = merchantNum
        mRequester.msisdn = merchantNumber
        mRequester.assistedBy = promoterNumber
        val initiateOnboardingRequestDto = InitiateOnboardingRequestDto(
            mRequester,
            verToken,
            "",
            AppUtils.getFeSessionId(),
            "001",
            mAppVersion,
            null,
            merchantNumber
        )
        // Called from onCreateView, where the fragment is attached, so requireContext does not
        // throw. The initiate observer dismisses this loader.
        ProgressLoader.showLoadingDialog(requireContext())
        mInitiateOnboardingViewModel.initiateFlow(initiateOnboardingRequestDto, mDeviceId)
    }

    /**
     * Sends the user's re-open consent as given, with the text from the "popupContent" argument; a
     * missing argument is sent as the text "null". It is reached only from the initiate observer
     * in "engage_mer".
     */
    private fun updateReOpenConsent() {
        val consent = ReOpenConsent()
        consent.consent = true
        consent.text = requireArguments().getString("popupContent").toString()
        val reOpenConsentRequestDto = ReOpenConsentRequestDto(mRequester, consent, whichFlow)
        // Runs in lifecycleScope, so the launched work is cancelled when the fragment's lifecycle
        // is destroyed.
        lifecycleScope.launch {
            ProgressLoader.showLoadingDialog(requireContext())
            mReOpenConsentViewModel.updateReOpenConsent(reOpenConsentRequestDto)
        }
    }

    /**
     * Handles the consent update. Success moves to personal details with use case "ONBOARDING". A
     * failure with data shows the meta description with "Error", or the connectivity text when
     * there is no description.
     */
    private fun observeReOpenConsent() {
        mReOpenConsentViewModel.result.observe(viewLifecycleOwner) { resource ->
            if (resource.data != null) {
                if (activity != null) {
                    ProgressLoader.dismissLoadingDialog()
                }
                if (resource.data!!.isSuccessful()) {
                    val bundle = bundleOf("useCase" to "ONBOARDING")

                    navController.navigate(
                        R.id.action_enterOtpFragment_to_personalDetailFragment,
                        bundle
                    )

                } else {
                    if (resource.data!!.meta?.description != null) {
                        DialogUtils.customGenericDialog(requireContext(), resource.data!!.meta?.description.toString(), "Error")
                    } else {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey"
                        )
                    }
                }
            }
            if (resource.message != null) {
                ProgressLoader.dismissLoadingDialog()
                // Follows the same code and errors rules as the message path in
                // observerVerifyData, except that showServicePageApiErrorDialog is not called
                // here.
                FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgEnterOtp_ReOpenIssue_Dlg" else """View_${whichFlow}_FEOtp_ReOIssue_Dlg""")
                val resultModel = resource.message
                if (AppUtils.isJSONValid(resultModel)) {
                    val metaAndData =
                        app.collections.unsigned.SharedHelpers.g(resource.message!!, MetaAndData::class.java) as MetaAndData<*>
                    val errorMessage = metaAndData.errors?.map {
                        it.description
                    }?.reduceOrNull { message1, message2 ->
                        "$message1\n$message2"
                    }
                    val meta = metaAndData.meta?.description.toString()
                    val errorCode = metaAndData.meta?.code

                    if (errorCode != null) {
                        if (errorCode != "1643" && errorCode != "1037" && errorCode != "1010" && !enumContains(errorCode)) {
                            if (metaAndData.errors != null) {
                                if (context != null) {
                                    if (errorMessage != null) {
                                        DialogUtils.customGenericDialog(
                                            requireContext(),
                                            errorMessage,
                                            meta
                                        )
                                    }
                                }
                            } else {
                                DialogUtils.customGenericDialog(requireContext(), meta, "")
                            }
                        } else if (metaAndData.errors != null) {
                            if (context != null) {
                                if (errorMessage != null) {
                                    DialogUtils.customGenericDialog(
                                        requireContext(),
                                        errorMessage,
                                        meta
                                    )
                                }
                            }
                        } else {
                            DialogUtils.customGenericDialog(requireContext(), meta, "")
                        }
                    } else if (metaAndData.errors != null) {
                        if (context != null) {
                            if (errorMessage != null) {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    errorMessage,
                                    meta
                                )
                            }
                        }
                    } else {
                        DialogUtils.customGenericDialog(requireContext(), meta, "")
                    }

                } else {
                    DialogUtils.customGenericDialog(
                        requireContext(),
                        "We are not able to connect to the servers. Please try again later.",
                        "Hey"
                    )
                }
            }
        }
    }

    /**
     * True when name exactly equals the name of a CommonErrorCode constant. The check is
     * case-sensitive and scans values() on each call. The error-code checks above use it to treat
     * such codes like the three listed values.
     */
    fun enumContains(name: String): Boolean {
        return CommonErrorCode.values().any { it.name == name }
    }

}
