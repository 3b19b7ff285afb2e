/*
 * Acts as a bridge object whose @JavascriptInterface methods page script can call inside a
 * WebView. getBasicParams builds a JSON string of session, device and location values read from
 * preferences and device helpers. Most other bridge methods forward to callbacks that the host
 * installs through the setters. A callback left unset turns its call into a no-op, and the
 * value-returning calls then give null. Android runs these bridge methods on a WebView background
 * thread, so the callbacks are invoked off the main thread too.
 */
package com.garnerex.aeps.feature.elralio.view.webview

import android.os.Build
import android.webkit.JavascriptInterface

import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.zalmevex.apblib.util.AppUtil
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.google.gson.JsonObject

import sim.device.SimBindingListener

import text.StringUtils

class MAtmWebViewInterface {
    /**
     * It is never reassigned, so isBackAllowedForWebView always returns true.
     */
    private val mIsBackAllowed = true

    /**
     * Each callback field stays null until its setter runs. The bridge methods use safe calls, so
     * events that arrive before registration are silently dropped.
     */
    private var mATMInvalidTokenCallback: MAtmInvalidTokenCallback? = null

    private var mATMPrintReceiptCallback: MAtmPrintReceiptCallback? = null

    private var mATMDownloadTDS: MAtmDownloadTDSCallback? = null

    private var mATMFetchBalanceCallback: MAtmFetchBalanceCallback? = null

    private var mATMCloseCurrentSession: MAtmCloseCurrentSession? = null

    private var mATMLocationCheckCallback: MAtmLocationCheckCallback? = null

    private var simBindingCheckCallback: SimBindingListener? = null

    private var mATMOpenBrowserUrlCallback: MAtmOpenBrowserUrlCallback? = null

