/*
 * Shows a new cash remittance beneficiary for confirmation and runs the steps that follow it. The
 * details arrive as an AddBeneficiaryBlock argument. Edit sends the block back to
 * BeneficiaryDetailsFragment, while Confirm either opens SendMoneyVerifyOtpFragment directly or,
 * after location checks, submits a verification request for amount 1 and then an add-beneficiary
 * OTP request. Both requests run on a background executor, and their results come back as
 * SplitTxnEvent and OtpGeneratedEvent on the bus this fragment registers with in onCreateView.
 * accountVerified records that the verification step succeeded, so later confirms skip it, and
 * each step's progress dialog is dismissed by the matching event handler.
 */
package app.sendmoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.AddBeneficiaryBlock
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import analytics.AnalyticsLogger
import app.callbacks3.SendOtpCallable
import app.callbacks3.SplitTxnStatusRequest
import app.config.MerchantOptions
import app.dialogs.VerificationCallback
import app.dto2.AddBeneRequest
import app.dto2.TxnRequestDTO
import app.handlers.CallbackObserver
import remittance.SplitTransfer
import org.greenrobot.eventbus.Subscribe
import app.events.OtpGeneratedEvent
import app.events.SplitTxnEvent
import sendmoney.viewmodel.RetailerViewModel

class BeneficiaryConfirmFragment : BaseEventFragment(), View.OnClickListener, VerificationCallback, SplitTransfer {
    lateinit var rootView: View
    var beneName: TextView? = null
    var contactNumber: TextView? = null
    var aadharNumber: TextView? = null
    var address: TextView? = null
    var accountNumber: TextView? = null
    var ifscCode: TextView? = null
    var bankName: TextView? = null
    var branchName: TextView? = null
    var availableLimitView: TextView? = null
    var confirmButton: Button? = null
    var editButton: Button? = null
    var beneficiaryBlock: AddBeneficiaryBlock? = null
    lateinit var viewModel: RetailerViewModel
    /**
     * splitRetailer and otpRetailer come from SplitTransfer; when set, their currentUrl and newUrl
     * pair selects the endpoint name passed to each request, as traced in onClick and
     * sendOtpRequest.
     */
    override var splitRetailer: RetailerResponse? = null
    override var otpRetailer: RetailerResponse? = null
    /**
     * Set to true only by a successful SplitTxnEvent and reset to false whenever the view is
     * rebuilt from arguments, so verification runs again on a rebuilt screen.
     */
    var accountVerified = false

