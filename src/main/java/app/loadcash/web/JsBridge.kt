/*
 * Gives pages in a WebView a small native API. Through it a page can check connectivity, fetch a
 * JSON bundle of session, user and device fields, store a refreshed access token, close the host
 * screen and ask whether SIM binding is needed. The last two calls are passed to listeners that
 * the hosting fragment sets; without a listener they do nothing or return null. The WebView calls
 * each @JavascriptInterface method on its own background thread, not on the UI thread.
 */
package app.loadcash.web

import android.os.Build
import android.webkit.JavascriptInterface
import app.biometric.VendorCallback
import sim.device.SimBindingListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.google.gson.JsonObject
import text.StringUtils

class JsBridge {
    /**
     * Set by LoadCashWebFragment.installJsBridge and null until then.
     */
    var homeListener: VendorCallback? = null
    var simBindingListener: SimBindingListener? = null

    @JavascriptInterface
    fun isNetworkConnected(): Boolean {
        // Without an app context the check is skipped and the page is told it is offline.
        return if (ApblApplication.appContext != null) {
            val isNetworkConnected = AppUtils2.isNetworkAvailable()
            isNetworkConnected
        } else false
    }

    @JavascriptInterface
    fun getBasicParams(): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("retailer_num", AppUtils2.getPreference("mobileNo", ""))
        jsonObject.addProperty("x-access-token", AppUtils2.getAccessToken())
        // The Bearer prefix is added even when the stored token is empty.
        jsonObject.addProperty("ph-session-token", "Bearer " + AppUtils2.getPreference("CUST_TOKEN", ""))
        jsonObject.addProperty("channel", "RAPP")
        jsonObject.addProperty("balance", AppUtils2.getPreference("Retailer Balance", "0"))
        jsonObject.addProperty("retname", AppUtils2.getPreference("retname", ""))
        jsonObject.addProperty("lat", AppUtils2.getLatitude())
        jsonObject.addProperty("long", AppUtils2.getLongitude())
        jsonObject.addProperty("selectedOption", AppUtils2.getPreference("selectedOption", ""))
        jsonObject.addProperty("UUID", AppUtils2.getPreference("imei", ""))
        jsonObject.addProperty("DEVICE-NAME", StringUtils.joinWith("/", Build.MANUFACTURER, Build.MODEL))
        val ipAddress = DeviceInfo.getIpAddress2()
        jsonObject.addProperty("IPADDRESS", ipAddress)
        jsonObject.addProperty("OSVERSION", Build.VERSION.RELEASE)
        // Concatenated with an empty string so the API level goes into the JSON as a string, not a
        // number.
        jsonObject.addProperty("OSAPILEVEL", "" + Build.VERSION.SDK_INT)
        jsonObject.addProperty("APB-APPVERSION", "25.9.36")
        jsonObject.addProperty("feSessionId", AppUtil.generateRandomId())
        jsonObject.addProperty("actorType", "RET")
        jsonObject.addProperty("location-cap-time", AppUtils2.getLocationCapTime())
        jsonObject.addProperty("olm-id", AppUtils2.getPreference("OLM_ID", ""))
        jsonObject.addProperty("biometricType", "FMR,FIR")
        jsonObject.addProperty("aeps_biometricType", AppUtils2.getPreference("aeps_bType", ""))
        jsonObject.addProperty("app_version", "25.9.36")
        jsonObject.addProperty("chrome-version", AppUtil.getChromeVersion(ApblApplication.appContext))
        return jsonObject.toString()
    }

    @JavascriptInterface
    fun updateToken(accessToken: String?) {
        // A null token from the page is ignored, and the saved token stays as it was.
        if (accessToken != null) {
            AppUtils2.saveToken(accessToken)
        }
    }

    @JavascriptInterface
    fun homeClicked() {
        homeListener?.onFinished()
    }

    @JavascriptInterface
    fun checkIsSimBindingRequire(): Boolean? {
        return simBindingListener?.checkIsSimBindingRequire()
    }

}
