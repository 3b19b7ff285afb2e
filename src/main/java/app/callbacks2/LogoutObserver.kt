/*
 * Completes a logout whatever the observed value is. It dismisses the progress, clears stored
 * preferences and has the Smartech singleton log out and clear the user identity. It then may
 * start OneBankTabActivity and always finishes the home screen.
 */
package app.callbacks2

import android.content.Intent
import androidx.lifecycle.Observer
import app.prefs.PrefsHelper
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pritanor.android.Smartech
import com.valtarix.OneBankTabActivity

class LogoutObserver(private val activity: HomeActivity) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        val a = activity
        a.dismissProgress()
        PrefsHelper.clearPrefs()
        Smartech.Companion.getInstance(java.lang.ref.WeakReference(a.getApplicationContext()))
            .logoutAndClearUserIdentity(true)
        val intent = Intent(a, OneBankTabActivity::class.java)
        // getCallingPackage is null unless this activity was started for a result; when it is not
        // null, the caller must be in the list below.
        val callingPackage = a.getCallingPackage()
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
        // Relaunch only when there is no caller or the caller is an allowed package
        if (callingPackage == null || allowedPackages.contains(callingPackage)) {
            a.startActivity(intent)
        }
        // The activity finishes in every case, so a caller outside the list gets control back with
        // no new screen opened.
        a.finish()
    }
}