 /**
  * Values are read again on every call, so the page sees current preferences. Missing preferences
  * fall back to empty strings, except balance, which falls back to "0".
  */
 @JavascriptInterface
    fun getBasicParams(): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("retailer_num", AppUtils2.getPreference("mobileNo", ""))
        val token =
            AppUtils2.getPreferenceValue(MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN, "")
        // The stored two-factor token is sent as a bearer header value, for example "Bearer abc"
        // for a stored "abc".
        jsonObject.addProperty(MAtmConstants.MATM_AUTH_TOKEN, "Bearer $token")
        jsonObject.addProperty("x-access-token", AppUtils2.getAccessToken())
        jsonObject.addProperty("channel", "RAPP")
        jsonObject.addProperty("balance", AppUtils2.getPreference("Retailer Balance", "0"))
        jsonObject.addProperty("retname", AppUtils2.getPreference("retname", ""))
        jsonObject.addProperty("lat", AppUtils2.getLatitude())
        jsonObject.addProperty("long", AppUtils2.getLongitude())
        jsonObject.addProperty(
            "selectedOption",
            AppUtils2.getPreference("selectedOption", "")
        )
        jsonObject.addProperty("UUID", AppUtils2.getPreference("imei", ""))
        jsonObject.addProperty(
            "DEVICE-NAME",
            StringUtils.joinWith("/", Build.MANUFACTURER, Build.MODEL)
        )
        jsonObject.addProperty("IPADDRESS", DeviceInfo.getIpAddress2())
        jsonObject.addProperty("OSVERSION", Build.VERSION.RELEASE)
        // Concatenating with "" makes the API level a JSON string, so script gets "33" rather than
        // the number 33.
        jsonObject.addProperty("OSAPILEVEL", "" + Build.VERSION.SDK_INT)
        jsonObject.addProperty("APB-APPVERSION", "25.9.36")
        // A new id is generated per call, so two calls to getBasicParams return different
        // feSessionId values.
        jsonObject.addProperty("feSessionId", AppUtil.generateRandomId())
        jsonObject.addProperty("actorType", "RET")
        jsonObject.addProperty("location-cap-time", AppUtils2.getLocationCapTime())
        jsonObject.addProperty("olm-id", AppUtils2.getPreference("OLM_ID", ""))
        return jsonObject.toString()
    }

    @JavascriptInterface
    fun updateToken(token: String?) {
        // A null token from script is ignored, and only non-null values are saved.
        token?.let { AppUtils2.saveToken(it) }
    }

    @JavascriptInterface
    fun invalidToken() {
        mATMInvalidTokenCallback?.invalidToken()
    }

    /**
     * Returns whatever the host callback returns, or null when no callback is set.
     */
    @JavascriptInterface
    fun locationCheckCall(url: String?): String? =
        mATMLocationCheckCallback?.locationCheckCall(url)

    /**
     * Gives null, not false, when no listener is registered, so script must handle a missing
     * value.
     */
    @JavascriptInterface
    fun checkIsSimBindingRequire(): Boolean? =
        simBindingCheckCallback?.checkIsSimBindingRequire()

    @JavascriptInterface
    fun openBrowserUrl(url: String?) {
        mATMOpenBrowserUrlCallback?.openBrowserUrl(url)
    }

    @JavascriptInterface
    fun printReceipt(rrnNumber: String?) {
        mATMPrintReceiptCallback?.printReceipt(rrnNumber)
    }

    @JavascriptInterface
    fun downloadTDS(pdfString: String?, fileName: String?) {
        mATMDownloadTDS?.downloadTDS(pdfString, fileName)
    }

    @JavascriptInterface
    fun fetchBalance(transactionType: String?) {
        mATMFetchBalanceCallback?.fetchBalance(transactionType)
    }

    @JavascriptInterface
    fun closeWebViewSession() {
        mATMCloseCurrentSession?.onCloseCurrentSession()
    }

    fun isBackAllowedForWebView() = mIsBackAllowed

    /**
     * Each setter replaces any earlier callback, so only one handler per kind is active at a time.
     */
    fun setMAtmInvalidTokenCallback(mATMInvalidTokenCallback: MAtmInvalidTokenCallback) {
        this.mATMInvalidTokenCallback = mATMInvalidTokenCallback
    }

    fun setMAtmPrintReceiptCallback(printReceiptCallback: MAtmPrintReceiptCallback) {
        mATMPrintReceiptCallback = printReceiptCallback
    }

    fun setMAtmDownloadTDSCallback(mAtmDownloadTDS: MAtmDownloadTDSCallback) {
        mATMDownloadTDS = mAtmDownloadTDS
    }

    fun setMAtmFetchBalanceCallback(fetchBalanceCallback: MAtmFetchBalanceCallback) {
        mATMFetchBalanceCallback = fetchBalanceCallback
    }

    fun setMAtmCloseCurrentSessionCallback(closeCurrentSession: MAtmCloseCurrentSession) {
        mATMCloseCurrentSession = closeCurrentSession
    }

    fun setMAtmLocationCheckCallback(locationCheckCallback: MAtmLocationCheckCallback) {
        mATMLocationCheckCallback = locationCheckCallback
    }

    fun setSimBindingCheckCallback(simBindingCheckCallback: SimBindingListener) {
        this.simBindingCheckCallback = simBindingCheckCallback
    }

    fun setMAtmOpenBrowserUrlCallback(openBrowserUrlCallback: MAtmOpenBrowserUrlCallback) {
        mATMOpenBrowserUrlCallback = openBrowserUrlCallback
    }

    /**
     * These interfaces are implemented by the host and receive the raw arguments the page script
     * passed.
     */
    interface MAtmInvalidTokenCallback { fun invalidToken() }
    interface MAtmPrintReceiptCallback { fun printReceipt(url: String?) }
    interface MAtmDownloadTDSCallback { fun downloadTDS(pdfString: String?, fileName: String?) }
    interface MAtmFetchBalanceCallback { fun fetchBalance(transactionType: String?) }
    interface MAtmCloseCurrentSession { fun onCloseCurrentSession() }
    interface MAtmLocationCheckCallback { fun locationCheckCall(url: String?): String? }
    interface MAtmOpenBrowserUrlCallback { fun openBrowserUrl(url: String?) }
}
