/*
 * Re-keys a paired POS device through one flow. On view creation it collects device data through
 * the view model, then re-registers with a stored two-factor token, which leads to key fetching.
 * The fetched keys are loaded into the device, and a zero load result leads to reactivation by
 * serial number. Progress dialogs open and close at each stage, and most outcomes end in the
 * dialog from navigateToHomeScreen. The view model must be obtained in init before any of these
 * methods or observers run.
 */
package com.garnerex.aeps.feature.elralio.view.rekeydevice

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.KeyInjectionResponse
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialog
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialogBuilder
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialog
import com.garnerex.aeps.feature.elralio.others.dialog.ReKeyDialogClickListener
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.registerdevice.MAtmRegisterDeviceViewModel
import com.pridelor.merchant.R
import app.binding.FrameLayoutBinding

class MAtmReKeyDeviceFragment : MAtmBaseFragment() {
    private lateinit var _binding: FrameLayoutBinding
    private val binding: FrameLayoutBinding get() = _binding
    /**
     * Assigned only in init, so every method here depends on init having run first.
     */
    lateinit var mAtmRegisterDeviceViewModel: MAtmRegisterDeviceViewModel


    /**
     * The progress dialog closes in the view model's callback, which then reads the stored
     * two-factor token (default empty string) and passes it to reRegisterDevice; the !! throws if
     * the lookup still returns null.
     */
    private fun collectDeviceData() {
        showProgressDialog(getString(R.string.collecting_device))
        mAtmRegisterDeviceViewModel.getData(
            iPos,
            iPos.macAddress
        ) {
            cancelProgressDialog()
            run {
                val token =
                    AppUtils2.getMatmString(
                        MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN,
                        ""
                    )!!

                reRegisterDevice(token)
            }
        }
    }

    /**
     * The progress dialog stays open here; observeKeyLoading or the activation observer closes it.
     */
    internal fun injectKeys(response: KeyInjectionResponse) {
        showProgressDialog(getString(R.string.injecting_keys))
        mAtmRegisterDeviceViewModel.loadKeysIntoDevice(response)
    }

