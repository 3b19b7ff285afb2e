/*
 * Lets the user pick a From and a To date and download a settlement or transaction report for that
 * range as a PDF. onViewCreated sets the report code, title and file prefix from reportType, and
 * DatePickListener instances fill fromDate and toDate. The download button checks both dates and
 * calls startDownload. That method enqueues an authenticated request with the system
 * DownloadManager and polls its status every half second in a lifecycle coroutine. On success it
 * hides the progress view and opens the PDF; on failure it shows a dialog. binding exists only
 * between onCreateView and onDestroyView, and each binding!! relies on that.
 */
package app.earnings

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.debitcard.ui.DialogClickListener
import app.binding.MultiLayoutBinding3
import app.binding.MultiStateBinding
import app.callbacks3.DateFormatHolder
import app.common.ClickHandler
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Transactions report {type - [transaction, settlement]}
 */
class SettlementReportFragment(val reportType: String) : BaseEventFragment() {

    var binding: MultiLayoutBinding3? = null
    /**
     * Dates in yyyy-MM-dd form; the empty string means not chosen or reset, and is what the
     * download button checks.
     */
    var fromDate = ""
    var toDate = ""
    var baseUrl = ""
    /**
     * reportCode, reportTitle and fileNamePrefix stay empty unless onViewCreated matches
     * reportType.
     */
    var reportCode = ""
    var reportTitle = ""
    var fileNamePrefix = ""
    val reportTag = "SettlementTransactionReportFragment"
    /**
     * Id returned by the latest enqueue; the success branch uses it to find the downloaded file.
     */
    var downloadId: Long = 0

    /**
     * Production instances download from the retailer portal URL, others from defaultBaseUrl;
     * chosen once, at construction.
     */
    init {
        baseUrl = if (ApblApplication.isProduction) ApblApplication.getRetailerPortalUrl() else defaultBaseUrl
    }

