/*
 * Handles the OK press of a confirm dialog, using the action code given at construction. Action 0
 * shows progress and starts the logout call. Action 1 marks a bill payment as pending and may
 * route to it before closing. Any other value builds the post-upgrade data and closes the screen.
 * Cancel does nothing.
 */
package profile.upgrade

import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import app.deeplink.ModuleRouter
import listener.ConfirmListener
import app.prefs.PrefsHelper

class UpgradeDialogClickHandler(val activity: UpgradeProfileActivity, val action: Int) :
    ConfirmListener {

    override fun okClicked() = when (action) {
        0->{
            with(activity) {
                showProgress(activity)
                mLogoutViewModel.callLoggoutAPI()
            }
        }

        1->{
            HomeActivity.isPayBillPending = true
            // The isPayBill flag is used up once: it is set to false and committed before routing,
            // so a later confirmation does not route again.
            if (PrefsHelper.prefs!!.getBoolean("isPayBill", false)) {
                PrefsHelper.editor?.putBoolean("isPayBill", false)
                PrefsHelper.editor?.commit()
                ModuleRouter.routeModule("pay_bill", activity, null)
            }
            with(activity) {
                buildPostUpgradeData()
                finish()
            }
        }
        else->{
            with(activity) {
                buildPostUpgradeData()
                finish()
            }
        }
    }

    override fun cancelClicked() {

    }
}
