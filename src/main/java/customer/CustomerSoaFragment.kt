/*
 * Lets the user ask for a customer's statement of account, either as the last five transactions or
 * for one of the recent April–March financial years, and then opens FingerVerificationFragment
 * with the request. onCreateView builds spinnerData from the current date as four parallel lists:
 * spinner labels, year start dates, matching end dates and one millisecond value.
 * SelectionListener kind 0 stores the chosen index in selectedAction and shows or hides the date
 * and email fields. onClick maps selectedAction back to dates through the label count, so the
 * order of labels and the order of date entries must stay aligned.
 */
package customer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.core.os.bundleOf
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.view.SpinnerView
import com.pridelor.merchant.R
import com.google.android.material.textfield.TextInputLayout
import com.zalmevex.apblib.util.AppUtils2
import app.ui3.FingerVerificationFragment
import java.util.Calendar

class CustomerSoaFragment : Fragment(), View.OnClickListener {

    lateinit var rootView: View
    lateinit var fromDateLayout: TextInputLayout
    lateinit var toDateLayout: TextInputLayout
    lateinit var emailLayout: TextInputLayout
    lateinit var actionSpinner: SpinnerView
    /**
     * Index 0 holds the labels (3 or 4 of them). Indices 1 and 2 hold two "yyyy-04-01" starts and
     * two "yyyy-03-31" ends, with the previous year first. Index 3 holds one millisecond string.
     */
    lateinit var spinnerData: ArrayList<*>
    var customerNumber: String? = null
    /**
     * -1 means nothing is chosen. Otherwise it is the spinner position: 0 is always "Last 5
     * Transactions".
     */
    var selectedAction: Int = -1
    lateinit var fromDate: Calendar
    lateinit var toDate: Calendar
    val fromDateListener: AccountSummaryObserver =
        AccountSummaryObserver(this, 0)
    val toDateListener: AccountSummaryObserver =
        AccountSummaryObserver(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_customer_account_soa, null)
        // Requires arguments containing "customerNumber"; a fragment created without arguments
        // fails here with a NullPointerException.
        customerNumber = arguments!!.getString("customerNumber")
        val titleHeader =
            rootView.findViewById<View>(R.id.tv_frag_customer_soa_title) as TextView
        titleHeader.typeface = AppUtil.getTitleTypeface(context)
        titleHeader.text = "Customer SOA"
        val customFont = AppUtil.getInputTypeface(context)
        fromDateLayout =
            rootView.findViewById(R.id.input_layout_customer_soa_from_date)
        toDateLayout = rootView.findViewById(R.id.input_layout_customer_soa_to_date)
        emailLayout =
            rootView.findViewById(R.id.input_layout_customer_soa_email)
        AppUtil.applyLayoutTypeface(fromDateLayout, customFont)
        AppUtil.applyLayoutTypeface(toDateLayout, customFont)
        AppUtil.applyLayoutTypeface(emailLayout, customFont)
        val button =
            rootView.findViewById<View>(R.id.btn_customer_soa_proceed) as Button
        button.typeface = customFont
        button.setOnClickListener(this)
        actionSpinner =
            rootView.findViewById(R.id.spinner_customer_soa_action)

