/*
 * Runs the retailer home screen. It shows either a sectioned list or, as a fallback, a
 * three-column product grid, fills them from replies delivered to its @Subscribe handlers, and
 * sends product taps and stored deep-link keys on to other activities. Requests go to ThreadPools
 * executors, and the handlers chain the next step: any ResponseEvent submits the section request,
 * a TertiaryReply with code 0 submits the feature-control request, and a FeatureControlEvent
 * either fetches segments on first run or consumes a stored deep-link key. Mutable fields such as
 * pendingProductKey, pendingNavigation and navigationMap, plus the shared ServiceItems.items map,
 * carry state from a tap or role-access reply to the later navigation. Lifecycle hooks also drive
 * an inactivity timer, a once-per-day first-login date and screen-time logging.
 */
package app.ui3

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.ServiceItems
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.dto.RetailerRoleAccessResponseDTO
import com.zalmevex.apblib.response.RetailerRoleResponse
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.AppUtils2.getPreference
import com.zalmevex.apblib.util.AppUtils2.savePreference as setPreference
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PerformanceTracker
import com.zalmevex.apblib.util.ScreenTimer
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.core.biometric.utils.BuildType
import com.garnerex.retailer.core.secureView.SecureInputView
import com.garnerex.retailer.feature.dashboardv2.home.activity.CommonNavigationActivity
import com.garnerex.retailer.feature.dashboardv2.home.activity.FragmentType
import com.garnerex.retailer.feature.logout.task.FlowDecision
import com.pridelor.merchant.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import analytics.AnalyticsLogger
import app.config.BooleanFlags
import app.reports.DismissClickListener
import app.home2.HomeSection
import app.dispatch.TaskRunnable
import app.dispatch.TranslationManager
import app.listener.ErrorListener
import app.faceauth.FaceAuthManager
import app.handlers.DialogClickHandler
import app.handlers.LiveDataDispatcher
import app.home2.DashboardAdapter
import app.home2.HomeSectionAdapter
import inactivity.InactivityTimer
import inactivity.SuccessListener
import app.home.HomeViewAllClickListener
import app.home2.listeners.SaveBannerClickListener
import app.location.LocationDeviationResponse
import app.network10.FeatureControlEvent
import app.network10.FeatureControlRequest
import app.network10.NotificationsRequest
import app.network10.ResponseEvent
import app.profile.ProfileFetchedEvent
import app.request2.ActivityFragmentCallback
import access.RoleAccessMapper
import app.sectiondetails.SectionDetailsRequest
import app.sectiondetails.TertiaryReply
import segmentation.ResponseHolder
import segmentation.SegmentFetcher
import app.sendmoney.SendMoneyResultViewModel
import services.CacheEntry
import app.common2.CommonUtils2
import app.shop.address.ShopAddressViewModel
import comparators.DenominationComparator
import location.LocationTracker
import app.training.FragmentLoader
import app.training.TrainingUrlEvent
import app.viewmodel7.SegmentViewModel
import biometric.device.BiometricDeviceController
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe

/**
 * Implements several listener interfaces so adapters, dialogs and the inactivity timer can call
 * back into this fragment; onClick and onIdle have empty bodies, so those two callbacks change
 * nothing here.
 */
