/*
 * Shows a paged, filterable activity log. After inflating and checking its layout, the fragment
 * loads today's entries, and it reloads when the search button is pressed with a from date, to
 * date, type and status. The date fields open a date picker and the type and status fields open a
 * single-choice list; each choice stores both a display text and a request value. Requests go
 * through the activity-log view model and responses come back through its LiveData, and scrolling
 * to the bottom of the scroll view requests the next page. The adapter's callback asks the printer
 * view model for a receipt, and prepareImage turns a Base64 receipt into a dialog that can start
 * printing.
 */
package com.garnerex.aeps.feature.elralio.view.activitylog

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpButton
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpEditText
import com.garnerex.aeps.feature.elralio.customviews.TondoCorpTextView
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.dialog.ViewReceiptDialog
import com.garnerex.aeps.feature.elralio.others.TAG
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.view.adapter.ActivityLogAdapter
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.print.MATMPrinterActivity
import com.garnerex.aeps.feature.elralio.view.print.MAtmPrinterViewModel
import com.pridelor.merchant.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout

import app.binding.FragmentMAtmActivityLogBinding

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * The fragment is its own click listener, so a single onClick dispatches by view id for the four
 * input fields and the search button.
 */
class MAtmActivityLogFragment : MAtmBaseFragment(), View.OnClickListener {

    private lateinit var _binding: FragmentMAtmActivityLogBinding
    private val binding get() = _binding
    lateinit var activityLogAdapter: ActivityLogAdapter
    /**
     * Zero-based page index sent with every request; search resets it to 0 and each
     * scroll-triggered load raises it by one.
     */
    private var currentPage: Int = 0
    private var isLastPage = false
    /**
     * Guards scroll-triggered loads: it is set when a next-page request is scheduled and cleared
     * whenever the activity-log LiveData emits, so no further page is requested until a response
     * arrives.
     */
    private var isPageLoading = false
    /**
     * Kept so onDestroyView can remove this exact listener instance.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    /**
     * Total number of entries expected for the current query. Paging continues only while the
     * adapter holds fewer than this, so while it is 0 no next page is requested.
     */
    var totalNumber = 0
    /**
     * Display-format strings shown in the fields and used for validation; requestFromDate and
     * requestToDate hold the same dates in the request format.
     */
    private var fromDate = ""
    private var toDate = ""
    private var requestFromDate = ""
    private var requestToDate = ""
    /**
     * Request values paired with the shown type and status texts; all start at the "all" entries,
     * which are index 0 of the companion arrays.
     */
    private var typeValue = MAtmConstants.AL_ALL_TYPE_PARAM_VALUE
    private var statusValue = MAtmConstants.AL_ALL_STATUS_PARAM_VALUE
    private var type = MAtmConstants.AL_ALL
    private var status = MAtmConstants.AL_ALL
    /**
     * Request id of the receipt last asked for; it is passed as an extra to the print screen when
     * printing from the receipt dialog.
     */
    var viewReceiptRequestId = ""
    /**
     * Looked up lazily through FragmentViewModelLookup with index 0 (index 1 for the printer
     * model) and cast, so a wrong type fails at first use rather than at construction.
     */
    private val mAtmActivityLogViewModel: MAtmActivityLogViewModel by lazy { FragmentViewModelLookup(this, 0)() as MAtmActivityLogViewModel }
    val mAtmPrinterViewModel: MAtmPrinterViewModel by lazy { FragmentViewModelLookup(this, 1)() as MAtmPrinterViewModel }

