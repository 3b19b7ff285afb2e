/*
 * Exposes methods that page script in a WebView can call, so the page can read session and device
 * parameters and trigger native actions. Most calls forward to a handler or fragment held in the
 * public fields, which the hosting screens must assign before the page calls in. A missing handler
 * makes the !! or the as cast throw. Fragment-based calls cast the field to AepsWebFragment or
 * WebViewFragment and use its activity for UI work, permissions and navigation. Network-backed
 * calls build an RxJava Single from a source and subscribe an observer that reports into a
 * ViewModel.
 */
package app.pos

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.webkit.JavascriptInterface
import androidx.fragment.app.Fragment
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.aadhaarpay.printer.PrinterActivity
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DeviceInfo
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.google.gson.JsonObject
import java.lang.ref.WeakReference
import app.faceauth.FaceAuthManager
import app.handlers.AepsWebFragment
import app.handlers.FaceDataCallback
import app.profile.ui.MyProfileFragment
import app.aeps.webview.WebViewFragment
import app.dispatch.TaskRunnable
import app.receipt.ShareReceiptObserver
import text.StringUtils

class WebBridge {
    @JavascriptInterface
    fun getRetailerProfileData(): String? {
        return null
    }

    @JavascriptInterface
    fun forceOpenKeyboardCallback() {
        throw NullPointerException()
    }

    /**
     * Builds a new flat JSON object on each call from stored preferences, location, build data and
     * fixed channel values. A missing preference falls back to its default: with no stored
     * balance, "balance" is "0". feSessionId takes a fresh AppUtil.generateRandomId value on each
     * call.
     */
    @JavascriptInterface
    fun getBasicParams(): String {
        val mainObject = JsonObject()
        mainObject.addProperty("retailer_num", AppUtils2.getPreference("mobileNo", ""))
        mainObject.addProperty("x-access-token", AppUtils2.getAccessToken())
        mainObject.addProperty("channel", "RAPP")
        mainObject.addProperty("balance", AppUtils2.getPreference("Retailer Balance", "0"))
        mainObject.addProperty("retname", AppUtils2.getPreference("retname", ""))
        mainObject.addProperty("lat", AppUtils2.getLatitude())
        mainObject.addProperty("long", AppUtils2.getLongitude())
        mainObject.addProperty("selectedOption", AppUtils2.getPreference("selectedOption", ""))
        mainObject.addProperty("UUID", AppUtils2.getPreference("imei", ""))
        mainObject.addProperty("DEVICE-NAME", StringUtils.join("/", Build.MANUFACTURER, Build.MODEL))
        mainObject.addProperty("IPADDRESS", DeviceInfo.getIpAddress2())
        mainObject.addProperty("OSVERSION", Build.VERSION.RELEASE)
        // Prefixing "" stores the API level as a JSON string such as "34", not as a number.
        mainObject.addProperty("OSAPILEVEL", "" + Build.VERSION.SDK_INT)
        mainObject.addProperty("APB-APPVERSION", "25.9.36")
        mainObject.addProperty("feSessionId", AppUtil.generateRandomId())
        mainObject.addProperty("actorType", "RET")
        mainObject.addProperty("location-cap-time", AppUtils2.getLocationCaptureTime())
        mainObject.addProperty("olm-id", AppUtils2.getPreference("OLM_ID", ""))
        mainObject.addProperty("biometricType", "FMR,FIR")
        mainObject.addProperty("aeps_biometricType", "FMR,FIR")
        mainObject.addProperty("app_version", "25.9.36")
        mainObject.addProperty("chrome-version", AppUtil.getChromeVersion(ApblApplication.appContext))
        // Gson's toString gives compact JSON text that the page can parse directly.
        return mainObject.toString()
    }

    @JavascriptInterface
    fun allowBack(blowBack: Boolean) {
    }

        /**
         * Each of these fields stays null until a hosting screen assigns it, and it is read only
         * when its matching JavaScript method runs.
         */
        @JvmField var merchantHandler: FlagListener? = null
        @JvmField var printer: ReceiptPrinter? = null
        @JvmField var fingerPrintHandler: BiometricConsentListener? = null
        @JvmField var urlHandler: BrowserLauncher? = null
        @JvmField var bannerHandler: PairConsumer? = null
        @JvmField var balanceHandler: BalanceFetcher? = null
        @JvmField var reloadFragment: CloseAndCreateEnquiryEvent? = null
        @JvmField var navigationFragment: Fragment? = null
        @JvmField var sessionHandler: SessionCloseListener? = null
        @JvmField var homeHandler: Notifier? = null
        @JvmField var fingerPrintFragment: Fragment? = null
        @JvmField var faceRdFragment: Fragment? = null
        @JvmField var faceFragment: Fragment? = null
        @JvmField var aadhaarFragment: Fragment? = null
        @JvmField var profileFragment: Fragment? = null
        @JvmField var shareFragment: Fragment? = null
        @JvmField var printFragment: Fragment? = null
        @JvmField var locationFragment: Fragment? = null
        @JvmField var receiptFragment: Fragment? = null
        @JvmField var downloadFragment: Fragment? = null


