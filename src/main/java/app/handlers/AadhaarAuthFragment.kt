/*
 * Runs the Aadhaar login step for a merchant or retailer. The user types an Aadhaar number,
 * requests an OTP, then submits that OTP for verification; alternatively, the FingerprintCallback
 * methods authenticate with fingerprint data. onCreate connects three view models, each with a
 * result and an error LiveData, to observer objects told apart by the integer passed to each.
 * Every request here first shows a progress dialog. optionSelected decides which step the submit
 * button performs, and aadhaarVerificationToken carries the token that the verify request needs.
 * Submit and resend are gated first on location permission and enabled location, then on
 * LocationChecks.i() and j().
 */
package app.handlers

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayGenerateOTPReqDTO
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayVerifyOTPReqDTO
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.insurance.BaseFragment
import app.ui3.FingerprintCallback
import app.viewmodel.AadhaarAuthViewModel
import app.viewmodel.AadhaarGenerateOtpViewModel
import app.viewmodel.AadhaarVerifyOtpViewModel
import app.callbacks3.TaskCallback

class AadhaarAuthFragment : BaseFragment(), FingerprintCallback, View.OnClickListener {

    lateinit var rootView: View
    lateinit var textInputLayoutAadhaarNumber: TextInputLayout
    lateinit var editTextAadhaarNumber: EditText
    lateinit var imageButtonViewAadhaarNumber: ImageButton
    lateinit var textInputLayoutOtp: TextInputLayout
    lateinit var generateOtpViewModel: AadhaarGenerateOtpViewModel
    lateinit var verifyOtpViewModel: AadhaarVerifyOtpViewModel
    /**
     * Token sent with the OTP verification request. It is null until assigned, and the verify
     * branch sends whatever value it holds at the moment of the tap.
     */
    @JvmField var aadhaarVerificationToken: String? = null
    lateinit var textViewResendOtp: TextView
    lateinit var buttonSubmit: Button
    /**
     * Step selector for the submit button: 1 validates the Aadhaar number and requests an OTP, 2
     * validates and verifies the typed OTP, and any other value makes the button do nothing.
     * onCreateView resets it to 1 each time the view is built.
     */
    @JvmField var optionSelected = 0
    lateinit var authViewModel: AadhaarAuthViewModel

    lateinit var textViewTitle: TextView

    override fun getEventJourneyName(): FirebaseJourneyName? = null


    override fun getEventScreenName(): FirebaseScreenName? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().apply {
            // FLAG_SECURE is set on the hosting activity's window, not only on this fragment's
            // view, so the system blocks screenshots and screen recording of the whole activity
            // while Aadhaar data is on screen.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // The view models are scoped to this fragment and the observers to the fragment's
        // lifecycle, so the view models survive configuration changes and LiveData drops the
        // observers once the fragment is destroyed. The auth error stream goes to
        // AadhaarPayOtpObserver with 0, not to the option observer.
        authViewModel = ViewModelProvider(this)[AadhaarAuthViewModel::class.java]
        authViewModel.liveDataResult.observe(this, AadhaarPayOptionObserver(this))
        authViewModel.liveDataError.observe(this, AadhaarPayOtpObserver(this,0))

        generateOtpViewModel = ViewModelProvider(this)[AadhaarGenerateOtpViewModel::class.java]
        generateOtpViewModel.liveDataResult.observe(this, AadhaarPayOtpObserver(this,1))
        generateOtpViewModel.liveDataError.observe(this, AadhaarPayOtpObserver(this,2))


        verifyOtpViewModel = ViewModelProvider(this)[AadhaarVerifyOtpViewModel::class.java]
        verifyOtpViewModel.liveDataResult.observe(this, AadhaarPayOtpObserver(this,3))
        verifyOtpViewModel.liveDataError.observe(this, AadhaarPayOtpObserver(this,4))

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so no layout params from the container are applied to the
        // root view.
        rootView = inflater.inflate(R.layout.frag_retailer_auth, null)
        optionSelected = 1
        buttonSubmit = rootView.findViewById(R.id.btn_otp)
        textInputLayoutAadhaarNumber = rootView.findViewById(R.id.text_input_layout_aadhaar_no)
        editTextAadhaarNumber = rootView.findViewById(R.id.et_merchant_aadhaar_no)
        imageButtonViewAadhaarNumber = rootView.findViewById(R.id.viewAadhaar)
        textInputLayoutOtp = rootView.findViewById(R.id.text_input_layout_otp)
        textViewResendOtp = rootView.findViewById(R.id.tv_resend_otp)
        textViewTitle = rootView.findViewById(R.id.tv_title)
        val editTextMobileNumber = rootView.findViewById<EditText>(R.id.et_mobile_no)
        // Gives the Aadhaar field focus so typing can start at once; the !! throws if the
        // TextInputLayout holds no EditText.
        textInputLayoutAadhaarNumber.editText!!.requestFocus()
        textViewResendOtp.setOnClickListener(this)
        buttonSubmit.setOnClickListener(this)
        // Read from the stored preference "mobileNo"; when none is stored the field shows an empty
        // string.
        editTextMobileNumber.setText(AppUtils2.getPreference("mobileNo", ""))

        // arguments!! throws if the fragment was created without an arguments bundle. getInt
        // returns 0 for a missing key, so a bundle without "optionSelected" takes the else branch
        // and shows the retailer hint plus the AEPS title. Only a value of exactly 1 shows the
        // merchant hint.
        if (arguments!!.getInt("optionSelected") == 1) {
            textInputLayoutAadhaarNumber.hint = getString(R.string.enter_merchant_aadhaar)
        }
        else {
            textInputLayoutAadhaarNumber.hint = getString(R.string.enter_retailer_aadhaar)
            textViewTitle.text= getString(R.string.aeps_top_title)
        }
        // Kind 0 of ViewTouchHandler shows the Aadhaar digits only while this button is held down.
        imageButtonViewAadhaarNumber.setOnTouchListener(ViewTouchHandler(this,0))
        return rootView
    }

