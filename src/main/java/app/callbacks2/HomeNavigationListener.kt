/*
 * Serves two roles: a Dexter permission-request error listener and the bottom navigation selection
 * listener. Errors are logged at SEVERE under the activity's simple class name, and each selected
 * item is passed on to the activity.
 */
package app.callbacks2

import android.view.MenuItem
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener
import java.util.logging.Level
import java.util.logging.Logger

internal class HomeNavigationListener(private val activity: HomeActivity) :
    PermissionRequestErrorListener, BottomNavigationView.OnNavigationItemSelectedListener {

    override fun onError(error: DexterError) {
        Logger.getLogger(activity.javaClass.simpleName)
            .log(Level.SEVERE, error.name)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        activity.onBottomNavItemSelected(item)
        // Returning true marks the tapped item as selected whatever onBottomNavItemSelected did.
        return true
    }
}
