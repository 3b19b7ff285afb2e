/*
 * Collects identity and personal details for an onboarding step and sends them by one of two
 * requests. A document mode (biometric, otp or number) comes from radio buttons built out of
 * mAadhaarDocModeListDto, or is forced to number for merchants, and the mode decides which fields
 * are shown. While the user types, one shared TextWatcher checks the name fields and the Aadhaar
 * field and keeps the unmasked Aadhaar number. Pressing proceed runs validateFields and then
 * fetches a captcha token. The token callback posts an AadharOtpRequestDto through
 * AadhaarOtpModeViewModel for modes 0 and 1, or a NonAadharOtpRequestDto through
 * PersonalDetailViewModel for mode 2. Each ViewModel's result observer dismisses the loader, then
 * either navigates to the OTP, biometric or PAN screen or shows error dialogs.
 * isAadhaarOtpSelected, the inherited mMode, unMaskedAadharNo and googleCaptchaToken are the state
 * these steps share.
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
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.api.Resource
import com.ralbevex.onboarding.data.AadhaarPanDto
import com.ralbevex.onboarding.data.AadharOtpRequestDto
import com.ralbevex.onboarding.data.AdditionalPersonalDetails
import com.ralbevex.onboarding.data.DisabilityConsent
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.NonAadharOtpRequestDto
import com.ralbevex.onboarding.data.OnboardingResponseDto
import com.ralbevex.onboarding.data.PersonalDetailRequestDto
import com.ralbevex.onboarding.model.AadhaarOtpDataModel
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.CommonErrorCode
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.EventHandler
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import com.ralbevex.onboarding.utils.ProgressLoader
import com.ralbevex.onboarding.utils.TextUtils
import com.ralbevex.onboarding.utils.VerhoeffAlgorithm
import app.common2.CommonUtils2
import databinding.FragmentPersonalDetailBinding
import app.datepicker.DatePickerUtils
import app.util3.DialogUtils2
import app.util3.ErrorDialogCallback
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.logging.Logger

/**
 * Acts as the click listener for the proceed button and the DOB field, and as one TextWatcher for
 * the Aadhaar, name and email fields; afterTextChanged works out which field changed by comparing
 * text contents.
 */
