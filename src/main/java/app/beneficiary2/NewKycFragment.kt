/*
 * Runs a customer KYC and registration screen. It reads customer and client settings from the
 * fragment arguments and stored preferences, then lays out the screen according to the stored
 * registration type and masks any saved Aadhaar number. Buttons, text watchers and the consent
 * checkbox are wired to helper listener classes that receive this fragment. Face captures reach
 * onFaceDataResult, which turns the capture into a PID block and sends an eKYC or bio-auth request
 * to the activity-scoped TransactionViewModel; the token, endpoint and request type depend on the
 * AFT phase-two flag, the registration type and the user type. Responses come back as LiveData,
 * each observed through an AadhaarKycLambda whose integer picks the handler, and failures surface
 * through showErrorDialog. onCreateView must run before onViewCreated, because onViewCreated reads
 * userType and aadhaarNumber.
 */
package app.beneficiary2

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel7.BcDetailsViewModel
import app.debitcard.ui2.FingerprintResultTask
import app.debitcard.ui2.FunctionObserver
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dto2.AuthSendOTPRequest
import app.dto2.CustomerBioAuthPidBlock
import app.dto2.CustomerBioAuthRequest
import app.dto2.CustomerEkycPidBlock
import app.dto2.CustomerEkycRequest
import app.dto2.TransactionScope
import app.form.CheckedChangeListener
import app.sendmoney.FragmentCallback2
import sendmoney.viewmodel.BeneficiaryViewModel
import sendmoney.viewmodel.TransactionViewModel
import sendmoney.viewmodel.ValidateCustomerViewModel
import biometric.device.BiometricDataListener
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.garnerex.core.faceauth.model.Data
import com.garnerex.core.faceauth.model.Skey
import com.garnerex.core.faceauth.model.interfaces.FaceDataInterface
import com.pridelor.merchant.R
import com.chaos.view.PinView
import com.google.android.material.textfield.TextInputLayout
import com.google.common.reflect.EndpointsAndDialogs

/**
 * The fragment is its own message-dialog listener, face-capture listener and biometric-data
 * listener, so dialog buttons, face results and fingerprint data all come back to methods of this
 * class.
 */
