/*
 * Provides the shared base for the mATM screens. It connects each fragment to the POS device SDK,
 * passes system Bluetooth state changes on to that SDK, and offers common dialog, toast,
 * navigation and firmware-status helpers. In onCreateView it resolves the view models and the IPOS
 * instance, installs the SDK event callback and registers with FragmentTracker, and only then
 * delegates to the subclass's init, so init may use all of them. A Bluetooth broadcast receiver is
 * registered in onResume and removed in onPause; it turns radio changes into SDK setup or teardown
 * and deviceState calls. enableBluetooth ties together the view model, the result launcher set up
 * in onViewCreated and the caller's BluetoothStateCallback.
 */
package com.garnerex.aeps.feature.elralio.view.base

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.FragmentTracker
import com.garnerex.aeps.feature.elralio.acpl.others.IPOS
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.dispatcher.CoroutineDispatcherProvider
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.others.TAG
import com.garnerex.aeps.feature.elralio.others.callbacks.BluetoothStateCallback
import com.garnerex.aeps.feature.elralio.others.callbacks.FragmentCallback
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.ProgressDialog
import com.garnerex.aeps.feature.elralio.others.factories.PosObject
import com.garnerex.aeps.feature.elralio.others.navigation.FragmentNavigation
import com.garnerex.aeps.feature.elralio.others.navigation.FragmentNavigationImp
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.MAtmHomeViewModel
import com.garnerex.aeps.feature.elralio.view.checkupdate.MAtmCheckUpdateFragment
import com.garnerex.aeps.feature.elralio.view.checkupdate.MAtmUpdateFirmwareViewModel
import com.garnerex.aeps.feature.elralio.view.setpin.customerdetails.CustomerDetailsFragment
import com.pridelor.merchant.R
import com.google.android.material.snackbar.Snackbar
import app.common2.CommonUtils2
import kotlinx.coroutines.launch

abstract class MAtmBaseFragment : MAtmPermissionFragment(), FragmentCallback {


    /**
     * Assigned in onCreateView before the SDK callback or the Bluetooth receiver touches it;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var iPos: IPOS
    private lateinit var mAtmUpdateFirmwareViewModel: MAtmUpdateFirmwareViewModel

    /**
     * Holds the activity-scoped MAtmHomeViewModel, so every fragment of the same activity shares
     * one instance and its state.
     */
    lateinit var mAtmViewModel: MAtmBaseViewModel
    var eventCallback: ElraLioCallBack? = null
    /**
     * Assigned by enableBluetooth and read by the activity-result handler; that handler only fires
     * after enableBluetooth has launched the request, so the field is set by then.
     */
    lateinit var bluetoothStateCallback: BluetoothStateCallback
    var chargingPluggedIn = false
    fun isChargingPluggedIn() = chargingPluggedIn
    /**
     * Registered in onViewCreated; enableBluetooth must not take the prompt path before that, or
     * this lateinit read throws.
     */
    private lateinit var getResult: ActivityResultLauncher<Intent>

    val fragmentNavigation: FragmentNavigation = FragmentNavigationImp()
    val coroutineDispatcherProvider by lazy { CoroutineDispatcherProvider.provider }
    /**
     * One lazily created holder is reused by showProgressDialog and cancelProgressDialog, so this
     * fragment tracks at most one progress dialog at a time.
     */
    private val progressDialog: ProgressDialog by lazy { ProgressDialog() }

    abstract fun init(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE on the host activity's window blocks screenshots and display on non-secure
        // screens; it is not cleared here, so it stays on the window after this fragment is gone.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // View models are resolved first because the subclass init called below may read them.
        mAtmViewModel =
            getActivityScopeViewModel(MAtmHomeViewModel::class.java)
        mAtmUpdateFirmwareViewModel =
            getFragmentScopeViewModel(MAtmUpdateFirmwareViewModel::class.java)

        // iPos must be assigned before initCallbacks, which registers the SDK listener on it.
        iPos = PosObject.getPosInstance()

        initCallbacks()
        // Paired with FragmentTracker.unregister in onDestroyView.
        FragmentTracker.register(this)
        return init(inflater, container, savedInstanceState)
    }


