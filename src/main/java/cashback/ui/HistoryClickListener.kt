/*
 * Handles clicks on the cashback history screen by type: type 0 goes back, popping the parent back
 * stack or finishing the activity when the stack has no entries, and any other type logs an
 * analytics event with a version parameter and routes to the reports module.
 */
package cashback.ui

import android.os.Bundle
import android.view.View
import app.core.AppContextHolder
import com.google.firebase.analytics.FirebaseAnalytics
import app.deeplink.ModuleRouter

class HistoryClickListener(val backPress: CashbackHistoryFragment, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            // Navigate back
            if (backPress.parentFragmentManager.backStackEntryCount > 0) {
                backPress.parentFragmentManager.popBackStack()
            } else {
                backPress.requireActivity().finish()
            }
        } else {
            // Log the event and open the reports module
            val params = Bundle().apply {
                putString("version_name", "25.9.36")
            }
            // The regex turns spaces and hyphens into underscores; this name contains neither.
            val eventName = "C_CASHBACK_HISTORY_TRANSACTION_HISTORY"
                .replace("[ -]".toRegex(), "_")
            FirebaseAnalytics.getInstance(AppContextHolder.getAppContext())
                .logEvent(eventName, params)
            val activity = backPress.requireActivity()
            ModuleRouter.routeModule("reports_from_others", activity, null)
        }
    }
}
