/*
 * Bridges JavaScript on a WebView page to the hosting screen: each @JavascriptInterface method is
 * callable from the page, and most check one listener field, cast it to ElvaNixWebFragment and
 * forward to that fragment or its activity. The host must assign the listener fields before the
 * page calls in. A null listener makes most calls do nothing. The redirection methods store page
 * data in phWebData and dataToPh, and getBasicParams later returns it to the page. Because bridge
 * calls arrive off the main thread, UI work is posted with runOnUiThread or loadUrlOnMainThread.
 */
package app.biometric

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.aadhaarpay.printer.PrinterActivity
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.pridelor.merchant.R
import com.google.gson.JsonObject
import app.common2.CommonUtils2
import app.dispatch.submitTask
import app.faceauth.FaceAuthManager
import app.biometric.FaceDataCallback
import app.kyc.model.LanguageRequest
import text.StringUtils
import sim.device.SimBindingListener

class WebViewBridge {
    /**
     * Every listener cast below to ElvaNixWebFragment must actually be that fragment, or the call
     * throws ClassCastException.
     */
    var bannerListener: BannerListener? = null
    var printListener: PrintListener? = null
    var shareListener: ShareListener? = null
    var balanceListener: BalanceListener? = null
    var browserListener: BrowserListener? = null
    var closeListener: CloseListener? = null
    var fingerprintListener: FingerprintListener? = null
    var locationListener: LocationListener? = null
    var homeScreenListener: HomeScreenListener? = null
    /**
     * Only homeClicked uses this. It is invoked directly and never cast, so any VendorCallback
     * works.
     */
    var homeListener: VendorCallback? = null
    var qrScanListener: QrScanListener? = null
    var transitListener: TransitListener? = null
    var faceAuthListener: FaceAuthListener? = null
    var mitraListener: MitraListener? = null
    /**
     * Queried by checkIsSimBindingRequire. While it is null, that method returns null.
     */
    var simBindingChecker: SimBindingListener?=null

    /**
     * Data from the PH and transit redirections, handed back to the page in getBasicParams
     */
    var phWebData: String? = null
    var dataToPh: String? = null

    @JavascriptInterface
    fun getBasicParams(): String {
        // A new object is built on each call, so preference and location values are read fresh
        // every time. feSessionId is a new random id per call, so two calls never share it unless
        // the generator repeats. Missing preferences fall back to empty strings, except balance,
        // which falls back to "0".
        val jsonObj = JsonObject()
        jsonObj.addProperty(
            "retailer_num",
            AppUtils2.getPreference("mobileNo", "")
        )
        jsonObj.addProperty("x-access-token", AppUtils2.getAccessToken())
        jsonObj.addProperty("channel", "RAPP")
        jsonObj.addProperty(
            "balance",
            AppUtils2.getPreference("Retailer Balance", "0")
        )
        jsonObj.addProperty(
            "retname",
            AppUtils2.getPreference("retname", "")
        )
        jsonObj.addProperty("lat", AppUtils2.getLatitude())
        jsonObj.addProperty("long", AppUtils2.getLongitude())
        jsonObj.addProperty(
            "selectedOption",
            AppUtils2.getPreference("selectedOption", "")
        )
        jsonObj.addProperty(
            "UUID",
            AppUtils2.getPreference("imei", "")
        )
        jsonObj.addProperty(
            "DEVICE-NAME",
            StringUtils.join("/", Build.MANUFACTURER, Build.MODEL)
        )
        jsonObj.addProperty("IPADDRESS", AppUtils2.getIpAddress())
        jsonObj.addProperty("OSVERSION", Build.VERSION.RELEASE)
        // Concatenating with an empty string sends the API level as text. For example, level 33
        // becomes "33" rather than a number.
        jsonObj.addProperty("OSAPILEVEL", "" + Build.VERSION.SDK_INT)
        jsonObj.addProperty("APB-APPVERSION", "25.9.36")
        jsonObj.addProperty("feSessionId", AppUtil.generateRandomId())
        jsonObj.addProperty("actorType", "RET")
        jsonObj.addProperty(
            "location-cap-time",
            AppUtils2.getLocationCaptureTime()
        )
        jsonObj.addProperty(
            "olm-id",
            AppUtils2.getPreference("OLM_ID", "")
        )
        jsonObj.addProperty("biometricType", "FMR,FIR")
        jsonObj.addProperty(
            "aeps_biometricType",
            AppUtils2.getPreference("aeps_bType", "")
        )
        jsonObj.addProperty(
            "app_version",
            "25.9.36"
        )
        jsonObj.addProperty(
            "chrome-version",
            AppUtil.getChromeVersion(ApblApplication.appContext)
        )

        // These hold whatever the last redirection call stored. They stay in place until another
        // redirection overwrites them.
        jsonObj.addProperty("phWebData", phWebData)
        jsonObj.addProperty("dataToPh", dataToPh)
        return jsonObj.toString()
    }

