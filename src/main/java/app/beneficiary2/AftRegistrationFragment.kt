package app.beneficiary2

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.debitcard.ui2.FunctionObserver
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dto2.AuthSendOTPRequest
import app.sendmoney.FragmentCallback2
import app.dto2.SbaOnboardingPayload
import com.zalmevex.apblib.webview.CommonWebViewFragment
import app.config.LabelStrings
import sendmoney.viewmodel.TransactionViewModel
import sendmoney.viewmodel.ValidateCustomerViewModel
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.common.reflect.EndpointsAndDialogs
import com.google.gson.Gson

/**
 * Registers a send-money customer by Aadhaar OTP: the Aadhaar number (or the customer's mobile
 * number, checked against the SBA one) leads to an OTP for the flow in registration_type
 * (REGISTER_DMT, REGISTER_AFT or VALIDATE_BIO_AUTH); a verified OTP opens NewKycFragment.
 * AuthResultCallback handles each response by its code.
 */
class AftRegistrationFragment : Fragment(), MessageDialogListener {

    companion object {
        /** Asks to continue the journey in journeyType; OK goes on through FragmentCallback2 kind 2. */
        fun showLoadingDialog(owner: AftRegistrationFragment, message: String) {
            owner.alertDialog = EndpointsAndDialogs.g(owner.requireActivity(), message, false, FragmentCallback2(owner, 2), true)
        }
    }