    /**
     * Subclasses react here to connection changes pushed by the Bluetooth receiver: CONNECTED on
     * STATE_ON and DISCONNECTED on STATE_TURNING_OFF.
     */
    abstract fun deviceState(posDeviceState: PosDeviceState)

    private fun initCallbacks() {
        iPos.setEventCallbacks(object : ElraLioCallBack {
            override fun data(errorCode: Int, data: Any) {
                // SDK callbacks are re-posted to the main dispatcher inside lifecycleScope, so
                // eventCallback runs on the UI thread and is skipped once the fragment is
                // destroyed. PosDeviceEventHandler also tracks disconnection and charging; a null
                // eventCallback drops the event.
                lifecycleScope.launch(coroutineDispatcherProvider.main) {
                    PosDeviceEventHandler(this@MAtmBaseFragment, errorCode, data).handle(this)
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Result launchers must be registered before the fragment reaches STARTED, which
        // onViewCreated satisfies; a cancelled or denied request leaves the callback uncalled.
        getResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    bluetoothStateCallback.enabled() //Bluetooth Enabled.
                }
            }
    }

    override fun onDestroyView() {
        FragmentTracker.unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Registering in onResume and removing in onPause keeps the calls balanced; unregistering
        // a receiver that was never registered throws IllegalArgumentException, so the two must
        // stay paired.
        registerBluetoothReceiver()
    }

    override fun onPause() {
        unRegisterBluetoothReceiver()
        super.onPause()
    }


    private fun unRegisterBluetoothReceiver() {
        requireActivity().unregisterReceiver(mBatInfoReceiver)
    }

    private fun registerBluetoothReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        requireActivity().registerReceiver(mBatInfoReceiver, intentFilter)
    }


    /**
     * Only ACTION_STATE_CHANGED is handled; a missing EXTRA_STATE defaults to 0, which matches no
     * case and falls through to else.
     */
    var mBatInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                when (intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    0
                )) {
                    BluetoothAdapter.STATE_OFF -> {
                        iPos.unInitializeSDK()
                    }
                    // On STATE_TURNING_OFF the device is closed and DISCONNECTED is reported while
                    // the radio is still going down; the later STATE_OFF then uninitializes the
                    // SDK.
                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        iPos.closeDevice()
                        deviceState(PosDeviceState.DISCONNECTED)
                    }

                    // Subclasses are told CONNECTED before initSDK is called.
                    BluetoothAdapter.STATE_ON -> {
                        deviceState(PosDeviceState.CONNECTED)
                        iPos.initSDK()
                    }