        val dataSelect = ArrayList<ArrayList<String>>()
        val actionsOfSpinner = ArrayList<String>()
        val toDates = ArrayList<String>()
        val fromDates = ArrayList<String>()
        val minDates = ArrayList<String>()
        val currentCalendar = Calendar.getInstance()
        val calendar = Calendar.getInstance()
        val year = currentCalendar[Calendar.YEAR]
        val month = currentCalendar[Calendar.MONTH]
        actionsOfSpinner.add("Last 5 Transactions")
        val currentFYear = StringBuilder("")
        val oldFYear = StringBuilder("")
        val oldOldFYear = StringBuilder("")
        // From January to March the financial year began the previous April. So the current year
        // is (year-1)-(year%2000), and the two listed past years end on 31 March of year-1 and of
        // year-2. year % 2000 gives a two-digit suffix only for years 2000–2099; for example, 2031
        // gives 31.
        if (month == Calendar.JANUARY || month == Calendar.FEBRUARY || month == Calendar.MARCH) {
            currentFYear.append("" + (year - 1) + "-" + year % 2000)
            currentFYear.append(" (Current Financial Year)")
            oldFYear.append("" + (year - 2) + "-" + (year - 1) % 2000)
            oldOldFYear.append("" + (year - 3) + "-" + (year - 2) % 2000)
            fromDates.add("" + (year - 2) + "-04-01")
            toDates.add("" + (year - 1) + "-03-31")
            fromDates.add("" + (year - 3) + "-04-01")
            toDates.add("" + (year - 2) + "-03-31")
            calendar[Calendar.YEAR] = year - 1
        } else if (month != Calendar.APRIL) {
            currentFYear.append("" + year + "-" + (year % 2000 + 1))
            currentFYear.append(" (Current Financial Year)")
            oldFYear.append("" + (year - 1) + "-" + year % 2000)
            oldOldFYear.append("" + (year - 2) + "-" + (year - 1) % 2000)
            fromDates.add("" + (year - 1) + "-04-01")
            toDates.add("" + year + "-03-31")
            fromDates.add("" + (year - 2) + "-04-01")
            toDates.add("" + (year - 1) + "-03-31")
            calendar[Calendar.YEAR] = year
        } else {
            // In April the current financial year is not offered
            oldFYear.append("" + (year - 1) + "-" + year % 2000)
            oldOldFYear.append("" + (year - 2) + "-" + (year - 1) % 2000)
            fromDates.add("" + (year - 1) + "-04-01")
            toDates.add("" + year + "-03-31")
            fromDates.add("" + (year - 2) + "-04-01")
            toDates.add("" + (year - 1) + "-03-31")
            calendar[Calendar.YEAR] = year - 1
        }
        // The calendar becomes 1 April, 00:00:00 of the year chosen above. MILLISECOND is not
        // reset, so it keeps the milliseconds of the moment getInstance ran.
        calendar[Calendar.MONTH] = Calendar.APRIL
        calendar[Calendar.DATE] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        // Only April leaves currentFYear blank. Every other month yields 4 labels and April yields
        // 3, and SelectionListener and onClick both branch on that size.
        if (!AppUtil.isBlank(currentFYear.toString()))
            actionsOfSpinner.add(currentFYear.toString())
        actionsOfSpinner.add(oldFYear.toString())
        actionsOfSpinner.add(oldOldFYear.toString())
        // Stored as decimal milliseconds since the epoch in spinnerData[3]. It is not read
        // anywhere else in this fragment.
        val threeYearsBack = "" + calendar.timeInMillis
        minDates.add(threeYearsBack)
        dataSelect.add(actionsOfSpinner)
        dataSelect.add(fromDates)
        dataSelect.add(toDates)
        dataSelect.add(minDates)
        spinnerData = dataSelect
        fromDate = Calendar.getInstance()
        toDate = Calendar.getInstance()
        val adapter =
            ArrayAdapter(context!!, R.layout.spinner_item, spinnerData[0] as List<String?>)
        actionSpinner.setAdapter(adapter)
        // All three inputs stay hidden until a spinner selection reveals the ones that the chosen
        // action needs.
        fromDateLayout.visibility = View.GONE
        toDateLayout.visibility = View.GONE
        emailLayout.visibility = View.GONE
        // Making the date fields non-focusable means a tap reaches the click listener instead of
        // starting text entry.
        fromDateLayout.editText!!.isFocusable = false
        fromDateLayout.editText!!
            .setOnClickListener(BackPressHandler(this, 0))
        toDateLayout.editText!!.isFocusable = false
        toDateLayout.editText!!
            .setOnClickListener(BackPressHandler(this, 1))
        actionSpinner.setOnItemSelectedListener(SelectionListener(this, 0))
        return rootView
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_customer_soa_proceed -> {
                when (selectedAction) {
                    -1 -> actionSpinner.setError(getString(R.string.error_customer_soa_service))
                    0 -> {
                        val args = Bundle()
                        // "Last 5 Transactions" sends only the SMS flag, with no dates or email.
                        args.putBoolean("tosendSMSCustomer", true)
                        openSoaResult(args)
                    }

                    else -> {
                        val fromTime: String
                        val toTime: String
                        // Dates typed by the user are used only when the current financial year is
                        // offered (4 labels) and chosen (position 1). Both date fields must be
                        // non-empty.
                        if ((spinnerData[0] as List<String?>).size == 4 && selectedAction == 1) {
                            if (!AppUtil.validateNotEmpty(
                                    fromDateLayout,
                                    "choose from date"
                                )
                            ) {
                                return
                            }
                            if (!AppUtil.validateNotEmpty(
                                    toDateLayout,
                                    "choose to date"
                                )
                            ) {
                                return
                            }
                            fromTime = AppUtils2.getInputText(fromDateLayout)
                            toTime = AppUtils2.getInputText(toDateLayout)
                        } else {
                            var fromIndex = -1
                            var toIndex = -1
                            val fromDateArray = spinnerData[1] as ArrayList<String>
                            val toDateArray = spinnerData[2] as ArrayList<String>
                            // Converts the spinner position into a date-list index. With 4 labels,
                            // positions 2 and 3 map to indices 0 and 1. With 3 labels (April),
                            // positions 1 and 2 map to indices 0 and 1. For example, in April,
                            // choosing position 2 sends (year-2)-04-01 to (year-1)-03-31.
                            when ((spinnerData[0] as java.util.ArrayList<String>).size) {
                                4 -> when (selectedAction) {
                                    2 -> {
                                        fromIndex = 0
                                        toIndex = 0
                                    }

                                    3 -> {
                                        fromIndex = 1
                                        toIndex = 1
                                    }
                                }

                                3 -> when (selectedAction) {
                                    1 -> {
                                        fromIndex = 0
                                        toIndex = 0
                                    }

                                    2 -> {
                                        fromIndex = 1
                                        toIndex = 1
                                    }
                                }
                            }
                            // A position not covered above leaves the index at -1, and the range
                            // is sent as empty strings.
                            fromTime = if (fromIndex >= 0) fromDateArray[fromIndex] else ""
                            toTime = if (toIndex >= 0) toDateArray[toIndex] else ""
                        }
                        // Every non-SMS request needs an email. The value must pass the empty
                        // check and then AppUtil.isValidEmail, and each failure shows its own
                        // error.
                        if (!AppUtil.validateNotEmpty(emailLayout, "enter email id")) {
                            return
                        }
                        val emailId = AppUtils2.getInputText(emailLayout)
                        if (!AppUtil.isValidEmail(emailId)) {
                            AppUtil.showLayoutError(
                                emailLayout,
                                "enter valid email id"
                            )
                            return
                        }
                        val args = bundleOf("emailCustomer" to emailId, "fromTimeCustomer" to fromTime)
                        args.putString("toTimeCustomer", toTime)
                        args.putBoolean("tosendSMSCustomer", false)
                        openSoaResult(args)
                    }
                }
            }
        }
    }

    /**
     * Shared by both request types. It adds the customer number and load mode 3003 to the caller's
     * bundle, which it changes in place.
     */
    fun openSoaResult(args: Bundle) {
        var fragment: Fragment? = FingerVerificationFragment()
        args.putInt("whichFragmentToLoad", 3003)
        args.putString("customerNumber", customerNumber)
        fragment!!.arguments = args
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, including the
        // pin-reset entry, before the verification screen is added under "fingerprint".
        activity!!.supportFragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
        val transaction = activity!!.supportFragmentManager.beginTransaction()
        transaction.addToBackStack("fingerprint")
        transaction.replace(R.id.frag_container, fragment!!).commit()
    }
}
