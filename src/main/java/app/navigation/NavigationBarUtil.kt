package app.navigation

import android.app.Activity
import android.view.View

/** Hides the system navigation bar over a full-screen page; it comes back for a moment on a swipe. */
object NavigationBarUtil {

    @JvmStatic
    fun setupHideNavbar(activity: Activity?) {
        activity?.window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
