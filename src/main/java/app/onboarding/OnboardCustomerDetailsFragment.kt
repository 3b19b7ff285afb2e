/*
 * Collects and checks a customer's name, gender, birth date, address and PAN details during
 * onboarding, then passes them on in an AadhaarBlock. onCreate reads the AadhaarBlock from the
 * fragment arguments, and onCreateView binds the form and pre-fills it from that block. The next
 * button in onClick validates the fields in screen order, writes the values back into the same
 * block and replaces this fragment with AadhaarPersonalDetailsFragment, which receives the block.
 * When AadhaarBlock.isSba accepts the agent zone, the correspondence address is shown and checked,
 * district is required and the PAN checkbox is hidden; otherwise the care-of field is hidden.
 * onDateSet rejects birth dates younger than 18 years, and a second picker limits the PAN
 * acknowledgement date to the last two months.
 */
package app.onboarding

import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import app.insurance.BaseFragment

import android.app.DatePickerDialog
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.bill.fields.CheckChangeListener
import app.auth.session.IdDocumentType
import app.pension.ui.MultiTextWatcher
import app.ui3.DateSetListener
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AlphanumericInputFilter
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.view.CorrespondenceAddrView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.util.Calendar
import java.util.Locale

/**
 * Acts as its own click, message-dialog and date-set listener, so the next button, the PAN
 * acknowledgement date field and the age error dialog all call back into this one instance.
 */
