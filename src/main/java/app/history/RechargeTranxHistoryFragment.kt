/*
 * Shows recharge transaction history for a from/to date range and lets the user refund a chosen
 * record through an OTP step. onCreateView builds the list header, fills the date labels and
 * pickers from the saved text or from today, registers with the main-thread event bus and starts
 * the history fetch; onDestroyView unregisters. Requests run on ThreadPools.singleExecutor, and
 * results come back to the @Subscribe handlers. For a refund, onOtpGenerated stores the returned
 * token in selectedRecord.remarks, and submitRefund later sends it as the verification token.
 * onRefundComplete then writes the outcome into the record's status fields.
 */
package app.history

import android.app.DatePickerDialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.analytics.CommonUtils2
import app.cashdeposit.GenerateOtpTask
import app.config.MerchantOptions
import app.events.OtpGeneratedEvent
import app.events.RefundCompleteEvent
import app.events.TranxHistoryFetchedEvent
import app.merchant.validation.InputValidationWatcher
import app.pension.ui.EditorActionListener
import app.pension.ui.SearchTouchListener
import model.CashOutPayload
import txnlog.VoltTxnLogRequest
import app.callbacks3.CashOutCallable
import app.tasks.TransactionHistoryTask
import app.ui3.BaseErrorFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.GenerateOTPRequestDTO
import app.apb.error.TypedDtoResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.utilities.feature.refund.dto.`PendingListResponseDto$TxnRecord` as TxnRecord
import com.pridelor.merchant.R
import org.greenrobot.eventbus.Subscribe
import refund.RefundOtpDialogFragment
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * This fragment handles all operations related to recharge history and allow the user
 * to refund specific transactions.
 * It also handles all operations related to UI.
 */
class RechargeTranxHistoryFragment : BaseErrorFragment() {
    companion object {
        /**
         * Used in updateSummaryText both as a span start index of 0 and as an empty flags value.
         */
        const val NO_FLAGS = 0

        /**
         * Requests an OTP for refunding the selected transaction.
         */
        @JvmStatic
        fun generateRefundOtp(fragment: RechargeTranxHistoryFragment) {
            // Reads selectedRecord with !!, so a record must be chosen before this is called or it
            // throws.
            val dto = GenerateOTPRequestDTO()
            dto.setChannel("RAPP")
            dto.setFeSessionId(AppUtil.generateRandomId())
            // For a 12-character id such as AB1234567890, the substring from index 2 gives
            // 1234567890. Null ids and ids of 10 or fewer characters pass through unchanged.
            val customerId = fragment.selectedRecord!!.customerId
            // only the last 10 characters of the customer id are sent
            dto.setCustomerId(
                if (customerId != null && customerId.length > 10)
                    customerId.substring(customerId.length - 10, customerId.length)
                else customerId
            )
            dto.setPartnerId("RETAPP")
            dto.setVer(MerchantOptions.versionName)
            dto.setUcid("RECHARGE-REFUND")
            // Shows progress before the task is queued; onOtpGenerated hides it again when its
            // event arrives.
            fragment.setProgressVisible(true)
            ThreadPools.singleExecutor.submit(GenerateOtpTask(dto, 203))
        }

        /**
         * When the Refund option is to be processed, this function is called up to set the
         * various request parameters and generate a Refund request via Volt.
         */
        @JvmStatic
        fun submitRefund(fragment: RechargeTranxHistoryFragment) {
            // Sends the token that onOtpGenerated put in selectedRecord.remarks as the
            // verification token, with an empty OTP. Each selectedRecord read uses !!.
            val request = CashOutPayload()
            request.setFeSessionId(AppUtil.generateRandomId())
            request.setLangId("001")
            request.setChannel("RAPP")
            request.setVer(MerchantOptions.versionName)
            request.setCustomerId(fragment.selectedRecord!!.customerId)
            request.setPartnerId("RETAPP")
            request.setVerificationToken(fragment.selectedRecord!!.remarks)
            request.setOtp("")
            request.setTxnId(fragment.selectedRecord!!.voltTxnId)
            request.setAmount(fragment.selectedRecord!!.txnAmount)
            request.setTxnType(fragment.selectedRecord!!.txnType)
            // Progress here goes through DialogUtil rather than setProgressVisible, and
            // onRefundComplete dismisses it the same way.
            DialogUtil.showProgress(fragment.activity)
            ThreadPools.singleExecutor.submit(CashOutCallable(request, "cashOutRet"))
        }

        @JvmStatic
        fun parseDateParts(dateStr: String): IntArray {
            val parts = IntArray(3)
            val clearDateFormat: DateFormat = SimpleDateFormat("ddMMyyy", Locale.ENGLISH)
            try {
                val inputDate = clearDateFormat.parse(dateStr)
                val date_format3: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
                val decidedDates = date_format3.format(inputDate).split("/")
                parts[0] = decidedDates[0].toInt()
                parts[1] = decidedDates[1].toInt()
                parts[2] = decidedDates[2].toInt()
            } catch (e: ParseException) {
                ApbLogger.log("FragmentRechargeTranxHistory", e.message)
            }
            return parts
        }

        @JvmStatic
        fun daysBetween(firstDate: Date?, secondDate: Date?): Int {
            return if (firstDate == null || secondDate == null) 0 else ((secondDate.time - firstDate.time) / 86400000).toInt()
        }
    }

