/*
 * Handles the retry-settings result for the profile-upgrade screen. Progress is dismissed first.
 * On success the retry count and retry duration are copied onto the activity, progress is shown
 * again, and UpgradeProfileActivity.requestEnquiry starts the follow-up call. A failure logs an
 * analytics event and shows the error text through activity.showError and a titled dialog, using
 * the same title and message fallbacks as the form observer. A null result only dismisses
 * progress.
 */
package profile.upgrade

import app.core.AppContextHolder
import androidx.lifecycle.Observer
import analytics.AppHelpers
import app.util4.DialogUtils2
import com.pridelor.merchant.R
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.feature.profile.upgradeprofile.model.UpgradeProfileResponse
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.google.firebase.analytics.FirebaseAnalytics

class UpgradeProfileRetryObserver(private val activity: UpgradeProfileActivity) : Observer<Any?> {
    override fun onChanged(`object`: Any?) {
        val metaAndData = `object` as MetaAndData<*>?

        activity.dismissProgress()

        if (null != metaAndData) {
            if (metaAndData.isSuccessful()) {
                val upgradeProfileResponse = metaAndData
                    .data as UpgradeProfileResponse?
                if (null != upgradeProfileResponse) {
                    // Both maxRetryCount and retryDuration must be non-null here; if either is
                    // null, a NullPointerException is thrown before the enquiry starts.
                    activity.maximumCount = upgradeProfileResponse.maxRetryCount!!
                    activity.retryLimit = upgradeProfileResponse.retryDuration!!
                    // Progress is shown again before requestEnquiry so that it covers the
                    // follow-up call.
                    activity.showProgress(activity)

                    UpgradeProfileActivity.requestEnquiry(activity)
                }
            } else {
                val analyticsBundle = AppHelpers.createBundle(
                    "View_Pfl_ActUpgPfl_UpgDetailIssue_Dialog", "eventType",
                    "View_Pfl_ActUpgPfl_UpgDetailIssue_Dialog", "eventName"
                )
                val eventName = "View_Pfl_ActUpgPfl_UpgDetailIssue_Dialog".replace("[ -]".toRegex(), "_")

                analyticsBundle.putString("version_name", "25.9.36")

                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
                mFirebaseAnalytics.logEvent(
                    eventName,
                    analyticsBundle
                )

                var errorMessage: String? = null

                val errors = metaAndData.errors
                // The size guard keeps reduce off an empty list, where it would throw.
                if (errors != null && errors.size > 0) {
                    errorMessage = errors.map { it.description }.reduce { a, b ->
                        a + '\n'.toString() + b
                    }
                }

                // Listed errors give the title "Error"; otherwise the title is "hey!" with
                // meta.description as the message, and an empty message becomes the generic text.
                val title = if (errorMessage == null) "hey!" else "Error"
                val message = if (errorMessage == null)
                    metaAndData.meta?.description ?: ""
                else
                    errorMessage

                val validTitle = if (title.isEmpty()) "Error" else title
                val validMessage = if (message.isEmpty())
                    "Something went wrong !!"
                else
                    message

                activity.showError(validMessage, activity.getString(R.string.upgrade_profile))

                DialogUtils2.showTitledDialog(
                    activity, validMessage,
                    validTitle, false, activity
                )
            }
        }
    }
}
