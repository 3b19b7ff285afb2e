/*
 * Turns an ErrorDto emitted by a view model into user feedback, with the type code given at
 * construction choosing the branch. Types 0, 2 and 3, and any unlisted value, each log a Firebase
 * analytics event named for the failing step and then show the error dialog. Type 1 dismisses
 * progress and then either logs the user out or shows a toast. onChanged only casts the emitted
 * value and passes it to handleError.
 */
package profile.upgrade

import analytics.AppHelpers
import android.widget.Toast
import androidx.lifecycle.Observer
import com.pridelor.merchant.core.models.ErrorDto
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.google.firebase.analytics.FirebaseAnalytics
import app.core.AppContextHolder

class UpgradeErrorObserver(val activity: UpgradeProfileActivity, val type: Int) : Observer<Any?> {

    /**
     * Every branch except type 1 needs a non-null error, because the dialog calls use error!!. In
     * type 1 a null error does nothing beyond dismissing progress.
     */
    fun handleError(error: ErrorDto?) {
        when(type){
            2->{
                val bundle = AppHelpers.createBundle(
                    "View_Pfl_ActUpgPfl_UpgPflIssue_Dialog", "eventType",
                    "View_Pfl_ActUpgPfl_UpgPflIssue_Dialog", "eventName"
                )
                // Replacing spaces and hyphens with underscores keeps the name within the
                // characters Firebase accepts for event names. This literal already has neither.
                val eventName = Regex("[ -]").replace("View_Pfl_ActUpgPfl_UpgPflIssue_Dialog", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)
                UpgradeProfileActivity.showErrorDialog(activity, error!!)
            }
            3->{
                val bundle = AppHelpers.createBundle(
                    "View_Pfl_ActUpgPfl_UpgDetailIssue_Dialog", "eventType",
                    "View_Pfl_ActUpgPfl_UpgDetailIssue_Dialog", "eventName"
                )
                val eventName = Regex("[ -]").replace("View_Pfl_ActUpgPfl_UpgDetailIssue_Dialog", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)
                UpgradeProfileActivity.showErrorDialog(activity, error!!)
            }
            0->{
                val bundle = AppHelpers.createBundle(
                    "View_Pfl_ActUpgPfl_UpgAadharIssue_Dialog", "eventType",
                    "View_Pfl_ActUpgPfl_UpgAadharIssue_Dialog", "eventName"
                )
                val eventName = Regex("[ -]").replace("View_Pfl_ActUpgPfl_UpgAadharIssue_Dialog", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)
                UpgradeProfileActivity.showErrorDialog(activity, error!!)
            }
            1->{

                activity.dismissProgress()
                if (error != null) {
                    // Only code 999998 triggers logoutAndClearIdentity. Any other code shows its
                    // message as a short toast, and a null message is shown as the text "null"
                    // through toString.
                    if (error.errorCode == 999998) {
                        activity.logoutAndClearIdentity()
                    } else {
                        Toast.makeText(activity, error.message.toString(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else->{
                val bundle = AppHelpers.createBundle(
                    "View_Pfl_ActUpgPfl_EnqIssue_Dialog", "eventType",
                    "View_Pfl_ActUpgPfl_EnqIssue_Dialog", "eventName"
                )
                val eventName = Regex("[ -]").replace("View_Pfl_ActUpgPfl_EnqIssue_Dialog", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)
                UpgradeProfileActivity.showErrorDialog(activity, error!!)
            }

        }
    }

    override fun onChanged(data: Any?) {
        // The cast accepts null, and handleError then receives a null error.
        handleError(data as ErrorDto?)
    }
}
