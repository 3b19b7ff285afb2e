/*
 * Drawer toggle for the home screen that logs an analytics event each time the drawer opens. It
 * also refreshes the drawer header with the stored profile name and its initials. The name is kept
 * encrypted in shared preferences and is decrypted with the helper's key and IV.
 */
package app.callbacks2

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import analytics.AppHelpers
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import crypto.CryptoUtils
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.ui.HomeActivity

class HomeDrawerToggle(
    private val activity: HomeActivity,
    layout: DrawerLayout
) : ActionBarDrawerToggle(
    activity,
    layout,
    R.string.drawer_open,
    R.string.drawer_open
) {
    override fun onDrawerClosed(view: View) {
        super.onDrawerClosed(view)
    }
    override fun onDrawerOpened(view: View) {
        super.onDrawerOpened(view)
        val bundle = AppHelpers.createBundle(
            "C_HOME_HAMBURGER_NAV_DRAWER", "eventType",
            "C_HOME_HAMBURGER_NAV_DRAWER", "eventName"
        )
        // Spaces and hyphens become underscores; this constant has neither, so the event name
        // stays the same.
        val eventName = Regex("[ -]").replace("C_HOME_HAMBURGER_NAV_DRAWER", "_")
        bundle.putString("version_name", "25.9.36")
        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, bundle)
        val profileName = activity.tvProfileName
        val prefInstance = PrefsHelper.prefs
        var decrypted = ""
        val encryptedValue = prefInstance?.getString("name", "")
        // If decryption throws, the header shows an empty name and the drawer still opens
        // normally.
        try {
            decrypted = CryptoUtils.decrypt(encryptedValue, PrefsHelper.secretKey, PrefsHelper.ivSpec)
        } catch (e: Exception) {
            // The name stays empty when it cannot be decrypted
        }
        profileName.setText(decrypted)
        activity.imvProfileImage.setText(CommonUtils2.getNameInitial())
    }
}
