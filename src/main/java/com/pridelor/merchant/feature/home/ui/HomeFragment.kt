/*
 * Builds the merchant home screen and starts every data load it shows. onCreateView creates the
 * binding by hand and logs a screen event. It also creates the view models, triggers the first
 * merchant-info and transaction-report fetches, and reads the remote-config variant. onViewCreated
 * then wires click handlers and requests runtime permissions. It stores an encrypted current date,
 * fetches today's sales, fills the quick-action grid and the auto-scrolling banner pager from the
 * segments loaded earlier, and prepares the video player and sales list. View-model results reach
 * the screen only through HomeFragmentObserver instances tied to the view lifecycle, and
 * onDestroyView releases the player before clearing the binding.
 */
package com.pridelor.merchant.feature.home.ui

import app.core.AppContextHolder
import app.home.ui.BannerPagerAdapter
import app.home.ui.QuickActionAdapter
import analytics.AppHelpers
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import base.BaseUpdateFragment
import base.GridSpacingItemDecoration
import app.binding.ActivityInfoBinding
import app.binding.Form60SummaryBinding
import app.binding.MultiLayoutBinding
import app.binding.SoundboxLanguageSelectBinding
import app.callbacks2.HomeFragmentObserver
import app.callbacks2.HomePermissionsListener
import app.callbacks2.HomeVideoListener
import app.callbacks2.LargeListLatchLambda
import app.callbacks2.ListLatchLambda
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.feature.home.model.CommonData
import com.pridelor.merchant.feature.home.model.SegmentsResponseDto
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.remoteConfig
import com.karumi.dexter.Dexter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import comparators.DenominationComparator
import crypto.CryptoUtils
import app.deeplink.ModuleRouter
import app.debitcard.ui2.ResultCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.util4.ImageFactory
import me.relex.circleindicator.CircleIndicator
import app.prefs.PrefsHelper
import app.profile.merchant.MerchantInfoViewModel
import app.report.ui.ReportViewModel
import sales.SalesViewModel
import app.transactions.history.TransactionReportAdapter
import app.analytics.CommonUtils2
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Acts as its own click listener, so every tappable view set up in onViewCreated is routed through
 * the single onClick dispatcher by view id.
 */
class HomeFragment : BaseUpdateFragment(), View.OnClickListener {
    /**
     * Compared with merchantVariant when building the banner list; any other variant value turns
     * on the banner filtering step.
     */
    private val DEFAULT_FLAG = 0

    /**
     * Set from remote config at the end of onCreateView, so it is already known when onViewCreated
     * filters banners; the Long from getLong is narrowed with toInt.
     */
    var merchantVariant: Int = 0

    private var _binding: Form60SummaryBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding or after onDestroyView clears it, so
     * only use it while the view exists.
     */
    val binding get() = _binding!!

    /**
     * Same instance as binding.swipeRefreshLayout; assigned in onCreateView and given its refresh
     * listener in onViewCreated.
     */
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    lateinit var mSalesAmountViewModel: SalesViewModel

    private lateinit var mLastSettlementDetailViewModel: MerchantInfoViewModel

    private lateinit var mTxnReportHistoryViewModel: ReportViewModel

    /**
     * Assigned in onViewCreated and released in onDestroyView, so onViewCreated must have run
     * before the view is torn down.
     */
    lateinit var youTubePlayerView: YouTubePlayerView

    lateinit var youtubeThumbImgView: ImageView

    lateinit var tv_video: TextView

    var transactionAdapter: TransactionReportAdapter? = null

    private lateinit var mHomePagerAdapter: BannerPagerAdapter

    /**
     * Loaded once in onCreateView and read in onViewCreated; when null, both the quick-action and
     * banner setup blocks are skipped entirely.
     */
    private var segmentsResponse: SegmentsResponseDto? = null

    var quickActionList: List<CommonData?>? = null

    var bannerItems: List<CommonData?>? = null

    /**
     * Built in onCreateView with txnType ALL before the first loadTxnReport call, and the same
     * payload object is passed on every later fetch, including refreshes.
     */
    private var filterPayload: Payload? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the root must be a ConstraintLayout because
        // the binding constructor below casts it to one.
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        // Looks up a required child view; a missing one fails with its resource name
        fun <T : View> requireChild(parent: View, id: Int): T =
            ViewBindings.findChildViewById<T>(parent, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + parent.resources.getResourceName(id)
                )

