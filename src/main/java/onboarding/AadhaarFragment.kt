/*
 * Runs the retailer OTP onboarding screen. It builds the view binding by looking up each required
 * child, sends an OTP for a 10-digit number, then verifies the entered OTP together with a postal
 * code taken from the stored login location. Both paths stop first if location permission,
 * location services or the stored coordinates are missing, and hand off to initiateLocation(true).
 * sendOtpRequest writes a new feSessionId into sharedState, and the proceed branch later reads it
 * into the verify request, so a send should come before a proceed. Results come back through
 * LiveData observers registered in onCreate, and the two countdown timers are cancelled on pause
 * and destroy unless their done flags are set.
 */
package onboarding

import android.Manifest
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import app.binding.MultiLayoutBinding3
import app.jalronex.ObserverFunctionAdapter
import app.debitcard.ui2.ResultCallback
import app.merchant.validation.InputValidationWatcher
import app.network.dto.VerifyOTPRequestDTO
import app.viewmodel.SendOtpViewModel
import app.ui3.MessageObserver
import app.viewmodel7.MetaDescriptionViewModel
import biometric.device.BiometricDeviceController
import java.io.IOException
import java.util.Locale

/**
 * One fragment serves as the click listener for every wired view, and onClick tells them apart by
 * view id.
 */
class AadhaarFragment : OnboardingFragment(), View.OnClickListener {

    /**
     * Assigned only inside onCreateView once every child is found, so onViewCreated and the click
     * handlers rely on onCreateView having returned normally.
     */
    lateinit var binding: MultiLayoutBinding3
    /**
     * Both view models are nullable and every call goes through ?., so a call made before onCreate
     * assigns them is skipped without error.
     */
    private var otpViewModel: SendOtpViewModel? = null
    private var onboardViewModel: MetaDescriptionViewModel? = null
    /**
     * When a flag is true, onPause, onDestroy and the proceed branch skip cancelling that timer.
     * No code in this class sets either flag.
     */
    var locationTimerDone = false
    var resendTimerDone = false

    /**
     * Attached to the customer-number edit text in onViewCreated. The second argument is passed
     * through unchanged.
     */
    private val otpTextWatcher = InputValidationWatcher(this, 5)

    /**
     * Both timers are created with the fragment, so they exist before any view does and can be
     * cancelled from any lifecycle callback.
     */
    val locationTimer: OtpCountDownTimer = OtpCountDownTimer(this, 1)
    val resendTimer: OtpCountDownTimer = OtpCountDownTimer(this, 0)

    /**
     * Returning null gives this screen no analytics screen or journey name.
     */
    override fun getEventScreenName(): FirebaseScreenName? = null
    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the activity's window, not the fragment's view, so it covers the
        // whole activity. Nothing here clears it, so it stays set after this fragment leaves.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Paired with unregister in onDestroy, so the registration lasts for the fragment's whole
        // life rather than only while its view exists.
        MainThreadHolder.mainThreadConsumer.register(this)

        // Resets the otpIvr flag each time the fragment is created. The tv_otpivr branch later
        // writes it back as false.
        AppUtils2.clearFlag("otpIvr")

        BiometricDeviceController.getInstance()
            .initWithActivity(requireActivity(), BuildType.PROD)

        // ViewModelProvider(this) scopes both models to this fragment, so they survive
        // configuration changes but are not shared with the activity.
        otpViewModel = ViewModelProvider(this).get(SendOtpViewModel::class.java)
        // The fragment itself is the lifecycle owner here, not viewLifecycleOwner, so these
        // observers stay active from onCreate until onDestroy.
        otpViewModel?.otpSent?.observe(
            this, TimerCancelObserver(this, 0)
        )

        otpViewModel?.sendError?.observe(
            this, MessageObserver(9)
        )

        onboardViewModel = ViewModelProvider(this).get(MetaDescriptionViewModel::class.java)
        onboardViewModel?.resultLiveData?.observe(
            this, TimerCancelObserver(this, 1)
        )

