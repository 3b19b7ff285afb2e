/*
 * Shows a transaction summary for a chosen date range and lets the user download the same range as
 * a PDF. onCreate binds the views, sets the range from today's midnight to the
 * CommonUtils2.formatNow string, submits it to DashboardViewModel and observes pendingData and
 * reportError. Filter taps go through selectDateFilter, which recomputes the range and submits it
 * again. startDownload sends the current startDate and endDate to DownloadManager and polls the
 * download's status. The lateinit binding and view model are set only in onCreate, so every other
 * method must run after it.
 */
package com.garnerex.retailer.feature.myearnings

import android.app.Dialog
import android.app.DownloadManager
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.jalronex.ObserverFunctionAdapter
import app.analytics.CommonUtils2
import app.beneficiary2.DialogClickListener
import app.binding.ListScreenBinding
import app.binding.MultiStateBinding
import app.callbacks3.DateFormatHolder
import app.debitcard.ui2.ResultCallback
import app.transaction.download.DownloadStatusPoller
import app.transaction.download.TransactionSummaryClickListener
import app.transaction.download.TransactionSummaryUpdater
import app.viewmodel.DashboardViewModel

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.LocationActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2

import com.pridelor.merchant.R

import commission.request.TransactionSummaryBody

import java.text.SimpleDateFormat
import java.util.Calendar

