/*
 * Collects an Aadhaar number, an optional alternate mobile number and an optional email for a
 * re-KYC flow, validates them, and on proceed starts a captcha check. onCreateView builds the
 * binding, copies the fragment arguments into shared companion fields of SyroVexBaseFragment,
 * wires two LiveData switchMap pipelines on PersonalDetailsViewModel, and starts the token request
 * by setting tokenRequestData. onViewCreated then attaches the click, text, touch, radio and
 * back-press listeners, so it depends on binding already being set. onClick runs an ordered chain
 * of checks that stops at the first failure. The Aadhaar TextWatcher is attached on resume and
 * detached on pause and during submission, and binding is cleared in onDestroyView.
 */
package com.ralbevex.syrovex.ui

import analytics.AppHelpers
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import app.binding.ViewVariantBinding
import app.bridge3.AppUtil
import app.core.ResponseHandler
import app.handlers.ViewTouchHandler
import app.taldavik.InitiateTokenRequest
import app.taldavik.KycFetchSwitchMapper
import app.taldavik.PersonalDetailsViewModel
import app.notification.ui.FunctionObserver
import app.onboarding.RadioCheckListener2
import app.syrovex.bankdetail.PersonalDetailsResponseHandler
import app.syrovex.bankdetail.SyroVexEventListener
import app.reports.BackPressCallback
import base.BaseUpdateFragment
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralbevex.onboarding.OnBoardingApp
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import com.ralbevex.syrovex.data.request.InitiateSyroVexTokenRequestDto
import profile.upgrade.ConsentCheckListener
import text.StringHelpers
import com.ralbevex.onboarding.utils.VerhoeffAlgorithm
import progress.showProgress

/**
 * The fragment is its own click listener and TextWatcher, so `this` is what gets passed to
 * setOnClickListener and addTextChangedListener below.
 */
class SyroVexPersonalDetailsFragment : SyroVexBaseFragment(), View.OnClickListener, TextWatcher {
    /**
     * Assigned first thing in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pdViewModel: PersonalDetailsViewModel

    val captchaCallback = SyroVexEventListener(this, 1)

    var tokenVerificationValue: String? = null

    var referenceValue: String? = null

    /**
     * Set in onViewCreated from the view's hosting navigation graph.
     */
    lateinit var navController: NavController

    val captchaListener = ResponseHandler(this, 1)

    /**
     * Stays null until onViewCreated resolves it, so the safe-call add and remove of the watcher
     * do nothing before then.
     */
    var aadhaarInput: EditText? = null

    var alternateMobileInput: EditText? = null

    var emailInput: EditText? = null

    var disabilityConsentCheckBox: CheckBox? = null

    var aadhaarOtpConsentCheckBox: CheckBox? = null

    /**
     * Both consent checks in onClick are enforced only while this is 0 or 1; any other value skips
     * them.
     */
    var consentMode = 1

    // The text of the chosen Aadhaar verification mode ("biometric" or "otp")
    var merchantNumberValue: String? = null

    /**
     * Non-null from onCreateView until onDestroyView; every binding!! access outside that window
     * throws NullPointerException.
     */
    var binding: ViewVariantBinding? = null