    companion object{
        val defaultBaseUrl = ApblApplication.getRetailerBaseUrl()

        /**
         * One instance shared by every fragment of this class; its buildFileName result is
         * appended to baseUrl to form the download URL.
         */
        val fileNameBuilder : DateFormatHolder = DateFormatHolder()
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.SATTLE
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MYEARNING
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is set on the host activity's window, so screenshots and non-secure displays
        // are blocked for the whole activity, not only this fragment.
        requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_transaction, container, false)
        // id of the child view that is looked up, reported if it is missing
        var missingId = R.id.card_transaction
        // Each lookup records its id in missingId first; a null result leaves run through
        // return@run, skipping the return and reaching the throw that names that id.
        run {
            val cardTransaction = ViewBindings.findChildViewById<CardView>(view, R.id.card_transaction) ?: return@run
            missingId = R.id.download_btn
            val downloadBtn = ViewBindings.findChildViewById<Button>(view, R.id.download_btn) ?: return@run
            missingId = R.id.from_divider
            val fromDivider = ViewBindings.findChildViewById<View>(view, R.id.from_divider) ?: return@run
            missingId = R.id.from_sub_text
            val fromSubText = ViewBindings.findChildViewById<TextView>(view, R.id.from_sub_text) ?: return@run
            missingId = R.id.from_text
            val fromText = ViewBindings.findChildViewById<TextView>(view, R.id.from_text) ?: return@run
            // The inflated root must be a ConstraintLayout or this cast throws; the same view is
            // passed to the binding twice.
            val rootLayout = view as ConstraintLayout
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar) ?: return@run
            missingId = R.id.progress_card
            val progressCard = ViewBindings.findChildViewById<CardView>(view, R.id.progress_card) ?: return@run
            missingId = R.id.progress_text
            val progressText = ViewBindings.findChildViewById<TextView>(view, R.id.progress_text) ?: return@run
            missingId = R.id.to_divider
            val toDivider = ViewBindings.findChildViewById<View>(view, R.id.to_divider) ?: return@run
            missingId = R.id.to_sub_text
            val toSubText = ViewBindings.findChildViewById<TextView>(view, R.id.to_sub_text) ?: return@run
            missingId = R.id.to_text
            val toText = ViewBindings.findChildViewById<TextView>(view, R.id.to_text) ?: return@run
            missingId = R.id.tv_title
            val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) ?: return@run
            binding = MultiLayoutBinding3(rootLayout, cardTransaction, downloadBtn, fromDivider, fromSubText,
                fromText, rootLayout, progressBar, progressCard, progressText, toDivider, toSubText, toText,
                tvTitle)
            return binding!!.rootLayout
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled; an empty grantResults, as when the request is
        // interrupted, counts as a denial.
        if(requestCode == 1) {

            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload()
            } else {
                showMessageDialog("Please grant permission to download the file")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Any other reportType leaves the badge text, reportCode, reportTitle and fileNamePrefix
        // empty or unchanged, so the URL and file name lack those parts.
        when(reportType) {

            "settlement" -> {
                (binding!!.badgeView as TextView).text = "Settlement Report"
                reportCode = "SR"
                reportTitle = "Settlement Report"
                fileNamePrefix = "Settl_report_"
            }

            "transaction" -> {
                (binding!!.badgeView as TextView).text = "Transaction Report"
                reportCode = "TR"
                reportTitle = "Transaction Report"
                fileNamePrefix = "Txn_report_"
            }
        }

        // Each field gets its own Calendar and listener; the "to" picker refuses to set a date
        // until fromDate is set.
        attachDatePicker(binding!!.secondaryText, requireContext(), "from")
        attachDatePicker(binding!!.valueText, requireContext(), "to")

        binding!!.actionButton.setOnClickListener {

            AppUtil.hideKeyboard(requireActivity(), it)

            // From is checked before To, so a tap shows at most one dialog.
            if(fromDate == "") {
                showMessageDialog("Please select From Date")
            } else if(toDate == "") {
                showMessageDialog("Please select To Date")
            } else {

                startDownload()
            }
        }
    }

    fun startDownload(){
        eventClick(FirebaseEventType.DOWNLOAD.name+FirebaseEventType._BTN)
        // extraView stays visible until the polling below sees success or failure.
        binding!!.extraView.visibility = View.VISIBLE

        // Each download gets the prefix followed by one fresh timestamp as its file name.
        val fileName = fileNamePrefix + System.currentTimeMillis()

        val uri = Uri.parse(baseUrl + fileNameBuilder.buildFileName(fromDate, toDate, reportCode))

        // build request
        val request = DownloadManager.Request(uri).apply {
            // Both headers carry the same auth token.
            addRequestHeader("jwt_payload", AppUtils2.getAuthToken())
            addRequestHeader("x-access-token", AppUtils2.getAuthToken())
            setTitle(reportTitle)
            setDescription("Downloading")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setMimeType("application/pdf")
            // Saved as <prefix><millis>.pdf in the public Downloads directory, so each download
            // gets its own file unless two start in the same millisecond.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName + ".pdf")
        }

        // enqueue this request to download manager
        val downloadManager = requireActivity().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadId = downloadManager.enqueue(request)

        // track download progress
        val downloadQuery = DownloadManager.Query()
        downloadQuery.setFilterById(downloadId)

        // launchWhenStarted suspends the loop while the fragment is below STARTED, so polling
        // pauses in the background and resumes on return; the coroutine is cancelled when the
        // lifecycle is destroyed.
        lifecycleScope.launchWhenStarted {

            var shouldRun = true
            var cursor: Cursor = downloadManager.query(downloadQuery)

            // This check ends the loop after its next pass on success or failure; only failure
            // shows a dialog here, and the success work happens inside the loop.
            if(cursor.count>0){
                cursor.moveToFirst()
                if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    shouldRun = false
                } else if(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED){
                    shouldRun = false
                    withContext(Dispatchers.Main){

                        binding!!.extraView.visibility = View.GONE
                        showMessageDialog(getString(R.string.record_not_found))
                    }
                }
            }
            var oldState = ""

            // the status is reported at least once, also when the first query already ended the download
            while(true) {

                // An empty cursor means DownloadManager has no row for this id; status -1 then
                // ends the loop after this pass.
                val status = if (cursor.moveToFirst()) {
                    cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                } else {
                    shouldRun = false
                    -1
                }
                // message is never displayed; it only detects a status change, so repeated polls
                // with the same status, such as RUNNING, do no UI work.
                val message = when(status) {
                    DownloadManager.STATUS_PENDING -> "Pending"
                    DownloadManager.STATUS_RUNNING -> "Downloading..."
                    DownloadManager.STATUS_PAUSED -> "Paused"
                    DownloadManager.STATUS_SUCCESSFUL -> "PDF downloaded successfully"
                    DownloadManager.STATUS_FAILED -> "Download has been failed, please try again"
                    else -> "There's nothing to download"
                }

                if(message != oldState) {
                    withContext(Dispatchers.Main) {

                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            binding!!.extraView.visibility = View.GONE

                            val uri = downloadManager.getUriForDownloadedFile(downloadId)

                            // A content URI is resolved to a file path through the MediaStore DATA
                            // column, and a file URI gives its path directly; any other scheme
                            // yields an empty path, which is still passed to openFile.
                            val filePath = if ("content" == uri.scheme) {
                                val cursor: Cursor = requireContext().contentResolver.query(
                                    uri,
                                    arrayOf(MediaStore.Files.FileColumns.DATA),
                                    null,
                                    null,
                                    null
                                )!!
                                cursor.moveToFirst()
                                val dataColumn: Int =
                                    cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                                val path: String = cursor.getString(dataColumn)
                                cursor.close()
                                path
                            } else if ("file" == uri.scheme) {
                                File(uri.path).absolutePath
                            } else {
                                ""
                            }
                            AppUtil.openFile(requireContext(), File(filePath), AppUtil.PDF_MIME_TYPE)
                        }
                    }
                    oldState = message
                }
                // Each pass closes its cursor before the next query replaces it.
                cursor.close()
                if (!shouldRun) break
                delay(500)
                cursor = downloadManager.query(downloadQuery)

                // This repeats the pre-loop success and failure check on the fresh cursor, so the
                // next pass reports the final status and then breaks.
                if(cursor.count>0){
                    cursor.moveToFirst()
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        shouldRun = false
                    } else if(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED){
                        shouldRun = false
                        withContext(Dispatchers.Main){

                            binding!!.extraView.visibility = View.GONE
                            showMessageDialog(getString(R.string.record_not_found))
                        }
                    }
                }
            }
        }
    }

    /**
     * method to calculate days
     */
    fun daysBetween(start: String, end: String): Long {
        // Parsing uses the default time zone and TimeUnit.DAYS.convert truncates, so a span
        // shortened by a daylight-saving change counts one day fewer.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        val daysDiff: Long
        try {
            val startDate: Date = sdf.parse(start)
            val endDate: Date = sdf.parse(end)
            // End before start gives a negative count, which DatePickListener rejects.
            daysDiff = TimeUnit.DAYS.convert(endDate.time - startDate.time, TimeUnit.MILLISECONDS)
        } catch (e: ParseException) {
            val message = e.toString()
            ApbLogger.logError(reportTag, message)
            // An unparsable date yields 0, which DatePickListener's checks accept as within range.
            return 0
        }
        return daysDiff
    }

    /**
     * method to show a message dialog
     */
    fun showMessageDialog(message: String) {
        // requireActivity throws if the fragment is no longer attached to an activity.
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Because the dialog is not cancelable, back presses and outside taps do not close it;
        // bodyView's click listener is handed the dialog.
        dialog.setCancelable(false)
        val view = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogBinding = MultiStateBinding.inflateErrorDialog(view)
        dialog.setContentView(dialogBinding.root)
        (dialogBinding.footerView as TextView).text = message
        (dialogBinding.bodyView as View).setOnClickListener(ClickHandler(dialog, 8))
        dialog.show()
    }

    /**
     * method to attach date picker to text view
     */
    fun attachDatePicker(view: TextView, context: Context, pickerType: String) {
        // Making the TextView focusable and clickable lets it take the click listener set below,
        // like a button.
        view.isFocusableInTouchMode = true
        view.isClickable = true
        view.isFocusable = true

        // Starts at the current date and time; DatePickListener writes the chosen day into this
        // same instance.
        val calendar = Calendar.getInstance()
        val datePickerListener = DatePickListener(calendar, pickerType, this, view)
        view.setOnClickListener(
            DialogClickListener(context, datePickerListener, calendar, null, 2)
        )
    }
}
