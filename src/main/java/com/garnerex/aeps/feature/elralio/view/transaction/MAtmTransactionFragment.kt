/*
 * Runs one card transaction on a connected POS device, from the first card read through mPIN entry
 * and the write back to the card, and ends on the completion screen or by backing out. init
 * registers five LiveData observers, each passing its result to a result-handler object built
 * around this fragment, sets eventCallback so device codes reach txnError, and then calls
 * startTxn. A successful device start opens the mPIN dialog under a two-minute CountDownTimer, and
 * OK posts the PIN through MAtmTxnViewModel. Transaction state, mode and receipt fields are shared
 * through MAtmTxnDataSingelton, which device callbacks, writeToCard and the handlers all read and
 * write. The card write is retried through retryHandler every five seconds until cardWriteDone is
 * set or the attempt counter reaches three.
 */
package com.garnerex.aeps.feature.elralio.view.transaction

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.enum_.TransactionMode
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.modal.response.Meta
import com.garnerex.aeps.feature.elralio.modal.response.txn.Data
import com.garnerex.aeps.feature.elralio.modal.response.txn.TxnResponse
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.AlertButtonClicked
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialog
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialogBuilder
import com.garnerex.aeps.feature.elralio.others.dialog.CustomDialogClickListener
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialog
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialogClickListener
import com.garnerex.aeps.feature.elralio.others.getTAG
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.transactioncomplete.TransactionCompleteFragment
import com.pridelor.merchant.R

/**
 * The internal members are visible to the result-handler classes that the observers construct with
 * this fragment.
 */
class MAtmTransactionFragment : MAtmBaseFragment() {

    /**
     * Holds the single mPIN countdown. startTimer cancels any previous timer before replacing it,
     * so only the latest one can reach onFinish.
     */
    var timer: CountDownTimer? = null
    /**
     * Set by showMPinDialog and never cleared after cancel, so a non-null value does not mean the
     * dialog is on screen. deviceDisconnected and hideMPingDialog therefore also check isShowing.
     */
    var mPinDialog: Dialog? = null
    /**
     * Read on first use and then cached, while most methods read MAtmTxnDataSingelton.instance
     * again on each call.
     */
    private val txnObj by lazy { MAtmTxnDataSingelton.instance }

    @Volatile
    var count = 0
    /**
     * Set only by the 1014 branch, when the transaction state has already left DEFAULT.
     */
    var isCardRemoved = false
    internal lateinit var mAtmTxnModel: MAtmTxnViewModel
    /**
     * Keeps the low-battery toast to at most one per fragment instance, however often code 1005
     * arrives.
     */
    private var isLowBatteryToastShown: Boolean = false
    private lateinit var rootView: View
    /**
     * Cleared at the start of every writeToCard and set by the write callback or by codes 1031 and
     * 1033. retryWriteToCard reads it to decide whether another attempt is needed.
     */
    private var cardWriteDone = false
    /**
     * Handler() with no argument binds to the Looper of the thread that first touches this lazy.
     * onDestroy removes every callback still queued on it.
     */
    private val retryHandler by lazy { Handler() }

    override fun init(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        rootView = layoutInflater.inflate(R.layout.matm_fragment_transaction, container, false)

        // Must be assigned before the observers and startTxn run, because all of them use it.
        mAtmTxnModel = getFragmentScopeViewModel(MAtmTxnViewModel::class.java)

        // This flag stays set for the whole transaction and is cleared again in onDestroyView.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        (activity as MAtmHomeActivity).showToolbarBalance()

        // Hide keyboard
        hideKeyBoard()

        // Observers
        observeMPin()
        observeTxnData()
        observeEnquiryData()
        observeUpdateReceipt()
        observeInitialTxnData()

        // eventCallback is assigned before startTxn, so the txnError routing is already in place
        // when the transaction starts.
        initCallBack()
        startTxn()

        return rootView
    }

