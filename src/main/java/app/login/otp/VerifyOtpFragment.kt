/*
 * Lets the user confirm a login with a six-digit OTP sent to the number that arrives in the
 * fragment arguments, together with a verification token. onCreate reads those arguments and
 * starts SMS retrieval. onCreateView builds the view models, attaches numbered observers to their
 * result and error streams, and registers a receiver for SMS retriever broadcasts that reports
 * back to this fragment. Sign-in validates the field, builds a JSON payload with the OTP, token,
 * device id and encrypted stored number, and posts it to the login endpoint, routing the result
 * into the verify view model through a callback. The receiver registered in onCreateView is
 * released in onDestroy.
 */
package app.login.otp

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics

import app.auth.session.ServerUrls
import app.core.ResponseHandler
import app.faq.ViewCallbackLambda
import app.bootstrap.MerchantApplication
import app.consent2.NumberViewModel
import app.merchant.viewmodel.ConsentViewModel
import app.merchant.viewmodel.LoginOtpViewModel
import app.merchant.viewmodel.VerifyProfileCallback
import app.merchant.viewmodel.VerifyProfileViewModel
import app.popup.PopupFragment
import app.prefs.PrefsHelper
import app.receiver.DialogCallback
import app.receiver.OtpSmsReceiver
import app.util4.CommonUtils2
import app.log.DialogUtils2
import api3.MerchantApiService
import analytics.AppHelpers
import base.BaseUpdateFragment
import crypto.CryptoUtils
import listener.ConfirmListener
import zaldevan.RequestViewModel

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import java.util.ArrayList

/**
 * Besides handling clicks, the fragment serves as the Google API connection callback, the
 * receiver's dialog callback and a confirm listener, so several outside components call back into
 * it.
 */
class VerifyOtpFragment :BaseUpdateFragment(), View.OnClickListener, GoogleApiClient.ConnectionCallbacks, DialogCallback, GoogleApiClient.OnConnectionFailedListener, ConfirmListener{
    lateinit var etOtp: EditText
    lateinit var btnSignIn: Button
    private lateinit var resendOtpTv: TextView
    private lateinit var otpLayout: TextInputLayout
    /**
     * Nullable so that onCreateView and onDestroy can tell whether a registration is live and must
     * be undone.
     */
    private var smsReceiver: OtpSmsReceiver? = null

    private lateinit var generateOtpViewModel: LoginOtpViewModel
    private lateinit var verifyOtpViewModel: VerifyProfileViewModel
    lateinit var mVerifyTokenViewModel: ConsentViewModel
    /**
     * On the JVM this property's getter and the explicit getSegmentsViewModel() below would both
     * be named getSegmentsViewModel, so the getter is renamed to avoid a clash.
     */
    @get:JvmName("segmentsViewModelValue")
    lateinit var segmentsViewModel: RequestViewModel
    lateinit var fetchPopupViewModel: NumberViewModel
    lateinit var featureDialogViewModel: app.consent.ConsentViewModel
    /**
     * Both stay null when the fragment has no arguments or the keys are missing; a null token
     * leaves the login body unbuilt.
     */
    private var token : String? =null
    private var number : String? =null

    var popUpFeatureList: ArrayList<Any> = ArrayList()
    var popUpConsentList: ArrayList<Any> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments() would throw when arguments are absent, so it is only reached inside
        // this null check.
        if(arguments!= null){
            token = requireArguments().getString("token")
            number = requireArguments().getString("number")
        }
        popUpFeatureList = ArrayList()
        popUpConsentList = ArrayList()
        // Starts listening for the OTP SMS as soon as the fragment is created, before any view
        // exists; a resend starts it again.
        startSmsRetriever()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val myView = inflater.inflate(R.layout.fragment_verify_otp, container, false)
        val bundle = AppHelpers.createBundleWithEventName("View_Login_FrgVerifyOtp_Screen")
        // The regex turns spaces and hyphens into underscores before logging; this name contains
        // neither, so it is logged unchanged.
        val eventName = "View_Login_FrgVerifyOtp_Screen".replace(Regex("[ -]"), "_")
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(MerchantApplication.getAppContext()).logEvent(eventName, bundle)
        etOtp = myView.findViewById(R.id.et_otp)
        btnSignIn = myView.findViewById(R.id.sign_in_btn)
        otpLayout = myView.findViewById(R.id.otp_layout)
        resendOtpTv = myView.findViewById(R.id.resend_otp_tv)
        // Each view model is scoped to this fragment, so the same instances come back if the view
        // is recreated while the fragment lives.
        generateOtpViewModel = ViewModelProvider(this).get(LoginOtpViewModel::class.java)
        verifyOtpViewModel = ViewModelProvider(this).get(VerifyProfileViewModel::class.java)
        mVerifyTokenViewModel = ViewModelProvider(this).get(ConsentViewModel::class.java)
        segmentsViewModel = ViewModelProvider(this).get(RequestViewModel::class.java)
        fetchPopupViewModel = ViewModelProvider(this).get(NumberViewModel::class.java)
        featureDialogViewModel = ViewModelProvider(this).get(app.consent.ConsentViewModel::class.java)
        // Kept so the receiver can be pointed back at this fragment as its listener.
        selfRef = this

