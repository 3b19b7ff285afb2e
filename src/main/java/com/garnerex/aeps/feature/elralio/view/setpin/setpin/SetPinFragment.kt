/*
 * Runs a card set-PIN flow on a connected POS terminal through `iPos`, or a masked-card-number
 * read when the arguments ask for one. `onCreate` reads the transaction type and token from the
 * arguments, and `init` must run after it because `initialization` branches on `txnType` to pick
 * the device callback, the visible layout and the transaction to start. Device results arrive as
 * `ElraLioCallBack` error codes, which `txnError` or `txnMaskedCardError` turn into updates of the
 * shared `MAtmTxnDataSingelton` state, toasts and navigation. After the terminal reports success,
 * an mPIN dialog, bounded by a countdown timer, collects the PIN and posts it through the view
 * model. The view model's results go to observer handlers that call back into this fragment's
 * internal methods.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.setpin

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.binding.SetPinBinding

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.data.MAtmTxnData
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.enum_.TransactionMode
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.others.getTAG
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.AlertButtonClicked
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialog
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialogBuilder
import com.garnerex.aeps.feature.elralio.others.dialog.CustomDialogClickListener
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialog
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialogClickListener
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.setpin.setpindone.SetPinCompletedFragment
import com.pridelor.merchant.R

class SetPinFragment : MAtmBaseFragment() {
    /**
     * Fragment-scoped view model, assigned in `init` before the observers that read it are
     * registered.
     */
    lateinit var mAtmSetPINViewModel: MAtmSetPINViewModel
    private lateinit var _binding: SetPinBinding
    private val binding get() = _binding
    /**
     * Selects the masked-card branch in `initialization`; null or any other value takes the
     * set-PIN branch.
     */
    var txnType: String? = null
    /**
     * If this is null, `onOkClicked` skips `postMPin` but still moves the state to
     * `SET_PIN_IN_PROGRESS` and shows the progress dialog.
     */
    var token: String? = null
    private var isCardRemoved: Boolean = false

    override fun init(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, so the returned root is handed back to the caller to
        // attach.
        val view = inflater.inflate(R.layout.fragment_set_pin, container, false)
        // bind the required child views; fail with the id of the first missing one
        var missingId = R.id.insert_Card_layout
        // `missingId` is advanced before each lookup, so when a lookup returns null the exception
        // below names exactly that view.
        val insertCardLayout: ConstraintLayout? =
            ViewBindings.findChildViewById(view, R.id.insert_Card_layout)
        if (insertCardLayout != null) {
            missingId = R.id.setpin_layout
            val setpinLayout: ConstraintLayout? =
                ViewBindings.findChildViewById(view, R.id.setpin_layout)
            if (setpinLayout != null) {
                missingId = R.id.tv_connected
                val tvConnected: TextView? =
                    ViewBindings.findChildViewById(view, R.id.tv_connected)
                if (tvConnected != null) {
                    missingId = R.id.tv_connected_setpin
                    val tvConnectedSetpin: TextView? =
                        ViewBindings.findChildViewById(view, R.id.tv_connected_setpin)
                    if (tvConnectedSetpin != null) {
                        missingId = R.id.tv_swipe
                        val tvSwipe: TextView? =
                            ViewBindings.findChildViewById(view, R.id.tv_swipe)
                        if (tvSwipe != null) {
                            missingId = R.id.tv_swipe_setpin
                            val tvSwipeSetpin: TextView? =
                                ViewBindings.findChildViewById(view, R.id.tv_swipe_setpin)
                            if (tvSwipeSetpin != null) {
                                // The inflated root is cast to `ConstraintLayout`, so a layout
                                // with a different root type fails here with a ClassCastException.
                                _binding = SetPinBinding(
                                    view as ConstraintLayout,
                                    insertCardLayout,
                                    setpinLayout,
                                    tvConnected,
                                    tvConnectedSetpin,
                                    tvSwipe,
                                    tvSwipeSetpin
                                )
                                mAtmSetPINViewModel =
                                    getFragmentScopeViewModel(MAtmSetPINViewModel::class.java)
                                // Runs only after every view is bound, because both branches of
                                // `initialization` set layout visibility before starting the
                                // device transaction.
                                initialization()
                                observeCustomerSetPIN()
                                observeMPin()
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // The full resource name is put into the message, so the missing view can be identified by
        // name rather than by its numeric id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Holds the dialog returned by `showFullMPinDialog`; it stays null until a set-PIN transaction
     * succeeds while the state is still `SET_PIN_INITIATED`.
     */
    var mPinDialog: Dialog? = null

    /**
     * Back navigation is refused, with a toast, for as long as `iPos` reports a running
     * transaction.
     */
    override fun canGoBack(): Boolean {
        if (iPos.isTxnRunning) {
            showToastMessage(getString(R.string.txn_is_running))
            return false
        } else {
            return true
        }
    }

    /**
     * Does nothing when no timer has been created yet.
     */
    internal fun stopTimer() {
        timer?.cancel()
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MATM
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.SET_PIN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, both values stay null, so the set-PIN branch is used and no
        // mPIN can be posted.
        txnType = arguments?.getString(MAtmConstants.TXN_TYPE)
        token = arguments?.getString(MAtmConstants.BIOMETRIC_TOKEN)
    }

    /**
     * Forms a retry loop: Retry checks connectivity again and either shows the mPIN dialog or this
     * dialog once more, while any other button leaves the screen through a back press.
     */
    private fun showNoInternetDialog() {
        val mPindialogData = CustomAlertDialogBuilder()
            .header(requireActivity().getString(R.string.internet_lost))
            .body(requireActivity().getString(R.string.please_fix_internet_connection) + " and " + requireActivity().getString(R.string.retry))
            .button1(requireActivity().getString(R.string.retry))
            .button2(requireActivity().getString(R.string.btn_cancel)).build()

        CustomAlertDialog.showAlertDialogButtonClicked(
            requireContext(), mPindialogData,
            object : CustomDialogClickListener {
                override fun onClick(clicked: AlertButtonClicked) {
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

    private fun deviceDisconnected() {
        // A disconnect during PIN entry cancels the dialog and timer before leaving the screen.
        if (mPinDialog != null && mPinDialog!!.isShowing) {
            mPinDialog?.cancel()
            stopTimer()
            showToastMessage(resources.getString(R.string.terminal_device_disconnected))
            requireActivity().onBackPressed()
        } else if (MAtmTxnDataSingelton.instance.txnState == TxnState.DEFAULT) {
            showToastMessage(resources.getString(R.string.terminal_device_disconnected))
            requireActivity().onBackPressed()
        }
    }

    override fun deviceState(value: PosDeviceState) {
        // Disconnects reported while the fragment is not resumed are ignored.
        if (value == PosDeviceState.DISCONNECTED && isResumed) {
            deviceDisconnected()
        }
    }

    private fun initialization() {
        // For example, `TYPE_MASKED_CARD_NUMBER` installs the masked-card handler and shows the
        // insert-card layout, while null installs `txnError` and shows the set-PIN layout.
        when (txnType) {
            MAtmConstants.TYPE_MASKED_CARD_NUMBER -> {
                initMaskedCardCallBack()
                showMaskedNumberLayout()
            }

            else -> {
                initCallBack()
                showSetPinLayout()
            }
        }
    }

    private fun initCallBack() {
        // Replaces `eventCallback` so that device events during this flow reach `txnError`; the
        // two branches install different handlers.
        eventCallback = (object : ElraLioCallBack {
            override fun data(errorCode: Int, data: Any) {
                txnError(errorCode)
            }
        })
    }

    private fun initMaskedCardCallBack() {
        eventCallback = (object : ElraLioCallBack {
            override fun data(errorCode: Int, data: Any) {
                txnMaskedCardError(errorCode)
            }
        })
    }

    var receivedData: ByteArray = ByteArray(0)

    /**
     * Resolved on first use; the start methods write the singleton's `txnType` and then pass
     * `txnObj.txnType` to the terminal.
     */
    private val txnObj: MAtmTxnData by lazy { MAtmTxnDataSingelton.instance }

    private fun observeCustomerSetPIN() {
        // Bound to `viewLifecycleOwner`, so the handler stops receiving results when the view is
        // destroyed; the handler gets this fragment so it can reach its internal methods.
        mAtmSetPINViewModel.responseSetCustomerPIN.observe(
            viewLifecycleOwner,
            SetPinResultHandler(this)
        )
    }

    private fun observeMPin() {
        mAtmSetPINViewModel.mPinResponse.observe(viewLifecycleOwner, MPinResultHandler(this))
    }

    private fun showMaskedNumberLayout() {
        binding.insertCardLayout.visibility = View.VISIBLE
        binding.setpinLayout.visibility = View.GONE
        startTxnForMaskedCardNumber()
    }

    private fun startTxnForMaskedCardNumber() {
        MAtmTxnDataSingelton.instance.txnType = MAtmConstants.TXN_TYPE_SET_PIN
        MAtmTxnDataSingelton.instance.txnTypeServer = MAtmConstants.TXN_TYPE_MASKED_CARD_NUMBER

        // The amount string gets two zero digits appended, so "500" is sent as "50000".
        iPos.startTxn(txnObj.amount + "00", txnObj.txnType, object : ElraLioCallBack {
            override fun data(errorCode: Int, data: Any) {
                // Success marks the state `MASKED_CARD_NUMBER` and returns to the previous screen;
                // failures go to `txnError`, not `txnMaskedCardError`.
                if (errorCode == 0) {
                    MAtmTxnDataSingelton.instance.txnState = TxnState.MASKED_CARD_NUMBER
                    requireActivity().onBackPressed()
                } else {
                    txnError(errorCode)
                }
            }
        })
    }

    /**
     * Limits the low-battery toast to once per fragment instance, however many times code 1005
     * arrives.
     */
    private var isLowBatteryToastShown: Boolean = false
    private fun txnError(code: Int) {
        // Codes not listed here are ignored, and the flow keeps waiting for the next event.
        when (code) {
            // card swiped (MSR)
            1015 -> {
                // The mode set here records the card entry method in the shared transaction data;
                // no navigation happens.
                MAtmTxnDataSingelton.instance.transactionMode = TransactionMode.SWIPE
                MAtmTxnDataSingelton.instance.entryMode = MAtmConstants.ENTRY_MODE_MAC
                MAtmLogger.e(getTAG(), getString(R.string.matm_card_swiped), null)
            }
            // card inserted (ICC)
            1012 -> {
                MAtmTxnDataSingelton.instance.transactionMode = TransactionMode.DIP
                MAtmTxnDataSingelton.instance.entryMode = MAtmConstants.ENTRY_MODE_EMV
                MAtmLogger.e(getTAG(), getString(R.string.matm_card_inserted), null)
            }

            1005 -> {
                if(!isLowBatteryToastShown) {
                    showToastMessage(getString(R.string.terminal_battery_low))
                    isLowBatteryToastShown = true
                }
            }

            -1111 -> {
                // The `isAdded` check keeps `getString` and `requireActivity` from throwing when
                // the event arrives after the fragment has been detached.
                if (isAdded) {
                    hideMPingDialog()

                    showToastMessage(getString(R.string.swipe_insert_error))
                    fragmentNavigation.goToHomeFragment(requireActivity())
                }
            }

            // Codes 1024 and 1030 are handled identically: the dialogs are closed, the user is
            // told PIN entry was aborted, and the app goes home.
            1024, 1030 -> {
                if (isAdded) {
                    hideMPingDialog()

                    showToastMessage(getString(R.string.pin_entry_aborted))
                    fragmentNavigation.goToHomeFragment(requireActivity())
                }
            }

            1026 -> {
                if (isAdded) {
                    hideMPingDialog()

                    showToastMessage(getString(R.string.pin_timeout))
                    fragmentNavigation.goToHomeFragment(requireActivity())
                }
            }

            //CARD_REMOVED
            1014 -> {
                if (isAdded) {
                    MAtmLogger.e(getTAG(), MAtmConstants.INSIDE_CARD_REMOVED, null)
                    // Removal before or right after the set-PIN start cancels the flow; in later
                    // states, such as `SET_PIN_IN_PROGRESS` after the PIN was submitted, only the
                    // flag is recorded and the screen stays.
                    if (MAtmTxnDataSingelton.instance.txnState == TxnState.DEFAULT) {
                        MAtmTxnDataSingelton.instance.txnState = TxnState.SET_PIN_CANCELLED
                        showToastMessage(getString(R.string.card_removed_before_transaction))

                        hideMPingDialog()

                        fragmentNavigation.goToHomeFragment(requireActivity())
                    } else if (MAtmTxnDataSingelton.instance.txnState == TxnState.SET_PIN_INITIATED) {
                        MAtmTxnDataSingelton.instance.txnState = TxnState.SET_PIN_CANCELLED
                        showToastMessage(getString(R.string.card_removed_before_transaction))

                        hideMPingDialog()

                        fragmentNavigation.goToHomeFragment(requireActivity())
                    } else {
                        isCardRemoved = true
                    }
                }
            }

            // These codes only show a toast, leaving the transaction running so the card can be
            // presented again.
            1016, 1018 -> {
                showToastMessage(getString(R.string.swipe_insert_error))
            }
        }
    }

    /**
     * Handles events for the masked-card read; every other code, including card removal, is
     * ignored here.
     */
    private fun txnMaskedCardError(code: Int) {
        when (code) {
            1016, 1018 -> {
                showToastMessage(getString(R.string.swipe_insert_error))
            }

            -1111 -> {
                if (isAdded) {
                    hideMPingDialog()
                    showToastMessage(getString(R.string.swipe_insert_error))
                    requireActivity().onBackPressed()
                }
            }

            1030 -> {
                // Runs even when the fragment is detached; only the back press below is guarded by
                // `isAdded`.
                hideMPingDialog()
                // A 1030 after a masked number was captured counts as a successful read, so the
                // state is set instead of showing the abort toast.
                if (MAtmTxnDataSingelton.instance.maskCardNo.isNullOrEmpty()) {
                    showToastMessage(getString(R.string.pin_entry_aborted))
                } else {
                    MAtmTxnDataSingelton.instance.txnState = TxnState.MASKED_CARD_NUMBER
                }

                if (isAdded) requireActivity().onBackPressed()
            }
        }
    }

    private fun showSetPinLayout() {
        binding.insertCardLayout.visibility = View.GONE
        binding.setpinLayout.visibility = View.VISIBLE
        startSetPINTxn()
    }

    private fun startSetPINTxn() {
        MAtmTxnDataSingelton.instance.txnType = MAtmConstants.TXN_TYPE_SET_PIN
        MAtmTxnDataSingelton.instance.txnTypeServer = MAtmConstants.TXN_TYPE_SET_PIN_SERVER
        // Set before starting, because `showMPinDialog` only opens while the state is still
        // `SET_PIN_INITIATED`; a card removal (1014) that moves the state to cancelled keeps the
        // dialog from appearing.
        MAtmTxnDataSingelton.instance.txnState = TxnState.SET_PIN_INITIATED

        iPos.startSetPINTxn(txnObj.amount + "00", txnObj.txnType, object : ElraLioCallBack {
            override fun data(errorCode: Int, data: Any) {
                // The cast runs before `errorCode` is checked, so error callbacks must also carry
                // a `ByteArray`, or a ClassCastException is thrown.
                receivedData = data as ByteArray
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
        })
    }

    private fun showMPinDialog() {
        // Re-entry from the no-internet retry is gated by the same state check, so a flow
        // cancelled in the meantime shows nothing.
        if (MAtmTxnDataSingelton.instance.txnState == TxnState.SET_PIN_INITIATED) {
            mPinDialog =
                MPinDialog.showFullMPinDialog(
                    requireActivity(),
                    false,
                    object : MPinDialogClickListener {
                        // Cancelling logs the event, closes the dialog, stops the timer and goes
                        // home without contacting the view model.
                        override fun onCancelClicked() {
                            eventClick(FirebaseEventType.Transaction_mPIN_C.toString())
                            callUserInteraction()
                            mPinDialog?.cancel()
                            stopTimer()
                            fragmentNavigation.goToHomeFragment(requireActivity())
                        }

                        override fun onOkClicked(pin: String) {
                            eventClick(FirebaseEventType.Transaction_mPIN_S.toString())
                            callUserInteraction()
                            MAtmUtils.hideKeyboard(requireActivity())
                            // When offline, only a toast is shown; the dialog stays open and the
                            // timer keeps running toward its timeout.
                            if (isConnectedToInternet()) {
                                AppUtils2.saveTimestamp(System.currentTimeMillis(), MAtmConstants.MATM_SET_PIN_SBUBMIT_TIME)

                                hideKeyBoard()
                                token?.let { mAtmSetPINViewModel.postMPin(pin, it) }
                                // This state makes a later card removal (1014) only set
                                // `isCardRemoved` instead of cancelling the flow.
                                MAtmTxnDataSingelton.instance.txnState =
                                    TxnState.SET_PIN_IN_PROGRESS
                                showProgressDialog(resources.getString(R.string.validating_mpin))
                                // The timer stops once the PIN is submitted, so the mPIN timeout
                                // cannot fire while the server request is pending.
                                stopTimer()
                            } else {
                                showToastMessage(getString(R.string.please_fix_internet_connection))
                            }
                        }
                    })

            // The countdown starts only after the dialog is created, and only when the state check
            // above passed.
            startTimer()
        }
    }

    var timer: CountDownTimer? = null
    internal fun startTimer() {
        // Counts down `M_PIN_TIMEOUT` (120,000 ms) with a 1,000 ms tick interval; ticks do
        // nothing, and only expiry acts.
        timer = object : CountDownTimer(M_PIN_TIMEOUT, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            // On expiry, the dialog is cancelled and the app returns to home with a timeout
            // message.
            override fun onFinish() {
                mPinDialog?.cancel()
                showToastMessage(getString(R.string.matm_mpin_timeout))
                fragmentNavigation.goToHomeFragment(requireActivity())
            }
        }

        timer?.start()
    }

    /**
     * Stops the timer first, then closes the progress and mPIN dialogs, so no timeout can fire
     * after the flow has been abandoned.
     */
    internal fun hideMPingDialog() {
        stopTimer()

        cancelProgressDialog()

        if (mPinDialog != null && mPinDialog!!.isShowing) {
            mPinDialog?.cancel()
        }
    }

    internal fun navigateToSetPINCompletedFragment() {
        // Both dialogs are closed before the replacement, so neither stays over the completed
        // screen.
        cancelProgressDialog()

        mPinDialog?.cancel()

        fragmentNavigation.replaceFragmentWithoutBackStack(
            R.id.frag_container,
            requireActivity(),
            SetPinCompletedFragment(),
            null,
            MAtmConstants.SET_PIN_COMPLETED_TITLE
        )
    }

    companion object {

        // mPIN timeout(2 minute) in milli seconds
        const val M_PIN_TIMEOUT = 2 * 60 * 1000L
    }
}
