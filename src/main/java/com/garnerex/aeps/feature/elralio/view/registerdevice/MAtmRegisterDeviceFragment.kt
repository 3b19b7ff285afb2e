/*
 * Runs the screen that registers and activates a card terminal, from reading the paired device's
 * details to key injection and MPIN-confirmed activation. onCreate reads the MAC address and
 * screen name from the arguments. init builds the view binding by hand, gets the view models,
 * wires the buttons and then registers LiveData observers that feed results back through
 * RegisterDeviceObserver and related classes. The registration steps share state through
 * mAtmRegisterDeviceViewModel.keyInjectionRequest, which registerDevice fills in and checks before
 * it sends anything. Click and dialog actions go through numbered listener objects and the
 * companion's static handlers, which take the fragment explicitly.
 */
package com.garnerex.aeps.feature.elralio.view.registerdevice

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView
import com.garnerex.aeps.feature.elralio.data.MAtmTxnDataSingelton
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.modal.response.keyinjection.KeyInjectionResponse
import com.garnerex.aeps.feature.elralio.others.callbacks.ElraLioCallBack
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.AlertButtonClicked
import com.garnerex.aeps.feature.elralio.others.dialog.AlertDialogData
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialog
import com.garnerex.aeps.feature.elralio.others.dialog.CustomAlertDialogBuilder
import com.garnerex.aeps.feature.elralio.others.dialog.CustomDialogClickListener
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialog
import com.garnerex.aeps.feature.elralio.others.dialog.MPinDialogClickListener
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.cashwithdrawal.CashWithdrawalActionLambda
import com.garnerex.aeps.feature.elralio.view.registerdevice.RegisterDeviceClickListener
import com.garnerex.aeps.feature.elralio.view.registerdevice.RegisterDeviceDialogClickListener
import com.garnerex.aeps.feature.elralio.view.registerdevice.RegisterDeviceObserver
import com.garnerex.aeps.feature.elralio.view.registerdevice.KeyInjectionResultObserver
import com.garnerex.aeps.feature.elralio.view.registerdevice.MPinResultObserver
import com.garnerex.aeps.feature.elralio.view.registerdevice.SerialNumberLoader
import com.garnerex.aeps.feature.elralio.view.transaction.MAtmTxnViewModel
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import kotlinx.coroutines.launch
import app.debitcard.ui2.FunctionObserver
import app.binding.MAtmRegisterDeviceBinding
import app.binding.MAtmTermsDialogBinding

/**
 * Fragment for the register, activate and verify steps of one terminal; the visible step is chosen
 * by toggling view Groups rather than by navigating between fragments.
 */
class MAtmRegisterDeviceFragment : MAtmBaseFragment() {
    /**
     * Holds the MPIN dialog once showMPinDialog has run; hideAllDialog and the dialog's own cancel
     * path close it through this reference.
     */
    var dialog: Dialog? = null
    /**
     * Set only by showTermsAndConditionDialog. The agree, decline and close handlers dereference
     * it with !!, so they rely on their listeners being attached in that same method, after this
     * field is assigned.
     */
    var termsAndConditionDialog: Dialog? = null
    private var screenName: String? = null
    /**
     * Read from the fragment arguments in onCreate and may be null; collectDeviceData passes it as
     * is, while initializeKeyInjectionRequest requires it to be non-null.
     */
    private var macAddress: String? = null

    /**
     * Internal so the observer and listener helpers in this package can drive the view model;
     * assigned in init before any method here uses it.
     */
    internal lateinit var mAtmRegisterDeviceViewModel: MAtmRegisterDeviceViewModel
    private lateinit var mAtmTxnModel: MAtmTxnViewModel

    /**
     * Filled in init from views found one by one with requireChildView; reading binding before
     * init has run throws UninitializedPropertyAccessException.
     */
    private lateinit var _binding: MAtmRegisterDeviceBinding
    val binding get() = _binding

    /**
     * Rebuilt each time the terms dialog is shown, so it always points at the dialog that is on
     * screen or was shown last.
     */
    private lateinit var _bindingDialog: MAtmTermsDialogBinding
    private val bindingDialog get() = _bindingDialog

    /**
     * Starts device-data collection with the terminal handle, the stored MAC address and a
     * callback object cast to a plain function type; called only after the user accepts the terms.
     */
    private fun collectDeviceData() {
        mAtmRegisterDeviceViewModel.getData(
            iPos, macAddress,
            CashWithdrawalActionLambda(this, 1) as () -> Unit
        )
    }