        // Each requireChild call looks up one child and throws with the resource name if it is
        // missing. The card views get their own nested bindings, whose children are searched only
        // inside that card.
        this._binding =
            Form60SummaryBinding(
                root as ConstraintLayout,
                requireChild<ImageView>(root, R.id.blue_bg),
                requireChild<Button>(root, R.id.btn_rewards),
                requireChild<Button>(root, R.id.btn_view_dashboard),
                requireChild<CircleIndicator>(root, R.id.circle_indicator),
                requireChild<ConstraintLayout>(root, R.id.cl_text),
                requireChild<ConstraintLayout>(root, R.id.cl_total),
                requireChild<ImageView>(root, R.id.corner_bg),
                requireChild<Guideline>(root, R.id.guideline),
                requireChild<ImageView>(root, R.id.imv_bhim),
                requireChild<ImageView>(root, R.id.iv_white_star),
                requireChild<View>(root, R.id.last_settlement_card).let { card ->
                    ActivityInfoBinding(
                        card as CardView,
                        requireChild<ConstraintLayout>(card, R.id.cl_last_settlement),
                        requireChild<ImageView>(card, R.id.icon_arrow),
                        requireChild<ImageView>(card, R.id.icon_bank),
                        requireChild<ImageView>(card, R.id.icon_coins),
                        requireChild<TextView>(card, R.id.tv_account),
                        requireChild<TextView>(card, R.id.tv_date),
                        requireChild<TextView>(card, R.id.tv_settlement),
                        requireChild<TextView>(card, R.id.tv_settlement_text)
                    )
                },
                requireChild<View>(root, R.id.limit_card).let { card ->
                    SoundboxLanguageSelectBinding(
                        card as CardView,
                        requireChild<TextView>(card, R.id.amountText),
                        requireChild<SeekBar>(card, R.id.limitSeekbar),
                        requireChild<View>(card, R.id.limitText),
                        requireChild<Button>(card, R.id.upgradeButton),
                        requireChild<ImageView>(card, R.id.warningIcon),
                        20
                    )
                },
                requireChild<ConstraintLayout>(root, R.id.ll_player),
                requireChild<ProgressBar>(root, R.id.progressBar),
                requireChild<RecyclerView>(root, R.id.rv_quick_actions),
                requireChild<View>(root, R.id.sales_card).let { card ->
                    MultiLayoutBinding(
                        card as ConstraintLayout,
                        requireChild<ConstraintLayout>(card, R.id.cl_header),
                        card as View,
                        requireChild<RecyclerView>(card, R.id.rv_sales),
                        requireChild<AppCompatTextView>(card, R.id.tv_amount),
                        requireChild<AppCompatTextView>(card, R.id.tv_no_of_payment),
                        requireChild<AppCompatTextView>(card, R.id.tv_today_sales),
                        requireChild<AppCompatTextView>(card, R.id.viewAllTransactions),
                        8
                    )
                },
                requireChild<SwipeRefreshLayout>(root, R.id.swipeRefreshLayout),
                requireChild<TextView>(root, R.id.tv_count_value),
                requireChild<TextView>(root, R.id.tv_quick_action),
                requireChild<TextView>(root, R.id.tv_sales_value),
                requireChild<TextView>(root, R.id.tv_total_payment),
                requireChild<TextView>(root, R.id.tv_total_sales_text),
                requireChild<TextView>(root, R.id.tv_video),
                requireChild<View>(root, R.id.view_left),
                requireChild<View>(root, R.id.view_left_1),
                requireChild<ViewPager>(root, R.id.view_pager),
                requireChild<View>(root, R.id.view_right),
                requireChild<View>(root, R.id.view_right_1),
                requireChild<View>(root, R.id.view_total_payment),
                requireChild<YouTubePlayerView>(root, R.id.youtube_player_view),
                requireChild<ImageView>(root, R.id.youtubeThumb)
            )

        val bundle = Bundle()
        bundle.putString("version_name", "25.9.36")

        // Replaces every space or hyphen with an underscore, for example "a-b c" becomes "a_b_c";
        // this name has neither, so it passes through unchanged.
        val properEventName = Regex("[ -]").replace("View_Home_FrgHome_Screen", "_")

        FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(
            properEventName, bundle
        )

