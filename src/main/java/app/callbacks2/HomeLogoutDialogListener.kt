/*
 * Turns home-screen dialog clicks into actions by index; the button id i is ignored. Each branch
 * first dismisses the dialog through dismissDialogSafely, passing a string-resource tag and the
 * activity's class name. Index 0 then shows progress and calls the logout API. Index 2 finishes
 * the activity, and all other indexes only dismiss.
 */
package app.callbacks2

import android.content.DialogInterface
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.ui.HomeActivity
import base.BaseUpdateActivity.Companion.dismissDialogSafely

internal class HomeLogoutDialogListener(private val activity: HomeActivity, private val index: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (index) {
            0 -> {
                val sharedTag = activity.getString(R.string.onNavigationItemSelectedLogoutOk)
                dismissDialogSafely(
                    di, sharedTag, activity, HomeActivity::class.java.name
                )
                // Progress is shown before the call so it is visible while the logout request
                // runs.
                activity.showProgress(activity)
                activity.mLogoutViewModel.callLoggoutAPI()
            }

            1 -> {
                dismissDialogSafely(
                    di, activity.getString(R.string.onNavigationItemSelectedLogoutCancel), activity, HomeActivity::class.java.name
                )
            }

            2 -> {
                dismissDialogSafely(
                    di, activity.getString(
                        R.string.onBackPressedExitCancel
                    ), activity, HomeActivity::class.java.name
                )
                activity.finish()
            }

            else -> {
                dismissDialogSafely(
                    di, activity.getString(R.string.onBackPressedExitOk), activity, HomeActivity::class.java.name
                )
            }
        }
    }
}