    // Inflates the layout, reads the fragment arguments and requests the re-KYC token.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
        // recreation while the LiveData fields below are reset on each onCreateView.
        pdViewModel = ViewModelProvider(this).get(PersonalDetailsViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_re_kyc_personal_details, container, false)
        // Each lookup throws through missingView if the id is absent, so a layout lacking any of
        // these views fails here at inflation rather than at a later cast.
        val btnProceed = ViewBindings.findChildViewById<Button>(view, R.id.btn_proceed)
            ?: throw missingView(view, R.id.btn_proceed)
        val cbConsentAadharOtp = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_consent_aadhar_otp)
            ?: throw missingView(view, R.id.cb_consent_aadhar_otp)
        val cbConsentDisabilityOb = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_consent_disability_ob)
            ?: throw missingView(view, R.id.cb_consent_disability_ob)
        val clAadhaar = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_aadhaar)
            ?: throw missingView(view, R.id.cl_aadhaar)
        val etAadhaar = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_aadhaar)
            ?: throw missingView(view, R.id.et_aadhaar)
        val etAlternateMobile = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_alternate_mobile)
            ?: throw missingView(view, R.id.et_alternate_mobile)
        val etEmail = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_email)
            ?: throw missingView(view, R.id.et_email)
        val ibAadhaar = ViewBindings.findChildViewById<ImageButton>(view, R.id.ib_Aadhaar)
            ?: throw missingView(view, R.id.ib_Aadhaar)
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radio_group)
            ?: throw missingView(view, R.id.radio_group)
        val tilAadhaar = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_aadhaar)
            ?: throw missingView(view, R.id.til_aadhaar)
        val tilAlternateMobile = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_alternate_mobile)
            ?: throw missingView(view, R.id.til_alternate_mobile)
        val tilEmail = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_email)
            ?: throw missingView(view, R.id.til_email)
        val tvPersonalDetailLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_personal_detail_label)
            ?: throw missingView(view, R.id.tv_personal_detail_label)
        val txtRadioGroupHeader = ViewBindings.findChildViewById<TextView>(view, R.id.txt_radio_group_header)
            ?: throw missingView(view, R.id.txt_radio_group_header)
        val validateYourLabel = ViewBindings.findChildViewById<TextView>(view, R.id.validate_your_label)
            ?: throw missingView(view, R.id.validate_your_label)
        // The views are passed by position, and the later casts on binding properties rely on this
        // order matching the constructor.
        binding = ViewVariantBinding(
            view as ScrollView, btnProceed, cbConsentAadharOtp, cbConsentDisabilityOb,
            clAadhaar, etAadhaar, etAlternateMobile, etEmail, ibAadhaar,
            radioGroup, tilAadhaar, tilAlternateMobile, tilEmail, tvPersonalDetailLabel,
            txtRadioGroupHeader, validateYourLabel
        )
        // These are companion fields, shared by everything that reads SyroVexBaseFragment's static
        // state and overwritten each time the view is created; requireArguments throws if the
        // fragment has no arguments.
        SyroVexBaseFragment.isMerchant = requireArguments().getBoolean("isMerchant")
        SyroVexBaseFragment.useCase = requireArguments().getString("useCase")
        // A new session id is made on each onCreateView and sent both inside requester and as a
        // DTO argument.
        SyroVexBaseFragment.referenceNo = AppUtil.generateSessionId()
        // toString() on a missing argument yields the four-letter text "null", not a Kotlin null.
        SyroVexBaseFragment.verificationToken = requireArguments().getString("verToken").toString()
        SyroVexBaseFragment.mobileNumber = requireArguments().getString("merchantNum").toString()
        // flowName is the middle segment of every analytics event name built in this class.
        if (!SyroVexBaseFragment.isMerchant) {
            SyroVexBaseFragment.flowName = "RAN"
        } else {
            SyroVexBaseFragment.flowName = "MER"
        }
        val screenEvent = StringHelpers.build(
            StringBuilder("View_"),
            SyroVexBaseFragment.flowName,
            "_Syrovex_FrgPerDtl_Screen",
            "eventType"
        )
        val screenBundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(screenEvent, "eventName")
        val screenEventName = androidx.compose.foundation.shape.StringHelpers.o(" ", screenEvent, "_")
        screenBundle.putString("version_name", "25.9.36")
        AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, screenEventName, screenBundle)
        (binding!!.contentView as CheckBox)
            .setOnCheckedChangeListener(ConsentCheckListener(5))
        (binding!!.titleText as CheckBox)
            .setOnCheckedChangeListener(ConsentCheckListener(6))
        // A fresh MutableLiveData is installed before switchMap so each new view observes its own
        // source; observing with viewLifecycleOwner stops delivery once the view is destroyed.
        val tokenViewModel = pdViewModel
        tokenViewModel.tokenRequestData = MutableLiveData()
        val tokenResponse = tokenViewModel.tokenRequestData.switchMap(KycFetchSwitchMapper(tokenViewModel, 1))
        tokenResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(PersonalDetailsResponseHandler(this, 1), 28)
        )
        // Same wiring as the token pipeline, but on kycFetchData and with the other
        // PersonalDetailsResponseHandler mode; setting a value on kycFetchData is what drives it.
        val fetchViewModel = pdViewModel
        fetchViewModel.kycFetchData = MutableLiveData()
        val kycFetchResponse = fetchViewModel.kycFetchData.switchMap(KycFetchSwitchMapper(fetchViewModel, 0))
        kycFetchResponse.observe(
            viewLifecycleOwner,
            FunctionObserver(PersonalDetailsResponseHandler(this, 0), 28)
        )
        // requester is a shared companion object mutated in place, so these values persist for
        // other readers after this screen.
        val requester = SyroVexBaseFragment.requester
        requester.custType = "MER"
        requester.referenceNo = SyroVexBaseFragment.referenceNo
        requester.msisdn = SyroVexBaseFragment.mobileNumber
        requester.action = "SYROVEX"
        val initiateSyroVexTokenRequestDto = InitiateSyroVexTokenRequestDto(
            requester,
            "2.0",
            "MER_SYROVEX",
            SyroVexBaseFragment.referenceNo,
            SyroVexBaseFragment.verificationToken,
            "001"
        )
        // Progress is shown before the value is set, so it is visible while the token request is
        // running.
        showProgress(requireContext())
        // Setting the value is what starts the request: the switchMap above maps it through
        // KycFetchSwitchMapper, and the result reaches PersonalDetailsResponseHandler(this, 1).
        pdViewModel.tokenRequestData.value = InitiateTokenRequest(initiateSyroVexTokenRequestDto)
        // The root is the same ScrollView that was cast when the binding was built.
        return binding!!.rootGroup as ScrollView
    }

    /**
     * getResourceName gives the package:type/entry form, so the message names the missing id, for
     * example ending in id/btn_proceed.
     */
    private fun missingView(root: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    // Resolves the input controls, sets click/text/touch listeners and registers the back press callback.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.btnProceed as Button)
            .setOnClickListener(this)
        // findNavController throws IllegalStateException if the view is not inside a navigation
        // host.
        navController = Navigation.findNavController(view)
        // These lookups use the same ids as the binding, so they reach the same views;
        // aadhaarInput is the et_aadhaar field whose watcher is toggled elsewhere.
        aadhaarInput = view.findViewById(R.id.et_aadhaar)
        alternateMobileInput = view.findViewById(R.id.et_alternate_mobile)
        emailInput = view.findViewById(R.id.et_email)
        disabilityConsentCheckBox = view.findViewById(R.id.cb_consent_disability_ob)
        aadhaarOtpConsentCheckBox = view.findViewById(R.id.cb_consent_aadhar_otp)
        (binding!!.iconView as SecureInputView).addTextChangedListener(this)
        (binding!!.actionButton as ImageButton).setOnTouchListener(ViewTouchHandler(this, 8))
        (binding!!.footerView as RadioGroup).setOnCheckedChangeListener(RadioCheckListener2(this, 6))

        // Registered against viewLifecycleOwner, so the callback is removed automatically when the
        // view is destroyed.
        val backPressCallback = BackPressCallback(this, 3)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback
        )
    }

    // onClick: handles R.id.btn_proceed -> validate -> (if valid) GoogleCaptchaVerification.verifyCaptcha
    override fun onClick(v: View?) {
        // Only the proceed button is handled; any other view id is ignored.
        if (v?.id == R.id.btn_proceed) {
            val clickEvent = StringHelpers.build(
                StringBuilder("Click_"),
                SyroVexBaseFragment.flowName,
                "_Syrovex_FrgPerDtl_Submit_Btn",
                "eventType"
            )
            val clickBundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(clickEvent, "eventName")
            val clickEventName = androidx.compose.foundation.shape.StringHelpers.o(" ", clickEvent, "_")
            clickBundle.putString("version_name", "25.9.36")
            AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, clickEventName, clickBundle)
            // The watcher is removed before validating and put back at the else branch only if a
            // check fails; on success it stays removed until onResume adds it again.
            aadhaarInput?.removeTextChangedListener(this)
            var isValid = false
            // Each return@validation leaves isValid false, so the checks run in order and only the
            // first failing one shows its error or toast.
            run validation@{
                // -1 is RadioGroup's value when no button is checked, so a verification mode must
                // be chosen before anything else is checked.
                if ((binding!!.footerView as RadioGroup).checkedRadioButtonId == -1) {
                    Toast.makeText(activity, getString(R.string.select_atleast), Toast.LENGTH_SHORT).show()
                    return@validation
                }
                if (!validateAadhaar((binding!!.hintText as SecureInputView).text.toString())) {
                    AppUtils.setInputLayoutError(
                        binding!!.detailView as TextInputLayout,
                        getString(R.string.enter_valid_aadhaar)
                    )
                    return@validation
                }
                // The alternate mobile number is optional: it is checked only when non-empty, then
                // must pass the field check with 10 as its length argument and start with 6, 7, 8
                // or 9, so a value beginning with 5 fails here.
                if ((binding!!.actionView as SecureInputView).text.toString().length > 0) {
                    if (!AppUtils.isValidInputTextFieldValue(
                            binding!!.bottomView as TextInputLayout,
                            "Enter mobile number",
                            "Please enter valid mobile number",
                            10
                        )
                    ) {
                        return@validation
                    }
                    val mobileNumber = (binding!!.bottomView as TextInputLayout).editText?.text.toString()
                    if (!(mobileNumber.startsWith("6") || mobileNumber.startsWith("7") ||
                                mobileNumber.startsWith("8") || mobileNumber.startsWith("9"))
                    ) {
                        AppUtils.setInputLayoutError(
                            binding!!.bottomView as TextInputLayout,
                            getString(R.string.invalid_num)
                        )
                        return@validation
                    }
                }
                // Email is optional in the same way, validated only when something has been typed.
                if ((binding!!.iconView as SecureInputView).text.toString().length > 0) {
                    if (!AppUtils.isValidEmail((binding!!.iconView as SecureInputView).text.toString())) {
                        AppUtils.setInputLayoutError(
                            binding!!.statusView as TextInputLayout,
                            getString(R.string.email_validation)
                        )
                        return@validation
                    }
                }
                // Without this consent checked, submission stops here whenever consentMode is 0 or
                // 1.
                if (!(binding!!.contentView as CheckBox).isChecked && (consentMode == 0 || consentMode == 1)) {
                    Toast.makeText(
                        activity,
                        getString(R.string.provide_consent),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@validation
                }
                // The disability consent is demanded only when the shared mandateDisabilityConsent
                // flag is set, and only under the same consentMode values.
                if (SyroVexBaseFragment.mandateDisabilityConsent && !(binding!!.titleText as CheckBox).isChecked &&
                    (consentMode == 0 || consentMode == 1)
                ) {
                    Toast.makeText(
                        activity,
                        getString(R.string.provide_consent),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@validation
                }
                isValid = true
            }
            if (isValid) {
                // Progress needs an attached activity; the captcha call below runs either way.
                if (activity != null) {
                    showProgress(requireContext()
                    )
                }
                val captchaEvent = StringHelpers.build(
                    StringBuilder("View_"),
                    SyroVexBaseFragment.flowName,
                    "_Syrovex_FrgPerDtl_Captcha",
                    "eventType"
                )
                val captchaBundle = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(captchaEvent, "eventName")
                val captchaEventName = androidx.compose.foundation.shape.StringHelpers.o(" ", captchaEvent, "_")
                captchaBundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(OnBoardingApp.applicationContext())
                    .logEvent(captchaEventName, captchaBundle)
                // The second argument is true only when the env string equals "release", ignoring
                // case; the result comes back through SyroVexEventListener(this, 2).
                GoogleCaptchaVerification.verifyCaptcha(
                    viewLifecycleOwner.lifecycleScope,
                    "release".equals(OnBoardingENV.RELEASE.env, ignoreCase = true),
                    requireActivity(),
                    SyroVexBaseFragment.isMerchant,
                    SyroVexPersonalDetailsFragment::class.simpleName,
                    SyroVexEventListener(this@SyroVexPersonalDetailsFragment, 2)
                )
            } else {
                // Restores the watcher removed at the top of this method so live Aadhaar
                // validation continues while the user corrects the input.
                aadhaarInput?.addTextChangedListener(this)
            }
        }
    }

    // afterTextChanged(s): id check et_aadhaar -> validateAadhaar(text)
    override fun afterTextChanged(s: Editable?) {
        // The watcher can be attached to more than one field, so validation runs only while
        // et_aadhaar has focus, and on the text trimmed at both ends.
        if (view?.findFocus()?.id == R.id.et_aadhaar) {
            validateAadhaar(s.toString().trim())
        }
    }

    // Shows the matching error on the Aadhaar input layout and returns whether the number is acceptable.
    fun validateAadhaar(aadhaar: String): Boolean {
        // Checks run as: empty gives the enter-valid error; any text containing "*" is accepted
        // and clears the error without further checks; otherwise length and Verhoeff decide.
        var isValid = true
        if (AppUtil.isNullOrEmpty(aadhaar)) {
            (binding!!.detailView as TextInputLayout).isErrorEnabled = true
            (binding!!.detailView as TextInputLayout).error = getString(R.string.enter_valid_aadhaar)
            (binding!!.detailView as TextInputLayout).refreshDrawableState()
            return false
        }
        if (!AppUtil.isNullOrEmpty(aadhaar) && !aadhaar.contains("*")) {
            // Only an exact 12-character value goes on to the Verhoeff check; 11 characters gets the
            // length error naming 12.
            if (aadhaar.length == 12) {
                // For example a 12-digit value failing the Verhoeff checksum falls through to the
                // invalid-number error and returns false, while a passing one clears the error and
                // returns true.
                if (VerhoeffAlgorithm.validateVerhoeff(aadhaar)) {
                    (binding!!.detailView as TextInputLayout).isErrorEnabled = false
                    (binding!!.detailView as TextInputLayout).error = null
                    (binding!!.detailView as TextInputLayout).refreshDrawableState()
                    return isValid
                }
                (binding!!.detailView as TextInputLayout).isErrorEnabled = true
                (binding!!.detailView as TextInputLayout).error = getString(R.string.invalid_aadhar_number)
                (binding!!.detailView as TextInputLayout).refreshDrawableState()
            } else {
                (binding!!.detailView as TextInputLayout).isErrorEnabled = true
                (binding!!.detailView as TextInputLayout).error =
                    getString(R.string.aadhar_number_limit, 12)
                (binding!!.detailView as TextInputLayout).refreshDrawableState()
            }
            // Reached from both the Verhoeff failure and the wrong-length branch; a 16-character
            // entry with no "*" also ends here with the length error naming 12.
            isValid = false
        } else {
            (binding!!.detailView as TextInputLayout).isErrorEnabled = false
            (binding!!.detailView as TextInputLayout).error = null
            (binding!!.detailView as TextInputLayout).refreshDrawableState()
        }
        return isValid
    }

    // setAadhaarField(isAadhaar: Boolean): Aadhaar -> hint "Aadhaar Card Number" + filter(12), else hint "Aadhaar Card VID number" + filter(16)
    fun setAadhaarField(isAadhaar: Boolean) {
        // Assigning filters replaces any existing filters on the field; the length limit applies
        // to new input and does not cut text already present.
        if (isAadhaar) {
            val aadhaarLayout = binding!!.detailView as TextInputLayout
            val hint = getString(R.string.aadhaar_card_number)
            // The hint is passed through getLastWordColored before display, for both the Aadhaar
            // and the VID label.
            aadhaarLayout.hint = AppUtils.getLastWordColored(hint)
            (binding!!.hintText as SecureInputView).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        } else {
            val aadhaarLayout = binding!!.detailView as TextInputLayout
            val hint = getString(R.string.aadhaar_card_vid_number)
            aadhaarLayout.hint = AppUtils.getLastWordColored(hint)
            (binding!!.hintText as SecureInputView).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(16))
        }
    }

    /**
     * Both callbacks are required by TextWatcher; all work is done in afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    // onDestroyView(): null binding
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing binding here means any callback arriving after the view is gone, such as a late
        // captcha or network result, must not use binding!!.
        binding = null
    }

    // onPause(): remove aadhaar TextWatcher
    override fun onPause() {
        super.onPause()
        // Paired with onResume so the Aadhaar watcher is attached only while the fragment is
        // resumed.
        aadhaarInput?.removeTextChangedListener(this)
    }

    // onResume(): add aadhaar TextWatcher
    override fun onResume() {
        super.onResume()
        // aadhaarInput is null on a resume before onViewCreated has run, in which case nothing is
        // attached.
        aadhaarInput?.addTextChangedListener(this)
    }
}
