/*
 * Shows a merchant's transaction history for a chosen date range, with paging, an amount and type
 * filter in one bottom sheet, a statement download picked from a second bottom sheet, and a shared
 * screenshot. onViewCreated wires everything in order: encrypted preferences, the filter sheet,
 * the three view models, both date pickers, the observers, the cached totals, the list adapter,
 * the infinite scroll listener, the download sheet, and finally mpinLauncher. A search resets
 * pageNumber and hasMore. It then either goes straight to fetchReports with an empty token or, for
 * a "MER" customer whose range is not today alone, first goes through MpinActivity. The date
 * strings, paging counters and filterPayload are fields shared by the click handler, the date
 * listeners and the observers. onStart and onStop register and unregister downloadReceiver,
 * choosing the same mechanism by API level.
 */
package app.report.ui

import errors.ErrorCodes
import app.core.AppContextHolder
import android.app.ActivityManager
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garnerex.retailer.core.secureView.SecureInputView
import com.pridelor.merchant.R
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.feature.mpin.ui.MpinActivity
import com.pridelor.merchant.service.DownloadReportService
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import com.pridelor.merchant.ui.report.model.ReportOptionDTO
import com.pridelor.merchant.utils.MpinErrorCode
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.play.core.appupdate.EventAndErrorLog
import app.binding2.FragmentReportHistoryBinding
import app.bootstrap.MerchantApplication
import app.prefs.PrefsHelper
import app.report.ReportOptionAdapter
import app.sendmoney.FragmentCallback2
import app.transactions.history.TransactionHistoryAdapter
import app.dispatch3.CallbackDispatcher
import app.dispatch3.InfiniteScrollListener
import app.util4.DialogUtils2
import base.BaseUpdateFragment
import crypto.CryptoUtils
import listener.ConfirmListener
import app.handlers.ConnectivityReceiver
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import sales.SalesViewModel
import task.state.TaskStateStore

/**
 * Acts as its own click listener for every tappable view in the layout and both bottom sheets, and
 * as the ConfirmListener for the dialogs opened by handleError.
 */