class NewKycFragment : Fragment(), MessageDialogListener, FaceDataInterface,
    BiometricDataListener {
    companion object {
        const val DEFAULT_MODE = 0
        /**
         * Stores the created dialog in loadingDialog so the beneficiary OTP-error observer in
         * onViewCreated can dismiss it later. It needs an attached activity, because
         * requireActivity throws when there is none.
         */
        fun showMessageDialog(newKycFragment: NewKycFragment, errormessage: String) {
            newKycFragment.loadingDialog =
                EndpointsAndDialogs.g(newKycFragment.requireActivity(),
                    errormessage,
                    false,
                    FragmentCallback2(newKycFragment, 4),
                    false)

        }

    }

    /**
     * Besides its name, this value is the fragment-manager tag for every error dialog shown by
     * showErrorDialog.
     */
    val logTag = "NEWKYCFRAGMENT"
    lateinit var proceedBttn: Button
    lateinit var proceedKycBttn: Button
    lateinit var aadharDeclaration: LinearLayout
    private lateinit var declarationText: TextView
    lateinit var biotAuthTv: TextView
    lateinit var registrationChargesText: ConstraintLayout
    lateinit var aadhaarNumberInput: TextInputLayout
    /**
     * Nullable because only showMessageDialog assigns it; the OTP-error observer dismisses it only
     * when it is present.
     */
    var loadingDialog: AlertDialog? = null
    lateinit var authContainer: LinearLayout
    lateinit var mPinLayout: LinearLayout
    private lateinit var mPinInput: PinView
    private lateinit var faceScanBttn: ImageView
    lateinit var fingerErrorText: TextView
    lateinit var fingerScanBttn: ImageView
    /**
     * Replaced by the client_token argument when arguments exist; Bundle.getString without a
     * default can then leave it null.
     */
    var clientToken: String? = ""
    /**
     * Assigned only when arguments are present, yet it goes into every OTP and bio-auth request,
     * so the fragment needs arguments before those requests run.
     */
    lateinit var customerID: String
    var kycReference: String? = null
    lateinit var retailerID: String
    var hasPendingOtp = false
    var isRetry = false
    /**
     * Used for every bio-auth request, and for the older eKYC path whenever the user type is SB
     * AFT or no mPIN is required.
     */
    lateinit var otpToken: String
    /**
     * Must be assigned before a face capture takes the phase-two REGISTER_DMT path or the mPIN
     * branch, since reading an unset lateinit property throws.
     */
    lateinit var mpinToken: String
    /**
     * Obtained with the activity as owner, so the same instance and its LiveData are shared by all
     * fragments of that activity.
     */
    lateinit var kycViewModel: TransactionViewModel
    lateinit var alertDialog: AlertDialog
    private lateinit var mFetchBeneViewModel: BeneficiaryViewModel
    lateinit var mAuxViewModel: BcDetailsViewModel
    lateinit var mValidateCustomerViewModel: ValidateCustomerViewModel
    /**
     * Gates onSecondButton: the second dialog button sends an auth OTP only while this is true.
     */
    var isReady = false
    lateinit var aadhaarConsentCheckBox: CheckBox
    private lateinit var backButton: ImageButton
    var isVerified = false
    var isAuthInProgress = false
    /**
     * Parsed from the stored string, so that value must be a valid float; the default "0" gives
     * 0.0.
     */
    var retailerBalance = 0f
    /**
     * When true and the user type is not SB AFT, the older face eKYC path sends mpinToken instead
     * of otpToken.
     */
    var mpinRequired = false
    lateinit var clientID: String
    lateinit var clientSecret: String
    lateinit var userType: String
    private lateinit var aadhaarNumber: String
    private lateinit var headerTitle: TextView
    var retAccountActive = true
    /**
     * Stays false until onViewCreated reads it from preferences, so a face result that arrives
     * earlier takes the older eKYC path.
     */
    var aftPhaseTwoEnabled = false
    /**
     * Sent only on phase-two requests; the older eKYC calls pass an empty session id instead.
     */
    var feSessionId: String = ""

    /**
     * Handles the second button of any MessageDialog that has this fragment as its listener, such
     * as those from showErrorDialog. While isReady is true it requests a fresh auth OTP; otherwise
     * the button only closes the dialog.
     */
    override fun onSecondButton(messageDialog: MessageDialog?) {
        if (isReady) {
            // SB AFT users get the aft.kyc scope with an AFT registration path as the first
            // endpoint. Every other user type gets the dmt.ekyc scope with an empty first
            // endpoint. Both branches pass the same second endpoint.
            if (userType == "SB AFT") {
                // Each request gets a new timestamp from AppUtil rather than reusing one taken
                // earlier.
                val timestampAuthOtp: String = AppUtil.getAadhaarTimeStamp()
                val authSendOTPRequest1 = AuthSendOTPRequest(
                    "payments.aft.kyc",
                    clientID,
                    clientSecret,
                    customerID,
                    timestampAuthOtp
                )
                kycViewModel.sendAuthOtp(
                    authSendOTPRequest1,
                    "remittance/v2/aft/register/auth/otp",
                    "dmt/v1/auth/otp"
                )
            } else {
                val timestampAuthOtp: String = AppUtil.getAadhaarTimeStamp()
                val authSendOTPRequest1 = AuthSendOTPRequest(
                    "payments.dmt.ekyc",
                    clientID,
                    clientSecret,
                    customerID,
                    timestampAuthOtp
                )
                kycViewModel.sendAuthOtp(
                    authSendOTPRequest1,
                    "",
                    "dmt/v1/auth/otp"
                )
            }

        }
        // Runs on every path, so the dialog closes whether or not an OTP request was sent.
        messageDialog?.dismiss()

    }

    /**
     * The first button never triggers a request; it only closes the dialog.
     */
    override fun onFirstButton(messageDialog: MessageDialog?) {
        messageDialog?.dismiss()
    }

    /**
     * Required by one of the implemented interfaces; no event is logged here.
     */
    override fun logFirebaseEvent(eventName: String, bundle: Bundle) {
    }

    /**
     * Loads all configuration before the view exists, so that onViewCreated and the later
     * callbacks can read these fields directly.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If arguments are null, customerID and otpToken are left unassigned and clientToken keeps
        // its empty default.
        arguments?.let {
            clientToken = it.getString("client_token")
            customerID = it.getString("sendMoneyCustomerID", "")
            otpToken = it.getString("otp_token", "")
        }
        retailerBalance = AppUtils2.getString("Retailer Balance", "0").toFloat()
        retailerID = AppUtils2.getString("mobileNo", "")
        mpinRequired = AppUtils2.getBoolean("registration_mpin_required", false)
        clientID = AppUtils2.getString("client_id", "")
        clientSecret = AppUtils2.getString("client_secret", "")
        // Any value other than "SB AFT", including the "New DMT" default, follows the non-AFT
        // branches across the fragment.
        userType = AppUtils2.getString("user_type", "New DMT")
        // An empty value leaves the proceed button disabled in onViewCreated; a non-empty one is
        // masked and locked.
        aadhaarNumber = AppUtils2.getString("customer_uid", "")
        retAccountActive = AppUtils2.getBoolean("retAccountActive", true)
        // Passing the field's current value as the default keeps the empty string when no session
        // id is stored.
        feSessionId = AppUtils2.getString("aft_fe_session_id", feSessionId)
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_new_kyc, group, false)
    }

    /**
     * Turns a face capture into a KYC request. A success needs errorCode 0 and a non-null
     * response; any other case dismisses progress and shows an error without a retry button. On
     * success, the phase-two flag and the stored registration type choose among four request
     * shapes.
     */
    override fun onFaceDataResult(response: CaptureResponse?, errorCode: Int, errorMesage: String?) {
        // Read on every call rather than cached, so a registration type changed after the view was
        // built is still applied here.
        val regType = AppUtils2.getString("registration_type", "")
        if (errorCode == 0 && response != null) {
            // Progress is shown before the request is built. Under phase two, a registration type
            // that matches none of the three cases sends nothing after this point.
            DialogUtil.showProgress(this.requireContext())
            if (aftPhaseTwoEnabled) {
                when (regType) {
                    "REGISTER_DMT" -> {
                        // REGISTER_DMT under phase two sends an eKYC request with the mPIN token
                        // and the session id to the v3 customer-ekyc endpoint.
                        val faceData: Data = response.data
                        val faceSkey: Skey = response.skey
                        val faceHmac: String = response.hmac
                        val faceSkeyCi: String = faceSkey.ci
                        val faceDataValue: String = faceData.value
                        val faceTimestamp: String = AppUtil.getAadhaarTimeStamp()
                        val faceDeviceCode: String = response.deviceInfo.dc
                        val faceDeviceSerialNo: String = response.deviceInfo.mi
                        val faceDpID: String = response.deviceInfo.dpId
                        val faceDeviceModelId: String = response.deviceInfo.mc
                        val faceRdsID: String = response.deviceInfo.rdsId
                        val faceRdsVersion: String = response.deviceInfo.rdsVer
                        val faceSkeyKeyValue: String = faceSkey.value
                        // udc is filled from the same deviceInfo dc field that also supplies the
                        // device code.
                        val registrationChallenge: String = response.deviceInfo.dc
                        val dmtPidBlock = CustomerEkycPidBlock(
                            faceSkeyCi, faceHmac, faceDataValue, faceTimestamp,
                            faceDeviceCode, faceDeviceSerialNo, faceDpID, faceDeviceModelId,
                            faceRdsID, faceRdsVersion, skey = faceSkeyKeyValue, udc = registrationChallenge
                        )
                        // Only the request type "FID" and the PID block are passed; the other
                        // constructor parameters keep their defaults.
                        val ekycRequest = CustomerEkycRequest("FID", pidBlock = dmtPidBlock)
                        kycViewModel.customerEkyc(
                            mpinToken, ekycRequest, feSessionId,
                            "remittance/v3/customer-ekyc"
                        )
                    }

                    "REGISTER_AFT" -> {
                        // REGISTER_AFT under phase two sends a bio-auth request instead of eKYC.
                        // It uses the otpToken, the aft.kyc scope and the v3 customer-kyc
                        // endpoint.
                        val faceData: Data = response.data
                        val faceSkey: Skey = response.skey
                        val faceHmac: String = response.hmac
                        val faceSkeyCi: String = faceSkey.ci
                        val faceDataValue: String = faceData.value
                        val faceTimestamp: String = AppUtil.getAadhaarTimeStamp()
                        val faceDeviceCode: String = response.deviceInfo.dc
                        val faceDeviceSerialNo: String = response.deviceInfo.mi
                        val faceDpID: String = response.deviceInfo.dpId
                        val faceDeviceModelId: String = response.deviceInfo.mc
                        val faceRdsID: String = response.deviceInfo.rdsId
                        val faceRdsVersion: String = response.deviceInfo.rdsVer
                        val faceSkeyKeyValue: String = faceSkey.value
                        val registrationChallenge: String = response.deviceInfo.dc
                        val aftPidBlock = CustomerBioAuthPidBlock(
                            "FID", faceSkeyCi, faceHmac, faceDataValue, faceTimestamp,
                            faceDeviceCode, faceDeviceSerialNo, faceDpID, faceDeviceModelId,
                            faceRdsID, faceRdsVersion, faceSkeyKeyValue, registrationChallenge
                        )
                        // This is a second timestamp taken after the one inside the PID block, so
                        // the two values can differ slightly.
                        val timestamp: String = AppUtil.getAadhaarTimeStamp()
                        // The scope is built with an amount of 0.00 for this bio-auth request.
                        val transactionScope = TransactionScope(0.00)
                        val customerBioAuthRequest = CustomerBioAuthRequest(
                            "payments.aft.kyc",
                            clientID, clientSecret, customerID, aftPidBlock, timestamp, transactionScope
                        )
                        kycViewModel.customerBioAuth(
                            otpToken, customerBioAuthRequest, feSessionId,
                            "remittance/v3/customer-kyc"
                        )
                    }

                    "VALIDATE_BIO_AUTH" -> {
                        // VALIDATE_BIO_AUTH builds the same PID block as REGISTER_AFT but uses the
                        // dmt.kyc scope and the downgrade-customer endpoint.
                        val faceData: Data = response.data
                        val faceSkey: Skey = response.skey
                        val faceHmac: String = response.hmac
                        val faceSkeyCi: String = faceSkey.ci
                        val faceDataValue: String = faceData.value
                        val faceTimestamp: String = AppUtil.getAadhaarTimeStamp()
                        val faceDeviceCode: String = response.deviceInfo.dc
                        val faceDeviceSerialNo: String = response.deviceInfo.mi
                        val faceDpID: String = response.deviceInfo.dpId
                        val faceDeviceModelId: String = response.deviceInfo.mc
                        val faceRdsID: String = response.deviceInfo.rdsId
                        val faceRdsVersion: String = response.deviceInfo.rdsVer
                        val faceSkeyKeyValue: String = faceSkey.value
                        val registrationChallenge: String = response.deviceInfo.dc
                        val aftPidBlock = CustomerBioAuthPidBlock(
                            "FID", faceSkeyCi, faceHmac, faceDataValue, faceTimestamp,
                            faceDeviceCode, faceDeviceSerialNo, faceDpID, faceDeviceModelId,
                            faceRdsID, faceRdsVersion, faceSkeyKeyValue, registrationChallenge
                        )
                        val timestamp: String = AppUtil.getAadhaarTimeStamp()
                        val transactionScope = TransactionScope(0.00)
                        val customerBioAuthRequest = CustomerBioAuthRequest(
                            "payments.dmt.kyc",
                            clientID, clientSecret, customerID, aftPidBlock, timestamp, transactionScope
                        )
                        kycViewModel.customerBioAuth(
                            otpToken, customerBioAuthRequest, feSessionId,
                            "remittance/v3/downgrade-customer"
                        )
                    }

                }
            } else {
                // Token choice on the older path. SB AFT always uses otpToken. For other user
                // types, mpinRequired true selects mpinToken and false selects otpToken. For
                // example, a "New DMT" user with registration_mpin_required set to true sends
                // mpinToken.
                val token: String

                if (userType == "SB AFT") {

                    token = otpToken
                } else {

                    if (mpinRequired) {
                        token = mpinToken
                    } else {
                        token = otpToken
                    }
                }
                val faceData: Data = response.data
                val faceSkey: Skey = response.skey
                val faceHmac: String = response.hmac
                val faceSkeyCi: String = faceSkey.ci
                val faceDataValue: String = faceData.value
                val faceTimestamp: String = AppUtil.getAadhaarTimeStamp()
                val faceDeviceCode: String = response.deviceInfo.dc
                val faceDeviceSerialNo: String = response.deviceInfo.mi
                val faceDpID: String = response.deviceInfo.dpId
                val faceDeviceModelId: String = response.deviceInfo.mc
                val faceRdsID: String = response.deviceInfo.rdsId
                val faceRdsVersion: String = response.deviceInfo.rdsVer
                val faceSkeyKeyValue: String = faceSkey.value
                val registrationChallenge: String = response.deviceInfo.dc
                // This is the same field mapping as the phase-two REGISTER_DMT block, with skey
                // and udc passed by name.
                val ekycPidBlock = CustomerEkycPidBlock(
                    faceSkeyCi, faceHmac, faceDataValue, faceTimestamp,
                    faceDeviceCode, faceDeviceSerialNo, faceDpID, faceDeviceModelId,
                    faceRdsID, faceRdsVersion, skey = faceSkeyKeyValue, udc = registrationChallenge
                )

                val ekycRequest = CustomerEkycRequest("FID", pidBlock = ekycPidBlock)
                // The endpoint depends only on user type: an AFT register path for SB AFT and the
                // v1 customer-ekyc path otherwise. Both pass an empty session id.
                if (userType == "SB AFT") {

                    kycViewModel.customerEkyc(
                        token, ekycRequest, "",
                        "remittance/v2/aft/register/customer-kyc"
                    )
                } else {

                    kycViewModel.customerEkyc(
                        token, ekycRequest, "",
                        "dmt/v1/customer-ekyc"
                    )
                }

            }
        } else {
            // Dismisses the progress before showing the error, because none was shown on this
            // path.
            DialogUtil.dismissProgress()
            showErrorDialog(errorMesage, false)
        }
    }


    /**
     * Binds views, masks the stored Aadhaar number, subscribes to all ViewModel results, lays out
     * the screen for the registration type and attaches the input listeners. It relies on userType
     * and aadhaarNumber from onCreateView.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the transaction ViewModel is scoped to the activity; the next three are scoped to
        // this fragment and are recreated with it.
        kycViewModel = ViewModelProvider(requireActivity()).get(TransactionViewModel::class.java)
        mFetchBeneViewModel = ViewModelProvider(this).get(BeneficiaryViewModel::class.java)
        mAuxViewModel = ViewModelProvider(this).get(BcDetailsViewModel::class.java)
        mValidateCustomerViewModel =
            ViewModelProvider(this).get(ValidateCustomerViewModel::class.java)
        proceedBttn = view.findViewById(R.id.proceed_bttn_one)
        proceedKycBttn = view.findViewById(R.id.aadhaar_bttn_two)
        aadharDeclaration = view.findViewById(R.id.ll_kyc_aadhar_declaration)
        declarationText = view.findViewById(R.id.tv_kyc_declaration)
        biotAuthTv = view.findViewById(R.id.bio_auth_text)
        registrationChargesText = view.findViewById(R.id.registration_charges_text)
        authContainer = view.findViewById(R.id.fl_kyc_auth_container)
        mPinLayout = view.findViewById(R.id.mpin_dmt_dialog)
        mPinInput = view.findViewById(R.id.pin_view)
        faceScanBttn = view.findViewById(R.id.iv_face_print_Dmt)
        fingerScanBttn = view.findViewById(R.id.iv_finger_print_Dmt)
        fingerErrorText = view.findViewById(R.id.tv_frag_finger_error_Dmt)
        aadhaarConsentCheckBox = view.findViewById(R.id.checkbox_kyc_declaration)
        backButton = view.findViewById(R.id.back_btn)
        // Hides the digits typed into the mPIN field.
        mPinInput.setPasswordHidden(true)
        aadhaarNumberInput = view.findViewById(R.id.il_kyc_aadhar)
        headerTitle = view.findViewById(R.id.tv_header_kyc_title)
        // Both user-type branches mask and lock the same way; the SB AFT branch also sets the AFT
        // header title.
        if (userType == "SB AFT") {
            if (aadhaarNumber.isNotEmpty()) {
                // Keeps the characters from index 8 onward behind eight asterisks. For example, a
                // 12-digit value shows as eight asterisks followed by its last four digits.
                val maskedAadhaar =
                    "********${aadhaarNumber.substring(8)}"
                aadhaarNumberInput.editText?.setText(maskedAadhaar)
                aadhaarNumberInput.editText?.isEnabled = false
                enableView(proceedBttn)
                headerTitle.text = "AFT Registration"
            } else {
                // With no stored number the proceed button starts greyed out; AadhaarNumberWatcher
                // on the input field receives later edits.
                disableView(proceedBttn)
            }

        } else {
            if (aadhaarNumber.isNotEmpty()) {
                val maskedAadhaar =
                    "********${aadhaarNumber.substring(8)}"
                aadhaarNumberInput.editText?.setText(maskedAadhaar)
                aadhaarNumberInput.editText?.isEnabled = false
                enableView(proceedBttn)
            } else {
                disableView(proceedBttn)
            }

        }
        // Each result and error LiveData gets its own AadhaarKycLambda code: 0/1 send OTP, 2/3 AFT
        // register OTP, 4/5 eKYC, 8/9 bio-auth, 6/7 KYC skip, 10/11 downgrade, 12/13 eligibility
        // and 14/15 validate customer. Because viewLifecycleOwner is the owner, the observers stop
        // when the view is destroyed.
        kycViewModel.sendOtpResult.observe(
            viewLifecycleOwner,
            FunctionObserver(AadhaarKycLambda(this, 0), 10)
        )
        kycViewModel.sendOtpError.observe(
            viewLifecycleOwner,
            FunctionObserver(AadhaarKycLambda(this, 1), 10)
        )


        kycViewModel.ekycResult.observe(
            viewLifecycleOwner,
            FunctionObserver(AadhaarKycLambda(this, 4), 10)
        )
        kycViewModel.ekycError.observe(
            viewLifecycleOwner, FunctionObserver(
                (AadhaarKycLambda(this, 5)), 10
            )
        )

        kycViewModel.bioAuthResult.observe(
            viewLifecycleOwner, FunctionObserver(
                (AadhaarKycLambda(this, 8)), 10
            )
        )
        kycViewModel.bioAuthError.observe(
            viewLifecycleOwner, FunctionObserver(
                (AadhaarKycLambda(this, 9)), 10
            )
        )

        kycViewModel.kycSkipResponse.observe(
            viewLifecycleOwner, FunctionObserver(
                AadhaarKycLambda(this, 6), 10
            )
        )
        kycViewModel.kycSkipError.observe(
            viewLifecycleOwner, FunctionObserver(
                AadhaarKycLambda(this, 7), 10
            )
        )
        kycViewModel.downgradeResponse.observe(
            viewLifecycleOwner, FunctionObserver(
                AadhaarKycLambda(this, 10), 10
            )
        )
        kycViewModel.downgradeError.observe(
            viewLifecycleOwner, FunctionObserver(
                AadhaarKycLambda(this, 11), 10
            )
        )
        kycViewModel.aftRegisterOtpResponse.observe(
            viewLifecycleOwner, FunctionObserver(
                AadhaarKycLambda(this, 2), 10
            )
        )
        kycViewModel.aftRegisterOtpError.observe(
            viewLifecycleOwner, FunctionObserver(
                AadhaarKycLambda(this, 3), 10
            )
        )
        // Read here, before any face capture can start from this view, and also used by
        // onFaceDataResult to pick the phase-two request shapes.
        aftPhaseTwoEnabled = AppUtils2.getBoolean("aft_phase_two_enable", false)
        if (aftPhaseTwoEnabled)
        {
            // Phase two observes the validate-customer results (codes 14/15); otherwise the
            // eligibility results (12/13) are observed. Only one pair is ever subscribed per view.
            mValidateCustomerViewModel.validateCustomerLiveData.observe(
                viewLifecycleOwner, FunctionObserver(
                    AadhaarKycLambda(this, 14), 10
                )
            )
            mValidateCustomerViewModel.validateCustomerErrorLiveData.observe(
                viewLifecycleOwner, FunctionObserver(
                    AadhaarKycLambda(this, 15), 10
                )
            )
        } else {
            mValidateCustomerViewModel.checkEligibilityLiveData.observe(
                viewLifecycleOwner, FunctionObserver(
                    AadhaarKycLambda(this, 12), 10
                )
            )
            mValidateCustomerViewModel.checkEligibilityErrorLiveData.observe(
                viewLifecycleOwner, FunctionObserver(
                    AadhaarKycLambda(this, 13), 10
                )
            )
        }

        // Chooses the layout from the stored registration type. The three known types hide the
        // first proceed button and show the consent declaration, while any other value shows only
        // the proceed button.
        when (AppUtils2.getString("registration_type", "")) {
            "REGISTER_AFT" -> {
                // AFT registration shows the biometric prompt and the capture container directly,
                // without the mPIN layout.
                proceedBttn.visibility = View.GONE
                aadharDeclaration.visibility = View.VISIBLE
                aadharDeclaration.findViewById<TextView>(R.id.tv_kyc_declaration).let {
                    it.visibility = View.VISIBLE
                    // The third ConsentLinkClickListener argument is 1 for AFT, 0 for DMT and 2
                    // for bio-auth validation.
                    it.setOnClickListener(ConsentLinkClickListener(it, this, 1))
                }
                biotAuthTv.visibility = View.VISIBLE
                authContainer.visibility = View.VISIBLE
                headerTitle.text = "AFT Registration"

            }

            "REGISTER_DMT" -> {
                // DMT registration uses the mPIN layout and a second proceed button that starts
                // disabled, and hides the biometric capture controls.
                proceedBttn.visibility = View.GONE
                aadharDeclaration.visibility = View.VISIBLE
                aadharDeclaration.findViewById<TextView>(R.id.tv_kyc_declaration).let {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener(ConsentLinkClickListener(it, this, 0))
                }
                registrationChargesText.visibility = View.VISIBLE
                disableView(proceedKycBttn)
                proceedKycBttn.visibility = View.VISIBLE
                mPinLayout.visibility = View.VISIBLE
                biotAuthTv.visibility = View.GONE
                authContainer.visibility = View.GONE
                headerTitle.text = "DMT Registration"

            }

            "VALIDATE_BIO_AUTH" -> {
                // Bio-auth validation shows the same controls as AFT registration but uses its own
                // consent mode and header.
                proceedBttn.visibility = View.GONE
                aadharDeclaration.visibility = View.VISIBLE
                aadharDeclaration.findViewById<TextView>(R.id.tv_kyc_declaration).let {
                    it.visibility = View.VISIBLE
                    it.setOnClickListener(ConsentLinkClickListener(it, this, 2))
                }
                biotAuthTv.visibility = View.VISIBLE
                authContainer.visibility = View.VISIBLE
                headerTitle.text = "Bio Auth"
            }

            else -> {
                // With no known registration type the screen shows only the Aadhaar entry and its
                // proceed button.
                proceedBttn.visibility = View.VISIBLE
                proceedKycBttn.visibility = View.GONE
                aadharDeclaration.visibility = View.GONE
                biotAuthTv.visibility = View.GONE
                authContainer.visibility = View.GONE
            }
        }
        // OTP responses from the beneficiary ViewModel go to BeneficiaryObserver, which receives
        // this fragment.
        mFetchBeneViewModel.sendOtpResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(BeneficiaryObserver(this), 10)
        )
        // OTP errors from the beneficiary view model close any progress or loading dialog and
        // show an error message.
        mFetchBeneViewModel.otpError.observe(viewLifecycleOwner, FunctionObserver({
            DialogUtil.dismissProgress()
            loadingDialog?.dismiss()
            showErrorDialog(it as? String, false)
        }, 10))

        // The integer passed to KycActionClickListener selects the action: 0 fingerprint, 1 face,
        // 2 back, 3 proceed, 4 second proceed.
        fingerScanBttn.setOnClickListener(KycActionClickListener(this, 0))
        faceScanBttn.setOnClickListener(KycActionClickListener(this, 1))
        backButton.setOnClickListener(KycActionClickListener(this, 2))
        proceedBttn.setOnClickListener(KycActionClickListener(this, 3))
        proceedKycBttn.setOnClickListener(KycActionClickListener(this, 4))
        // The same watcher class serves both inputs; code 0 is used for the Aadhaar field and code
        // 1 for the mPIN field.
        aadhaarNumberInput.editText?.addTextChangedListener(AadhaarNumberWatcher(this, 0))
        aadhaarConsentCheckBox.setOnCheckedChangeListener(
            CheckedChangeListener(
                this,
                2
            )
        )
        mPinInput.addTextChangedListener(AadhaarNumberWatcher(this, 1))
    }


    /**
     * Greys the background with an SRC_IN gray filter in addition to blocking input. The view must
     * have a non-null background.
     */
    fun disableView(view: View) {
        view.isEnabled = false
        view.isClickable = false
        view.background.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Clears every color filter on the background, not only the gray one added by disableView.
     */
    fun enableView(view: View) {
        view.isEnabled = true
        view.isClickable = true
        view.background.clearColorFilter()
    }

    /**
     * Shows an error dialog with an OK button and, when isRetryVisible is true, a Retry button.
     * Because this fragment is passed as the listener, the buttons land in onFirstButton and
     * onSecondButton.
     */
    fun showErrorDialog(message: String?, isRetryVisible: Boolean = false) {
        val errorDialog = MessageDialog()
        // Used when the message is null or empty, so the dialog never shows a blank body.
        val defaultMessage = "Something went wrong!!"
        errorDialog.setContent(
            if (!message.isNullOrEmpty()) message else defaultMessage,
            "OK",
            "Retry",
            isRetryVisible,
            requireActivity().resources.getColor(R.color.error_dialog_textcolor),
            requireActivity().resources.getColor(R.color.error_dialog_bgcolor),
            this
        )
        // Shown through the activity's fragment manager with logTag, so it does not depend on this
        // fragment's child manager.
        errorDialog.show(requireActivity().supportFragmentManager, logTag)
    }

    /**
     * Receives biometric PID data and error details, and hands them together to
     * FingerprintResultTask with mode 3.
     */
    override fun sendData(
        piddc: PIDDataClass?,
        errorCode: String,
        errorMessage: String?,
        errorHelp: String?
    ) {
        // runOnUiThread runs the task immediately when already on the main thread and otherwise
        // posts it there, so the task can touch views. It needs the fragment to still be attached.
        this@NewKycFragment.requireActivity().runOnUiThread(
            FingerprintResultTask(
                errorCode, this@NewKycFragment, piddc, errorMessage,
                3
            )
        )
    }
}