    /**
     * The home screen opens only after the user taps the dialog, with OPEN_TWO_FACTOR set to
     * false. For example, an activity started with plain startActivity has a null callingPackage,
     * so the home screen opens; a caller outside the list gets no navigation.
     */
    internal fun navigateToHomeScreen(
        message: String = getString(R.string.not_able_to_get_device_information)
    ) {
        ReKeyDialog.showDialog(requireContext(), "", message, false,
            object : ReKeyDialogClickListener {
                override fun onClick() {
                    callUserInteraction()
                    val _intent =
                        Intent(requireActivity(), MAtmHomeActivity::class.java)
                    _intent.putExtra(MAtmConstants.OPEN_TWO_FACTOR, false)
                    val packageCaller = requireActivity().callingPackage
                    val agileList = arrayOf(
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
                    // Only open the home screen when there is no caller or the caller is a known app
                    if (packageCaller == null || agileList.contains(packageCaller)) {
                        requireActivity().startActivity(_intent)
                    }
                }
            })

    }

    /**
     * An Error with a null message only closes the progress dialog and shows nothing, which leaves
     * the user on this screen.
     */
    private fun observeActivateDeviceResponse() {
        mAtmRegisterDeviceViewModel.responseActivation.observe(viewLifecycleOwner) {
            when (it) {
                is MAtmResult.Error -> {
                    cancelProgressDialog()
                    it.message?.let { it1 -> navigateToHomeScreen(it1) }
                }

                is MAtmResult.Loading -> {
                    showProgressDialog(getString(R.string.activating_device))
                }

                is MAtmResult.Success -> {
                    cancelProgressDialog()
                    navigateToHomeScreen(getString(R.string.matm_refresh_device_activate_message))
                }
                else -> {}
            }


        }
    }

    /**
     * A Success does not close the fetching dialog itself; injectKeys shows the injecting dialog
     * next.
     */
    private fun observeKeyInjectionResponse() {
        mAtmRegisterDeviceViewModel.keyInjectionResponse.observe(viewLifecycleOwner) {
            when (it) {
                is MAtmResult.Error -> {
                    it.message?.let { it1 -> navigateToHomeScreen(it1) }
                    cancelProgressDialog()

                }

                is MAtmResult.Loading -> {
                    showProgressDialog(getString(R.string.fetching_keys))
                }

                is MAtmResult.Success -> {
                    // The cast throws if the result carries any other type.
                    injectKeys(it.data as KeyInjectionResponse)

                }
                else -> {}
            }
        }
    }

    /**
     * Only a result of 0 continues to reactivation, where a non-null return from reActivateDevice
     * leaves progress to the activation observer. Any other value, such as 3, shows the retry
     * text, a newline and then the error code label followed by " 3".
     */
    private fun observeKeyLoading() {
        mAtmRegisterDeviceViewModel.keyLoadingResponse.observe(viewLifecycleOwner) { result ->
            if (result == 0) {
                val deviceSerialNUmber = iPos.serialNumber
                // A missing serial number or a null reactivation return shows the same error, here
                // with code 0.
                if (deviceSerialNUmber != null &&
                    mAtmRegisterDeviceViewModel.reActivateDevice(
                        deviceSerialNUmber
                    ) != null
                ) {

                } else {
                    cancelProgressDialog()
                    navigateToHomeScreen(getString(R.string.error_while_injecting_keys_retry) + "\n" + getString(R.string.error_code) + " $result")
                }
            } else {
                cancelProgressDialog()
                navigateToHomeScreen(getString(R.string.error_while_injecting_keys_retry) + "\n" + getString(R.string.error_code) + " $result")

            }
        }
    }

    /**
     * The stored value is used only as a null check; the request id comes from iPos.serialNumber,
     * and only when both values are non-null.
     */
    internal fun reRegisterDevice(token: String) {

        val serialNumber =
            AppUtils2.getMatmString(
                MAtmConstants.LAST_PAIRED_DEVICE_MODEL,
                ""
            )
        if (serialNumber != null && iPos.serialNumber != null) mAtmRegisterDeviceViewModel.keyInjectionRequest.id =
            iPos.serialNumber.toString()
        // A null request goes straight to the home dialog with its default message and no progress
        // dialog.
        if (mAtmRegisterDeviceViewModel.keyInjectionRequest != null) {
            showProgressDialog(getString(R.string.registering_device))
            mAtmRegisterDeviceViewModel.reRegisterDevice(token)
        } else {
            navigateToHomeScreen()
        }
    }

    override fun deviceState(value: PosDeviceState) {
        when (value) {
            PosDeviceState.DISCONNECTED -> {

                // Skips the alert while the fragment is not in the foreground, so a disconnect
                // during a pause is not reported later.
                if (!isResumed) {
                    return
                }
                val builder = CustomAlertDialogBuilder()
                    .header(requireActivity().getString(R.string.error))
                    .body(requireActivity().getString(R.string.bluetooth_connectivity_lost))
                    .button1(requireActivity().getString(R.string.btn_ok))
                    .build()
                CustomAlertDialog.showAlertDialogButtonClicked(requireContext(), builder, null)
            }
            else -> {

            }
        }
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MATM
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.RE_KEY
    }

    override fun init(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View =
            inflater.inflate(R.layout.fragment_m_atm_re_key_device, container, false)
                ?: throw NullPointerException("rootView")
        // The cast throws if the layout's root view is not a FrameLayout.
        _binding = FrameLayoutBinding(rootView as FrameLayout)
        mAtmRegisterDeviceViewModel = getFragmentScopeViewModel(MAtmRegisterDeviceViewModel::class.java)
        // Observers are attached after the flow starts; LiveData hands its latest value to an
        // observer once it becomes active, so results posted in between still arrive.
        collectDeviceData()

        observeKeyInjectionResponse()
        observeKeyLoading()
        observeActivateDeviceResponse()
        return binding.rootView
    }

    /**
     * Back navigation is disabled, so the only exit from this screen is through the home dialog.
     */
    override fun canGoBack(): Boolean {
        return false
    }
}