        // onCreateView can run again for the same fragment instance, so any earlier receiver is
        // unregistered first to avoid stacking registrations.
        smsReceiver?.let { requireActivity().unregisterReceiver(it) }
        smsReceiver = OtpSmsReceiver()
        // From Android 13 a runtime receiver must declare whether it is exported; this one is
        // marked not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            androidx.core.content.ContextCompat.registerReceiver(
                requireActivity(), smsReceiver,
                android.content.IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED
            )
        } else {
            // On older releases the registration requires broadcasters to hold the SMS retriever
            // send permission, so other apps cannot deliver this action.
            requireActivity()?.registerReceiver(
                smsReceiver,
                android.content.IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }
        smsReceiver?.listener = selfRef
        // Each stream gets an observer built from this fragment and a distinct integer, which
        // tells the observer which event it is handling.
        generateOtpViewModel.otpEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 3))

        generateOtpViewModel.errorEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 4))

        verifyOtpViewModel.successEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 7))
        verifyOtpViewModel.errorEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 8))

        mVerifyTokenViewModel.consentEvent.observe(
            viewLifecycleOwner,
            VerifyTokenSuccessObserver(this)
        )
        mVerifyTokenViewModel.errorEvent.observe(viewLifecycleOwner, FragmentEventObserver(this, 9))

        // SEGMENTS
        getSegmentsViewModel().responseLiveData.observe(
            viewLifecycleOwner,
            FragmentEventObserver(this, 5)
        )
        getSegmentsViewModel().errorLiveData.observe(
            viewLifecycleOwner,
            FragmentEventObserver(this, 6)
        )
        //POPUP api
        fetchPopupViewModel.numberLiveData.observe(
            viewLifecycleOwner,
            FragmentEventObserver(this, 0)
        )
        fetchPopupViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            FragmentEventObserver(this, 1)
        )
        //FEATURE_DIALOG
        featureDialogViewModel.resultLiveData.observe(
            viewLifecycleOwner,
            FragmentEventObserver(this, 2)
        )
        // Unlike the other streams, a feature-dialog error is handled inline by showing a generic
        // error alert.
        featureDialogViewModel.errorLiveData.observe(
            viewLifecycleOwner
        ) { error: Any? ->
            val message = getString(R.string.error)
            DialogUtils2.showAlertDialog(activity, null, message, true)
        }
        return myView

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any OTP restored with the view state, so a recreated view starts with an empty
        // field.
        etOtp.setText("")
        resendOtpTv.setOnClickListener(this)
        btnSignIn.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only when a receiver is held, then drops it, so a second pass does nothing.
        smsReceiver?.let {
            requireActivity().unregisterReceiver(it)
            smsReceiver = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    private var selfRef: VerifyOtpFragment? = null

    /**
     * Null or empty lists show nothing. Otherwise the list and type go into the popup's arguments,
     * and the popup is shown under the tag "consent" only while the fragment is attached to an
     * activity.
     */
    fun showConsentPopup(popupType: String?, popupList: ArrayList<Any>?) {
        if (popupList.isNullOrEmpty()) return
        val bundle = Bundle().apply {
            putSerializable("popupList", popupList)
            putString("popupType", popupType)
        }
        consentPopupFragment = PopupFragment(ResponseHandler(this,0))
        consentPopupFragment.arguments = bundle
        activity?.supportFragmentManager?.let { consentPopupFragment.show(it, "consent") }
    }

    /**
     * Assigned only in showConsentPopup; reading it before the first popup throws an
     * uninitialized-property exception.
     */
    lateinit var consentPopupFragment: PopupFragment
    var pendingValue: String? = null
    /**
     * Checked by okClicked, which navigates back only when this has been set to true.
     */
    var shouldPopBack = false


    override fun okClicked() {
        if (shouldPopBack) activity?.onBackPressed()
    }

    override fun onSheetCancelled() {
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.resend_otp_tv -> {
                val bundle = AppHelpers.createBundleWithEventName("Click_Login_FrgVerifyOtp_ResendOtp_Txt")
                val eventName = "Click_Login_FrgVerifyOtp_ResendOtp_Txt".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getAppContext()).logEvent(eventName, bundle)
                // SMS retrieval is restarted before the new OTP is requested, so the incoming
                // message can be caught.
                startSmsRetriever()
                activity?.let { showProgress(it) }
                generateOtpViewModel.requestOtp(number)
            }

            R.id.sign_in_btn -> {
                val bundle = AppHelpers.createBundleWithEventName("C_MER_LOGIN")
                val eventName = "C_MER_LOGIN".replace(Regex("[ -]"), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getAppContext()).logEvent(eventName, bundle)
                val validation = otpLayout?.let {
                    CommonUtils2.validateFixedLength(it,
                        "Please enter OTP",
                        "Enter 6 digits OTP", 6
                    )
                }

                // The flow stops here unless the field passes the check in validateFixedLength, which is
                // given a length of 6.
                if (!validation!!) return
                activity?.let { showProgress(it) }
                val inOtp = etOtp.text.toString()
                // The token from the arguments. Without it the payload block below is skipped.
                val verToken = token
                val callback = VerifyProfileCallback(verifyOtpViewModel)
                val repository = verifyOtpViewModel.repository
                val request = NetworkRequest.Builder.RequestHelper()
                    .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                    .build()
                // The request targets the merchant domain; the service is created directly rather
                // than through the view model's repository.
                val apiService = NetworkManager.getInstance()
                    .createMerchantRequest(MerchantApiService::class.java, request, true, true)
                // Without a verification token the body is sent as the text "null"
                var body: Any? = null
                if (verToken != null) {
                    // Each add call extends the base payload, so the OTP, token, Android id and
                    // msisdn all end up in the one object sent as the body.
                    val payload = CommonUtils2.buildBasePayload()
                        .add("otpCode", inOtp)
                        .add("verToken", verToken)
                    val context = MerchantApplication.getAppContext()
                    val payloadWithDevice = payload.add(
                        "androidId",
                        Settings.Secure.getString(context.contentResolver, "android_id")
                    )
                    val prefs = PrefsHelper.prefs
                    var storedNumber: String? = null
                    // Starts as an empty string. If encryption throws, the exception is swallowed
                    // and msisdn is sent empty.
                    var msisdn = ""
                    if (prefs != null) {
                        // The stored number defaults to an empty string when the key is missing,
                        // but stays null when no preferences object exists.
                        storedNumber = prefs.getString("NUMBER", "")
                    }
                    try {
                        msisdn = CryptoUtils.encrypt(storedNumber, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                    } catch (e: Exception) {
                    }
                    body = payloadWithDevice.add("msisdn", msisdn)
                }
                // The body's string form is sent as JSON. On success the response data goes to the
                // callback; errors are wrapped with the same callback and the integer 1.
                val disposable = apiService.login(
                    RequestBody.create("application/json".toMediaTypeOrNull(), body.toString())
                )
                    .compose(RxUtils.compose())
                    .map { response -> response }
                    .subscribe({ callback.onSuccess(it.data) }, { ViewCallbackLambda(callback, 1)(it) })
                // Adding the subscription to the repository's composite disposable ties its
                // cancellation to that container rather than to this fragment.
                repository.compositeDisposable.add(disposable)
            }
        }
    }







    /**
     * If the fragment is not attached, no client is created and nothing starts. The success and
     * failure listeners are empty, so a failed start is not reported.
     */
    fun startSmsRetriever() {
        val smsRetriever = activity?.let { SmsRetriever.getClient(it) }
        val task = smsRetriever?.startSmsRetriever()
        task?.addOnSuccessListener { }
        task?.addOnFailureListener { _ ->
        }
    }

    override fun onConnected(connectionHint: Bundle?) {}
    override fun onConnectionSuspended(cause: Int) {}
    /**
     * Only a failed connection is surfaced to the user, as a toast asking for a resend; the other
     * two connection callbacks do nothing.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        Toast.makeText(activity, "Time out, please resend", Toast.LENGTH_LONG).show()
    }

    /**
     * Returns the lateinit segments view model, so calling it before onCreateView has assigned the
     * model throws.
     */
    fun getSegmentsViewModel(): RequestViewModel {
        return segmentsViewModel
    }

    companion object {
        const val CLASS_INIT = 0
    }
}
