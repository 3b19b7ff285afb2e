package app.onboarding

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.Spinner
import app.auth.session.SessionHolder
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.insurance.BaseFragment
import com.google.android.material.textfield.TextInputLayout
import com.pridelor.merchant.R
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.onboarding.dto.AadhaarBlock
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import onboarding.event.CorporationsEvent
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Account opening, third step: parents' names, marital status, occupation (with the salaried
 * customer's corporate), income, and the nominee with a guardian for a minor nominee. The answers
 * go into the AadhaarBlock under the fields that the summary screen sends, and the block is passed
 * on to AadhaarOnboardFragment. The spinners, dates and dialogs are served by SpinnerItemListener,
 * DateClickListener, DateSetListener, DialogCallback, AmountFieldWatcher and RadioCheckListener.
 */
class AadhaarPersonalDetailsFragment : BaseFragment(), View.OnClickListener {

    override fun getEventJourneyName(): FirebaseJourneyName? = null
    override fun getEventScreenName(): FirebaseScreenName? = null

    lateinit var rootView: View
    lateinit var aadhaarBlock: AadhaarBlock
    lateinit var fatherNameLayout: TextInputLayout
    lateinit var motherNameLayout: TextInputLayout
    lateinit var maritalSpinner: Spinner
    lateinit var occupationSpinner: Spinner
    lateinit var corporateSpinner: Spinner
    lateinit var salariedRadioGroup: RadioGroup
    lateinit var nomineeCheckBox: CheckBox
    lateinit var nomineeDetailsLayout: View
    lateinit var nomineeNameLayout: TextInputLayout
    lateinit var nomineeDobLayout: TextInputLayout
    lateinit var nomineeRelationSpinner: Spinner
    lateinit var guardianDetailsLayout: View
    lateinit var guardianNameLayout: TextInputLayout
    lateinit var guardianDobLayout: TextInputLayout
    lateinit var guardianRelationSpinner: Spinner

    @JvmField
    var incomeSpinner: Spinner? = null

    @JvmField
    var nomineeDobCalendar: Calendar = Calendar.getInstance()

    /** Null until an adult guardian's date of birth is picked. */
    @JvmField
    var guardianDobCalendar: Calendar? = null

    @JvmField
    var maritalStatuses: List<String> = emptyList()

    @JvmField
    var occupations: List<String> = emptyList()

    @JvmField
    var incomeOptions: List<String> = emptyList()

    @JvmField
    var nomineeRelations: List<String> = emptyList()

    @JvmField
    var guardianRelations: List<String> = emptyList()

    @JvmField
    var maritalIndex = DEFAULT_INDEX

    @JvmField
    var occupationIndex = DEFAULT_INDEX

    @JvmField
    var incomeIndex = DEFAULT_INDEX

    @JvmField
    var corporateIndex = DEFAULT_INDEX

    @JvmField
    var nomineeRelationIndex = DEFAULT_INDEX

    @JvmField
    var guardianRelationIndex = DEFAULT_INDEX

    /** Set while a stored choice is put back, so its listener call keeps the dependent choices. */
    @JvmField
    var maritalRestored = false

    @JvmField
    var corporateRestored = false

    @JvmField
    val guardianDateClickListener: DatePickerDialog.OnDateSetListener = DateSetListener(this, 0)

    @JvmField
    val nomineeDateClickListener: DatePickerDialog.OnDateSetListener = DateSetListener(this, 1)

    @JvmField
    val firstErrorListener: MessageDialogListener = DialogCallback(this, 0)

    @JvmField
    val secondErrorListener: MessageDialogListener = DialogCallback(this, 1)