    @get:JavascriptInterface
    val retailerProfileData: String?
        get() = null

    @JavascriptInterface
    fun fetchBalance(jsonString: String?) {
        if (balanceListener != null) {
            val fragment = balanceListener as ElvaNixWebFragment
            if (jsonString.equals("AP")) {
                DialogUtil.showProgress(fragment.activity)
                fragment.sessionViewModel?.fetchData()
            } else {
                DialogUtil.showProgress(fragment.activity)
                val request = LanguageRequest()
                request.channel = "RAPP"
                request.feSessionId = AppUtil.generateRandomId()
                request.setLanguageId("001")
                submitTask(request, ThreadPools.cpuBounded)
            }
        }
    }

    @JavascriptInterface
    fun handleFingerPrintFromView() {
        // requireActivity throws if the fragment is detached when the page calls. The capture
        // itself runs on the UI thread.
        fingerprintListener?.let {
            val fragment = fingerprintListener as ElvaNixWebFragment
            fragment.requireActivity().runOnUiThread {
                it.callSiFi2BiometricCapture()
            }
        }
    }

    @JavascriptInterface
    fun handleFaceAuthFromView() {
        faceAuthListener?.let {
            val fragment = faceAuthListener as ElvaNixWebFragment
            // Unlike the fingerprint path, face auth starts straight from the bridge thread.
            // Results come back through a FaceDataCallback that wraps the fragment.
            FaceAuthManager.getInstance()
                .startFaceAuth(fragment.requireActivity(), false, false, FaceDataCallback(fragment))
        }
    }

    /**
     * Exposed so that page calls succeed, but the flag is ignored.
     */
    @JavascriptInterface
    fun allowBack(allow: Boolean) {
        // do nothing
    }

    /**
     * Exposed so that page calls succeed, with no effect.
     */
    @JavascriptInterface
    fun forceOpenKeyboardCallback() {
        // do nothing
    }

    @JavascriptInterface
    fun isNetworkConnected(): Boolean {
        // Returns false when appContext is null. Otherwise it returns the network check result.
        return ApblApplication.appContext?.let { AppUtils2.isNetworkAvailable() } == true
    }

    @JavascriptInterface
    fun openBrowserUrl(upiTxnUrl: String?) {
        if (browserListener != null) {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(upiTxnUrl))
            // callingPackage is non-null only when this activity was started for a result. A
            // normally launched app therefore passes the check. A caller outside the list blocks
            // the browser intent silently.
            val activity = ApblApplication.currentActivity
            var packageName: String? = null
            if (activity != null) {
                packageName = activity.callingPackage
            }
            val callingApps: MutableList<String?> = ArrayList(
                listOf(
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
            )
            // Start only when there is no calling app or it is one of the known apps
            if ((packageName == null || callingApps.contains(packageName)) && activity != null) {
                activity.startActivity(i)
            }
        }
    }

    @JavascriptInterface
    fun invokePrintReceiptWithImage(base64String: String?) {
        if (printListener != null) {
            val fragment = printListener as ElvaNixWebFragment
            // The Base64 text is passed to PrinterActivity unchanged under "receipt_image".
            // Decoding happens there, not here.
            val i = Intent(fragment.getActivity(), PrinterActivity::class.java)
            i.putExtra("receipt_image", base64String)
            // requireActivity either returns an activity or throws. Past this line, the null check
            // below only matters for the package test.
            val activity = fragment.requireActivity()
            var packageName: String? = null
            if (activity != null) {
                packageName = activity.callingPackage
            }
            val callingApps: MutableList<String?> = ArrayList(
                listOf(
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
            )
            // Start only when there is no calling app or it is one of the known apps
            if ((packageName == null || callingApps.contains(packageName)) && activity != null) {
                activity.startActivity(i)
            }
        }
    }

    @JavascriptInterface
    fun invokeShareReceiptWithImage(base64String: String?) {
        if (shareListener != null) {
            val fragment = shareListener as ElvaNixWebFragment

            if (base64String != null) {
                try {
                    // Malformed Base64 throws here. The catch turns that, and any later exception
                    // in the share path, into the same "receipt not generated" toast as a null
                    // input.
                    val myEncodedImage =
                        Base64.decode(base64String, Base64.DEFAULT)
                    val imageToShare =
                        BitmapFactory.decodeByteArray(myEncodedImage, 0, myEncodedImage.size)

                    // From Android Q onward, the fragment first prepares a content URI. Older
                    // versions go straight to the share intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        fragment.prepareURIForAndroidQAndAbove(imageToShare)
                    } else {
                        fragment.showShareIntent(imageToShare)
                    }
                } catch (e: Exception) {
                    AppUtil.showErrorToast(fragment.getString(R.string.receipt_not_generated))
                }
            } else {
                AppUtil.showErrorToast(fragment.getString(R.string.receipt_not_generated))
            }
        }
    }

