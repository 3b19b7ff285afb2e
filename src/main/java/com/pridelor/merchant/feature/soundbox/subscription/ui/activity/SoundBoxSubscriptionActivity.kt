/*
 * Hosts the soundbox subscription screens in one frame container and picks the first fragment from
 * the "whichFlow" intent extra, passing every extra on to it. onCreate builds the binding by hand
 * from the inflated layout, shows the toolbar back arrow and title, and logs the screen to
 * Firebase Analytics. Later screens are swapped in through loadFragment, which may push them on
 * the back stack. onBackPressed pops that stack first, and only when it is empty does it route to
 * the home module and finish.
 */
package com.pridelor.merchant.feature.soundbox.subscription.ui.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.pridelor.merchant.R
import com.google.android.play.core.appupdate.EventAndErrorLog
import com.google.firebase.analytics.FirebaseAnalytics
import analytics.AppHelpers
import app.bootstrap.MerchantApplication
import app.deeplink.ModuleRouter
import app.soundbox.subscription.SoundBoxOrderHistoryFragment
import app.soundbox.subscription.SoundBoxSubscriptionFragment
import base.BaseUpdateActivity
import app.binding2.FrameLayoutBinding
import app.binding2.ToolbarBinding

class SoundBoxSubscriptionActivity : BaseUpdateActivity(), View.OnClickListener {

    /**
     * Set in onCreate before the back-image listener is attached, so onClick can always read it.
     */
    lateinit var binding : FrameLayoutBinding

    /**
     * Only loadFragment with addToBackStack true adds entries. The first fragment from onCreate is
     * never stacked, so backing out of it leaves the activity.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            ModuleRouter.routeModule("home_internal", this, null)
            finish()
        }
    }

    override fun onClick(view : View) {
        when (view) {
            binding.includedLayout.backImage -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, and the root is cast to ConstraintLayout below, so the layout's
        // root must be that type.
        val view = layoutInflater.inflate(R.layout.activity_soundbox_subscription, null, false)
        binding = FrameLayoutBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.frame_container_soundbox_subscription),
            ToolbarBinding.bind(view.findViewById(R.id.homeToolbarWoNavdrawer)),
            1
        )
        setContentView(binding.root)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(MerchantApplication.getAppContext())
        mFirebaseAnalytics.setCurrentScreen(this, null, "View_Activity_S_BoxActivate_Screen")
        binding.includedLayout.backImage.visibility = View.VISIBLE
        binding.includedLayout.backImage.setOnClickListener(this)
        getString(R.string.soundbox)?.let { binding.includedLayout.toolbarTitleText.setText(it) }
        val extras = intent.extras
        val fragment: Fragment
        val whichFlow = extras?.getString("whichFlow")
        // For example, whichFlow "soundboxRental" opens the order history. Missing extras, a
        // missing key or any other value opens the subscription fragment.
        fragment = if (extras != null && extras.containsKey("whichFlow") && whichFlow == "soundboxRental") {
            SoundBoxOrderHistoryFragment()
        } else {
            SoundBoxSubscriptionFragment()
        }
        fragment.arguments = extras
        val fragmentManager = supportFragmentManager
        val ft = fragmentManager.beginTransaction()
        // Not added to the back stack, so this fragment is the base that onBackPressed falls back
        // to.
        ft.replace(binding.frame.id, fragment).commit()
    }

    fun loadFragment(extras : Bundle?, fragment : Fragment, tag : String, addToBackStack : Boolean) {
        try {
            fragment.arguments = extras
            val fragmentManager = supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            ft.replace(R.id.frame_container_soundbox_subscription, fragment)
            if (addToBackStack) ft.addToBackStack(tag)
            ft.commit()
        } catch (ex : IllegalStateException) {
            EventAndErrorLog.c(javaClass.simpleName, "loadFragment", ex.toString())
        } catch (ex : Exception) {
            AppHelpers.logError("SoundBoxSubscriptionActivity", "javaClass.simpleName", ex, "SoundBoxSubscriptionActivity", "loadFragment")
        }
    }
}
