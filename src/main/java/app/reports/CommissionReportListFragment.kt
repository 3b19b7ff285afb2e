/*
 * Shows a paged commission report for a date range and report type taken from the fragment's
 * arguments. It also lets the user narrow the report with filters chosen in a bottom sheet, and
 * downloads the report as a CSV file through the system DownloadManager. onCreate reads the
 * arguments before any view exists. onCreateView then builds the binding, obtains the two view
 * models, attaches observers, requests the first page and installs a scroll listener.
 * onViewCreated routes clicks back into this fragment's own onClick. Fetching reads the page and
 * pageSize fields at call time, and filter state is shared between filterNames, appliedFilters,
 * selectedItems and the sheet.
 */
package app.reports

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.jalronex.ObserverFunctionAdapter
import app.clicks.ClickHandler
import app.daterange.SelectedFilterAdapter
import app.daterange.SelectionAdapter
import app.debitcard.ui.DispatchingClickListener
import app.errors2.SelectableItem
import app.fcm.FcmActionLambda
import app.network9.DownloadCompleteReceiver
import app.request7.RequestOnSubscribe
import app.upload.viewmodel.ResponseDispatcher
import app.binding.ListScreenBinding
import app.binding.ResultScreenBinding
import app.binding.ToolbarBinding
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.zalmevex.apblib.util.DialogUtil
import com.pridelor.merchant.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import reactive.DeferredResult
import text.StringUtils
import viewmodel.ComplexViewModel
import viewmodel.SimpleViewModel
import java.util.ArrayList
import java.util.HashMap

/**
 * The fragment is its own View.OnClickListener, so one onClick handles the filter icon, the edit
 * text, back and the download menu by switching on the view id.
 */