    @JvmField
    val thirdErrorListener: MessageDialogListener = DialogCallback(this, 2)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.frag_onboard_aadhaar3, container, false)
        aadhaarBlock = requireArguments().getParcelable("aadhaarBlock")!!
        MainThreadHolder.register(this)

        fatherNameLayout = rootView.findViewById(R.id.input_layout_onboard_aadhaar3_father)
        motherNameLayout = rootView.findViewById(R.id.input_layout_onboard_aadhaar3_mother)
        maritalSpinner = rootView.findViewById(R.id.sp_onboard3_marital)
        occupationSpinner = rootView.findViewById(R.id.sp_onboard3_occupation)
        incomeSpinner = rootView.findViewById(R.id.sp_onboard3_income)
        corporateSpinner = rootView.findViewById(R.id.sp_onboard3_corporate)
        salariedRadioGroup = rootView.findViewById(R.id.rg_onboard3_salaried)
        nomineeCheckBox = rootView.findViewById(R.id.cb_onboard3_nominee)
        nomineeDetailsLayout = rootView.findViewById(R.id.ll_onboard3_nominee)
        nomineeNameLayout = rootView.findViewById(R.id.til_nominee_name)
        nomineeDobLayout = rootView.findViewById(R.id.til_nominee_dob)
        nomineeRelationSpinner = rootView.findViewById(R.id.sp_nominee_relation)
        guardianDetailsLayout = rootView.findViewById(R.id.ll_guardian_container)
        guardianNameLayout = rootView.findViewById(R.id.til_guardian_name)
        guardianDobLayout = rootView.findViewById(R.id.til_guardian_dob)
        guardianRelationSpinner = rootView.findViewById(R.id.sp_onboard3_guardian_relation)

        // The first row of each array is its prompt; the lists hold the choices alone.
        maritalStatuses = options(R.array.spinner_marital_status_update)
        nomineeRelations = options(R.array.spinner_nominee_relation)
        guardianRelations = options(R.array.spinner_guardian_relation)
        maritalSpinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, maritalStatuses)
        guardianRelationSpinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, guardianRelations)
        corporateSpinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, SessionHolder.corporates)
        nomineeRelationSpinner.adapter = ArrayAdapter<String>(requireContext(), R.layout.spinner_item)

        nomineeRelationSpinner.onItemSelectedListener = SpinnerItemListener(this, 0)
        corporateSpinner.onItemSelectedListener = SpinnerItemListener(this, 1)
        guardianRelationSpinner.onItemSelectedListener = SpinnerItemListener(this, 2)
        maritalSpinner.onItemSelectedListener = SpinnerItemListener(this, 3)
        occupationSpinner.onItemSelectedListener = SpinnerItemListener(this, 4)
        incomeSpinner!!.onItemSelectedListener = SpinnerItemListener(this, 5)
        salariedRadioGroup.setOnCheckedChangeListener(RadioCheckListener(this, 0))
        nomineeNameLayout.editText!!.addTextChangedListener(AmountFieldWatcher(this, 0))
        fatherNameLayout.editText!!.addTextChangedListener(AmountFieldWatcher(this, 1))
        motherNameLayout.editText!!.addTextChangedListener(AmountFieldWatcher(this, 1))
        guardianDobLayout.editText!!.setOnClickListener(DateClickListener(this, 0))
        nomineeDobLayout.editText!!.setOnClickListener(DateClickListener(this, 1))
        nomineeCheckBox.setOnCheckedChangeListener { _, checked ->
            // Leaving the nominee out is confirmed first: the dialog's first button drops the
            // nominee and guardian sections, its second button keeps the nominee.
            if (!checked) {
                showErrorDialog("Do you want to continue without a nominee?", firstErrorListener, true)
            }
        }
        rootView.findViewById<View>(R.id.btn_frag_onboard_aadhaar3_next).setOnClickListener(this)

        setupIncomeSpinner(this)

        // A block that comes back from the next step puts the earlier answers back.
        fatherNameLayout.editText!!.setText(aadhaarBlock.referenceId)
        motherNameLayout.editText!!.setText(aadhaarBlock.photoData)
        val marital = indexOfIgnoreCase(aadhaarBlock.nominee, maritalStatuses)
        if (marital != -1) {
            maritalRestored = true
            maritalIndex = marital
            setupOccupationSpinner(maritalStatuses[marital])
            maritalSpinner.setSelection(marital)
            rootView.post(OptionsRunnable(this, 0))
            rootView.post(OptionsRunnable(this, 1))
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.unregister(this)
    }

    private fun options(arrayId: Int): List<String> = resources.getStringArray(arrayId).drop(1)

    /** The occupations open to the chosen marital status: a single customer is not a housewife. */
    fun setupOccupationSpinner(maritalStatus: String) {
        val list = options(R.array.spinner_occupation).toMutableList()
        if (maritalStatus.equals("Single", ignoreCase = true)) {
            list.remove(getString(R.string.apb_occupation_housewife))
        }
        occupations = list
        occupationSpinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, occupations)
    }

    /**
     * Selects [value] in [spinner] among [options], ignoring case, and returns its index, or -1
     * (nothing selected) when it is not among them.
     */
    fun restoreSpinnerSelection(spinner: Spinner, options: List<String>, value: String, layoutId: Int, requestCode: Int): Int {
        val index = indexOfIgnoreCase(value, options)
        if (index != -1) {
            spinner.setSelection(index)
        }
        return index
    }

    fun showErrorDialog(message: String?, listener: MessageDialogListener?, twoButtons: Boolean) {
        val dialog = MessageDialog()
        dialog.setContent(
            message,
            getString(if (twoButtons) R.string.btn_yes else R.string.btn_ok),
            getString(R.string.btn_no),
            twoButtons,
            requireContext().resources.getColor(R.color.error_dialog_textcolor),
            requireContext().resources.getColor(R.color.error_dialog_bgcolor),
            listener
        )
        dialog.show(requireActivity().supportFragmentManager, "ErrDialog")
    }

    /** The corporates answer of SmeDetailsRequest, asked for when the customer has a salary account. */
    @Subscribe
    fun onCorporationsReceived(event: CorporationsEvent) {
        DialogUtil.dismissProgress()
        if (SessionHolder.corporates.isNotEmpty()) {
            corporateSpinner.adapter = ArrayAdapter(requireContext(), R.layout.spinner_item, SessionHolder.corporates)
            rootView.findViewById<View>(R.id.rr_onboard3_corporate_spinner).visibility = View.VISIBLE
        } else {
            AppUtil.showErrorDialog(context, event.response.messageText ?: getString(R.string.something_went_wrong))
        }
    }

    override fun onClick(v: View) {
        if (v.id != R.id.btn_frag_onboard_aadhaar3_next) return
        val fatherName = AppUtil.getLayoutText(fatherNameLayout)
        val motherName = AppUtil.getLayoutText(motherNameLayout)
        if (fatherName.isEmpty()) {
            AppUtil.showLayoutError(fatherNameLayout, "Enter father's name")
            return
        }
        if (motherName.isEmpty()) {
            AppUtil.showLayoutError(motherNameLayout, "Enter mother's maiden name")
            return
        }
        if (maritalIndex < 0 || occupationIndex < 0 || incomeIndex < 0) {
            AppUtil.showErrorToast("Select marital status, occupation and income")
            return
        }
        val salaried = salariedRadioGroup.checkedRadioButtonId == R.id.radioBtnYes &&
            rootView.findViewById<View>(R.id.linLay_onboard3_sal_acc).visibility == View.VISIBLE
        if (salaried && corporateIndex < 0) {
            AppUtil.showErrorToast("Select the corporate")
            return
        }
        val nomineeRequired = nomineeCheckBox.isChecked
        val minorNominee = nomineeRequired && guardianDetailsLayout.visibility == View.VISIBLE
        if (nomineeRequired) {
            if (AppUtil.getLayoutText(nomineeNameLayout).isEmpty()) {
                AppUtil.showLayoutError(nomineeNameLayout, "Enter nominee name")
                return
            }
            if (AppUtil.getLayoutText(nomineeDobLayout).isEmpty()) {
                AppUtil.showLayoutError(nomineeDobLayout, getString(R.string.set_nominee_age))
                return
            }
            if (nomineeRelationIndex < 0) {
                AppUtil.showErrorToast("Select nominee relation")
                return
            }
            if (minorNominee && (AppUtil.getLayoutText(guardianNameLayout).isEmpty() || guardianDobCalendar == null || guardianRelationIndex < 0)) {
                AppUtil.showErrorToast("Since the nominee is a minor, guardian details are required.")
                return
            }
        }

        aadhaarBlock.referenceId = fatherName
        aadhaarBlock.photoData = motherName
        aadhaarBlock.nominee = maritalStatuses[maritalIndex]
        aadhaarBlock.mobileNumber = occupations[occupationIndex]
        aadhaarBlock.emailAddress = incomeOptions[incomeIndex]
        aadhaarBlock.occupation = if (salaried) SessionHolder.corporates[corporateIndex] else ""
        aadhaarBlock.flagE = nomineeRequired
        aadhaarBlock.otpValue = if (nomineeRequired) AppUtil.getLayoutText(nomineeNameLayout) else ""
        aadhaarBlock.kycMessage = if (nomineeRequired) AppUtil.getLayoutText(nomineeDobLayout) else ""
        aadhaarBlock.ekycXml = if (nomineeRequired) nomineeRelations[nomineeRelationIndex] else ""
        aadhaarBlock.signature = if (minorNominee) AppUtil.getLayoutText(guardianNameLayout) else ""
        aadhaarBlock.timestamp = if (minorNominee) AppUtil.getLayoutText(guardianDobLayout) else ""
        aadhaarBlock.shopState = if (minorNominee) guardianRelations[guardianRelationIndex] else ""
        arguments!!.putParcelable("aadhaarBlock", aadhaarBlock)

        val fragment = AadhaarOnboardFragment()
        fragment.arguments = Bundle().apply { putParcelable("aadhaarBlock", aadhaarBlock) }
        requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack("AAdhaar4")
            .replace(R.id.frag_container, fragment)
            .commit()
    }

    companion object {
        /** The index of a spinner with no choice made. */
        const val DEFAULT_INDEX = -1

        /** Shows [calendar]'s date in [layout] as dd-MM-yyyy and clears the layout's error. */
        @JvmStatic
        fun setDateText(owner: AadhaarPersonalDetailsFragment, layout: TextInputLayout, calendar: Calendar?) {
            if (calendar == null) return
            layout.editText!!.setText(SimpleDateFormat("dd-MM-yyyy", Locale.US).format(calendar.time))
            layout.error = null
        }

        /** Fills the income spinner with the income brackets; the choice starts empty again. */
        @JvmStatic
        fun setupIncomeSpinner(owner: AadhaarPersonalDetailsFragment) {
            val spinner = owner.incomeSpinner ?: return
            owner.incomeOptions = owner.options(R.array.spinner_income)
            spinner.adapter = ArrayAdapter(owner.requireContext(), R.layout.spinner_item, owner.incomeOptions)
        }

        @JvmStatic
        fun indexOfIgnoreCase(value: String?, options: List<String>): Int =
            if (value.isNullOrEmpty()) -1 else options.indexOfFirst { it.equals(value, ignoreCase = true) }
    }
}
