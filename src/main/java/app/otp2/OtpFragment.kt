/*
 * Screen that takes a ten-digit customer number, sends an OTP to it and verifies the six-digit
 * code the user enters. onCreate connects the send and verify view models' LiveData to
 * LiveDataObserver and MessageObserver, so results reach the screen through those observers rather
 * than through return values. onCreateView builds the binding by hand and onDestroyView clears it,
 * so binding is usable only between those two calls. Every button click must pass a location
 * permission and setting check and the LocationChecks test before any input is validated or a
 * request is sent. The customer number survives recreation through the saved instance state.
 */
package app.otp2

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource
import androidx.viewbinding.ViewBindings
import app.callbacks3.TaskCallback
import app.databinding.FragOtpBinding
import app.dbt.DialogClickHandler
import app.pension.ui.MultiTextWatcher
import app.ui3.MessageObserver
import app.verify.VerifyCustomerRequest
import app.viewmodel.SendOtpViewModel
import app.viewmodel.VerifyOtpViewModel
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.internal.operators.single.SingleCreate

/**
 * The fragment is the click listener for all three buttons, and onClick tells them apart by view
 * id.
 */
class OtpFragment : BaseEventFragment(), View.OnClickListener {

    /**
     * Both view models are null until onCreate creates them, which is why callers use safe calls.
     */
    var sendOtpViewModel: SendOtpViewModel? = null
    var verifyOtpViewModel: VerifyOtpViewModel? = null

    /**
     * This holds the number sent with the last OTP request. LiveDataObserver reads it with !! on a
     * successful verification, so it must be set before that value arrives.
     */
    var customerNum: String? = null
    /**
     * This field is non-null only from onCreateView until onDestroyView. Reading binding outside
     * that window throws.
     */
    var _binding: FragOtpBinding? = null
    val binding: FragOtpBinding
        get() = _binding!!
    /**
     * This watcher is attached to the customer number field in onViewCreated.
     */
    val textWatcher: MultiTextWatcher = MultiTextWatcher(this, 19)

    /**
     * LiveDataObserver passes this handler as the listener argument of its error dialog.
     */
    val retryListener = DialogClickHandler(this, 9)

