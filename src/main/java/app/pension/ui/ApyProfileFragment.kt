/*
 * Shows a customer's profile form, prefills it from the arguments bundle, and checks it on submit
 * before building a profile update request for the hosting container. onViewCreated binds the
 * views and fills text fields and spinners from the parcelled customer data. onItemSelected
 * records the spinner positions that onClick reads later. onClick checks the fields one after
 * another, stops at the first failure and scrolls to it; when every check passes it registers for
 * events, shows progress and fires ApyJunkNameRequest. onValidateJunkName then takes the
 * ResponseEvent, unregisters, and either marks the flagged fields or builds
 * ApyProfileUpdateRequestDto and pushes ApyPensionInfoFragment through the container.
 */
package app.pension.ui

import analytics.AnalyticsLogger
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.Subscribe
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.apy.dto.ApyAddressDto
import com.zalmevex.apblib.apy.dto.ApyConsentDto
import com.zalmevex.apblib.apy.dto.ApyCustomerValidateResponseDto
import com.zalmevex.apblib.apy.dto.ApyJunkNameRequestDto
import com.zalmevex.apblib.apy.dto.ApyProfileUpdateRequestDto
import com.zalmevex.apblib.apy.fragments.ApyFragmentContainer
import com.zalmevex.apblib.apy.response.ApyJunkNameValidationResponse
import com.zalmevex.apblib.constants.Constants.MARITAL_STATUS
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogButtonClickListener
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import app.config.MerchantOptions
import events.ResponseEvent
import app.handlers.DialogClickHandler
import app.apy.ApyJunkNameRequest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale

/**
 * Serves as its own click listener and item-selected listener, so onClick and onItemSelected tell
 * their sources apart by view id. The form's state lives in the fields below and in the views
 * themselves; the submit path reads both.
 */
open class ApyProfileFragment : Fragment(), AdapterView.OnItemSelectedListener, View.OnClickListener {
    lateinit var rootView: View
    lateinit var accountNoText: TextView
    lateinit var customerNameText: TextView
    lateinit var customerAgeText: TextView
    lateinit var fatcaInfoText: TextView
    lateinit var spouseLayout: TextInputLayout
    lateinit var nomineeNameLayout: TextInputLayout
    lateinit var nomineeDobLayout: TextInputLayout
    lateinit var guardianNameLayout: TextInputLayout
    lateinit var guardianDobLayout: TextInputLayout
    lateinit var spouseInput: EditText
    lateinit var nomineeNameInput: EditText
    lateinit var nomineeDobInput: EditText
    lateinit var guardianNameInput: EditText
    lateinit var guardianDobInput: EditText
    lateinit var nomineeRelationSpinner: SpinnerView
    lateinit var maritalStatusSpinner: SpinnerView
    lateinit var customerTitleSpinner: SpinnerView
    lateinit var otherSchemesGroup: RadioGroup
    lateinit var incomeTaxGroup: RadioGroup
    lateinit var fatcaGroup: RadioGroup
    lateinit var submitButton: Button
    /**
     * The three positions start at -1, meaning nothing is chosen. onItemSelected overwrites them,
     * and onClick treats -1 as a missing choice, so each must be set before submit can pass that
     * step.
     */
    var maritalStatusPosition = -1
    var nomineeRelationPosition = -1
    var customerTitlePosition = -1
    /**
     * Set only in onViewCreated, and only when both "mobile_no" and "customer_details" arguments
     * are present; otherwise it stays null. It is the source for prefills, for the name
     * cross-checks in onClick and for DOB and age in the request.
     */
    var customerData: ApyCustomerValidateResponseDto.Data? = null
    val logTag = "FragmentApyProfile"
    var mobileNumber: String? = null
    /**
     * Kept as a field so onItemSelected can read the chosen item back from the adapter and cast it
     * to MARITAL_STATUS.
     */
    var maritalStatusAdapter: ArrayAdapter<*>? = null
    /**
     * In the shown code it becomes true only in onViewCreated, when the prefilled nominee DOB
     * parses to a minor. It decides whether guardian name and DOB are checked on submit and
     * whether they are sent with "Y" or "N" in the request.
     */
    var nomineeMinor = false
    /**
     * Resolved in onAttach from the parent fragment or the activity. onValidateJunkName later
     * casts it to ApyFragmentContainer, so the host must be that type as well for submission to
     * complete.
     */
    var profileUpdateCallback: ProfileUpdateCallback? = null
    var address: ApyAddressDto? = null
    var consent: ApyConsentDto? = null
    /**
     * Built fresh in onViewCreated with auth mode "OTP" and a description string, whether or not
     * the FATCA block is shown. It is attached to every request that gets built.
     */
    var fatcaConsent: ApyConsentDto? = null
    /**
     * Read from the arguments. It sets the visibility of fatcaContainer, and onClick checks the
     * FATCA choice only while that container is visible.
     */
    var showFatcaOption = false
    /**
     * Read once, when the fragment instance is built. The same pattern parses the prefilled and
     * typed DOBs, seeds the date picker and validates the guardian DOB, so all DOB text must
     * follow it.
     */
    val dateFormat: String = ResourceUtils.getString(R.string.date_format_2)
    lateinit var fatcaContainer: LinearLayout
    lateinit var scrollContainer: ScrollView
    /**
     * One handler serves both the OK button of the FATCA blocker dialog and the FATCA info dialog.
     */
    val dialogClickHandler = DialogClickHandler(this, 3)
    /**
     * One listener for each DOB field. showDatePicker passes them to DatePickerDialog as the
     * callback for the chosen date.
     */
    val nomineeDobListener = DateSelectListener(this, 0)
    val guardianDobListener = DateSelectListener(this, 1)