    private fun observeInitialTxnData() {
        // A new handler object is built for every emission, and initial and regular transaction
        // responses share the same handler type.
        mAtmTxnModel.initialTxnResponse.observe(viewLifecycleOwner) { MAtmTxnResultHandler(this)(it) }
    }

    // mPin api response
    private fun observeMPin() {
        mAtmTxnModel._mPinResponse.observe(viewLifecycleOwner) { MPinResultHandler(this)(it) }
    }

    // Transaction response.
    private fun observeTxnData() {
        mAtmTxnModel.txnResponse.observe(viewLifecycleOwner) { MAtmTxnResultHandler(this)(it) }
    }

    // Update Receipt response
    private fun observeUpdateReceipt() {
        mAtmTxnModel.mUpdateReceiptResponse.observe(viewLifecycleOwner) { UpdateReceiptResultHandler(this)(it) }
    }

    // Enquiry Txn Response
    private fun observeEnquiryData() {
        // A pending or failed enquiry is enquired again.
        mAtmTxnModel.enquireResponse.observe(viewLifecycleOwner) { MAtmResultHandler(this, 0)(it) }
    }

    /**
     * Reached only from deviceState. With the mPIN dialog showing, swipe mode keeps the screen,
     * and any other mode cancels the dialog, shows a toast and goes back. With no dialog showing,
     * only a transaction still in DEFAULT state backs out, and later states stay on screen.
     */
    private fun deviceDisconnected() {
        val singleton = MAtmTxnDataSingelton.instance
        if (mPinDialog != null && mPinDialog!!.isShowing) {
            // Keep the dialog open for swipe transactions
            if (singleton.transactionMode == TransactionMode.SWIPE){
                return
            }
            mPinDialog?.cancel()
            val message: String = resources.getString(R.string.terminal_device_disconnected)
            showToastMessage(message)
            requireActivity().onBackPressed()
        }else{
            if (singleton.txnState == TxnState.DEFAULT){
                val message: String = resources.getString(R.string.terminal_device_disconnected)
                showToastMessage(message)
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Started by showMPinDialog. OK, cancel, hideMPingDialog and onDestroy stop it. If it runs out
     * while the fragment is still added, the dialog is cancelled, a timeout toast is shown and
     * goToHomeActivity is called.
     */
    internal fun startTimer() {
        stopTimer()
        timer = object : CountDownTimer(M_PIN_TIMEOUT, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                if (isAdded) {
                    if (mPinDialog != null) {
                        mPinDialog?.cancel()
                    }
                    showToastMessage(getString(R.string.matm_mpin_timeout))
                    goToHomeActivity()
                }
            }

        }
        timer!!.start()
    }

    internal fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
    }

    /**
     * Activity.getCallingPackage is null unless the activity was started for a result. A null
     * caller or a listed package starts MAtmHomeActivity with CLEAR_TOP, which removes the
     * activities above an existing instance. Any other non-null caller gets no navigation at all.
     */
    private fun goToHomeActivity() {

        if (isAdded) {
            activity?.let {
                val intent = Intent(requireActivity(), MAtmHomeActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                var isCalledByField = true
                val listOfPartnerApps = arrayOf<String>(
                    "com.zalmevex.agilelabs.retailerapp",
                    "com.zalmevex.apblib.aadhaarpay",
                    "com.valtarix",
                    "com.pridelor.merchant",
                    "com.ixlevio",
                    "com.pridelor.merchant.debug",
                    "com.ixlevio.debug",
                    "com.zalmevex.airtelwork",
                    "com.zalmevex.agilelab.eactivation"
                )

                val callingPackage = it.callingPackage
                if (callingPackage != null && !listOfPartnerApps.contains(callingPackage)) {
                    isCalledByField = false
                }

                if (isCalledByField) {
                    it.startActivity(intent)
                }
            }

        }
    }

    /**
     * Shared end point for the success, failure and retry-exhausted paths. It replaces the content
     * of frag_container and does nothing once the fragment is detached.
     */
    fun navigateToTxnCompleteScreen() {
        hideKeyBoard()
        val txnCompleteFragment = TransactionCompleteFragment()
        val transactionSuccessFragmentTitle =
            MAtmConstants.TRANSACTION_SUCCESS_FRAGMENT_TITLE
        if (isAdded) {
            activity?.let {
                fragmentNavigation.replaceFragment(
                    R.id.frag_container,
                    it,
                    txnCompleteFragment,
                    null,
                    transactionSuccessFragmentTitle
                )
            }
        }
    }

    override fun deviceState(value: PosDeviceState) {
        if (value == PosDeviceState.DISCONNECTED) {
            // Only the first DISCONNECTED event received while resumed is acted on, because count
            // is never reset. Disconnects arriving while the fragment is not resumed are ignored.
            if (isResumed && count++ == 0) {
                deviceDisconnected()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Two zeros are appended to the amount string, so "500" is sent as "50000". Error code 0 with
     * a connection opens the mPIN dialog only while the state is still DEFAULT; any nonzero code
     * goes to txnError. Codes 1016 and 1018 call this again.
     */
    private fun startTxn() {
        MAtmLogger.e(getTAG(), "${MAtmConstants.TXN_TYPE_IS} ${txnObj.txnType}")
        iPos.startTxn(
            txnObj.amount + "00",
            txnObj.txnType,
            object : ElraLioCallBack {
                override fun data(errorCode: Int, data: Any) {
                    if (errorCode == 0) {
                        if (isConnectedToInternet()) {

                            if (MAtmTxnDataSingelton.instance.txnState == TxnState.DEFAULT) {
                                showMPinDialog()
                            }
                        } else {
                            showNoInternetDialog()
                        }

                    } else {
                        txnError(errorCode)
                    }
                }
            }
        )

    }

    /**
     * Triggered by code 1032. It works like startTxn but opens the mPIN dialog without checking
     * txnState.
     */
    private fun startFallbackTxn() {
        MAtmLogger.e(getTAG(), "${MAtmConstants.TXN_TYPE_IS} ${txnObj.txnType}")
        iPos.startFallbackTxn(
            txnObj.amount + "00",
            txnObj.txnType,
            object : ElraLioCallBack {
                override fun data(errorCode: Int, data: Any) {
                    if (errorCode == 0) {
                        if (isConnectedToInternet()) {
                            showMPinDialog()
                        } else {
                            showNoInternetDialog()
                        }

                    } else {
                        txnError(errorCode)
                    }
                }
            }
        )

    }

    /**
     * Handles codes from the start callbacks and from eventCallback. Codes with no branch are
     * ignored.
     */
    private fun txnError(code: Int) {
        when (code) {
            -1111 -> {
                val singleton = MAtmTxnDataSingelton.instance
                if (singleton.txnState != TxnState.DEFAULT) {
                    if (isAdded && activity != null) {
                        hideMPingDialog()
                        singleton.txnState = TxnState.TXN_CANCELLED
                        showToastMessage(getString(R.string.swipe_insert_error))
                        activity?.onBackPressed()
                    }
                }
            }

            // Before the state leaves DEFAULT, this cancels and goes home. Later, it only sets
            // isCardRemoved and the transaction carries on.
            1014 -> {
                if (isAdded && activity != null) {
                    MAtmLogger.e(getTAG(), MAtmConstants.INSIDE_CARD_REMOVED)
                    val singleton = MAtmTxnDataSingelton.instance
                    if (singleton.txnState == TxnState.DEFAULT) {
                        showToastMessage(getString(R.string.card_removed_before_transaction))
                        hideMPingDialog()
                        singleton.txnState = TxnState.TXN_CANCELLED
                        goToHomeActivity()
                    } else {
                        isCardRemoved = true
                    }
                }
            }

            // Records DIP mode with EMV entry; deviceDisconnected later reads transactionMode.
            1012 -> {
                val singleton = MAtmTxnDataSingelton.instance
                singleton.transactionMode = TransactionMode.DIP
                singleton.entryMode = MAtmConstants.ENTRY_MODE_EMV
                MAtmLogger.e(getTAG(), getString(R.string.matm_card_inserted))
            }

            // Records SWIPE mode, which makes deviceDisconnected keep an open mPIN dialog.
            1015 -> {
                val singleton = MAtmTxnDataSingelton.instance
                singleton.transactionMode = TransactionMode.SWIPE
                singleton.entryMode = MAtmConstants.ENTRY_MODE_MAC
                MAtmLogger.e(getTAG(), getString(R.string.matm_card_swiped))
            }

            1032 -> {
                startFallbackTxn()
            }

            1005 -> {
                if (!isLowBatteryToastShown) {
                    showToastMessage(getString(R.string.terminal_battery_low))
                    isLowBatteryToastShown = true
                }
            }

            // Backs out and marks the transaction cancelled. The same steps are used for 1030.
            1024 -> {
                if (isAdded && activity != null) {
                    hideMPingDialog()
                    val singleton = MAtmTxnDataSingelton.instance
                    singleton.txnState = TxnState.TXN_CANCELLED
                    showToastMessage(getString(R.string.pin_entry_aborted))
                    activity?.onBackPressed()
                }
            }

            // Backs out without changing txnState, unlike 1024 and 1030.
            1026 -> {
                if (isAdded && activity != null) {
                    hideMPingDialog()
                    showToastMessage(getString(R.string.pin_timeout))
                    activity?.onBackPressed()
                }
            }

            1030 -> {
                if (isAdded && activity != null) {
                    hideMPingDialog()
                    val singleton = MAtmTxnDataSingelton.instance
                    singleton.txnState = TxnState.TXN_CANCELLED
                    showToastMessage(getString(R.string.pin_entry_aborted))
                    activity?.onBackPressed()
                }
            }

            // Shows a toast and starts the transaction again; 1018 does the same.
            1016 -> {
                showToastMessage(getString(R.string.swipe_insert_error))
                startTxn()
            }

            1018 -> {
                showToastMessage(getString(R.string.swipe_insert_error))
                startTxn()
            }

            // Setting cardWriteDone stops any pending write retry. For example, state SALE_SUCCESS
            // with a cash withdrawal posts the receipt update, SALE_SUCCESS with another type
            // opens the completion screen, and any state other than SALE_SUCCESS or
            // CARD_WRITE_FAILED opens it at once.
            1031 -> {
                cardWriteDone = true
                val singleton = MAtmTxnDataSingelton.instance
                if (singleton.txnState != TxnState.SALE_SUCCESS && singleton.txnState != TxnState.CARD_WRITE_FAILED) {
                    cancelProgressDialog()
                    navigateToTxnCompleteScreen()
                    return
                }

                if (singleton.txnType != MAtmConstants.TXN_TYPE_CASH_WITHDRAWAL) {
                    cancelProgressDialog()
                    navigateToTxnCompleteScreen()
                } else {
                    mAtmTxnModel.postUpdateReceipt()
                }
            }

            // Same routing as 1031, except that a cash withdrawal in SALE_SUCCESS or
            // CARD_WRITE_FAILED first records CODE_WRITE_FAILED_WITH_AAC and a declined message
            // before the receipt update.
            1033 -> {
                cardWriteDone = true
                val singleton = MAtmTxnDataSingelton.instance
                if (singleton.txnState != TxnState.SALE_SUCCESS && singleton.txnState != TxnState.CARD_WRITE_FAILED) {
                    cancelProgressDialog()
                    navigateToTxnCompleteScreen()
                    return
                }
                if (singleton.txnType == MAtmConstants.TXN_TYPE_CASH_WITHDRAWAL) {
                    singleton.code = MAtmConstants.CODE_WRITE_FAILED_WITH_AAC
                    singleton.additionalMessage = getString(R.string.matm_card_declined)
                    mAtmTxnModel.postUpdateReceipt()
                    return
                }
                cancelProgressDialog()
                navigateToTxnCompleteScreen()
            }

        }
    }

    /**
     * Each call builds a new dialog, replaces mPinDialog and restarts the timer. Offline OK shows
     * a toast but leaves the dialog and timer running, so the timeout can still end the screen.
     */
    private fun showMPinDialog() {
        if (isAdded && activity != null) {
            mPinDialog = MPinDialog.showFullMPinDialog(requireActivity(),
                false,
                object : MPinDialogClickListener {
                    override fun onCancelClicked() {
                        eventClick(FirebaseEventType.Transaction_mPIN_C.toString())
                        callUserInteraction()
                        if (mPinDialog != null) {
                            mPinDialog!!.cancel()
                        }
                        stopTimer()
                        goToHomeActivity()
                    }

                    override fun onOkClicked(pin: String) {
                        eventClick(FirebaseEventType.Transaction_mPIN_S.toString())
                        callUserInteraction()

                        MAtmUtils.hideKeyboard(requireActivity())

                        if (isConnectedToInternet()) {
                            hideKeyBoard()
                            // Save current time for submit
                            AppUtils2.saveLong(
                                System.currentTimeMillis(),
                                MAtmConstants.MATM_TXN_SBUBMIT_TIME
                            )
                            // The progress dialog and stopTimer follow the post; the mPIN result
                            // itself arrives through the _mPinResponse observer.
                            mAtmTxnModel.postMPin(pin)
                            showProgressDialog(getResources().getString(R.string.validating_mpin))
                            stopTimer()
                        } else {
                            showToastMessage(getString(R.string.please_fix_internet_connection))
                        }
                    }
                })
            startTimer()
        }
    }

    /**
     * Retry opens the mPIN dialog if the connection is back, or shows this dialog again if it is
     * not; any other button backs out.
     */
    private fun showNoInternetDialog() {

        val createDialog = CustomAlertDialogBuilder()
            .header(requireActivity().getString(R.string.internet_lost))
            .body(
                requireActivity().getString(R.string.please_fix_internet_connection) +
                        " and " + requireActivity().getString(R.string.retry)
            )
            .button1(requireActivity().getString(R.string.retry))
            .button2(requireActivity().getString(R.string.btn_cancel)).build()

        CustomAlertDialog.showAlertDialogButtonClicked(requireContext(),
            createDialog,
            object : CustomDialogClickListener {
                override fun onClick(clicked: AlertButtonClicked) {
                    callUserInteraction()
                    when (clicked) {
                        AlertButtonClicked.One -> {
                            if (isConnectedToInternet()) {
                                showMPinDialog()
                            } else {
                                showNoInternetDialog()
                            }
                        }
                        else -> {
                            requireActivity().onBackPressed()
                        }
                    }
                }
            })
    }

    /**
     * Copies response fields into the singleton. A null response or field sets rrn, ids, code and
     * message to null, while dateAndTime and maskCardNo keep their old values when absent.
     */
    internal fun updateMAtmTxnObject(txnResponse: TxnResponse?) {
        val data: Data? = txnResponse?.data
        val meta: Meta? = txnResponse?.meta

        val singleton = MAtmTxnDataSingelton.instance
        singleton.rrnNumber = data?.rrn
        singleton.referenceId = data?.tranId
        singleton.issuerBankName = data?.issuerBankName
        singleton.code = meta?.code

        if (data?.createdDateTime != null) {
            singleton.dateAndTime = data.createdDateTime
        }

        if (data?.maskCardNo != null) {
            singleton.maskCardNo = data.maskCardNo
        }

        singleton.orgRequestId = data?.orgRequestId
        singleton.accAvailbBalance = data?.accAvailbBalance
        // requestId takes orgRequestId as well, so both fields hold the same value.
        singleton.requestId = data?.orgRequestId
        singleton.additionalMessage = meta?.description
        MAtmLogger.i(getTAG(), singleton.toString())
    }

    /**
     * Every call posts one delayed retry, even when the write succeeds. Starting at counter 0,
     * unanswered attempts chain through counters 1 and 2, and at 3 retryWriteToCard gives up,
     * which gives at most three writes.
     */
    internal fun writeToCard(txnResponse: TxnResponse?, counter: Int) {
        MAtmLogger.i(getTAG(), MAtmConstants.WRITING_CARD_INITIATED)
        cardWriteDone = false
        iPos.txnResponse(txnResponse, object : ElraLioCallBack {
            override fun data(errorCode: Int, data: Any) {
                // Set whatever errorCode the device returns; the next step depends only on
                // txnState.
                cardWriteDone = true
                val singleton = MAtmTxnDataSingelton.instance
                if (singleton.txnState == TxnState.SALE_SUCCESS) {
                    if (singleton.txnType != MAtmConstants.TXN_TYPE_CASH_WITHDRAWAL) {
                        cancelProgressDialog()
                        navigateToTxnCompleteScreen()
                    } else {
                        mAtmTxnModel.postUpdateReceipt()
                    }
                } else {
                    cancelProgressDialog()
                    navigateToTxnCompleteScreen()
                }
                MAtmLogger.i(
                    getTAG(),
                    MAtmConstants.WRITING_CARD_ERRORCODE + " " + errorCode
                )
            }
        })

        // Retry the card write if no result arrived within five seconds
        retryHandler.postDelayed({
            // The lambda holds this fragment until onDestroy removes it from the handler.
            retryWriteToCard(this, counter + 1, txnResponse)
        }, 5000)
    }

    /**
     * Every device event on eventCallback goes through the same txnError switch as the start
     * callbacks.
     */
    private fun initCallBack() {
        eventCallback = object : ElraLioCallBack {
            override fun data(errorCode: Int, data: Any) {
                txnError(errorCode)
            }
        }

    }

    companion object {
        /**
         * 2 × 60 × 1000 = 120000 ms, which is two minutes.
         */
        const val M_PIN_TIMEOUT: Long = 2 * 60 * 1000
        /**
         * Does nothing once cardWriteDone is set. At counter 3 or above it marks SALE_FAILED,
         * shows a toast and opens the completion screen.
         */
        private fun retryWriteToCard(
            mAtmTransactionFragment: MAtmTransactionFragment,
            counter: Int,
            txnResponse: TxnResponse?
        ) {
            if (!mAtmTransactionFragment.cardWriteDone) {
                if (counter < 3) {
                    mAtmTransactionFragment.writeToCard(txnResponse, counter)
                } else {
                    mAtmTransactionFragment.showToastMessage("Unable to write script data")
                    val singleton = MAtmTxnDataSingelton.instance
                    singleton.txnState = TxnState.SALE_FAILED
                    mAtmTransactionFragment.cancelProgressDialog()
                    mAtmTransactionFragment.navigateToTxnCompleteScreen()
                }
            }
        }

        /**
         * Returns a new fragment on every call, with no arguments bundle.
         */
        fun getInstance(): MAtmTransactionFragment {
            return MAtmTransactionFragment()
        }
    }

    /**
     * Cash withdrawal reports the CW screen, and every other transaction type reports BE.
     */
    override fun getEventScreenName(): FirebaseScreenName = if (MAtmTxnDataSingelton.instance.txnType == MAtmConstants.TXN_TYPE_CASH_WITHDRAWAL){
            FirebaseScreenName.CW
        }else{
            FirebaseScreenName.BE
        }

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MATM

    /**
     * Besides closing the mPIN dialog, this stops the timer and the progress dialog. It does
     * nothing if the fragment is not added.
     */
    internal fun hideMPingDialog() {
        if (isAdded) {
            stopTimer()
            cancelProgressDialog()
            if (mPinDialog != null) {
                if (mPinDialog!!.isShowing) {
                    mPinDialog!!.cancel()
                }
            }
        }
    }

    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancel the dialog, timer and pending card write retry here so none fires on a destroyed fragment.
        if (mPinDialog != null) {
            mPinDialog?.cancel()
        }
        stopTimer()
        retryHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Blocks back navigation with a toast while iPos reports a running transaction.
     */
    override fun canGoBack(): Boolean {
        if (iPos.isTxnRunning) {
            showToastMessage(getString(R.string.txn_is_running))
            return false
        }
        return true
    }

}
