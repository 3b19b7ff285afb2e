/*
 * Runs the money-transfer screen for one customer and one beneficiary. It collects an amount,
 * fetches charges, takes a six-digit MPIN and submits the transfer on a background pool. Inputs
 * come from fragment arguments and stored preferences read in onCreateView. Results come back two
 * ways: LiveData observers on two activity-scoped view models, and @Subscribe handlers registered
 * with MainThreadHolder.mainThreadConsumer. The registration made in onCreateView is released in
 * onDestroyView. The shared counter mCount indexes the current leg in sendMoneyBlock.txns and is
 * appended to reqUuid. The send handlers advance it, record each leg's status, and then replace
 * the back stack with SendMoneyResultFragment.
 */
package app.beneficiary2

import analytics.AppHelpers
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.sendmoney.dto.SendMoneyBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.chaos.view.PinView
import com.google.android.material.textfield.TextInputLayout

import app.callbacks3.AirCashInRetryRequest
import app.callbacks3.SendMoneyRequest
import app.config.BooleanFlags
import app.config.MerchantOptions
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dto2.SendMoneyRequest as AirCashInRequest
import app.dto2.AuthSendOTPRequest
import app.dto2.AuthVerifyMpinRequest
import app.dto2.AuthVerifyMpinScope
import app.dto2.TransactionRequest
import app.events.ChargesIntraEvent
import sendmoneyevents.EnquirySendMoneyEvent
import app.events.SendMoneyDoneEvent
import app.events.SendMoneyIntraEvent
import app.events.SplitTxnEvent
import app.sendmoney.SendMoneyResultFragment
import sendmoney.viewmodel.RetailerViewModel
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import sendmoney.viewmodel.TransactionViewModel

import java.text.NumberFormat
import java.util.Locale
import java.util.UUID
import org.greenrobot.eventbus.Subscribe

/**
 * Also acts as the listener for every MessageDialog it shows, so the dialog's OK and Retry buttons
 * land in onFirstButton and onSecondButton.
 */
class SendMoneyDetailFragment : BaseEventFragment(), MessageDialogListener {
    lateinit var scrollView: ScrollView
    lateinit var customerName: TextView
    lateinit var customerNumber: TextView
    lateinit var customerBalance: TextView
    lateinit var customerYearlyLimit: TextView
    lateinit var customerDailyLimit: TextView
    lateinit var chargesLayout: ConstraintLayout
    lateinit var beneName: TextView
    lateinit var beneBankName: TextView
    lateinit var beneAccountNumber: TextView
    lateinit var beneIfsc: TextView
    lateinit var bankDownText: TextView
    lateinit var mPinLayout: LinearLayout
    lateinit var sendMoneyBttn: Button
    lateinit var bioMetricBttn: Button
    lateinit var getChargesBttn: Button
    lateinit var backButton: ImageButton
    lateinit var transferAmountText: TextView
    lateinit var serviceChargeText: TextView
    lateinit var totalAmountText: TextView
    lateinit var dmtModeText: TextView
    lateinit var bankStatusText: TextView
    var availableBalance: String? = null
    var yearlyLimit: String? = null
    var dailyLimit: String? = null
    lateinit var customerID: String
    var customerNameValue: String? = null
    lateinit var retailerID: String
    lateinit var credentialToken: String
    var sendMoneyBlock: SendMoneyBlock? = null
    private var rootView: View? = null
    lateinit var fesessionid: String
    /**
     * Base request id for the transfer. sendMoneyRequest appends mCount to it and airCashInRequest
     * appends the character '0'. It is regenerated after an RS032 error or an MPIN error.
     */
    private lateinit var reqUuid: String
    /**
     * Index of the transaction leg in sendMoneyBlock.txns that the next send targets. It starts at
     * 0 and moves forward only in the response handlers.
     */
    var mCount = 0
    var amountFloat = 0f
    lateinit var amountLayout: TextInputLayout
    lateinit var mPinInput: PinView
    lateinit var clientID: String
    lateinit var clientSecret: String
    lateinit var userType: String
    private var otpRequired = true
    private var transactionId: String? = null
    lateinit var sharedRetailerViewModel: RetailerViewModel
    lateinit var kycViewModel: TransactionViewModel
    lateinit var alertDialog: AlertDialog
    /**
     * Read only by submitMpin, as the first argument to verifyMpin. The choice between otpValue
     * and mpinValue depends on otpRequired and bioAuthFlag.
     */
    var otpValue: String = ""
    var mpinValue: String = ""
    var retailerMPin: String = ""
    var bioAuthFlag = false
    /**
     * Set after a send fails with an MPIN error. onFirstButton then clears the PIN and scrolls to
     * it. Charges and split responses reset it.
     */
    private var mpinErrorShown = false
    /**
     * Keeps the progress dialog from being shown twice when charges or sends are started while it
     * is already up. The OK button and the RS032 path reset it.
     */
    private var loadingShown = false
    var chargesFloat = 0f
    var amountValue = 0f
    private var lastAmount: String = ""
    private lateinit var impsRadio: RadioButton
    /**
     * These three fields are always assigned the same response in the retailerCompleteLiveData
     * observer. They decide which endpoint the send and air cash-in requests use.
     */
    var dmtRetailer: RetailerResponse? = null
    var cashInRetailer: RetailerResponse? = null
    var sendMoneyRetailer: RetailerResponse? = null
    var errorDialog: AlertDialog? = null
    var highLimitEnabled = false
    var aadhaarAuthEnabled = false
    var retryCount = 0

