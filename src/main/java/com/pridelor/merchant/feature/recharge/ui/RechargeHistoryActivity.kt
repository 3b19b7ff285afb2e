/*
 * Shows a merchant's recharge history for a date range, requested 20 items per page. onCreate logs
 * an analytics event, loads the last five days, then builds two date pickers limited to the span
 * from the first day of the month three months back up to now. Picked dates come back through
 * RechargeDateSetListener, and view-model data through RechargeHistoryObserver; each is given this
 * activity and a 0 or 1 code. The search button resends fromDateText and toDateText.
 * fetchRecharges moves the end date one day later before calling the view model.
 */
package com.pridelor.merchant.feature.recharge.ui

import app.core.AppContextHolder
import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import recharge.history.RechargeHistoryAdapter
import app.binding2.ActivityRechargeHistoryBinding
import app.recharge.history.RechargeDateSetListener
import app.recharge.history.RechargeHistoryObserver
import app.recharge.viewmodel.RechargeHistoryViewModel
import app.reports.PaginationScrollListener
import base.BaseUpdateActivity
import com.pridelor.merchant.R
import com.google.android.play.core.appupdate.EventAndErrorLog
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RechargeHistoryActivity : BaseUpdateActivity(), View.OnClickListener {

    lateinit var binding: ActivityRechargeHistoryBinding
    lateinit var rechargeViewModel: RechargeHistoryViewModel
    lateinit var rechargeAdapter: RechargeHistoryAdapter
    /**
     * Both hold yyyy-MM-dd strings for the search button. They are first set later in onCreate,
     * after the initial fetch has already been sent with its own computed dates.
     */
    lateinit var fromDateText:String
    lateinit var toDateText:String
    var fromDatePicker:DatePickerDialog?=null
    var toDatePicker:DatePickerDialog?=null
    lateinit var displayDateFormat: SimpleDateFormat
    lateinit var apiDateFormat: SimpleDateFormat
    lateinit var fromDate:Date
    lateinit var toDate:Date
    var emptyStateLayout: ConstraintLayout?=null
    var rechargeList: RecyclerView?=null
     /**
      * Passed unchanged as the page index by fetchRecharges, with pageSize as the number of items
      * per request.
      */
     var currentPage = 0
    val pageSize = 20
     var isLoading = false
    var itemCount=0

    /**
     * The picker fields are nullable, so their clicks go through safe calls. Search sends whatever
     * the text fields hold at that moment.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imv_back_recharge -> finish()
            R.id.rl_from_date -> fromDatePicker?.show()
            R.id.rl_to_date -> toDatePicker?.show()
           R.id.btn_search ->
            fetchRecharges(fromDateText, toDateText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRechargeHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle = Bundle()
        // The regex turns spaces and hyphens into underscores. This literal contains neither, so
        // the event name is logged exactly as written.
        val screenName= Regex("[ -]").replace("View_Recharge_ActRechargeHistory_Screen", "_")
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(screenName, bundle)

        emptyStateLayout = findViewById(R.id.cl_empty_state)

        // This must be assigned before the fetch below, because fetchRecharges parses the end date
        // with it.
        apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        // ViewModel
        rechargeViewModel = ViewModelProvider(this)[RechargeHistoryViewModel::class.java]
        // OnClick
        binding.imvBackRecharge.setOnClickListener(this)
        binding.rlFromDate.setOnClickListener(this)
        binding.rlToDate.setOnClickListener(this)
        binding.btnSearch.setOnClickListener(this)
        // RecyclerView Setup
        rechargeAdapter = RechargeHistoryAdapter(this)
        binding.rvRecharges.adapter = rechargeAdapter
        //Default API Dates
        val fiveDaysAgo = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -5) }.time
        val formattedFiveDaysAgo = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(fiveDaysAgo)
        val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().time)
        fetchRecharges(formattedFiveDaysAgo, currentDate)

        // Observe ViewModel data
        rechargeViewModel.historyData.observe(this, RechargeHistoryObserver(this, 0))
        rechargeViewModel.statusData.observe(this, RechargeHistoryObserver(this, 1))
        val calendar = Calendar.getInstance()
        apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        displayDateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)
        toDateText = apiDateFormat.format(Date())
        val formattedToDate=Date()
        // The "dd MMM" label always starts with a two-digit day, which the update methods colour
        // pink. The rest is shown bold.
        updateToDateLabel(formattedToDate, displayDateFormat)
        toDate = formattedToDate
        toDatePicker = DatePickerDialog(
            this,
            R.style.datepicker ,
            RechargeDateSetListener(this, 0),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // The to-picker allows dates from the first day of the month three months back up to now.
        // From any day in month M, the earliest selectable day is day 1 of month M-3.
        toDatePicker?.datePicker?.maxDate = Date().time
        val minDate=Calendar.getInstance().apply {
            add(Calendar.MONTH,-3)
            set(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
        toDatePicker?.datePicker?.minDate = minDate
        calendar.add(Calendar.DAY_OF_MONTH, -5)
        fromDate = calendar.time
        fromDateText = apiDateFormat.format(fromDate)
        updateFromDateLabel(fromDate, displayDateFormat)
        fromDatePicker = DatePickerDialog(
            this,
            R.style.datepicker ,
            RechargeDateSetListener(this, 1),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // The from-picker gets the same bounds, with its minimum computed again in the same way.
        fromDatePicker?.datePicker?.maxDate = Date().time

        fromDatePicker?.datePicker?.minDate = Calendar.getInstance().apply {
            add(Calendar.MONTH,-3)
            set(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
        val scrollView = binding.rechargeScrollView
        val recyclerView = binding.rvRecharges
        // Nested scrolling is turned off on the list, so the outer NestedScrollView does the
        // scrolling. The pagination listener therefore watches that outer view's scroll changes.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false)
        scrollView.viewTreeObserver?.addOnScrollChangedListener(
            PaginationScrollListener(this, scrollView, recyclerView, 1)
        )
    }

    /**
     * The request's upper bound is the day after endDate, so an end of the 10th is sent as the
     * 11th. If endDate fails to parse, the error is logged and endDate is sent unchanged. The
     * progress indicator is shown before every request.
     */
    fun fetchRecharges(
        startDate: String,
        endDate: String
    ) {
        var endDate=endDate
        try {
            //add +1 day to toDate
            val cal = Calendar.getInstance()
            cal.time = apiDateFormat.parse(endDate)
            cal.add(Calendar.DAY_OF_MONTH, 1)
            endDate = apiDateFormat.format(cal.time)

        } catch (e: ParseException) {
            EventAndErrorLog.c(
                "RechargeHistoryActivity",
                "getRechargeData",
                e.toString()
            )

        }
        showProgress(this)
        rechargeViewModel.loadRechargeHistory(
            startDate,
            endDate,
            currentPage,
            pageSize
        )
    }
    /**
     * Formats the date with the given pattern. Characters 0 to 2, which are the day digits under
     * "dd MMM", are pink, and the remainder is bold.
     */
    fun updateFromDateLabel(calendar: Date, simpleDateFormat: SimpleDateFormat) {
        val dateString = simpleDateFormat.format(calendar)
        val spannable = SpannableString(dateString)
        val colorPink = ContextCompat.getColor(this, R.color.pink)
        // The spans use fixed character offsets, so the formatted date must be at least two
        // characters long or setSpan throws.
        spannable.setSpan(
            ForegroundColorSpan(colorPink),
            0,
            2,
            0
        )
        // Span for remaining bold text
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            2,
            dateString.length,
            0
        )

        binding.fromDateValue.text = spannable
    }

    /**
     * Builds the same pink-day, bold-remainder label as updateFromDateLabel, but for the to-date
     * view. It has the same two-character minimum length.
     */
    fun updateToDateLabel(calendar: Date, simpleDateFormat: SimpleDateFormat) {
        val dateString = simpleDateFormat.format(calendar)

        val spannable = SpannableString(dateString)

        val colorPink = ContextCompat.getColor(this, R.color.pink)
        // Span for the day digits
        spannable.setSpan(
            ForegroundColorSpan(colorPink),
            0,
            2,
            0
        )
        // Span for remaining bold text
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            2,
            dateString.length,
            0
        )
        binding.toDateValue.text = spannable
    }
}
