/*
 * Hosts one benefits fragment in a container view and picks cashback history or the TorraRex
 * screen from an intent extra. Back pops that back stack before closing the activity.
 */
package com.pridelor.merchant.feature.torrarex.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import base.BaseUpdateActivity
import base.BaseUpdateFragment
import app.torrarex.TorraRexFragment
import app.binding.ContainerBinding2
import cashback.ui.CashbackHistoryFragment
import com.pridelor.merchant.R

class TorraRexActivity : BaseUpdateActivity() {

    lateinit var binding: ContainerBinding2

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0)
            supportFragmentManager.popBackStack()
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_prime_benefits, null, false)
        // Binds the container by hand. If the layout lacks this ID, the exception names the
        // resource instead of failing later on a bare null.
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container_benefits)
        if (container == null) {
            val resourceName = view.resources.getResourceName(R.id.fragment_container_benefits)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ContainerBinding2(4, container, view as ConstraintLayout)
        setContentView(binding.root)

        val flowName = if (intent.hasExtra("WHICH_FLOW")) {
            intent.getStringExtra("WHICH_FLOW")
        } else {
            null
        }

        // Only the exact value FLOW_CASHBACK_HISTORY picks the history screen. A missing extra, an
        // empty string or any other value yields TorraRexFragment.
        val fragment: BaseUpdateFragment = if (!flowName.isNullOrEmpty() && flowName == "FLOW_CASHBACK_HISTORY")
            CashbackHistoryFragment()
        else
            TorraRexFragment()

        // Commits synchronously and tolerates state loss, so the fragment is attached before
        // onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace((binding.contentView as FrameLayout).id, fragment)
            .commitNowAllowingStateLoss()
    }
}
