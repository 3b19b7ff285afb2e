package app.debitcard.ui2

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.NomineeStoreResponse
import com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse.SurakshaPlansDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogButtonClickListener
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.LettersOnlyInputFilter
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ResourceUtils
import com.pridelor.merchant.R

import app.binding.FormBinding
import app.debitcard.ui.LinkClickSpan
import app.dbt.DialogClickHandler

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.Subscribe

/**
 * Collects nominee details, and guardian details when the nominee is under 18, shows the plan
 * price, benefits and consents from the plan DTO, and moves on to DebitCardOtpFragment when a
 * NomineeStoreResponse event arrives with a status that allows it.
 */
class SurakshaIssuanceFragment : Fragment() {
    companion object {
        /**
         * storeNomineeResponse compares the response status with this value, and a status of 0 is
         * the path that opens the next fragment.
         */
        const val DEFAULT_INT = 0

        /**
         * Finds the index of the item text in the Spinner, case-insensitively.
         * @param adapter The ArrayAdapter for the spinner.
         * @param text The text to find.
         * @return The index of the item, or -1 if not found.
         */
        @JvmStatic
        fun findItemIndex(adapter: ArrayAdapter<*>, text: String?): Int {
            // Both sides are lowercased with the default locale, so "FATHER" matches an item
            // "Father"; a null text becomes null and can only match a null item.
            val lowerCaseText = text?.lowercase(Locale.getDefault())
            // This scans the items in order and returns the first match, so with duplicate items
            // the lower index wins; an empty adapter gives -1.
            return (0 until adapter.count).find { i ->
                (adapter.getItem(i) as String?)?.lowercase(Locale.getDefault()) == lowerCaseText
            } ?: -1 // Return -1 if the item is not found
        }
    }

    /**
     * Read from the arguments in onCreateView and passed unchanged to the next fragment under the
     * same key.
     */
    var checkBoxTandC: String? = null
    var priceText: String? = null
    var chargeText: String? = null
    var totalAmount: String? = null
    /**
     * Set in onAttach and cleared in onDetach; storeNomineeResponse reads it to ignore responses
     * that arrive while the fragment is detached.
     */
    var isAttached = false

    /**
     * This is true only when state is restored from a bundle. setupSuraksha then refills the form
     * from the restored fields instead of from the plan DTO's nominee and guardian.
     */
    var isNewIssue = false
    var binding: FormBinding? = null
    val okClickListener = DialogClickHandler(this, 5)
    /**
     * showDatePicker gives this listener to the nominee picker, and guardianDateListener to the
     * guardian picker.
     */
    val nomineeDateListener = DatePickerListener(this, 0)
    val guardianDateListener = DatePickerListener(this, 1)
    val logTag = "SurakshaIssuance"

    var plansDto: SurakshaPlansDTO? = null
    var isSurakshaChecked = false
    var siConsentGiven: Boolean = false
    var isSurakshaOpted: Boolean = false
    var isMinor: Boolean = false
    var isPendingStore: Boolean = false

    /**
     * Read once when the fragment is built. showDatePicker subtracts minDobAge years from now to
     * get the guardian picker's opening date, and computes a second value from pickerYearRange.
     */
    val minDobAge: Int = ResourceUtils.getInteger(R.integer.wallet_min_dob_age)
    val pickerYearRange: Int = ResourceUtils.getInteger(R.integer.date_picker_apy_year)
    var selectedPlan: SurakshaPlansDTO? = null
    var nomineeName: String? = null
    var nomineeRelation: String? = null
    var nomineeDob: String? = null
    var guardianName: String? = null
    var guardianRelation: String? = null
    var guardianDob: String? = null
    /**
     * Written to the bundle under "NomineeRelation" and read back into nomineeRelation on restore,
     * where it selects the spinner item.
     */
    var nomineeRelationText: String? = null
    var guardianRelationText: String? = null
    var nomineeErrorMessage: String? = null
    /**
     * This is the pattern used to parse an existing date of birth string before a picker opens.
     */
    val dateFormat = ResourceUtils.getString(R.string.date_format_8)
    var mobileNo: String? = null
    var sessionId: String? = null