                    else -> {}
                }
            }
        }
    }


    /**
     * Returns true only for the codes 1000, 1001 and 1002; for example, 1001 gives true and 999
     * gives false.
     */
    fun isPosDeviceDisconnected(value: Int): Boolean = when (value) {
        1000, 1001, 1002 -> true
        else -> false
    }

    /**
     * If a dialog is already showing, only its text changes, so repeated calls do not stack
     * dialogs. Otherwise a new dialog is built and shown, then its window is sized to the full
     * screen width and a height of 300 px.
     */
    fun showProgressDialog(message: String = getString(R.string.apb_loading)) {
        if (progressDialog.dialog?.isShowing == true) {
            progressDialog.tvText?.text = message
            return
        }

        progressDialog.dialog =
            progressDialog.setProgressDialog(
                requireActivity(), message
            )
        progressDialog.dialog?.show()
        progressDialog.dialog?.window?.setLayout(
            resources.displayMetrics.widthPixels,
            300
        )
    }

    private fun showSnakeBar(view: View, msg: String) {
        Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE).setDuration(3000)
            .show()
    }

    /**
     * Does nothing when the fragment has no view; a null or empty msg shows the
     * something_went_wrong string instead.
     */
    fun showToastMessage(msg: String? = null) {
        if (view != null) {

            if (msg.isNullOrEmpty()) {
                val defaultMessage = requireActivity().getString(R.string.something_went_wrong)
                MAtmUtils.showToastL(defaultMessage)
                return
            }
            MAtmUtils.showToastL(msg)

        }
    }

    /**
     * Dismisses and then cancels the dialog only if it is showing; an IllegalArgumentException
     * raised there is logged rather than rethrown.
     */
    fun cancelProgressDialog() {
        try {
            if (progressDialog.dialog?.isShowing == true) {
                progressDialog.dialog?.dismiss()
                progressDialog.dialog?.cancel()

            }
        } catch (iae: IllegalArgumentException) {
            MAtmLogger.e(TAG, MAtmConstants.MATM_ILLEGAL_ARGUMENT_EXCEPTION, null)

        }
    }

    /**
     * Forwards to the activity's onUserInteraction only while the fragment is attached, so a call
     * after detach is ignored instead of throwing from requireActivity.
     */
    fun callUserInteraction() {
        if (activity != null) {
            requireActivity().onUserInteraction()
        }
    }

    /**
     * If Bluetooth is already on, the callback runs in a coroutine on lifecycleScope. Above API
     * level S the system enable prompt is launched, and the callback fires through getResult only
     * on RESULT_OK. On S and below the view model turns the adapter on directly and the callback
     * is launched straight away, without waiting for the radio to report STATE_ON.
     */
    fun enableBluetooth(bluetoothStateCallback: BluetoothStateCallback) {
        this.bluetoothStateCallback = bluetoothStateCallback
        val isBluetoothOn: Boolean = mAtmViewModel.isBlueToothOn()
        if (isBluetoothOn) {
            lifecycleScope.launch {
                bluetoothStateCallback.enabled()
            }
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
                val enableIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                getResult.launch(enableIntent)
            } else {
                mAtmViewModel.enableBluetooth()
                lifecycleScope.launch {
                    bluetoothStateCallback.enabled()
                }
            }
        }
    }

    /**
     * Scoped to this fragment, so the instance lives as long as the fragment and is not shared
     * with other fragments.
     */
    open fun <T : ViewModel> getFragmentScopeViewModel(modelClass: Class<T>): T {
        return ViewModelProvider(this).get(modelClass)
    }

    /**
     * Scoped to the host activity, so all fragments in it receive the same instance; it is open so
     * subclasses can supply another.
     */
    open fun <T : ViewModel> getActivityScopeViewModel(modelClass: Class<T>): T {
        return ViewModelProvider(requireActivity()).get(modelClass)
    }

    fun hideKeyBoard() {
        MAtmUtils.hideKeyboard(requireActivity())
    }

    fun isConnectedToInternet(): Boolean = AppUtil.isInternetAvailable()

    /**
     * Shows the session-expired message, clears the stored token, sets isRetailerDataFetched to
     * false and finishes the host activity.
     */
    fun navigateToMitraLogin() {
        AppUtil.showTopToast(getString(R.string.matm_session_expired))
        CommonUtils2.clearToken()
        AppUtil.putBoolean("isRetailerDataFetched", false)
        requireActivity().finish()
    }

    /**
     * The status comes from stored preferences and defaults to LATEST when absent. From the home
     * screen only REQUIRED fails, and it also shows the update dialog; OPTIONAL passes. Elsewhere
     * both OPTIONAL and REQUIRED fail and any other value passes. For example, OPTIONAL gives true
     * from home but false otherwise.
     */
    fun isFirmwareUpToDate(isFromHomeScreen: Boolean): Boolean {
        val status = AppUtil.getString(
            MAtmConstants.MANDATORY_UPDATE_STATUS,
            MAtmConstants.FIRMWARE_UPDATE_STATUS_LATEST
        )
        return if (isFromHomeScreen) {
            if (status == MAtmConstants.FIRMWARE_UPDATE_STATUS_REQUIRED) {
                showUpdateFirmwareDialog()
                false
            } else {
                true
            }
        } else {
            status == MAtmConstants.FIRMWARE_UPDATE_STATUS_LATEST
                    || status != MAtmConstants.FIRMWARE_UPDATE_STATUS_OPTIONAL &&
                    status != MAtmConstants.FIRMWARE_UPDATE_STATUS_REQUIRED

        }
    }


    /**
     * Navigates to the set-PIN customer details screen.
     */
    fun navigateCustomerDetailScreen() {
        // Clears the shared transaction data before the set-PIN flow starts, so no values carry
        // over from an earlier transaction.
        MAtmTxnDataSingelton.setObjectNull()
        val bundle = Bundle()
        bundle.putString(MAtmConstants.SCREEN_NAME, MAtmConstants.CUSTOMER_DETAILS)
        fragmentNavigation.replaceFragment(
            R.id.frag_container,
            requireActivity(),
            CustomerDetailsFragment(),
            bundle,
            MAtmConstants.SET_PIN_CUSTOMER_DETAILS_TITLE
        )
    }

    private fun isDeviceFirmwareIsSyncedWithBEFirmwareVersion(): Boolean {
        val currentFirmwareVersionOnBE =
            AppUtil.getString(MAtmConstants.CURRENT_FIRMWARE_VERSION_ON_BE, "")
        return iPos.firmWareVersion == currentFirmwareVersionOnBE
    }


    private fun isDeviceFirmwareIsSyncedWithLatestFirmwareVersion(): Boolean {
        val latestFirmwareVersion = AppUtil.getString(MAtmConstants.LATEST_FIRMWARE_VERSION, "")
        return iPos.firmWareVersion == latestFirmwareVersion
    }


    /**
     * The dialog ignores back presses and outside touches. Only the no button navigates to the
     * check-update screen; the cross and yes buttons just close the dialog.
     */
    private fun showUpdateFirmwareDialog() {
        val dialog = Dialog(requireActivity())
        val dialogView = layoutInflater.inflate(R.layout.dialog_update_firmware, null)
        dialog.setContentView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val noButton = dialogView.findViewById<TondoCorpButton>(R.id.noButton)
        noButton.setOnClickListener {
            dialog.cancel()
            navigateToCheckUpdateScreen()
        }

        val closeIcon = dialogView.findViewById<ImageButton>(R.id.ivCross)
        closeIcon.setOnClickListener {
            dialog.cancel()
        }

        val yesButton = dialogView.findViewById<TondoCorpButton>(R.id.yesButton)
        yesButton.setOnClickListener {
            dialog.cancel()
        }


    }

    /**
     * Replaces the content of frag_container with a new MAtmCheckUpdateFragment and passes
     * CHECK_UPDATE as the screen name.
     */
    fun navigateToCheckUpdateScreen() {
        val bundle = Bundle()
        bundle.putString(MAtmConstants.SCREEN_NAME, MAtmConstants.CHECK_UPDATE)
        fragmentNavigation.replaceFragment(
            R.id.frag_container,
            requireActivity(),
            MAtmCheckUpdateFragment(),
            bundle,
            MAtmConstants.CHECK_UPDATE_TITLE
        )
    }


    /**
     * The stored two-factor token is cleared before MAtmHomeActivity is started with
     * OPEN_TWO_FACTOR set.
     */
    fun openTwoFactor() {
        AppUtil.putString(MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN, "")
        val intent = Intent(requireActivity(), MAtmHomeActivity::class.java)
        intent.putExtra(MAtmConstants.OPEN_TWO_FACTOR, true)
        val activity: Activity = requireActivity()
        // callingPackage is non-null only when this activity was started for a result, so a plain
        // launch passes the check below.
        val callerActivityPackageName = activity.callingPackage
        // Only start the activity when there is no caller or the caller is a known app
        if (callerActivityPackageName == null || arrayOf(
                "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix", "com.pridelor.merchant",
                "com.ixlevio", "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
            ).contains(callerActivityPackageName)
        ) {
            activity.startActivity(intent)
        }
    }

    /**
     * Each call builds a new dialog. The callback is reached only through the turn-on button,
     * which closes the dialog and runs enableBluetooth, so closing the dialog any other way never
     * invokes it.
     */
    fun showDialogToEnableBluetooth(bluetoothStateCallback: BluetoothStateCallback) {
        val dialog = Dialog(requireActivity())
        val dialogView = layoutInflater.inflate(R.layout.dialog_enable_bluetooth, null)
        dialog.setContentView(dialogView)
        val turnOnButton = dialogView.findViewById<TondoCorpButton>(R.id.turnOnButton)
        turnOnButton.setOnClickListener { view: View? ->
            dialog.dismiss()
            enableBluetooth(bluetoothStateCallback)
        }
        dialog.show()

    }

}