class TransactionSummaryActivity : LocationActivity() {
    lateinit var myEarningsViewModel: DashboardViewModel
    lateinit var binding: ListScreenBinding
    var downloadId: Long = 0
    /**
     * Supplies this screen's journey value for the event reporting that LocationActivity does.
     */
    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MYEARNING
    }

    /**
     * Supplies this screen's screen value for the same event reporting.
     */
    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.TXN_SUMMARY
    }

    /**
     * One DateFormatHolder is held by the companion, so every instance of this activity shares the
     * same urlBuilder.
     */
    companion object {
        val urlBuilder = DateFormatHolder()
    }

    var baseUrl: String = ""
    var startDate: String = ""
    var endDate: String = ""
    /**
     * Starts as "today" to match the range onCreate builds, and is sent with every submitOrder
     * call.
     */
    var selectedFilter: String = "today"

    /**
     * Runs once at construction, so baseUrl is fixed for the activity's lifetime by
     * ApblApplication.isProduction.
     */
    init {
        baseUrl=if(ApblApplication.isProduction){
            ApblApplication.getRetailerPortalUrl()
        }else{
            "https://sit.retailer.example/ret150/"
        }
    }

    /**
     * Builds the download from the startDate and endDate currently held, so the file covers the
     * range last submitted by onCreate or selectDateFilter. It runs here after permission request
     * code 1 is granted.
     */
    fun startDownload() {
        binding.frameContainer.visibility = View.VISIBLE
        // The millisecond timestamp keeps file names apart for downloads started at different
        // moments.
        val fileName = "Tran_summary_" + System.currentTimeMillis()


        // The stored mobile number goes into the parameters, and an empty string is used when the
        // preference is absent.
        val fileUrl = baseUrl + urlBuilder.buildParams(
            startDate,
            endDate,
            AppUtils2.getPreference("mobileNo", "")
        )
        val uri = Uri.parse(fileUrl)
        val manager =
            getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val request: DownloadManager.Request = DownloadManager.Request(uri)
        // The same access token is sent under two header names.
        request.addRequestHeader("jwt_payload", AppUtils2.getAccessToken())
        request.addRequestHeader(
            "x-access-token", AppUtils2.getAccessToken())
        request.setTitle("Transaction Summary")
        request.setDescription("Downloading")
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/pdf");
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            "$fileName.pdf"
        )
        // enqueue returns the id that the query below filters on, and each new download overwrites
        // the previous id.
        downloadId=manager.enqueue(request)

        val query: DownloadManager.Query = DownloadManager.Query().setFilterById(downloadId)

        // launchWhenStarted suspends the polling while the activity is below STARTED and cancels
        // it when the lifecycle is destroyed.
        lifecycleScope.launchWhenStarted { DownloadStatusPoller(manager, query, this@TransactionSummaryActivity).poll() }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // The layout is inflated with no parent, so it is attached only by setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_transaction_summary, null, false)

        // Fails the same way as generated view binding when a required child is absent
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val dateSpinnerButton = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.date_spinner_button)
            ?: missingView(R.id.date_spinner_button)
        val downIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.down_icon)
            ?: missingView(R.id.down_icon)
        val downloadButton = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.download_button)
            ?: missingView(R.id.download_button)
        // This lookup and the loudspeaker_icon one only check that the view exists, and their
        // results are discarded.
        ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.function_coordinator)
            ?: missingView(R.id.function_coordinator)
        val loudspeakerButtonActive = ViewBindings.findChildViewById<CardView>(view, R.id.loudspeaker_button_active)
            ?: missingView(R.id.loudspeaker_button_active)
        val loudspeakerButtonInactive = ViewBindings.findChildViewById<CardView>(view, R.id.loudspeaker_button_inactive)
            ?: missingView(R.id.loudspeaker_button_inactive)
        ViewBindings.findChildViewById<ImageView>(view, R.id.loudspeaker_icon)
            ?: missingView(R.id.loudspeaker_icon)
        val loudspeakerMessageActive = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.loudspeaker_message_active)
            ?: missingView(R.id.loudspeaker_message_active)
        val loudspeakerMessageCard = ViewBindings.findChildViewById<CardView>(view, R.id.loudspeaker_message_card)
            ?: missingView(R.id.loudspeaker_message_card)
        val mainProgress = ViewBindings.findChildViewById<ProgressBar>(view, R.id.main_progress)
            ?: missingView(R.id.main_progress)
        val pageTitle = ViewBindings.findChildViewById<TextView>(view, R.id.page_title)
            ?: missingView(R.id.page_title)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            ?: missingView(R.id.progress_bar)
        val progressCard = ViewBindings.findChildViewById<CardView>(view, R.id.progress_card)
            ?: missingView(R.id.progress_card)
        val progressText = ViewBindings.findChildViewById<TextView>(view, R.id.progress_text)
            ?: missingView(R.id.progress_text)
        val selectorCard = ViewBindings.findChildViewById<CardView>(view, R.id.selector_card)
            ?: missingView(R.id.selector_card)
        val spinnerDates = ViewBindings.findChildViewById<TextView>(view, R.id.spinner_dates)
            ?: missingView(R.id.spinner_dates)
        val spinnerItemFour = ViewBindings.findChildViewById<TextView>(view, R.id.spinner_item_four)
            ?: missingView(R.id.spinner_item_four)
        val spinnerItemOne = ViewBindings.findChildViewById<TextView>(view, R.id.spinner_item_one)
            ?: missingView(R.id.spinner_item_one)
        val spinnerItemThree = ViewBindings.findChildViewById<TextView>(view, R.id.spinner_item_three)
            ?: missingView(R.id.spinner_item_three)
        val spinnerItemTwo = ViewBindings.findChildViewById<TextView>(view, R.id.spinner_item_two)
            ?: missingView(R.id.spinner_item_two)
        val transactionSummaryError = ViewBindings.findChildViewById<TextView>(view, R.id.transaction_summary_error)
            ?: missingView(R.id.transaction_summary_error)
        val transactionSummaryRecycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.transaction_summary_recycler)
            ?: missingView(R.id.transaction_summary_recycler)
        val translucentView = ViewBindings.findChildViewById<View>(view, R.id.translucent_view)
            ?: missingView(R.id.translucent_view)

        // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
        val root = view as RelativeLayout
        binding = ListScreenBinding(
            root, dateSpinnerButton, downIcon, downloadButton, loudspeakerButtonActive,
            loudspeakerButtonInactive, loudspeakerMessageActive, loudspeakerMessageCard, mainProgress,
            pageTitle, progressBar, progressCard, progressText, selectorCard, spinnerDates,
            spinnerItemFour, spinnerItemOne, spinnerItemThree, spinnerItemTwo,
            transactionSummaryError, transactionSummaryRecycler, translucentView
        )
        setContentView(root)
        myEarningsViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
        // Each clickable view gets a TransactionSummaryClickListener with its own integer from 0
        // to 8, always with this activity.
        binding.frameContainer.setOnClickListener(TransactionSummaryClickListener(this, 0))
        binding.fourthContainer.setOnClickListener(TransactionSummaryClickListener(this, 1))
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val formatted: String = CommonUtils2.formatNow(format)
        val calendar = Calendar.getInstance()
        // Clearing hour, minute and second moves the calendar to 00:00:00 today. Milliseconds are
        // left as they are, but the pattern does not print them.
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        // The local startDate shadows the field, so the field is assigned through this.startDate.
        val startDate = format.format(calendar.time)
        this.startDate = startDate
        endDate = formatted
        // The first request is sent before the observers are attached, and its result arrives
        // through pendingData or reportError.
        myEarningsViewModel.submitOrder(TransactionSummaryBody(startDate, endDate),selectedFilter)
        myEarningsViewModel.pendingData.observe(this, ObserverFunctionAdapter(TransactionSummaryUpdater(this) as (Any?) -> Any?, 13))

        myEarningsViewModel.reportError.observe(this, ObserverFunctionAdapter(ResultCallback(this, 18),13))

        binding.footerView.setOnClickListener(TransactionSummaryClickListener(this, 2))
        binding.secondContainer.setOnClickListener(TransactionSummaryClickListener(this, 3))
        binding.labelText.setOnClickListener(TransactionSummaryClickListener(this, 4))
        binding.amountText.setOnClickListener(TransactionSummaryClickListener(this, 5))
        binding.captionText.setOnClickListener(TransactionSummaryClickListener(this, 6))
        binding.valueText.setOnClickListener(TransactionSummaryClickListener(this, 7))
        binding.thirdContainer.setOnClickListener(TransactionSummaryClickListener(this, 8))
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first grant result is checked, and an empty result array counts as a
            // denial. Other request codes are ignored.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload()
            }else{
                showMessageDialog("Please grant permission to download the file")
            }
        }
    }

    /**
     * Bolds the tapped label, updates the shown filter text and submits a new date range. Take a
     * tap at 10:30 on day 15. Today runs from day 15 00:00:00 to formatNow, yesterday from day 14
     * 00:00:00 to 23:59:59, and last 7 days starts at day 9 00:00:00, which covers days 9 to 15
     * inclusive.
     */
    fun selectDateFilter(textView: TextView, buttonText: String) {
        // All four filter labels are reset to normal first, so only the tapped one stays bold.
        binding.labelText.setTypeface(null, Typeface.NORMAL)
        binding.amountText.setTypeface(null, Typeface.NORMAL);
        binding.captionText.setTypeface(null, Typeface.NORMAL);
        binding.valueText.setTypeface(null, Typeface.NORMAL);
        textView.setTypeface(null, Typeface.BOLD);
        binding.detailText.text = buttonText

        binding.footerView.visibility = View.GONE
        binding.overlayThird.visibility = View.GONE
        binding.overlayFirst.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.statusText.visibility = View.GONE

        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val formatted: String = CommonUtils2.formatNow(format)
        val calendar = Calendar.getInstance()
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        val todayDateInitial = format.format(calendar.time)
        // From here on, calendar holds yesterday and is moved in place, so the order of these
        // steps matters.
        calendar.add(Calendar.DATE, -1)
        val yesterdayDateInitial = format.format(calendar.time)
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.HOUR_OF_DAY] = 23
        val yesterdayDateFinal = format.format(calendar.time)
        val now7 = Calendar.getInstance()
        // Going back six days rather than seven makes today the seventh day of the range.
        now7.add(Calendar.DATE, -6)
        now7[Calendar.SECOND] = 0
        now7[Calendar.MINUTE] = 0
        now7[Calendar.HOUR_OF_DAY] = 0
        val sevendate = format.format(now7.time)
        // At this point calendar still holds yesterday at 23:59:59. Resetting it to midnight and
        // stepping forward one day gives today at 00:00, so monthDate below is the 1st of the
        // current month at 00:00:00, also on the 1st itself.
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar.add(Calendar.DATE, 1)
        val today = calendar.time
        val calendar2 = Calendar.getInstance()
        calendar2.time = today
        // Setting DAY_OF_MONTH to 1 on today's midnight gives the month's first day at 00:00:00.
        // On the 1st itself, this is the same value as today's midnight.
        calendar2.set(Calendar.DAY_OF_MONTH, 1)
        val monthDate = calendar2.time
        val monthDateString = format.format(monthDate)
        // selectedFilter keeps the text as tapped, while the match below ignores case.
        selectedFilter =buttonText
        // Text matching none of the four options leaves startDate and endDate unchanged, so the
        // previous range is submitted again under the new filter name.
        when (buttonText.lowercase()) {
            "today" -> {
                this.startDate = todayDateInitial
                this.endDate = formatted
            }
            "yesterday" -> {
                this.startDate = yesterdayDateInitial
                this.endDate = yesterdayDateFinal
            }
            "this month" -> {
                this.startDate = monthDateString
                this.endDate = formatted
            }
            "last 7 days" -> {
                this.startDate = sevendate
                this.endDate = formatted
            }

        }
        myEarningsViewModel.submitOrder(TransactionSummaryBody(startDate, endDate),selectedFilter)
    }

    /**
     * The view is made visible before the animation starts, so the fade is seen from the first
     * frame.
     */
    fun showWithFadeIn(viewGroup: ViewGroup) {
        viewGroup.visibility=View.VISIBLE
        val fadeIn = AnimationUtils.loadAnimation(applicationContext, R.anim.fade_in)
        viewGroup.startAnimation(fadeIn)
    }

    /**
     * Shows message in a dialog with no title and an action button. A null message leaves the text
     * empty.
     */
    fun showMessageDialog(message: String?) {
        val dialog1 = Dialog(
            this
        )
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back and outside touches cannot dismiss the dialog. The button's DialogClickListener,
        // built with this dialog and the value 7, is its only action.
        dialog1.setCancelable(false)
        // The inflater comes from the application context, not from this activity.
        val inflater = ApblApplication.appContext
            .getSystemService(
                LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
        val dialogBinding = MultiStateBinding.inflateErrorDialog(inflater)
        dialog1.setContentView(dialogBinding.constraintLayout)
        (dialogBinding.footerView as TextView).text = message
        (dialogBinding.bodyView as Button).setOnClickListener(DialogClickListener(dialog1, 7))
        // show is called only after the content and the click listener are in place.
        dialog1.show()
    }


}
