/*
 * Hosts the re-KYC navigation flow. onCreate builds the view binding by hand, asks for coarse and
 * fine location permission, then installs the syrovex navigation graph, passing the launching
 * intent's extras as start arguments. Clicks on one view of the binding go to the back dispatcher.
 * Remaining-time values reach the screen through timerTick, which feeds updateTimer, and
 * timeoutListener closes the activity. binding and timeOutViewModel are lateinit and set only in
 * onCreate, so timerTick and updateTimer must not run before it.
 */
package com.ralbevex.syrovex.ui

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.binding.MultiLayoutBinding
import com.pridelor.merchant.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.ralbevex.onboarding.ui.BaseOnBoardingFragment
import com.ralbevex.onboarding.utils.AppUtils
import com.ralbevex.onboarding.utils.OkDialogClickListener
import com.ralbevex.onboarding.viewmodel.TimeOutViewModel

class SyroVexActivity : AppCompatActivity() {
    /**
     * Starts false and is set only by the permission listener. It is true when the report says
     * every requested permission was granted, and false if any was denied or the report is null.
     */
    var permissionGranted: Boolean = false
    private lateinit var syroVexNavGraph: NavGraph

    lateinit var binding: MultiLayoutBinding
    /**
     * Obtained with the activity as owner in onCreate, so it keeps its state across configuration
     * changes. Fragments that ask for it through their activity get the same instance.
     */
    lateinit var timeOutViewModel: TimeOutViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first, before any view or navigation setup, so code reached later from onCreate can
        // read the application context through SyroVexConfig.
        SyroVexConfig.appContext = applicationContext
        // Inflated without a parent. The root becomes the content view later through binding.root
        // and is cast to ConstraintLayout when the binding is built.
        val rootView = layoutInflater.inflate(R.layout.activity_re_kyc, null, false)
        // Every view below is required by the layout; a missing one aborts with its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        val clToolbar = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_toolbar)
            ?: missingView(R.id.cl_toolbar)
        val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.fragment_container_syrovex)
            ?: missingView(R.id.fragment_container_syrovex)
        val ivBack = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_back)
            ?: missingView(R.id.iv_back)
        val ivYellowBg = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_yellow_bg)
            ?: missingView(R.id.iv_yellow_bg)
        val syrovexNavHost = ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.syrovex_nav_host)
            ?: missingView(R.id.syrovex_nav_host)
        val tvTimer = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_timer)
            ?: missingView(R.id.tv_timer)
        val tvToolbarTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_toolbar_title)
            ?: missingView(R.id.tv_toolbar_title)
        binding = MultiLayoutBinding(
            rootView as ConstraintLayout, clToolbar, fragmentContainer, ivBack, ivYellowBg,
            syrovexNavHost, tvTimer, tvToolbarTitle, 4
        )
        // The location request runs while the layout is still being built. Its result only updates
        // permissionGranted, and nothing here waits for it.
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    // Comparing with true maps a null report to false, so a missing report counts
                    // as not granted.
                    permissionGranted = report?.areAllPermissionsGranted() == true
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continues straight to the system dialog instead of showing an explanation
                    // first.
                    token?.continuePermissionRequest()
                }
            })
            .withErrorListener { error: DexterError? -> }
            .onSameThread()
            .check()
        // Must come before findFragmentById below, because the nav host fragment only exists once
        // this layout is attached.
        setContentView(binding.root)
        timeOutViewModel = ViewModelProvider(this)[TimeOutViewModel::class.java]
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.syrovex_nav_host) as NavHostFragment
        val navInflater = navHostFragment.navController.navInflater
        syroVexNavGraph = navInflater.inflate(R.navigation.syrovex_nav_graph)
        val bundle = intent.extras
        // The intent extras become the start destination's arguments. Null extras simply give it
        // no arguments.
        navHostFragment.navController.setGraph(syroVexNavGraph, bundle)
        (binding.labelC as ImageView).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * Forwards every remaining-time value to updateTimer. As a field it is created with the
     * activity, but it touches binding, so it may only receive values after onCreate.
     */
    val timerTick = Observer<Long> { millisUntilFinished ->
        updateTimer(millisUntilFinished)
        return@Observer
    }

    /** The session-timeout dialog's exit button: the re-KYC journey ends with the activity. */
    val timeoutListener = object : OkDialogClickListener {
        override fun okClicked() {
            finish()
        }
    }

    /**
     * Each call shows the view, turns it red once AppUtils reports the remaining time has crossed
     * its threshold against mSessionTimeLeft, and rewrites the text. The red background is never
     * switched back, so after the first red tick it stays red.
     */
    fun updateTimer(millisUntilFinished: Long) {
        (binding.extraView as TextView).visibility = View.VISIBLE
        if (AppUtils.checkTimeToUpdateColor(
                millisUntilFinished,
                BaseOnBoardingFragment.mSessionTimeLeft
            )
        ) {
            (binding.extraView as TextView).setBackgroundResource(R.drawable.rounded_corner_red_bg)
        }
        (binding.extraView as TextView).text = AppUtils.updateTimerText(this, millisUntilFinished)
    }
}