    companion object {
        val NO_REQUEST = 0
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // This restores the number saved in onSaveInstanceState. On a fresh start the bundle is
        // null and the field keeps its current value.
        customerNum = saveInstance?.getString("customerNum") ?: customerNum
        // FLAG_SECURE stops screenshots and hides the window content in the recent-apps preview.
        // It is set on the host activity's window, so it applies to that whole window, not only to
        // this fragment.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)

        // ViewModelProvider(this) scopes both view models to this fragment, so they outlive
        // configuration changes and the observers below stay attached to the same instances.
        sendOtpViewModel = ViewModelProvider(this).get(SendOtpViewModel::class.java)
        verifyOtpViewModel = ViewModelProvider(this).get(VerifyOtpViewModel::class.java)

        // With the fragment as lifecycle owner, values are delivered only while it is at least
        // started. The registrations are removed when it is destroyed.
        sendOtpViewModel?.otpSent?.observe(this, LiveDataObserver(
            this,
            0
        ))
        sendOtpViewModel?.sendError?.observe(this, MessageObserver(3))
        verifyOtpViewModel?.verified?.observe(this, LiveDataObserver(
            this,
            1
        ))
        // Type 2 falls into LiveDataObserver's else branch, so each error emitted here must be a
        // String or null.
        verifyOtpViewModel?.verifyError?.observe(this, LiveDataObserver(
            this,
            2
        ))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated without attaching it to the container. The fragment's host adds
        // the returned root.
        val view = inflater.inflate(R.layout.frag_otp, container, false)
        // id of the first required view that is missing from the layout
        var missingId = R.id.btn_get_otp
        // Before each lookup, missingId is set to the id about to be searched. If a view is
        // absent, missingId therefore names it for the exception below.
        val btnGetOtp = ViewBindings.findChildViewById<TextView>(view, R.id.btn_get_otp)
        if (btnGetOtp != null) {
            missingId = R.id.btn_proceed
            val btnProceed = ViewBindings.findChildViewById<Button>(view, R.id.btn_proceed)
            if (btnProceed != null) {
                missingId = R.id.btn_resend_otp
                val btnResendOtp = ViewBindings.findChildViewById<TextView>(view, R.id.btn_resend_otp)
                if (btnResendOtp != null) {
                    missingId = R.id.card_home
                    val cardHome = ViewBindings.findChildViewById<CardView>(view, R.id.card_home)
                    if (cardHome != null) {
                        missingId = R.id.et_custNum
                        val etCustNum = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_custNum)
                        if (etCustNum != null) {
                            missingId = R.id.et_enter_otp
                            val etEnterOtp = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_enter_otp)
                            if (etEnterOtp != null) {
                                missingId = R.id.input_layout_custNum
                                val inputLayoutCustNum = ViewBindings.findChildViewById<TextInputLayout>(
                                    view, R.id.input_layout_custNum)
                                if (inputLayoutCustNum != null) {
                                    missingId = R.id.input_layout_enter_otp
                                    val inputLayoutEnterOtp = ViewBindings.findChildViewById<TextInputLayout>(
                                        view, R.id.input_layout_enter_otp)
                                    if (inputLayoutEnterOtp != null) {
                                        missingId = R.id.text_details_info
                                        val textDetailsInfo = ViewBindings.findChildViewById<TextView>(
                                            view, R.id.text_details_info)
                                        if (textDetailsInfo != null) {
                                            missingId = R.id.tv_frag_title
                                            val tvFragTitle = ViewBindings.findChildViewById<TextView>(
                                                view, R.id.tv_frag_title)
                                            if (tvFragTitle != null) {
                                                // This point is reached only when all ten child
                                                // views were found. The root must be a
                                                // ConstraintLayout, or the cast throws.
                                                val viewBinding = FragOtpBinding(
                                                    view as ConstraintLayout, btnGetOtp, btnProceed,
                                                    btnResendOtp, cardHome, etCustNum, etEnterOtp,
                                                    inputLayoutCustNum, inputLayoutEnterOtp,
                                                    textDetailsInfo, tvFragTitle
                                                )
                                                _binding = viewBinding
                                                return viewBinding.root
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
        // The id is turned into its resource name, so a layout without et_enter_otp, for example,
        // produces a message naming that entry instead of a bare integer.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy while the fragment itself may live on.
        // Binding must not be read after this.
        _binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The number is saved so onCreate can restore the customer a sent OTP belongs to.
        outState.putString("customerNum", customerNum)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setup click listeners
        binding.apply {
            btnGetOtp.setOnClickListener(this@OtpFragment)
            btnResendOtp.setOnClickListener(this@OtpFragment)
            btnProceed.setOnClickListener(this@OtpFragment)
        }
        // The OTP field and resend button start disabled. LiveDataObserver enables them once an
        // OTP has been sent.
        setInputsEnabled(false)
        binding.inputLayoutCustNum.editText?.addTextChangedListener(textWatcher)
    }

    fun setInputsEnabled(enabled: Boolean) {
        // enables or disables the otp input and the resend button
        if (enabled) {
            binding.inputLayoutEnterOtp.editText?.isEnabled = true
            binding.btnResendOtp.isEnabled = true
            // Unlike the safe calls above, this requires the TextInputLayout to hold an EditText.
            // The keyboard is requested only when focus actually moved to the OTP field.
            if (binding.inputLayoutEnterOtp.editText!!.requestFocus()) {
                activity?.window?.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                )
            }
        } else {
            binding.inputLayoutEnterOtp.editText?.isEnabled = false
            binding.btnResendOtp.isEnabled = false
        }
    }

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    override fun getEventScreenName(): FirebaseScreenName? = null
    /**
     * The method dispatches on view id, so a click on any other view does nothing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_get_otp -> {
                // Every button first requires fine-location permission and location turned on.
                // Otherwise initiateLocation restarts that flow. Both LocationChecks checks must then return
                // true, or the latlon_not_match dialog is shown.
                if (PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        // The number field must hold exactly 10 characters. A false result ends
                        // the click with nothing sent and no progress shown.
                        if (!AppUtil.validateExactLength(binding.inputLayoutCustNum,
                                getString(R.string.enter_customer_num), getString(
                                    R.string.enter_ten_digit_num), 10)
                        ) {
                            return
                        } else {
                            requestOtp()
                        }
                    } else {
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }

                } else {
                    initiateLocation(true)
                }
            }

            // Resend runs the same checks and the same requestOtp call as the get OTP button, so
            // it re-reads the number field and overwrites customerNum.
            R.id.btn_resend_otp -> {
                if (PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        if (!AppUtil.validateExactLength(binding.inputLayoutCustNum,
                                getString(R.string.enter_customer_num), getString(
                                    R.string.enter_ten_digit_num), 10)
                        ) {
                            return
                        } else {
                            requestOtp()
                        }
                    } else {
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }

                } else {
                    initiateLocation(true)
                }
            }

            // The number is checked before the OTP and both checks come before showProgress, so a
            // failed check leaves no progress dialog open.
            R.id.btn_proceed -> {
                if (PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) && AppUtil.isLocationEnabled(activity)) {
                    if (LocationChecks.i() && LocationChecks.j()) {
                        // check customer number and OTP entered
                        if (!AppUtil.validateExactLength(binding.inputLayoutCustNum,
                                getString(R.string.enter_customer_num), getString(
                                    R.string.enter_ten_digit_num), 10)
                        ) {
                            return
                        }

                        // The OTP must be exactly 6 characters long. These messages are literal
                        // strings, not string resources.
                        if (!AppUtil.validateExactLength(binding.inputLayoutEnterOtp,
                                "Enter OTP", "Enter 6 digits OTP", 6)
                        ) {
                            return
                        }

                        // LiveDataObserver dismisses this dialog when the verified or verifyError
                        // value arrives.
                        DialogUtil.showProgress(activity)
                        verifyOtpViewModel?.let { viewModel ->
                            val number = customerNum
                            val otpCode = binding.inputLayoutEnterOtp.editText?.text?.trim().toString()
                            val repository = viewModel.repository
                            // The request is built here from the view model's repository, using
                            // customerNum, the trimmed OTP and AppUtil.getFeSessionId(), and is
                            // wrapped in a SingleCreate.
                            val verifyRequest = if (repository != null) {
                                val request = VerifyCustomerRequest(customerId = number, otpCode = otpCode, feSessionId = AppUtil.getFeSessionId())
                                SingleCreate(MobileNumberAndRequestSource(29, request, repository))
                            } else {
                                null
                            }
                            // Subscribing starts the request. This method keeps no handle to the
                            // subscription and reads no result.
                            verifyRequest!!.subscribe(TaskCallback(viewModel, 23))
                        }

                    } else {
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }

                } else {
                    initiateLocation(true)
                }
            }
        }
    }

    /**
     * This shows progress, records the entered number as customerNum and then asks
     * sendOtpViewModel for an OTP. The otpSent observer dismisses the progress dialog.
     */
    fun requestOtp() {
        DialogUtil.showProgress(activity)
        // The number is read without trimming, unlike the OTP. Both callers have already checked
        // that it is exactly 10 characters long.
        val number = binding.inputLayoutCustNum.editText?.text.toString()
        customerNum = number
        sendOtpViewModel?.sendOtp(
            1,
            number, AppUtil.getFeSessionId()
        )
    }
}
