/*
 * Shows a paged settlement history list filtered by a from/to date range. onCreate sets up the
 * views and two date pickers limited to the range from the first of the month three months back up
 * to today. It defaults the range to three days ago through today, registers LiveData observers on
 * the view model and fetches page 0. Each end of the range is kept both as a Date and as a
 * yyyy-MM-dd string, and fetchSettlementHistory receives only the strings. The search button
 * refetches from page 0, and later pages are requested through an InfiniteScrollListener on the
 * nested scroll view.
 */
package com.pridelor.merchant.feature.settlement.history.ui

import app.core.AppContextHolder
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView


import layout.FragmentSettlementHistoryBinding

import app.dispatch3.InfiniteScrollListener

import app.settlement.SettlementHistoryViewModel

import adapter.SettlementHistoryAdapter

import base.BaseUpdateActivity

import com.pridelor.merchant.R
import com.google.firebase.analytics.FirebaseAnalytics

import listener.SettlementDatePickerListener
import listener.SettlementHistoryObserver

import android.app.DatePickerDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class SettlementHistoryActivity : BaseUpdateActivity(), View.OnClickListener {

    lateinit var binding: FragmentSettlementHistoryBinding
    lateinit var mSettlementHistoryViewModel: SettlementHistoryViewModel
    var fromDatePicker: DatePickerDialog? = null
    var toDatePicker: DatePickerDialog? = null
    var displayDateFormat: SimpleDateFormat? = null
    /**
     * Formats dates as yyyy-MM-dd for fetchSettlementHistory; displayDateFormat formats the
     * on-screen labels.
     */
    var apiDateFormat: SimpleDateFormat? = null
    var recyclerView: RecyclerView? = null
    var fromDate: Date? = null
    var toDate: Date? = null
    /**
     * String forms of the range passed to each fetch; the search button reads whatever they hold
     * at click time.
     */
    var fromDateValue: String? = null
    var toDateValue: String? = null
    var filterType: Int = 0
    /**
     * Page number sent with each fetch, starting at 0; the search button resets it and isLoading.
     */
    var pageIndex = 0
    val pageSize = 20
    var isLoading = false
    var adapter: SettlementHistoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSettlementHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle = Bundle()
        bundle.putString("version_name", "25.9.36")
        val formattedEvent = "View_Stlmnt_ActStlmntHistory_Screen"
            .replace("[ -]".toRegex(), "_")
        FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(formattedEvent, bundle)
        binding.rlFromDate.setOnClickListener(this)
        binding.rlToDate.setOnClickListener(this)
        binding.xxx.toolbarTitleText.text = getString(R.string.settlement_history)
        binding.xxx.backImage.visibility = View.VISIBLE
        binding.xxx.backImage.setOnClickListener(this)
        binding.btnSettleHistorySearch.setOnClickListener(this)

        // Scoped to this activity through ViewModelProvider, so the same view model instance is
        // returned after a configuration change.
        mSettlementHistoryViewModel = ViewModelProvider(this).get(SettlementHistoryViewModel::class.java)
        val calendar = Calendar.getInstance()
        // Locale.ENGLISH keeps month names and digits the same whatever the device locale is.
        apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        displayDateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)
        toDateValue = apiDateFormat!!.format(Date())
        val today = Date()
        // applyFromDateLabel writes into binding.toDate, so today appears in the "to" label.
        applyFromDateLabel(today, displayDateFormat!!)
        toDate = today
        // Built before calendar is shifted back, so this picker opens on today; listener index 0
        // marks it as the "to" picker.
        toDatePicker = DatePickerDialog(this,R.style.datepicker,SettlementDatePickerListener(this,0) ,calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],calendar[Calendar.DAY_OF_MONTH])
        // Blocks future dates; for example, if today is the 20th, the earliest selectable day is
        // the 1st of the month three months earlier.
        toDatePicker!!.datePicker.maxDate = Date().time
        // Earliest selectable date: first day of the month three months back
        val minDate: Calendar = Calendar.getInstance()
        minDate.add(Calendar.MONTH, -3)
        minDate.set(Calendar.DAY_OF_MONTH, 1)
        toDatePicker!!.datePicker.minDate = minDate.getTimeInMillis()
        // Moves calendar three days back; fromDate, fromDateValue and the "from" picker's start
        // date all come from this shifted value, so it must stay after toDatePicker is built.
        calendar.add(Calendar.DATE, -3)
        val newDate = calendar.time
        fromDate = newDate
        fromDateValue =
            apiDateFormat!!.format(newDate)
        // applyToDateLabel writes into binding.fromDate, so the date three days back appears in
        // the "from" label.
        applyToDateLabel(newDate, displayDateFormat!!)
        fromDatePicker = DatePickerDialog(this,R.style.datepicker ,SettlementDatePickerListener(this,1),calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],calendar[Calendar.DAY_OF_MONTH])
        fromDatePicker!!.datePicker.maxDate = Date().time
        // Same lower bound as the "to" picker, so both ends of the range share the same earliest
        // allowed day.
        val minDate1: Calendar = Calendar.getInstance()
        minDate1.add(Calendar.MONTH, -3)
        minDate1.set(Calendar.DAY_OF_MONTH, 1)
        fromDatePicker!!.datePicker.minDate = minDate1.getTimeInMillis()
        // Observers are registered before the first fetch, so its result or error reaches this
        // activity; index 0 handles data and index 1 handles errors.
        mSettlementHistoryViewModel.settlementHistory.observe(this,SettlementHistoryObserver(this,0))
        mSettlementHistoryViewModel.settlementError.observe(this,SettlementHistoryObserver(this,1))

        // The adapter is attached before the first fetch so that the results have a list to go
        // into.
        adapter= SettlementHistoryAdapter(this)
        binding.rvSettlement.adapter = adapter
        showProgress(this)
        mSettlementHistoryViewModel.fetchSettlementHistory(fromDateValue,toDateValue,pageIndex,pageSize)
        val nestedScrollView = binding.nestedScrollView
        val rvSettlement = binding.rvSettlement
        val etSearch = binding.etSearch
        // With nested scrolling off, the RecyclerView scrolls as part of the NestedScrollView,
        // whose scroll changes drive the InfiniteScrollListener.
        ViewCompat.setNestedScrollingEnabled(rvSettlement, false)
        nestedScrollView.viewTreeObserver?.addOnScrollChangedListener(
            InfiniteScrollListener(this, nestedScrollView, rvSettlement, etSearch, 1)
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_from_date -> {
                fromDatePicker?.show()
            }
            R.id.rl_to_date -> {
                toDatePicker?.show()
            }
            R.id.iv_back -> {
                finish()
            }
            // Restarts paging at page 0 with the current range strings and clears isLoading.
            R.id.btn_settle_history_search -> {
                val bundle1 = Bundle()
                bundle1.putString("version_name", "25.9.36")
                val formattedEvent = "Click_Stlmnt_ActStlmntHistory_Search_Btn"
                    .replace("[ -]".toRegex(), "_")
                FirebaseAnalytics.getInstance(AppContextHolder.appContext()).logEvent(formattedEvent, bundle1)
                showProgress(this)
                pageIndex = 0
                isLoading = false
                mSettlementHistoryViewModel.fetchSettlementHistory(fromDateValue,toDateValue,pageIndex,pageSize)
            }
        }
    }

    /**
     * Styles the label in binding.fromDate, even though the name says "to"; onCreate passes it the
     * date three days back.
     */
    fun applyToDateLabel(date: Date, dateFormat: SimpleDateFormat) {
        val fullText = dateFormat.format(date)
        val spannable = SpannableString(fullText)
        val color = ContextCompat.getColor(this, R.color.pink)
        // With "dd MMM", "05 Mar" gives "05" in pink and " Mar" in bold. The format must produce
        // at least 2 characters, or setSpan throws.
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            2,
            0
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            2,
            fullText.length,
            0
        )
        binding.fromDate.text = spannable
    }



    /**
     * Styles the label in binding.toDate with the same pink-then-bold split as applyToDateLabel;
     * onCreate passes it today.
     */
    fun applyFromDateLabel(date: Date, dateFormat: SimpleDateFormat) {
        val fullText = dateFormat.format(date)
        val spannable = SpannableString(fullText)
        val color = ContextCompat.getColor(this, R.color.pink)
        spannable.setSpan(
            ForegroundColorSpan(color),
            0,
            2,
            0
        )
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            2,
            fullText.length,
            0
        )
        binding.toDate.text = spannable
    }

}
