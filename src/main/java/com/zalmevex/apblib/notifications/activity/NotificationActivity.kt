/*
 * Shows the notification list screen. It binds the activity layout by hand, gives the header's
 * back icon a click handler and hosts a NoticeListFragment in the fragment container. The two
 * overrides supply the analytics journey and screen names. onCreate either finishes with the
 * content set or throws, naming the first required view it could not find.
 */
package com.zalmevex.apblib.notifications.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.ContainerBinding
import app.binding.IconRowBinding
import com.zalmevex.apblib.LocationActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.pridelor.merchant.R
import app.common.ClickHandler
import app.notices.NoticeListFragment

class NotificationActivity : LocationActivity() {
    lateinit var binding: ContainerBinding

    companion object {
        @JvmField
        val NO_VALUE = 0
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.DASHBOARD
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.NOTIFICATION_LIST
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bind the layout by hand, failing on the first missing view
        val view = layoutInflater.inflate(R.layout.activity_notification, null, false)
        // missingId always names the next view to be checked, so the final throw reports
        // fragment_container when that is absent and ll_header otherwise.
        var missingId = R.id.fragment_container
        val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container)
        if (fragmentContainer != null) {
            val headerView = ViewBindings.findChildViewById<View>(view, R.id.ll_header)
            if (headerView != null) {
                // The back icon and title are looked up inside the header view, not the root, and
                // when one is missing its ID is resolved through the header's resources.
                var missingHeaderId = R.id.iv_back
                val backButton = ViewBindings.findChildViewById<AppCompatImageView>(headerView, R.id.iv_back)
                if (backButton != null) {
                    missingHeaderId = R.id.tv_title
                    if (ViewBindings.findChildViewById<AppCompatTextView>(headerView, R.id.tv_title) != null) {
                        val header = IconRowBinding(headerView as ConstraintLayout, backButton, 1)
                        binding = ContainerBinding(view as ConstraintLayout, fragmentContainer, header, 0)
                        setContentView(binding.root)
                        (binding.footerBinding as IconRowBinding).iconView.setOnClickListener(ClickHandler(this, 8))
                        // Adding the fragment only on a fresh start avoids a second
                        // NoticeListFragment, since the fragment manager restores the existing one
                        // after recreation.
                        if (savedInstanceState == null) {
                            supportFragmentManager.beginTransaction()
                                .add(R.id.fragment_container, NoticeListFragment())
                                .commit()
                        }
                        // Returning here skips the throws below, which run only when a lookup
                        // failed.
                        return
                    }
                }
                val resourceName = headerView.resources.getResourceName(missingHeaderId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            missingId = R.id.ll_header
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