class PersonalDetailFragment : BaseOnBoardingFragment(),
    View.OnClickListener, TextWatcher {
    private lateinit var navController: NavController
    private lateinit var mPersonalDetailViewModel: PersonalDetailViewModel
    private lateinit var mAadharOtpModeViewModel: AadhaarOtpModeViewModel
    // Only valid between onCreateView and onDestroyView
    private var _binding: FragmentPersonalDetailBinding? = null
    /**
     * The !! throws a NullPointerException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * These nullable field references are filled in onCreateView with findViewById on the bound
     * root, separately from the binding object.
     */
    private var etFirstName: EditText? = null
    private var etLastName: EditText? = null
    private var etMiddleName: EditText? = null
    private lateinit var etDob: EditText
    private var etEmail: EditText? = null
    private var etAlternateMobile: EditText? = null
    private var etAadhaar: EditText? = null
    private lateinit var tilAadhaar: TextInputLayout
    private lateinit var tilAlternateMobile: TextInputLayout
    private lateinit var tilEmail: TextInputLayout
    private var ibAadhaar: ImageButton? = null
    /**
     * Holds the current mode as selectDocMode maps it: 1 for otp, 2 for number, 0 for biometric or
     * any other text. It starts at 1, and showHideFields sets it to 2 for merchants. It picks the
     * request type, the validation branch and the destination screen.
     */
    private var isAadhaarOtpSelected = 1
    /**
     * Holds the DOB as yyyy-MM-dd, set in setNonAadhaarOtpData. It stays null while the DOB field
     * is empty and becomes "" when parsing fails.
     */
    private var mDateSelected: String? = null
    /**
     * Set only in the captcha success callback, and sent inside both request DTOs built right
     * after it.
     */
    private var googleCaptchaToken: String? = null
    /**
     * Holds the last Aadhaar text that had no "X" in it. It is read in place of the field text
     * whenever the field shows a masked value.
     */
    private var unMaskedAadharNo : String = ""
    private var mAadhaarSpinnerSelect = -1
    /**
     * Created in init and shown when the DOB field is clicked.
     */
    private var mToDatePicker: DatePickerDialog? = null
    private var cbConsentDisability: CheckBox? = null
    private lateinit var cbConsentAadharOtp: CheckBox
    /**
     * Holds the text of the checked radio button. For non-merchants, validateFields rejects
     * submission while it is null or empty.
     */
    private var selectedAadhaarRbText: String? = null
    /**
     * Set by afterTextChanged when a 12-character entry fails the Verhoeff check. Every Aadhaar
     * branch of validateFields returns false early while it is true.
     */
    private var isInvalidAadhar = false


    /**
     * Passed to the exit dialog from the back-press callback in onCreate; confirming it finishes
     * the host activity, which leaves onboarding.
     */
    val confirmClickListener: ErrorDialogCallback =
        object : ErrorDialogCallback {
            override fun btnClickListener() {
                activity?.finish()
            }
        }

    /*
     * Auto select radio button if group if size is 1
     * */
    private fun autoSelectDocMode(
        radioGroup: RadioGroup,
        mAadhaarDocModeListDto: List<String>
    ) {
        // Acts only when the group has exactly one button and the mode list has exactly one entry;
        // with two or more modes the user must choose. setRadioButtonOfAdhar calls this from
        // onCreateView, before initRadioGroup registers the group listener in onViewCreated, so
        // checking the button here does not apply the mode on its own.
        if (radioGroup.childCount == 1) {
            if (mAadhaarDocModeListDto.size == 1) {
                val mDefaultRadioButton = radioGroup.getChildAt(0) as? RadioButton
                mDefaultRadioButton?.isChecked = true
                // If the child is not a RadioButton the safe call yields null, and toString()
                // turns that into the text "null".
                selectedAadhaarRbText = mDefaultRadioButton?.text.toString()
                // Any text other than "otp" or "number" falls back to biometric. For example, a
                // single "otp" entry gives selectDocMode("otp"), so isAadhaarOtpSelected becomes 1
                // and the field takes 16 characters.
                selectDocMode(selectedAadhaarRbText?.takeIf { it == "otp" || it == "number" } ?: "biometric")
            }
        }
    }

    /**
     * Sets up the layout for the otp and biometric modes: the name and DOB fields are hidden, and
     * the alternate mobile field and both consent checkboxes are shown.
     */
    private fun changeVisibility() {
        binding.tilFirstName.visibility = View.GONE
        binding.tilMiddleName.visibility = View.GONE
        binding.tilLastName.visibility = View.GONE
        binding.tilDob.visibility = View.GONE
        tilAlternateMobile.visibility = View.VISIBLE
        cbConsentAadharOtp.visibility = View.VISIBLE
        cbConsentDisability?.visibility = View.VISIBLE
    }

    /* Consent checkbox listeners */
    private fun consentCheckboxListeners() {
        // The isPressed check limits the analytics events to real user taps, so checks made from
        // code log nothing.
        binding.cbConsentAadharOtp.setOnCheckedChangeListener { compoundButton, _ ->
            if (compoundButton.isPressed) {
                if (mIsMerchant == true)
                    FirebaseUtil.logEvent("Click_SOnb_FrgPerDetail_ConsentOtp_Cb")
                else
                    FirebaseUtil.logEvent("Click_Onb_FrgPerDetail_ConsentOtp_Cb")
            }

        }
        cbConsentDisability?.setOnCheckedChangeListener { compoundButton, _ ->
            if (compoundButton.isPressed) {
                if (mIsMerchant == true)
                    FirebaseUtil.logEvent("Click_SOnb_FrgPerDetail_CnsentDsblty_Cb")
                else
                    FirebaseUtil.logEvent("Click_Onb_FrgPerDetail_CnsentDsblty_Cb")
            }
        }
    }

    /*
     * To initiate captcha api
     * */
    private fun getGoogleCaptchaToken() {
        // As in the rest of the file, the event name has an SOnb prefix when mIsMerchant is true
        // and an Onb prefix otherwise; a null mIsMerchant counts as non-merchant.
        if (mIsMerchant == true)
            FirebaseUtil.logEvent("View_SOnb_FrgPersonalDetail_Captcha")
        else
            FirebaseUtil.logEvent("View_Onb_FrgPersonalDetail_Captcha")
        // Runs in the view lifecycle scope, so the work ends with the view. The second argument is
        // true when OnBoardingENV.RELEASE.env equals "release", ignoring case.
        GoogleCaptchaVerification.verifyCaptcha(
            viewLifecycleOwner.lifecycleScope,
            OnBoardingENV.RELEASE.env.equals("release", true),
            requireActivity(),
            mIsMerchant == true,
            PersonalDetailFragment::class.simpleName,
            object : EventHandler<String> {
                // Stores the token, re-attaches the Aadhaar watcher that onClick removed before
                // validating, and then builds and posts the request that suits the current mode.
                override fun onEvent(token: String) {
                    if (mIsMerchant == true)
                        FirebaseUtil.logEvent("Success_SOnb_FrgPersonalDetail_Captcha")
                    else
                        FirebaseUtil.logEvent("Success_Onb_FrgPersonalDetail_Captcha")
                    googleCaptchaToken = token
                    etAadhaar?.addTextChangedListener(this@PersonalDetailFragment)
                    // Modes 1 (otp) and 0 (biometric) both send the Aadhaar OTP request; any other
                    // value, in practice 2 (number), sends the non-Aadhaar personal detail
                    // request.
                    when (isAadhaarOtpSelected) {
                        1 -> {
                            setAadharOtpData()
                        }

                        0 -> {
                            setAadharOtpData()
                        }

                        else -> {
                            setNonAadhaarOtpData()
                        }
                    }
                }
            })
    }

    private fun init() {
        // The picker writes into binding.etDob in dd/MM/yyyy form. setNonAadhaarOtpData parses the
        // same pattern, so the two must stay in sync.
        mToDatePicker = DatePickerUtils.showAdultDobPicker(
            requireContext(),
            binding.etDob,
            SimpleDateFormat("dd/MM/yyyy")
        )

        // Clears the inherited shop, GST, UDM and PAN state each time the view is created, so
        // later onboarding steps start empty.
        consentCheckboxListeners()
        mShopPinCode = ""
        mShopAddress = ""
        mValidatedShopName = ""
        mValidatedGSTNumber = ""
        mValidatedUdmNumber = ""
        mPanDetailSubmitted = false
        mUdmDetailSubmitted = false
        mPanDetailSubmittedAttempt = false
        mGSTVerified = false
    }

    /** Sets the mode of a "biometric", "otp" or "number" button and shows that mode's fields. */
    private fun selectDocMode(mode: String) {
        // mMode is inherited. The request builders send it in upper case as the mode inside
        // AadhaarPanDto.
        mMode = mode
        isAadhaarOtpSelected = when (mode) { "otp" -> 1; "number" -> 2; else -> 0 }
        // Number mode asks for the name and DOB fields, hides both consent checkboxes and limits
        // the Aadhaar field to 12 characters. The other modes use changeVisibility and a
        // 16-character limit.
        if (isAadhaarOtpSelected == 2) {
            cbConsentAadharOtp.visibility = View.GONE
            cbConsentDisability?.visibility = View.GONE
            binding.tilFirstName.visibility = View.VISIBLE
            binding.tilMiddleName.visibility = View.VISIBLE
            tilAlternateMobile.visibility = View.VISIBLE
            binding.tilLastName.visibility = View.VISIBLE
            binding.tilDob.visibility = View.VISIBLE
            setAadhaarField(true)
        } else {
            changeVisibility()
            setAadhaarField(false)
        }
    }

    private fun initRadioGroup() {
        // Applies the mode whenever the user changes the selection; this listener is registered in
        // onViewCreated.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            etAadhaar?.setText("")
            if (mIsMerchant == true)
                FirebaseUtil.logEvent("Click_SOnb_FrgPerDetail_VteAadhar_RBtn")
            else
                FirebaseUtil.logEvent("Click_Onb_FrgPerDetail_VteAadhar_RBtn")

            // checkedId is -1 when the group's selection has been cleared.
            if (checkedId != -1) {
                val radioButton = view?.findViewById<RadioButton>(checkedId)
                val buttonText = radioButton?.text.toString()
                selectedAadhaarRbText = buttonText
                // A button text other than the three known modes is recorded in
                // selectedAadhaarRbText but leaves the current mode unchanged.
                when (buttonText) {
                    "biometric", "otp", "number" -> selectDocMode(buttonText)
                }
            } else {
                // With nothing selected, both consent checkboxes are hidden.
                cbConsentAadharOtp.visibility = View.GONE
                cbConsentDisability?.visibility = View.GONE
            }
        }
    }


    /**
     * Handles the result of postPersonalData, which setNonAadhaarOtpData calls in number mode. The
     * data branch and the message branch are checked independently, so both run if both are set.
     */
    private fun observePersonalData() {
        mPersonalDetailViewModel.result.observe(
            viewLifecycleOwner,
            Observer { response: Resource<MetaAndData<OnboardingResponseDto>> ->
                if (response.data != null) {
                    ProgressLoader.dismissLoadingDialog()
                    // On success the flow moves to the PAN screen, carrying the same useCase
                    // argument it received.
                    if (response.data.isSuccessful()) {
                        val mBundle = bundleOf("useCase" to timeOutUseCase)

                        navController.navigate(
                            R.id.action_personalDetailFragment_to_panDetailFragment,
                            mBundle
                        )
                    } else {
                        if (mIsMerchant == true)
                            FirebaseUtil.logEvent("View_SOnb_FrgPerDetail_PostIssue_Dlg")
                        else
                            FirebaseUtil.logEvent("View_Onb_FrgPerDetail_PostIssue_Dlg")
                        // Shows the server's meta description when there is one, and a generic
                        // connection message otherwise.
                        if (response.data.meta?.description != null) {
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                response.data.meta?.description.toString(),
                                "Error"
                            )
                        } else {
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                "We are not able to connect to the servers. Please try again later.",
                                "Hey"
                            )
                        }
                    }
                }
                // A non-null message carries an error payload. When it is valid JSON it is parsed
                // into MetaAndData and routed by meta.code; any other text gets the generic
                // connection dialog.
                if (response.message != null) {
                    ProgressLoader.dismissLoadingDialog()
                    val mError = response.message
                    if (AppUtils.isJSONValid(mError)) {
                        val mMetaAndData: MetaAndData<*> = Gson().fromJson(
                            mError,
                            MetaAndData::class.java
                        ) as MetaAndData<*>
                        val errorList: String?
                        val commonErrorCode: String? = mMetaAndData.meta?.code
                        // Joins all error descriptions with newlines; for example, errors "A" and
                        // "B" become "A\nB". The value is null when there is no errors list.
                        errorList = if (mMetaAndData.errors != null) {
                            mMetaAndData.errors!!.map { it.description }
                                .joinToString("\n")
                        } else {
                            null
                        }

                        val titletextError = mMetaAndData.meta?.description.toString()
                        // This dialog is always shown first for a JSON error. A second dialog,
                        // chosen by the code below, follows it.
                        showServicePageApiErrorDialog(
                            titletextError,
                            errorList.toString(),
                            getString(R.string.error),
                            false
                        )
                        // Codes 1643, 1037 and 1010, and any name in CommonErrorCode, show the
                        // joined error list titled by the description when errors exist, or just
                        // the description when they don't. Any other code, or a null code, shows
                        // just the description. For example, code "1037" with one error "x" shows
                        // "x" under the description.
                        if (commonErrorCode != null) {
                            if (commonErrorCode != "1643" && commonErrorCode != "1037"
                                && commonErrorCode != "1010" && !enumContains(commonErrorCode)
                            ) {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    titletextError,
                                    ""
                                )
                            } else if (mMetaAndData.errors != null) {
                                if (context != null) {
                                    if (errorList != null)
                                        DialogUtils.customGenericDialog(
                                            requireContext(),
                                            errorList,
                                            titletextError
                                        )
                                }
                            } else {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    titletextError,
                                    ""
                                )
                            }
                        } else {
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                titletextError,
                                ""
                            )
                        }
                    } else {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey"
                        )
                    }
                }
            })
    }

    /**
     * Handles the result of postAadharOtpData, called for modes 0 and 1. It has the same data and
     * message branches as observePersonalData, except that the status code is taken from the
     * errors list through matchedStatusCode instead of from meta.code.
     */
    private fun observeAadhaarData() {
        mAadharOtpModeViewModel.result.observe(
            viewLifecycleOwner,
            Observer { response: Resource<MetaAndData<OnboardingResponseDto>> ->
                if (response.data != null) {
                    ProgressLoader.dismissLoadingDialog()
                    if (response.data.isSuccessful()) {
                        var aadharNumber: String
                        // A masked field holds "X", so the cached unmasked number is passed on to
                        // the next screen instead.
                        if(etAadhaar?.text.toString().contains("X")){
                            aadharNumber = unMaskedAadharNo
                        } else aadharNumber =  etAadhaar?.text.toString()
                        // Only the Aadhaar number, email and alternate mobile are filled; the
                        // other model fields are sent on as empty strings.
                        val aadhaarModel = AadhaarOtpDataModel(
                            aadharNumber,
                            "",
                            etEmail?.text.toString(),
                            etAlternateMobile?.text.toString(),
                            "",
                            "",
                            "",
                            ""
                        )
                        // Modes 1 and 2 go to the OTP entry screen with whichFlow
                        // "fromAadhaarOtp"; mode 0 goes to the biometric screen with
                        // "fromAadhaarBiometric".
                        if (isAadhaarOtpSelected == 1 || isAadhaarOtpSelected == 2) {
                            val mBundle = bundleOf(
                                "whichFlow" to "fromAadhaarOtp",
                                "aadhaarOtpModel" to aadhaarModel
                            )
                            // useCase is added to the bundle after creation, so the next screen
                            // gets the same value this fragment received.
                            mBundle.putString("useCase", timeOutUseCase)
                            navController.navigate(
                                R.id.action_personalDetailFragment_to_enterOtpFragment,
                                mBundle
                            )
                        } else {
                            val mBundle = bundleOf(
                                "whichFlow" to "fromAadhaarBiometric",
                                "aadhaarOtpModel" to aadhaarModel
                            )
                            mBundle.putString("useCase", timeOutUseCase)
                            navController.navigate(
                                R.id.action_personalDetailFragment_to_aadharBiometricFragment,
                                mBundle
                            )
                        }

                    } else {

                        if (mIsMerchant == true)
                            FirebaseUtil.logEvent("View_SOnb_FrgPrsnalDet_AdharIssue_Dlg")
                        else
                            FirebaseUtil.logEvent("View_Onb_FrgPrsnalDet_AdharIssue_Dlg")

                        // Takes the most relevant code from the error entries (see
                        // matchedStatusCode); it is null when there are no errors.
                        val statusCode = matchedStatusCode(response.data.errors?.map { it.code.toString() })
                        var errorList: String? = null
                        errorList = response.data.errors?.map { it.description }
                            ?.joinToString("\n")
                        // meta is read with a safe call, so a missing meta produces the title text
                        // "null".
                        val titletextError = response.data.meta?.description.toString()
                        // Same routing as in observePersonalData: a code outside the listed set
                        // shows only the description, a listed code shows the joined error list
                        // when errors exist, and a null code shows only the description.
                        if (statusCode != null) {
                            if (!statusCode.equals("1643") && !statusCode.equals("1037")
                                && !statusCode.equals("1010") && !enumContains(statusCode.toString())
                            ) {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    titletextError,
                                    ""
                                )
                            } else if (response.data.errors != null) {
                                if (context != null) {
                                    if (errorList != null)
                                        DialogUtils.customGenericDialog(
                                            requireContext(),
                                            errorList,
                                            titletextError
                                        )
                                }
                            } else {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    titletextError,
                                    ""
                                )
                            }
                        } else {
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                titletextError,
                                ""
                            )
                        }
                    }
                }
                if (response.message != null) {
                    if (mIsMerchant == true)
                        FirebaseUtil.logEvent("View_SOnb_FrgPrsnalDet_AdharIssue_Dlg")
                    else
                        FirebaseUtil.logEvent("View_Onb_FrgPrsnalDet_AdharIssue_Dlg")
                    ProgressLoader.dismissLoadingDialog()
                    val mError = response.message
                    // A JSON error body gets the same two-dialog handling as in
                    // observePersonalData, with its code taken from the parsed errors list.
                    if (AppUtils.isJSONValid(mError)) {
                        val mMetaAndData: MetaAndData<*> = Gson().fromJson(
                            mError,
                            MetaAndData::class.java
                        ) as MetaAndData<*>
                        var errorList: String? = null
                        if (mMetaAndData.errors != null) {
                            errorList = mMetaAndData.errors!!.map { it.description }
                                .joinToString("\n")
                        }
                        val titletextError = mMetaAndData.meta?.description.toString()
                        val statusCode = matchedStatusCode(mMetaAndData.errors?.map { it.code.toString() })
                        showServicePageApiErrorDialog(
                            titletextError,
                            errorList.toString(),
                            getString(R.string.error),
                            false
                        )
                        if (statusCode != null) {
                            if (!statusCode.equals("1643") && !statusCode.equals("1037")
                                && !statusCode.equals("1010") && !enumContains(statusCode.toString())
                            ) {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    titletextError,
                                    ""
                                )
                            } else if (mMetaAndData.errors != null) {
                                if (context != null) {
                                    if (errorList != null)
                                        DialogUtils.customGenericDialog(
                                            requireContext(),
                                            errorList,
                                            titletextError
                                        )
                                }
                            } else {
                                DialogUtils.customGenericDialog(
                                    requireContext(),
                                    titletextError,
                                    ""
                                )
                            }
                        } else {
                            DialogUtils.customGenericDialog(
                                requireContext(),
                                titletextError,
                                ""
                            )
                        }
                    } else {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey"
                        )
                    }
                }
            })
    }

    /**
     * Scans every CommonErrorCode constant and compares the exact, case-sensitive constant name
     * with the given string; a code matches only if it is spelled exactly like a constant name.
     */
    fun enumContains(name: String): Boolean {
        for (c in CommonErrorCode.values()) {
            if (c.name == name) {
                return true
            }
        }
        return false
    }

    /**
     * Prefers the first code that is 1643, 1037, 1010 or a CommonErrorCode name, and otherwise
     * takes the first code. For example, ["500","1037"] gives "1037", ["500","600"] gives "500",
     * and an empty or null list gives null.
     */
    private fun matchedStatusCode(codes: List<String>?): String? =
        codes?.firstOrNull { it == "1643" || it == "1037" || it == "1010" || enumContains(it) }
            ?: codes?.firstOrNull()

    /* update aadhar label */
    private fun setAadhaarField(isAadhaar: Boolean) {
        // true sets the Aadhaar number hint and a 12-character limit; false sets the Aadhaar/VID
        // hint and a 16-character limit. Assigning a new filters array replaces any filters the
        // field had before.
        if (isAadhaar) {
            val mAadharHint = AppUtils.getLastWordColored(getString(R.string.aadhaar_card_number))
            tilAadhaar.hint = mAadharHint
            etAadhaar?.filters = arrayOf(
                InputFilter.LengthFilter(
                    12
                )
            )
        } else {
            val mAadharHint = AppUtils.getLastWordColored(getString(R.string.aadhaar_card_vid_number))
            tilAadhaar.hint = mAadharHint
            etAadhaar?.filters = arrayOf(
                InputFilter.LengthFilter(
                    16
                )
            )
        }
    }

    /*
    * Set Aadhaar OTP req data
    * */
    private fun setAadharOtpData() {
        // The consent is sent as the string "true" or "false", not as a boolean.
        val mConsent = if (cbConsentAadharOtp.isChecked) {
            "true"
        } else {
            "false"
        }

        // The type is chosen by the length of the text on screen: exactly 16 characters means VID,
        // and anything else means AADHAAR. Masking keeps the length, so a masked 12-character
        // number is still sent as AADHAAR.
        val ucInput = if (etAadhaar?.text.toString().length == 16) {
            "VID"
        } else {
            "AADHAAR"
        }

        // A masked number contains "X"; the unmasked value is sent instead
        var aadharNo1: String
        if(etAadhaar?.text.toString().contains("X")){
            aadharNo1 = unMaskedAadharNo
        } else aadharNo1 =  etAadhaar?.text.toString()

        // The two middle AadhaarPanDto arguments are sent as empty strings in this request.
        val aadhaarPanDto = AadhaarPanDto(
            aadharNo1,
            "",
            "",
            ucInput,
            mMode.uppercase(Locale.ROOT),
            mConsent
        )

        // Alternate mobile and email are optional and checked only when filled. A failed check
        // returns before the loader is shown or anything is posted, leaving the error on the
        // field.
        if (etAlternateMobile?.text.toString().isNotEmpty()) {
            if (!validateAlternateMobile()) return
        }
        if (etEmail?.text.toString().isNotEmpty()) {
            if (!AppUtils.isValidEmail(etEmail?.text.toString())) {
                AppUtils.setInputLayoutError(tilEmail, "invalid email id")
                return
            }
        }

        val aditionalPersonalDetails = AdditionalPersonalDetails(
            etAlternateMobile?.text.toString(),
            etEmail?.text.toString()
        )

        // The flag follows the checkbox, and the text is the string resource for consent given or
        // not given; an absent checkbox counts as unchecked.
        val disabilityConsent = DisabilityConsent(
            cbConsentDisability?.isChecked == true,
            if (cbConsentDisability?.isChecked == true) getString(R.string.consent_onb_details) else getString(
                R.string.consent_onb_details_not_given
            )
        )

        val mPersonalAadharOtpRequestDto = AadharOtpRequestDto(
            mRequester,
            null,
            aadhaarPanDto,
            aditionalPersonalDetails,
            googleCaptchaToken,
            disabilityConsent,
            merchantNumber,
            mAuthToken,
            mVerToken,
            timeOutUseCase
        )

        // The loader is shown only while the fragment is attached; observeAadhaarData dismisses it
        // when a result arrives.
        if (activity != null) {
            ProgressLoader.showLoadingDialog(requireActivity())
        }
        // The result arrives through mAadharOtpModeViewModel.result and is handled in
        // observeAadhaarData.
        mAadharOtpModeViewModel.postAadharOtpData(mPersonalAadharOtpRequestDto)
    }

    /*
    * Set NonAadhaar OTP Req Data
    * */
    private fun setNonAadhaarOtpData() {
        val ucInput = if (etAadhaar?.text.toString().length == 16) {
            "VID"
        } else {
            "AADHAAR"
        }
        var aadharNo1: String
        if(etAadhaar?.text.toString().contains("X")){
            aadharNo1 = unMaskedAadharNo
        } else aadharNo1 =  etAadhaar?.text.toString()

        // Built like the OTP request, except that the Aadhaar OTP consent is always sent as
        // "false".
        val aadhaarPanDto = AadhaarPanDto(aadharNo1, "", "", ucInput, mMode.uppercase(Locale.ROOT), "false")

        // Converts the picker's dd/MM/yyyy text to yyyy-MM-dd; for example, "05/03/1990" becomes
        // "1990-03-05". When the field is empty, mDateSelected keeps its earlier value, which
        // starts as null.
        if (binding.etDob.text.toString().isNotEmpty()) {
            val date = binding.etDob.text.toString()
            val inSDF = SimpleDateFormat("dd/MM/yyyy")
            val outSDF = SimpleDateFormat("yyyy-MM-dd")
            try {
                val mSDate = inSDF.parse(date)
                val mFormattedDate = outSDF.format(mSDate!!)
                mDateSelected = mFormattedDate

            } catch (e: ParseException) {
                Logger.getLogger("Error on date format change: " + e.message)
                // A date that cannot be parsed is sent as an empty string.
                mDateSelected = ""
            }
        }

        // Same optional alternate mobile and email checks as in setAadharOtpData; a failure stops
        // before anything is posted.
        if (etAlternateMobile?.text.toString().isNotEmpty()) {
            if (!validateAlternateMobile()) return
        }
        if (etEmail?.text.toString().isNotEmpty()) {
            if (!AppUtils.isValidEmail(etEmail?.text.toString())) {
                AppUtils.setInputLayoutError(tilEmail, "invalid email id")
                return
            }
        }
        // The name fields, DOB, email and mobile are sent as typed. Because of toString(), a null
        // field reference becomes the text "null".
        val personalDetailRequestDto = PersonalDetailRequestDto(
            etFirstName?.text.toString(),
            etMiddleName?.text.toString(),
            etLastName?.text.toString(),
            mDateSelected,
            etEmail?.text.toString(),
            etAlternateMobile?.text.toString(),
            "M"
        )
        val aditionalPersonalDetails = AdditionalPersonalDetails(
            etAlternateMobile?.text.toString(),
            etEmail?.text.toString()
        )
        val disabilityConsent = DisabilityConsent(
            cbConsentDisability?.isChecked == true,
            if (cbConsentDisability?.isChecked == true) getString(R.string.consent_onb_details) else getString(
                R.string.consent_onb_details_not_given
            )
        )
        // Carries both the personal details and the additional details, together with the captcha
        // token and the inherited requester and token values.
        val mPersonalDetailNonAadhaar = NonAadharOtpRequestDto(
            mRequester,
            null,
            aadhaarPanDto,
            personalDetailRequestDto,
            googleCaptchaToken,
            aditionalPersonalDetails,
            disabilityConsent,
            merchantNumber,
            mAuthToken,
            mVerToken,
            timeOutUseCase
        )

        if (activity != null) {
            ProgressLoader.showLoadingDialog(requireActivity())
        }

        // The result arrives through mPersonalDetailViewModel.result and is handled in
        // observePersonalData.
        mPersonalDetailViewModel.postPersonalData(mPersonalDetailNonAadhaar)
    }

    /*
    * Create Radio Button viw for if aadhar mode is enabled
    * */
    private fun setRadioButtonOfAdhar() {
        // A list that is empty, or that holds only one blank entry, counts as no modes, and the
        // group is hidden. For example, [""] hides the group, while ["otp","biometric"] adds two
        // buttons and leaves the choice to the user.
        if (mAadhaarDocModeListDto.isNotEmpty() && !(mAadhaarDocModeListDto.size == 1 && mAadhaarDocModeListDto[0].equals(
                ""
            ))
        ) {
            binding.txtRadioGroupHeader.visibility = View.VISIBLE
            AppUtils.addRadioButtons(
                requireContext(),
                binding.radioGroup,
                mAadhaarDocModeListDto
            )
            autoSelectDocMode(binding.radioGroup, mAadhaarDocModeListDto)

        } else binding.radioGroup.visibility = View.GONE
    }

    /*
    * Check if current user is merchant or customer
    * */
    private fun showHideFields() {
        // Merchants are forced into number mode: the name, DOB, mobile and email fields are shown,
        // the consents are hidden and the field takes 12 characters. This runs from both
        // onViewCreated and onResume.
        if (mIsMerchant!!) {
            tilEmail.visibility = View.VISIBLE
            mAadhaarSpinnerSelect = 0
            isAadhaarOtpSelected = 2
            cbConsentAadharOtp.visibility = View.GONE
            cbConsentDisability?.visibility = View.GONE
            binding.tilFirstName.visibility = View.VISIBLE
            binding.tilMiddleName.visibility = View.VISIBLE
            tilAlternateMobile.visibility = View.VISIBLE
            binding.tilLastName.visibility = View.VISIBLE
            binding.tilDob.visibility = View.VISIBLE
            setAadhaarField(true)
        } else {
            // Non-merchants pick a mode from the radio group. The field uses the 16-character
            // Aadhaar/VID form unless number mode is selected.
            binding.radioGroup.visibility = View.VISIBLE
            tilEmail.visibility = View.VISIBLE
            tilAlternateMobile.visibility = View.VISIBLE
            // Applied again on each resume, so the length limit matches whichever mode is current.
            setAadhaarField(isAadhaarOtpSelected == 2)
        }
    }

    /**
     * Left empty because only afterTextChanged is used by the shared watcher.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Finds the changed field by comparing text contents in a fixed order: Aadhaar, first, middle,
     * last. If two of these fields hold identical text, the earlier branch handles it. Email text
     * triggers no branch unless it happens to equal one of these fields.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s.toString() == etAadhaar?.editableText.toString()) {
            // Caches the typed value only while it has no "X", so a masked display never
            // overwrites the real number.
            if(!tilAadhaar.editText?.text.toString().contains("X")) unMaskedAadharNo = tilAadhaar.editText?.text.toString()
            // The Verhoeff check runs only on exactly 12 characters, so 16-character VIDs and
            // partial input are not checked here. A failure sets the error and isInvalidAadhar and
            // then returns.
            if (tilAadhaar.editText?.text.toString().length == 12) {
                var aadhaarOfOTPField: String
                if(etAadhaar?.text.toString().contains("X")){
                    aadhaarOfOTPField = unMaskedAadharNo
                } else aadhaarOfOTPField =  tilAadhaar.editText?.text.toString()
                if (!VerhoeffAlgorithm.validateVerhoeff(aadhaarOfOTPField)) {
                    tilAadhaar.isErrorEnabled = true
                    tilAadhaar.error = "enter valid aadhaar number"
                    isInvalidAadhar = true
                    return
                }
            }
            // Any other outcome clears both the flag and the field error.
            isInvalidAadhar = false
            tilAadhaar.isErrorEnabled = false
        }  else if (s.toString() == etFirstName?.editableText.toString()) {
            // Each name field shows the invalid-name error until its text passes
            // CommonUtils2.isAlphaSpace.
            val mIsValidAlpha = etFirstName?.text?.let { CommonUtils2.isAlphaSpace(it.toString()) }
            if (mIsValidAlpha == true) {
                binding.tilFirstName.isErrorEnabled = false
            } else {
                binding.tilFirstName.isErrorEnabled = true
                binding.tilFirstName.error = resources.getString(R.string.invalid_mer_name)
            }
        } else if (s.toString() == etMiddleName?.editableText.toString()) {
            val mIsValidAlpha = etMiddleName?.text?.let { CommonUtils2.isAlphaSpace(it.toString()) }
            if (mIsValidAlpha == true) {
                binding.tilMiddleName.isErrorEnabled = false
            } else {
                binding.tilMiddleName.isErrorEnabled = true
                binding.tilMiddleName.error = resources.getString(R.string.invalid_mer_name)
            }
        } else if (s.toString() == etLastName?.editableText.toString()) {
            val mIsValidAlpha = etLastName?.text?.let { CommonUtils2.isAlphaSpace(it.toString()) }
            if (mIsValidAlpha == true) {
               binding.tilLastName.isErrorEnabled = false
            } else {
               binding.tilLastName.isErrorEnabled = true
               binding.tilLastName.error = resources.getString(R.string.invalid_mer_name)
            }
        }
    }

    /**
     * First applies AppUtils's generic check with a length of 10, and then requires the number to
     * start with 6, 7, 8 or 9. For example, "9876543210" passes, while "5876543210" gets the
     * "invalid mobile number" error and returns false.
     */
    private fun validateAlternateMobile(): Boolean {
        if (!AppUtils.isValidInputTextFieldValue(
                tilAlternateMobile,
                "Enter mobile number",
                "Please enter valid mobile number",
                10
            )
        ) {
            return false
        }

        if (tilAlternateMobile.editText?.text.toString()
                .startsWith("6")
            || tilAlternateMobile.editText?.text.toString()
                .startsWith("7") || tilAlternateMobile.editText?.text.toString()
                .startsWith("8") || tilAlternateMobile.editText?.text.toString()
                .startsWith("9")
        ) {
            return true
        } else {
            AppUtils.setInputLayoutError(tilAlternateMobile, "invalid mobile number")
        }
        return false
    }
    /*
    * Validate All fields
    * */
    private fun validateFields(): Boolean {
        // Checks run in order and stop at the first failure: mode selection (non-merchants only),
        // name characters, the Aadhaar field for the current mode, the fields required in number
        // mode, and then the consents.
        if (!mIsMerchant!!) {
            if (selectedAadhaarRbText.isNullOrEmpty() || binding.radioGroup.checkedRadioButtonId == -1) {
                Toast.makeText(activity, "please select aadhaar mode", Toast.LENGTH_SHORT)
                    .show()
                return false
            }

        }
        // The name character checks run in every mode, including otp and biometric, where these
        // fields are hidden.
        val mFirstNameValidAlpha = CommonUtils2.isAlphaSpace(binding.etFirstName.text.toString())
        if (!mFirstNameValidAlpha) {
            binding.etFirstName.requestFocus()
            return false
        }
        val mMiddleNameValidAlpha = CommonUtils2.isAlphaSpace(binding.etMiddleName.text.toString())
        if (!mMiddleNameValidAlpha) {
            binding.etMiddleName.requestFocus()
            return false
        }
        val mLastNameValidAlpha = CommonUtils2.isAlphaSpace(binding.etLastName.text.toString())
        if (!mLastNameValidAlpha) {
            binding.etLastName.requestFocus()
            return false
        }
        var aadhaarField : String
        // Uses the cached unmasked value when the field shows a masked number, so the Verhoeff
        // check sees the real digits.
        if(etAadhaar?.text.toString().contains("X")){
            aadhaarField = unMaskedAadharNo
        } else aadhaarField =  tilAadhaar.editText?.text.toString()
        if (!mIsMerchant!!) {
            // Number mode uses the Aadhaar-only messages; a 12-character value must pass Verhoeff.
            if (isAadhaarOtpSelected == 2) {
                if (!AppUtils.isValidAadhaarInputTextFieldValue(
                        tilAadhaar,
                        "enter aadhaar number",
                        "invalid aadhaar number"
                    )
                ) return false
                // Also rejects a value that afterTextChanged has already flagged as invalid.
                if(isInvalidAadhar) return false
                if (tilAadhaar.editText?.text.toString().length == 12) {
                    if (!VerhoeffAlgorithm.validateVerhoeff(aadhaarField)) {
                        tilAadhaar.isErrorEnabled = true
                        tilAadhaar.error =
                            "enter valid aadhaar number"
                        return false
                    }
                }
            } else if (isAadhaarOtpSelected == 1 || isAadhaarOtpSelected == 0) {
                if (!AppUtils.isValidAadhaarInputTextFieldValue(
                        tilAadhaar,
                        "enter aadhaar number / VID",
                        "invalid aadhaar number / VID"
                    )
                ) return false
                if(isInvalidAadhar) return false
                if (tilAadhaar.editText?.text.toString().length == 12) {
                    if (!VerhoeffAlgorithm.validateVerhoeff(aadhaarField)) {
                        if (tilAadhaar.editText?.text.toString().length != 16) {
                            tilAadhaar.isErrorEnabled = true
                            tilAadhaar.error = "enter valid aadhaar number / VID"
                            return false
                        }
                    }
                }
            }
        }else {
            if (!AppUtils.isValidAadhaarInputTextFieldValue(
                    tilAadhaar,
                    "enter aadhaar number",
                    "invalid aadhaar number"
                )
            ) return false
            if(isInvalidAadhar) return false
            if (tilAadhaar.editText?.text.toString().length == 12) {
                if (!VerhoeffAlgorithm.validateVerhoeff(aadhaarField)) {
                    tilAadhaar.isErrorEnabled = true
                    tilAadhaar.error =
                        "enter valid aadhaar number"
                    return false
                }
            }
        }

        // Only number mode requires a valid first name and a DOB. Its alternate mobile stays
        // optional but, if filled, must be 10 digits.
        if (isAadhaarOtpSelected == 2) {

            if (!AppUtils.isValidNameInputTextField(
                    binding.tilFirstName,
                    "Enter valid first name",
                    "Enter first name"
                )
            ) {
                return false
            } else if (!AppUtils.isValidInputTextFieldValue(
                    binding.tilDob,
                    "Enter date of birth"
                )
            ) {
                return false
            } else if (!AppUtils.isValidInputTextFieldValueNonMandate(
                    tilAlternateMobile,
                    "enter mobile number",
                    "enter 10 digit mobile number",
                    10
                )
            ) {
                return false
            }


        }

        // The Aadhaar OTP consent is required only in the otp and biometric modes.
        if (!cbConsentAadharOtp.isChecked) {
            if (isAadhaarOtpSelected == 1 || isAadhaarOtpSelected == 0) {
                Toast.makeText(activity, getString(R.string.provide_consent), Toast.LENGTH_SHORT)
                    .show()
                return false
            }
        }

        // The disability consent is required only when the inherited isMandateDisabilityConsent is
        // true and the mode is otp or biometric; in every other case this step passes.
        return if (!isMandateDisabilityConsent) true else if (cbConsentDisability != null && !cbConsentDisability!!.isChecked) {
            if (isAadhaarOtpSelected == 1 || isAadhaarOtpSelected == 0) {
                Toast.makeText(activity, getString(R.string.provide_consent), Toast.LENGTH_SHORT)
                    .show()
                return false
            }
            true
        } else {
            true
        }
    }

    /**
     * Handles the proceed button and the DOB field; any other view id is ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_proceed -> {
                if (mIsMerchant == true)
                    FirebaseUtil.logEvent("Click_SOnb_FrgPersonalDetail_Submit_Btn")
                else
                    FirebaseUtil.logEvent("Click_Onb_FrgPersonalDetail_Submit_Btn")
                // The Aadhaar watcher stays detached during validation and the captcha request. It
                // is re-attached right away if validation fails, or in the captcha callback if it
                // passes.
                etAadhaar?.removeTextChangedListener(this)
                if (validateFields()) {
                    getGoogleCaptchaToken()
                } else {
                    etAadhaar?.addTextChangedListener(this)
                }
            }
            // Clicking the DOB field opens the picker built in init.
            R.id.et_dob -> {
                if (mIsMerchant == true)
                    FirebaseUtil.logEvent("Click_SOnb_FrgPerDetail_Dob_EText")
                else
                    FirebaseUtil.logEvent("Click_Onb_FrgPerDetail_Dob_EText")
                mToDatePicker?.show()
            }
        }

    }

    /**
     * Reads the useCase argument and sets up back-press handling.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment has no arguments; a missing key becomes the
        // string "null" through toString().
        timeOutUseCase = requireArguments().getString("useCase").toString()
        // Back presses are intercepted to ask for confirmation before onboarding is left.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {

                    if (context != null) {
                        DialogUtils2.showErrorDialog(
                            requireContext(),
                            resources.getString(R.string.exit),
                            resources.getString(R.string.this_will_exit_onb),
                            resources.getString(R.string.confirm_label),
                            resources.getString(R.string.cancel_small),
                            confirmClickListener
                        )
                    }
                }
            }

        // Tied to this fragment's lifecycle, so the callback is active only while the fragment is.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Inflates the layout, checks that every required view exists, builds the binding and keeps
     * separate field references. It then creates the ViewModels, starts both observers and builds
     * the mode radio buttons.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_personal_detail, container, false)

        // Binds the layout; a missing required view fails with its resource name
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // Each lookup fails fast with the resource name of a missing view; lookups whose result is
        // discarded only check that the view exists.
        val btnProceed = ViewBindings.findChildViewById<Button>(view, R.id.btn_proceed)
            ?: missingView(R.id.btn_proceed)
        val cbConsentAadharOtpView = ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_consent_aadhar_otp)
            ?: missingView(R.id.cb_consent_aadhar_otp)
        ViewBindings.findChildViewById<CheckBox>(view, R.id.cb_consent_disability_ob)
            ?: missingView(R.id.cb_consent_disability_ob)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_aadhaar)
            ?: missingView(R.id.cl_aadhaar)
        ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_aadhaar)
            ?: missingView(R.id.et_aadhaar)
        ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_alternate_mobile)
            ?: missingView(R.id.et_alternate_mobile)
        val etDobView = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_dob)
            ?: missingView(R.id.et_dob)
        ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_email)
            ?: missingView(R.id.et_email)
        val etFirstNameView = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_first_name)
            ?: missingView(R.id.et_first_name)
        val etLastNameView = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_last_name)
            ?: missingView(R.id.et_last_name)
        val etMiddleNameView = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_middle_name)
            ?: missingView(R.id.et_middle_name)
        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radio_group)
            ?: missingView(R.id.radio_group)
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_aadhaar)
            ?: missingView(R.id.til_aadhaar)
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_alternate_mobile)
            ?: missingView(R.id.til_alternate_mobile)
        val tilDob = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_dob)
            ?: missingView(R.id.til_dob)
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_email)
            ?: missingView(R.id.til_email)
        val tilFirstName = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_first_name)
            ?: missingView(R.id.til_first_name)
        val tilLastName = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_last_name)
            ?: missingView(R.id.til_last_name)
        val tilMiddleName = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_middle_name)
            ?: missingView(R.id.til_middle_name)
        val tvJustLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_just_label)
            ?: missingView(R.id.tv_just_label)
        val tvMandatoryNote = ViewBindings.findChildViewById<TextView>(view, R.id.tv_mandatory_note)
            ?: missingView(R.id.tv_mandatory_note)
        val tvPersonalDetailLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_personal_detail_label)
            ?: missingView(R.id.tv_personal_detail_label)
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            ?: missingView(R.id.tv_title)
        val txtRadioGroupHeader = ViewBindings.findChildViewById<TextView>(view, R.id.txt_radio_group_header)
            ?: missingView(R.id.txt_radio_group_header)
        ViewBindings.findChildViewById<ImageButton>(view, R.id.viewAadhaar)
            ?: missingView(R.id.viewAadhaar)

        // Requires the layout root to be a ScrollView, because the cast throws otherwise. Only
        // some of the looked-up views go into the binding.
        _binding = FragmentPersonalDetailBinding(
            view as ScrollView,
            btnProceed,
            cbConsentAadharOtpView,
            etDobView,
            etFirstNameView,
            etLastNameView,
            etMiddleNameView,
            radioGroup,
            tilDob,
            tilFirstName,
            tilLastName,
            tilMiddleName,
            tvJustLabel,
            tvMandatoryNote,
            tvPersonalDetailLabel,
            tvTitle,
            txtRadioGroupHeader
        )
        val rootView = binding.root
        if (mIsMerchant == true)
            FirebaseUtil.logEvent("View_SOnb_FrgPersonalDetail_Screen")
        else
            FirebaseUtil.logEvent("View_Onb_FrgPersonalDetail_Screen")
        // The remaining views are fetched again into the fragment's own fields, which the rest of
        // the code uses alongside the binding.
        etAadhaar = rootView.findViewById(R.id.et_aadhaar)
        ibAadhaar = rootView.findViewById(R.id.viewAadhaar)
        cbConsentDisability = rootView.findViewById(R.id.cb_consent_disability_ob)
        cbConsentAadharOtp = rootView.findViewById(R.id.cb_consent_aadhar_otp)
        etDob = rootView.findViewById(R.id.et_dob)
        tilAlternateMobile = rootView.findViewById(R.id.til_alternate_mobile)
        etAlternateMobile = rootView.findViewById(R.id.et_alternate_mobile)
        tilEmail = rootView.findViewById(R.id.til_email)
        etEmail = rootView.findViewById(R.id.et_email)
        etFirstName = rootView.findViewById(R.id.et_first_name)
        etMiddleName = rootView.findViewById(R.id.et_middle_name)
        etLastName = rootView.findViewById(R.id.et_last_name)
        tilAadhaar = rootView.findViewById(R.id.til_aadhaar)

        // Both ViewModels are scoped to this fragment.
        mPersonalDetailViewModel = ViewModelProvider(this).get(
            PersonalDetailViewModel::class.java
        )
        mAadharOtpModeViewModel = ViewModelProvider(this)[AadhaarOtpModeViewModel::class.java]

        // init has to run first because it creates the DOB picker and resets the shared state. The
        // radio buttons are built last, before initRadioGroup attaches the group listener in
        // onViewCreated.
        init()
        observePersonalData()
        observeAadhaarData()
        setRadioButtonOfAdhar()

        return rootView
    }

    /**
     * Drops the binding so the destroyed view is no longer referenced.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Detaches the Aadhaar watcher while the fragment is paused; onResume attaches it again.
        etAadhaar?.removeTextChangedListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies field visibility and the Aadhaar length limit on every resume.
        showHideFields()
        etAadhaar?.addTextChangedListener(this)
        // Touches on the eye button are handed to TextUtils.textVisibilityToggle together with the
        // Aadhaar field and the button.
        ibAadhaar?.setOnTouchListener { _, event -> TextUtils.textVisibilityToggle(event, etAadhaar, ibAadhaar) }

        etFirstName?.addTextChangedListener(this)
        etMiddleName?.addTextChangedListener(this)
        etLastName?.addTextChangedListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnProceed.setOnClickListener(this)
        etDob.setOnClickListener(this)
        // Navigation needs the created view, so the controller is looked up here rather than in
        // onCreateView.
        navController = Navigation.findNavController(view)
        showHideFields()
        (activity as OnBoardingActivity).hideCloseIcon()
        etEmail?.addTextChangedListener(this)
        // Registers the radio listener after setRadioButtonOfAdhar has built and possibly
        // auto-selected the buttons in onCreateView.
        initRadioGroup()
        // Merchants always send the mode as "NUMBER" once the request builders upper-case mMode.
        if(mIsMerchant == true) mMode = "number"
    }

}
