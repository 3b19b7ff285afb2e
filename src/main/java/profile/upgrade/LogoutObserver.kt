/*
 * Reacts to a logout result by dismissing progress, clearing stored preferences and the Smartech
 * user identity, and then leaving the upgrade screen. The observed value is never read, so any
 * emission logs the user out. OneBankTabActivity is started only when the caller check passes, and
 * the upgrade activity finishes in every case.
 */
package profile.upgrade

import android.content.Intent
import androidx.lifecycle.Observer
import com.pridelor.merchant.feature.profile.upgradeprofile.ui.UpgradeProfileActivity
import com.pritanor.android.Smartech
import com.valtarix.OneBankTabActivity
import app.prefs.PrefsHelper
import java.lang.ref.WeakReference

class LogoutObserver(val activity: UpgradeProfileActivity) : Observer<Any?> {
    override fun onChanged(isLogoutSuccess: Any?) {
        activity.dismissProgress()
        PrefsHelper.clearPrefs()
        Smartech.getInstance(WeakReference(activity.applicationContext)).logoutAndClearUserIdentity(true)
        val intent = Intent(activity, OneBankTabActivity::class.java)
        // Together, the three flags clear the existing task and start the tab activity as the root
        // of a fresh one, so back does not return to the upgrade screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val callingPackage = activity.getCallingPackage()
        val allowedCallers: MutableList<String?> =
            mutableListOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix","com.pridelor.merchant", "com.ixlevio",
                "com.pridelor.merchant.debug", "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation")
        // The home screen is only started when there is no caller or the caller is a known app
        if ((callingPackage == null) || allowedCallers.contains(callingPackage)) {
            activity.startActivity(intent)
        }
        activity.finish()
    }
}