    override fun init(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the root view is returned to the fragment machinery
        // instead.
        val view = inflater.inflate(R.layout.fragment_m_atm_activity_log, container, false)
        // Every view of the layout must be present; the first missing id is reported
        var missingId = R.id.activity_log_header
        // The run block returns null at the first absent view. missingId is updated before each
        // lookup, so the exception below names that view. Views that are not passed into the
        // binding are still checked for presence.
        val inflatedBinding = run {
            ViewBindings.findChildViewById<TondoCorpTextView>(view, R.id.activity_log_header) ?: return@run null
            missingId = R.id.activityLogRecycler
            val activityLogRecycler =
                ViewBindings.findChildViewById<RecyclerView>(view, R.id.activityLogRecycler) ?: return@run null
            missingId = R.id.activityLogScrollView
            val activityLogScrollView =
                ViewBindings.findChildViewById<NestedScrollView>(view, R.id.activityLogScrollView) ?: return@run null
            missingId = R.id.filterCard
            ViewBindings.findChildViewById<CardView>(view, R.id.filterCard) ?: return@run null
            missingId = R.id.filterLayout
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.filterLayout) ?: return@run null
            missingId = R.id.fromInputLayout
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.fromInputLayout) ?: return@run null
            missingId = R.id.fromInputText
            val fromInputText =
                ViewBindings.findChildViewById<TondoCorpEditText>(view, R.id.fromInputText) ?: return@run null
            missingId = R.id.main_collapsing
            ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.main_collapsing) ?: return@run null
            missingId = R.id.main_framelayout_title
            val mainFramelayoutTitle =
                ViewBindings.findChildViewById<FrameLayout>(view, R.id.main_framelayout_title) ?: return@run null
            missingId = R.id.searchButton
            val searchButton =
                ViewBindings.findChildViewById<TondoCorpButton>(view, R.id.searchButton) ?: return@run null
            missingId = R.id.statusInputLayout
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.statusInputLayout) ?: return@run null
            missingId = R.id.statusInputText
            val statusInputText =
                ViewBindings.findChildViewById<TondoCorpEditText>(view, R.id.statusInputText) ?: return@run null
            missingId = R.id.toInputLayout
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.toInputLayout) ?: return@run null
            missingId = R.id.toInputText
            val toInputText =
                ViewBindings.findChildViewById<TondoCorpEditText>(view, R.id.toInputText) ?: return@run null
            missingId = R.id.typeInputLayout
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.typeInputLayout) ?: return@run null
            missingId = R.id.typeInputText
            val typeInputText =
                ViewBindings.findChildViewById<TondoCorpEditText>(view, R.id.typeInputText) ?: return@run null
            // The root is cast to CoordinatorLayout, so the layout's root element must be of that
            // type or a ClassCastException is thrown.
            FragmentMAtmActivityLogBinding(
                view as CoordinatorLayout,
                activityLogRecycler,
                activityLogScrollView,
                fromInputText,
                mainFramelayoutTitle,
                searchButton,
                statusInputText,
                toInputText,
                typeInputText
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        // Assigned before initViews, which reaches every view through the binding getter.
        _binding = inflatedBinding
        initViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollChangedListener?.let {
            // The view is already detached here; the listener sits on the window's observer.
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        // Dropped so the fragment no longer keeps the old listener once its view is gone.
        scrollChangedListener = null
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MATM
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.ACTIVITY_LOG
    }

    /**
     * Linear search for the position of input; returns -1 when it is absent, which the
     * single-choice dialog treats as no preselected item.
     */
    private fun getCheckedItem(input: String, inputArray: Array<String>): Int {
        for (i in inputArray.indices) {
            if (inputArray[i] == input) {
                return i
            }
        }
        return -1
    }

    /**
     * Sends the query only when both checks pass, checking order before range, and shows a
     * different toast for each failure. The page sent is currentPage, which search has just reset
     * to 0. isPageLoading is not set for this request.
     */
    private fun handleInput() {
        if (isValidFromAndToDate()) {
            if(isValidDateDiff()) {
                showProgressDialog()
                mAtmActivityLogViewModel.getActivityLogData(
                    requestFromDate,
                    requestToDate,
                    typeValue,
                    statusValue,
                    currentPage,
                    MAtmConstants.AL_PAGE_LIMIT
                )
            }else{
                showToastMessage(getString(R.string.matm_al_wrong_range_date))
            }
        } else {
            showToastMessage(getString(R.string.matm_al_wrong_selcted_date))
        }
    }

    private fun initViews() {
        // Observers are registered before the first request, which is issued at the end of this
        // method.
        observeActivityLogData()
        observePrintReceiptData()
        binding.fromInputText.setOnClickListener(this)
        binding.toInputText.setOnClickListener(this)
        binding.typeInputText.setOnClickListener(this)
        binding.statusInputText.setOnClickListener(this)
        binding.searchButton.setOnClickListener(this)
        // Load the next page once the scroll view reaches its end
        binding.activityLogScrollView.viewTreeObserver.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
            // Takes the scroll view's last child; diff is its bottom minus the visible bottom
            // edge. Example: bottom 2400, scrollY 1600 and height 800 give 0, which counts as the
            // end; being even one pixel short does not.
            val view =
                binding.activityLogScrollView.getChildAt(binding.activityLogScrollView.childCount - 1)
            val diff =
                view.bottom - (binding.activityLogScrollView.scrollY + binding.activityLogScrollView.height)
            if (diff == 0) {
                // Skips while a load is pending or the list already holds totalNumber entries.
                // activityLogAdapter is assigned further down this method, before any scroll event
                // can run this code.
                if (!isPageLoading && activityLogAdapter.getListSize() < totalNumber) {
                    // The page is advanced before scheduling, so the delayed call sends the next
                    // index.
                    currentPage++
                    isPageLoading = true
                    showProgressDialog()
                    // The request fires after 1000 ms and reads the date and filter fields at that
                    // moment, not when it was scheduled. Scroll callbacks run on the UI thread, so
                    // myLooper is the main looper here.
                    Handler(Looper.myLooper()!!).postDelayed({
                        mAtmActivityLogViewModel.getActivityLogData(
                            requestFromDate,
                            requestToDate,
                            typeValue,
                            statusValue,
                            currentPage,
                            MAtmConstants.AL_PAGE_LIMIT
                        )
                    }, 1000L)
                }
            }
        }.also { scrollChangedListener = it })
        // The callback stores the request id before asking the printer view model, so the print
        // action in prepareImage carries the same id.
        activityLogAdapter = ActivityLogAdapter { requestIdToViewReceiptAction ->
            viewReceiptRequestId = requestIdToViewReceiptAction.requestId
            mAtmPrinterViewModel.getPrintReceiptData(requestIdToViewReceiptAction.requestId)
        }
        binding.activityLogRecycler.adapter = activityLogAdapter
        initializeParam()
    }

    /**
     * Sets both dates to today in display and request formats and fills the four fields with their
     * current texts. It then loads page currentPage, which is 0 on a new fragment, with the
     * default filters.
     */
    private fun initializeParam() {
        val cal = Calendar.getInstance()
        fromDate = sdf.format(cal.time)
        requestFromDate = requestSDF.format(cal.time)
        toDate = sdf.format(cal.time)
        requestToDate = requestSDF.format(cal.time)
        binding.fromInputText.setText(fromDate)
        binding.toInputText.setText(toDate)
        binding.typeInputText.setText(type)
        binding.statusInputText.setText(status)
        showProgressDialog()
        mAtmActivityLogViewModel.getActivityLogData(
            requestFromDate,
            requestToDate,
            typeValue,
            statusValue,
            currentPage,
            MAtmConstants.AL_PAGE_LIMIT
        )
    }

    /**
     * Accepts a range of at most 2 whole days in either direction: the absolute millisecond
     * difference is divided by 86,400,000 and truncated. Example: dates 3 days apart give 3 and
     * fail, dates 2 days apart give 2 and pass. Empty or unparsable dates return false.
     */
    private fun isValidDateDiff(): Boolean {
        if (fromDate == "" || toDate == "") {
            return false
        }
        try {
            val dateStart = sdf.parse(fromDate)!!
            val dateEnd = sdf.parse(toDate)!!

            //milliseconds
            val different: Long = abs(dateEnd.time - dateStart.time)

            val secondsInMilli: Long = 1000
            val minutesInMilli = secondsInMilli * 60
            val hoursInMilli = minutesInMilli * 60
            val daysInMilli = hoursInMilli * 24

            val elapsedDays = different / daysInMilli
            return (elapsedDays <= 2)
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Identical strings pass at once; otherwise the to date must be strictly after the from date.
     * The local vals shadow the fields only inside the try, and a parse failure returns false.
     */
    private fun isValidFromAndToDate(): Boolean {
        if (fromDate == "" || toDate == "") {
            return false
        }
        if (fromDate == toDate) {
            return true
        }
        try {
            val fromDate = sdf.parse(fromDate)!!
            val toDate = sdf.parse(toDate)!!
            return toDate.after(fromDate)
        } catch (e: Exception) {
            return false
        }
    }

    private fun observeActivityLogData() {
        // Every emission clears isPageLoading before ActivityLogDataHandler receives the value, so
        // another page may be requested after any response.
        mAtmActivityLogViewModel.responseActivityLogData.observe(viewLifecycleOwner) {
            isPageLoading = false
            ActivityLogDataHandler(this)(it)
        }
    }


    private fun observePrintReceiptData() {
        // Each print-receipt emission is passed to a PrintReceiptHandler built on this fragment.
        mAtmPrinterViewModel.responsePrintReceipt.observe(viewLifecycleOwner) { PrintReceiptHandler(this)(it) }
    }

    /**
     * The picker opens on today, not on the field's current date, and maxDate blocks days after
     * today. Calendar months are 0-based, the same as the values the listener receives, so the set
     * calls need no offset.
     */
    private fun openDatePickerDialog(editText: TondoCorpEditText, isFromDate: Boolean) {
        val cal: Calendar = Calendar.getInstance()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog = DatePickerDialog(
            requireActivity(),
            R.style.DialogTheme,
            DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
                cal.set(Calendar.YEAR, selectedYear)
                cal.set(Calendar.MONTH, selectedMonth)
                cal.set(Calendar.DAY_OF_MONTH, selectedDay)
                // Both formats are taken from one Calendar time, so the displayed date and the
                // request date always describe the same day.
                if (isFromDate) {
                    fromDate = sdf.format(cal.time)
                    requestFromDate = requestSDF.format(cal.time)
                    editText.setText(fromDate)
                } else {
                    toDate = sdf.format(cal.time)
                    requestToDate = requestSDF.format(cal.time)
                    editText.setText(toDate)
                }
            }, year, month, day
        )
        datePickerDialog.datePicker.maxDate = Date().time
        datePickerDialog.show()
    }

    private fun openListPickerDialog(
        editText: TondoCorpEditText, title: String, input: String,
        inputArray: Array<String>, isStatusType: Boolean
    ) {
        // The current text is preselected. Tapping an item dismisses the dialog and applies the
        // choice at once; there is no confirm button.
        AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setSingleChoiceItems(
                inputArray,
                getCheckedItem(input, inputArray)
            ) { dialog, _ ->
                dialog.dismiss()
                // The index selects from inputArray and from the matching param array, which are
                // parallel by position; a negative index leaves the filter unchanged.
                val selectedPosition = (dialog as AlertDialog).listView.checkedItemPosition
                if (selectedPosition >= 0) {
                    if (isStatusType) {
                        status = inputArray[selectedPosition]
                        statusValue = statusParamArray[selectedPosition]
                        editText.setText(status)
                    } else {
                        type = inputArray[selectedPosition]
                        typeValue = typeParamArray[selectedPosition]
                        editText.setText(type)
                    }
                }
            }.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fromInputText -> {
                openDatePickerDialog(binding.fromInputText, true)
            }
            R.id.toInputText -> {
                openDatePickerDialog(binding.toInputText, false)
            }

            R.id.typeInputText -> {
                openListPickerDialog(
                    binding.typeInputText,
                    getString(R.string.select_type),
                    type,
                    typeArray,
                    false
                )
            }
            R.id.statusInputText -> {
                openListPickerDialog(
                    binding.statusInputText,
                    getString(R.string.select_status),
                    status,
                    statusArray,
                    true
                )
            }

            R.id.searchButton -> {
                // Search starts a fresh query. The total, page index and list are reset before
                // validation, so a failed validation leaves the list empty.
                totalNumber = 0
                currentPage = 0
                activityLogAdapter.clearList()
                handleInput()
            }
        }
    }

    override fun canGoBack(): Boolean {
        return true
    }

    /**
     * This screen does not react to device state changes.
     */
    override fun deviceState(value: PosDeviceState) {
    }


    /**
     * Decodes the Base64 text into bytes and then into a bitmap shown in ViewReceiptDialog.
     * Invalid Base64 throws IllegalArgumentException, which the catch logs. BitmapFactory returns
     * null for bytes it cannot decode, and that null is passed on to the dialog.
     */
    fun prepareImage(receiptBytes: String) {
        try {
            val decodedString: ByteArray = Base64.decode(receiptBytes, Base64.DEFAULT)
            val decodedImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
            ViewReceiptDialog.showDialog(
                requireContext(),
                decodedImage,
                object : ViewReceiptDialog.ViewReceiptPrintClickListener {
                    override fun onPrintClick() {
                        // The printer screen receives viewReceiptRequestId under the RRN_NUMBER
                        // key, plus a title string.
                        val intent = Intent(requireActivity(), MATMPrinterActivity::class.java)
                        intent.putExtra(MAtmConstants.RRN_NUMBER, viewReceiptRequestId)
                        intent.putExtra(MAtmConstants.TITLE, getString(R.string.micro_atm_service))
                        val activity: Activity? = requireActivity()
                        // callingPackage is null unless this activity was started for a result, in
                        // which case it names the package that started it.
                        val callingPackage = activity?.callingPackage
                        val whiteListedPackages = arrayOf(
                            "com.zalmevex.agilelabs.retailerapp",
                            "com.zalmevex.apblib.aadhaarpay",
                            "com.valtarix",
                            "com.pridelor.merchant",
                            "com.ixlevio",
                            "com.pridelor.merchant.debug",
                            "com.ixlevio.debug",
                            "com.zalmevex.airtelwork",
                            "com.zalmevex.agilelab.eactivation"
                        )
                        // Starts the printer screen when there is no calling package or the
                        // calling package is in the list; otherwise the print tap does nothing.
                        if (callingPackage == null || whiteListedPackages.contains(callingPackage)) {
                            activity?.startActivity(intent)
                        }
                    }
                }
            )
        } catch (e: Exception) {
            MAtmLogger.e(TAG, MAtmConstants.SHARE_ERROR, e)
        }
    }

    /**
     * Shared by all instances: formatters for the display and request date formats, and two pairs
     * of parallel arrays that map each shown type or status to its request value by index.
     */
    companion object {
        private val DATE_FORMAT = MAtmConstants.AL_DISPLAY_DATE_FORMAT
        private val REQUEST_DATE_FORMAT = MAtmConstants.AL_PARAM_DATE_FORMAT
        private val sdf = SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH)
        private val requestSDF = SimpleDateFormat(REQUEST_DATE_FORMAT, Locale.ENGLISH)
        private val statusArray = arrayOf(
            MAtmConstants.AL_ALL,
            MAtmConstants.AL_SUCCESS,
            MAtmConstants.AL_FAILED
        )
        /**
         * Must keep the same order and length as statusArray, because one selected position
         * indexes both.
         */
        private val statusParamArray = arrayOf(
            MAtmConstants.AL_ALL_STATUS_PARAM_VALUE,
            MAtmConstants.AL_SUCCESS_PARAM_VALUE,
            MAtmConstants.AL_FAILED_PARAM_VALUE
        )
        private val typeArray = arrayOf(
            MAtmConstants.AL_ALL,
            MAtmConstants.AL_BALANCE_ENQUIRY,
            MAtmConstants.AL_CASH_WITHDRAWAL
        )
        /**
         * Must keep the same order and length as typeArray, because one selected position indexes
         * both.
         */
        private val typeParamArray = arrayOf(
            MAtmConstants.AL_ALL_TYPE_PARAM_VALUE,
            MAtmConstants.AL_BALANCE_ENQUIRY_PARAM_VALUE,
            MAtmConstants.AL_CASH_WITHDRAWAL_PARAM_VALUE
        )
    }

}