    /**
     * Builds an id from a random UUID. The UUID has 36 characters; dropping its four hyphens
     * leaves 32 hex characters, and the first 20 are kept. For example, a UUID starting
     * "3f2a9c10-…" yields an id starting "3f2a9c10".
     */
    private fun generateRequestUuid(): String {
        val uuid = UUID.randomUUID().toString()
        return uuid.replace("-", "").substring(0, 20)
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string keys fall back to "", but sendMoneyBlock stays null when absent. Later
        // code dereferences it with !!, so the block argument is required.
        arguments?.let {
            customerID = it.getString("sendMoneyCustomerID", "")
            customerNameValue = it.getString("sendMoneyCustomerName", "")
            sendMoneyBlock = it.getParcelable("sendMoneyBlock")
        }
        // Generated once per fragment instance, so recreating only the view keeps the same base
        // id.
        reqUuid = generateRequestUuid()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = layoutInflater.inflate(R.layout.frag_send_money_detail_new, container, false)
        // Registers this fragment's @Subscribe handlers. They receive events until onDestroyView
        // unregisters them.
        MainThreadHolder.mainThreadConsumer.register(this)
        (requireActivity() as APBActivity).setDownBannerVisible(true)
        availableBalance = AppUtils2.getString("sendMoneyAvailableLimit", "0")
        val aadharRefId: String = AppUtils2.getString("aadhar_ref_id", "")
        userType = AppUtils2.getString("user_type", "Regular DMT")
        clientID = AppUtils2.getString("client_id", "")
        clientSecret = AppUtils2.getString("client_secret", "")
        highLimitEnabled = AppUtils2.getBoolean("enableHighLimitTxn", false)
        // "SB AFT" users always use biometric auth and never OTP. Every other user type takes both
        // flags from preferences, with OTP on by default.
        bioAuthFlag = if (userType == "SB AFT") {
            true
        } else {
            AppUtils2.getBoolean("bioAuthRequired", false)
        }
        otpRequired = if (userType == "SB AFT") {
            false
        } else {
            AppUtils2.getBoolean("otpRequired", true)
        }
        retailerID = AppUtils2.getString("mobileNo", "")
        credentialToken = AppUtils2.getString("credential_token", "")
        AppUtils2.getString("new_dmt_txn_limit", "0").toFloat()
        val ycmvLimit = AppUtils2.getString("sendMoneyAvailableYearlyLimit", "0")
        // The stored limit must be a whole-number string, because toInt rejects text like
        // "1500.50". An Indian-locale currency format groups "150000" as 1,50,000.
        val yearFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
        yearlyLimit = yearFormat.format(ycmvLimit.toInt())
        val dcmvLimit = AppUtils2.getString("daily_limit", "0")
        val dailyFormat = NumberFormat.getCurrencyInstance(Locale("en", "in"))
        dailyLimit = dailyFormat.format(dcmvLimit.toInt())
        // Both view models are scoped to the activity, so their state is shared with other
        // fragments in the same activity.
        sharedRetailerViewModel =
            ViewModelProvider(requireActivity()).get(
                RetailerViewModel::class.java
            )
        kycViewModel = ViewModelProvider(requireActivity()).get(TransactionViewModel::class.java)
        // Every observer below is tied to the view lifecycle, so it stops delivering once the view
        // is destroyed.
        sharedRetailerViewModel.loadingData.observe(
            viewLifecycleOwner, Observer { loading ->
                if (loading is MAtmResult.Loading) {
                    DialogUtil.showProgress(context)
                } else {
                    DialogUtil.dismissProgress()
                }
            }
        )
        // An MPIN verified elsewhere triggers the send straight away. Setting loadingShown to true
        // first keeps sendMoneyRequest from opening a second progress dialog. An empty or null
        // MPIN is ignored.
        sharedRetailerViewModel.mpinVerifiedData.observe(
            viewLifecycleOwner,
            Observer { request ->
                if (!request.mpin.isNullOrEmpty()) {
                    DialogUtil.dismissProgress()
                    loadingShown = true
                    sendMoneyRequest(request.mpin, request.authToken)
                }
            }
        )
        // After an error that offers a retry, the PIN is wiped and the send button re-enabled, so
        // the user can type a new six-digit PIN.
        sharedRetailerViewModel.retryErrorData.observe(
            viewLifecycleOwner,
            Observer { message ->
                showErrorDialog(message, true)
                mPinInput.setText(null)
                enableButton(sendMoneyBttn)
            }
        )
        sharedRetailerViewModel.errorMessageData.observe(
            viewLifecycleOwner,
            Observer { message ->
                showErrorDialog(message, false)
                // Posting waits until the dialog and layout changes are laid out before scrolling
                // to the bottom, where the PIN entry sits.
                scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
                DialogUtil.dismissProgress()
            }
        )
        sharedRetailerViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            Observer { message ->
                DialogUtil.dismissProgress()
                showErrorDialog(message as String?, true)
                scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
            }
        )
        // A KYC result re-enables sending and moves focus to the PIN entry.
        kycViewModel.kycResultLiveData.observe(
            viewLifecycleOwner,
            Observer {
                DialogUtil.dismissProgress()
                enableButton(sendMoneyBttn)
                mPinInput.requestFocus()
            }
        )
        kycViewModel.kycErrorLiveData.observe(
            viewLifecycleOwner,
            Observer { message ->
                DialogUtil.dismissProgress()
                showErrorDialog(message, false)
                scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
            }
        )
        // After KYC succeeds, the charges panel is swapped for PIN entry. Both action buttons are
        // disabled, so the PIN watcher is the only way to proceed.
        kycViewModel.kycSuccessLiveData.observe(
            viewLifecycleOwner,
            Observer {
                DialogUtil.dismissProgress()
                disableButton(bioMetricBttn)
                disableButton(sendMoneyBttn)
                chargesLayout.setVisibility(View.GONE)
                mPinLayout.setVisibility(View.VISIBLE)
                mPinInput.setText(null)
                mPinInput.requestFocus()
            }
        )
        kycViewModel.kycOtpLiveData.observe(
            viewLifecycleOwner,
            Observer { message ->
                DialogUtil.dismissProgress()
                showErrorDialog(message, true)
                enableButton(sendMoneyBttn)
                mPinInput.setText(null)
                scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
            }
        )
        sharedRetailerViewModel.retailerCompleteLiveData.observe(
            viewLifecycleOwner, Observer { retailerResponse ->
                dmtRetailer = retailerResponse
                cashInRetailer = retailerResponse
                sendMoneyRetailer = retailerResponse
            }
        )
        // The token from MPIN verification is sent with the digits still held in mPinInput, since
        // that view is not cleared on this path.
        kycViewModel.kycMpinLiveData.observe(
            viewLifecycleOwner, Observer { authToken ->
                DialogUtil.dismissProgress()
                loadingShown = true
                sendMoneyRequest(mPinInput.text.toString(), authToken)
            }
        )
        kycViewModel.kycLoadingLiveData.observe(
            viewLifecycleOwner, Observer { loading ->
                if (loading == true) {
                    DialogUtil.showProgress(context)
                } else {
                    DialogUtil.dismissProgress()
                }
            }
        )
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView, so events stop arriving once the view is
        // gone.
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    @Subscribe
    fun onEnquirySendMoneyDone(event: EnquirySendMoneyEvent) {
        // Runs only for "SB AFT" users, or when high-limit transactions are disabled.
        if (userType == "SB AFT" || !highLimitEnabled) {
            val enquiryResponse = event.response
            enquiryResponse.result
            val responseCode: String? = null
            if (enquiryResponse.isSuccessful && responseCode.equals("0", ignoreCase = true)) {
                // The pre-increment followed by count - 1 marks the leg that was current before
                // advancing. For example, mCount 0 becomes 1 and txns[0] gets status 0.
                val count = ++mCount
                sendMoneyBlock!!.txns[count - 1].status = 0
            } else {
                if (enquiryResponse.isSuccessful) {
                    throw NullPointerException()
                }
                if (enquiryResponse.isSuccessful) {
                    throw NullPointerException()
                }
                // On failure, the current leg gets status 2 and every later leg gets status 3.
                // With three legs and mCount 1, txns[1] becomes 2, mCount becomes 2 and txns[2]
                // becomes 3.
                DialogUtil.dismissProgress()
                if (enquiryResponse.code == 1) {
                    sendMoneyBlock!!.txns[mCount].status = 2
                    markPendingTxns(++mCount)
                } else {
                    sendMoneyBlock!!.txns[mCount].status = 2
                    markPendingTxns(++mCount)
                }
            }
        }
    }

