/*
 * Collects a Udyam registration number and the owner's PAN details (PAN, full name, date of birth)
 * during onboarding, and sends them through two view models. Next first gets a captcha token, then
 * posts the PAN details. When that succeeds and the Udyam text matches the pattern, the PAN
 * observer posts the Udyam details. A successful Udyam response opens a shop-unit dialog, and
 * confirming it posts a consent request. A successful consent stores the validated number and
 * navigates on. Progress is held in flags inherited from BaseOnBoardingFragment
 * (mPanDetailSubmitted, mPanDetailSubmittedAttempt, mUdmDetailSubmitted, mValidatedUdmNumber), so
 * the screen restores its state whenever its view is rebuilt. onCreateView builds the binding and
 * registers observers, onViewCreated obtains the NavController, and onResume and onPause attach
 * and detach the text watchers.
 */
package com.ralbevex.onboarding.ui

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import bindings.UdyamBusinessDetailsBinding
import app.datepicker.DatePickerUtils
import app.util3.DialogUtils2
import app.util3.ErrorDialogCallback
import session.SessionManager
import app.common2.CommonUtils2
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.ralbevex.onboarding.OnBoardingENV
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.data.AadhaarPanDto
import com.ralbevex.onboarding.data.ErrorMessage
import com.ralbevex.onboarding.data.MetaAndData
import com.ralbevex.onboarding.data.NonAadharOtpRequestDto
import com.ralbevex.onboarding.data.ShopUnits
import com.ralbevex.onboarding.data.UdmData
import com.ralbevex.onboarding.model.Udyam
import com.ralbevex.onboarding.model.UdyamDetails
import com.ralbevex.onboarding.model.UdyamDetailsRequestDto
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.CommonErrorCode
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import com.ralbevex.onboarding.utils.ProgressLoader
import com.ralbevex.onboarding.utils.TextUtils
import com.ralbevex.onboarding.utils.EventHandler
import com.ralbevex.onboarding.viewmodel.UdyamDetailsViewModel
import app.collections.unsigned.SharedHelpers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.logging.Logger

/**
 * Acts as the click listener for Next and the date-of-birth field, and as the TextWatcher for the
 * three PAN inputs, which are attached in onResume and removed in onPause. As the
 * ErrorDialogCallback passed to DialogUtils2.showErrorDialog, its btnClickListener override moves
 * on to the next screen.
 */
