/*
 * Exposes methods to page JavaScript through @JavascriptInterface. They let the page open links,
 * the dialer, email, PDFs and the home screen. They also return device, session and location data
 * as JSON, set back, dialog and payment-view flags, and log analytics events. The owner must set
 * the host fields and activity before the page calls the matching methods: several methods cast a
 * host to WebViewActivity, using !! or a plain cast, so an unset host throws. Coordinates and the
 * session token are stored in PrefsHelper preferences and decrypted with its secret key and IV.
 */
package app.webbridge

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.webkit.JavascriptInterface
import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers
import androidx.core.content.ContextCompat
import app.core.AppContextHolder
import app.deeplink.ModuleRouter
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import com.garnerex.insurance.activity.DialogPDFDownloadActivity
import com.pridelor.merchant.R
import com.pridelor.merchant.core.network.util.NetworkUtils
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.webview.WebViewActivity
import com.google.gson.JsonObject
import crypto.CryptoUtils
import org.json.JSONException
import org.json.JSONObject

class WebViewJsBridge {

    /**
     * In this class each host is used through a cast to WebViewActivity: sessionHost in
     * closeWebViewSession, browserHost in openBrowserUrl, homeHost in homeClicked and locationHost
     * in locationCheckCallback.
     */
    @JvmField
    var sessionHost: WebViewHost? = null
    @JvmField
    var browserHost: BrowserHost? = null
    @JvmField
    var homeHost: HomeHost? = null
    @JvmField
    var locationHost: LocationHost? = null

    /**
     * Used by openDialer, openExternalBrowser, openInsuranceBrowser and openSoundBoxJourney, each
     * of which does nothing while it is null.
     */
    @JvmField
    var activity: Activity? = null
    @JvmField
    var openDialog = false
    /**
     * When it is non-null, getBasicParams adds it under the usecase key.
     */
    @JvmField
    var usecase: String? = null

    /**
     * Starts true and changes only when the page calls allowBack(Boolean).
     */
    @JvmField
    var allowBack = true

    /** Set while the merchant bundle page is open: back then stays in the web view. */
    @JvmField
    var pendingFlag = false

    /**
     * paymentView() creates it lazily and startWebView() always replaces it; extendedFormat holds
     * the last boolean that either of them received.
     */
    @JvmField
    var paymentView: IsoDateProcessor? = null
    /**
     * Changed only by paymentView(show); startWebView leaves it unchanged.
     */
    @JvmField
    var paymentActive = false
    @JvmField
    var IsFirstTimeHit = false

    @JavascriptInterface
    fun openBrowserUrl(url: String?) {
        // !! throws if browserHost is null, and the cast throws if it is not a WebViewActivity;
        // both checks run before a null url is ignored.
        val browserActivity = browserHost!! as WebViewActivity
        if (url != null) {
            CommonUtils2.openUrl(browserActivity, url)
        }
    }

    @android.webkit.JavascriptInterface
    fun allowBack(allowback: Boolean) {
        allowBack = allowback
    }

    @android.webkit.JavascriptInterface
    fun openDialer(number: String) {
        val activity = this.activity
        if (activity != null) {
            CommonUtils2.dialPhoneNumber(activity, number)
        }
    }

    @android.webkit.JavascriptInterface
    fun openExternalBrowser(url: String) {
        val activity = this.activity
        if (activity != null) {
            CommonUtils2.openUrl(activity, url)
        }
    }

    /**
     * Returns JSON with the stored coordinates and the activity's address fields only when fine
     * location is granted and the GPS or network provider is enabled. Otherwise it calls
     * requestLocationPermission on the activity and returns null.
     */
    @android.webkit.JavascriptInterface
    @Throws(JSONException::class)
    fun locationCheckCallback(): String? {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(
                locationHost as WebViewActivity,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // The declared type of lm is nullable, so !! turns a null service into an exception.
            val lm =
                (locationHost as WebViewActivity).getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            if (!lm!!.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !lm.isProviderEnabled((LocationManager.NETWORK_PROVIDER))
            ) {
                (locationHost as WebViewActivity).requestLocationPermission()
            } else {
                // If decryption throws, the value stays 0.00, and the same holds for longitude
                // below.
                var latitude = "0.00"
                try {
                    latitude = CryptoUtils.decrypt(
                        PrefsHelper.prefs?.getString("latitude", "0.00"),
                        PrefsHelper.secretKey,
                        PrefsHelper.ivSpec
                    )
                } catch (ignored: Exception) {
                }
                var longitude = "0.00"
                try {
                    longitude = CryptoUtils.decrypt(
                        PrefsHelper.prefs?.getString("longitude", "0.00"),
                        PrefsHelper.secretKey,
                        PrefsHelper.ivSpec
                    )
                } catch (ignored: Exception) {
                }
                val mailObj = JSONObject()
                // Coordinates are joined with a comma, e.g. 12.9 and 77.6 give "12.9,77.6". The
                // address parts are read from the activity's current fields.
                mailObj.put("location", latitude + "," + longitude)
                mailObj.put("address", (locationHost as WebViewActivity).addressLine)
                mailObj.put("subAdmin", (locationHost as WebViewActivity).district)
                mailObj.put("state", (locationHost as WebViewActivity).state)
                mailObj.put("country", (locationHost as WebViewActivity).country)
                mailObj.put("city", (locationHost as WebViewActivity).locality)
                mailObj.put("pincode", (locationHost as WebViewActivity).postalCode)
                return mailObj.toString()
            }
        } else {
            (locationHost as WebViewActivity).requestLocationPermission()
        }
        return null
    }