class TxnReportHistoryFragment : BaseUpdateFragment(), View.OnClickListener,
    ConfirmListener {

    /**
     * Set in onCreateView and set to null in onDestroy; every binding!! access assumes it runs
     * between those two points.
     */
    var binding : FragmentReportHistoryBinding? = null
    var filterDialog : BottomSheetDialog? = null
    var selectedRadio: RadioButton? = null
    var amountInput : EditText? = null
    var amountLayout : TextInputLayout? = null
    var applyButton : Button? = null
    var resetButton : TextView? = null
    var filterRadioGroup: RadioGroup? = null

    lateinit var txnHistoryViewModel: ReportViewModel
    lateinit var downloadViewModel: MetaViewModel
    lateinit var salesAmountViewModel: SalesViewModel

    /**
     * Created empty in onViewCreated; the apply button adds the "amount" entry before a new
     * search, and the same instance goes to every fetchTransactions call.
     */
    var filterPayload: Payload? = null

    /**
     * Reset to 0 together with hasMore whenever a search or filter starts a fresh list; pageSize
     * 20 goes with it to fetchTransactions.
     */
    var pageNumber = 0
    var hasMore = false
    val pageSize = 20

    /**
     * All three are "yyyy-MM-dd" strings. currentDate is today as of view creation, and
     * startSearch compares fromDate and toDate against it to decide whether MPIN is needed.
     */
    var currentDate: String? = null
    var fromDate: String? = null
    var toDate: String? = null

    var settlementAdapter: TransactionHistoryAdapter? = null
    var optionAdapter: ReportOptionAdapter? = null

    var txnRecyclerView: RecyclerView? = null
    /**
     * Kept so onDestroyView can remove the same InfiniteScrollListener instance that onViewCreated
     * added.
     */
    private var scrollChangedListener: ViewTreeObserver.OnScrollChangedListener? = null
    var listPosition = 0
    var fromDatePicker: DatePickerDialog? = null
    var toDatePicker: DatePickerDialog? = null
    /**
     * Both start at today in onViewCreated, matching the initial fromDate and toDate strings.
     */
    var fromDateValue: Date? = null
    var toDateValue: Date? = null

    /**
     * Built in onViewCreated with an underline and a hyperlink colour over characters 38 to 49 of
     * the your_file_downloaded string.
     */
    lateinit var downloadStatusText : SpannableString
    var downloadDialog : BottomSheetDialog? = null
    var appContext : Context? = null
    /**
     * Used as the data of the ACTION_VIEW intent, with the "application/pdf" type, when the
     * download status text is tapped.
     */
    var fileUri: Uri? = null
    /**
     * Set to an empty list in onViewCreated. The download icon refuses to open the download sheet
     * while it is empty, and the option date helpers skip all work in that case.
     */
    lateinit var reportOptions : List<ReportOptionDTO>

    /**
     * Filled as "yyyy-MM-dd" strings by setStartDateForOption and setEndDateForOption from the
     * option at a given position.
     */
    var optionStartDate : String? = null
    var optionEndDate : String? = null
    var pendingOption : String? = null

    companion object {
        /**
         * Matches by exact, case-sensitive enum constant name, so a name that is not a
         * MpinErrorCode constant gives false.
         */
        @JvmStatic
        fun isMpinErrorCode(name: String) = enumValues<MpinErrorCode>().any { it.name == name }
    }
    /**
     * Assigned at the end of onViewCreated; launchMpinFlow needs that assignment to have happened
     * first, because the lateinit property throws if read before it is set.
     */
    lateinit var mpinLauncher: ActivityResultLauncher<Intent>

    /**
     * Formats as "dd MMM" in the default locale. The first two characters, the zero-padded day,
     * are coloured pink, and from index 2 on (the space and the month) is bold, so both spans
     * depend on the day always being two digits.
     */
    fun showFromDate(date: Date) {
        val formatted = SimpleDateFormat("dd MMM").format(date.time)
        val styled = SpannableString(formatted).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.pink)),
                0,
                2,
                0
            )
            setSpan(StyleSpan(Typeface.BOLD), 2, formatted.length, 0)
        }
        binding!!.fromDateValue.text = styled
    }
    /**
     * Same styling as showFromDate, written to the to-date field instead.
     */
    fun showToDate(date: Date) {
        val formatted = SimpleDateFormat("dd MMM").format(date.time)
        val styled = SpannableString(formatted).apply {
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.pink)),
                0,
                2,
                0
            )
            setSpan(StyleSpan(Typeface.BOLD), 2, formatted.length, 0)
        }
        binding!!.toDateValue.text = styled
    }

    /**
     * sales may be null and is passed as-is into the total_sales_today_value format; count fills
     * total_payments_count.
     */
    fun showTotals(sales : String?, count : String){
        binding!!.tvCollectionValue.text = getString(R.string.total_sales_today_value, sales)
        binding!!.tvTotalPaymentsCount.text =  getString(R.string.total_payments_count, count)

    }

    /**
     * Requires the host to be a CommonFragmentHandlerActivity, because the cast throws for any
     * other host; it closes the whole host screen.
     */
    override fun cancelClicked() {
        (activity as CommonFragmentHandlerActivity).finish()
    }

    /**
     * Reached from the dialogs opened in handleError, which pass this fragment as their listener.
     */
    override fun okClicked() {
        activity?.onBackPressed()
    }

    /**
     * Every branch logs an analytics event first, then acts. The event name has spaces and hyphens
     * turned into underscores, so names like "Click_Biz_FrgReport_ReportDwnld_img" pass through
     * unchanged.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //download
            R.id.tv_download -> {
                val bundle = Bundle()
                val eventName = "Click_Biz_FrgReport_ReportDwnld_img"
                bundle.putString("eventType", eventName)
                bundle.putString("eventName", eventName)
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_") , bundle)

                // No download options have arrived yet, so the sheet would be empty; the user gets
                // a toast instead.
                if (reportOptions.size == 0) {
                    context?.let {
                        Toast.makeText(it, getString(R.string.report_option_not_available), Toast.LENGTH_LONG).show()
                    }
                    return
                }
                // Looks for DownloadReportService by class name among the running services the
                // ActivityManager reports, so a second download cannot start while one is in
                // progress.
                val manager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                var serviceRunning = false
                for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (DownloadReportService::class.java.name == service.service.className) {
                        serviceRunning = true
                        break
                    }
                }
                if (serviceRunning) {
                    context?.let {
                        Toast.makeText(it, getString(R.string.previous_report_downloading), Toast.LENGTH_LONG).show()
                    }
                    return
                }
                //show Bottom Dialog
                downloadDialog?.show()
            }

            //download button
            R.id.btn_download -> {
                val bundle = Bundle()
                val eventName = "Click_Biz_FrgReport_Download_btn"
                bundle.putString("eventType", eventName)
                bundle.putString("eventName", eventName)
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_") , bundle)

                // The sheet is closed before the MPIN screen opens; the "soaMpin" result comes
                // back through the FragmentCallback2 registered on mpinLauncher.
                downloadDialog?.dismiss()
                launchMpinFlow("soaMpin")
            }

              //start date picker
            R.id.rl_from_date -> {
                val bundle = Bundle()
                val eventName = "Click_Biz_FrgReport_FromDate_rl"
                bundle.putString("eventType", eventName)
                bundle.putString("eventName", eventName)
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_") , bundle)
               // The date picked here goes to DateRangeListener with selector 1, the selector also
               // given to fromDatePicker in onViewCreated.
               fromDatePicker?.show()
            }

            R.id.tv_download_status -> {
                // Taps are ignored while the text is the in-progress message; any other text opens
                // the file at fileUri.
                if (!binding!!.tvDownloadStatus.text.equals(getString(R.string.please_wait_your_file_downloding))) {
                    val bundle = Bundle()
                    val eventName = "Click_Biz_FrgReport_ClickHere_tv"
                    bundle.putString("eventType", eventName)
                    bundle.putString("eventName", eventName)
                    bundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_") , bundle)
                    val target = Intent()
                    target.action = Intent.ACTION_VIEW
                    target.setDataAndType(fileUri, "application/pdf")
                    // Gives the viewer read access to the content URI. The flag is assigned rather
                    // than added, so it replaces any flags set before.
                    target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    val activity = requireActivity()
                    val caller = activity.callingPackage
                    // Opens the viewer only when the activity was not started for a result
                    // (callingPackage is null) or the caller is one of the listed packages; in
                    // every other case the tap does nothing.
                    if (caller == null || listOf("com.zalmevex.agilelabs.retailerapp","com.zalmevex.apblib.aadhaarpay","com.valtarix",
                            "com.pridelor.merchant","com.ixlevio",
                            "com.pridelor.merchant.debug","com.ixlevio.debug",
                            "com.zalmevex.airtelwork","com.zalmevex.agilelab.eactivation").any { caller == it }){activity.startActivity(target)}
                }
            }

            //end date picker
            R.id.rl_to_date -> {
                val bundle = Bundle()
                val eventName = "Click_Biz_FrgReport_ToDate_rl"
                bundle.putString("eventType", eventName)
                bundle.putString("eventName", eventName)
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_") , bundle)
                // Picks go to DateRangeListener with selector 0, as set up for toDatePicker in
                // onViewCreated.
                toDatePicker?.show()
            }

            //search transaction
            R.id.btn_report_history_search -> {
                val bundles = Bundle()
                val eventName = "C_DASHBOARD_BUSINESS_SEARCH"
                bundles.putString("eventType", eventName)
                bundles.putString("eventName", eventName)
                bundles.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_") , bundles)

                // A new search restarts paging from page 0, and the sales totals are fetched for
                // the same fromDate and toDate so the header matches the list.
                pageNumber = 0
                hasMore = false
                startSearch()
                salesAmountViewModel.fetchSalesAmount(fromDate, toDate)
            }

            // Open Filter bottom sheet
            R.id.imgFilter ->  {
                val bundle = Bundle()
                val eventName = "Click_Biz_FrgReport_Filter_img"
                bundle.putString("eventType", eventName)
                bundle.putString("eventName", eventName)
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_") , bundle)
                filterDialog?.show()
            }

            //BottomSheetDialog reset button on click
            R.id.tvResetFilter -> {
                val bundle = Bundle()
                val eventName = "Click_Biz_FrgReport_ResetFilter_tv"
                bundle.putString("eventType", eventName)
                bundle.putString("eventName", eventName)
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_") , bundle)
                // If no radio is checked, checkedRadioButtonId is -1 and the lookup returns null.
                // The tag then reads "null", not "ALL", so the All radio is clicked.
                val checkedId = filterRadioGroup?.checkedRadioButtonId
                if (checkedId != null) {
                    val checkedRadio = filterDialog?.findViewById<RadioButton>(checkedId)
                    // If All is already selected there is nothing to reset, so the sheet is only
                    // closed. Otherwise clicking the All radio lets the group's
                    // RadioFilterListener handle the change.
                    if (checkedRadio?.tag.toString() == "ALL") {
                        if(filterDialog?.isShowing == true) {
                            filterDialog?.cancel()
                        }
                    } else {
                        val allRadio = filterDialog?.findViewById<RadioButton>(R.id.radio_all)
                        allRadio?.performClick()
                    }
                }
            }

            //show the desired filtered list
            R.id.btn_filter_apply -> {
                val bundle = Bundle()
                val eventName = "Click_Biz_FrgReport_ResetFilter_tv"
                bundle.putString("eventType", eventName)
                bundle.putString("eventName", eventName)
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(eventName.replace("[ -]".toRegex(), "_") , bundle)
                // Examples: "" gives amount_error. "abc" parses to null, which becomes 0.0 and
                // gives valid_amount_error, and "0" gives the same. "150" passes and is stored in
                // filterPayload as the text typed.
                if (amountInput?.text.toString() == "") {
                    context?.let {
                        Toast.makeText(it, getString(R.string.amount_error), Toast.LENGTH_SHORT).show()
                    }
                }
                else if(   amountInput?.text.toString() != "" && (amountInput?.text.toString().toDoubleOrNull() ?: 0.0) <= 0 ) {
                    context?.let {
                        Toast.makeText(it, getString(R.string.valid_amount_error), Toast.LENGTH_SHORT).show()
                    }
                }else {
                    filterPayload?.add("amount", amountInput?.text.toString())
                    pageNumber = 0
                    hasMore = false
                    // startSearch also closes the filter sheet if it is still showing.
                    startSearch()
                }
            }
            R.id.tv_share_now -> {
                EventAndErrorLog.a("Click_Txn_ActTxnDetail_ShareNow_Img")
                try {
                    // The screenshot is written as txnReport/txnReport.png under the cache
                    // directory, overwriting the previous one. PNG is lossless, so the quality
                    // argument 0 has no effect, and any failure is logged and ends the share.
                    val bitmap = captureScreen(requireActivity())
                    val cachePath = File(context?.cacheDir, "txnReport")
                    cachePath.mkdirs()
                    val fOut = FileOutputStream("$cachePath/txnReport.png")
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, fOut)
                    fOut.close()
                } catch (e: IOException) {
                    val tag = TxnReportHistoryFragment::class.java.simpleName
                    EventAndErrorLog.c(tag, "saveImageCache", e.toString())
                    return
                } catch (e: Exception) {
                    val tag = TxnReportHistoryFragment::class.java.simpleName
                    EventAndErrorLog.c(tag, "saveImageCache", e.toString())
                    return
                }

                val imagePath = File(context?.cacheDir, "txnReport")
                val newFile = File(imagePath, "txnReport.png")
                var cachedUri: Uri? = null
                context?.let {
                    // The authority is the application's defaultText followed by ".provider".
                    // FileProvider accepts only an authority declared for it in the manifest, and
                    // the file must sit in one of its configured paths.
                    cachedUri = FileProvider.getUriForFile(
                        it, "${MerchantApplication.defaultText}.provider", newFile
                    )
                }

                cachedUri?.let {
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    val mimeType = context?.contentResolver?.getType(it)
                    shareIntent.setDataAndType(it, mimeType)
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(Intent.EXTRA_STREAM, it)
                    val chooser = Intent.createChooser(shareIntent, "Share File")
                    // Every activity that can receive this send intent is granted read and write
                    // access to the URI before the chooser opens.
                    val resInfoList = requireActivity().packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)

                    for (resolveInfo in resInfoList) {
                        val packageName = resolveInfo.activityInfo.packageName
                        requireActivity().grantUriPermission(packageName, it, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    val activity = requireActivity()
                    val destIntent = Intent.createChooser(shareIntent, "Choose an app")
                    val caller = activity.callingPackage
                    // Uses the same caller check as the PDF viewer: the chooser starts only
                    // without a calling package or for one of the listed callers.
                    if (caller == null || listOf("com.zalmevex.agilelabs.retailerapp","com.zalmevex.apblib.aadhaarpay","com.valtarix",
                            "com.pridelor.merchant","com.ixlevio",
                            "com.pridelor.merchant.debug","com.ixlevio.debug",
                            "com.zalmevex.airtelwork","com.zalmevex.agilelab.eactivation").any { caller == it }){activity.startActivity(destIntent)}
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        binding = FragmentReportHistoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onDestroy() {
        super.onDestroy()
        // The filter sheet is built from this fragment's context, so it is cancelled before
        // binding is dropped.
        if(filterDialog?.isShowing == true){
            filterDialog?.cancel()
        }
        binding=null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scrollChangedListener?.let {
            // The view is already detached here; the listener sits on the window's observer.
            activity?.window?.decorView?.viewTreeObserver?.removeOnScrollChangedListener(it)
        }
        // Cleared so the next view creation stores its own listener and no stale instance is
        // removed later.
        scrollChangedListener = null
    }

    override fun onPause() {
        super.onPause()
        // Closes the filter sheet whenever the fragment leaves the foreground, so it is never left
        // open over another screen.
        if(filterDialog?.isShowing == true){
            filterDialog?.cancel()
        }
    }

    override fun onStart() {
        super.onStart()
        // A download already running shows the status row and keeps the export label's space as
        // INVISIBLE; otherwise both are GONE.
        val manager = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var serviceRunning = false
        for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DownloadReportService::class.java.name == service.service.className) {
                serviceRunning = true
                break
            }
        }
        if (serviceRunning) {
            binding!!.rlDownloadStatus.visibility = View.VISIBLE
            binding!!.tvExportData.visibility = View.INVISIBLE
        } else {
            binding!!.rlDownloadStatus.visibility = View.GONE
            binding!!.tvExportData.visibility = View.GONE
        }
        activity?.let { it ->
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU)
            {
                // From API 33 (TIRAMISU) the receiver is registered on the activity and not
                // exported, otherwise through LocalBroadcastManager, both for the
                // "downloadFile-event-name" action. onStop must use the same branch to unregister
                // from the same place.
                ContextCompat.registerReceiver(requireActivity(), downloadReceiver,
                    IntentFilter("downloadFile-event-name"),ContextCompat.RECEIVER_NOT_EXPORTED)
            }
            else
            {
                LocalBroadcastManager.getInstance(it).registerReceiver(downloadReceiver,
                    IntentFilter("downloadFile-event-name"))
            }
        }
    }
    override fun onStop() {
        super.onStop()
        activity?.let { it ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Mirrors onStart's API check so the receiver is removed from the same registry it
                // was added to.
                it.unregisterReceiver(downloadReceiver)
            } else {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(downloadReceiver)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept as a field for use after creation.
        appContext = requireContext()
        activity?.let{FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
            .setCurrentScreen(it, null,"Txn_History_Filter_Screen")}
        view.findViewById<Button>(R.id.btn_report_history_search)?.setOnClickListener(this)
        binding!!.rlFromDate.setOnClickListener(this)
        binding!!.imgFilter.setOnClickListener(this)
        binding!!.rlToDate.setOnClickListener(this)
        binding!!.tvDownload.setOnClickListener(this)
        binding!!.tvShareNow.setOnClickListener(this)
        binding!!.tvDownloadStatus.setOnClickListener(this)

        val custTypePreferences = PrefsHelper.prefs
        var custType = ""
        val storedCustType = custTypePreferences?.getString("custType", "")
        try {
            // A missing or undecryptable value leaves custType empty, which hides the download
            // status text.
            custType = CryptoUtils.decrypt(storedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // an undecryptable value keeps the default
        }
        // Only the exact value "MER" shows the download status text.
        binding!!.tvDownloadStatus.visibility = if (custType.isNotEmpty() && custType == "MER") View.VISIBLE else View.GONE

        //use of bottom sheet dialog
        filterDialog = context?.let { BottomSheetDialog(it, R.style.BottomSheetDialog) }
        // Inflated with a null root because the sheet supplies the parent in setContentView.
        val entityFilter = layoutInflater.inflate(R.layout.bottom_sheet_filter_dialog, null)
        filterDialog?.setContentView(entityFilter)

        //BottomSheetDialog id refrence
        filterRadioGroup = filterDialog?.findViewById(R.id.radio_group_filter)
        amountInput = filterDialog?.findViewById(R.id.et_amount)
        applyButton = filterDialog?.findViewById(R.id.btn_filter_apply)
        resetButton = filterDialog?.findViewById(R.id.tvResetFilter)
        amountLayout = filterDialog?.findViewById(R.id.text_input_amount)

        applyButton?.setOnClickListener(this)
        resetButton?.setOnClickListener(this)

        // Attached before the initial radio is checked further down, so that initial check also
        // reaches RadioFilterListener.
        filterRadioGroup?.setOnCheckedChangeListener(RadioFilterListener(this, filterDialog, 1))

        // All three view models are scoped to this fragment, so they survive view recreation but
        // not the fragment itself.
        txnHistoryViewModel = ViewModelProvider(this).get(ReportViewModel::class.java)
        downloadViewModel = ViewModelProvider(this).get(MetaViewModel::class.java)
        salesAmountViewModel = ViewModelProvider(this).get(SalesViewModel::class.java)

        //get current Date as end Date in DatePicker
        val endCalendar = Calendar.getInstance()
        // currentDate and toDate start equal, and fromDate is set to the same value below, so the
        // first search counts as today only and needs no MPIN.
        toDate = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().time)
        currentDate = toDate
        val today = Date()
        //Show Current Date
        showToDate(today)
        toDateValue = today
        fromDateValue = today
        toDatePicker = DatePickerDialog(requireContext(), R.style.datepicker, DateRangeListener(this, 0),
            endCalendar[Calendar.YEAR], endCalendar[Calendar.MONTH], endCalendar[Calendar.DAY_OF_MONTH])
        // No date after the moment of creation can be picked.
        toDatePicker?.datePicker?.maxDate = Date().time
        //Limit Month Upto 6
        val CminDatePicker = toDatePicker?.datePicker
        if (CminDatePicker != null) {
            val cal = Calendar.getInstance()
            cal.add(Calendar.MONTH, -6)
            cal.set(Calendar.DAY_OF_MONTH, 1)
            CminDatePicker.minDate = cal.timeInMillis
        }

        fromDate = currentDate
        showFromDate(today)
        // Same calendar start and limits as toDatePicker; only the listener selector differs (1
        // here, 0 there).
        fromDatePicker = DatePickerDialog(requireContext(), R.style.datepicker, DateRangeListener(this, 1),
            endCalendar[Calendar.YEAR], endCalendar[Calendar.MONTH], endCalendar[Calendar.DAY_OF_MONTH])
        fromDatePicker?.datePicker?.maxDate = Date().time
        //Limit Month Upto 6
        val minDatePicker = fromDatePicker?.datePicker
        if (minDatePicker != null) {
            val cal = Calendar.getInstance()
            cal.add(Calendar.MONTH, -6)
            cal.set(Calendar.DAY_OF_MONTH, 1)
            minDatePicker.minDate = cal.timeInMillis
        }

        // These report observers and the sales observers below follow the view's lifecycle.
        txnHistoryViewModel.reportLiveData.observe(viewLifecycleOwner, ReportObserver(this, 6))
        // The integer picks how ReportObserver handles each stream: 6 and 7 for reports and their
        // errors, 4 and 5 for sales and their errors.
        txnHistoryViewModel.errorLiveData.observe(viewLifecycleOwner, ReportObserver(this, 7))
        salesAmountViewModel.salesData.observe(viewLifecycleOwner, ReportObserver(this, 4))
        salesAmountViewModel.errorData.observe(viewLifecycleOwner, ReportObserver(this, 5))

        val salePreferences = PrefsHelper.prefs
        // The stored totals are encrypted. A read or decrypt failure keeps the defaults, and the
        // defaults then trigger a fresh fetch.
        val storedSale = salePreferences?.getString("totalSale", "0.00")
        var getTotalSale = "0.00"
        try {
            getTotalSale = CryptoUtils.decrypt(storedSale, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // an undecryptable value keeps the default
        }
        val countPreferences = PrefsHelper.prefs
        val storedCount = countPreferences?.getString("totalCount", "0")
        var getTotalCount = "0"
        try {
            getTotalCount = CryptoUtils.decrypt(storedCount, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // an undecryptable value keeps the default
        }
        // Cached totals are shown only when both differ from their defaults; if either is still
        // the default, today's sales are fetched instead.
        if (getTotalSale == "0.00" || getTotalCount == "0") {
            salesAmountViewModel.fetchTodaySales()
        } else {
            showTotals(getTotalSale,getTotalCount)
        }
        //initialize UI
        settlementAdapter = TransactionHistoryAdapter(requireContext(), CallbackDispatcher(this, 8))
        binding!!.rvTxnHistory.adapter = settlementAdapter

        filterPayload = Payload()

        val receivedBundle = arguments
        receivedBundle?.let {
            // "DR" selects the settlement radio, "CR" the received radio and "RENTAL" the rental
            // radio. Any other value, an empty value, null or no arguments at all selects All.
            val filterType = it.getString("filterTxnType")
            if ((filterType != null) && filterType.isNotEmpty() && filterType == "DR") {
                selectedRadio = filterDialog?.findViewById(R.id.radio_settlement)
            } else if (filterType != null && filterType.isNotEmpty() && filterType == "CR") {
                selectedRadio = filterDialog?.findViewById(R.id.radio_txn_received)
            } else if (filterType != null && filterType.isNotEmpty() && filterType == "RENTAL") {
                selectedRadio = filterDialog?.findViewById(R.id.radio_rental)
            } else {
                selectedRadio = filterDialog?.findViewById(R.id.radio_all)
            }
            selectedRadio?.isChecked = true
        } ?: run {
            selectedRadio = filterDialog?.findViewById(R.id.radio_all)
            selectedRadio?.isChecked = true
        }

        val scrollView: NestedScrollView = binding!!.nestedScrollView
        val recyclerView: RecyclerView = binding!!.rvTxnHistory
        val et_searchView: SecureInputView = binding!!.etSearch
        // With nested scrolling off, the list moves with the NestedScrollView, whose scroll events
        // drive the infinite scroll listener below.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false)

        // The listener gets the scroll view, list and search input with selector 4, and is stored
        // so onDestroyView can remove it.
        scrollView.viewTreeObserver?.addOnScrollChangedListener(
            InfiniteScrollListener(this, scrollView,recyclerView,et_searchView, 4)
                .also { scrollChangedListener = it }
        )

        // download bottom dialog
        downloadDialog = context?.let { BottomSheetDialog(it, R.style.BottomSheetDialog) }
        val downloadEntityFilter = layoutInflater.inflate(R.layout.bottom_sheet_download_dialog, null)
        downloadDialog?.setContentView(downloadEntityFilter)

        val btnDownload = downloadDialog?. findViewById<Button>(R.id. btn_download)
        val reportOptionRecyclerView = downloadDialog?. findViewById<RecyclerView>(R.id. rv_report_option)


        btnDownload?.setOnClickListener(this)

        reportOptionRecyclerView?.layoutManager = LinearLayoutManager(requireContext())

        // The adapter reports option choices straight to downloadViewModel.
        optionAdapter = ReportOptionAdapter(requireContext(), downloadViewModel)
        reportOptionRecyclerView?.adapter= optionAdapter
        reportOptions = ArrayList()
        // Observed with the activity as lifecycle owner, unlike the report observers above;
        // selector 0 receives the options requested on the next line.
        TaskStateStore.statusLiveData.observe(requireActivity(), ReportObserver(this, 0))
        TaskStateStore.requestByType("soaReportDownloadOptions")

        downloadStatusText = SpannableString(getString(R.string.your_file_downloaded))
        // The fixed indices 38 to 49 require the string to have at least 49 characters in every
        // language, or setSpan throws.
        downloadStatusText.setSpan(UnderlineSpan(), 38, 49, 0)
        downloadStatusText.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.hyperlink)), 38, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Bound to the activity's lifecycle; selectors 1, 2 and 3 handle the download result, the
        // report options and download errors.
        downloadViewModel.downloadLiveData.observe(requireActivity(), ReportObserver(this, 1))
        downloadViewModel.reportOptionLiveData.observe(requireActivity(), ReportObserver(this, 2))
        downloadViewModel.errorLiveData.observe(requireActivity(), ReportObserver(this, 3))

        // The MPIN result for both flows returns through FragmentCallback2 with selector 2.
        mpinLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            FragmentCallback2(this, 2)
        )
    }


    /**
     * Calendar months are 0-based, so 2 is March. Month 1 or year 1 ends yesterday. Month 3 or 6
     * ends on the last day of the previous month. Financial year ends on 31 March of endYear, or
     * of the current year if endYear is null. Any other category or value ends today.
     */
    fun setEndDateForOption(position: Int) {
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        if (reportOptions.size != 0) {
            // position must be a valid index into reportOptions; an empty list leaves
            // optionEndDate unchanged.
            when (reportOptions[position].category) {
                "month" -> {
                    if (reportOptions[position].categoryValue != null) {
                        if (reportOptions[position].categoryValue == 1) {
                            calendar.add(Calendar.DATE,  - 1)
                        } else if (reportOptions[position].categoryValue == 3 || reportOptions[position].categoryValue == 6) {
                            calendar.add(Calendar.MONTH,  - 1)
                            calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                        }
                    }
                }
                "year" -> if (reportOptions[position].categoryValue != null) {
                    if (reportOptions[position].categoryValue == 1) {
                        calendar.add(Calendar.DATE,  - 1)
                    }
                }
                "financial year" -> {
                    // The day is set before the month, but both are only resolved on format, so
                    // the result is 31 March even if today's month has fewer days.
                    calendar[Calendar.DAY_OF_MONTH] = 31
                    calendar[Calendar.MONTH] = 2
                    if (reportOptions[position].endYear != null) {
                        calendar[Calendar.YEAR] = reportOptions[position].endYear!!.toInt()
                    }
                }
            }
            optionEndDate = format.format(calendar.time)
        }
    }

    /**
     * Month 1 starts on the same day a month back. Month 3 starts on the 1st three months back,
     * and month 6 on the 1st six months back. Year 1 starts on the same day a year back. Financial
     * year starts on 1 April (month index 3) of startYear. Any other category or value starts
     * today.
     */
    fun setStartDateForOption(position: Int) {

        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        if (reportOptions.size != 0) {
            when (reportOptions[position].category) {
                "month" -> if (reportOptions[position].categoryValue != null) {
                    if (reportOptions[position].categoryValue == 1) {
                        calendar.add(Calendar.MONTH,  - 1)
                    } else if (reportOptions[position].categoryValue == 3) {
                        calendar[Calendar.DAY_OF_MONTH] = 1
                        // Paired with the end date, month 3 from month M gives the 1st of M-3
                        // through the last day of M-1: three whole months.
                        calendar.add(Calendar.MONTH,  - 3)
                    } else if (reportOptions[position].categoryValue == 6) {
                        calendar[Calendar.DAY_OF_MONTH] = 1
                        calendar.add(Calendar.MONTH,  - 6)
                    }
                }
                "year" -> if (reportOptions[position].categoryValue != null) {
                    if (reportOptions[position].categoryValue == 1) {
                        calendar.add(Calendar.YEAR,  - 1)
                    }
                }
                "financial year" -> {
                    calendar[Calendar.DAY_OF_MONTH] = 1
                    calendar[Calendar.MONTH] = 3
                    if (reportOptions[position].startYear != null) {
                        calendar[Calendar.YEAR] = reportOptions[position].startYear!!.toInt()
                    }
                }
            }
            optionStartDate = format.format(calendar.time)
        }
    }

    fun captureScreen(activity: FragmentActivity): Bitmap {
        // Captures the whole window, not just this fragment's layout.
        val view = activity.window.decorView.rootView
        view.isDrawingCacheEnabled = true
        // The download and share bar is hidden so it does not appear in the image, then shown
        // again after capture.
        binding!!.clDownloadShare.visibility= View.GONE
        // The bitmap is created from the drawing cache before caching is turned off on the next
        // line.
        val screenshot = Bitmap.createBitmap(view.drawingCache)
        view.isDrawingCacheEnabled = false
        binding!!.clDownloadShare.visibility= View.VISIBLE
        return screenshot
    }

    fun startSearch() {
        // A search started from the filter sheet closes it first.
        if(filterDialog?.isShowing == true) {
            filterDialog?.cancel()
        }
        // Example: from and to both today means a direct fetch. Moving fromDate back one day sends
        // a "MER" customer to MPIN first, while other customers still fetch directly with an empty
        // token.
        if(currentDate != toDate || currentDate != fromDate) {
            val custTypePreferences = PrefsHelper.prefs
            val storedCustType = custTypePreferences?.getString("custType", "")
            var custType = ""
            try {
                custType = CryptoUtils.decrypt(storedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
            } catch (e: Exception) {
                // an undecryptable value keeps the default
            }
            if (custType.isNotEmpty() && custType == "MER") {
                launchMpinFlow("transactionMpin")
                return
            }
        }
        fetchReports("")
    }

    fun launchMpinFlow(whichFlow: String) {
        // Extra "mpinOption" 3 is sent on both flows. "whichFlow" is "transactionMpin" from
        // startSearch and "soaMpin" from the download button.
        val intent = Intent(activity, MpinActivity::class.java)
        intent.putExtra("mpinOption", 3)
        intent.putExtra("whichFlow", whichFlow)
        mpinLauncher.launch(intent)
    }

    /**
     * True for the codes that end the session, the same as the soundbox screens check.
     */
    fun isSessionErrorCode(code: String): Boolean =
        code == "2222" || code == "MER_AUTH0016" || code == ErrorCodes.CODE_AUTH_FAILED.toString() ||
            code == ErrorCodes.CODE_SESSION_EXPIRED.toString() || code == ErrorCodes.CODE_TOKEN_INVALID.toString() ||
            code == ErrorCodes.CODE_ACCESS_DENIED.toString()

    fun handleError(errorDto: ErrorDto) {
        // MPIN_9019 gets the session-expired dialog, and it is the only cancelable one here.
        if (errorDto.errorCode == MpinErrorCode.MPIN_9019) {
            activity?.let {
                DialogUtils2.showTitledDialog(it,
                    getString(R.string.session_expired),
                    getString(R.string.hey),
                    true,
                    this
                )
            }
        } else{
            // An empty message gets the generic dialog. A null message makes isEmpty() give null,
            // which is not true, so it falls to the else branch. That branch passes "null" to
            // showError and shows no dialog.
            if(errorDto.message?.isEmpty() == true) {
                activity?.let {
                    DialogUtils2.showTitledDialog(it,
                        getString(R.string.something_went_wrong),
                        getString(R.string.hey),
                        cancelable = false,
                        okDialogClickListener = this)
                }
            }
            else{
                showError(errorDto.message.toString(),"reports")
                val msg = errorDto.message
                if (msg != null) {
                    activity?.let {
                        DialogUtils2.showTitledDialog(it,
                            msg,
                            getString(R.string.hey),
                            cancelable = false,
                            okDialogClickListener = this
                        )
                    }
                }
            }

        }
    }

    fun showEmptyState(message: String?) {
        // Replaces the list with the empty-state layout; the toast and empty-state text change
        // only when message is not null.
        binding!!.clEmptyState.visibility = View.VISIBLE
        binding!!.rvTxnHistory.visibility = View.GONE
        message?.let {
            context?.let { ctx ->
                Toast.makeText(ctx, it, Toast.LENGTH_LONG).show()
            }
            binding!!.tvEmptystate.text = it
        }
        // The adapter's rows are cleared and it is notified, so no stale rows remain behind the
        // empty state.
        settlementAdapter?.let { adapter ->
            adapter.txnList.clear()
            adapter.txnList.addAll(ArrayList())
            adapter.notifyDataSetChanged()
        }
    }

    fun fetchReports(mpinToken: String){
        val context = requireContext()
        // Progress is shown before the request. Every parameter comes from the current fields, so
        // paging and filters must be set before this call.
        showProgress(context)
        txnHistoryViewModel.fetchTransactions(fromDate,
            toDate,
            pageNumber,
            filterPayload,
            pageSize,
            mpinToken)
    }

    /**
     * The same instance is registered in onStart and unregistered in onStop; selector 6 picks its
     * handling.
     */
    val downloadReceiver = ConnectivityReceiver(this, 6)

}
