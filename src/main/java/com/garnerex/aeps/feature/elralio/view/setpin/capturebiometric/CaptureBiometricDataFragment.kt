/*
 * Captures a customer's fingerprint, validates it against the server and, on success, moves to the
 * Set PIN screen with the returned token. init builds the view binding, gets the fragment-scoped
 * view model, records the capture step in the shared transaction state, opens the fingerprint UI
 * inside frag_container, and then starts observing the validation result. When the fingerprint
 * callback delivers PID data, the device details are stored and the view model sends the request.
 * The observer clears those device details and either navigates on, sends the user to login or
 * two-factor, or shows an error dialog.
 */
package com.garnerex.aeps.feature.elralio.view.setpin.capturebiometric

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.binding.TwoFrameBinding
import app.ui3.FingerprintCallback
import com.zalmevex.apblib.FingerprintAuthenticator
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.AlertButtonClicked
import com.garnerex.aeps.feature.elralio.others.dialog.AlertDialogData
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialog
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialogBuilder
import com.garnerex.aeps.feature.elralio.others.dialog.CustomDialogClickListener
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialog
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialogClickListener
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.setpin.setpin.SetPinFragment
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R

internal class CaptureBiometricDataFragment : MAtmBaseFragment(), FingerprintCallback {

    /**
     * Assigned only in init; reading binding before init runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: TwoFrameBinding
    private val binding get() = _binding

    private lateinit var mAtmCaptureBiometricViewModel: MAtmCaptureBiometricViewModel

    /**
     * Called once from init, so the singleton's txnState is CAPTURE_BIOMETRIC while the
     * fingerprint UI is showing.
     */
    private fun initialization() {
        MAtmTxnDataSingelton.instance.txnState = TxnState.CAPTURE_BIOMETRIC
        openFingerPrintScreen()
    }

    /**
     * The token is passed through as-is, so it is null if the response carried none. Replacing
     * without a back stack entry means Back on the PIN screen does not return here.
     */
    private fun navigateSetPINFragment(biometricToken: String?) {

        val setPinFragment = SetPinFragment()
        val bundle = Bundle()
        bundle.putString(MAtmConstants.BIOMETRIC_TOKEN, biometricToken)
        bundle.putString(MAtmConstants.TXN_TYPE, MAtmConstants.TYPE_SET_PIN)
        fragmentNavigation.replaceFragmentWithoutBackStack(
            R.id.frag_container, requireActivity(), setPinFragment, bundle, MAtmConstants.SET_PIN_FRAGMENT_TITLE)
    }

    private fun observeValidateCustomerBiometric() {
        // Bound to viewLifecycleOwner, so results stop being delivered once the fragment's view is
        // destroyed.
        mAtmCaptureBiometricViewModel.responseValidateBiometric.observe(viewLifecycleOwner) { result ->
            when (result) {
                is MAtmResult.Success -> {
                    // Device info stored in onFingerprintResult is cleared on both success and
                    // error, before any navigation.
                    AppUtils2.clearDeviceInfo()
                    cancelProgressDialog()
                    navigateSetPINFragment(result.data?.data?.token)
                }

                is MAtmResult.Error -> {
                    AppUtils2.clearDeviceInfo()
                    cancelProgressDialog()
                    // Mitra session expiry goes to login, and mATM session expiry reopens
                    // two-factor. Any other error shows a dialog only when it has a message; a
                    // null message shows nothing and leaves the screen as it is.
                    if (result.code.equals(MAtmConstants.CODE_MITRA_SESSION_EXPIRED)) {
                        navigateToMitraLogin()
                    } else if (result.code == MAtmConstants.CODE_MATM_SESSION_EXPIRED) {
                        openTwoFactor()
                    } else {
                        result.message?.let { errorMsg ->
                            ReKeyDialog.showDialog(
                                requireContext(),
                                "",
                                errorMsg,
                                false,
                                object : ReKeyDialogClickListener {
                                    override fun onClick() {
                                        // The dialog's button only calls callUserInteraction; the
                                        // fingerprint screen is not reopened from here.
                                        callUserInteraction()
                                    }
                                })
                        }
                    }
                }
                else -> {}
            }
        }
    }

