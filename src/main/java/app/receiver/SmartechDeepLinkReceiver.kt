/*
 * Routes a link path carried in an intent's extras. onReceive passes the intent to handleDeepLink
 * with the activity stored in currentActivity, and does nothing while that is null. handleDeepLink
 * logs any custom payload. A link with the expected prefix loses its query and then either opens
 * HomeActivity or goes to ModuleRouter.routeModule; any other link goes to ModuleRouter.openUrl.
 * Exceptions are logged through ReactConverter.logError instead of propagating.
 */
package app.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import app.deeplink.ModuleRouter
import app.react.bridge.ReactConverter
import com.pridelor.merchant.feature.home.ui.HomeActivity
import java.net.URI

class SmartechDeepLinkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        handleDeepLink(currentActivity ?: return, intent)
    }

    companion object {
        /**
         * Static, so it must be assigned before a broadcast arrives; until then broadcasts are
         * dropped.
         */
        var currentActivity: HomeActivity? = null

        fun handleDeepLink(activity: Activity?, intent: Intent?) {
            if (intent == null) return
            try {
                val extras = intent.extras
                if (extras != null) {
                    // Handle Custom Payload (Smartech)
                    if (extras.containsKey("clickCustomPayload")) {
                        val payload = extras.getString("clickCustomPayload")
                        Log.i("TAG", "Custom Payload: $payload")
                    }
                    // Handle Deep Link
                    if (extras.containsKey("clickDeepLinkPath")) {
                        val deeplink = extras.getString("clickDeepLinkPath")
                        Log.i("TAG", "Deeplink: $deeplink")
                        if (deeplink != null && !TextUtils.isEmpty(deeplink)) {
                            if (deeplink.startsWith("airtelmerchant")) {
                                val uri = URI(deeplink)
                                // Rebuilding from scheme, authority, path and fragment gives the
                                // same link without its query, so parameters never reach the home
                                // check or the router. A malformed link throws URISyntaxException,
                                // which the catch logs.
                                val newUri = URI(
                                    uri.scheme,
                                    uri.authority,
                                    uri.path,
                                    null, // Ignore the query part of the input url
                                    uri.fragment
                                )
                                // Skips the first 17 characters of the rebuilt link and compares
                                // the rest, so a rest of "Home" takes the home branch. A link
                                // shorter than 17 characters throws
                                // StringIndexOutOfBoundsException, which the catch handles.
                                if (newUri.toString().substring(17)
                                        .equals("home", ignoreCase = true)
                                ) {
                                    val intent1 = Intent(activity, HomeActivity::class.java)
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    val callingPackage = activity?.callingPackage
                                    val aepsPackages = arrayOf(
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
                                    // HomeActivity opens only when there is no calling package or
                                    // the caller is in the list above; any other caller gets no
                                    // navigation.
                                    if (callingPackage == null || aepsPackages.contains(callingPackage)
                                    ) activity?.startActivity(intent1)
                                } else {
                                    // A null activity makes this return without routing.
                                    ModuleRouter.routeModule(
                                        newUri.toString().substring(17),
                                        activity ?: return,
                                        null
                                    )
                                }
                            } else {
                                ModuleRouter.openUrl(activity ?: return, deeplink)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                ReactConverter.logError(
                    "SmartechDeepLinkHandler",
                    "handleDeepLinkAndCustomPayload: ",
                    e
                )
            }
        }
    }
}
