/*
 * Collects a withdrawal amount and a customer mobile number, checks both as they are typed and
 * tints the initiate button to match. When opened in balance-enquiry mode it hides the amount and
 * checks only the number. A well-formed number starts a blacklist lookup through the view model,
 * and the response is passed to ValidateCustResponseHandler. A two-second timer re-runs the format
 * checks unless stopTimer cancels it first. On initiate, after the location, network, pairing and
 * battery checks pass, it fills the shared transaction object and opens the transaction screen.
 * Terminal disconnects trigger a rescan, and a device that is found is connected through
 * ConnectDeviceCallBack.
 */
package com.garnerex.aeps.feature.elralio.view.cashwithdrawal

import android.Manifest
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.PermissionUtils
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.others.callbacks.BluetoothStateCallback
import com.garnerex.aeps.feature.elralio.others.callbacks.DevicesListCallback
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.AlertButtonClicked
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialog
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialogBuilder
import com.garnerex.aeps.feature.elralio.others.dialog.CustomDialogClickListener
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.transaction.MAtmTransactionFragment
import com.garnerex.aeps.feature.elralio.view.transaction.MAtmTxnViewModel
import com.pridelor.merchant.R

import binding.MatmFragmentCashWithdrawalBinding

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MAtmCashWithdrawalFragment : MAtmBaseFragment(), View.OnClickListener, DevicesListCallback {

    companion object {
        /**
         * Each read of instance builds a new fragment, and nothing is cached.
         */
        val instance get() = MAtmCashWithdrawalFragment()

        /**
         * Milliseconds the blacklist check is given before startTimer's countdown re-validates the
         * number by itself.
         */
        const val BLACKLIST_CHECK_TIMEOUT: Long = 2000

        /**
         * The allowed first digits of a customer mobile number, as checked by isValidPrefix.
         */
        val prefixDigitsArray = arrayOf('6', '7', '8', '9')
    }

    /**
     * Connects to the given terminal on the fragment's lifecycle scope, so the coroutine is
     * cancelled when the fragment is destroyed; the result goes to ConnectDeviceCallBack.
     */
    internal fun connectDevice(deviceDetailResult: DeviceDetailModal) {
        lifecycleScope.launch {
            iPos.connectDevice(deviceDetailResult, ConnectDeviceCallBack(this@MAtmCashWithdrawalFragment, deviceDetailResult))
        }
    }

    /**
     * Set once the low-battery toast has appeared, so that repeated low-battery events show it
     * only once per fragment instance.
     */
    private var isLowBatteryToastShown: Boolean = false

    /**
     * Set in onCreate from the SCREEN_NAME argument; any value other than CASH_WITHDRAWAL switches
     * the screen to balance-enquiry mode.
     */
    private var screenName: String = MAtmConstants.CASH_WITHDRAWAL

    /**
     * These defaults hold only until initialization replaces both limits with stored preferences
     * or the shared transaction data.
     */
    private var maxAmount: Long = 10000L
    private var minAmount: Long = 100L

    /**
     * isAmountValid and isMobileValid together decide both the button colour and whether onClick
     * proceeds; balance enquiry sets isAmountValid to true up front because no amount is entered.
     */
    private var isAmountValid: Boolean = false
    var isMobileValid: Boolean = false
    private lateinit var _binding: MatmFragmentCashWithdrawalBinding
    internal val binding get() = _binding
    var timer: CountDownTimer? = null
    /**
     * Keeps startTimer from starting a second countdown while one is still pending.
     */
    private var isTimerRunning: Boolean = false
    /**
     * Resolved on first use through the viewModels delegate, which gives the fragment-scoped view
     * model that the blacklist observer also reads.
     */
    private val mAtmTxnModel: MAtmTxnViewModel by lazy {
        val viewModel: MAtmTxnViewModel by viewModels()
        viewModel
    }
    override fun getEventJourneyName(): FirebaseJourneyName
    {
        return FirebaseJourneyName.MATM
    }

    /**
     * The analytics screen name follows the mode: CW detail for cash withdrawal and BE detail
     * otherwise.
     */
    override fun getEventScreenName(): FirebaseScreenName
    {
        return if(screenName != MAtmConstants.CASH_WITHDRAWAL)
            FirebaseScreenName.BE_Transaction_Detail
        else
            FirebaseScreenName.CW_Transaction_Detail
    }

    /**
     * Only recolours the button, which stays clickable either way; onClick repeats the validity
     * check before proceeding.
     */
    internal fun handleInitiateTxnButton(){
        if(isAmountValid && isMobileValid){
            binding.btnInitiate.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.matm_button_color))
        }
        else{
            binding.btnInitiate.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.matm_button_disable_color))
        }
    }

    override fun init(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MatmFragmentCashWithdrawalBinding.inflate(inflater, container, false)
        // In balance-enquiry mode there is no amount field, the mobile field gets a Done action,
        // and the button reads check balance.
        if (screenName != MAtmConstants.CASH_WITHDRAWAL) {
            binding.amountTextInputLayout.visibility = View.GONE
            binding.etMobileNumber.imeOptions = EditorInfo.IME_ACTION_DONE
            binding.btnInitiate.text = getString(R.string.check_balance)
            isAmountValid = true
        }
        initialization()
        initCallBack()
        observerCustomerBlackListStatus()
        return binding.root
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_initiate -> {
                eventClick("")
                // Location permission and enabled location services are required first; without
                // them the request goes to checkLocationPermission and the tap ends.
                if (!PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) || !AppUtil.isLocationEnabled(requireActivity())) {
                    checkLocationPermission()
                    return
                }
                if (AppUtils2.isNetworkAvailable()) {
                    trackDeepLinkEvent("MATM",FirebaseEventType.DEEPLINK_mATMTransaction.toString())
                    // A tap with an invalid form is ignored after the analytics events are
                    // recorded.
                    if (isAmountValid && isMobileValid) {
                        proceed()
                    }
                } else
                    showToastMessage(getString(R.string.please_check_internet_connection))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both fall back to cash withdrawal mode.
        screenName = arguments?.getString(MAtmConstants.SCREEN_NAME, MAtmConstants.CASH_WITHDRAWAL) ?: MAtmConstants.CASH_WITHDRAWAL
    }

    private fun initCallBack() {
        // Replaces the base fragment's event callback; only error code 1005 is acted on, and every
        // other code is ignored.
        eventCallback = (object : ElraLioCallBack {
            override fun data(errorCode: Int, data: Any) {
                if (isAdded) {
                    when (errorCode) {
                        // terminal reports low battery
                        1005 -> if(activity != null && !isLowBatteryToastShown){
                            showToastMessage(getString(R.string.terminal_battery_low))
                            isLowBatteryToastShown = true
                        }
                    }
                }
            }
        })
    }

    /**
     * Fills the object returned by MAtmTxnDataSingelton.newInstance, which the transaction screen
     * reads next; agentId comes from the mobileNo preference and is blank if that is absent.
     */
    private fun initTxnObject(amountText: String, mobileNumber: String) {
        val agentId = AppUtils2.getPreference("mobileNo", "")
        val txnObject = MAtmTxnDataSingelton.newInstance
        if (screenName == MAtmConstants.CASH_WITHDRAWAL) {
            txnObject.apply {
                this.amount = amountText
                this.mobileNumber = mobileNumber
                this.agentId = agentId
                this.txnType = MAtmConstants.TXN_TYPE_CASH_WITHDRAWAL
                this.txnTypeServer = MAtmConstants.TXN_TYPE_CASH_WITHDRAWAL_SERVER
            }
        } else {
            txnObject.apply {
                // Balance enquiry always sends amount 0, whatever the amount field holds.
                this.amount = "0"
                this.mobileNumber = mobileNumber
                this.agentId = agentId
                this.txnType = MAtmConstants.TXN_TYPE_BALANCE_ENQUIRY
                this.txnTypeServer = MAtmConstants.TXN_TYPE_BALANCE_ENQUIRY_SERVER
            }
        }
    }

    private fun initialization() {
        (activity as MAtmHomeActivity).showToolbarBalance()
        // Stored preferences take priority, and the shared transaction limits, or 10000 and 100
        // when those are null, serve only as defaults.
        val maxAmountLimit = AppUtils2.getLongPreference(
            MAtmConstants.MAX_AMOUNT_LIMIT, MAtmTxnDataSingelton.instance.transactionMaxLimit ?: 10000L)
        val minAmountLimit = AppUtils2.getLongPreference(
            MAtmConstants.MIN_AMOUNT_LIMIT, MAtmTxnDataSingelton.instance.transactionMinLimit ?: 100L)
        maxAmount = maxAmountLimit
        minAmount = minAmountLimit
        binding.btnInitiate.setOnClickListener(this)

        binding.btnClose.setOnClickListener{
            // Close releases the terminal before going home.
            iPos.closeDevice()
            fragmentNavigation.goToHomeFragment(requireActivity())
        }
        binding.etAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                binding.amountTextInputLayout.error = null
                val amountText = charSequence.toString()
                // Empty text marks the amount invalid without setting an error, while non-empty
                // text goes through isAmountValid, which sets its own error message.
                isAmountValid = if (amountText.isNotEmpty()) isAmountValid(amountText) else false
                handleInitiateTxnButton()
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        binding.etMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                binding.mobileTextInputLayout.error = null
                val mobileNo = charSequence.toString()
                // Each change that leaves a well-formed number starts a blacklist lookup;
                // isMobileValid is never set true here but is left to the blacklist response or
                // the timer.
                if (mobileNo.isNotEmpty()) {
                    if (isMobileValid(mobileNo)) {
                        showProgressDialog()
                        mAtmTxnModel.checkCustomerBlackListStatus(mobileNo)
                        // A pending countdown is not restarted, so the window runs from the first
                        // well-formed entry.
                        startTimer()
                    } else {
                        isMobileValid = false
                    }
                } else {
                    isMobileValid = false
                }
                handleInitiateTxnButton()
            }

            override fun afterTextChanged(editable: Editable?) {
            }
        })
        hideKeyBoard()
        // Limits typed digits to the length of maxAmount, so 10000 allows five digits; 99999 can
        // still be typed and is then caught by the range check.
        binding.etAmount.filters = arrayOf(InputFilter.LengthFilter(maxAmount.toString().length))
    }

    /**
     * In balance-enquiry mode this returns true without any checks. For cash withdrawal it checks,
     * in order, non-zero, at least minAmount, at most maxAmount, and a multiple of 50. With limits
     * of 100 and 10000, 150 passes, 120 fails the rule of 50, and 50 fails the minimum first.
     */
    private fun isAmountValid(amountText: String?): Boolean {
        if (screenName == MAtmConstants.CASH_WITHDRAWAL) {
            when {
                amountText == null -> {
                    binding.amountTextInputLayout.error = "Enter Amount to Withdraw"
                    return false
                }

                amountText.trim().isEmpty() -> {
                    binding.amountTextInputLayout.error = "Enter Amount to Withdraw"
                    return false
                }

                amountText.isNotEmpty() -> {
                    try {
                        // toInt throws NumberFormatException for non-digits or values beyond the
                        // Int range, and that is reported as an integer-format error.
                        val amount = amountText.toInt()
                        if (amount == 0) {
                            binding.amountTextInputLayout.error = "Entered Amount Cannot Be Zero"
                            return false
                        }
                        if (amount.toLong() < minAmount) {
                            binding.amountTextInputLayout.error = MAtmTxnDataSingelton.instance.transactionMinLimitMessage ?: getString(R.string.err_mip_minimum_1)
                            return false
                        }
                        if (amount.toLong() > maxAmount) {
                            binding.amountTextInputLayout.error = MAtmTxnDataSingelton.instance.transactionMaxLimitMessage ?: getString(R.string.matm_maximum_transaction_limit)
                            return false
                        }
                        if (amount % 50 != 0) {
                            binding.amountTextInputLayout.error = getString(R.string.err_amount_of_50)
                            return false
                        }
                    } catch (nfe: NumberFormatException) {
                        binding.amountTextInputLayout.error = "Entered Amount need to be in Integer format only"
                        return false
                    } catch (e: Exception) {
                        binding.amountTextInputLayout.error = "Something Went Wrong."
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Requires at least 10 characters, a first digit from prefixDigitsArray, and a number
     * different from the stored agent number; a ten-digit number starting with 5 fails the prefix
     * check. Each failure sets its own field error.
     */
    internal fun isMobileValid(mobileNo: String): Boolean {
        if (mobileNo.length == 0 || mobileNo.length < 10) {
            binding.mobileTextInputLayout.error = getString(R.string.enter_ten_digit_mob)
            return false
        }
        if (!isValidPrefix(mobileNo[0])) {
            binding.mobileTextInputLayout.error = getString(R.string.enter_valid_mobile_num)
            return false
        }
        // The number kept in the mobileNo preference, which is also used as agentId, is rejected
        // as a customer number.
        if (mobileNo == AppUtils2.getPreference("mobileNo", "")) {
            binding.mobileTextInputLayout.error = getString(R.string.should_not_be_retailer_number)
            return false
        }
        return true
    }

    private fun isValidPrefix(mobileNo: Char): Boolean {
        return prefixDigitsArray.contains(mobileNo)
    }

    private fun navigateTransactionFragment() {
        fragmentNavigation.replaceFragment(R.id.frag_container, requireActivity(), MAtmTransactionFragment.getInstance(), null, MAtmConstants.TRANSACTION_FRAGMENT_TITLE)
    }

    override fun canGoBack(): Boolean {
        return true
    }

    private fun observerCustomerBlackListStatus() {
        // Each response is handed to a new ValidateCustResponseHandler bound to this fragment, and
        // observing with viewLifecycleOwner stops delivery once the view is destroyed.
        mAtmTxnModel.customerBlackListStatusResponse
            .observe(viewLifecycleOwner) { ValidateCustResponseHandler(this)(it) }
    }

    /**
     * Checks a paired terminal first, then the battery. A terminal at or below the threshold that
     * is not charging blocks the transaction, and that dialog's button closes the device and
     * returns home.
     */
    private fun proceed() {
        if (!iPos.isDevicePaired){
            showToastMessage(getString(R.string.device_is_not_connected))
            return
        }
        val mobileNumber = binding.etMobileNumber.text.toString()
        val amountText = binding.etAmount.text.toString()
        if (iPos.terminalBattery <= AppUtils2.getIntPreference(15, MAtmConstants.BATTERY_THRESHHOLD)
            && !isChargingPluggedIn()
        ) {
            CustomAlertDialog.showAlertDialogButtonClicked(
                requireContext(),
                CustomAlertDialogBuilder().header(requireActivity().getString(R.string.low_battery))
                .body(requireActivity().getString(R.string.low_battery_message))
                .button1(requireActivity().getString(R.string.btn_ok)).build(), object : CustomDialogClickListener {
                    override fun onClick(clicked: AlertButtonClicked) {
                        iPos.closeDevice()
                        fragmentNavigation.goToHomeFragment(requireActivity())
                    }
                }
            )
        } else {
            initTxnObject(amountText, mobileNumber)
            navigateTransactionFragment()
        }
    }

    /**
     * Receives scan results from iPos.scanDevices. After a two-second delay it connects only if
     * the fragment is still added and Bluetooth is on.
     */
    override fun deviceList(deviceDetailResult: DeviceDetailModal?) {
        // A scan that ends without a device reports null, and nothing is connected then.
        deviceDetailResult ?: return
        lifecycleScope.launch {
            delay(2000L)
            if(isAdded){
                if (!mAtmViewModel.isBlueToothOn()) {
                    showToastMessage("Please Turn On Bluetooth")
                } else {
                    iPos.connectDevice(deviceDetailResult, ConnectDeviceCallBack(this@MAtmCashWithdrawalFragment, deviceDetailResult))
                }
            }
        }
    }

    /**
     * Shows the reconnect progress dialog, waits two seconds, then scans with this fragment as the
     * DevicesListCallback, so results arrive in deviceList.
     */
    private fun scanDevice()
    {
        showProgressDialog(getString(R.string.reattempting_bluetooth_connection))
        lifecycleScope.launch {
            delay(2000L)
            iPos.scanDevices(this@MAtmCashWithdrawalFragment)
        }
    }

    /**
     * Any button on this dialog sends the user home, and the isAdded checks stop navigation from a
     * detached fragment.
     */
    internal fun showRetryFailedDialog() {
        if (isAdded){
            cancelProgressDialog()
            CustomAlertDialog.showAlertDialogButtonClicked(
                requireContext(),
                CustomAlertDialogBuilder().header(getString(R.string.bluetooth_desconnected))
                .body(getString(R.string.reconnect_bluetooth_message))
                .button1(getString(R.string.btn_ok)).build(), object : CustomDialogClickListener {
                    override fun onClick(clicked: AlertButtonClicked) {
                        if(isAdded)
                        activity?.let { fragmentNavigation.goToHomeFragment(it) }
                    }
                }
            )
        }
    }

    // Once the blacklist check window elapses, the number is treated as valid if it still passes the format checks.
    private fun startTimer() {
        if (!isTimerRunning) {
            isTimerRunning = true
            // onTick does nothing, and only onFinish acts once BLACKLIST_CHECK_TIMEOUT has
            // elapsed.
            timer = object : CountDownTimer(MAtmCashWithdrawalFragment.BLACKLIST_CHECK_TIMEOUT, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    if(isAdded){
                        cancelProgressDialog()
                        isMobileValid = isMobileValid(binding.etMobileNumber.text.toString())
                        handleInitiateTxnButton()
                    }
                    // Cleared even when detached, so that a later valid entry can start a new
                    // countdown.
                    isTimerRunning = false
                }
            }.start()
        }
    }

    /**
     * Cancelling keeps onFinish from re-validating the number after a blacklist answer; when no
     * timer was ever created, only the flag is reset.
     */
    internal fun stopTimer() {
        timer?.cancel()
        isTimerRunning = false
    }

    /**
     * Acts only while resumed. A disconnect with Bluetooth off first asks to enable it and rescans
     * once it is enabled; every other state, including a disconnect with Bluetooth on, rescans
     * directly.
     */
    override fun deviceState(value: PosDeviceState) {
        if (isResumed)
        {
            when (value)
            {
                PosDeviceState.DISCONNECTED -> {
                    if (!mAtmViewModel.isBlueToothOn())
                    {
                        showDialogToEnableBluetooth(object : BluetoothStateCallback {
                            override fun enabled() {
                                if (isAdded) scanDevice()
                            }
                        })
                    }
                    else scanDevice()
                }
                else ->
                {
                    scanDevice()
                }
            }
        }
    }
}