        // Loaded synchronously here, so the segment data is ready before onViewCreated builds the
        // quick actions and banners from it.
        segmentsResponse = ImageFactory.loadSegments(requireContext())
        mSwipeRefreshLayout = this.binding.swipeRefreshLayout
        mSalesAmountViewModel = ViewModelProvider(this)[SalesViewModel::class.java]

        // Observers use viewLifecycleOwner, so they stop receiving values once the view is
        // destroyed and are registered again with each new view.
        mSalesAmountViewModel.salesData.observe(viewLifecycleOwner, HomeFragmentObserver(this, 2))
        mSalesAmountViewModel.errorData.observe(viewLifecycleOwner, HomeFragmentObserver(this, 3))

        // Must exist before loadTxnReport at the end of this setup, which hands filterPayload to
        // fetchTransactions.
        filterPayload = Payload()
        filterPayload!!.add("txnType", "ALL")
        mLastSettlementDetailViewModel =
            ViewModelProvider(this).get(MerchantInfoViewModel::class.java)

        mTxnReportHistoryViewModel =
            ViewModelProvider(this).get(ReportViewModel::class.java)
        // The fetch starts before the observer is attached; LiveData still delivers the latest
        // value to an observer once it becomes active, so a quick result is not lost.
        mLastSettlementDetailViewModel.fetchMerchantInfo()
        mLastSettlementDetailViewModel.merchantInfo.observe(
            viewLifecycleOwner,
            HomeFragmentObserver(this, 0)
        )

        mLastSettlementDetailViewModel.merchantError.observe(
            viewLifecycleOwner,
            HomeFragmentObserver(this, 1)
        )

        // Runs after filterPayload and mTxnReportHistoryViewModel are set; reversing that order
        // would reach an uninitialized lateinit property.
        loadTxnReport("")
        mTxnReportHistoryViewModel.reportLiveData
            .observe(viewLifecycleOwner, HomeFragmentObserver(this, 4))
        mTxnReportHistoryViewModel.errorLiveData
            .observe(viewLifecycleOwner, HomeFragmentObserver(this, 5))

        // Chooses the remote-config key from the stored prime flag and defaults to the non-prime
        // key when the flag is absent; the !! throws if prefs has not been set up.
        merchantVariant =
            Firebase.remoteConfig.getLong(if (PrefsHelper.prefs!!.getBoolean("IS_PRIME_MERCHANT", false)) "primeVariant" else "nonPrimeVariant")
                .toInt()