class OnboardCustomerDetailsFragment : BaseFragment(), View.OnClickListener,
    MessageDialogListener, DatePickerDialog.OnDateSetListener {

    /**
     * Both analytics names are null, so the base fragment gets no journey or screen name from this
     * screen.
     */
    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null
    /**
     * Assigned once in the init block at construction. It only seeds the first year, month and day
     * shown by the PAN acknowledgement picker, because onCreateView sets the picker's range with a
     * local calendar of the same name.
     */
    val calendar: Calendar
    /**
     * Inflated in onCreateView, and every lateinit view below is looked up from it, so reading
     * those views before onCreateView runs throws UninitializedPropertyAccessException.
     */
    lateinit var rootView: View

    lateinit var scrollView: ScrollView
    lateinit var dobEdit: EditText
    lateinit var customerNameLayout: TextInputLayout
    lateinit var dobLayout: TextInputLayout
    lateinit var careOfLayout: TextInputLayout
    lateinit var houseLayout: TextInputLayout
    lateinit var streetLayout: TextInputLayout
    lateinit var localityLayout: TextInputLayout
    lateinit var landmarkLayout: TextInputLayout
    lateinit var pinLayout: TextInputLayout
    lateinit var districtLayout: TextInputLayout
    lateinit var stateLayout: TextInputLayout
    lateinit var cityLayout: TextInputLayout
    lateinit var panNumberLayout: TextInputLayout
    lateinit var panAckNumberLayout: TextInputLayout
    lateinit var panAckDateLayout: TextInputLayout
    lateinit var panCheckBox: CheckBox
    lateinit var panAckRadioGroup: RadioGroup
    lateinit var  panNumberRow: RelativeLayout
    lateinit var  panAckRow: RelativeLayout
    lateinit var  panAckNumberRow: RelativeLayout
    lateinit var  panAckDateRow: RelativeLayout
    lateinit var panAckDatePicker: DatePickerDialog
    lateinit var genderLayout: TextInputLayout
    lateinit var genderEdit: EditText
    /**
     * onDateSet dismisses this picker through !!, so it must be assigned before a birth date
     * reaches onDateSet.
     */
    @JvmField var dobDatePicker: DatePickerDialog? = null
    /**
     * Set only when camera permission is granted in onRequestPermissionsResult, and then passed to
     * AppUtil.launchCamera.
     */
    var photoUri: Uri? = null
    lateinit var correspondenceView: CorrespondenceAddrView
    /**
     * Read from the arguments in onCreate and used to pre-fill the form in onCreateView. onClick
     * overwrites it, and this same instance becomes the next fragment's argument.
     */
    lateinit var aadhaarBlock: AadhaarBlock
    override fun onSecondButton(dialog: MessageDialog) {

    }

    /**
     * The age error dialog built in onDateSet registers this fragment as its listener, so its OK
     * button ends up here and only closes the dialog.
     */
    override fun onFirstButton(dialog: MessageDialog) {
        dialog.dismiss()
    }

    override fun onClick(v: View) {
        // Checks stop at the first failure. Each failing field before the PAN section scrolls the
        // form to that field's top, so its error is visible on screen.
        if (v.id == R.id.btn_frag_onboard_aadhaar2_next) {
            // The customer name is checked with no other name to compare against. The messages
            // cover an invalid value, an empty field and fewer than 3 characters.
            if (!AppUtil.validateNameNotSameAs(
                    customerNameLayout,
                    "Enter valid customer's name",
                    "Enter customer's name",
                    "Enter at least 3 characters in customer name",
                    null,
                    null
                )
            ) {
                scrollView.smoothScrollTo(0, customerNameLayout.top)
            }
            else if (!AppUtil.validateNotEmpty(
                    genderLayout,
                    getString(R.string.error_gender)
                )
            ) {
                scrollView.smoothScrollTo(0, genderLayout.top)
            }
            else if ((!AppUtil.validateNotEmpty(
                    dobLayout,
                    getString(R.string.error_dob_entry)
                ))
            ) {
                scrollView.smoothScrollTo(
                    0,
                    dobLayout.top
                )
            }
            else if (!TextUtils.isEmpty(AppUtil.getLayoutText(careOfLayout)) && !AppUtil.validateNameNotSameAs(
                    careOfLayout,
                    "Enter the valid name",
                    "Enter the name",
                    "Enter at least 3 characters in name",
                    "Careof name and customer's name cannot be same",
                    AppUtil.getLayoutText(customerNameLayout)
                )
            ) {
                scrollView.smoothScrollTo(0, careOfLayout.top)
            } else if (!AppUtil.validateNotEmpty(houseLayout, "Enter house number")) {
                scrollView.smoothScrollTo(0, houseLayout.top)
            } else if (!AppUtil.validateNotEmpty(
                    streetLayout,
                    "Enter street name"
                )
            ) {
                scrollView.smoothScrollTo(0, streetLayout.top)
            } else if (!AppUtil.validateExactLength(
                    pinLayout,
                    "Enter PIN code",
                    "Enter 6 digit PIN code",
                    6
                )
            ) {
                scrollView.smoothScrollTo(0, pinLayout.top)
            } else if (AadhaarBlock.isSba(aadhaarBlock.agentZone) && !AppUtil.validateNotEmpty(
                    districtLayout,
                    "Enter district name"
                )
            ) {
                scrollView.smoothScrollTo(0, districtLayout.top)
            } else if (!AppUtil.validateNotEmpty(
                    cityLayout,
                    "Enter city name"
                )
            ) {
                scrollView.smoothScrollTo(0, cityLayout.top)
            } else if (!AppUtil.validateNotEmpty(
                    stateLayout,
                    "Enter state Name"
                )
            ) {
                scrollView.smoothScrollTo(0, stateLayout.top)
            } else {
                // The PAN section returns on failure without scrolling. A checked box takes the
                // PAN-number path, and an unchecked box takes the acknowledgement path.
                if (panCheckBox.isChecked) {
                    if (!AppUtil.validateExactLength(
                            panNumberLayout,
                            "Enter PAN number", "Enter 10 digit PAN number.", 10
                    )
                    ) {
                        return
                    }
                    val editText = panNumberLayout.editText
                    // Surrounding spaces and control characters are trimmed, and the text is
                    // upper-cased before isValidPan sees it. For example, " abcde1234f " is tested
                    // as "ABCDE1234F".
                    val pan = editText!!.text.toString().trim { it <= ' ' }.uppercase(Locale.getDefault())
                    if (!AppUtil.isValidPan(pan)){
                        panNumberLayout.isErrorEnabled = true
                        panNumberLayout.error = "Enter valid PAN number"
                        return
                    }else{
                        // The validated PAN is kept in houseNumber. onCreateView checks the box
                        // again whenever houseNumber is non-empty, so the two must stay in step.
                        aadhaarBlock.houseNumber = pan
                    }
                }else{
                    // Without a PAN, the acknowledgement number (exactly 15 characters) and its
                    // date are required only when the yes radio is selected. Otherwise both are
                    // blanked, so values from an earlier pass are not carried forward.
                    if (panAckRadioGroup.checkedRadioButtonId == R.id.radio_frag_onboard_kuapan_yes){
                        if (!AppUtil.validateExactLength(
                                panAckNumberLayout,
                                "Enter PAN acknowledgement number", "Enter 15 digit PAN acknowledgement number", 15
                            )
                        ) {
                            return
                        }
                        if(!AppUtil.validateNotEmpty(
                                panAckDateLayout,
                                "select PAN acknowledgement date"
                            )
                        ) {
                            return
                        }
                        aadhaarBlock.panAckNumber = AppUtils2.getInputText(panAckNumberLayout)
                        aadhaarBlock.panAckDate = AppUtils2.getInputText(panAckDateLayout)
                    }else{
                        aadhaarBlock.panAckNumber = ""
                        aadhaarBlock.panAckDate = ""
                    }

                    // Cleared so that a later onCreateView does not check the PAN box again for
                    // this customer.
                    aadhaarBlock.houseNumber = ""
                }
                // The selected text is matched, ignoring case, against the first three entries of
                // the gender array, giving M, F or T in that order. If nothing matches, the gender
                // already in the block is left unchanged.
                val gender = AppUtil.getLayoutText(genderLayout)
                val genderArray =
                    requireContext().resources.getStringArray(R.array.gender)
                if (gender.equals(genderArray[0], ignoreCase = true)) {
                    aadhaarBlock.gender = "M"
                } else if (gender.equals(genderArray[1], ignoreCase = true)) {
                    aadhaarBlock.gender = "F"
                } else if (gender.equals(genderArray[2], ignoreCase = true)) {
                    aadhaarBlock.gender = "T"
                }
                // Each field is written to the same property that onCreateView reads it from, so
                // going back to this screen shows these values. This includes district into
                // agentState and state into agentDistrict; both methods must change together.
                aadhaarBlock.nomineeRelation = AppUtil.getLayoutText(customerNameLayout)
                aadhaarBlock.agentCode = AppUtil.getLayoutText(dobLayout)
                // The age is derived from the birth-date text just stored in agentCode, so it must
                // be computed after that assignment.
                aadhaarBlock.typeCode =
                    AppUtil.calculateAgeFromString(aadhaarBlock.agentCode)
                aadhaarBlock.agentRegion = AppUtil.getLayoutText(careOfLayout)
                aadhaarBlock.agentMobile = AppUtil.getLayoutText(houseLayout)
                aadhaarBlock.agentEmail = AppUtil.getLayoutText(streetLayout)
                aadhaarBlock.agentAddress = AppUtil.getLayoutText(localityLayout)
                aadhaarBlock.agentPincode = AppUtil.getLayoutText(landmarkLayout)
                aadhaarBlock.agentBranch = AppUtil.getLayoutText(pinLayout)
                aadhaarBlock.agentState = AppUtil.getLayoutText(districtLayout)
                aadhaarBlock.agentCity = AppUtil.getLayoutText(cityLayout)
                aadhaarBlock.agentDistrict = AppUtil.getLayoutText(stateLayout)
                // The correspondence address is validated only after all the values above are
                // written. A failure therefore returns with the block already updated but without
                // navigating.
                if (correspondenceView.visibility == View.VISIBLE) {
                    // a visible correspondence address must be valid before continuing
                    if (!correspondenceView.validate()) {
                        return
                    }
                }
                // The block is passed under the same "aadhaarBlock" key that onCreate reads.
                // Adding the transaction to the back stack lets Back return to this screen.
                val aadhaarUpto4 = AadhaarPersonalDetailsFragment()
                val args = Bundle()
                args.putParcelable("aadhaarBlock", aadhaarBlock)
                aadhaarUpto4.arguments = args
                val transaction: FragmentTransaction =
                    requireActivity().supportFragmentManager.beginTransaction()
                transaction.addToBackStack("AAdhaar3")
                transaction.replace(R.id.frag_container, aadhaarUpto4)
                transaction.commit()
            }
        }
        else if (v.id == R.id.et_onboard_kuapan_panack_date) {
            // Created in onCreateView. The date field is not focusable, so a tap arrives here
            // instead of opening the keyboard.
            panAckDatePicker.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps view. It
        // is set on the whole activity window and is not cleared in this class.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Precondition: the fragment must be created with arguments holding a parcelable under
        // "aadhaarBlock". requireArguments throws when there are no arguments, and !! throws when
        // the key is absent.
        aadhaarBlock = requireArguments().getParcelable("aadhaarBlock")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_onboard_cust_details, null)
        val tondoFont = AppUtil.getTondoFont(context)
        val tondoBoldFont = AppUtil.getTondoBoldFont(context)
        val title = rootView!!.findViewById<TextView>(R.id.tv_frag_aadhaar2_title)
        title.setTypeface(tondoBoldFont)
        title.text =
            if (aadhaarBlock.agentZone == "SBA") ResourceUtils.getString(R.string.label_open_account) else ResourceUtils.getString(
                R.string.wallet_upgrade
            )
        scrollView = rootView.findViewById(R.id.scroll_view_cust_details)
        // The document type name comes from the code held in businessRegNumber. The document
        // number shown is dateOfBirth masked so that only its last 4 characters stay visible.
        AppUtil.setLayoutTextIfNotEmpty(
            rootView!!.findViewById(R.id.input_layout_ovd_type),
            IdDocumentType.fromDocumentCode(aadhaarBlock.businessRegNumber).displayName
        )
        AppUtil.setLayoutTextIfNotEmpty(
            rootView!!.findViewById(R.id.input_layout_ovd_number),
            AppUtil.maskAllButLast(4, aadhaarBlock.dateOfBirth)
        )

        //Customer's name
        customerNameLayout = rootView!!.findViewById(R.id.input_layout_customer_name)
        AppUtil.setLayoutTextIfNotEmpty(customerNameLayout, aadhaarBlock.nomineeRelation)
        genderLayout = rootView!!.findViewById(R.id.input_layout_gender)
        genderEdit = rootView!!.findViewById(R.id.et_gender)
        genderEdit.setOnClickListener(ClickListener(this, 0))
        // Gender is pre-filled only when the block returns a non-null display value for this
        // context.
        val gender = aadhaarBlock.getGender(context)
        if (gender != null) {
            genderEdit.setText(gender)
        }
        dobLayout = rootView!!.findViewById(R.id.input_layout_dob)
        dobEdit = rootView!!.findViewById(R.id.et_onboard_dob)
        dobEdit.setOnClickListener(ClickListener(this, 1))
        AppUtil.setLayoutTextIfNotEmpty(dobLayout, aadhaarBlock.agentCode)
        careOfLayout = rootView!!.findViewById(R.id.input_layout_care_of)
        AppUtil.setLayoutTextIfNotEmpty(careOfLayout, aadhaarBlock.agentRegion)
        houseLayout = rootView!!.findViewById(R.id.input_layout_onboard_local_house)
        streetLayout = rootView!!.findViewById(R.id.input_layout_onboard_local_street)
        localityLayout = rootView!!.findViewById(R.id.input_layout_onboard_local_locality)
        landmarkLayout = rootView!!.findViewById(R.id.input_layout_onboard_local_landmark)
        pinLayout = rootView!!.findViewById(R.id.input_layout_onboard_local_pin)
        districtLayout = rootView!!.findViewById(R.id.input_layout_onboard_local_district)
        stateLayout = rootView!!.findViewById(R.id.input_layout_onboard_local_state)
        cityLayout = rootView!!.findViewById(R.id.input_layout_onboard_local_city)
        // House number is limited to 25 characters, and the other address text fields get the
        // alphanumeric filter. The PIN and name fields get no filter here.
        AppUtil.applyLayoutFont(houseLayout, tondoFont, arrayOf<InputFilter>(AlphanumericInputFilter(), InputFilter.LengthFilter(25)))
        AppUtil.applyLayoutFont(streetLayout, tondoFont, arrayOf<InputFilter>(AlphanumericInputFilter()))
        AppUtil.applyLayoutFont(localityLayout, tondoFont, arrayOf<InputFilter>(AlphanumericInputFilter()))
        AppUtil.applyLayoutFont(landmarkLayout, tondoFont, arrayOf<InputFilter>(AlphanumericInputFilter()))
        AppUtil.applyLayoutFont(districtLayout, tondoFont, arrayOf<InputFilter>(AlphanumericInputFilter()))
        AppUtil.applyLayoutFont(cityLayout, tondoFont, arrayOf<InputFilter>(AlphanumericInputFilter()))
        AppUtil.applyLayoutFont(stateLayout, tondoFont, arrayOf<InputFilter>(AlphanumericInputFilter()))
        AppUtil.setLayoutTextIfNotEmpty(houseLayout, aadhaarBlock.agentMobile)
        AppUtil.setLayoutTextIfNotEmpty(streetLayout, aadhaarBlock.agentEmail)
        AppUtil.setLayoutTextIfNotEmpty(localityLayout, aadhaarBlock.agentAddress)
        AppUtil.setLayoutTextIfNotEmpty(landmarkLayout, aadhaarBlock.agentPincode)
        AppUtil.setLayoutTextIfNotEmpty(pinLayout, aadhaarBlock.agentBranch)
        AppUtil.setLayoutTextIfNotEmpty(districtLayout, aadhaarBlock.agentState)
        AppUtil.setLayoutTextIfNotEmpty(stateLayout, aadhaarBlock.agentDistrict)
        AppUtil.setLayoutTextIfNotEmpty(cityLayout, aadhaarBlock.agentCity)
        panNumberRow = rootView!!.findViewById(R.id.rr_frag_onboard_kuapan_pan_number)
        panAckRow = rootView!!.findViewById(R.id.rr_frag_onboard_kuapan_panack)
        panAckNumberRow = rootView!!.findViewById(R.id.rr_frag_onboard_kuapan_panack_number)
        panAckDateRow = rootView!!.findViewById(R.id.rr_frag_onboard_kuapan_panack_date)
        panAckNumberLayout = rootView!!.findViewById(R.id.il_onboard_kuapan_panack_number)
        panAckDateLayout = rootView!!.findViewById(R.id.il_onboard_kuapan_panack_date)

        panNumberLayout = rootView!!.findViewById(R.id.il_onboard_kuapan_pan_number)
        panCheckBox = rootView.findViewById(R.id.checkbox_onboard_kuapan_pan)
        // The PAN checkbox is hidden for zones that isSba accepts, leaving the acknowledgement
        // path in onClick.
        if(AadhaarBlock.isSba(aadhaarBlock.agentZone)) {
            panCheckBox.visibility = View.GONE
        }
        val checkBoxDeclare =
            rootView.findViewById<CheckBox>(R.id.checkbox_onboard_kuapan_declaration)
        panAckRadioGroup = rootView.findViewById(R.id.rg_frag_onboard_kuapan_panack)
        panAckRadioGroup.setOnCheckedChangeListener(RadioCheckListener(this, 1))
        panCheckBox.setOnCheckedChangeListener(CheckChangeListener(this, 3))
        panNumberLayout.editText!!.addTextChangedListener(MultiTextWatcher(this, 9))

        // A PAN stored by an earlier pass through onClick puts the form back on the PAN-number
        // path.
        if (aadhaarBlock.houseNumber.isNotEmpty()) {
            panCheckBox.isChecked = true
        }

        // The picker opens on the date taken from the calendar field at construction.
        panAckDatePicker = DatePickerDialog(
            requireActivity(), DateSetListener(this, 1),
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        // Selectable dates run from the same day two months ago up to today. The upper bound is
        // read before the calendar is moved back.
        val calendar = Calendar.getInstance()
        panAckDatePicker.datePicker.setMaxDate(calendar.timeInMillis)
        calendar.add(Calendar.MONTH, -2)
        panAckDatePicker.datePicker.setMinDate(calendar.timeInMillis)
        // Making the field non-focusable routes taps to onClick, which shows the picker instead of
        // accepting typed dates.
        panAckDateLayout.editText!!.setOnClickListener(this)
        panAckDateLayout.editText!!.isFocusable = false
        correspondenceView = rootView.findViewById(R.id.layout_correspondence)
        // The correspondence view is shown and filled only for zones that isSba accepts. onClick
        // validates it only while it is visible, so this visibility decides whether that check
        // runs.
        if (AadhaarBlock.isSba(aadhaarBlock.agentZone)) {
            correspondenceView.visibility = View.VISIBLE
            correspondenceView.setAadhaarBlockAndFillData(aadhaarBlock)
        }
        // agentName is treated as a path to a customer photo, which is shown only if that file
        // exists. If decodeFile cannot decode the file, it returns null.
        if (!TextUtils.isEmpty(aadhaarBlock.agentName)) {
            val agentName = aadhaarBlock.agentName
            val image = File(agentName)
            if (image.exists()) {
                val myBitmap = BitmapFactory.decodeFile(image.absolutePath)
                val imgView = rootView.findViewById<ImageView>(R.id.imgView_frag_aadhaar2_customer)
                imgView.setImageBitmap(myBitmap)
            }
        }
        val corrHeading = rootView.findViewById<TextView>(R.id.tv_frag_aadhaar2_correspondence_title)
        corrHeading.typeface = tondoFont
        val redBtn = rootView.findViewById<Button>(R.id.btn_frag_onboard_aadhaar2_next)
        redBtn.setOnClickListener(this)
        redBtn.typeface = tondoFont
        // Care-of and the district mandatory marker are hidden outside isSba zones, matching the
        // optional care-of and the district check in onClick.
        if(!AadhaarBlock.isSba(aadhaarBlock.agentZone)){
            careOfLayout.visibility = View.GONE
            rootView.findViewById<View>(R.id.tv_onboard_cust_dtl_dstrct_mndtry).visibility = View.GONE
        }
        return rootView
    }

    /**
     * The cutoff is today with the year reduced by 18. The picked day (month zero-based, as the
     * picker delivers it) is compared with it, and Calendar.compareTo returns 1 when the picked
     * date is later, meaning the customer is younger than 18. For example, a date one day after
     * the cutoff clears the field and shows the error dialog.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        val calendar11 = Calendar.getInstance(Locale.US)
        calendar11[Calendar.YEAR] = calendar11[Calendar.YEAR] - 18
        val calendar22 = Calendar.getInstance(Locale.US)
        calendar22[year, month] = day
        val result = calendar22.compareTo(calendar11)
        if (result == 1) {
            dobDatePicker!!.dismiss()
            dobEdit.setText("")
            val errDialog = MessageDialog()
            errDialog.setContent(
                "Customer needs to be 18 years or older to continue.",
                "OK",
                "",
                false,
                requireContext().resources.getColor(R.color.error_dialog_textcolor),
                requireContext().resources.getColor(R.color.error_dialog_bgcolor),
                this
            )
            errDialog.show(requireActivity().supportFragmentManager, "ErrDialog")
        } else {
            dobDatePicker!!.dismiss()
            // An accepted date is written in day-month-year form, with the picker's zero-based
            // month passed through unchanged.
            dobEdit.setText(AppUtil.formatDateDdMmYyyy(year, month, day))
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Only request code 105 is handled. On a grant, a documents URI is created and the camera is
     * launched with it. An empty grantResults array (for example, a cancelled request) falls into
     * the denial branch, which marks the first permission as denied only if one was reported.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == 105) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                photoUri = AppUtil.getAppDocumentsUri()
                AppUtil.launchCamera(activity, photoUri)
            } else {
                if (permissions.size > 0) {
                    AppUtils2.markPermissionDenied(
                        permissions[0],
                        true
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Runs at construction, before any lifecycle method, so calendar is ready when onCreateView
     * builds the PAN acknowledgement picker.
     */
    init {
        calendar = Calendar.getInstance()
    }
}
