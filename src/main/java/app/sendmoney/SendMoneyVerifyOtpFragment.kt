/*
 * Runs one OTP entry screen for four remittance flows, chosen by the integer fragmentType from the
 * arguments: customer registration (1), two add-beneficiary flows (2 and 4) and a money transfer
 * (3). onCreateView copies each flow's data from the arguments into fields. onClick then either
 * requests a new OTP or submits the entered six-digit OTP, building a request from those fields
 * and passing it to a ThreadPools executor or a request helper. Every resend and submit first
 * passes the same location gate. Replies arrive on the @Subscribe methods, which get events only
 * between registering in onCreateView and unregistering in onDestroyView; they show OTP errors or
 * toasts, or clear the back stack and open SendMoneyVerifyResultFragment through
 * openResultFragment.
 */
package app.sendmoney

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.AddBeneficiaryBlock
import com.zalmevex.apblib.sendmoney.dto.CustomerRegistrationBlock
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.sendmoney.dto.SendMoneyBlock
import com.zalmevex.apblib.sendmoney.dto.SplitTxnResponseDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder
import analytics.AnalyticsLogger
import org.greenrobot.eventbus.Subscribe
import app.callbacks3.RegisterUserCallable
import app.callbacks3.RegisterUserConfirmRequest
import app.callbacks3.SendMoneyRequest
import app.callbacks3.SendOtpCallable
import app.callbacks3.SendOtpRequest
import app.callbacks3.VerifyBeneRequest
import app.callbacks3.VerifyOtpAddFavCallable
import app.config.MerchantOptions
import app.util.CommonUtils2
import app.handlers.CallbackObserver
import remittance.SendMoneyTransfer
import app.dto2.AddBeneRequest
import app.dto2.BeneficiaryRequest
import app.dto2.BillPaymentRequest
import app.dto2.FundTransferRequest
import app.dto2.IvrRequest
import app.dto2.RegisterUserConfirmPayload
import app.dto2.RegisterUserPayload
import app.dto2.TransactionRequest
import app.network8.SingleSourceFactory
import sendmoney.viewmodel.RetailerViewModel
import app.events.CustomerRegistrationEvent
import sendmoneyevents.EnquirySendMoneyEvent
import app.events.FavouritesFetchedEvent
import app.events.OtpGeneratedEvent
import app.events.OtpIntraEvent
import app.event.VerifyOtpAddFavEvent
import app.events.SendMoneyDoneEvent
import app.events.ValidationEvent
import app.events.VerifyBeneIntraEvent
import app.event.VerifyBeneAccountEvent
import app.event.RegisterCustomerConfirmEvent

/**
 * Implements SendMoneyTransfer through the four RetailerResponse properties below, and
 * View.OnClickListener for both the resend link and the submit button, which onCreateView wires to
 * this same instance.
 */
class SendMoneyVerifyOtpFragment : BaseEventFragment(), View.OnClickListener, SendMoneyTransfer {
    /**
     * Beneficiary data for flows 2 and 4, loaded from the "addBeneBlock" argument; flow 4's resend
     * loads it again from the arguments. navigateToAddBeneficiary and the intra-verify failure
     * path set its active flag to false before handing it on, and the many !! uses throw if a flow
     * that needs it runs while it is still null.
     */
    var addBeneBlock: AddBeneficiaryBlock? = null
    /**
     * MPIN text read from the "msg" argument at submit time for flows 1, 2 and 4 and sent as the
     * request's mpin; flow 3 uses messageText instead.
     */
    var message: String? = null
    /**
     * Set on the first flow-3 submit so the progress dialog is shown only that time; later submits
     * in the same fragment instance skip showProgress.
     */
    var otpSessionStarted: Boolean = false
    /**
     * Taken from an activity-scoped ViewModelProvider, so fragments of the same activity asking
     * for RetailerViewModel share this instance; onCreateView observes its loadingData.
     */
    var viewModel: RetailerViewModel? = null
    /**
     * Endpoint entries read when choosing a URL. If the entry is null, or its currentUrl differs
     * from the default key, the default key is used; if currentUrl equals the default key, newUrl
     * is used. sendMoneyRetailer serves the flow-3 submit, verifyBeneRetailer the flow-2
     * verification submit, sendOtpRetailer the flow-2 and flow-3 resends, and beneVerifyRetailer
     * the flow-4 submit.
     */
    override var sendMoneyRetailer: RetailerResponse? = null
    override var verifyBeneRetailer: RetailerResponse? = null
    override var sendOtpRetailer: RetailerResponse? = null
    override var beneVerifyRetailer: RetailerResponse? = null
    // The enquiry endpoint's retailer URL entry; the DMT enquiry task reads it
    @JvmField var defaultRetailer: RetailerResponse? = null
    /**
     * Assigned in onCreateView before the click listeners are set; onClick and several event
     * handlers read otpInputLayout, so they depend on onCreateView having run.
     */
    lateinit var rootView: View
    lateinit var resendOtpView: TextView
    lateinit var submitButton: Button
    lateinit var otpInputLayout: TextInputLayout
    /**
     * Customer id for flows 1, 2 and 4. It is copied from customerRegistrationBlock for flow 1 and
     * from addBeneBlock.beneficiaryId for flows 2 and 4; flow 3 takes its customer id from
     * sendMoneyBlock. navigateAfterCustomerRegistration also passes it to the result screen.
     */
    var customerId: String? = null
    /**
     * Flow 1 only. These are filled from customerRegistrationBlock in onCreateView. Name and dob
     * go into both the resend RegisterUserPayload and the confirm RegisterUserConfirmPayload; city
     * and state go only into the confirm.
     */
    var firstName: String? = null
    var lastName: String? = null
    var city: String? = null
    var state: String? = null
    var dob: String? = null
    /**
     * Filled by populateAddBeneficiaryFields for flows 2 and 4. Check their use in onClick before
     * changing a mapping: for example, beneficiaryName holds addBeneBlock.accountNumber and is
     * sent as beneMobNo, and beneficiaryAccount holds beneficiaryType and is sent as beneAccNo.
     */
    var beneficiaryBank: String? = null
    var beneficiaryName: String? = null
    var beneficiaryAccount: String? = null
    var beneficiaryIfsc: String? = null
    var beneficiaryNickname: String? = null
    /**
     * Flow 4 only: set to addBeneBlock.createdDate in onCreateView and sent as the verToken of the
     * beneficiary verification request.
     */
    var beneficiaryReference: String? = null
    /**
     * Filled from addBeneBlock.errorMessage and used as the feSessionId of flow 2's fund-transfer
     * verification request.
     */
    var beneficiaryIdentifier: String? = null
    /**
     * Flow selector from the "whichFragmentToLoad" argument. It stays 0 when there are no
     * arguments and becomes -999 when the key is missing. For any value outside 1 to 4, the resend
     * link sends nothing, and submit only runs the location gate and the OTP length check before
     * reaching the empty else branch.
     */
    var fragmentType: Int = 0
    @JvmField var sendMoneyBlock: SendMoneyBlock? = null
    /**
     * Flow 3's MPIN, taken from the "msg" argument with an empty-string default, so a missing key
     * sends "" as mpin.
     */
    var messageText: String? = null
    /**
     * Flow 2 only, from "verify_bene_account" with a default of false. When true, the OTP goes out
     * in a FundTransferRequest through VerifyBeneRequest; when false, it goes in a
     * BillPaymentRequest through VerifyOtpAddFavCallable.
     */
    var verifyBeneAccount: Boolean = false
    /**
     * Index into sendMoneyBlock.transactions for the flow-3 submit. It is set to 0 at the start of
     * each submit, which selects the first transaction and the "Y" OTP flag.
     */
    var splitTxnIndex: Int = 0

