/*
 * Collects nominee details, plus guardian details when the nominee is a minor, validates them and
 * sends them as a profile update. onCreateView reads customer and insurance data from the
 * arguments, binds the views and pre-fills customer and nominee fields. onClick runs the
 * validators in a fixed order and builds a ProfileUpdateRequestDto that is handed to an executor.
 * onCustomerDataUpdated receives UpdateCustomerEvent and either passes the returned details to a
 * summary fragment through the container or shows an error. The guardianRequired string decides
 * whether guardian fields are validated and sent. Registration with
 * MainThreadHolder.mainThreadConsumer in onCreateView is undone in onDestroyView.
 */
package app.insurance

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.debitcard.ui.FieldTextWatcher
import org.greenrobot.eventbus.Subscribe
import app.insurance2.SpinnerArrayAdapter
import app.dalnovan.ProfileUpdateRequest
import analytics.AppHelpers
import com.zalmevex.apblib.dalnovan.dto.ProfileUpdateRequestDto
import com.zalmevex.apblib.dalnovan.dto.ValidateCustResponseDto
import com.zalmevex.apblib.dalnovan.event.UpdateCustomerEvent
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtil.containsVowel
import com.zalmevex.apblib.util.AppUtil.getTypeface
import com.zalmevex.apblib.util.AppUtil.isMinorByBirthDate
import com.zalmevex.apblib.util.AppUtil.isNotNaString
import com.zalmevex.apblib.util.AppUtil.isNotNullOrNull
import com.zalmevex.apblib.util.AppUtil.parseDate
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * The fragment is its own click, spinner-selection and radio-group listener, so each callback
 * branches on the view or group id to find which widget fired.
 */
