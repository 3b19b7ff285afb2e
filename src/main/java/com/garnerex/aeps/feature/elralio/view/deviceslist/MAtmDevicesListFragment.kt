/*
 * Shows nearby POS devices and lets the user connect one, then moves on to the next screen. When
 * the view is created, init binds the layout and wires the buttons. onActivityCreated then shows a
 * spinner and starts iPos.scanDevices(this), whose results come back through deviceList and
 * deviceState. Tapping a row stores the choice in the view model and connects through
 * DeviceConnectCallback, which enables Proceed. Proceed checks the battery, then branches on the
 * view model's screenName. Each branch asks the view model for its activation state, and the
 * handler or lambda it gets calls back into the internal navigate and show methods here.
 */
package com.garnerex.aeps.feature.elralio.view.deviceslist

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView
import com.garnerex.aeps.feature.elralio.db.entity.DeviceDetailEntity
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.modal.response.terminaldetails.TerminalDetailResponse
import com.garnerex.aeps.feature.elralio.others.callbacks.DevicesListCallback
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.ACTIVATE
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.ADD_DEVICE
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.BALANCE_ENQUIRY
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.BATTERY_THRESHHOLD
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.CASH_WITHDRAWAL
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.CASH_WITHDRWAL_FRAGMENT_TITLE
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.CHECK_UPDATE
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.CUSTOMER_DETAILS
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.DEVICE_REGISTER_FRAGMENT_TITLE
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.EXCEPTION_DURING_SHOWING_RETRY_BUTTON
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.MAC_ADDRESS
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.REGISTER_DESTINATION
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.RE_KEY_DEVICE_FRAGMENT_TITLE
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants.Companion.SCREEN_NAME
import com.garnerex.aeps.feature.elralio.others.dialog.AlertButtonClicked
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialog
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialogBuilder
import com.garnerex.aeps.feature.elralio.others.dialog.CustomDialogClickListener
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialog
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialogClickListener
import com.garnerex.aeps.feature.elralio.others.getTAG
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceDetailModal
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceListAdapter
import com.garnerex.aeps.feature.elralio.view.adapter.DeviceListItemClickListener
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.cashwithdrawal.MAtmCashWithdrawalFragment
import com.garnerex.aeps.feature.elralio.view.registerdevice.MAtmRegisterDeviceFragment
import com.garnerex.aeps.feature.elralio.view.rekeydevice.MAtmReKeyDeviceFragment
import com.pridelor.merchant.R
import databinding.DeviceListBinding
import databinding.DialogDeviceDetailsBinding
import kotlinx.coroutines.launch

class MAtmDevicesListFragment : MAtmBaseFragment(), DeviceListItemClickListener, DevicesListCallback {
    /**
     * Assigned only in init; reading binding before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: DeviceListBinding
    /**
     * Internal so that DeviceConnectCallback can enable and recolour btnProceed.
     */
    internal val binding: DeviceListBinding get() = _binding
    /**
     * Replaced each time showDeviceAlreadyActivateDialog builds its dialog, so it always refers to
     * the most recent one.
     */
    private lateinit var _bindingD: DialogDeviceDetailsBinding
    private val bindingD: DialogDeviceDetailsBinding get() = _bindingD
    /**
     * Fragment-scoped and set in onCreate, which runs before init, so the observer and click
     * handlers can use it.
     */
    private lateinit var mAtmDeviceListViewModel: MAtmDeviceListViewModel
    /**
     * Internal, like recyclerView, so the callbacks and lambdas outside this class can update the
     * list.
     */
    internal lateinit var adapter: DeviceListAdapter
    internal lateinit var recyclerView: RecyclerView

