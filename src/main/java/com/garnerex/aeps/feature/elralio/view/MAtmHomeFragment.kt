/*
 * Drives the mATM home menu: each tile click is remembered, then passed through a
 * location-permission, Bluetooth-permission and Bluetooth-on gate before takeAction routes it.
 * Permission grants arrive through the PermissionCallback overrides, which re-run the same gate,
 * so the stored click id survives the prompts. Withdrawal, balance enquiry, set-PIN and firmware
 * update first ask the view model whether the paired device is activated. They hand it
 * DeviceListResultHandler or CheckUpdateNavigationLambda to navigate on the result, while unpaired
 * devices go straight to the device list. Each navigation here replaces the fragment in
 * frag_container.
 */
package com.garnerex.aeps.feature.elralio.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.others.callbacks.BluetoothStateCallback
import com.garnerex.aeps.feature.elralio.others.callbacks.PermissionCallback
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.aeps.feature.elralio.view.activitylog.MAtmActivityLogFragment
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.cashwithdrawal.MAtmCashWithdrawalFragment
import com.garnerex.aeps.feature.elralio.view.deviceslist.MAtmDevicesListFragment
import com.garnerex.aeps.feature.elralio.view.webview.MAtmWebViewFragment
import com.pridelor.merchant.R

/**
 * Must be hosted by MAtmHomeActivity, because init and onResume cast the activity to it and the
 * cast throws otherwise.
 */
class MAtmHomeFragment : MAtmBaseFragment(), View.OnClickListener, PermissionCallback {

    private lateinit var rootView: View
    private lateinit var mAtmHomeViewModel: MAtmHomeViewModel
    private lateinit var setPinLayout: View
    /**
     * Id of the last tapped tile, kept in a field because the action may only run after
     * asynchronous permission or Bluetooth prompts; null matches no branch in takeAction.
     */
    private var clickedId: Int? = null

    override fun getEventScreenName(): FirebaseScreenName? {
        return FirebaseScreenName.HOMEPAGE
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MATM
    }

