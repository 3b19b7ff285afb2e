/*
 * Handles a tap for a TorraRexFragment, picking its action from the int fixed at construction.
 * Going back pops the parent fragment manager when it holds entries and finishes the hosting
 * activity when it is empty, so tapping on a root fragment closes the screen. The other path logs
 * a Firebase Analytics event before routing through ModuleRouter.
 */
package app.torrarex

import app.core.AppContextHolder
import android.os.Bundle
import android.view.View
import app.deeplink.ModuleRouter
import com.google.firebase.analytics.FirebaseAnalytics

class NavigationClickListener(
    private val fragment: TorraRexFragment, private val clickType: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // 0 navigates back, any other type opens the merchant bundle screen
        when (clickType) {
            0 -> {
                val fm = fragment.parentFragmentManager
                if (fm.backStackEntryCount > 0) {
                    fm.popBackStack()
                } else {
                    fragment.requireActivity().finish()
                }
            }
            else -> {
                val bundle = Bundle()
                // Spaces and hyphens would become underscores; this name has none, so it is logged
                // as written.
                val screenName =
                    "View_Merchant_Bundle_webView_Screen".replace("""[ -]""".toRegex(), "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(AppContextHolder.getContext())
                    .logEvent(screenName, bundle)
                ModuleRouter.routeModule("merchant_bundle", fragment.requireActivity(), null)
            }
        }
    }
}
