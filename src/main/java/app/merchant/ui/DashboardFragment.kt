/*
 * Shows a merchant's transaction history for a date range, with the range controls in a list
 * header above the results. onCreateView inflates the layout and sets both date labels and both
 * pickers to the current day. It wires each header control through ActionClickListener, then
 * either asks for storage permission or calls fetchTransactions straight away;
 * onRequestPermissionsResult continues from the same point. fetchTransactions reads
 * fromDateString, toDateString, statusFilter and selectedFilter, shows a progress dialog and
 * submits MerchantTxnHistoryTask on ThreadPools.singleExecutor. onMerTXHistoryFetch dismisses that
 * progress and reports through a MessageDialog whose buttons call back into onFirstButton and
 * onSecondButton.
 */
package app.merchant.ui

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.pm.PackageManager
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
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.analytics.CommonUtils2
import dateutil.DateFormatter
import app.dialog2.MessageDialog
import app.dialog2.MessageDialogListener
import app.dialog2.MpinListener
import org.greenrobot.eventbus.Subscribe
import app.handlers.DialogClickHandler
import app.model.ConfigHolder
import app.network.tasks.MerchantTxnHistoryTask
import app.ui3.ForgetMpinFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import complaint.MerchantTxnHistoryRequest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The fragment is its own MessageDialogListener and MpinListener, so dialog buttons and an entered
 * MPIN come back here and lead to another fetch or to finishing the activity.
 */
class DashboardFragment : Fragment(), View.OnClickListener, MessageDialogListener, MpinListener {

    lateinit var transactionList: ListView
    lateinit var headerView: View
    lateinit var headerInnerLayout: RelativeLayout
    lateinit var headerOuterLayout: LinearLayout
    lateinit var modifyButton: TextView
    lateinit var cancelButton: TextView
    lateinit var searchButton: TextView
    lateinit var emptyView: TextView
    lateinit var fromDateView: TextView
    lateinit var toDateView: TextView
    lateinit var summaryView: TextView
    lateinit var downloadButton: TextView
    lateinit var fromDatePicker: DatePickerDialog
    lateinit var toDatePicker: DatePickerDialog
    lateinit var rootView: View
    @JvmField var fromDateString: String? = null
    @JvmField var toDateString: String? = null
    lateinit var footerView: View
    /**
     * selectedFilter starts as null, so the first request carries null. onMpinEntered replaces it
     * before refetching.
     */
    var selectedFilter: String? = null
    /**
     * fromDate and toDate are the Date forms of the range and are used for the label text. Keep
     * them in step with the string fields when changing the range.
     */
    @JvmField var fromDate: Date? = null
    @JvmField var toDate: Date? = null
    /**
     * The calendar is captured when the fragment object is constructed, so the initial from date
     * and both pickers' starting day come from that moment, not from when the view is built.
     */
    val calendar: Calendar = Calendar.getInstance()
    /**
     * statusFilter starts at INITIAL_VALUE (0) and is passed unchanged into every request.
     */
    var statusFilter = INITIAL_VALUE

    init {
        ActionClickListener(this, 0)
    }

    /**
     * This undoes onCreateView's changes to the host toolbar: it hides the search view and shows
     * the balance again (only if the activity has that view), restores the AM icon and presses the
     * search close button. Each cast requires the host to be an APBActivity. Unregistering here
     * pairs with the register call in onCreateView, so a rebuilt view registers again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if((requireActivity() as APBActivity).findViewById<View>(R.id.toolbar_searchView)!=null){
            (requireActivity() as APBActivity).findViewById<View>(R.id.toolbar_searchView).visibility = View.GONE
            (requireActivity() as APBActivity).setToolbarBalanceVisible(true)
        }
        (requireActivity() as APBActivity).setAmIconVisible(true)
        (requireActivity() as APBActivity).searchCloseButton.callOnClick()
        MainThreadHolder.INSTANCE!!.unregister(this)
    }

    /**
     * Builds a history request for the current range and submits it in the background. The upper
     * bound sent is one day after toDateString, because Calendar.add rolls the day forward. For
     * example, the last day of a month becomes the first day of the next month and year.
     */
    fun fetchTransactions(){
        val request = MerchantTxnHistoryRequest()
        request.requestId = AppUtil.generateRandomId()
        // toDate starts as the unshifted string. If parsing throws ParseException, the exception
        // is swallowed and that raw value is sent instead.
        var toDate = toDateString
        try {
            val calendar = Calendar.getInstance()
            // The input and output formats use the same pattern, so the only change between them
            // is the added day.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            val dateFrom = inputFormat.parse(toDateString)
            calendar.time = dateFrom
            calendar.add(Calendar.DATE, +1)
            val dateTo = calendar.time
            val outputFormat = SimpleDateFormat("yyyy-MM-dd")
            toDate = outputFormat.format(dateTo)
        } catch (ignore: ParseException) {
        }
        // DateFormatter.reformat converts both bounds from yyyy-MM-dd to dd-MMM-yy. The to bound
        // uses the shifted value computed above.
        request.fromDate = DateFormatter.reformat("yyyy-MM-dd", "dd-MMM-yy", fromDateString)
        request.toDate = DateFormatter.reformat("yyyy-MM-dd", "dd-MMM-yy", toDate)
        request.resetPagination()
        request.enableSorting()
        request.sortDescending()
        request.includeCancelled()
        request.setStatusFilter(statusFilter)
        request.setSelectedFilter(selectedFilter)
        // The progress shown here is dismissed at the start of onMerTXHistoryFetch.
        DialogUtil.showProgress(requireActivity())
        ThreadPools.singleExecutor.submit(MerchantTxnHistoryTask(request))
    }

