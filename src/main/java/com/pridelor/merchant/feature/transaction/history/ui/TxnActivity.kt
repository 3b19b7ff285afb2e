/*
 * Shows transaction history between two dates, requested 20 records per page. onCreate checks that
 * every required view of activity_txn exists, wraps the views in a binding and logs a screen
 * event. It then asks TransactionHistoryViewModel for the range from five days ago to today.
 * History and errors come back through two TxnResultObserver instances that differ only by their
 * second argument. Two date pickers, bounded by today and by the first day of the month three
 * months back, are opened from the date rows. The search button sends fromDateText and toDateText
 * to loadTransactions, and a PaginationScrollListener is attached to the outer scroll view's
 * scroll changes.
 */
package com.pridelor.merchant.feature.transaction.history.ui

import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import analytics.AppHelpers
import base.BaseUpdateActivity
import app.binding2.ActivityRechargeHistoryBinding
import com.pridelor.merchant.R
import com.google.firebase.analytics.FirebaseAnalytics
import app.core.AppContextHolder
import app.history.ui.TxnAdapter
import app.reports.PaginationScrollListener
import transactions.TransactionHistoryViewModel
import app.transaction.history.DatePickerListener
import app.transaction.history.TxnResultObserver
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The activity is its own click listener, so one onClick handles back, both date rows and search
 * by view ID.
 */
class TxnActivity : BaseUpdateActivity(), View.OnClickListener {

    /**
     * Built by hand in onCreate from views that were already looked up, rather than through an
     * inflate call.
     */
    lateinit var binding: ActivityRechargeHistoryBinding

    @JvmField
    var loadedCount = 0
    /**
     * Page size sent with every loadHistory call.
     */
    @JvmField
    val pageSize = 20
    @JvmField
    var isLoading = false
    /**
     * Page index passed to loadHistory; it starts at 0 and nothing in this class changes it.
     */
    @JvmField
    var currentPage = 0

    /**
     * Both pickers are created once in onCreate; the !! uses there rely on the assignment just
     * before them.
     */
    @JvmField
    var fromDatePicker: DatePickerDialog? = null
    @JvmField
    var toDatePicker: DatePickerDialog? = null

    /**
     * These lateinit values are all set in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var displayFormat: SimpleDateFormat
    lateinit var apiFormat: SimpleDateFormat
    lateinit var fromDate: Date
    lateinit var toDate: Date

    lateinit var emptyStateLayout: ConstraintLayout
    var cashbackList: RecyclerView? = null

    lateinit var mTxnViewModel: TransactionHistoryViewModel
    lateinit var cashbackAdapter: TxnAdapter

    /**
     * These are the yyyy-MM-dd strings sent on search; onCreate sets them to five days ago and to
     * today.
     */
    @JvmField
    var fromDateText: String? = null
    @JvmField
    var toDateText: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and not attached; setContentView(binding.root) attaches it
        // afterwards.
        val view = layoutInflater.inflate(R.layout.activity_txn, null, false)

