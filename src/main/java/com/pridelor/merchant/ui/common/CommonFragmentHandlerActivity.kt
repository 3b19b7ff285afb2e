/*
 * Shows one of several screens inside a single frame container, picking the fragment from the
 * "bundleKey" string extra, which also becomes the toolbar title. onCreate builds the view binding
 * by hand and logs a view event when an "event" extra is present. It stores the "feature" extra
 * and then calls loadFragment with the incoming extras, a new bundle or no arguments. The toolbar
 * back arrow finishes the activity. The system back press also routes to "home_internal" when a
 * feature was passed in.
 */
package com.pridelor.merchant.ui.common

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.binding2.FrameLayoutBinding
import app.binding2.ToolbarBinding
import app.callbacks2.SettlementReportsFragment
import app.deeplink.ModuleRouter
import app.settlement3.SettlementReportFragment
import app.soundbox.dialog.TxChargesFragment
import app.soundbox.subscription.SoundBoxOrderHistoryFragment
import app.staff.ui.StaffFragment
import base.BaseUpdateActivity
import com.pridelor.merchant.R
import com.google.android.play.core.appupdate.EventAndErrorLog
import analytics.AppHelpers

class CommonFragmentHandlerActivity : BaseUpdateActivity(), View.OnClickListener {
    lateinit var binding: FrameLayoutBinding
    /**
     * Filled from the "feature" extra in onCreate; any non-null value makes onBackPressed also
     * route to "home_internal".
     */
    var feature: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout by hand; a missing child view fails with its resource name
        val rootView = layoutInflater.inflate(R.layout.activity_common_fragment_handler, null, false)
        val frameContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.frame_container_report)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.frame_container_report)
            )
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, R.id.homeToolbarWoNavdrawer)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(R.id.homeToolbarWoNavdrawer)
            )
        // The toolbar views below are reached through includedLayout, so they can only be used
        // once this binding exists.
        binding = FrameLayoutBinding(rootView as ConstraintLayout, frameContainer, ToolbarBinding.bind(toolbarView), 1)
        setContentView(binding.root)
        binding.includedLayout.backImage.visibility = View.VISIBLE
        binding.includedLayout.backImage.setOnClickListener(this)
        // Without extras no title is set and no fragment is loaded, so the frame stays empty.
        if (intent.extras != null) {
            val extras = intent.extras!!
            val bundleKey = extras.getString("bundleKey")
            intent.apply {
                if (hasExtra("event")) {
                    // For example, an "event" of "sales overview" gives "sales overview_viewed",
                    // and the regex turns spaces and hyphens into underscores, giving
                    // "sales_overview_viewed" as the name.
                    val eventType = intent.getStringExtra("event") + "_viewed"
                    val eventBundle = AnalyticsAndTextHelpers.d(eventType, "eventName")
                    val eventName = Regex("[ -]").replace(eventType, "_")
                    eventBundle.putString("version_name", "25.9.36")
                    AnalyticsAndTextHelpers.z(eventName, eventBundle)
                }
                feature = getStringExtra("feature")
            }
            // The title starts as the raw key; "settlements" and "soundbox_rental" overwrite it
            // with "toolbar_title". A key that matches no branch keeps this title but loads
            // nothing.
            binding.includedLayout.toolbarTitleText.text = bundleKey
            when (bundleKey) {
                "sales overview", "reports" -> {
                    loadFragment(SettlementReportsFragment(), extras)
                }
                "manage staff" -> {
                    // Only this screen switches the toolbar to a black icon and black text on a
                    // white background.
                    binding.includedLayout.backImage.setColorFilter(
                        ContextCompat.getColor(this, R.color.black),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    binding.includedLayout.toolbarTitleText.setTextColor(
                        ContextCompat.getColor(this, R.color.black)
                    )
                    binding.includedLayout.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            this,
                            R.color.white
                        )
                    )
                    loadFragment(StaffFragment(), extras)
                }

                "settlements" -> {
                    binding.includedLayout.toolbarTitleText.text = extras.getString("toolbar_title")
                    // The incoming extras are not passed on here: the fragment gets only
                    // whichAdapter = 1, while the "reports" branch gives the same fragment class
                    // all the extras.
                    val bundle = Bundle()
                    bundle.putInt("whichAdapter", 1)
                    loadFragment(SettlementReportsFragment(), bundle)
                }
                "limits & charges" -> {
                    // This branch and the next two load their fragments with no arguments at all.
                    loadFragment(TxChargesFragment(), null)
                }
                "soundbox_rental" -> {
                    binding.includedLayout.toolbarTitleText.text = extras.getString("toolbar_title")
                    loadFragment(SoundBoxOrderHistoryFragment(), null)
                }

                "settlement overview" -> {
                    loadFragment(SettlementReportFragment(), null)
                }
                "soundbox" -> {
                    // No fragment is shown here: the toolbar is hidden, the soundbox module is
                    // opened and this activity closes at once.
                    binding.includedLayout.toolbar.visibility = View.GONE
                    ModuleRouter.routeModule("soundbox", this, null)
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (feature != null)
            ModuleRouter.routeModule("home_internal", this, null)
    }

    override fun onClick(v: View) {
        when (v) {
            binding.includedLayout.backImage -> {
                finish()
            }
        }
    }

    /**
     * Adds the fragment to the container with no back-stack entry, so back leaves the activity
     * instead of popping the fragment. Arguments are set before commit. A null fragment fails at
     * the !! and, like any other error, is logged rather than thrown, which leaves the container
     * empty. IllegalStateException, which commit throws once state is saved, is logged separately.
     */
    fun loadFragment(fragment: Fragment?, extras: Bundle?) {
        try {
            fragment?.arguments = extras
            supportFragmentManager.beginTransaction().disallowAddToBackStack().apply {
                add(R.id.frame_container_report, fragment!!)
            }.commit()
        } catch (e: IllegalStateException) {
            EventAndErrorLog.c(javaClass.simpleName, "loadFragment", e.toString())
        } catch (e: Exception) {
            AppHelpers.logError(
                javaClass.simpleName,
                "javaClass.simpleName",
                e,
                CommonFragmentHandlerActivity::class.java.simpleName,
                "loadFragment"
            )
        }
    }
}