    @JavascriptInterface
    fun merchantOnBoarded(merchantOnBoarded: Boolean) {
        // The page's flag goes straight to setEnabled, so true and false toggle the merchant state
        // with no further checks.
        merchantHandler!!.setEnabled(merchantOnBoarded)
    }

    @JavascriptInterface
    fun handleFingerPrintFromView() {
        // requireActivity throws IllegalStateException if the fragment is detached.
        val fragment: Fragment = fingerPrintFragment as AepsWebFragment
        // Bridge calls arrive off the main thread, so the work is posted to the UI thread as a
        // TaskRunnable built with this fragment and code 1.
        fragment.requireActivity().runOnUiThread(TaskRunnable(fragment, 1))
    }

    @JavascriptInterface
    fun takeFingerPrint() {
        fingerPrintHandler!!.showBiometricConsent()
    }

    @JavascriptInterface
    fun openBrowserUrl(url: String?) {
        urlHandler!!.openBrowserUrl(url)
    }

    @JavascriptInterface
    fun bannerClick(bannerImage: String?, bannerText: String?) {
        bannerHandler!!.onValuesChanged(bannerImage, bannerText)
    }

    @JavascriptInterface
    fun printReceipt(printText: String?) {
        // printText goes unchanged to the ReceiptPrinter, null included.
        printer!!.printReceipt(printText)
    }

    @JavascriptInterface
    fun fetchBalance(balance: String?) {
        balanceHandler!!.fetchBalance(balance)
    }

    @JavascriptInterface
    fun reloadPage() {
        val fragment: Fragment = reloadFragment as WebViewFragment
        // The page reload goes through the UI thread in the same way, with code 10.
        fragment.requireActivity().runOnUiThread(TaskRunnable(fragment, 10))
    }

    /**
     * Casting with as to a non-null type throws if navigationFragment is null or of another type,
     * so the field must hold an AepsWebFragment.
     */
    @JavascriptInterface
    fun setFlagToNavigateToHome(flag: Boolean) {
        (navigationFragment as AepsWebFragment).setEnabled(flag)
    }

    @JavascriptInterface
    fun closeWebViewSession() {
        sessionHandler!!.onCloseCurrentSession()
    }

    @JavascriptInterface
    fun homeClicked() {
        homeHandler!!.onCompleted()
    }

    @JavascriptInterface
    fun captureFaceData(faceData: String?) {
        val fragment = faceFragment as AepsWebFragment
        // FaceDataCallback gets both the fragment and the page's faceData string, so the result is
        // handled with that context.
        FaceAuthManager.getInstance()
            .startFaceAuth(fragment.requireActivity(), false, false, FaceDataCallback(fragment, faceData))
    }

    @JavascriptInterface
    fun updateFaceRDApp() {
        val fragment: Fragment = faceRdFragment as AepsWebFragment
        FaceAuthManager.getInstance()
        FaceAuthManager.openAppStore(fragment.requireActivity())
    }

    /**
     * Returns null to the page every time; the cast fails if aadhaarFragment is not an
     * AepsWebFragment.
     */
    @JavascriptInterface
    fun aadhaarValidatedCallback(): String? {
        aadhaarFragment as AepsWebFragment
        ApbLogger.log("FragmentWebview", "web null")
        return null
    }

    @JavascriptInterface
    fun redirectToProfileSection() {
        val fragment: Fragment = profileFragment as AepsWebFragment
        // A detached fragment has a null activity, and then nothing is opened.
        if (fragment.activity != null) {
            val profile = MyProfileFragment()
            val transaction = fragment.activity!!.supportFragmentManager.beginTransaction()
            // add keeps the current fragment in frag_container and puts MyProfileFragment over it
            // under the tag "My Profile".
            transaction.add(R.id.frag_container, profile, "My Profile")
            // commit throws IllegalStateException if the activity has already saved its state.
            transaction.commit()
        }
    }

    @JavascriptInterface
    fun updateToken(token: String?) {
        // A null token keeps the stored one, while an empty string is still saved.
        token?.let {
            AppUtils2.saveAccessToken(it)
        }
    }

    @JavascriptInterface
    fun invokeShareReceiptWithImage(image: String?) {
        (shareFragment as AepsWebFragment).prepareImage(image)
    }

