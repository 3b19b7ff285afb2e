/*
 * Shows a paged recharge history for a date range, with two date dialogs, a filter bottom sheet
 * and paging driven by the outer scroll view. onViewCreated wires the views, requests page 0 for
 * the last five days through RechargeHistoryViewModel and attaches RechargeHistoryObserver to its
 * history and status data. The search button resets paging and calls fetchRechargeData, which
 * sends fromDateText and toDateText with the end pushed one day later. The text fields hold the
 * start and end sent to the view model, while the Date fields fromDateValue and toDateValue hold
 * the later and the earlier day. setToDate and setFromDate each write to the opposite-named view.
 */
package app.report.ui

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
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import analytics.AppHelpers

import app.analytics.CommonUtils2
import app.binding2.FragmentReportHistoryBinding
import app.dispatch3.InfiniteScrollListener
import app.recharge.viewmodel.RechargeHistoryViewModel

import base.BaseUpdateFragment

import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.request.Payload
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.appupdate.EventAndErrorLog

import recharge.history.RechargeHistoryAdapter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class RechargeHistoryFragment : BaseUpdateFragment(), View.OnClickListener {

    /**
     * Built in onViewCreated only when a context is present. It is cancelled in onPause and
     * onDestroy so it is not left open.
     */
    private var filterDialog: BottomSheetDialog? = null
    var recyclerView: RecyclerView? = null
    /**
     * Kept so onDestroyView can unregister the paging listener. Without the removal, the listener
     * would still reference this fragment after its view is gone.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    var txnAdapter: RechargeHistoryAdapter? = null
    private lateinit var mRechargeViewModel: RechargeHistoryViewModel
    var selectedRadioButton: RadioButton? = null
    private var amountInput: EditText? = null
    var amountLayout: TextInputLayout? = null
    var applyButton: Button? = null
    var resetFilterText: TextView? = null
    private var filterRadioGroup: RadioGroup? = null
    /**
     * Index of the next page to request. A new search resets it to 0, and scrolling to the end
     * of the list moves it forward.
     */
    var page: Int = 0
    /**
     * Rows requested per call, sent together with page to loadRechargeHistory.
     */
    val pageSize: Int = 20
    var isLastPage = false
    /**
     * Holds the resource id of the checked filter radio button, not a position. It stays 0 until
     * one is checked.
     */
    var selectedFilterIndex: Int = 0
    var fromDateText: String? = null
    var toDateText: String? = null
    var payload: Payload? = null

    val TAG = "RechargeFragment"

    private var _binding: FragmentReportHistoryBinding? = null

    /**
     * Non-null accessor that is valid from onCreateView until onDestroy clears _binding. Reading
     * it outside that span throws.
     */
    val binding get() = _binding!!
    /**
     * Starts as today, while toDateValue starts five days earlier, so this field holds the later
     * day of the range.
     */
    var fromDateValue: Date? = null
    var toDateValue: Date? = null

    /**
     * Both dialogs are created in onViewCreated and stay null until then, which is why onClick
     * checks them before showing.
     */
    var toDatePicker: DatePickerDialog? = null
    var fromDatePicker: DatePickerDialog? = null

    /**
     * Both formats are set in onViewCreated. fetchRechargeData dereferences apiDateFormat with !!,
     * so it must only run after that.
     */
    var apiDateFormat: SimpleDateFormat? = null
    var displayDateFormat: SimpleDateFormat? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReportHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * _binding is released here rather than in onDestroyView, so binding stays readable between
     * the two callbacks.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (filterDialog != null && filterDialog?.isShowing == true) {
            filterDialog?.cancel()
        }
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollChangedListener?.let {
            // The view is already detached here; the listener sits on the window's observer.
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        scrollChangedListener = null
    }

    /**
     * Closing the sheet when the fragment pauses keeps it from still being up on return. The
     * filter icon reopens it.
     */
    override fun onPause() {
        super.onPause()
        if (filterDialog != null && filterDialog?.isShowing == true) {
            filterDialog?.cancel()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Starts a fresh search by logging the event and then resetting page and isLastPage.
            // The observer then treats the result as a first page and replaces the list.
            R.id.btn_report_history_search -> {
                val map = AppHelpers.createBundle("C_DASHBOARD_RECHARGE_SEARCH", "eventType", "C_DASHBOARD_RECHARGE_SEARCH", "eventName")
                // The event name contains no space or hyphen, so this replace returns it
                // unchanged.
                val eventName = Regex("[ -]").replace("C_DASHBOARD_RECHARGE_SEARCH", "_")
                map.putString("version_name", "25.9.36");
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, map)

                page = 0
                isLastPage = false;
                fetchRechargeData(fromDateText, toDateText);
            }

            // If onViewCreated has not run, the dialogs are still null and these branches do
            // nothing.
            R.id.rl_from_date -> {
                if (fromDatePicker != null) fromDatePicker!!.show()
            }

            R.id.rl_to_date -> {
                if (toDatePicker != null) toDatePicker!!.show()
            }

            R.id.imgFilter -> {
                if (filterDialog != null) filterDialog!!.show()
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_report_history_search)?.setOnClickListener(this)
        binding.rlFromDate.setOnClickListener(this)
        binding.rlToDate.setOnClickListener(this)
        view.findViewById<View>(R.id.imgFilter)?.setOnClickListener(this)
        filterDialog = context?.let {
            BottomSheetDialog(it, R.style.BottomSheetDialog)
        }

        val rebWSDialogView = layoutInflater.inflate(R.layout.bottom_sheet_filter_dialog, null)
        filterDialog?.setContentView(rebWSDialogView)

        filterRadioGroup = filterDialog?.findViewById(R.id.radio_group_filter)
        amountInput = filterDialog?.findViewById(R.id.et_amount)
        applyButton = filterDialog?.findViewById(R.id.btn_filter_apply)
        resetFilterText = filterDialog?.findViewById(R.id.tvResetFilter)
        amountLayout = filterDialog?.findViewById(R.id.text_input_amount)

        applyButton?.setOnClickListener(this)
        resetFilterText?.setOnClickListener(this)
        // Each branch stores the checked id and hides the amount field. Today, this month and last
        // 3 months also clear the typed amount, while yesterday, this week and last month keep it.
        // Any change first clears a shown amount error.
        filterRadioGroup?.setOnCheckedChangeListener { group, checkedId ->
            amountLayout?.error = null
            when (checkedId) {
                R.id.radio_today -> {
                    selectedFilterIndex = R.id.radio_today
                    amountLayout?.visibility = View.GONE
                    amountInput?.setText("")
                }

                R.id.radio_yesterday -> {
                    selectedFilterIndex = R.id.radio_yesterday
                    amountLayout?.visibility = View.GONE
                }

                R.id.radio_this_week -> {
                    selectedFilterIndex = R.id.radio_this_week
                    amountLayout?.visibility = View.GONE
                }

                R.id.radio_this_month -> {
                    selectedFilterIndex = R.id.radio_this_month
                    amountLayout?.visibility = View.GONE
                    amountInput?.setText("")
                }

                R.id.radio_last_month -> {
                    selectedFilterIndex = R.id.radio_last_month
                    amountLayout?.visibility = View.GONE
                }

                R.id.radio_last_3_month -> {
                    selectedFilterIndex = R.id.radio_last_3_month
                    amountLayout?.visibility = View.GONE
                    amountInput?.setText("")
                }
            }
        }

        // Scoped to this fragment, so the view model and its data outlive a recreated view for as
        // long as the fragment lives.
        mRechargeViewModel = ViewModelProvider(this).get(RechargeHistoryViewModel::class.java)
        txnAdapter = RechargeHistoryAdapter(requireContext())

        binding.rvTxnHistory.adapter = txnAdapter
        val calendar = Calendar.getInstance()
        // The first load spans five days back to today, page 0, 20 rows. Here the end date is
        // moved forward a day as fetchRechargeData does.
        calendar.add(Calendar.DAY_OF_MONTH, -5)
        val dateOutput = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar.time)
        val toDateFormatted = CommonUtils2.formatCalendar(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }, SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH), "formattedDate")
        mRechargeViewModel.loadRechargeHistory(dateOutput, toDateFormatted, page, pageSize)
        // Bound to the fragment view's lifecycle. The history observer builds
        // the rows (a first page replaces the list, a later one appends); the status observer
        // shows the empty state when a first page fails.
        mRechargeViewModel.historyData.observe(viewLifecycleOwner, RechargeHistoryObserver(this, 0))
        mRechargeViewModel.statusData.observe(viewLifecycleOwner, RechargeHistoryObserver(this, 1))

        // toDatePicker opens on today and fromDatePicker on five days back, and the text fields
        // get the matching API strings.
        val pickerCalendar = Calendar.getInstance()

        apiDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        displayDateFormat = SimpleDateFormat("dd MMM", Locale.ENGLISH)
        // The API range ends today, and fromDateText below becomes five days back.
        toDateText = apiDateFormat!!.format(Date())

        val today = Date()
        // setFromDate writes to the toDateValue view, so today appears in that slot.
        setFromDate(today, displayDateFormat!!)
        fromDateValue = today

        toDatePicker = DatePickerDialog(
            requireContext(), R.style.datepicker,
            DatePickerListener(this, 0),
            pickerCalendar.get(Calendar.YEAR),
            pickerCalendar.get(Calendar.MONTH),
            pickerCalendar.get(Calendar.DAY_OF_MONTH)
        )
        // No day later than now can be picked.
        toDatePicker!!.datePicker.maxDate = Date().time
        // Earliest selectable day: first of the month, six months back
        toDatePicker!!.datePicker.minDate = Calendar.getInstance().apply {
            add(Calendar.MONTH, -6)
            set(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis

        // Default start of the range: five days before today
        pickerCalendar.add(Calendar.DAY_OF_MONTH, -5)
        val newDate = pickerCalendar.time
        toDateValue = newDate
        fromDateText = apiDateFormat!!.format(newDate)
        // setToDate writes to the fromDateValue view, so the earlier day shows there.
        setToDate(newDate, displayDateFormat!!)

        fromDatePicker = DatePickerDialog(
            requireContext(), R.style.datepicker,
            DatePickerListener(this, 1),
            pickerCalendar.get(Calendar.YEAR),
            pickerCalendar.get(Calendar.MONTH),
            pickerCalendar.get(Calendar.DAY_OF_MONTH)
        )
        fromDatePicker!!.datePicker.maxDate = Date().time
        // These are the same bounds as toDatePicker: nothing after now and nothing before the
        // first day of the month six months back.
        fromDatePicker!!.datePicker.minDate = Calendar.getInstance().apply {
            add(Calendar.MONTH, -6)
            set(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis

        var scrollView = binding.nestedScrollView
        var txnRecycler = binding.rvTxnHistory
        var searchET = binding.etSearch

        // The outer scroll view drives scrolling and paging
        ViewCompat.setNestedScrollingEnabled(txnRecycler, false)
        // Registered on the scroll view's observer and stored so onDestroyView can remove it. The
        // listener gets this fragment, both scrolling views and the search field.
        scrollView.viewTreeObserver?.addOnScrollChangedListener(
            InfiniteScrollListener(this, scrollView, txnRecycler, searchET, 3)
                .also { scrollChangedListener = it }
        )
    }

    /**
     * Requests the current page for fromDate up to the day after toDate. toDate is parsed with
     * apiDateFormat and moved forward with Calendar.add, which carries across month and year ends,
     * so the last day of a month becomes the first of the next. If parsing throws ParseException,
     * the error is logged and toDate is sent unchanged. A progress indicator is shown before the
     * request. page and pageSize are read as they stand, so a new search must reset page first.
     */
    fun fetchRechargeData(fromDate: String?, toDate: String?) {
        var toDatePlusOne = toDate
        try {
            val calendar = Calendar.getInstance()
            calendar.time = apiDateFormat!!.parse(toDate)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            toDatePlusOne = apiDateFormat!!.format(calendar.time)
        } catch (e: ParseException) {
            EventAndErrorLog.c(javaClass.simpleName, "getRechargeData", e.toString())
        }
        showProgress(requireContext())
        mRechargeViewModel.loadRechargeHistory(fromDate, toDatePlusOne, page, pageSize)
    }

    /**
     * Writes to the fromDateValue view. Text in dd MMM form is six characters long. Indices 0 and 1
     * hold the day digits, and the rest is bold. Text shorter than two characters would make
     * setSpan throw.
     */
    fun setToDate(date: Date, dateFormat: SimpleDateFormat) {
        val dateTxt = dateFormat.format(date)

        val pinkColor = ContextCompat.getColor(requireContext(), R.color.pink)

        // Day in pink, the rest in bold
        val colorSpan = ForegroundColorSpan(pinkColor)
        val boldSpan = StyleSpan(Typeface.BOLD)
        val spannable = SpannableString(dateTxt)
        spannable.setSpan(colorSpan, 0, 2, 0)
        spannable.setSpan(boldSpan, 2, dateTxt.length, 0)

        binding.fromDateValue.text = spannable
    }

    /**
     * Uses the same pink-day, bold-rest layout as setToDate but writes to the toDateValue view,
     * and the same two-character minimum applies. With dd MMM, a day-five pick gives two digits, a
     * space and a three-letter month, six characters in all. Indices 0 and 1 take the pink span
     * and indices 2 to 6 the bold span.
     */
    fun setFromDate(date: Date, dateFormat: SimpleDateFormat) {
        val dateTxt = dateFormat.format(date)

        val pinkColor = ContextCompat.getColor(requireContext(), R.color.pink)

        // Day in pink, the rest in bold
        val colorSpan = ForegroundColorSpan(pinkColor)
        val boldSpan = StyleSpan(Typeface.BOLD)
        val spannable = SpannableString(dateTxt)
        spannable.setSpan(colorSpan, 0, 2, 0)
        spannable.setSpan(boldSpan, 2, dateTxt.length, 0)

        binding.toDateValue.text = spannable
    }

}