    @Subscribe
    fun onFetchChargesIntraResponse(event: ChargesIntraEvent) {
        DialogUtil.dismissProgress()
        // The charges button is re-enabled so another fetch can be tried after the error.
        enableButton(getChargesBttn)
        mpinErrorShown = false
        val response = event.response
        if (response.isSuccessful) {
            throw NullPointerException()
        }
        // The failure path resets the screen to before charges were fetched: actions disabled, PIN
        // cleared, and both panels hidden.
        disableButton(bioMetricBttn)
        disableButton(sendMoneyBttn)
        mPinInput.text?.clear()
        mPinLayout.setVisibility(View.GONE)
        chargesLayout.setVisibility(View.GONE)
        response.genericError
        showErrorDialog(
            if (response.messageText != null) response.messageText else getString(R.string.something_wrong),
            false
        )
    }

    @Subscribe
    fun onSendMoneyDone(event: SendMoneyDoneEvent) {
        // The response is asserted non-null, so a null response throws here.
        val moneyResponse = event.response!!
        if (moneyResponse.isSuccessful || moneyResponse.isVoltRequestTimeOut) {
            throw NullPointerException()
        }
        if (moneyResponse.isSuccessful) {
            throw NullPointerException()
        }
        if (moneyResponse.errorCode == "RS032") {
            // For RS032 the request id is renewed, so the next send for this leg goes out
            // under a new id. No dialog is shown and mCount is not advanced.
            DialogUtil.dismissProgress()
            // Clearing loadingShown makes the next sendMoneyRequest show the progress dialog
            // again.
            loadingShown = false
            enableButton(sendMoneyBttn)
            reqUuid = generateRequestUuid()
        } else if (moneyResponse.getMpinException(moneyResponse.errorCode)) {
            DialogUtil.dismissProgress()
            mpinErrorShown = true
            showErrorDialog(moneyResponse.messageText, false)
            enableButton(sendMoneyBttn)
            reqUuid = generateRequestUuid()
        } else {
            // Any other failure marks the current leg -1 and all later legs 3, then opens the
            // result screen. With two legs and mCount 0, txns[0] becomes -1 and txns[1] becomes 3.
            sendMoneyBlock!!.txns[mCount].status = -1
            markPendingTxns(++mCount)
            val messageText: String =
                if (moneyResponse.messageText != null) moneyResponse.messageText else getString(R.string.somthingError)
            showResultScreen(messageText, "")
        }
    }

