/*
 * Drives a two-step credential screen that either signs a user up or resets a password, chosen by
 * the whichFragmentToLoad argument. onCreateView inflates and binds the views, applies fonts and
 * the flow's title and hint, and registers the fragment for result events. A tap on the
 * generate-OTP control or the create button passes location permission, location-enabled and
 * LocationChecks gates and validates the fields. It then builds a request and submits a task to
 * ThreadPools.singleExecutor behind a progress dialog. The @Subscribe handlers dismiss that dialog
 * and update the form: a successful OTP response reveals the OTP and password fields, and other
 * codes show errors or clear the entered secrets.
 */
package app.login

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import org.greenrobot.eventbus.Subscribe
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.common2.CommonUtils2
import app.config.MerchantOptions
import authevents.ForgetPasswordConfirmEvent
import authevents.ForgetPasswordOtpEvent
import authevents.SignUpConfirmEvent
import authevents.SignUpOtpEvent
import app.auth.session.KeyboardUtils
import app.request.CreatePasswordRequest
import app.request.ForgetPasswordRequest
import app.request.SignUpConfirmRequest
import app.account.ForgotPasswordConfirmTask
import app.account.ForgotPasswordTask
import app.account.SignupConfirmTask
import app.account.SignupTask
import app.binding.MultiLayoutBinding2

/**
 * Implements View.OnClickListener itself, so one onClick serves both clickable controls and tells
 * them apart only by view id.
 */
class LoginCreatePasswordFragment : BaseEventFragment(), View.OnClickListener {

    private lateinit var binding: MultiLayoutBinding2
    /**
     * The four layouts are filled by casting binding properties in onCreateView and are read with
     * ?. everywhere. mobileLayout supplies the customerId for every request and is where OTP
     * errors are shown.
     */
    private var mobileLayout: TextInputLayout? = null
    private var otpLayout: TextInputLayout? = null
    private var createPasswordLayout: TextInputLayout? = null
    private var confirmPasswordLayout: TextInputLayout? = null

    /**
     * Flow selector. It stays -999 when there are no arguments at all. When there are arguments
     * but no WHICH_FRAGMENT_TO_LOAD key, Bundle.getInt gives 0. Only LOGIN_SIGN_UP and
     * LOGIN_FORGET_PASSWORD lead to requests in onClick.
     */
    private var whichFragmentToLoad: Int = -999
    /**
     * Read once from the arguments, defaulting to empty strings when the keys are absent, and left
     * null when there are no arguments. Latitude and longitude go only into the two confirm
     * requests, never into the OTP requests.
     */
    private var latitudeArg: String? = null
    private var longitudeArg: String? = null
    /**
     * Copied unchanged into both confirm requests.
     */
    private var verToken: String = ""

    override fun getEventJourneyName() = FirebaseJourneyName.LOGIN_CREATE_PASSWORD

