/*
 * Builds an earnings screen. onCreateView inflates fragment_my_earnings, checks that each required
 * view is present, wraps them in an EarningsChartBinding and starts a background thread.
 * onViewCreated obtains the DashboardViewModel, sets click listeners and calls observeEarnings.
 * observeEarnings registers LiveData observers once per view, guarded by observersAttached, and
 * builds a seven-day date range that loadEarningsData sends to the view model as week, graph and
 * report requests. The nullable binding holds views only between onCreateView and onDestroyView,
 * and the lateinit view model is set only after the session check in onViewCreated passes.
 */
package app.earnings

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.PerformanceTracker
import com.garnerex.core.util.customviewpager.WrapContentHeightViewPager
import com.garnerex.retailer.feature.myearnings.dto.Filters
import com.garnerex.retailer.feature.myearnings.util.RoundedBarChart
import com.pridelor.merchant.R
import com.github.mikephil.charting.charts.PieChart
import app.common2.CommonUtils2
import app.util.formatNow
import app.dispatch.ActionTask
import app.dispatch.TranslationManager
import app.request2.ActivityFragmentCallback
import app.jalronex.ObserverFunctionAdapter
import app.viewmodel.DashboardViewModel
import app.viewmodel.ViewModelCallback
import reactive.DeferredResult
import app.async2.SingleEmitterDispatch
import app.binding.EarningsChartBinding
import app.binding.MultiLayoutBinding3
import commission.request.CommissionHistoryBody
import commission.request.TotalCommissionBody
import io.reactivex.internal.operators.single.SingleCreate
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Analytics hooks come from BaseEventFragment; this fragment supplies a journey and no screen
 * name.
 */
class MyEarningsFragment : BaseEventFragment() {
    /**
     * Returning null gives no screen name, while getEventJourneyName still tags events with
     * MYEARNING.
     */
    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MYEARNING
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use below goes through !!, so those
     * code paths must run only while the view exists, or they throw a NullPointerException.
     */
    var binding: EarningsChartBinding? = null
    /**
     * Assigned in onViewCreated, and only when the session is valid. observeEarnings and
     * loadEarningsData read it, so calling either one before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var myEarningsViewModel: DashboardViewModel
    /**
     * Read from the "oldUI" argument, with false as the default when the key is absent.
     */
    private var oldUi = false
    /**
     * Guards observer registration in observeEarnings. It is reset in onDestroyView, so each new
     * view registers its own observers.
     */
    private var observersAttached = false
    private var dialog: Dialog? = null

