/*
 * Collects a device IMEI, typed or returned by a scanner activity, checks it, and posts it with
 * stored reference and status values to the merchant API. onCreateView looks up every required
 * child view, builds the binding, sends clicks to onClick, registers the scan launcher and
 * subscribes to the view model's success and error events. It must run before any click or scan
 * result, because both dereference binding. A submit click validates the text, shows progress,
 * sends the request and adds its subscription to the repository's disposables. The error observer
 * hides progress and shows a dialog; its cancel action, cancelClicked, finishes the host activity.
 */
package app.soundbox.enquiry

import app.core.AppContextHolder
import analytics.AppHelpers
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import api3.MerchantApiService
import app.binding2.PinEntryBinding
import app.profile.merchant.CallbackAdapter
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.feature.soundbox.activation.models.SubmitImeiRequestDto
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxStatusActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.karumi.dexter.Dexter
import com.ralbevex.onboarding.utils.AppUtils
import app.auth.session.ServerUrls
import crypto.CryptoUtils
import app.bridge3.AppUtil
import listener.ConfirmListener
import listener.OkClickListener
import app.callbacks2.HomePermissionListener
import app.callbacks2.HomeCallbacks
import app.prefs.PrefsHelper
import app.holder.HttpResponseDataProperty2
import app.functional.Function1Bridge
import app.network.response2.ViewCallbackHandler
import progress.hideProgress
import soundbox.SoundBoxFragment
import app.util4.DialogUtils2
import app.util4.CommonUtils2
import app.util4.Tooltip
import recharge.viewmodel.OnboardingViewModel

/**
 * Screen where the user types or scans a device IMEI and submits it with the stored reference and
 * transaction ids. On success it goes on to the device details; on error it shows a dialog.
 */
