/*
 * Exposes retailer details and a few actions, through @JavascriptInterface methods, to JavaScript
 * running in a WebView. Name, numbers, address, account and balance are read from AppUtils2 once,
 * when the bridge is built. The page therefore sees those values as they stood at creation. Token,
 * location and the extra-commission flag are read on every call. goBack and closeCurrentSession
 * hand control back to the hosting WebDialogFragment by running an ActionTask on its activity's UI
 * thread.
 */
package retailer.web

import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.fragment.app.FragmentActivity
import analytics.AnalyticsLogger
import app.dispatch.ActionTask
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import org.json.JSONException
import text.StringUtils

class RetailerJsBridge(
    mContext: FragmentActivity,
    @JvmField val listener: ResultListener
) {


    /**
     * Each field keeps the stored string only when AppUtil.isNotNullOrNull accepts it. A rejected
     * value reaches the page as the empty string.
     */
    @JvmField val mobileNo = if (AppUtil.isNotNullOrNull(AppUtils2.getString("mobileNo", ""))) AppUtils2.getString("mobileNo", "") else ""
    @JvmField val distributorNo = if (AppUtil.isNotNullOrNull(AppUtils2.getString("disNumber", ""))) AppUtils2.getString("disNumber", "") else ""
    @JvmField val currentBalance = if (AppUtil.isNotNullOrNull(AppUtils2.getString("Retailer Balance", ""))) AppUtils2.getString("Retailer Balance", "") else ""

    /**
     * Fixed code, the only profile value not read from storage.
     */
    @JvmField val actorType = "RET"
    @JvmField val retName = if (AppUtil.isNotNullOrNull(AppUtils2.getString("retName", ""))) AppUtils2.getString("retName", "") else ""
    @JvmField val retAddress = if (AppUtil.isNotNullOrNull(AppUtils2.getString("retAddress", ""))) AppUtils2.getString("retAddress", "") else ""
    @JvmField val retAccount = if (AppUtil.isNotNullOrNull(AppUtils2.getString("retAccount", ""))) AppUtils2.getString("retAccount", "") else ""

    @JavascriptInterface
    fun getName() = retName

    @JavascriptInterface
    fun getNumber() = mobileNo

    @JavascriptInterface
    fun getRetParentNetlid() = distributorNo

    @JavascriptInterface
    fun getAddress() = retAddress

    @JavascriptInterface
    fun getAccount() = retAccount

    @JavascriptInterface
    fun getActorType() = actorType

    @JavascriptInterface
    fun goBack() {
        // The cast requires the listener to be a WebDialogFragment; any other ResultListener
        // throws ClassCastException here. Bridge calls arrive off the main thread, so the task is
        // posted with runOnUiThread, and nothing runs if the fragment has no activity.
        val mFragment = listener as WebDialogFragment
        mFragment.activity?.runOnUiThread(ActionTask(mFragment, 17))
    }

    @JavascriptInterface
    fun hasToken(): String = AppUtils2.getToken()

    /**
     * Joins latitude and longitude with '#', e.g. 12.5 and 77.25 give "12.5#77.25", for the page
     * to split.
     */
    @JavascriptInterface
    fun getLatLong(): String = "${AppUtils2.getLatitude()}#${AppUtils2.getLongitude()}"

    @JavascriptInterface
    fun getCurrentBalance() = currentBalance

    @JavascriptInterface
    fun markFirebaseEvent(eventName: String, status: String?) {
        // Events with an empty name are dropped. Status is added only when non-empty, so an event
        // may go out with an empty bundle.
        if (!StringUtils.isEmpty(eventName)) {
            val bundle = Bundle()
            try {
                if (!StringUtils.isEmpty(status)) bundle.putString("status", status)
            } catch (_: JSONException) {

            }
            AnalyticsLogger.sendEvent(eventName, bundle)
        }
    }

    @JavascriptInterface
    fun closeCurrentSession() {
        // Closing the session takes the same path as goBack.
        goBack()
    }

    /**
     * Read fresh on each call; an unset flag returns the empty string.
     */
    @JavascriptInterface
    fun isExtraCommissionEnabled(): String = AppUtils2.getString("SHOW_EXTRA_COMMISSION", "")

}
