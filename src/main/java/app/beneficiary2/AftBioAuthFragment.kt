/*
 * Collects a customer's face or fingerprint capture for biometric authentication and passes it to
 * the activity-scoped transaction view model. onCreateView reads the token, amount and session ID
 * from the arguments and the user type and client credentials from preferences, so those lateinit
 * fields exist before onViewCreated or any capture callback uses them. onViewCreated binds the
 * views, masks the stored Aadhaar number for two user types, and links device-details and
 * auth-result LiveData to BiometricCallbackLambda instances and the scan icons to
 * ConsentClickListener instances. Face captures are turned into a CustomerBioAuthRequest here,
 * fingerprint results go to a FingerprintResultTask on the UI thread, and failures open a
 * MessageDialog.
 */
package app.beneficiary2

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.debitcard.ui2.FingerprintResultTask
import app.debitcard.ui2.FunctionObserver
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dto2.CustomerBioAuthPidBlock
import app.dto2.CustomerBioAuthRequest
import app.dto2.TransactionScope
import app.viewmodel7.BcDetailsViewModel
import biometric.device.BiometricDataListener
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.garnerex.core.faceauth.model.interfaces.FaceDataInterface
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import sendmoney.viewmodel.RetailerViewModel
import sendmoney.viewmodel.TransactionViewModel