    /**
     * Builds a Gson object with device identity, screen size, SDK level, app version, stored
     * coordinates, merchant number, session token, balance and name. Values read through
     * getDecryptedPref pass the defaults shown here.
     */
    @android.webkit.JavascriptInterface
    fun getBasicParams(): String {
        val jsonObject = JsonObject()
        val androidId = Settings.Secure.getString(
            AppContextHolder.getContext().getContentResolver(),
            Settings.Secure.ANDROID_ID
        )
        val version = Build.VERSION.SDK_INT
        // A null ANDROID_ID becomes an empty feId.
        jsonObject.addProperty("feId", androidId ?: "")
        jsonObject.addProperty("manufacturer", Build.MANUFACTURER)
        jsonObject.addProperty("brand", Build.BRAND)
        jsonObject.addProperty("model", Build.MODEL)
        jsonObject.addProperty("device", Build.DEVICE)
        jsonObject.addProperty(
            "latitude",
            PrefsHelper.getDecryptedPref("latitude", "0.00")
        )

        jsonObject.addProperty(
            "longitude",
            PrefsHelper.getDecryptedPref("longitude", "0.00")
        )

        // Pixel counts are sent as strings, e.g. a widthPixels of 1080 is sent as "1080".
        jsonObject.addProperty(
            "deviceWidth",
            AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels.toString() + ""
        )
        jsonObject.addProperty(
            "deviceHeight",
            AppContextHolder.getContext().getResources().getDisplayMetrics().heightPixels.toString() + ""
        )
        jsonObject.addProperty("osVersion", version.toString() + "")
        // logFirebaseEvent sends the same version string as version_name.
        jsonObject.addProperty("appVersionName", "25.9.36")
        // The key is left out completely while usecase is null.
        if (usecase != null) {
            jsonObject.addProperty("usecase", usecase)
        }
        jsonObject.addProperty("merchant_num", PrefsHelper.getNumber())
        jsonObject.addProperty(
            "x-access-token",
            PrefsHelper.getDecryptedPref("session_token", "")
        )
        jsonObject.addProperty("channel", "MAPP")
        jsonObject.addProperty(
            "balance",
            PrefsHelper.getDecryptedPref(
                "merchant_balance",
                "0"
            )
        )
        jsonObject.addProperty(
            "retname",
            PrefsHelper.getDecryptedPref("name", "")
        )
        return jsonObject.toString()
    }

    /**
     * Always makes a new paymentView, where paymentView() reuses the current one; paymentActive
     * does not change here.
     */
    @android.webkit.JavascriptInterface
    fun startWebView(showConsole: Boolean) {
        paymentView = IsoDateProcessor(false)
        paymentView!!.extendedFormat = showConsole
    }

    @android.webkit.JavascriptInterface
    fun setOpenDialog(show: Boolean) {
        openDialog = show
    }

    @get:android.webkit.JavascriptInterface
    val deviceModel: String
        get() = Build.MODEL

    @android.webkit.JavascriptInterface
    fun isNetworkConnected(): Boolean {
        return NetworkUtils.isConnected()
    }

    /**
     * Creates paymentView if it is missing, then sets extendedFormat and paymentActive to the same
     * value.
     */
    @android.webkit.JavascriptInterface
    fun paymentView(show: Boolean) {
        if (paymentView == null) {
            paymentView = IsoDateProcessor(false)
        }
        paymentView!!.extendedFormat = show
        paymentActive = show
    }