    override fun init(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Binds each child by hand, and a missing id fails at once with the resource name rather
        // than later with a plain null.
        val view = inflater.inflate(R.layout.matm_fragment_device_list, container, false)
        val btnProceed = ViewBindings.findChildViewById<Button>(view, R.id.btn_proceed)
            ?: throw missingViewException(view, R.id.btn_proceed)
        val btnRetry = ViewBindings.findChildViewById<Button>(view, R.id.btn_retry)
            ?: throw missingViewException(view, R.id.btn_retry)
        ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
            ?: throw missingViewException(view, R.id.progressBar)
        ViewBindings.findChildViewById<Group>(view, R.id.progressbar_group)
            ?: throw missingViewException(view, R.id.progressbar_group)
        val deviceRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            ?: throw missingViewException(view, R.id.recyclerView)
        val textAvailableDevice = ViewBindings.findChildViewById<TextView>(view, R.id.text_available_device)
            ?: throw missingViewException(view, R.id.text_available_device)
        val tvProgressMessage = ViewBindings.findChildViewById<TextView>(view, R.id.tv_progress_message)
            ?: throw missingViewException(view, R.id.tv_progress_message)
        val tvSelectDevice = ViewBindings.findChildViewById<TextView>(view, R.id.tv_select_device)
            ?: throw missingViewException(view, R.id.tv_select_device)
        // The binding has to exist before initialization and the observer run, because both read
        // binding right away.
        _binding = DeviceListBinding(
            view as ConstraintLayout, btnProceed, btnRetry, deviceRecyclerView,
            textAvailableDevice, tvProgressMessage, tvSelectDevice
        )
        initialization()
        observeTransactionDetail()
        return binding.root
    }

