/*
 * Shows the soundbox plan options as a vertical list and closes when the back arrow is tapped.
 * onCreate inflates the layout and checks that each required view exists. It then wraps the views
 * in a binding and logs the screen to Firebase Analytics. Finally it copies the non-null entries
 * of SoundBoxStatusActivity's static soundboxOptions into a SoundboxPlansAdapter. The list comes
 * from that shared companion field, so it shows only what the status screen stored there before
 * this activity started; if nothing was stored, the list is empty.
 */
package com.pridelor.merchant.feature.soundbox.status.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ProfileHeaderBinding
import app.core.AppContextHolder
import app.dispatch3.CallbackDispatcher
import app.soundbox.plans.SoundboxPlansAdapter
import base.BaseUpdateActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.soundbox.status.models.SoundboxOptions
import com.pridelor.merchant.feature.soundbox.status.ui.SoundBoxStatusActivity
import com.google.firebase.analytics.FirebaseAnalytics

@StabilityInferred(parameters = 0)
class SoundBoxPlansActivity : BaseUpdateActivity(), View.OnClickListener {

    /**
     * Holds this screen's own copy of the plan options. It is built fresh in onCreate, so later
     * changes to SoundBoxStatusActivity.soundboxOptions do not reach the adapter.
     */
    private var plans : ArrayList<SoundboxOptions>? = null
    val standAloneType = "SOUND_BOX_STAND_ALONE"
    val customPlanType = "SOUND_BOX_CUSTOM_PLAN"
    val primeWithSoundBoxType = "PRIME_WITH_SOUND_BOX"

    /**
     * Set only when every required view is found. onClick reads it, so it relies on onCreate
     * having completed.
     */
    private lateinit var binding: ProfileHeaderBinding

    private lateinit var mSoundBoxPlanParentAdapter: SoundboxPlansAdapter


    companion object {
        val initialPosition: Int = 0
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater: LayoutInflater = layoutInflater
        // The layout is inflated with no parent and not attached. It reaches the window only
        // through setContentView once all views are confirmed.
        val rootView = inflater.inflate(R.layout.activity_soundbox_plans, null, false)
        val rootLayout = rootView as ConstraintLayout
        // Bind the layout's views; a missing view aborts with its resource name.
        var missingId = R.id.iv_back
        val ivBack = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_back)
        if (ivBack != null) {
            // missingId is moved forward before each lookup, so it names the first view that was
            // not found. For example, if rvPlans is absent, the exception reports R.id.rvPlans,
            // and the toolbar lookups never run.
            missingId = R.id.nestedScrollView
            val nestedScrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, R.id.nestedScrollView)
            if (nestedScrollView != null) {
                missingId = R.id.rvPlans
                val rvPlans = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.rvPlans)
                if (rvPlans != null) {
                    missingId = R.id.toolbar_sb
                    val toolbarSb = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.toolbar_sb)
                    if (toolbarSb != null) {
                        missingId = R.id.tv_toolbar_title
                        val tvToolbarTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_toolbar_title)
                        if (tvToolbarTitle != null) {
                            // The arguments are positional and must follow the binding's
                            // constructor order; the root ConstraintLayout fills the first two
                            // slots.
                            binding = ProfileHeaderBinding(
                                rootLayout,
                                rootLayout,
                                ivBack,
                                nestedScrollView,
                                rvPlans,
                                toolbarSb,
                                tvToolbarTitle
                            )
                            setContentView(binding.root)

                            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext()).setCurrentScreen(this, null, "View_Activity_S_Plans_Screen")

                            // Null entries are skipped. For example, a shared list [a, null, b]
                            // becomes [a, b]; if soundboxOptions is itself null, plans stays an
                            // empty list.
                            plans = ArrayList()
                            plans?.let { list ->
                                SoundBoxStatusActivity.soundboxOptions?.forEach {
                                    if (it != null) {
                                        list.add(it)
                                    }
                                }
                            }
                            if (plans != null) {
                                // The adapter receives the list in its constructor, and the same
                                // list is also submitted below. Both refer to one ArrayList
                                // instance.
                                mSoundBoxPlanParentAdapter =
                                    SoundboxPlansAdapter(plans!!, CallbackDispatcher(this, 5))
                                (binding.ivGreySb as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                                (binding.ivGreySb as RecyclerView).adapter = mSoundBoxPlanParentAdapter

                                mSoundBoxPlanParentAdapter.submitList(plans)
                            }
                            (binding.ivArrow as ImageView).setOnClickListener(this)
                            // Returning here skips the exception below, which runs only when some
                            // lookup failed.
                            return
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the missing ID, so the message states
        // which view the layout lacks.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The clicked view is matched by equality against the binding's ivArrow view, the only view
     * given this listener. Any other view does nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.ivArrow as ImageView -> {
                finish()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
