/*
 * Runs the biometric step of a debit card issuance payment: it shows a consent text and a
 * fingerprint section, a face section or both, takes a capture and sends it with the session
 * identifiers as a payment request on a background executor. Session values come from the fragment
 * arguments read in onCreateView, and views are cached in onViewCreated, so both must run before
 * any capture callback. Fingerprint data enters through sendData or onFingerprintResult, face data
 * through onFaceDataResult, and each must pass the same location gates before submitting. An
 * AuthDetailResponse event delivered to the subscriber then either opens the success screen with
 * the order id or shows a message.
 */
package app.debitcard.ui2

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.debitcard.dto.Auth.AuthDetailResponse
import com.zalmevex.apblib.debitcard.dto.AuthRequestData
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.garnerex.core.faceauth.model.interfaces.FaceDataInterface
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.fasterxml.jackson.core.JsonProcessingException

import app.binding.FragmentAuthBinding
import biometric.device.BiometricDataListener
import app.cardapi.PaymentRequest
import app.config.BooleanFlags
import org.greenrobot.eventbus.Subscribe
import app.ui3.FingerprintCallback
import device.model.DeviceModel
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * The three listener interfaces are all served by this one instance, so fingerprint and face
 * captures end up in the same two submit methods and share the session fields below.
 */
class DebitAuthenticationFragment : BaseEventFragment(), FingerprintCallback, FaceDataInterface, BiometricDataListener {
    /**
     * Assigned only in onCreateView. Reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: FragmentAuthBinding
    val binding: FragmentAuthBinding
        get() = _binding
    val logTag = "DebitAuthenticationFragment"
    /**
     * Holds the "Mobile_No" argument as text. The submit methods parse it with toLongOrNull, so a
     * non-numeric value becomes a null mobile number rather than an exception.
     */
    lateinit var value: String
    lateinit var feSessionId: String
    lateinit var sessionToken: String
    lateinit var configAuthType: String
    lateinit var biometricAuthType: String
    lateinit var faceAuthType: String
    /**
     * This flag and lowRetailerBalance are read in onCreateView, and only when both are true does
     * onViewCreated pick the first consent text.
     */
    var showIssueCardLien = false
    var lowRetailerBalance = false
    lateinit var faceScanBttn: ImageView
    lateinit var fingerScanBttn: ImageView
    lateinit var checkbox_finger_declaration: CheckBox
    lateinit var checkbox_finger_auth: CheckBox
    lateinit var checkbox_face_auth: CheckBox
    var isAuthInProgress = false
    lateinit var errorView: TextView
    lateinit var consentText: TextView
    lateinit var lvFaceAuth: LinearLayoutCompat
    lateinit var lvBioAuth: LinearLayoutCompat
    lateinit var lvHorizontalLine: LinearLayoutCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Prevent screenshots and screen recording of this screen
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Registration lets the @Subscribe handler below receive AuthDetailResponse events. It is
        // undone in onDestroy.
        MainThreadHolder.mainThreadConsumer.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is inflated with attachToRoot false because the fragment manager attaches it.
        // Its root must be a FrameLayout, or the cast in the binding constructor below throws
        // ClassCastException.
        val view = inflater.inflate(R.layout.fragment_auth_fragment, container, false)

