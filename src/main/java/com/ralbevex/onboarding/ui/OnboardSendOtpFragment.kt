/*
 * Collects a mobile number, checks it, asks SendOtpViewModel to send an OTP and, on a successful
 * reply, navigates to the OTP entry screen with the token, session id and number. onCreateView
 * binds the views, creates the view model, starts observing its result, and copies the launch
 * arguments into shared onboarding fields such as mDeviceId and mIsMerchant. onViewCreated then
 * sets navController and the click listener, which the observer and onClick rely on. Between
 * onStart and onStop a fused location listener keeps latitude, longitude, mLatitude and mLongitude
 * current. The binding exists only from onCreateView until onDestroyView.
 */
package com.ralbevex.onboarding.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import binding.ErrorDialogCallback
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.PermissionUtils
import com.ralbevex.onboarding.utils.ProgressLoader

class OnboardSendOtpFragment : BaseOnBoardingFragment(), View.OnClickListener {
    /**
     * Coordinates are held as strings and start at "0.0" until the first fix arrives; the location
     * callback compares each new fix with these values to skip repeats.
     */
    var latitude = "0.0"
    var longitude = "0.0"
    /**
     * Filled in on a send click that passes validation and then placed in the bundle for the OTP
     * screen.
     */
    private var merchantNum: String? = null
    private var _binding: ErrorDialogCallback? = null
    /**
     * _binding is non-null only from onCreateView until onDestroyView, so reading binding outside
     * that window throws NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var mSendOtpViewModel: SendOtpViewModel
    private lateinit var navController: NavController
    /**
     * locationClient and locationCallback are set together in setUpLocationListener; onStop uses
     * them to unregister and then clears the callback, so the next onStart registers a fresh one.
     */
    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    /**
     * Uses viewLifecycleOwner so the observer ends with the view. Each emission has two separate
     * branches, one for a parsed data response and one for message text, and both run if both are
     * set.
     */
    private fun observeSendOtpData() {
        mSendOtpViewModel.getResult().observe(viewLifecycleOwner) { otpData ->
            var merchantOtpIssueDialogLog = "View_Onb_FrgSendOtp_OtpIssue_Dlg"
            otpData.data?.apply {
                if (activity != null) {
                    ProgressLoader.dismissLoadingDialog()
                }
                // On success the verification token and the session id both come from the same
                // inner data object.
                if (otpData.data.isSuccessful()) {
                    val otpResponseToken = otpData.data.data
                    val otpResponseSession = otpData.data.data

                    // A null token or session id is still put into the bundle, as a null value
                    // under its key.
                    val bundle = bundleOf(
                        "whichFlow" to "fromInitiateOnBoard",
                        "verToken" to otpResponseToken?.verificationToken,
                        "feSessionId" to otpResponseSession?.fesessionid,
                        "merchantNum" to merchantNum
                    )
                    navController.navigate(R.id.action_onboardSendOtpFragment_to_enterOtpFragment, bundle)
                } else {
                    if (mIsMerchant == true) {
                        merchantOtpIssueDialogLog = "View_SOnb_FrgSendOtp_OtpIssue_Dlg"
                    }
                    FirebaseUtil.logEvent(merchantOtpIssueDialogLog)
                    // Descriptions are joined with newlines, so "A" and "B" give "A\nB"; a null
                    // description becomes the text "null".
                    val errorMessage = otpData.data?.errors?.map { it?.description }?.joinToString("\n")
                    val subErrorMessage = ""
                    var description = ""
                    otpData.data.meta.apply {
                        // toString() on a null description gives the literal "null", so a missing
                        // meta still yields a non-empty string.
                        description = this?.description.toString()
                    }
                    // With errors, the joined error text is the first dialog text and the meta
                    // description is the second; without errors, the description is passed first
                    // and the second text is empty.
                    if (otpData.data.errors != null) {
                        context?.let { errorMessage?.let { it1 -> DialogUtils.customGenericDialog(it, it1, description) } }
                    } else {
                        DialogUtils.customGenericDialog(requireContext(), description, subErrorMessage)
                    }
                }
            }
            otpData.message?.let {
                ProgressLoader.dismissLoadingDialog()
                if (mIsMerchant == true) {
                    merchantOtpIssueDialogLog = "View_SOnb_FrgSendOtp_OtpIssue_Dlg"
                }
                FirebaseUtil.logEvent(merchantOtpIssueDialogLog)
                // A "timeout" message is shown as it is, with no parsing.
                if (it == "timeout") {
                    otpData.message?.let { message ->
                        DialogUtils.customGenericDialog(requireContext(), message, "")
                    }
                } else {
                    if (AppUtils.isJSONValid(otpData.message)) {
                        // Gson parses the message into the raw MetaAndData class, and its errors
                        // and meta are read the same way as in the data branch.
                        val metaAndData: MetaAndData<*> = GsonBuilder().create().fromJson(otpData.message, MetaAndData::class.java)
                        val errorMessage = metaAndData.errors?.map { it?.description }?.joinToString("\n")
                        var description = ""
                        metaAndData.meta.apply {
                            description = this?.description.toString()
                        }
                        // This dialog opens first, and one of the customGenericDialog calls below
                        // also runs, so this path shows two dialogs; errorMessage.toString() gives
                        // "null" when errors is absent.
                        showServicePageApiErrorDialog(description, errorMessage.toString(), getString(R.string.error), false)
                        if (metaAndData.errors != null) {
                            context?.let { context ->
                                errorMessage?.let { error ->
                                    DialogUtils.customGenericDialog(context, error, description)
                                }
                            }
                        } else {
                            DialogUtils.customGenericDialog(requireContext(), description, "")
                        }
                    } else {
                        // Any message that is not valid JSON gets this fixed connection text.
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

    /**
     * Only the send button is handled. The order is length check, click event, first-digit check,
     * loader, request; the loader is dismissed later by the observer.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.send_otp_btn) {
            // The unnamed 10 is passed as the last argument, together with the messages for empty
            // and wrong-length input.
            if (AppUtils.isValidInputTextFieldValue(
                    layout = binding.mobileLayout,
                    emptyViewMsg = "Enter mobile number",
                    inValidLengthMsg = "Please enter valid mobile number",
                    10
                )
            ) {
                var clickFirebaseLog = "Click_Onb_FrgSendOtp_SendOtp_Btn"
                if (mIsMerchant == true) {
                    clickFirebaseLog = "Click_SOnb_FrgSendOtp_SendOtp_Btn"
                }
                FirebaseUtil.logEvent(clickFirebaseLog)
                // If editText or its text is null, toString() gives "null", which fails the
                // first-digit check below.
                merchantNum = binding.mobileLayout.editText?.text.toString()
                // The number passes if it starts with 6, 7, 8 or 9. Otherwise an
                // inline error is shown and no loader or request starts.
                if (merchantNum?.startsWith("6") == true || merchantNum?.startsWith("7") == true || merchantNum?.startsWith("8") == true ||
                    merchantNum?.startsWith("9") == true
                ) {
                    // merchantNumber is a separate shared field and is set only when the check
                    // passes; for example "9876543210" passes and "5123456789" is rejected.
                    merchantNumber = merchantNum
                } else {
                    AppUtils.setInputLayoutError(binding.mobileLayout, "invalid mobile number")
                    return
                }
                activity?.let { activity -> ProgressLoader.showLoadingDialog(activity) }
                // The value is non-null here because it was assigned just above from toString().
                mSendOtpViewModel.sendOtp(merchantNum!!)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflatedView = inflater.inflate(R.layout.fragment_onboard_send_otp, container, false)
        // Binds the layout's views, remembering the first required one that is missing
        var missingViewId = R.id.et_number
        // The labelled run block returns null at the first missing view. missingViewId is updated
        // before each lookup, so the exception names that view. Some lookups only check that the
        // view exists and do not keep it.
        val newBinding: ErrorDialogCallback? = run bind@{
            ViewBindings.findChildViewById<SecureInputView>(inflatedView, R.id.et_number) ?: return@bind null
            missingViewId = R.id.image_view
            ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.image_view) ?: return@bind null
            missingViewId = R.id.mobile_layout
            val mobileLayout = ViewBindings.findChildViewById<TextInputLayout>(inflatedView, R.id.mobile_layout)
                ?: return@bind null
            missingViewId = R.id.send_otp_btn
            val sendOtpBtn = ViewBindings.findChildViewById<Button>(inflatedView, R.id.send_otp_btn)
                ?: return@bind null
            missingViewId = R.id.textView5
            ViewBindings.findChildViewById<ImageView>(inflatedView, R.id.textView5) ?: return@bind null
            missingViewId = R.id.textView_merchant
            val textViewMerchant = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.textView_merchant)
                ?: return@bind null
            missingViewId = R.id.tv_greeting_msg_signup
            val tvGreetingMsgSignup = ViewBindings.findChildViewById<TextView>(inflatedView, R.id.tv_greeting_msg_signup)
                ?: return@bind null
            // The root is cast to ConstraintLayout, so a layout with a different root type throws
            // ClassCastException.
            ErrorDialogCallback(
                inflatedView as ConstraintLayout,
                mobileLayout,
                sendOtpBtn,
                textViewMerchant,
                tvGreetingMsgSignup
            )
        }
        _binding = newBinding
            ?: throw NullPointerException("Missing required view with ID: " + inflatedView.resources.getResourceName(missingViewId))
        val view = binding.root
        // The view model is scoped to the fragment, so it outlives view recreation; the observer
        // is attached at once.
        mSendOtpViewModel = ViewModelProvider(this)[SendOtpViewModel::class.java]
        observeSendOtpData()
        // requireArguments throws IllegalStateException if the fragment was started without
        // arguments.
        val args = requireArguments()
        val promoter_code = args.getString("promoterNumber")
        val deviceId = args.getString("deviceId")
        val appVersion = args.getString("appVersion")
        // getBoolean returns false when "isMerchant" is absent.
        val isMerchantRequest = args.getBoolean("isMerchant")
        mRequester.assistedBy = promoter_code
        // The earlier account, GST, shop and number fields are cleared so each visit to this
        // screen starts a blank onboarding record.
        mDeviceId = deviceId ?: ""
        mValidatedGSTNumber = ""
        mValidatedShopName = ""
        mExistingAccountNo = ""
        mExistingAccountType = ""
        mMsisdn = ""
        mExistingIFSC = ""
        mIsMerchant = isMerchantRequest
        // A missing or empty version falls back to "3.2.1".
        if (appVersion.isNullOrEmpty()) {
            mAppVersion = "3.2.1"
        } else {
            mAppVersion = appVersion
        }
        if (mIsMerchant == false) {
            // Only the non-merchant flow reads a biometric type, and a missing key becomes the
            // text "null".
            mBiometricType = args.getString("biometricType").toString()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * There are three cases: with permission and location services on, updates start; with
     * permission but services off, the GPS dialog shows; without permission, access is requested
     * with LOCATION_PERMISSION_REQUEST.
     */
    override fun onStart() {
        super.onStart()
        if (PermissionUtils.isAccessFineLocationGranted(this.context)) {
            if (PermissionUtils.isLocationEnabled(this.context)) {
                setUpLocationListener()
            } else {
                PermissionUtils.showCancelableGPSDialog(this.context)
            }
        } else {
            PermissionUtils.requestAccessFineLocationPermission(
                activity as AppCompatActivity, LOCATION_PERMISSION_REQUEST
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the callback added in setUpLocationListener so that no updates arrive while
        // the fragment is stopped.
        locationCallback?.let { locationClient?.removeLocationUpdates(it) }
        locationCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before a successful OTP result arrives, because the observer navigates
        // through it.
        navController = Navigation.findNavController(view)
        binding.tvGreetingMsgSignup.text = AppUtils.getGreetingMessage()
        binding.sendOtpBtn.setOnClickListener(this)
        (activity as OnBoardingActivity).hideCloseIcon()
        var sendOtpFirebaseLog = "View_Onb_FrgOnbSendOtp_Screen"
        if (mIsMerchant == true) {
            sendOtpFirebaseLog = "View_SOnb_FrgOnbSendOtp_Screen"
        }
        FirebaseUtil.logEvent(sendOtpFirebaseLog)
    }

    /**
     * The lint warning is suppressed because the fine and coarse permission check is done inside,
     * before updates are requested.
     */
    @SuppressLint("MissingPermission")
    fun setUpLocationListener() {
        // for getting the current location update after every 2 seconds with high accuracy
        val fusedLocationProviderClient = context?.let {
            LocationServices.getFusedLocationProviderClient(
                it
            )
        }
        val locationRequest = LocationRequest().setInterval(2000)
            .setFastestInterval(2000).setPriority(PRIORITY_HIGH_ACCURACY)
        // Looper.myLooper() is the calling thread's looper; called from onStart it is the main
        // looper, so the callbacks run on the main thread. If it is null, nothing is registered.
        Looper.myLooper()?.let { looper ->
            if (ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Leaves without registering when neither fine nor coarse location is granted.
                return
            }
            locationClient = fusedLocationProviderClient
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    for (location in locationResult.locations) {
                        // Compares string forms, and the first fix in a batch that matches the
                        // stored values returns from the whole callback, so later fixes in that
                        // batch are not read.
                        if (latitude.contentEquals(location.latitude.toString()) &&
                            longitude.contentEquals(location.longitude.toString())
                        ) {
                            return
                        }
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                        // Copies the new fix into the shared mLatitude and mLongitude fields.
                        mLatitude = latitude
                        mLongitude = longitude
                    }
                }
            }
            locationCallback?.let { fusedLocationProviderClient?.requestLocationUpdates(locationRequest, it, looper) }
        }
    }

    companion object {
        /**
         * Request code passed with the fine-location permission request in onStart.
         */
        const val LOCATION_PERMISSION_REQUEST = 1111
    }
}