    /**
     * The record the refund helpers and event handlers act on. onRefundComplete returns early when
     * it is null, but the static helpers read it with !!.
     */
    @JvmField var selectedRecord: TxnRecord? = null
    /**
     * Pattern ddMMyyy, the text form used for request dates and for fromDateText and toDateText.
     */
    lateinit var dateFormat: SimpleDateFormat
    lateinit var fromDateView: TextView
    lateinit var toDateView: TextView
    /**
     * fetchTranxHistory builds its end date from toDate.
     */
    @JvmField var fromDate: Date? = null
    @JvmField var toDate: Date? = null
    lateinit var fromDatePicker: DatePickerDialog
    lateinit var toDatePicker: DatePickerDialog
    /**
     * One Calendar shared across the fragment. fetchTranxHistory resets it to toDate plus one day,
     * and the pickers and fromDate read it in onCreateView before the first fetch.
     */
    val calendar: Calendar = Calendar.getInstance()
    lateinit var searchButton: TextView
    lateinit var searchEditText: EditText
    lateinit var cancelButton: TextView
    lateinit var modifyButton: TextView
    lateinit var headerView: View
    lateinit var headerInnerLayout: RelativeLayout
    lateinit var headerOuterLayout: LinearLayout
    lateinit var emptyView: TextView
    lateinit var historyList: ListView
    lateinit var summaryView: TextView
    /**
     * When true, onCreateView fills the labels and picker dates from fromDateText and toDateText
     * instead of today.
     */
    @JvmField var hasSavedDates = false
    @JvmField var fromDateText = ""
    @JvmField var toDateText = ""

    init {
        // created but not attached to any view
        FilterClickListener(this, 2)
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.TRANSACTION
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.RECHARGE
    }

