/*
 * Collects a PAN number, the name on the PAN and a date of birth during onboarding, checks them as
 * they are typed, and posts them after a captcha check before moving to the business details
 * screen. A Next click checks for empty fields, runs the captcha, then calls initPanRequestData,
 * which validates the input, shows the loader and posts through mPanDetailViewModel. The observer
 * set in observePanData closes the loader and either navigates or shows a dialog chosen by the
 * response status. The view binding lives only between onCreateView and onDestroyView. Once
 * mPanDetailSubmitted is set, the fields are locked and back presses ask before exiting.
 */
package com.ralbevex.onboarding.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import app.datepicker.DatePickerUtils.showAdultDobPicker
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.AadhaarPanDto
import com.ralbevex.onboarding.data.ErrorMessage
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.NonAadharOtpRequestDto
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.CommonErrorCode
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.EventHandler
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import com.ralbevex.onboarding.utils.GstInputVerification
import com.ralbevex.onboarding.utils.ProgressLoader
import com.ralbevex.onboarding.utils.TextUtils
import databinding.ReferenceSectionFragment
import app.util3.ErrorDialogCallback
import app.util3.DialogUtils2.showConfirmDialog
import app.util3.DialogUtils2.showErrorDialog
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.logging.Logger
import app.common2.CommonUtils2.isAlphaSpace

/**
 * Serves as its own click listener, as the text watcher for all three inputs, and as the positive
 * callback of the retry and edit error dialogs, whose btnClickListener moves on to the next
 * screen.
 */
