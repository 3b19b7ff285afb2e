/*
 * Posted to a Handler to fetch the enquiry again on the profile activity. Variant 0 shows the
 * progress indicator first; any other value fetches without it.
 */
package profile.listeners

import base.BaseUpdateActivity
import com.pridelor.merchant.feature.profile.viewprofile.ui.ViewProfileActivity

class EnquiryRunnable(private val activity: ViewProfileActivity, private val variant: Int) : Runnable {
    override fun run() {
        when (variant) {
            0 -> {
                activity.showProgress(activity)
                activity.enquiryViewModel.fetchEnquiry()
            }
            else -> {
                activity.enquiryViewModel.fetchEnquiry()
            }
        }
    }
}