    /**
     * Handles fingerprint result and initiates a request to [AadhaarAuthViewModel].
     *
     * @param piddc fingerprint data of user.
     */
    override fun onFingerprintResult(piddc: PIDDataClass) {
        // The Aadhaar number is read from the field when the fingerprint arrives; no Aadhaar
        // validation runs on this path before authenticate is called.
        DialogUtil.showProgress(activity)
        authViewModel.authenticate(
            textInputLayoutAadhaarNumber.editText!!.text.toString(),
            piddc
        )
    }

    override fun onFingerprintError(desc: String) {
        // Closes the progress dialog opened for the fingerprint request and shows the description
        // as an error toast.
        AppUtils2.dismissProgress()
        AppUtil.showErrorToast(desc)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_otp -> {
                when (optionSelected) {
                    1 -> {
                        // Without location permission, or with location services off,
                        // initiateLocation(true) runs instead and this tap sends nothing.
                        if (PermissionUtils.hasPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) && AppUtil.isLocationEnabled(activity)
                        ) {
                            // Both i() and j() must return true; if either returns false, the
                            // latlon_not_match error dialog is shown and no request is sent.
                            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()
                            ) {
                                // validateAadhaar is given the layout and the enter_valid_aadhaar
                                // message; when it returns false the click ends here.
                                if (!AppUtil.validateAadhaar(
                                        textInputLayoutAadhaarNumber,
                                        getString(R.string.enter_valid_aadhaar)
                                    )
                                ) {
                                    return
                                }
                                // A 12-character entry must also pass AppUtils2.isValidAadhaar.
                                // For example, twelve digits that fail that check get the
                                // enter_valid_aadhaar error and no OTP request, while entries of
                                // other lengths that passed validateAadhaar skip this check.
                                if (textInputLayoutAadhaarNumber.editText!!.text
                                        .toString().length == 12
                                    && !AppUtils2.isValidAadhaar(textInputLayoutAadhaarNumber.editText!!.text
                                        .toString()
                                    ) && textInputLayoutAadhaarNumber.editText!!.text.toString()
                                        .length != 16
                                ) {
                                    textInputLayoutAadhaarNumber.isErrorEnabled = true
                                    textInputLayoutAadhaarNumber.error = getString(R.string.enter_valid_aadhaar)
                                    return
                                }
                                // Locks the Aadhaar field before the OTP request so the number
                                // cannot change between requesting and verifying; the empty string
                                // clears any earlier error text.
                                textInputLayoutAadhaarNumber.editText!!.isEnabled = false
                                textInputLayoutAadhaarNumber.error = ""
                                requestOtp()
                            } else {
                                AppUtil.showErrorDialog(
                                    context,
                                    getString(R.string.latlon_not_match)
                                )
                            }
                        } else {
                            initiateLocation(true)
                        }
                    }
                    2 -> {
                        if (PermissionUtils.hasPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) && AppUtil.isLocationEnabled(activity)
                        ) {
                            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()
                            ) {
                                // validateExactLength is given 6 and two messages; when it returns
                                // false the click ends without a request or progress dialog.
                                if (!AppUtil.validateExactLength(
                                        textInputLayoutOtp, "Enter OTP", "Enter 6 digits OTP",6
                                    )
                                ) {
                                    return
                                }
                                val otp = app.collections.unsigned.SharedHelpers.i(textInputLayoutOtp)
                                DialogUtil.showProgress(activity)
                                // Builds the OTP verification request and subscribes the view model to its response
                                val viewModel = verifyOtpViewModel
                                val token = aadhaarVerificationToken
                                val requestDto = AadhaarPayVerifyOTPReqDTO()
                                requestDto.setOtp(otp)
                                requestDto.setVerificationToken(token)
                                val repository = viewModel.repository
                                // Channel, language, partner and version are fixed for every
                                // verify request; only the OTP, the token and the session id from
                                // AppUtil.getFeSessionId() vary.
                                requestDto.setChannel("RAPP")
                                requestDto.setFeSessionId(AppUtil.getFeSessionId())
                                requestDto.setLanguageId("001")
                                requestDto.setPartnerId("RETAILER")
                                requestDto.setVer("1.0")
                                // The integer passed differs per request: 4 with the verify DTO
                                // here, 5 with the generate DTO in requestOtp.
                                val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(
                                    4,
                                    repository,
                                    requestDto
                                )
                                // The response goes to TaskCallback with mode 1; requestOtp
                                // uses mode 0.
                                io.reactivex.internal.operators.single.SingleCreate(source)
                                    .subscribe(TaskCallback(viewModel, 1))
                            } else {
                                AppUtil.showErrorDialog(
                                    context,
                                    getString(R.string.latlon_not_match)
                                )
                            }
                        } else {
                            initiateLocation(true)
                        }
                    }
                }
            }
            // Resend passes through the same location gates as submit but skips Aadhaar and OTP
            // validation and calls requestOtp directly; optionSelected is left unchanged.
            R.id.tv_resend_otp -> if (PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppUtil.isLocationEnabled(activity)
            ) {
                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()
                ) {
                    requestOtp()
                } else {
                    AppUtil.showErrorDialog(
                        context,
                        getString(R.string.latlon_not_match)
                    )
                }
            } else {
                initiateLocation(true)
            }
        }
    }

    /**
     * Requests an OTP for the stored mobile number through [AadhaarGenerateOtpViewModel].
     */
    fun requestOtp() {
        // The progress dialog is shown before the request is built. The Aadhaar number typed on
        // screen is not part of this request: the customer id is the stored preference, empty if
        // none is stored.
        DialogUtil.showProgress(activity)
        val viewModel = generateOtpViewModel
        val requestDto = AadhaarPayGenerateOTPReqDTO()
        val repository = viewModel.repository
        requestDto.setCustomerId(AppUtils2.getPreference("mobileNo", ""))
        requestDto.setChannel("RAPP")
        requestDto.setFeSessionId(AppUtil.getFeSessionId())
        requestDto.setPartnerId("RETAILER")
        // The ucid is the fixed value "AADHAAR_PAY_LOGIN" for every OTP request from this screen.
        requestDto.setUcid("AADHAAR_PAY_LOGIN")
        val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(
            5,
            repository,
            requestDto
        )
        io.reactivex.internal.operators.single.SingleCreate(source)
            .subscribe(TaskCallback(viewModel, 0))
    }

    /**
     * Callback method for back press.
     */
    override fun onBackPressed(): Boolean {
        // Finishes the whole hosting activity instead of popping a back stack entry, and returns
        // true to report the back press as handled.
        activity?.finish()
        return true
    }

    companion object {
        const val MODE_DEFAULT = 0

        /**
         * Method for switching between fragment screens.
         *
         * @param currentFragment     present fragment screen
         * @param changingFragment    new fragment screen
         * @param changingFragmentTag new fragment tag
         */
        @JvmStatic
        fun replaceFragment(
            currentFragment: AadhaarAuthFragment,
            changingFragment: ReceiverFragment,
            changingFragmentTag: String?
        ) {
            // Returns early when the fragment is detached, because requireActivity() below would
            // throw IllegalStateException.
            if (currentFragment.activity == null) {
                return
            }
            // commitAllowingStateLoss lets the replace happen even after the activity's state has
            // been saved, at the cost that the change may be lost if the activity is later
            // restored.
            currentFragment.requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.frag_container, changingFragment, changingFragmentTag)
                .commitAllowingStateLoss()
        }
    }
}