    /**
     * FLAG_SECURE is set on the host activity's window, not on a window of this fragment. Nothing
     * in this class clears it, so it stays in force for that window after the fragment goes away.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Disable screen recording
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Inflates without attaching, since the fragment manager adds the view itself. ADJUST_PAN is
     * also set on the activity window, so the keyboard pans the screen rather than resizing it.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                    savedInstanceState: Bundle?): View? {
        // Stored so that onViewCreated and the validation code can look up views by id from it.
        rootView = inflater.inflate(R.layout.frag_apb_apy_profile, container, false)
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return rootView
    }

    /**
     * Binds every view first, because the prefill block below and all later handlers use these
     * lateinit fields. Touching any of them before this point throws.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fatcaContainer = rootView.findViewById(R.id.ll_fatca_container)
        scrollContainer = rootView.findViewById(R.id.scroll_container)
        accountNoText = rootView.findViewById(R.id.tv_account_no)
        customerNameText = rootView.findViewById(R.id.tv_customer_name)
        customerAgeText = rootView.findViewById(R.id.tv_customer_age)
        fatcaInfoText = rootView.findViewById(R.id.tv_fatca_info)

        spouseLayout = rootView.findViewById(R.id.til_spouse)
        spouseInput = rootView.findViewById(R.id.et_spouse)

        nomineeNameLayout = rootView.findViewById(R.id.til_nominee_name)
        nomineeNameInput = rootView.findViewById(R.id.et_nominee_name)

        nomineeRelationSpinner = rootView.findViewById(R.id.sp_nominee_relation)

        nomineeDobLayout = rootView.findViewById(R.id.til_nominee_dob)
        nomineeDobInput = rootView.findViewById(R.id.et_nominee_dob)

        guardianNameLayout = rootView.findViewById(R.id.til_guardian_name)
        guardianNameInput = rootView.findViewById(R.id.et_guardian_name)

        guardianDobLayout = rootView.findViewById(R.id.til_guardian_dob)
        guardianDobInput = rootView.findViewById(R.id.et_guardian_dob)

        otherSchemesGroup = rootView.findViewById(R.id.rg_other_social_scheme)
        incomeTaxGroup = rootView.findViewById(R.id.rg_income_tax)
        fatcaGroup = rootView.findViewById(R.id.rg_fatca)

        maritalStatusSpinner = rootView.findViewById(R.id.sp_marital_status)
        customerTitleSpinner = rootView.findViewById(R.id.sp_customer_title)

        submitButton = rootView.findViewById(R.id.btnSubmit)

        // The DOB fields cannot be typed into: key input is dropped, touch focus and long-press
        // are off, and a tap goes to onClick, which opens a date picker. Their text therefore
        // comes only from the picker or from the prefill.
        nomineeDobInput.setOnKeyListener(null)
        nomineeDobInput.setFocusableInTouchMode(false)
        nomineeDobInput.setOnClickListener(this)
        nomineeDobInput.setLongClickable(false)
        guardianDobInput.setOnKeyListener(null)
        guardianDobInput.setOnClickListener(this)
        guardianDobInput.setFocusableInTouchMode(false)
        guardianDobInput.setLongClickable(false)
        // Submit and the FATCA info text share onClick with the two DOB fields; onClick branches
        // on the view id.
        submitButton.setOnClickListener(this)
        fatcaInfoText.setOnClickListener(this)
        val args = getArguments()
        // Both the mobile number and the customer data parcel are required. When either is missing
        // only a toast appears: the spinners get no adapters and customerData stays null.
        if (args != null && (args.getString("mobile_no") != null) && (args.getParcelable<ApyCustomerValidateResponseDto.Data>("customer_details") != null)) {
            mobileNumber = args.getString("mobile_no")
            val customerData = args.getParcelable<ApyCustomerValidateResponseDto.Data>("customer_details")!!
            this.customerData = customerData
            address = args.getParcelable("customer_address")
            consent = args.getParcelable("customer_consent")
            showFatcaOption = args.getBoolean("showFatcaOption")
            // Created here in every case, even when showFatcaOption is false, because the request
            // always carries it.
            fatcaConsent = ApyConsentDto()
            fatcaConsent!!.setAuthMode("OTP")
            fatcaConsent!!.setDescription(getResources().getString(R.string.apb_label_apy_customer_fatca_consent))
            if (showFatcaOption) {
                fatcaContainer.setVisibility(View.VISIBLE)
            } else {
                fatcaContainer.setVisibility(View.GONE)
            }
            accountNoText.setText(customerData.getBankAccountNumber())
            customerNameText.setText(customerData.getApplicantName())
            val gender = customerData.getGender()

            // The title list depends on gender, matched without regard to case. "M" gives only the
            // male titles and "F" only the female titles. Any other value, empty or null gives the
            // male titles followed by the female ones. For example, "f" yields the female array
            // alone.
            val titleList: MutableList<String> = ArrayList()
            if (!TextUtils.isEmpty(customerData.getGender())) {
                if (gender.equals("M", true)) {
                    Collections.addAll(titleList, *ResourceUtils.getStringArray(R.array.apy_title_male_array))
                } else if (gender.equals("F", true)) {
                    Collections.addAll(titleList, *ResourceUtils.getStringArray(R.array.apy_title_female_array))
                } else {
                    Collections.addAll(titleList, *ResourceUtils.getStringArray(R.array.apy_title_male_array))
                    Collections.addAll(titleList, *ResourceUtils.getStringArray(R.array.apy_title_female_array))
                }
            } else {
                Collections.addAll(titleList, *ResourceUtils.getStringArray(R.array.apy_title_male_array))
                Collections.addAll(titleList, *ResourceUtils.getStringArray(R.array.apy_title_female_array))
            }
            val titleAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, titleList)
            customerTitleSpinner.setAdapter(titleAdapter)
            // customerTitlePosition stays -1 until this listener reports a selection, and onClick
            // rejects -1.
            customerTitleSpinner.setOnItemSelectedListener(this)
            // The age is shown with a literal " Years" suffix. The request later takes the age
            // from customerData, not from this text.
            customerAgeText.setText("${customerData.getAge()} Years")
            // A null spouse name leaves the field empty; otherwise the stored name is shown.
            // onItemSelected later locks the field when it is non-empty and the status is married.
            if (customerData.getSpouseName() == null && TextUtils.isEmpty(customerData.getSpouseName())) {
                spouseInput.setText("")
            } else {
                spouseInput.setText(customerData.getSpouseName())
            }
            nomineeNameInput.setText(customerData.getNomineeName())
            nomineeDobInput.setText(customerData.getNomineeDob())
            // The nominee counts as a minor only when a stored DOB exists and AppUtil judges the
            // date parsed with dateFormat to belong to a minor. In that case the guardian fields
            // are made visible.
            if ((customerData.getNomineeDob() != null) && AppUtil.isMinorByBirthDate(AppUtil.parseDate(customerData.getNomineeDob(), dateFormat))) {
                nomineeMinor = true
                guardianNameLayout.setVisibility(View.VISIBLE)
                guardianDobLayout.setVisibility(View.VISIBLE)
            }

            // Guardian values are prefilled whenever the data has them, even if the guardian
            // fields stay hidden.
            if (customerData.getGuardianName() != null) {
                guardianNameInput.setText(customerData.getGuardianName())
            }
            if (customerData.getGuardianDob() != null) {
                guardianDobInput.setText(customerData.getGuardianDob())
            }

            // The items come from MerchantOptions.MARITAL_STATUS_STACK. Both onItemSelected and
            // onClick cast the items to MARITAL_STATUS, so the stack must hold values of that
            // type.
            maritalStatusAdapter = ArrayAdapter(requireActivity(), R.layout.spinner_item, MerchantOptions.MARITAL_STATUS_STACK)
            maritalStatusSpinner.setAdapter(maritalStatusAdapter)
            maritalStatusSpinner.setOnItemSelectedListener(this)

            // The stored status is compared with MARRIED.toString() without regard to case. For
            // "married" the recorded position and the spinner selection are both 1. For any other
            // non-empty value the recorded position is 0 and the spinner is moved to index 2.
            if (!TextUtils.isEmpty(customerData.getMaritalStatus())) {
                val maritalStatus = MARITAL_STATUS.MARRIED
                if (maritalStatus.toString().equals(customerData.getMaritalStatus(), true)) {
                    maritalStatusPosition = 1
                } else {
                    maritalStatusPosition = 0
                }
                maritalStatusSpinner.setSelection(if (maritalStatus.toString().equals(customerData.getMaritalStatus(), true)) 1 else 2)
            }

            // The relation choices come from the customer data itself. onClick and onItemSelected
            // compare the selected item's text with "FATHER", "MOTHER" and the others.
            val nomineeAdapter = ArrayAdapter(requireActivity(), R.layout.spinner_item, customerData.getNomineeRelationshipList())
            nomineeRelationSpinner.setAdapter(nomineeAdapter)
            nomineeRelationSpinner.setOnItemSelectedListener(this)

            // The stored relation is upper-cased with the default locale before the lookup, so
            // list entries must be upper case to match. For a list ["FATHER","MOTHER"] and
            // relation "mother", indexOf gives 1 and the spinner is set to 2. A relation not in
            // the list leaves the selection unchanged.
            if (!TextUtils.isEmpty(customerData.getNomineeRelation()) && customerData.getNomineeRelationshipList() != null) {
                val value = customerData.getNomineeRelationshipList().indexOf(customerData.getNomineeRelation().uppercase(Locale.getDefault()))
                if (value != -1)
                    nomineeRelationSpinner.setSelection(value + 1)
            }
        } else {
            // The form stays on screen without data; later paths that dereference customerData
            // assume this branch was not taken.
            AppUtil.showTopToast("Something went wrong.Customer data not received")
        }
        // Logged every time the view is created, including when the arguments are missing.
        AnalyticsLogger.logEventType(FirebaseEventType.APY_EnterDetails_Land)
    }

    /**
     * A parent fragment takes precedence. If one exists but does not implement
     * ProfileUpdateCallback, this throws even when the activity implements it. The activity is
     * used only when there is no parent fragment.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = getParentFragment()
        if (parentFragment != null) {
            if (parentFragment is ProfileUpdateCallback) {
                profileUpdateCallback = parentFragment
            } else {
                throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
            }
        } else if (getActivity() is ProfileUpdateCallback) {
            profileUpdateCallback = getActivity() as ProfileUpdateCallback
        } else {
            throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
        }
    }

    /**
     * For submit, every check runs only while isValid is still true. Only the first failing field
     * gets an error and a scroll; fields after it keep whatever error they showed before.
     */
    final override fun onClick(v: View) {
        var isValid = true
        if (v.getId() == R.id.btnSubmit) {
            // A local val so the null checks below smart-cast; the mutable property could not be
            // smart-cast.
            val customerData = this.customerData
            if (customerTitlePosition == -1) {
                isValid = false
                AppUtil.showErrorById(R.string.error_title_not_selected, scrollContainer, customerTitleSpinner)
            } else {
                customerTitleSpinner.setError(null)
            }
            if (isValid) {
                if (maritalStatusPosition == -1) {
                    isValid = false
                    AppUtil.showErrorById(R.string.error_message_marital_status, scrollContainer, maritalStatusSpinner)
                } else {
                    maritalStatusSpinner.setError(null)
                }
                if (isValid) {
                    // Any status other than SINGLE, including a null item, requires a spouse name.
                    // The name is trimmed and lower-cased before the checks.
                    if ((maritalStatusSpinner.getItemAtPosition(maritalStatusPosition) as MARITAL_STATUS?) != MARITAL_STATUS.SINGLE) {
                        val spouseName = spouseInput.getText().toString().trim().lowercase(Locale.getDefault())
                        if (!AppUtil.isNotNullOrNull(spouseName)) {
                            isValid = false
                            AppUtil.showErrorById(R.string.message_error_empty_spouse_name, scrollContainer, spouseLayout)
                        } else if (!AppUtil.isValidPersonName(spouseName)) {
                            isValid = false
                            AppUtil.showErrorById(R.string.message_error_valid_spouse_name, scrollContainer, spouseLayout)
                        } else if (AppUtil.equalsIgnoringSpaces(spouseName, AppUtils2.getPreference("retname", ""))) {
                            isValid = false
                            AppUtil.showErrorById(R.string.message_error_identical_spouse_retailer_name, scrollContainer, spouseLayout)
                        } else if (customerData != null && !TextUtils.isEmpty(customerData.getApplicantName())) {
                            val customerName = customerData.getApplicantName()
                            val customerNames = customerName.split(" ")
                            if (AppUtil.equalsIgnoringSpaces(customerName, spouseName)) {
                                isValid = false
                                AppUtil.showErrorById(R.string.message_error_identical_spouse_customer_name, scrollContainer, spouseLayout)
                            } else if (AppUtil.isNotNullOrNull(customerNames[0]) && AppUtil.equalsIgnoringSpaces(spouseName, customerNames[0])) {
                                isValid = false
                                AppUtil.showErrorById(R.string.message_error_identical_spouse_customer_name, scrollContainer, spouseLayout)
                            } else {
                                clearLayoutError(spouseLayout)
                            }
                        } else {
                            clearLayoutError(spouseLayout)
                        }
                    } else {
                        clearLayoutError(spouseLayout)
                    }
                    if (isValid) {
                        if (nomineeRelationPosition == -1) {
                            isValid = false
                            AppUtil.showErrorById(R.string.message_error_valid_nominee_relation, scrollContainer, nomineeRelationSpinner)
                        } else {
                            nomineeRelationSpinner.setError(null)
                        }
                        if (isValid) {
                            // Unlike the spouse step, this one only collects an error id, and the
                            // message is shown once after the whole chain.
                            val nomineeName = nomineeNameInput.getText().toString().trim().lowercase(Locale.getDefault())
                            var errorMessageId = 0
                            if (!AppUtil.isNotNullOrNull(nomineeName)) {
                                isValid = false
                                errorMessageId = R.string.message_error_empty_nominee_name
                            } else if (!AppUtil.isValidPersonName(nomineeName)) {
                                isValid = false
                                errorMessageId = R.string.message_error_valid_nominee_name
                            } else if (AppUtil.equalsIgnoringSpaces(nomineeName, AppUtils2.getPreference("retname", ""))) {
                                isValid = false
                                errorMessageId = R.string.message_error_identical_nominee_retailer_name
                            } else if (customerData != null) {
                                val customerName = customerData.getApplicantName()
                                val customerNameSplit = customerName.split(" ")
                                if ((AppUtil.isNotNullOrNull(customerName) && AppUtil.equalsIgnoringSpaces(nomineeName, customerName)) || (AppUtil.isNotNullOrNull(customerNameSplit[0]) && AppUtil.equalsIgnoringSpaces(nomineeName, customerNameSplit[0]))) {
                                    isValid = false
                                    errorMessageId = R.string.message_error_identical_nominee_customer_name
                                } else if (AppUtil.equalsIgnoringSpaces(nomineeName, spouseInput.getText().toString())) {
                                    isValid = false
                                    errorMessageId = R.string.message_error_identical_nominee_spouse_name
                                } else if ("FATHER".equals(nomineeRelationSpinner.getItemAtPosition(nomineeRelationPosition).toString(), true)) {
                                    if (customerData.getNomineeNameList() != null && TextUtils.isEmpty(customerData.getNomineeNameList().getFATHERName())) {
                                        val inputName = nomineeNameInput.getText().toString()
                                        if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getMOTHERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Father_Mother_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getBROTHERname())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Father_Brother_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getSISTERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Father_Sister_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getDAUGHTERNAME())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Father_Daughter_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getSONNAME())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Father_Son_name
                                        }
                                    }
                                } else if ("MOTHER".equals(nomineeRelationSpinner.getItemAtPosition(nomineeRelationPosition).toString(), true)) {
                                    if (customerData.getNomineeNameList() != null && TextUtils.isEmpty(customerData.getNomineeNameList().getMOTHERName())) {
                                        val inputName = nomineeNameInput.getText().toString()
                                        if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getFATHERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Mother_Father_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getBROTHERname())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Mother_Brother_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getSISTERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Mother_Sister_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getDAUGHTERNAME())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Mother_Daughter_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getSONNAME())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Mother_Son_name
                                        }
                                    }
                                } else if ("BROTHER".equals(nomineeRelationSpinner.getItemAtPosition(nomineeRelationPosition).toString(), true)) {
                                    if (customerData.getNomineeNameList() != null && TextUtils.isEmpty(customerData.getNomineeNameList().getBROTHERname())) {
                                        val inputName = nomineeNameInput.getText().toString()
                                        if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getFATHERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Brother_Father_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getMOTHERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Brother_Mother_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getSISTERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Brother_Sister_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getDAUGHTERNAME())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Brother_Daughter_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getSONNAME())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Brother_Son_name
                                        }
                                    }
                                } else if ("SISTER".equals(nomineeRelationSpinner.getItemAtPosition(nomineeRelationPosition).toString(), true)) {
                                    if (customerData.getNomineeNameList() != null && TextUtils.isEmpty(customerData.getNomineeNameList().getSISTERName())) {
                                        val inputName = nomineeNameInput.getText().toString()
                                        if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getFATHERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Sister_Father_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getBROTHERname())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Sister_Brother_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getMOTHERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Sister_Mother_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getDAUGHTERNAME())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Sister_Daughter_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getSONNAME())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Sister_Son_name
                                        }
                                    }
                                } else if ("DAUGHTER".equals(nomineeRelationSpinner.getItemAtPosition(nomineeRelationPosition).toString(), true)) {
                                    if (customerData.getNomineeNameList() != null && TextUtils.isEmpty(customerData.getNomineeNameList().getDAUGHTERNAME())) {
                                        val inputName = nomineeNameInput.getText().toString()
                                        if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getFATHERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Daughter_Father_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getBROTHERname())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Daughter_Brother_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getSISTERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Daughter_Sister_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getMOTHERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Daughter_Mother_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getSONNAME())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Daughter_Son_name
                                        }
                                    }
                                } else if ("SON".equals(nomineeRelationSpinner.getItemAtPosition(nomineeRelationPosition).toString(), true)) {
                                    if (customerData.getNomineeNameList() != null && TextUtils.isEmpty(customerData.getNomineeNameList().getSONNAME())) {
                                        val inputName = nomineeNameInput.getText().toString()
                                        if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getFATHERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Son_Father_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getBROTHERname())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Son_Brother_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getSISTERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Son_Sister_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getDAUGHTERNAME())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Son_Daughter_name
                                        } else if (AppUtil.equalsIgnoringSpaces(inputName, customerData.getNomineeNameList().getMOTHERName())) {
                                            isValid = false
                                            errorMessageId = R.string.message_error_identical_nominee_Son_Mother_name
                                        }
                                    }
                                }
                            }

                            // The id is non-zero whenever isValid turned false in this step, so
                            // the message matches the first check that failed.
                            if (!isValid) {
                                AppUtil.showErrorById(errorMessageId, scrollContainer, nomineeNameLayout)
                            } else {
                                nomineeNameLayout.setError(null)
                            }

                            // First DOB pass: an empty field is an error, and a FATHER or MOTHER
                            // nominee whose date counts as a minor is an error. Other relations
                            // accept any date here.
                            if (isValid) {
                                var nomineeDobErrorId = 0
                                if (AppUtil.isNotNullOrNull(nomineeDobInput.getText().toString().trim())) {
                                    val enteredNomineeDob = AppUtil.parseDate(nomineeDobInput.getText().toString().trim(), dateFormat)
                                    if (nomineeRelationPosition != -1) {
                                        val nomineeRelation = nomineeRelationSpinner.getItemAtPosition(nomineeRelationPosition).toString()
                                        if (("FATHER".equals(nomineeRelation, true) || "MOTHER".equals(nomineeRelation, true)) && AppUtil.isMinorByBirthDate(enteredNomineeDob)) {
                                            isValid = false
                                            nomineeDobErrorId = R.string.message_error_nominee_minor
                                        } else {
                                            nomineeDobLayout.setError(null)
                                        }
                                    } else {
                                        nomineeDobLayout.setError(null)
                                    }
                                } else {
                                    isValid = false
                                    nomineeDobErrorId = R.string.message_error_empty_nominee_dob
                                }
                                if (!isValid)
                                    AppUtil.showErrorById(nomineeDobErrorId, scrollContainer, nomineeDobLayout)
                                if (isValid) {
                                    // Guardian name checks apply only to a minor nominee. The name
                                    // is compared with the displayed applicant name, the nominee
                                    // text, the "retname" preference and the applicant's first
                                    // name token.
                                    if (nomineeMinor) {
                                        var gaurdianNameMessageId = 0
                                        val gaurdianName = guardianNameInput.getText().toString().trim().lowercase(Locale.getDefault())
                                        if (!AppUtil.isNotNullOrNull(gaurdianName)) {
                                            isValid = false
                                            gaurdianNameMessageId = R.string.message_error_empty_guardian_name
                                        } else if (!AppUtil.isValidPersonName(gaurdianName)) {
                                            isValid = false
                                            gaurdianNameMessageId = R.string.message_error_valid_guardian_name
                                        } else if (customerData != null) {
                                            val customerName = customerData.getApplicantName().split(" ")
                                            if (AppUtil.equalsIgnoringSpaces(gaurdianName, customerNameText.getText().toString().trim().lowercase(Locale.getDefault()))) {
                                                isValid = false
                                                gaurdianNameMessageId = R.string.message_error_identical_guardian_subscriber_name
                                            } else if (AppUtil.equalsIgnoringSpaces(gaurdianName, nomineeNameInput.getText().toString())) {
                                                isValid = false
                                                gaurdianNameMessageId = R.string.message_error_identical_guardian_nominee_name
                                            } else if (AppUtil.equalsIgnoringSpaces(gaurdianName, AppUtils2.getPreference("retname", ""))) {
                                                isValid = false
                                                gaurdianNameMessageId = R.string.message_error_identical_guardian_retailer_name
                                            } else if (AppUtil.isNotNullOrNull(customerName[0]) && AppUtil.equalsIgnoringSpaces(gaurdianName, customerName[0])) {
                                                isValid = false
                                                gaurdianNameMessageId = R.string.message_error_identical_guardian_subscriber_name
                                            }
                                        }

                                        if (!isValid) {
                                            AppUtil.showErrorById(gaurdianNameMessageId, scrollContainer, guardianNameLayout)
                                        } else {
                                            guardianNameLayout.setError(null)
                                        }
                                    }

                                    // The guardian DOB must be present and must not belong to a
                                    // minor. A ParseException is only logged, so isValid keeps its
                                    // value and a date that fails to parse is not reported on the
                                    // field.
                                    if (isValid) {
                                        var guardianDobMessageId = 0
                                        try {
                                            if (nomineeMinor) {
                                                if (!AppUtil.isNotNullOrNull(guardianDobInput.getText().toString().trim())) {
                                                    isValid = false
                                                    guardianDobMessageId = R.string.message_error_empty_guardian_dob
                                                } else {
                                                    // Parsed with SimpleDateFormat in the default
                                                    // locale, whereas the nominee DOB goes through
                                                    // AppUtil.parseDate.
                                                    val enteredAdultDob = SimpleDateFormat(dateFormat).parse(guardianDobInput.getText().toString().trim())
                                                    if (AppUtil.isMinorByBirthDate(enteredAdultDob)) {
                                                        isValid = false
                                                        guardianDobMessageId = R.string.message_error_empty_guardian_minor
                                                    }
                                                }
                                            }
                                        } catch (e: ParseException) {
                                            ApbLogger.logError(logTag, e.message)
                                        }

                                        if (!isValid) {
                                            AppUtil.showErrorById(guardianDobMessageId, scrollContainer, guardianDobLayout)
                                        } else {
                                            guardianDobLayout.setError(null)
                                        }

                                        if (isValid) {
                                            var socialSchemeErrorId = 0
                                            // -1 is RadioGroup's value when no button is checked.
                                            // The error anchors on the enclosing container, looked
                                            // up by id, rather than on the group.
                                            if (otherSchemesGroup.getCheckedRadioButtonId() == -1) {
                                                isValid = false
                                                socialSchemeErrorId = R.string.apy_error_sss_rb_error_message
                                            }
                                            if (!isValid)
                                                AppUtil.showErrorById(socialSchemeErrorId, scrollContainer, rootView.findViewById(R.id.ll_other_scheme_container))
                                            // Income Tax RadioGroup
                                            if (isValid) {
                                                var radioTaxErrorId = 0
                                                if (incomeTaxGroup.getCheckedRadioButtonId() == -1) {
                                                    isValid = false
                                                    radioTaxErrorId = R.string.apy_error_income_tax_rb_error_message
                                                }
                                                if (!isValid)
                                                    AppUtil.showErrorById(radioTaxErrorId, scrollContainer, rootView.findViewById(R.id.ll_income_tax_container))
                                                if (isValid) {
                                                    // FATCA is checked only while its container is
                                                    // visible, which follows showFatcaOption. Choosing
                                                    // "yes" opens a dialog that cannot be cancelled and
                                                    // stops submission; the "no" button, or any other
                                                    // checked id, lets the chain go on.
                                                    if (fatcaContainer.getVisibility() == View.VISIBLE) {
                                                        if (fatcaGroup.getCheckedRadioButtonId() == -1) {
                                                            isValid = false
                                                            AppUtil.showErrorById(R.string.apy_error_fatca_rb_error_message, scrollContainer, rootView.findViewById(R.id.ll_fatca_container))
                                                        } else if (fatcaGroup.getCheckedRadioButtonId() == R.id.rb_fatca_yes) {
                                                            val message = getString(R.string.apy_error_fatca_blocker_message)
                                                            // A bare dialog built from a layout, with an error
                                                            // icon and the blocker text. The OK button routes
                                                            // through DialogButtonClickListener to the shared
                                                            // dialogClickHandler.
                                                            val dialog = Dialog(requireActivity())
                                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                                            dialog.setContentView(R.layout.dialog_error_with_icon)
                                                            val iconView = dialog.findViewById<ImageView>(R.id.img_icon)
                                                            val descriptionView = dialog.findViewById<TextView>(R.id.tv_desc)
                                                            val okButton = dialog.findViewById<Button>(R.id.btn_ok)
                                                            descriptionView.setText(message)
                                                            okButton.setOnClickListener(DialogButtonClickListener(dialog, dialogClickHandler, 6))
                                                            iconView.setImageResource(R.drawable.apb_vector_error)
                                                            dialog.setCancelable(false)
                                                            dialog.setOnShowListener(DialogUtil.onShowListener)
                                                            dialog.setOnDismissListener(DialogUtil.onDismissListener)
                                                            dialog.show()
                                                            isValid = false
                                                        }
                                                    }

                                                    // Second DOB pass: isValid is reset to false and set
                                                    // back to true only on a passing branch. The age gap
                                                    // is the subscriber DOB minus the nominee DOB. A gap
                                                    // of 315360000000 ms divides to 10 and passes; one
                                                    // day less gives 9 and fails for FATHER or MOTHER.
                                                    // If either date fails to parse the gap is 0, so a
                                                    // parent nominee fails.
                                                    if (isValid) {
                                                        isValid = false
                                                        var invalidNomineeDOBMessage = 0
                                                        if (AppUtil.isNotNullOrNull(nomineeDobInput.getText().toString().trim())) {
                                                            val enteredNomineeDob = AppUtil.parseDate(nomineeDobInput.getText().toString().trim(), dateFormat)
                                                            val subscriptionDob = AppUtil.parseDate(customerData!!.getCustomerDob(), dateFormat)
                                                            if (nomineeRelationPosition != -1) {
                                                                val nomineeRelation = nomineeRelationSpinner.getItemAtPosition(nomineeRelationPosition).toString()
                                                                // Age gap in whole 365-day years (31536000000 ms each)
                                                                val nomineeAge = if (enteredNomineeDob != null && subscriptionDob != null) ((subscriptionDob.getTime() - enteredNomineeDob.getTime()) / 31536000000L).toInt() else 0
                                                                if (("FATHER".equals(nomineeRelation, true) || "MOTHER".equals(nomineeRelation, true)) && nomineeAge < 10) {
                                                                    invalidNomineeDOBMessage = R.string.meesage_error_nominee_age_greater_10
                                                                } else {
                                                                    isValid = true
                                                                    nomineeDobLayout.setError(null)
                                                                }
                                                            } else {
                                                                isValid = true
                                                                nomineeDobLayout.setError(null)
                                                            }
                                                        } else {
                                                            invalidNomineeDOBMessage = R.string.message_error_empty_nominee_dob
                                                        }
                                                        if (!isValid) {
                                                            AppUtil.showErrorById(invalidNomineeDOBMessage, scrollContainer, nomineeDobLayout)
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

            // Registers on the event bus before the request is fired, so the ResponseEvent reaches
            // onValidateJunkName. Only visible name fields are sent; the spouse layout is hidden
            // for any status other than married, so the spouse name is left out then.
            if (isValid) {
                MainThreadHolder.mainThreadConsumer.register(this)
                val apyJunkNameValidationDto = ApyJunkNameRequestDto()
                if (nomineeNameLayout.getVisibility() == View.VISIBLE) {
                    apyJunkNameValidationDto.nomineeName = nomineeNameInput.getText().toString()
                }
                if (guardianNameLayout.getVisibility() == View.VISIBLE) {
                    apyJunkNameValidationDto.guardianName = guardianNameInput.getText().toString()
                }
                if (spouseLayout.getVisibility() == View.VISIBLE) {
                    apyJunkNameValidationDto.spouseName = spouseInput.getText().toString()
                }
                // The progress shown here is dismissed in onValidateJunkName.
                DialogUtil.showProgress(getContext())
                ApyJunkNameRequest(apyJunkNameValidationDto).execute()
            }
        } else if (v.getId() == R.id.et_nominee_dob) {
            // Picker id 1 is the nominee DOB picker; the field's current text seeds the initial
            // date.
            showDatePicker(1, nomineeDobInput.getText().toString(), nomineeDobListener)
        } else if (v.getId() == R.id.et_guardian_dob) {
            // Picker id 2 is the guardian DOB picker. showDatePicker ignores this text for it and
            // starts from the minimum-age date.
            showDatePicker(2, guardianDobInput.getText().toString(), guardianDobListener)
        } else if (v.getId() == R.id.tv_fatca_info) {
            // The info dialog shows an HTML title and a plain message, with the shared click
            // handler.
            DialogUtil.showDialogWithCancel(getActivity(), true,
                    Html.fromHtml(getString(R.string.apy_fatca_info_title)),
                    getString(R.string.apy_fatca_info_message), getString(R.string.btn_ok), dialogClickHandler)
        }
    }

    /**
     * The calendar starts from the given text when it parses, or else from today minus the
     * wallet_min_dob_age integer in years. Only ids 1 and 2 build a dialog; any other id leaves
     * dialog null, and the !! below throws.
     */
    fun showDatePicker(pickerId: Int, date: String?, dateSelectListener: DateSelectListener) {
        val tag = logTag
        var dialog: DatePickerDialog? = null
        val calendar = Calendar.getInstance()
        if (date != null && !date.isEmpty()) {
            try {
                // Parse problems only log, leaving the calendar at the current time. A null parse
                // result makes setTime throw, and the first catch logs that.
                val selectedDate = AppUtil.parseDate(date, dateFormat)
                calendar.setTime(selectedDate)
            } catch (e: NullPointerException) {
                ApbLogger.logError(tag, e.message)
            } catch (e: Exception) {
                ApbLogger.logError(tag, e.message)
            }
        } else {
            val enteredAdultDob = AppUtil.subtractYears(ResourceUtils.getInteger(R.integer.wallet_min_dob_age), System.currentTimeMillis())
            calendar.setTime(Date(enteredAdultDob))
        }

        if (pickerId == 1) {
            dialog = DatePickerDialog(requireActivity(), dateSelectListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
            // The nominee picker allows any date up to one second before now, so a future date
            // cannot be chosen.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000L)
        } else if (pickerId == 2) {
            // The guardian picker always reopens at the minimum-age date and caps the maximum
            // there, so a guardian younger than that age cannot be picked.
            val enteredAdultDob = AppUtil.subtractYears(ResourceUtils.getInteger(R.integer.wallet_min_dob_age), System.currentTimeMillis())
            calendar.setTime(Date(enteredAdultDob))
            dialog = DatePickerDialog(requireActivity(), dateSelectListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
            dialog.getDatePicker().setMaxDate(enteredAdultDob)
        }

        dialog!!.setTitle("Select DOB")
        dialog.show()
    }

    /**
     * Disabling the error as well as clearing the text also takes away the error's reserved space
     * under the field.
     */
    fun clearLayoutError(layout: TextInputLayout) {
        layout.setError(null)
        layout.setErrorEnabled(false)
    }

    /**
     * Each spinner is told apart by its id. The positions stored here are what onClick and
     * onValidateJunkName use with getItemAtPosition.
     */
    final override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (parent.getId() == R.id.sp_marital_status) {
            if (position >= 0) {
                maritalStatusPosition = position
                // MARRIED shows the spouse field and its note. The field stays editable only while
                // it is empty, so a prefilled spouse name cannot be changed. Any other status
                // clears and hides the field, which also keeps the spouse name out of the
                // name-check request and the update request.
                val status = maritalStatusAdapter!!.getItem(position) as MARITAL_STATUS?
                if (status == MARITAL_STATUS.MARRIED) {
                    spouseLayout.setVisibility(View.VISIBLE)
                    if (spouseInput.getText().toString() == "" || TextUtils.isEmpty(spouseInput.getText().toString())) {
                        spouseInput.setEnabled(true)
                    } else {
                        spouseInput.setEnabled(false)
                    }
                    rootView.findViewById<View>(R.id.tv_spouse_note).setVisibility(View.VISIBLE)
                } else {
                    clearLayoutError(spouseLayout)
                    spouseInput.setText("")
                    spouseLayout.setVisibility(View.GONE)
                    rootView.findViewById<View>(R.id.tv_spouse_note).setVisibility(View.GONE)
                }
            } else {
                // A negative position is stored as is, which makes onClick report the marital
                // status as missing.
                maritalStatusPosition = position
                spouseInput.setText("")
                clearLayoutError(spouseLayout)
            }
        } else if (parent.getId() == R.id.sp_nominee_relation) {
            // Changing the relation always empties the nominee name. If the data holds a name for
            // the new relation, that name is filled in and the field is disabled; otherwise the
            // field is enabled for typing. For example, choosing MOTHER with a stored mother name
            // locks that name in.
            if (position >= 0) {
                nomineeRelationPosition = position
                nomineeNameInput.setText("")
                clearLayoutError(nomineeNameLayout)
                val pos = nomineeRelationPosition
                // Assumes onViewCreated stored customer data, which is also what gives this
                // spinner its adapter.
                val customerData = this.customerData!!
                if (customerData.getNomineeNameList() != null) {
                    if ("FATHER".equals(nomineeRelationSpinner.getItemAtPosition(pos).toString(), true)) {
                        if (!TextUtils.isEmpty(customerData.getNomineeNameList().getFATHERName())) {
                            nomineeNameInput.setText(customerData.getNomineeNameList().getFATHERName())
                            nomineeNameInput.setEnabled(false)
                        } else {
                            nomineeNameInput.setEnabled(true)
                        }
                    } else if ("MOTHER".equals(nomineeRelationSpinner.getItemAtPosition(pos).toString(), true)) {
                        if (!TextUtils.isEmpty(customerData.getNomineeNameList().getMOTHERName())) {
                            nomineeNameInput.setText(customerData.getNomineeNameList().getMOTHERName())
                            nomineeNameInput.setEnabled(false)
                        } else {
                            nomineeNameInput.setEnabled(true)
                        }
                    } else if ("BROTHER".equals(nomineeRelationSpinner.getItemAtPosition(pos).toString(), true)) {
                        if (!TextUtils.isEmpty(customerData.getNomineeNameList().getBROTHERname())) {
                            nomineeNameInput.setText(customerData.getNomineeNameList().getBROTHERname())
                            nomineeNameInput.setEnabled(false)
                        } else {
                            nomineeNameInput.setEnabled(true)
                        }
                    } else if ("SISTER".equals(nomineeRelationSpinner.getItemAtPosition(pos).toString(), true)) {
                        if (!TextUtils.isEmpty(customerData.getNomineeNameList().getSISTERName())) {
                            nomineeNameInput.setText(customerData.getNomineeNameList().getSISTERName())
                            nomineeNameInput.setEnabled(false)
                        } else {
                            nomineeNameInput.setEnabled(true)
                        }
                    } else if ("DAUGHTER".equals(nomineeRelationSpinner.getItemAtPosition(pos).toString(), true)) {
                        if (!TextUtils.isEmpty(customerData.getNomineeNameList().getDAUGHTERNAME())) {
                            nomineeNameInput.setText(customerData.getNomineeNameList().getDAUGHTERNAME())
                            nomineeNameInput.setEnabled(false)
                        } else {
                            nomineeNameInput.setEnabled(true)
                        }
                    } else if ("SON".equals(nomineeRelationSpinner.getItemAtPosition(pos).toString(), true)) {
                        if (!TextUtils.isEmpty(customerData.getNomineeNameList().getSONNAME())) {
                            nomineeNameInput.setText(customerData.getNomineeNameList().getSONNAME())
                            nomineeNameInput.setEnabled(false)
                        } else {
                            nomineeNameInput.setEnabled(true)
                        }
                    }
                }
            } else {
                nomineeRelationPosition = position
                nomineeNameInput.setText("")
                clearLayoutError(nomineeNameLayout)
            }
        } else if (parent.getId() == R.id.sp_customer_title) {
            // Only non-negative positions are recorded, so a title, once chosen, cannot fall back
            // to -1.
            if (position >= 0) {
                customerTitlePosition = position
            }
        }
    }

    /**
     * Nothing is reset here, so the positions keep their last values.
     */
    final override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Unregisters in case the fragment is destroyed while the name-check request is still pending.
     */
    final override fun onDestroy() {
        MainThreadHolder.mainThreadConsumer.unregister(this)
        super.onDestroy()
    }

    /**
     * Unregisters first, so only one response is handled for each submit. While registered, every
     * ResponseEvent posted arrives here and is cast to ApyJunkNameValidationResponse.
     */
    @Subscribe
    fun onValidateJunkName(e: ResponseEvent) {
        MainThreadHolder.mainThreadConsumer.unregister(this)
        val response = e.response as ApyJunkNameValidationResponse
        DialogUtil.dismissProgress()
        if (response.isSuccessful()) {
            // A non-empty list means some names were rejected: each entry's key selects the field
            // that shows its server message, unknown keys are ignored, and no request is built.
            if (!response.getData().getJunkNameValuesArrayList().isEmpty()) {
                for (i in 0 until response.getData().getJunkNameValuesArrayList().size) {
                    when (response.getData().getJunkNameValuesArrayList().get(i).getKey()) {
                        "spouseName" ->
                            AppUtil.showFieldError(response.getData().getJunkNameValuesArrayList().get(i).getErrorMessage(), scrollContainer, spouseLayout, spouseLayout, spouseLayout)
                        "nomineeName" ->
                            AppUtil.showFieldError(response.getData().getJunkNameValuesArrayList().get(i).getErrorMessage(), scrollContainer, nomineeNameLayout, nomineeNameLayout, nomineeNameLayout)
                        "guardianName" ->
                            AppUtil.showFieldError(response.getData().getJunkNameValuesArrayList().get(i).getErrorMessage(), scrollContainer, guardianNameLayout, guardianNameLayout, guardianNameLayout)
                    }
                }
            } else {
                // An empty list means every name passed. The request is built from the current
                // view text and the stored spinner positions, which the submit checks have already
                // confirmed are set.
                val request = ApyProfileUpdateRequestDto()
                request.setApplicantName(customerNameText.getText().toString().trim())
                request.setCustomerDob(customerData!!.getCustomerDob())
                request.setAge(customerData!!.getAge())
                request.setBankAccountNumber(accountNoText.getText().toString().trim())
                request.setMobileNumber(mobileNumber)
                request.setNomineeName(nomineeNameInput.getText().toString().trim())
                request.setNomineeDob(nomineeDobInput.getText().toString().trim())
                request.setNomineeRelation(nomineeRelationSpinner.getItemAtPosition(nomineeRelationPosition).toString())
                val customerTitle = customerTitleSpinner.getItemAtPosition(customerTitlePosition).toString()
                request.setCustomerTitle(customerTitle)
                // The minor flag is sent as "Y" or "N", and guardian details are added only for a
                // minor nominee.
                if (nomineeMinor) {
                    request.setNomineeMinor("Y")
                } else {
                    request.setNomineeMinor("N")
                }

                if (nomineeMinor) {
                    request.setGuardianName(guardianNameInput.getText().toString())
                    request.setGuardianDob(guardianDobInput.getText().toString())
                }

                // The spouse name is sent only for MARRIED, together with marital status "Y";
                // every other status sends "N".
                val maritalstatus = maritalStatusSpinner.getItemAtPosition(maritalStatusPosition) as MARITAL_STATUS?
                if (MARITAL_STATUS.MARRIED.equals(maritalstatus)) {
                    request.setSpouseName(spouseInput.getText().toString())
                    request.setMaritalStatus("Y")
                } else {
                    request.setMaritalStatus("N")
                }
                // Validation ensured a button is checked. Any checked id other than the "no"
                // button maps to "Y".
                if (otherSchemesGroup.getCheckedRadioButtonId() == R.id.rb_other_social_scheme_no) {
                    request.setOtherSchemes("N")
                } else {
                    request.setOtherSchemes("Y")
                }
                if (incomeTaxGroup.getCheckedRadioButtonId() == R.id.rb_income_tax_no) {
                    request.setIncomeTaxPayer("N")
                } else {
                    request.setIncomeTaxPayer("Y")
                }

                // Only the "no" choice sets the FATCA field. Submission is stopped earlier when
                // "yes" is chosen while the block is visible.
                if (fatcaGroup.getCheckedRadioButtonId() == R.id.rb_fatca_no) {
                    request.setFatcaApplicable("N")
                }

                request.setAddress(address)
                request.setConsent(consent)
                request.setFatcaConsent(fatcaConsent)
                request.setAppVersion(MerchantOptions.versionCode)
                request.setFatcaTimestamp(AppUtils2.currentTimestamp())
                // The callback must also be an ApyFragmentContainer, or this cast throws. The
                // request is stored on the container before the pension fragment is added.
                val apyFragmentContainer = profileUpdateCallback as ApyFragmentContainer
                apyFragmentContainer.profileUpdateRequest = request
                val containerCustomerData = apyFragmentContainer.customerData
                // The pension fragment gets the container's pension list and this request as
                // arguments, and it is added only when the container holds customer data. The
                // click event is logged either way.
                if (containerCustomerData != null) {
                    val minGauranteedPensions: ArrayList<ApyCustomerValidateResponseDto.MinGauranteedPension>? = containerCustomerData.getMinGauranteedPensions()
                    val apyPensionFragment: Fragment = ApyPensionInfoFragment()
                    val args = Bundle()
                    args.putParcelableArrayList("KEY_PENSION_LIST", minGauranteedPensions)
                    args.putParcelable("KEY_PROFILE_UPDATE_REQUEST_DTO", request)
                    apyPensionFragment.setArguments(args)
                    apyFragmentContainer.addChildFragment(apyPensionFragment, "APY_PENSION_FRAGMENT")
                }

                AnalyticsLogger.logEventType(FirebaseEventType.APY_Profile_Btn_Click)
            }
        } else {
            // On an unsuccessful response only a toast with the server's message appears; the form
            // is left as it was for another try.
            Toast.makeText(getActivity(), response.getErrorMessage(), Toast.LENGTH_LONG).show()
        }
    }
}
