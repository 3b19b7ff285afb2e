/*
 * Shows a merchant's settlement summary for one of four periods chosen by the settlementTime
 * argument, and lets the user ask for a settlement or pick a custom date range. onCreate creates
 * three view models and registers observers on their loading, error and merchant-info LiveData.
 * onCreateView inflates the layout and builds the binding, failing at once on any missing view.
 * onViewCreated wires the click listeners, sizes and fills the screen for the mode, and makes the
 * first fetchSettlementSummary call, which passes its success or error to callback adapters built
 * on summaryViewModel. The binding is shared state that is valid only between onCreateView and
 * onDestroyView, and onViewCreated sets the date fields only for mode 3.
 */
package app.settlement.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.NetworkManager
import com.pridelor.merchant.core.network.model.NetworkRequest
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.RxUtils
import com.pridelor.merchant.utils.CommonErrorCode
import com.google.firebase.analytics.FirebaseAnalytics

import app.core.AppContextHolder
import app.auth.session.ServerUrls
import app.deeplink.ModuleRouter
import app.dialog.DialogClickListener
import app.functional.Function1Bridge
import consumer.ConsumerDispatcher
import app.dispatch3.CallbackDispatcher
import app.notification.ui.FunctionObserver
import app.prefs.PrefsHelper
import app.profile.merchant.CallbackAdapter
import app.holder.HttpResponseDataProperty2
import app.response.accessors.ViewCallbackDispatcher
import api3.MerchantApiService
import base.BaseUpdateFragment
import crypto.CryptoUtils
import task.state.TaskStateStore

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * The fragment is its own View.OnClickListener, so one onClick handles every view registered in
 * onViewCreated and branches on the view id.
 */
class SettlementFragment : BaseUpdateFragment(), View.OnClickListener {

    /**
     * The request pattern ("yyyy-MM-dd") and, below, the display pattern ("dd MMM"); onViewCreated
     * creates both only in mode 3, so they stay null in the other modes.
     */
    var apiDateFormat: java.text.SimpleDateFormat? = null
    var binding: app.binding2.SettlementBinding? = null
    var displayDateFormat: java.text.SimpleDateFormat? = null
    /**
     * Range bounds sent to the API as "yyyy-MM-dd" strings; the search button passes their current
     * values as they are, and onViewCreated assigns them only in mode 3.
     */
    var fromDate: String? = null
    var fromDatePicker: android.app.DatePickerDialog? = null
    /**
     * Date objects kept beside the range strings; setFromDateText and setToDateText render them in
     * the short display pattern.
     */
    var fromDateTime: java.util.Date? = null
    /**
     * Created on the first tap of tvInfo and reused afterwards, so the same popup instance is
     * toggled between shown and dismissed.
     */
    private var holdBalanceTooltip: app.util4.Tooltip? = null
    lateinit var balanceViewModel: app.profile.merchant.ProfileViewModel
    private lateinit var lastSettlementViewModel: app.profile.merchant.MerchantInfoViewModel
    private lateinit var summaryViewModel: app.profile.merchant.DetailViewModel
    /**
     * Interpolated into the settle confirmation text; a null value prints as "null" through the
     * Kotlin string template.
     */
    var settleAmount: String? = null
    /**
     * Period mode read from the arguments: 0 today, 1 yesterday, 2 first of the month to today, 3
     * custom range. Any other value, or null, leaves onViewCreated with no date setup and no
     * fetch.
     */
    var settlementTime: Int? = null
    var toDate: String? = null
    var toDatePicker: android.app.DatePickerDialog? = null
    var toDateTime: java.util.Date? = null

    /**
     * Compares each constant's declared name exactly, case included, instead of calling valueOf,
     * so an unknown name gives false rather than an IllegalArgumentException.
     */
    fun enumContains(name: String): Boolean =
        CommonErrorCode.values().any { it.name == name }

