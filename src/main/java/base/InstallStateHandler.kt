/*
 * Handles Play install-state updates for BaseUpdateActivity. Status 11 logs
 * APP_UPDATE_DOWNLOAD_COMPLETED and calls completeUpdate on the activity's manager. Status 4 logs
 * APP_UPDATE_INSTALLED and unregisters the activity's installStateListener. Every other status is
 * only written to the debug log. The events use the same bundle and name handling as the activity.
 */
package base

import analytics.AppHelpers
import app.bootstrap.MerchantApplication
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.firebase.analytics.FirebaseAnalytics
import android.util.Log

class InstallStateHandler(private val activity: BaseUpdateActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(installState: InstallState) {
        if (installState.installStatus() == 11 && activity.getAppUpdateManager() != null) {
            val bundle = AppHelpers.createBundle(
                "APP_UPDATE_DOWNLOAD_COMPLETED",
                "eventType",
                "APP_UPDATE_DOWNLOAD_COMPLETED",
                "eventName"
            )
            val eventName = androidx.compose.foundation.shape.StringHelpers.o("[ -]", "APP_UPDATE_DOWNLOAD_COMPLETED", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(MerchantApplication.getAppContext()).logEvent(eventName, bundle)
            // A flexible download is not installed until completeUpdate is called on the manager.
            activity.getAppUpdateManager()?.completeUpdate()
        } else if (installState.installStatus() == 4) {
            val bundle = AppHelpers.createBundle(
                "APP_UPDATE_INSTALLED",
                "eventType",
                "APP_UPDATE_INSTALLED",
                "eventName"
            )
            val eventName = androidx.compose.foundation.shape.StringHelpers.o("[ -]", "APP_UPDATE_INSTALLED", "_")
            bundle.putString("version_name", "25.9.36")
            FirebaseAnalytics.getInstance(MerchantApplication.getAppContext()).logEvent(eventName, bundle)

            if (activity.getAppUpdateManager() != null) {
                // activity.installStateListener is the field holding this handler when that
                // activity registered it, so later updates stop reaching it.
                activity.getAppUpdateManager()?.unregisterListener(activity.installStateListener)

            }
        } else {
            Log.d("stateUpdatedListener", installState.installStatus().toString())
        }
    }
}
