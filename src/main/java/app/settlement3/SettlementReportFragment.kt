/*
 * Shows a settlement report for a chosen date range. Two date pickers set the from and to dates,
 * and the first load or the search button asks TransactionViewModel for a page of 20 rows. Four
 * LiveData streams feed SettlementObserver. onCreateView binds the views by hand into
 * DetailScreenBinding, and onViewCreated then uses that binding to wire clicks, the debounced text
 * search, the pickers and the scroll listener, so onCreateView must run first. fromDate and toDate
 * hold the range as yyyy-MM-dd strings for the API, while startDate and endDate hold the same days
 * as Date values for the picker bounds and labels.
 */
package app.settlement3

import android.Manifest
import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.merchant.utils.CommonErrorCode
import com.google.firebase.analytics.FirebaseAnalytics
import com.karumi.dexter.Dexter
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.android.schedulers.AndroidSchedulers

import analytics.AppHelpers
import base.BaseUpdateFragment
import app.callbacks2.HomePermissionListener
import app.core.AppContextHolder
import app.binding.DetailScreenBinding
import app.dispatch3.ForwardingObserver
import app.dispatch3.InfiniteScrollListener
import app.settlement2.SettlementAdapter
import app.transactions.OnboardingViewModel
import app.transactions.TransactionViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import progress.hideProgress
import progress.showProgress

/**
 * Implements View.OnClickListener itself, so one onClick serves every view registered in
 * onViewCreated and tells them apart by view id.
 */
class SettlementReportFragment : BaseUpdateFragment(), View.OnClickListener {


