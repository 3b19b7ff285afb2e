/*
 * Shows a paged, filterable list of past transactions and reloads it when the user changes filters
 * or presses Go. onCreate reads the history type, locks the window with FLAG_SECURE and attaches
 * observers to the view model, so it must run before the view exists. onCreateView builds the
 * status and type spinners and two date pickers, seeds both dates with the current day and starts
 * the first fetch. fetchHistory turns the public filter and paging fields into a request and
 * subscribes to it through HistoryResponseObserver. The spinner, date and scroll listeners each
 * receive this fragment, so they can reach these fields.
 */
package app.handlers

import adapter.TransHistoryAdapter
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
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayTransHistoryReqDTO
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.bumptech.glide.d_2
import com.bumptech.glide.LocationChecks
import io.reactivex.internal.operators.single.SingleCreate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import viewmodel.HistoryResponseObserver
import viewmodel.TransHistoryViewModel

class TransactionHistoryFragment : ReceiverFragment(), View.OnClickListener {
    lateinit var rootView: View
    /**
     * Captured once when the fragment is constructed; its year, month and day seed both pickers
     * and fromDate.
     */
    val calendar = Calendar.getInstance()
    lateinit var errorMessage: TextView
    lateinit var errorLayout: FrameLayout
    lateinit var statusSpinner: Spinner
    lateinit var txnTypeSpinner: Spinner
    lateinit var historyCard: CardView
    lateinit var filterLayout: LinearLayout
    lateinit var fromDateView: TextView
    lateinit var toDateView: TextView
    lateinit var fromDatePicker: DatePickerDialog
    lateinit var toDatePicker: DatePickerDialog
    lateinit var viewModel: TransHistoryViewModel
    lateinit var transactionList: RecyclerView
    lateinit var fromDate: Date
    lateinit var toDate: Date
    /**
     * Paging window for each request: minRecords is the starting offset and is reset to 0 for
     * every non-refresh fetch, while maxRecords asks for 50 records per call.
     */
    var minRecords: Int = 0
    var maxRecords: Int = 50
    /**
     * Spinner-driven filters; fetchHistory treats the value "ALL" (any case) as no filter.
     */
    @JvmField var statusFilter: String = ""
    @JvmField var txnTypeFilter: String = ""
    /**
     * Both dates are stored in the yyyyMMdd form of apiDateFormat and are set to the current day
     * when the view is created.
     */
    @JvmField var fromDateValue = ""
    @JvmField var toDateValue = ""
    /**
     * Stays 0 without arguments and becomes -1 when the key is absent. Only the value 2 selects
     * the RAPP channel and shows the type row; any other value forces type AP on the MAPP channel.
     */
    var historyType = 0
    lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the refreshData flag of the latest fetchHistory call.
     */
    var isRefreshing = false
    lateinit var apiDateFormat: SimpleDateFormat
    lateinit var transHistoryAdapter: TransHistoryAdapter

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.AEPS
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.TRANSACTION
    }

    /**
     * Routes the clicks for the filter icon, both date labels and the Go button, logging an
     * analytics event before each action.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_filter -> {
                eventClick(FirebaseEventType.FILTER.name)
                // Only GONE counts as hidden here. An INVISIBLE panel therefore becomes GONE on
                // the first tap rather than visible.
                filterLayout.visibility = if (filterLayout.visibility == View.GONE) View.VISIBLE else View.GONE
            }
            R.id.tv_from_date -> {
                eventClick(FirebaseEventType.FROM_DT.name)
                fromDatePicker.show()
            }
            R.id.tv_to_date -> {
                eventClick(FirebaseEventType.TO_DT.name)
                toDatePicker.show()
            }
            R.id.btn_go -> {
                eventClick(FirebaseEventType.PROCEED.name)
                // Missing location permission or disabled location services start the location
                // flow instead of a fetch. History loads only when both LocationChecks checks pass; otherwise
                // the lat/long mismatch error is shown.
                if (!PermissionUtils.hasPermission(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) || !AppUtil.isLocationEnabled(activity)
                )
                    initiateLocation(true)
                else if (LocationChecks.i() && LocationChecks.j()) {
                    fetchHistory()
                } else
                    AppUtil.showErrorDialog(
                        context,
                        getString(R.string.latlon_not_match)
                    )
            }
        }
    }

    /**
     * This method is called when the fragment is first created.
     * It secures the window, reads the history type and observes the view model's LiveData objects.
     * @param savedInstanceState A Bundle object which contains the state of the fragment when it was destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set on the host activity's window. Screenshots and non-secure displays are
        // blocked for that whole window, not just this fragment's views.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        if (arguments != null) {
            // The arguments bundle may carry no type. In that case historyType becomes -1 and
            // follows the non-2 path.
            historyType = requireArguments().getInt("TransactionHistoryType", -1)
        }
        // The view model is scoped to this fragment, so it survives configuration changes for as
        // long as the fragment does.
        viewModel = ViewModelProvider(this).get(TransHistoryViewModel::class.java)
        // Both observers use the fragment itself as lifecycle owner, not the view lifecycle.
        // Updates can therefore arrive while the view is being recreated.
        viewModel.txnHistoryResp
            .observe(this, TxnHistoryObserver(this))
        viewModel.latLongLiveData.observe(this, CallbackObserver(this, 0))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent, the layout params on the inflated root are not applied.
        rootView = inflater.inflate(R.layout.frag_ap_trans_history, null)
        filterLayout = rootView.findViewById(R.id.ll_tran_status)
        statusSpinner = rootView.findViewById(R.id.spn_status_type)
        txnTypeSpinner = rootView.findViewById(R.id.spn_txn_type)
        val filter = rootView.findViewById<ImageView>(R.id.iv_filter)
        historyCard = rootView.findViewById(R.id.cv_trans_history)
        errorLayout = rootView.findViewById(R.id.error_layout)
        errorMessage = rootView.findViewById(R.id.tv_error_message)
        val retry = rootView.findViewById<View>(R.id.btn_retry)
        retry.visibility = View.GONE
        // Type 2 trades the title for the transaction-type row. Every other type hides that row,
        // because fetchHistory ignores the type spinner for them.
        if (historyType == 2) {
            rootView.findViewById<View>(R.id.tv_title).visibility = View.GONE
            rootView.findViewById<View>(R.id.ll_trans_type).visibility = View.VISIBLE
        } else {
            rootView.findViewById<View>(R.id.tv_title).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.ll_trans_type).visibility = View.GONE
        }

        transactionList = rootView.findViewById(R.id.rv_trans_history)
        filter.visibility = View.VISIBLE
        filter.setOnClickListener(this)
        fromDateView = rootView.findViewById(R.id.tv_from_date)
        toDateView = rootView.findViewById(R.id.tv_to_date)
        rootView.findViewById<View>(R.id.btn_go).setOnClickListener(this)
        fromDateView.typeface = AppUtil.getTondoBoldFont(context)
        toDateView.typeface = AppUtil.getTondoBoldFont(context)
        fromDateView.setOnClickListener(this)
        toDateView.setOnClickListener(this)


        // statusSpinner Initialized
        val statusItems = resources.getStringArray(R.array.ap_trans_history_filter_options)
        // Each spinner starts on its first array entry, so the first fetch uses whatever filters
        // the listeners have set by then.
        val statusAdapter = ArrayAdapter(requireActivity(), R.layout.spinner_item, statusItems)
        statusSpinner.adapter = statusAdapter
        statusSpinner.setSelection(0)

        // txnTypeSpinner Initialized
        val txnItems = resources.getStringArray(R.array.ap_trans_type_options)
        val txnAdapter = ArrayAdapter(requireActivity(), R.layout.spinner_item, txnItems)
        txnTypeSpinner.adapter = txnAdapter
        txnTypeSpinner.setSelection(0)


        /*************************
         * CALENDAR INITIALIZATION
         */
        apiDateFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        // dateFormat is used only for the on-screen labels. apiDateFormat produces the stored
        // yyyyMMdd values that fetchHistory reads.
        val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
        toDate = Date()
        toDateValue = apiDateFormat.format(toDate).toString()
        setToDateLabel(toDate, dateFormat)
        // current date as To in calendar
        toDatePicker = DatePickerDialog(
            requireActivity(), DateSetListener(this, 0),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // the to date can't be later than today
        toDatePicker.datePicker.maxDate = (Date()).time

        // current date as From in calendar
        fromDate = calendar.time
        // Both stored values start as the current day, so the initial load covers a single day
        // until a picker changes them.
        fromDateValue = apiDateFormat.format(toDate).toString()
        setFromDateLabel(fromDate, dateFormat)

        fromDatePicker = DatePickerDialog(
            requireActivity(), DateSetListener(this, 1),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // Both pickers use the calendar's zero-based month, which is the form DatePickerDialog
        // expects. Both also cap selection at today.
        fromDatePicker.datePicker.maxDate = (Date()).time

        //------------------ Search result setup (Init /Retreive) --------------------------

        transHistoryAdapter = TransHistoryAdapter(requireActivity())
        transactionList.adapter = transHistoryAdapter
        // Nested scrolling is turned off, so the list scrolls through its parent. Paging still
        // relies on the scroll listener added below.
        transactionList.isNestedScrollingEnabled = false
        layoutManager = LinearLayoutManager(activity)
        transactionList.layoutManager = layoutManager

        statusSpinner.onItemSelectedListener = SpinnerSelectListener(this, 0)
        txnTypeSpinner.onItemSelectedListener = SpinnerSelectListener(this, 1)

        // initial load
        fetchHistory()
        // The listener is added after the first fetch has been started and shares layoutManager,
        // from which it can read scroll positions.
        val scrollListener = PagingScrollListener(this, layoutManager)
        transactionList.addOnScrollListener(scrollListener)
        return rootView
    }

    /**
     * With refreshData false, a new search restarts at offset 0. With true, the current minRecords
     * is kept and isRefreshing is set.
     */
    fun fetchHistory(refreshData: Boolean = false) {
        DialogUtil.showProgress(activity)

        val fDate = d_2.a(
            fromDateValue,
            "yyyyMMdd",
            "yyyy-MM-dd"
        )

        val tDate = d_2.a(
            toDateValue,
            "yyyyMMdd",
            "yyyy-MM-dd"
        )
        isRefreshing = refreshData
        // A new search starts again from the first record.
        if (!refreshData) minRecords = 0
        // if its only AP txn
        var txnType = txnTypeFilter
        // Example: with historyType 2 and type "Cash Withdrawal", the channel is RAPP and the code
        // is CW. With type "ALL", the code is empty. With historyType 0, the type is forced to
        // "AP", the channel is MAPP and the code is AP.
        val channel = if (historyType == 2) {
            if (txnType.equals("ALL", ignoreCase = true)) txnType = ""
            "RAPP"
        } else {
            txnType = "AP"
            "MAPP"
        }
        // Unlike txnType, which is a local copy, this overwrites the field itself. After one fetch
        // with "ALL", statusFilter stays empty until a listener sets it again.
        if (statusFilter.equals("ALL", ignoreCase = true)) statusFilter = ""
        val repository = viewModel.repository
        // transaction type label to the code the request expects
        val txnTypeCode = when (txnType) {
            "Cash Deposit" -> "CD"
            "Cash Withdrawal" -> "CW"
            "AP" -> "AP"
            else -> ""
        }
        // The request carries the channel, session id, paging window, type code, status and both
        // converted dates.
        val request = AadhaarPayTransHistoryReqDTO()
        request.setChannel(channel)
        request.setFeSessionId(AppUtil.getFeSessionId())
        request.setMinRecords(minRecords)
        request.setMaxRecords(maxRecords)
        request.setTxnType(txnTypeCode)
        request.setStatus(statusFilter)
        request.setFromDate(fDate)
        request.setToDate(tDate)
        // SingleCreate runs the call object when subscribe is invoked. Its outcome goes to a
        // HistoryResponseObserver built on the view model.
        val historyCall = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(6, repository, request)
        SingleCreate(historyCall).subscribe(HistoryResponseObserver(viewModel))
    }

    /**
     * This method is responsible to set FROM | Date
     * @param date Date object that needs to be set as From date for transaction history.
     * @param formatter It's a SimpleDateFormat object that is used to format the date.
     * @return None
     */
    fun setFromDateLabel(date: Date, formatter: SimpleDateFormat) {
        // The span offsets assume messageStr begins with the 4-character "FROM" prefix, which is
        // greyed. The bold span starts at index 4, so it covers the newline and the date.
        val messageStr = app.collections.unsigned.SharedHelpers.k(formatter, date, StringBuilder("FROM\n"))
        val spannable = SpannableString(messageStr)
        spannable.setSpan(
            ForegroundColorSpan(
                requireActivity().resources.getColor(
                    R.color.tv_hint_color_grey1
                )
            ), 0, 4, 0
        )
        // The bold span runs to messageStr.length, so it adapts to however long the formatted date
        // is.
        spannable.setSpan(StyleSpan(Typeface.BOLD), 4, messageStr.length, 0)
        fromDateView.text = spannable
    }

    fun setToDateLabel(date: Date, formatter: SimpleDateFormat) {
        // This matches setFromDateLabel but uses the 2-character "TO" prefix, so the grey span
        // ends at 2 and bold starts there.
        val messageStr = app.collections.unsigned.SharedHelpers.k(formatter, date, StringBuilder("TO\n"))
        val spannable = SpannableString(messageStr)
        spannable.setSpan(
            ForegroundColorSpan(
                requireActivity().resources.getColor(
                    R.color.tv_hint_color_grey1
                )
            ), 0, 2, 0
        )
        spannable.setSpan(StyleSpan(Typeface.BOLD), 2, messageStr.length, 0)
        toDateView.text = spannable
    }
}