        startTrace(3, "HOME_PAGE_LOADING")
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player before the binding is cleared; youTubePlayerView is lateinit, so
        // this relies on onViewCreated having assigned it.
        youTubePlayerView.release()
        _binding = null
    }

    /**
     * Dispatches by id. Dashboard or view-all logs an event and opens reports with keyFilter true;
     * rewards logs an event and opens cashback. The arrow opens settlements, the upgrade button
     * opens upgrade, and any other id or a null view does nothing.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (!(id == R.id.btn_view_dashboard || id == R.id.viewAllTransactions)) {
            if (!(id == R.id.btn_rewards)) {
                if (!(id == R.id.icon_arrow)) {
                    if (id == R.id.upgradeButton) {
                        // Like the settlements route, this one passes a null bundle and logs no
                        // analytics event.
                        ModuleRouter.routeModule("upgrade", requireActivity(), null)
                    }
                } else {
                    ModuleRouter.routeModule("settlements", requireActivity(), null)
                }
            } else {
                val bundle = AppHelpers.createBundle(
                    "C_HOME_REWARDS",
                    "eventType",
                    "C_HOME_REWARDS",
                    "eventName"
                )
                // No spaces or hyphens in this name, so the regex leaves it as is; the bundle from
                // createBundle then gets the version entry added before logging.
                val properEventName = Regex("[ -]").replace("C_HOME_REWARDS", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(
                    properEventName, bundle
                )
                ModuleRouter.routeModule(
                    "cashback",
                    requireActivity(),
                    null
                )
            }
        } else {
            val bundle = AppHelpers.createBundle(
                "C_HOME_VIEW_DASHBOARD",
                "eventType",
                "C_HOME_VIEW_DASHBOARD",
                "eventName"
            )
            val properEventName = Regex("[ -]").replace("C_HOME_VIEW_DASHBOARD", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).logEvent(
                properEventName, bundle
            )
            // Casts the host activity to HomeActivity, so this branch requires the fragment to be
            // hosted there; the extra bundle carries only keyFilter set to true.
            ModuleRouter.routeModule(
                "reports",
                activity as HomeActivity, Bundle().apply {
                    putBoolean("keyFilter", true)
                }
            )
        }
    }

    /**
     * Shows progress, then asks for the transactions of a single day: from and to are both today's
     * date. The results arrive later through the reportLiveData and errorLiveData observers set up
     * in onCreateView.
     */
    fun loadTxnReport(txnType: String?) {
        showProgress(requireContext())
        // Both bounds are formatted from the current time with the yyyy-MM-dd pattern, a
        // four-digit year, two-digit month and two-digit day joined by hyphens.
        val fromDate = CommonUtils2.formatCalendar(
            Calendar.getInstance(),
            SimpleDateFormat("yyyy-MM-dd"),
            "formattedDate"
        )
        val toDate = CommonUtils2.formatCalendar(
            Calendar.getInstance(),
            SimpleDateFormat("yyyy-MM-dd"),
            "formattedDate"
        )

        mTxnReportHistoryViewModel.fetchTransactions(
            fromDate,
            toDate,
            0,
            filterPayload,
            5,
            ""
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext()
        binding.btnViewDashboard.setOnClickListener(this)
        binding.btnRewards.setOnClickListener(this)

        binding.salesCard.footerView.setOnClickListener(this)
        binding.lastSettlementCard.nextBtn.setOnClickListener(this)
        binding.limitCard.tvLabel.setOnClickListener(this)
        // Check for permissions
        val permissionList = mutableListOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
        )

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu), so it is
        // requested only there; the three other permissions are asked on every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Requests all listed permissions in one batch; the result goes to
        // HomePermissionsListener, and onSameThread delivers the callbacks on the calling thread.
        Dexter.withContext(activity)
            .withPermissions(permissionList)
            .withListener(HomePermissionsListener(this, 0))
            .withErrorListener(androidx.compose.foundation.gestures.snapping.StatelessLambdas(17))
            .onSameThread()
            .check()

        val calendar = Calendar.getInstance()
        // Formatted with the same yyyy-MM-dd pattern as the report dates, then encrypted with the
        // shared key and IV before storing.
        val currentDate: String = SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
        try {
            val encryptedDate = CryptoUtils.encrypt(
                currentDate, PrefsHelper.secretKey, PrefsHelper.ivSpec
            )
            // Stored under locationFlag with a synchronous commit; any exception from encryption
            // or storage is caught and the value is left as it was.
            PrefsHelper.editor?.putString("locationFlag", encryptedDate)
            PrefsHelper.editor?.commit()
        } catch (e: Exception) {
        }

        // Today's sales arrive through the salesData and errorData observers registered in
        // onCreateView.
        mSalesAmountViewModel.fetchTodaySales()

        // ------------   handle UI for quick api call success  ---------------------------------
        segmentsResponse?.let { segmentsResponse ->
            // Quick Actions
            segmentsResponse.quickIconList = segmentsResponse.quickIconList
                ?.filterNotNull()//removing null response

            quickActionList = segmentsResponse.quickIconList
                ?.sortedWith(DenominationComparator(9))

            // Counts the inherited latch down when there are no quick actions, since no adapter
            // callback will do it in that case.
            if (quickActionList.isNullOrEmpty()) {
                latch?.countDown()
            }

            quickActionList?.let {
                // Lays the quick actions out three per row; the adapter is null if the fragment
                // has no context, and then the grid stays empty.
                binding.rvQuickActions.layoutManager = GridLayoutManager(context, 3)
                val quickActionAdapter =
                    context?.let { QuickActionAdapter(it, ListLatchLambda(Ref.IntRef(), this)) }
                binding.rvQuickActions.addItemDecoration(GridSpacingItemDecoration())
                binding.rvQuickActions.adapter = quickActionAdapter
                quickActionAdapter?.run {
                    // The list is already free of nulls, so this filter only turns
                    // List<CommonData?> into the non-null type the adapter expects.
                    items = it.filterNotNull()
                    notifyDataSetChanged()
                }
            }
        }

        segmentsResponse?.let { segmentsResponse ->
            if (segmentsResponse.bannerList.isNullOrEmpty()) {
                latch?.countDown()
                binding.viewPager.visibility = View.GONE
            } else {
                binding.viewPager.visibility = View.VISIBLE
            }

            segmentsResponse.bannerList = segmentsResponse.bannerList
                ?.filterNotNull()//removing null response

            // Copies into a mutable list. If the variant is not DEFAULT_FLAG, it removes every
            // banner for which the ResultCallback lambda returns true, then sorts what remains.
            bannerItems = segmentsResponse.bannerList
                ?.toMutableList()
                ?.apply {
                    if (merchantVariant != DEFAULT_FLAG) {
                        removeAll { ResultCallback(this@HomeFragment, 24).invoke(it) as Boolean }
                    }
                }
                ?.sortedWith(DenominationComparator(8))


            // ------------   banner list  ---------------------------------
            bannerItems?.let {

                // Created only when bannerItems is non-null; the latch lambda is passed to the
                // adapter alongside the items.
                mHomePagerAdapter = BannerPagerAdapter(
                    context,
                    it,
                    LargeListLatchLambda(Ref.IntRef(), this)
                )

                // Attach the adapter and the indicator to the ViewPager
                binding.viewPager.adapter = mHomePagerAdapter
                // Bound after the adapter is set so the indicator can read the page count from it.
                binding.circleIndicator.setViewPager(binding.viewPager)

                // Coroutine to scroll automatically
                val viewPager = binding.viewPager
                // The loop has no exit of its own. It stops only when the view's lifecycleScope is
                // cancelled, which happens when the fragment's view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    // Waits five seconds before each page change.
                    autoScrollPager(viewPager, 5000L)
                }
            }
        }

        // Refreshes sales and today's report, then hides the swipe spinner right away rather than
        // when data arrives; loadTxnReport shows its own progress instead.
        mSwipeRefreshLayout.setOnRefreshListener {
            mSalesAmountViewModel.fetchTodaySales()
            loadTxnReport("")
            mSwipeRefreshLayout.isRefreshing = false
        }

        // -------------   you tube setup  ------------------
        youTubePlayerView = view.findViewById(R.id.youtube_player_view)
        // These lookups return the same views the binding already holds, found by id in the
        // fragment's view.
        youtubeThumbImgView = view.findViewById(R.id.youtubeThumb)
        tv_video = view.findViewById(R.id.tv_video)
        // The player view observes the fragment's view lifecycle, so it follows the fragment's
        // pause and resume.
        viewLifecycleOwner.lifecycle.addObserver(youTubePlayerView)
        // Starts with the player hidden and the thumbnail shown; HomeVideoListener receives the
        // player's events from here on.
        youTubePlayerView.setVisibility(View.GONE)
        tv_video.text = getString(R.string.load_merchant_app_university)
        youtubeThumbImgView.setVisibility(View.VISIBLE)
        youTubePlayerView.addYouTubePlayerListener(HomeVideoListener(this, 0))

        //----------------   sales setup  ----------------
        transactionAdapter = TransactionReportAdapter(requireActivity())
        (binding.salesCard.labelC as RecyclerView).adapter = transactionAdapter
    }

    /**
     * Runs after the host activity exists, so it can set the toolbar title; the cast requires a
     * HomeActivity host.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Show the stored merchant name as the toolbar title
        (activity as HomeActivity).run {
            // Reads the encrypted merchant name with an empty default; if decryption throws for
            // any reason, the title is set to an empty string instead.
            val encryptedName = PrefsHelper.prefs?.getString("name", "")
            setToolbarTitle(
                try {
                    CryptoUtils.decrypt(
                        encryptedName,
                        PrefsHelper.secretKey,
                        PrefsHelper.ivSpec
                    )
                } catch (e: Exception) {
                    ""
                }
            )
        }
    }

    // Moves to the next page after each delay, wrapping to the first page after the last one
    suspend fun autoScrollPager(viewPager: ViewPager, delayMillis: Long) {
        while (true) {
            // Delays before each move, so the first page stays for the full interval. The loop
            // ends with a cancellation exception at this suspension point.
            delay(delayMillis)
            val adapter: PagerAdapter? = viewPager.adapter
            // With no adapter the count is 0 and lastIndex is 0, so from page 0 the pager is just
            // set to 0 again.
            val count = adapter?.count ?: 0
            val lastIndex = if (count > 0) count - 1 else 0
            // Wraps after the last page: with three pages, lastIndex is 2, so the current item
            // steps 0 to 1, 1 to 2 and 2 back to 0.
            val nextIndex = if (viewPager.currentItem != lastIndex) viewPager.currentItem + 1 else 0
            viewPager.setCurrentItem(nextIndex, true)
        }
    }
}
