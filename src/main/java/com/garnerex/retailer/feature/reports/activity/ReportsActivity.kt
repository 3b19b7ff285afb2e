/*
 * Activity that shows CommissionReportFragment inside the frame container of activity_reports and
 * decides on each back press whether to pop a fragment or close. onCreate builds the binding by
 * hand, writes empty strings to the stored selReportType and selDateRange values, then commits the
 * fragment as the first back-stack entry, which onBackPressed relies on.
 */
package com.garnerex.retailer.feature.reports.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import app.binding.ContainerBinding
import app.reports.CommissionReportFragment

import com.zalmevex.apblib.LocationActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtils2
import com.pridelor.merchant.R

class ReportsActivity: LocationActivity() {
    private lateinit var binding: ContainerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind the fragment container
        val view: View = layoutInflater.inflate(R.layout.activity_reports, null, false)
        // Fails at startup, naming the resource, if the inflated layout has no container with this
        // ID.
        val container = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frag_container_reports)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.frag_container_reports)
            )
        val root = view as ConstraintLayout
        binding = ContainerBinding(root, container, root, 1)
        setContentView(binding.constraintLayout)

        AppUtils2.saveString("selReportType", "")
        AppUtils2.saveString("selDateRange", "")

        val transaction = supportFragmentManager.beginTransaction()
        val fragment = CommissionReportFragment()
        fragment.arguments = null

        // Putting the first fragment on the back stack makes the count 1, the case in which back
        // finishes the activity.
        transaction.addToBackStack(null)
        transaction.replace((binding.contentView as FrameLayout).id, fragment).commit()
    }

    /**
     * With 3 entries back pops to 2. At 1 the activity finishes instead of popping into an empty
     * container, and 0 falls to default handling.
     */
    override fun onBackPressed() = when (supportFragmentManager.backStackEntryCount) {
        in 2..Int.MAX_VALUE -> supportFragmentManager.popBackStack()
        1 -> finish()
        else -> super.onBackPressed()
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }
}