class NomineeDetailsFragment : Fragment(),
    View.OnClickListener,
    AdapterView.OnItemSelectedListener,
    RadioGroup.OnCheckedChangeListener {
    /**
     * Inflated in onCreateView. The validators and the click handler look up TextInputLayouts
     * through it, so they must not run before the view exists.
     */
    lateinit var rootView: View
    val logTag = "FragmentUserProfile"
    /**
     * Read once when the fragment is constructed. showDatePicker subtracts minAgeYears from today
     * to get the guardian picker's default date, and subtracts maxAgeYears to get the earliest
     * date the nominee picker allows.
     */
    val minAgeYears = ResourceUtils.getInt(R.integer.wallet_min_dob_age)
    val maxAgeYears = ResourceUtils.getInt(R.integer.date_picker_apy_year)
    /**
     * Used to parse DOB text in the picker, in the pre-fill minor check and in guardian DOB
     * validation. Submit builds its own formatter from the same resource.
     */
    val dateFormatPattern = ResourceUtils.getString(R.string.date_format_2)
    /**
     * Picker callbacks handed to DatePickerDialog in showDatePicker. The nominee one is built with
     * 0 and the guardian one with 1.
     */
    val nomineeDateListener: DateSetCallback =
        DateSetCallback(this, 0)
    val guardianDateListener: DateSetCallback =
        DateSetCallback(this, 1)
    lateinit var nomineeErrorView: TextView
    lateinit var guardianErrorView: TextView
    /**
     * Set only from a pre-filled nominee DOB in onCreateView. It stays false when that DOB is
     * absent or fails to parse.
     */
    var isNomineeMinor = false
    /**
     * Holds "true" or "false" as text, not a Boolean. In this class it is assigned only in
     * onCreateView from isNomineeMinor. While it is null or not "true", both guardian validators
     * return true and no guardian is attached to the request.
     */
    var guardianRequired: String? = null
    lateinit var addressRadioGroup: RadioGroup
    lateinit var etNewAddress: RadioButton
    lateinit var etSameAsCustomerAddress: RadioButton
    /**
     * Read from the "mobile_no" argument and passed on under the "custMsisdn" key after a
     * successful update.
     */
    var custMsisdn: String? = null
    var customerDetails: ValidateCustResponseDto.DataBean.CustomerDetailsBean? = null
    var insuranceDetails: ValidateCustResponseDto.DataBean.InsuranceDetailsBean? = null
    /**
     * amount, purposeCode and purposeRefNumber come from insuranceDetails in onCreateView and are
     * forwarded to the summary fragment. The last two also go into the request's
     * InsuranceDetailsBean. All three stay null when no insurance details were passed.
     */
    var amount: String? = null
    var purposeCode: String? = null
    var purposeRefNumber: String? = null
    /**
     * Set in onAttach. The success path of onCustomerDataUpdated casts it to the container
     * fragment.
     */
    var mCallBack: DalnovanEventListener? = null
    lateinit var llNomineeAddress: LinearLayout
    lateinit var spNomineeRelationship: Spinner
    lateinit var spGuardianRelationship: Spinner
    lateinit var tvSpinnerNomineeHint: TextView
    lateinit var tvSpinnerHintGuardian: TextView
    lateinit var btnSubmit: Button
    lateinit var etNomineeDob: EditText
    lateinit var etNomineeName: EditText
    lateinit var etNomineeAddress: EditText
    lateinit var etNomineePin: EditText
    lateinit var etNomineeCity: EditText
    lateinit var etNomineeState: EditText
    lateinit var etGuardianDob: EditText
    lateinit var etGuardianName: EditText
    lateinit var tvFName: TextView
    lateinit var tvCustomerMobile: TextView
    lateinit var tvGender: TextView
    lateinit var tvUserAddress: TextView
    lateinit var tvCustomerDOB: TextView

    /**
     * The listener comes from the parent fragment when this fragment is nested, otherwise from the
     * host activity. Either one must implement DalnovanEventListener or attaching throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment != null) {
            val fragment = parentFragment
            mCallBack = if (fragment !is DalnovanEventListener) {
                throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
            } else {
                fragment
            }
        } else {
            mCallBack = if (activity !is DalnovanEventListener) {
                throw RuntimeException("Parent fragment should implement ProfileUpdateCallback")
            } else {
                activity as DalnovanEventListener
            }
        }
    }

    /**
     * Reacts to the address choice. "New address" clears the four nominee address fields, makes
     * them editable by touch and focuses the address line. "Same as customer" copies the
     * customer's address into them.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup, i: Int) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.rbNewAddress) {
            etNomineeAddress.setText("")
            etNomineePin.setText("")
            etNomineeCity.setText("")
            etNomineeState.setText("")
            etNomineePin.isFocusableInTouchMode = true
            etNomineeCity.isFocusableInTouchMode = true
            etNomineeState.isFocusableInTouchMode = true
            etNomineeAddress.isFocusableInTouchMode = true
            etNomineeAddress.requestFocus()
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.rbSameAsCustomer) {
            // With no customer details the fields are left as they were.
            if (customerDetails != null) {
                // Only lines passing isNotNaString are joined, each preceded by a space, so the
                // result starts with a space: lines "X" and "Y" give " X Y". Focusability is not
                // changed in this branch.
                var nomineeAddress = ""
                if (isNotNaString(customerDetails!!.address.line1)) nomineeAddress =
                    " " + customerDetails!!.address.line1
                if (isNotNaString(customerDetails!!.address.line2)) nomineeAddress =
                    "$nomineeAddress ${customerDetails!!.address.line2}"
                if (isNotNaString(customerDetails!!.address.line3)) nomineeAddress =
                    "$nomineeAddress ${customerDetails!!.address.line3}"
                if (isNotNaString(customerDetails!!.address.line4)) nomineeAddress =
                    "$nomineeAddress ${customerDetails!!.address.line4}"
                etNomineeAddress.setText(nomineeAddress)
                // Pin, city and state are each overwritten, and set blank when the customer value
                // fails isNotNaString, so no stale entry from a new address survives.
                etNomineePin.setText(
                    if (isNotNaString(customerDetails!!.address.zip)) customerDetails!!.address.zip else ""
                )
                etNomineeCity.setText(
                    if (isNotNaString(customerDetails!!.address.city)) customerDetails!!.address.city else ""
                )
                etNomineeState.setText(
                    if (isNotNaString(customerDetails!!.address.state)) customerDetails!!.address.state else ""
                )
            }
        }
    }

    /**
     * Routes taps. The two DOB fields open the picker seeded with their current text, the submit
     * button validates and sends, and the edit-address link reveals the address choice.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.etNomineeDob) {
            showDatePicker(etNomineeDob, etNomineeDob.getText().toString().trim())
        } else if (view.id == R.id.etGuardianDob) {
            showDatePicker(etGuardianDob, etGuardianDob.getText().toString().trim())
        } else if (view.id == R.id.btnSubmit) {
            // Validation is a chain: name and DOB first, then the relationship spinner, then
            // address, pin, city, state, guardian name and guardian DOB. && short-circuits, so
            // only the first failing field shows its error and takes focus. Later fields keep
            // whatever error state they already had.
            var nomineeDetailsValidated = false
            var guardianDetailsValidated = false
            if (validateNomineeName() && validateNomineeDob()) {
                val nomineeRelationship =
                    spNomineeRelationship.getSelectedItem().toString().trim()
                // The array entry "Select", compared ignoring case, is treated as no choice, the
                // same as an empty entry.
                if (nomineeRelationship.isEmpty() || nomineeRelationship.equals(
                        "Select",
                        ignoreCase = true
                    )
                ) {
                    nomineeErrorView.setText(
                        resources.getString(R.string.message_error_valid_nominee_relation)
                    )
                    nomineeErrorView.setVisibility(View.VISIBLE)
                    focusView(spNomineeRelationship)
                } else {
                    nomineeErrorView.setText(null)
                    nomineeErrorView.setVisibility(View.GONE)
                    nomineeDetailsValidated = true
                }
                if (nomineeDetailsValidated && validateNomineeAddress()
                    && validateNomineePin() && validateNomineeCity()
                    && validateNomineeState() && validateGuardianName(guardianRequired)
                    && validateGuardianDob(guardianRequired)
                ) {
                    // The guardian relationship is checked only when guardianRequired is "true".
                    // Otherwise the guardian error is cleared and the guardian step counts as
                    // passed.
                    if (isNotNullOrNull(guardianRequired) && guardianRequired.equals("true", ignoreCase = true)) {
                        val guardianRelationship: String = spGuardianRelationship.getSelectedItem().toString().trim()
                        if (guardianRelationship.isEmpty() ||
                            guardianRelationship.equals(
                                "Select",
                                ignoreCase = true
                            )
                        ) {
                            guardianErrorView.setText(
                                resources.getString(
                                    R.string.message_error_valid_guardian_relation
                                )
                            )
                            guardianErrorView.setVisibility(View.VISIBLE)
                            focusView(spGuardianRelationship)
                        } else {
                            guardianErrorView.setText(null)
                            guardianErrorView.setVisibility(View.GONE)
                            guardianDetailsValidated = true
                        }
                    } else {
                        guardianErrorView.setText(null)
                        guardianErrorView.setVisibility(View.GONE)
                        guardianDetailsValidated = true
                    }
                    if (guardianDetailsValidated) {
                        // From here the form is valid. Every field is read again and copied into
                        // the request beans.
                        AppUtil.hideKeyboardFromActivity(requireActivity())
                        val nomineeName = AppHelpers.getTrimmedText(etNomineeName)
                        val nomineeDob = AppHelpers.getTrimmedText(etNomineeDob)
                        // The placeholder becomes an empty relationship rather than being sent as
                        // text.
                        val nomineeRelation =
                            if (spNomineeRelationship.getSelectedItem().toString()
                                    .equals("select", ignoreCase = true)
                            ) "" else spNomineeRelationship.getSelectedItem().toString()
                        val nomineeAddress = AppHelpers.getTrimmedText(etNomineeAddress)
                        val nomineeCity = AppHelpers.getTrimmedText(etNomineeCity)
                        val nomineeState = AppHelpers.getTrimmedText(etNomineeState)
                        val nomineePin = AppHelpers.getTrimmedText(etNomineePin)
                        val guardianName = AppHelpers.getTrimmedText(etGuardianName)
                        val guardianDob = AppHelpers.getTrimmedText(etGuardianDob)
                        var guardianRelation = ""
                        if (!spGuardianRelationship.getSelectedItem().toString()
                                .equals("select", ignoreCase = true)
                        ) guardianRelation = spGuardianRelationship.getSelectedItem().toString()

                        //Setting Nominee Details
                        val nomineeBean = ProfileUpdateRequestDto.CustomerDetailsBean.NomineeBean()
                        nomineeBean.setNomineeName(nomineeName)
                        // The nominee DOB is converted between patterns: it is parsed with
                        // date_format_2 into millis, then formatted with date_format_8. If parsing
                        // throws ParseException, the value stays -1 and formatTimestamp receives
                        // -1.
                        val nomineeDobFormatEdit = ResourceUtils.getString(R.string.date_format_8)
                        val nomineeDobFormat = SimpleDateFormat(ResourceUtils.getString(R.string.date_format_2))
                        var dateNomineeDob: Long = -1
                        try {
                            dateNomineeDob = nomineeDobFormat.parse(nomineeDob).getTime()
                        } catch (ex: ParseException) {
                            //Unrequired
                        }
                        nomineeBean.setNomineedateOfBirth(
                            AppUtil.formatTimestamp(
                                dateNomineeDob,
                                nomineeDobFormatEdit
                            )
                        )
                        nomineeBean.setNomineeRelationship(nomineeRelation)
                        nomineeBean.setNomineeAddress1(nomineeAddress)
                        nomineeBean.setNomineeCity(nomineeCity)
                        nomineeBean.setNomineeState(nomineeState)
                        nomineeBean.setNomineeZip(nomineePin)

                        //Setting Guardian Details
                        val guardianBean = ProfileUpdateRequestDto.CustomerDetailsBean.GuardianBean()
                        // The guardian bean is built on every submit but attached below only when
                        // guardianRequired is "true".
                        guardianBean.setGuardianName(guardianName)
                        val guardianDobEdit = ResourceUtils.getString(R.string.date_format_8)
                        val guardianDobFormat = SimpleDateFormat(ResourceUtils.getString(R.string.date_format_2))
                        var dateGuardianDob: Long = -1
                        try {
                            dateGuardianDob = guardianDobFormat.parse(guardianDob).getTime()
                        } catch (ex: ParseException) {
                            //Unrequired
                        }
                        guardianBean.setGuardianDob(AppUtil.formatTimestamp(dateGuardianDob, guardianDobEdit))
                        guardianBean.setGuardianRelationship(guardianRelation)

                        //Creating an object of InsuranceDetailsBean class
                        val insuranceBean = ProfileUpdateRequestDto.InsuranceDetailsBean()
                        // insuranceId and purposeCode come from the insurance_details argument via
                        // purposeRefNumber and purposeCode.
                        insuranceBean.setInsuranceId(purposeRefNumber)
                        insuranceBean.setPurposeCode(purposeCode)

                        //Creating an object of Customer DetailsBean class
                        val custDetailBean = ProfileUpdateRequestDto.CustomerDetailsBean()
                        custDetailBean.setNominee(nomineeBean)
                        if (isNotNullOrNull(guardianRequired) &&
                            guardianRequired.equals("true", ignoreCase = true)
                        ) custDetailBean.setGuardian(guardianBean)

                        val request = ProfileUpdateRequestDto()
                        request.setCustomerDetails(custDetailBean)
                        request.setInsuranceDetails(insuranceBean)
                        // The progress dialog stays up until onCustomerDataUpdated dismisses it.
                        // ProfileUpdateRequest is submitted as a task to
                        // ThreadPools.singleExecutor, and this method does not wait for it.
                        DialogUtil.showProgress(requireContext())
                        ThreadPools.singleExecutor.submit(ProfileUpdateRequest(request))
                    }
                }
            }
        } else if (view.id == R.id.tvNomEditAddress) {
            // Shows the address choice and checks "New address", which through onCheckedChanged
            // clears and unlocks the address fields. It then hides the link so it cannot be tapped
            // again.
            llNomineeAddress.setVisibility(View.VISIBLE)
            etNewAddress.setChecked(true)
            rootView.findViewById<View>(R.id.tvNomEditAddress).setVisibility(View.GONE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE is set on the host activity's window, so screenshots and screen recording
        // are blocked for the whole activity, not just this fragment. Nothing in this class clears
        // it.
        requireActivity().getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Subscriber registration happens here and is paired with unregister in onDestroyView, so
        // events are received only while the view exists.
        rootView = inflater.inflate(R.layout.frag_dalnovan_get_profile, container, false)
        MainThreadHolder.mainThreadConsumer.register(this)
        // Pan mode keeps the focused field visible by shifting the window rather than resizing it.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Setting any click listener, even null, makes the root clickable. Taps on empty areas
        // therefore stop here instead of reaching views underneath.
        rootView.setOnClickListener(null)
        val args = arguments
        // customerDetails is expected to arrive here, because customerFullName and
        // validateNomineeName dereference it with !!.
        if (args != null) {
            custMsisdn = args.getString("mobile_no", "")
            customerDetails = args.getParcelable("customer_details")
            insuranceDetails = args.getParcelable("insurance_details")
            if (insuranceDetails != null) {
                purposeRefNumber = insuranceDetails!!.insuranceId
                purposeCode = insuranceDetails!!.purposeCode
                // amount is stored as text via toString before being forwarded.
                amount = insuranceDetails!!.amount.toString()
            }
        }
        val appTypeface = getTypeface(requireContext())
        spNomineeRelationship = rootView.findViewById<View>(R.id.spNomineeRelationship) as Spinner
        spNomineeRelationship.setLongClickable(false)
        spGuardianRelationship = rootView.findViewById<View>(R.id.spGuardianRelationship) as Spinner
        spGuardianRelationship.setLongClickable(false)
        tvFName = rootView.findViewById<View>(R.id.tvFName) as TextView
        tvCustomerDOB = rootView.findViewById<View>(R.id.tvCustomerDOB) as TextView
        tvCustomerMobile = rootView.findViewById<View>(R.id.tvCustomerMobile) as TextView
        tvGender = rootView.findViewById<View>(R.id.tvGender) as TextView
        tvUserAddress = rootView.findViewById<View>(R.id.tvUserAddress) as TextView
        etNomineeName = rootView.findViewById<View>(R.id.etNomineeName) as EditText
        etNomineeDob = rootView.findViewById<View>(R.id.etNomineeDob) as EditText
        tvSpinnerNomineeHint = rootView.findViewById<View>(R.id.tvSpinnerNomineeHint) as TextView
        etNomineeAddress = rootView.findViewById<View>(R.id.etNomineeAddress) as EditText
        etNomineePin = rootView.findViewById<View>(R.id.etNomineePin) as EditText
        etNomineeCity = rootView.findViewById<View>(R.id.etNomineeCity) as EditText
        etNomineeState = rootView.findViewById<View>(R.id.etNomineeState) as EditText
        llNomineeAddress =
            rootView.findViewById<View>(R.id.llNomineeAddressSelection) as LinearLayout
        llNomineeAddress.setVisibility(View.GONE)
        etGuardianName = rootView.findViewById<View>(R.id.etGuardianName) as EditText
        etGuardianDob = rootView.findViewById<View>(R.id.etGuardianDob) as EditText
        tvSpinnerHintGuardian = rootView.findViewById<View>(R.id.tvSpinnerHintGuardian) as TextView
        btnSubmit = rootView.findViewById<View>(R.id.btnSubmit) as Button
        nomineeErrorView = rootView.findViewById<View>(R.id.tvNomineeError) as TextView
        guardianErrorView = rootView.findViewById<View>(R.id.tvGaurdianError) as TextView
        addressRadioGroup = rootView.findViewById<View>(R.id.rgEditAddress) as RadioGroup
        etNewAddress = rootView.findViewById<View>(R.id.rbNewAddress) as RadioButton
        etSameAsCustomerAddress = rootView.findViewById(R.id.rbSameAsCustomer)

        //Set Font
        tvFName.setTypeface(appTypeface)
        tvCustomerMobile.setTypeface(appTypeface)
        tvGender.setTypeface(appTypeface)
        tvUserAddress.setTypeface(appTypeface)
        etNomineeName.setTypeface(appTypeface)
        AppUtil.applyLayoutTypeface(
            rootView.findViewById<View>(R.id.il_nominee_name) as TextInputLayout,
            appTypeface
        )
        etNomineeDob.setTypeface(appTypeface)
        AppUtil.applyLayoutTypeface(
            rootView.findViewById<View>(R.id.il_nominee_dob) as TextInputLayout,
            appTypeface
        )
        tvSpinnerNomineeHint.setTypeface(appTypeface)
        etNomineeAddress.setTypeface(appTypeface)
        AppUtil.applyLayoutTypeface(
            rootView.findViewById<View>(R.id.il_nominee_address) as TextInputLayout,
            appTypeface
        )
        etNomineePin.setTypeface(appTypeface)
        AppUtil.applyLayoutTypeface(
            rootView.findViewById<View>(R.id.il_nominee_pin) as TextInputLayout,
            appTypeface
        )
        etNomineeCity.setTypeface(appTypeface)
        AppUtil.applyLayoutTypeface(
            rootView.findViewById<View>(R.id.il_nominee_city) as TextInputLayout,
            appTypeface
        )
        etNomineeState.setTypeface(appTypeface)
        AppUtil.applyLayoutTypeface(
            rootView.findViewById<View>(R.id.il_nominee_state) as TextInputLayout,
            appTypeface
        )
        etGuardianName.setTypeface(appTypeface)
        AppUtil.applyLayoutTypeface(
            rootView.findViewById<View>(R.id.il_guardian_name) as TextInputLayout,
            appTypeface
        )
        etGuardianDob.setTypeface(appTypeface)
        AppUtil.applyLayoutTypeface(
            rootView.findViewById<View>(R.id.il_guardian_dob) as TextInputLayout,
            appTypeface
        )
        tvSpinnerHintGuardian.setTypeface(appTypeface)
        btnSubmit.setTypeface(appTypeface)
        nomineeErrorView.setTypeface(appTypeface)
        guardianErrorView.setTypeface(appTypeface)
        etNewAddress.setTypeface(appTypeface)
        etSameAsCustomerAddress.setTypeface(appTypeface)
        (rootView.findViewById<View>(R.id.tvLabelCustName) as TextView).setTypeface(
            appTypeface
        )
        (rootView.findViewById<View>(R.id.tvLabelFName) as TextView).setTypeface(appTypeface)
        (rootView.findViewById<View>(R.id.tvLabelCustMobile) as TextView).setTypeface(
            appTypeface
        )
        (rootView.findViewById<View>(R.id.tvLabelGender) as TextView).setTypeface(
            appTypeface
        )
        (rootView.findViewById<View>(R.id.tvLabelAddress) as TextView).setTypeface(
            appTypeface
        )
        (rootView.findViewById<View>(R.id.tvLabelNomAddress) as TextView).setTypeface(
            appTypeface
        )
        (rootView.findViewById<View>(R.id.tvNomEditAddress) as TextView).setTypeface(
            appTypeface
        )

        //Setting Views
        etNomineeDob.setOnKeyListener(null)
        // The DOB fields cannot be typed into: the key listener is removed and touch focus and the
        // long-press menu are disabled. A tap reaches onClick, which opens showDatePicker.
        etNomineeDob.setFocusableInTouchMode(false)
        etNomineeDob.setOnClickListener(this)
        etNomineeDob.setLongClickable(false)
        etGuardianDob.setOnKeyListener(null)
        etGuardianDob.setOnClickListener(this)
        etGuardianDob.setFocusableInTouchMode(false)
        etGuardianDob.setLongClickable(false)
        btnSubmit.setOnClickListener(this)

        //Creating adapter for nominee relationship dropdown
        tvSpinnerNomineeHint.setVisibility(View.GONE)
        // The hint label above stays hidden until onItemSelected shows it. The same
        // relationShipArray is searched further down to select a pre-filled nominee relationship
        // by its text.
        val relationShipArray = resources.getStringArray(R.array.relationShipArray)
        val adapterFlightCompany = SpinnerArrayAdapter(
            requireActivity(),
            relationShipArray
        )
        adapterFlightCompany.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spNomineeRelationship!!.adapter = adapterFlightCompany
        spNomineeRelationship!!.onItemSelectedListener = this
        rootView.findViewById<View>(R.id.tvNomEditAddress).setOnClickListener(this)

        //Creating adapter for Guardian relationship dropdown
        tvSpinnerHintGuardian.setVisibility(View.GONE)
        val gaurdianRelArray = resources.getStringArray(R.array.gaurdianRelArray)
        val adapterGaurdianRel = SpinnerArrayAdapter(
            requireActivity(),
            gaurdianRelArray
        )
        adapterGaurdianRel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spGuardianRelationship!!.adapter = adapterGaurdianRel
        spGuardianRelationship!!.onItemSelectedListener = this
        // The guardian section starts hidden. In this method only a pre-filled minor nominee makes
        // it visible.
        rootView.findViewById<View>(R.id.llGuardianAddContainer)
            .setVisibility(View.GONE)
        // Each editable field gets its own FieldTextWatcher bound to this fragment and that field.
        etNomineeName.addTextChangedListener(
            FieldTextWatcher(
                this,
                etNomineeName
            )
        )
        etNomineeDob.addTextChangedListener(FieldTextWatcher(this, etNomineeDob))
        etNomineeAddress.addTextChangedListener(
            FieldTextWatcher(
                this,
                etNomineeAddress
            )
        )
        etNomineePin.addTextChangedListener(FieldTextWatcher(this, etNomineePin))
        etNomineeCity.addTextChangedListener(FieldTextWatcher(this, etNomineeCity))
        etNomineeState.addTextChangedListener(
            FieldTextWatcher(
                this,
                etNomineeState
            )
        )
        etGuardianName.addTextChangedListener(
            FieldTextWatcher(
                this,
                etGuardianName
            )
        )
        etGuardianDob.addTextChangedListener(
            FieldTextWatcher(
                this,
                etGuardianDob
            )
        )
        // The listener is attached before the pre-fill below. The setChecked(true) there therefore
        // runs onCheckedChanged and clears the address fields before they are filled from the
        // stored nominee.
        addressRadioGroup.setOnCheckedChangeListener(this)
        // With customer details present, the address fields start locked to touch. They become
        // editable only through the "New address" choice.
        if (customerDetails != null) {
            etNomineeAddress.setFocusableInTouchMode(false)
            etNomineePin.setFocusableInTouchMode(false)
            etNomineeCity.setFocusableInTouchMode(false)
            etNomineeState.setFocusableInTouchMode(false)
            tvFName.text = if (isNotNaString(customerFullName)) customerFullName else ""
            tvCustomerMobile.text = if (isNotNaString(customerDetails!!.mobileNumber)) customerDetails!!.mobileNumber else ""
            tvGender.text = if (isNotNaString(customerDetails!!.sex)) customerDetails!!.sex else ""
            // The DOB edit icon is shown only when the customer's dob passes isNotNaString.
            rootView.findViewById<View>(R.id.img_dob).visibility = View.GONE
            if (isNotNaString(customerDetails!!.dob)) rootView.findViewById<View>(R.id.img_dob)
                .visibility = View.VISIBLE
            // The customer DOB arrives as yyyy-MM-dd and is shown as dd-MM-yyyy, so "1990-05-17"
            // becomes "17-05-1990". A null dob makes parse throw NullPointerException, which is
            // logged and leaves the label unset.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            try {
                val date = dateFormat.parse(customerDetails!!.dob)
                val dateFormat2 = SimpleDateFormat("dd-MM-yyyy")
                tvCustomerDOB.text = if (isNotNaString(customerDetails!!.dob)) dateFormat2.format(date) else ""
            } catch (pe: ParseException) {
                ApbLogger.logError(logTag, pe.message)
            } catch (npe: NullPointerException) {
                ApbLogger.logError(logTag, npe.message)
            }
            // Builds the display address. Trimmed lines are joined by spaces, then the city is
            // added, either after a line break or alone depending on the isNotNullOrNull check of
            // the text so far. State, country and zip follow, each after a space. Lines "A" and
            // "B" with city "C", state "S" and zip "9" give "A B\nC S 9".
            var strAddress = ""
            if (isNotNaString(customerDetails!!.address.line1)) strAddress = customerDetails!!.address.line1.trim()
            if (isNotNaString(customerDetails!!.address.line2)) strAddress = "$strAddress ${customerDetails!!.address.line2.trim()}"
            if (isNotNaString(customerDetails!!.address.line3)) strAddress = "$strAddress ${customerDetails!!.address.line3.trim()}"
            if (isNotNaString(customerDetails!!.address.line4)) strAddress = "$strAddress ${customerDetails!!.address.line4.trim()}"
            if (isNotNaString(customerDetails!!.address.city)) strAddress = if (isNotNullOrNull(
                    strAddress
                )
            ) strAddress + "\n" + customerDetails!!.address.city else customerDetails!!.address.city
            if (isNotNaString(customerDetails!!.address.state)) strAddress = "$strAddress ${customerDetails!!.address.state}"
            if (isNotNaString(customerDetails!!.address.country)) strAddress = "$strAddress ${customerDetails!!.address.country}"
            if (isNotNaString(customerDetails!!.address.zip)) strAddress = "$strAddress ${customerDetails!!.address.zip}"
            tvUserAddress.text = strAddress
            // For a pre-filled nominee, a valid stored address shows the edit-link row and hides
            // the address choice. Otherwise the choice is shown with top and bottom margins and
            // "New address" is pre-checked.
            if (customerDetails!!.nominee != null) {
                val params = llNomineeAddress!!.layoutParams as LinearLayout.LayoutParams
                if (customerDetails!!.nominee.hasValidAddress()) {
                    rootView.findViewById<View>(R.id.rlEditAddress)
                        .setVisibility(View.VISIBLE)
                    llNomineeAddress!!.visibility = View.GONE
                    params.setMargins(0, 0, 0, 0)
                    llNomineeAddress!!.setLayoutParams(params)
                } else {
                    rootView.findViewById<View>(R.id.rlEditAddress).setVisibility(View.GONE)
                    params.setMargins(
                        0, requireActivity().resources.getDimension(R.dimen.spinner_margin_top).toInt(), 0,
                        requireActivity().resources.getDimension(R.dimen.progress_bar_height).toInt()
                    )
                    llNomineeAddress!!.setLayoutParams(params)
                    llNomineeAddress!!.visibility = View.VISIBLE
                    etNewAddress.setChecked(true)
                }
                // The nominee fields are filled after the radio check above, so the clearing done
                // by onCheckedChanged does not erase them.
                if (isNotNaString(customerDetails!!.nominee.nomineeName)) etNomineeName.setText(customerDetails!!.nominee.nomineeName)
                if (isNotNaString(customerDetails!!.nominee.nomineedateOfBirth)) {
                    etNomineeDob.setText(customerDetails!!.nominee.nomineedateOfBirth)
                    // Minor status is derived from the stored DOB. A parse failure keeps
                    // isNomineeMinor false, which hides the guardian section and sets
                    // guardianRequired to "false".
                    try {
                        val nomineeDob = SimpleDateFormat(dateFormatPattern).parse(etNomineeDob.getText().toString().trim())
                        isNomineeMinor = isMinorByBirthDate(nomineeDob)
                    } catch (pe: ParseException) {
                        ApbLogger.logError(logTag, pe.message)
                    }
                    rootView.findViewById<View>(R.id.llGuardianAddContainer)
                        .setVisibility(
                            if (isNomineeMinor) View.VISIBLE else View.GONE
                        )
                    guardianRequired = isNomineeMinor.toString()
                }
                // The loop selects the entry matching the stored text, ignoring case, and the last
                // match wins. With no match, the spinner keeps its default position.
                if (isNotNaString(customerDetails!!.nominee.nomineeRelationship)) {
                    val strRel2 = customerDetails!!.nominee.nomineeRelationship
                    for (i in relationShipArray.indices) {
                        if (relationShipArray[i].equals(strRel2, ignoreCase = true)) spNomineeRelationship!!.setSelection(
                            i
                        )
                    }
                }
                if (isNotNaString(customerDetails!!.nominee.nomineeAddress1)) etNomineeAddress.setText(customerDetails!!.nominee.nomineeAddress1)
                if (isNotNaString(customerDetails!!.nominee.nomineeZip)) etNomineePin.setText(customerDetails!!.nominee.nomineeZip)
                if (isNotNaString(customerDetails!!.nominee.nomineeCity)) etNomineeCity.setText(customerDetails!!.nominee.nomineeCity)
                if (isNotNaString(customerDetails!!.nominee.nomineeState)) etNomineeState.setText(customerDetails!!.nominee.nomineeState)
            }
            // The guardian name and relationship are pre-filled whenever a guardian exists, even
            // when the guardian section above is hidden.
            if (customerDetails!!.guardian != null) {
                if (isNotNullOrNull(customerDetails!!.guardian.guardianName)) etGuardianName.setText(customerDetails!!.guardian.guardianName)
                if (isNotNullOrNull(customerDetails!!.guardian.guardianRelationship)) {
                    val guadianRel =
                        customerDetails!!.guardian.guardianRelationship
                    for (j in gaurdianRelArray.indices) {
                        if (gaurdianRelArray[j].equals(
                                guadianRel,
                                ignoreCase = true
                            )
                        ) spGuardianRelationship!!.setSelection(j)
                    }
                }
            }
            rootView.findViewById<View>(R.id.parentCardView).setFocusable(true)
        }
        // The edit icons for name, DOB and address each get an EditIconClickListener, with index
        // 0, 1 and 2 respectively.
        rootView.findViewById<View>(R.id.img_name).setOnClickListener(EditIconClickListener(this, 0))
        rootView.findViewById<View>(R.id.img_dob).setOnClickListener(EditIconClickListener(this, 1))
        rootView.findViewById<View>(R.id.img_address).setOnClickListener(EditIconClickListener(this, 2))
        return rootView
    }

    /**
     * The event must be non-null or the !! throws. The handler first dismisses the progress dialog
     * shown on submit. A code of 0 with customer details goes to the summary fragment, and
     * anything else shows a dialog or a toast. A null response only dismisses the progress dialog.
     */
    @Subscribe
    fun onCustomerDataUpdated(event: UpdateCustomerEvent?) {
        DialogUtil.dismissProgress()
        val response = event!!.response
        if (null != response) {
            if (response!!.code == 0 && response!!.responseDTO.data.customerDetails != null) {
                // Everything the summary step needs goes into one Bundle: the customer and
                // insurance details from the response, the stored identifiers and amount, and,
                // when appConfig exists, the two enquiry duration settings.
                val params = Bundle()
                params.putString("custMsisdn", custMsisdn)
                params.putString("purposeCode", purposeCode)
                params.putString("purposeRefNumber", purposeRefNumber)
                params.putString("amount", amount)
                params.putParcelable("customer_details", response.responseDTO.data.customerDetails)
                params.putParcelable("insurance_details", response.responseDTO.data.insuranceDetails)
                if (response.responseDTO.data.appConfig != null) {
                    params.putSerializable(
                        "insurance_enquiry_config",
                        response.responseDTO.data.appConfig.insuranceEnquiryDurations
                    )
                    params.putSerializable(
                        "payment_enquiry_config",
                        response.responseDTO.data.appConfig.paymentEnquiryDurations
                    )
                }

                // The success path needs mCallBack to be a DalnovanContainerFragment. A listener of
                // any other type, such as an activity accepted in onAttach, makes this cast throw.
                val container = mCallBack as DalnovanContainerFragment?
                val summaryAuthFrag: Fragment = SummaryAuthenticationFragment()
                summaryAuthFrag.arguments = params
                summaryAuthFrag.setArguments(params)
                container!!.addChildFragment(summaryAuthFrag, "SummaryAuth")
            } else {
                // Only errorCode INS_ERR_102, compared ignoring case, gets the full dialog. Other
                // failures show a toast.
                if (response!!.errorCode.equals("INS_ERR_102", ignoreCase = true)) {
                    val errmessage = response!!.messageText
                    // The dialog cannot be dismissed by back or by an outside touch. Its visible
                    // exit is the home button, wired to DialogButtonListener with code 3. The
                    // load-cash button is hidden but still given code 2.
                    val dialog = Dialog(requireActivity())
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window!!.setBackgroundDrawable(
                        ColorDrawable(Color.TRANSPARENT)
                    )
                    dialog.setContentView(R.layout.dialog_bal_error)
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    val tvMessage = dialog.findViewById<View>(R.id.tvMessage) as TextView
                    val btnLoadCash = dialog.findViewById<View>(R.id.btnLoadCash) as Button
                    val btnHome = dialog.findViewById<View>(R.id.btnHome) as Button
                    btnLoadCash.visibility = View.GONE
                    if (isNotNullOrNull(errmessage)) {
                        // The message text is rendered as HTML, so any markup in it appears as
                        // formatting.
                        tvMessage.text = Html.fromHtml(errmessage)
                    }
                    btnLoadCash.visibility = View.GONE
                    btnLoadCash.setOnClickListener(
                        DialogButtonListener(
                            this,
                            dialog,
                            2
                        )
                    )
                    btnHome.setOnClickListener(
                        DialogButtonListener(
                            this,
                            dialog,
                            3
                        )
                    )
                    dialog.show()
                } else {
                    // The toast falls back to server_error when messageText is null or empty.
                    AppUtil.showToast(
                        requireContext(),
                        if (response!!.messageText != null && response!!.messageText.length > 0) response!!.messageText else resources.getString(
                            R.string.server_error
                        )
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with register in onCreateView. After this point no events reach the fragment, even
        // though it may still be attached.
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Any selection, including the "Select" placeholder, shows the hint label and clears that
     * spinner's error. The submit check in onClick raises the error again if the placeholder is
     * still chosen.
     */
    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (adapterView.id == R.id.spNomineeRelationship) {
            spNomineeRelationship!!.setSelection(position)
            tvSpinnerNomineeHint.setHintTextColor(
                requireActivity().resources.getColor(R.color.text_hint_green)
            )
            tvSpinnerNomineeHint.setVisibility(View.VISIBLE)
            nomineeErrorView.setText("")
            nomineeErrorView.setVisibility(View.GONE)
        } else if (adapterView.id == R.id.spGuardianRelationship) {
            spGuardianRelationship!!.setSelection(position)
            tvSpinnerHintGuardian.setHintTextColor(
                requireActivity().resources.getColor(R.color.text_hint_green)
            )
            tvSpinnerHintGuardian.setVisibility(View.VISIBLE)
            guardianErrorView.setText("")
            guardianErrorView.setVisibility(View.GONE)
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppUtil.hideKeyboardFromActivity(requireActivity())
    }

    /**
     * Opens a DatePickerDialog for one of the two DOB fields. cl starts at today and moves to
     * finalDate when that parses with dateFormatPattern; parse errors are logged and leave it at
     * today. thresholdDate is today minus minAgeYears, and startLimitDate is today minus
     * maxAgeYears.
     */
    fun showDatePicker(field: EditText, finalDate: String?) {
        var datePickerDialog: DatePickerDialog? = null
        val cl = Calendar.getInstance()
        val currentTime = System.currentTimeMillis()
        val thresholdDate = AppUtil.subtractYears(minAgeYears, currentTime)
        val currentTime1 = System.currentTimeMillis()
        val startLimitDate = AppUtil.subtractYears(maxAgeYears, currentTime1)
        val loc = Locale.ENGLISH
        val calThreshold = Calendar.getInstance(loc)
        calThreshold.timeInMillis = thresholdDate
        val calStartLimit = Calendar.getInstance(loc)
        calStartLimit.timeInMillis = startLimitDate
        val day = calThreshold[Calendar.DAY_OF_MONTH]
        val month = calThreshold[Calendar.MONTH]
        val year = calThreshold[Calendar.YEAR]
        if (finalDate != null && !finalDate.isEmpty()) {
            try {
                val calendarDob = parseDate(finalDate, dateFormatPattern)
                cl.setTime(calendarDob)
            } catch (npe: NullPointerException) {
                ApbLogger.logError(logTag, npe.message)
            } catch (e: Exception) {
                ApbLogger.logError(logTag, e.message)
            }
        }
        // The nominee picker opens on the field's date or on today. It is limited to the range
        // from startLimitDate to one second before now.
        if (field == etNomineeDob) {
            datePickerDialog = DatePickerDialog(
                requireActivity(),
                nomineeDateListener,
                cl[Calendar.YEAR],
                cl[Calendar.MONTH],
                cl[Calendar.DAY_OF_MONTH]
            )
            val datePicker = datePickerDialog.getDatePicker()
            datePicker.maxDate = System.currentTimeMillis() - 1000
            datePicker.minDate = calStartLimit.timeInMillis
            datePicker.maxDate = System.currentTimeMillis() - 1000
        } else if (field == etGuardianDob && !isNotNullOrNull(finalDate)) {
            datePickerDialog = DatePickerDialog(
                requireActivity(), guardianDateListener, year, month, day
            )
            val datePicker = datePickerDialog.getDatePicker()
            datePicker.maxDate = System.currentTimeMillis() - 1000
        } else if (field == etGuardianDob && isNotNullOrNull(finalDate)) {
            datePickerDialog = DatePickerDialog(
                requireActivity(),
                guardianDateListener,
                cl[Calendar.YEAR],
                cl[Calendar.MONTH],
                cl[Calendar.DAY_OF_MONTH]
            )
            val datePicker = datePickerDialog.getDatePicker()
            datePicker.maxDate = System.currentTimeMillis() - 1000
        }
        // field must be one of the two DOB fields. Any other view leaves datePickerDialog null and
        // the !! throws.
        datePickerDialog!!.setTitle("Select DOB")
        datePickerDialog!!.show()
    }

    /**
     * Joins first, middle and last name, trimmed and separated by spaces, and skips parts that
     * fail isNotNaString. customerDetails must be non-null. First "Abc" and last "Def" with a
     * skipped middle give "Abc Def". With only a middle name, the result begins with a space.
     */
    val customerFullName: String
        get() {
            var strName = ""
            if (isNotNaString(customerDetails!!.name.firstName)) strName = customerDetails!!.name.firstName.trim()
            if (isNotNaString(customerDetails!!.name.midName)) strName = strName + " " + customerDetails!!.name.midName.trim()
            if (isNotNaString(customerDetails!!.name.lastName)) strName = strName + " " + customerDetails!!.name.lastName.trim()
            return strName
        }

    /**
     * Requests focus on the view and, only if that succeeds, asks the window to keep the soft
     * keyboard shown. That setting stays on the window after the call.
     */
    fun focusView(focuseView: View?) {
        if (focuseView!!.requestFocus()) {
            requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            )
        }
    }

    /**
     * The city must be non-blank and pass the same isValidPersonNameStrict check used for names.
     * On failure the error goes on the layout and focus moves there. On success the error is
     * cleared.
     */
    fun validateNomineeCity(): Boolean {
        val til = rootView.findViewById<View>(R.id.il_nominee_city) as TextInputLayout
        if (!isNotNullOrNull(etNomineeCity!!.text.toString().trim { it <= ' ' })) {
            til.error = resources.getString(R.string.message_error_empty_nominee_city)
            focusView(til)
            return false
        }
        if (!AppUtil.isValidPersonNameStrict(etNomineeCity!!.text.toString().trim { it <= ' ' })) {
            til.error = resources.getString(R.string.message_error_valid_nominee_city)
            focusView(til)
            return false
        }
        til.error = null
        return true
    }

    /**
     * The guardian DOB is checked only when guardianRequired is "true". It must be present and,
     * once parsed with dateFormatPattern, must not be a minor's date. A ParseException is logged,
     * and the method still clears the error and returns true.
     */
    fun validateGuardianDob(guardianRequired: String?): Boolean {
        val til = rootView.findViewById<View>(R.id.il_guardian_dob) as TextInputLayout
        if (isNotNullOrNull(guardianRequired) && guardianRequired.equals("true", ignoreCase = true)) {
            try {
                if (!isNotNullOrNull(etGuardianDob!!.text.toString().trim { it <= ' ' })) {
                    til.error = resources.getString(R.string.message_error_empty_guardian_dob)
                    focusView(til)
                    return false
                }
                val dateFormat = SimpleDateFormat(dateFormatPattern)
                val guardianDob = dateFormat.parse(etGuardianDob!!.text.toString().trim { it <= ' ' })
                if (isMinorByBirthDate(guardianDob)) {
                    til.error = resources.getString(R.string.message_error_empty_guardian_minor)
                    focusView(til)
                    return false
                }
            } catch (pe: ParseException) {
                ApbLogger.logError(logTag, pe.message)
            }
        }
        til.error = null
        return true
    }

    /**
     * When a guardian is required, the name must be non-blank and pass isValidPersonNameStrict.
     * Ignoring case and spaces, it must also differ from the customer's full name, the nominee's
     * name and the "retname" preference, so "Abc Def" and "abcdef" count as the same.
     */
    fun validateGuardianName(guardianRequired: String?): Boolean {
        val til = rootView.findViewById<View>(R.id.il_guardian_name) as TextInputLayout
        if (isNotNullOrNull(guardianRequired) && guardianRequired.equals("true", ignoreCase = true)) {
            if (!isNotNullOrNull(etGuardianName!!.text.toString().trim { it <= ' ' })) {
                til.error = resources.getString(R.string.message_error_empty_guardian_name)
                focusView(til)
                return false
            }
            if (!AppUtil.isValidPersonNameStrict(etGuardianName!!.text.toString().trim { it <= ' ' })) {
                til.error = resources.getString(R.string.message_error_valid_guardian_name)
                focusView(til)
                return false
            }
            //Name Validation
            if (customerFullName.replace(" ", "").replace(" ", "")
                    .equals(etGuardianName!!.text.toString().replace(" ", ""), ignoreCase = true)
            ) {
                til.error = resources.getString(R.string.message_error_identical_guardian_customer_name)
                focusView(til)
                return false
            }
            if (etGuardianName!!.text.toString().replace(" ", "")
                    .equals(etNomineeName!!.text.toString().replace(" ", ""), ignoreCase = true)
            ) {
                til.error = resources.getString(R.string.message_error_identical_guardian_nominee_name)
                focusView(til)
                return false
            }
            if (etGuardianName!!.text.toString().replace(" ", "")
                    .equals(
                        AppUtils2.getPreference("retname", "").replace(" ", ""),
                        ignoreCase = true
                    )
            ) {
                til.error = resources.getString(R.string.message_error_identical_guardian_retailer_name)
                focusView(til)
                return false
            }
        }
        til.error = null
        return true
    }

    fun validateNomineeAddress(): Boolean {
        val til = rootView.findViewById<View>(R.id.il_nominee_address) as TextInputLayout
        if (!isNotNullOrNull(etNomineeAddress!!.text.toString().trim { it <= ' ' })) {
            til.error = resources.getString(R.string.message_error_empty_nominee_address)
            focusView(til)
            return false
        }
        til.error = null
        return true
    }

    /**
     * Only presence is checked here, since the field cannot be typed into.
     */
    fun validateNomineeDob(): Boolean {
        val til = rootView.findViewById<View>(R.id.il_nominee_dob) as TextInputLayout
        if (!isNotNullOrNull(etNomineeDob!!.text.toString().trim { it <= ' ' })) {
            til.error = resources.getString(R.string.message_error_empty_nominee_dob)
            focusView(til)
            return false
        }
        til.error = null
        return true
    }

    /**
     * The nominee name checks run in this order: non-blank, isValidPersonNameStrict,
     * containsVowel, at least 3 characters after trimming, different from the "retname"
     * preference, then different from the customer's full name. The retailer and customer
     * comparisons drop spaces and ignore case.
     */
    fun validateNomineeName(): Boolean {
        val til = rootView.findViewById<View>(R.id.il_nominee_name) as TextInputLayout
        if (!isNotNullOrNull(etNomineeName!!.text.toString().trim { it <= ' ' })) {
            til.error = resources.getString(R.string.message_error_empty_nominee_name)
            focusView(til)
            return false
        }
        if (!AppUtil.isValidPersonNameStrict(etNomineeName!!.text.toString().trim { it <= ' ' })) {
            til.error = resources.getString(R.string.message_error_valid_nominee_name)
            focusView(til)
            return false
        }
        if (!containsVowel(etNomineeName!!.text.toString().trim { it <= ' ' })) {
            til.error = resources.getString(R.string.message_error_valid_nominee_name)
            focusView(til)
            return false
        }
        val nomineeName = AppHelpers.getTrimmedText(etNomineeName)
        if (TextUtils.isEmpty(nomineeName) || nomineeName.trim().length < 3) {
            til.error = resources.getString(R.string.message_error_valid_name_length)
            focusView(til)
            return false
        }
        if (etNomineeName!!.text.toString().replace(" ", "")
                .equals(AppUtils2.getPreference("retname", "").replace(" ", ""),ignoreCase = true)) {
            til.error = resources.getString(R.string.message_error_identical_nominee_retailer_name)
            focusView(til)
            return false
        }
        // customerDetails must be non-null here or the !! throws. When name is null,
        // strCustomerName stays empty and the comparison below is not reached.
        val name = customerDetails!!.name
        //Name Validation
        var strCustomerName = ""
        if (name != null) {
            strCustomerName = customerFullName.replace(" ", "")
        }
        if (isNotNullOrNull(strCustomerName)) {
            // A customer named "Abc Def" becomes "AbcDef", so a nominee typed as "abc def" is
            // rejected.
            if (etNomineeName!!.text.toString().replace(" ", "")
                    .uppercase()
                    .equals(strCustomerName, ignoreCase = true)
            ) {
                til.error = resources.getString(R.string.message_error_identical_nominee_customer_name)
                focusView(til)
                return false
            }
        }
        til.error = null
        return true
    }

    /**
     * The pin must be non-blank and at least 6 characters after trimming. Only length is tested:
     * "12345" fails and "123456" passes. The length error goes through AppUtil.showLayoutError
     * instead of setting til.error directly.
     */
    fun validateNomineePin(): Boolean {
        val til = rootView.findViewById<View>(R.id.il_nominee_pin) as TextInputLayout
        if (!isNotNullOrNull(etNomineePin!!.text.toString().trim { it <= ' ' })) {
            til.error = resources.getString(R.string.message_error_empty_nominee_pin)
            focusView(til)
            return false
        }
        if (etNomineePin!!.text.toString().trim { it <= ' ' }.length < 6) {
            AppUtil.showLayoutError(
                til,
                resources.getString(R.string.message_error_valid_nominee_pin)
            )
            focusView(til)
            return false
        }
        til.error = null
        return true
    }

    /**
     * The state name must start with an ASCII letter and continue with letters, spaces, &, ., ' or
     * -. Text that matches is then uppercased and scanned for any three characters in a row that
     * are equal, ascending by one or descending by one.
     */
    fun validateNomineeState(): Boolean {
        val til = rootView.findViewById<View>(R.id.il_nominee_state) as TextInputLayout
        if (!isNotNullOrNull(etNomineeState!!.text.toString().trim { it <= ' ' })) {
            til.error = resources.getString(R.string.message_error_empty_nominee_state)
            focusView(til)
            return false
        }
        val checkState = AppHelpers.getTrimmedText(etNomineeState)
        // Pattern to validate state name
        val pattern = Pattern.compile("^[a-zA-Z][\\p{L} &.'-]*$")
        val matcher = pattern.matcher(checkState)
        val isValidState = matcher.matches()
        var isSameChar = false
        if (isValidState) {
            // Converting the string to char array for validation of character
            val charArray = checkState.uppercase(Locale.getDefault()).toCharArray()
            // For each middle position i, the window i-1, i, i+1 is tested, so "AAA", "ABC" and
            // "CBA" all fail. "GOA" passes, because O is neither G, nor H, nor F. Names of two
            // characters or fewer skip the scan. Spaces take part, so a window can span two words.
            if (charArray.size > 2) for (i in 1 until charArray.size - 1) {
                if (charArray[i] == charArray[i - 1] && charArray[i] == charArray[i + 1]) {
                    isSameChar = true
                    break
                } else if (charArray[i] == charArray[i - 1] - 1 && charArray[i] == charArray[i + 1] + 1) {
                    isSameChar = true
                    break
                } else if (charArray[i] == charArray[i - 1] + 1 && charArray[i] == charArray[i + 1] - 1) {
                    isSameChar = true
                    break
                }
            }
        }
        if (!isValidState || isSameChar) {
            til.error = resources.getString(R.string.message_error_valid_nominee_state)
            focusView(til)
            return false
        }
        til.error = null
        return true
    }

    companion object {
        const val NO_FLAG = 0

        /**
         * Shows a non-cancelable dialog built from dialog_edit_cust_details. The yes and no
         * buttons get a DialogButtonListener with codes 0 and 1 and the same dialog. Back and
         * outside taps do nothing, so the dialog closes only if a button's listener dismisses it.
         */
        @JvmStatic
        fun showEditDialog(nomineeDetailsFragment: NomineeDetailsFragment) {
            val cd = Dialog(nomineeDetailsFragment.requireContext())
            cd.requestWindowFeature(Window.FEATURE_NO_TITLE)
            cd.setContentView(R.layout.dialog_edit_cust_details)
            cd.setCanceledOnTouchOutside(false)
            cd.setCancelable(false)
            cd.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            cd.show()
            val btnYes = cd.findViewById<View>(R.id.btn_dialog_update_yes) as Button
            btnYes.setOnClickListener(
                DialogButtonListener(
                    nomineeDetailsFragment,
                    cd,
                    0
                )
            )
            val btnNo = cd.findViewById<View>(R.id.btn_dialog_update_no) as Button
            btnNo.setOnClickListener(
                DialogButtonListener(
                    nomineeDetailsFragment,
                    cd,
                    1
                )
            )
        }
    }
}