    companion object {
        /**
         * Runs ApblApplication.init() once, when this class is first initialised, before any
         * instance exists.
         */
        init {
            ApblApplication.init()
        }

        const val DEFAULT_VALUE4 = 0
    }

    /**
     * Both names are null, so this fragment hands BaseEventFragment no screen or journey name.
     */
    override fun getEventScreenName(): FirebaseScreenName? = null

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    /**
     * Dispatches on the clicked view's id: tvResendOTP asks for a new OTP for the current flow,
     * btn_sendmoney_otp_submit sends the entered OTP, and any other id is ignored. view must be
     * non-null because of the !!. Every branch is gated: without the fine-location permission, or
     * with location off, it calls initiateLocation(true); if either LocationChecks call returns
     * false, it shows latlon_not_match in an error dialog instead of sending.
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.tvResendOTP) {
            // Resend branches: flows 1 to 3 submit a task to a ThreadPools executor, while flow 4
            // calls execute() on a SendOtpRequest; any other value falls through with nothing sent
            // and no progress dialog.
            when (fragmentType) {
                1 -> {
                    // The analytics event is logged before the location gate, so it is recorded
                    // even when the resend is then blocked.
                    AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_otp_customer_registeration)
                    // Both the runtime permission, named by its literal Android string, and the
                    // device's location setting must be on before anything is built.
                    if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(
                            activity
                        )
                    ) {
                        // Second gate: both LocationChecks calls must return true; otherwise the
                        // else branch reports latlon_not_match and nothing is sent.
                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                            // Flow 1 resends the registration payload with a fresh random
                            // feSessionId; here only customerId, the names and dob come from the
                            // fields.
                            val registerUserPayload = RegisterUserPayload()
                            registerUserPayload.setVer(MerchantOptions.versionName)
                            registerUserPayload.setFeSessionId(AppUtil.generateRandomId())
                            registerUserPayload.setLangIdDefault()
                            // The app version is turned into a String here, while flow 3 passes
                            // getAppVersion's result to setAppVersion directly.
                            registerUserPayload.setAppVersion(AppUtils2.getAppVersion(activity).toString() + "")
                            registerUserPayload.setCustomerId(customerId)
                            registerUserPayload.setFirstName(firstName)
                            registerUserPayload.setLastName(lastName)
                            registerUserPayload.setDob(dob)
                            registerUserPayload.setChannelRapp()
                            registerUserPayload.setRequestMode()
                            // The shop name comes from the "retShopName" preference; when that
                            // preference is absent, an empty string is sent.
                            registerUserPayload.setShopName(
                                AppUtils2.getPreference(
                                    "retShopName",
                                    ""
                                )
                            )
                            // The progress dialog opens before the task is submitted; the
                            // @Subscribe handlers call DialogUtil.dismissProgress when a reply
                            // arrives.
                            DialogUtil.showProgress(context)
                            // Registration calls go to singleExecutor, while OTP resends,
                            // transfers and bene verification go to cpuBoundExecutor.
                            ThreadPools.singleExecutor.submit(
                                RegisterUserCallable(
                                    registerUserPayload
                                )
                            )
                        } else {
                            AppUtil.showErrorDialog(
                                context,
                                getString(R.string.latlon_not_match)
                            )
                        }
                    } else {
                        // The location-permission and setting failure path hands over to
                        // initiateLocation with true; nothing is sent on this tap.
                        initiateLocation(true)
                    }
                }
                2 -> {
                    AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_otp_add_bene)
                    if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(
                            activity
                        )
                    ) {
                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                            // Flow 2 resend builds an AddBeneRequest with requestType "addBene",
                            // carrying the account and nickname fields; retailer name and remark
                            // are sent empty.
                            val addBeneRequest = AddBeneRequest()
                            addBeneRequest.setLangIdDefault()
                            addBeneRequest.setBeneTypeApb()
                            addBeneRequest.setFeSessionId(AppUtil.generateRandomId())
                            addBeneRequest.setVer(MerchantOptions.versionName)
                            addBeneRequest.setAppVersion(AppUtils2.getAppVersion(activity).toString() + "")
                            addBeneRequest.setCustomerId(customerId)
                            addBeneRequest.setBankName(beneficiaryBank)
                            addBeneRequest.setRequestMode()
                            addBeneRequest.setShopName(
                                AppUtils2.getPreference(
                                    "retShopName",
                                    ""
                                )
                            )
                            addBeneRequest.setRetailerName("")
                            addBeneRequest.setRemark("")
                            addBeneRequest.setBeneAccNo(beneficiaryAccount)
                            addBeneRequest.setBeneNickname(beneficiaryNickname)
                            addBeneRequest.setRequestType("addBene")
                            DialogUtil.showProgress(context)
                            // Endpoint choice, for example: with sendOtpRetailer null, or its
                            // currentUrl anything but "sendOTPRet", the default key "sendOTPRet"
                            // is used; with currentUrl "sendOTPRet" and newUrl "x", the request
                            // goes to "x".
                            if (sendOtpRetailer == null) {
                                ThreadPools.cpuBoundExecutor
                                    .submit(SendOtpCallable(addBeneRequest, "sendOTPRet"))
                            } else {
                                if (sendOtpRetailer!!.currentUrl == "sendOTPRet") {
                                    ThreadPools.cpuBoundExecutor.submit(
                                        SendOtpCallable(
                                            addBeneRequest,
                                            sendOtpRetailer!!.newUrl
                                        )
                                    )
                                } else {
                                    ThreadPools.cpuBoundExecutor
                                        .submit(SendOtpCallable(addBeneRequest, "sendOTPRet"))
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
                3 -> {
                    AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_otp_send_money)
                    if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(
                            activity
                        )
                    ) {
                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                            // Flow 3 resend reuses AddBeneRequest with requestType "sendmoney",
                            // taking the customer id and bank name from sendMoneyBlock and sending
                            // the nickname and account empty. sendMoneyBlock must be non-null,
                            // which the flow-3 setup in onCreateView provides when the argument
                            // exists.
                            val addBeneRequest = AddBeneRequest()
                            addBeneRequest.setVer(MerchantOptions.versionName)
                            addBeneRequest.setFeSessionId(AppUtil.generateRandomId())
                            addBeneRequest.setAppVersion(AppUtils2.getAppVersion(context))
                            addBeneRequest.setBeneTypeApb()
                            addBeneRequest.setLangIdDefault()
                            addBeneRequest.setCustomerId(sendMoneyBlock!!.customerId)
                            addBeneRequest.setRequestType("sendmoney")
                            addBeneRequest.setBankName(sendMoneyBlock!!.reference.bankName)
                            addBeneRequest.setRequestMode()
                            addBeneRequest.setBeneNickname("")
                            addBeneRequest.setBeneAccNo("")
                            addBeneRequest.setShopName(
                                AppUtils2.getPreference(
                                    "retShopName",
                                    ""
                                )
                            )
                            addBeneRequest.setRetailerName("")
                            addBeneRequest.setRemark("")
                            DialogUtil.showProgress(context)
                            // Same endpoint choice as flow 2: newUrl only when
                            // sendOtpRetailer.currentUrl is "sendOTPRet", otherwise "sendOTPRet"
                            // itself.
                            if (sendOtpRetailer == null) {
                                ThreadPools.cpuBoundExecutor
                                    .submit(SendOtpCallable(addBeneRequest, "sendOTPRet"))
                            } else {
                                if (sendOtpRetailer!!.currentUrl == "sendOTPRet") {
                                    ThreadPools.cpuBoundExecutor.submit(
                                        SendOtpCallable(
                                            addBeneRequest,
                                            sendOtpRetailer!!.newUrl
                                        )
                                    )
                                } else {
                                    ThreadPools.cpuBoundExecutor
                                        .submit(SendOtpCallable(addBeneRequest, "sendOTPRet"))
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
                4 -> {
                    AnalyticsLogger.logEventType(FirebaseEventType.SEND_MONEY_otp_add_bene_apb)
                    if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(
                            activity
                        )
                    ) {
                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                            // Flow 4 resend reloads addBeneBlock from the arguments and sends an
                            // IvrRequest; when arguments are null, nothing is sent and no progress
                            // dialog appears.
                            if (arguments != null) {
                                addBeneBlock = requireArguments().getParcelable(
                                    "addBeneBlock"
                                )
                                val ivrRequest = IvrRequest()
                                ivrRequest.setVer(MerchantOptions.versionName)
                                ivrRequest.setChannelRapp()
                                // feSessionId uses generateDeviceId here, while the other resends
                                // use generateRandomId.
                                ivrRequest.setFeSessionId(AppUtil.generateDeviceId())
                                ivrRequest.setLanguageId001()
                                ivrRequest.setRequestType("ZCVERIFY")
                                ivrRequest.setCustomerId(addBeneBlock!!.beneficiaryId)
                                // tempDataModel joins three parts with "|": beneficiaryBank, the
                                // block's bankName, and beneficiaryType from index 6 onward. For
                                // example, "A", "B" and "XXXXXX12" give "A|B|12". beneficiaryType
                                // must have at least six characters, or substring throws.
                                ivrRequest.setTempDataModel(
                                    beneficiaryBank + "|" + addBeneBlock!!.bankName + "|" + addBeneBlock!!.beneficiaryType.substring(
                                        6
                                    )
                                )
                                DialogUtil.showProgress(activity)
                                // Unlike the other resends, this one starts by calling execute()
                                // on a SendOtpRequest built with a SendMoneyOtpListener, not by
                                // submitting to a ThreadPools executor.
                                SendOtpRequest(
                                    ivrRequest, com.google.android.gms.measurement.internal.SendMoneyOtpListener(
                                        0
                                    )
                                ).execute()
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
            }
        } else if (view.id == R.id.btn_sendmoney_otp_submit) {
            // Flow 3 has its own submit path, which builds a TransactionRequest; flows 1, 2 and 4
            // share the else branch below.
            if (fragmentType == 3) {
                if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(
                        activity
                    )
                ) {
                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        // The request is built only when AppUtil.validateExactLength accepts the
                        // OTP field for length 6; the two strings are the messages passed for its
                        // errors, and a rejected field sends nothing.
                        if (AppUtil.validateExactLength(
                                otpInputLayout,
                                "Enter OTP",
                                "Enter 6 digit OTP",
                                6
                            )
                        ) {
                            splitTxnIndex = 0
                            // The progress dialog opens only on the first submit, because
                            // otpSessionStarted stays true afterwards.
                            if (!otpSessionStarted) {
                                DialogUtil.showProgress(context)
                                otpSessionStarted = true
                            }
                            // feSessionId is reused from sendMoneyBlock instead of being
                            // generated, so every submit for this block carries the same session
                            // id.
                            val transactionRequest = TransactionRequest()
                            transactionRequest.setFeSessionId(sendMoneyBlock!!.feSessionId)
                            transactionRequest.setAppVersion(
                                AppUtils2.getAppVersion(
                                    context
                                )
                            )
                            transactionRequest.setChannel("RAPP")
                            transactionRequest.setLangId("001")
                            transactionRequest.setCustomerId(sendMoneyBlock!!.customerId)
                            transactionRequest.setMerchantIdRep()
                            transactionRequest.setReference1(sendMoneyBlock!!.reference.reference1)
                            transactionRequest.setBeneToken(sendMoneyBlock!!.reference.beneToken)
                            transactionRequest.setMerchantUserNamePortal()
                            // The retailer id and the beneficiary mobile, account, IFSC, name and
                            // bank fields are cleared; the beneficiary is identified by reference1
                            // and beneToken from sendMoneyBlock.reference.
                            transactionRequest.setRetailerId("")
                            transactionRequest.clearBeneMobNo()
                            transactionRequest.clearBeneAccNo()
                            transactionRequest.clearIfsc("")
                            transactionRequest.clearBeneName()
                            transactionRequest.clearBankName()
                            // The amount comes from the selected split transaction. The element
                            // must be a SplitTxnResponseDTO.Txns, and the list must have an entry
                            // at splitTxnIndex, or the cast or the index access throws.
                            transactionRequest.setAmount((sendMoneyBlock!!.transactions[splitTxnIndex] as SplitTxnResponseDTO.Txns).amount)
                            // loadAmount is the amount plus the charge, both parsed as Float and
                            // turned back into a String: amount "100" and charge "5" give "105.0".
                            // A non-numeric string makes toFloat throw NumberFormatException.
                            transactionRequest.setLoadAmount(
                                "" + ((sendMoneyBlock!!.transactions[splitTxnIndex] as SplitTxnResponseDTO.Txns).amount
                                    .toFloat() + (sendMoneyBlock!!.transactions[splitTxnIndex] as SplitTxnResponseDTO.Txns).charge
                                    .toFloat())
                            )
                            // mpin carries messageText, which comes from the "msg" argument.
                            transactionRequest.setMpin(messageText)
                            transactionRequest.clearProductTxnId()
                            transactionRequest.setReqType("NEW")
                            transactionRequest.setTxnType(sendMoneyBlock!!.txnType)
                            transactionRequest.clearRetryFlag()
                            transactionRequest.setTxnCharges((sendMoneyBlock!!.transactions[splitTxnIndex] as SplitTxnResponseDTO.Txns).charge)
                            // totalTxnAmt sums the block's baseAmount and baseCharges as Floats,
                            // regardless of which split is sent: "1000" and "10" give "1010.0".
                            transactionRequest.setTotalTxnAmt("" + (sendMoneyBlock!!.baseAmount.toFloat() + sendMoneyBlock!!.baseCharges.toFloat()))
                            transactionRequest.setModeC2a("C2A")
                            // The OTP is read straight from the EditText and trimmed; the layout
                            // must contain an EditText, or the !! throws.
                            transactionRequest.setOtp(otpInputLayout.editText!!.text.toString().trim())
                            // With splitTxnIndex at 0, the request carries otpReq "Y".
                            if (splitTxnIndex == 0) {
                                transactionRequest.setOtpReq("Y")
                            } else {
                                transactionRequest.setOtpReq("N")
                            }
                            // Endpoint choice: newUrl when sendMoneyRetailer.currentUrl is
                            // "sendMoneyRet", otherwise the default key "sendMoneyRet". The third
                            // SendMoneyRequest argument is an empty string in all three calls.
                            if (sendMoneyRetailer == null) {
                                ThreadPools.cpuBoundExecutor
                                    .submit(
                                        SendMoneyRequest(
                                            transactionRequest,
                                            "sendMoneyRet",
                                            ""
                                        )
                                    )
                            } else {
                                if (sendMoneyRetailer!!.currentUrl == "sendMoneyRet") {
                                    ThreadPools.cpuBoundExecutor.submit(
                                        SendMoneyRequest(
                                            transactionRequest,
                                            sendMoneyRetailer!!.newUrl,
                                            ""
                                        )
                                    )
                                } else {
                                    ThreadPools.cpuBoundExecutor
                                        .submit(
                                            SendMoneyRequest(
                                                transactionRequest,
                                                "sendMoneyRet",
                                                ""
                                            )
                                        )
                                }
                            }
                            // The button is disabled once the transfer task is submitted, so
                            // further taps on it reach no click handling.
                            submitButton.setEnabled(false)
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
            } else {
                // Submit for flows 1, 2 and 4: after the same location gate and six-digit check,
                // ott is read through AppUtils2.getInputText, and fragmentType picks the request.
                if (PermissionUtils.hasPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && AppUtil.isLocationEnabled(
                        activity
                    )
                ) {
                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        if (AppUtil.validateExactLength(
                                otpInputLayout,
                                "Enter OTP",
                                "Enter 6 digits OTP",
                                6
                            )
                        ) {
                            val ott: String = AppUtils2.getInputText(otpInputLayout)
                            when (fragmentType) {
                                1 -> {
                                    // Flow 1 confirm sends the full registration data, including
                                    // city and state, with the OTP and the "msg" argument as mpin,
                                    // under a new random feSessionId.
                                    message = requireArguments().getString("msg")
                                    val registerUserPayload = RegisterUserConfirmPayload()
                                    registerUserPayload.setVer(MerchantOptions.versionName)
                                    registerUserPayload.setFeSessionId(AppUtil.generateRandomId())
                                    registerUserPayload.setLangIdDefault()
                                    registerUserPayload.setAppVersion(
                                        AppUtils2.getAppVersion(activity).toString() + ""
                                    )
                                    registerUserPayload.setFirstName(firstName)
                                    registerUserPayload.setLastName(lastName)
                                    registerUserPayload.setDob(dob)
                                    registerUserPayload.setCity(city)
                                    registerUserPayload.setState(state)
                                    registerUserPayload.setCustomerId(customerId)
                                    registerUserPayload.setChannelRapp()
                                    registerUserPayload.setModeActive()
                                    registerUserPayload.setOtp(ott)
                                    registerUserPayload.setNewCustomer()
                                    registerUserPayload.setReqTypeNew()
                                    registerUserPayload.setShopName()
                                    registerUserPayload.setRequestMode()
                                    registerUserPayload.setMpin(message)
                                    registerUserPayload.setOtpReq()
                                    DialogUtil.showProgress(context)
                                    ThreadPools.singleExecutor.submit(
                                        RegisterUserConfirmRequest(
                                            registerUserPayload
                                        )
                                    )
                                }
                                2 -> {
                                    message = requireArguments().getString("msg")
                                    // The verify_bene_account argument, read in onCreateView,
                                    // decides which request carries the OTP for flow 2.
                                    if (verifyBeneAccount) {
                                        val fundTransferRequest = FundTransferRequest()
                                        fundTransferRequest.setChannelRapp()
                                        fundTransferRequest.setAppVersion(
                                            AppUtils2.getAppVersion(activity)
                                        )
                                        // feSessionId here is beneficiaryIdentifier, which
                                        // populateAddBeneficiaryFields set from
                                        // addBeneBlock.errorMessage.
                                        fundTransferRequest.setFeSessionId(
                                            beneficiaryIdentifier
                                        )
                                        fundTransferRequest.setLangIdDefault()
                                        fundTransferRequest.setCustomerId(customerId)
                                        // These setters take the fields as
                                        // populateAddBeneficiaryFields filled them: beneMobNo gets
                                        // addBeneBlock.accountNumber, beneAccNo its
                                        // beneficiaryType, ifsc its ifscCode, beneName its
                                        // beneficiaryName and bankName its bankName.
                                        fundTransferRequest.setBeneMobNo(beneficiaryName)
                                        fundTransferRequest.setBeneAccNo(beneficiaryAccount)
                                        fundTransferRequest.setIfsc(beneficiaryIfsc)
                                        fundTransferRequest.setBeneName(beneficiaryBank)
                                        fundTransferRequest.setBankName(beneficiaryNickname)
                                        // Fund-transfer amounts come from the first entry of
                                        // addBeneBlock.transactions, which must exist and be a
                                        // SplitTxnResponseDTO.Txns.
                                        fundTransferRequest.setAmount(
                                            (addBeneBlock!!.transactions[0] as SplitTxnResponseDTO.Txns).amount
                                        )
                                        // loadAmount adds the parsed amount and charge: amount "1"
                                        // and charge "2.5" give "3.5"; txnCharges below is the
                                        // parsed charge alone, "2.5".
                                        fundTransferRequest.setLoadAmount(
                                            "" + ((java.lang.Float.parseFloat(
                                                (addBeneBlock!!.transactions[0] as SplitTxnResponseDTO.Txns).amount
                                            )) + java.lang.Float.parseFloat(
                                                (addBeneBlock!!.transactions[0] as SplitTxnResponseDTO.Txns).charge
                                            ))
                                        )
                                        fundTransferRequest.setMpin(message)
                                        fundTransferRequest.setReqTypeNew()
                                        fundTransferRequest.setTxnTypeImps()
                                        fundTransferRequest.setTxnCharges("" + (java.lang.Float.parseFloat(
                                            (addBeneBlock!!.transactions[0] as SplitTxnResponseDTO.Txns).charge
                                        )))
                                        // totalTxnAmt is only the parsed amount, without the
                                        // charge: "1" gives "1.0".
                                        fundTransferRequest.setTotalTxnAmt(
                                            "" + (java.lang.Float.parseFloat(
                                                (addBeneBlock!!.transactions[0] as SplitTxnResponseDTO.Txns).amount
                                            ))
                                        )
                                        fundTransferRequest.setModeC2a()
                                        fundTransferRequest.setOtp(ott)
                                        fundTransferRequest.setOtpReq("Y")
                                        fundTransferRequest.setNewCustomer(addBeneBlock!!.updatedDate)
                                        DialogUtil.showProgress(context)
                                        // Endpoint choice: verifyBeneRetailer.newUrl only when its
                                        // currentUrl is "verifyBeneRet", otherwise "verifyBeneRet"
                                        // itself.
                                        if (verifyBeneRetailer == null) {
                                            ThreadPools.cpuBoundExecutor.submit(
                                                VerifyBeneRequest(
                                                    fundTransferRequest,
                                                    "verifyBeneRet"
                                                )
                                            )
                                        } else {
                                            if (verifyBeneRetailer!!.currentUrl == "verifyBeneRet") {
                                                ThreadPools.cpuBoundExecutor.submit(
                                                    VerifyBeneRequest(
                                                        fundTransferRequest,
                                                        verifyBeneRetailer!!.newUrl
                                                    )
                                                )
                                            } else {
                                                ThreadPools.cpuBoundExecutor.submit(
                                                    VerifyBeneRequest(
                                                        fundTransferRequest,
                                                        "verifyBeneRet"
                                                    )
                                                )
                                            }
                                        }
                                    } else {
                                        // Without account verification, the OTP goes in a
                                        // BillPaymentRequest: biller is beneficiaryName, and
                                        // reference1 to reference4 carry the IFSC, account, bank
                                        // and nickname fields in that order.
                                        val billPaymentRequest = BillPaymentRequest()
                                        billPaymentRequest.setChannelRapp()
                                        billPaymentRequest.setFeSessionId(AppUtil.generateRandomId())
                                        billPaymentRequest.setAppVersion(
                                            AppUtils2.getAppVersion(
                                                activity
                                            )
                                        )
                                        billPaymentRequest.setLanguageId001()
                                        billPaymentRequest.setCustomerId(customerId)
                                        billPaymentRequest.setModeActive()
                                        billPaymentRequest.setCategoryP2b()
                                        billPaymentRequest.setBiller(beneficiaryName)
                                        billPaymentRequest.setReference1(beneficiaryIfsc)
                                        billPaymentRequest.setReference2(beneficiaryAccount)
                                        billPaymentRequest.setReference3(beneficiaryBank)
                                        billPaymentRequest.setReference4(beneficiaryNickname)
                                        billPaymentRequest.setReference5To100()
                                        billPaymentRequest.setReference16To0()
                                        billPaymentRequest.setOtp(ott)
                                        billPaymentRequest.setOtpReqY()
                                        // updatedDate is read from addBeneBlock, which flow 2's
                                        // setup in onCreateView loaded; if it is null, the !!
                                        // throws.
                                        billPaymentRequest.setNewCustomer(
                                            addBeneBlock!!.updatedDate
                                        )
                                        DialogUtil.showProgress(context)
                                        ThreadPools.singleExecutor.submit(
                                            VerifyOtpAddFavCallable(
                                                billPaymentRequest
                                            )
                                        )
                                    }
                                }
                                4 -> {
                                    message = requireArguments().getString("msg")
                                    // Flow 4 confirm sends the OTP as otpCode and
                                    // beneficiaryReference, the block's createdDate, as verToken;
                                    // the mpin is the "msg" argument.
                                    val beneficiaryRequest = BeneficiaryRequest()
                                    beneficiaryRequest.setBeneTypeApb()
                                    beneficiaryRequest.setVer(MerchantOptions.versionName)
                                    beneficiaryRequest.setBeneMobNo(beneficiaryName)
                                    beneficiaryRequest.setChannelRapp()
                                    beneficiaryRequest.setOtpCode(ott)
                                    beneficiaryRequest.setVerToken(beneficiaryReference)
                                    beneficiaryRequest.setBankName(beneficiaryNickname)
                                    // Like the flow-4 resend, this request uses generateDeviceId
                                    // for feSessionId.
                                    beneficiaryRequest.setFeSessionId(AppUtil.generateDeviceId())
                                    beneficiaryRequest.setCustomerId(customerId)
                                    beneficiaryRequest.setBeneAccNo(beneficiaryAccount)
                                    beneficiaryRequest.setMpin(message)
                                    beneficiaryRequest.setNewCustomer(addBeneBlock!!.updatedDate)
                                    beneficiaryRequest.setLangIdDefault()
                                    beneficiaryRequest.setIfsc(beneficiaryIfsc)
                                    DialogUtil.showProgress(activity)
                                    // Endpoint choice: beneVerifyRetailer.newUrl only when its
                                    // currentUrl equals the template "ApbBeneVerifyRet/%s/verify",
                                    // otherwise the template itself. The template contains a %s
                                    // placeholder, and beneficiaryAccount is passed alongside it.
                                    if (beneVerifyRetailer == null) {
                                        SingleSourceFactory.executeRequest(
                                            beneficiaryRequest,
                                            beneficiaryAccount,
                                            "ApbBeneVerifyRet/%s/verify"
                                        )
                                    } else {
                                        if (beneVerifyRetailer!!.currentUrl == "ApbBeneVerifyRet/%s/verify") {
                                            SingleSourceFactory.executeRequest(
                                                beneficiaryRequest,
                                                beneficiaryAccount,
                                                beneVerifyRetailer!!.newUrl
                                            )
                                        } else {
                                            SingleSourceFactory.executeRequest(
                                                beneficiaryRequest,
                                                beneficiaryAccount,
                                                "ApbBeneVerifyRet/%s/verify"
                                            )
                                        }
                                    }
                                }
                                else -> {}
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
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the host activity's window, so it covers the whole activity, not only
        // this fragment's views.
        val window = requireActivity().window
        // 8192 = FLAG_SECURE, keeps the OTP screen out of screenshots
        window.setFlags(8192, 8192)
    }

    /**
     * Builds the view, registers for events and loads the flow's data from the arguments. The
     * views are looked up before their click listeners are set and before any flow setup reads
     * them, so the lateinit fields are ready for onClick and the event handlers.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_send_money_verify_otp, container, false)
        // This registration pairs with the unregister in onDestroyView, so the @Subscribe
        // handlers, which touch otpInputLayout and the fragment manager, receive events only while
        // the view exists.
        MainThreadHolder.mainThreadConsumer.register(this)
        requireActivity().window.setSoftInputMode(16)
        // Reports the "SM" deep-link event with the remittance-transaction type each time the view
        // is created.
        trackDeepLinkEvent("SM", FirebaseEventType.DEEPLINK_RemittanceTransaction.toString())
        viewModel = ViewModelProvider(requireActivity()).get(RetailerViewModel::class.java)
        GsonBuilder()
            .setPrettyPrinting()
            .serializeNulls()
            .create()
        // The bold font goes to the title, the resend link and the button; the medium font goes to
        // the OTP input layout.
        val tondoBold = AppUtil.getTondoBoldFont(context)
        val tondoMed = AppUtil.getTondoMediumFont(context)
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_otp_title)
            .setTypeface(tondoBold)
        resendOtpView = rootView.findViewById<TextView>(R.id.tvResendOTP)
        resendOtpView.setOnClickListener(this)
        resendOtpView.setTypeface(tondoBold)
        submitButton = rootView.findViewById<Button>(R.id.btn_sendmoney_otp_submit)
        submitButton.setOnClickListener(this)
        submitButton.setTypeface(tondoBold)
        otpInputLayout =
            rootView.findViewById<TextInputLayout>(R.id.input_layout_sendmoney_verify_otp)
        AppUtil.applyLayoutTypeface(otpInputLayout, tondoMed)
        if (arguments != null) {
            // A missing key gives -999, which matches no branch below and no flow in onClick.
            fragmentType = requireArguments().getInt("whichFragmentToLoad", -999)
            when (fragmentType) {
                1 -> {
                    // The customerRegistrationBlock argument is required for flow 1; the !! throws
                    // if it is absent.
                    val customerRegistrationBlock = requireArguments().getParcelable<CustomerRegistrationBlock>(
                        "customerRegistrationBlock"
                    )
                    customerId = customerRegistrationBlock!!.customerId
                    firstName = customerRegistrationBlock.firstName
                    lastName = customerRegistrationBlock.lastName
                    dob = customerRegistrationBlock.dob
                    city = customerRegistrationBlock.city
                    state = customerRegistrationBlock.state
                    rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_otp_title)
                        .setText("Cash Remittance - Customer Registration")
                }
                2 -> {
                    // populateAddBeneficiaryFields sets the title and loads addBeneBlock and the
                    // beneficiary fields that the flow-2 submit reads.
                    populateAddBeneficiaryFields()
                    verifyBeneAccount = requireArguments().getBoolean("verify_bene_account", false)
                }
                3 -> {
                    rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_otp_title)
                        .setText("Cash Remittance - Money Transfer [DMT]")
                    // sendMoneyBlock may be null if the argument is missing; the flow-3 submit and
                    // resend then throw at their !! uses.
                    sendMoneyBlock = requireArguments().getParcelable(
                        "sendMoneyBlock"
                    )
                    messageText = requireArguments().getString("msg", "")
                    // Only flow 3 relabels the submit button; the other flows keep the layout's
                    // label.
                    submitButton.setText(getString(R.string.btn_send_money))
                }
                4 -> {
                    populateAddBeneficiaryFields()
                    // addBeneBlock was loaded by populateAddBeneficiaryFields on the line above,
                    // so its createdDate can be read here.
                    beneficiaryReference = addBeneBlock!!.createdDate
                }
            }
        }

        // The observer is bound to the fragment view's lifecycle, so it stops receiving updates
        // when this view is destroyed.
        viewModel!!.loadingData.observe(viewLifecycleOwner, CallbackObserver(this, 15))
        return rootView
    }

    @Subscribe
    fun onCustomerRegistration(customerRegistrationEvent: CustomerRegistrationEvent) {
        DialogUtil.dismissProgress()
        val registerUserResponse = customerRegistrationEvent.response
        if (registerUserResponse.code == 0) {
            return
        }
        Toast.makeText(
            context,
            if (registerUserResponse.messageText != null && registerUserResponse.messageText.length > 0) registerUserResponse.messageText else getString(
                R.string.somthingError
            ), Toast.LENGTH_SHORT
        ).show()
    }

    @Subscribe
    fun onCustomerRegistrationConfirm(customerRegistrationConfirmEvent: RegisterCustomerConfirmEvent) {
        DialogUtil.dismissProgress()
        val confirmRespDTO = customerRegistrationConfirmEvent.response
        if (confirmRespDTO.code == 0) {
            navigateAfterCustomerRegistration(true)
        } else if (confirmRespDTO.errorCode!!.equals("4444", ignoreCase = true)) {
            AppUtil.showLayoutError(otpInputLayout, "Enter correct Otp")
        } else {
            navigateAfterCustomerRegistration(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    @Subscribe
    fun onEnquirySendMoneyDone(enquiryDoneEvent: EnquirySendMoneyEvent) {
        val enquiryResponse = enquiryDoneEvent.response
        enquiryResponse.getResult()
        if (enquiryResponse.isSuccessful) throw NullPointerException()
        if (enquiryResponse.isSuccessful) throw NullPointerException()
        if (enquiryResponse.isSuccessful) throw NullPointerException()
        DialogUtil.dismissProgress()
        if (enquiryResponse.code == 1) {
            navigateToAddBeneficiary()
        } else {
            navigateToAddBeneficiary()
        }
    }

    @Subscribe
    fun onFavouritesFetched(favouritesEvent: FavouritesFetchedEvent) {
        DialogUtil.dismissProgress()
        throw NullPointerException()
    }

    @Subscribe
    fun onOTPGenerated(otpGeneratedEvent: OtpGeneratedEvent) {
        DialogUtil.dismissProgress()
        val resendOtpRespDTO = otpGeneratedEvent.response
        if (resendOtpRespDTO.code == 0) {
            Toast.makeText(
                context,
                resendOtpRespDTO.messageText,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                context,
                if (resendOtpRespDTO.messageText != null && resendOtpRespDTO.messageText.length > 0) resendOtpRespDTO.messageText else getString(
                    R.string.somthingError
                ), Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Subscribe
    fun onOTPIntraGenerated(otpGeneratedEvent: OtpIntraEvent) {
        DialogUtil.dismissProgress()
        val resendOtpRespDTO = otpGeneratedEvent.response
        if (resendOtpRespDTO.isSuccessful) {
            Toast.makeText(
                context,
                resendOtpRespDTO.successMessage,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                context,
                if (resendOtpRespDTO.errorMessage != null && resendOtpRespDTO.errorMessage.length > 0) resendOtpRespDTO.errorMessage else getString(
                    R.string.somthingError
                ), Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Subscribe
    fun onProcessValidation(validationEvent: ValidationEvent) {
        DialogUtil.dismissProgress()
        Toast.makeText(activity, "Something went wrong. Try Again!!", Toast.LENGTH_SHORT).show()
    }

    @Subscribe
    fun onSaveBeneficiary(beneficiaryEvent: VerifyOtpAddFavEvent) {
        DialogUtil.dismissProgress()
        val addBeneConfirmResponse = beneficiaryEvent.response
        if (addBeneConfirmResponse.code == 0) {
            navigateAfterSaveBeneficiary(true)
        } else if (addBeneConfirmResponse.errorCode!!.equals("4444", ignoreCase = true)) {
            AppUtil.showLayoutError(otpInputLayout, "Enter correct Otp")
        } else {
            navigateAfterSaveBeneficiary(false)
        }
    }

    @Subscribe
    fun onSendMoneyDone(sendMoneyDoneEvent: SendMoneyDoneEvent) {
        throw NullPointerException()
    }

    @Subscribe
    fun onVerifyBeneIntraResponse(verifyAccountInTraEvent: VerifyBeneIntraEvent) {
        DialogUtil.dismissProgress()
        val verifyAccountIntraResp = verifyAccountInTraEvent.response
        if (verifyAccountIntraResp.isSuccessful) {
            // a non-null payload fails the type cast
            if (verifyAccountIntraResp.getData() != null) throw ClassCastException()
            throw NullPointerException()
        }
        // For unsuccessful replies: a wrong OTP keeps the user here with the server's message on
        // the OTP field. An MPIN error pops this screen and shows the message as a top toast. Any
        // other error marks addBeneBlock inactive and opens the result screen in mode 4.
        if (verifyAccountIntraResp.isWrongOTPError) {
            AppUtil.showLayoutError(otpInputLayout, verifyAccountIntraResp.errorMessage)
        } else if (verifyAccountIntraResp.isMPINError) {
            // popBackStack() removes the top back-stack entry, returning to the screen below this
            // one before the toast shows.
            requireActivity().supportFragmentManager.popBackStack()
            AppUtil.showTopToast(verifyAccountIntraResp.errorMessage)
        } else {
            val infoToast = verifyAccountIntraResp.errorMessage
            addBeneBlock!!.active = false
            val resultBundle = CommonUtils2.bundleWithInt("whichFragmentToLoad", 4)
            resultBundle.putParcelable("addBeneBlock", addBeneBlock)
            // The server's error text travels to the result screen under INTRA_VERIFY_BENE_MSG,
            // next to the inactive block.
            resultBundle.putString("INTRA_VERIFY_BENE_MSG", infoToast)
            openResultFragment(resultBundle)
        }
    }

    @Subscribe
    fun onVerifyBeneficiary(beneVerifyEvent: VerifyBeneAccountEvent) {
        val beneficiaryResponse = beneVerifyEvent.response
        if (beneficiaryResponse.code == 0 || beneficiaryResponse.code == 2) {
            beneficiaryResponse.getResult()
            throw NullPointerException()
        }
        if (beneficiaryResponse.code == 1) {
            beneficiaryResponse.getResult()
            throw NullPointerException()
        }
        // For codes other than 0, 1 and 2, errorCode must be set, or the !! throws. "4444" keeps
        // the user here with an OTP error; anything else goes to the mode-2 result screen with
        // addBeneBlock inactive.
        if (beneficiaryResponse.errorCode!!.equals("4444", ignoreCase = true)) {
            DialogUtil.dismissProgress()
            AppUtil.showLayoutError(otpInputLayout, "Enter correct Otp")
        } else {
            DialogUtil.dismissProgress()
            navigateToAddBeneficiary()
        }
    }

    /**
     * The mode-1 result screen gets the customer id under "sendMoneyCustomerID" and the outcome
     * under "customerRegistrationResult".
     */
    fun navigateAfterCustomerRegistration(wasSuccessful: Boolean) {
        val resultBundle = Bundle()
        resultBundle.putString("sendMoneyCustomerID", customerId)
        resultBundle.putInt("whichFragmentToLoad", 1)
        resultBundle.putBoolean("customerRegistrationResult", wasSuccessful)
        openResultFragment(resultBundle)
    }

