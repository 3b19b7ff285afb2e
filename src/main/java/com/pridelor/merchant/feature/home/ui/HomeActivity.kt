/*
 * Runs the merchant home screen: a drawer layout that holds a side navigation menu and an app bar
 * with a toolbar, a fragment container and a bottom navigation bar. Both menus are rebuilt by
 * applySegments from a SegmentsResponseDto (the saved copy, else the defaults), with SVG icons
 * loaded through Glide. A tap on either menu maps the item's deep-link authority to an analytics
 * event and a ModuleRouter route. onCreate must bind the views and set navMenu before
 * applySegments runs, and init then wires the bottom-bar listener and ViewModel observers. A
 * process-wide lifecycle observer records background time so that a return to the foreground can
 * refetch remote config.
 */
package com.pridelor.merchant.feature.home.ui

import analytics.AppHelpers
import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.PictureDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import app.calviren.DispatchRunnable
import base.BaseUpdateActivity
import base.BaseUpdateFragment
import app.binding.MultiStateBinding
import listener.OkClickListener
import homescreen.HomeScreenViewModel
import telemetry2.TelemetryCallable
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.model.CommonData
import com.pridelor.merchant.feature.home.model.SegmentsResponseDto
import com.pridelor.merchant.ui.common.CommonFragmentHandlerActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.karumi.dexter.Dexter
import com.pritanor.android.Smartech
import comparators.DenominationComparator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.core.AppContextHolder
import app.core.ResponseHandler
import crypto.CryptoUtils
import app.touch.FenmeDorDialog
import io.reactivex.disposables.CompositeDisposable
import app.fcm.FcmActionLambda
import app.alert.FcmTokenViewModel
import home.DispatchTaskRef
import app.callbacks2.DrawableTarget
import app.callbacks2.HomeDrawerClickListener
import app.callbacks2.HomeDrawerToggle
import app.callbacks2.HomeFcmTokenListener
import app.callbacks2.HomeLogoutDialogListener
import app.callbacks2.HomeNavigationListener
import app.callbacks2.HomeObserver
import app.callbacks2.HomePermissionListener
import app.callbacks2.IconLoadTarget
import app.callbacks2.LogoutObserver
import app.callbacks2.SettlementReportsFragment
import glide.SvgRequestListener
import app.session.viewmodel.SessionTokenViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.jalronex.ObserverFunctionAdapter
import app.prefs.PrefsHelper
import app.receiver.SmartechDeepLinkReceiver
import app.deeplink.ModuleRouter
import zaldevan.RequestViewModel
import app.binding2.ToolbarBinding
import app.util4.CommonUtils2
import app.util4.DialogUtils2
import app.util4.ImageFactory
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Listens to the side drawer (onNavigationItemSelected) and to process lifecycle events
 * (onMoveToBackground and onMoveToForeground), and implements the dialog callback okClicked.
 */