    /**
     * The Done button has two roles: while OTP entry (groupPaired1) is visible it submits the OTP,
     * and otherwise it leaves for home, as it does on the activated view where showActivatedView
     * hides that group. Example: groupPaired1 visible and OTP field empty gives a toast and no
     * request.
     */
    private fun doneButtonClicked() {
        if (binding.groupPaired1.visibility == View.VISIBLE) {
            val otp: String = binding.etEnterOtp.getText().toString()
            if (otp.isEmpty()) {
                showToastMessage(getString(R.string.please_enter_otp_code))
            } else {
                val message = getString(R.string.verifying_otp)
                showProgressDialog(message)
                // The mobile number is read again from the field here, so the number that gets
                // verified is whatever the field holds now, not necessarily the one the OTP was
                // sent to.
                mAtmRegisterDeviceViewModel.verifyOtp(binding.etMobileNo.text.toString(), otp)
            }
        } else {
            fragmentNavigation.goToHomeFragment(requireActivity())
        }
    }

    /**
     * Shows a progress dialog and starts serial-number loading off the main thread; the work is
     * built inside the coroutine on the IO dispatcher.
     */
    private fun getNecessaryInfo() {
        showProgressDialog(getString(R.string.collecting_device))
        // lifecycleScope cancels this coroutine when the fragment is destroyed.
        lifecycleScope.launch(coroutineDispatcherProvider.io) { SerialNumberLoader() }
    }

    /**
     * Closes only the dialogs that exist and are showing, so it can be called in any state,
     * including before either dialog has been created.
     */
    private fun hideAllDialog() {
        dialog?.let {
            if (it.isShowing) {
                it.cancel()
            }
        }
        // Cancel, not dismiss, so any cancel listener attached to the dialog also runs.
        termsAndConditionDialog?.let {
            if (it.isShowing) {
                it.cancel()
            }
        }
        cancelProgressDialog()
    }

    /**
     * Hides the OTP-related groups and the Get OTP button together so that later views start from
     * a known state.
     */
    private fun hidePairedGroup() {
        binding.groupPaired1.visibility = View.GONE
        binding.groupPaired2.visibility = View.GONE
        binding.groupPaired3.visibility = View.GONE
        binding.btnGetOtp.visibility = View.GONE
    }

    /**
     * Only error code 1005 is acted on; every other code and the data payload are ignored here.
     */
    private fun initCallBack() {
        eventCallback = (object : ElraLioCallBack {
            override fun data(errorCode: Int, data: Any) {
                // 1005: the terminal reports a low battery
                if (errorCode == 1005) {
                    showToastMessage(getString(R.string.terminal_battery_low))
                    // Leaves the registration flow right after the toast, because the terminal
                    // cannot continue.
                    fragmentNavigation.goToHomeFragment(requireActivity())
                }
            }
        })
    }

    /**
     * Wires each button to its own RegisterDeviceClickListener, distinguished by the numbers 3 to
     * 8; the terms dialog buttons use 0 to 2. It also prefills the saved mobile number, which
     * defaults to empty when none is stored.
     */
    private fun initialization() {
        (activity as MAtmHomeActivity).hideToolbarBalance()
        binding.btnRegisterDeviceBeforePaired.setOnClickListener(RegisterDeviceClickListener(this, 3))
        binding.btnGetOtp.setOnClickListener(RegisterDeviceClickListener(this, 4))
        binding.tvResendOtp.setOnClickListener(RegisterDeviceClickListener(this, 5))
        binding.btnDone.setOnClickListener(RegisterDeviceClickListener(this, 6))
        binding.proceedBtn.setOnClickListener(RegisterDeviceClickListener(this, 7))
        binding.btnActivateNow.setOnClickListener(RegisterDeviceClickListener(this, 8))
        val mobileNumber = AppUtils2.getPreference("mobileNo", "")
        binding.etMobileNo.setText(mobileNumber)

        // If arguments are null the comparison below is false and the normal first-time flow is
        // kept.
        val arg = arguments
        if (arg?.getString(
                MAtmConstants.REGISTER_DESTINATION,
                null
            ) == MAtmConstants.ACTIVATE
        ) {
            // Opening with the ACTIVATE destination skips pairing and registration: it requests
            // device details and shows the already-registered step.
            initializeKeyInjectionRequest()
            showRegisteredCompleteDeviceUI()
        }
        // Closes any dialog left open, including the progress dialog that getNecessaryInfo shows
        // just before this method runs in init.
        hideAllDialog()
    }