    /*
    * Event handler to process the generate otp event
    * generated post the Generate OTP dialog request.
    */
    @Subscribe
    fun onOtpGenerated(event: OtpGeneratedEvent) {
        // Only a response with code 0 and a non-null verification token opens the OTP dialog. A
        // null response or any other result shows a toast with the message text appended.
        setProgressVisible(false)
        val generateOTPResponse: TypedDtoResponse<Any>? = event.response
        when {
            generateOTPResponse == null -> {
                Toast.makeText(
                    context,
                    "OTP not generated.${generateOTPResponse?.messageText}",
                    Toast.LENGTH_SHORT
                ).show()
            }
            generateOTPResponse.code == 0 && generateOTPResponse.verificationToken != null -> {
                val dialog = RefundOtpDialogFragment()
                // Storing the token on the record is what lets submitRefund send it later.
                selectedRecord!!.remarks = generateOTPResponse.verificationToken
                dialog.txnRecord = selectedRecord
                // activity!! throws if the fragment is detached when the event arrives.
                dialog.show(activity!!.supportFragmentManager, "DialogRefund")
            }
            else -> {
                Toast.makeText(
                    context,
                    "OTP not generated.${generateOTPResponse.messageText}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * We listen the refund completion event  here.
     */
    @Subscribe
    fun onRefundComplete(event: RefundCompleteEvent) {
        // Dismisses the progress that submitRefund showed; with no selected record, nothing else
        // changes.
        DialogUtil.dismissProgress()
        if (selectedRecord == null) return
        val apbResponse = event.response
        val bundle = Bundle()

        // Code 0 marks the record REFUND_SUCCESS and clears reference4. Any other code sets
        // refundable to false and picks the status by whether the call timed out.
        if (apbResponse.code == 0) {
            selectedRecord?.txnStatus = "REFUND_SUCCESS"
            selectedRecord?.refundable = true

            selectedRecord?.reference4 = ""
        } else {
            selectedRecord?.refundable = false
            // A timeout sets timedOut and a fixed resource message, while other failures keep the
            // server's message text in reference4.
            if (apbResponse.isVoltRequestTimeOut()) {
                selectedRecord?.timedOut = true
                selectedRecord?.txnStatus = "REFUND_TIMEOUT"
                selectedRecord?.reference4 = getString(R.string.refund_timeout_msg)
            } else {
                selectedRecord?.txnStatus = "REFUND_FAILED"
                selectedRecord?.reference4 = apbResponse.messageText
            }
        }
        bundle.putParcelable("refundObject", selectedRecord)
        Toast.makeText(activity, apbResponse.messageText, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.frag_utility_tranx_history, null)

        // Registration lasts until onDestroyView. It is needed before the fetch at the end of this
        // method so onTranxHistoryFetched can receive the result.
        MainThreadHolder.mainThreadConsumer.register(this)
        // Stopped in onTranxHistoryFetched, so the trace spans from view creation to the fetch
        // result.
        PerformanceTracker.instance.startTrace2("recharge_transaction_loading")

        super.init()

        historyList = rootView.findViewById(R.id.lv_utility_tranx_history) as ListView
        emptyView = rootView.findViewById(android.R.id.empty) as TextView
        headerView = activity!!.layoutInflater.inflate(R.layout.instant_ledger_header, null)
        // The header is added as a list header, so its views are looked up in headerView rather
        // than in rootView.
        historyList.addHeaderView(headerView)
        headerInnerLayout = headerView.findViewById(R.id.rl_header_inner)
        val headerMainLayout: RelativeLayout = headerView.findViewById(R.id.rl_header_main)
        headerOuterLayout = headerView.findViewById(R.id.ll_header_outer)
        cancelButton = headerView.findViewById(R.id.tv_cancel)
        modifyButton = headerView.findViewById(R.id.tv_modify)
        searchButton = headerView.findViewById(R.id.tv_search)
        emptyView = headerView.findViewById(R.id.tv_empty_view)
        fromDateView = headerView.findViewById(R.id.tv_from_date)
        toDateView = headerView.findViewById(R.id.tv_to_date)
        summaryView = headerView.findViewById(R.id.tv_summary)
        cancelButton.setTypeface(AppUtil.getTondoBoldFont(context))
        modifyButton.setTypeface(AppUtil.getTondoBoldFont(context))
        searchButton.setTypeface(AppUtil.getTondoBoldFont(context))
        fromDateView.setTypeface(AppUtil.getTondoBoldFont(context))
        toDateView.setTypeface(AppUtil.getTondoBoldFont(context))
        summaryView.setTypeface(AppUtil.getRegularFont(context))

        val requestFormat = SimpleDateFormat("ddMMyyy", Locale.ENGLISH)
        val displayFormat = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
        headerOuterLayout.setVisibility(View.VISIBLE)
        headerInnerLayout.setVisibility(View.GONE)
        emptyView.setVisibility(View.GONE)
        dateFormat = SimpleDateFormat("ddMMyyy", Locale.ENGLISH)
        val date = Date()
        // With saved dates the to label comes from parsing toDateText; on a parse failure the
        // label keeps its layout text.
        if (hasSavedDates) {
            val simpleDateFormat = SimpleDateFormat("ddMMyyy", Locale.ENGLISH)
            try {
                val date = simpleDateFormat.parse(toDateText)
                showToDate(date, displayFormat)
            } catch (e: ParseException) {
            }
        } else {
            toDateText = CommonUtils2.formatNow(requestFormat)
            toDateText = dateFormat.format(date).toString()
            // toDate is set only in this branch, and fetchTranxHistory reads it.
            toDate = Date()
            showToDate(toDate, displayFormat)
        }
        // Opens on the calendar's current date, which here is still its creation time because no
        // fetch has run yet.
        toDatePicker = DatePickerDialog(
            activity, DatePickerListener(this, 0), calendar[Calendar.YEAR], calendar[
            Calendar.MONTH
            ], calendar[Calendar.DAY_OF_MONTH]
        )
        // Setting maxDate to now stops a future day from being chosen.
        toDatePicker.getDatePicker().maxDate = Date().getTime()

        if (hasSavedDates) {
            val simpleDateFormat = SimpleDateFormat("ddMMyyy", Locale.ENGLISH)
            try {
                val date = simpleDateFormat.parse(fromDateText)
                showFromDate(date, displayFormat)
            } catch (e: ParseException) {

            }
        } else {
            // Same day as toDate here, so a fresh screen shows a range of one day, today.
            fromDate = calendar.time
            fromDateText = dateFormat.format(date).toString()
            showFromDate(fromDate, displayFormat)
        }
        fromDatePicker = DatePickerDialog(
            activity, DatePickerListener(this, 1),
            calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        fromDatePicker.getDatePicker().maxDate = Date().getTime()
        // Reads the text of both labels, so it must run after showFromDate and showToDate have set
        // them.
        updateSummaryText()
        searchEditText = headerView.findViewById(R.id.et_instant_ledger_header) as EditText
        // Numeric keyboard only.
        searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER)
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            getResources().getDrawable(android.R.drawable.ic_menu_search), null
        )
        searchEditText.addTextChangedListener(
            InputValidationWatcher(this, 6)
        )
        searchEditText.setOnTouchListener(
            SearchTouchListener(this, 8)
        )
        searchEditText.setOnEditorActionListener(
            EditorActionListener(this, 7)
        )
        // Restores both pickers to the saved dates; 1 is subtracted because DatePickerDialog
        // counts months from 0.
        if (hasSavedDates) {
            var startDates = parseDateParts(fromDateText)
            fromDatePicker.updateDate(startDates[2], startDates[1] - 1, startDates[0])
            startDates = parseDateParts(toDateText)
            toDatePicker.updateDate(startDates[2], startDates[1] - 1, startDates[0])
        }
        modifyButton.setOnClickListener(
            FilterClickListener(this, 3)
        )
        cancelButton.setOnClickListener(FilterClickListener(this, 4))
        fromDateView.setOnClickListener(
            FilterClickListener(this, 5)
        )
        toDateView.setOnClickListener(
            FilterClickListener(this, 0)
        )
        searchButton.setOnClickListener(
            FilterClickListener(this, 1)
        )
        // Start date is fromDateText; the end date is taken from toDate, not from toDateText.
        fetchTranxHistory(fromDateText, toDateText)
        return rootView
    }

    fun updateSummaryText() {
        // Cuts the label prefixes from the two date labels: substring(5) drops FROM plus the
        // newline, and substring(3) drops TO plus the newline. For example, FROM\n05 Mar 2024
        // becomes 05 Mar 2024.
        val summaryText = SpannableString(
            getString(
                R.string.message_history_header, fromDateView.text.toString()
                    .substring(5), toDateView.text.toString().substring(3)
            )
        )
        // The fixed span ends at 25, 26 and 30 assume the formatted string is long enough; setSpan
        // throws IndexOutOfBoundsException when an end passes the text length.
        summaryText.setSpan(RelativeSizeSpan(0.8f), NO_FLAGS, 25, NO_FLAGS)
        summaryText.setSpan(
            ForegroundColorSpan(activity!!.resources.getColor(R.color.tv_color_grey3)), NO_FLAGS, 25,
            NO_FLAGS
        )
        // StyleSpan(1) is bold, the value of Typeface.BOLD.
        summaryText.setSpan(StyleSpan(1), 26, CommonUtils2.remainingLength(fromDateView, 5, 26), NO_FLAGS)
        summaryText.setSpan(
            StyleSpan(1),
            CommonUtils2.remainingLength(fromDateView, 5, 30),
            summaryText.length, NO_FLAGS
        )
        summaryText.setSpan(
            RelativeSizeSpan(0.8f),
            CommonUtils2.remainingLength(fromDateView, 5, 26),
            CommonUtils2.remainingLength(fromDateView, 5, 30), NO_FLAGS
        )
        summaryText.setSpan(
            ForegroundColorSpan(activity!!.resources.getColor(R.color.tv_color_grey3)),
            CommonUtils2.remainingLength(fromDateView, 5, 26),
            CommonUtils2.remainingLength(fromDateView, 5, 30), NO_FLAGS
        )
        summaryView.setText(summaryText)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE stops screenshots and display on non-secure screens. It is set in onCreate
        // so it is in place before the view is drawn.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    override fun onRetry() {
        // Retries with empty start text; the end date is still built from toDate.
        eventClick(FirebaseEventType.RETRY.name)
        fetchTranxHistory("", "")
    }

    /**
     * Initiate and services to fetch the reports.
     * @param startDate from date in the required format.
     * @param endDate ignored; the request uses [toDate] plus one day as end date.
     */
    fun fetchTranxHistory(startDate: String, endDate: String) {
        // This is the shared calendar itself, not a copy, so the change stays on calendar. Because
        // setTime resets it to toDate first, repeated fetches do not pile up added days.
        val endDateAccountForAddedDay = calendar
        endDateAccountForAddedDay.setTime(toDate)
        endDateAccountForAddedDay.add(Calendar.DAY_OF_MONTH, 1)

        // For example, a toDate of 5 Mar 2024 gives an end date of 06032024.
        val date2 = dateFormat.format(endDateAccountForAddedDay.time.time).toString()

        val request: VoltTxnLogRequest = VoltTxnLogRequest()
        request.setFeSessionId(AppUtil.generateRandomId())
        request.setLangId("001")
        request.setChannel("RAPP")
        request.setVer(MerchantOptions.versionName)
        request.setStartDate(startDate)
        request.setEndDate(date2)
        request.prepare()
        // Progress shown here is hidden again in onTranxHistoryFetched.
        setProgressVisible(true)
        hideErrorLayout()
        ThreadPools.singleExecutor.submit(TransactionHistoryTask(request))
    }

    /**
     * We process the event received post the call to fetch transaction recards in here and
     * udpate the UI.
     */
    @Subscribe
    fun onTranxHistoryFetched(event: TranxHistoryFetchedEvent) {
        // Ends the trace started in onCreateView and hides progress. It then shows the error
        // layout with the server message appended, or with nothing appended when the response or
        // its message is null.
        PerformanceTracker.instance.stopTrace("recharge_transaction_loading")
        setProgressVisible(false)
        val apbResponse = event.response
        if (apbResponse != null && apbResponse.getCode() == 0) {
            showError("Error in Fetching Transaction list. ${apbResponse.getMessageText() ?: ""}")
        } else {
            showError("Error in Fetching Transaction list. ${apbResponse?.getMessageText() ?: ""}")
        }
    }

    fun showToDate(toDate: Date?, format2: SimpleDateFormat?) {
        // format2 must be non-null (!!) and the activity attached. The text is TO, a newline and
        // the date, for example TO\n05 Mar 2024.
        val toDateMainString: String =
            "TO\n" + format2!!.format(toDate)
        val toSpanString =
            SpannableString(toDateMainString)
        // Indexes 0–1 (TO) get the grey hint colour, and everything from index 2, the newline and
        // the date, is bold.
        toSpanString.setSpan(
            ForegroundColorSpan(
                activity!!.resources.getColor(
                    R.color.tv_hint_color_grey1
                )
            ), 0, 2, 0
        )
        toSpanString.setSpan(StyleSpan(Typeface.BOLD), 2, toDateMainString.length, 0)
        toDateView.setText(toSpanString)
    }

    fun showFromDate(fromDate: Date?, format2: SimpleDateFormat?) {
        // Same layout as showToDate with FROM: indexes 0–3 are grey and everything from index 4 is
        // bold.
        val fromDateMainString: String =
            "FROM\n" + format2!!.format(fromDate)
        val fromSpanString =
            SpannableString(fromDateMainString)
        fromSpanString.setSpan(
            ForegroundColorSpan(
                activity!!.resources.getColor(
                    R.color.tv_hint_color_grey1
                )
            ), 0, 4, 0
        )
        fromSpanString.setSpan(StyleSpan(Typeface.BOLD), 4, fromDateMainString.length, 0)
        fromDateView.setText(fromSpanString)
    }

    override fun onDestroyView() {
        // Unregistering pairs with the register call in onCreateView, so no bus events reach this
        // fragment once its view is gone.
        super.onDestroyView()
        MainThreadHolder.mainThreadConsumer.unregister(this)
    }
}