    /**
     * Set in onCreateView and cleared in onDestroyView; the binding!! reads elsewhere assume they
     * run between those two calls.
     */
    var binding: DetailScreenBinding?=null
    lateinit var mSettlementReportViewModel: TransactionViewModel
    lateinit var mExportSettlementReportViewModel: OnboardingViewModel
    var settlementAdapter: SettlementAdapter? = null
    var recyclerView: RecyclerView? = null
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    var fromDate: String? = null
    var toDate: String? = null
    /**
     * page is the zero-based page number sent with each load, and pageSize is the row count per
     * request; the search button resets page to 0 and hasNextPage to false, so a new range starts
     * from the first page.
     */
    var page: Int = 0
    val pageSize = 20
    var hasNextPage: Boolean = false
    var selectedCode: Int?=null
    var pendingPosition: Int = 0
    var lastQuery:String?=null
    val legacyDisposables = io.reactivex.disposables.CompositeDisposable()
    var fromDatePickerDialog: DatePickerDialog? = null
    var toDatePickerDialog: DatePickerDialog? = null
    var displayDateFormat: SimpleDateFormat? = null
    var apiDateFormat: SimpleDateFormat? = null
    var startDate: Date? = null
    var endDate: Date? = null
    var exportType: Int? = null
    /**
     * Shared Calendar: onViewCreated moves it five days back, and that shifted value then gives
     * the from picker its opening day; nothing resets it afterwards.
     */
    val calendar: Calendar = Calendar.getInstance()
    /**
     * Holds the search-text subscription; it is disposed in onDestroy, not in onDestroyView.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()


    // Helper function to check if CommonErrorCode contains a value
    fun enumContains(name: String): Boolean {
        // Compares against each constant's exact, case-sensitive name; an unknown or differently
        // cased name gives false.
        return CommonErrorCode.values().any { it.name == name }
    }


    /**
     * Applies a picked day to one end of the range: type 0 updates the to date and type 1 the from
     * date, keeping the string and the Date in step and redrawing the matching label.
     */
    inner class DatePickerListener(private val type: Int) : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(datepicker: DatePicker, year: Int, month: Int, day: Int) {
            val selectedCalender = Calendar.getInstance()
            // Calendar.set(year, month, day) through Kotlin's indexed set; DatePicker's month is
            // zero-based like Calendar's, and the time of day stays the current one.
            selectedCalender[year, month] = day
            if (type == 0) {
                endDate = selectedCalender.getTime()
                toDate= apiDateFormat!!.format(endDate!!)
                if (startDate!!.before(endDate)) {
                    startDate = null
                    fromDate= ""
                    setToDateText(endDate!!, displayDateFormat!!)
                } else {
                    // Stops the from picker from offering any day after the chosen to date.
                    fromDatePickerDialog?.datePicker?.maxDate = endDate!!.time
                    setToDateText(endDate!!, displayDateFormat!!)
                }
            } else {
                startDate = selectedCalender.getTime()
                fromDate= apiDateFormat!!.format(startDate!!)
                if (startDate != null && startDate!!.after(endDate)) {
                    endDate = null
                    toDate= ""
                    setFromDateText(startDate!!, displayDateFormat!!)
                } else {
                    // Stops the to picker from offering any day before the chosen from date.
                    toDatePickerDialog?.datePicker?.minDate = selectedCalender.timeInMillis
                    setFromDateText(startDate!!, displayDateFormat!!)
                }
            }
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Branches only on the ids of the two date rows, the search button and the export text; a
     * click from any other registered view does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.rl_from_date -> {
                // The dialogs are created in onViewCreated; with no activity they stay null and
                // the tap is ignored.
                if (fromDatePickerDialog != null) {
                    fromDatePickerDialog?.show()
                }
            }
            R.id.rl_to_date -> {
                if (toDatePickerDialog != null) {
                    toDatePickerDialog?.show()
                }
            }
            R.id.btn_search -> {
                // The event name contains no spaces or hyphens, so the replace leaves it
                // unchanged; the same holds for every event logged here.
                AppHelpers.createBundle("Click_Stlmnt_FrgStlmntReport_Search_Btn", "eventType", "Click_Stlmnt_FrgStlmntReport_Search_Btn", "eventName").also {

                    it.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(AppContextHolder.appContext())
                        .logEvent("Click_Stlmnt_FrgStlmntReport_Search_Btn".replace("[ -]".toRegex(), "_"), it)
                }
                activity?.let { showProgress(it) }
                page = 0
                hasNextPage = false
                mSettlementReportViewModel.loadTransactions(
                    startDate = fromDate!!,
                    endDate = toDate!!,
                    pageNo = page,
                    pageSize = pageSize
                )
            }
            R.id.tv_export_data->{
                AppHelpers.createBundle("Click_Stlmnt_FrgStlmntReport_Export_Txt", "eventType", "Click_Stlmnt_FrgStlmntReport_Export_Txt", "eventName").also {

                    it.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(AppContextHolder.appContext())
                        .logEvent("Click_Stlmnt_FrgStlmntReport_Export_Txt".replace("[ -]".toRegex(), "_"), it)
                }
                // Requests WRITE_EXTERNAL_STORAGE before exporting; the grant or denial goes to
                // HomePermissionListener, built with this fragment and the value 2.
                Dexter.withContext(context)
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(HomePermissionListener(this,2))
                    .withErrorListener {
                    }
                    .check()
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        val view = inflater.inflate(R.layout.fragment_settlement_report, container, false)

        // Fails the same way a generated view binding does when a required view is absent
        fun missingView(id: Int): Nothing {
            // Turns the id into its full resource name, so the exception says which view is
            // missing.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        val blueBg = ViewBindings.findChildViewById<ImageView>(view, R.id.blue_bg) ?: missingView(R.id.blue_bg)
        val btnSearch = ViewBindings.findChildViewById<Button>(view, R.id.btn_search) ?: missingView(R.id.btn_search)
        val clEmptyState = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_empty_state) ?: missingView(R.id.cl_empty_state)
        val etSearch = ViewBindings.findChildViewById<SecureInputView>(view, R.id.et_search) ?: missingView(R.id.et_search)
        val fromDateLabel = ViewBindings.findChildViewById<TextView>(view, R.id.from_date) ?: missingView(R.id.from_date)
        val fromDateValue = ViewBindings.findChildViewById<TextView>(view, R.id.from_date_value) ?: missingView(R.id.from_date_value)
        // Looked up only to require that it exists; the guideline is not passed to the binding.
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) ?: missingView(R.id.guideline)
        val imvEmptyState = ViewBindings.findChildViewById<ImageView>(view, R.id.imv_empty_state) ?: missingView(R.id.imv_empty_state)
        // The layout's root must be a NestedScrollView, or this cast throws.
        val root = view as NestedScrollView
        val pinkBg = ViewBindings.findChildViewById<ImageView>(view, R.id.pink_bg) ?: missingView(R.id.pink_bg)
        val rlFromDate = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_from_date) ?: missingView(R.id.rl_from_date)
        val rlToDate = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_to_date) ?: missingView(R.id.rl_to_date)
        val rvSettlement = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_settlement) ?: missingView(R.id.rv_settlement)
        val selectDateLabel = ViewBindings.findChildViewById<TextView>(view, R.id.select_date_label) ?: missingView(R.id.select_date_label)
        val toDateLabel = ViewBindings.findChildViewById<TextView>(view, R.id.to_date) ?: missingView(R.id.to_date)
        val toDateValue = ViewBindings.findChildViewById<TextView>(view, R.id.to_date_value) ?: missingView(R.id.to_date_value)
        val tvEmptyState = ViewBindings.findChildViewById<TextView>(view, R.id.tv_emptystate) ?: missingView(R.id.tv_emptystate)
        val tvEmptyState1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_emptystate1) ?: missingView(R.id.tv_emptystate1)
        val tvExportData = ViewBindings.findChildViewById<TextView>(view, R.id.tv_export_data) ?: missingView(R.id.tv_export_data)
        val urSelectedLabel = ViewBindings.findChildViewById<TextView>(view, R.id.ur_selected_label) ?: missingView(R.id.ur_selected_label)

        // root appears twice in this argument list; the order must match DetailScreenBinding's
        // constructor.
        binding = DetailScreenBinding(
            root, blueBg, btnSearch, clEmptyState, etSearch, fromDateLabel,
            fromDateValue, imvEmptyState, root, pinkBg, rlFromDate,
            rlToDate, rvSettlement, selectDateLabel, toDateLabel, toDateValue,
            tvEmptyState, tvEmptyState1, tvExportData, urSelectedLabel, 2
        )

        // Logs the screen view each time the view is created, so a view rebuilt from the back
        // stack logs it again.
        val bundle = Bundle()
        bundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.appContext())
            .logEvent("View_Stlmnt_FrgStlmntReport_Screen".replace("[ -]".toRegex(), "_"), bundle)

        // Scoped to the fragment rather than to its view, so a recreated view gets the same
        // instances.
        mSettlementReportViewModel = ViewModelProvider(this).get(TransactionViewModel::class.java)

        mExportSettlementReportViewModel = ViewModelProvider(this).get(OnboardingViewModel::class.java)

        // The report, its errors, and the export's file and status go to SettlementObserver, kinds 0
        // to 3: the report's rows grouped by date (appended while a next page loads), the error
        // toasts, and the exported file's download.
        mSettlementReportViewModel.resultLiveData.observe(viewLifecycleOwner, SettlementObserver(this, 0))
        mSettlementReportViewModel.errorLiveData.observe(viewLifecycleOwner, SettlementObserver(this, 1))
        mExportSettlementReportViewModel.resultLiveData.observe(viewLifecycleOwner, SettlementObserver(this, 2))
        mExportSettlementReportViewModel.statusLiveData.observe(viewLifecycleOwner, SettlementObserver(this, 3))
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        scrollChangedListener?.let {
            // The view is already detached here; the listener sits on the window's observer.
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        // Cleared so that no stale listener stays referenced once the view is gone.
        scrollChangedListener = null
        // Drops the view references so the destroyed view can be collected; any later binding!!
        // throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These four views send their clicks to onClick, which matches them by view id.
        binding!!.rowOne.setOnClickListener(this);
        binding!!.rowTwo.setOnClickListener(this);
        binding!!.btnAction.setOnClickListener(this);
        binding!!.tvEight.setOnClickListener(this);
        // Locale.ENGLISH keeps ASCII digits and English month names whatever the device locale, so
        // the API strings and the label span offsets stay fixed.
        apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        // dd MMM gives six characters: a two-digit day, a space and a three-letter month.
        displayDateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)

        toDate = apiDateFormat!!.format(Date())

        endDate= Date()
        setToDateText(endDate!!, displayDateFormat!!)
        // calendar[1] and calendar[5] are Calendar.YEAR and Calendar.DAY_OF_MONTH; calendar still
        // holds today at this point, so the to picker opens on today.
        toDatePickerDialog = activity?.let { it1 -> DatePickerDialog(it1, R.style.datepicker, DatePickerListener(0), calendar[1], calendar[Calendar.MONTH], calendar[5]) }
        toDatePickerDialog!!.datePicker.maxDate = Date().time
        val minCalendar = Calendar.getInstance()
        // Earliest pickable day: go back three months, then to day 1 of that month, so no range
        // can start before the first of that month.
        minCalendar.add(Calendar.MONTH, -3)
        minCalendar.set(Calendar.DAY_OF_MONTH, 1)
        toDatePickerDialog!!.datePicker.minDate = minCalendar.timeInMillis
        // Default range is the last five days through today; this moves the shared calendar, so
        // the from picker below opens on that earlier day.
        calendar.add(Calendar.DATE, -5)
        startDate = calendar.time
        fromDate = apiDateFormat!!.format(startDate!!)
        setFromDateText(startDate!!, displayDateFormat!!)
        fromDatePickerDialog = activity?.let { it1 -> DatePickerDialog(it1, R.style.datepicker, DatePickerListener(1), calendar[1], calendar[Calendar.MONTH], calendar[5]) }
        fromDatePickerDialog!!.datePicker.maxDate = Date().time
        val calendar2 = Calendar.getInstance()
        calendar2.add(Calendar.MONTH, -3)
        calendar2.set(Calendar.DAY_OF_MONTH, 1)
        // Same bounds as the to picker: from the first day three months back up to now.
        fromDatePickerDialog!!.datePicker.minDate = calendar2.timeInMillis

        // skipInitialValue avoids an event for the existing text at subscription, debounce waits
        // for a 300 ms pause in typing, and distinctUntilChanged drops an event equal to the one
        // before it; the results are observed on the main thread.
        val searchObservable = RxTextView.textChangeEvents(binding!!.secureInput as SecureInputView).skipInitialValue()
            .debounce(300, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(ForwardingObserver(this, 1))

        disposables.add(searchObservable)
        // Null if the fragment has no context, which leaves the list without an adapter.
        settlementAdapter = context?.let { SettlementAdapter(it) }
        (binding!!.recyclerList as RecyclerView).adapter = settlementAdapter
        // The first load uses the default five-day range and page 0.
        loadReports()

        val container: NestedScrollView = binding!!.scrollContainer as NestedScrollView
        val recycler: RecyclerView = binding!!.recyclerList as RecyclerView
        val search: SecureInputView = binding!!.secureInput as SecureInputView

        // Let the outer scroll view drive scrolling of the list
        ViewCompat.setNestedScrollingEnabled(recycler, false)

        // Kept in scrollChangedListener so onDestroyView can unregister it.
        container.viewTreeObserver?.addOnScrollChangedListener(
            InfiniteScrollListener(this, container, recycler, search, 2)
                .also { scrollChangedListener = it }
        )
    }
    /**
     * Loads whatever page page currently holds, for the current range, after showing progress if
     * an activity is attached.
     */
    fun loadReports(){
        activity?.let { showProgress(it) }
        mSettlementReportViewModel.loadTransactions(
            startDate = fromDate!!,
            endDate = toDate!!,
            pageNo = page,
            pageSize = pageSize
        )
    }
    /**
     * For the six-character dd MMM text, the colour span covers the first four characters and the
     * bold span the last two; the result goes to the binding's tvTwo view.
     */
    fun setFromDateText(date: Date, dateFormat: SimpleDateFormat) {
        val formatted = dateFormat.format(date)
        val sb = SpannableString(formatted)

        // Set color for the first 4 characters
        val colorSpan: ForegroundColorSpan? = activity?.let { ContextCompat.getColor(it, R.color.pink).let { color ->
            ForegroundColorSpan(color)
        } }
        sb.setSpan(colorSpan, 0, 4, 0)

        // Set bold for the rest
        val boldSpan = StyleSpan(Typeface.BOLD)
        sb.setSpan(boldSpan, 4, formatted.length, 0)

        binding!!.tvTwo.text = sb
    }
    /**
     * Writes the to label into tvSix, as setFromDateText does for the from label into tvTwo.
     */
    fun setToDateText(date: Date, dateFormat: SimpleDateFormat) {
        val formatted = dateFormat.format(date)
        val sb = SpannableString(formatted)

        // Set color for the first 2 characters (day of month)
        val colorSpan: ForegroundColorSpan? = activity?.let { ContextCompat.getColor(it, R.color.pink).let { color ->
            ForegroundColorSpan(color)
        } }
        sb.setSpan(colorSpan, 0, 2, 0)

        // Set bold for the rest (abbreviated month)
        val boldSpan = StyleSpan(Typeface.BOLD)
        sb.setSpan(boldSpan, 2, formatted.length, 0)
        binding!!.tvSix.text = sb
    }
}
