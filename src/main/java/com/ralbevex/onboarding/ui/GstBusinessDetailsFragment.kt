/*
 * Runs an onboarding screen where the user enters a GST number and, when needed, PAN holder
 * details, then routes to the next onboarding step. GST text is checked by a shared watcher owned
 * by GstInputVerification, and its results come back through mGstValidationListener. A failed
 * validation that is not limit-exhausted fills in the PAN taken from the GST and reveals the PAN
 * form. Submitting that form first fetches a captcha token, then posts a request through
 * PersonalDetailViewModel, and the observed result either navigates or triggers GST verification
 * again. While the fragment is started it also receives location updates and turns them into a
 * shop address and pincode.
 */
package com.ralbevex.onboarding.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.pm.PackageManager
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.textfield.TextInputLayout
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.AadhaarPanDto
import com.ralbevex.onboarding.data.ErrorMessage
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.NonAadharOtpRequestDto
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.AppUtils.showToastS
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.EventHandler
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import com.ralbevex.onboarding.utils.GstInputVerification
import com.ralbevex.onboarding.utils.LocationAddress
import com.ralbevex.onboarding.utils.PermissionUtils
import com.ralbevex.onboarding.utils.ProgressLoader
import com.ralbevex.onboarding.utils.TextUtils
import com.ralbevex.onboarding.utils.removeSpecialCharacters
import app.common2.CommonUtils2
import databinding.AadhaarRegistrationFragment
import app.datepicker.DatePickerUtils
import app.util3.DialogUtils2
import app.util3.ErrorDialogCallback
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.logging.Logger

/**
 * Acts as the TextWatcher for the PAN, name and DOB fields, as the click listener for the Next
 * button and the DOB field, and as the ErrorDialogCallback for the two-button error dialogs, whose
 * callback lands in btnClickListener.
 */