    @Subscribe
    fun onSendMoneyIntraDone(event: SendMoneyIntraEvent) {
        DialogUtil.dismissProgress()
        val response = event.response
        // A null response only dismisses the progress dialog.
        if (response != null) {
            if (response.isSuccessful) {
                // On success the whole block is marked status "1" with pinSkipped false, and the
                // result screen opens with an empty error.
                sendMoneyBlock!!.status = "1"
                sendMoneyBlock!!.pinSkipped = BooleanFlags.FALSE_VALUE
                showResultScreen("", "")
            } else if (response.messageText != null && response.isMPINError) {
                Toast.makeText(requireContext(), response.messageText, Toast.LENGTH_SHORT)
                    .show()
            } else if (response.errorCode == "RS032") {
                // RS032 only renews the request id, with no dialog and no status change.
                reqUuid = generateRequestUuid()
            } else {
                response.genericError
                // Only the current leg is marked -1 here; later legs keep their status before the
                // result screen opens.
                sendMoneyBlock!!.txns[mCount].status = -1
                val errorMsg: String = getString(R.string.mpinError)
                showResultScreen(errorMsg, "")
            }
        }
    }

    @Subscribe
    fun onSplitTxnResponse(event: SplitTxnEvent) {
        DialogUtil.dismissProgress()
        mpinErrorShown = false
        val splitTxnResponseDTO = event.response
        // Code 0 leaves the screen as it is after dismissing progress. Any other code resets the
        // PIN and charges UI and shows the message.
        if (splitTxnResponseDTO.code == 0) {
            return
        }
        disableButton(sendMoneyBttn)
        disableButton(bioMetricBttn)
        chargesLayout.setVisibility(View.GONE)
        mPinInput.text?.clear()
        mPinLayout.setVisibility(View.GONE)
        showErrorDialog(splitTxnResponseDTO.messageText, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollView = view.findViewById(R.id.scroll_view)
        customerName = view.findViewById(R.id.name)
        customerNumber = view.findViewById(R.id.mobile_number)
        customerBalance = view.findViewById(R.id.balance)
        customerYearlyLimit = view.findViewById(R.id.yearly_balance)
        customerDailyLimit = view.findViewById(R.id.daily_balance)
        beneName = view.findViewById(R.id.expanded_bene_name)
        beneBankName = view.findViewById(R.id.expanded_bank_name)
        beneAccountNumber = view.findViewById(R.id.expanded_account_number)
        beneIfsc = view.findViewById(R.id.expanded_ifsc_code)
        bankDownText = view.findViewById(R.id.bank_down)
        sendMoneyBttn = view.findViewById(R.id.send_money_bttn)
        bioMetricBttn = view.findViewById(R.id.biometric_bttn)
        getChargesBttn = view.findViewById(R.id.charges_bttn)
        amountLayout = view.findViewById(R.id.amount_et)
        chargesLayout = view.findViewById(R.id.send_money_charges)
        transferAmountText = view.findViewById(R.id.transfer_amount)
        serviceChargeText = view.findViewById(R.id.service_charge_amount)
        totalAmountText = view.findViewById(R.id.total_amount)
        val dmtModeToggle: RadioGroup = view.findViewById(R.id.expanded_dmt_mode_toggle)
        dmtModeText = view.findViewById(R.id.expanded_dmt_mode_text)
        bankStatusText = view.findViewById(R.id.bank_status)
        backButton = view.findViewById(R.id.back_btn)
        mPinLayout = view.findViewById(R.id.mpin_dmt_dialog)
        mPinInput = view.findViewById(R.id.pin_view)
        impsRadio = view.findViewById(R.id.imps_radio)
        val availableBalanceUserNew: TextView = view.findViewById(R.id.user_daily_balance)
        // "New DMT" with biometric auth and any unrecognised type show the biometric button. "New
        // DMT" without it and "Regular DMT" show the send button. Only the unrecognised types also
        // show the daily-limit views.
        if (userType == "New DMT") {
            if (bioAuthFlag) {
                sendMoneyBttn.setVisibility(View.GONE)
                bioMetricBttn.setVisibility(View.VISIBLE)
                customerDailyLimit.setVisibility(View.GONE)
                availableBalanceUserNew.setVisibility(View.GONE)
            } else {
                sendMoneyBttn.setVisibility(View.VISIBLE)
                bioMetricBttn.setVisibility(View.GONE)
                customerDailyLimit.setVisibility(View.GONE)
                availableBalanceUserNew.setVisibility(View.GONE)
            }
        } else if (userType == "Regular DMT") {
            sendMoneyBttn.setVisibility(View.VISIBLE)
            bioMetricBttn.setVisibility(View.GONE)
            customerDailyLimit.setVisibility(View.GONE)
            availableBalanceUserNew.setVisibility(View.GONE)
        } else {
            sendMoneyBttn.setVisibility(View.GONE)
            bioMetricBttn.setVisibility(View.VISIBLE)
            customerDailyLimit.setVisibility(View.VISIBLE)
            availableBalanceUserNew.setVisibility(View.VISIBLE)
        }
        customerNumber.text = customerID
        customerName.text = customerNameValue
        customerYearlyLimit.text = yearlyLimit
        customerDailyLimit.text = dailyLimit
        // availableBalance is never null here, because onCreateView stores a value with default
        // "0". It must still be a whole-number string for toInt.
        customerBalance.text =
            NumberFormat.getCurrencyInstance(Locale("en", "in"))
                .format(
                    availableBalance!!.toInt()
                )
        mPinInput.setPasswordHidden(true)
        // The local copy lets the null check smart-cast. The !! calls just below still throw if
        // the block is null.
        val block = sendMoneyBlock
        if (block != null) {
            beneName.text = block.beneficiary.beneName
            beneAccountNumber.text = block.beneficiary.accountNumber
            beneBankName.text = block.beneficiary.bankName
            beneIfsc.text = block.beneficiary.ifsc
            chargesLayout.setVisibility(View.GONE)
        }
        if (AppUtil.isIntraBankPair(
                sendMoneyBlock!!.beneficiary.ifsc, sendMoneyBlock!!.beneficiary.bankName
            )
        ) {
            impsRadio.text = "Acme"
        }
        // Both action buttons start disabled. They are re-enabled only by the KYC observers, the
        // retry paths, or the RS032 and MPIN-error send responses.
        disableButton(sendMoneyBttn)
        disableButton(bioMetricBttn)
        // Both buttons only reveal and focus the PIN entry. Submission happens in the text watcher
        // once six digits are present.
        sendMoneyBttn.setOnClickListener {
            mPinLayout.setVisibility(View.VISIBLE)
            mPinInput.requestFocus()
        }
        bioMetricBttn.setOnClickListener {
            mPinLayout.setVisibility(View.VISIBLE)
            mPinInput.requestFocus()
        }
        mPinInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // a complete six digit MPIN is submitted straight away
                if (s.length == 6) {
                    submitMpin(s.toString())
                }
            }
        })
        // An empty amount only shows a toast. Otherwise charges are requested with the base
        // reqUuid, without the mCount suffix that sends use.
        getChargesBttn.setOnClickListener {
            val amount = amountLayout.editText?.text.toString()
            if (amount.isEmpty()) {
                Toast.makeText(
                    activity, "Please enter amount", Toast.LENGTH_SHORT
                ).show()
            } else {
                if (!loadingShown) {
                    DialogUtil.showProgress(context)
                    loadingShown = true
                }
                sharedRetailerViewModel.fetchCharges(customerID, amount, reqUuid)
            }
        }
        bankDownText.setOnClickListener {
            showErrorDialog(bankDownText.text.toString(), false)
        }
        amountLayout.editText
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // Clearing the amount disables all three action buttons. A non-empty amount
                    // re-enables the charges button only while the charges panel is hidden, so
                    // editing after charges are shown does not re-enable it.
                    if (s.isEmpty()) {
                        amountLayout.error = "Please enter amount"
                        amountLayout.errorIconDrawable = null
                        disableButton(getChargesBttn)
                        disableButton(bioMetricBttn)
                        disableButton(sendMoneyBttn)
                    } else {
                        amountLayout.error = null
                        lastAmount = s.toString()
                        if (chargesLayout.getVisibility() == View.GONE) {
                            enableButton(getChargesBttn)
                        }
                    }
                }
            })
        backButton.setOnClickListener {
            if (isAdded) {
                // isAdded guards against a click arriving after the fragment is detached, when
                // requireActivity would throw.
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * SRC_IN replaces the background's colour with gray while keeping its shape. enableButton
     * removes the filter again.
     */
    fun disableButton(actionButton: View) {
        actionButton.isEnabled = false
        actionButton.isClickable = false
        actionButton.background.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
    }

    /**
     * @param mPin
     */
    fun submitMpin(mPin: String) {
        // Routes a complete MPIN by userType. For any value other than the three handled below,
        // nothing is sent.
        val ifscMatched: Boolean
        when (userType) {
            "New DMT" -> {
                // "New DMT" always verifies the MPIN first. The extra value is mpinValue when
                // biometric auth is on, otherwise otpValue when OTP is required, otherwise "". The
                // token posted on kycMpinLiveData is what the observer above passes to
                // sendMoneyRequest.
                DialogUtil.showProgress(context)
                val mpinOrOtpValue: String = if (otpRequired) otpValue else ""
                val value: String = if (bioAuthFlag) mpinValue else mpinOrOtpValue
                kycViewModel.verifyMpin(
                    value, AuthVerifyMpinRequest(
                        "payments.dmt.txn",
                        clientID,
                        clientSecret,
                        AppUtil.getAadhaarTimeStamp(),
                        retailerID,
                        mPin,
                        AuthVerifyMpinScope(customerID)
                    ), "dmt/v1/auth/mpin"
                )
            }
            "Regular DMT" -> {
                // "Regular DMT" skips verification. An intra-bank IFSC and bank pair goes through
                // air cash-in, anything else through sendMoneyRequest, both with an empty auth
                // token.
                ifscMatched = AppUtil.isIntraBankPair(
                    sendMoneyBlock!!.beneficiary.ifsc, sendMoneyBlock!!.beneficiary.bankName
                )
                if (ifscMatched) {
                    airCashInRequest(mPin, "")
                } else {
                    mCount.toString()
                    sendMoneyRequest(mPin, "")
                }
            }
            "SB AFT" -> {
                // "SB AFT" shows progress before branching. The intra-bank path shows it again
                // inside airCashInRequest; the other path verifies the MPIN against the AFT
                // endpoint.
                DialogUtil.showProgress(context)
                ifscMatched = AppUtil.isIntraBankPair(
                    sendMoneyBlock!!.beneficiary.ifsc, sendMoneyBlock!!.beneficiary.bankName
                )
                if (ifscMatched) {
                    airCashInRequest(mPin, "")
                } else {
                    kycViewModel.verifyMpin(
                        mpinValue,
                        AuthVerifyMpinRequest(
                            "payments.aft.txn",
                            clientID,
                            clientSecret,
                            AppUtil.getAadhaarTimeStamp(),
                            retailerID,
                            mPin,
                            AuthVerifyMpinScope(customerID)
                        ),
                        "remittance/v2/aft/transaction/mpin"
                    )
                }
            }
        }
    }


    /**
     * @param mPinValue
     * @param authToken
     */
    fun sendMoneyRequest(mPinValue: String?, authToken: String?) {
        // Builds one TransactionRequest for leg mCount of sendMoneyBlock and submits it on the CPU
        // pool. The outcome arrives later through the @Subscribe handlers above.
        if (!loadingShown) {
            DialogUtil.showProgress(context)
            loadingShown = true
        }
        val transactionRequest = TransactionRequest()
        transactionRequest.feSessionId = sendMoneyBlock!!.feSessionId
        transactionRequest.channel = "RAPP"
        transactionRequest.setAppVersion(AppUtils2.getAppVersion(requireContext()))
        transactionRequest.langId = "001"
        transactionRequest.setCustomerId(sendMoneyBlock!!.customerId)
        transactionRequest.setMerchantIdRep()
        transactionRequest.setReference1(sendMoneyBlock!!.beneficiary.reference1)
        transactionRequest.setBeneToken(sendMoneyBlock!!.beneficiary.beneToken)
        transactionRequest.setMerchantUserNamePortal()
        transactionRequest.setRetailerId("")
        transactionRequest.clearBeneMobNo()
        transactionRequest.clearBeneAccNo()
        transactionRequest.clearBeneName()
        transactionRequest.clearBankName()
        // When mCount is past the last leg, the amount and charge fields stay unset. Otherwise the
        // leg's figures are used. For example, txnAmount "5000.0" sends amount "5000"; txnCharge
        // "25.0" gives load amount "5025.0"; and totalTxnCharge "50" gives total "5050.0".
        // removeSuffix strips only an exact ".0", so "5000.00" is sent unchanged.
        if (sendMoneyBlock!!.txns.size > mCount) {
            val topupAmount: String = sendMoneyBlock!!.txns[mCount].txnAmount
            transactionRequest.setAmount(topupAmount.removeSuffix(".0"))
            val txnAmountText: String = sendMoneyBlock!!.txns[mCount].txnAmount
            val txnAmount = txnAmountText.toFloat()
            val txnChargeText: String = sendMoneyBlock!!.txns[mCount].txnCharge
            val txnCharge = txnChargeText.toFloat()
            transactionRequest.setTxnCharges(sendMoneyBlock!!.txns[mCount].txnCharge)
            transactionRequest.setLoadAmount("" + (txnCharge + txnAmount))
            val totalTxnCharge: String = sendMoneyBlock!!.totalTxnCharge
            transactionRequest.setTotalTxnAmt("" + (txnAmount + totalTxnCharge.toFloat()))
        }
        transactionRequest.setMpin(mPinValue)
        transactionRequest.clearRefVoltTxnId()
        transactionRequest.setReqType("NEW")
        transactionRequest.setTxnType(sendMoneyBlock!!.txnType)
        transactionRequest.clearRetryFlag()
        val amount: String = sendMoneyBlock!!.amount
        amountFloat = amount.toFloat()
        transactionRequest.setModeC2a("C2A")
        transactionRequest.setOtp("")
        transactionRequest.setOtpReq("N")
        transactionRequest.clearProductTxnId()
        transactionRequest.setConsentFalse()
        transactionRequest.setAftRegistered(userType == "SB AFT")
        // Appending the leg index gives each leg its own id: a 20-character base plus "0", "1" and
        // so on.
        transactionRequest.setReqUuid(reqUuid + mCount)
        // "SB AFT" always uses the AFT endpoint. Other types use the retailer's newUrl only when
        // AppHelpers.matchesCurrentUrl accepts the retailer for "sendMoneyRet", and otherwise fall
        // back to "sendMoneyRet".
        if (userType == "SB AFT") {
            ThreadPools.cpuBoundExecutor.submit(
                SendMoneyRequest(
                    transactionRequest, "remittance/v2/aft/transaction/sendMoneyRet", authToken
                )
            )
        } else {
            val retailer = sendMoneyRetailer
            if (retailer != null) {
                if (AppHelpers.matchesCurrentUrl(retailer, "sendMoneyRet")) {
                    ThreadPools.cpuBoundExecutor.submit(
                        SendMoneyRequest(
                            transactionRequest, sendMoneyRetailer!!.newUrl, authToken
                        )
                    )
                } else {
                    ThreadPools.cpuBoundExecutor.submit(
                        SendMoneyRequest(
                            transactionRequest, "sendMoneyRet", authToken
                        )
                    )
                }
            } else {
                ThreadPools.cpuBoundExecutor.submit(
                    SendMoneyRequest(
                        transactionRequest, "sendMoneyRet", authToken
                    )
                )
            }
        }
    }


    fun enableButton(actionButton: View) {
        actionButton.isEnabled = true
        actionButton.isClickable = true
        actionButton.background.clearColorFilter()
    }

    /**
     * Adds the fragment on top of the current one in frag_container and records it on the back
     * stack under the same tag.
     */
    fun addFragment(addedFragment: Fragment, addedTag: String?) {
        val fm = requireActivity().supportFragmentManager
        val fragTran = fm.beginTransaction()
        fragTran.addToBackStack(addedTag)
        fragTran.add(R.id.frag_container, addedFragment, addedTag)
        fragTran.commit()
    }

    /**
     * Hands the block, error text and transaction code to SendMoneyResultFragment. An empty error
     * string is what the intra-bank success path passes.
     */
    private fun showResultScreen(error: String, txnID: String) {
        val passingData = Bundle()
        passingData.putParcelable("sendMoneyBlock", sendMoneyBlock)
        passingData.putString("sendMoneyError", error)
        passingData.putString("txnCode", txnID)
        val sendMoneyResultFragment: Fragment = SendMoneyResultFragment()
        sendMoneyResultFragment.arguments = passingData
        try {
            if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
                // Popping inclusively clears the entire back stack, so back from the result screen
                // cannot return to this transfer. commitAllowingStateLoss avoids throwing if state
                // was already saved.
                requireActivity().supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                requireActivity().supportFragmentManager.beginTransaction()
                    .addToBackStack("Result")
                    .replace(
                        R.id.frag_container, sendMoneyResultFragment
                    ).commitAllowingStateLoss()
            }
        } catch (e: IllegalStateException) {
            // An empty message falls back to the generic text in showErrorDialog.
            showErrorDialog("", false)
        }
    }

    /**
     * Sends the whole block amount as one air cash-in request, unlike sendMoneyRequest, which
     * sends per leg. The id suffix is the fixed character '0'. Endpoint choice follows the same
     * newUrl rule as sendMoneyRequest, with "airCashInRet" as the fallback.
     */
    fun airCashInRequest(mpin: String?, authToken: String?) {
        val airCashInRequest = AirCashInRequest()
        airCashInRequest.setVer(MerchantOptions.versionName)
        airCashInRequest.setAmount(sendMoneyBlock!!.amount)
        airCashInRequest.setFeSessionId(sendMoneyBlock!!.feSessionId)
        airCashInRequest.setChannelRapp()
        airCashInRequest.setReference1(sendMoneyBlock!!.beneficiary.accountNumber)
        airCashInRequest.setMpin(mpin)
        airCashInRequest.setPartnerIdRetapp()
        airCashInRequest.setReference2(sendMoneyBlock!!.customerId)
        airCashInRequest.setType("TRANSACTION")
        airCashInRequest.setTranTypeSendmoney()
        airCashInRequest.setReqUuid(reqUuid + '0')
        airCashInRequest.setAftRegistered(userType == "SB AFT")
        DialogUtil.showProgress(context)
        val retailer = cashInRetailer
        if (retailer != null) {
            if (AppHelpers.matchesCurrentUrl(retailer, "airCashInRet")) {
                ThreadPools.cpuBoundExecutor.submit(
                    AirCashInRetryRequest(
                        airCashInRequest, cashInRetailer!!.newUrl, authToken
                    )
                )
            } else {
                ThreadPools.cpuBoundExecutor.submit(
                    AirCashInRetryRequest(
                        airCashInRequest, "airCashInRet", authToken
                    )
                )
            }
        } else {
            ThreadPools.cpuBoundExecutor.submit(
                AirCashInRetryRequest(
                    airCashInRequest, "airCashInRet", authToken
                )
            )
        }
    }

    /**
     * Marks every leg from startIndex to the end with status 3. A startIndex at or past the size
     * changes nothing.
     */
    private fun markPendingTxns(startIndex: Int) {
        for (i in startIndex until sendMoneyBlock!!.txns.size) {
            sendMoneyBlock!!.txns[i].status = 3
        }
    }

    /**
     * A null or empty message shows "Something went wrong!!" instead. Passing this fragment as
     * listener routes the dialog's buttons back to onFirstButton and onSecondButton. hasRetry
     * controls whether the Retry button is offered.
     */
    fun showErrorDialog(message: String?, hasRetry: Boolean) {
        val messageDialog = MessageDialog()
        messageDialog.setContent(
            if (message != null && message.length > 0) message else "Something went wrong!!",
            "OK", "Retry", hasRetry,
            requireActivity().resources.getColor(R.color.error_dialog_textcolor),
            requireActivity().resources.getColor(R.color.error_dialog_bgcolor), this
        )
        messageDialog.show(requireActivity().supportFragmentManager, "TransOTPGenerate")
    }

    /**
     * Retry requests a new eKYC OTP only when aadhaarAuthEnabled is set. In every case the dialog
     * is dismissed.
     */
    override fun onSecondButton(dialog: MessageDialog) {
        if (aadhaarAuthEnabled) {
            val sendOtpRequest = AuthSendOTPRequest(
                "payments.dmt.ekyc",
                clientID,
                clientSecret,
                customerID,
                AppUtil.getAadhaarTimeStamp()
            )
            kycViewModel.sendOtp(sendOtpRequest, "", "dmt/v1/auth/otp")
        }
        dialog.dismiss()
    }

    /**
     * OK clears loadingShown so the next request shows progress. After an MPIN error it also
     * clears the PIN and scrolls down for re-entry.
     */
    override fun onFirstButton(dialog: MessageDialog) {
        loadingShown = false
        dialog.dismiss()
        if (mpinErrorShown) {
            mPinInput.requestFocus()
            mPinInput.text?.clear()
            scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
        }
    }

    companion object {
        const val START_INDEX = 0
    }
}