    fun setFromDateText(fromDate: Date?, formatter: SimpleDateFormat) {
        // The spans below assume the text returned here begins with the 5-character "FROM\n"
        // prefix passed in. Characters 0–4 ("FROM") are grey, and bold runs from index 4 to the
        // end. updateSummary's substring(5) depends on the same prefix length.
        val text = app.collections.unsigned.SharedHelpers.k(formatter, fromDate, StringBuilder("FROM\n"))
        val spannableString = SpannableString(text)
        spannableString.setSpan(ForegroundColorSpan(requireActivity().resources.getColor(R.color.tv_hint_color_grey1)), 0, 4, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 4, text.length, 0)
        fromDateView.text = spannableString
    }

    /**
     * The summary is built from the label text, not from the Date fields. substring(5) strips
     * "FROM\n" and substring(3) strips "TO\n", leaving just the formatted days. Both labels must
     * therefore be set first, as onCreateView does, or substring can go out of range.
     */
    fun updateSummary() {
        val summary = getString(
            R.string.message_sr_logs_header,
            fromDateView.getText().toString().substring(5),
            toDateView.getText().toString().substring(3)
        )
        val spannableString = SpannableString(summary)
        // smaller grey text for the label and for the part between the two dates, bold dates
        spannableString.setSpan(RelativeSizeSpan(0.8f), 0, 17, 0)
        spannableString.setSpan(ForegroundColorSpan(requireActivity().resources.getColor(R.color.tv_color_grey3)), 0, 17, 0)
        // The fixed offsets 0, 17, 18 and 22 depend on the wording of
        // R.string.message_sr_logs_header. Boundaries that move with the from date come from
        // CommonUtils2.remainingLength, given the from label, 5 and an offset. Editing the string
        // resource or the label prefix means rechecking all of these numbers together.
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            18,
            CommonUtils2.remainingLength(fromDateView, 5, 18),
            0
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            CommonUtils2.remainingLength(fromDateView, 5, 22),
            summary.length,
            0
        )
        spannableString.setSpan(
            RelativeSizeSpan(0.8f),
            CommonUtils2.remainingLength(fromDateView, 5, 18),
            CommonUtils2.remainingLength(fromDateView, 5, 22),
            0
        )
        spannableString.setSpan(
            ForegroundColorSpan(requireActivity().resources.getColor(R.color.tv_color_grey3)),
            CommonUtils2.remainingLength(fromDateView, 5, 18),
            CommonUtils2.remainingLength(fromDateView, 5, 22),
            0
        )
        summaryView.text = spannableString
    }

    /**
     * This mirrors setFromDateText with the 3-character "TO\n" prefix: grey covers 0–2 and bold
     * runs from 2 to the end. updateSummary's substring(3) depends on that prefix.
     */
    fun setToDateText(toDate: Date?, formatter: SimpleDateFormat) {
        val text = app.collections.unsigned.SharedHelpers.k(formatter, toDate, StringBuilder("TO\n"))
        val spannableString = SpannableString(text)
        spannableString.setSpan(ForegroundColorSpan(requireActivity().resources.getColor(R.color.tv_hint_color_grey1)), 0, 2, 0)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 2, text.length, 0)
        toDateView.text = spannableString
    }

    /**
     * The holder must be non-null or !! throws. Progress is dismissed before anything else, so it
     * is cleared on every path, including the throw below.
     */
    @Subscribe
    fun onMerTXHistoryFetch(holder: ConfigHolder?) {
        DialogUtil.dismissProgress()
        val serverResponse = holder!!.source
        val errorDialog = MessageDialog()
        if (serverResponse != null && serverResponse.code == 0) {
            // a non-null payload fails the cast to the expected response type
            if (serverResponse.data != null) throw ClassCastException()
            // The dialog text is a fixed prefix plus messageText, or nothing if messageText is
            // null. This fragment is the listener: onFirstButton refetches and onSecondButton
            // finishes the activity.
            errorDialog.setContent("Error in Fetching Transaction list. " + (if (serverResponse.messageText == null) "" else serverResponse.messageText), "Retry", "Cancel", true, requireActivity().resources.getColor(R.color.error_dialog_textcolor), requireActivity().resources.getColor(R.color.error_dialog_bgcolor), this)
            errorDialog.show(requireActivity().supportFragmentManager, "Mer Transaction History Error Dialog")
        } else {
            errorDialog.setContent("Error in Fetching Transaction list. " + (serverResponse?.messageText ?: ""), "Retry", "Cancel", true, requireActivity().resources.getColor(R.color.error_dialog_textcolor), requireActivity().resources.getColor(R.color.error_dialog_bgcolor), this)
            errorDialog.show(requireActivity().supportFragmentManager, "Mer Transaction History Error Dialog")
        }
    }

    /**
     * FLAG_SECURE is set on the host activity's window, not just on this fragment's view. This
     * stops the window content from appearing in screenshots or on non-secure displays.
     */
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
        rootView = inflater.inflate(R.layout.frag_dashboard, container, false)
        // Registration comes before any fetch can start, and onDestroyView undoes it.
        MainThreadHolder.INSTANCE!!.register(this)
        rootView.findViewById<TextView>(R.id.tv_frag_dashboard_title).typeface = AppUtil.getTondoBoldFont(requireContext())
        rootView.findViewById<TextView>(R.id.tv_frag_dashboard_title).text = "DashBoard"
        if((requireActivity() as APBActivity).findViewById<View>(R.id.toolbar_searchView)!=null){
            (requireActivity() as APBActivity).findViewById<View>(R.id.toolbar_searchView).visibility = View.VISIBLE
            (requireActivity() as APBActivity).setToolbarBalanceVisible(false)
        }
        transactionList = rootView.findViewById(R.id.lv_mer_dashboard)
        emptyView = rootView.findViewById(android.R.id.empty)
        // The header is inflated without a parent and added as a ListView header, so the date
        // controls scroll with the rows.
        headerView = requireActivity().layoutInflater.inflate(R.layout.tranx_list_header, null)
        transactionList.addHeaderView(headerView)
        footerView = requireActivity().layoutInflater.inflate(R.layout.tranx_list_footer, null)
        headerInnerLayout = headerView.findViewById(R.id.rl_header_inner)
        val searchLayout = headerView.findViewById<RelativeLayout>(R.id.rl_header_main)
        headerOuterLayout = headerView.findViewById(R.id.ll_header_outer)
        cancelButton = headerView.findViewById(R.id.tv_cancel)
        modifyButton = headerView.findViewById(R.id.tv_modify)
        downloadButton = headerView.findViewById(R.id.tv_download)
        searchButton = headerView.findViewById(R.id.tv_search)
        // emptyView is reassigned here to the header's tv_empty_view, replacing the
        // android.R.id.empty lookup above. Later code uses the header's view.
        emptyView = headerView.findViewById(R.id.tv_empty_view)
        fromDateView = headerView.findViewById(R.id.tv_from_date)
        toDateView = headerView.findViewById(R.id.tv_to_date)
        summaryView = headerView.findViewById(R.id.tv_summary)
        cancelButton.typeface = AppUtil.getTondoBoldFont(requireContext())
        modifyButton.typeface = AppUtil.getTondoBoldFont(requireContext())
        searchButton.typeface = AppUtil.getTondoBoldFont(requireContext())
        fromDateView.typeface = AppUtil.getTondoBoldFont(requireContext())
        toDateView.typeface = AppUtil.getTondoBoldFont(requireContext())
        downloadButton.typeface = AppUtil.getTondoBoldFont(requireContext())
        summaryView.typeface = AppUtil.getTondoRegularFont(requireContext())
        val loadButton = footerView.findViewById<Button>(R.id.btn_tranx_list_footer_load_more)
        loadButton.typeface = AppUtil.getTondoRegularFont(requireContext())
        // formatter (yyyy-MM-dd) produces the strings sent in requests, and formatter2 (dd MMM)
        // produces the text shown in the labels.
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        val formatter2 = SimpleDateFormat("dd MMM")
        toDateString = CommonUtils2.formatNow(formatter)
        downloadButton.visibility = View.VISIBLE
        headerOuterLayout.visibility = View.VISIBLE
        headerInnerLayout.visibility = View.GONE
        emptyView.visibility = View.GONE
        toDate = Date()
        setToDateText(toDate, formatter2)
        // The to picker uses listener code 1 and the from picker code 0. Setting maxDate to now
        // stops either picker from choosing a future day.
        toDatePicker = DatePickerDialog(requireActivity(), DateSelectionListener(this, 1), calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        toDatePicker.datePicker.maxDate = Date().time
        // fromDate comes from the construction-time calendar, so on first load the range spans
        // from that day to today.
        fromDate = calendar.time
        fromDateString = formatter.format(fromDate!!)
        setFromDateText(fromDate, formatter2)
        fromDatePicker = DatePickerDialog(requireActivity(), DateSelectionListener(this, 0), calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        fromDatePicker.datePicker.maxDate = Date().time
        updateSummary()
        val foot_load_more=footerView.findViewById<Button>(R.id.btn_tranx_list_footer_load_more)
        // Each control gets its own ActionClickListener, with a distinct code from 1 to 7.
        foot_load_more.setOnClickListener( ActionClickListener(this, 1))
        modifyButton.setOnClickListener(ActionClickListener(this, 2))
        downloadButton.setOnClickListener(ActionClickListener(this, 3))
        cancelButton.setOnClickListener(ActionClickListener(this, 4))
        fromDateView.setOnClickListener(ActionClickListener(this, 5))
        toDateView.setOnClickListener(ActionClickListener(this, 6))
        searchButton.setOnClickListener(ActionClickListener(this, 7))
        // The first fetch is gated on WRITE_EXTERNAL_STORAGE. If it is not granted, the permission
        // is requested with code 112 and fetchTransactions runs from onRequestPermissionsResult
        // instead.
        if ((ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                    != PackageManager.PERMISSION_GRANTED)
        ) {
            requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 112)
        } else {
            fetchTransactions()
        }

        return rootView
    }

    /**
     * The fetch runs only when the request code is 112 and the first result is granted. Any other
     * code, a denial, or an empty result array (Android returns one when the request is
     * interrupted) shows the notice instead. Its OK button goes to DialogClickHandler with code 7.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if(requestCode == 112 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            fetchTransactions()
        } else {
            val listener = DialogClickHandler(this,7)
            AlertDialog.Builder(requireContext())
                .setTitle("")
                .setMessage(
                    "Required permissions don't taken. This feature will not work"
                )
                .setPositiveButton("OK", listener)
                .show()
        }
    }
    /**
     * Retry dismisses the dialog and repeats the fetch with the same dates and filters.
     */
    override fun onFirstButton(dialog: MessageDialog?) {
        dialog!!.dismiss()
        fetchTransactions()
    }

    /**
     * Cancel finishes the whole host activity, not just this fragment.
     */
    override fun onSecondButton(dialog: MessageDialog?) {
        dialog!!.dismiss()
        requireActivity().finish()
    }
    /**
     * The entered value becomes selectedFilter, and the fetch that follows carries it.
     */
    override fun onMpinEntered(mpin: String?) {
        selectedFilter = mpin
        fetchTransactions()
    }

    /**
     * Opens ForgetMpinFragment with mPin = 3 in its arguments. It replaces frag_container and is
     * added to the back stack under "Forget mPIN".
     */
    override fun onForgotMpin() {
        val fragment:Fragment = ForgetMpinFragment()
        val bundle = Bundle()
        bundle.putInt("mPin", 3)
        fragment.arguments = bundle
        (requireActivity() as APBActivity).supportFragmentManager.beginTransaction()
            .addToBackStack("Forget mPIN")
            .replace(R.id.frag_container, fragment).commit()
    }

    override fun onClick(v: View?) {
    }

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Counts whole days from d1 to d2 by dividing the millisecond gap by 86,400,000. Integer
         * division drops partial days, so 36 hours gives 1 and minus 36 hours gives -1. If either
         * date is null, the result is 0.
         */
        @JvmStatic
        fun daysBetween(d1: Date?, d2: Date?): Int {
            return if (d1 != null && d2 != null) ((d2.time - d1.time) / (1000 * 60 * 60 * 24)).toInt() else 0
        }
    }
}