    /* Same failure the generated view bindings raise when a required child view is absent */
    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MATM
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.Add_Device_Connection
    }

    override fun canGoBack(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // screenName decides where Proceed leads. It defaults to ADD_DEVICE when the arguments
        // lack that key, but stays null when there are no arguments at all.
        mAtmDeviceListViewModel =
            getFragmentScopeViewModel(MAtmDeviceListViewModel::class.java)
        mAtmDeviceListViewModel.screenName = arguments?.getString(MAtmConstants.SCREEN_NAME,MAtmConstants.ADD_DEVICE)
    }


    /**
     * Starts with Proceed disabled and grey, and Retry hidden; only a successful connection or a
     * failure state changes them.
     */
    private fun initialization() {
        (activity as MAtmHomeActivity).hideToolbarBalance()
        // recyclerView must be assigned before setAdapter, which sets its layout manager and
        // adapter.
        recyclerView = binding.recyclerView
        binding.btnRetry.visibility = View.GONE
        binding.btnProceed.isEnabled = false
        binding.btnProceed.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.matm_button_disable_color)
        )
        setAdapter()
        // Also called again from onActivityCreated, so the paired-device lambda can be launched
        // twice for one view.
        checkIfDeviceIsPaired()
        // Retry hides itself and rescans with this fragment as the callback, so the same
        // deviceList and deviceState handlers receive the new results.
        binding.btnRetry.setOnClickListener {
            eventClick(FirebaseEventType.SEARCH_DEVICE_RETRY.toString())
            binding.btnRetry.visibility = View.GONE
            setProgressBarVisibility(
                true, getString(R.string.scanning_devices)
            )
            iPos.scanDevices(this)
        }
        // Disabled straight away so a second tap cannot start another navigation while the first
        // is still resolving.
        binding.btnProceed.setOnClickListener {
            eventClick("")
            binding.btnProceed.isEnabled = false
            proceedButtonClicked()
        }
        hideKeyBoard()

    }


    /**
     * Blocks when the terminal battery is at or below the threshold read through AppUtils2 and no
     * charger is plugged in. For example, with a threshold of 15, a battery of 15 shows the
     * low-battery alert while 16 proceeds. Only this blocked path re-enables Proceed here.
     */
    private fun proceedButtonClicked() {
        ((activity) as MAtmHomeActivity).isFromHomeScreen = false
        // check battery
        if (iPos.terminalBattery <= AppUtils2.getInt(
                15, BATTERY_THRESHHOLD
            ) && !isChargingPluggedIn()
        ) {
            binding.btnProceed.isEnabled = true
            CustomAlertDialog.showAlertDialogButtonClicked(
                requireContext(), CustomAlertDialogBuilder()
                    .header(requireActivity().getString(R.string.low_battery))
                    .body(requireActivity().getString(R.string.low_battery_message))
                    .button1(requireActivity().getString(R.string.btn_ok)).build(),
                null
            )
            return
        }
        // A screenName matching none of these branches, null included, opens nothing.
        when (mAtmDeviceListViewModel.screenName) {
            CASH_WITHDRAWAL, BALANCE_ENQUIRY -> {
                openCashWithdrawalFragment()
            }
            CHECK_UPDATE -> openCheckUpdateFragment()
            ADD_DEVICE -> {
                checkIfActivatedDeviceIsDifferentThanPaired()
            }
            CUSTOMER_DETAILS -> {
                openSetPINFragment()
            }
        }
    }

    /**
     * Runs only when iPos reports a paired device, and draws that device on the main dispatcher
     * through PairedDeviceUiLambda.
     */
    private fun checkIfDeviceIsPaired() {
        if (iPos.isDevicePaired) {
            lifecycleScope.launch(
                coroutineDispatcherProvider.main,
                block = PairedDeviceUiLambda(this@MAtmDevicesListFragment)
            )
        }
    }

    /**
     * Only Success results trigger navigation; any other MAtmResult is ignored.
     */
    private fun observeTransactionDetail() {
        val terminalDetailObserver: (MAtmResult<TerminalDetailResponse>) -> Unit = { mAtmResult ->
            if (mAtmResult is MAtmResult.Success) {
                onSuccessResponse(mAtmResult)
            }
        }
        // Observed with the view lifecycle as owner, so each view has one observer.
        mAtmDeviceListViewModel.terminalDetailsResponse.observe(viewLifecycleOwner, Observer(terminalDetailObserver))
    }

    /**
     * The response body is not read; navigation uses the MAC stored by onClick, which is null if
     * no row was tapped.
     */
    fun onSuccessResponse(mAtmResult : MAtmResult.Success<TerminalDetailResponse>){
        val bundle = Bundle()
        bundle.putString(MAC_ADDRESS, mAtmDeviceListViewModel.deviceDetailResult?.deviceMac)
        fragmentNavigation.replaceFragment(
            R.id.frag_container,requireActivity(),MAtmRegisterDeviceFragment(),bundle, DEVICE_REGISTER_FRAGMENT_TITLE)
    }

    private fun checkIfActivatedDeviceIsDifferentThanPaired() {
        // Used on the ADD_DEVICE path. The lambda gets this fragment back and can then open the
        // mismatch dialog or navigate.
        mAtmDeviceListViewModel.getAllDevice(DeviceActivationCheckLambda(this@MAtmDevicesListFragment))
    }

    private fun openCashWithdrawalFragment() {
        // The number passed to DeviceListResultHandler tells callers apart: 1 here, 2 for check
        // update, 3 for customer details and 0 from ifPairedDeviceIsDifferentFromActivateDevice.
        mAtmDeviceListViewModel.isDeviceActivated(DeviceListResultHandler(this, 1))
    }

    private fun openCheckUpdateFragment() {
        mAtmDeviceListViewModel.isDeviceActivated(DeviceListResultHandler(this, 2))
    }

    private fun openSetPINFragment() {
        mAtmDeviceListViewModel.isDeviceActivated(DeviceListResultHandler(this, 3))
    }

    /**
     * The fragment acts as the adapter's click listener, so row taps arrive in onClick.
     */
    private fun setAdapter() {
        adapter = DeviceListAdapter()
        adapter.setClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    /**
     * The spinner is shown before scanDevices, and the scan's callbacks are expected to hide it or
     * show Retry.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setProgressBarVisibility(
            true, getString(R.string.scanning_devices)
        )
        checkIfDeviceIsPaired()
        iPos.scanDevices(this)
    }

    /**
     * Scan results can arrive off the main thread, so DeviceShowLambda runs in lifecycleScope and
     * is cancelled with the fragment.
     */
    override fun deviceList(deviceDetailResult: DeviceDetailModal?) {
        lifecycleScope.launch(block = DeviceShowLambda(this@MAtmDevicesListFragment,deviceDetailResult))
    }
    override fun onClick(deviceDetailResult: DeviceDetailModal) {
        // Stored before connecting so that navigateToRegisterDeviceScreen and onSuccessResponse
        // can later read the selected MAC.
        mAtmDeviceListViewModel.deviceDetailResult = deviceDetailResult
        connectDevice(deviceDetailResult)

    }
    /**
     * Acts only on DISCONNECTED while the fragment is resumed; other states, or a disconnect while
     * paused, are ignored.
     */
    override fun deviceState(value: PosDeviceState) {
        if (value == PosDeviceState.DISCONNECTED && isResumed) {
            CustomAlertDialog.showAlertDialogButtonClicked(
                requireContext(), CustomAlertDialogBuilder()
                    .header(requireActivity().getString(R.string.error))
                    .body(requireActivity().getString(R.string.bluetooth_connectivity_lost))
                    .button1(requireActivity().getString(R.string.btn_ok)).build(),
                null
            )
            // Clears the list, shows Retry and disables Proceed so the user has to rescan before
            // continuing.
            adapter.clearData()
            binding.btnRetry.visibility = View.VISIBLE
            binding.btnProceed.isEnabled = false
            binding.btnProceed.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.matm_button_disable_color)
            )
            recyclerView.visibility = View.GONE
        }
    }


    /**
     * Tapping a row that is already paired does nothing. Otherwise the spinner shows its default
     * scanning text until DeviceConnectCallback hides it.
     */
    private fun connectDevice(deviceDetailResult: DeviceDetailModal) {
        if (!deviceDetailResult.isPaired) {
            // show progress while connecting
            lifecycleScope.launch {
                setProgressBarVisibility()
                iPos.connectDevice(deviceDetailResult, DeviceConnectCallback(this@MAtmDevicesListFragment,deviceDetailResult))
            }
        }
    }

    /**
     * The activatedDevice argument is not read; the dialog text comes from resources only.
     */
    internal fun showDifferentDeviceInfoDialog(activatedDevice : DeviceDetailEntity){
        CustomAlertDialog.showAlertDialogButtonClicked(
            requireContext(), CustomAlertDialogBuilder()
                .header(getString(R.string.alert))
                .body(getString(R.string.matm_diff_device_inf0_msg))
                .button1(requireActivity().getString(R.string.btn_cancel))
                .button2(requireActivity().getString(R.string.proceed))
                .build(), object : CustomDialogClickListener{
                    override fun onClick(clicked: AlertButtonClicked) {
                        callUserInteraction()
                        // AlertButtonClicked.One is the Cancel button; any other button goes to
                        // registration with the selected MAC.
                        if(clicked != AlertButtonClicked.One){
                            navigateToRegisterDeviceScreen()
                        }
                    }
            }
        )
    }


    /**
     * On confirm, opens the re-key screen with no arguments.
     */
    private fun showAlertForReKey() {
        ReKeyDialog.showDialog(
            requireContext(),
            getString(R.string.matm_refresh_device),
            getString(R.string.matm_refresh_device_message),
            true,
            object : ReKeyDialogClickListener {
                override fun onClick() {
                    callUserInteraction()
                    fragmentNavigation.replaceFragment(
                        R.id.frag_container, requireActivity(),
                        MAtmReKeyDeviceFragment(), null, RE_KEY_DEVICE_FRAGMENT_TITLE
                    )
                }

            })
    }

    /**
     * Unlike navigateToRegisterDeviceScreen, this reads the MAC from iPos.pairedDevice rather than
     * from the row selection, and it adds REGISTER_DESTINATION = ACTIVATE.
     */
    internal fun navigateToActivateDevice(){
        val bundle = Bundle()
        bundle.putString(MAC_ADDRESS, iPos.pairedDevice?.deviceMac)
        bundle.putString(REGISTER_DESTINATION, ACTIVATE)
        fragmentNavigation.replaceFragment(
            R.id.frag_container,requireActivity(),MAtmRegisterDeviceFragment(),bundle, DEVICE_REGISTER_FRAGMENT_TITLE)
    }

    internal fun navigateToRegisterDeviceScreen(){
        val bundle = Bundle()
        bundle.putString(MAC_ADDRESS, mAtmDeviceListViewModel.deviceDetailResult?.deviceMac)
        fragmentNavigation.replaceFragment(
            R.id.frag_container,requireActivity(),MAtmRegisterDeviceFragment(),bundle, DEVICE_REGISTER_FRAGMENT_TITLE)
    }

    /**
     * Forwards screenName so the cash-withdrawal screen receives the same flow value this screen
     * was opened with.
     */
    internal fun navigateToCashWithdrawalScreen(){
        val bundle = Bundle()
        bundle.putString(SCREEN_NAME, mAtmDeviceListViewModel.screenName)
        fragmentNavigation.replaceFragment(
            R.id.frag_container,requireActivity(),MAtmCashWithdrawalFragment.instance,bundle, CASH_WITHDRWAL_FRAGMENT_TITLE)
    }

    /**
     * Builds the dialog by hand from dialog_selected_device_details. Each required child is
     * checked the same way init checks its own.
     */
    internal fun showDeviceAlreadyActivateDialog(makeName : String,deviceNumber : String){
            val alertDialog: Dialog = Dialog(requireActivity())
            val view = layoutInflater.inflate(R.layout.dialog_selected_device_details, null, false)
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.deviceDetailsLayout)
                ?: throw missingViewException(view, R.id.deviceDetailsLayout)
            ViewBindings.findChildViewById<TondoCorpTextView>(view, R.id.deviceDetailsMessage)
                ?: throw missingViewException(view, R.id.deviceDetailsMessage)
            ViewBindings.findChildViewById<TondoCorpTextView>(view, R.id.deviceIdLabel)
                ?: throw missingViewException(view, R.id.deviceIdLabel)
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.deviceIdLayout)
                ?: throw missingViewException(view, R.id.deviceIdLayout)
            val deviceIdValue = ViewBindings.findChildViewById<TondoCorpTextView>(view, R.id.deviceIdValue)
                ?: throw missingViewException(view, R.id.deviceIdValue)
            ViewBindings.findChildViewById<TondoCorpTextView>(view, R.id.deviceMakeLabel)
                ?: throw missingViewException(view, R.id.deviceMakeLabel)
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.deviceMakeLayout)
                ?: throw missingViewException(view, R.id.deviceMakeLayout)
            val deviceMakeValue = ViewBindings.findChildViewById<TondoCorpTextView>(view, R.id.deviceMakeValue)
                ?: throw missingViewException(view, R.id.deviceMakeValue)
            ViewBindings.findChildViewById<TondoCorpTextView>(view, R.id.dialogHeader)
                ?: throw missingViewException(view, R.id.dialogHeader)
            val ivCross = ViewBindings.findChildViewById<ImageButton>(view, R.id.ivCross)
                ?: throw missingViewException(view, R.id.ivCross)
            val noButton = ViewBindings.findChildViewById<TondoCorpButton>(view, R.id.noButton)
                ?: throw missingViewException(view, R.id.noButton)
            val yesButton = ViewBindings.findChildViewById<TondoCorpButton>(view, R.id.yesButton)
                ?: throw missingViewException(view, R.id.yesButton)
            _bindingD = DialogDeviceDetailsBinding(
                view as ConstraintLayout, deviceIdValue, deviceMakeValue, ivCross, noButton, yesButton
            )
            bindingD.deviceMakeValue.text = makeName
            bindingD.deviceIdValue.text = deviceNumber
            alertDialog.setContentView(bindingD.root)
            // Not cancelable, so Back and outside taps do nothing; only the three buttons close
            // it.
            alertDialog.setCancelable(false)
            alertDialog.show()
            val window: Window? = alertDialog.window
            // Makes the dialog full screen width while its height wraps the content.
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

            // Yes closes the dialog and then opens registration for the selected device; No and
            // the cross only close it.
            bindingD.yesButton.setOnClickListener {
                alertDialog.cancel()
                navigateToRegisterDeviceScreen()
            }

            bindingD.noButton.setOnClickListener {
                alertDialog.cancel()
            }

            bindingD.ivCross.setOnClickListener {
                alertDialog.cancel()
            }
    }
    /**
     * Passes 0 to the shared result handler so it can tell this request apart from the Proceed
     * branches.
     */
    internal fun ifPairedDeviceIsDifferentFromActivateDevice() {
        mAtmDeviceListViewModel.getAllDevices(DeviceListResultHandler(this,0))
    }

    /**
     * With no arguments it shows the default scanning message. A non-empty text replaces that
     * message, and isVisible = false dismisses the dialog whatever the text.
     */
    internal fun setProgressBarVisibility(isVisible: Boolean = true, text: String = "") {
        if (isVisible) if (text.isEmpty()) showProgressDialog(requireActivity().getString(R.string.scanning_devices)) else showProgressDialog(
            text
        ) else cancelProgressDialog()
    }

    /**
     * Has an effect only when the scan left the list empty; a non-empty list keeps Retry hidden.
     */
    internal fun setRetryVisible() {
        if (adapter.itemCount == 0) {
            try {
                // The isAdded check keeps getString and binding from being used once the fragment
                // is detached.
                if (isAdded) {
                    showToastMessage(getString(R.string.no_device_found))
                    binding.btnRetry.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // Only a fixed message is logged, and the exception itself is not passed on.
                MAtmLogger.e(
                    this.getTAG(),
                    EXCEPTION_DURING_SHOWING_RETRY_BUTTON,
                    null
                )
            }
        }
    }

}