    val fragmentTag = "Cash Remittance - AFT Registration"
    lateinit var aadhaarInput: TextInputLayout
    lateinit var aadhaarMobileInput: TextInputLayout
    lateinit var proceedBttnOne: Button
    lateinit var proceedBttnTwo: Button
    lateinit var alertDialog: AlertDialog
    lateinit var kycViewModel: TransactionViewModel
    lateinit var mValidateCustomerViewModel: ValidateCustomerViewModel
    lateinit var clientID: String
    lateinit var clientSecret: String
    var clientToken: String? = null
    var customerId = ""
    var mobileNo = ""
    var sbaMobile: String? = null
    var sbaNumberIdentical = false
    var feSessionId = ""
    var flowType = ""
    var journeyType = ""
    var syrovexCompleted = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            customerId = it.getString("sendMoneyCustomerID", "")
            clientToken = it.getString("client_token")
            sbaMobile = it.getString("sba_mobile")
        }
        mobileNo = AppUtils2.getString("mobileNo", "")
        clientID = AppUtils2.getString("client_id", "")
        clientSecret = AppUtils2.getString("client_secret", "")
        feSessionId = AppUtils2.getString("aft_fe_session_id", feSessionId)
        flowType = AppUtils2.getString("registration_type", "REGISTER_DMT")
        sbaNumberIdentical = sbaMobile == customerId
        return inflater.inflate(R.layout.fragment_aft_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        kycViewModel = ViewModelProvider(requireActivity()).get(TransactionViewModel::class.java)
        mValidateCustomerViewModel = ViewModelProvider(this).get(ValidateCustomerViewModel::class.java)
        aadhaarInput = view.findViewById(R.id.il_kyc_aadhar)
        aadhaarMobileInput = view.findViewById(R.id.il_aft_mobile)
        proceedBttnOne = view.findViewById(R.id.proceed_bttn_one)
        proceedBttnTwo = view.findViewById(R.id.proceed_bttn_two)
        disableView(proceedBttnOne)
        disableView(proceedBttnTwo)
        view.findViewById<View>(R.id.back_btn).setOnClickListener(AadhaarClickListener(this, 0))
        proceedBttnOne.setOnClickListener(AadhaarClickListener(this, 1))
        view.findViewById<View>(R.id.tv_aft_get_help).setOnClickListener(AadhaarClickListener(this, 2))
        proceedBttnTwo.setOnClickListener(AadhaarClickListener(this, 3))
        aadhaarInput.editText!!.addTextChangedListener(MobileNumberWatcher(this, 0))
        aadhaarMobileInput.editText!!.addTextChangedListener(MobileNumberWatcher(this, 1))

        kycViewModel.sendOtpResult.observe(viewLifecycleOwner, FunctionObserver<Any?>(AuthResultCallback(this, 0), 10))
        kycViewModel.sendOtpError.observe(viewLifecycleOwner, FunctionObserver<Any?>(AuthResultCallback(this, 1), 10))
        kycViewModel.verifyOtpResult.observe(viewLifecycleOwner, FunctionObserver<Any?>(AuthResultCallback(this, 2), 10))
        kycViewModel.verifyOtpError.observe(viewLifecycleOwner, FunctionObserver<Any?>(AuthResultCallback(this, 3), 10))
        mValidateCustomerViewModel.clientCredentialLiveData.observe(viewLifecycleOwner, FunctionObserver<Any?>(AuthResultCallback(this, 4), 10))
        mValidateCustomerViewModel.clientErrorLiveData.observe(viewLifecycleOwner, FunctionObserver<Any?>(AuthResultCallback(this, 5), 10))
        mValidateCustomerViewModel.validateCustomerLiveData.observe(viewLifecycleOwner, FunctionObserver<Any?>(AuthResultCallback(this, 6), 10))
        mValidateCustomerViewModel.validateCustomerErrorLiveData.observe(viewLifecycleOwner, FunctionObserver<Any?>(AuthResultCallback(this, 7), 10))
        kycViewModel.validateUidResult.observe(viewLifecycleOwner, FunctionObserver<Any?>(AuthResultCallback(this, 8), 10))
        kycViewModel.validateUidError.observe(viewLifecycleOwner, FunctionObserver<Any?>(AuthResultCallback(this, 9), 10))
    }

    /** Sends the Aadhaar OTP under the flow's scope; the answer reaches AuthResultCallback 0 or 1. */
    fun validateAndSubmit() {
        DialogUtil.showProgress(requireContext())
        AppUtils2.saveString("customer_uid", AppUtil.getLayoutText(aadhaarInput))
        val scope = when (flowType) {
            "REGISTER_AFT" -> "payments.aft.kyc"
            "VALIDATE_BIO_AUTH" -> "payments.dmt.kyc"
            else -> "payments.dmt.ekyc"
        }
        val url = if (flowType == "REGISTER_AFT") "remittance/v2/aft/register/auth/otp" else "dmt/v1/auth/otp"
        kycViewModel.sendOtp(
            AuthSendOTPRequest(scope, clientID, clientSecret, customerId, AppUtil.getAadhaarTimeStamp()),
            feSessionId,
            url
        )
    }

    fun disableView(view: View) {
        view.isEnabled = false
        view.isClickable = false
        view.background.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
    }

    fun enableView(view: View) {
        view.isEnabled = true
        view.isClickable = true
        view.background.clearColorFilter()
    }

    fun showErrorDialog(message: String?, isRetryVisible: Boolean) {
        val errorDialog = MessageDialog()
        errorDialog.setContent(
            if (!message.isNullOrEmpty()) message else "Something went wrong!!",
            "OK",
            "Retry",
            isRetryVisible,
            requireActivity().resources.getColor(R.color.error_dialog_textcolor),
            requireActivity().resources.getColor(R.color.error_dialog_bgcolor),
            this
        )
        errorDialog.show(requireActivity().supportFragmentManager, fragmentTag)
    }

    override fun onFirstButton(dialog: MessageDialog?) {
        dialog?.dismiss()
    }

    /** Retry sends the OTP again. */
    override fun onSecondButton(dialog: MessageDialog?) {
        dialog?.dismiss()
        validateAndSubmit()
    }

    fun showWebViewFragment(bundle: Bundle, title: String, fragment: Fragment) {
        fragment.arguments = bundle
        navigateWithBackStack(fragment, title)
    }

    fun navigateWithBackStack(fragment: Fragment, tag: String) {
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack(tag)
            .replace(R.id.frag_container, fragment, tag)
            .commit()
    }

    /** Opens the SBA onboarding (re-KYC) web view for the customer, in place of this screen. */
    fun launchSyrovexWebView() {
        val bundle = Bundle()
        bundle.putString("url", ApblApplication.getSyroVexUrl())
        bundle.putInt("whichFragmentToLoad", 1506)
        bundle.putString("dmt_payload", Gson().toJson(SbaOnboardingPayload(customerId, "")))
        replaceWithWebView(bundle)
    }

    fun launchStatusUpdateWebView() {
        val bundle = Bundle()
        bundle.putString("url", ApblApplication.getStatusUrl())
        bundle.putInt("whichFragmentToLoad", 1546)
        replaceWithWebView(bundle)
    }

    private fun replaceWithWebView(bundle: Bundle) {
        val webViewFragment: Fragment = CommonWebViewFragment()
        webViewFragment.arguments = bundle
        requireActivity().supportFragmentManager.popBackStack()
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.frag_container, webViewFragment, LabelStrings.SBA_SYROVEX)
            .commitAllowingStateLoss()
    }
}
