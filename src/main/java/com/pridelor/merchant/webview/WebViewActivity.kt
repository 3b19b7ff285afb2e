/*
 * Hosts a single WebView screen: it picks a start URL from intent extras or a deep link, prepares
 * the WebView, and loads the page. Each URL passes through prepareWebView first, which clears the
 * WebView's history, form data and cache, and attaches the shared WebViewJsBridge only when the
 * URL starts with a listed prefix. loadUrlWithDialog then sets the WebViewClient and starts the
 * load. Back handling reads flags that the page sets on the bridge, and AddressResultReceiver
 * copies a received Address into the activity's address fields.
 */
package com.pridelor.merchant.webview

import android.Manifest
import android.app.AlertDialog
import android.graphics.Color
import android.location.Address
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.pridelor.merchant.BuildConfig
import com.pridelor.merchant.R
import com.karumi.dexter.Dexter

import app.webbridge.BrowserHost
import app.webbridge.HomeHost
import app.webbridge.LocationHost
import app.webbridge.WebViewHost
import app.webbridge.WebViewJsBridge
import app.callbacks2.HomeCallbacks
import app.callbacks2.HomePermissionsListener
import app.insurance.partner.EnrolmentWebViewClient
import app.prefs.PrefsHelper
import app.logging2.ProcessUtils
import webutils.WebUtils
import base.BaseUpdateActivity