    @JavascriptInterface
    fun invokePrintReceiptWithImage(image: String?) {
        val fragment: Fragment = printFragment as AepsWebFragment
        // The page's image string reaches PrinterActivity as the "receipt_image" extra.
        val intent = Intent(fragment.activity, PrinterActivity::class.java)
        intent.putExtra("receipt_image", image)
        val activity: Activity? = fragment.requireActivity()
        // getCallingPackage is null unless this activity was started for a result, so the usual
        // launch passes the check below.
        val callingPackage = activity?.callingPackage
        val allowedPackages = arrayOf(
            "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
            "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
            "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
        )
        // The printer only opens for an unknown caller or one of the listed packages
        if ((callingPackage == null || allowedPackages.contains(callingPackage)) && activity != null) {
            activity.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun checkIsSimBindingRequire(): Boolean {
        // The page receives the flag, and when binding is required the SIM binding error message
        // is also posted.
        val required = AppUtils2.isSimBindingRequired(WeakReference(ApblApplication.appContext))
        if (required) {
            AppUtils2.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
        }
        return required
    }

    @JavascriptInterface
    fun isNetworkConnected(): Boolean {
        // With no application context it answers false without checking the network.
        if (ApblApplication.appContext != null) {
            return AppUtils2.isNetworkAvailable()
        }
        return false
    }

    @JavascriptInterface
    fun locationCheckCallback(): String? {
        val fragment = locationFragment as AepsWebFragment
        // The LocationChecks calls are reached only when fine location permission is granted and
        // GPS is on.
        if (PermissionUtils.hasPermission(fragment.activity, "android.permission.ACCESS_FINE_LOCATION")
            && AppUtil.isGpsEnabled(fragment.activity)
        ) {
            if (com.bumptech.glide.LocationChecks.i() && com.bumptech.glide.LocationChecks.j()) {
                // Returns text such as "lat = 12.3, long = 45.6" when both checks pass; otherwise
                // a toast is shown and null is returned.
                return "lat = " + AppUtils2.getLatitude() + ", long = " + AppUtils2.getLongitude()
            }
            AppUtil.showToast(fragment.context, fragment.getString(R.string.latlon_not_match))
        } else {
            // When permission or GPS is missing, location setup starts and the page gets null in
            // this call.
            fragment.initiateLocation(true)
        }
        return null
    }

    @JavascriptInterface
    fun shareReceipt(amount: String?) {
        val fragment = receiptFragment as AepsWebFragment
        // A null amount does nothing: no dialog is shown and no request is sent.
        if (amount != null) {
            DialogUtil.showProgressDialog(fragment.context)
            val viewModel = fragment.sessionViewModel
            val repository = viewModel.repository
            // The source gets code 1, the session repository and the amount, and
            // ShareReceiptObserver receives the result along with the session ViewModel.
            val source = androidx.privacysandbox.ads.adservices.java.internal.MobileNumberAndRequestSource(1, repository, amount)
            io.reactivex.internal.operators.single.SingleCreate(source).subscribe(ShareReceiptObserver(viewModel))
        }
    }

    @JavascriptInterface
    fun downloadTDS(base64encoded: String?, filename: String?) {
        val fragment = downloadFragment as AepsWebFragment
        // The data is kept on the fragment and not in locals, so it is still there when this
        // method returns early for a permission prompt; null arguments become empty strings.
        fragment.pendingFileData = base64encoded ?: ""
        fragment.pendingFileName = filename ?: ""
        val sdk = Build.VERSION.SDK_INT
        // API 30 to 32 need READ_EXTERNAL_STORAGE, API 29 and below need WRITE_EXTERNAL_STORAGE,
        // and API 33 and up skip the check: SDK 31 asks for read access, SDK 28 for write access,
        // and SDK 34 downloads at once.
        if (sdk >= 30 && sdk < 33) {
            if (!PermissionUtils.hasPermission(fragment.requireActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
                PermissionUtils.requestPermission(
                    fragment, "android.permission.READ_EXTERNAL_STORAGE",
                    fragment.getString(R.string.explain_storage_permission), 105
                )
                // The download does not run in this call; both prompts use request code 105.
                return
            }
        } else if (sdk < 30
            && !PermissionUtils.hasPermission(fragment.requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            PermissionUtils.requestPermission(
                fragment, "android.permission.WRITE_EXTERNAL_STORAGE",
                fragment.getString(R.string.explain_storage_permission), 105
            )
            return
        }
        // Reached only with the needed permission or on API 33 and up, and it reads back the
        // values stored above.
        fragment.downloadFileFromBase64String(fragment.pendingFileData, fragment.pendingFileName)
    }


}