        // Looks up a required child view, failing with its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val btnAuthenticate = findRequiredView<Button>(R.id.btn_frag_veri_authenticate)
        val btnProceed = findRequiredView<Button>(R.id.btn_proceed)
        val cardViewFingerPrint = findRequiredView<CardView>(R.id.card_view_finger_print)
        val checkboxFaceAuthView = findRequiredView<CheckBox>(R.id.checkbox_face_auth)
        val checkboxFingerAuthView = findRequiredView<CheckBox>(R.id.checkbox_finger_auth)
        val checkboxFingerDeclarationView = findRequiredView<CheckBox>(R.id.checkbox_finger_declaration)
        val ivFacePrint = findRequiredView<ImageView>(R.id.iv_face_print_pCards)
        val ivFingerPrint = findRequiredView<ImageView>(R.id.iv_finger_print_pCards)
        val llVerifyDeclaration = findRequiredView<LinearLayoutCompat>(R.id.ll_frag_verify_declaration)
        val llVerifyFaceAuth = findRequiredView<LinearLayout>(R.id.ll_frag_verify_face_auth)
        val llVerifyFingerAuth = findRequiredView<LinearLayoutCompat>(R.id.ll_frag_verify_finger_auth)
        val lvBiometricAuthView = findRequiredView<LinearLayoutCompat>(R.id.lv_biometric_auth)
        val lvFaceAuthView = findRequiredView<LinearLayoutCompat>(R.id.lv_face_auth)
        val lvHorizontalLineView = findRequiredView<LinearLayoutCompat>(R.id.lv_horizontal_line)
        val tvFaceAuthDeclaration = findRequiredView<TextView>(R.id.tv_face_auth_declaration)
        val tvFingerAuthDeclaration = findRequiredView<TextView>(R.id.tv_finger_auth_declaration)
        val tvFingerError = findRequiredView<TextView>(R.id.tv_frag_finger_error_pCards)
        val tvCardTitle = findRequiredView<TextView>(R.id.tv_frag_verify_card_title)
        val tvVerifyDeclaration = findRequiredView<TextView>(R.id.tv_frag_verify_declaration)
        _binding = FragmentAuthBinding(
            view as FrameLayout, btnAuthenticate, btnProceed, cardViewFingerPrint,
            checkboxFaceAuthView, checkboxFingerAuthView, checkboxFingerDeclarationView,
            ivFacePrint, ivFingerPrint, llVerifyDeclaration, llVerifyFaceAuth, llVerifyFingerAuth,
            lvBiometricAuthView, lvFaceAuthView, lvHorizontalLineView, tvFaceAuthDeclaration,
            tvFingerAuthDeclaration, tvFingerError, tvCardTitle, tvVerifyDeclaration
        )

        // Arguments
        arguments
        // Each argument is force-unwrapped, so a missing key throws NullPointerException here, and
        // requireArguments throws IllegalStateException if no bundle was set. These reads must
        // happen before onViewCreated, which branches on configAuthType.
        value = requireArguments().getString("Mobile_No")!!
        feSessionId = requireArguments().getString("feSessionId")!!
        sessionToken = requireArguments().getString("sessionToken")!!
        biometricAuthType = requireArguments().getString("biometricType")!!
        configAuthType = requireArguments().getString("SHOWAUTHTYPE")!!
        faceAuthType = requireArguments().getString("biometricTypeFace")!!
        showIssueCardLien = AppUtils2.getBoolean("SHOWISSUECARDLIEN", BooleanFlags.FALSE_VALUE)
        lowRetailerBalance = AppUtils2.getBoolean("lowRetailerBalance", false)