class HomeActivity : BaseUpdateActivity(), NavigationView.OnNavigationItemSelectedListener,
        OkClickListener, LifecycleObserver {
    /**
     * Created in onCreate; its resultLiveData is observed with HomeObserver index 0.
     */
    lateinit var mCashbackDetailsViewModel: HomeScreenViewModel
    /**
     * onDestroy dismisses this dialog if it is still showing.
     */
    var activeDialog: AlertDialog? = null
    var fenmeDorDialog: FenmeDorDialog? = null
    var selectedPosition: Int? = null
    /**
     * Set by onBottomNavItemSelected only for the accept_payment, home and settlements
     * authorities; onResume passes it to selectBottomTab so the bottom tab matches the module that
     * was opened.
     */
    var pendingDeepLinkType: String? = null
    /**
     * Epoch milliseconds of the last process-wide ON_STOP; zero means no background period is
     * waiting to be measured by onMoveToForeground.
     */
    var backgroundTimeMillis: Long = 0L
    /**
     * Firebase Performance trace that onCreate starts under the name HOME_ACTIVITY_LOADING.
     */
    var loadTrace: Trace? = null
    /**
     * Drawer menu; it must be assigned before applySegments runs, because the null-safe clear and
     * add calls would otherwise silently build no drawer items.
     */
    var navMenu: Menu? = null
    /**
     * Disabled footer entry (id 1000, group 2) that applySegments appends after the drawer items
     * to show the version and checksum text.
     */
    var versionMenuItem: MenuItem? = null
    lateinit var mDrawerLayout: DrawerLayout
    /**
     * The toggle that is actually registered as the drawer listener in onCreate.
     */
    var drawerToggle: HomeDrawerToggle? = null
    /**
     * Id of the last bottom item whose deep link had an authority; it starts at 0 and is compared
     * by selectBottomTab and onBackPressed.
     */
    var currentMenuItemId: Int = 0
    lateinit var mLogoutViewModel: SessionTokenViewModel
    lateinit var mFcmTokenViewModel: FcmTokenViewModel

    lateinit var tvProfileName: TextView
    /**
     * Despite the name, this is a TextView that shows the merchant's name initials and opens the
     * drawer-click handler with index 1.
     */
    lateinit var imvProfileImage: TextView
    lateinit var navView: NavigationView

    /**
     * Segments currently applied; applySegments replaces it with its argument after filling in
     * defaults.
     */
    var segmentsResponse: SegmentsResponseDto? = null
    /**
     * Drawer entries after null filtering and sorting; onNavigationItemSelected looks up tapped
     * ids here.
     */
    var hamburgerItems: List<CommonData?>? = null
    /**
     * Bottom-bar entries after null filtering and sorting.
     */
    var bottomBarItems: List<CommonData?>? = null
    /**
     * Its responseLiveData and errorLiveData are observed with HomeObserver indexes 2 and 3, and
     * onResume calls load on it after a pay-bill flow.
     */
    lateinit var segmentsViewModel: RequestViewModel
    val startupLatch = CountDownLatch(2)
    /**
     * Holds the background checksum subscription started in applySegments; onDestroy disposes it
     * so the result is not delivered to a destroyed activity.
     */
    private val checksumDisposables = CompositeDisposable()

    companion object {
        // Static flag that onResume reads and clears; when it is set, onResume shows progress,
        // resets the isPayBill preference and reloads the segments.
        @JvmField
        var isPayBillPending = false

        // Minimum time in milliseconds spent in the background before onMoveToForeground refetches
        // remote config; at its default of 0, any recorded background period qualifies.
        @JvmField
        var foregroundTimeThreshold = 0L
    }

    /**
     * Routes a launch bundle either to CommonFragmentHandlerActivity for the sales and report
     * views or, for any other bundle, to a SettlementReportsFragment in this activity's container.
     */
    fun handleLaunchBundle(intent: Bundle) {

        // && binds tighter than ||, so the branch is taken when option equals "sales" ignoring
        // case, or when whichAdapter is 2 or 3; Kotlin's nullable equals makes a missing option
        // string simply not match.
        if (intent.containsKey("option") && intent.getString("option")
                .equals("sales", ignoreCase = true) ||
            (intent.containsKey("whichAdapter") && intent.getInt(
                "whichAdapter"
            ) == 2) ||
            (intent.containsKey("whichAdapter") && intent.getInt(
                "whichAdapter"
            ) == 3)
        ) {
            // Only the sales option logs an event; whichAdapter 2 or 3 without option=sales skips
            // analytics.
            if (intent.containsKey("option") && intent.getString("option")
                    .equals("sales", ignoreCase = true)
            ) {
                /*Analytical Code */
                val eventParams = AppHelpers.createBundle(
                    "Click_HAMBURGER_NAV_DRAWER_sales_tab",
                    "eventType",
                    "Click_HAMBURGER_NAV_DRAWER_sales_tab",
                    "eventName"
                )
                // Spaces and hyphens become underscores; this constant contains neither, so the
                // name passes through unchanged.
                val sanitizedEventName = Regex("[ -]").replace("Click_HAMBURGER_NAV_DRAWER_sales_tab", "_")
                eventParams.putString("version_name", "25.9.36")
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(sanitizedEventName, eventParams)
            }
            // bundleKey is sales_overview only when whichAdapter is 2, otherwise reports_fragment.
            // For example, option=Sales with no whichAdapter gives getInt 0, so the reports title
            // and whichAdapter 0 are forwarded; keyFilter is true only when the key is present and
            // true.
            val screenIntent =
                Intent(this@HomeActivity, CommonFragmentHandlerActivity::class.java).putExtra(
                    "bundleKey", if (intent.getInt("whichAdapter") == 2)
                        getString(R.string.sales_overview) else getString(R.string.reports_fragment)
                ).putExtra("whichAdapter", intent.getInt("whichAdapter"))
                    .putExtra(
                    "keyFilter", if (intent.containsKey(
                            "keyFilter"
                        ) &&
                        intent.getBoolean(
                            "keyFilter"
                        )
                    ) true else false
                )
            // Only trusted calling packages may open the reports screen
            val tls =
                arrayOf(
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
            // getCallingPackage is null unless this activity was started for a result, so in that
            // case the screen opens directly; otherwise it opens only when the caller appears in
            // the list above, and nothing happens at all for any other caller.
            if (this.callingPackage == null) startActivity(screenIntent)
            else if (tls.contains(this.callingPackage.toString())) startActivity(screenIntent)

        } else {
            // Every bundle that matches none of the conditions becomes the fragment's arguments
            // unchanged.
            val reportsFragment = SettlementReportsFragment()
            reportsFragment.arguments = intent
            loadFragment(reportsFragment)
        }
    }

    /**
     * Handles the selection of an item in the bottom navigation bar.
     * Fetches the corresponding deep link from the segments data, loads the appropriate fragment or action,
     * and tracks analytics events for the selected item.
     *
     * @param menuItem The selected menu item from the bottom navigation bar.
     */
    fun onBottomNavItemSelected(menuItem: MenuItem) {
        // Nothing happens before segments have been applied or when they contain no bottom list.
        val bottomBarList = segmentsResponse?.bottomBarList ?: return

        // Matches the tapped item to its segment by parsing the segment id to Int and comparing it
        // with the menu item id assigned in applySegments.
        val navItem = bottomBarList.firstOrNull { it?.id?.toInt() == menuItem.itemId }

        val uri = Uri.parse(navItem?.deepLink)

        // Spaces become underscores for the event name; for example, "Accept Payment" later
        // becomes C_HOME_BOTTOM_NAV_ACCEPT_PAYMENT.
        val title = navItem?.title?.replace(" ", "_")

        menuItem.setCheckable(true)
        // A deep link without an authority falls back to showing HomeFragment in the container.
        if (null != uri.authority) {
            val authority = uri.authority
            // Recorded before routing, so selectBottomTab and onBackPressed see this tab as
            // current even when the route opens another screen.
            currentMenuItemId = menuItem.itemId
            // schedulecall is routed to the CAservices module and logs no analytics event.
            if (authority == "schedulecall") {
                ModuleRouter.routeModule("CAservices", this, null)

            } else {
                /** Firebase Event */

                val eventName = "C_HOME_BOTTOM_NAV_${title?.uppercase()}"
                val eventParams = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.d(eventName, "eventName")
                val sanitizedEventName = Regex("[ -]").replace(eventName, "_")
                eventParams.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(
                    AppContextHolder.appContext()
                ).logEvent(sanitizedEventName, eventParams)
                // The QR-link tab only asks for the camera permission here; it is not passed to
                // ModuleRouter.
                if (authority == "link_qr") {
                    requestCameraPermission()
                } else {
                    // Only these three authorities are remembered, so onResume can re-highlight
                    // their tab when the user comes back.
                    when (authority) {
                        "accept_payment" -> {
                            pendingDeepLinkType = "accept_payment"
                        }

                        "home" -> {
                            pendingDeepLinkType = "home"
                        }

                        "settlements" -> {
                            pendingDeepLinkType = "settlements"
                        }

                        else -> {
                        }
                    }

                    // Every other authority, including the ones not listed above, is still routed
                    // by name.
                    if (authority != null) {
                        ModuleRouter.routeModule(authority, this, null)

                    }
                }
            }
        } else {
            loadFragment(HomeFragment())
        }
    }

    /**
     * Selects a tab in the bottom navigation bar based on the provided deep link type.
     * If the tab matches the currently selected one, no action is taken.
     *
     * @param type The deep link type to match against the navigation items.
     */
    fun selectBottomTab(type: String) {
        // Matches by substring, so "home" selects the first bottom item whose deep link contains
        // "home" anywhere.
        val bottomNavItem =
            segmentsResponse?.bottomBarList?.firstOrNull { it?.deepLink?.contains(type) == true }

        val itemId = bottomNavItem?.id?.toInt()

        // Skips the change when no item matches or the item is already current; otherwise setting
        // selectedItemId makes BottomNavigationView dispatch its item-selected listener.
        if (itemId != null && itemId != currentMenuItemId) {
            ((binding.bodyView as MultiStateBinding).footerView as BottomNavigationView).selectedItemId = itemId
        }
    }

    /**
     * Writes the title only when the toolbar binding exposes a title view.
     */
    fun setToolbarTitle(title: String) {
        if (((binding.bodyView as MultiStateBinding).labelView as ToolbarBinding).toolbarTitleText != null) {
            (((binding.bodyView as MultiStateBinding).labelView as ToolbarBinding).toolbarTitleText as TextView).text = title
        }
    }

    /**
     * Initializes the HomeActivity by setting up UI components, observing ViewModel data,
     * handling deep links, initializing ViewModels, and preparing the app state for user interaction.
     */
    fun init() {
        // Enlarges each bottom item's icon view to 48 dp; applyDimension with unit 1 (dip) scales
        // by display density, so at density 3.0 the size is 144 px.
        val menuView = ((binding.bodyView as MultiStateBinding).footerView as BottomNavigationView)
            .getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until menuView.childCount) {
            val iconView: ImageView? = menuView.getChildAt(i).findViewById(R.id.icon)
            val layoutParams = iconView?.layoutParams
            layoutParams?.height =
                TypedValue.applyDimension(0x1, 48.0F, resources.displayMetrics).toInt()
            layoutParams?.width =
                TypedValue.applyDimension(0x1, 48.0F, resources.displayMetrics).toInt()
            iconView?.layoutParams = layoutParams
        }
        ((binding.bodyView as MultiStateBinding).footerView as BottomNavigationView)
            .setOnNavigationItemSelectedListener(
                HomeNavigationListener(this@HomeActivity)
            )
        ((binding.bodyView as MultiStateBinding).footerView as BottomNavigationView)
            .setItemIconSizeRes(R.dimen.icon_size)
        // Runs after applySegments has built the bottom menu, so a home item can be found and
        // selected.
        selectBottomTab("home")

        // Reads the "option" query parameter from a launching URI; a missing URI or parameter
        // becomes an empty string, which routes nothing.
        val linkIntent = (intent.data?.getQueryParameter("option") ?: "")
        when (linkIntent) {
            "settlement_report" -> {
                ModuleRouter.routeModule("settlement_report", this, null)

            }

            "accept_payment" -> {
                ModuleRouter.routeModule("accept_payment", this, null)

            }

            else -> {
            }
        }

        mLogoutViewModel = ViewModelProvider(this).get(
            SessionTokenViewModel::class.java
        )
        segmentsViewModel = ViewModelProvider(this).get(
            RequestViewModel::class.java
        )
        mFcmTokenViewModel = ViewModelProvider(this).get(
            FcmTokenViewModel::class.java
        )
        // Logout results and errors are observed separately: results by LogoutObserver and errors
        // by HomeObserver index 1.
        mLogoutViewModel.resultData.observe(
            this, LogoutObserver(
                this
            )
        )
        mLogoutViewModel.errorData.observe(
            this, HomeObserver(
                this, 1
            )
        )
        segmentsViewModel.responseLiveData.observe(this, HomeObserver(this, 2))
        segmentsViewModel.errorLiveData.observe(
            this, HomeObserver(
                this,
                3
            )
        )
        // FCM token results go to an ObserverFunctionAdapter built from a shared lambda instance
        // and case 27.
        mFcmTokenViewModel.tokenData.observe(
            this, ObserverFunctionAdapter(
                FcmActionLambda.instanceCase22,
                27
            )
        )
    }

    override fun okClicked() {
        TODO("Not yet implemented")
    }

    /**
     * super is never called, so a back press never closes the activity from here: it either
     * returns to the first bottom tab or asks to log out.
     */
    override fun onBackPressed() {
        if (((binding.bodyView as MultiStateBinding).footerView as BottomNavigationView?) != null) {
            val defaultMenuItem =
                ((binding.bodyView as MultiStateBinding).footerView as BottomNavigationView)
                    .menu.getItem(0) // First menu item

            // When another tab is current, back first routes the first bottom item and then marks
            // it selected in the view.
            if (currentMenuItemId != defaultMenuItem.itemId) {
                onBottomNavItemSelected(defaultMenuItem)
                ((binding.bodyView as MultiStateBinding).footerView as BottomNavigationView)
                    .selectedItemId = defaultMenuItem.itemId
            } else {
                // Back pressed on the first tab asks for logout confirmation.
                if (currentMenuItemId == defaultMenuItem.itemId) {
                    showLogoutConfirmation()
                } else {
                    val menu: Menu = navView.menu
                    val item: MenuItem = menu.getItem(0)
                    item.setChecked(true)
                    if (supportFragmentManager.backStackEntryCount > 0) {
                        supportFragmentManager.popBackStack()
                    } else {
                        showLogoutConfirmation()
                    }
                }
            }
        }

    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MultiStateBinding

    /**
     * Called when the activity is first created.
     * Performs initial setup, including binding the view, configuring analytics, handling deep links,
     * initializing ViewModels and setting up UI components.
     *
     * @param savedInstanceState Bundle containing the state of the activity from a previous session, if available.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity as the target for Smartech deep links before any of them are
        // handled later in onCreate.
        SmartechDeepLinkReceiver.currentActivity = this
        // Adding the observer brings it up to the process's current state, so onMoveToForeground
        // can run right away; backgroundTimeMillis is zero at that point, so no fetch happens.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        backgroundTimeMillis = 0
        // The binding is built by hand, and each required view lookup throws NullPointerException
        // naming the missing resource id.
        val rootView = layoutInflater.inflate(R.layout.activity_home, null, false)
        val appBarView = ViewBindings.findChildViewById<View>(rootView, R.id.app_bar_home)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.app_bar_home)
            )
        val bottomNavigationView =
            ViewBindings.findChildViewById<BottomNavigationView>(appBarView, R.id.bottom_navigation)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + appBarView.resources.getResourceName(R.id.bottom_navigation)
                )
        val frameContainer = ViewBindings.findChildViewById<FrameLayout>(appBarView, R.id.frame_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + appBarView.resources.getResourceName(R.id.frame_container)
            )
        val homeToolbarView = ViewBindings.findChildViewById<View>(appBarView, R.id.home_toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + appBarView.resources.getResourceName(R.id.home_toolbar)
            )
        val toolbarBinding = ToolbarBinding.bind(homeToolbarView)
        // Groups the app bar's coordinator, bottom navigation, frame container and toolbar; other
        // methods reach them through bodyView as footerView and labelView.
        val appBarBinding = MultiStateBinding(
            appBarView as CoordinatorLayout, bottomNavigationView, frameContainer, toolbarBinding, 25
        )
        val drawerRoot = rootView as DrawerLayout
        val navigationView = ViewBindings.findChildViewById<NavigationView>(rootView, R.id.nav_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.nav_view)
            )
        // The outer binding wraps the drawer root, the app-bar binding and the navigation view.
        binding = MultiStateBinding(drawerRoot, appBarBinding, drawerRoot, navigationView, 24)
        setContentView(drawerRoot)
        com.google.android.play.core.appupdate.EventAndErrorLog.a("View_Home_ActHome_Screen")
        FirebaseAuth.getInstance()
        val bundle = intent.extras
        // toString makes a missing extra read as "null", which simply fails the comparison.
        if (bundle?.getString("frgToLoad").toString() == "HomeFragment") {
            com.google.android.play.core.appupdate.EventAndErrorLog.a("C_HOME_BOTTOM_NAV_home")
            selectBottomTab("home")
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        mDrawerLayout = findViewById(R.id.drawer_layout)
        // This toggle only supplies syncState; the HomeDrawerToggle below is the one registered as
        // the drawer listener.
        val toggle = ActionBarDrawerToggle(
            this, mDrawerLayout, toolbar, 0, 0
        )
        drawerToggle = HomeDrawerToggle(
            this, mDrawerLayout
        )
        mDrawerLayout.addDrawerListener(drawerToggle as ActionBarDrawerToggle)
        toggle.syncState()
        // Set after syncState so the profile drawable replaces the indicator that the toggle
        // placed on the toolbar.
        toolbar.setNavigationIcon(R.drawable.profile)
        navView = findViewById(R.id.nav_view)
        findNavController(R.id.nav_host_fragment)
        navMenu = navView.menu
        // A null tint list shows the drawer icons in their own colours; the bottom bar gets the
        // same treatment below.
        navView.itemIconTintList = null
        navView.menu.getItem(0).isChecked = true
        val navMenuView = navView.getChildAt(0) as NavigationMenuView
        navMenuView.isVerticalScrollBarEnabled = false
        ((binding.bodyView as MultiStateBinding).footerView as BottomNavigationView).itemIconTintList = null

        val headerView = navView.getHeaderView(0)
        tvProfileName = headerView.findViewById(R.id.tv_merchant_name)
        imvProfileImage = headerView.findViewById(R.id.tv_name_initials)
        val viewProfile = headerView.findViewById<TextView>(R.id.tv_view_profile)
        val rightArrow = headerView.findViewById<TextView>(R.id.right_arrow)

        // A missing or undecryptable name leaves the header showing an empty string, because the
        // decrypt failure is swallowed.
        val encryptedName = PrefsHelper.prefs?.getString("name", "")
        var name = ""
        try {
            name = CryptoUtils.decrypt(
                encryptedName,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
        }

        tvProfileName.text = name
        imvProfileImage.text = CommonUtils2.getNameInitial()
        // The profile link and its arrow appear only for merchant customers.
        viewProfile.visibility = if (CommonUtils2.isMerchantCustomer()) View.VISIBLE else View.GONE
        rightArrow.visibility = if (CommonUtils2.isMerchantCustomer()) View.VISIBLE else View.GONE

        viewProfile.setOnClickListener(HomeDrawerClickListener(this, 0))
        imvProfileImage.setOnClickListener(HomeDrawerClickListener(this, 1))

        val trace = FirebasePerformance.getInstance().newTrace("HOME_ACTIVITY_LOADING")
        loadTrace = trace
        trace.start()

        val initThread = Thread(DispatchRunnable(this@HomeActivity, 3))
        initThread.start()

        // Load the saved segments, falling back to the defaults
        segmentsResponse = (ImageFactory.getSavedSegments(this) ?: ImageFactory.getDefaultSegments(this))
        applySegments(segmentsResponse)

        mCashbackDetailsViewModel = ViewModelProvider(this).get(HomeScreenViewModel::class.java)
        mCashbackDetailsViewModel.resultLiveData.observe(this, HomeObserver(this, 0))

        // Remote config is fetched at startup only for merchant customers; the result is handled
        // by HomeFcmTokenListener index 0, the same handler used on foreground return.
        if (CommonUtils2.isMerchantCustomer())
            FirebaseRemoteConfig.getInstance().fetch()
                .addOnCompleteListener(HomeFcmTokenListener(this@HomeActivity, 0))

        // init runs after the segments are applied, so its icon resizing and home-tab selection
        // work on the built bottom menu.
        init()
        val extras = intent.extras
        extras?.let {
            val extSource = it.getString("externalSource")
            // An external caller can name a module in its extras, and the whole extras bundle is
            // forwarded to ModuleRouter.
            if (extSource != null && extSource == "airtelmerchant") {
                val moduleName = it.getString("module", "")
                ModuleRouter.routeModule(moduleName, this, it)
            }
        }
        try {
            // The token arrives asynchronously at HomeFcmTokenListener index 1; a synchronous
            // failure to get the task is only logged.
            val task = FirebaseMessaging.getInstance().token

            task.addOnCompleteListener(HomeFcmTokenListener(this@HomeActivity, 1))
        } catch (e: Exception) {
            com.google.android.play.core.appupdate.EventAndErrorLog.c(
                this.javaClass.simpleName,
                getString(R.string.method_fetchfcmtoken),
                e.toString()
            )

        }
        if (intent != null && intent.extras != null) {
            SmartechDeepLinkReceiver.handleDeepLink(this, intent)
        }
        // Any module left pending by an earlier deep link is routed now that the menus exist.
        ModuleRouter.handlePendingModule(this, false)
        val customerIdFromPrefs = PrefsHelper.getDecryptedPref("COD_CUST_ID", "")
        Smartech.getInstance(WeakReference(this))
            .setUserIdentity(customerIdFromPrefs)
    }

    override fun onDestroy() {
        activeDialog?.let { if (it.isShowing) it.dismiss() }
        // Removes the process-wide registration made in onCreate; without it, the process
        // lifecycle would keep calling into a destroyed activity.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        checksumDisposables.dispose()
        super.onDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // ON_STOP from ProcessLifecycleOwner marks the whole app leaving the foreground, not just
        // this activity.
        backgroundTimeMillis = Calendar.getInstance().timeInMillis
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        val encryptedCustType = PrefsHelper.prefs?.getString("custType", "")
        var custType = ""
        try {
            custType = CryptoUtils.decrypt(
                encryptedCustType,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
        }
        // Only customer type "MER" qualifies; a failed decrypt leaves the type empty and skips the
        // refresh.
        if (custType.length != 0 && custType == "MER") {
            try {
                val fragment =
                    supportFragmentManager
                        .findFragmentById(R.id.frame_container)

                // The refresh happens only while HomeFragment is shown in the container.
                if (fragment is HomeFragment) {
                    val currentTime = Calendar.getInstance().timeInMillis
                    val timeDifference = currentTime - backgroundTimeMillis

                    // Example: with a threshold of 300000 ms, a stop at 1000000 and a start at
                    // 1400000 give 400000, so the config is fetched; resetting to zero makes later
                    // starts wait for a new stop.
                    if (backgroundTimeMillis > 0 && timeDifference >= foregroundTimeThreshold) {
                        backgroundTimeMillis = 0
                        FirebaseRemoteConfig.getInstance().fetch()
                            .addOnCompleteListener(HomeFcmTokenListener(this@HomeActivity, 0))
                    }
                }
            } catch (e: Exception) {
                com.google.android.play.core.appupdate.EventAndErrorLog.c(
                    this.javaClass.simpleName,
                    getString(R.string.method_onmovetoforeground),
                    e.toString()
                )

            }
        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Drawer ids come from hamburgerItems; a tap that matches no entry, or an entry whose deep
        // link has no authority, only closes the drawer.
        val navItem =
            hamburgerItems?.firstOrNull { it?.id?.toInt() == menuItem.itemId }
        val authority = navItem?.let { Uri.parse(it.deepLink).authority }

        if (authority != null) {
            // Known authorities map directly to event names; any other authority falls back to the
            // lower-cased menu title, and an unmatched title logs no event.
            val eventAction = when (authority) {
                "hospicash" -> "C_HAMBURGER_NAV_DRAWER_HOSPICASH"
                "get_loan" -> ("C_HAMBURGER_NAV_DRAWER_GET_LOAN")
                "settlement_report" -> "C_HAMBURGER_NAV_DRAWER_REPORT"
                "notification_settings" -> "C_HAMBURGER_NAV_DRAWER_NOTIFICATION"
                "training_videos" -> "C_HAMBURGER_NAV_DRAWER_TRAINING"
                "upgrade" -> "C_HAMBURGER_NAV_DRAWER_UPGRADE"
                "transaction_charges" -> "C_HAMBURGER_NAV_DRAWER_LIMITS_CHARGES"
                "pay_bill" -> "C_HAMBURGER_NAV_DRAWER_PAY_BILL"
                "link_qr" -> "C_HAMBURGER_NAV_DRAWER_LINK_QR"
                "enquire_qr_status" -> "C_HAMBURGER_NAV_DRAWER_CHECK_QR"
                "logout" -> "C_HAMBURGER_NAV_DRAWER_LOGOUT"
                "manage_store_staff" -> "C_HAMBURGER_NAV_DRAWER_MANAGE_STAFF"
                else -> when (menuItem.title.toString().lowercase(Locale.ROOT)) {
                    "home" -> "C_HAMBURGER_NAV_DRAWER_HOME"
                    "buy shop insurance" -> "C_HAMBURGER_NAV_DRAWER_SHOP_INSURANCE"
                    "change pin" -> "C_HAMBURGER_NAV_DRAWER_CHANGE_PIN"
                    "regenerate pin" -> "C_HAMBURGER_NAV_DRAWER_REGENERATE_PIN"
                    "transaction history" -> "Click_Home_ActHome_TxHistory_Drawer"
                    "recharge history" -> "Click_Home_ActHome_RchrgeHistory_Drawer"
                    "whatsapp" -> "C_HAMBURGER_NAV_DRAWER_CHAT_NOW"
                    "help" -> "C_HAMBURGER_NAV_DRAWER_HELP"
                    "logout" -> "C_HAMBURGER_NAV_DRAWER_LOGOUT"
                    else -> null
                }
            }

            eventAction?.let { action ->
                val params = AppHelpers.createBundle(action, "eventType", action, "eventName")
                val sanitizedEventName = Regex("[ -]").replace(action, "_")
                params.putString("version_name", "25.9.36")

                // QR-link and logout events go straight to FirebaseAnalytics; all other events are
                // passed to z.
                if (authority == "link_qr" || authority == "logout") {
                    FirebaseAnalytics.getInstance(AppContextHolder.appContext())
                        .logEvent(sanitizedEventName, params)
                } else {
                    androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(sanitizedEventName, params)
                }
            }
            if (authority == "link_qr") {
                requestCameraPermission()
            } else if (authority == "logout") {
                val message = resources.getString(R.string.logout_dialog_message)
                val okText = resources.getString(R.string.ok_btn)
                val okListener =
                    HomeLogoutDialogListener(
                        this, 0
                    )
                val cancelText = resources.getString(R.string.cancel_btn)
                val cancelListener =
                    HomeLogoutDialogListener(
                        this, 1
                    )
                DialogUtils2.showYesNoDialog(
                    message,
                    okText, this, okListener,
                    cancelText, cancelListener
                )
            }
            // Every authority except link_qr, logout included, is handed to ModuleRouter.
            if (authority != "link_qr") {
                ModuleRouter.routeModule(authority, this, null)

            }

            val parameters =
                androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.v(
                    "name",
                    "Hamburger events",
                    "appVersion",
                    "25.9.36"
                )
            // Every tap with an authority is also sent as a Smartech event named "ham__" plus the
            // authority, for example ham__pay_bill.
            Smartech.getInstance(WeakReference(this)).trackEvent(
                "ham__$authority", parameters
            )
        }
        mDrawerLayout.closeDrawer(GravityCompat.START)
        // Returning true keeps the tapped drawer item shown as selected.
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only pending modules are routed on a new intent; the new intent's extras are not passed
        // to the deep-link receiver here.
        ModuleRouter.handlePendingModule(this, false)
    }

    override fun onResume() {
        super.onResume()
        // Re-highlights the bottom tab of the last module opened from the bottom bar;
        // selectBottomTab does nothing if that tab is already current.
        pendingDeepLinkType?.let { selectBottomTab(it) }
        if (isPayBillPending) {
            // Cleared first so that the reload runs once per pay-bill flow.
            isPayBillPending = false
            showProgress(
                this
            )
            PrefsHelper.editor?.putBoolean("isPayBill", false)
            PrefsHelper.editor?.commit()
            // Guards against a resume before init has created the ViewModel.
            if (::segmentsViewModel.isInitialized) {
                segmentsViewModel.load()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onSupportNavigateUp(): Boolean {
        return super.onSupportNavigateUp()
    }

    fun requestCameraPermission() {
        // Dexter reports the camera result to HomePermissionListener index 0 and errors to
        // HomeNavigationListener.
        Dexter.withContext(this@HomeActivity)
            .withPermission(Manifest.permission.CAMERA)
            .withListener(HomePermissionListener(this@HomeActivity, 0))
            .withErrorListener(HomeNavigationListener(this@HomeActivity)).check()
    }

    /**
     * Uses listener indexes 2 and 3, separate from the drawer logout dialog's 0 and 1, with a
     * different confirmation text.
     */
    fun showLogoutConfirmation() {
        val message = resources.getString(R.string.help_log_out_confirmation_text1)
        val okText = resources.getString(R.string.ok_btn)
        val okListener = HomeLogoutDialogListener(this, 2)
        val cancelText = resources.getString(R.string.cancel_btn)
        val cancelListener = HomeLogoutDialogListener(this, 3)
        DialogUtils2.showYesNoDialog(
            message,
            okText, this, okListener,
            cancelText, cancelListener
        )
    }

    fun applySegments(segments: SegmentsResponseDto?) {
        // A null argument leaves both menus and segmentsResponse unchanged.
        segments ?: return

        // A null or empty list from the server is replaced by the matching list from the default
        // segments, so neither menu is built empty while defaults exist.
        val sanitizedHamburger = segments.hamburgerList?.takeIf { it.isNotEmpty() }
            ?: ImageFactory.getDefaultSegments(this).hamburgerList
        val sanitizedBottomBar = segments.bottomBarList?.takeIf { it.isNotEmpty() }
            ?: ImageFactory.getDefaultSegments(this).bottomBarList

        // The passed object itself is changed and becomes segmentsResponse, so callers see their
        // lists replaced, filtered and sorted.
        segments.apply {
            segmentsResponse = this

            // Assign defaults if null/empty
            hamburgerList = sanitizedHamburger
            bottomBarList = sanitizedBottomBar

            // Filter nulls safely
            hamburgerList = hamburgerList?.filterNotNull()
            bottomBarList = bottomBarList?.filterNotNull()

            // Sort lists
            val sortedHam = hamburgerList?.sortedWith(DenominationComparator(6))
            hamburgerItems = sortedHam

            val sortedBottom = bottomBarList?.sortedWith(DenominationComparator(7))
            bottomBarItems = sortedBottom
        }

        // Rebuilding clears the drawer first, so repeated calls do not duplicate items.
        hamburgerItems?.let { hamList ->
            navMenu?.clear()
            val sortedList = hamList.sortedWith(DenominationComparator(5))
            // One counter is shared by every icon target in this rebuild, along with the full
            // list, so the targets can tell when all icons have arrived.
            val loadedCount = Ref.IntRef()

            // Add menu items
            sortedList.forEachIndexed { index, it ->
                val id = it?.id?.toInt() ?: index
                val displayOrder = it?.displayOrder?.toInt() ?: index

                val menuItemRef = Ref.ObjectRef<MenuItem?>()
                val menuItem = navMenu?.add(1, id, displayOrder, it?.label)
                menuItemRef.element = menuItem
                menuItem?.isCheckable = true

                // Converts 27 dp to pixels from densityDpi over the default 160; at 480 dpi this
                // is 3.0 × 27 = 81 px.
                val sizeInDp = 27
                val sizeRef = Ref.IntRef().apply {
                    element =
                        ((resources.displayMetrics.densityDpi.toDouble() / DisplayMetrics.DENSITY_DEFAULT) * sizeInDp).toInt()
                }

                // Loads each icon URL as an SVG PictureDrawable; the target receives the menu item
                // through a Ref, since the item is created outside the request.
                val iconRequest = Glide.with(this@HomeActivity)
                    .`as`(PictureDrawable::class.java)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(SvgRequestListener())
                    .load(it?.iconLink)
                    .centerInside()
                    .fitCenter()
                iconRequest.into(
                    IconLoadTarget(
                        sizeRef,
                        menuItemRef,
                        loadedCount,
                        sortedList,
                        this@HomeActivity
                    )
                )
            }

            // The footer goes one past the last sorted item's display order; for example, a last
            // order of 12 gives 13, and an empty list or missing order gives 0.
            val lastOrder = if (sortedList.isNotEmpty()) sortedList.last()?.displayOrder?.toInt() else null
            val newOrder = if (lastOrder != null) lastOrder + 1 else 0

            versionMenuItem = navMenu?.add(2, 1000, newOrder, "")?.setActionView(R.layout.footer_navigation_menu)
            // Disabled so the version footer cannot be selected.
            versionMenuItem?.isEnabled = false
            val version = PrefsHelper.getDecryptedPref("CHECKSUM", "")
            // With no stored checksum, it is computed on an IO thread and the result is delivered
            // on the main thread to ResponseHandler index 3; otherwise the version text is filled
            // in at once.
            if (version.isEmpty()) {
                // Fetch the checksum in the background and deliver it on the main thread
                val checksumCallback = ResponseHandler(this@HomeActivity, 3)
                val checksumCallable = TelemetryCallable(applicationContext, 0)
                val backgroundSingle = Single.fromCallable(checksumCallable)
                    .subscribeOn(Schedulers.io())
                val disposable = backgroundSingle
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(androidx.core.view.inputmethod.MergedCallbacks(checksumCallback, 29))
                checksumDisposables.add(disposable)
            } else {
                versionMenuItem?.actionView?.findViewById<TextView>(R.id.tv_version)?.text =
                    "25.9.36" + " (" + version + ")"
            }
            // The listener is attached only after the drawer items exist.
            navView.setNavigationItemSelectedListener(this@HomeActivity)
        }

        // BOTTOM BAR
        bottomBarItems?.let { bottomList ->
            ((binding.bodyView as MultiStateBinding).footerView as BottomNavigationView).menu.clear()
            // BottomNavigationView accepts at most five items, so a longer bottom list makes
            // menu.add throw.
            val sortedList = bottomList.sortedWith(DenominationComparator(4))
            val loadedCount = Ref.IntRef()

            sortedList.forEachIndexed { index, it ->
                val id = it?.id?.toInt() ?: index
                val displayOrder = it?.displayOrder?.toInt() ?: index
                val menuItem = ((binding.bodyView as MultiStateBinding).footerView as BottomNavigationView)
                    .menu.add(1, id, displayOrder, it?.label)

                // Handle drawable states
                val selectedUrl = it?.iconLinkSelected
                val unselectedUrl = it?.iconLinkUnselected

                val target = DispatchTaskRef(
                    loadedCount,
                    sortedList,
                    this@HomeActivity
                )

                // One StateListDrawable per item is shared by the selected-icon and
                // unselected-icon targets, so both states end up on the same drawable.
                val stateListDrawable = StateListDrawable()

                // Load selected drawable
                val selectedRequest = Glide.with(this@HomeActivity)
                    .`as`(PictureDrawable::class.java)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(SvgRequestListener())
                    .load(selectedUrl)
                // Only the selected-icon target is tied to the shared load counter and item list.
                selectedRequest.into(
                    DrawableTarget(
                        target,
                        stateListDrawable,
                        0
                    )
                )

                // Load unselected drawable
                val unselectedRequest = Glide.with(this@HomeActivity)
                    .`as`(PictureDrawable::class.java)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(SvgRequestListener())
                    .load(unselectedUrl)
                // The unselected-icon target receives the menu item as well as the shared
                // drawable.
                unselectedRequest.into(
                    DrawableTarget(
                        stateListDrawable,
                        menuItem
                    )
                )
            }
        }
    }

    /**
     * Replaces the container content and adds the transaction to the back stack, so back pops to
     * the previous fragment.
     */
    fun loadFragment(fragment: BaseUpdateFragment) {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frame_container, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
        } catch (e: IllegalStateException) {
            com.google.android.play.core.appupdate.EventAndErrorLog.c(
                this.javaClass.simpleName,
                "loadFragment",
                e.toString()
            )
        }
    }
}
