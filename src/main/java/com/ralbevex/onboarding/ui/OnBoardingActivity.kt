/*
 * Hosts the onboarding navigation graph and picks its start screen from the launching intent's
 * "whichFlow" extra. It also runs a session countdown through TimeOutViewModel, whose counterTime
 * values feed the toolbar timer text. When the countdown reports null, upgrade flows close at
 * once, and other flows show an exit dialog a single time. In merchant mode, screenshots are
 * blocked and an insecure network triggers a dialog that can end the process. Fragments call back
 * into the activity to set the toolbar title, show or hide the close icon, and start or stop the
 * timer.
 */
package com.ralbevex.onboarding.ui

import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import databinding.ActivityOnboardingBinding
import com.pridelor.merchant.R
import com.ralbevex.onboarding.analytics.FirebaseUtil
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.ConnectivityLiveData
import com.ralbevex.onboarding.utils.DialogUtils
import com.ralbevex.onboarding.utils.OkDialogClickListener
import com.ralbevex.onboarding.utils.PermissionUtils
import com.ralbevex.onboarding.viewmodel.TimeOutViewModel
import kotlin.system.exitProcess

class OnBoardingActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityOnboardingBinding
    var iv_close: ImageView? = null
    /**
     * Closing the timeout dialog stops the timer with its popup flag set and then finishes the
     * activity.
     */
    private val okDialogClickListener = object : OkDialogClickListener {
        override fun okClicked() {
            stopTimerJourney(true)
            finish()
        }
    }

    /**
     * Shows the exit dialog only when the fragment layer has stored a timeout message; with a null
     * message, nothing happens and the activity stays open.
     */
    private fun closeTimerJourney() {
        val sessionTimeoutMessage = BaseOnBoardingFragment.mSessionTimeoutMessage
        if (sessionTimeoutMessage != null) {
            DialogUtils.customGenericDialogWthTitle(
                context = this,
                desc = sessionTimeoutMessage,
                title = getString(com.pridelor.merchant.R.string.exit),
                okDialogClickListener = okDialogClickListener
            )
        }
    }


    var active = false
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph
    var whichFlow: String? = null
    private var timeRemain: Long? = null
    private var minTimeLeft: Int = 0

    /**
     * Guards the expiry branch so that repeated null timer values produce only one exit dialog.
     */
    private var timerExpired = false

    private lateinit var timeOutViewModel: TimeOutViewModel

    /**
     * Fragments can call the timer methods at any time, so this creates the ViewModel on demand;
     * ViewModelProvider returns the same instance for this owner as the one created in onCreate.
     */
    private fun initTimeoutViewModel() {
        if (!::timeOutViewModel.isInitialized) {
            timeOutViewModel =
                ViewModelProvider(this)[com.ralbevex.onboarding.viewmodel.TimeOutViewModel::class.java]
        }
    }

    /**
     * A non-null value is the remaining time. Null is taken as expiry: the two upgrade flows
     * finish straight away, while other flows zero the display and show the exit dialog once.
     */
    private fun observeOnBoardingTimeOut() {
        timeOutViewModel.counterTime.observe(this) {
            if (it != null) {
                updateTimerValue(it)
            } else {
                if (whichFlow == "upgrade_profile" || whichFlow == "upgrade_profile_settlement") {
                    finish()
                } else if (!timerExpired) {
                    updateTimerValue(0)
                    closeTimerJourney()
                    timerExpired = true
                }
            }
        }
    }

    /**
     * Once AppUtils reports that the value has reached the colour threshold derived from
     * mSessionTimeLeft, the badge turns red, and nothing here switches it back.
     */
    private fun updateTimerValue(it: Long) {
        binding.tvTimer.visibility = View.VISIBLE
        if (AppUtils.checkTimeToUpdateColor(
                it, BaseOnBoardingFragment.mSessionTimeLeft
            )
        ) {
            binding.tvTimer.setBackgroundResource(com.pridelor.merchant.R.drawable.rounded_corner_red_bg)
        }
        binding.tvTimer.text = AppUtils.updateTimerText(this, it)
    }

    fun hideCloseIcon() {
        iv_close?.visibility = View.GONE
    }

    /**
     * The back icon follows normal back handling, while the close icon pops only the navigation
     * back stack and so can leave the activity open.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }

            R.id.iv_close -> {
                navController.popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout's views; every one of them must be present
        val rootView = layoutInflater.inflate(R.layout.activity_onboarding, null, false)
        // Builds the exception message from the resource name so that a missing view is reported
        // by its ID name.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )
        val ivBack = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_back)
            ?: throw missingView(R.id.iv_back)
        // The close icon and toolbar are only checked for presence here; the close icon is looked
        // up again after setContentView, and the toolbar is not kept.
        ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_close)
            ?: throw missingView(R.id.iv_close)
        ViewBindings.findChildViewById<Toolbar>(rootView, R.id.toolbar)
            ?: throw missingView(R.id.toolbar)
        val tvTimer = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_timer)
            ?: throw missingView(R.id.tv_timer)
        val tvToolbarTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_toolbar_title)
            ?: throw missingView(R.id.tv_toolbar_title)
        // Casting rootView to RelativeLayout requires the layout root to be that type; any other
        // root type throws here.
        binding = ActivityOnboardingBinding(rootView as RelativeLayout, ivBack, tvTimer, tvToolbarTitle)
        setContentView(binding.root)
        iv_close = findViewById(R.id.iv_close)
        active = true
        timeOutViewModel = ViewModelProvider(this)[com.ralbevex.onboarding.viewmodel.TimeOutViewModel::class.java]
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The graph is inflated separately so its start destination can be changed before setGraph
        // installs it.
        navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.nav_graph)
        navController = navHostFragment.navController
        // The intent extra takes priority; AppUtils supplies the value only when the extra is
        // absent. The result is stored in the companion, so it is shared by every instance in the
        // process.
        mIsMerchant = intent.getBooleanExtra("isMerchant", AppUtils.isMerchantApp(this))
        if (mIsMerchant == true) {
            // FLAG_SECURE keeps the window out of screenshots and shows it blank in the
            // recent-apps list.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        if (intent.hasExtra("whichFlow")) {
            whichFlow = intent.getStringExtra("whichFlow")
            // A value from this extra is scaled by 1000 when passed to the timer, for example 90
            // becomes 90000, matching the 1000L tick step.
            if (intent.hasExtra("timeRemain")) timeRemain = intent.getLongExtra("timeRemain", 0)
            if (intent.hasExtra("minTimeLeft")) {
                minTimeLeft = intent.getIntExtra("minTimeLeft", 1)
                BaseOnBoardingFragment.mSessionTimeLeft = minTimeLeft
            }
            // An unrecognised or null flow value falls through to the OTP sending screen, the same
            // start screen used when no flow extra is given.
            when (whichFlow) {
                "verify_details" -> navGraph.setStartDestination(R.id.shopPhotosFragment)
                "upgrade_profile" -> {
                    if (timeRemain != null) {
                        timeOutViewModel.initOrUpdateTimer(timeRemain!! * 1000, 1000L)
                    }
                    var upgradeProfileDestination = R.id.enterOtpFragment
                    // Biometric upgrade applies only when the extra is present and true; otherwise
                    // the OTP entry screen is used.
                    if (intent.hasExtra("upgradeByBiometric") && intent.getBooleanExtra(
                            "upgradeByBiometric", false
                        )
                    ) {
                        upgradeProfileDestination = R.id.aadharBiometricFragment
                    }
                    navGraph.setStartDestination(upgradeProfileDestination)
                }

                "engage_mer" -> navGraph.setStartDestination(R.id.enterOtpFragment)
                "upgrade_profile_settlement" -> {
                    if (timeRemain != null) {
                        timeOutViewModel.initOrUpdateTimer(timeRemain!! * 1000, 1000L)
                    }
                    navGraph.setStartDestination(R.id.bankDetailFragment)
                }

                else -> {
                    navGraph.setStartDestination(R.id.onboardSendOtpFragment)
                }
            }
            // Merchant launches log one fixed event name, while other launches embed the flow
            // name, for example "View_engage_mer_ActOnb_Screen".
            if (mIsMerchant == true) {
                FirebaseUtil.logEvent("View_SOnb_ActOnb_Screen")
            } else {
                FirebaseUtil.logEvent("View_" + whichFlow + "_ActOnb_Screen")
            }
        } else {
            navGraph.setStartDestination(R.id.onboardSendOtpFragment)
        }
        // Passing intent.extras makes the launch extras available as arguments to whichever start
        // destination was chosen above.
        navController.setGraph(navGraph, intent.extras)
        if (mIsMerchant == true) {
            val networkAvailableLiveData = ConnectivityLiveData(this)
            // Only an insecure connection matters here; once isShowDialog is cleared, later
            // insecure reports show nothing.
            networkAvailableLiveData.observe(this) { isConnected ->
                if (!isConnected.isSecure) {
                    if (isShowDialog) {
                        showNetworkDialog()
                    }
                }
            }
        }
        // Observation starts even when no timer was initialised above, so a timer started later by
        // a fragment through startOnBoardingTimeout still updates the display.
        observeOnBoardingTimeOut()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Both request codes expect the nav host's first child fragment to be a specific type:
     * GstBusinessDetailsFragment for 999 and OnboardSendOtpFragment for 1111. The cast throws if a
     * different fragment is on top. A denied or empty result shows the same GPS dialog as having
     * location services off.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 999) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (PermissionUtils.isLocationEnabled(this)) {
                    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager!!.fragments[0] as GstBusinessDetailsFragment).setUpLocationListener()
                } else {
                    PermissionUtils.showGPSNotEnabledDialog(this)
                }
            } else {
                PermissionUtils.showGPSNotEnabledDialog(this)
            }
        } else if (requestCode == 1111) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (PermissionUtils.isLocationEnabled(this)) {
                    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.get(0) as OnboardSendOtpFragment).setUpLocationListener()
                } else {
                    PermissionUtils.showCancelableGPSDialog(this)
                }
            } else {
                PermissionUtils.showCancelableGPSDialog(this)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // active is set in onCreate and onResume and cleared in onStop; showNetworkDialog checks
        // it so no dialog is shown on a stopped activity.
        active = true
    }

    override fun onStart() {
        super.onStart()
        // Listeners are attached on every start; setting the same listener again replaces it
        // rather than adding a duplicate.
        iv_close?.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        active = false
    }

    fun setToolbarTitle(title: String) {
        binding.tvToolbarTitle.text = title
    }

    fun showCloseIcon() {
        iv_close?.visibility = View.VISIBLE
    }

    fun showNetworkDialog() {
        // Ok dismisses the dialog and turns off the network dialog for the rest of the process.
        // Cancel closes every activity in the task and ends the process with status 0.
        if (active && isFinishing.not()) {
            val unsecuredNetworkDialog = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                isShowDialog = false
            }
            val closeActivity = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                finishAffinity()
                exitProcess(0)
            }
            val unsecuredNetworkMsg = resources.getString(R.string.msg_unsecure_network)
            DialogUtils.twoButtonDialog(
                msg = unsecuredNetworkMsg,
                btnTitle1 = "Ok",
                context = this,
                listener1 = unsecuredNetworkDialog,
                btnTitle2 = "Cancel",
                listener2 = closeActivity
            )
        }

    }

    companion object {
        private const val WHERE_FROM = "where_from"

        /**
         * Companion state outlives each activity instance, so a dismissal here also applies to
         * later launches within the same process.
         */
        var isShowDialog = true

        var mIsMerchant: Boolean? = null
    }


    /**
     * A sessionTime of zero or less falls back to 30 * 60 * 1000 = 1,800,000, which is thirty
     * minutes if the value is in milliseconds, counted in steps of 1000.
     */
    fun startOnBoardingTimeout(sessionTime: Long) {
        initTimeoutViewModel()
        timeOutViewModel.initOrUpdateTimer(if (sessionTime > 0) sessionTime else 30 * 60 * 1000L, 1000L)
    }

    /**
     * Passes the popup flag through to the ViewModel; the okDialogClickListener calls this with
     * true just before finishing.
     */
    fun stopTimerJourney(showTimeoutPopup: Boolean) {
        initTimeoutViewModel()
        timeOutViewModel.stopTimer(showTimeoutPopup)
    }
}