    /**
     * Both overrides return null, so this screen supplies no journey or screen name to
     * BaseEventFragment.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.btn_sendmoney_bene_confirm) {
            // The first branch skips the location checks and account verification and goes
            // straight to SendMoneyVerifyOtpFragment with whichFragmentToLoad 4.
            if (beneficiaryBlock!!.isAirtelPaymentsBank()) {
                AnalyticsLogger.logEventType(
                    FirebaseEventType.SEND_MONEY_confirm_bene_confirm_click
                )
                val bundle = Bundle()
                bundle.putParcelable("addBeneBlock", beneficiaryBlock)
                bundle.putInt("whichFragmentToLoad", 4)
                val sendMoneyMpinFragment: Fragment = SendMoneyVerifyOtpFragment()
                sendMoneyMpinFragment.arguments = bundle
                replaceFragment(
                    sendMoneyMpinFragment,
                    "Cash Remittance - Retailer mPIN"
                )
            } else {
                // Location permission and an enabled location service are both required; if either
                // fails, initiateLocation(true) is called and no request is sent.
                if (PermissionUtils.checkPermission(
                        activity,
                        "android.permission.ACCESS_FINE_LOCATION"
                    ) && AppUtil.isLocationEnabled(activity)
                ) {
                    // Both i() and j() must return true; otherwise the latlon_not_match error
                    // dialog is shown and nothing is submitted.
                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        if (accountVerified) {
                            /**
                             * Account already verified, so only the otp is requested
                             */
                            sendOtpRequest()
                        } else {
                            /**
                             * Account verification to be done first
                             */
                            val request = TxnRequestDTO()
                            request.setChannel("RAPP")
                            // The generated random id is stored in the block's errorMessage field
                            // and sent as this request's session id.
                            beneficiaryBlock!!.errorMessage = AppUtil.generateRandomId()
                            request.setFeSessionId(beneficiaryBlock!!.errorMessage)
                            request.setAppVersion(AppUtils2.getAppVersion(context))
                            request.setLangId("001")
                            request.setCustomerId(beneficiaryBlock!!.beneficiaryId)
                            // The transfer type follows the block's verified flag: true gives
                            // IMPS, false gives NEFT.
                            request.setTxnType(if (beneficiaryBlock!!.verified) "IMPS" else "NEFT")
                            // The total amount for this verification request is set to 1.
                            request.resetTotalTxnAmount("1")
                            request.applyC2aMode()
                            // This dialog is dismissed in onSplitTxnResponse when the
                            // SplitTxnEvent arrives.
                            DialogUtil.showProgress(context)
                            // Endpoint choice: newUrl is sent only when splitRetailer exists and
                            // its currentUrl equals splitTxnRet; with no splitRetailer, or with
                            // any other currentUrl, the name splitTxnRet itself is sent. Example:
                            // currentUrl splitTxnRet with newUrl abc sends abc, while currentUrl
                            // xyz sends splitTxnRet.
                            if (splitRetailer != null) {
                                if (splitRetailer!!.currentUrl == "splitTxnRet") ThreadPools.cpuExecutor
                                    .submit(
                                        SplitTxnStatusRequest(
                                            request,
                                            splitRetailer!!.newUrl
                                        )
                                    ) else ThreadPools.cpuExecutor
                                    .submit(
                                        SplitTxnStatusRequest(
                                            request,
                                            "splitTxnRet"
                                        )
                                    )
                            } else {
                                ThreadPools.cpuExecutor
                                    .submit(SplitTxnStatusRequest(request, "splitTxnRet"))
                            }
                        }
                    } else {
                        AppUtil.showErrorDialog(
                            context,
                            getString(R.string.latlon_not_match)
                        )
                    }
                } else {
                    initiateLocation(true)
                }
            }
        } else if (id == R.id.btn_sendmoney_bene_edit) {
            AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_confirm_bene_edit_click)
            // Edit hands the current block back, so BeneficiaryDetailsFragment can prefill its
            // fields from it.
            val mb = Bundle()
            mb.putParcelable("addBeneBlock", beneficiaryBlock)
            val fragment: Fragment = BeneficiaryDetailsFragment()
            fragment.arguments = mb
            replaceFragment(fragment, "Cash Remittance - Add Beneficiary")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots of the whole activity window, and it stays set after this
        // fragment leaves because nothing here clears it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_bene_confirm_detail, container, false)
        // Registered here and unregistered in onDestroyView, so onOTPGenerated and
        // onSplitTxnResponse receive events only while the view exists.
        MainThreadHolder.bus.register(this)
        val mMedium = AppUtil.getTondoBoldFont(context)
        val mRegular = AppUtil.getTondoRegularFont(context)
        (rootView.findViewById<View>(R.id.tv_frag_sendmoney_bene_confirm_title) as TextView).text =
            "Cash Remittance - Confirm Beneficiary Details"
        (rootView.findViewById<View>(R.id.tv_frag_sendmoney_bene_confirm_title) as TextView).typeface =
            mMedium
        beneName = rootView.findViewById(R.id.tvBeneName)
        contactNumber = rootView.findViewById(R.id.tvContactNum)
        aadharNumber = rootView.findViewById(R.id.tvAadharNum)
        address = rootView.findViewById(R.id.tvAddress)
        accountNumber = rootView.findViewById(R.id.tvAccountNumber)
        ifscCode = rootView.findViewById(R.id.tvIfscCode)
        bankName = rootView.findViewById(R.id.tvBankName)
        branchName = rootView.findViewById(R.id.tvBranchName)
        beneName!!.typeface = mRegular
        contactNumber!!.typeface = mRegular
        aadharNumber!!.typeface = mRegular
        address!!.typeface = mRegular
        accountNumber!!.typeface = mRegular
        ifscCode!!.typeface = mRegular
        bankName!!.typeface = mRegular
        branchName!!.typeface = mRegular
        availableLimitView = rootView.findViewById(R.id.tv_available_limit)
        confirmButton = rootView.findViewById(R.id.btn_sendmoney_bene_confirm)
        editButton = rootView.findViewById(R.id.btn_sendmoney_bene_edit)
        editButton!!.typeface = mMedium
        confirmButton!!.typeface = mMedium
        confirmButton!!.setOnClickListener(this)
        editButton!!.setOnClickListener(this)
        // Scoped to the activity, so this RetailerViewModel instance is shared with other
        // fragments of the same activity.
        viewModel = ViewModelProvider(requireActivity()).get(RetailerViewModel::class.java)
        (rootView.findViewById<View>(R.id.tv_available_limit) as TextView).typeface = mMedium
        val args = arguments
        if (args != null) {
            // The !! makes arguments without an addBeneBlock entry throw here.
            beneficiaryBlock = args.getParcelable<AddBeneficiaryBlock>("addBeneBlock")!!
            accountVerified = false
            beneName!!.text = beneficiaryBlock!!.beneficiaryName
            // The block's fields are read in the slots BeneficiaryDetailsFragment writes them to:
            // accountNumber holds the contact number, mobileNumber holds the aadhar number and
            // customerId holds the address.
            contactNumber!!.text = beneficiaryBlock!!.accountNumber
            aadharNumber!!.text = beneficiaryBlock!!.mobileNumber
            accountNumber!!.text = beneficiaryBlock!!.beneficiaryType
            address!!.text = beneficiaryBlock!!.customerId
            ifscCode!!.text = beneficiaryBlock!!.ifscCode
            bankName!!.text = beneficiaryBlock!!.bankName
            branchName!!.text = beneficiaryBlock!!.status
        }
        // The limit line is shown only when the sendMoneyAvailableLimit preference is non-empty;
        // an empty value hides it.
        if (AppUtils2.getPreference(
                "sendMoneyAvailableLimit",
                ""
            ).length > 0
        ) {
            rootView.findViewById<View>(R.id.tv_available_limit).visibility = View.VISIBLE
            (rootView.findViewById<View>(R.id.tv_available_limit) as TextView).text =
                getString(
                    R.string.availablelimit,
                    AppUtils2.getPreference("sendMoneyAvailableLimit", "")
                )
        } else {
            rootView.findViewById<View>(R.id.tv_available_limit).visibility = View.GONE
        }
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.loadingData
            .observe(viewLifecycleOwner, CallbackObserver(this, 9))
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.bus.unregister(this)
    }

    @Subscribe
    fun onOTPGenerated(otpGeneratedEvent: OtpGeneratedEvent) {
        // Closes the progress dialog opened in sendOtpRequest before acting on the result.
        DialogUtil.dismissProgress()
        val apbResponse = otpGeneratedEvent.response
        // Code 0 moves the block on to SendMoneyVerifyOtpFragment with verify_bene_account set to
        // true and whichFragmentToLoad 2; any other code stays on this screen and shows the
        // response text.
        if (apbResponse.getCode() == 0) {
            val args = Bundle()
            args.putParcelable("addBeneBlock", beneficiaryBlock)
            args.putBoolean("verify_bene_account", true)
            args.putInt("whichFragmentToLoad", 2)
            val fragment: Fragment = SendMoneyVerifyOtpFragment()
            fragment.arguments = args
            replaceFragment(fragment, "Cash Remittance - Verify OTP")
        } else {
            // A null or empty message falls back to a fixed text.
            val message = apbResponse.getMessageText()
            Toast.makeText(
                requireContext(),
                if (message != null && message.length > 0) message else "Something went wrong!!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCancel() {
    }

    /**
     * Runs the same location and i()/j() checks as the confirm button, then goes straight to
     * sendOtpRequest without the verification step.
     */
    override fun onConfirm() {
        if (PermissionUtils.checkPermission(
                activity,
                "android.permission.ACCESS_FINE_LOCATION"
            ) && AppUtil.isLocationEnabled(activity)
        ) {
            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                sendOtpRequest()
            } else {
                AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
            }
        } else {
            initiateLocation(true)
        }
    }

    @Subscribe
    fun onSplitTxnResponse(event: SplitTxnEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        // On code 0 the account counts as verified and the OTP request follows at once; on failure
        // accountVerified stays false, so the next confirm retries verification.
        if (response.getCode() == 0) {
            Toast.makeText(requireActivity(), response.getMessageText(), Toast.LENGTH_SHORT).show()
            accountVerified = true
            sendOtpRequest()
        } else {
            Toast.makeText(requireActivity(), response.getMessageText(), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds the add-beneficiary request from the block and submits it on cpuExecutor; the result
     * arrives as an OtpGeneratedEvent handled in onOTPGenerated. beneficiaryBlock must be non-null
     * here, or the !! calls throw.
     */
    fun sendOtpRequest() {
        /**
         * Adding beneficiary to user beneficiary list.
         */
        val mBeneficiaryReq = AddBeneRequest()
        mBeneficiaryReq.init()
        mBeneficiaryReq.reset()
        // Each OTP request gets a fresh random session id, separate from the one kept on the block
        // for verification.
        mBeneficiaryReq.setFeSessionId(AppUtil.generateRandomId())
        mBeneficiaryReq.setVer(MerchantOptions.versionName)
        mBeneficiaryReq.setAppVersion("" + AppUtils2.getAppVersion(context))
        mBeneficiaryReq.setCustomerId(beneficiaryBlock!!.beneficiaryId)
        mBeneficiaryReq.setBeneName(beneficiaryBlock!!.beneficiaryName)
        mBeneficiaryReq.applyDefaults()
        mBeneficiaryReq.setShopName(AppUtils2.getPreference("retShopName", ""))
        mBeneficiaryReq.setRemark("")
        mBeneficiaryReq.setReference("")
        mBeneficiaryReq.setBeneficiaryType(beneficiaryBlock!!.beneficiaryType)
        mBeneficiaryReq.setBankName(beneficiaryBlock!!.bankName)
        mBeneficiaryReq.setRequestType("addBene")
        DialogUtil.showProgress(context)
        // Same endpoint rule as verification: newUrl is sent only when otpRetailer's currentUrl
        // equals sendOTPRet; otherwise the name sendOTPRet itself is sent.
        if (otpRetailer != null) {
            if (otpRetailer!!.currentUrl == "sendOTPRet") ThreadPools.cpuExecutor
                .submit(
                    SendOtpCallable(
                        mBeneficiaryReq,
                        otpRetailer!!.newUrl
                    )
                ) else ThreadPools.cpuExecutor.submit(
                SendOtpCallable(
                    mBeneficiaryReq,
                    "sendOTPRet"
                )
            )
        } else {
            ThreadPools.cpuExecutor
                .submit(SendOtpCallable(mBeneficiaryReq, "sendOTPRet"))
        }
    }

    /**
     * Clears every back stack entry before adding the new one; the pop is queued ahead of this
     * commit, so afterwards the stack holds only the entry tagged with tag. activity!! throws if
     * the fragment is detached.
     */
    fun replaceFragment(fragment: Fragment, tag: String) {
        val fm = activity!!.supportFragmentManager
        val ft = fm.beginTransaction()
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        ft.addToBackStack(tag)
        ft.replace(R.id.frag_container, fragment, tag)
        ft.commit()
    }
}