    /**
     * A url that contains the ext_pdf string opens DialogPDFDownloadActivity, with the url stored
     * in a bundle under the pdf_url key. Any other url goes to an external VIEW intent.
     */
    @android.webkit.JavascriptInterface
    fun openInsuranceBrowser(url: String) {
        val activity = this.activity
        if (activity != null) {
            val PDF_EXT = activity.getString(R.string.ext_pdf)
            val isPDF = url.contains(PDF_EXT)
            if (isPDF) {
                val intent = Intent(
                    activity,
                    DialogPDFDownloadActivity::class.java
                )
                val bundle = Bundle()
                bundle.putString(activity.getString(R.string.pdf_url), url)
                intent.putExtras(bundle)
                // getCallingPackage is non-null only when the activity was started for a result.
                // The intent starts when it is null or is one of the listed packages.
                val callingPackage = activity.getCallingPackage()
                val array = arrayOf<String?>(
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
                if (callingPackage == null || callingPackage in listOf(*array)) {
                    activity.startActivity(intent)
                }
            } else {
                var url2 = url
                if (!url2.startsWith("http://") && !url2.startsWith("https://")) url2 = "http://$url2"
                val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url2))
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The intent starts only if some activity can handle it, so a url that nothing can
                // open is silently dropped.
                if (webIntent.resolveActivity(AppContextHolder.getContext().getPackageManager()) != null) {
                    val callingPackage = activity.getCallingPackage()
                    val array = arrayOf<String?>(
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

                    if (callingPackage == null || callingPackage in listOf(*array)) {
                        activity.startActivity(webIntent)
                    }
                }
            }
        }
    }

    @android.webkit.JavascriptInterface
    fun takeFingerPrint() {
        throw NullPointerException()
    }

    /**
     * Routes to the soundbox module, then finishes this activity, which removes it from the back
     * stack.
     */
    @android.webkit.JavascriptInterface
    fun openSoundBoxJourney() {
        val activity = this.activity
        if (activity != null) {
            ModuleRouter.routeModule("soundbox", activity, null)
            activity.finish()
        }
    }

    /**
     * Throws if sessionHost is unset or is not a WebViewActivity.
     */
    @android.webkit.JavascriptInterface
    fun closeWebViewSession() {
        (sessionHost!! as WebViewActivity).finish()
    }

    @android.webkit.JavascriptInterface
    fun openEmail(email: String) {
        CommonUtils2.sendEmail(email)
    }

    /**
     * Builds a new-task intent for HomeActivity from the host's application context. It uses the
     * same calling-package check as openInsuranceBrowser.
     */
    @android.webkit.JavascriptInterface
    fun homeClicked() {
        val intent = Intent(
            (homeHost as WebViewActivity).applicationContext,
            com.pridelor.merchant.feature.home.ui.HomeActivity::class.java
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val callingPackage = (homeHost as WebViewActivity).callingPackage
        val array = arrayOf<String?>(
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
        if (callingPackage == null || callingPackage in listOf(*array)) {
            (homeHost as WebViewActivity).startActivity(intent)
        }
    }

    /**
     * Only sets a static flag on HomeActivity; no navigation happens here.
     */
    @android.webkit.JavascriptInterface
    fun updateSegmentationData() {
        HomeActivity.isPayBillPending = true
    }

    @android.webkit.JavascriptInterface
    fun logFirebaseEvent(event: String) {
        val bundle = Bundle()
        // Spaces and hyphens become underscores, e.g. "pay bill-done" becomes "pay_bill_done". The
        // event is then passed, with a version_name bundle, to AnalyticsAndTextHelpers.z.
        val eventName = event.replace("[ -]".toRegex(), "_")
        bundle.putString("version_name", "25.9.36")
        AnalyticsAndTextHelpers.z(eventName, bundle)
    }

    /**
     * A null or empty token is ignored.
     */
    @android.webkit.JavascriptInterface
    fun updateToken(token: String?) {
        if (token != null && !token.isEmpty()) {
            try {
                val encryptedToken =
                    CryptoUtils.encrypt(token, PrefsHelper.secretKey, PrefsHelper.ivSpec)
                // The token is encrypted with the prefs key and IV and committed under
                // session_token. An exception during encryption or commit is swallowed.
                PrefsHelper.editor?.putString("session_token", encryptedToken)
                PrefsHelper.editor?.commit()
            } catch (ignored: Exception) {
            }

            // Runs after the try block whether or not encryption succeeded, as long as prefs is
            // non-null.
            PrefsHelper.prefs?.let { PrefsHelper.commitOnMainThread(it, "session_token") }
        }
    }

}