        // The response observer wraps a ResultCallback bound to this fragment. The numeric
        // arguments are passed through as given.
        onboardViewModel?.responseLiveData?.observe(
            this,
            ObserverFunctionAdapter(ResultCallback(this, 22), 20)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frag_retailer_send_otp, container, false)
        // Each required child is looked up in turn; the id of the first one missing is reported
        var missingId = R.id.btn_customer_proceed
        val proceedButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_customer_proceed)
        if (proceedButton != null) {
            missingId = R.id.btn_get_otp
            val getOtpText = ViewBindings.findChildViewById<TextView>(view, R.id.btn_get_otp)
            if (getOtpText != null) {
                missingId = R.id.btn_resend_otp
                val resendOtpText = ViewBindings.findChildViewById<TextView>(view, R.id.btn_resend_otp)
                if (resendOtpText != null) {
                    missingId = R.id.btn_timer_resend_otp
                    val timerResendOtpText = ViewBindings.findChildViewById<TextView>(view, R.id.btn_timer_resend_otp)
                    if (timerResendOtpText != null) {
                        missingId = R.id.card_onbrd
                        val onboardCard = ViewBindings.findChildViewById<CardView>(view, R.id.card_onbrd)
                        if (onboardCard != null) {
                            missingId = R.id.et_dbt_custNum
                            val customerNumberInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_dbt_custNum)
                            if (customerNumberInput != null) {
                                missingId = R.id.et_enter_otp
                                val otpInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_enter_otp)
                                if (otpInput != null) {
                                    missingId = R.id.input_layout_custNum
                                    val customerNumberLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_layout_custNum)
                                    if (customerNumberLayout != null) {
                                        missingId = R.id.input_layout_enter_otp
                                        val otpLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_layout_enter_otp)
                                        if (otpLayout != null) {
                                            missingId = R.id.tv_otpivr
                                            val otpIvrText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_otpivr)
                                            if (otpIvrText != null) {
                                                missingId = R.id.tv_otpivrcall
                                                val otpIvrCallText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_otpivrcall)
                                                if (otpIvrCallText != null) {
                                                    missingId = R.id.tv_ret_onbrd_title
                                                    val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_ret_onbrd_title)
                                                    if (titleText != null) {
                                                        missingId = R.id.xxx
                                                        val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.xxx)
                                                        if (contentLayout != null) {
                                                            // The constructor takes the root plus the thirteen
                                                            // found children in this exact order, so reordering
                                                            // the arguments would put views in the wrong slots.
                                                            val inflatedBinding = MultiLayoutBinding3(
                                                                view as ConstraintLayout, proceedButton, getOtpText,
                                                                resendOtpText, timerResendOtpText, onboardCard,
                                                                customerNumberInput, otpInput, customerNumberLayout,
                                                                otpLayout, otpIvrText, otpIvrCallText, titleText,
                                                                contentLayout
                                                            )
                                                            binding = inflatedBinding
                                                            // Returns the root ConstraintLayout, which is the
                                                            // inflated view itself.
                                                            return inflatedBinding.artistsModelBioContact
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
        }
        // getResourceName gives the package:type/name form, so the message names the missing id
        // instead of showing a bare integer.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The four views wired here all go to onClick, which only acts on the ids it lists.
        binding.mobileTextInput.setOnClickListener(this)
        binding.dateTextInput.setOnClickListener(this)
        binding.buttonLayout.setOnClickListener(this)
        binding.captionText.setOnClickListener(this)

        // documentLabel holds the OTP that the proceed branch checks for 6 digits. It starts
        // disabled, and nothing in this class enables it.
        binding.documentLabel.editText?.isEnabled = false
        binding.dateTextInput.isEnabled = false
        // The watcher is added to whatever EditText the number layout holds. If that EditText is
        // null, no watcher is added.
        binding.customerLabel.editText?.addTextChangedListener(otpTextWatcher)
    }

    override fun onPause() {
        super.onPause()
        // The isAdded guard skips cancelling when the fragment is no longer attached.
        if (!locationTimerDone && isAdded) locationTimer.cancel()
        if (!resendTimerDone && isAdded) resendTimer.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadHolder.mainThreadConsumer.unregister(this)
        if (!locationTimerDone && isAdded) locationTimer.cancel()
        if (!resendTimerDone && isAdded) resendTimer.cancel()
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so the click is ignored.
        when (view?.id) {
            // Get and resend share one path, so a resend also creates a fresh feSessionId.
            R.id.btn_get_otp -> sendOtpRequest()
            R.id.btn_resend_otp -> sendOtpRequest()

            R.id.btn_customer_proceed -> {
                // If permission is missing or location is off, the handler asks for location and
                // returns. The user has to tap proceed again afterwards.
                if (!PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    || !AppUtil.isLocationEnabled(activity)
                ) {
                    initiateLocation(true)
                    return
                }

                // Both LocationChecks checks must pass. Otherwise the latlon_not_match error is shown and no
                // validation or request happens.
                if (LocationChecks.i() && LocationChecks.j()) {
                    // The timers are cancelled before validation, so they stop even when the
                    // number or OTP then fails its check.
                    if (!locationTimerDone) locationTimer.cancel()
                    if (!resendTimerDone) resendTimer.cancel()

                    // The checks short-circuit. For example, a 9-digit number shows the number
                    // error and the OTP is never checked.
                    if (AppUtil.validateExactLength(
                            binding.customerLabel,
                            getString(R.string.enter_ret_no),
                            getString(R.string.enter_ten_digit_mob_no),
                            10
                        ) &&
                        AppUtil.validateExactLength(
                            binding.documentLabel,
                            "Enter OTP",
                            "Enter 6 digits OTP",
                            6
                        )
                    ) {

                        val custNo = binding.customerLabel.editText?.text.toString()

                        // sharedState is written before the stored-location check below, so an
                        // early return there still leaves custMsisdn and custType updated.
                        sharedState.custMsisdn = custNo
                        sharedState.custType = "RET"

                        if (AppUtils2.getLoginLocationLatitude() == null || AppUtils2.getLoginLocationLongitude() == null) {
                            initiateLocation(true)
                            return
                        }

                        val lat = AppUtils2.getLoginLocationLatitude().toDouble()
                        val lon = AppUtils2.getLoginLocationLongitude().toDouble()
                        var pincode: String? = ""
                        // Asks for at most one address for the stored login coordinates in
                        // Locale.US. The call is synchronous, so the click handler waits for it to
                        // return.
                        val geocoder = Geocoder(requireActivity(), Locale.US)
                        try {
                            val addresses = geocoder.getFromLocation(lat, lon, 1)

                            if (!addresses.isNullOrEmpty()) {
                                addresses[0].getAddressLine(0)
                                addresses[0].locality
                                addresses[0].subAdminArea
                                addresses[0].adminArea
                                addresses[0].countryName
                                // pincode takes the first address's postalCode, which can be null.
                                pincode = addresses[0].postalCode
                                addresses[0].featureName
                            }
                        } catch (e: IOException) {
                            // On an IOException, pincode keeps its initial non-null value, so
                            // verification still goes ahead.
                            ApbLogger.error(AppUtil.TAG, AppUtil.EXCEPTION_PREFIX + e)
                        }

                        // feSessionId comes from the most recent sendOtpRequest. If no send has
                        // happened, the request carries whatever sharedState already holds.
                        val otpValue = binding.documentLabel.editText?.text.toString()
                        val request = VerifyOTPRequestDTO(
                            otpCode = otpValue,
                            customerId = sharedState.custMsisdn,
                            feSessionId = sharedState.feSessionId
                        )

                        // A null postal code skips verifyAccount, and no progress dialog is shown.
                        if (pincode != null) {
                            DialogUtil.showProgress(activity)
                            onboardViewModel?.verifyAccount(request, pincode)
                        }
                    }
                } else {
                    // Shown when either LocationChecks check fails. No timer is cancelled and no
                    // field is validated.
                    AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                }
            }

            // The IVR tap hides the caption, shows the receive_call text and the tertiary text,
            // starts the resend timer, stores otpIvr as false, and then runs the normal send path.
            R.id.tv_otpivr -> {
                binding.captionText.visibility = View.GONE
                binding.secondaryText.visibility = View.VISIBLE
                binding.secondaryText.text = getString(R.string.receive_call)
                binding.tertiaryText.visibility = View.VISIBLE
                resendTimer?.start()
                AppUtils2.putFlag("otpIvr", false)
                sendOtpRequest()
            }
        }
    }

    /**
     * Checks run in a fixed order: permission and location services, then a stored location, then
     * the LocationChecks checks, then a 10-character number. Only after all of them pass is a progress dialog
     * shown and a request made.
     */
    fun sendOtpRequest() {
        if (!PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            || !AppUtil.isLocationEnabled(activity)
        ) {
            initiateLocation(true)
            return
        }

        val lat = AppUtils2.getLoginLocationLatitude()
        val lon = AppUtils2.getLoginLocationLongitude()

        if (lat == null || lon == null) {
            // Unlike the proceed branch, this path shows a fetching_loc toast before asking for
            // location again.
            Toast.makeText(requireContext(), getString(R.string.fetching_loc), Toast.LENGTH_LONG).show()
            initiateLocation(true)
            return
        }

        // Here the stored coordinates are checked before LocationChecks, while the proceed branch
        // checks LocationChecks first and the coordinates later.
        if (!LocationChecks.i() || !LocationChecks.j()) {
            AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
            return
        }

        if (!AppUtil.validateExactLength(
                binding.customerLabel,
                getString(R.string.enter_ret_no),
                getString(R.string.enter_ten_digit_mob_no),
                10
            )) return

        // The progress dialog is shown before sendOtp. Nothing in this method dismisses it.
        DialogUtil.showProgress(activity)

        // Each send creates a new session id, so after a resend only the latest id is used by the
        // verify request.
        val featureSession = AppUtil.sessionId()
        sharedState.feSessionId = featureSession

        // The number is stored under onboardMobileNo before the request, whatever the request's
        // outcome.
        AppUtils2.saveString(
            "onboardMobileNo",
            binding.customerLabel.editText?.text.toString()
        )

        // The first argument, 3, is passed through as given, along with the number and the new
        // session id.
        otpViewModel?.sendOtp(
            3,
            binding.customerLabel.editText?.text.toString(),
            sharedState.feSessionId
        )
    }

    companion object {
        /**
         * Not read anywhere in this class.
         */
        const val DEFAULT_INDEX = 0
    }
}

// The views of frag_retailer_send_otp under the names this screen reads, in the slots that
// MultiLayoutBinding3's variant 1 fills.
private val MultiLayoutBinding3.artistsModelBioContact get() = root
private val MultiLayoutBinding3.mobileTextInput get() = primaryText
private val MultiLayoutBinding3.buttonLayout get() = secondaryText
private val MultiLayoutBinding3.dateTextInput get() = container
/**
 * Each read casts the slot again, so if the slot held anything other than a TextInputLayout, the
 * access would throw ClassCastException.
 */
private val MultiLayoutBinding3.customerLabel get() = extraView as TextInputLayout
private val MultiLayoutBinding3.documentLabel get() = footerView as TextInputLayout