    private fun openFingerPrintScreen() {
        // The fingerprint UI is hosted as a child fragment in frag_container and reports back
        // through this fragment's FingerprintCallback methods.
        val fingerPrintAuthenticator = FingerprintAuthenticator(childFragmentManager, R.id.frag_container)
        fingerPrintAuthenticator.showFingerprint(AppUtils2.getPreference(MAtmConstants.BIOMETRIC_CONSENT, ""), false, this)
    }

    override fun deviceState(value: PosDeviceState) {
        // Other device states, and a disconnect while the fragment is not resumed, are ignored.
        if (value == PosDeviceState.DISCONNECTED && isResumed) {

            val alertDialogData: AlertDialogData = CustomAlertDialogBuilder()
                .header(requireActivity().getString(R.string.error))
                .body(requireActivity().getString(R.string.bluetooth_connectivity_lost))
                .button1(requireActivity().getString(R.string.btn_ok))
                .build()

            CustomAlertDialog.showAlertDialogButtonClicked(
                requireContext(), alertDialogData, object : CustomDialogClickListener {
                    override fun onClick(clicked: AlertButtonClicked) {
                        callUserInteraction()
                        // After the user acknowledges the lost connection, the flow is abandoned
                        // and the home fragment is shown.
                        fragmentNavigation.goToHomeFragment(requireActivity())
                    }
                })
        }
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MATM
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.SET_PIN_Transaction_BIOAUTH
    }

    override fun init(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_capture_biometric_data, container, false)
        // Binds the layout by hand and fails fast with the resource name if frag_container is
        // absent.
        val layout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frag_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.frag_container))
        val root = TwoFrameBinding(view as FrameLayout, layout)
        _binding = root

        // Scoped to this fragment, so each new instance gets its own view model and LiveData.
        mAtmCaptureBiometricViewModel = getFragmentScopeViewModel(MAtmCaptureBiometricViewModel::class.java)

        // The fingerprint UI is requested before the observer is attached. This order works
        // because a result can only arrive after a capture completes and the request is launched.
        initialization()
        observeValidateCustomerBiometric()

        return binding.rootLayout
    }

    /**
     * Back navigation from this screen is always allowed.
     */
    override fun canGoBack(): Boolean {
        return true
    }

    /**
     * Capture errors are only shown as a toast; no retry is started here.
     */
    override fun onFingerprintError(errorMsg: String?) {
        showToastMessage(errorMsg)
    }

    override fun onFingerprintResult(pidData: PIDDataClass?) {
        // The analytics event is logged for every result, including a null pidData.
        eventClick(FirebaseEventType.BIOAUTH.toString())
        pidData?.let {

            showProgressDialog()

            val consentRefKey = AppUtils2.getPreference(MAtmConstants.BIOMETRIC_CONSENT_REF_KEY, "")
            val customerNumber = MAtmTxnDataSingelton.instance.mobileNumber
            // If the shared singleton has no mobile number, the progress dialog is dismissed and
            // no request is sent, with no message to the user.
            if (customerNumber == null) cancelProgressDialog()

            customerNumber?.let { mobile ->
                AppUtils2.setDeviceInfo(
                    it.registeredDeviceProviderCode,
                    it.registeredDeviceServiceID,
                    it.registeredDeviceServiceVersion,
                    it.registeredDeviceCode,
                    it.registeredDeviceModelID
                )

                // The biometric type is fixed to "FMR,FIR", and consent uses the reference key
                // saved in preferences.
                mAtmCaptureBiometricViewModel.validateCustomerBiometric(
                    consent = consentRefKey,
                    mobileNumber = mobile,
                    biometricType = "FMR,FIR",
                    pidDataClass = it)
            }
        }
    }
}