    override fun onClick(view: android.view.View?) {
        val id = view?.id
        val id2 = id
        // Returns early only when the view is null; ids not listed below fall through the when and
        // do nothing.
        if (id2 == null) {
            return
        }
        when (id2) {
            R.id.btn_get -> {
                com.google.android.play.core.appupdate.EventAndErrorLog.a("C_HOME_BOTTOM_NAV_SETTLEMENT_SETTLE")
                // The dialog needs a context, so nothing is shown while the fragment is detached;
                // the "Yes" and "No" actions are handled by the listeners passed in.
                context?.let { ctx ->
                    // Yes/No confirmation before settling [settleAmount]
                    app.util4.DialogUtils2.showYesNoDialog("Do you want to settle Rs $settleAmount ?", "Yes", ctx, ConfirmDialogClickListener(this, 0), "No",
                        DialogClickListener(16))
                    com.google.android.play.core.appupdate.EventAndErrorLog.a("Click_FrgStlmnt_No_DialogStlmntBtn")
                }
            }

            R.id.btnSettlementHistory -> {
                val bundle = Bundle()
                // Each branch turns spaces and hyphens into underscores before logging, because
                // analytics event names allow only letters, digits and underscores; these literals
                // contain neither, so they pass through unchanged.
                val cleanEvent = "[ -]".toRegex().replace("Click_Stlmnt_FrgStlmnt_Report_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(cleanEvent, bundle)
                // Navigates to the settlement report by its route key; requireActivity throws
                // IllegalStateException if the fragment is not attached.
                ModuleRouter.routeModule("report_settlements_transaction", requireActivity(), null)
            }

            R.id.rl_from_date -> {
                val bundle = Bundle()
                val cleanEvent = "[ -]".toRegex().replace("Click_Stlmnt_FrgStlmnt_FrmDate_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(cleanEvent, bundle)
                // The pickers are built only in mode 3; in the other modes the null check makes
                // this tap a no-op.
                fromDatePicker?.show()
            }

            R.id.rl_to_date -> {
                val bundle = Bundle()
                val cleanEvent = "[ -]".toRegex().replace("Click_Stlmnt_FrgStlmnt_ToDate_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(cleanEvent, bundle)
                toDatePicker?.show()
            }

            R.id.btn_search -> {
                val bundle = Bundle()
                val cleanEvent = "[ -]".toRegex().replace("Click_Stlmnt_FrgStlmnt_Search_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(cleanEvent, bundle)
                // Progress is shown here and again inside fetchSettlementSummary; the request uses
                // whatever fromDate and toDate hold at the moment of the tap.
                activity?.let { showProgress(it) }
                fetchSettlementSummary(fromDate, toDate)
            }

            R.id.tvInfo -> {
                val bundle = Bundle()
                val cleanEvent = "[ -]".toRegex().replace("Click_S_box_FrgEnterIMEI_i_Img", "_")
                bundle.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(cleanEvent, bundle)
                // If context is null the tooltip stays null, and both calls below are skipped, so
                // the tap does nothing.
                if (holdBalanceTooltip == null) {
                    holdBalanceTooltip = context?.let { app.util4.Tooltip(it, 4, resources.getString(R.string.hold_balance_tooltip)) }
                }
                // A second tap while the popup is showing dismisses it instead of opening another
                // one.
                if (holdBalanceTooltip?.isShowing2() == true) {
                    holdBalanceTooltip?.dismiss2()
                } else {
                    holdBalanceTooltip?.show(binding!!.tvInfo, 6)
                }
            }
        }
    }

    /**
     * Runs before any view exists, so it only reads arguments, creates view models scoped to this
     * fragment and registers observers tied to the fragment lifecycle rather than the view
     * lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so arguments without settlementTime select
        // mode 0; when there are no arguments at all, the field stays null.
        arguments?.let { settlementTime = it.getInt("settlementTime") }
        summaryViewModel = ViewModelProvider(this).get(app.profile.merchant.DetailViewModel::class.java)
        balanceViewModel = ViewModelProvider(this).get(app.profile.merchant.ProfileViewModel::class.java)
        lastSettlementViewModel = ViewModelProvider(this).get(app.profile.merchant.MerchantInfoViewModel::class.java)
        // The second argument tells the SettlementObserver instances apart: 4 and 5 are attached
        // to the summary model, 2 and 3 to the balance model, and 0 and 1 to merchant info below.
        summaryViewModel.loading.observe(this, SettlementObserver(this, 4))
        summaryViewModel.errorMessage.observe(this, SettlementObserver(this, 5))
        balanceViewModel.loading.observe(this, SettlementObserver(this, 2))
        balanceViewModel.errorMessage.observe(this, SettlementObserver(this, 3))
        // Only the today mode starts a trace and loads merchant info; observing after
        // fetchMerchantInfo still gets the result, because LiveData hands its latest value to a
        // newly active observer.
        if (settlementTime == 0) {
            startTrace(2, "SETTLEMENT_PAGE_LOADING")
            lastSettlementViewModel.fetchMerchantInfo()
            lastSettlementViewModel.merchantInfo.observe(this, SettlementObserver(this, 0))
            lastSettlementViewModel.merchantError.observe(this, SettlementObserver(this, 1))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settlement, container, false)
        // Every view of the layout is required; the first missing one is reported by its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Arguments must follow the SettlementBinding constructor order exactly; the root cast
        // throws ClassCastException if the layout root is not a ConstraintLayout.
        binding = app.binding2.SettlementBinding(view as ConstraintLayout, requireChild<TextView>(R.id.amount_transfer_value), requireChild<TextView>(R.id.blue_bg), requireChild<Button>(R.id.btn_get),
            requireChild<Button>(R.id.btn_search), requireChild<Button>(R.id.btnSettlementHistory), requireChild<ConstraintLayout>(R.id.clAcntDetail),
            requireChild<ConstraintLayout>(R.id.clAcntStatus).also {
                // These lookups only check that the view exists; their results are discarded and
                // not stored in the binding, which is why they sit inside also blocks.
                requireChild<ConstraintLayout>(R.id.clAmount)
                requireChild<ConstraintLayout>(R.id.clAmountLayout)
            },
            requireChild<ConstraintLayout>(R.id.cl_amount_settled),
            requireChild<ConstraintLayout>(R.id.cl_date).also {
                requireChild<ConstraintLayout>(R.id.clDateTime)
            },
            requireChild<ConstraintLayout>(R.id.cl_hold_amount), requireChild<ConstraintLayout>(R.id.cl_notes),
            requireChild<ConstraintLayout>(R.id.cl_pay_collect), requireChild<ConstraintLayout>(R.id.cl_payment_detail), requireChild<ConstraintLayout>(R.id.cl_sound_box), requireChild<ConstraintLayout>(R.id.cl_sttelment_inprogress),
            requireChild<ConstraintLayout>(R.id.clUtrNumber), requireChild<TextView>(R.id.from_date),
            requireChild<TextView>(R.id.from_date_value).also {
                requireChild<Guideline>(R.id.guideline)
                requireChild<Guideline>(R.id.guideline1)
            },
            requireChild<TextView>(R.id.hold_balance_value),
            requireChild<TextView>(R.id.label_amt_progress), requireChild<TextView>(R.id.label_amt_transfer), requireChild<TextView>(R.id.label_hold_amount), requireChild<TextView>(R.id.label_payments_collected),
            requireChild<TextView>(R.id.label_sound_box_monthly_rent), requireChild<TextView>(R.id.label_sound_box_rental_due), requireChild<TextView>(R.id.label_transfer), requireChild<CardView>(R.id.lstSettlementDetail),
            requireChild<TextView>(R.id.notes_first), requireChild<TextView>(R.id.notes_fourth), requireChild<TextView>(R.id.notes_minimum_amnt), requireChild<TextView>(R.id.notes_second),
            requireChild<TextView>(R.id.notes_third), requireChild<TextView>(R.id.payments_collected_value), requireChild<TextView>(R.id.pink_bg), requireChild<RelativeLayout>(R.id.rl_from_date),
            requireChild<RelativeLayout>(R.id.rl_to_date), requireChild<TextView>(R.id.select_date_label), requireChild<TextView>(R.id.sound_box_monthly_value), requireChild<TextView>(R.id.sound_box_rental_due_value),
            requireChild<TextView>(R.id.to_date), requireChild<TextView>(R.id.to_date_value), requireChild<TextView>(R.id.transfer_bank_value), requireChild<TextView>(R.id.tvAcntDetailLbl),
            requireChild<TextView>(R.id.tvAcntDetailVal), requireChild<TextView>(R.id.tvAcntStatusLbl), requireChild<TextView>(R.id.tvAcntStatuslVal), requireChild<TextView>(R.id.tvAmount),
            requireChild<TextView>(R.id.tvAmountInprogress), requireChild<TextView>(R.id.tvDateTimeLbl), requireChild<TextView>(R.id.tvDateTimeVal), requireChild<TextView>(R.id.tvErrorMsg),
            requireChild<TextView>(R.id.tvGray), requireChild<TextView>(R.id.tvHeading), requireChild<TextView>(R.id.tvInfo), requireChild<TextView>(R.id.tvLblAmount),
            requireChild<TextView>(R.id.tvPointsHeading), requireChild<TextView>(R.id.tv_summary_text), requireChild<TextView>(R.id.tvUtrNumberLbl), requireChild<TextView>(R.id.tvUtrNumberVal))
        val viewBundle = Bundle()
        // Logs a screen-view event every time the view is created, including when the fragment
        // comes back from the back stack.
        val sanitizedViewChart = "[ -]".toRegex().replace("View_Stlmnt_FrgStlmnt", "_")
        viewBundle.putString("version_name", "25.9.36")
        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(sanitizedViewChart, viewBundle)
        resources.getString(R.string.hold_balance_tooltip)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view tree; every
        // binding!! access after this throws until onCreateView runs again.
        binding = null
    }

    /**
     * Runs after onCreateView, so binding is already set; it registers the click targets,
     * configures the screen for the mode and starts the first summary request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.rlFromDate.setOnClickListener(this)
        binding!!.rlToDate.setOnClickListener(this)
        binding!!.btnSearch.setOnClickListener(this)
        binding!!.btnGet.setOnClickListener(this)
        binding!!.tvInfo.setOnClickListener(this)
        binding!!.btnSettlementHistory.setOnClickListener(this)
        // Modes 0 to 2 hide the date row (clDate) and use shorter backgrounds; mode 3 shows the
        // row and uses taller backgrounds.
        when (settlementTime) {
            0 -> {
                // The heights are changed on the existing layout params before the first layout
                // pass, which reads them then.
                binding!!.blueBg.getLayoutParams().height = dpToPx(80.0f)
                binding!!.pinkBg.getLayoutParams().height = dpToPx(200.0f)
                binding!!.tvSummaryText.text = "today's"
                binding!!.clNotes.visibility = View.VISIBLE
                binding!!.clDate.visibility = View.GONE
                // Today's date is used for both ends, so the summary covers a single day; this is
                // also the only mode that keeps btnGet visible.
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().time)
                val currentCal = Calendar.getInstance()
                fetchSettlementSummary(today, SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(currentCal.time))
            }

            1 -> {
                binding!!.blueBg.getLayoutParams().height = dpToPx(80.0f)
                binding!!.pinkBg.getLayoutParams().height = dpToPx(200.0f)
                binding!!.tvSummaryText.text = "yesterday's"
                binding!!.btnGet.visibility = View.GONE
                binding!!.clNotes.visibility = View.GONE
                binding!!.clDate.visibility = View.GONE
                val yesterdayCalendar = Calendar.getInstance()
                // Field 5 is Calendar.DAY_OF_MONTH; adding -1 rolls into the previous month when
                // needed, so on the 1st both ends are the last day of the month before.
                yesterdayCalendar.add(5, -1)
                val yesterday = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(yesterdayCalendar.time)
                val calendar3 = Calendar.getInstance()
                calendar3.add(5, -1)
                fetchSettlementSummary(yesterday, SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(calendar3.time))
            }

            2 -> {
                binding!!.blueBg.getLayoutParams().height = dpToPx(80.0f)
                binding!!.pinkBg.getLayoutParams().height = dpToPx(200.0f)
                binding!!.tvSummaryText.text = "monthly"
                binding!!.btnGet.visibility = View.GONE
                binding!!.clNotes.visibility = View.GONE
                binding!!.clDate.visibility = View.GONE
                val monthCal = java.util.Calendar.getInstance()
                // Sets the day of the month to 1 and keeps the month and year, so on the 17th the
                // range runs from the 1st to the 17th, and on the 1st both ends are the same day.
                monthCal.set(5, 1)
                val firstDay = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(monthCal.time)
                val monthCal2 = java.util.Calendar.getInstance()
                val currentDay = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(monthCal2.time)
                fetchSettlementSummary(firstDay, currentDay)
            }

            3 -> {
                binding!!.blueBg.getLayoutParams().height = dpToPx(150.0f)
                binding!!.pinkBg.getLayoutParams().height = dpToPx(280.0f)
                binding!!.btnGet.visibility = View.GONE
                binding!!.clNotes.visibility = View.GONE
                val cal = Calendar.getInstance()
                // Locale.ENGLISH keeps the digits and month abbreviations the same whatever the
                // device locale is, which the two-character span in setFromDateText relies on.
                apiDateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH)
                displayDateFormat = java.text.SimpleDateFormat("dd MMM", java.util.Locale.ENGLISH)
                toDate = apiDateFormat!!.format(java.util.Date())
                toDateTime = java.util.Date()
                setToDateText(toDateTime!!, displayDateFormat!!)

                // The to-picker opens on today, read from cal before cal is moved back below;
                // fields 1, 2 and 5 are YEAR, the zero-based MONTH that DatePickerDialog also
                // expects, and DAY_OF_MONTH.
                toDatePicker = activity?.let { android.app.DatePickerDialog(it, R.style.datepicker, DatePickedListener(this, 0), cal.get(1), cal.get(2), cal.get(5)) }
                toDatePicker!!.datePicker.maxDate = java.util.Date().time
                val minCalendar = Calendar.getInstance()
                // Lower bound: three months back (field 2), then day 1, so during the seventh
                // month the earliest selectable day is the 1st of the fourth month; maxDate of now
                // blocks future days.
                minCalendar.add(2, -3)
                minCalendar.set(5, 1)
                toDatePicker!!.datePicker.minDate = minCalendar.timeInMillis
                // The same cal now moves back five days, so the default range runs from five days
                // ago to today (the 12th to the 17th, for example), and the from-picker below
                // opens on that start day.
                cal.add(5, -5)
                fromDateTime = cal.time
                fromDate = apiDateFormat!!.format(fromDateTime!!)

                setFromDateText(fromDateTime!!, displayDateFormat!!)

                // Built with listener argument 1 where the to-picker uses 0; its maximum and
                // minimum repeat the to-picker's limits.
                fromDatePicker = activity?.let { android.app.DatePickerDialog(it, R.style.datepicker, DatePickedListener(this, 1), cal.get(1), cal.get(2), cal.get(5)) }
                fromDatePicker!!.datePicker.maxDate = java.util.Date().time
                val calendar4 = Calendar.getInstance()
                calendar4.add(2, -3)
                calendar4.set(5, 1)
                fromDatePicker!!.datePicker.minDate = calendar4.timeInMillis
                binding!!.tvSummaryText.text = "settlement"
                binding!!.clDate.visibility = View.VISIBLE
                fetchSettlementSummary(fromDate, toDate)
            }
        }

        // Customer care number and e-mail as links in the notes
        val mb = SpannableStringBuilder("")
        // After each append, a span is set over text positions worked out from the current length
        // minus the appended string's length; the first span can start at 0 because the builder
        // starts empty.
        mb.append(getString(com.pridelor.merchant.R.string.mer_care_contact_no))
        mb.setSpan(ContactLinkSpan(this, 0), 0, mb.length, 0)
        mb.append(" / ")
        mb.setSpan(ForegroundColorSpan(android.graphics.Color.BLACK), 
            mb.length - getString(com.pridelor.merchant.R.string.mer_care_contact_no).length, 
            mb.length, 0)
        mb.append(getString(com.pridelor.merchant.R.string.merchantcare_email))
        mb.setSpan(ContactLinkSpan(this, 1), 
            mb.length - getString(com.pridelor.merchant.R.string.merchantcare_email).length, 
            mb.length, 0)
        // LinkMovementMethod routes taps on the TextView to the clickable spans in its text.
        binding!!.notesFourth.setMovementMethod(android.text.method.LinkMovementMethod.getInstance())
        binding!!.notesFourth.setText(mb, TextView.BufferType.SPANNABLE)

        // Observer Setup
        TaskStateStore.resultLiveData.observe(getViewLifecycleOwner(), FunctionObserver(CallbackDispatcher(this, 2), 3))
        // The observer registered above uses getViewLifecycleOwner, so it is removed at
        // onDestroyView and a recreated view does not add a duplicate.
        TaskStateStore.requestByType("settlementTime")
    }

    /**
     * Scales by the display density; at density 2.0, 80 dp becomes 160 px and 200 dp becomes 400
     * px, and toInt drops any fraction.
     */
    private fun dpToPx(dp: Float): Int {
        val metrics = resources.displayMetrics
        return android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }

    /**
     * Sends one settlement-summary request for the given range and returns at once; the response
     * arrives later through the Rx chain, and both outcomes are passed to adapters built on
     * summaryViewModel.
     */
    fun fetchSettlementSummary(fromDate: String?, toDate: String?) {
        activity?.let { showProgress(it) }
        val callback = CallbackAdapter(summaryViewModel, 1)
        val data = summaryViewModel.repository

        val request = NetworkRequest.Builder.RequestHelper().baseUrl(ServerUrls.DOMAIN_MERCHANT_APP).build()
        val service = NetworkManager.getInstance().createMerchantRequest(MerchantApiService::class.java, request, true, true)
        val payload = Payload()
        // The body is the payload's JSON text, carrying the fromDate and toDate keys.
        payload.add("fromDate", fromDate).add("toDate", toDate)
        val body = RequestBody.create("application/json".toMediaTypeOrNull(), payload.toString())
        SimpleDateFormat("ssSSS", Locale.ENGLISH)
        // The request id is "AN" followed by the 15-digit yyMMddHHmmssSSS time, 17 characters in
        // all, so two requests made in the same millisecond share an id.
        val requestId = "AN" + SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH).format(Date())
        // encryptedToken actually receives the result of decrypting the stored token with the key
        // and IV held by PrefsHelper; a missing preference falls back to the empty default.
        val sessionToken = PrefsHelper.prefs?.getString("session_token", "")
        var encryptedToken = ""
        try {
            encryptedToken = CryptoUtils.decrypt(sessionToken, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // The request is still sent, with an empty token
        }
        // The endpoint path, the fixed "RAPP" value, the request id and the token are separate
        // arguments; the raw response goes through RxUtils.compose and is then mapped by
        // Function1Bridge, and success and error each get their own ConsumerDispatcher.
        val disposable = service.fetchSettlementSummary("merchant/api/v2/settlementSummary", "RAPP", requestId, encryptedToken, body)
            .compose(RxUtils.compose())
            .map(Function1Bridge(HttpResponseDataProperty2, 1))
            .subscribe(ConsumerDispatcher(ViewCallbackDispatcher(callback, 1), 18), ConsumerDispatcher(ViewCallbackDispatcher(callback, 2), 19))
        // Adding the subscription to the repository's CompositeDisposable lets the repository
        // dispose of requests that are still in flight.
        data.compositeDisposable.add(disposable)
    }

    // Time and date Choosing
    fun setFromDateText(date: Date, format: SimpleDateFormat) {
        // The caller supplies the format; mode 3 passes displayDateFormat, which gives text like
        // "05 Jun" for the span offsets below.
        val formattedDate = format.format(date)
        val spannable = android.text.SpannableString(formattedDate)
        val colorSpan = activity?.let { android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(it, R.color.pink)) }
        // For "05 Jun", the day "05" is pink and " Jun" is bold. This needs at least two
        // characters, which "dd MMM" in English always gives.
        spannable.setSpan(colorSpan, 0, 2, 0)
        spannable.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 2, formattedDate.length, 0)
        binding!!.fromDateValue.setText(spannable)
    }

    /**
     * Same styling as setFromDateText, written into toDateValue; mode 3 calls it with the current
     * date before the pickers are built.
     */
    fun setToDateText(date: Date, format: SimpleDateFormat) {
        val formattedDate = format.format(date)
        val spannable = android.text.SpannableString(formattedDate)
        val colorSpan = activity?.let { android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(it, R.color.pink)) }
        spannable.setSpan(colorSpan, 0, 2, 0)
        spannable.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 2, formattedDate.length, 0)
        binding!!.toDateValue.setText(spannable)
    }

}