    /**
     * Lives on the fragment rather than the view, so its contents survive onDestroyView. Only its
     * emptiness is checked below, to decide whether the history observer gets registered.
     */
    val items = ArrayList<Filters>()
    val loadLatch = CountDownLatch(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, oldUi stays false and the window flags are left untouched.
        if (arguments != null) {
            oldUi = requireArguments().getBoolean("oldUI", false)
            if (oldUi) {
                val activity: Activity = requireActivity()
                // FLAG_SECURE is set on the activity's window, not on the fragment. It keeps the
                // window out of screenshots and non-secure displays for as long as the activity
                // holds the flag.
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Clears whatever views the container currently holds before the new layout is built.
        // Inflation below uses attachToRoot false, because the fragment manager adds the returned
        // view itself.
        container?.removeAllViews()
        // Runs on every view creation, including recreation after returning from the back stack.
        trackDeepLinkEvent("ME", FirebaseEventType.DEEPLINK_MYEARNINGS.toString())
        val rootView = inflater.inflate(R.layout.fragment_my_earnings, container, false)

        // Looks up every view of the layout; the first missing one fails with its resource name
        fun missingView(parent: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Each lookup throws on the first missing id. For example, with no btnLeft in the layout,
        // the error message is "Missing required view with ID: " followed by the
        // package:id/btnLeft resource name.
        val btnFromDate = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.btnFromDate)
            ?: throw missingView(rootView, R.id.btnFromDate)
        val btnLeft = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.btnLeft)
            ?: throw missingView(rootView, R.id.btnLeft)
        val btnProceed = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.btnProceed)
            ?: throw missingView(rootView, R.id.btnProceed)
        val btnRight = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.btnRight)
            ?: throw missingView(rootView, R.id.btnRight)
        val btnToDate = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.btnToDate)
            ?: throw missingView(rootView, R.id.btnToDate)
        // The result is discarded. The lookup still throws if the view is absent, so it serves
        // only as a layout check.
        ViewBindings.findChildViewById<CardView>(rootView, R.id.cardDayEarning)
            ?: throw missingView(rootView, R.id.cardDayEarning)
        ViewBindings.findChildViewById<CardView>(rootView, R.id.card_main_earnings)
            ?: throw missingView(rootView, R.id.card_main_earnings)
        val cardWeekEarnings = ViewBindings.findChildViewById<CardView>(rootView, R.id.card_week_earnings)
            ?: throw missingView(rootView, R.id.card_week_earnings)
        val commissionHistoryError =
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.commission_history_error)
                ?: throw missingView(rootView, R.id.commission_history_error)
        val commissionProgress = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.commissionProgress)
            ?: throw missingView(rootView, R.id.commissionProgress)
        val cvReport = ViewBindings.findChildViewById<CardView>(rootView, R.id.cvReport)
            ?: throw missingView(rootView, R.id.cvReport)
        val cvSoa = ViewBindings.findChildViewById<CardView>(rootView, R.id.cvSoa)
            ?: throw missingView(rootView, R.id.cvSoa)
        val cvTransaction = ViewBindings.findChildViewById<CardView>(rootView, R.id.cvTransaction)
            ?: throw missingView(rootView, R.id.cvTransaction)
        val downloadContentView =
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.downloadContentView)
                ?: throw missingView(rootView, R.id.downloadContentView)
        val earningsTextview = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.earnings_textview)
            ?: throw missingView(rootView, R.id.earnings_textview)
        val errorFromDate = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.errorFromDate)
            ?: throw missingView(rootView, R.id.errorFromDate)
        val errorToDate = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.errorToDate)
            ?: throw missingView(rootView, R.id.errorToDate)
        val graphBar = ViewBindings.findChildViewById<RoundedBarChart>(rootView, R.id.graph_bar)
            ?: throw missingView(rootView, R.id.graph_bar)
        val graphProgress = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.graph_progress)
            ?: throw missingView(rootView, R.id.graph_progress)
        val historyProgress = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.history_progress)
            ?: throw missingView(rootView, R.id.history_progress)
        val labelFromDate = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.labelFromDate)
            ?: throw missingView(rootView, R.id.labelFromDate)
        val labelOverView = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.labelOverView)
            ?: throw missingView(rootView, R.id.labelOverView)
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.labelToDate)
            ?: throw missingView(rootView, R.id.labelToDate)
        val layoutSubscription = ViewBindings.findChildViewById<View>(rootView, R.id.layoutSubscription)
            ?: throw missingView(rootView, R.id.layoutSubscription)

        // Views of the included subscription layout
        val bannerViewPager =
            ViewBindings.findChildViewById<WrapContentHeightViewPager>(layoutSubscription, R.id.banner_view_pager)
                ?: throw missingView(layoutSubscription, R.id.banner_view_pager)
        // The same card_main_earnings id is searched again, starting from the included layout, so
        // the subscription binding gets the card that sits under that layout.
        val cardMainEarnings = ViewBindings.findChildViewById<CardView>(layoutSubscription, R.id.card_main_earnings)
            ?: throw missingView(layoutSubscription, R.id.card_main_earnings)
        val lblExtraCommission =
            ViewBindings.findChildViewById<AppCompatTextView>(layoutSubscription, R.id.lblExtraCommission)
                ?: throw missingView(layoutSubscription, R.id.lblExtraCommission)
        val lblNormalCommission =
            ViewBindings.findChildViewById<AppCompatTextView>(layoutSubscription, R.id.lblNormalCommission)
                ?: throw missingView(layoutSubscription, R.id.lblNormalCommission)
        // The included layout's root must be a ConstraintLayout, or this cast throws
        // ClassCastException. It is passed to MultiLayoutBinding3 twice, as the first and the
        // sixth constructor arguments.
        val subscriptionLayout = layoutSubscription as ConstraintLayout
        val txtCommissionEarned =
            ViewBindings.findChildViewById<AppCompatTextView>(layoutSubscription, R.id.txtCommissionEarned)
                ?: throw missingView(layoutSubscription, R.id.txtCommissionEarned)
        val txtExtraCommission =
            ViewBindings.findChildViewById<AppCompatTextView>(layoutSubscription, R.id.txtExtraCommission)
                ?: throw missingView(layoutSubscription, R.id.txtExtraCommission)
        val txtHeader = ViewBindings.findChildViewById<AppCompatTextView>(layoutSubscription, R.id.txtHeader)
            ?: throw missingView(layoutSubscription, R.id.txtHeader)
        val txtNormalCommission =
            ViewBindings.findChildViewById<AppCompatTextView>(layoutSubscription, R.id.txtNormalCommission)
                ?: throw missingView(layoutSubscription, R.id.txtNormalCommission)
        val txtRupee = ViewBindings.findChildViewById<AppCompatTextView>(layoutSubscription, R.id.txtRupee)
            ?: throw missingView(layoutSubscription, R.id.txtRupee)
        val txtRupee2 = ViewBindings.findChildViewById<AppCompatTextView>(layoutSubscription, R.id.txtRupee2)
            ?: throw missingView(layoutSubscription, R.id.txtRupee2)
        val txtSubHeader = ViewBindings.findChildViewById<AppCompatTextView>(layoutSubscription, R.id.txtSubHeader)
            ?: throw missingView(layoutSubscription, R.id.txtSubHeader)
        val viewCommissionHistory =
            ViewBindings.findChildViewById<LinearLayoutCompat>(layoutSubscription, R.id.viewCommissionHistory)
                ?: throw missingView(layoutSubscription, R.id.viewCommissionHistory)
        // Arguments are positional. pieChartData, container, footerView and panel, used later, are
        // properties of this object, and reordering these arguments changes which view each
        // property holds.
        val subscriptionBinding = MultiLayoutBinding3(
            subscriptionLayout, bannerViewPager, cardMainEarnings,
            lblExtraCommission, lblNormalCommission, subscriptionLayout, txtCommissionEarned, txtExtraCommission,
            txtHeader, txtNormalCommission, txtRupee, txtRupee2, txtSubHeader,
            viewCommissionHistory
        )

        val lineFromDate = ViewBindings.findChildViewById<View>(rootView, R.id.lineFromDate)
            ?: throw missingView(rootView, R.id.lineFromDate)
        val lineToDate = ViewBindings.findChildViewById<View>(rootView, R.id.lineToDate)
            ?: throw missingView(rootView, R.id.lineToDate)
        val llReport = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llReport)
            ?: throw missingView(rootView, R.id.llReport)
        // Result discarded; this only checks that llSoa exists.
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llSoa)
            ?: throw missingView(rootView, R.id.llSoa)
        ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.llTransaction)
            ?: throw missingView(rootView, R.id.llTransaction)
        val pieChartView = ViewBindings.findChildViewById<PieChart>(rootView, R.id.pieChartView)
            ?: throw missingView(rootView, R.id.pieChartView)
        val recylerLayout = ViewBindings.findChildViewById<CardView>(rootView, R.id.recyler_layout)
            ?: throw missingView(rootView, R.id.recyler_layout)
        val transactionRecycler = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.transaction_recycler)
            ?: throw missingView(rootView, R.id.transaction_recycler)
        // The three title lookups here and below are layout checks only; none of these views is
        // kept.
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_card_sub_title)
            ?: throw missingView(rootView, R.id.tv_card_sub_title)
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_graph_title)
            ?: throw missingView(rootView, R.id.tv_graph_title)
        ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_page_title)
            ?: throw missingView(rootView, R.id.tv_page_title)
        val tvTransactionTitle =
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tv_transaction_title)
                ?: throw missingView(rootView, R.id.tv_transaction_title)
        val txtDates = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtDates)
            ?: throw missingView(rootView, R.id.txtDates)
        val txtFromDate = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtFromDate)
            ?: throw missingView(rootView, R.id.txtFromDate)
        val txtToDate = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtToDate)
            ?: throw missingView(rootView, R.id.txtToDate)
        val txtTransactionDetails =
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtTransactionDetails)
                ?: throw missingView(rootView, R.id.txtTransactionDetails)
        val viewMoreBtn = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.view_more_btn)
            ?: throw missingView(rootView, R.id.view_more_btn)

        // The layout root must be a NestedScrollView. Properties used later under other names,
        // such as actionView, cardThree, itemU and statusView, come from these positional
        // arguments, so adding or reordering views must follow the constructor's parameter order.
        binding = EarningsChartBinding(
            rootView as NestedScrollView,
            btnFromDate, btnLeft, btnProceed, btnRight,
            btnToDate, cardWeekEarnings, commissionHistoryError, commissionProgress, cvReport,
            cvSoa, cvTransaction, downloadContentView, earningsTextview, errorFromDate,
            errorToDate, graphBar, graphProgress, historyProgress, labelFromDate, labelOverView,
            subscriptionBinding, lineFromDate, lineToDate, llReport, pieChartView,
            recylerLayout, transactionRecycler, tvTransactionTitle, txtDates, txtFromDate,
            txtToDate, txtTransactionDetails, viewMoreBtn
        )

        // Begins a trace named my_earning_loading before the background thread starts and before
        // any data is requested.
        PerformanceTracker.startTrace("my_earning_loading")
        // A new plain Thread starts on every onCreateView. It receives this fragment, and it is
        // not tied to the view lifecycle.
        val backgroundThread = Thread(ActionTask(this, 25))
        backgroundThread.start()
        // A disabled view does not perform its click, so listener 4, set in onViewCreated, does
        // nothing until something re-enables actionView.
        binding!!.actionView.isEnabled = false
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree. After this, any binding!! access throws
        // until the next onCreateView.
        binding = null
        // LiveData observers registered with viewLifecycleOwner are removed once the view is
        // destroyed, so the flag must be cleared for the next view to register them again.
        observersAttached = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no valid session, the method returns before the view model is assigned. In that
        // case no listeners, observers or translation hook get attached, and the view stays inert.
        if (!CommonUtils2.hasValidSession()) {
            return
        }

        // ViewModelProvider(this) scopes the view model to the fragment. It survives configuration
        // changes, and the same instance is returned across view recreation.
        myEarningsViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)

        binding!!.apply {
            // cvSoa, cvTransaction and cvReport open the SOA, transaction and settlement reports
            cardThree.setOnClickListener(ClickListener(this@MyEarningsFragment, 0))
            // Each listener holds this fragment and its own index, so nine views share one
            // listener class, and the index picks the action.
            containerN.setOnClickListener(ClickListener(this@MyEarningsFragment, 1))
            cardTwo.setOnClickListener(ClickListener(this@MyEarningsFragment, 2))
            imageView.setOnClickListener(ClickListener(this@MyEarningsFragment, 3))
            actionView.setOnClickListener(ClickListener(this@MyEarningsFragment, 4))
            itemJ.setOnClickListener(ClickListener(this@MyEarningsFragment, 5))
            itemK.setOnClickListener(ClickListener(this@MyEarningsFragment, 6))
            itemL.setOnClickListener(ClickListener(this@MyEarningsFragment, 7))
            itemM.setOnClickListener(ClickListener(this@MyEarningsFragment, 8))
            (pieChart as PieChart).setOnChartValueSelectedListener(null) // what a tapped slice does is not in the tree
        }
        // Called with false. On the first view observersAttached is still false, so the full
        // registration block runs.
        observeEarnings(false)

        // Attach right away when ready, otherwise queue the attach
        val activity: FragmentActivity = requireActivity()
        if (TranslationManager.initialized) {
            TranslationManager.attachToFragment(activity, this)
        } else {
            TranslationManager.addListener(ActivityFragmentCallback(activity, this))
        }
    }

    /**
     * Must run after onViewCreated has assigned myEarningsViewModel and while the binding is set.
     * isForceRefresh lets a caller pass the observersAttached guard.
     */
    fun observeEarnings(isForceRefresh: Boolean) {
        val extraCommVisible =
            AppUtils2.getBooleanPreference("EXTRA_COMMISSION", false)
        // Both checks must pass: the boolean preference must be true and the string must equal "T"
        // exactly. A value of "t", or the "" default, takes the hiding branch. This part runs on
        // every call, whatever the guard below decides.
        if (extraCommVisible && AppUtils2.getPreference("SHOW_EXTRA_COMMISSION", "") == "T") {
            val viewModel = myEarningsViewModel
            val repository = viewModel.repository
            val source = SingleEmitterDispatch(repository, 0)
            // SingleCreate is cold, so no work starts until subscribe. No subscribeOn is applied
            // here, so the emitter source is invoked on the calling thread.
            val single = SingleCreate(source)
            single.subscribe(ViewModelCallback(viewModel, 3))
        } else {
            (binding!!.pieChartData as MultiLayoutBinding3).apply {
                container.setVisibility(View.GONE)
            }
            // Hides the pie container and progressC, so no extra-commission section appears when
            // it is disabled.
            binding!!.progressC.setVisibility(View.GONE)
        }

        // Runs on the first call for each view, or whenever a refresh is forced. A forced refresh
        // registers new observer instances on the same LiveData.
        if (!observersAttached || isForceRefresh) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            calendar.add(Calendar.DAY_OF_YEAR, -6)

            // A new observer receives a LiveData's latest value once the owner is at least
            // STARTED. After view recreation, cached results are redelivered without a new
            // request.
            myEarningsViewModel.primaryData.observe(viewLifecycleOwner, ObserverAdapter(this, 0))
            myEarningsViewModel.fourthData.observe(viewLifecycleOwner, ObserverAdapter(this, 1))
            // ObserverFunctionAdapter wraps a handler that holds this fragment and an index. Each
            // LiveData gets its own index so one handler class can serve many streams.
            myEarningsViewModel.weekData.observe(viewLifecycleOwner, ObserverFunctionAdapter(EarningsResultHandler(this, 2), 15))
            myEarningsViewModel.graphData.observe(viewLifecycleOwner, ObserverFunctionAdapter(EarningsResultHandler(this, 3), 15))
            val showCommHist = AppUtils2.getBooleanPreference(
                "EXTRA_COMMISSION_HISTORY",
                false
            )

            // The preference defaults to false, so the history footer is hidden unless it is set
            // to true. Nothing here shows it again for the life of this view.
            if (!showCommHist) {
                (binding!!.pieChartData as MultiLayoutBinding3).footerView.setVisibility(View.GONE)
            }
            val showPredictPref = AppUtils2.getBooleanPreference(
                "EXTRA_COMMISSION_PREDICTION",
                false
            )
            // Same rule for the prediction panel: it stays visible only when the preference is
            // true.
            if (!showPredictPref) {
                (binding!!.pieChartData as MultiLayoutBinding3).panel.setVisibility(View.GONE)
            }
            myEarningsViewModel.tertiaryData.observe(viewLifecycleOwner, ObserverFunctionAdapter(EarningsResultHandler(this, 4), 15))
            myEarningsViewModel.quaternaryData.observe(viewLifecycleOwner, ObserverFunctionAdapter(EarningsResultHandler(this, 5), 15))
            myEarningsViewModel.tertiaryStatus.observe(viewLifecycleOwner, ObserverFunctionAdapter(EarningsResultHandler(this, 6), 15))
            myEarningsViewModel.tertiaryError.observe(viewLifecycleOwner, ObserverFunctionAdapter(EarningsResultHandler(this, 7), 15))
            myEarningsViewModel.pairResult.observe(viewLifecycleOwner, ObserverFunctionAdapter(EarningsResultHandler(this, 8), 15))

            myEarningsViewModel.todayData.observe(viewLifecycleOwner, ObserverFunctionAdapter(EarningsResultHandler(this, 9), 15))

            myEarningsViewModel.fifthData.observe(viewLifecycleOwner, ObserverFunctionAdapter(EarningsResultHandler(this, 10), 15))
            // Locale.ENGLISH keeps month abbreviations in English whatever the device locale, so
            // the dd-MMM-yyyy strings sent to the server do not vary by locale.
            val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)


            val currentDate = sdf.formatNow()


            val calendar2 = Calendar.getInstance()
            // Subtracting 6 days, not 7, makes an inclusive range. Day N-6 through day N covers
            // seven calendar days, counting today.
            calendar2.add(Calendar.DAY_OF_YEAR, -6)
            val sevenDaysAgo = sdf.format(calendar2.time)

            // statusView shows the start date and labelA shows the end date. itemU shows both,
            // joined by " to ".
            binding!!.statusView.text = sevenDaysAgo
            binding!!.labelA.text = currentDate
            (binding!!.itemU as AppCompatTextView).text = "$sevenDaysAgo to $currentDate"

            // The same two strings that were displayed are sent as the request range, so the
            // labels and the data always describe one period.
            loadEarningsData(sevenDaysAgo, currentDate)

            // The history observer is attached only while items is empty. Because items survives
            // view destruction, a filled list skips this registration on later views.
            if (items.isEmpty()) {
                val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
                val currentDate = sdf.formatNow()
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.DAY_OF_YEAR, -9)
                val fromDate = sdf.format(calendar.time)
                items.clear()
                val dialogHolder = Ref.ObjectRef<Any?>()
                // HistoryResultHandler holds this fragment and is bound to viewLifecycleOwner like
                // the other observers.
                myEarningsViewModel.secondaryData.observe(
                    viewLifecycleOwner,
                    ObserverFunctionAdapter(HistoryResultHandler(this), 15)
                )
            }
            // Set only after every registration in this block, so a guarded call does not register
            // the observers twice for the same view.
            observersAttached = true
        }
    }

    /**
     * Both strings are expected in dd-MMM-yyyy, as built in observeEarnings. Results do not come
     * back from this method; they arrive through the LiveData observers registered earlier.
     */
    fun loadEarningsData(fromDate: String, toDate: String) {
        val viewModel = myEarningsViewModel
        val repository = viewModel.repository
        // Follows the same subscribe-to-callback pattern as the extra-commission request, with
        // different indices for the source and the callback.
        DeferredResult.create(SingleEmitterDispatch(repository, 2)).subscribe(ViewModelCallback(viewModel, 1))

        // Both fetchMyEarnings calls send the same range. The second argument is the resolved text
        // of R.string.week_small or R.string.graph, so it follows the current locale's resource
        // value. getString also needs the fragment to be attached.
        myEarningsViewModel.fetchMyEarnings(
            TotalCommissionBody(fromDate, toDate),
            getString(R.string.week_small)
        )

        myEarningsViewModel.fetchMyEarnings(
            TotalCommissionBody(fromDate, toDate),
            getString(R.string.graph)
        )

        // Sends a CommissionHistoryBody built from the same range as the earnings calls, so the
        // report covers the same period.
        myEarningsViewModel.fetchReport(
            CommissionHistoryBody(fromDate, toDate),
            null,
            0,
            10
        )
    }

    companion object {
        /**
         * As a const val, this value is inlined at compile time wherever it is used.
         */
        const val DEFAULT_INDEX = 0
    }
}
