/*
 * Handles clicks on the home screen's navigation drawer, with the index set at construction
 * choosing the behaviour. Index 0 always logs a profile analytics event, opens the "view_profile"
 * module and closes the drawer. Any other index does the same only when the stored customer type
 * decrypts to exactly "MER".
 */
package app.callbacks2

import android.os.Bundle
import android.view.View
import androidx.core.view.GravityCompat
import analytics.AppHelpers
import app.core.AppContextHolder
import app.deeplink.ModuleRouter
import app.prefs.PrefsHelper
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.google.firebase.analytics.FirebaseAnalytics
import crypto.CryptoUtils

internal class HomeDrawerClickListener(private val activity: HomeActivity, private val index: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val eventName = "C_HAMBURGER_NAV_DRAWER_USER_PROFILE"
                val bundle = Bundle()
                // Every space or hyphen becomes an underscore; this name has neither, so it is
                // logged unchanged.
                val screenName = Regex("[ -]").replace(eventName, "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                    .logEvent(screenName, bundle)
                ModuleRouter.routeModule("view_profile", activity, null)
                activity.mDrawerLayout.closeDrawer(GravityCompat.START)
            }

            else -> {
                // Starting empty means a missing pref or a failed decryption falls into the early
                // return below.
                var custType = ""
                val encryptedCustType = PrefsHelper.prefs?.getString("custType", "")
                try {
                    custType = CryptoUtils.decrypt(encryptedCustType, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                } catch (e: Exception) {
                    // a value that cannot be decrypted counts as no customer type
                }
                // With an empty type the click ends with no event, navigation or drawer change. A
                // type other than "MER" does the same, since no branch handles it.
                if (custType.isEmpty()) {
                    return
                } else if (custType == "MER") {
                    val eventName = "C_HAMBURGER_NAV_DRAWER_USER_PROFILE"
                    val bundle = AppHelpers.createBundle(
                        "C_HAMBURGER_NAV_DRAWER_USER_PROFILE",
                        "eventType",
                        "C_HAMBURGER_NAV_DRAWER_USER_PROFILE",
                        "eventName"
                    )
                    val screenName = Regex("[ -]").replace(eventName, "_")
                    bundle.putString("version_name", "25.9.36")
                    FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                        .logEvent(screenName, bundle)
                    ModuleRouter.routeModule("view_profile", activity, null)
                    activity.mDrawerLayout.closeDrawer(GravityCompat.START)
                }
            }
        }
    }
}