class UdyamBusinessDetailsFragment : BaseOnBoardingFragment(), View.OnClickListener,
    TextWatcher,
    ErrorDialogCallback {
    /**
     * Assigned in onCreateView, which then observes both its result and its consentResult streams.
     */
    lateinit var mUdyamDetailViewModel: UdyamDetailsViewModel
    private lateinit var navController: NavController

    /**
     * Holds the view binding; it is null until onCreateView assigns it.
     */
    private var _binding: UdyamBusinessDetailsBinding? = null

    /**
     * Non-null accessor; calling it before onCreateView has assigned _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Last Udyam text that passed the pattern check inside udmTextWatcher.
     */
    private var udymNum: String? = null
    /**
     * Keeps udmTextWatcher from being registered twice. Both onResume and the failed-details
     * branch call addTextWatcher, and a duplicate registration would append two hyphens per
     * segment.
     */
    private var isTextWatcherAdded = false
    /**
     * Taken from remainingCount.UDYAM on a successful details response. It keeps its previous
     * value when the response omits the count, and zero shows the barrier view.
     */
    private var remainingValidUdyamCount: Int? = null
    /**
     * Set to true when a shop is confirmed in either shop dialog, and back to false by either
     * retry handler.
     */
    private var isUdmConsent = false

    /**
     * Together with the next two fields, this is written by afterTextChanged only when the input
     * passes its check. Each therefore holds the last valid value typed, which can differ from the
     * current field text.
     */
    private var mPanValue: String? = null
    private var mFullNameValue: String? = null
    private var mDobValue: String? = null
    private lateinit var mPanDetailViewModel: PersonalDetailViewModel
    /**
     * Built once in initCalendar and shown when the date-of-birth field is clicked.
     */
    private var mToDatePicker: DatePickerDialog? = null
    /**
     * The date of birth reformatted to yyyy-MM-dd for the PAN request, or empty when parsing
     * fails.
     */
    private var mDateSelected: String? = null
    /**
     * Set by the captcha callback just before initPanRequestData builds the request that carries
     * it.
     */
    private var googleCaptchaToken: String? = null

    /**
     * Idempotent: the flag makes repeated calls register the watcher only once, and
     * removeTextWatcher undoes it.
     */
    private fun addTextWatcher() {
        if (!isTextWatcherAdded) {
            binding.edtUdyam.addTextChangedListener(udmTextWatcher)
            isTextWatcherAdded = true
        }
    }

    private fun removeTextWatcher() {
        if (isTextWatcherAdded) {
            binding.edtUdyam.removeTextChangedListener(udmTextWatcher)
            isTextWatcherAdded = false
        }
    }

    /**
     * Formats and validates the Udyam field while the user types. It is attached only while the
     * number has not yet been validated.
     */
    private val udmTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // A single typed character at index 4, 7 or 10 appends a hyphen to the end of the text.
        // Traced: typing the M of "UDYAM" (index 4) gives "UDYAM-", the second segment character
        // at index 7 gives "UDYAM-AB-", and index 10 gives "UDYAM-AB-12-". Seven more digits reach
        // 19 characters, the length limit set in onViewCreated. The nested setText call re-enters
        // this method with start 0 and count equal to the whole length, so it adds no further
        // hyphen. setText moves the cursor, so the selection is put back at the end.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Insert a hyphen after each segment of the Udyam number while typing
            if ((count == 1) && (start == 4 || start == 7 || start == 10)) {
                binding.edtUdyam.setText(binding.edtUdyam.text.toString() + "-")
                val length = binding.edtUdyam.text?.length
                if (length != null) {
                    binding.edtUdyam.setSelection(length)
                }
            }
        }

        // Runs on every non-empty change, so a partly typed number shows the invalid error until
        // all 19 characters match. The PAN button is shown only while PAN details have not yet
        // been submitted.
        override fun afterTextChanged(s: Editable?) {
            val udyamNumber = s.toString()
            if (udyamNumber.isNotEmpty()) {
                if (isValidUdyamNumber(udyamNumber)) {
                    udymNum = udyamNumber
                } else {
                    binding.tilUdyam.isErrorEnabled = true
                    binding.tilUdyam.error = resources.getString(R.string.invalid_udyam)
                }
                if (mPanDetailSubmitted) {
                    binding.btnPan.visibility = GONE
                } else {
                    binding.btnPan.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * Also updates tilUdyam as a side effect, clearing or setting its error. Example:
     * "UDYAM-AB-12-1234567" matches, while a number with a 6-digit final segment does not.
     * Lowercase cannot reach this check from typing, because the field has an AllCaps filter.
     */
    private fun isValidUdyamNumber(udyamNumber: String): Boolean {
        val pattern = "UDYAM-[A-Z0-9]{2}-\\d{2}-\\d{7}"
        return if (udyamNumber.matches(pattern.toRegex())) {
            binding.tilUdyam.isErrorEnabled = false
            true
        } else {
            binding.tilUdyam.isErrorEnabled = true
            binding.tilUdyam.error = resources.getString(R.string.invalid_udyam)
            false
        }
    }

    /**
     * Called back by the error dialogs shown from handleFailedCasePopUp, and continues to the next
     * onboarding screen.
     */
    override fun btnClickListener() {
        navigateToFragment()
    }

    /**
     * Compares the name against each CommonErrorCode constant exactly, with case taken into
     * account.
     */
    private fun enumContains(name: String): Boolean {
        return CommonErrorCode.values().any { it.name == name }
    }

    /**
     * Dismisses any loader first. For a JSON body, the presence of the substring "data" anywhere
     * in it selects the MetaAndData shape, whose error descriptions are joined one per line (empty
     * when there are no errors). Otherwise the ErrorMessage's message is used. A null status
     * becomes 101, which handleFailedCasePopUp shows as a plain dialog. Non-JSON text gets the
     * generic connection message.
     */
    private fun displayErrorPopUp(it: String, status: Int?) {
        ProgressLoader.dismissLoadingDialog()
        if (AppUtils.isJSONValid(it)) {
            val errorMessage: String?
            if (it.contains("data")) {
                val data = SharedHelpers.g<MetaAndData<*>>(it, MetaAndData::class.java)
                errorMessage =
                    data.errors?.map { md -> md.description }?.joinToString("\n").orEmpty()
            } else {
                val data = SharedHelpers.g<ErrorMessage>(it, ErrorMessage::class.java)
                errorMessage = data.message
            }
            handleFailedCasePopUp(status ?: 101, errorMessage)
        } else {
            DialogUtils.customGenericDialog(
                requireContext(),
                "We are not able to connect to the servers. Please try again later.",
                "Hey!"
            )
        }
    }

    /**
     * Resets the Udyam field to its default text and drops any shop consent. Setting "" first
     * makes the field pass through empty before the default text is applied.
     */
    fun onMultiShopRetryClick(dialog: DialogInterface?, option: Int) {
        dialog?.dismiss()
        binding.edtUdyam.setText("")
        binding.edtUdyam.setText(R.string.udyam_inputs)
        isUdmConsent = false
    }

    /**
     * Single-shop counterpart of onMultiShopRetryClick, with the same reset of the field and
     * consent flag.
     */
    fun onSingleShopRetryClick(dialog: DialogInterface?, option: Int) {
        dialog?.dismiss()
        binding.edtUdyam.setText("")
        binding.edtUdyam.setText(R.string.udyam_inputs)
        isUdmConsent = false
    }

    /**
     * Index 0 of the display list is a header row. Each shop follows as its name, cut to 28
     * characters, plus its PIN; for example, a 35-character name keeps only its first 28
     * characters. Picking a row records its sn and position. Confirming marks consent, stores the
     * shop name for later screens and posts the consent request. Cancelling behaves like retry.
     */
    private fun showMultiShopDialog(shopList: List<ShopUnits>?) {
        FirebaseUtil.logEvent(if (mIsMerchant == true) "View_S_Onb_FrgShpDet_Shop_Name_Dialog" else "View_Onb_FrgShpDet_Shop_Name_Dialog")
        val shops = arrayListOf<String>()
        shops.add(0, "Select shop name (PIN code)")
        shopList?.forEach {
            var unitName = it.unitName.toString()
            if (unitName.length > 28) unitName = unitName.substring(0, 28)
            shops.add("$unitName ${it.pin}")
        }
        val successTitle = requireContext().getString(R.string.success)

        var selectedItemPosition = 0
        var selectedSn: String? = null
        DialogUtils.okCancelShopListDialog(
            requireContext(),
            shops,
            { whichButton ->
                if (whichButton >= 0) {
                    selectedSn = shopList?.get(whichButton)?.sn
                    selectedItemPosition = whichButton
                }
            },
            { dialog, _ ->
                if (selectedItemPosition >= 0) {
                    dialog?.dismiss()
                    isUdmConsent = true
                    mValidatedShopName = shopList?.get(selectedItemPosition)?.unitName.toString()
                    submitUdmConsent(selectedSn)
                }
            },
            { dialog, which -> onMultiShopRetryClick(dialog, which) })
    }

    /**
     * With a single unit, its name and sn are used directly and the consent request is posted.
     */
    fun onSingleShopConfirmClick(shopList: List<ShopUnits>?, dialog: DialogInterface?, option: Int) {
        dialog?.dismiss()
        isUdmConsent = true
        mValidatedShopName = shopList?.first()?.unitName.toString()
        val sn = shopList?.get(0)?.sn
        submitUdmConsent(sn)
    }

    /**
     * Navigates only while the current destination is this fragment, so a second call after
     * navigation has already happened does nothing. The shop-photos route needs mIsMerchant to be
     * exactly false and the new photo flow to be enabled. A null or true mIsMerchant goes to the
     * shop-detail screen.
     */
    private fun navigateToFragment() {
        if (navController.currentDestination != null) {
            if (navController.currentDestination!!.id == R.id.udyamBusinessDetailsFragment) {
                if (mIsMerchant == false && isNewShopPhotoEnabled) {
                    navController.navigate(R.id.action_udyamBusinessDetailsFragment_to_shopPhotosFragment)
                    return
                }
                navController.navigate(R.id.action_udyamBusinessDetailsFragment_to_shopDetailFragment)
            }
        }
    }

    /**
     * Tells the user the Udyam shop name will replace theirs. Confirming posts consent for that
     * unit; retry clears the field.
     */
    private fun showSingleShopDialog(shopList: List<ShopUnits>?) {
        val dialogMsg =
            "Shop name received from UDYAM is \"${shopList?.first()?.unitName.toString()}\". Updating " + "shop name with the name received after UDYAM validation."
        val successTitle = requireContext().getString(R.string.success)
        DialogUtils.okButtonThemeDialog(
            dialogMsg, successTitle, requireContext(),
            { dialog, which -> onSingleShopConfirmClick(shopList, dialog, which) },
            { dialog, which -> onSingleShopRetryClick(dialog, which) })
    }

    /**
     * Skip clears the form and leaves the screen without a Udyam submission.
     */
    fun onSkipDialogClick(dialog: DialogInterface?, option: Int) {
        dialog?.dismiss()
        resetUi()
        navigateToFragment()
    }

    fun onResetButtonClick(view: View) {
        resetUi()
    }

    /**
     * Delegates to TextUtils, which toggles whether the PAN text is shown. The returned Boolean
     * reports whether the touch was consumed.
     */
    fun onVisibilityToggleTouch(v: View, event: MotionEvent): Boolean {
        return TextUtils.textVisibilityToggle(event, binding.etPanTxt, binding.ibPan)
    }

    /**
     * Re-enables and clears the Udyam field, hides the PAN button and clears all three PAN inputs.
     * Clearing the attempt flag stops onResume from showing the PAN button again.
     */
    private fun resetUi() {
        binding.edtUdyam.setText("")
        binding.edtUdyam.isEnabled = true
        binding.btnPan.visibility = GONE
        mPanDetailSubmittedAttempt = false
        binding.etPanTxt.setText("")
        binding.etFullNameTxt.setText("")
        binding.etDobOnPan.setText("")
    }

    /**
     * The picker writes dates as dd/MM/yyyy, the same pattern initPanRequestData parses back.
     */
    @SuppressLint("SimpleDateFormat")
    private fun initCalendar() {
        mToDatePicker = DatePickerUtils.showAdultDobPicker(
            requireContext(),
            binding.etDobOnPan,
            SimpleDateFormat("dd/MM/yyyy")
        )
    }

    /**
     * Locks the form only once both the Udyam and PAN steps are done; otherwise it unlocks only
     * the PAN inputs.
     */
    private fun enableDisableAllFiled() {
        if (mUdmDetailSubmitted && mPanDetailSubmitted) {
            disableAllField()
        } else {
            enableAllField()
        }
    }

    /**
     * Leaves edtUdyam alone; its enabled state is decided in onResume from mValidatedUdmNumber.
     */
    private fun enableAllField() {
        binding.etPanTxt.isEnabled = true
        binding.etFullNameTxt.isEnabled = true
        binding.etDobOnPan.isEnabled = true
    }

    private fun disableAllField() {
        binding.edtUdyam.isEnabled = false
        binding.etPanTxt.isEnabled = false
        binding.etFullNameTxt.isEnabled = false
        binding.etDobOnPan.isEnabled = false
    }

    private fun handleFailedCasePopUp(status: Int?, errorMessage: String?) {
        // Status picks the dialog. 2 and 4 offer skip or retry, and 3 offers skip or edit details;
        // both are answered through this fragment's ErrorDialogCallback. 1 offers only skip, which
        // resets the form and moves on. Anything else, including null, shows the message alone.
        when (status) {
            2, 4 -> {
                DialogUtils2.showErrorDialog(
                    requireContext(),
                    "Error",
                    errorMessage.toString(),
                    resources.getString(R.string.skip),
                    resources.getString(R.string.retry),
                    this
                )
            }

            3 -> {
                DialogUtils2.showErrorDialog(
                    requireContext(),
                    "Error",
                    errorMessage.toString(),
                    resources.getString(R.string.skip),
                    resources.getString(R.string.edit_details),
                    this
                )
            }

            1 -> {
                DialogUtils.skipButtonThemeDialog(requireContext(),
                    errorMessage,
                    "Error",
                    getString(R.string.skip),
                    { dialog, which -> onSkipDialogClick(dialog, which) })
            }

            else -> {
                DialogUtils.customGenericDialog(requireContext(), errorMessage.toString(), "Error")
            }
        }
    }

    /**
     * Checks the PAN and name again, focusing the first bad field and sending nothing. Otherwise
     * it shows a loader and converts the date, e.g. "05/03/1990" becomes "1990-03-05". The PAN
     * entity is built only from a non-null mPanValue, uppercased, and the request carries the
     * captcha token and session tokens. The reply arrives in observePanDetailsData.
     */
    @SuppressLint("SimpleDateFormat")
    private fun initPanRequestData() {
        if (isPanInvalid()) {
            binding.etPanTxt.requestFocus()
        } else if (!CommonUtils2.isAlphaSpace(binding.etFullNameTxt.text.toString())) {
            binding.etFullNameTxt.requestFocus()
        } else {
            activity?.let { ProgressLoader.showLoadingDialog(it) }
            val inputFormat = SimpleDateFormat("dd/MM/yyyy")
            val outputFormat = SimpleDateFormat("yyyy-MM-dd")
            mDateSelected = mDobValue?.let {
                try {
                    val date: Date = inputFormat.parse(it)
                    outputFormat.format(date)
                } catch (e: ParseException) {
                    Logger.getLogger("Error on date format change: " + e.message)
                    ""
                }
            }
            val panEntity = mPanValue?.uppercase()?.let {
                AadhaarPanDto(
                    it,
                    mFullNameValue.toString(),
                    mDateSelected.toString(),
                    "PAN",
                    mMode.uppercase(),
                    ""
                )
            }
            val reqPanDto = NonAadharOtpRequestDto(
                mRequester,
                panEntity,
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
            this.mPanDetailViewModel.postPersonalData(reqPanDto)
        }
    }

    /**
     * Sends the Udyam text uppercased, with the shop PIN code, session id and tokens. The flag is
     * false for the details lookup and true for the consent submission.
     */
    private fun prepareUdmRequest(isUdmConsent: Boolean): UdyamDetailsRequestDto {
        val udmNo = binding.edtUdyam.text.toString().uppercase()
        val udmDetails = UdyamDetails(
            Udyam(
                udmNo, "UDYAM", "NUMBER", isUdmConsent, mShopPinCode
            )
        )
        return UdyamDetailsRequestDto(
            mRequester,
            udmDetails,
            SessionManager.getSessionId(),
            mAuthToken,
            mVerToken,
            "ONBOARDING"
        )
    }

    /**
     * Attaches exactly one ShopUnits holding the chosen sn. The reply arrives on consentResult.
     */
    private fun submitUdmConsent(sn: String?) {
        val udmConsentRequest = prepareUdmRequest(true)
        udmConsentRequest.udyam?.shopUnits = arrayListOf(ShopUnits(sn))
        ProgressLoader.showLoadingDialog(requireContext())
        this.mUdyamDetailViewModel.postUdmConsent(udmConsentRequest)
    }

    /**
     * Counts as empty when the Udyam text is empty. It also counts as empty when the text is
     * exactly 6 characters long and the PAN, name and date fields are all empty. A null text in a
     * PAN field counts as filled.
     */
    private fun isAllFieldsEmpty(): Boolean {
        if (binding.edtUdyam.text?.isEmpty() == true) return true
        if (binding.edtUdyam.text?.length == 6) {
            val isAnyFieldNotEmpty = binding.etPanTxt.text?.isEmpty() != true ||
                    binding.etFullNameTxt.text?.isEmpty() != true ||
                    binding.etDobOnPan.text?.isEmpty() != true
            if (!isAnyFieldNotEmpty) return true
        }
        return false
    }

    /**
     * Looks up each required view and throws a NullPointerException naming the first missing
     * resource, then builds the binding. After that it wires listeners, creates both view models
     * scoped to this fragment, builds the date picker and starts observing. Observers use
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_udyam_business_details, container, false)

        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnNext = ViewBindings.findChildViewById<Button>(view, R.id.btn_next)
            ?: missingView(R.id.btn_next)
        val clPanDetails = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_pan_details)
            ?: missingView(R.id.cl_pan_details)
        val etDobOnPan = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_dob_on_pan)
            ?: missingView(R.id.et_dob_on_pan)
        val etFullName = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_full_name)
            ?: missingView(R.id.et_full_name)
        val etPan = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_pan)
            ?: missingView(R.id.et_pan)
        val etUdyam = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_udyam)
            ?: missingView(R.id.et_udyam)
        val ibPan = ViewBindings.findChildViewById<ImageButton>(view, R.id.ib_pan)
            ?: missingView(R.id.ib_pan)
        val imgTick = ViewBindings.findChildViewById<ImageView>(view, R.id.img_tick)
            ?: missingView(R.id.img_tick)
        val ivEditUdm = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_edit_udm)
            ?: missingView(R.id.iv_edit_udm)
        val tilDob = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_dob)
            ?: missingView(R.id.til_dob)
        val tilEnterUdyam = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_enter_udyam)
            ?: missingView(R.id.til_enter_udyam)
        val tilFullName = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_full_name)
            ?: missingView(R.id.til_full_name)
        val tilPan = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.til_pan)
            ?: missingView(R.id.til_pan)
        val tvBusiness = ViewBindings.findChildViewById<TextView>(view, R.id.tv_business)
            ?: missingView(R.id.tv_business)
        val tvDetailLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_detail_label)
            ?: missingView(R.id.tv_detail_label)
        val tvMandatoryPanDetail = ViewBindings.findChildViewById<TextView>(view, R.id.tv_mandatory_pan_detail)
            ?: missingView(R.id.tv_mandatory_pan_detail)
        val tvPanVerifiedMsg = ViewBindings.findChildViewById<TextView>(view, R.id.tv_pan_verified_msg)
            ?: missingView(R.id.tv_pan_verified_msg)
        val tvUdyamMsme = ViewBindings.findChildViewById<TextView>(view, R.id.tv_udyam_msme)
            ?: missingView(R.id.tv_udyam_msme)
        val tvUdyamTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_udyam_title)
            ?: missingView(R.id.tv_udyam_title)

        _binding = UdyamBusinessDetailsBinding(
            view as NestedScrollView,
            btnNext, clPanDetails, etDobOnPan, etFullName, etPan,
            etUdyam, ibPan, imgTick, ivEditUdm, tilDob,
            tilEnterUdyam, tilFullName, tilPan, tvBusiness, tvDetailLabel,
            tvMandatoryPanDetail, tvPanVerifiedMsg, tvUdyamMsme, tvUdyamTitle
        )
        // Both clicks route to onClick, which tells them apart by view id.
        val root: View = binding.root
        binding.btnNext.setOnClickListener(this)
        binding.etDobOnPan.setOnClickListener(this)
        //init viewModel
        mUdyamDetailViewModel = ViewModelProvider(this)[UdyamDetailsViewModel::class.java]
        // The ViewModelProvider scoped to this fragment keeps both view models, and their
        // LiveData, across configuration changes.
        mPanDetailViewModel = ViewModelProvider(this)[PersonalDetailViewModel::class.java]
        initCalendar()
        observePanDetailsData()
        observeUdyamDetails()
        return root
    }

    /**
     * When a PAN submission succeeds, the form is marked verified and, if the Udyam text already
     * matches the pattern, the details request is chained at once. A failure sets the attempt flag
     * so onResume shows the PAN button again. A message on the result is handled separately and
     * can run as well as the data branch.
     */
    private fun observePanDetailsData() {
        mPanDetailViewModel.result.observe(viewLifecycleOwner) {
            if (it.data != null) {
                ProgressLoader.dismissLoadingDialog()
                if (it.data.isSuccessful()) {
                    mPanDetailSubmitted = true
                    binding.tvPanVerifiedMsg.visibility = VISIBLE
                    binding.btnPan.visibility = GONE
                    val udmNumber = binding.edtUdyam.text.toString()
                    val isValid = udmNumber.matches("UDYAM-[A-Z0-9]{2}-\\d{2}-\\d{7}".toRegex())
                    if (isValid) {
                        val udmConsentRequest = prepareUdmRequest(false)
                        activity?.let { ProgressLoader.showLoadingDialog(it) }
                        this.mUdyamDetailViewModel.postUdmDetails(udmConsentRequest)
                    }
                } else {
                    FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgUdyamDetail_PostIssue_Dlg" else "View_Onb_FrgUdyamDetail_PostIssue_Dlg")
                    mPanDetailSubmittedAttempt = true
                    if (it.data.meta?.description != null) {
                        handleFailedCasePopUp(it.data.meta?.status, it.data.meta?.description)
                    } else {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey!"
                        )
                    }
                }
            }
            if (it.message != null) {
                displayErrorPopUp(it.message, it.data?.meta?.status)
            }
        }
    }

    /**
     * result carries the Udyam details lookup and consentResult carries the shop consent; each
     * dismisses the loader before acting.
     */
    private fun observeUdyamDetails() {
        mUdyamDetailViewModel.result.observe(viewLifecycleOwner) {
            if (it.data != null) {
                ProgressLoader.dismissLoadingDialog()
                if (it.data.isSuccessful()) {
                    // Only a present count overwrites the stored value. Once the stored count is
                    // zero, the barrier view is shown and its click resets the form.
                    it.data.data?.remainingCount?.UDYAM?.let { it1 ->
                        remainingValidUdyamCount = it1
                    }
                    if (remainingValidUdyamCount == 0) {
                        binding.barrierView.visibility = VISIBLE
                    }
                    handleSuccessRespValidation(it.data)
                } else {
                    // On a failed lookup the field is unlocked and re-watched so the user can
                    // correct the number, and the PAN button returns unless PAN details were
                    // already submitted.
                    binding.edtUdyam.isEnabled = true
                    addTextWatcher()
                    if (!mPanDetailSubmitted) {
                        binding.btnPan.visibility = VISIBLE
                    }
                    FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgUdyamDetail_PostIssue_Dlg" else "View_Onb_FrgUdyamDetail_PostIssue_Dlg")
                    if (it.data.meta?.description != null) {
                        handleFailedCasePopUp(it.data.meta?.status, it.data.meta?.description)
                    } else {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey!"
                        )
                    }
                }
            }
            if (it.message != null) {
                displayErrorPopUp(it.message, it.data?.meta?.status)
            }
        }
        // After a successful consent, storing the trimmed number makes onResume lock the field
        // when this screen is shown again.
        mUdyamDetailViewModel.consentResult.observe(viewLifecycleOwner) {
            if (it.data != null) {
                ProgressLoader.dismissLoadingDialog()
                if (it.data.isSuccessful()) {
                    mValidatedUdmNumber = binding.edtUdyam.text.toString().trim()
                    mUdmDetailSubmitted = true
                    navigateToFragment()
                } else {
                    // On a failed consent, the Udyam field is cleared and the PAN field is
                    // disabled and made non-focusable.
                    binding.edtUdyam.setText("")
                    binding.etPanTxt.isEnabled = false
                    binding.etPanTxt.isFocusable = false
                    if (it.data.meta?.description != null) {
                        handleFailedCasePopUp(it.data.meta?.status, it.data.meta?.description)
                    } else {
                        DialogUtils.customGenericDialog(
                            requireContext(),
                            "We are not able to connect to the servers. Please try again later.",
                            "Hey!"
                        )
                    }
                }
            }
            if (it.message != null) {
                displayErrorPopUp(it.message, it.data?.meta?.status)
            }
        }
    }

    /**
     * Units with a null or empty name are dropped first; for example, three units where one has an
     * empty name leave two, which opens the multi-shop dialog. One remaining unit opens the
     * single-shop dialog. When none remain, only a meta description, if there is one, is shown.
     */
    private fun handleSuccessRespValidation(data: MetaAndData<UdmData>) {
        val shopUnitsList = data.data?.shopUnits?.filter { !it.unitName.isNullOrEmpty() }?.toList()?.let { ArrayList(it) }
        if (!shopUnitsList.isNullOrEmpty()) {
            if (shopUnitsList.size == 1) {
                showSingleShopDialog(shopUnitsList)
            } else {
                showMultiShopDialog(shopUnitsList)
            }
        } else {
            data.meta?.description?.let {
                DialogUtils.customGenericDialog(requireContext(), it, "Error")
            }
        }
    }

    /**
     * The NavController must be set here, before any path can call navigateToFragment. The default
     * text is set before onResume adds udmTextWatcher, so the prefill triggers neither hyphen
     * insertion nor validation. The Udyam limit of 19 equals the full pattern length, and the PAN
     * limit is 10.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()
        // Prefill the Udyam number field with its default text.
        binding.edtUdyam.setText(R.string.udyam_inputs)
        binding.etPanTxt.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(10))
        binding.edtUdyam.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(19))
        enableDisableAllFiled()
        if (mPanDetailSubmitted) {
            binding.tvPanVerifiedMsg.visibility = VISIBLE
            binding.btnPan.visibility = GONE
        } else {
            binding.tvPanVerifiedMsg.visibility = GONE
        }
    }

    /**
     * For an already validated number, the watcher is removed before setText so restoring the text
     * inserts no hyphens, and the field is locked. Otherwise editing is enabled and the PAN
     * watchers are attached, balanced by their removal in onPause. The barrier click listener is
     * set on every resume, replacing the previous one.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onResume() {
        super.onResume()

        if (!mValidatedUdmNumber.isNullOrEmpty()) {
            removeTextWatcher()
            binding.edtUdyam.isEnabled = false
            binding.edtUdyam.setText(mValidatedUdmNumber)
        } else {
            binding.edtUdyam.isEnabled = true
            addTextWatcher()
            if (mPanDetailSubmittedAttempt && !mPanDetailSubmitted) {
                binding.btnPan.visibility = VISIBLE
            }
            binding.ivTickDone.visibility = GONE
            binding.etPanTxt.addTextChangedListener(this)
            binding.etFullNameTxt.addTextChangedListener(this)
            binding.etDobOnPan.addTextChangedListener(this)
            binding.ibPan.setOnTouchListener { v, event ->
                onVisibilityToggleTouch(v, event)
            }
        }
        if (mPanDetailSubmitted) {
            binding.tvPanVerifiedMsg.visibility = VISIBLE
            binding.btnPan.visibility = GONE
        }
        binding.barrierView.setOnClickListener { view ->
            onResetButtonClick(view)
        }
    }

    /**
     * Removes the PAN watchers on every pause, even when onResume did not add them. TextView
     * ignores the removal of a watcher that was never added.
     */
    override fun onPause() {
        super.onPause()
        binding.etPanTxt.removeTextChangedListener(this)
        binding.etFullNameTxt.removeTextChangedListener(this)
        binding.etDobOnPan.removeTextChangedListener(this)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Tells the three PAN inputs apart by comparing the changed Editable with each field's
     * editableText. Each value is cached only when valid, and the matching error is set or
     * cleared.
     */
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        if (text.isNotEmpty()) {
            when (s) {
                binding.etPanTxt.editableText -> {
                    if (isValidPan()) {
                        mPanValue = text
                    }
                }

                binding.etFullNameTxt.editableText -> {
                    if (CommonUtils2.isAlphaSpace(text)) {
                        binding.tilFullNamePan.isErrorEnabled = false
                        mFullNameValue = text
                    } else {
                        binding.tilFullNamePan.isErrorEnabled = true
                        binding.tilFullNamePan.error = resources.getString(R.string.invalid_mer_name)
                    }
                }

                binding.etDobOnPan.editableText -> {
                    if (binding.etDobOnPan.text?.isEmpty() != true) {
                        binding.tilPickerDate.isErrorEnabled = false
                        mDobValue = text
                    } else {
                        binding.tilPickerDate.isErrorEnabled = true
                        binding.tilPickerDate.error = "Enter date of birth"
                        binding.etDobOnPan.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Next goes straight on when nothing was entered, the default text is unchanged, or both steps
     * are already done. An invalid Udyam number stops here with its error shown. With PAN already
     * verified, only the details lookup is posted. Otherwise the PAN inputs are validated and the
     * captcha path starts. The date field opens the picker.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_next) {
            FirebaseUtil.logEvent(if (mIsMerchant == true) "Click_SOnb_FrgUdyamDetail_Next_Btn" else "Click_Onb_FrgUdyamDetail_Next_Btn")

            if (isAllFieldsEmpty() || binding.edtUdyam.text.toString() == getString(R.string.udyam_inputs)
                || (mUdmDetailSubmitted && mPanDetailSubmitted)
            ) {
                navigateToFragment()
                return
            }
            if (!isValidUdyamNumber(binding.edtUdyam.text.toString())) {
                return
            }
            if (isValidUdyamNumber(binding.edtUdyam.text.toString())) {
                if (mPanDetailSubmitted) {
                    val udmConsentRequest = prepareUdmRequest(false)
                    activity?.let { ProgressLoader.showLoadingDialog(it) }
                    this.mUdyamDetailViewModel.postUdmDetails(udmConsentRequest)
                } else {
                    if (!validateAllPanDetails()) {
                        return
                    }
                    getGoogleCaptchaToken()
                }
            } else {
                if ((mUdmDetailSubmitted && validatePanFields()) || (mPanDetailSubmitted && isUdmConsent)) {
                    navigateToFragment()
                } else {
                    getGoogleCaptchaToken()
                }
            }
        } else if (v?.id == R.id.et_dob_on_pan) {
            FirebaseUtil.logEvent(if (mIsMerchant == true) "Click_SOnb_FrgUdyamDetail_Dob_EText" else "Click_Onb_FrgUdyamDetail_Dob_EText")
            mToDatePicker?.show()
        }
    }

    /**
     * An empty PAN counts as not invalid here; emptiness is checked separately by
     * validateAllPanDetails. The AppUtils checks read the PAN through tilPan.
     */
    private fun isPanInvalid(): Boolean {
        if (binding.etPanTxt.text.toString().isNotEmpty()) {
            return !(AppUtils.isValidPANNumber(binding.tilPan) && AppUtils.isValidPANOfIndividual(binding.tilPan))
        }
        return false
    }

    /**
     * The first failing check sets its own error message: empty, then format, then individual PAN.
     */
    private fun isValidPan(): Boolean {
        if (binding.etPanTxt.text?.isEmpty() == true) {
            return false
        }
        if (!AppUtils.isValidPANNumber(binding.tilPan)) {
            binding.tilPan.isErrorEnabled = true
            binding.tilPan.error = "Enter valid Pan number"
            return false
        }
        if (!AppUtils.isValidPANOfIndividual(binding.tilPan)) {
            binding.tilPan.isErrorEnabled = true
            binding.tilPan.error = "Please provide PAN number of individual, Non-Individual is not allowed"
            return false
        }
        binding.tilPan.isErrorEnabled = false
        return true
    }

    /**
     * Checks in order: PAN present, then validatePanFields, then name present and alphabetic, then
     * date present. It stops at the first failure and focuses that field.
     */
    private fun validateAllPanDetails(): Boolean {
        if (binding.etPanTxt.text.toString().isEmpty()) {
            binding.tilPan.isErrorEnabled = true
            binding.tilPan.error = "enter PAN number"
            return false
        }
        if (binding.etPanTxt.text.toString().isNotEmpty()) {
            if (!validatePanFields()) {
                binding.etPanTxt.requestFocus()
                return false
            }
        }
        if (binding.etFullNameTxt.text.toString().isEmpty()) {
            binding.tilFullNamePan.isErrorEnabled = true
            binding.tilFullNamePan.error = "enter name as on pan"
            binding.etFullNameTxt.requestFocus()
            return false
        }
        if (!CommonUtils2.isAlphaSpace(binding.etFullNameTxt.text.toString())) {
            binding.etFullNameTxt.requestFocus()
            return false
        }
        if (binding.etDobOnPan.text?.isEmpty() == true) {
            binding.tilPickerDate.isErrorEnabled = true
            binding.tilPickerDate.error = "Enter date of birth"
            binding.etDobOnPan.requestFocus()
            return false
        }
        return true
    }

    /**
     * Unlike validateAllPanDetails, an empty PAN passes, because isPanInvalid treats empty as
     * valid. The name and date still need to be filled.
     */
    private fun validatePanFields(): Boolean {
        if (isPanInvalid()) {
            binding.etPanTxt.requestFocus()
            binding.tilPan.error = resources.getString(R.string.invalid_pan_number)
            return false
        }
        if (binding.etFullNameTxt.text.toString().isEmpty()) {
            binding.tilFullNamePan.isErrorEnabled = true
            binding.tilFullNamePan.error = "enter name as on pan"
            binding.etFullNameTxt.requestFocus()
            return false
        }
        if (!CommonUtils2.isAlphaSpace(binding.etFullNameTxt.text.toString())) {
            binding.etFullNameTxt.requestFocus()
            binding.tilFullNamePan.error = resources.getString(R.string.invalid_pan_holder_name)
            return false
        }
        if (binding.etDobOnPan.text?.isEmpty() == true) {
            binding.tilPickerDate.isErrorEnabled = true
            binding.tilPickerDate.error = "Enter date of birth"
            binding.etDobOnPan.requestFocus()
            return false
        }
        return true
    }

    /**
     * Runs in the view's lifecycle scope, so the captcha work stops with the view. The release
     * flag is true when the environment string equals "release", ignoring case. A non-empty token
     * is stored and the PAN request is sent at once. An empty token only logs a failure event and
     * dismisses the loader.
     */
    private fun getGoogleCaptchaToken() {
        FirebaseUtil.logEvent(if (mIsMerchant == true) "View_SOnb_FrgUdyamDetail_Captcha" else "View_Onb_FrgUdyamDetail_Captcha")
        GoogleCaptchaVerification.verifyCaptcha(
            viewLifecycleOwner.lifecycleScope,
            OnBoardingENV.RELEASE.env.equals("release", true),
            requireActivity(),
            mIsMerchant == true,
            UdyamBusinessDetailsFragment::class.simpleName,
            object : EventHandler<String> {
                override fun onEvent(message: String) {
                    if (message.isNotEmpty()) {
                        FirebaseUtil.logEvent(
                            if (mIsMerchant == true) "Success_SOnb_FrgUdyamDetail_Captcha"
                            else "Success_Onb_FrgUdyamDetail_Captcha"
                        )
                        googleCaptchaToken = message
                        initPanRequestData()
                    } else {
                        FirebaseUtil.logEvent("Failure_SOnb_UdyamCaptcha")
                        ProgressLoader.dismissLoadingDialog()
                    }
                }
            })
    }
}