    @JavascriptInterface
    fun homeClicked() {
        // Called on the bridge thread without switching to the UI thread.
        homeListener?.onFinished()
    }

    @JavascriptInterface
    fun goToHomeScreen() {
        homeScreenListener?.let { listener ->
            val fragment = listener as ElvaNixWebFragment
            // When the fragment has no activity, the home action is dropped.
            fragment.activity?.runOnUiThread { listener.onHome() }
        }
    }

    @JavascriptInterface
    fun closeWebViewSession() {
        closeListener?.let { listener ->
            val fragment: Fragment = listener as ElvaNixWebFragment
            // Finishing the activity closes the WebView session together with the whole screen
            // that hosts the fragment.
            fragment.activity?.finish()
        }
    }

    @JavascriptInterface
    fun reloadPage() {
    }

    @JavascriptInterface
    fun locationCheckCallback(): String? {
        // A string is returned only when fine-location permission is granted, location is on, and
        // both LocationChecks calls return true. The result looks like "<latKey> = 12.9, <longKey>
        // = 77.6". In every other case it returns null, after either an error dialog or a new
        // location request.
        locationListener?.let { listener ->
            val fragment = listener as ElvaNixWebFragment
            if (PermissionUtils.hasPermission(
                    fragment.activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && AppUtil.isLocationEnabled(fragment.activity)
            ) {
                if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                    return fragment.latKey + " = " + AppUtils2.getLatitude() + ", " + fragment.longKey + " = " + AppUtils2.getLongitude()
                } else {
                    AppUtil.showErrorDialog(fragment.context,fragment.getString(R.string.latlon_not_match))
                }
            } else {
                fragment.initiateLocation(true)
            }
        }
        return null
    }

    @JavascriptInterface
    fun updateToken(token: String?) {
        // A null token is ignored. Otherwise the stored token is replaced, and the next
        // getBasicParams sends it as x-access-token.
        if (token != null) {
            AppUtils2.setAccessToken(token)
        }
    }

    @JavascriptInterface
    fun moveToMitraLogin() {
        // The toast text is read while the fragment is still attached. The token is cleared and
        // both flags are written before finish.
        mitraListener?.let { listener ->
            val fragment: Fragment = listener as ElvaNixWebFragment

            AppUtil.showTopToast(fragment.getString(R.string.matm_session_expired))
            CommonUtils2.clearToken()
            AppUtils2.putBoolean("isRetailerDataFetched", false)
            AppUtils2.putBoolean("tc_mitra_session_expired", true)
            fragment.requireActivity().finish()
        }
    }

    @JavascriptInterface
    fun scanQrCode(codeTypes: Array<String>) {
        qrScanListener?.let { listener ->
            val fragment = listener as ElvaNixWebFragment
            // The scan UI starts on the UI thread. codeTypes is passed through unfiltered.
            fragment.activity?.runOnUiThread { listener.scanQRCode(codeTypes) }
        }
    }


    @JavascriptInterface
    fun bannerClick(request: String?, `object`: String?) {
        bannerListener?.let { listener ->
            val fragment = listener as ElvaNixWebFragment
            DialogUtil.showProgress(fragment.activity)
            // The !! operators throw NullPointerException when the view model, request or object
            // is null. The progress dialog is already showing at that point.
            fragment.sendMoneyResultViewModel!!.saveBanner(
                request!!,
                AppUtils2.getPreference("mobileNo", ""),
                `object`!!
            )
        }
    }

    @JavascriptInterface
    fun useCaseWebviewRedirection(redirectionUrl: String, transitAdditionalData: String) {
        // The data is stored even without a transit listener, so the next getBasicParams returns
        // it anyway. webUrl is updated even when webView is null.
        dataToPh = transitAdditionalData
        transitListener?.let { listener ->
            val fragment = listener as ElvaNixWebFragment
            fragment.webUrl = redirectionUrl
            if (fragment.webView != null) {
                with(fragment) { webView!!.loadUrlOnMainThread(redirectionUrl) }
            }
        }
    }

    @JavascriptInterface
    fun useCaseRedirectionPHTransit(phData: String) {
        // Stored before loading, so the page at PHTransitUrl can read it through getBasicParams.
        // If that preference is unset, the URL loaded is an empty string.
        phWebData = phData
        transitListener?.let { listener ->
            val fragment = listener as ElvaNixWebFragment
            if (fragment.webView != null) {
                with(fragment) { webView!!.loadUrlOnMainThread(AppUtils2.getPreference("PHTransitUrl", "")) }
            }
        }
    }

    @JavascriptInterface
    fun checkIsSimBindingRequire(): Boolean? {
        val flag: Boolean?
        flag = simBindingChecker?.checkIsSimBindingRequire()
        return flag
    }
}