        // Every view of the layout must be present, else the first missing ID is reported
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(id)
        )

        // Each lookup yields the view or throws, so a layout missing any listed ID fails at
        // startup. Lookups whose result is discarded only check that the view is present.
        val blueBg = ViewBindings.findChildViewById<TextView>(view, R.id.blue_bg)
            ?: throw missingView(R.id.blue_bg)
        val btnSearch = ViewBindings.findChildViewById<Button>(view, R.id.btn_search)
            ?: throw missingView(R.id.btn_search)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_calendar)
            ?: throw missingView(R.id.cl_calendar)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.cl_empty_state)
            ?: throw missingView(R.id.cl_empty_state)
        val fromDateLabel = ViewBindings.findChildViewById<TextView>(view, R.id.from_date)
            ?: throw missingView(R.id.from_date)
        val fromDateValue = ViewBindings.findChildViewById<TextView>(view, R.id.from_date_value)
            ?: throw missingView(R.id.from_date_value)
        ViewBindings.findChildViewById<Guideline>(view, R.id.guideline1)
            ?: throw missingView(R.id.guideline1)
        val imvBack = ViewBindings.findChildViewById<ImageView>(view, R.id.imv_back)
            ?: throw missingView(R.id.imv_back)
        ViewBindings.findChildViewById<ImageView>(view, R.id.imv_empty_state)
            ?: throw missingView(R.id.imv_empty_state)
        val rlFromDate = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_from_date)
            ?: throw missingView(R.id.rl_from_date)
        val rlToDate = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_to_date)
            ?: throw missingView(R.id.rl_to_date)
        val rvCashback = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_cashback)
            ?: throw missingView(R.id.rv_cashback)
        val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scroll_view)
            ?: throw missingView(R.id.scroll_view)
        val selectDateLabel = ViewBindings.findChildViewById<TextView>(view, R.id.select_date_label)
            ?: throw missingView(R.id.select_date_label)
        val toDateLabel = ViewBindings.findChildViewById<TextView>(view, R.id.to_date)
            ?: throw missingView(R.id.to_date)
        val toDateValue = ViewBindings.findChildViewById<TextView>(view, R.id.to_date_value)
            ?: throw missingView(R.id.to_date_value)
        ViewBindings.findChildViewById<RelativeLayout>(view, R.id.toolbar)
            ?: throw missingView(R.id.toolbar)
        val tvEmptystate = ViewBindings.findChildViewById<TextView>(view, R.id.tv_emptystate)
            ?: throw missingView(R.id.tv_emptystate)
        val tvEmptystate1 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_emptystate1)
            ?: throw missingView(R.id.tv_emptystate1)
        val tvToolbarTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_toolbar_title)
            ?: throw missingView(R.id.tv_toolbar_title)

        // The cast requires the layout root to be a RelativeLayout, otherwise ClassCastException
        // is thrown. The argument order must match the binding constructor's parameters.
        binding = ActivityRechargeHistoryBinding(
            view as RelativeLayout, blueBg, btnSearch, fromDateLabel, fromDateValue, imvBack,
            rlFromDate, rlToDate, rvCashback, nestedScrollView, selectDateLabel, toDateLabel,
            toDateValue, tvEmptystate, tvEmptystate1, tvToolbarTitle
        )
        setContentView(binding.root)
        val bundle = Bundle()

        var nameE = "View_Transaction_ActTxn_Screen"

        // Every space or dash becomes an underscore; this name contains neither, so it passes
        // through unchanged.
        nameE = Regex("[ -]").replace(nameE, "_") // Replace spaces and dashes with underscores
        bundle.putString("version_name", "25.9.36")
        // Logged through the application context from AppContextHolder rather than through this
        // activity.
        FirebaseAnalytics
            .getInstance(AppContextHolder.appContext())
            .logEvent(nameE, bundle)

        // The binding is not given this view, so it is fetched by ID here.
        emptyStateLayout = findViewById(R.id.cl_empty_state)

        // Scoped to this activity, so the same view model instance is returned after a
        // configuration change.
        mTxnViewModel = ViewModelProvider(this).get(TransactionHistoryViewModel::class.java)

        binding.imvBack.setOnClickListener(this)
        binding.rlFromDate.setOnClickListener(this)
        binding.rlToDate.setOnClickListener(this)
        binding.btnSearch.setOnClickListener(this)

        // The first request runs from five days ago to now, both formatted as yyyy-MM-dd, which
        // drops the time of day. For example, if today is the 15th, the range is the 10th to the
        // 15th.
        val calendar1 = Calendar.getInstance()
        calendar1.add(Calendar.DAY_OF_MONTH, -5)
        val d5DaysBefore = calendar1.time
        val dateString1 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(d5DaysBefore)

        val calendar2 = Calendar.getInstance()
        val d5DaysLater2 = calendar2.time
        val dateString2 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(d5DaysLater2)

        loadTransactions(dateString1, dateString2)

        // One observer class serves both streams; the second argument, 0 or 1, is the only
        // difference between them.
        mTxnViewModel.history.observe(this, TxnResultObserver(this, 0))
        mTxnViewModel.errors.observe(this, TxnResultObserver(this, 1))

        // calendar starts at now and first seeds the to-picker, then is moved back five days for
        // the from-picker, so the order of the steps below matters.
        val calendar = Calendar.getInstance()
        apiFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        displayFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)

        // toDate, toDateText and the to-date label all come from one Date, so they agree.
        val date = Date()
        toDateText = apiFormat.format(date)
        showToDate(date, displayFormat)
        toDate = date

        // The listener gets index 0 here and 1 on the from-picker; the dialog opens on today.
        toDatePicker = DatePickerDialog(
            this, com.pridelor.merchant.R.style.datepicker,
            DatePickerListener(this, 0),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // Days after the moment of creation cannot be picked.
        toDatePicker!!.datePicker.maxDate = Date().time
        val datePickerDialog = toDatePicker!!.datePicker
        // For the earliest day, subtract three months and then set the day to 1. For example, from
        // the 20th of a month this gives the 1st of the month three months earlier.
        val minDate = Calendar.getInstance()
        minDate.add(Calendar.MONTH, -3)
        minDate[Calendar.DATE] = 1
        datePickerDialog.minDate = minDate.timeInMillis

        // From date defaults to 5 days before today
        calendar.add(Calendar.DAY_OF_MONTH, -5)

        // calendar was moved back five days by the previous step, so fromDate is five days before
        // calendar was created.
        fromDate = calendar.time
        fromDateText = apiFormat.format(fromDate)
        showFromDate(fromDate, displayFormat)

        // Opens on fromDate, because calendar now holds it.
        fromDatePicker = DatePickerDialog(
            this, com.pridelor.merchant.R.style.datepicker,
            DatePickerListener(this, 1),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        fromDatePicker!!.datePicker.maxDate = Date().time
        val datePickerDialog2 = fromDatePicker!!.datePicker
        // Same lower bound as the to-picker, computed again from a fresh Calendar.
        val date3 = Calendar.getInstance()
        date3.add(Calendar.MONTH, -3)
        date3[Calendar.DATE] = 1
        datePickerDialog2.minDate = date3.timeInMillis

        cashbackAdapter = TxnAdapter(this)
        binding.rvCashback.setAdapter(cashbackAdapter)
        val scrollView = binding.scrollView
        val recyclerView = binding.rvCashback
        // With nested scrolling off, the outer NestedScrollView carries the scrolling, which is
        // why the paging hook listens to the scroll view's tree observer and not to the list.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false)
        val viewTreeObserver = scrollView.viewTreeObserver
        // The listener is called on every scroll change in the view tree.
        viewTreeObserver?.addOnScrollChangedListener(
            PaginationScrollListener(this, scrollView, recyclerView, 2)
        )
    }

    /**
     * Shows the progress indicator, then requests page currentPage of size pageSize for the range;
     * a null from or to date is passed on as is.
     */
    fun loadTransactions(fromDate: String?, toDate: String?) {
        showProgress(this)
        mTxnViewModel.loadHistory(fromDate, currentPage, toDate, null, pageSize)
    }

    /**
     * A null view or an unlisted ID matches no branch and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            com.pridelor.merchant.R.id.imv_back -> finish()
            com.pridelor.merchant.R.id.rl_from_date -> {
                // ?. skips the call if the picker was never created.
                fromDatePicker?.show()
            }

            com.pridelor.merchant.R.id.rl_to_date -> {
                toDatePicker?.show()
            }

            com.pridelor.merchant.R.id.btn_search -> {
                // Search first logs a click event with the event type and name in a bundle, then
                // reloads the current date strings at currentPage.
                val bundle = AppHelpers.createBundle("Click_Txn_ActTxn_Search_Btn", "eventType", "Click_Txn_ActTxn_Search_Btn", "eventName")
                val eventName = Regex("[ -]").replace("Click_Txn_ActTxn_Search_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
                loadTransactions(fromDateText, toDateText)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Formats the date with displayFormat, then colours characters 0 to 2 pink and bolds the rest.
     * With "dd MMM", "07 Mar" gives "07" in pink and " Mar" in bold. The fixed indices need a
     * formatted string at least two characters long.
     */
    fun showFromDate(date: Date, displayFormat: SimpleDateFormat) {
        val dateString1 = displayFormat.format(date)
        val content1 = SpannableString(dateString1)

        content1.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.pink
                )
            ), 0, 2, 0
        )
        content1.setSpan(
            StyleSpan(Typeface.BOLD), 2, dateString1.length,
            0
        )
        binding.fromDateValue.text = content1
    }

     /**
      * Same two-part styling as showFromDate, applied to the to-date label.
      */
     fun showToDate(date: Date, displayFormat: SimpleDateFormat) {
        val dateString = displayFormat.format(date)
        val content = SpannableString(dateString)
        content.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.pink
                )
            ), 0, 2, 0
        )
        content.setSpan(
            StyleSpan(Typeface.BOLD), 2, dateString.length,
            0
        )
        binding.toDateValue.text = content
    }

}
