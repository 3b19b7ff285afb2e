/*
 * Handles clicks on the notification settings screen, with mode choosing the action. Mode 0 opens
 * the sample incoming-notification screen and mode 1 closes the settings screen. Any other value
 * applies the full-screen switch state to the full-screen setting and shows a toast.
 */
package app.notification.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.notification.ui.NotificationSettingsActivity
import com.pridelor.merchant.ui.notificationui.IncomingNotificationActivity

class SettingsClickListener(
    private val activity: NotificationSettingsActivity,
    private val mode: Int
) : View.OnClickListener {

    /**
     * Every branch does nothing when the clicked view is null.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> view?.let {
                val intent = Intent(activity, IncomingNotificationActivity::class.java).apply {
                    putExtra("viewSampleScreen", true)
                    putExtra("description", "Rs. XX received on airtel")
                }
                // callingPackage is null unless this activity was started for a result, in which
                // case it names the package that started it.
                val callingActivity = activity.callingPackage

                    val allowedPackages = arrayOf(
                        "com.zalmevex.agilelabs.retailerapp",
                        "com.zalmevex.apblib.aadhaarpay",
                        "com.valtarix",
                        "com.pridelor.merchant",
                        "com.ixlevio",
                        "com.pridelor.merchant.debug",
                        "com.ixlevio.debug",
                        "com.zalmevex.airtelwork",
                        "com.zalmevex.agilelab.eactivation"
                    )
    // The sample screen opens only when there is no calling package or when that package is one of
    // those listed; otherwise the click does nothing.
    if (callingActivity == null || allowedPackages.contains(callingActivity)) {
                activity.startActivity(intent)
                }

            }

            1 -> view?.let { activity.finish() }
            else -> view?.let {
                // The setting and the toast follow the switch. A null switch counts as unchecked
                // and turns the setting off.
                if (activity.fullScreenSwitch?.isChecked == true) {
                    activity.fullScreenSwitch?.isChecked = true
                    activity.setFullScreenNotification(true)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.full_screen_setting_on),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    activity.fullScreenSwitch?.isChecked = false
                    activity.setFullScreenNotification(false)
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.full_screen_setting_off),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

}