    override fun init(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = layoutInflater.inflate(R.layout.matm_fragment_home, container, false)
        rootView.findViewById<LinearLayout>(R.id.ll_cw).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_be).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_add_device).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_txn_history).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_send_to_bank).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_update_firmware).setOnClickListener(this)
        rootView.findViewById<LinearLayout>(R.id.ll_set_reset_pin).setOnClickListener(this)
        // Must be assigned before checkIsSetPinEnabled runs below, since reading an unassigned
        // lateinit property throws.
        setPinLayout = rootView.findViewById<LinearLayout>(R.id.layout_set_pin)
        // Registers this fragment so that granted permissions come back through
        // onBluetoothPermissionSuccess, onLocationPermissionSuccess and
        // onExternalPermissionSuccess.
        setPermissionCallback(this)
        mAtmHomeViewModel = getFragmentScopeViewModel(MAtmHomeViewModel::class.java)
        // Starts the config fetch in a view-model coroutine without waiting for it.
        getData()
        observeConfigResponseMessage()
        (activity as MAtmHomeActivity).also {
            it.isFromHomeScreen = true
            it.showToolbarBalance()
        }
        checkIsSetPinEnabled()
        trackDeepLinkEvent("MATM", FirebaseEventType.DEEPLINK_mATM.toString())
        return rootView
    }

    override fun onClick(view: View?) {
        // view?.id stays null for a null view, so the later takeAction does nothing.
        clickedId = view?.id
        checkAllPermissions()
    }

    /*checks the permissions needed before acting on the clicked item
          step 1 - check location permission
                    if location permission is already given go to step 2 otherwise prompt
          step 2 - check bluetooth permission
                    if bluetooth permission is already given go to step 3 otherwise prompt
          step 3 - check device bluetooth status
                    if bluetooth is enabled take the clicked action otherwise prompt to turn on bluetooth*/
    private fun checkAllPermissions() {
        // Each missing step prompts and returns; the matching success callback re-enters this
        // method, so the checks run again from the top until all of them pass.
        if (hasLocationPermission().not()) {
            checkLocationPermission()
            return
        }
        if (hasBluetoothPermission().not()) {
            checkBluetoothPermission()
            return
        }
        if (mAtmViewModel.isBlueToothOn().not()) {
            // Once Bluetooth is switched on, enabled() re-checks the Bluetooth permission before
            // acting.
            showDialogToEnableBluetooth(object : BluetoothStateCallback {
                override fun enabled() {
                    if (hasBluetoothPermission()) takeAction()
                    else checkLocationPermission()
                }
            })
        } else if (hasBluetoothPermission().not()) {
            requestBluetoothPermission()
        } else takeAction()
    }

    fun checkIsSetPinEnabled() {
        // A missing preference reads as "0"; the PIN tile shows only when the stored value equals
        // SET_PIN_ENABLED, and any other value hides it.
        val isSetPinEnabled = AppUtils2.getPreference(MAtmConstants.ENABLE_SET_PIN, "0")
        if (isSetPinEnabled == MAtmConstants.SET_PIN_ENABLED) {
            setPinLayout.visibility = View.VISIBLE
        } else {
            setPinLayout.visibility = View.GONE
        }
    }

    private fun getData() {
        mAtmHomeViewModel.getConfigData(requireActivity())
    }

    private fun takeAction() {
        // Each branch logs its click event first and then routes; cash withdrawal and balance
        // enquiry share testCWBE and differ only in the screen name passed on.
        when (clickedId) {
            R.id.ll_cw -> {
                eventClick(FirebaseEventType.CW.toString())
                testCWBE(
                        MAtmConstants.CASH_WITHDRAWAL
                )
            }
            R.id.ll_be -> {
                eventClick(FirebaseEventType.BE.toString())
                testCWBE(
                        MAtmConstants.BALANCE_ENQUIRY
                )
            }
            R.id.ll_add_device -> {
                eventClick(FirebaseEventType.AD.toString())
                navigateDeviceListDetailScreen(
                        MAtmConstants.ADD_DEVICE
                )
            }
            R.id.ll_txn_history -> {
                eventClick(FirebaseEventType.AL.toString())
                navigateActivityLogScreen()
            }
            R.id.ll_send_to_bank -> {
                eventClick(FirebaseEventType.S2B.toString())
                navigateSendToBankScreen()
            }
            R.id.ll_update_firmware -> {
                eventClick(FirebaseEventType.UF.toString())
                loadUpdateFirmware()

            }
            R.id.ll_set_reset_pin -> {
                eventClick(FirebaseEventType.SP.toString())
                // An absent or empty biometric consent blocks set-PIN: the dialog asks for a
                // retry, and its OK button calls callUserInteraction and refetches the config.
                val biometricConsent = AppUtils2.getPreference(MAtmConstants.BIOMETRIC_CONSENT, "")
                if (biometricConsent.isNullOrEmpty()) {
                    AlertDialog.Builder(requireContext()).apply {
                        setMessage(
                                getString(R.string.matm_something_went_wrong) + " " +
                                        getString(R.string.matm_retry)
                        )
                        // Non-cancelable, so the dialog closes only through OK, which always
                        // triggers the refetch.
                        setCancelable(false)
                        setPositiveButton(
                                getString(R.string.matm_ok)
                        ) { dialog, _ ->
                            dialog.dismiss()
                            callUserInteraction()
                            mAtmHomeViewModel.getConfigData(requireActivity())
                        }
                    }.show()
                } else {
                    loadSetPIN()
                }

            }
        }
    }

    override fun onBluetoothPermissionSuccess() {
        checkAllPermissions()
    }

    override fun onLocationPermissionSuccess() {
        checkAllPermissions()
    }

    override fun onExternalPermissionSuccess() {
        checkAllPermissions()
    }

    /**
     * screenName is either CASH_WITHDRAWAL or BALANCE_ENQUIRY. A paired device is checked for
     * activation asynchronously and DeviceListResultHandler navigates with that name, while an
     * unpaired one opens the device list carrying the same name.
     */
    private fun testCWBE(screenName: String) {
        when (iPos.isDevicePaired) {
            true -> mAtmHomeViewModel.isDeviceActivated(DeviceListResultHandler(this, screenName))
            else -> navigateDeviceListDetailScreen(screenName)
        }
    }

    private fun loadSetPIN() {
        when (iPos.isDevicePaired) {
            // No screen name is passed, so a device passing the handler's checks leads to the
            // customer detail screen rather than to withdrawal.
            true -> mAtmHomeViewModel.isDeviceActivated(DeviceListResultHandler(this))
            else -> navigateDeviceListDetailScreen(MAtmConstants.CUSTOMER_DETAILS)
        }
    }

    private fun loadUpdateFirmware() {
        when (iPos.isDevicePaired) {
            // Unpaired devices open the device list tagged CHECK_UPDATE instead of a customer
            // flow.
            true -> mAtmHomeViewModel.isDeviceActivated(CheckUpdateNavigationLambda(this))
            else -> navigateDeviceListDetailScreen(MAtmConstants.CHECK_UPDATE)
        }
    }

    private fun navigateActivityLogScreen() {
        fragmentNavigation.replaceFragment(
                R.id.frag_container,
                requireActivity(),
                MAtmActivityLogFragment(),
                null,
                MAtmConstants.ACTIVITY_LOG_TITLE
        )
    }

    override fun deviceState(value: PosDeviceState) {
    }

    /**
     * Public so that DeviceListResultHandler can call it; screenName is passed in the arguments
     * bundle under SCREEN_NAME.
     */
    fun navigateDeviceListDetailScreen(screenName: String) {
        val bundle = Bundle().apply {
            putString(MAtmConstants.SCREEN_NAME, screenName)
        }
        fragmentNavigation.replaceFragment(
                R.id.frag_container,
                requireActivity(),
                MAtmDevicesListFragment(),
                bundle,
                MAtmConstants.DEVICE_LIST_FRAGMENT_TITLE
        )
    }

    private fun navigateSendToBankScreen() {
        // Opens the send-to-bank flow in a web view, with the page URL taken from
        // AppUtil.getAepsUrl and the screen name set to SEND_TO_BANK.
        val bundle = Bundle().apply {
            putString(MAtmConstants.SCREEN_NAME, MAtmConstants.SEND_TO_BANK)
            putString(MAtmConstants.MATM_WEB_VIEW_URL, AppUtil.getAepsUrl("STB"))
        }
        fragmentNavigation.replaceFragment(
                R.id.frag_container,
                requireActivity(),
                MAtmWebViewFragment(),
                bundle,
                MAtmConstants.SEND_TO_BANK_TITLE
        )
    }

    /**
     * Serves both cash withdrawal and balance enquiry via DeviceListResultHandler, told apart by
     * SCREEN_NAME. It reuses MAtmCashWithdrawalFragment.instance and passes this fragment's tag as
     * the last argument, where the other navigations pass a title constant.
     */
    fun navigateToCashWithdrawalScreen(screenName: String) {
        val bundle = Bundle().apply {
            putString(MAtmConstants.SCREEN_NAME, screenName)
        }
        fragmentNavigation.replaceFragment(
                R.id.frag_container,
                requireActivity(),
                MAtmCashWithdrawalFragment.instance,
                bundle,
                tag
        )
    }

    private fun observeConfigResponseMessage() {
        mAtmHomeViewModel.configResponseMessage.observe(this) {

        }
    }

    override fun onResume() {
        super.onResume()
        MAtmUtils.hideKeyboard(requireActivity())
        // If the stored token equals the default value, the hosting activity is closed on every
        // resume, so the home screen stays unusable until a real token is stored.
        if (AppUtils2.getMitraToken() == MAtmConstants.DEFUALT_MITRA_TOKEN_VALUE) {
            (activity as MAtmHomeActivity).finish()
        }
    }

    override fun canGoBack(): Boolean {
        return true
    }
}
