package app.analytics2

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends a screen_view event with the screen's name and the class that shows it.
 */
object ScreenTracker {
    @JvmStatic
    fun trackScreen(activity: Activity, screenName: String, screenClass: String?) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        FirebaseAnalytics.getInstance(activity).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    @JvmStatic
    fun logScreenView(activity: Activity, screenName: String, screenClass: String?) =
        trackScreen(activity, screenName, screenClass)
}
