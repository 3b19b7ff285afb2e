/*
 * Shows a screen-secured, paginated list of utility transactions for a date range, with a search
 * and date header above a RecyclerView. onCreateView inflates and hand-binds the layout, registers
 * the fragment on the main-thread event bus and starts a loading trace. onViewCreated then fills
 * the FROM and TO headers, builds both date pickers, wires the header listeners and sends the
 * first request for today. fetchTransactions shows a progress dialog and sends a page request.
 * onTranxHistoryFetched receives each TransactionListFetchEvent, stops the trace and branches on a
 * status code of zero, and onDestroyView undoes the bus registration.
 */
package app.history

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
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.apb.error.ApbErrorResponse
import app.binding.ContainerBinding
import app.binding.ContainerBinding2
import app.binding.MultiStateBinding
import app.binding.ToolbarBinding
import app.binding.TransactionSearchBinding
import app.callbacks3.RemittanceApiRequest
import app.common2.CommonUtils2
import org.greenrobot.eventbus.Subscribe
import app.events.TransactionListFetchEvent
import app.form.EditorActionListener
import app.handlers.ViewTouchHandler
import app.merchant.validation.InputValidationWatcher
import app.notices.LoadMoreScrollListener
import app.jalbevex.callbacks.JalbevexResponseHandler
import app.tasks.HistoryBackgroundTask
import app.ui3.BaseErrorFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.ProgressView
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UtilityTranxHistoryFragment : BaseErrorFragment() {

  /**
   * Assigned only at the end of onCreateView, once every required view is found; reading binding
   * before that throws because the property is lateinit.
   */
  lateinit var _binding: ToolbarBinding
  val binding: ToolbarBinding
    get() = _binding
  /**
   * Set in onViewCreated to the calendar's instant, while toDate is set there to the current
   * instant.
   */
  var fromDate: Date? = null
  var toDate: Date? = null
  lateinit var recyclerView: RecyclerView
  var transactions: ArrayList<Any>? = null

  /**
   * Every header access in this class goes through this field.
   */
  lateinit var headerBinding: TransactionSearchBinding

  /**
   * 1-based page index sent as a string with each request; the failure branch of
   * onTranxHistoryFetched resets it to 1.
   */
  var pageNumber = 1
  /**
   * Page size sent as the records-per-page string, so each request asks for 20 rows.
   */
  val recordsPerPage = 20
  /**
   * In this class it is only written in the failure branch of onTranxHistoryFetched, where it is
   * reset to false.
   */
  var isLoading = false
  var isLastPage = false
  /**
   * Captured when the fragment is constructed, so both pickers open on that day and fromDate
   * defaults to that instant.
   */
  val calendar: Calendar = Calendar.getInstance()
  /**
   * Both hold yyyy-MM-dd strings in English digits, the form passed to the request.
   */
  var fromDateText = ""
  var toDateText = ""
  /**
   * Built in onViewCreated, and both cap selection at the current time.
   */
  lateinit var fromDatePicker: DatePickerDialog
  lateinit var toDatePicker: DatePickerDialog

  override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.TRANSACTION

  override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.UTILITY

  override fun onClick(v: View) {
    super.onClick(v)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // FLAG_SECURE blocks screenshots and keeps the content off non-secure displays; it is set on
    // the host activity's window, and nothing in this class clears it.
    requireActivity().window.setFlags(
      WindowManager.LayoutParams.FLAG_SECURE,
      WindowManager.LayoutParams.FLAG_SECURE
    )
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Paired with the unregister in onDestroyView, so the fragment is registered for fetch events
    // only while its view exists.
    MainThreadHolder.mainThreadConsumer.register(this)
    val view = inflater.inflate(R.layout.frag_utility_tranx_history_pagination, container, false)
    // missingId is updated before each lookup, so the final throw names whichever view was absent;
    // it starts at the error dialog container.
    var missingId = R.id.errorDialogLayout
    val errorDialogView = ViewBindings.findChildViewById<View>(view, R.id.errorDialogLayout)
    if (errorDialogView != null) {
      // Starts at error_layout and switches to progress_dialog only when error_layout was found
      // but the progress container was not.
      var missingErrorId = R.id.error_layout
      val errorLayoutView = ViewBindings.findChildViewById<View>(errorDialogView, R.id.error_layout)
      if (errorLayoutView != null) {
        val errorLayoutBinding = MultiStateBinding.bind(errorLayoutView)
        val progressView = ViewBindings.findChildViewById<View>(errorDialogView, R.id.progress_dialog)
        if (progressView != null) {
          // Unlike the other lookups, a missing dots bar throws here with its own resource name.
          val dotsProgressBar = ViewBindings.findChildViewById<ProgressView>(progressView, R.id.dotsProgressBar)
            ?: throw NullPointerException(
              "Missing required view with ID: " + progressView.resources.getResourceName(R.id.dotsProgressBar)
            )
          val progressBinding = ContainerBinding2(0, dotsProgressBar, progressView as RelativeLayout)
          val errorDialogBinding = MultiStateBinding(errorDialogView as FrameLayout, errorDialogView, errorLayoutBinding, progressBinding, 2)
          missingId = R.id.instantLedgerHeader
          val headerView = ViewBindings.findChildViewById<View>(view, R.id.instantLedgerHeader)
          if (headerView != null) {
            val instantLedgerHeader = TransactionSearchBinding.bind(headerView)
            missingId = R.id.ll_transx_history_layout
            val historyLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.ll_transx_history_layout)
            if (historyLayout != null) {
              missingId = R.id.lv_utility_tranx_history_pagination
              val historyList =
                ViewBindings.findChildViewById<RecyclerView>(view, R.id.lv_utility_tranx_history_pagination)
              if (historyList != null) {
                _binding = ToolbarBinding(
                  view as ConstraintLayout, errorDialogBinding, instantLedgerHeader, historyLayout, historyList, 2
                )

                (binding.ivDownloadMenu as TransactionSearchBinding?)?.let {
                  headerBinding = TransactionSearchBinding.bind(it.root)
                }

                // Stopped in onTranxHistoryFetched, so the trace spans from view creation to the
                // arrival of a fetch event.
                PerformanceTracker.instance.startTrace("utility_transaction_loading")
                return binding.root
              }
            }
          }
          // Reached when the header, the history layout or the list is missing; missingId names
          // the one last tried.
          throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        missingErrorId = R.id.progress_dialog
      }
      throw NullPointerException(
        "Missing required view with ID: " + errorDialogView.resources.getResourceName(missingErrorId)
      )
    }
    // Reached only when errorDialogLayout itself is absent, since missingId still holds its first
    // value.
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    MainThreadHolder.mainThreadConsumer.unregister(this)
  }

  @Subscribe
  fun onTranxHistoryFetched(event: TransactionListFetchEvent) {
    // Runs on every fetch event, success or failure.
    PerformanceTracker.instance.stopTrace("utility_transaction_loading")
    val utilityTarnxhApbErrorResponse: ApbErrorResponse? =
      event.response
    // Only a non-null response whose status code is exactly 0 takes this branch; a null response,
    // or a null or nonzero code, goes to the failure path.
    if (utilityTarnxhApbErrorResponse != null && utilityTarnxhApbErrorResponse.statusCode != null && utilityTarnxhApbErrorResponse.statusCode == 0) {
      transactions =
        utilityTarnxhApbErrorResponse.data as ArrayList<Any>?
      transactions = ArrayList<Any>()
      // lifecycleScope ties the coroutine to the fragment's lifecycle, so it is cancelled when the
      // fragment is destroyed.
      lifecycleScope.launch {
        showFetchErrorCoroutine(this@UtilityTranxHistoryFragment, utilityTarnxhApbErrorResponse) }
    } else {
      // Resets paging so that a retry starts again from page 1.
      DialogUtil.dismissProgress()
      pageNumber = 1
      isLoading = false

      // After a failed fetch the screen shows neither the empty-state text nor the list.
      headerBinding.tvEmptyView.visibility = View.GONE
      recyclerView.visibility = View.GONE

      // Falls back to an empty suffix when the response, its meta or the description is null,
      // leaving only the fixed prefix.
      val message =
        "Error in Fetching Transaction list. " + if (utilityTarnxhApbErrorResponse != null
          && utilityTarnxhApbErrorResponse.meta != null
          && utilityTarnxhApbErrorResponse.meta.description != null
        ) utilityTarnxhApbErrorResponse.meta.description else ""
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Without a valid session the method returns before the pickers, listeners and list are set up
    // and before any fetch, so those lateinit fields stay unset.
    if (!CommonUtils2.hasValidSession()) return

    (headerBinding.tvCancel as Button).typeface =
      AppUtil.getTondoBoldFont(binding.root.context)
    headerBinding.tvModify.typeface = AppUtil.getTondoBoldFont(binding.root.context)
    (headerBinding.tvSearch as Button).typeface =
      AppUtil.getTondoBoldFont(binding.root.context)
    headerBinding.tvFromDate.typeface = AppUtil.getTondoBoldFont(binding.root.context)
    (headerBinding.tvToDate as TextView).typeface =
      AppUtil.getTondoBoldFont(binding.root.context)
    (headerBinding.tvSummary as TextView).typeface =
      AppUtil.getTondoBoldFont(binding.root.context)

    // fromDateText and toDateText use this format, and the identical second formatter feeds the
    // header text.
    val mDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val mDateFormat2 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    toDateText = mDateFormat.format(Date())

    (headerBinding.llHeaderOuter as LinearLayout).visibility = View.VISIBLE
    (headerBinding.rlHeaderInner as RelativeLayout).visibility = View.GONE
    headerBinding.tvEmptyView.visibility = View.GONE

    // Sets the TO header text, which updateHeaderSpans later parses with substring(3).
    toDate = Date().also { d -> setToDateHeader(d, mDateFormat2) }
    SimpleDateFormat("ddMMyyy", Locale.ENGLISH)

    // The from picker gets listener tag 0 and the to picker tag 1, each with this fragment passed
    // in.
    fromDatePicker = DatePickerDialog(
      requireActivity(),
      HistoryDateSetListener(this ,0),
      calendar[Calendar.YEAR],
      calendar[Calendar.MONTH],
      calendar[Calendar.DAY_OF_MONTH],
    )

    // Caps selection at the current time, so future dates cannot be picked.
    fromDatePicker.datePicker.maxDate = Date().time

    // calendar.time is the instant captured at construction, so the from date falls on the same
    // day as the to date unless the day rolled over in between.
    calendar.time.also { d ->
      fromDate = d
      fromDateText = mDateFormat.format(d)
      setFromDateHeader(d, mDateFormat2)
    }

    toDatePicker = DatePickerDialog(
      requireActivity(),
      HistoryDateSetListener(this, 1),
      calendar[Calendar.YEAR],
      calendar[Calendar.MONTH],
      calendar[Calendar.DAY_OF_MONTH],
    )

    toDatePicker.datePicker.maxDate = Date().time
    // Must follow both header setters, because it strips the FROM and TO prefixes from their text;
    // on shorter text substring throws.
    updateHeaderSpans()

    (headerBinding.etInstantLedgerHeader as SecureInputView).inputType = EditorInfo.TYPE_CLASS_NUMBER
    (headerBinding.etInstantLedgerHeader as SecureInputView).setCompoundDrawablesWithIntrinsicBounds(
      null, null, resources.getDrawable(android.R.drawable.ic_menu_search), null)

    (headerBinding.etInstantLedgerHeader as SecureInputView).addTextChangedListener(InputValidationWatcher(this, 7))
    (headerBinding.etInstantLedgerHeader as SecureInputView).setOnTouchListener(ViewTouchHandler(this, 3))
    (headerBinding.etInstantLedgerHeader as SecureInputView).setOnEditorActionListener(EditorActionListener(1, this))
    // Runs HistoryBackgroundTask on the single-thread executor, off the main thread.
    ThreadPools.singleExecutor.submit(HistoryBackgroundTask())

    // Each header control gets its own HistoryOnClickListener, with a distinct integer from 0 to
    // 4.
    headerBinding.tvModify.setOnClickListener(
      HistoryOnClickListener(this, 0)
    )
    (headerBinding.tvCancel as Button).setOnClickListener(
      HistoryOnClickListener(this, 1)
    )
    headerBinding.tvFromDate.setOnClickListener(
      HistoryOnClickListener(this, 2)
    )
    (headerBinding.tvToDate as TextView).setOnClickListener(
      HistoryOnClickListener(this, 3)
    )
    (headerBinding.tvSearch as Button).setOnClickListener(
      HistoryOnClickListener(this, 4)
    )

    // Must be assigned before the first fetch, because the failure branch of onTranxHistoryFetched
    // hides this view.
    recyclerView = _binding.tvToolbarTitle as RecyclerView
    recyclerView.setHasFixedSize(true)
    val manager = LinearLayoutManager(requireContext())
    // The next line replaces this manager, so manager, the instance later given to the scroll
    // listener, is the active layout manager.
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.layoutManager = manager
    recyclerView.adapter = null

    // The first request uses today's yyyy-MM-dd string for both ends of the range, at the current
    // pageNumber.
    fetchTransactions(toDateText, toDateText)

    // Added after the first request, with the same manager the list uses.
    recyclerView.addOnScrollListener(LoadMoreScrollListener(manager, this, 1))
  }

  override fun onRetry() {
    // Logs a retry event, then resends the stored date strings with the current pageNumber, which
    // a failed fetch has reset to 1.
    eventClick(FirebaseEventType.RETRY.name)
    fetchTransactions(fromDateText, toDateText)
  }

  /**
   * Shows the progress dialog, then sends both dates, the page number and the page size as
   * strings; in this class the dialog is dismissed only in the failure branch of
   * onTranxHistoryFetched.
   */
  fun fetchTransactions(fromDate: String, toDate: String) {
    DialogUtil.showProgress(context)

    RemittanceApiRequest(fromDate,
      toDate, pageNumber.toString() + "",
      recordsPerPage.toString() + "",
      JalbevexResponseHandler(10)).execute()
  }

  fun setFromDateHeader(
    date: Date,
    mDateFormat: SimpleDateFormat,
  ) {
    // With the 10-character yyyy-MM-dd form the text is 15 characters: 0..4 is the grey label, and
    // the bold span 4..15 covers the newline and the date.
    val fromDate = "FROM\n" + mDateFormat.format(date)
    val spannable = SpannableString(fromDate)
    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.tv_hint_color_grey1)),
      0,
      4,
      0)
    spannable.setSpan(StyleSpan(Typeface.BOLD), 4, fromDate.length,0)
    headerBinding.tvFromDate.text = spannable
  }

  // Shrinks and greys the label parts of the summary and bolds both dates.
  fun updateHeaderSpans() {
    // substring(5) drops the 5-character FROM prefix and its newline, and substring(3) drops the
    // 3-character TO prefix, leaving only the two dates.
    val string = getString(R.string.message_history_header,
      headerBinding.tvFromDate.text.toString().substring(5),
      (headerBinding.tvToDate as TextView).text.toString().substring(3))
    val spannable = SpannableString(string)
    // The offsets assume the formatted string has a 25-character label, one separator at index 25,
    // the from date from 26, then a 4-character connector before the to date.
    spannable.setSpan(RelativeSizeSpan(0.8f), 0, 25,0)
    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(
      requireContext(),
      R.color.tv_color_grey3)),
      0,
      25
     ,0)
    spannable.setSpan(StyleSpan(Typeface.BOLD), 26, headerBinding.tvFromDate.text.toString().substring(5).length + 26,0)
    // With 10-character dates the from date is bold at 26..36, the connector at 36..40 is shrunk
    // and greyed, and the to date is bold from 40 to the end.
    spannable.setSpan(StyleSpan(Typeface.BOLD), 30 + headerBinding.tvFromDate.text.toString().substring(5).length,
       string.length ,0)

    spannable.setSpan(RelativeSizeSpan(0.8f),
     26 + headerBinding.tvFromDate.text.toString().substring(5).length,
       30 + headerBinding.tvFromDate.text.toString().substring(5).length,0)
    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(
      requireContext(),
      R.color.tv_color_grey3)),
       26 + headerBinding.tvFromDate.text.toString().substring(5).length,
       30 + headerBinding.tvFromDate.text.toString().substring(5).length
      ,0)
    (headerBinding.tvSummary as TextView).text = spannable
  }

  fun setToDateHeader(
    date: Date,
    mDateFormat: SimpleDateFormat,
  ) {
    // The label at 0..2 is grey and the rest, from the newline through the date, is bold;
    // updateHeaderSpans relies on this 3-character prefix.
    val toDate = "TO\n" + mDateFormat.format(date)
    val spannable = SpannableString(toDate)
    spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.tv_hint_color_grey1)),
      0,
      2, 0)
    spannable.setSpan(StyleSpan(Typeface.BOLD), 2, toDate.length,0)
    (headerBinding.tvToDate as TextView).text = spannable
  }

  companion object {
    const val ZERO_VALUE: Int = 0
  }
}