    override fun getEventScreenName() = FirebaseScreenName.LOGIN_CREATE_PASSWORD

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the password screen out of screenshots and the recents preview
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Inflates frag_login_create_password, resolves every required child, wraps them in
     * MultiLayoutBinding2, then sets fonts, listeners and flow-specific text before returning
     * binding.root. The inflated root must be a RelativeLayout for the cast passed to the binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.frag_login_create_password, container, false)

        // Every child is required; the first one that is missing aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // missingView returns Nothing, so each ?: yields a non-null view, and the binding
        // constructor below needs no further null checks.
        val createButton = ViewBindings.findChildViewById<Button>(view, R.id.btn_login_create)
            ?: missingView(R.id.btn_login_create)
        val generateOtpText = ViewBindings.findChildViewById<TextView>(view, R.id.btn_login_credential_generate_otp)
            ?: missingView(R.id.btn_login_credential_generate_otp)
        val confirmPasswordInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_login_confirm_password)
            ?: missingView(R.id.et_login_confirm_password)
        val createPasswordInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_login_create_password)
            ?: missingView(R.id.et_login_create_password)
        val lapuInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_login_lapu)
            ?: missingView(R.id.et_login_lapu)
        val otpInput = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_login_otp)
            ?: missingView(R.id.et_login_otp)
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView)
            ?: missingView(R.id.imageView)
        val confirmPasswordInputLayout =
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_layout_login_confirm_password)
                ?: missingView(R.id.input_layout_login_confirm_password)
        val createPasswordInputLayout =
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_layout_login_create_password)
                ?: missingView(R.id.input_layout_login_create_password)
        val lapuInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_layout_login_lapu)
            ?: missingView(R.id.input_layout_login_lapu)
        val otpInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.input_layout_login_otp)
            ?: missingView(R.id.input_layout_login_otp)
        val screenTitleText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_frag_login_create_password_title)
            ?: missingView(R.id.tv_frag_login_create_password_title)
        val lineText = ViewBindings.findChildViewById<TextView>(view, R.id.tv_login_line)
            ?: missingView(R.id.tv_login_line)
        val passwordRulesText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_password_rules)
            ?: missingView(R.id.tv_password_rules)

        // Arguments are positional. The casts below (hintText, actionText, statusText, scrollView,
        // rootLayout, subtitleText, detailText, footerView) rely on this order, and a reordering
        // fails with ClassCastException.
        binding = MultiLayoutBinding2(
            view as RelativeLayout, createButton, generateOtpText, confirmPasswordInput, createPasswordInput,
            lapuInput, otpInput, imageView, confirmPasswordInputLayout, createPasswordInputLayout,
            lapuInputLayout, otpInputLayout, screenTitleText, lineText, passwordRulesText
        )
        KeyboardUtils.applyNumericKeyboard(binding.root)
        // Registered here and undone in onDestroyView, so the handlers, which touch binding and
        // the layouts, are registered only while this view exists.
        MainThreadHolder.mainThreadConsumer.register(this)

        // The regular font goes to titleText and the four input layouts; the bold font goes to
        // subtitleText, detailText and the rootLayout button.
        val myTypeface = AppUtil.getTondoRegularFont(context)
        val myTypeface1 = AppUtil.getTondoBoldFont(context)

        (binding.subtitleText as TextView).setTypeface(myTypeface1)
        (binding.detailText as TextView).setTypeface(myTypeface1)

        binding.titleText.setTypeface(myTypeface)
        binding.titleText.text = getString(R.string.btn_generate_otp)

        // These casts decide which binding properties act as the mobile, OTP, new-password and
        // confirm-password layouts; the rest of the class reaches those views only through these
        // four fields.
        mobileLayout = binding.hintText as TextInputLayout
        otpLayout = binding.actionText as TextInputLayout
        createPasswordLayout = binding.statusText as TextInputLayout
        confirmPasswordLayout = binding.scrollView as TextInputLayout

        (binding.rootLayout as Button).typeface = myTypeface1

        // Only the mobile layout uses the WithWatcher variant; the other three use plain
        // applyLayoutTypeface.
        AppUtil.applyLayoutTypefaceWithWatcher(mobileLayout, myTypeface)
        AppUtil.applyLayoutTypeface(otpLayout, myTypeface)
        AppUtil.applyLayoutTypeface(createPasswordLayout, myTypeface)
        AppUtil.applyLayoutTypeface(confirmPasswordLayout, myTypeface)

        // Both listeners lead to onClick, which branches on the clicked view's id rather than on
        // which binding property it came from.
        binding.titleText.setOnClickListener(this)
        (binding.rootLayout as Button).setOnClickListener(this)

        val b = arguments
        // Example: arguments with WHICH_FRAGMENT_TO_LOAD = 31 give LOGIN_SIGN_UP. Arguments
        // without the key give 0, which equals NO_FLOW. A null arguments Bundle gives -999.
        whichFragmentToLoad = b?.getInt(WHICH_FRAGMENT_TO_LOAD) ?: -999

        if (b != null) {
            latitudeArg = b.getString("latitude", "")
            longitudeArg = b.getString("longitude", "")

            // Any other flow value keeps the layout's own title and hint.
            when (whichFragmentToLoad) {
                LOGIN_SIGN_UP -> {
                    (binding.subtitleText as TextView).text = getString(R.string.title_login_create)
                    createPasswordLayout?.hint = getString(R.string.hint_create_password)
                }
                LOGIN_FORGET_PASSWORD -> {
                    (binding.subtitleText as TextView).text = getString(R.string.title_login_forget)
                    createPasswordLayout?.hint = getString(R.string.hint_new_password)
                }
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration made in onCreateView, tying event registration to the view's
        // lifetime.
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    /**
     * Both branches apply the same gates in order. First, fine-location permission and enabled
     * location are required, else initiateLocation(true) is called. Next, LocationChecks.i() and
     * j() must both be true, else the latlon_not_match dialog is shown. Then come field validation
     * and the flow switch. Field errors therefore appear only once every location gate has passed.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.btn_login_credential_generate_otp -> {

                if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    AppUtil.isLocationEnabled(activity)
                ) {

                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        // Passes 10 as the length together with separate empty and wrong-length
                        // messages; when the check returns false, no request is built.
                        if (AppUtil.validateExactLength(
                                mobileLayout, getString(R.string.error_empty_mobile_number),
                                getString(R.string.error_length_mobile_number),
                                10
                            )
                        ) {
                            // trim { it <= ' ' } strips every leading and trailing character up to
                            // and including space, so " 9876543210\n" becomes "9876543210". The
                            // number is saved under "mobileNo" before the flow switch, so it is
                            // stored even when whichFragmentToLoad is 0 or -999 and no request
                            // follows.
                            val mobileNumberText = mobileLayout?.editText?.text.toString().trim { it <= ' ' }
                            AppUtils2.saveValue("mobileNo", mobileNumberText)

                            // Each flow re-runs the same permission, location and LocationChecks
                            // gates before building its request. A value other than the two flow
                            // constants matches no branch, so nothing is sent and no message
                            // appears.
                            when (whichFragmentToLoad) {
                                LOGIN_SIGN_UP -> if (PermissionUtils.hasPermission(
                                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                                    ) &&
                                    AppUtil.isLocationEnabled(activity)
                                ) {

                                    if (com.bumptech.glide.LocationChecks.i() &&
                                        com.bumptech.glide.LocationChecks.j()
                                    ) {
                                        // The sign-up OTP also uses ForgetPasswordRequest; the two
                                        // OTP branches fill identical fields and differ only in
                                        // which task they submit.
                                        val generateOtpRequest = ForgetPasswordRequest()
                                        generateOtpRequest.customerId =
                                            mobileLayout?.editText?.text.toString().trim { it <= ' ' }
                                        // channel and langId are the same constants in all four
                                        // requests, while feSessionId is freshly generated for
                                        // each one.
                                        generateOtpRequest.channel = "RAPP"
                                        generateOtpRequest.feSessionId = AppUtil.generateRandomId()
                                        generateOtpRequest.langId = "001"
                                        generateOtpRequest.ver = AppUtils2.getAppVersion(context)
                                        // The progress dialog stays up until one of the @Subscribe
                                        // handlers calls dismissProgress.
                                        DialogUtil.showProgress(context)
                                        // The outcome arrives as SignUpOtpEvent in
                                        // onSignUpResponse.
                                        ThreadPools.singleExecutor.submit(SignupTask(generateOtpRequest))
                                    } else {
                                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                                    }
                                } else {
                                    initiateLocation(true)
                                }

                                LOGIN_FORGET_PASSWORD -> {
                                    if (PermissionUtils.hasPermission(
                                            activity, Manifest.permission.ACCESS_FINE_LOCATION
                                        ) && AppUtil.isLocationEnabled(
                                            activity
                                        )
                                    ) {

                                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                            val forgetPasswordRequest = ForgetPasswordRequest()
                                            forgetPasswordRequest.customerId =
                                                mobileLayout?.editText?.text.toString().trim { it <= ' ' }
                                            forgetPasswordRequest.channel = "RAPP"
                                            forgetPasswordRequest.feSessionId = AppUtil.generateRandomId()
                                            forgetPasswordRequest.langId = "001"
                                            forgetPasswordRequest.ver = AppUtils2.getAppVersion(context)
                                            DialogUtil.showProgress(context)
                                            // Same request shape as the sign-up OTP. Within this
                                            // class, ForgetPasswordOtpEvent is handled by
                                            // onForgetPasswordResponse.
                                            ThreadPools.singleExecutor.submit(ForgotPasswordTask(forgetPasswordRequest))
                                        } else {
                                            AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                                        }
                                    } else {
                                        initiateLocation(true)
                                    }
                                }
                            }
                        }
                    } else {
                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                    }
                } else {
                    initiateLocation(true)
                }
            }

            v.id == R.id.btn_login_create -> {

                if (PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    AppUtil.isLocationEnabled(activity)
                ) {

                    if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                        // The && short-circuits, so only the first failing check reports. With a
                        // 5-character OTP, the password fields are not validated at all. Both
                        // password checks pass error_password_pattern formatted with 8. The
                        // empty-password message is error_empty_create_password only for
                        // LOGIN_SIGN_UP; every other flow value gets error_empty_new_password.
                        if (AppUtil.validateExactLength(
                                otpLayout, getString(R.string.error_empty_otp),
                                getString(R.string.error_length_otp), 6
                            ) &&
                            AppUtil.validatePassword(
                                createPasswordLayout,
                                getString(R.string.error_password_pattern, 8),
                                getString(if (whichFragmentToLoad == LOGIN_SIGN_UP) R.string.error_empty_create_password else R.string.error_empty_new_password)
                            ) &&
                            AppUtil.validatePassword(
                                confirmPasswordLayout,
                                getString(R.string.error_password_pattern, 8),
                                getString(R.string.error_empty_confirm_password)
                            )
                        ) {

                            // The passwords are compared after trimming, so "abc12345 " and
                            // "abc12345" match, and the trimmed text is also what gets sent. On a
                            // mismatch both fields are cleared, the flow's mismatch error goes on
                            // the create-password layout, and onClick returns before any request.
                            val passwordText = createPasswordLayout?.editText?.text.toString().trim { it <= ' ' }
                            if (passwordText != confirmPasswordLayout?.editText?.text.toString().trim { it <= ' ' }) {
                                createPasswordLayout?.editText?.setText("")
                                confirmPasswordLayout?.editText?.setText("")
                                AppUtil.showLayoutError(
                                    createPasswordLayout, getString(
                                        if (whichFragmentToLoad == LOGIN_SIGN_UP) R.string.error_password_mismatch_create
                                        else R.string.error_password_mismatch_new
                                    )
                                )
                                return
                            }

                            when (whichFragmentToLoad) {
                                LOGIN_SIGN_UP -> if (PermissionUtils.hasPermission(
                                        activity, Manifest.permission.ACCESS_FINE_LOCATION
                                    ) &&
                                    AppUtil.isLocationEnabled(activity)
                                ) {

                                    if (com.bumptech.glide.LocationChecks.i() &&
                                        com.bumptech.glide.LocationChecks.j()
                                    ) {
                                        // Carries the trimmed mobile number, OTP and both
                                        // passwords, plus the stored coordinates and verToken.
                                        val signUpConfirmRequest = SignUpConfirmRequest()
                                        // Confirm requests take the version from MerchantOptions.versionName,
                                        // while the OTP requests use
                                        // AppUtils2.getAppVersion(context).
                                        signUpConfirmRequest.ver = MerchantOptions.versionName
                                        signUpConfirmRequest.feSessionId = AppUtil.generateRandomId()
                                        signUpConfirmRequest.channel = "RAPP"
                                        signUpConfirmRequest.let {
                                            it.langId = "001"
                                            it.customerId = mobileLayout?.editText?.text.toString().trim { c -> c <= ' ' }
                                            it.otp = otpLayout?.editText?.text.toString().trim { c -> c <= ' ' }
                                            it.password = createPasswordLayout?.editText?.text.toString().trim { c -> c <= ' ' }
                                            it.confirmPassword = confirmPasswordLayout?.editText?.text.toString().trim { c -> c <= ' ' }
                                            it.longitude = longitudeArg
                                            it.latitude = latitudeArg
                                            it.verToken = verToken
                                        }

                                        DialogUtil.showProgress(context)
                                        ThreadPools.singleExecutor.submit(SignupConfirmTask(signUpConfirmRequest))
                                    } else {
                                        AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                                    }
                                } else {
                                    initiateLocation(true)
                                }

                                LOGIN_FORGET_PASSWORD -> {
                                    if (PermissionUtils.hasPermission(
                                            activity, Manifest.permission.ACCESS_FINE_LOCATION
                                        ) && AppUtil.isLocationEnabled(
                                            activity
                                        )
                                    ) {

                                        if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                                            // The forget-password confirm step sends a
                                            // CreatePasswordRequest filled with the same fields
                                            // and values as the sign-up confirm request.
                                            val createPasswordRequest = CreatePasswordRequest()
                                            createPasswordRequest.let {
                                                it.ver = MerchantOptions.versionName
                                                it.feSessionId = AppUtil.generateRandomId()
                                                it.channel = "RAPP"
                                                it.langId = "001"
                                                it.customerId = mobileLayout?.editText?.text.toString().trim { c -> c <= ' ' }
                                                it.otp = otpLayout?.editText?.text.toString().trim { c -> c <= ' ' }
                                                it.password = createPasswordLayout?.editText?.text.toString().trim { c -> c <= ' ' }
                                                it.confirmPassword = confirmPasswordLayout?.editText?.text.toString().trim { c -> c <= ' ' }
                                                it.longitude = longitudeArg
                                                it.latitude = latitudeArg
                                                it.verToken = verToken
                                            }
                                            DialogUtil.showProgress(context)
                                            ThreadPools.singleExecutor.submit(ForgotPasswordConfirmTask(createPasswordRequest))
                                        } else {
                                            AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                                        }
                                    } else {
                                        initiateLocation(true)
                                    }
                                }
                            }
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
     * Dismisses the progress dialog before branching, so it closes on every response. Code 0
     * counts as success. Code 1 with errorCode "5555" or "999977" maps to fixed strings. Any other
     * combination, for example code 1 with errorCode "1234" or code 2, shows the response's
     * messageText.
     */
    @Subscribe
    fun onSignUpResponse(event: SignUpOtpEvent) {
        DialogUtil.dismissProgress()
        if (event.response.code == 0) {
            Toast.makeText(context, getString(R.string.otp_generated), Toast.LENGTH_SHORT)
                .show()
            // On success the mobile field and its EditText are set enabled, so the number stays
            // editable and is read again when the confirm request is built. The control text
            // switches to the re-generate label, and the OTP, password, footer and create-button
            // views are made visible.
            mobileLayout?.setEnabled(true)
            mobileLayout?.getEditText()?.setEnabled(true)
            binding.titleText.text = getString(R.string.btn_re_generate_otp)
            otpLayout?.setVisibility(View.VISIBLE)
            createPasswordLayout?.setVisibility(View.VISIBLE)
            confirmPasswordLayout?.setVisibility(View.VISIBLE)
            (binding.footerView as AppCompatTextView).setVisibility(View.VISIBLE)
            (binding.rootLayout as Button).setVisibility(View.VISIBLE)
        } else if (event.response.code == 1 &&
            event.response.errorCode == "5555"
        ) {
            // Each error is shown twice: on the mobile layout and in a short toast.
            AppUtil.showLayoutError(mobileLayout, getString(R.string.error_otp_exhaust))
            Toast.makeText(context, getString(R.string.error_otp_exhaust), Toast.LENGTH_SHORT)
                .show()
        } else if (event.response.code == 1 &&
            event.response.errorCode == "999977"
        ) {
            AppUtil.showLayoutError(
                mobileLayout, getString(R.string.error_user_not_whitelisted)
            )
            Toast.makeText(
                context, getString(R.string.error_user_not_whitelisted), Toast.LENGTH_SHORT
            ).show()
        } else {
            AppUtil.showLayoutError(mobileLayout, event.response.messageText)
            Toast.makeText(context, event.response.messageText, Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onSignUpConfirmResponse(event: SignUpConfirmEvent) {
        // Runs before the code check, so the dialog closes for every confirm response.
        DialogUtil.dismissProgress()
        if (event.response.code == 0) {
            throw NullPointerException()
        } else if (event.response.code == 1) {
            throw NullPointerException()
        } else {
            // Used for codes other than 0 and 1. It clears the stored token, toasts messageText
            // and empties the OTP and both password fields, while the mobile number stays filled
            // in.
            CommonUtils2.clearToken()
            Toast.makeText(context, event.response.messageText, Toast.LENGTH_SHORT).show()
            otpLayout?.editText?.setText("")
            createPasswordLayout?.editText?.setText("")
            confirmPasswordLayout?.editText?.setText("")
        }
    }

    /**
     * Same branches, messages and visibility changes as onSignUpResponse, applied to
     * ForgetPasswordOtpEvent.
     */
    @Subscribe
    fun onForgetPasswordResponse(event: ForgetPasswordOtpEvent) {
        DialogUtil.dismissProgress()
        if (event.response.code == 0) {
            Toast.makeText(context, getString(R.string.otp_generated), Toast.LENGTH_SHORT)
                .show()
            // Unlike the sign-up handler, success here disables the mobile field and its EditText,
            // so the number that received the OTP cannot be edited before the confirm request
            // reads it.
            mobileLayout?.setEnabled(false)
            mobileLayout?.getEditText()?.setEnabled(false)
            binding.titleText.text = getString(R.string.btn_re_generate_otp)
            otpLayout?.setVisibility(View.VISIBLE)
            createPasswordLayout?.setVisibility(View.VISIBLE)
            confirmPasswordLayout?.setVisibility(View.VISIBLE)
            (binding.footerView as AppCompatTextView).setVisibility(View.VISIBLE)
            (binding.rootLayout as Button).setVisibility(View.VISIBLE)
        } else if (event.response.code == 1 && event.response.errorCode == "5555") {
            AppUtil.showLayoutError(mobileLayout, getString(R.string.error_otp_exhaust))
            Toast.makeText(context, getString(R.string.error_otp_exhaust), Toast.LENGTH_SHORT).show()
        } else if (event.response.code == 1 && event.response.errorCode == "999977") {
            AppUtil.showLayoutError(mobileLayout, getString(R.string.error_user_not_whitelisted))
            Toast.makeText(context, getString(R.string.error_user_not_whitelisted), Toast.LENGTH_SHORT).show()
        } else {
            AppUtil.showLayoutError(mobileLayout, event.response.messageText)
            Toast.makeText(context, event.response.messageText, Toast.LENGTH_SHORT).show()
        }
    }

    @Subscribe
    fun onForgetPasswordConfirmResponse(event: ForgetPasswordConfirmEvent) {
        // Follows onSignUpConfirmResponse for ForgetPasswordConfirmEvent: the dialog is dismissed
        // first, and for codes other than 0 and 1 the token is cleared and the OTP and password
        // fields are emptied.
        DialogUtil.dismissProgress()
        if (event.response.code == 0) {
            throw NullPointerException()
        } else if (event.response.code == 1) {
            throw NullPointerException()
        } else {
            CommonUtils2.clearToken()
            Toast.makeText(context, event.response.messageText, Toast.LENGTH_SHORT).show()
            otpLayout?.editText?.setText("")
            createPasswordLayout?.editText?.setText("")
            confirmPasswordLayout?.editText?.setText("")
        }
    }

    /**
     * WHICH_FRAGMENT_TO_LOAD is the argument key read in onCreateView. LOGIN_SIGN_UP and
     * LOGIN_FORGET_PASSWORD are the two flows that onCreateView and onClick act on. NO_FLOW equals
     * the 0 that Bundle.getInt returns for a missing key, which matches neither flow.
     */
    companion object {
        const val WHICH_FRAGMENT_TO_LOAD: String = "whichFragmentToLoad"
        const val LOGIN_SIGN_UP: Int = 31
        const val LOGIN_FORGET_PASSWORD: Int = 30
        const val NO_FLOW: Int = 0
    }
}