class PanDetailsFragment : BaseOnBoardingFragment(), View.OnClickListener, TextWatcher,
    ErrorDialogCallback {

    /**
     * Non-null only from onCreateView until onDestroyView; read it through binding, which throws
     * outside that window.
     */
    private var _binding: ReferenceSectionFragment? = null
    private lateinit var navController: NavController

    /**
     * afterTextChanged updates these three values, but initPanRequestData reads the text fields
     * directly instead.
     */
    private var mDobValue: String? = null
    private var mPanValue: String? = null
    private var mFullNameValue: String? = null
    /**
     * Holds the date of birth in yyyy-MM-dd form after initPanRequestData converts it, or an empty
     * string if parsing failed.
     */
    private var mDateSelected: String? = null
    /**
     * Set only when the captcha returns a non-empty token; it is then sent with the PAN request.
     */
    private var googleCaptchaToken: String? = null

    private var mToDatePicker: DatePickerDialog? = null
    private lateinit var mPanDetailViewModel: PersonalDetailViewModel

    /**
     * The exit dialog's confirm button finishes the whole hosting activity, not just this
     * fragment.
     */
    val confirmClickListener: ErrorDialogCallback = object : ErrorDialogCallback {
        override fun btnClickListener() {
            activity?.finish()
        }
    }

    /**
     * Handles a raw error body. A JSON body is parsed into a message and passed on with a status,
     * where a missing status becomes 101, which reaches handleFailedCasePopUp's generic branch. A
     * body that is not JSON gets a fixed server-unreachable dialog.
     */
    private fun displayErrorPopUp(resourceData: String, meta: Int?) {
        ProgressLoader.dismissLoadingDialog()

        if (AppUtils.isJSONValid(resourceData)) {
            var errorMsg: String?
            if (resourceData.contains("data")) {
                val errDescriptionList = Gson().fromJson(
                    resourceData, MetaAndData::class.java
                ).errors?.map { it.description }?.joinToString("\n")
                errorMsg = "$errDescriptionList"
            } else {
                errorMsg = Gson().fromJson(resourceData, ErrorMessage::class.java).message
            }
            handleFailedCasePopUp(meta ?: 101, errorMsg)
        } else {
            DialogUtils.customGenericDialog(
                GstInputVerification.context,
                "We are not able to connect to the servers. Please try again later.",
                "Hey!"
            )
        }
    }

    /**
     * Runs from onViewCreated, so a view recreated after a successful submit comes back read-only,
     * and back presses go through the exit dialog.
     */
    private fun enableDisableAllFiled() {
        if (mPanDetailSubmitted) {
            binding.etFullName.isEnabled = false
            binding.etPan.isEnabled = false
            binding.etDobOnPan.isEnabled = false
            flowExitDialog()
        } else {
            binding.etFullName.isEnabled = true
            binding.etPan.isEnabled = true
            binding.etDobOnPan.isEnabled = true
        }
    }

    private fun flowExitDialog() {
        // The callback is created enabled, so it catches every back press while the view exists.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                context?.let {
                    showErrorDialog(
                        context = it,
                        title = resources.getString(R.string.exit),
                        message = resources.getString(R.string.this_will_exit_onb),
                        btnTxtOne = resources.getString(R.string.confirm_label),
                        btnTxtTwo = resources.getString(R.string.cancel_small),
                        onPositiveButtonListener = confirmClickListener
                    )
                }
            }
        }
        // Registering against viewLifecycleOwner removes the callback when the view is destroyed,
        // so recreated views do not pile up callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner, callback)
    }

    private val binding: ReferenceSectionFragment
        get() = _binding!!

    /**
     * Runs the captcha in the view's lifecycle scope. The second argument is true only when
     * RELEASE.env equals "release", ignoring case.
     */
    private fun getGoogleCaptchaToken() {
        FirebaseUtil.logEvent(
            if (mIsMerchant == true) "View_SOnb_FrgPanDetail_Captcha" else "View_Onb_FrgPanDetail_Captcha"
        )

        GoogleCaptchaVerification.verifyCaptcha(
            viewLifecycleOwner.lifecycleScope,
            "release".equals(OnBoardingENV.RELEASE.env, ignoreCase = true),
            requireActivity(),
            mIsMerchant == true,
            PanDetailsFragment::class.simpleName,
            object : EventHandler<String> {
                override fun onEvent(value: String) {
                    // An empty token is treated as failure: the request is not built and any
                    // loader is closed.
                    if (value.isNotEmpty()) {
                        FirebaseUtil.logEvent(
                            if (mIsMerchant == true) "Success_SOnb_FrgPanDetail_Captcha"
                            else "Success_Onb_FrgPanDetail_Captcha"
                        )
                        googleCaptchaToken = value
                        initPanRequestData()
                    } else {
                        FirebaseUtil.logEvent("Failure_SOnb_Captcha")
                        ProgressLoader.dismissLoadingDialog()
                    }
                }
            }
        )
    }

    /**
     * Chooses a dialog by status. Status 1 offers only Skip, which navigates. Statuses 2 and 4
     * offer Skip or Retry, and 3 offers Skip or Edit details. Any other status, including null and
     * the 101 default, gets a plain dialog.
     */
    private fun handleFailedCasePopUp(statusCode: Int?, message: String?) {
        when (statusCode) {
            1 -> {
                DialogUtils.skipButtonThemeDialog(
                    requireContext(),
                    message,
                    "Error",
                    getString(R.string.skip)
                ) { dialogInterface, _ ->
                    dialogInterface?.dismiss()
                    navigateToFragment()
                }
            }

            2, 4 -> {
                // The positive listener is this fragment, so that button reaches btnClickListener
                // and skips ahead.
                showErrorDialog(
                    context = requireContext(),
                    title = "Error",
                    message = "$message",
                    btnTxtOne = resources.getString(R.string.skip),
                    btnTxtTwo = resources.getString(R.string.retry),
                    onPositiveButtonListener = this
                )
            }

            3 -> {
                showErrorDialog(
                    context = requireContext(),
                    title = "Error",
                    message = "$message",
                    btnTxtOne = resources.getString(R.string.skip),
                    btnTxtTwo = resources.getString(R.string.edit_details),
                    onPositiveButtonListener = this
                )
            }

            else -> DialogUtils.customGenericDialog(
                requireContext(),
                "$message",
                "Error"
            )
        }
    }

    /**
     * Builds the date picker once per view, bound to the date of birth field in dd/MM/yyyy form.
     * onClick only calls show on it.
     */
    private fun initCalendar() {
        mToDatePicker = showAdultDobPicker(
            requireContext(),
            binding.etDobOnPan,
            SimpleDateFormat("dd/MM/yyyy")
        )
    }

    /**
     * Posts the PAN details after validation. If the PAN or the name fails, focus moves to that
     * field and nothing is posted. The loader is shown only after both checks pass.
     */
    private fun initPanRequestData() {

        if (isPanInvalid()) {
            binding.etPan.requestFocus()
            return
        }

        if (!isAlphaSpace("${binding.etFullName.text}")) {
            binding.etFullName.requestFocus()
            return
        }

        activity?.let { ProgressLoader.showLoadingDialog(it) }

        // SimpleDateFormat is lenient by default, so "05/03/1990" becomes "1990-03-05" and an
        // overflowing date such as "31/02/1990" rolls forward instead of failing.
        val dateInput = SimpleDateFormat("dd/MM/yyyy")
        val dateOutput = SimpleDateFormat("yyyy-MM-dd")
        mDateSelected = try {
            val date = dateInput.parse("${binding.etDobOnPan.text}")
            val formattedDate: String = dateOutput.format(date)
            formattedDate
        } catch (e: ParseException) {
            Logger.getLogger(PanDetailsFragment::class.java.name).warning("Error on date format change: ${e.message}")
            ""
        }

        val nonAadharOtpRequester = NonAadharOtpRequestDto(
            requester = mRequester,
            pan = AadhaarPanDto(
                number =
                "${binding.etPan.text}".uppercase(),
                panFullName = "${binding.etFullName.text}",
                panDateOfBirth = mDateSelected.toString(),
                type = "PAN",
                mode = mMode.uppercase(),
                ""
            ),
            aadhaar = null, personalDetails = null, additionalPersonalDetails = null, disabilityConsent = null,
            googleCaptchaToekn = googleCaptchaToken,
            merNum = merchantNumber,
            authToken = mAuthToken,
            verificationToken = mVerToken,
            useCase = timeOutUseCase
        )
        mPanDetailViewModel.postPersonalData(nonAadharOtpRequester)

    }

    /**
     * A field whose text is null is not counted as empty.
     */
    private fun isAnyFieldEmpty(): Boolean {
        return (binding.etPan.text?.isEmpty() == true ||
                binding.etFullName.text?.isEmpty() == true ||
                binding.etDobOnPan.text?.isEmpty() == true)
    }

    /**
     * Treats an empty PAN as valid, since onClick already stops empty fields. Both the format
     * check and the individual check must pass. No error text is set.
     */
    private fun isPanInvalid(): Boolean {
        return if ("${binding.etPan.text}".isNotEmpty()) {
            !(AppUtils.isValidPANNumber(binding.tilPan) && AppUtils.isValidPANOfIndividual(binding.tilPan))
        } else {
            false
        }
    }

    /**
     *  Check PAN validation
     */
    private fun isValidPan(): Boolean {
        // An empty PAN counts as valid, and any earlier error stays shown. The checks run in
        // order, and the first failure sets its own message.
        if (binding.etPan.text?.isEmpty() == true) {
            return true
        }
        if (!AppUtils.isValidPANNumber(binding.tilPan)) {
            binding.tilPan.isErrorEnabled = true
            binding.tilPan.error = "Enter valid Pan number"
            return false
        } else if (!AppUtils.isValidPANOfIndividual(binding.tilPan)) {
            binding.tilPan.isErrorEnabled = true
            binding.tilPan.error =
                "Please provide PAN number of individual, Non-Individual is not allowed"
            return false
        }

        binding.tilPan.isErrorEnabled = false
        return true
    }

    private fun navigateToFragment() {
        // The action belongs to panDetailFragment. Checking the current destination stops a second
        // call, such as a dialog click after navigation, from navigating again from the wrong
        // screen.
        if (navController.currentDestination?.id == R.id.panDetailFragment) {
            navController.navigate(R.id.action_panDetailFragment_to_gstBusinessDetailFragment)
        }
    }

    private fun observePanData() {
        // One emission can carry both data and message, and each is handled on its own, so both
        // branches may run.
        mPanDetailViewModel.result.observe(viewLifecycleOwner) {
            it.data?.let { resource ->
                ProgressLoader.dismissLoadingDialog()
                if (resource.isSuccessful()) {
                    // Setting this flag makes a later return to this screen lock the fields and
                    // skip a new post on Next.
                    mPanDetailSubmitted = true
                    navigateToFragment()
                } else {
                    FirebaseUtil.logEvent(
                        if (mIsMerchant == true) "View_SOnb_FrgPerDetail_PostIssue_Dlg"
                        else "View_Onb_FrgPerDetail_PostIssue_Dlg"
                    )
                    // Uses the status dialogs only when the response gives a description.
                    // Otherwise it shows the generic server message.
                    if (resource.meta?.description != null) {
                        handleFailedCasePopUp(resource.meta?.status, resource.meta?.description)
                    } else {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey!"
                        )
                    }

                }
            }
            it.message?.let { message ->
                displayErrorPopUp(message, it.data?.meta?.status)
            }
        }
    }

    /**
     * Compares case-sensitively against the exact constant names of CommonErrorCode.
     */
    fun enumContains(name: String): Boolean {
        return CommonErrorCode.values().any { it.name == name }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_next -> {
                FirebaseUtil.logEvent(
                    if (mIsMerchant == true) "Click_SOnb_FrgPanDetail_Next_Btn"
                    else "Click_Onb_FrgPanDetail_Next_Btn"
                )
                // If any field is empty, Yes only closes the dialog so the user can fill the
                // fields. Skip navigates without posting.
                if (isAnyFieldEmpty()) {
                    showConfirmDialog(
                        title = resources.getString(R.string.add_pan_details),
                        message = resources.getString(R.string.pan_detail_benefit),
                        btnTxtOne = resources.getString(R.string.yes),
                        btnTxtTwo = resources.getString(R.string.skip),
                        context = requireContext(),
                        onPositiveButtonListener = { dialogInterface, _ -> dialogInterface.cancel() },
                        onNegativeButtonListener = { _, _ -> navigateToFragment() }
                    )

                } else if (mPanDetailSubmitted) {
                    navigateToFragment()
                } else {
                    // Does not post here: the captcha callback calls initPanRequestData once a
                    // token arrives.
                    getGoogleCaptchaToken()
                }
            }

            R.id.et_dob_on_pan -> {
                FirebaseUtil.logEvent(
                    if (mIsMerchant == true) "Click_SOnb_FrgPerDetail_Dob_EText"
                    else "Click_Onb_FrgPerDetail_Dob_EText"
                )
                mToDatePicker?.show()
            }
        }
    }

    /**
     * Builds the binding by hand. cl_pan and til_dob are only checked to be present and are not
     * kept. The root must be a ConstraintLayout, or the cast throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_pan_details, container, false)

        // Every required child view must be present, else fail naming the missing one
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val btnNext = findRequiredView<Button>(R.id.btn_next)
        findRequiredView<ConstraintLayout>(R.id.cl_pan)
        val etDobOnPan = findRequiredView<SecureInputView>(R.id.et_dob_on_pan)
        val etFullName = findRequiredView<SecureInputView>(R.id.et_full_name)
        val etPan = findRequiredView<SecureInputView>(R.id.et_pan)
        val ibPan = findRequiredView<ImageButton>(R.id.ib_pan)
        findRequiredView<TextInputLayout>(R.id.til_dob)
        val tilFullName = findRequiredView<TextInputLayout>(R.id.til_full_name)
        val tilPan = findRequiredView<TextInputLayout>(R.id.til_pan)
        val tvDetailLabel = findRequiredView<TextView>(R.id.tv_detail_label)
        val tvPanCard = findRequiredView<TextView>(R.id.tv_pan_card)

        _binding = ReferenceSectionFragment(
            view as ConstraintLayout, btnNext, etDobOnPan, etFullName, etPan, ibPan,
            tilFullName, tilPan, tvDetailLabel, tvPanCard
        )
        val root = binding.root

        binding.btnNext.setOnClickListener(this)
        binding.etDobOnPan.setOnClickListener(this)
        // The view model is scoped to this fragment, and its observer is attached before any post
        // can start.
        mPanDetailViewModel = ViewModelProvider(this)[PersonalDetailViewModel::class.java]
        initCalendar()
        observePanData()

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any binding access after this point throws, so callbacks must not outlive the view.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Watchers are added in onResume and removed here, so each resume adds them exactly once
        // and a paused screen does no validation.
        binding.etPan.removeTextChangedListener(this)
        binding.etFullName.removeTextChangedListener(this)
        binding.etDobOnPan.removeTextChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        binding.etPan.addTextChangedListener(this)
        binding.etFullName.addTextChangedListener(this)
        binding.etDobOnPan.addTextChangedListener(this)
        // Touches on the eye button toggle whether the PAN is shown in plain text.
        binding.ibPan.setOnTouchListener { view, motionEvent ->
            TextUtils.textVisibilityToggle(motionEvent, binding.etPan, binding.ibPan)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Navigation needs navController, so it must be set before any click can reach
        // navigateToFragment.
        navController = view.findNavController()
        // Forces capital letters and caps the PAN at 10 characters.
        binding.etPan.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(10)
        )
        enableDisableAllFiled()
    }

    override fun afterTextChanged(s: Editable?) {
        // Returns early on an empty field, so clearing a field leaves its last error visible.
        if ("$s".isEmpty()) {
            return
        }
        // Finds the field by checking which input's editable is the one passed in.
        when (s) {
            binding.etPan.editableText -> {
                if (isValidPan()) {
                    mPanValue = "$s"
                }
            }

            binding.etFullName.editableText -> {
                // Text such as "AB1" fails this check, shows the name error and keeps the previous
                // mFullNameValue.
                if (isAlphaSpace("$s")) {
                    binding.tilFullName.isErrorEnabled = false
                    mFullNameValue = "$s"
                } else {
                    binding.tilFullName.isErrorEnabled = true
                    binding.tilFullName.error = resources.getString(R.string.invalid_mer_name)
                }
            }

            binding.etDobOnPan.editableText -> {
                mDobValue = "$s"
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Positive button of the status 2, 3 and 4 dialogs: it moves past the PAN step without a
     * successful submit.
     */
    override fun btnClickListener() {
        navigateToFragment()
    }

}