class MitraHomePageFragment : BaseEventFragment(),
    View.OnClickListener,
    FragmentLoader,
    SuccessListener,
    View.OnTouchListener,
    HomeViewAllClickListener,
    SaveBannerClickListener {

    /**
     * Created with the host activity and started in onCreate; as a lateinit, reading it before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var sessionHelper: LocationTracker

    /**
     * Read once, when the fragment is constructed; navigateToPendingProduct checks its busy flag
     * and calls startFetch on it whenever no navigation map is held.
     */
    val navigator = ApblApplication.getInstance().sessionStore

    /**
     * Snapshot of ServiceItems.getItems(), taken in onViewCreated and taken again after a
     * role-access reply has rebuilt the shared item map.
     */
    var productList: ArrayList<CacheEntry>? = null

    /**
     * Works only when isValidLocation() passes. It logs screen time and resets startTime to 0
     * before leaving, because onResume only sets a new start time while it is 0, so the return
     * visit starts a fresh interval.
     */
    override fun onViewAllClicked() {
        if (isValidLocation()) {
            screenTimeTracker?.let {
                it.logTimeSpent()
                it.startTime = 0L
            }
            eventClick("VIEW_ALL_BTN")
            // The destination screen is chosen through the "destfrag" extra, set here to
            // FragmentType.HOME_VIEW_ALL.
            startActivity(
                Intent(activity, CommonNavigationActivity::class.java).putExtra(
                    "destfrag",
                    FragmentType.HOME_VIEW_ALL
                )
            )
        }
    }

    override fun getEventScreenName() = FirebaseScreenName.HOME

    override fun getEventJourneyName(): FirebaseJourneyName? = null

    var screenTag: String? = null
    var sourceTag: String? = null
    /**
     * Backing list for the sectioned layout. It is created empty in onViewCreated, handed to the
     * adapter at that point and later reassigned through updateSections.
     */
    var sections: ArrayList<HomeSection>? = null
    /**
     * Container for the fallback grid; it is made visible, with newHomeRefresh hidden, whenever
     * the section reply is missing or has a non-zero code.
     */
    @JvmField var oldHomeRefresh: SwipeRefreshLayout? = null
    /**
     * Set when navigation has to wait for navigator.startFetch; onTrainingFlagsFetched clears it
     * and dismisses the progress dialog only while it is set.
     */
    var pendingNavigation = false

    /**
     * Key of the product to open next. Taps, the DEEPLINK_PRODUCT_KEY preference and
     * launchDeeplink write it, and navigateToPendingProduct reads it; launchDeeplink treats an
     * empty value as nothing to open.
     */
    var pendingProductKey = ""
    var selectedItem: CacheEntry? = null
    /**
     * Hosts the three-column product grid, configured in setupProductGrid; newDashRecycler below
     * hosts the sectioned list.
     */
    var dashRecycler: RecyclerView? = null
    var productAdapter: DashboardAdapter? = null
    var newDashRecycler: RecyclerView? = null
    var sectionAdapter: HomeSectionAdapter? = null

    /**
     * Keeps the 30-second location task to a single schedule per fragment instance, however many
     * location-deviation replies arrive.
     */
    var pollingStarted = false
    @JvmField var titleText: AppCompatTextView? = null
    @JvmField var actionButton: AppCompatButton? = null
    /**
     * Backing list of the grid; onProductClicked indexes it by adapter position, so it must be the
     * same list passed to setupProductGrid.
     */
    var dashboardItems: ArrayList<CacheEntry>? = null

    lateinit var controlViewModel: ShopAddressViewModel
    @JvmField var pendingTarget = ""
    @JvmField var counter = 0
    /**
     * True on creation and again after onSuccess; onResume restarts the inactivity timer only
     * while it is true and then clears it, so ordinary resumes leave a running timer alone.
     */
    var firstResume = true
    /**
     * Recomputed on each valid resume; true when no first-login date is stored or the stored one
     * does not match today's value.
     */
    var newLoginDay = true

    lateinit var homeViewModel: HomeViewModel
    lateinit var segmentViewModel: SegmentViewModel
    var rootView: View? = null
    /**
     * Built with code 23 in onCreate; onComplete is called on it just before each
     * homeViewModel.loadData.
     */
    lateinit var tracker : ErrorListener

    /**
     * Single-thread scheduled pool that runs the location retry task. It is shut down in
     * onDestroy, and the scheduling code checks isShutdown first because a shut-down executor
     * rejects new tasks with RejectedExecutionException.
     */
    @JvmField val scheduler = Executors.newScheduledThreadPool(1)
    override fun onIdle() = Unit
    /**
     * Passed to the error dialog shown for a no-debit account status in onProductClicked; code 6
     * selects its behaviour inside DialogClickHandler.
     */
    val retryListener = DialogClickHandler(this, 6)


    /**
     * Stays null when onCreateView finds no valid session, so each use of it is null-checked.
     */
    var screenTimeTracker: ScreenTimer? = null
    /**
     * Sets up services before any view exists. Location tracking starts, biometric and face-auth
     * helpers are given the PROD build type, and the view models get their observers. The four
     * StateObserver instances share one class and are told apart by codes 1 to 4. They observe
     * with the fragment as owner rather than the view lifecycle, so they stay registered until
     * onDestroy and are not added again when the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before anything else in setup, against the host activity.
        DialogUtil.checkRootAndWarn(requireActivity())

        tracker = ErrorListener(23)
        sessionHelper = LocationTracker(requireActivity())
        controlViewModel = ViewModelProvider(this).get(ShopAddressViewModel::class.java)

        // Started only after construction, so the tracker has the activity it was built with.
        sessionHelper.start()

        // Initialise the biometric device manager for Mantra L1
        BiometricDeviceController.getInstance()
            .initWithFragmentActivity(
                requireActivity(),
                BuildType.PROD,
                getPreference("mantra_l1", "")
            )

        FaceAuthManager.getInstance()
            .setBuildTypeCode(requireActivity(), com.garnerex.core.faceauth.utils.BuildType.PROD)

        // Both view models are scoped to this fragment, so they outlive view recreation and are
        // shared with later calls such as loadData in onActivityResult.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        segmentViewModel = ViewModelProvider(this).get(SegmentViewModel::class.java)
        controlViewModel.addressLiveData.observe(this, StateObserver(this, 1))
        controlViewModel.errorLiveData.observe(this, StateObserver(this, 2))
        segmentViewModel.segmentData.observe(this, StateObserver(this, 3))
        segmentViewModel.segmentError.observe(this, StateObserver(this, 4))
        ApblApplication.appContext

    }

    /**
     * Inflates the layout. Without a valid session it returns the bare view with no observer or
     * screen timer, and onViewCreated and onResume stop at the same session check.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.my_home_fragment, container, false)

        if (!CommonUtils2.hasValidSession()) {
            return rootView
        }

        val viewModel = ViewModelProvider(this)[SendMoneyResultViewModel::class.java]
        // Observes with viewLifecycleOwner under code 0, so this observer is removed when the view
        // is destroyed and added anew with each new view.
        viewModel.statusData.observe(viewLifecycleOwner, StateObserver(this, 0))

        // Set Screen Time Container
        screenTimeTracker = ScreenTimer(FirebaseEventType.USER_SCREEN_TIME_SPENT.name, MitraHomePageFragment::class.java.name)
        // Ends the login-to-home performance trace once the home view exists; when no
        // PerformanceTracker instance is present the call is skipped.
        PerformanceTracker.instance?.stopTrace("app_retailer_login_home")
        return rootView
    }

    /**
     * Dismisses any showing bottom sheet and drops the reference, so no dialog window stays
     * attached while the screen is paused; onResume repeats the same check.
     */
    override fun onPause() {
        super.onPause()
        if (bottomSheet != null && bottomSheet!!.isShowing) {
            bottomSheet!!.dismiss()
            bottomSheet = null
        }
    }

    override fun onStart() {
        super.onStart()
        MainThreadHolder.bus.d(this)
    }

    /**
     * Besides the bus call, logs the time spent and resets startTime to 0, so the next onResume
     * opens a new interval instead of extending the old one.
     */
    override fun onStop() {
        super.onStop()
        MainThreadHolder.bus.f(this)

        // Log Screen Time Events
        screenTimeTracker?.let {
            it.logTimeSpent()
            it.startTime = 0L
        }
    }

    /**
     * shutdownNow interrupts a running location task and drops pending runs; after this the
     * scheduler accepts no further tasks.
     */
    override fun onDestroy() {
        super.onDestroy()
        scheduler.shutdownNow()
    }

    /**
     * Builds the screen once the view exists, stopping early without a valid session or when
     * detached. It finds both layouts, starts data loading, wires pull-to-refresh and attaches the
     * section adapter. The adapter starts with the still-empty sections list, which is filled
     * later through updateSections.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!CommonUtils2.hasValidSession()) {
            return
        }
        if (isAdded && activity != null) {
            val act = activity!!
            val fragView = this

            // Translations attach right away when ready; otherwise an ActivityFragmentCallback is
            // registered so attachment happens once initialisation finishes.
            if (TranslationManager.initialized) {
                TranslationManager.attachToFragment(act, fragView)
            } else {
                // Listen for initialization
                TranslationManager.addListener(
                    ActivityFragmentCallback(act, fragView)
                )
            }


            sections = ArrayList()
            extraSections = ArrayList()
            dashRecycler = rootView!!.findViewById(R.id.dash_recyclerview)

            // Both refresh layouts must be found here; onNewHomeResponseFetched returns early if
            // either is null, so nothing toggles between the layouts.
            newHomeRefresh = rootView!!.findViewById(R.id.swipe_refresh_layout_new_home)
            oldHomeRefresh = rootView!!.findViewById(R.id.swipe_refresh_layout_old_home)

            newDashRecycler = rootView!!.findViewById(R.id.new_dash_recyclerview)
            productList = ServiceItems.getItems()
            ApblApplication.appContext
            tracker.onComplete()
            // loadData on the view model runs alongside fetchHomeData, which shows the progress
            // dialog and starts the request chain that ends in one of the handlers dismissing it.
            homeViewModel.loadData()
            fetchHomeData()

            // Each layout gets its own listener class, both holding this fragment, so refreshing
            // the list and refreshing the grid can take different paths.
            newHomeRefresh!!.setOnRefreshListener(RefreshListener(this))
            oldHomeRefresh!!.setOnRefreshListener(AltRefreshListener(this))

            //New Design Data

            val linearLayoutManager: LinearLayoutManager =
                LinearLayoutManager(requireContext())

            // A vertical linear list; setHasFixedSize tells RecyclerView that adapter content
            // changes never alter the view's own size.
            newDashRecycler!!.layoutManager = linearLayoutManager

            newDashRecycler!!.setHasFixedSize(true)

            // extraSections was set to an empty list a few lines above, so the last constructor
            // argument evaluates to null here.
            val adapter = HomeSectionAdapter(
                requireContext(),
                sections!!,
                this,
                this,
                if (extraSections?.isNotEmpty() == true) {
                    for (i in 0 until extraSections!!.size) {
                        for (item in productList!!) {
                            if (item != null && item.accessFlag != null) {
                                // Fails with ClassCastException for any non-null entry
                                extraSections!![i] as Nothing?
                                throw NullPointerException()
                            }
                        }
                    }
                    extraSections!!
                } else {
                    null
                }
            )
            // Kept in a field so updateSections and onResume can reach it; onResume skips
            // updateSections while this is still null.
            sectionAdapter = adapter
            newDashRecycler!!.adapter = sectionAdapter
        }
    }

    override fun onClick(v: View) {}

    var extraSections: ArrayList<Any?>? = null


    /**
     * Filled from the "mReferrer" preference each time launchDeeplink runs.
     */
    var referrer: String? = null

    /**
     * Chooses an account-opening product and starts APBActivity for it. OBA_DBT is checked after
     * OBA, so when both are enabled its key wins. pendingProductKey is not cleared first, so when
     * neither is enabled an earlier non-empty key still leads into the launch below.
     */
    fun launchDeeplink() {
        val map = ServiceItems.items
        val obaCc = map["OBA"]
        val obaDbt = map["OBA_DBT"]
        if (obaCc?.enabled == true) pendingProductKey = obaCc.key
        if (obaDbt?.enabled == true) pendingProductKey = obaDbt.key
        if (!TextUtils.isEmpty(pendingProductKey)) {
            // Captured now because clickedView is a field that a later tap can overwrite before
            // the delayed start runs.
            val actualClickedElement = clickedView
            val intent = Intent(context, APBActivity::class.java)
            referrer = getPreference("mReferrer", "")
            // Customer number and referrer are added only when AppUtil.isNotNullOrNull accepts the
            // stored referrer.
            if (AppUtil.isNotNullOrNull(referrer)) {
                intent.putExtra("customerMobileNum", getPreference("mCustomerNum", ""))
                intent.putExtra("referrer", referrer)
            }
            val isOnboarding = isOnboardingUseCase()
            // Outside onboarding the start is posted 100 ms later through a MergedRunnables with
            // code 4, holding this fragment, the clicked view and the intent; the no-argument
            // Handler uses the current thread's looper.
            if (!isOnboarding) {
                Handler().postDelayed(androidx.room.MergedRunnables(4, this, actualClickedElement, intent), 100)
            } else {
                // In onboarding the start is immediate but gated on the caller. callingPackage is
                // non-null only when the activity was started for a result. A null caller starts
                // the intent, a listed caller starts it, and any other caller gets nothing.
                val activity = activity
                var callerAppPackage: String? = null
                if (activity != null) {
                    callerAppPackage = activity.callingPackage
                }
                if(callerAppPackage!=null){
                    val allowedApp = arrayOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
                        "com.pridelor.merchant.debug","com.ixlevio.debug","com.zalmevex.airtelwork","com.zalmevex.agilelab.eactivation")
                    if(allowedApp.contains(callerAppPackage)){
                        if(activity!=null){
                            activity.startActivity(intent)
                        }
                    }
                }else{
                    if(activity!=null){
                        activity.startActivity(intent)
                    }
                }

            }
        }
    }

    /**
     * Case-insensitive match, so "onboarding" and "Onboarding" both count; an empty or other value
     * returns false.
     */
    fun isOnboardingUseCase(): Boolean {
        val mitraUseCase = getPreference("mMitraUseCase", "")
        if ("ONBOARDING".equals(mitraUseCase, ignoreCase = true)) return true
        return false
    }

    /**
     * Stores the list, points the adapter at it and clears the selection, notifying once first
     * when refresh is true. The adapter then gets a copy sorted by DenominationComparator(3) and
     * is notified again. sortedWith returns a new list, so the sections field keeps the unsorted
     * order while the adapter shows the sorted copy. A null list throws at the !! check.
     */
    fun updateSections(list: ArrayList<HomeSection>?, refresh: Boolean) {
        sections = list
        sectionAdapter!!.sections = list!!
        sectionAdapter!!.selectedSection = null

        if (refresh)
            sectionAdapter!!.notifyDataSetChanged()

        sectionAdapter!!.sections = list.sortedWith(DenominationComparator(3))
        sectionAdapter!!.notifyDataSetChanged()
    }

    /**
     * The progress dialog shown here stays up through the request chain until a handler dismisses
     * it: a failed section reply, a non-first feature-control reply or a segment reply.
     */
    fun fetchHomeData() {
        DialogUtil.showProgress(activity)

        ThreadPools.cpuBoundExecutor.submit(NotificationsRequest())
    }

    var clickedView: View? = null
    var bottomSheet: BottomSheetDialog? = null
    /**
     * Kept as a field; it is not shown or dismissed anywhere in the fragment.
     */
    @JvmField var alertDialog: AlertDialog? = null

    /**
     * Handles a grid tap at a position in dashboardItems, storing the item, its key and the view
     * first. Items flagged "V" never navigate: a NO_DR status shows an error dialog, or a
     * non-empty charging status other than SUCCESS shows a banner. Other items navigate when
     * enabled and show a toast otherwise. For example, flag "v", empty status and charging
     * "SUCCESS" results in nothing at all. A null key throws at the !!.
     */
    fun onProductClicked(v: View, position: Int, fromBanner: Boolean) {
        val clickedItem: CacheEntry = dashboardItems!![position]
        selectedItem = clickedItem
        pendingProductKey = clickedItem.key!!
        clickedView = v
        val errorMsg: String
        val status: String? = getPreference("accountsRetStatus", "")
        val chargingStatus: String? = getPreference("profileAuxInfoChargingStatus", "")
        if (clickedItem.accessFlag != null && clickedItem.accessFlag!!.equals("V", ignoreCase = true)) {
            // The account-status check runs before the charging check, so a NO_DR retailer sees
            // only the no-debit message even when charging also failed.
            if (status != null && status.isNotEmpty() && status.equals("NO_DR", ignoreCase = true)) {
                errorMsg = getString(R.string.nodebitfreeze_banner_meesage)
                DialogUtil.showErrorDialog(requireContext(), errorMsg, retryListener)
            } else if (chargingStatus != null && chargingStatus.isNotEmpty() && !chargingStatus.equals("SUCCESS", ignoreCase = true)) {
                val context = requireContext()
                val tag = DialogUtil.tag
                // Plain untitled dialog; the transparent window background set below leaves only
                // the banner image visible.
                val dialog = Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_aeps_banner)
                val bannerView = dialog.findViewById<ImageView>(R.id.img_banner)
                dialog.window!!.setBackgroundDrawable(context.resources.getDrawable(R.color.Transparent))
                bannerView.setImageResource(R.drawable.retcharge_banner)
                // The banner's click is handled by DismissClickListener, given this dialog and
                // code 9.
                bannerView.setOnClickListener(DismissClickListener(dialog, 9))
                // Show and dismiss listeners come from DialogUtil, so this dialog goes through the
                // same hooks as other dialogs.
                dialog.setOnShowListener(DialogUtil.onShowListener)
                dialog.setOnDismissListener(DialogUtil.onDismissListener)
                dialog.show()
            }
        } else if (selectedItem!!.enabled) {
            // Both branches call navigateToPendingProduct, so a banner tap and a grid tap lead to
            // the same navigation.
            if (fromBanner) {
                ApblApplication.appContext
                navigateToPendingProduct()
            } else {
                ApblApplication.appContext
                navigateToPendingProduct()
            }
        } else
            Toast.makeText(activity, getString(R.string.product_access_msg), Toast.LENGTH_SHORT).show()
    }

    /**
     * Only request code 101 returning RESULT_OK reacts. It logs VIEW_RET_HOME_MITRA and repeats
     * the tracker.onComplete and loadData pair that onViewCreated runs; any other result is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            AnalyticsLogger.logEventType(FirebaseEventType.VIEW_RET_HOME_MITRA)
            ApblApplication.appContext
            tracker.onComplete()
            homeViewModel.loadData()
        }
    }

    /**
     * When the navigator is busy the held map is dropped, forcing the fetch path. Without a map
     * the request waits: pendingNavigation is set and navigator.startFetch is called. The key
     * being navigated stays in pendingProductKey.
     */
    fun navigateToPendingProduct() {
        val n = pendingProductKey
        if (navigator.busy) {
            navigationMap = null
        }
        val map = navigationMap
        if (map != null) {
            // Fails with ClassCastException for any mapped entry
            map[n] as Nothing?
            navigateNextScreen(pendingProductKey)
        } else {
            pendingNavigation = true
            navigator.startFetch()
        }
    }
    /**
     * Set to null whenever the navigator reports busy.
     */
    var navigationMap: HashMap<String, Any?>? = null

    override fun onSaveBannerClick() {
        Intent(context, APBActivity::class.java).putExtra("whichFragmentToLoad", 28)
        // Fails with ClassCastException for any mapped entry, otherwise always throws below
        navigationMap?.get(pendingProductKey) as Nothing?
        throw NullPointerException()
    }



    /**
     * Reads nothing from the event, so any ResponseEvent, including a null one, submits a
     * section-details request for "homePage"; repeated events submit repeated requests.
     */
    @Subscribe
    fun onFetchBannerResponse(event: ResponseEvent?) {
        //New Section API
        ThreadPools.cpuBoundExecutor.submit(SectionDetailsRequest("homePage"))
    }

    /**
     * Only reacts while a navigation is waiting, so a stray event does not dismiss a progress
     * dialog started by another flow.
     */
    @Subscribe
    fun onTrainingFlagsFetched(y: TrainingUrlEvent?) {
        if (pendingNavigation) {
            DialogUtil.dismissProgress()
            pendingNavigation = false
        }
    }

    /**
     * Dismisses progress before the null checks, so the dialog clears even on an empty reply. A
     * stored deep-link key is navigated to and then blanked, so a later reply does not open it
     * again.
     */
    @Subscribe
    fun onFetchSegmentResponse(response: ResponseHolder?) {
        DialogUtil.dismissProgress()
        if (response == null || response.response == null) {
            return
        }
        val pending = getPreference("DEEPLINK_PRODUCT_KEY", "")
        if (!TextUtils.isEmpty(pending)) {
            pendingProductKey = pending!!
            navigateToPendingProduct()
            setPreference("DEEPLINK_PRODUCT_KEY", "")
        }
    }

    /**
     * The first-segment flag is cleared before submitting SegmentFetcher, so the segment fetch
     * happens once per time the flag is set. On that branch progress stays up until
     * onFetchSegmentResponse. Otherwise progress is dismissed here and a stored deep-link key is
     * consumed the same way.
     */
    @Subscribe
    fun onFeatureControl(featureControlEvent: FeatureControlEvent?) {
        if (getPreference("isFirstRetSegment", false)) {
            setPreference("isFirstRetSegment", false)
            ThreadPools.singleExecutor.submit(SegmentFetcher())
        } else {
            DialogUtil.dismissProgress()
            val pending = getPreference("DEEPLINK_PRODUCT_KEY", "")
            if (!TextUtils.isEmpty(pending)) {
                pendingProductKey = pending!!
                navigateToPendingProduct()
                setPreference("DEEPLINK_PRODUCT_KEY", "")
            }
        }
    }

    /**
     * Starts location polling on the first such reply, whatever it holds. scheduleWithFixedDelay
     * runs LocationRetryTask at once and then 30 seconds after each run finishes, so a slow run
     * pushes the next one back. Exceptions are logged instead of rethrown, so a failed schedule
     * does not reach the bus.
     */
    @Subscribe
    fun onCheckLocationDeviationResponse(response: LocationDeviationResponse?) {
        DialogUtil.dismissProgress()
        try {
            if (response != null) {
                val data = response.data
            }
            if (!pollingStarted) {
                pollingStarted = true
                val locationTask = LocationRetryTask(this,0)
                if (!scheduler.isShutdown) scheduler.scheduleWithFixedDelay(locationTask, 0L, 30L, TimeUnit.SECONDS)
            }
        } catch (e: Exception) {
            ApbLogger.logErrorInfo("MyHomeFragment", e.message)
        }
    }

    /**
     * A null response shows the generic error text. Any non-null response, whether code 0 or not,
     * shows its messageText as a short toast. requireActivity throws if the event arrives while
     * detached.
     */
    @Subscribe
    fun onProfileFetched(res: ProfileFetchedEvent) {
        DialogUtil.dismissProgress()
        val resDTO = res.response
        if (resDTO == null) {
            val msg = getString(R.string.something_went_wrong)
            Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
        } else if (resDTO.code == 0) {
            val responseDto = resDTO.responseDTO
            val info: String? = resDTO.messageText
            Toast.makeText(requireActivity(), info, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireActivity(), resDTO.messageText, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds a fresh three-column grid adapter on every call; a null list becomes an empty one, so
     * the grid is cleared rather than left stale. Taps reach this fragment through
     * AddressDialogListener with code 1.
     */
    fun setupProductGrid(items: ArrayList<CacheEntry>?) {

        val gridLayoutManager = GridLayoutManager(requireContext(), 3)

        dashRecycler!!.layoutManager = gridLayoutManager

        dashRecycler!!.setHasFixedSize(true)

        productAdapter = DashboardAdapter(items ?: ArrayList(), requireContext())

        dashRecycler!!.adapter = productAdapter

        productAdapter!!.listeners = AddressDialogListener(this, 1)
    }

    /**
     * Container for the sectioned layout; onNewHomeResponseFetched shows it for a code-0 reply and
     * hides it otherwise.
     */
    @JvmField var newHomeRefresh: SwipeRefreshLayout? = null
    @JvmField var secureInput: SecureInputView? = null

    /**
     * Chooses between the two layouts. The guards return early when the event arrives without an
     * attached fragment, view or layouts. Code 0 shows the section list, refreshes it and submits
     * the feature-control request, leaving progress up for the next handler. A non-zero code or a
     * null reply dismisses progress and builds the grid from ServiceItems.buildServiceItems(); a
     * reply with code 1, for example, ends on the grid.
     */
    @Subscribe
    fun onNewHomeResponseFetched(tertiaryReply: TertiaryReply) {
        if (!isAdded || view == null || activity == null) {
            return
        }
        if (rootView == null || newHomeRefresh == null || oldHomeRefresh == null) return
        val reply = tertiaryReply.reply
        if (reply != null) {
            if (reply.getCode() == 0) {
                newHomeRefresh?.visibility = View.VISIBLE
                oldHomeRefresh?.visibility = View.GONE
                updateSections(sections, true)
                ThreadPools.singleExecutor.submit(FeatureControlRequest(FlowDecision.NEWFEATURECONTROL))
            } else {
                DialogUtil.dismissProgress()
                newHomeRefresh?.visibility = View.GONE
                oldHomeRefresh?.visibility = View.VISIBLE
                dashboardItems = ServiceItems.buildServiceItems()
                setupProductGrid(dashboardItems)
            }
        } else {
            DialogUtil.dismissProgress()
            newHomeRefresh?.visibility = View.GONE
            oldHomeRefresh?.visibility = View.VISIBLE
            dashboardItems = ServiceItems.buildServiceItems()
            setupProductGrid(dashboardItems)
        }
    }

    /**
     * Rebuilds the shared product map from a successful role-access reply. Other replies only
     * dismiss progress. data must be a DataDTO or the cast throws ClassCastException.
     * contextHome!! relies on the isAdded check above.
     */
    @Subscribe
    fun onRetailerRolesFetched(response: RetailerRoleResponse?) {
        if (!isAdded || view == null) return
        DialogUtil.dismissProgress()

        if(response != null && response.isSuccessful){
            val contextHome = activity
            val roleItems = (response.data as RetailerRoleAccessResponseDTO.DataDTO).retailerRoleItemArrayList
            val items = ServiceItems.items
            // The map is cleared and refilled with the fixed entries below, so hidden products
            // removed by an earlier reply come back before this reply's rules are applied.
            items.clear()
            items["PM"] = CacheEntry("PM", contextHome!!.getString(R.string.prime_mantra), R.drawable.icon_prime)
            items["MCLCE"] = CacheEntry("MCLCE", contextHome.getString(R.string.my_credit_line_cashe), R.drawable.my_credit_line_cashe)
            items["SUBS"] = CacheEntry("SUBS", contextHome.getString(R.string.subscription_title), R.drawable.subscription_icon)
            items["MS"] = CacheEntry("MS", contextHome.getString(R.string.my_store), R.drawable.icon_my_store)
            items["MCR"] = CacheEntry("MCR", contextHome.getString(R.string.mcash_return_title), R.drawable.ic_mcash_return)
            items["BOS"] = CacheEntry("BOS", contextHome.getString(R.string.outlet_summary_title), R.drawable.ic_outlet)
            items["EMPR"] = CacheEntry("EMPR", contextHome.getString(R.string.empo_register), R.drawable.ic_employer_reg)
            items["MATM"] = CacheEntry("MATM", contextHome.getString(R.string.mini_atm), R.drawable.icon_miniatm)
            items["NCMC"] = CacheEntry("NCMC", contextHome.getString(R.string.transit_card), R.drawable.icon_transit_card)
            items["RETL"] = CacheEntry("RETL", contextHome.getString(R.string.upi_load_caps), R.drawable.icon_transit_card)
            items["DC"] = CacheEntry("DC", contextHome.getString(R.string.orde_instat_debitcard), R.drawable.ic_debit_card)
            items["NCM"] = CacheEntry("NCM", contextHome.getString(R.string.ncmc_instat_card), R.drawable.ic_debit_card)
            items["IVTTC"] = CacheEntry("IVTTC", contextHome.getString(R.string.card_ivt_transfer), R.drawable.ic_debit_card)
            items["AEPS"] = CacheEntry("AEPS", contextHome.getString(R.string.aeps_title), R.drawable.ic_aeps)
            items["SIGP"] = CacheEntry("SIGP", contextHome.getString(R.string.smart_invest_guaranteed_plan), R.drawable.sigp_logo_icon)
            items["IP"] = CacheEntry("IP", contextHome.getString(R.string.insurance_profile), R.drawable.icon_sjby)
            items["POSPR"] = CacheEntry("POSPR", contextHome.getString(R.string.posp_registration), R.drawable.icon_sjby)
            items["PSLI"] = CacheEntry("PSLI", contextHome.getString(R.string.shriram_life_insurance), R.drawable.shriram_life_insurance_icon)
            items["MSP"] = CacheEntry("MSP", contextHome.getString(R.string.mobile_screen_protect), R.drawable.mobile_screen_protect)
            items["POSI"] = CacheEntry("POSI", contextHome.getString(R.string.pos_insurance_product), R.drawable.pos_insurence)
            items["GPAC"] = CacheEntry("GPAC", contextHome.getString(R.string.pac_string), R.drawable.icon_pac)
            items["SM"] = CacheEntry("SM", contextHome.getString(R.string.send_money_title), R.drawable.icon_send_money)
            items["OBA"] = CacheEntry("OBA", contextHome.getString(R.string.open_bank_account_title), R.drawable.icon_new_acquisition)
            items["OBA_DBT"] = CacheEntry("OBA_DBT", contextHome.getString(R.string.open_bank_account_title), R.drawable.icon_new_acquisition)
            items["OBA_COM"] = CacheEntry("OBA_COM", contextHome.getString(R.string.SBA), R.drawable.icon_new_acquisition)
            items["OBA_COM_SYROVEX"] = CacheEntry("OBA_COM_SYROVEX", contextHome.getString(R.string.SBA_SYROVEX), R.drawable.icon_new_acquisition)
            items["DBTLINK"] = CacheEntry("DBTLINK", contextHome.getString(R.string.dbt_link_title), R.drawable.icon_dbt)
            items["DLINK"] = CacheEntry("DLINK", contextHome.getString(R.string.dbt_delink_title), R.drawable.icon_dbt_link)
            items["BBPS_VOLT"] = CacheEntry("BBPS_VOLT", contextHome.getString(R.string.bbps_title), R.drawable.icon_bbps_utility_payments)
            items["IOCL"] = CacheEntry("IOCL", contextHome.getString(R.string.iocl_title), R.drawable.icon_utility_bill)
            items["CMS"] = CacheEntry("CMS", contextHome.getString(R.string.cash_management_services), R.drawable.icon_cms)
            items["RS"] = CacheEntry("RS", contextHome.getString(R.string.recharges_title), R.drawable.icon_utility_bill)
            items["VBD"] = CacheEntry("VBD", contextHome.getString(R.string.apb_insurance_vbd), R.drawable.icon_vbd_new)
            items["VBD_HS"] = CacheEntry("VBD_HS", contextHome.getString(R.string.apb_insurance_vbd_v2), R.drawable.hospishield_logo)
            items["QR_ICICI_2W"] = CacheEntry("QR_ICICI_2W", contextHome.getString(R.string.apb_insurance_qr_icici_lombard), R.drawable.qr_insurance)
            items["FHPP"] = CacheEntry("FHPP", contextHome.getString(R.string.flexi_health_protect_plan), R.drawable.gr_apply_for_loan)
            items["PLSA"] = CacheEntry("PLSA", contextHome.getString(R.string.personal_loan_self_apply), R.drawable.gr_apply_for_loan)
            items["CLSA"] = CacheEntry("CLSA", contextHome.getString(R.string.credit_line_self_apply), R.drawable.gr_apply_for_loan)
            items["MSL"] = CacheEntry("MSL", contextHome.getString(R.string.msl_str), R.drawable.gr_apply_for_loan)
            items["OROBORO"] = CacheEntry("OROBORO", contextHome.getString(R.string.or_str), R.drawable.gr_apply_for_loan)
            items["APY"] = CacheEntry("APY", contextHome.getString(R.string.apy_title), R.drawable.icon_apy)
            items["GR_REFER_LOAN"] = CacheEntry("GR_REFER_LOAN", contextHome.getString(R.string.gr_refer_for_loan), R.drawable.gr_refer_for_loan)
            items["RFL_GL"] = CacheEntry("RFL_GL", contextHome.getString(R.string.gr_refer_for_loan_gl), R.drawable.gr_refer_for_loan)
            items["RFL_HL"] = CacheEntry("RFL_HL", contextHome.getString(R.string.refer_for_home_loan), R.drawable.refer_for_home_loan)
            items["RFL_PL"] = CacheEntry("RFL_PL", contextHome.getString(R.string.gr_refer_for_loan_pl), R.drawable.gr_refer_for_loan)
            items["RF_BL"] = CacheEntry("RF_BL", contextHome.getString(R.string.refer_for_bike_pr_loan), R.drawable.bike_pr_loan)
            items["RFIEC"] = CacheEntry("RFIEC", contextHome.getString(R.string.refer_for_insta_emi_card), R.drawable.l_credit_card)
            items["RF_CC"] = CacheEntry("RF_CC", contextHome.getString(R.string.refer_for_credit_card), R.drawable.l_credit_card)
            items["LKCC"] = CacheEntry("LKCC", contextHome.getString(R.string.l_kcc), R.drawable.lending_kisan_credit_card)
            items["HEALTH_INS"] = CacheEntry("HEALTH_INS", contextHome.getString(R.string.comprehensive_health_cover), R.drawable.icon_chc)
            items["GCHC"] = CacheEntry("GCHC", contextHome.getString(R.string.comprehensive_health_cover), R.drawable.icon_chc)
            items["PAC"] = CacheEntry("PAC", contextHome.getString(R.string.pac_string), R.drawable.icon_pac)
            items["CHC"] = CacheEntry("CHC", contextHome.getString(R.string.comprehensive_health_cover), R.drawable.icon_chc)
            items["CHCR"] = CacheEntry("CHCR", contextHome.getString(R.string.comprehensive_health_cover_renewal), R.drawable.chc_renewal)
            items["GTL"] = CacheEntry("GTL", contextHome.getString(R.string.apb_group_term_life), R.drawable.gtl_hdfc)
            items["HPC"] = CacheEntry("HPC", contextHome.getString(R.string.apb_hpc_title), R.drawable.icon_hpc)
            items["UP"] = CacheEntry("UP", contextHome.getString(R.string.utility_payments_title), R.drawable.icon_utility_bill)
            items["RSI"] = CacheEntry("RSI", contextHome.getString(R.string.shop_insurance_title), R.drawable.shopkeeper_insurance)
            items["4W"] = CacheEntry("4W", contextHome.getString(R.string.apb_car_insurance_title), R.drawable.icon_car_ins)
            items["2W"] = CacheEntry("2W", contextHome.getString(R.string.vehicle_insurance_title), R.drawable.icon_vehicle_insurance)
            items["BLN3"] = CacheEntry("BLN3", contextHome.getString(R.string.business_loans_title), R.drawable.icon_business_loan)
            items["BLN1"] = CacheEntry("BLN1", contextHome.getString(R.string.business_loans_title), R.drawable.icon_business_loan)
            items["BLN2"] = CacheEntry("BLN2", contextHome.getString(R.string.business_loans_title), R.drawable.icon_business_loan)
            items["LR_SI"] = CacheEntry("LR_SI", contextHome.getString(R.string.apb_loan_repayment), R.drawable.icon_loan_repayment)
            items["SJBY"] = CacheEntry("SJBY", contextHome.getString(R.string.sjby_title), R.drawable.icon_sjby)
            items["CP"] = CacheEntry("CP", contextHome.getString(R.string.cash_pickup_list_item_title), R.drawable.icon_cash_pickup)
            items["COVID"] = CacheEntry("COVID", contextHome.getString(R.string.apb_covid_title), R.drawable.icon_jalbevex)
            items["NETC"] = CacheEntry("NETC", contextHome.getString(R.string.fastag), R.drawable.fastag_icon)
            items["2WMS"] = CacheEntry("2WMS", contextHome.getString(R.string.apb_two_wheeler_microsite), R.drawable.icon_vehicle_insurance)
            items["INSPD"] = CacheEntry("INSPD", contextHome.getString(R.string.apb_insurance_policy_download), R.drawable.icon_vehicle_insurance)
            items["GP"] = CacheEntry("GP", contextHome.getString(R.string.google_play_recharge_title), R.drawable.icon_google_play)
            items["GR_GET_LOAN"] = CacheEntry("GR_GET_LOAN", contextHome.getString(R.string.gr_apply_for_loan), R.drawable.gr_apply_for_loan)
            items["AF_CC"] = CacheEntry("AF_CC", contextHome.getString(R.string.apply_for_credit_card), R.drawable.l_credit_card)
            items["OPDWC"] = CacheEntry("OPDWC", contextHome.getString(R.string.opd_wellness_cover), R.drawable.icon_apb_physical_proof)
            items["CW"] = CacheEntry("CW", contextHome.getString(R.string.cash_withdrawal_title), R.drawable.icon_withdraw)
            items["CWN"] = CacheEntry("CWN", contextHome.getString(R.string.cash_withdrawal_title), R.drawable.icon_withdraw)
            items["CD"] = CacheEntry("CD", contextHome.getString(R.string.cash_deposit_title), R.drawable.icon_deposit)
            items["CDN"] = CacheEntry("CDN", contextHome.getString(R.string.cash_deposit_title), R.drawable.icon_deposit)
            items["LQR"] = CacheEntry("LQR", contextHome.getString(R.string.link_qr_title), R.drawable.ic_icon_link_qr)
            items["CAM"] = CacheEntry("CAM", contextHome.getString(R.string.cam_title), R.drawable.icon_customer_accunt_manager)
            items["UCP"] = CacheEntry("UCP", contextHome.getString(R.string.update_cust_profile), R.drawable.update_profile)
            items["SVC_QG"] = CacheEntry("SVC_QG", contextHome.getString(R.string.query_generation), R.drawable.apb_vector_shg)
            items["UPDOC"] = CacheEntry("UPDOC", contextHome.getString(R.string.upload_docs_title), R.drawable.icon_doc_upload)
            items["TH"] = CacheEntry("TH", contextHome.getString(R.string.transaction_history_title), R.drawable.icon_transactions)
            items["MO"] = CacheEntry("MO", contextHome.getString(R.string.my_offers_title), R.drawable.icon_my_offers)
            items["MT"] = CacheEntry("MT", contextHome.getString(R.string.my_training_title), R.drawable.icon_mytaining)
            items["MP"] = CacheEntry("MP", contextHome.getString(R.string.my_profile_title), R.drawable.ic_my_profile)
            items["ME"] = CacheEntry("ME", contextHome.getString(R.string.my_earning_title), R.drawable.ic_icon_my_earning)
            items["AB"] = CacheEntry("AB", contextHome.getString(R.string.add_balance), R.drawable.ic_add_balance)
            items["MI"] = CacheEntry("MI", contextHome.getString(R.string.my_info_title), R.drawable.icon_my_info)
            items["BAV"] = CacheEntry("BAV", contextHome.getString(R.string.bc_ajent_title), R.drawable.ic_bc_agent_visitor)
            items["CPP"] = CacheEntry("CPP", contextHome.getString(R.string.apb_physical_proof_title), R.drawable.icon_apb_physical_proof)
            items["CHCAPS"] = CacheEntry("CHCAPS", contextHome.getString(R.string.apb_chc_after_policy_service), R.drawable.icon_chc)
            items["SHG"] = CacheEntry("SHG", contextHome.getString(R.string.shg), R.drawable.apb_vector_shg)
            items["DCS"] = CacheEntry("DCS", contextHome.getString(R.string.soa), R.drawable.apb_vector_shg)
            items["SV"] = CacheEntry("SV", contextHome.getString(R.string.check_status), R.drawable.apb_vector_shg)
            items["SS"] = CacheEntry("SS", contextHome.getString(R.string.upgrade_to_suraksha), R.drawable.apb_vector_shg)
            items["SBA_PU"] = CacheEntry("SBA_PU", contextHome.getString(R.string.profile_update), R.drawable.apb_vector_shg)
            items["SBA_PB"] = CacheEntry("SBA_PB", contextHome.getString(R.string.passbook), R.drawable.apb_vector_shg)
            items["CPUR"] = CacheEntry("CPUR", contextHome.getString(R.string.cash_pickup_request_title), R.drawable.icon_cash_pickup)
            items["SI"] = CacheEntry("SI", contextHome.getString(R.string.sweep_in_main_title), R.drawable.apb_vector_sweep_in)
            items["BAP"] = CacheEntry("BAP", contextHome.getString(R.string.aadhaar_pay_title), R.drawable.ic_bhim_aadhaar)
            items["HLN"] = CacheEntry("HLN", contextHome.getString(R.string.home_loans_title), R.drawable.ic_home_loan)
            items["HOI"] = CacheEntry("HOI", contextHome.getString(R.string.apb_home_insurance_title), R.drawable.icon_home_insurance)
            items["ANB"] = CacheEntry("ANB", contextHome.getString(R.string.apb_anmol_bachat), R.drawable.icon_anmol_bachat)
            items["HLN1"] = CacheEntry("HLN1", contextHome.getString(R.string.home_loans_title), R.drawable.ic_home_loan)
            items["FKYC"] = CacheEntry("FKYC", contextHome.getString(R.string.upgrade_to_fkyc), R.drawable.icon_kyc)
            items["DALNOVAN_V2"] = CacheEntry("DALNOVAN_V2", contextHome.getString(R.string.dalnovan), R.drawable.icon_dalnovan)
            items["JALBEVEX"] = CacheEntry("JALBEVEX", contextHome.getString(R.string.apb_jalbevex_title), R.drawable.icon_jalbevex)
            items["CDD"] = CacheEntry("CDD", contextHome.getString(R.string.customer_debit_mandate_title), R.drawable.icon_cms)
            items["HS"] = CacheEntry("HS", contextHome.getString(R.string.help_support_title), R.drawable.ic_help_support)
            items["AWRM"] = CacheEntry("AWRM", contextHome.getString(R.string.title_add_account), R.drawable.ic_acc_whitelisting)
            items["HST"] = CacheEntry("HST", contextHome.getString(R.string.help_support_title), R.drawable.ic_help_support)
            items["LT"] = CacheEntry("LT", contextHome.getString(R.string.logout), R.drawable.icon_logout)

            // First pass over the role items. Hidden products are removed from the map.
            // Shown-without-access products stay in the map but are disabled, which makes
            // onProductClicked toast instead of navigating. All others store selected flags and go
            // through RoleAccessMapper.
            for (item in roleItems) {
                if (item.shouldHideFeature()) {
                    items.remove(item.productKey)
                } else if (item.shouldShowFeatureWithoutAcess()) {
                    val cacheEntry: CacheEntry? = items[item.productKey]
                    cacheEntry?.enabled = false
                } else {
                    if (item.productKey.equals("DC", ignoreCase = true)) {
                        setPreference("DC", item.accessFlag)
                    }
                    if (item.productKey.equals("MINOR", ignoreCase = true)) {
                        setPreference("MINOR", item.accessFlag)
                    }
                    if (item.productKey.equals("OBA_COM", ignoreCase = true)) {
                        setPreference("OBA_COM", item.accessFlag)
                    }
                    RoleAccessMapper.applyRoleAccess(item)
                    if (item.productKey.equals("DQR", ignoreCase = true)) {
                        setPreference("DQR", item.accessFlag)
                    }
                }
            }
            // Read after the first pass, so the snapshot and the list below come after the
            // removals and disabling made above.
            productList = ServiceItems.getItems()
            val list = ServiceItems.getItems()
            // Nested pass: every role item is visited once per list entry, and each entry takes
            // the accessFlag of a role item with the same key, ignoring case. The preference
            // writes and applyRoleAccess inside repeat per entry; with 3 entries and 2 role items,
            // applyRoleAccess runs 6 times here.
            for (i in list.indices) {
                val eKey = list[i].key
                for (item in (response.data as RetailerRoleAccessResponseDTO.DataDTO).retailerRoleItemArrayList) {
                    if (eKey.equals(item.productKey, ignoreCase = true)) {
                        list[i].accessFlag = item.accessFlag
                    }
                    if (item.productKey.equals("DCO", ignoreCase = true) && item.accessFlag.equals("T", ignoreCase = true)) {
                        setPreference("SHOWORDERCARD", BooleanFlags.enabled)
                    }
                    if (item.productKey.equals("DCI", ignoreCase = true) && item.accessFlag.equals("T", ignoreCase = true)) {
                        setPreference("SHOWISSUECARD", BooleanFlags.enabled)
                    }
                    if (item.productKey.equals("DCIL", ignoreCase = true) && item.accessFlag.equals("T", ignoreCase = true)) {
                        setPreference("SHOWISSUECARDLIEN", BooleanFlags.enabled)
                    }
                    if (item.productKey.equals("SPDC", ignoreCase = true) && item.accessFlag.equals("T", ignoreCase = true)) {
                        setPreference("SHOWSURAKSHASCREEN", BooleanFlags.enabled)
                    }
                    if (item.productKey.equals("IVT", ignoreCase = true) && item.accessFlag.equals("T", ignoreCase = true)) {
                        setPreference("SHOWINVENTORYTRANSFER", BooleanFlags.enabled)
                    }
                    if (item.productKey.equals("EXC", ignoreCase = true)) {
                        setPreference("SHOW_EXTRA_COMMISSION", item.accessFlag)
                    }
                    if (item.productKey.equals("DC", ignoreCase = true)) {
                        setPreference("DC", item.accessFlag)
                    }
                    if (item.productKey.equals("MINOR", ignoreCase = true)) {
                        setPreference("MINOR", item.accessFlag)
                    }
                    if (item.productKey.equals("OBA_COM", ignoreCase = true)) {
                        setPreference("OBA_COM", item.accessFlag)
                    }
                    if (item.productKey.equals("DQR", ignoreCase = true)) {
                        setPreference("DQR", item.accessFlag)
                    }
                    RoleAccessMapper.applyRoleAccess(item)
                }
            }
            // The SYROVEX preference mirrors the accessFlag that the nested pass gave the
            // OBA_COM_SYROVEX entry; when that entry is absent, nothing is written.
            val obaSyroVexItem = ServiceItems.items["OBA_COM_SYROVEX"]
            if (obaSyroVexItem != null) {
                setPreference("SYROVEX", obaSyroVexItem.accessFlag)
            }
            // Onboarding jumps straight to launchDeeplink. Otherwise observers on profileData are
            // removed before one is added, so repeated role replies do not stack
            // LiveDataDispatcher observers.
            if (isOnboardingUseCase()) {
                launchDeeplink()
            } else {
                homeViewModel.profileData.removeObservers(viewLifecycleOwner)
                homeViewModel.profileData.observe(viewLifecycleOwner, LiveDataDispatcher(this,1))
            }
        }

    }

    /**
     * Sets firstResume so the next onResume restarts the inactivity timer, then posts TaskRunnable
     * with code 8 on the root view after 500 ms; a null rootView throws.
     */
    override fun onSuccess() {
        firstResume = true
        rootView!!.postDelayed(TaskRunnable(this,8), 500)
    }

    /**
     * Does the per-resume work: registers as the inactivity listener, closes a leftover bottom
     * sheet, updates the first-login date, relaunches the onboarding deep link and re-sorts
     * sections. It stops early without a valid session.
     */
    override fun onResume() {
        super.onResume()
        if (!CommonUtils2.hasValidSession()) {
            return
        }

        //inactivity timer

        val inactivityTimer = InactivityTimer.getInstance()
        InactivityTimer.listener = this@MitraHomePageFragment
        if (bottomSheet != null && bottomSheet!!.isShowing) {
            bottomSheet!!.dismiss()
            bottomSheet = null
        }
        if (firstResume) {
            val timer = InactivityTimer.getInstance()
            timer.cancel()
            timer.start()
            firstResume = false
        }
        // -1 marks that no first-login date was stored; in that case date stays null, newLoginDay
        // becomes true and the current time is saved.
        val lastLoginDate = AppUtils2.preferences.getLong("firstLoginDate", -1L)
        var date: Date? = null
        if (lastLoginDate != -1L) {
            date = com.bumptech.glide.d_2.D(lastLoginDate)
        }
        val todaysDate = com.bumptech.glide.d_2.D(Calendar.getInstance().timeInMillis)
        // True unless a stored date exists and compares equal to today's value; when true the
        // current time is written as the new first-login date.
        newLoginDay = !(date != null && date.compareTo(todaysDate) == 0)
        if (newLoginDay) {
            val currentTimeInMillis = Calendar.getInstance().timeInMillis
            AppUtils2.editor.putLong("firstLoginDate", currentTimeInMillis).apply()
        }
        // In the onboarding case the deep link is attempted again on every resume, not only the
        // first.
        if (isOnboardingUseCase()) {
            launchDeeplink()
        }
        // Passes refresh false, but updateSections still sets the sorted copy and notifies once,
        // so the list is re-sorted on each resume.
        if (sectionAdapter != null) updateSections(sections, false)

        // Start Screen Time Container
        if (screenTimeTracker != null && screenTimeTracker!!.startTime == 0L) screenTimeTracker!!.startTime = System.currentTimeMillis()
    }

    /**
     * Any touch restarts the inactivity countdown; returning false leaves the event to the view's
     * own handling.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val timer = InactivityTimer.getInstance()
        timer.cancel()
        timer.start()
        return false
    }

    // Starts the intent only when the calling package is unknown or one of the allowed apps
    fun startActivityFromTrustedCaller(intent: Intent) {
        val activity = activity
        var callerAppPackage: String? = null
        if (activity != null) {
            callerAppPackage = activity.callingPackage
        }
        val allowedApp = arrayOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix", "com.pridelor.merchant", "com.ixlevio",
            "com.pridelor.merchant.debug","com.ixlevio.debug","com.zalmevex.airtelwork","com.zalmevex.agilelab.eactivation")
        // A detached fragment has no activity, so nothing starts even with a null caller; a caller
        // outside the list is turned away with no message.
        if ((callerAppPackage == null || allowedApp.contains(callerAppPackage)) && activity != null) {
            activity.startActivity(intent)
        }
    }

    companion object {
        const val DEFAULT_MODE =0
    }
}