    /**
     * The mode-2 result screen gets the block and the outcome under "addBeneficiaryResult".
     */
    fun navigateAfterSaveBeneficiary(wasSuccessful: Boolean) {
        val resultBundle = CommonUtils2.bundleWithInt("whichFragmentToLoad", 2)
        resultBundle.putParcelable("addBeneBlock", addBeneBlock)
        resultBundle.putBoolean("addBeneficiaryResult", wasSuccessful)
        openResultFragment(resultBundle)
    }

    /**
     * Marks addBeneBlock inactive before bundling it and opens mode 2 with no outcome flag.
     * addBeneBlock must be non-null, which flows 2 and 4 provide in onCreateView.
     */
    fun navigateToAddBeneficiary() {
        addBeneBlock!!.active = false
        val resultBundle = CommonUtils2.bundleWithInt("whichFragmentToLoad", 2)
        resultBundle.putParcelable("addBeneBlock", addBeneBlock)
        openResultFragment(resultBundle)
    }

    /**
     * Sets the add-beneficiary title and copies addBeneBlock's properties into fields. The
     * "addBeneBlock" argument must be present, or the first !! throws. The mapping is:
     * accountNumber to beneficiaryName, ifscCode to beneficiaryIfsc, beneficiaryType to
     * beneficiaryAccount, bankName to beneficiaryNickname, beneficiaryName to beneficiaryBank, and
     * errorMessage to beneficiaryIdentifier.
     */
    fun populateAddBeneficiaryFields() {
        rootView.findViewById<TextView>(R.id.tv_frag_sendmoney_otp_title)
            .setText("Cash Remittance - Add Beneficiary")
        addBeneBlock = requireArguments().getParcelable("addBeneBlock")
        customerId = addBeneBlock!!.beneficiaryId
        beneficiaryName = addBeneBlock!!.accountNumber
        beneficiaryIfsc = addBeneBlock!!.ifscCode
        beneficiaryAccount = addBeneBlock!!.beneficiaryType
        beneficiaryNickname = addBeneBlock!!.bankName
        beneficiaryBank = addBeneBlock!!.beneficiaryName
        beneficiaryIdentifier = addBeneBlock!!.errorMessage
    }

    /**
     * Every result path ends here: the whole back stack is cleared, then
     * SendMoneyVerifyResultFragment is shown in frag_container with the given bundle as its
     * arguments.
     */
    fun openResultFragment(resultBundle: Bundle) {
        val resultFragment = SendMoneyVerifyResultFragment()
        resultFragment.setArguments(resultBundle)
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. popBackStack is queued
        // rather than run at once, and the transaction committed next is queued after it, so the
        // replace runs on the emptied stack.
        requireActivity().supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        // The new entry is named "Cash Remittance - Result"; pressing back undoes only this
        // replace, because the earlier entries were just popped.
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack("Cash Remittance - Result").replace(
                R.id.frag_container,
                resultFragment
            ).commit()
    }
}