class WebViewActivity : BaseUpdateActivity(), WebViewHost, HomeHost, View.OnClickListener, LocationHost,
    BrowserHost {

    /**
     * Reference to the web interface object.
     */
    val webInterface = WebViewJsBridge()

    /**
     * Reference to the dialog shown in middle of the screen for web view while
     * a page is loading.
     */
    var loadingDialog: AlertDialog? = null

    /** The screen's views: the toolbar with its title and back button, and the web view. */
    class Binding(
        val root: View,
        val toolbar: View,
        val tvToolbarTitle: TextView,
        val imvBackRecharge: ImageView,
        val webView: WebView
    )

    /**
     * Assigned in onCreate before init runs, so every method that touches the views depends on
     * that order; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: Binding

    /**
     * Created in init with a Handler on the thread that runs onCreate, so onReceiveResult is
     * delivered on that thread.
     */
    var addressReceiver: AddressResultReceiver? = null

    /**
     * These address fields stay null until AddressResultReceiver gets a result with code 200 and a
     * non-null Address.
     */
    var addressLine: String? = null
    var locality: String? = null
    var district: String? = null
    var state: String? = null
    var country: String? = null
    var postalCode: String? = null

    /**
     * Runs once from onCreate. The intent extras set a first URL and title, use case 4 replaces
     * that URL, and then a matching deep link prepares and loads another URL on top of it.
     */
    fun init() {
        addressReceiver = AddressResultReceiver(Handler())

        requestLocationPermission()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.builtInZoomControls = false
        // Extracting url used to load url in webview

        var urlStr: String? = null
        // Null when the extra is absent; then nothing loads unless use case 4 or a deep link
        // supplies a URL.
        urlStr = intent.getStringExtra("url")

        // Setting title “title” of shown on the top
        binding.tvToolbarTitle.text = intent.getStringExtra("title")

        // The default of -1 means a missing extra never matches 4. In this case the "url" extra is
        // ignored, the toolbar is hidden, and pendingFlag is set, so onBackPressed's last branch
        // will not finish the activity.
        if (intent.getIntExtra("useCase", -1) == 4) {

            val mainCase = intent.getStringExtra("primeUseCase")
            // Only a non-empty primeUseCase overrides the bridge's existing usecase value.
            if (!mainCase.isNullOrEmpty())
                webInterface.usecase = mainCase

            binding.toolbar.visibility = View.GONE
            webInterface.pendingFlag = true
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                PrefsHelper.getEnvType() == "retuat60/"
            }
            urlStr = "https://portal.payments.example/merchant-bundle"

        }

        // A null URL still clears the WebView's history, form data and caches, but skips attaching
        // the bridge.
        prepareWebView(urlStr)


        if (urlStr != null) {
            loadUrlWithDialog(urlStr)
        }

        binding.imvBackRecharge.setOnClickListener(this)

        //this code is to handle deeplink
        val data = intent.data
        // A "url" query parameter takes priority over every fixed deep link below. The bridge is
        // removed first, so it is attached again only if this URL matches a prefix in
        // prepareWebView. This load bypasses loadUrlWithDialog, so the WebViewClient stays
        // whatever an earlier loadUrlWithDialog call set, if one ran.
        if (data != null && !ProcessUtils.isBlank(data.getQueryParameter("url"))) {
            val url = data.getQueryParameter("url")
            if (url != null) {
                binding.webView.removeJavascriptInterface("APBL_merchant_web_interface")
                prepareWebView(url)
                binding.webView.loadUrl(url)
            }
        } else if (data?.toString() == "airtelmerchant://recharges") {
            var url = "https://ecom.payments.example/recharges/mobile-prepaid"
            prepareWebView(url)
            loadUrlWithDialog(url)
            binding.tvToolbarTitle.text = getString(R.string.ham_recharge)
        } else if (data?.toString() == "airtelmerchant://dth") {
            var url = "https://ecom.payments.example/recharges/dth-recharge"
            prepareWebView(url)
            loadUrlWithDialog(url)
            binding.tvToolbarTitle.text = getString(R.string.ham_recharge)
        } else if (data?.toString() == "airtelmerchant://insurance") {
            var url = "https://retailerapp.payments.example/merchantShopKeeperInsurance/"
            // Only debug builds switch hosts: an env type equal to mer_dev keeps the production
            // URL, mer_qa selects the sit host, and any other value selects the uat host. For
            // example, a debug build whose env type is neither string loads the uat URL. Release
            // builds always use the production URL.
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                if (!PrefsHelper.getEnvType().equals(getString(R.string.mer_dev))) {
                    if (PrefsHelper.getEnvType().equals(getString(R.string.mer_qa))) {
                        url =
                            "https://sit.payments.example:5055/fs/qa/merchantShopKeeperInsurance/"
                    } else {
                        url =
                            "https://uat.payments.example:5055/fs/uat/merchantShopKeeperInsurance/"
                    }
                }
            }
            prepareWebView(url)
            loadUrlWithDialog(url)
            binding.tvToolbarTitle.text = getString(R.string.title_shop_insurance)
        } else if (data?.toString() == "airtelmerchant://hospicash") {
            var url = "https://retailerapp.payments.example/hospicash/merchant/home"
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                if (!PrefsHelper.getEnvType().equals(getString(R.string.mer_dev))) {
                    if (PrefsHelper.getEnvType().equals(getString(R.string.mer_qa))) {
                        url =
                            "https://sit.payments.example:5055/fs/qa/hospicash/merchant/home"
                    } else {
                        url =
                            "https://uat.payments.example:5055/fs/uat/hospicash/merchant/home"
                    }
                }
            }
            prepareWebView(url)
            loadUrlWithDialog(url)
            binding.tvToolbarTitle.text = getString(R.string.title_hospicash)
        } else if (data?.toString() == "airtelmerchant://get_loan") {
            var url = "https://retailerapp.payments.example/grLoanInMerchant"
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                if (!PrefsHelper.getEnvType().equals(getString(R.string.mer_dev))) {
                    if (PrefsHelper.getEnvType().equals(getString(R.string.mer_qa))) {
                        url =
                            "https://sit.payments.example:5055/fs/qa/grLoanInMerchant"
                    } else {
                        url =
                            "https://uat.payments.example:5055/fs/uat/grLoanInMerchant"
                    }
                }
            }
            prepareWebView(url)
            loadUrlWithDialog(url)
            binding.tvToolbarTitle.text = getString(R.string.title_get_loans)
        } else if (data?.toString() == "airtelmerchant://personal_loan") {
            var url = "https://retailerapp.payments.example/grLoanInMerchant/form?value=PersonalLoan"
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                if (!PrefsHelper.getEnvType().equals(getString(R.string.mer_dev))) {
                    if (PrefsHelper.getEnvType().equals(getString(R.string.mer_qa))) {
                        url =
                            "https://sit.payments.example:5055/fs/qa/personalLoanInMerchant"
                    } else {
                        url =
                            "https://uat.payments.example:5055/fs/uat/personalLoanInMerchant"
                    }
                }
            }
            prepareWebView(url)
            loadUrlWithDialog(url)
            binding.tvToolbarTitle.text = getString(R.string.title_personal_loans)
        } else if (data?.toString() == "airtelmerchant://gold_loan") {
            var url = "https://retailerapp.payments.example/goldLoanInMerchant"
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                if (!PrefsHelper.getEnvType().equals(getString(R.string.mer_dev))) {
                    if (PrefsHelper.getEnvType().equals(getString(R.string.mer_qa))) {
                        url =
                            "https://sit.payments.example:5055/fs/qa/goldLoanInMerchant"
                    } else {
                        url =
                            "https://uat.payments.example:5055/fs/uat/goldLoanInMerchant"
                    }
                }
            }
            prepareWebView(url)
            loadUrlWithDialog(url)
            binding.tvToolbarTitle.text = getString(R.string.title_gold_loans)
        } else if (data?.toString() == "airtelmerchant://merchant_bundle") {
            var url = "https://portal.payments.example/merchant-bundle"
            if (BuildConfig.BUILD_TYPE.equals("debug", ignoreCase = true)) {
                PrefsHelper.getEnvType() == "retuat60/"
            }
            prepareWebView(url)
            loadUrlWithDialog(url)
            binding.toolbar.visibility = View.GONE
        }
    }

    /**
     * The checks run in order. An open page dialog is closed through JavaScript. Otherwise the
     * page goes back if history allows it, the bridge allows it, no extended payment view is up
     * and no payment is active. Otherwise the activity finishes only when pendingFlag is false.
     * super is never called, so when no branch applies the press is consumed and nothing happens.
     */
    override fun onBackPressed() {
        if (binding.webView != null && webInterface.openDialog) {
            binding.webView.loadUrl("javascript:window.closeDialog();")
        } else if (binding.webView != null && binding.webView.canGoBack()
            && webInterface.allowBack && (webInterface.paymentView == null
                    || (webInterface.paymentView != null
                    && !webInterface.paymentView!!.extendedFormat))
            && !webInterface.paymentActive
        ) {
            binding.webView.goBack()
        } else if (!webInterface.pendingFlag) {
            finish()
        }
    }

    /**
     * Only the toolbar back icon is handled; it goes through the same rules as the system back
     * press.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.imv_back_recharge -> {
                    onBackPressed()
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated with no parent, and setContentView then gives the root the
        // default match-parent size.
        val view = layoutInflater.inflate(R.layout.activity_web_view, null)
        binding = Binding(
            view,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.tv_toolbar_title),
            view.findViewById(R.id.imv_back_recharge),
            view.findViewById(R.id.web_view)
        )
        setContentView(binding.root)

        init()
    }

    /**
     * The WebView cache is cleared on destroy. Dropping the dialog reference lets it be collected.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.webView.clearCache(true)
        loadingDialog = null
    }

    /**
     * Method used to create and load url in webview with an dialog as loader
     *
     * @param urlPath The url to be laoded.
     */
    fun loadUrlWithDialog(urlPath: String) {
        // These settings are reapplied on every call, so a load started through loadUrlWithDialog
        // always has DOM storage on.
        binding.webView.settings.setNeedInitialFocus(true)
        binding.webView.settings.domStorageEnabled = true
        // Builds the dialog body by hand as a centred horizontal row holding a spinner and a
        // "Loading.." label; padding values are in pixels.
        val parentLayout = LinearLayout(this)
        parentLayout.orientation = LinearLayout.HORIZONTAL
        parentLayout.setPadding(30, 30, 30, 30)
        parentLayout.gravity = Gravity.CENTER
        val parentLayoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        parentLayoutParams.gravity = Gravity.CENTER
        parentLayout.layoutParams = parentLayoutParams
        val progressBar = ProgressBar(this)
        progressBar.indeterminateDrawable = resources.getDrawable(R.drawable.progress_indeterminate)
        progressBar.isIndeterminate = true
        progressBar.setPadding(0, 0, 30, 0)
        progressBar.layoutParams = parentLayoutParams
        val loadText = TextView(this)
        loadText.text = "Loading.."
        loadText.setTextColor(Color.parseColor("#000000"))
        loadText.textSize = 20f
        val textParam =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        textParam.gravity = Gravity.CENTER
        loadText.layoutParams = textParam
        parentLayout.addView(progressBar)
        parentLayout.addView(loadText)
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(true)
        builder.setView(parentLayout)
        // Each call replaces the previous dialog instance. This method only creates the dialog and
        // never shows it.
        loadingDialog = builder.create()
        // Resizes the dialog window to wrap its content, but only when the dialog has a window.
        if (loadingDialog!!.window != null) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(loadingDialog!!.window!!.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            loadingDialog!!.window!!.attributes = layoutParams
        }
        // A new client, given this activity, replaces the old one before every load started here.
        binding.webView.webViewClient = EnrolmentWebViewClient(
            this,
            1
        )
        binding.webView.loadUrl(urlPath)
    }

    /**
     * Asks for both location permissions together. Results go to HomePermissionsListener and
     * request errors to HomeCallbacks, and onSameThread delivers the callbacks on the calling
     * thread.
     */
    fun requestLocationPermission() {
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .withListener(HomePermissionsListener(this, 1))
            .withErrorListener(HomeCallbacks(this,
                4
            ))
            .onSameThread()
            .check()
    }

    /**
     * An inner class, so it can write the activity's address fields directly.
     */
    inner class AddressResultReceiver constructor(handler: Handler?) : ResultReceiver(handler) {

        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            // Only code 200 is read as success, with the Address expected under the "address" key.
            if (resultCode == 200) {
                var mAddressOutput = resultData?.getParcelable<Address>(
                    "address"
                )


                if (mAddressOutput != null) {
                    var address1 = mAddressOutput.getAddressLine(0)
                    addressLine = mAddressOutput.getAddressLine(0)
                    locality = mAddressOutput.locality
                    district = mAddressOutput.subAdminArea
                    state = mAddressOutput.adminArea
                    country = mAddressOutput.countryName
                    postalCode = mAddressOutput.postalCode

                    // Strips the known parts from the first address line. For example, "12 Main
                    // Rd, Andheri, Mumbai, MH 400001, India" with locality Andheri, district
                    // Mumbai, state MH, postal code 400001 and country India becomes "12 Main Rd".
                    // A null field is inserted as "null", so that piece matches nothing and stays.
                    address1 = address1.replace(", $locality", "")
                    address1 = address1.replace(", $district", "")
                    address1 = address1.replace(", $state $postalCode", "")
                    address1 = address1.replace(", $country", "")

                }
            } else {
                var msg = resultData?.getString("message", "")
            }
        }
    }

    /**
     * Clears the WebView's history, form data and caches, and turns off HTTP caching for later
     * loads. A URL outside the prefix list changes nothing about the bridge registration, which is
     * why init removes the bridge itself before the deep-link load.
     */
    fun prepareWebView(urlPath: String?) {
        binding.webView.clearHistory()
        binding.webView.clearFormData()
        binding.webView.clearCache(true)
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        // Prune the cache directory and log the number of files deleted
        Log.e("CacheUtil", String.format("Starting cache prune, deleting files older than %d days", 0))
        // Returns the number of files that WebUtils.cleanCache deleted under cacheDir; it is used
        // only for the log line below.
        val numFilesDeleted = WebUtils.cleanCache(cacheDir)
        Log.e("CacheUtil", String.format("Cache pruning completed, %d files deleted", numFilesDeleted))

        // Expose the JS interface only to trusted hosts
        if (urlPath != null) {
            if (urlPath.startsWith("https://sit.payments.example:5055/")
                || urlPath.startsWith("https://retailerapp.payments.example/")
                || urlPath.startsWith("https://uat.payments.example:5055/")
                || urlPath.startsWith("https://apptest.payments.example/")
                || urlPath.startsWith("https://www.telecom.example/paymentbank/")
                || urlPath.startsWith("https://uat.payments.example:5050/")
                || urlPath.startsWith("https://retailerportalsit.payments.example/")
                || urlPath.startsWith("https://portal.payments.example/")
                || urlPath.startsWith("https://ecom.payments.example/")
                || urlPath.startsWith("https://sit.payments.example:5050/")
                || urlPath.startsWith("https://retailerportaluatalpha.payments.example/")
            ) {
                val shouldSend = "enable"
                if (!ProcessUtils.isBlank(shouldSend)) {
                    // Every host role on the bridge points at this activity before registration,
                    // so calls from the page reach this activity.
                    webInterface.activity = this
                    webInterface.homeHost = this
                    webInterface.sessionHost = this
                    webInterface.locationHost = this
                    webInterface.browserHost = this
                    binding.webView.addJavascriptInterface(
                        webInterface,
                        "APBL_merchant_web_interface"
                    )
                    // Turned back on here because the bridge is useless without JavaScript.
                    binding.webView.settings.javaScriptEnabled = true

                } else {
                    binding.webView.removeJavascriptInterface("APBL_merchant_web_interface")
                    binding.webView.settings.javaScriptEnabled = false
                }
            }
        }
    }
}
