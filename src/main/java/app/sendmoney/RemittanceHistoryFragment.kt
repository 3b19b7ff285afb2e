/*
 * Shows a remittance transaction history screen where the user picks a date range, a transaction
 * type, a status and a customer mobile, and fetchTransactions turns them into a VoltTxnLogRequest
 * run on the IO pool. Results come back as bus events: the subscriber is registered in
 * onCreateView and unregistered in onDestroyView. A history event hides progress and reports
 * failure codes. For a refund, requestRefund builds an OTP request from txnRecord, and
 * onOtpGenerated puts the returned token into that record before opening RefundDialog. The two
 * date pickers and fetchTransactions share one Calendar, and fetchTransactions reads the fromDate
 * and toDate values that the pickers write.
 */
package app.sendmoney

import android.Manifest
import android.app.DatePickerDialog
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import app.ui3.BaseErrorFragment
import org.greenrobot.eventbus.Subscribe
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.sendmoney.dto.RemmitanceHistoryResponseDTO
import com.zalmevex.apblib.sendmoney.dto.RetailerResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.android.material.textfield.TextInputLayout
import app.common2.CommonUtils2
import app.config.MerchantOptions
import app.dialogs.RefundDialog
import app.events.OtpGeneratedEvent
import app.event.RemittanceHistoryEvent
import app.handlers.CallbackObserver
import remittance.CashOut
import app.listeners.ItemClickDispatcher
import app.dto2.AddBeneRequest
import app.callbacks3.FetchVoltTxnLogCallable
import app.callbacks3.RefundSendOtpCallable
import textutil.TextOffsets
import txnlog.VoltTxnLogRequest
import sendmoney.viewmodel.RetailerViewModel
import app.pension.ui.EditorActionListener
import app.pension.ui.MultiTextWatcher
import app.pension.ui.SearchTouchListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class RemittanceHistoryFragment : BaseErrorFragment(), CashOut {

	/**
	 * Ignores a null event. A null response, a non-zero code or a missing verification token ends
	 * with a toast. Otherwise the token is stored in txnRecord.remark2, and a RefundDialog is
	 * shown carrying the current retailer and that record.
	 */
	@Subscribe
	open fun onOtpGenerated(event: OtpGeneratedEvent?) {
		if (event == null) {
			return
		}
		// Progress is hidden before any check, so the spinner shown by requestRefund is cleared on
		// failures as well.
		setProgressVisible(false)
		val response = event.response
		if ((response == null)) {
			Toast.makeText(this.context, "2132019760", Toast.LENGTH_SHORT).show()
			return
		}
		val otpResponse = response
		if ((response.code != 0) || (otpResponse == null) || (otpResponse.verificationToken == null)) {
			Toast.makeText(this.context, "2132019760" + response.messageText, Toast.LENGTH_SHORT).show()
			return
		}
		val dialogRefund = RefundDialog()
		// txnRecord is lateinit and must already be assigned, or this line throws; the dialog gets
		// a reference to the same record, now holding the token.
		this.txnRecord.remark2 = otpResponse.verificationToken
		dialogRefund.retailer = retailer
		dialogRefund.txnRecord = this.txnRecord
		dialogRefund.show(this.requireActivity().supportFragmentManager, "DialogRefund")
	}


	/**
	 * Stops the trace started in onCreateView and hides progress. Codes 0 and 3 are not treated as
	 * errors here; any other code hides emptyView and shows the error text, with an empty suffix
	 * when messageText is null.
	 */
	@Subscribe
	open fun onRemmitanceTranxHistoryFetched(event: RemittanceHistoryEvent) {
		PerformanceTracker.instance.stopTrace("remmitance_transaction_loading")
		setProgressVisible(false)
		val remmitanceTransactionHistoryResponse = event.response
		if ((remmitanceTransactionHistoryResponse.code != 0) && (remmitanceTransactionHistoryResponse.code != 3)) {
			this.emptyView.visibility = View.GONE
			showError("Error in Fetching Transaction list. " + (remmitanceTransactionHistoryResponse.messageText ?: ""))
		}
	}

	companion object {

		const val INDEX_ZERO: Int = 0


		// Requests a refund OTP for the selected transaction
		@JvmStatic
		fun requestRefund(fragment: RemittanceHistoryFragment) {
			// Every field is read from fragment.txnRecord, so it must be set before this is
			// called. Progress is turned on here, and onOtpGenerated turns it off when the
			// response event arrives.
			val request = AddBeneRequest()
			request.setVersion(MerchantOptions.versionName)
			request.setFeSessionId(AppUtil.generateRandomId())
			request.useDefaultLang()
			request.useDefaultChannel()
			val customerMobile = fragment.txnRecord.customerId
			// Keeps only the last 10 characters of the customer id, so a 12-character id loses its
			// first 2; ids of 10 characters or fewer are sent unchanged.
			request.setMobileNumber(if (customerMobile.length > 10) customerMobile.substring(customerMobile.length - 10) else customerMobile)
			request.setTxnType("refund")
			request.setVoltTxnId(fragment.txnRecord.voltTxnId)
			request.setAmount(fragment.txnRecord.txnAmount)
			fragment.setProgressVisible(true)
			val retailer = fragment.lastRetailer
			// Only a last retailer whose currentUrl is "sendOTPRet" supplies its own newUrl.
			// Every other case sends to "sendOTPRet" on the IO pool.
			if (retailer != null) {
				if (retailer.currentUrl == "sendOTPRet") {
					ThreadPools.cpuBoundExecutor.submit(RefundSendOtpCallable(request, retailer.newUrl))
				} else {
					ThreadPools.ioBoundExecutor.submit(RefundSendOtpCallable(request, "sendOTPRet"))
				}
			}else{
				ThreadPools.ioBoundExecutor.submit(RefundSendOtpCallable(request, "sendOTPRet"))
			}
		}
	}


	/**
	 * Both pickers take their starting day from this Calendar. Each picker callback and
	 * fetchTransactions overwrite its time, so it holds whatever the last of them set.
	 */
	val calendar = Calendar.getInstance()
	lateinit var fromPicker: DatePickerDialog
	lateinit var toPicker: DatePickerDialog
	/**
	 * Set once in onCreateView as dd-MMM-yy strings; fetchTransactions builds its request dates
	 * from fromDate and toDate, not from these.
	 */
	var startDate: String = ""
	var endDate: String = ""
	/**
	 * typeSpinner sets this: position 0 gives "IMPS" and any later position gives "NFU".
	 */
	var txnType = "IMPS"
	/**
	 * Holds the label text chosen in statusSpinner, or "" before any selection; fetchTransactions
	 * maps it to the value sent in the request.
	 */
	var status = ""
	lateinit var dateFormat: SimpleDateFormat
	lateinit var toDate: Date
	lateinit var fromDate: Date
	var pageIndex = 0
	lateinit var transactionTypes: Array<String>
	lateinit var transactionStatuses: Array<String>
	final override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.REMMITANCE
	final override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.TRANSACTION
	/**
	 * retailer is handed to RefundDialog, and lastRetailer decides which endpoint and pool
	 * requestRefund uses.
	 */
	override var retailer: RetailerResponse? = null
	override var lastRetailer: RetailerResponse? = null
	lateinit var viewModel: RetailerViewModel
	lateinit var typeSpinner: Spinner
	lateinit var statusSpinner: Spinner
	lateinit var mobileEdit: EditText
	lateinit var historyList: ListView
	lateinit var headerInner: RelativeLayout
	lateinit var headerOuter: LinearLayout
	lateinit var modifyText: TextView
	lateinit var cancelText: TextView
	lateinit var searchText: TextView
	lateinit var emptyView: TextView
	lateinit var fromDateText: TextView
	lateinit var toDateText: TextView
	lateinit var summaryText: TextView
	lateinit var ledgerHeaderEdit: EditText
	lateinit var statusLayout: LinearLayout
	/**
	 * The transaction a refund acts on; requestRefund and onOtpGenerated both read it.
	 */
	lateinit var txnRecord: RemmitanceHistoryResponseDTO.TxnRecord
	lateinit var footerView: View

	lateinit var mobileInputLayout: TextInputLayout

	final override fun onCreate(bundle: Bundle?) {
		super.onCreate(bundle)
		// FLAG_SECURE is set on the host activity's window, so screenshots and non-secure displays
		// are blocked for the whole activity, not just this fragment.
		this.requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
	}

	final override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
		// The bus registration here pairs with the unregister in onDestroyView. The trace started
		// here is stopped when the history event arrives.
		rootView = layoutInflater.inflate(R.layout.frag_remmitance_tranx_history, null)
		MainThreadHolder.mainThreadConsumer.register(this)
		PerformanceTracker.instance.startTrace2("remmitance_transaction_loading")
		super.init()
		historyList = rootView.findViewById(R.id.lv_utility_tranx_history)
		rootView.findViewById<LinearLayout>(R.id.ll_transx_history_layout)
		footerView = this.requireActivity().layoutInflater.inflate(R.layout.tranx_list_footer, null)
		headerInner = rootView.findViewById(R.id.rl_header_inner)
		rootView.findViewById<RelativeLayout>(R.id.rl_header_main)
		headerOuter = rootView.findViewById(R.id.ll_header_outer)
		cancelText = rootView.findViewById(R.id.tv_cancel)
		modifyText = rootView.findViewById(R.id.tv_modify)
		searchText = rootView.findViewById(R.id.tv_search)
		emptyView = rootView.findViewById(R.id.tv_empty_view)
		fromDateText = rootView.findViewById(R.id.tv_from_date)
		toDateText = rootView.findViewById(R.id.tv_to_date)
		summaryText = rootView.findViewById(R.id.tv_summary)
		statusLayout = rootView.findViewById(R.id.ll_tran_status)
		mobileInputLayout = rootView.findViewById(R.id.input_layout_mobile_no)
		typeSpinner = rootView.findViewById(R.id.spn_trns_type)
		statusSpinner = rootView.findViewById(R.id.spn_trns_status)
		mobileEdit = rootView.findViewById(R.id.edt_mobile_no)
		// The view model is scoped to the activity, so its state is shared with other fragments of
		// that activity. The retailer map is requested for the stored mobile preference, or ""
		// when none is saved.
		viewModel = ViewModelProvider(this.requireActivity()).get(RetailerViewModel::class.java)
		viewModel.fetchRetailerMap(AppUtils2.getPreference("mobileNo",""))
		transactionTypes = resources.getStringArray(R.array.tran_type)
		transactionStatuses = resources.getStringArray(R.array.tran_status)
		val array_spinner = ArrayAdapter<String>(requireActivity(), R.layout.spinner_item, transactionTypes)
		typeSpinner.adapter = array_spinner
		typeSpinner.setSelection(0)
		val array_spinner2: ArrayAdapter<String> = ArrayAdapter<String>(requireActivity(), R.layout.spinner_item, transactionStatuses)
		statusSpinner.adapter = array_spinner2
		statusSpinner.setSelection(0)
		cancelText.setTypeface(AppUtil.getTondoBoldFont(context))
		modifyText.setTypeface(AppUtil.getTondoBoldFont(context))
		searchText.setTypeface(AppUtil.getTondoBoldFont(context))
		fromDateText.setTypeface(AppUtil.getTondoBoldFont(context))
		toDateText.setTypeface(AppUtil.getTondoBoldFont(context))
		summaryText.setTypeface(AppUtil.getTondoRegularFont(context))
		// sdf ("dd MMM yyyy") is used only for the on-screen labels, while dateFormat
		// ("dd-MMM-yy") formats every date sent in requests. Locale.ENGLISH keeps month names the
		// same on any device.
		val sdf = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
		this.dateFormat = SimpleDateFormat("dd-MMM-yy", Locale.ENGLISH)
		val curDate = Date()
		this.endDate = dateFormat.format(curDate).toString()
		headerOuter.visibility = View.VISIBLE
		headerInner.visibility = View.GONE
		emptyView.visibility = View.GONE
		// Both ends start at today: toDate is a fresh Date, and fromDate takes the calendar's
		// time, which was captured when the fragment was created.
		val endDt = Date()
		showToDate(endDt, sdf)
		this.toDate = endDt
		// Date(year - 1900, month, day) matches that constructor's convention of years counted
		// from 1900 and 0-based months, which is the same month numbering DatePicker reports. The
		// chosen day goes through calendar before it is shown and stored.
		toPicker = DatePickerDialog(this.requireActivity(), { view: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
			this.calendar.setTime(Date(year - 1900, month, dayOfMonth))
			val endDte = this.calendar.getTime()
			showToDate(endDte, sdf)
			toDate=endDte
		}, this.calendar[Calendar.YEAR], this.calendar[Calendar.MONTH], this.calendar[Calendar.DAY_OF_MONTH])
		// Both pickers stop at today, so no future day can be chosen.
		this.toPicker.datePicker.maxDate = Date().time
		val startDt = this.calendar.getTime()
		this.fromDate = startDt
		this.startDate = dateFormat.format(curDate).toString()
		showFromDate(startDt, sdf)
		this.fromPicker = DatePickerDialog(this.requireActivity(), { view, year, month, date ->
			this.calendar.setTime(Date(year - 1900, month, date))
			val startDte = this.calendar.getTime()
			showFromDate(startDte, sdf)
			this.fromDate=startDte
		}, this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH))
		this.fromPicker.datePicker.maxDate = Date().time
		// Must run after showFromDate and showToDate, because it cuts the dates back out of their
		// text.
		updateSummaryHeader()
		ledgerHeaderEdit = rootView.findViewById(R.id.et_instant_ledger_header)
		ledgerHeaderEdit.inputType = InputType.TYPE_CLASS_NUMBER
		ledgerHeaderEdit.setCompoundDrawablesWithIntrinsicBounds(null,
			null, resources.getDrawable(android.R.drawable.ic_menu_search), null);

		ledgerHeaderEdit.addTextChangedListener(MultiTextWatcher(this, 17))
		ledgerHeaderEdit.setOnTouchListener(SearchTouchListener(this, 3))
		ledgerHeaderEdit.setOnEditorActionListener(EditorActionListener(this, 3))

		// The initial fetch needs a valid session. Without one, the click handlers and the
		// loadingData observer below are never attached either.
		if (CommonUtils2.hasValidSession()) {
			fetchTransactions()
		}

		// The spinner listeners are attached after the first fetch, so that fetch uses the
		// defaults "IMPS" and "".
		this.typeSpinner.onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				this@RemittanceHistoryFragment.txnType=if(position>0) "NFU" else "IMPS"
			}

			override fun onNothingSelected(parent: AdapterView<*>?) {

			}

		}
		statusSpinner.onItemSelectedListener=object :AdapterView.OnItemSelectedListener{
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				// Stores the label itself, so the mapping in fetchTransactions depends on the text
				// in R.array.tran_status; a non-String item gives "".
				this@RemittanceHistoryFragment.status = parent?.getItemAtPosition(position) as? String ?: ""

			}

			override fun onNothingSelected(parent: AdapterView<*>?) {
			}

		}

		historyList.onItemClickListener= ItemClickDispatcher(this, 7)
		if (CommonUtils2.hasValidSession()) {
			// Load more repeats the fetch with the current filters and pageIndex.
			footerView.findViewById<View>(R.id.btn_tranx_list_footer_load_more).setOnClickListener {
				eventClick(FirebaseEventType.LOAD_MORE.name)
				fetchTransactions()
			}

			// Modify hides the list, empty view and footer and shows the filter header. Cancel
			// brings back the list and the compact header but leaves the empty view and footer as
			// they were.
			modifyText.setOnClickListener {
				eventClick(FirebaseEventType.MODIFY.name)
				historyList.setVisibility(View.GONE)
				emptyView.setVisibility(View.GONE)
				footerView.setVisibility(View.GONE)
				headerOuter.setVisibility(View.VISIBLE)
				headerInner.setVisibility(View.GONE)
			}

			cancelText.setOnClickListener {
				eventClick(FirebaseEventType.CANCEL.name)
				historyList.setVisibility(View.VISIBLE)
				this.headerOuter.visibility = View.GONE
				this.headerInner.visibility = View.VISIBLE
			}

			fromDateText.setOnClickListener {
				eventClick(FirebaseEventType.START_DATE.name)
				fromPicker.show()
			}

			toDateText.setOnClickListener {
				eventClick(FirebaseEventType.END_DATE.name)
				toPicker.show()
			}

			searchText.setOnClickListener {
				eventClick(FirebaseEventType.FILTER.name)
				fetchTransactions()
			}
			// Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed.
			viewModel.loadingData.observe(viewLifecycleOwner,CallbackObserver(this,12))
		}
		return this.rootView
	}

	/**
	 * Needs both the fine-location permission and device location services to be on; otherwise it
	 * only calls initiateLocation(true).
	 */
	fun fetchTransactions() {
		if (PermissionUtils.hasPermission(this.activity,Manifest.permission.ACCESS_FINE_LOCATION)
			&& AppUtil.isLocationEnabled(activity)) {
			// If either LocationChecks check fails, only the latlon_not_match dialog is shown and no request
			// is sent.
			if (!LocationChecks.i() || !LocationChecks.j()) {
				AppUtil.showErrorDialog(this.context, getString(R.string.latlon_not_match))
			} else {
				val sdate = this.dateFormat.format(this.fromDate).toString()
				val endDte = this.toDate
				// Query up to the day after the selected end date
				this.calendar.setTime(endDte)
				this.calendar.add(Calendar.DAY_OF_MONTH, 1)
				val end = this.calendar.getTime()
				val edate = this.dateFormat.format(end).toString()
				val request = VoltTxnLogRequest()
				request.setFeSessionId(AppUtil.generateRandomId())
				request.setLangId("001")
				request.setChannel("RAPP")
				request.setVer(MerchantOptions.versionName)
				request.setStartDate(sdate)
				request.setEndDate(edate)
				// Labels are compared without regard to case, so "refund pending" becomes
				// "REFUND_PENDING" and "ALL" becomes "". Any other text, including the initial "",
				// is sent unchanged.
				var statusVal = this.status
				if (status.equals("ALL", ignoreCase = true)) {
					statusVal = ""
				} else if (status.equals("Success", ignoreCase = true)) {
					statusVal = "SUCCESS"
				} else if (status.equals("Failed", ignoreCase = true)) {
					statusVal = "FAILED"
				} else if (status.equals("Timeout", ignoreCase = true)) {
					statusVal = "TIMEOUT"
				} else if (status.equals("Refund Pending", ignoreCase = true)) {
					statusVal = "REFUND_PENDING"
				} else if (status.equals("Refund Failed", ignoreCase = true)) {
					statusVal = "REFUND_FAILED"
				}
				request.filterStatus(statusVal)
				request.setTxnType(txnType)
				// The customer id is the raw text of the mobile field, which is "" when the field
				// is blank.
				request.setCustomerId(mobileEdit.text.toString())
				request.prepare()
				request.setPage("" + pageIndex)
				// Progress is shown here and hidden by onRemmitanceTranxHistoryFetched; the error
				// layout is cleared so a previous error does not stay on screen.
				setProgressVisible(true)
				hideErrorLayout()
				ThreadPools.ioBoundExecutor.submit(FetchVoltTxnLogCallable(request))
			}
		} else {
			initiateLocation(true)
		}
	}

	/**
	 * The label is "FROM\n" followed by the sdf date. Characters 0–4 ("FROM") are grey, and from
	 * index 4 (the newline and date) the text is bold, since StyleSpan(1) is Typeface.BOLD.
	 */
	fun showFromDate(startDt: Date, sdf: SimpleDateFormat) {
		val startStr = "FROM\n" + sdf.format(startDt)

		val span1 = SpannableString(startStr).also {
			it.setSpan(
					ForegroundColorSpan(requireActivity().getResources().getColor(R.color.tv_hint_color_grey1)), 0, 4, 0
			)
			it.setSpan(
					StyleSpan(1),
					4,
					startStr.length,
					0

			)
		}
		this.fromDateText.setText(span1)
	}

	fun updateSummaryHeader() {

		// substring(5) drops "FROM\n" and substring(3) drops "TO\n", leaving just the two
		// formatted dates; text shorter than that would make substring throw.
		val content = getString(R.string.message_history_header, fromDateText.text.toString().substring(5), toDateText.text.toString().substring(3))

		val span2 = SpannableString(content)

		// The fixed offsets 0–25 and 26 need the formatted string to be at least that long, or
		// setSpan throws. The boundaries around the middle part come from TextOffsets.offsetOf.
		span2.setSpan(
				RelativeSizeSpan(.8f), 0, 25, 0
		)
		span2.setSpan(
				ForegroundColorSpan(requireActivity().getResources().getColor(R.color.tv_color_grey3)), 0, 25, 0
		)
		span2.setSpan(
				StyleSpan(1),

				26,
				TextOffsets.offsetOf(fromDateText, 5, 26),

				0
		)
		span2.setSpan(
				StyleSpan(1),
				(TextOffsets.offsetOf(fromDateText, 5, 30)),

				content.length,

				0
		)
		span2.setSpan(
				RelativeSizeSpan(.8f),
				TextOffsets.offsetOf(fromDateText, 5, 26),
				(TextOffsets.offsetOf(fromDateText, 5, 30)),
				0
		)
		span2.setSpan(
				ForegroundColorSpan(requireActivity().getResources().getColor(R.color.tv_color_grey3)),

				TextOffsets.offsetOf(fromDateText, 5, 26),

				(TextOffsets.offsetOf(fromDateText, 5, 30)),
				0
		)

		summaryText.setText(span2)

	}

	/**
	 * Mirrors showFromDate with a "TO\n" prefix: characters 0–1 are grey and the rest from index 2
	 * is bold.
	 */
	fun showToDate(endDt: Date, sdf: SimpleDateFormat) {
		val endStr = "TO\n" + sdf.format(endDt)

		val span3 = SpannableString(endStr).also {
			it.setSpan(
					ForegroundColorSpan(requireActivity().getResources().getColor(R.color.tv_hint_color_grey1)), 0, 2, 0
			)
			it.setSpan(
					StyleSpan(1),
					2,
					endStr.length,
					0

			)
		}
		this.toDateText.setText(span3)

	}


	/**
	 * Stops the bus delivering events whose handlers touch this fragment's views after those views
	 * are gone.
	 */
	final override fun onDestroyView() {
		super.onDestroyView()
		MainThreadHolder.mainThreadConsumer.unregister(this)
	}

	/**
	 * Retries with the same filters and pageIndex as the last fetch.
	 */
	final override fun onRetry() {
		eventClick(FirebaseEventType.RETRY.name)
		fetchTransactions()
	}

	/**
	 * Clears any search text restored with the saved state. The isInitialized check keeps this
	 * from throwing if onCreateView never assigned the field.
	 */
	final override fun onViewStateRestored(view: Bundle?) {
		super.onViewStateRestored(view)
		if (::ledgerHeaderEdit.isInitialized)
			ledgerHeaderEdit.setText("")
	}
}
