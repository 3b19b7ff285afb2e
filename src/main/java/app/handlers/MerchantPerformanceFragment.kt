/*
 * Shows a merchant's performance totals for a date range chosen with two date pickers.
 * onCreateView sets both ends of the range to today, renders them as "FROM" and "TO" labels and
 * fetches at once. The pickers are built with DatePickerListener mode 1 for the from date and mode
 * 0 for the to date. The Go button fetches again with fromDateReq and toDateReq. Results arrive on
 * liveDataResult, handled by MerchantPerformanceObserver; errors are handled by CallbackObserver
 * with 2; Done pops the back stack.
 */
package app.handlers

import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import app.viewmodel.MerchantPerformanceViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MerchantPerformanceFragment : ReceiverFragment(), View.OnClickListener {

    lateinit var rootView: View
    lateinit var textViewFromDate: TextView
    lateinit var textViewToDate: TextView
    /**
     * Captured when the fragment instance is created: both pickers open on this date and fromDate
     * is taken from it, so a view built later still starts from the creation day.
     */
    val calendar: Calendar = Calendar.getInstance()
    lateinit var fromDatePicker: DatePickerDialog
    lateinit var toDatePicker: DatePickerDialog
    lateinit var fromDate: Date
    lateinit var toDate: Date
    lateinit var dateFormat: SimpleDateFormat
    lateinit var textViewTotalTransValue: TextView
    lateinit var textViewTotalAmountValue: TextView
    lateinit var textViewTotalCostValue: TextView
    lateinit var textViewNetEarningValue: TextView

    /**
     * Request dates in yyyyMMdd form (eight digits, year first) produced by dateFormat. These
     * strings, not fromDate or toDate, are what fetchPerformance receives.
     */
    var fromDateReq: String = ""
    var toDateReq: String = ""

    lateinit var performanceViewModel: MerchantPerformanceViewModel


    override fun getEventJourneyName(): FirebaseJourneyName? = null


    override fun getEventScreenName(): FirebaseScreenName? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().apply {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        performanceViewModel = ViewModelProvider(this)[MerchantPerformanceViewModel::class.java]
        performanceViewModel.liveDataResult.observe(
            this,
            MerchantPerformanceObserver(this)
        )
        performanceViewModel.liveDataError.observe(
            this,
            CallbackObserver(this,2)
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_merchant_performance, null)
        textViewFromDate = rootView.findViewById(R.id.tv_from_date)
        textViewToDate = rootView.findViewById(R.id.tv_to_date)
        textViewTotalTransValue = rootView.findViewById(R.id.tv_total_trans_value)
        textViewTotalAmountValue = rootView.findViewById(R.id.tv_total_amt_value)
        textViewTotalCostValue = rootView.findViewById(R.id.tv_total_cost_value)
        textViewNetEarningValue = rootView.findViewById(R.id.tv_net_earning_value)
        val buttonGo = rootView.findViewById<View>(R.id.btn_go)
        val buttonDone = rootView.findViewById<View>(R.id.btn_done)
        val imageViewFilter = rootView.findViewById<View>(R.id.iv_filter)
        buttonGo.setOnClickListener(this)
        buttonDone.setOnClickListener(this)
        // The filter icon is hidden on this screen, and it gets no click listener.
        imageViewFilter.visibility = View.GONE
        textViewFromDate.typeface = AppUtil.getTondoBoldFont(context)
        textViewToDate.typeface = AppUtil.getTondoBoldFont(context)
        textViewFromDate.setOnClickListener(this)
        textViewToDate.setOnClickListener(this)
        // Locale.US keeps the request digits in ASCII form whatever the device locale. The display
        // format below uses the default locale, so month abbreviations follow the device language.
        dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        val ddMMMyyyyFormat = SimpleDateFormat("dd MMM yyyy")

        // To date defaults to today
        val cal = Date()
        // Both ends of the initial range come from this same Date: toDateReq here and fromDateReq
        // below both format it.
        toDateReq = dateFormat.format(cal)
        setToDateText(cal, ddMMMyyyyFormat)
        toDate = cal

        /*
         * Date picker for the To date
         */
        toDatePicker = DatePickerDialog(
            requireActivity(),
            DatePickerListener(this,0),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // Both pickers cap the selectable date at the current time, so future dates cannot be
        // picked.
        toDatePicker.datePicker.maxDate = Date().time
        fromDate = calendar.time
        fromDateReq = dateFormat.format(cal)
        setFromDateText(fromDate, ddMMMyyyyFormat)

        /*
         * Date picker for the From date
         */
        fromDatePicker = DatePickerDialog(
            requireActivity(),
            DatePickerListener(this,1),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        fromDatePicker.datePicker.maxDate = Date().time
        // The first fetch starts as soon as the view is created, with the progress dialog shown
        // before it.
        DialogUtil.showProgress(activity)
        performanceViewModel.fetchPerformance(fromDateReq, toDateReq)
        return rootView
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_from_date -> {
                fromDatePicker.show()
            }
            R.id.tv_to_date -> {
                toDatePicker.show()
            }
            R.id.btn_go -> {
                DialogUtil.showProgress(activity)
                performanceViewModel.fetchPerformance(fromDateReq, toDateReq)
            }
            R.id.btn_done -> {
                // Done returns to the previous back stack entry instead of finishing the activity.
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }


    fun setFromDateText(date: Date, format: SimpleDateFormat) {
        val fromDateMsg = app.collections.unsigned.SharedHelpers.k(
            format,
            date,
            StringBuilder("FROM\n")
        )
        val fromDateSpan =
            SpannableString(fromDateMsg)
        // The grey span covers indices 0 to 4, the "FROM" prefix passed in above. The bold span
        // runs from 4 to the end, covering the line break and the formatted date. Changing the
        // prefix text requires changing these indices too.
        fromDateSpan.setSpan(
            ForegroundColorSpan(requireActivity().resources.getColor(R.color.tv_hint_color_grey1)),
            0,
            4,
            0
        )
        fromDateSpan.setSpan(
            StyleSpan(Typeface.BOLD),
            4,
            fromDateMsg.length,
            0
        )
        textViewFromDate.text = fromDateSpan
    }

    /**
     * Method for setting up To Date view.
     *
     * @param date:        new date to be shown
     * @param dateFormatC: date format to be used while setting new date
     */
    fun setToDateText(date: Date, dateFormatC: SimpleDateFormat) {
        val toDateMsg = app.collections.unsigned.SharedHelpers.k(
            dateFormatC,
            date,
            StringBuilder("TO\n")
        )
        val toDateSpan =
            SpannableString(toDateMsg)
        // Same layout as the From label, with the 2-character "TO" prefix: grey on 0 to 2, bold
        // from 2 to the end.
        toDateSpan.setSpan(
            ForegroundColorSpan(requireActivity().resources.getColor(R.color.tv_hint_color_grey1)),
            0,
            2,
            0
        )
        toDateSpan.setSpan(
            StyleSpan(Typeface.BOLD),
            2,
            toDateMsg.length,
            0
        )
        textViewToDate.text = toDateSpan
    }
}