class AftBioAuthFragment : Fragment(),
    MessageDialogListener,
    BiometricDataListener,
    FaceDataInterface {

    lateinit var fetchDeviceDataViewModel: BcDetailsViewModel
    lateinit var sharedRetailerViewModel: RetailerViewModel
    lateinit var kycViewModel: TransactionViewModel
    lateinit var consentText: TextView
    lateinit var aadharLayout: TextInputLayout
    lateinit var divider: View
    lateinit var faceScanBttn: ImageView
    lateinit var declarationCheckBox: CheckBox
    lateinit var bioText: TextView
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var feSessionId: String
    lateinit var userType: String
    lateinit var bioIcon: ImageView
    val logTag = "AFTBioAuth"
    /**
     * Sent with each customerBioAuth call; it stays empty when the argument is absent.
     */
    var bioAuthToken = ""
    /**
     * Carried into the request's TransactionScope; it is 0.0f when the argument is absent.
     */
    var bioAuthAmount = 0.0f
    lateinit var fingerErrorText: TextView
    var errorDialog: AlertDialog? = null
    var isBioAuthEnabled = false
    lateinit var clientID: String
    lateinit var clientSecret: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val uid = requireArguments().getString("aadhar_number", "")
        val refNo = requireArguments().getString("aadhar_ref_number", "")
        feSessionId = requireArguments().getString("aadhar_fe_session_id", "")
        // The default "SB AFT" selects the AFT transaction name and endpoint in onFaceDataResult.
        userType = AppUtils2.getPreference("user_type", "SB AFT")
        bioAuthToken = requireArguments().getString("bio_auth_token", "")
        clientID = AppUtils2.getPreference("client_id", "")
        clientSecret = AppUtils2.getPreference("client_secret", "")
        bioAuthAmount = requireArguments().getFloat("bio_auth_amount", 0.0f)
        return inflater.inflate(R.layout.fragment_aft_bio_auth, container, false)
    }

    //FingerprintData
    override fun sendData(
        myData: PIDDataClass?,
        errorCode: String,
        value: String?,
        extra: String?
    ) {
        // Posting through runOnUiThread lets the task update views even when the device delivers
        // this callback on another thread.
        val resultTask = FingerprintResultTask(errorCode, this, myData, value, 2)
        requireActivity().runOnUiThread(resultTask)
    }

    //FaceData
    override fun onFaceDataResult(captureResponse: CaptureResponse?, code: Int, value: String?) {
        // A request is built only when the code is 0 and the response is non-null; any other code,
        // or code 0 with a null response, shows an error using the given value.
        if (code == successCode && captureResponse != null) {
            DialogUtil.showProgress(requireContext())
            val data = captureResponse.data
            val skey = captureResponse.skey
            val hMAC = captureResponse.hmac
            // "SB AFT" uses payments.aft.txn and the remittance AFT path; every other type, "New
            // DMT" included, uses the DMT pair.
            val txn = if (userType == "SB AFT") "payments.aft.txn" else "payments.dmt.txn"
            val requestUrl = if (userType == "SB AFT") "remittance/v2/aft/transaction/customer-biometric" else "dmt/v1/customer-biometric"
            // An absent customer ID is sent as an empty string.
            val customerID = requireArguments().getString("sendMoneyCustomerID", "")
            // The PID block is built from the capture's data, session key, HMAC and device info,
            // and device info's dc value fills two of its fields.
            val pidBlock = CustomerBioAuthPidBlock("FID", skey.ci,hMAC,data.value,AppUtil.getCurrentDateTimeIso(),captureResponse.deviceInfo.dc,captureResponse.deviceInfo.mi,captureResponse.deviceInfo.dpId,captureResponse.deviceInfo.mc,captureResponse.deviceInfo.rdsId,captureResponse.deviceInfo.rdsVer,skey.value,captureResponse.deviceInfo.dc)
            // The Float amount is converted to Double through its decimal text, so 100.1f becomes
            // 100.1.
            val bioAuthRequest = CustomerBioAuthRequest(txn,clientID,clientSecret,customerID, pidBlock, AppUtil.getCurrentDateTimeIso(), TransactionScope(bioAuthAmount.toString().toDouble()))
            // Each submission gets a freshly generated request ID.
            val requestId = AppUtil.generateRandomId()
            kycViewModel.customerBioAuth(bioAuthToken, bioAuthRequest, requestId, requestUrl)
        }
        else {
            showError(value)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        consentText = view.findViewById(R.id.tv_kyc_declaration)
        aadharLayout = view.findViewById<TextInputLayout>(R.id.il_kyc_aadhar)
        declarationCheckBox = view.findViewById(R.id.checkbox_kyc_declaration)
        fingerErrorText = view.findViewById(R.id.tv_frag_finger_error_Dmt)
        faceScanBttn = view.findViewById(R.id.iv_face_print_Dmt)
        divider = view.findViewById(R.id.divider)
        bioIcon = view.findViewById(R.id.iv_finger_print_Dmt)
        bioText = view.findViewById(R.id.bio_text)

        //Disable editing the Aadhar number
        aadharLayout.editText?.isEnabled = false

        // Only these two user types get the consent text, the face scan button, the label and the
        // masked number; other types keep the layout's defaults.
        if (userType == "SB AFT" || userType == "New DMT") {
            val content = getString(R.string.new_dmt_aadhaar_aua_consent)
            consentText.text = Html.fromHtml(content)
            faceScanBttn.visibility = View.VISIBLE
            bioText.text = "Customer's Biometric/Face Authentication"
            val aadhaarNumber = AppUtils2.getPreference("customer_uid", "")
            // substring(8) needs a value longer than eight characters; a 12-character value shows
            // as eight asterisks followed by its last 4 characters.
            if (aadhaarNumber.isNotEmpty()) {
                // Mask the first eight digits
                val xxxxData = "********" + aadhaarNumber.substring(8)
                aadharLayout.editText?.setText(xxxxData)
            }
        }

        // Only the device-data view model belongs to this fragment; the retailer and transaction
        // view models belong to the activity, so their LiveData is shared with other fragments in
        // it.
        fetchDeviceDataViewModel = ViewModelProvider(this)[BcDetailsViewModel::class.java]
        sharedRetailerViewModel = ViewModelProvider(requireActivity())[RetailerViewModel::class.java]
        kycViewModel = ViewModelProvider(requireActivity())[TransactionViewModel::class.java]

        // Observers bound to viewLifecycleOwner stop when the view is destroyed; the numbers 0 to
        // 3 tell the BiometricCallbackLambda instances apart.
        sharedRetailerViewModel.subDealerDeviceDetailsLiveData.observe(viewLifecycleOwner, FunctionObserver(BiometricCallbackLambda(this, 0), 6))
        sharedRetailerViewModel.deviceDetailsLiveData.observe(viewLifecycleOwner, FunctionObserver(BiometricCallbackLambda(this, 1), 6))
        kycViewModel.bioAuthResult.observe(viewLifecycleOwner, FunctionObserver(BiometricCallbackLambda(this, 2), 6))
        kycViewModel.bioAuthError.observe(viewLifecycleOwner, FunctionObserver(BiometricCallbackLambda(this, 3), 6))
        // The face button is given action 0 and the fingerprint icon action 1.
        faceScanBttn.setOnClickListener(ConsentClickListener(this, 0))
        bioIcon.setOnClickListener(ConsentClickListener(this, 1))
    }

    fun showError(msg: String?){
        val errorMsgDialog = MessageDialog()
        // A null or empty message falls back to the generic text.
        var error = msg?:"Something went wrong!!"
        if(error.isEmpty()){
            error = "Something went wrong!!"
        }
        // The dialog reports its button taps back to this fragment through MessageDialogListener.
        errorMsgDialog.setContent(error, "OK", "Retry", false, requireActivity().resources.getColor(R.color.error_dialog_textcolor), requireActivity().resources.getColor(R.color.error_dialog_bgcolor), this)
        errorMsgDialog.show(requireActivity().supportFragmentManager, logTag)
    }

    override fun logFirebaseEvent(eventName: String, bundle: Bundle) { }

    override fun onFirstButton(d: MessageDialog?) {
        d?.dismiss()
    }

    /**
     * "Retry" only dismisses the dialog, just as "OK" does; no new capture starts from here.
     */
    override fun onSecondButton(d: MessageDialog?) {
        d?.dismiss()
    }

    companion object {
        /**
         * Compared with the code that onFaceDataResult receives.
         */
        const val successCode = 0
    }

}
