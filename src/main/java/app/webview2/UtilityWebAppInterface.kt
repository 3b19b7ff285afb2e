/*
 * Exposes app functions to JavaScript in a WebView through @JavascriptInterface methods. The page
 * calls getBasicParams for a JSON string of session, device and location fields, and the other
 * calls go to callback objects held in lateinit properties. The host must assign these before the
 * page calls in, because reading an unset lateinit property throws
 * UninitializedPropertyAccessException. Both session-closing calls cast closeSessionCallback to
 * UtilityWebViewFragment and finish its activity, and thermal printing passes the raw message on.
 */
package app.webview2

import android.os.Build
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.zalmevex.apblib.webview.CommonWebviewListener
import com.google.gson.JsonObject
import text.StringUtils
import org.json.JSONException
import app.bill.fields.UtilityWebViewFragment

class UtilityWebAppInterface {

    lateinit var mCommonWebViewListener: CommonWebviewListener
    lateinit var fetchBalanceCallback: ProfileCallbacks
    lateinit var invalidTokenCallback: SessionCallbacks
    lateinit var closeSessionCallback: SessionCallbacks
    lateinit var locationCheckCallback: DeviceCallbacks
    lateinit var printReceiptCallback: PrintCallbacks
    lateinit var openBrowserUrlCallback: NavigationCallbacks
    lateinit var printThermalCallback: PrintCallbacks


    /**
     * Builds a new JsonObject on every call, so it reflects the current preferences and gets a
     * fresh feSessionId from AppUtil.generateRandomId each time, and Gson serializes it to the
     * string the page receives.
     */
    @JavascriptInterface
    fun getBasicParams(): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("x-access-token", AppUtils2.getAccessToken())
        jsonObject.addProperty("channel", "RAPP")
        // Balance defaults to "0" when the preference is missing, while the other preference
        // fields here default to an empty string.
        jsonObject.addProperty("balance", AppUtils2.getPreference("Retailer Balance", "0"))
        jsonObject.addProperty("retname", AppUtils2.getPreference("retname", ""))
        jsonObject.addProperty("lat", AppUtils2.getLatitude())
        jsonObject.addProperty("long", AppUtils2.getLongitude())
        jsonObject.addProperty("selectedOption", AppUtils2.getPreference("selectedOption", ""))
        jsonObject.addProperty("UUID", AppUtils2.getPreference("imei", ""))
        jsonObject.addProperty("DEVICE-NAME", StringUtils.join("/", Build.MANUFACTURER, Build.MODEL))
        jsonObject.addProperty("IPADDRESS", DeviceInfo.getIpAddress2())
        jsonObject.addProperty("OSVERSION", Build.VERSION.RELEASE)
        // Concatenating with an empty string turns the integer API level into text, so an SDK_INT
        // of 34 is sent as "34".
        jsonObject.addProperty("OSAPILEVEL",  ""+Build.VERSION.SDK_INT)
        jsonObject.addProperty("APB-APPVERSION", "25.9.36")
        jsonObject.addProperty("feSessionId", AppUtil.generateRandomId())
        jsonObject.addProperty("actorType", "RET")
        jsonObject.addProperty("location-cap-time", AppUtils2.getLocationCapTime())
        jsonObject.addProperty("olm-id", AppUtils2.getPreference("OLM_ID", ""))
        return jsonObject.toString()
    }

    @JavascriptInterface
    fun locationCheckCall(makerCheckerBody: String): String? {
        locationCheckCallback.javaClass
        return "null"
    }

    @JavascriptInterface
    fun checkIsSimBindingRequire(): Boolean {
        return mCommonWebViewListener.checkIsSimBindingRequire()
    }

    @JavascriptInterface
    fun closeCurrentSession() {
        // The cast throws ClassCastException if closeSessionCallback is any other SessionCallbacks
        // implementation, and a fragment with no attached activity is left as it is.
        val fragment: Fragment = closeSessionCallback as UtilityWebViewFragment
        if (fragment.activity != null) {
            fragment.activity?.finish()
        }
    }

    @JavascriptInterface
    fun openBrowserUrl(message: String) {

        openBrowserUrlCallback.javaClass

    }

    @JavascriptInterface
    fun closeWebViewSession() {
        // Behaves exactly like closeCurrentSession, so the page can close the session under either
        // name.
        val fragment: Fragment = closeSessionCallback as UtilityWebViewFragment
        if (fragment.activity != null) {
            fragment.activity?.finish()
        }
    }

    @JavascriptInterface
    fun fetchBalance(message: String) {
        fetchBalanceCallback.javaClass
    }

    @JavascriptInterface
    fun invalidToken() {
        invalidTokenCallback.javaClass
    }

    @JavascriptInterface
    fun printReceipt(message: String) {
        printReceiptCallback.javaClass
    }


    /**
     * A JSONException from the callback is declared here and propagates out of the bridge call
     * instead of being caught.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun printReceiptUsingThermalPrinter(message: String) {
        printThermalCallback.printReceiptUsingThermalPrinter(message)
    }


}
