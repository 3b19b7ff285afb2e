/*
 * Shows transaction history for a chosen date range and lets the user search within it.
 * onCreateView binds the views, sets both dates to the current day, requests the list and builds
 * the adapter and date pickers. Each date pick through DateSetHandler, each search-button press
 * and each retry calls loadTransactions again, which turns the two dates into a whole-day range
 * and sends a CmsApiRequest. TransactionHistoryObserver puts the response into records and the
 * adapter, and filterRecords narrows what the adapter shows without changing records. Both nested
 * classes hold the fragment weakly and act only while it is added.
 */
package app.syrolio

import android.Manifest
import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.cms.dto.CmsTransactionDTO
import com.zalmevex.apblib.dto.PhTransactionHistoryDTO
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import app.analytics.CommonUtils2
import app.cms.adapter.ReceiptListener
import app.cms.adapter.TransactionHistoryAdapter
import cms.requests.CmsApiRequest
import app.listeners.ClickListener
import app.pension.ui.EditorActionListener
import app.ui3.BaseErrorFragment
import io.reactivex.observers.DisposableSingleObserver

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CmsTransactionHistoryFragment : BaseErrorFragment(), ReceiptListener {
    var modifyView: TextView? = null
    var periodLayout: LinearLayout? = null

    var fromDateView: TextView? = null
    var toDateView: TextView? = null
    var transactionList: RecyclerView? = null
    @JvmField var fromDatePicker: DatePickerDialog? = null
    @JvmField var toDatePicker: DatePickerDialog? = null

    var dateFormat: SimpleDateFormat? = null
    @JvmField var fromDate: Date? = null
    @JvmField var toDate: Date? = null
    var searchIcon: ImageView? = null
    var searchLayout: RelativeLayout? = null
    var searchEdit: EditText? = null
    /**
     * Captured when the fragment is created, it supplies the first fromDate and toDate and the day
     * both pickers open on.
     */
    val calendar = Calendar.getInstance()
    @JvmField var layoutManager: LinearLayoutManager? = null
    var adapter: TransactionHistoryAdapter? = null
    var searchButton: Button? = null
    var recordCountView: TextView? = null
    var summaryContainer: LinearLayout? = null
    var summaryView: TextView? = null
    /**
     * Holds the full last server result. The adapter shows either this list or a filtered copy
     * made by filterRecords.
     */
    var records = ArrayList<PhTransactionHistoryDTO>()
    var query: String = ""

    override fun onClick(v: View) {
        super.onClick(v)
        val id = v.id
        // The search button reloads only when location permission is granted, location is on and
        // both LocationChecks calls return true. Otherwise it shows a toast or calls
        // initiateLocation(true), and the current list stays as it is.
        if (id == R.id.btnSearch) {
            eventClick(FirebaseEventType.SEARCH.name)
            // Check for permissions
            if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                && AppUtil.isLocationEnabled(activity)
            ) {
                if (LocationChecks.i() == true && LocationChecks.j() == true) {
                    // An empty list is shown at once, so rows from the previous range disappear
                    // while the new request runs.
                    records = ArrayList()
                    adapter!!.transactions = records
                    adapter!!.notifyDataSetChanged()
                    loadTransactions()
                    searchEdit!!.setText("")
                    updateSummary()
                    summaryContainer!!.visibility = View.VISIBLE
                    periodLayout!!.visibility = View.GONE
                } else {
                    AppUtil.showToast(context, getString(R.string.latlon_not_match))
                }
            } else {
                initiateLocation(true)
            }

        } else if (id == R.id.tvFromDate) {
            eventClick(FirebaseEventType.FROM_DT.name)
            fromDatePicker!!.show()
        } else if (id == R.id.tvToDate) {
            eventClick(FirebaseEventType.TO_DT.name)
            toDatePicker!!.show()
        } else if (id == R.id.tv_modify) {
            eventClick(FirebaseEventType.MODIFY_DT.name)
            // This is the reverse of what a search or a date pick does: the date row comes back
            // and the summary hides.
            periodLayout!!.visibility = View.VISIBLE
            summaryContainer!!.visibility = View.GONE
        }
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.TRANSACTION
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.CMS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_cms_trans_history, null)
        MainThreadHolder.mainThreadConsumer.register(this)
        // Started once here and ended in TransactionHistoryObserver.onSuccess.
        PerformanceTracker.instance.startTrace2("cashdrop_transaction_loading")
        super.init()
        fromDateView = rootView!!.findViewById(R.id.tvFromDate)
        toDateView = rootView!!.findViewById(R.id.tvToDate)
        transactionList = rootView!!.findViewById(R.id.rvTrxHistory)
        searchButton = rootView!!.findViewById(R.id.btnSearch)
        searchEdit = rootView!!.findViewById(R.id.etSearch)
        searchIcon = rootView!!.findViewById(R.id.imgSearch)
        searchLayout = rootView!!.findViewById(R.id.llSearch)
        recordCountView = rootView!!.findViewById(R.id.tvRecordCount)
        summaryContainer = rootView!!.findViewById(R.id.ll_summary_container)
        summaryView = rootView!!.findViewById(R.id.tv_summary)
        modifyView = rootView!!.findViewById(R.id.tv_modify)
        periodLayout = rootView!!.findViewById(R.id.llPeriod)
        // Assigning click listeners
        searchButton!!.setOnClickListener(this)
        fromDateView!!.setOnClickListener(this)
        toDateView!!.setOnClickListener(this)
        modifyView!!.setOnClickListener(this)
        // Initializing params
        dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.ENGLISH)
        // Both dates start as the moment calendar was made, and the labels show the current day.
        // loadTransactions widens them to whole days.
        fromDate = calendar.time
        toDate = calendar.time
        showFromDate(Date())
        showToDate(Date())
        loadTransactions()
        // updateSummary must come after showFromDate and showToDate, because it cuts the label
        // prefixes out of those views' text.
        updateSummary()
        // Initialize recycler view and adapter
        layoutManager = LinearLayoutManager(activity)
        layoutManager!!.orientation = LinearLayoutManager.VERTICAL
        transactionList!!.layoutManager = layoutManager
        adapter = TransactionHistoryAdapter(requireActivity(), this@CmsTransactionHistoryFragment)
        transactionList!!.adapter = adapter
        // Initialize date pickers
        val year      = calendar[Calendar.YEAR]
        val month     = calendar[Calendar.MONTH]
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        fromDatePicker = DatePickerDialog(requireActivity(), DateSetHandler(this,DateSetHandler.FROM_DATE), year, month, dayOfMonth)
        // maxDate stops either picker from offering a day after the current one.
        fromDatePicker!!.datePicker.maxDate = Date().time
        toDatePicker = DatePickerDialog(requireActivity(), DateSetHandler(this,DateSetHandler.TO_DATE), year, month, dayOfMonth)
        toDatePicker!!.datePicker.maxDate = Date().time
        // Initialize search section
        searchIcon!!.setImageDrawable(resources.getDrawable(android.R.drawable.ic_menu_search))
        searchIcon!!.setOnClickListener(ClickListener(this, 2))
        searchEdit!!.setOnEditorActionListener(EditorActionListener(this,1))
        // Adding on scroll listener
        transactionList!!.addOnScrollListener(ListScrollListener(this))
        //retry layout
        retryButton!!.visibility = View.GONE

        return rootView
    }




    override fun onDestroyView() {
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }


    // Loading transactions from server
    fun loadTransactions() {
        // hideErrorLayout clears any earlier error before the new request. Progress is turned on
        // below and only onSuccess turns it off.
        hideErrorLayout()
        val endDate: Calendar = Calendar.getInstance()
        // toDate and fromDate must be set before this runs; onCreateView sets both before its
        // first call.
        endDate.time = toDate
        // The end is moved to the last moment of its day, so the whole day is covered, like the
        // start cut to midnight below.
        endDate[Calendar.MILLISECOND] = 999
        endDate[Calendar.SECOND] = 59
        endDate[Calendar.MINUTE] = 59
        endDate[Calendar.HOUR_OF_DAY] = 23
        val to = endDate.time
        val startDate: Calendar = Calendar.getInstance()
        startDate.time = fromDate
        startDate[Calendar.MILLISECOND] = 0
        startDate[Calendar.SECOND] = 0
        startDate[Calendar.MINUTE] = 0
        startDate[Calendar.HOUR_OF_DAY] = 0
        val from = startDate.time
        // With the pattern set in onCreateView, the start goes out with time 00:00:00.0 and the
        // end with 23:59:59.999. A range whose from and to fall on the same day therefore covers
        // that whole day, and the single-letter S still prints all three millisecond digits.
        val startDateString = dateFormat!!.format(from).toString()
        val endDateString = dateFormat!!.format(to).toString()

        val request = CmsTransactionDTO()
        // Each request gets a new random feSessionId. The phone number is read from the stored
        // mobileNo preference, with null when none is stored, and merchantName is fixed to "All".
        request.feSessionId = AppUtil.generateRandomId()
        request.fromDate = startDateString
        request.toDate = endDateString
        request.msisdn = AppUtils2.getPreference("mobileNo", null)
        request.merchantName = "All"

        setProgressVisible(true)
        val service = CmsApiRequest(request)
        // The result returns through TransactionHistoryObserver, which holds the fragment only
        // weakly.
        service.execute().subscribe(TransactionHistoryObserver(this))
    }

    /**
     * Uses the same location gate as the search button but only reloads: the list, the search text
     * and the summary are left as they are.
     */
    override fun onRetry() {
        eventClick(FirebaseEventType.RETRY.name)
        if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(activity)) {
            if (LocationChecks.i() == true && LocationChecks.j() == true) {
                loadTransactions()
            } else {
                AppUtil.showToast(context, getString(R.string.latlon_not_match))
            }
        } else {
            initiateLocation(true)
        }
    }

    fun showFromDate(date: Date) {
        // The label is "FROM", a newline and an 11-character "dd MMM yyyy" date. The colour span
        // covers indexes 0 to 4, which is just the word. updateSummary drops the first 5
        // characters to get the date back, so the prefix and that count must change together.
        var fromDateText = "FROM\n" + SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date)
        val spannableString = SpannableString(fromDateText)
        spannableString.setSpan(
            ForegroundColorSpan(
                requireActivity().resources.getColor(R.color.text_label)
            ), 0, 4, 0
        )
        fromDateView!!.text = spannableString
    }

    fun showToDate(date: Date) {
        // Same layout as the from label: the span covers the 2 letters of "TO", and updateSummary
        // drops 3 characters, the word plus its newline.
        var toDateText = "TO\n" + SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date)
        val spannableString = SpannableString(toDateText)
        spannableString.setSpan(
            ForegroundColorSpan(
                requireActivity().resources.getColor(R.color.text_label)
            ), 0, 2, 0
        )
        toDateView!!.text = spannableString
    }


    private class TransactionHistoryObserver(fragment: CmsTransactionHistoryFragment) :
        DisposableSingleObserver<Any>() {

        private val weakRef: WeakReference<CmsTransactionHistoryFragment> = WeakReference(fragment)

        override fun onSuccess(response: Any) {
            val fragment = weakRef.get()
            if (fragment?.isAdded == true) {
                PerformanceTracker.instance.endTrace2("cashdrop_transaction_loading")
                // The unchecked cast assumes the response is a list of PhTransactionHistoryDTO.
                // The adapter gets this same list, so filterRecords can later restore it in full.
                // The count reads as the size followed by record_count, e.g. 12 and then that
                // string.
                fragment.records = response as ArrayList<PhTransactionHistoryDTO>
                fragment.adapter!!.transactions = fragment.records
                fragment.adapter!!.notifyDataSetChanged()
                fragment.recordCountView!!.text =
                    fragment.records.size.toString() + fragment.getString(R.string.record_count)
                fragment.setProgressVisible(false)
            }
        }

        override fun onError(e: Throwable) {
            val fragment = weakRef.get()
            if (fragment?.isAdded == true) {
                // showError runs instead of the list update, so endTrace2 and setProgressVisible
                // in onSuccess are skipped.
                fragment.showError(e.message)
            }
        }
    }

    /**
     * fromOrTo chooses which date a pick updates, FROM_DATE or TO_DATE. Any other value changes
     * neither date but still reloads and refreshes the summary.
     */
    private class DateSetHandler(fragment: CmsTransactionHistoryFragment, private val fromOrTo: Int) : DatePickerDialog.OnDateSetListener {

        private val weakRef: WeakReference<CmsTransactionHistoryFragment> =
            WeakReference(fragment)

        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            val fragment = weakRef.get()
            if (fragment?.isAdded == true) {
                // A pick switches back to the summary view, the reverse of what tv_modify does.
                fragment.summaryContainer!!.visibility = View.VISIBLE
                fragment.periodLayout!!.visibility = View.GONE
                // Only year, month and day are replaced, so the chosen date keeps the current time
                // of day. loadTransactions later cuts the start to midnight and moves the end to the
                // end of its day.
                val cal = Calendar.getInstance()
                cal.set(Calendar.YEAR, year)
                cal[Calendar.MONTH] = month
                cal[Calendar.DATE] = dayOfMonth
                if (fromOrTo == FROM_DATE) {
                    fragment.fromDate = cal.time
                    fragment.showFromDate(fragment.fromDate!!)
                } else if (fromOrTo == TO_DATE) {
                    fragment.toDate = cal.time
                    fragment.showToDate(fragment.toDate!!)
                }
                // The reload and summary come after the label is updated, because updateSummary
                // reads the labels.
                fragment.loadTransactions()
                fragment.updateSummary()
            }
        }

        companion object {
            const val FROM_DATE = 0
            const val TO_DATE = 1
        }
    }

    /**
     * Builds the header from R.string.message_history_header with the two dates cut from the
     * labels, then styles it by position. Indexes 0 to 25 are shrunk to 0.8 and greyed. Index 26
     * up to the first CommonUtils2.remainingLength value is bold, and from the second value to the
     * end is bold, while the gap between the two values is shrunk and greyed. These fixed offsets
     * fit only the header text as it stands, and an offset past the message length makes setSpan
     * throw.
     */
    fun updateSummary() {
        var message = getString(
            R.string.message_history_header,
            fromDateView!!.text.toString().substring(5), toDateView!!.text.toString().substring(3)
        )
        val spannableString = SpannableString(message)
        spannableString.setSpan(RelativeSizeSpan(.8f), 0, 25, 0)
        spannableString.setSpan(
            ForegroundColorSpan(
                requireActivity().resources.getColor(R.color.tv_color_grey3)
            ), 0, 25, 0
        )
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 26,  CommonUtils2.remainingLength(fromDateView!!,5,26), 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), CommonUtils2.remainingLength(fromDateView!!,5,30), message.length, 0)
        spannableString.setSpan(RelativeSizeSpan(.8f), CommonUtils2.remainingLength(fromDateView!!,5,26),  CommonUtils2.remainingLength(fromDateView!!,5,30), 0)
        spannableString.setSpan(
            ForegroundColorSpan(
                requireActivity().resources.getColor(R.color.tv_color_grey3)
            ),  CommonUtils2.remainingLength(fromDateView!!,5,26),  CommonUtils2.remainingLength(fromDateView!!,5,30), 0
        )
        summaryView!!.setText(spannableString)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Takes the fragment as a parameter and shows either all records or the subset whose
         * fields begin with the search text, then updates the count. It hides the keyboard in
         * every case, even when there are no records.
         */
        @JvmStatic
        fun filterRecords(fragment: CmsTransactionHistoryFragment) {
            // Filter only if search keyword is greater than 1
            if (fragment.records.size > DEFAULT_INDEX) {
                val filteredRecords: ArrayList<PhTransactionHistoryDTO>
                val keyword = fragment.searchEdit!!.text.toString()
                // With one character or none the whole list is shown. From two characters on, a
                // record is kept if billerName, amount, transactionID, transactionStatus or
                // referenceID starts with the keyword, ignoring case. Example: "12" keeps an
                // amount of "120.00" but not "512".
                if (keyword.length > 1) {
                    filteredRecords = ArrayList()
                    // The else-if chain adds each record at most once even when several fields
                    // match, and null fields are skipped.
                    for (record in fragment.records) {
                        if (record.billerName != null && record.billerName.lowercase(Locale.getDefault())
                                .startsWith(keyword.lowercase(Locale.getDefault()))
                        ) {
                            filteredRecords.add(record)
                        } else if (record.amount != null && record.amount.lowercase(Locale.getDefault())
                                .startsWith(keyword.lowercase(Locale.getDefault()))
                        ) {
                            filteredRecords.add(record)
                        } else if (record.transactionID != null && record.transactionID.lowercase(Locale.getDefault())
                                .startsWith(keyword.lowercase(Locale.getDefault()))
                        ) {
                            filteredRecords.add(record)
                        } else if (record.transactionStatus != null && record.transactionStatus.lowercase(Locale.getDefault())
                                .startsWith(keyword.lowercase(Locale.getDefault()))
                        ) {
                            filteredRecords.add(record)
                        } else if (record.referenceID != null && record.referenceID.lowercase(Locale.getDefault())
                                .startsWith(keyword.lowercase(Locale.getDefault()))
                        ) {
                            filteredRecords.add(record)
                        }
                    }
                    // The adapter gets a new list, so records keeps the full result and a shorter
                    // keyword later brings every row back.
                    fragment.adapter!!.transactions = filteredRecords
                    fragment.adapter!!.notifyDataSetChanged()
                    fragment.recordCountView!!.text =
                        filteredRecords.size.toString() + fragment.getString(R.string.record_count)
                } else {
                    fragment.adapter!!.transactions = fragment.records
                    fragment.adapter!!.notifyDataSetChanged()
                    fragment.recordCountView!!.text =
                        fragment.records.size.toString() + fragment.getString(R.string.record_count)
                }
            }
            AppUtil.hideKeyboardFromActivity(fragment.activity)
        }
    }
}