        return binding.root
    }

    /**
     * The progress dialog is dismissed before the isAdded and isStateSaved checks so that a
     * spinner shown by submitFaceAuth closes even when the fragment is gone. Returning once state
     * is saved keeps the fragment transaction below from being committed after
     * onSaveInstanceState.
     */
    @Subscribe
    fun onDebitCardEnquerySuccess(response: AuthDetailResponse) {
        DialogUtil.dismissProgress()
        if (!isAdded) return
        if (isStateSaved) return
        AppUtils2.getDebitAuthenticationFragmentDismissed()
        val detail = response.detail
        val meta = detail?.meta
        val data = detail?.data
        // A reply without a detail or a meta block gets the generic error toast. Any meta.status
        // other than 0 or 1 falls through the when with no feedback.
        if (detail == null || meta == null) {
            val activity = activity ?: return
            Toast.makeText(activity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
                .show()
        } else {
            when (meta.status) {
                0 -> {
                    // The pop runs before the success screen is shown, so this screen is removed
                    // from the back stack and Back does not return to it.
                    requireActivity().supportFragmentManager?.let {
                        it.popBackStack()
                    }
                    eventClick(FirebaseEventType.Proceed_Biometric.name)
                    val orderId = data?.orderId
                    if (orderId != null) {
                        // The same arguments bundle is reused with orderId added, so
                        // TransactionSuccessFragment receives Mobile_No, feSessionId, sessionToken
                        // and the type keys as well.
                        val bundle = requireArguments()
                        bundle.putString("orderId", orderId)
                        val transactionSuccess: Fragment = TransactionSuccessFragment()
                        val ft = requireActivity().supportFragmentManager.beginTransaction()
                        transactionSuccess.arguments = bundle
                        ft.replace(R.id.frag_container, transactionSuccess)
                        ft.commit()
                    } else {
                        Toast.makeText(
                            activity,
                            getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                1 -> if (activity != null) {
                    Toast.makeText(activity, meta.description, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Unregisters what onCreate registered, so no AuthDetailResponse event reaches a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * If the capture is null, the location permission is missing or location is off, nothing
     * happens and no message is shown. Only the two LocationChecks calls lead to the mismatch
     * dialog.
     */
    override fun onFaceDataResult(captureResponse: CaptureResponse?, i: Int, string: String?) {
        try {
            if (captureResponse != null
                && PermissionUtils.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && AppUtil.isLocationEnabled(activity)
            ) {
                if (LocationChecks.i() && LocationChecks.j()) {
                    val bType: String = AppUtils2.getString("b_type", "")
                    submitFaceAuth(feSessionId, sessionToken, captureResponse)
                } else {
                    AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                }
            }
        } catch (e: Exception) {
            // Progress is dismissed here because submitFaceAuth shows it before reading the
            // capture fields, so an exception thrown there would otherwise leave the spinner up.
            DialogUtil.dismissProgress()
            AppUtil.showToast(context, "Something went wrong!!")
        }
    }

    /**
     * The passed message is not displayed; every error shows the same fixed string.
     */
    override fun onFingerprintError(s: String?) {
        Toast.makeText(
            context,
            getString(R.string.apb_dbt_status_error_proceed),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Forwards to verifyFingerprint, which applies the same location gates as the face path.
     */
    override fun onFingerprintResult(pidData: PIDDataClass) {
        verifyFingerprint(pidData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lvFaceAuth = binding.lvFaceAuth
        lvBioAuth = binding.lvBiometricAuth
        lvHorizontalLine = binding.lvHorizontalLine
        faceScanBttn = binding.ivFacePrintPCards
        fingerScanBttn = binding.ivFingerPrintPCards
        // Both scan buttons start disabled. Nothing in this method enables them; the checkbox
        // listeners set below are attached to the same views.
        faceScanBttn.setEnabled(false)
        fingerScanBttn.setEnabled(false)
        checkbox_finger_declaration = binding.checkboxFingerDeclaration
        checkbox_finger_auth = binding.checkboxFingerAuth
        checkbox_face_auth = binding.checkboxFaceAuth
        errorView = binding.tvFragFingerErrorPCards
        consentText = binding.tvFragVerifyDeclaration
        if (showIssueCardLien && lowRetailerBalance) consentText.text =
            "I agree to use my own Aadhaar number as a customer for the payment of issuance of Physical Debit Card. Cedar Finance Co has informed me that my biometric authentication will be used to verify my identity and registration on SI to recover issuance charges from my account."
        else consentText.text =
            "I agree to use my own Aadhaar number as a customer for the payment of issuance of Physical Debit Card. Cedar finance co has informed me that my biometric authentication will be used to verify my identity and deduct issuance charges from my account."
        // Only the exact strings "faceAuth,bioMetric" and "faceAuth" change the layout. The first
        // adds the face section and divider beside the biometric one, and the second swaps
        // biometric for face. Any other value keeps the layout's default visibility.
        if (configAuthType == "faceAuth,bioMetric") {
            lvHorizontalLine.visibility = View.VISIBLE
            lvFaceAuth.visibility = View.VISIBLE
        } else if (configAuthType == "faceAuth") {
            lvBioAuth.visibility = View.GONE
            lvFaceAuth.visibility = View.VISIBLE
        }
        // The integer passed to each listener tells which button or checkbox fired, so one
        // listener class serves several views.
        fingerScanBttn.setOnClickListener(ScanButtonClickListener(this, 0))
        faceScanBttn.setOnClickListener(ScanButtonClickListener(this, 1))
        checkbox_finger_declaration.setOnCheckedChangeListener(ScanToggleListener(this, 0))
        checkbox_finger_auth.setOnCheckedChangeListener(ScanToggleListener(this, 1))
        checkbox_face_auth.setOnCheckedChangeListener(ScanToggleListener(this, 2))
    }

    /**
     * If serialisation fails, the error is logged and the request is still sent with null
     * biometric data. The request is handed to ThreadPools.executor and this method returns at
     * once, without showing progress.
     */
    fun submitFingerprintAuth(pidDataClass: PIDDataClass?, feSessionId: String?, sessionToken: String?) {
        val msisdn = value.toLongOrNull()
        var payload: String? = null
        try {
            var mapper = ObjectMapper()
            payload = mapper.writeValueAsString(pidDataClass)
        } catch (e: JsonProcessingException) {
            ApbLogger.error(logTag, e.message)
        }
        val data = AuthRequestData()
        data.setFeSessionId(feSessionId)
        data.setMobileNumber(msisdn)
        data.setSessionToken(sessionToken)
        data.setBioMetricData(payload)
        data.setBiometricType(biometricAuthType)
        PaymentRequest(data).also { ThreadPools.executor.submit(it) }
    }

    /**
     * Progress is shown first, and the subscriber or the catch in onFaceDataResult dismisses it.
     */
    fun submitFaceAuth(feSessionId: String?, sessionToken: String?, captureResponse: CaptureResponse) {
        DialogUtil.showProgress(requireActivity())
        // The mobile number is parsed from the field value here, before the local val named value
        // further down shadows that field inside the try block.
        val msisdn = value.toLongOrNull()
        var payload: String? = null
        try {
            var mapper = ObjectMapper()

            val pidOption = captureResponse.data
            val skey = captureResponse.skey
            val hmac = captureResponse.hmac
            val ci = skey.ci
            val encryptData = pidOption.value
            val type = "2"
            val requestId = AppUtil.getAadhaarTimeStamp()
            val deviceInfo = captureResponse.deviceInfo
            val dc = deviceInfo.dc
            val mi = deviceInfo.mi
            val dpId = deviceInfo.dpId
            val mc = deviceInfo.mc
            val rdsId = deviceInfo.rdsId
            val rdsVer = deviceInfo.rdsVer
            // This local holds the session key value from the capture and is passed as the first
            // PIDDataClass argument. From here to the end of the try, value no longer refers to
            // the mobile number.
            val value = skey.value
            val piddc =
                PIDDataClass(value, encryptData, hmac, dc, dpId, rdsId, rdsVer, dc, mc, mi, ci, type, requestId, "IIR")
            payload = mapper.writeValueAsString(piddc)
        } catch (e: JsonProcessingException) {
            ApbLogger.error(logTag, e.message)
        }
        // The request mirrors submitFingerprintAuth, except that it uses faceAuthType and a
        // payload built from the face capture.
        val data = AuthRequestData()
        data.setFeSessionId(feSessionId)
        data.setMobileNumber(msisdn)
        data.setSessionToken(sessionToken)
        data.setBioMetricData(payload)
        data.setBiometricType(faceAuthType)
        PaymentRequest(data).also { ThreadPools.executor.submit(it) }
    }

    /**
     * The result is posted with runOnUiThread, so the task runs on the main thread even when the
     * device library calls back from another thread. requireActivity throws if the fragment is
     * already detached.
     */
    override fun sendData(pidDataClass: PIDDataClass?, errorCode: String, extra1: String?, extra2: String?) {
        requireActivity().runOnUiThread(
            FingerprintResultTask(
                errorCode, this,
                pidDataClass, extra1, 0
            )
        )
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.DEBIT_CARD
    }

    /**
     * Left empty, so no event is logged through this hook.
     */
    override fun logFirebaseEvent(eventName: String, bundle: Bundle) {
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.BIOMETRIC_AUTH
    }

    /**
     * Same gating as onFaceDataResult. A missing permission or disabled location returns silently,
     * and the catch only shows a toast because this path shows no progress dialog.
     */
    fun verifyFingerprint(pidDataClass: PIDDataClass) {
        try {
            if (PermissionUtils.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && AppUtil.isLocationEnabled(activity)
            ) {
                if (LocationChecks.i() && LocationChecks.j()) {
                    val bType: String = AppUtils2.getString("b_type", "")
                    submitFingerprintAuth(pidDataClass, feSessionId, sessionToken)
                } else {
                    AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                }
            }
        } catch (e: Exception) {
            AppUtil.showToast(context, "Something went wrong!!")
        }
    }

    /** The device that a started scan reports: ResultCallback kind 0 launches its vendor's capture. */
    fun setTextStatus(device: DeviceModel) {
        ResultCallback(this, 0).invoke(device)
    }

    companion object {
        val DEFAULT_INT = 0
    }
}