class GstBusinessDetailsFragment : BaseOnBoardingFragment(), View.OnClickListener, TextWatcher,
    ErrorDialogCallback {

    /**
     * Default coordinates kept as strings. The location callback overwrites them and compares new
     * fixes against them as text to skip repeated positions.
     */
    var latitude: String = "28.4909"
    var longitude: String = "77.0802"
    private lateinit var navController: NavController
    /**
     * Records whether GstInputVerification.watcher is attached to etGst. This lets addTextWatcher
     * and removeTextWatcher run any number of times without attaching the watcher twice or
     * removing one that is absent.
     */
    private var isTextWatcherAdded = false
    /**
     * Becomes true once AddressResultReceiver gets a usable address. Until then, every location
     * update starts another address lookup.
     */
    private var addressFetched = false
    /**
     * Assigned in onCreateView and cleared in onDestroyView. The binding getter below only works
     * between those two calls.
     */
    private var _binding: AadhaarRegistrationFragment? = null

    lateinit var mBankDetailViewModel: BankDetailsViewModel
    private lateinit var mPanDetailViewModel: PersonalDetailViewModel
    /**
     * Holds the date of birth converted to yyyy-MM-dd for the PAN request. It becomes an empty
     * string when the typed date cannot be parsed.
     */
    private var mDateSelected: String? = null
    private var mPanValue: String? = null
    private var mFullNameValue: String? = null
    private var mDobValue: String? = null
    /**
     * Created in initCalendar and shown when the DOB field is clicked. It stays null if
     * onCreateView exited early.
     */
    private var mToDatePicker: DatePickerDialog? = null
    /**
     * Filled by the captcha callback just before initPanRequestData reads it into the request
     * object.
     */
    private var googleCaptchaToken: String? = null
    /**
     * The non-null assertion throws if a callback touches views after onDestroyView or before
     * onCreateView has built the binding.
     */
    private val binding get() = _binding!!

    /**
     * Created in onViewCreated and passed to LocationAddress, so reverse-geocoding results come
     * back to this fragment.
     */
    private var mResultReceiver: AddressResultReceiver? = null
    /**
     * The client and the callback are both kept so that onStop can unregister exactly the callback
     * that setUpLocationListener registered.
     */
    private var mLocationClient: FusedLocationProviderClient? = null
    private var mLocationCallback: LocationCallback? = null

    /**
     * Guarded by isTextWatcherAdded, so calls from onResume, resetUi and reVerifyGST never stack
     * duplicate GST watchers on etGst.
     */
    private fun addTextWatcher() {
        if (!isTextWatcherAdded) {
            binding.etGst.addTextChangedListener(GstInputVerification.watcher)
            isTextWatcherAdded = true
        }
    }

    /**
     * Turns a raw error string into a dialog and always dismisses the loader first. For JSON text
     * that contains "data", the MetaAndData shape is used and each error description is joined
     * with newlines. For other JSON, the ErrorMessage message is used. Text that is not JSON gets
     * a fixed connectivity message.
     */
    private fun displayErrorPopUp(error: String, status: Int?) {
        ProgressLoader.dismissLoadingDialog()
        when {
            AppUtils.isJSONValid(error) -> {
                // This is a plain substring test on the whole raw text, not a check for a key, so
                // any JSON error that mentions "data" anywhere takes this branch.
                val errorMsg = if (error.contains("data")) {
                    val data = app.collections.unsigned.SharedHelpers.g(error, MetaAndData::class.java)
                    // A null errors list ends up as an empty message through orEmpty rather than
                    // as the text "null".
                    data.errors?.map {
                        it.description
                    }?.joinToString("\n").orEmpty()
                } else {
                    val data = app.collections.unsigned.SharedHelpers.g(error, ErrorMessage::class.java)
                    data.message
                }
                // A missing status becomes 101. handleFailedCasePopUp has no case for 101, so this
                // ends in the generic error dialog showing errorMsg.
                handleFailedCasePopUp(status ?: 101, errorMsg)
            }

            else -> {
                DialogUtils.customGenericDialog(context = requireContext(), desc = "We are not able to connect to the servers. Please try again later.", title = "Hey!",)
            }
        }
    }

    /**
     * Locks the three PAN form fields once mPanDetailSubmitted is set, so details that were
     * already accepted cannot be edited when the view is rebuilt.
     */
    private fun enableDisableAllFiled() {
        if (mPanDetailSubmitted) {
            binding.etPan.isEnabled = false
            binding.etFullName.isEnabled = false
            binding.etDobOnPan.isEnabled = false
        } else {
            binding.etPan.isEnabled = true
            binding.etFullName.isEnabled = true
            binding.etDobOnPan.isEnabled = true
        }
    }

    /**
     * Fetches a captcha token before the PAN request is sent. The boolean argument is true when
     * OnBoardingENV.RELEASE.env equals "release", ignoring case. Analytics event names switch on
     * mIsMerchant, with null treated as not a merchant.
     */
    private fun getGoogleCaptchaToken() {
        FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgGstDetail_Captcha" else "View_Onb_FrgGstDetail_Captcha")
        GoogleCaptchaVerification.verifyCaptcha(
            viewLifecycleOwner.lifecycleScope,
            "release".equals(OnBoardingENV.RELEASE.env, true),
            requireActivity(),
            mIsMerchant == true,
            GstBusinessDetailsFragment::class.simpleName,
            object : EventHandler<String> {
                override fun onEvent(token: String) {
                    // An empty token counts as failure. The loader is dismissed and no request is
                    // sent, so the user has to press Next again.
                    if (token.isNotEmpty()) {
                        FirebaseUtil.logEvent(if (mIsMerchant == true) "Success_SOnb_FrgGstDetail_Captcha" else "Success_Onb_FrgGstDetail_Captcha")
                        this@GstBusinessDetailsFragment.googleCaptchaToken = token
                        // The PAN request is built only after the token is stored, because
                        // initPanRequestData reads googleCaptchaToken when it creates the request
                        // object.
                        initPanRequestData()
                    } else {
                        FirebaseUtil.logEvent("Failure_SOnb_GstCaptcha")
                        ProgressLoader.dismissLoadingDialog()
                    }
                }
            })
    }

    /**
     * Maps a server status to a dialog. 1 gives a single Skip dialog that resets the screen and
     * moves on. 2 and 4 give Skip plus Retry. 3 gives Skip plus Edit details. Any other value,
     * including null and 101, gives a generic error dialog.
     */
    private fun handleFailedCasePopUp(status: Int?, errorMsg: String?) {
        when (status) {
            1 -> {
                DialogUtils.skipButtonThemeDialog(
                    context = requireContext(),
                    desc = errorMsg,
                    title = "Error",
                    btnTitle = getString(R.string.skip),
                ) { dialogInterface, _ ->
                    dialogInterface?.dismiss()
                    // resetUi runs before navigating, so the GST field is cleared and the watcher
                    // is attached again if the user comes back to this screen.
                    resetUi()
                    navigateToFragment()
                }
            }

            // Both two-button variants register this fragment as the callback, so the button that
            // triggers the callback ends up in btnClickListener, which navigates.
            2, 4 -> {
                DialogUtils2.showErrorDialog(
                    context = requireContext(),
                    title = "Error",
                    message = "$errorMsg",
                    btnTxtOne = resources.getString(R.string.skip),
                    btnTxtTwo = resources.getString(R.string.retry),
                    onPositiveButtonListener = this
                )
            }

            3 -> {
                DialogUtils2.showErrorDialog(
                    context = requireContext(),
                    title = "Error",
                    message = "$errorMsg",
                    btnTxtOne = resources.getString(R.string.skip),
                    btnTxtTwo = resources.getString(R.string.edit_details),
                    onPositiveButtonListener = this
                )
            }

            else -> {
                DialogUtils.customGenericDialog(context = requireContext(), desc = "$errorMsg", title = "Error")
            }
        }
    }

    /**
     * Builds the DOB picker bound to etDobOnPan. It uses dd/MM/yyyy, the same pattern
     * initPanRequestData later parses, so changing one of them requires changing the other.
     */
    @SuppressLint("SimpleDateFormat")
    private fun initCalendar() {
        val fDatePicker = DatePickerUtils.showAdultDobPicker(
            requireContext(),
            binding.etDobOnPan,
            SimpleDateFormat("dd/MM/yyyy")
        )
        mToDatePicker = fDatePicker
    }

    /**
     * Gives GstInputVerification the GST and PAN views and the bank view model, starts its two
     * observers, and then reacts to the validation status it publishes. Only
     * GetGSTValidationStatus events are handled here.
     */
    private fun initObservers() {
        GstInputVerification.initializeUi(
            requireContext(),
            binding.tilEnterGst,
            binding.tilHiddenShopName,
            binding.imgTick,
            binding.gstMsg,
            binding.tilPan,
            binding.clPanDetails,
            mBankDetailViewModel
        )

        GstInputVerification.observeGSTValidationData(viewLifecycleOwner)
        GstInputVerification.observeGSTConsentData(viewLifecycleOwner)

        GstInputVerification.mGstValidationListener.observe(viewLifecycleOwner) {
            when (it) {
                is GstInputVerification.GstValidationListener.GetGSTValidationStatus -> {
                    when (it.apiType) {
                        "GSTValidation" -> {
                            // Only a failed "GSTValidation" call changes this screen. If the limit
                            // is exhausted, the user is sent on without GST. Otherwise the PAN
                            // form becomes the fallback.
                            if (!it.apiRespStatus) {
                                if (it.limitExhausted) {
                                    resetUi()
                                    navigateToFragment()
                                } else {
                                    if (!binding.etGst.text.isNullOrEmpty()) {
                                        // The PAN comes from the GST text through AppUtils. Both
                                        // fields are then locked and the edit icon is shown, which
                                        // is the only way to unlock them again (through resetUi).
                                        val pan = AppUtils.extractPanFromGST(binding.etGst.text.toString())
                                        binding.etPan.setText(pan)
                                        binding.etPan.isEnabled = false
                                        binding.etGst.isEnabled = false
                                        binding.ivEditGst.visibility = View.VISIBLE
                                    } else {
                                        binding.ivEditGst.visibility = View.GONE
                                    }

                                    // The PAN form stays hidden once PAN details have been
                                    // accepted, so a later GST failure does not ask for them
                                    // again.
                                    if (mPanDetailSubmitted == false)
                                        binding.clPanDetails.visibility = View.VISIBLE
                                }
                            }
                        }

                        "GSTConsent" -> {
                            // A successful consent call marks the GST as verified. onResume and
                            // observePanDetailsData both depend on this flag.
                            if (it.apiRespStatus) {
                                mGSTVerified = true
                                navigateToFragment()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates again, shows the loader, converts the DOB, and posts the PAN request. The reply
     * arrives through observePanDetailsData. The validation failures here only move focus; they
     * show no message and no loader.
     */
    @SuppressLint("SimpleDateFormat")
    private fun initPanRequestData() {
        /*Validation check*/
        if (isPanInvalid()) {
            binding.etPan.requestFocus()
            return
        }
        if (!CommonUtils2.isAlphaSpace(binding.etFullName.text.toString())) {
            binding.etFullName.requestFocus()
            return
        }
        activity?.let {
            ProgressLoader.showLoadingDialog(context = it)
        }

        // The typed date is reformatted for the request. For example, "05/03/1990" parses and
        // formats to "1990-03-05".
        var actualDate = binding.etDobOnPan.text.toString()
        val inputFormat = SimpleDateFormat("dd/MM/yyyy")
        val outputFormat = SimpleDateFormat("yyyy-MM-dd")

        // A ParseException leaves an empty date, and the request is still sent with that empty
        // value.
        actualDate = try {
            outputFormat.format(inputFormat.parse(actualDate))
        } catch (e: ParseException) {
            Logger.getLogger("Error on date format change: ${e.message}")
            ""
        }
        mDateSelected = actualDate

        // The PAN number and the mode are uppercased with Locale.ROOT, so the result does not
        // depend on the device language.
        val panDetailRequest =
            AadhaarPanDto(
                number = binding.etPan.text.toString().uppercase(Locale.ROOT),
                panFullName = binding.etFullName.text.toString(),
                type = "PAN",
                panDateOfBirth = "$mDateSelected",
                mode = mMode.uppercase(Locale.ROOT),
                consent = ""
            )
        val requestObj = NonAadharOtpRequestDto(
            mRequester,
            panDetailRequest,
            null,
            null,
            googleCaptchaToken,
            null,
            null,
            merchantNumber,
            mAuthToken,
            mVerToken,
            timeOutUseCase
        )
        mPanDetailViewModel.postPersonalData(requestObj)

    }

    /**
     * Returns true only for a non-empty PAN that fails the format check or the individual check.
     * An empty field returns false, so emptiness has to be caught elsewhere, as
     * validateAllPanDetails does.
     */
    private fun isPanInvalid(): Boolean {
        var invalidPan = false
        if (!binding.etPan.text.toString().isNullOrEmpty()) {
            if (!(AppUtils.isValidPANNumber(binding.tilPan) && AppUtils.isValidPANOfIndividual(binding.tilPan))) {
                invalidPan = true
            }
        }
        return invalidPan
    }

    /**
     * The stricter check used by the Next flow and the PAN watcher. It returns true only for
     * non-empty text that passes both AppUtils checks, and it sets a specific error message on
     * tilPan for each failure, including an empty field.
     */
    private fun isValidPan(): Boolean {
        var isValidPan = false
        binding.etPan.text.toString().let {
            if (it.isNotEmpty()) {
                if (!AppUtils.isValidPANNumber(binding.tilPan)) {
                    binding.tilPan.isErrorEnabled = true
                    binding.tilPan.error = "Enter valid Pan number"
                } else if (!AppUtils.isValidPANOfIndividual(binding.tilPan)) {
                    binding.tilPan.isErrorEnabled = true
                    binding.tilPan.error =
                        "Please provide PAN number of individual, Non-Individual is not allowed"
                } else {
                    binding.tilPan.isErrorEnabled = false
                    isValidPan = true
                }
            } else {
                binding.tilPan.isErrorEnabled = true
                binding.tilPan.error = "enter PAN number"
            }
        }
        return isValidPan
    }


    /**
     * The destination check stops a second trigger (for example, a dialog button pressed after
     * navigation already happened) from calling an action that the new destination does not have,
     * which Navigation rejects with an exception. A validated GST leads to shop photos or shop
     * details. No validated GST leads to the Udyam step.
     */
    private fun navigateToFragment() {
        navController.let { _nav ->

            if (_nav.currentDestination?.id != R.id.gstBusinessDetailFragment) return

            if (mValidatedGSTNumber.isNotEmpty()) {
                // Only an explicit false for mIsMerchant selects shop photos. A null value falls
                // through to shop details.
                if (mIsMerchant == false && isNewShopPhotoEnabled) {
                    _nav.navigate(R.id.action_gstBusinessDetailFragment_to_ShopPhotosFragment)
                } else {
                    _nav.navigate(R.id.action_gstBusinessDetailFragment_to_shopDetailFragment)
                }
            } else {
                _nav.navigate(R.id.action_gstBusinessDetailFragment_to_udyamBusinessDetailsFragment)
            }
        }
    }

    /**
     * Handles each PAN submission result. Data and message are checked separately, so a single
     * emission can show both the data-based dialog and the message-based one.
     */
    private fun observePanDetailsData() {
        mPanDetailViewModel.result.observe(viewLifecycleOwner, Observer {

            if (it.data != null) {
                ProgressLoader.dismissLoadingDialog()
                // On success the PAN form is replaced by the verified message. If GST is not yet
                // verified, GST validation runs again, now with the PAN accepted.
                if (it.data!!.isSuccessful()) {
                    mPanDetailSubmitted = true
                    binding.tvPanVerifiedMsg.visibility = View.VISIBLE
                    binding.clPanDetails.visibility = View.GONE

                    if (mGSTVerified) {
                        navigateToFragment()
                    } else {
                        reVerifyGST()
                    }
                } else {
                    FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgGstDetail_PostIssue_Dlg" else "View_Onb_FrgGstDetail_PostIssue_Dlg")
                    when {
                        // A failure that carries a meta description uses its status to pick a
                        // dialog through handleFailedCasePopUp. A failure without one gets the
                        // fixed connectivity dialog.
                        it.data!!.meta?.description != null -> {
                            handleFailedCasePopUp(it.data!!.meta?.status, it.data!!.meta?.description)
                        }

                        else -> {
                            DialogUtils.customGenericDialog(context = requireContext(), desc = "We are not able to connect to the servers. Please try again later.", title = "Hey!",)
                        }
                    }
                }
            }

            if (it.message != null)
                displayErrorPopUp(it.message!!, it.data?.meta?.status)

            return@Observer
        })
    }

    /**
     * Checks the PAN, then an empty name, then the allowed characters in the name, then an empty
     * DOB. The first failure sets its error, takes focus and returns false, so only one error is
     * shown at a time.
     */
    private fun validateAllPanDetails(): Boolean {
        return when {
            !isValidPan() -> {
                binding.etPan.requestFocus()
                false
            }

            binding.etFullName.text.toString().isEmpty() -> {
                binding.tilFullName.isErrorEnabled = true
                binding.tilFullName.error = "enter name as on pan"
                binding.etFullName.requestFocus()
                false
            }

            !CommonUtils2.isAlphaSpace(binding.etFullName.text.toString()) -> {
                binding.etFullName.requestFocus()
                binding.tilFullName.error = resources.getString(R.string.invalid_pan_holder_name)
                false
            }

            // A null Editable counts as not empty here, so only text that is actually empty blocks
            // the submission.
            binding.etDobOnPan.text?.isEmpty() ?: false -> {
                binding.tilDob.isErrorEnabled = true
                binding.tilDob.error = "Enter date of birth"
                binding.etDobOnPan.requestFocus()
                false
            }

            else -> {
                true
            }
        }
    }

    /**
     * Returns true only for non-empty GST text that passes three checks in order: the 15-character
     * field rule, the sole-proprietor rule once more than 5 characters are typed, and full
     * validity at exactly 15 characters. For example, 10 typed characters fail the first check,
     * show a toast and return false.
     */
    private fun validateGstFields(): Boolean {
        val text = binding.etGst.text.toString()
        when {
            text.isNotEmpty() -> {
                when {
                    !AppUtils.isValidInputTextFieldValueNonMandate(
                        binding.tilEnterGst, "enter GST number",
                        getString(R.string.enter_15_digit_gst_num), 15
                    ) -> {
                        context?.run {
                            showToastS(
                                getString(R.string.enter_15_digit_gst_num)
                            )
                        }
                    }

                    text.length > 5 && !AppUtils.isValidGSTOfIndividual(binding.tilEnterGst, text) -> {
                        binding.tilEnterGst.isErrorEnabled = true
                        binding.tilEnterGst.error = "Only Sole proprietor is allowed to onboard."
                    }

                    text.length == 15 && !AppUtils.isGSTValid(text) -> {
                        binding.tilEnterGst.requestFocus()
                        context?.run { showToastS("invalid GST number") }
                    }

                    else -> return true
                }
                // Every failing branch above ends here. An empty field also returns false, which
                // lets onClick treat an empty GST as a skip.
                return false
            }

            else -> return false
        }
    }

    /**
     * Writing the same text back into etGst fires the change callbacks, so GstInputVerification
     * validates the number again. The watcher is attached first; otherwise the rewrite would not
     * reach it.
     */
    private fun reVerifyGST() {
        addTextWatcher()
        binding.etGst.setText(binding.etGst.text.toString())
    }

    private fun removeTextWatcher() {
        if (isTextWatcherAdded) {
            binding.etGst.removeTextChangedListener(GstInputVerification.watcher)
            isTextWatcherAdded = false
        }
    }

    /**
     * Returns the GST area to its editable starting state and clears the name and DOB. The PAN
     * text is left as it is. The field is cleared before the watcher is attached again, so a
     * detached watcher does not see the clearing.
     */
    private fun resetUi() {
        binding.etGst.setText("")
        binding.etGst.isEnabled = true
        binding.clPanDetails.visibility = View.GONE
        binding.etFullName.setText("")
        binding.etDobOnPan.setText("")
        addTextWatcher()
    }

    /**
     * Shared by the PAN, name and DOB fields. The source is identified by comparing the Editable
     * to each field's editableText. Empty text is ignored entirely, so errors are not cleared when
     * a field is emptied.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s.toString().isNotEmpty()) {

            when {

                s == binding.etPan.editableText -> {
                    if (isValidPan()) {
                        mPanValue = s.toString()
                    }
                }

                s == binding.etFullName.editableText -> {
                    if (CommonUtils2.isAlphaSpace(s.toString())) {
                        binding.tilFullName.isErrorEnabled = false
                        mFullNameValue = s.toString()
                    } else {
                        binding.tilFullName.isErrorEnabled = true
                        binding.tilFullName.error = resources.getString(R.string.invalid_mer_name)
                    }

                }

                s == binding.etDobOnPan.editableText -> {
                    if (binding.etDobOnPan.text?.isEmpty() == true) {
                        binding.tilDob.isErrorEnabled = true
                        binding.tilDob.error = "Enter date of birth"
                        binding.etDobOnPan.requestFocus()
                    } else {
                        binding.tilDob.isErrorEnabled = false
                        mDobValue = s.toString()
                    }
                }
            }
        }
    }

    /**
     * Called through ErrorDialogCallback from the two-button error dialogs and simply moves on to
     * the next step.
     */
    override fun btnClickListener() {
        navigateToFragment()
    }


    /**Overridden Listener onClick*/
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_next -> {
                FirebaseUtil.logEvent(if (mIsMerchant == true) "Click_SOnb_FrgGstDetail_Next_Btn" else "Click_Onb_FrgGstDetail_Next_Btn")
                if (validateGstFields()) {
                    if (mValidatedGSTNumber.isNotEmpty() && mPanDetailSubmitted) {
                        navigateToFragment()
                    } else if (mValidatedGSTNumber.isNullOrEmpty() && mPanDetailSubmitted) {
                        reVerifyGST()
                    } else if (binding.clPanDetails.isVisible && validateAllPanDetails()) {
                        getGoogleCaptchaToken()
                    }
                } else if (binding.etGst.text?.isEmpty() == true && !binding.clPanDetails.isVisible) {
                    navigateToFragment()
                }
            }

            R.id.et_dob_on_pan -> {
                FirebaseUtil.logEvent(if (mIsMerchant == true) "Click_SOnb_FrgGstDetail_Dob_EText" else "Click_Onb_FrgGstDetail_Dob_EText")
                // Uses the picker built in initCalendar. If that picker was never created, the
                // click does nothing.
                mToDatePicker?.show()
            }
        }
    }

    /**
     * Inflates the layout and looks up every required view in turn. missingId always holds the ID
     * currently being looked up, so the first lookup that fails leaves the run block and the
     * exception below names that resource. The hidden shop name field is checked for presence only
     * and is not stored in the binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment and look up every required child view
        val view = inflater.inflate(R.layout.fragment_gst_business_details, container, false)
        var missingId = R.id.btn_next
        run {
            val btnNext = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.cl_pan_details
            val clPanDetails = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.et_dob_on_pan
            val etDobOnPan = ViewBindings.findChildViewById<SecureInputView>(view, missingId) ?: return@run
            missingId = R.id.et_full_name
            val etFullName = ViewBindings.findChildViewById<SecureInputView>(view, missingId) ?: return@run
            missingId = R.id.et_gst
            val etGst = ViewBindings.findChildViewById<SecureInputView>(view, missingId) ?: return@run
            missingId = R.id.et_hidden_shopName
            ViewBindings.findChildViewById<SecureInputView>(view, missingId) ?: return@run
            missingId = R.id.et_pan
            val etPan = ViewBindings.findChildViewById<SecureInputView>(view, missingId) ?: return@run
            missingId = R.id.gst_msg
            val gstMsg = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.ib_pan
            val ibPan = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
            missingId = R.id.imageButtonGst
            val imageButtonGst = ViewBindings.findChildViewById<ImageButton>(view, missingId) ?: return@run
            missingId = R.id.img_tick
            val imgTick = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.iv_edit_gst
            val ivEditGst = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.til_dob
            val tilDob = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            missingId = R.id.til_enter_gst
            val tilEnterGst = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            missingId = R.id.til_full_name
            val tilFullName = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            missingId = R.id.til_hidden_shopName
            val tilHiddenShopName = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            missingId = R.id.til_pan
            val tilPan = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run
            missingId = R.id.tv_additional_detail
            val tvAdditionalDetail = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_business
            val tvBusiness = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_detail_label
            val tvDetailLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_gst_number
            val tvGstNumber = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_gst_title
            val tvGstTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.tv_pan_verified_msg
            val tvPanVerifiedMsg = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run

            _binding = AadhaarRegistrationFragment(
                view as NestedScrollView,
                btnNext, clPanDetails, etDobOnPan, etFullName, etGst,
                etPan, gstMsg, ibPan, imageButtonGst, imgTick,
                ivEditGst, tilDob, tilEnterGst, tilFullName,
                tilHiddenShopName, tilPan, tvAdditionalDetail, tvBusiness, tvDetailLabel,
                tvGstNumber, tvGstTitle, tvPanVerifiedMsg
            )
            val root: View = binding.root
            binding.btnNext.setOnClickListener(this)
            binding.etDobOnPan.setOnClickListener(this)

            // Both view models are scoped to this fragment, so they survive configuration changes
            // together with it, and the observer attached right after reads from the same
            // instance.
            mBankDetailViewModel = ViewModelProvider(this)[BankDetailsViewModel::class.java]
            mPanDetailViewModel = ViewModelProvider(this)[PersonalDetailViewModel::class.java]
            initCalendar()

            observePanDetailsData()

            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Clearing the reference lets the view hierarchy be released while the fragment instance lives
     * on in the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Pairs with onResume, which attaches these listeners each time it runs. Removing them here
     * keeps each field to a single registration across pause and resume cycles.
     */
    override fun onPause() {
        super.onPause()
        removeTextWatcher()
        binding.etPan.removeTextChangedListener(this)
        binding.etFullName.removeTextChangedListener(this)
        binding.etDobOnPan.removeTextChangedListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onResume() {
        super.onResume()

        // For a verified GST, the watcher is removed before the validated number is written back,
        // so restoring the text does not start another validation. The success state is then
        // reapplied.
        if (mGSTVerified) {
            binding.imgTick.visibility = View.VISIBLE
            removeTextWatcher()
            binding.etGst.setText(mValidatedGSTNumber)
            GstInputVerification.gstValidationSuccess()
        } else {
            // In the unverified case the GST watcher, the three field watchers, the PAN visibility
            // toggle and the edit icon are all wired up again on every resume.
            addTextWatcher()
            binding.imgTick.visibility = View.GONE
            binding.etPan.addTextChangedListener(this)
            binding.etFullName.addTextChangedListener(this)
            binding.etDobOnPan.addTextChangedListener(this)
            binding.ibPan.setOnTouchListener { _, event ->
                TextUtils.textVisibilityToggle(
                    event, binding.etPan,
                    binding.ibPan
                )
            }

            // The edit icon unlocks and clears the GST that was locked after a failed validation.
            binding.ivEditGst.setOnClickListener {
                resetUi()
            }
        }
    }

    /**
     * Location work follows permission state. With fine location granted and location enabled,
     * updates start. With it disabled, a settings dialog is shown. Without the permission, a
     * request is made with code 999.
     */
    override fun onStart() {
        super.onStart()
        if (PermissionUtils.isAccessFineLocationGranted(context)) {
            when {
                PermissionUtils.isLocationEnabled(context) -> {
                    setUpLocationListener()
                }

                else -> {
                    PermissionUtils.showGPSNotEnabledDialog(context)
                }
            }
        } else {
            PermissionUtils.requestAccessFineLocationPermission(activity as AppCompatActivity, 999)
        }
    }

    /**
     * Unregisters the callback registered in onStart and drops it, so a later onStart registers a
     * fresh one and updates never run while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        mLocationCallback?.let { mLocationClient?.removeLocationUpdates(it) }
        mLocationCallback = null
    }

    /**
     * Sets up the navigation controller, input filters and the GST visibility toggle, then applies
     * the PAN-submitted state and starts the GST observers.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()
        // Forces the PAN to uppercase and caps it at 10 characters. The GST field gets the same
        // treatment below with a cap of 15.
        binding.etPan.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(10)
        )
        // When etGst is locked, the GST watcher is detached before the visibility toggle runs.
        binding.imageButtonGst.setOnTouchListener { _, event ->
            mGstEyeAction = true
            if (!binding.etGst.isEnabled)
                removeTextWatcher()
            TextUtils.textVisibilityToggle(
                event,
                binding.etGst,
                binding.imageButtonGst,
                mGstEyeAction
            )
        }
        enableDisableAllFiled()
        initObservers()
        if (mPanDetailSubmitted) {
            binding.tvPanVerifiedMsg.visibility = View.VISIBLE
            binding.clPanDetails.visibility = View.GONE
        } else {
            binding.tvPanVerifiedMsg.visibility = View.GONE
        }
        // Handler() binds to the looper of the current thread, which is the main thread here, so
        // address results arrive on the UI thread.
        mResultReceiver = AddressResultReceiver(Handler())
        binding.tilEnterGst.editText?.filters = arrayOf(
            InputFilter.AllCaps(),
            InputFilter.LengthFilter(15)
        )
    }

    /**
     * Requests high-accuracy location updates every 2 seconds through the fused provider. It
     * returns without registering if neither fine nor coarse location is granted, and the client
     * is null if the fragment has no context.
     */
    fun setUpLocationListener() {
        val fusedLocationProviderClient = context?.let {
            LocationServices.getFusedLocationProviderClient(
                it
            )
        }
// for getting the current location update after every 2 seconds with high accuracy

        val locationRequest = LocationRequest().setInterval(2000).setFastestInterval(2000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {

            return
        }
        mLocationClient = fusedLocationProviderClient
        fusedLocationProviderClient?.requestLocationUpdates(
            locationRequest,
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // Each new fix is stored both locally and in mLatitude and mLongitude. If a
                    // fix exactly matches the stored text, the whole callback returns, skipping
                    // the address lookup for that batch.
                    for (location in locationResult.locations) {
                        if (latitude.contentEquals(location.latitude.toString()) && longitude.contentEquals(
                                location.longitude.toString()
                            )
                        ) {
                            return
                        }
                        latitude = location.latitude.toString()
                        longitude = location.longitude.toString()
                        mLatitude = latitude
                        mLongitude = longitude
                    }
                    // Until an address has been received, every accepted update starts another
                    // reverse-geocoding lookup, and the receiver reports the result.
                    if (!addressFetched) {
                        val activity = activity
                        if (activity != null) {
                            LocationAddress.getAddressFromLocation(
                                latitude.toDouble(),
                                longitude.toDouble(),
                                activity, mResultReceiver
                            )
                        }
                    }

                }
            }.also { mLocationCallback = it }, Looper.myLooper()
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Receives reverse-geocoding results from LocationAddress. Only resultCode 200 with a non-null
     * "address" is used, and it marks the address as fetched.
     */
    inner class AddressResultReceiver(handler: Handler?) : ResultReceiver(handler) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            if (resultCode == 200) {
                val addressObj = resultData?.getParcelable<Address?>(
                    "address"
                )
                if (addressObj != null) {
                    addressFetched = true
                    val subLocality: String? = addressObj.subLocality
                    val locality: String? = addressObj.locality
                    val subAdminArea: String? = addressObj.subAdminArea
                    val adminArea: String? = addressObj.adminArea
                    val country: String? = addressObj.countryName
                    // Joins the available parts with ", " from smallest to largest area and skips
                    // null parts. For example, sub-locality S, locality L, district D, state T and
                    // country C give "S, L, D, T, C".
                    val addressBuilder: StringBuilder = StringBuilder()
                    if (subLocality != null) {
                        addressBuilder.append(subLocality)
                    }
                    if (locality != null) {
                        addressBuilder.append(", $locality")
                    }
                    if (subAdminArea != null) {
                        addressBuilder.append(", $subAdminArea")
                    }
                    if (adminArea != null) {
                        addressBuilder.append(", $adminArea")
                    }

                    if (country != null) {
                        addressBuilder.append(", $country")
                    }
                    // After removeSpecialCharacters, the text is capped at 125 characters by
                    // keeping the end. A 140-character address loses its first 15 characters, so
                    // the broader parts survive.
                    val address = addressBuilder.toString().removeSpecialCharacters().let {
                        if (it.length > 125)
                            it.takeLast(125)
                        else it
                    }
                    mShopAddress = address
                    // The pincode is stored even when it is null, but it is only forwarded to
                    // GstInputVerification when present.
                    mShopPinCode = addressObj.postalCode
                    mShopPinCode?.let {
                        GstInputVerification.setGeoPincode(it)
                    }
                }
            }
        }
    }

}