class EnterImeiFragment : SoundBoxFragment(), ConfirmListener, OkClickListener, View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every later use goes through binding!!, so
     * a click or scan result that arrives after the view is destroyed would throw.
     */
    var binding: PinEntryBinding? = null
    /**
     * Created on the first info tap and reused after that, so repeated taps toggle one popup
     * instead of creating new ones.
     */
    var tooltipPopup: Tooltip? = null
    /**
     * Assigned in onCreateView from a string resource. It is lateinit, so reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var tipWindowTxt: String
    /**
     * Registered in onCreateView. Its callback copies the scanned value into the input and submits
     * it.
     */
    lateinit var scanLauncher: ActivityResultLauncher<Intent>
    /**
     * Obtained with this fragment as the store owner, so the instance survives configuration
     * changes.
     */
    var viewModel: OnboardingViewModel? = null
    /**
     * Both bounds are read once from SoundBoxStatusActivity when the fragment is constructed, so
     * later changes there are not seen. A maximum of zero or less turns off the input filter, and
     * either bound at zero or less turns off the length check on submit.
     */
    val maxImeiLength:Int = SoundBoxStatusActivity.deviceImeiMaxLength
    val minImeiLength:Int = SoundBoxStatusActivity.deviceImeiMinLength

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the XML layout and look up every required child view.
        val view = inflater.inflate(R.layout.fragment_soundbox_enter_device_imei_, container, false)
        // Each step first records the id it is about to look up, so a null lookup falls through
        // the nested ifs to the throw below with that id. For example, if et_imei is absent, the
        // exception names et_imei's resource name. card_limit, cl_container and cl_cust_details
        // are only checked for presence and are not passed into the binding.
        var missingId = R.id.btn_submit
        val submitButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_submit)
        if (submitButton != null) {
            missingId = R.id.card_limit
            if (ViewBindings.findChildViewById<CardView>(view, R.id.card_limit) != null) {
                missingId = R.id.cl_container
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_container) != null) {
                    missingId = R.id.cl_cust_details
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_cust_details) != null) {
                        missingId = R.id.et_imei
                        val imeiInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_imei)
                        if (imeiInput != null) {
                            missingId = R.id.imgCamera
                            val cameraImage = ViewBindings.findChildViewById<ImageView>(view, R.id.imgCamera)
                            if (cameraImage != null) {
                                missingId = R.id.til_imei
                                val imeiLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_imei)
                                if (imeiLayout != null) {
                                    missingId = R.id.tv_enter_your_label
                                    val enterLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_enter_your_label)
                                    if (enterLabel != null) {
                                        missingId = R.id.tvImei
                                        val imeiText = ViewBindings.findChildViewById<TextView>(view, R.id.tvImei)
                                        if (imeiText != null) {
                                            missingId = R.id.tvImeiSubTxt
                                            val imeiSubText = ViewBindings.findChildViewById<TextView>(view, R.id.tvImeiSubTxt)
                                            if (imeiSubText != null) {
                                                missingId = R.id.tvInfo
                                                val infoText = ViewBindings.findChildViewById<TextView>(view, R.id.tvInfo)
                                                if (infoText != null) {
                                                    missingId = R.id.tv_label
                                                    val labelText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_label)
                                                    if (labelText != null) {
                                                        // The arguments follow the binding constructor's
                                                        // parameter order. Swapping two TextViews here would
                                                        // still compile but would bind the wrong views.
                                                        binding = PinEntryBinding(
                                                            view as ConstraintLayout,
                                                            submitButton,
                                                            imeiInput,
                                                            cameraImage,
                                                            imeiLayout,
                                                            enterLabel,
                                                            imeiText,
                                                            imeiSubText,
                                                            infoText,
                                                            labelText,
                                                            0
                                                        )

                                                        tipWindowTxt = getResources().getString(R.string.tooltip_txt)

                                                        viewModel = ViewModelProvider(this)[OnboardingViewModel::class.java]
                                                        // Screen logging is skipped when the fragment has no
                                                        // activity.
                                                        activity?.let { mainActivity ->
                                                            FirebaseAnalytics.getInstance(AppContextHolder.appContext())
                                                                .setCurrentScreen(mainActivity, null, "View_Frg_S_BoxActivate_Enter_IMEI_Screen")
                                                        }

                                                        // Initialize components
                                                        binding!!.submitButton.setOnClickListener(this)
                                                        // Submit, camera and info clicks all go to onClick,
                                                        // which branches on the view id.
                                                        binding!!.iconImage.setOnClickListener(this)
                                                        binding!!.footerText.setOnClickListener(this)
                                                        // Limits typed length only when a positive maximum
                                                        // is set. The minimum is enforced only on submit.
                                                        if (maxImeiLength > 0) binding!!.pinInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxImeiLength)))

                                                        applyTheme("WHITE")

                                                        // Cancelled results and results without data are
                                                        // ignored, and a missing "scanned_imei" extra also
                                                        // leaves the input unchanged.
                                                        scanLauncher = registerForActivityResult(
                                                            ActivityResultContracts.StartActivityForResult()
                                                        ) { result ->
                                                            if (result.resultCode == RESULT_OK && result.data != null) {
                                                                val scannedImei = result.data?.getStringExtra("scanned_imei")
                                                                scannedImei?.let {
                                                                    binding!!.pinInput.setText(it)
                                                                    // performClick runs the same onClick path as a tap,
                                                                    // so a scanned value goes through the same
                                                                    // analytics, validation and request as typed text.
                                                                    binding!!.submitButton.performClick()
                                                                }

                                                            }
                                                        }

                                                        // Both observers are tied to viewLifecycleOwner, so
                                                        // they stop getting events once the view is
                                                        // destroyed and binding is null.
                                                        viewModel?.successEvent?.observe(viewLifecycleOwner, ResponseObserver(this, 0))
                                                        viewModel?.errorEvent?.observe(viewLifecycleOwner, errorStateObserver)

                                                        return binding!!.root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone. onCreateView builds a new binding if
        // the view is recreated.
        binding = null
    }

    /**
     * Handles the three clickable views by id and ignores any other id.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_submit -> {
                // The stored "soundbox_sa" flag only selects which analytics event name is logged.
                // PrefsHelper.prefs must be initialised before a click, or the !! throws.
                if (PrefsHelper.prefs!!.getBoolean("soundbox_sa", false)) {
                    val bundle = AppHelpers.createBundle(
                        "SB_Life_Time_free_IMEI_scan_link_device",
                        "eventType",
                        "SB_Life_Time_free_IMEI_scan_link_device",
                        "eventName"
                    )
                    // Replaces spaces and hyphens with underscores. This literal has neither, so
                    // the name passes through unchanged.
                    val eventName = Regex("[ -]").replace("SB_Life_Time_free_IMEI_scan_link_device", "_")
                    bundle.putString("version_name", "25.9.36")
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)

                } else {
                    val bundle = AppHelpers.createBundle(
                        "Click_S_box_FrgEnterIMEI_Continue_Btn",
                        "eventType",
                        "Click_S_box_FrgEnterIMEI_Continue_Btn",
                        "eventName"
                    )
                    val eventName = Regex("[ -]").replace("Click_S_box_FrgEnterIMEI_Continue_Btn", "_")
                    bundle.putString("version_name", "25.9.36")
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                }

                // The checks run in order and stop at the first failure: empty, then non-digit,
                // then length. Each failure puts its message on the input layout and sends
                // nothing.
                val imei = binding!!.pinInput.getText().toString()

                if (imei.isEmpty()) {
                    AppUtils.setInputLayoutError(
                        binding!!.inputLayout,
                        "IMEI number cannot be empty."
                    )
                    return
                }

                if (!TextUtils.isDigitsOnly(imei)) {
                    AppUtils.setInputLayoutError(
                        binding!!.inputLayout,
                        "only digits are allowed."
                    )
                    return
                }

                // The length check runs only when both bounds are positive. For example, with
                // bounds of 14 and 16, a 13-digit entry is rejected and a 15-digit one passes.
                if (minImeiLength>0 && maxImeiLength>0) {
                    if (imei.length < minImeiLength || imei.length > maxImeiLength) {
                        AppUtils.setInputLayoutError(
                            binding!!.inputLayout,
                            "please enter a valid imei number."
                        )
                        return
                    }
                }

                // The progress indicator is hidden by errorStateObserver, or on success by
                // ResponseObserver, which goes on to the device details.
                showProgress(requireContext())
                // Copied to a local so the compiler can treat it as non-null after the check.
                val currentViewModel = viewModel
                if (currentViewModel != null) {
                    val enteredImei = binding!!.pinInput.getText().toString()
                    // Both values come from static fields on SoundBoxStatusActivity and must be
                    // set before this screen submits.
                    val referenceId = SoundBoxStatusActivity.referenceId
                    val transactId = SoundBoxStatusActivity.statusText
                    val callback = CallbackAdapter(currentViewModel, 2)
                    val repository = currentViewModel.repository
                    val request = NetworkRequest.Builder.RequestHelper()
                        .baseUrl(ServerUrls.DOMAIN_MERCHANT_APP)
                        .build()
                    val apiService = NetworkManager.getInstance()
                        .createMerchantRequest(MerchantApiService::class.java, request, true, true)
                    // The IMEI is read again from the input. Nothing changes it between validation
                    // and here, so it equals the validated text.
                    val requestDto = SubmitImeiRequestDto(enteredImei, referenceId, transactId)
                    // The two ids come from separate calls and are passed as separate arguments to
                    // the API method.
                    val firstRequestId = CommonUtils2.generateFeSessionId()
                    val secondRequestId = CommonUtils2.generateFeSessionId()

                    // Stored values are decrypted; an empty string is sent when decryption fails.
                    val sessionToken = PrefsHelper.prefs?.getString("session_token", "")
                    var decryptedSessionToken = ""
                    try {
                        decryptedSessionToken = CryptoUtils.decrypt(sessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                    } catch (e: Exception) {
                    }
                    val custType = PrefsHelper.prefs?.getString("custType", "")
                    var decryptedCustType = ""
                    try {
                        decryptedCustType = CryptoUtils.decrypt(custType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                    } catch (e: Exception) {
                    }

                    // In RxJava's subscribe, the first handler receives each response after the
                    // map step and the second receives any error. Both handlers wrap the same
                    // CallbackAdapter built on the view model.
                    val disposable = apiService.fetchSimDetailsByImei(
                        "RAPP",
                        firstRequestId,
                        secondRequestId,
                        decryptedSessionToken,
                        decryptedCustType,
                        "1956",
                        requestDto
                    )
                        .compose(RxUtils.compose())
                        .map(Function1Bridge(HttpResponseDataProperty2, 7))
                        .subscribe(
                            Function1Bridge(ViewCallbackHandler(callback, 11), 0),
                            Function1Bridge(ViewCallbackHandler(callback, 12), 1)
                        )
                    // Adding the subscription to the repository's disposables keeps it with the
                    // repository's other subscriptions for later disposal.
                    repository.disposables.add(disposable)
                }
            }

            R.id.imgCamera -> {
                if (PrefsHelper.prefs!!.getBoolean("soundbox_sa", false)) {
                    val bundle = AppHelpers.createBundle(
                        "SB_Life_Time_free_IMEI_scan_icon_click",
                        "eventType",
                        "SB_Life_Time_free_IMEI_scan_icon_click",
                        "eventName"
                    )
                    val eventName = Regex("[ -]").replace("SB_Life_Time_free_IMEI_scan_icon_click", "_")
                    bundle.putString("version_name", "25.9.36")
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)

                } else {
                    val bundle = AppHelpers.createBundle(
                        "Click_S_box_FrgEnterIMEI_camera_Img",
                        "eventType",
                        "Click_S_box_FrgEnterIMEI_camera_Img",
                        "eventName"
                    )
                    val eventName = Regex("[ -]").replace("Click_S_box_FrgEnterIMEI_camera_Img", "_")
                    bundle.putString("version_name", "25.9.36")
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                }
                // Hides the keyboard, then asks Dexter for the camera permission. The outcome goes
                // to HomePermissionListener and any Dexter error to HomeCallbacks, both built with
                // this fragment.
                AppUtil.hideKeyboard(requireActivity(), binding!!.pinInput)
                Dexter.withContext(requireActivity())
                    .withPermission("android.permission.CAMERA")
                    .withListener(HomePermissionListener(this, 3))
                    .withErrorListener(HomeCallbacks(this, 3))
                    .check()
            }

            // Logs the tap, then toggles the tooltip anchored to the view bound as footerText.
            R.id.tvInfo -> {
                val bundle = AppHelpers.createBundle(
                    "Click_S_box_FrgEnterIMEI_i_Img",
                    "eventType",
                    "Click_S_box_FrgEnterIMEI_i_Img",
                    "eventName"
                )
                val eventName = Regex("[ -]").replace("Click_S_box_FrgEnterIMEI_i_Img", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                if (tooltipPopup == null) {
                    // If the fragment has no context, the popup stays null and the safe calls
                    // below do nothing, so a later tap tries to create it again.
                    tooltipPopup = context?.let {
                        Tooltip(
                            it,
                            3,
                            tipWindowTxt)
                    }
                }

                // A visible popup is dismissed; otherwise it is shown.
                if (tooltipPopup?.isShowing2() == true) {
                    tooltipPopup?.dismiss2()
                } else {
                    tooltipPopup?.show(binding!!.footerText, 2)
                }
            }
        }

    }

    /**
     * Required by OkClickListener; it does nothing here.
     */
    override fun okClicked() {

    }

    /**
     * Logs the success dialog screen name, then calls cancelClicked, which finishes the host
     * activity.
     */
    val writePermissionGranted =
        Observer<Any?> {
            activity?.let { mainActivity ->
                FirebaseAnalytics.getInstance(AppContextHolder.appContext())
                    .setCurrentScreen(mainActivity, null, "View_Frg_S_BoxActivate_Enter_Type_IMEI_Success_Dialog")
            }
            cancelClicked()
        }

    /**
     * Receives the view model's error events. The value is cast to ErrorDto, so a non-null value
     * of any other type throws ClassCastException.
     */
    val errorStateObserver = Observer<Any?> { error ->
        val errorDto = error as ErrorDto?
        activity?.let { mainActivity ->
            FirebaseAnalytics.getInstance(AppContextHolder.appContext())
                .setCurrentScreen(mainActivity, null, "View_Frg_S_BoxActivate_Enter_Type_IMEI_Failed_Dialog")
        }
        // Progress is hidden before any branch, so it is cleared even when no dialog follows.
        hideProgress()
        // Error code 999998 shows the session-expired text with the flag true. Any other error
        // shows its own message, and a null error or a null message shows no dialog. This fragment
        // is the dialog's listener.
        if (errorDto?.errorCode == 999998) {
            DialogUtils2.showTitledDialog(
                requireContext(),
                getString(R.string.msg_session_expire),
                getString(R.string.label_hey),
                true,
                this
            )
        } else {
            errorDto?.message?.let { message ->
                DialogUtils2.showTitledDialog(
                    requireContext(),
                    message,
                    getString(R.string.label_hey),
                    false,
                    this
                )
            }
        }
    }

    /**
     * Finishes the whole host activity, not just this fragment. requireActivity throws if the
     * fragment is detached.
     */
    override fun cancelClicked() {
        requireActivity().finish()
    }

}