    /**
     * Requires the MAC address argument; if it is absent, the !! throws a NullPointerException.
     */
    internal fun initializeKeyInjectionRequest() {
        mAtmRegisterDeviceViewModel.getDeviceDetails(macAddress!!)
    }

    /**
     * Shows progress and then gives the server's key injection response to the view model, which
     * loads the keys onto the terminal; results come back through the observers registered in
     * init.
     */
    internal fun injectKeys(response: KeyInjectionResponse) {
        val message = getString(R.string.injecting_keys)
        showProgressDialog(message)
        mAtmRegisterDeviceViewModel.loadKeysIntoDevice(response)
    }

    /**
     * Closes the terminal connection and shows a non-cancelable alert whose OK goes through
     * RegisterDeviceDialogClickListener number 1; the missing-terms alert uses number 0.
     */
    private fun navigateToHomeScreen() {
        iPos.closeDevice()
        MAtmConstants.LAST_PAIRED_DEVICE_MAC

        val builder = AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.not_able_to_get_device_information))
            .setPositiveButton(
                getString(R.string.matm_ok),
                RegisterDeviceDialogClickListener(
                    this,
                    1
                )
            )
            .setCancelable(false)
        builder.show()

    }

    /**
     * Each observe call uses viewLifecycleOwner, so the observer stops when the view is destroyed
     * and is registered again by the next init. The number passed to RegisterDeviceObserver
     * selects which response it handles: 0 is for activation.
     */
    private fun observeActivateDeviceResponse() {
        mAtmRegisterDeviceViewModel.responseActivation.observe(
            viewLifecycleOwner,
            FunctionObserver(RegisterDeviceObserver(this, 0), 20)
        )
    }

    /**
     * Like the other observers, this one is tied to the fragment's view. It is removed when the
     * view is destroyed.
     */
    private fun observeDeviceList() {
        mAtmRegisterDeviceViewModel.allDeviceList
            .observe(
                viewLifecycleOwner,
                FunctionObserver(
                    RegisterDeviceObserver(
                        this,
                        1
                    ), 20
                )
            )
    }

    /**
     * Key injection responses get their own observer class instead of a numbered
     * RegisterDeviceObserver.
     */
    private fun observeKeyInjectionResponse() {
        mAtmRegisterDeviceViewModel.keyInjectionResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(
                KeyInjectionResultObserver(
                    this
                ), 20
            )
        )
    }

    /**
     * RegisterDeviceObserver case 2 handles the result of loading keys onto the device.
     */
    private fun observeKeyLoading() {
        mAtmRegisterDeviceViewModel.keyLoadingResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(
                RegisterDeviceObserver(
                    this,
                    2
                ), 20
            )
        )
    }

    /**
     * The MPIN result comes from the transaction view model, which showMPinDialog posts to, not
     * from the registration view model.
     */
    private fun observeMPin() {
        mAtmTxnModel._mPinResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(
                MPinResultObserver(
                    this
                ), 20
            )
        )
    }

    /**
     * RegisterDeviceObserver case 3 handles the result of sending the OTP.
     */
    private fun observeSentOTpResponse() {
        mAtmRegisterDeviceViewModel.responseSentOtp.observe(
            viewLifecycleOwner,
            FunctionObserver(
                RegisterDeviceObserver(
                    this,
                    3
                ), 20
            )
        )
    }

    /**
     * RegisterDeviceObserver case 4 handles the result of verifying the OTP.
     */
    private fun observeVerifyOTpResponse() {
        mAtmRegisterDeviceViewModel.responseOtpVerify.observe(
            viewLifecycleOwner,
            FunctionObserver(
                RegisterDeviceObserver(
                    this,
                    4
                ), 20
            )
        )
    }

    /**
     * Guards against the fragment having been detached between the terms click and this call;
     * requireActivity and getString need an attached fragment.
     */
    private fun onAgreeClicked() {
        if (isAdded && activity != null) {
            showProgressDialog(getString(R.string.collecting_device))
            collectDeviceData()
        }
    }

    /**
     * Moves from requesting an OTP to entering it: Get OTP is hidden and the OTP entry and Done
     * button are shown.
     */
    internal fun otpSentSuccessScreen() {
        showToastMessage(getString(R.string.otp_sent_successfully))
        binding.etEnterOtp.requestFocus()
        binding.btnGetOtp.visibility = View.GONE
        binding.groupPaired3.visibility = View.VISIBLE
        binding.btnDone.visibility = View.VISIBLE
    }

    /**
     * Copies the last paired device's MAC, name and model from saved strings (each defaults to "")
     * onto the shared keyInjectionRequest, then registers only if the MAC, public key and serial
     * number are all non-null and non-empty. The public key and serial number must already have
     * been set elsewhere. Example: a saved MAC with an empty serial number shows the
     * cannot-get-device-information alert instead.
     */
    internal fun registerDevice(token: String) {
        // This local shadows the macAddress field; the saved value is used here, not the argument.
        val macAddress = AppUtils2.getSavedString(MAtmConstants.LAST_PAIRED_DEVICE_MAC, "")
        val deviceName = AppUtils2.getSavedString(MAtmConstants.LAST_PAIRED_DEVICE_NAME, "")
        val deviceModel = AppUtils2.getSavedString(MAtmConstants.LAST_PAIRED_DEVICE_MODEL, "")

        mAtmRegisterDeviceViewModel.keyInjectionRequest.macAddress = macAddress
        mAtmRegisterDeviceViewModel.keyInjectionRequest.name = deviceName
        mAtmRegisterDeviceViewModel.keyInjectionRequest.model = deviceModel
        MAtmLogger.e(
            "TAG",
            ("Mac Address = " + mAtmRegisterDeviceViewModel.keyInjectionRequest.macAddress)
                    + " *** publick Key = " + mAtmRegisterDeviceViewModel.keyInjectionRequest.publicKey, null
        )

        val request = mAtmRegisterDeviceViewModel.keyInjectionRequest
        // Null and empty string are both treated as missing for each of the three fields.
        if (request.macAddress != null && request.macAddress != "" && request.publicKey != null && request.publicKey != "" && request.serialNumber != null && request.serialNumber != "") {
            showProgressDialog(getString(R.string.registering_device))
            mAtmRegisterDeviceViewModel.registerDevice(token)
        } else {
            navigateToHomeScreen()
        }
    }

    /**
     * Accepts any number of at least 10 characters; longer input also passes. Example: "98765"
     * shows the ten-digit toast, while a 10-digit number shows progress and sends the OTP. Get OTP
     * and Resend both use this method.
     */
    private fun sendOtp() {
        val mobileNumber = binding.etMobileNo.text.toString()
        if (mobileNumber.isNotEmpty() && mobileNumber.length >= 10) {
            val message = resources.getString(R.string.apb_please_wait)
            showProgressDialog(message)
            mAtmRegisterDeviceViewModel.sendOtp(mobileNumber)
        } else {
            showToastMessage(getString(R.string.enter_ten_digit_mob_no))
        }
    }

    /**
     * Final step: hides every earlier group, marks both the registered and activated steps
     * complete and relabels the Done button, which now goes home because groupPaired1 is hidden.
     */
    internal fun showActivatedView() {
        hidePairedGroup()
        binding.groupRegistered.visibility = View.GONE

        binding.tvDeviceActivation.visibility = View.VISIBLE
        binding.tvDeviceActivation.setText(getString(R.string.device_activated_successfully))
        binding.btnDone.visibility = View.VISIBLE
        binding.groupActivated.visibility = View.VISIBLE
        binding.proceedBtn.visibility = View.GONE
        binding.ivDeviceRegistered.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.device_activate_complete_icon
            )
        )
        binding.ivDeviceActivated.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.device_activate_complete_icon
            )
        )
        binding.btnDone.text = getString(R.string.done)
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Any view attached to the window gives a token that hideSoftInputFromWindow accepts;
        // groupRegistered is used here.
        inputMethodManager.hideSoftInputFromWindow(binding.groupRegistered.windowToken, 0)
    }

    /**
     * Marks only the pairing step complete and shows the start icons for registration and
     * activation; it also cancels the progress dialog that the earlier step left open.
     */
    internal fun showFirstRegisterScreen() {
        binding.groupBeforePaired.visibility = View.VISIBLE
        binding.groupPaired1.visibility = View.GONE

        binding.ivDevicePaired.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.device_activate_complete_icon
            )
        )
        binding.ivDeviceRegistered.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.device_register_before_icon
            )
        )
        binding.ivDeviceActivated.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.device_activated_start_icon
            )
        )
        cancelProgressDialog()
    }

    /**
     * The result of the MPIN check is not handled here; it arrives through the _mPinResponse
     * observer registered in observeMPin.
     */
    private fun showMPinDialog() {

        dialog = MPinDialog.showFullMPinDialog(
            requireActivity(),
            true,
            object : MPinDialogClickListener {
                override fun onCancelClicked() {
                    eventClick(FirebaseEventType.mPIN_C.toString())
                    dialog?.cancel()
                    MAtmUtils.hideKeyboard(requireActivity())
                    callUserInteraction()
                }

                override fun onOkClicked(pin: String) {
                    eventClick(FirebaseEventType.mPIN_S.toString())
                    MAtmUtils.hideKeyboard(requireActivity())
                    // Clears the shared transaction amount before posting the PIN, so no earlier
                    // transaction amount stays in the singleton during activation.
                    MAtmTxnDataSingelton.instance.amount = ""
                    callUserInteraction()
                    mAtmTxnModel.postMPin(pin)
                    // Progress is shown after the PIN is posted; the MPIN observer's handling is
                    // what should end it.
                    showProgressDialog(resources.getString(R.string.validating_mpin))
                }
            })
    }

    /**
     * Shows pairing and registration as complete and activation as next; Done and Proceed are
     * hidden, so this view offers only the Activate button.
     */
    internal fun showRegisteredCompleteDeviceUI() {
        hidePairedGroup()

        binding.groupBeforePaired.visibility = View.GONE
        binding.tvDeviceActivation.visibility = View.GONE
        binding.groupRegistered.visibility = View.VISIBLE

        binding.ivDevicePaired.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.device_activate_complete_icon
            )
        )
        binding.ivDeviceRegistered.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.device_activate_complete_icon
            )
        )
        binding.btnDone.visibility = View.GONE
        binding.proceedBtn.visibility = View.GONE
        binding.ivDeviceActivated.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.device_activated_next
            )
        )

    }

    /**
     * Terms are stored as HTML in preferences. If they are missing or empty, a non-cancelable
     * error alert is shown instead. Otherwise a Dialog is built and its binding is put together by
     * hand, as the fragment's binding is.
     */
    private fun showTermsAndConditionDialog() {
        val termsAndCondition = AppUtils2.getPreference(MAtmConstants.TERM_CONDITION_DATA, "")
        if (termsAndCondition == null || termsAndCondition.isEmpty()) {
            val builder = AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.matm_something_went_wrong))
                .setPositiveButton(
                    getString(R.string.matm_ok),
                    RegisterDeviceDialogClickListener(
                        this,
                        0
                    )
                )
                .setCancelable(false)
            builder.show()
        } else {
            termsAndConditionDialog = Dialog(requireActivity())
            val view = layoutInflater.inflate(R.layout.dialog_terms_and_conditions, null, false)
            val acceptButton = requireChildView<TondoCorpButton>(view, R.id.acceptButton)
            val declineButton = requireChildView<TondoCorpButton>(view, R.id.declineButton)
            // These lookups discard their result but still fail early, through requireChildView,
            // if the layout lacks these views.
            requireChildView<ConstraintLayout>(view, R.id.deviceDetailsLayout)
            requireChildView<ConstraintLayout>(view, R.id.deviceMakeLayout)
            requireChildView<TondoCorpTextView>(view, R.id.dialogHeader)
            val ivCross = requireChildView<ImageButton>(view, R.id.ivCross)
            val termsAndConditionsText = requireChildView<TondoCorpTextView>(view, R.id.termsAndConditionsText)
            _bindingDialog = MAtmTermsDialogBinding(
                view as ConstraintLayout,
                acceptButton,
                declineButton,
                ivCross,
                termsAndConditionsText
            )
            // Lets long terms scroll inside the text view itself, since the dialog is only as tall
            // as its content.
            bindingDialog.termsAndConditionsText.movementMethod = ScrollingMovementMethod()
            bindingDialog.termsAndConditionsText.text = MAtmUtils.fromHtml(termsAndCondition)

            termsAndConditionDialog!!.setContentView(bindingDialog.root)
            // Not cancelable, so the dialog closes only through accept, decline or the cross.
            termsAndConditionDialog!!.setCancelable(false)
            termsAndConditionDialog!!.show()

            val window = termsAndConditionDialog!!.window
            // Full width and content height; the window is null-checked because getWindow can
            // return null.
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            // Accept, cross and decline use listener numbers 0, 1 and 2, distinct from the main
            // screen's buttons.
            bindingDialog.acceptButton.setOnClickListener(
                RegisterDeviceClickListener(
                    this,
                    0
                )
            )
            bindingDialog.ivCross.setOnClickListener(
                RegisterDeviceClickListener(
                    this,
                    1
                )
            )
            bindingDialog.declineButton.setOnClickListener(
                RegisterDeviceClickListener(
                    this,
                    2
                )
            )
        }
    }

    // Finds a required child of an inflated layout, failing with the id of the first missing view.
    private fun <T : View> requireChildView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object {
        private fun showTermsFromClick(fragment: MAtmRegisterDeviceFragment, view: View) {
            // The analytics event name here is an empty string.
            fragment.eventClick("")
            fragment.showTermsAndConditionDialog()
        }

        private fun activateFromClick(fragment: MAtmRegisterDeviceFragment, view: View) {
            fragment.showProgressDialog(fragment.getString(R.string.matm_activating_device))
            fragment.eventClick(FirebaseEventType.ACTIVATION.toString())
            // Activation progress is shown first; the activation observer, case 0, receives the
            // result.
            fragment.mAtmRegisterDeviceViewModel.activateDevice()
        }

        private fun sendOtpFromClick(fragment: MAtmRegisterDeviceFragment, view: View) {
            fragment.sendOtp()
        }

        private fun resendOtpFromClick(fragment: MAtmRegisterDeviceFragment, view: View) {
            fragment.sendOtp()
        }

        private fun doneFromClick(fragment: MAtmRegisterDeviceFragment, view: View) {
            fragment.eventClick(FirebaseEventType.REGISTRATION_DONE.toString())
            fragment.doneButtonClicked()
        }

        private fun proceedFromClick(fragment: MAtmRegisterDeviceFragment, view: View) {
            fragment.eventClick(FirebaseEventType.PROCEED_REGISTER.toString())
            fragment.showMPinDialog()
        }

        // Cancels the terms dialog before collecting device data, so only the progress dialog from
        // onAgreeClicked stays on screen.
        private fun agreeFromClick(fragment: MAtmRegisterDeviceFragment, view: View) {
            fragment.eventClick(FirebaseEventType.TnC_Y.toString())
            fragment.termsAndConditionDialog!!.cancel()
            fragment.onAgreeClicked()
            fragment.callUserInteraction()
        }

        // Decline only closes the terms dialog and stays on this screen; it records the same TnC_N
        // event as the cross button.
        private fun declineFromClick(fragment: MAtmRegisterDeviceFragment, view: View) {
            fragment.eventClick(FirebaseEventType.TnC_N.toString())
            fragment.termsAndConditionDialog!!.cancel()
            fragment.callUserInteraction()
        }

        // Behaves exactly like decline, event included, so analytics cannot tell the two exits
        // apart.
        private fun closeFromClick(fragment: MAtmRegisterDeviceFragment, view: View) {
            fragment.eventClick(FirebaseEventType.TnC_N.toString())
            fragment.termsAndConditionDialog!!.cancel()
            fragment.callUserInteraction()
        }

        // Dismisses the alert and then finishes the whole hosting activity, not just this
        // fragment.
        private fun finishFromDialog(
            fragment: MAtmRegisterDeviceFragment,
            di: DialogInterface,
            which: Int
        ) {
            di.dismiss()
            fragment.requireActivity().finish()
        }

        // Starts a fresh MAtmHomeActivity with OPEN_TWO_FACTOR set to false. It does so only when
        // the activity has no calling package, which is the case when it was not started for a
        // result, or when the caller is in the list below. Example: a caller not in the list sees
        // the alert dismissed and nothing else happens.
        private fun goHomeFromDialog(
            fragment: MAtmRegisterDeviceFragment,
            di: DialogInterface,
            which: Int
        ) {
            di.dismiss()
            fragment.callUserInteraction()
            val intent =
                Intent(fragment.requireActivity(), MAtmHomeActivity::class.java)
            intent.putExtra(
                MAtmConstants.OPEN_TWO_FACTOR,
                false
            )
            val activity = fragment.requireActivity()
            val packageName = activity.callingPackage
            // Only start the home screen for no caller or one of these known caller packages
            val allowedCallers = arrayOf(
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
            // Both branches start the same intent; any other caller falls through with no
            // navigation.
            if (packageName == null) {
                activity.startActivity(intent)
            } else if (allowedCallers.contains(packageName)) {
                activity.startActivity(intent)
            }
        }

        // Entry point used when the terms are declined; delegates so that the click-handling logic
        // stays private to the companion.
        @JvmStatic fun onTermsDeclined(fragment: MAtmRegisterDeviceFragment, view: View) {
            declineFromClick(fragment, view)
        }

        @JvmStatic fun onActivateClicked(fragment: MAtmRegisterDeviceFragment, view: View) {
            activateFromClick(fragment, view)
        }

        @JvmStatic fun onTermsCrossClicked(fragment: MAtmRegisterDeviceFragment, view: View) {
            closeFromClick(fragment, view)
        }



        // OK on the cannot-get-device-information alert and similar alerts routes here and may
        // relaunch the home activity.
        @JvmStatic fun onHomeDialogOkClicked(fragment: MAtmRegisterDeviceFragment, di: DialogInterface, which: Int) {
            goHomeFromDialog(fragment, di, which)
        }

        @JvmStatic fun onSendOtpClicked(fragment: MAtmRegisterDeviceFragment, view: View) {
            sendOtpFromClick(fragment, view)
        }

        @JvmStatic fun onDoneClicked(fragment: MAtmRegisterDeviceFragment, view: View) {
            doneFromClick(fragment, view)
        }

        // OK on the missing-terms error alert routes here and closes the activity.
        @JvmStatic fun onTermsDeclineDialogOk(
            fragment: MAtmRegisterDeviceFragment,
            di: DialogInterface,
            which: Int
        ) {
            finishFromDialog(fragment, di, which)
        }

        @JvmStatic fun onProceedClicked(fragment: MAtmRegisterDeviceFragment, view: View) {
            proceedFromClick(fragment, view)
        }

        @JvmStatic fun onTermsAgreeClicked(fragment: MAtmRegisterDeviceFragment, view: View) {
            agreeFromClick(fragment, view)
        }

        @JvmStatic fun onShowTermsClicked(fragment: MAtmRegisterDeviceFragment, view: View) {
            showTermsFromClick(fragment, view)
        }

        @JvmStatic fun onResendOtpClicked(fragment: MAtmRegisterDeviceFragment, view: View) {
            resendOtpFromClick(fragment, view)
        }


    }

    /**
     * Builds the view and wires it up in order: the binding first, then the view models, which
     * getNecessaryInfo and initialization need, then the callbacks and observers. Because LiveData
     * gives an active observer its latest value, a response set before the observers attach is
     * still delivered once the view is active.
     */
    override fun init(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.matm_fragment_registerdevice, container, false)
        val btnActivateNow = requireChildView<Button>(view, R.id.btn_activate_now)
        val btnDone = requireChildView<Button>(view, R.id.btn_done)
        val btnGetOtp = requireChildView<Button>(view, R.id.btn_get_otp)
        val btnRegisterDeviceBeforePaired = requireChildView<Button>(view, R.id.btn_register_device_before_paired)
        val deviceActivated = requireChildView<TextView>(view, R.id.device_activated)
        val devicePaired = requireChildView<TextView>(view, R.id.device_paired)
        val deviceRegistered = requireChildView<TextView>(view, R.id.device_registered)
        val etEnterOtp = requireChildView<SecureInputView>(view, R.id.et_enter_otp)
        val etMobileNo = requireChildView<SecureInputView>(view, R.id.et_mobile_no)
        val groupActivated = requireChildView<Group>(view, R.id.group_activated)
        val groupBeforePaired = requireChildView<Group>(view, R.id.group_before_paired)
        val groupPaired1 = requireChildView<Group>(view, R.id.group_paired1)
        val groupPaired2 = requireChildView<Group>(view, R.id.group_paired2)
        val groupPaired3 = requireChildView<Group>(view, R.id.group_paired3)
        val groupRegistered = requireChildView<Group>(view, R.id.group_registered)
        val ivDeviceActivated = requireChildView<ImageView>(view, R.id.iv_device_activated)
        // Looked up only to confirm the view exists in the layout; it is not part of the binding.
        requireChildView<ImageView>(view, R.id.iv_device_activation)
        val ivDevicePaired = requireChildView<ImageView>(view, R.id.iv_device_paired)
        val ivDeviceRegistered = requireChildView<ImageView>(view, R.id.iv_device_registered)
        val proceedBtn = requireChildView<Button>(view, R.id.proceed_btn)
        val tvBluetoothModel = requireChildView<TextView>(view, R.id.tv_bluetooth_model)
        val tvBluetoothModelHeader = requireChildView<TextView>(view, R.id.tv_bluetooth_model_header)
        val tvBluetoothName = requireChildView<TextView>(view, R.id.tv_bluetooth_name)
        val tvBluetoothNameActivated = requireChildView<TextView>(view, R.id.tv_bluetooth_name_activated)
        val tvBluetoothNameHeader = requireChildView<TextView>(view, R.id.tv_bluetooth_name_header)
        val tvBluetoothNameHeaderActivated =
            requireChildView<TextView>(view, R.id.tv_bluetooth_name_header_activated)
        val tvDeviceActivation = requireChildView<TondoCorpTextView>(view, R.id.tv_device_activation)
        requireChildView<TondoCorpTextView>(view, R.id.tv_device_details_header)
        requireChildView<TondoCorpTextView>(view, R.id.tv_device_registered_successfully)
        requireChildView<TondoCorpTextView>(view, R.id.tv_device_registered_successfully_desc)
        val tvDeviceSerialNumber = requireChildView<TextView>(view, R.id.tv_device_serial_number)
        val tvDeviceSerialNumberActivated =
            requireChildView<TextView>(view, R.id.tv_device_serial_number_activated)
        val tvMobileNoHeader = requireChildView<TextView>(view, R.id.tv_mobile_no_header)
        requireChildView<TondoCorpTextView>(view, R.id.tv_register_device_message)
        val tvResendOtp = requireChildView<TextView>(view, R.id.tv_resend_otp)
        val tvSnoHeader = requireChildView<TextView>(view, R.id.tv_sno_header)
        val tvSnoHeaderActivated = requireChildView<TextView>(view, R.id.tv_sno_header_activated)
        val viewOtp = requireChildView<View>(view, R.id.view_otp)
        _binding = MAtmRegisterDeviceBinding(
            view as ConstraintLayout,
            btnActivateNow, btnDone, btnGetOtp, btnRegisterDeviceBeforePaired,
            deviceActivated, devicePaired, deviceRegistered, etEnterOtp, etMobileNo,
            groupActivated, groupBeforePaired, groupPaired1, groupPaired2, groupPaired3,
            groupRegistered, ivDeviceActivated, ivDevicePaired, ivDeviceRegistered, proceedBtn,
            tvBluetoothModel, tvBluetoothModelHeader, tvBluetoothName, tvBluetoothNameActivated, tvBluetoothNameHeader,
            tvBluetoothNameHeaderActivated, tvDeviceActivation, tvDeviceSerialNumber, tvDeviceSerialNumberActivated,
            tvMobileNoHeader, tvResendOtp, tvSnoHeader, tvSnoHeaderActivated, viewOtp
        )

        // Both view models must be set before initialization, since the ACTIVATE path calls into
        // mAtmRegisterDeviceViewModel immediately.
        mAtmRegisterDeviceViewModel = getFragmentScopeViewModel(MAtmRegisterDeviceViewModel::class.java)
        mAtmTxnModel = getFragmentScopeViewModel(MAtmTxnViewModel::class.java)
        getNecessaryInfo()
        initialization()
        initCallBack()
        observeKeyInjectionResponse()
        observeActivateDeviceResponse()
        observeKeyLoading()
        observeSentOTpResponse()
        observeVerifyOTpResponse()
        observeDeviceList()
        observeMPin()

        return binding.root
    }

    /**
     * A fragment's onCreate runs before its view is created, so macAddress and screenName are set
     * before any view-building code reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        macAddress = (arguments?.getString(MAtmConstants.MAC_ADDRESS, null))
        screenName = (arguments?.getString(MAtmConstants.SCREEN_NAME, null))
    }

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MATM
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.Add_Device_Registration

    /**
     * Back navigation is always allowed from this screen, whichever step is showing.
     */
    override fun canGoBack() = true

    /**
     * Reacts only to a disconnect while the fragment is resumed, so no alert appears for a screen
     * the user is not looking at. Other states are ignored.
     */
    override fun deviceState(value: PosDeviceState) {
        if (value == PosDeviceState.DISCONNECTED && isResumed) {

            val clickedButton: CustomDialogClickListener = object : CustomDialogClickListener {
                // Closes every open dialog before going back, so no dialog tied to this fragment's
                // views is left open.
                override fun onClick(clicked: AlertButtonClicked) {
                    hideAllDialog()
                    requireActivity().onBackPressed()
                }
            }


            val alertDialogData: AlertDialogData = CustomAlertDialogBuilder()
                .header(requireActivity().getString(R.string.error))
                .body(requireActivity().getString(R.string.bluetooth_connectivity_lost))
                .button1(requireActivity().getString(R.string.btn_ok))
                .build()
            CustomAlertDialog.showAlertDialogButtonClicked(
                requireContext(),
                alertDialogData,
                clickedButton
            )
        }
    }
}