    /**
     * setupSuraksha replaces this with the plan's tncLink.
     */
    var planSummary: String? = ""
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        isAttached = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainThreadHolder.mainThreadConsumer.d(this)
        // Keeps this instance and its fields across configuration changes; the view and binding
        // are still rebuilt.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_suraksha_issuance, container, false)
        // binding is only valid from here until onDestroyView, and every binding!! in this class
        // relies on the view existing.
        binding = FormBinding.bind(view)

        // Retrieve arguments and saved state
        mobileNo = requireArguments().getString("Mobile_No")
        // requireArguments throws IllegalStateException if the fragment was created without
        // arguments.
        sessionId = requireArguments().getString("feSessionId")
        checkBoxTandC = requireArguments().getString("checkBoxTandC")
        if (requireArguments().getString("frag") != null) {
            if (requireArguments().getString("frag") == "issuefrag") {
                isNewIssue = false
            }
        }
        // The bundle is non-null only when the fragment is recreated. Its keys match
        // onSaveInstanceState, and guardian values are read only when the saved isMinor is true.
        savedInstanceState?.let {
            isNewIssue = true
            isSurakshaOpted = it.getBoolean("isSuraskshaOpted")
            nomineeName = it.getString("NomineeName")
            nomineeRelation = it.getString("NomineeRelation")
            nomineeDob = it.getString("NomineeDob")
            isMinor = it.getBoolean("isMinor")
            siConsentGiven = it.getBoolean("siConsent")
            if (isMinor) {
                guardianName = it.getString("GuardianName")
                guardianRelation = it.getString("GuardianRelation")
                guardianDob = it.getString("GuardianDob")
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; the retained instance outlives them.
        binding= null
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    override fun onDetach() {
        super.onDetach()
        isAttached = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is spelled the same way here and in onCreateView, and the two must stay in step.
        outState.putBoolean("isSuraskshaOpted", isSurakshaOpted)
        // The name is taken from the live input text, so text typed but not yet submitted survives
        // recreation.
        if (null != binding!!.nomineeNameInput) outState.putString(
            "NomineeName", binding!!.nomineeNameInput?.text.toString()
        )
        outState.putString("NomineeRelation", nomineeRelationText)
        outState.putString("NomineeDob", nomineeDob)
        outState.putBoolean("isMinor", isMinor)
        outState.putBoolean("siConsent", siConsentGiven)
        // Guardian values are stored only for a minor nominee, which matches the restore side.
        if (isMinor) {
            if (null != binding!!.guardianNameInput) outState.putString(
                "GuardianName", binding!!.guardianNameInput?.text.toString()
            )
            outState.putString("GuardianRelation", guardianRelationText)
            outState.putString("GuardianDob", guardianDob)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSuraksha()
    }

    private fun setupSuraksha() {

        arguments
        // The plan arrives as a Parcelable under "surakshaplansDto". Later steps dereference it
        // with !!, so it must be present.
        plansDto = requireArguments().getParcelable("surakshaplansDto")

        // These are placeholders until the plan block below fills them from the plan price and the
        // card cost.
        priceText = "0"
        chargeText = "0"
        totalAmount = "0"

        //Setup Input Filters
        binding!!.nomineeNameInput?.apply {
            // Assigning the array replaces any filters set in the layout, such as a maxLength, so
            // only the letters filter stays.
            filters = arrayOf<InputFilter>(LettersOnlyInputFilter())
        }

        binding!!.guardianNameInput?.apply {
            filters = arrayOf<InputFilter>(LettersOnlyInputFilter())
        }

        //setup Buttons
        binding!!.guardianDobButton?.setOnClickListener(ActionClickListener(this, 0))
        // Each listener gets this fragment and its own index, and taps on each control are routed
        // by that index.
        binding!!.proceedButton?.setOnClickListener(ActionClickListener(this, 1))
        binding!!.termsView?.setOnClickListener(ActionClickListener(this, 2))
        binding!!.insuranceConsentCheckBox?.setOnClickListener(ActionClickListener(this, 3))
        binding!!.siConsentCheckBox?.setOnClickListener(ActionClickListener(this, 4))
        binding!!.collapseButton?.setOnClickListener(ActionClickListener(this, 5))
        // The selected plan is always the one passed in; nothing else on this screen sets it.
        selectedPlan = plansDto
        val accountTypeList = plansDto?.data?.accountType

        // --- Nominee Spinner Setup ---
        val relationSpinnerItems = resources.getStringArray(R.array.relation_array)
        // Both spinners show the relation_array items, so the names found by findItemIndex must
        // match that array's text.
        val relationSpinnerAdapter = ArrayAdapter(requireActivity(), R.layout.spinner_item, relationSpinnerItems)
        relationSpinnerAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item)
        binding!!.nomineeRelationSpinner?.adapter= relationSpinnerAdapter
        binding!!.nomineeRelationSpinner?.setOnItemSelectedListener(SpinnerSelectionListener(this, 0))

        // --- Guardian Spinner Setup ---
        val guardianRelationItems = resources.getStringArray(R.array.relation_array)
        val guardianSpinnerAdapter = ArrayAdapter(requireActivity(), R.layout.spinner_item, relationSpinnerItems)
        guardianSpinnerAdapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item)
        binding!!.guardianRelationSpinner?.adapter=guardianSpinnerAdapter
        binding!!.guardianRelationSpinner?.setOnItemSelectedListener(SpinnerSelectionListener(this, 1))

        // --- Date Picker ---
        val sd = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        binding!!.nomineeDobButton?.setOnClickListener(ActionClickListener(this, 6))

        // --- Form Filling ---
        if (isNewIssue) {
            binding!!.nomineeNameInput?.setText(nomineeName)
            binding!!.nomineeDobButton?.setText(nomineeDob)
            // A restored relation is matched against the adapter without regard to case.
            nomineeRelation?.let {
                val index = findItemIndex(relationSpinnerAdapter,it)
                binding!!.nomineeRelationSpinner?.setSelection(index)
            }
            // The guardian section is shown only when the restored nominee was a minor; otherwise
            // it is hidden.
            if (isMinor) {
                binding!!.guardianLayout?.setVisibility(View.VISIBLE)
                binding!!.guardianNameInput?.setText(guardianName)
                guardianRelation?.let {
                    val index = findItemIndex(guardianSpinnerAdapter, it)
                    binding!!.guardianRelationSpinner?.setSelection(index)
                }
                binding!!.guardianDobButton?.setText(guardianDob)
            } else {
                binding!!.guardianLayout?.setVisibility(View.GONE)
            }
        } else {
            // Only the first account type is used. A null or empty list throws here.
            val nominee = accountTypeList!![0]!!.nominee
            if (nominee != null) {
                // The nominee is prefilled only when it has a non-empty name; otherwise the fields
                // stay blank and isMinor keeps its value.
                if (nominee.nomineeName != null && !nominee.nomineeName!!.isEmpty()) {
                    if (binding!!.nomineeNameInput != null) binding!!.nomineeNameInput?.setText(nominee.nomineeName)
                    nomineeDob = nominee.nomineeDateOfBirth
                    if (binding!!.nomineeDobButton != null) binding!!.nomineeDobButton?.setText(nomineeDob)
                    val index = findItemIndex(relationSpinnerAdapter, nominee.nomineeRelationship)
                    binding!!.nomineeRelationSpinner?.setSelection(index)
                    // The age comes from the text just put on the button, with spaces and control
                    // characters trimmed. For example, a date ten years back gives age 10, so
                    // isMinor becomes true.
                    val nomineeDobText = binding!!.nomineeDobButton?.text.toString().trim { it <= ' ' }
                    val nomineeAge = AppUtil.calculateAgeFromString(nomineeDobText)
                    // A nominee under 18 needs guardian details
                    isMinor = nomineeAge < 18
                    if (isMinor) {
                        val guardian = accountTypeList[0]!!.guardian
                        // The guardian section is shown only for a minor nominee whose guardian
                        // has a non-empty name; a minor without one hides it.
                        if (guardian != null && guardian.guardianName != null && !guardian.guardianName!!
                                .isEmpty()
                        ) {
                            if (binding!!.guardianLayout != null) binding?.guardianLayout?.setVisibility(View.VISIBLE)

                            if (binding!!.guardianNameInput != null) binding?.guardianNameInput?.setText(guardian.guardianName)
                            val index = findItemIndex(guardianSpinnerAdapter, guardian.guardianRelationship)
                            binding!!.guardianRelationSpinner?.setSelection(index)
                            guardianDob = guardian.guardianDateOfBirth
                            if (binding!!.guardianDobButton != null) binding!!.guardianDobButton?.setText(guardianDob)
                        } else {
                            // If guardian name doesn't exist, hide the layout
                            if (binding!!.guardianLayout != null) binding!!.guardianLayout?.setVisibility(View.GONE)
                        }
                    } else {
                        // If nominee is not minor, hide the layout
                        if (binding!!.guardianLayout != null) binding!!.guardianLayout?.setVisibility(View.GONE)
                    }
                }
            }
        }

        // --- Plan Data and Consent ---
        run {
            // accountTypes is null when the plan or its data is missing, and the !! on the next
            // line then throws.
            val accountTypes = if (selectedPlan != null && selectedPlan!!.data != null) {
                selectedPlan!!.data!!.accountType
            } else {
                null
            }

            val accountType = accountTypes!![0]
            val information = accountType!!.information

            // Construct price string carefully
            priceText = this.getString(R.string.message_recharge_amount) + (accountType.price)

            arguments
            // A missing "cardCost" argument defaults to "0". The charges line shows only the card
            // cost until handleSurakshaChecked swaps in the total.
            chargeText = this.getString(R.string.message_recharge_amount) + requireArguments().getString(                "cardCost", "0"            )

            // Both values must parse as Int or a NumberFormatException is thrown. For example, a
            // price of "99" and a cardCost of "150" give a totalAmount of "249".
            totalAmount = (((accountType.price!!.toInt()) + requireArguments().getString(                "cardCost", "0"            )!!.toInt())                ).toString()

            binding!!.surakshaPriceText.text = "@ $priceText"
            binding!!.chargesText.text = chargeText
            // Each information entry becomes one row with a tick icon and 12sp black text, padded
            // dp10 at the bottom, appended to infoContainer in list order.
            for (item in information!!) {
                val layout = LinearLayout(requireContext())
                layout.layoutParams =   LinearLayout.LayoutParams(                            LinearLayout.LayoutParams.MATCH_PARENT,                            LinearLayout.LayoutParams.WRAP_CONTENT)

                val imageView = ImageView(requireContext())
                imageView.layoutParams = ViewGroup.LayoutParams(                            ViewGroup.LayoutParams.WRAP_CONTENT,                            ViewGroup.LayoutParams.WRAP_CONTENT)
                imageView.setImageResource(R.drawable.tick_enclosed)

                val margin =                        resources.getDimensionPixelSize(R.dimen.dp10)

                val textView = TextView(requireContext())
                textView.layoutParams = ViewGroup.LayoutParams(                            ViewGroup.LayoutParams.WRAP_CONTENT,                            ViewGroup.LayoutParams.WRAP_CONTENT)
                textView.text = item
                textView.setTextColor(                            ContextCompat.getColor(requireContext(), R.color.Black))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                textView.setPadding(                            textView.paddingLeft,                            textView.paddingTop,                            textView.paddingRight,                            margin)

                layout.addView(imageView)
                layout.addView(textView)

                binding!!.infoContainer.addView(layout)
            }
            planSummary = accountType.tncLink
            binding!!.insuranceConsentText.text = accountType.tnc + "more..."
            val spanClickListener: View.OnClickListener = ActionClickListener(this,
            7)
            val string = accountType.tnc
            val spannableString = SpannableString(string)
            // Taps on the span go to the ActionClickListener built just above with index 7.
            val linkSpan: LinkClickSpan = LinkClickSpan(2, spanClickListener)

            val highlightColor = this@SurakshaIssuanceFragment.requireContext().resources.getColor(R.color.highlighted_blue)
            val start: Int
            var textToBold: String
            run {
                textToBold = "terms & condition"
                // The phrase "terms & condition" is found in the TnC text without regard to case.
                // When it is absent, indexOf returns -1 and no span is set.
                start =  string!!.indexOf(textToBold, 0, ignoreCase = true)
                val end = start + textToBold.length
                if (start >= 0) {
                    spannableString.setSpan(linkSpan , start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(                            ForegroundColorSpan(highlightColor),                            start,                            end,                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            binding!!.insuranceConsentText.text = spannableString
            // Without LinkMovementMethod the TextView does not deliver taps to the clickable span.
            binding!!.insuranceConsentText.movementMethod = LinkMovementMethod.getInstance()
            binding!!.insuranceConsentText.isClickable = true
            // The SI consent text is shown plain, with no link spans.
            binding!!.siConsentText.text = accountType.tncSI
        }

        // When the user had opted in before recreation, this reapplies the checked and expanded
        // state. The collapse button is enabled only when the user opted in.
        if (isSurakshaOpted) {
            handleSurakshaChecked()
        }
        if (isSurakshaOpted) {
            binding!!.collapseButton?.isEnabled = true
        } else {
            binding!!.collapseButton?.isEnabled = false
        }
    }

    // --- Suraksha Plan Functions ---
    fun handleSurakshaChecked() {
        // Sets both opt-in flags and expands the details. The charges line switches to
        // totalAmount, so the plan block must have run first. Repeating the call leaves the same
        // state.
        binding!!.insuranceConsentCheckBox?.isChecked = true
        binding!!.collapseButton?.isEnabled = true
        isSurakshaOpted = true
        isSurakshaChecked = true
        binding!!.chargesText?.text = getString(R.string.message_recharge_amount) + totalAmount
        binding!!.expandedLayout?.setVisibility(View.VISIBLE)
        binding!!.collapseButton?.setImageResource(R.drawable.up_arrow)
        binding!!.expandedView.setVisibility(View.VISIBLE)
        // The SI checkbox is re-checked only when consent was recorded earlier; this method never
        // unchecks it.
        if (siConsentGiven) {
            binding!!.siConsentCheckBox?.isChecked = true
        }
    }

    // --- Navigation ---
    fun openNextFragment() {
        // Builds the OTP fragment's arguments from the session id, the mobile number, the T&C flag
        // and a fixed consent text.
        val bundle = Bundle()
        val nextFragment = DebitCardOtpFragment()
        val transaction = requireActivity().supportFragmentManager.beginTransaction()

        bundle.putString("feSessionId", sessionId)
        bundle.putString("Mobile_No", mobileNo)
        bundle.putString("checkBoxTandC", checkBoxTandC)
        bundle.putString("content", "I hereby agree to open Suraksha Savings account with Northwind Trust and confirm I have been explained the benefits and terms & conditions of the account.\nI hereby declare that I am not suffering from any Major/Chronic health conditions, major disease/disorder impacting vital organs (heart, brain, kidneys, lungs, liver, pancreas, spleen, and intestine etc.) for deformity other than minor ailment like cold, cough, fever etc. I hereby also declare that I have never undergone or awaiting any major medical or surgical treatment/procedure or follow up. \nI also understand any non-disclosure in respect of any diseases, treatments, and or duration of the diseases may result in denial of the claim of your policy" )

        nextFragment.arguments = bundle
        // Replaces whatever is in frag_container. No back stack entry is added here, so Back does
        // not return to this screen.
        transaction.replace(R.id.frag_container, nextFragment, "BC Agent Visit Register")
        // commitAllowingStateLoss lets the switch happen even after state has been saved, but the
        // change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss()
    }

    fun showToast(message: String) {
        // The toast is skipped when the fragment is not added or has no context, for example when
        // a late event arrives.
        if (isAdded && this.context != null) {
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The dialog type is chosen by comparing the button with the bound nominee and guardian
     * buttons. Any other button gives null, and nothing is shown.
     */
    fun showDatePicker(textView: Button?, date: String?) {
        val selectedDate = Calendar.getInstance()

        // minMillis is now minus minDobAge years, and its day, month and year become the guardian
        // picker's opening date.
        val minMillis = AppUtil.subtractYears(minDobAge, System.currentTimeMillis())
        val maxMillis = AppUtil.subtractYears(pickerYearRange, System.currentTimeMillis())
        val min = Calendar.getInstance(Locale.ENGLISH).apply { timeInMillis = minMillis }
        Calendar.getInstance(Locale.ENGLISH).timeInMillis = maxMillis

        val minDay = min.get(Calendar.DAY_OF_MONTH)
        val minMonth = min.get(Calendar.MONTH)
        val minYear = min.get(Calendar.YEAR)

        // A date that fails to parse is logged, and selectedDate stays at the current time.
        if (!date.isNullOrEmpty()) {
            try {
                val parsedDate = AppUtil.parseDate(date, dateFormat)
                selectedDate.time = parsedDate
            } catch (e: Exception) {
                ApbLogger.log(logTag, e.message)
            }
        }

        val datePickerDialog = if (textView == binding!!.nomineeDobButton) {
            val currentCalendar = selectedDate
            val currentYear = currentCalendar.get(Calendar.YEAR)
            val currentMonth = currentCalendar.get(Calendar.MONTH) // 0-11
            val currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH)

            // The nominee picker opens on the chosen date, or today when none, and allows dates
            // from a fixed span before now up to the current moment.
            DatePickerDialog(
                requireActivity(),
                this.nomineeDateListener,
                currentYear,
                currentMonth,
                currentDay
            ).apply {
                // The upper bound is the current moment, so future dates cannot be picked.
                datePicker.maxDate = System.currentTimeMillis()
                datePicker.minDate = (System.currentTimeMillis() - 2082758832000L)
            }
        } else if (textView == binding!!.guardianDobButton) {
            // Calculate the latest allowed date (18 years ago)
            val earliestAge = Calendar.getInstance().apply { add(Calendar.YEAR, -18) }

            // Earliest allowed date (65 years ago)
            val minDateCal: Calendar = Calendar.getInstance().apply{ add(Calendar.YEAR, -65)}

            // The guardian picker opens on the chosen date, or minDobAge years back when none, and
            // allows only dates between 65 and 18 years ago.
            DatePickerDialog(
                requireActivity(),
                this.guardianDateListener,
                minYear,
                minMonth,
                minDay
            ).apply {
                // The guardian must be at least 18
                datePicker.maxDate = earliestAge.timeInMillis
                datePicker.minDate = minDateCal.timeInMillis
                // An existing date moves the picker off its minDobAge opening date. A date that
                // failed to parse leaves selectedDate at now.
                if (!date.isNullOrEmpty()) {
                    datePicker.updateDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH))
                }
            }
        } else {
                null
            }

        // Both pickers get the same title. A null dialog skips both calls.
        datePickerDialog?.setTitle("Select DOB")
        datePickerDialog?.show()
    }

    /**
     * EventBus calls this when a NomineeStoreResponse is posted, but only while this object is
     * registered as a subscriber.
     */
    @Subscribe
    fun storeNomineeResponse(nomineeResponse: NomineeStoreResponse) {
        // The progress dialog is dismissed before the attach check, so it closes even if the
        // fragment is gone.
        DialogUtil.dismissProgress()
        if (!isAttached) return
        if (nomineeResponse.store?.meta != null) {
            // Status 0 with data opens the next fragment. Status 1 whose code contains "A101"
            // shows an error dialog. Any other status 1 also opens the next fragment, and any
            // other status does nothing.
            val responseCode: Int = nomineeResponse.store!!.meta.status
            val responseMessage: String? = nomineeResponse.store!!.meta.code
            if (responseCode == DEFAULT_INT) {
                if (null != nomineeResponse.store!!.data) {
                    openNextFragment()
                }
            } else if (responseCode == 1 && responseMessage?.contains("A101") == true) {
                // The message tells the user to continue with card issuance, and the dialog's OK
                // button passes okClickListener and index 7 to DialogButtonClickListener.
                nomineeErrorMessage = "Invalid Nominee Details \n Suraksha request not successful. \n Please proceed with Debit Card issuance."
                val activity: FragmentActivity = requireActivity()
                val errorMessage = nomineeErrorMessage
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_error_with_icon_center)
                dialog.findViewById<ImageView>(R.id.img_icon)
                val descriptionView = dialog.findViewById<TextView>(R.id.tv_desc)
                val okButton = dialog.findViewById<Button>(R.id.btn_ok)
                descriptionView!!.text = errorMessage
                okButton!!.setOnClickListener(DialogButtonClickListener(dialog, this.okClickListener, 7))
                // The dialog can be dismissed with Back or an outside tap, and the OK action does
                // not run then.
                dialog.setCancelable(true)
                dialog.setOnShowListener(DialogUtil.onShowListener)
                dialog.setOnDismissListener(DialogUtil.onDismissListener)
                dialog.show()
            } else if (responseCode == 1) {
                // Status 1 without "A101" still moves on, even when there is no data.
                openNextFragment()
            }
        } else {
            // A missing store or meta is treated as a general failure. isAttached was checked
            // above, so getString has a context here.
            val errorMsg = getString(R.string.something_went_wrong)
            showToast(errorMsg)
        }
    }
}