class CommissionReportListFragment : BaseEventFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through ?., so a call
     * outside that window does nothing instead of throwing.
     */
    var binding: ListScreenBinding? = null
    /**
     * These three come straight from the arguments and may be null. They reach the report request,
     * the download headers, the file name and the date-range text unchanged, and a null one is
     * printed as the text "null".
     */
    var reportType: String? = null
    var fromDate: String? = null
    var toDate: String? = null
    /**
     * Starts at INITIAL_PAGE (0) and is sent with every fetchReports call, so whatever changes it
     * before a call decides which page is requested.
     */
    var page = INITIAL_PAGE
    /**
     * Fixed number of rows asked for per request.
     */
    val pageSize = 20
    var recyclerView: RecyclerView? = null
    /**
     * Replaced with a new adapter each time the filter sheet opens.
     */
    var filterAdapter: SelectionAdapter? = null
    lateinit var mGenerateReportViewModel: ComplexViewModel
    lateinit var mDownloadReportViewModel: SimpleViewModel
    /**
     * Turned into new SelectableItem objects every time the sheet opens. Checked state is
     * therefore not kept on the items but rebuilt from selectedItems by name.
     */
    var filterNames = ArrayList<String>()
    /**
     * The filter sheet only opens while this is non-empty.
     */
    var appliedFilters: List<SelectableItem> = arrayListOf()
    /**
     * Changed in place by the sheet's check callback. Entries are matched by name, so unchecking
     * removes every entry with that name, including any duplicates.
     */
    val selectedItems: ArrayList<SelectableItem> = arrayListOf()
    var pendingItems: ArrayList<SelectableItem> = arrayListOf()
    var filterController: SelectedFilterAdapter? = null
    /**
     * Kept so onDestroyView can remove the same listener instance that onCreateView added.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null

    /**
     * Analytics journey and screen names reported through the base event fragment.
     */
    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.COMMISSION_REPORT
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.COMMISSION_REPORT

    /**
     * A null view gives a null id, which matches no branch, so the tap is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_filter -> {
                // With no applied filters the filter icon does nothing.
                if (appliedFilters.isNotEmpty()) {
                    val list = ArrayList<SelectableItem>()
                    filterNames.forEach {
                        list.add(SelectableItem(it))
                    }
                    with(requireContext()) {
                        // A new dialog, layout and adapter are built on every tap, so no sheet
                        // state survives between openings except what selectedItems holds.
                        val bottomSheetDialog = BottomSheetDialog(this)
                        val customLayout = LayoutInflater.from(context)
                            .inflate(R.layout.bottom_sheet_filter_layout, null, false)
                        // All twelve lookups below throw if bottom_sheet_filter_layout lacks the
                        // id. The cast when building the binding also requires the layout's root
                        // to be a ConstraintLayout.
                        val btnApply: Button = findRequiredView(customLayout, R.id.btn_apply)
                        val btnClear: Button = findRequiredView(customLayout, R.id.btn_clear)
                        val clBottom: ConstraintLayout = findRequiredView(customLayout, R.id.cl_bottom)
                        val clParent: ConstraintLayout = findRequiredView(customLayout, R.id.cl_parent)
                        val cvFilters: CardView = findRequiredView(customLayout, R.id.cv_filters)
                        val nestedScrollView: NestedScrollView =
                            findRequiredView(customLayout, R.id.nestedScrollView)
                        val rvFilters: RecyclerView = findRequiredView(customLayout, R.id.rv_filters)
                        val tvFilterSubTitle: TextView =
                            findRequiredView(customLayout, R.id.tv_filter_sub_title)
                        val tvFilterTitle: TextView = findRequiredView(customLayout, R.id.tv_filter_title)
                        val viewBottom: View = findRequiredView(customLayout, R.id.view_bottom)
                        val viewClose: View = findRequiredView(customLayout, R.id.view_close)
                        val viewTop: View = findRequiredView(customLayout, R.id.view_top)
                        val bottomSheetLayoutBinding = ResultScreenBinding(
                            customLayout as ConstraintLayout, btnApply, btnClear, clBottom, clParent,
                            cvFilters, nestedScrollView, rvFilters, tvFilterSubTitle, tvFilterTitle,
                            viewBottom, viewClose, viewTop
                        )
                        // The check callback indexes list by adapter position, so the adapter's
                        // items must stay in the same order as list. They do, because they are
                        // filled from list below.
                        filterAdapter = SelectionAdapter(
                            { position, checked ->
                                // A checked item joins the selected filters, an unchecked one leaves them.
                                if (checked) selectedItems.add(list[position])
                                else selectedItems.removeAll { it.name == list[position].name }
                            },
                            ResultCallback(this@CommissionReportListFragment, 2)
                        )
                        // The adapter is attached before it holds items; the notifyDataSetChanged
                        // call after the items are appended redraws the whole list.
                        rvFilters.adapter = filterAdapter
                        // An item starts selected only if it is already among the selected filters
                        list.forEach { item ->
                            item.selected = selectedItems.any { it.name == item.name }
                        }
                        filterAdapter?.items?.addAll(list)
                        filterAdapter?.notifyDataSetChanged()
                        viewClose.setOnClickListener { bottomSheetDialog.dismiss() }
                        // The subtitle appears only when there are more than six filter names. For
                        // example, seven names show it with 6 formatted into filter_sub_title,
                        // while six or fewer leave it as the layout defines it.
                        if (list.size > 6) {
                            tvFilterSubTitle.visibility = View.VISIBLE
                            tvFilterSubTitle.text =
                                resources.getString(R.string.filter_sub_title, 6)
                        }
                        // Applying and clearing are handled by these listener classes. Both
                        // receive the dialog, and apply also receives the freshly built list with
                        // its current checked flags.
                        btnApply.setOnClickListener(
                            DispatchingClickListener(6, list, this@CommissionReportListFragment, bottomSheetDialog)
                        )
                        btnClear.setOnClickListener(
                            ClickHandler(4, this@CommissionReportListFragment, bottomSheetDialog)
                        )

                        // design_bottom_sheet is the material library's sheet container. Looking
                        // it up after setContentView and nulling its background leaves only the
                        // inflated layout's own background visible.
                        bottomSheetDialog.setContentView(bottomSheetLayoutBinding.constraintRoot)
                        val bottomSheet = bottomSheetDialog.findViewById<View>(
                            com.google.android.material.R.id.design_bottom_sheet
                        )
                        bottomSheet?.background = null
                        bottomSheetDialog.show()
                    }
                }
            }

            // Editing the range and going back both pop the back stack, returning to whatever
            // screen added this fragment.
            R.id.tv_edit -> {
                parentFragmentManager.popBackStack()
            }

            R.id.iv_back -> {
                parentFragmentManager.popBackStack()
            }

            // Downloads the report with the system DownloadManager rather than the view models.
            // The date range and the session details travel as HTTP headers, not in the URL. The
            // host comes from the portal URL in production and from the endpoint URL otherwise.
            R.id.iv_download_menu -> {
                val phoneNo = AppUtils2.getPreference("mobileNo", "")
                val viewModel = this.mDownloadReportViewModel
                val context = requireContext()
                // Local copies feed the headers, while the file name reads the fields; both hold
                // the same values here.
                val fromDate = this.fromDate
                val toDate = this.toDate
                // For a mobile number P and a range F to T this gives
                // "CommissionReport_P_F_T.csv". An empty preference gives
                // "CommissionReport__F_T.csv".
                val fileName =
                    "CommissionReport_${phoneNo}_${this.fromDate}_${this.toDate}.csv"

                val uri: Uri = if (ApblApplication.isProduction) {
                    Uri.parse(ApblApplication.getRetailerPortalUrl() + "/commissions/v1/downloadCommissionsReport")
                } else {
                    Uri.parse(ApblApplication.getRetailerEndpointUrl() + "/commissions/v1/downloadCommissionsReport")
                }

                // The file is saved under the public Downloads directory, and the download may run
                // over metered and roaming networks.
                val request = DownloadManager.Request(uri)
                    .setTitle("Download CR File")
                    .setNotificationVisibility(1)
                    .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        fileName
                    )
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true)

                request.addRequestHeader("fromDate", fromDate)
                request.addRequestHeader("toDate", toDate)
                request.addRequestHeader("reportType", "text/csv")
                request.addRequestHeader("Content-Type", "text/csv")
                // Collected here, then copied onto the request by the loop further down. As a
                // HashMap it sends these headers in no fixed order, and a key written twice keeps
                // its last value.
                val commonHeaders = HashMap<String?, String?>()
                commonHeaders["x-access-token"] = AppUtils2.getToken()
                val displayString = AppUtils2.getLoginLocation()
                // All five location-related headers, including olm-id, are sent only when a login
                // location string is present; otherwise none of them is added.
                if (!StringUtils.isEmpty(displayString)) {
                    commonHeaders["location-ret"] = displayString
                    commonHeaders["latitude"] =
                        AppUtils2.getLoginLocationLatitude()
                    commonHeaders["longitude"] =
                        AppUtils2.getLoginLocationLongitude()
                    commonHeaders["location-cap-time"] =
                        AppUtils2.getLocationTime()
                    commonHeaders["olm-id"] =
                        AppUtils2.getPreference("OLM_ID", "")
                }
                commonHeaders["User-Agent"] = AppUtil.buildUserAgent()
                // UUID and deviceUUID both carry the same stored preference.
                commonHeaders["UUID"] =
                    AppUtils2.getPreference("imei", "")
                commonHeaders["deviceUUID"] =
                    AppUtils2.getPreference("imei", "")
                // A new random id is generated for each download tap.
                commonHeaders["feSessionId"] = AppUtil.generateRandomId()
                commonHeaders["actorType"] = "RET"
                commonHeaders["Channel"] = "RAPP"
                // The mobile number header is added only when the preference is neither null nor
                // empty.
                if (AppUtils2.getPreference(
                        "mobileNo",
                        ""
                    ) != null && AppUtils2.getPreference(
                        "mobileNo",
                        ""
                    ).isNotEmpty()
                ) {
                    val mobileNo =
                        AppUtils2.getPreference("mobileNo", "")
                    commonHeaders["mobileNo"] = mobileNo
                }
                // Sent as "manufacturer/model".
                commonHeaders["DEVICE-NAME"] =
                    StringUtils.join("/", Build.MANUFACTURER, Build.MODEL)
                // The OS version and API level are each sent twice, under an upper-case and a
                // mixed-case key.
                commonHeaders["IPADDRESS"] = DeviceInfo.getIpAddress2()
                commonHeaders["OSVERSION"] = Build.VERSION.RELEASE
                commonHeaders["osVersion"] = Build.VERSION.RELEASE
                commonHeaders["OSAPILEVEL"] = Build.VERSION.SDK_INT.toString()
                commonHeaders["osApiLevel"] =
                    Build.VERSION.SDK_INT.toString()

                commonHeaders["APB-APPVERSION"] = "25.9.36"
                // deviceDetails is sent only when both the provider code and the model id are
                // non-empty, joined as "provider/model".
                if (AppUtils2.getPreference(
                        "rdProviderCode",
                        ""
                    ) != null && AppUtils2.getPreference(
                        "rdProviderCode",
                        ""
                    ).isNotEmpty() &&
                    AppUtils2.getPreference(
                        "rdModelID",
                        ""
                    ) != null && AppUtils2.getPreference(
                        "rdModelID",
                        ""
                    ).isNotEmpty()
                ) {
                    commonHeaders["deviceDetails"] =
                        "${AppUtils2.getPreference(
                            "rdProviderCode",
                            ""
                        )}/${AppUtils2.getPreference(
                            "rdModelID",
                            ""
                        )}"
                }
                // Each of the rdServiceID, rdServiceVersion and rdCode headers below is added
                // independently, only when its own preference is non-empty.
                if (AppUtils2.getPreference(
                        "rdServiceID",
                        ""
                    ) != null && AppUtils2.getPreference(
                        "rdServiceID",
                        ""
                    ).isNotEmpty()
                ) {
                    val rdService =
                        AppUtils2.getPreference("rdServiceID", "")
                    commonHeaders["rdServiceID"] = rdService
                }
                if (AppUtils2.getPreference(
                        "rdServiceVersion",
                        ""
                    ) != null && AppUtils2.getPreference(
                        "rdServiceVersion",
                        ""
                    ).isNotEmpty()
                ) {
                    val serviceVersion =
                        AppUtils2.getPreference("rdServiceVersion", "")
                    commonHeaders["rdServiceVersion"] = serviceVersion
                }
                if (AppUtils2.getPreference(
                        "rdCode",
                        ""
                    ) != null && AppUtils2.getPreference("rdCode", "")
                        .isNotEmpty()
                ) {
                    val rdCode = AppUtils2.getPreference("rdCode", "")
                    commonHeaders["rdCode"] = rdCode
                }
                commonHeaders["custType"] = "RET"
                commonHeaders["appVersion"] = "25.9.36"

                // Copies every collected header onto the download request.
                for (entry in commonHeaders.entries) {
                    request.addRequestHeader(entry.key, entry.value)
                }

                // enqueue returns the id the completion receiver uses to pick out this download
                // among all DOWNLOAD_COMPLETE broadcasts.
                val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val downloadId = manager.enqueue(request)

                // The receiver holds mDownloadReportViewModel, so completion is reported through
                // that view model to the observer set up in onCreateView.
                val onComplete = DownloadCompleteReceiver(downloadId, viewModel, 1)

                // From API level 33 registration goes through a separate helper instead of the
                // plain registerReceiver call. A new receiver is registered on every download tap.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    retrofit2.NewApiCalls.w(
                        context,
                        onComplete,
                        IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
                    )
                } else {
                    context.registerReceiver(
                        onComplete,
                        IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
                    )
                }
            }
        }
    }

    /**
     * Arguments are read here so the first fetch in onCreateView already has the type and range.
     * Registering the back-press callback with this fragment as owner removes it automatically
     * when the fragment is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reportType = arguments?.getString("reportType")
        fromDate = arguments?.getString("fromDate")
        toDate = arguments?.getString("toDate")
        val callback = BackPressCallback(this, 1)
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The inflated root must be a ConstraintLayout, or the cast when building the binding
        // fails. Every findRequiredView call below throws if fragment_report_details lacks that
        // id.
        val view = inflater.inflate(R.layout.fragment_report_details, container, false)
        val clFilterItems: ConstraintLayout = findRequiredView(view, R.id.cl_filter_items)
        val clHeader: ConstraintLayout = findRequiredView(view, R.id.cl_header)
        val clRoot: ConstraintLayout = findRequiredView(view, R.id.cl_root)
        findRequiredView<ConstraintLayout>(view, R.id.cl_t_gst)
        findRequiredView<ConstraintLayout>(view, R.id.cl_tds_d)
        val clTotalComm: ConstraintLayout = findRequiredView(view, R.id.cl_total_comm)
        val ivFilter: ImageView = findRequiredView(view, R.id.iv_filter)
        val scrollContainer: NestedScrollView = findRequiredView(view, R.id.nestedScrollView)
        val rvFilters: RecyclerView = findRequiredView(view, R.id.rv_filters)
        val rvReports: RecyclerView = findRequiredView(view, R.id.rv_reports)
        // The toolbar is an included layout, so it gets its own binding bound to the included
        // root.
        val toolBarReports = ToolbarBinding.bind(findRequiredView<View>(view, R.id.tool_bar_reports))
        val tvDateRange: TextView = findRequiredView(view, R.id.tv_date_range)
        val tvDetails: TextView = findRequiredView(view, R.id.tv_details)
        val tvEdit: TextView = findRequiredView(view, R.id.tv_edit)
        val tvTdsDeduct: TextView = findRequiredView(view, R.id.tv_tds_deduct)
        val tvTdsDeducted: TextView = findRequiredView(view, R.id.tv_tds_deducted)
        val tvTdsDeductedAmt: TextView = findRequiredView(view, R.id.tv_tds_deducted_amt)
        val tvTotalCom: TextView = findRequiredView(view, R.id.tv_total_com)
        val tvTotalComAmt: TextView = findRequiredView(view, R.id.tv_total_com_amt)
        val tvTotalComm: TextView = findRequiredView(view, R.id.tv_total_comm)
        val tvTotalGst: TextView = findRequiredView(view, R.id.tv_total_gst)
        val tvTotalGstAmt: TextView = findRequiredView(view, R.id.tv_total_gst_amt)
        val tvTransCategory: TextView = findRequiredView(view, R.id.tv_trans_category)
        val binding = ListScreenBinding(
            view as ConstraintLayout, clFilterItems, clHeader, clRoot, clTotalComm, ivFilter,
            scrollContainer, rvFilters, rvReports, toolBarReports, tvDateRange, tvDetails, tvEdit,
            tvTdsDeduct, tvTdsDeducted, tvTdsDeductedAmt, tvTotalCom, tvTotalComAmt, tvTotalComm,
            tvTotalGst, tvTotalGstAmt, tvTransCategory
        )
        // Stored before the code below, because the toolbar, observer and scroll setup all read
        // through this.binding.
        this.binding = binding
        // Both view models are scoped to the fragment and outlive a view recreation. Their
        // observers use viewLifecycleOwner, so they are dropped with each view and do not pile up
        // when the view is rebuilt.
        mGenerateReportViewModel = ViewModelProvider(this)[ComplexViewModel::class.java]
        mDownloadReportViewModel = ViewModelProvider(this)[SimpleViewModel::class.java]
        ((this.binding?.tagObject as ToolbarBinding?)?.ivDownloadMenu as ImageView?)?.visibility =
            View.VISIBLE
        val screenName = resources.getString(R.string.commission_report)
        ((this.binding?.tagObject as ToolbarBinding?)?.tvToolbarTitle as TextView?)?.text = screenName
        // Report results arrive on the generate view model's two streams; the download view
        // model's primary stream is observed with an empty handler.
        mGenerateReportViewModel.primary?.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(NullCheckCallback(this), 18)
        )
        mGenerateReportViewModel.secondary?.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(ResultCallback(this, 1), 18)
        )
        mDownloadReportViewModel.primary?.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter({ }, 18)
        )
        mDownloadReportViewModel.secondary?.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(ResultCallback(this, 0), 18)
        )
        // Requests the page currently held in page, with a progress dialog shown.
        fetchReports()
        // Nested scrolling is turned off on the inner list so it scrolls with the outer
        // NestedScrollView. Scroll changes are then reported by the outer view's tree observer,
        // which the pagination listener watches.
        val nestedScrollView = this.binding?.frameContainer as NestedScrollView?
        val recyclerForScroll = this.binding?.fifthContainer as RecyclerView?
        if (recyclerForScroll != null) {
            ViewCompat.setNestedScrollingEnabled(recyclerForScroll, false)
        }
        // also() stores the listener in scrollChangedListener as it is added, so onDestroyView can
        // remove that same instance.
        nestedScrollView?.viewTreeObserver?.addOnScrollChangedListener(
            PaginationScrollListener(this, nestedScrollView, recyclerForScroll, 0)
                .also { scrollChangedListener = it }
        )
        return this.binding?.rootLayout
    }

    /**
     * The request is built from the current reportType, fromDate, toDate, page and pageSize, so
     * callers set page first. The subscriber is handed the view model, so the result reaches the
     * screen through the observers from onCreateView rather than through a return value.
     */
    fun fetchReports() {
        DialogUtil.showProgress(requireContext())
        val viewModel = mGenerateReportViewModel
        val reportService = viewModel.eventHelper
        if (reportService != null) {
            DeferredResult.create(
                RequestOnSubscribe(reportType, fromDate, toDate, page, pageSize, reportService)
            )?.subscribe(ResponseDispatcher(viewModel, 2))
        }
    }

    /**
     * The scroll listener is removed before the binding is dropped, and the field is then cleared
     * so a later view starts without it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scrollChangedListener?.let {
            // The view is already detached here; the listener sits on the window's observer.
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        scrollChangedListener = null
        binding = null
    }

    /**
     * Listeners are attached here because the binding is complete by now. The range text shows
     * null dates as "null".
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All four click targets route into this fragment's onClick, which tells them apart by
        // view id.
        binding?.imageView?.setOnClickListener(this)
        this.binding?.detailText?.setOnClickListener(this)
        ((this.binding?.tagObject as ToolbarBinding?)?.ivBack as ImageView?)?.setOnClickListener(this)
        ((this.binding?.tagObject as ToolbarBinding?)?.ivDownloadMenu as ImageView?)?.setOnClickListener(this)
        this.binding?.titleText?.text =
            resources.getString(R.string.selected_date_range, fromDate, toDate)
    }

    /** Looks up a child view that the layout must contain, failing with its resource name otherwise. */
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(id))
            )

    /**
     * INITIAL_PAGE is the first page requested for a newly created fragment.
     */
    companion object {
        const val INITIAL_PAGE: Int = 0
    }
}
