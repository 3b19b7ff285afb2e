/*
 * Hosts a web page in a WebView and answers the calls that page makes through a JavaScript bridge.
 * init inflates the layout and binds the views; initViews then runs setWebViewProperties, which
 * reads the URL argument. It attaches MAtmWebViewInterface, with this fragment as every callback,
 * only for URLs that PrefsHelper accepts, and it loads the page only when isValidURL passes.
 * Bridge calls come back through the overridden callbacks: closing the session, printing, opening
 * browser links, location, balance, token reset and TDS download. A TDS download keeps its base64
 * data and file name in fields, passes a storage permission check, writes the file and reports a
 * status string back to the page as a web message.
 */
package com.garnerex.aeps.feature.elralio.view.webview

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebMessage
import android.webkit.WebMessagePort
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.garnerex.aeps.feature.elralio.enum_.PosDeviceState
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.base.MAtmBaseFragment
import com.garnerex.aeps.feature.elralio.view.print.MATMPrinterActivity
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import org.greenrobot.eventbus.Subscribe
import app.dispatch.submitTask
import databinding.MatmWebViewBinding
import app.kyc.model.LanguageRequest
import app.prefs.PrefsHelper
import text.StringUtils
import app.retailer.util.AppUtils2 as ErrorLiveData
import app.profile.ProfileFetchedEvent
import sim.device.SimBindingListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.net.URL

class MAtmWebViewFragment : MAtmBaseFragment(), MAtmWebViewInterface.MAtmOpenBrowserUrlCallback,
    MAtmWebViewInterface.MAtmCloseCurrentSession, MAtmWebViewInterface.MAtmLocationCheckCallback,
    MAtmWebViewInterface.MAtmPrintReceiptCallback, MAtmWebViewInterface.MAtmFetchBalanceCallback,
    MAtmWebViewInterface.MAtmInvalidTokenCallback, MAtmWebViewInterface.MAtmDownloadTDSCallback,
    SimBindingListener {

    /**
     * Set in initViews from the binding; every bridge callback and sendDataPort use it, so they
     * need init to have finished first.
     */
    private lateinit var webView: WebView
    private lateinit var progressView: ProgressBar
    private var _binding: MatmWebViewBinding? = null
    /**
     * Throws once _binding has been cleared in onDestroyView or onDestroyOptionsMenu, so code that
     * runs later must not read it.
     */
    private val binding: MatmWebViewBinding get() = _binding!!
    /**
     * The name under which the bridge object is added to and removed from the page's JavaScript.
     */
    val REACT_IO_JS_INTERFACE_LABEL_MATM = "APBL_MATM_WebView_React"
    /**
     * The substring that fetchBalance looks for in the transaction type before it sends a request.
     */
    val SB = "SB"
    private lateinit var webUrl: String
    private val webViewInterface = MAtmWebViewInterface()
    /**
     * Set by downloadTDS and read after the permission check, possibly in
     * onRequestPermissionsResult, so the data survives the asynchronous permission dialog.
     */
    private var base64TDSString = ""
    /**
     * The name given to the saved file inside the reports folder; an empty value is kept when the
     * page passes null.
     */
    private var tdsFileName = ""

    @Subscribe
    fun onProfileFetched(event: ProfileFetchedEvent) {
        // Whatever the response holds, each branch dismisses the progress dialog and logs the same
        // message.
        try {
            DialogUtil.dismissProgress()
            val details = event.response
            if (details != null) {
                details.responseDTO
                MAtmLogger.e(
                    MAtmConstants.MATM_WEB_VIEW, getString(R.string.balance_retailer_update_error), null
                )
            } else {
                MAtmLogger.e(
                    MAtmConstants.MATM_WEB_VIEW, getString(R.string.balance_retailer_update_error), null
                )
            }
        } catch (e: Exception) {
            MAtmLogger.e(
                MAtmConstants.MATM_WEB_VIEW, getString(R.string.balance_retailer_update_error), null
            )
        }
    }

    /**
     * Device state changes are only logged here; no UI or page update follows.
     */
    override fun deviceState(value: PosDeviceState) {
        MAtmLogger.e(MAtmConstants.MATM_WEB_VIEW, MAtmConstants.MATM_DEVICE_STATE_CHANGED, null)
    }

    // Returns 1001 when the file was written, 1002 when it already exists, 1003 on failure
    private fun decodeAndSaveData(dataBytes: String, file: File): Int {

        val decodedArr = Base64.decode(dataBytes, Base64.DEFAULT)
        try {

            // An existing file is never overwritten, so downloading the same name twice gives the
            // exists status instead of new content.
            if (!file.exists()) {
                FileOutputStream(file).use { fos ->
                    fos.write(decodedArr)
                    fos.flush()
                }
                return 1001
            } else {
                return 1002
            }
        } catch (e: Exception) {
            ApbLogger.error("APBLibApp", "Exception$e")
            return 1003
        }
    }

    /**
     * A non-empty flag registers this fragment for all eight bridge callbacks before exposing the
     * object; an empty one only removes the bridge from the page.
     */
    private fun setJsInterface(enabled: String) {
        if (!StringUtils.isEmpty(enabled)) {
            webViewInterface.setMAtmCloseCurrentSessionCallback(this)
            webViewInterface.setMAtmPrintReceiptCallback(this)
            webViewInterface.setMAtmOpenBrowserUrlCallback(this)
            webViewInterface.setMAtmLocationCheckCallback(this)
            webViewInterface.setMAtmFetchBalanceCallback(this)
            webViewInterface.setMAtmInvalidTokenCallback(this)
            webViewInterface.setMAtmDownloadTDSCallback(this)
            webViewInterface.setSimBindingCheckCallback(this)
            webView.addJavascriptInterface(webViewInterface, REACT_IO_JS_INTERFACE_LABEL_MATM)
        } else {
            webView.removeJavascriptInterface(REACT_IO_JS_INTERFACE_LABEL_MATM)
        }
    }

    private fun setWebViewProperties() {
        val webSettings: WebSettings = webView.settings
        // History, form data and cache are cleared before any page loads, so nothing from an
        // earlier session carries over.
        webView.clearHistory()
        webView.clearFormData()
        webView.clearCache(true)
        if (arguments != null) {
            webUrl = arguments?.getString(MAtmConstants.MATM_WEB_VIEW_URL).toString()
        }
        if (activity != null) {
            // Only a URL that PrefsHelper trusts gets JavaScript, DOM storage, geolocation and the
            // bridge; any other URL loads with script and storage turned off.
            if (PrefsHelper.isTrustedUrl(webUrl)) {
                webSettings.domStorageEnabled = true
                webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                webSettings.setGeolocationEnabled(true)
                webView.addJavascriptInterface(webViewInterface, REACT_IO_JS_INTERFACE_LABEL_MATM)
                webSettings.javaScriptEnabled = true
                setJsInterface("enable")
            } else {
                webView.removeJavascriptInterface(REACT_IO_JS_INTERFACE_LABEL_MATM)
                webSettings.javaScriptEnabled = false
                webSettings.domStorageEnabled = false
            }
        }
        val bundle = arguments
        if (bundle != null) {
            val webUrlOpen = bundle.getString(MAtmConstants.MATM_WEB_VIEW_URL)
            if (webUrlOpen != null) {
                // Loading has a second, stricter gate: the URL must also pass the host and scheme
                // check, or the user is sent home with a toast.
                if (isValidURL(webUrlOpen)) {
                    loadWebView(webUrlOpen)
                } else {
                    fragmentNavigation!!.goToHomeFragment(requireActivity())
                    showToastMessage(getString(R.string.matm_invalid_host))
                }
            }
        }
    }

    /**
     * Returns true only for the HTTPS scheme with one of five known hosts. For example, an http
     * URL on an allowed host gives false, and a malformed URL falls through the catches to false.
     */
    private fun isValidURL(url: String): Boolean {
        var host = ""
        var scheme = ""
        try {
            val uri = URL(url).toURI()
            host = uri.host
            scheme = uri.scheme
            MAtmLogger.e("HOST", host, null)
            if (scheme == MAtmConstants.SCHEME_HTTPS) {
                if (host == MAtmConstants.SIT_HOST || host == MAtmConstants.PRE_PROD_HOST || host ==
                    MAtmConstants.PROD_HOST || host == MAtmConstants.WEB_HOST || host ==
                    MAtmConstants.UAT_HOST
                ) {
                    return true
                }
            }
        } catch (e: MalformedURLException) {
        } catch (e: URISyntaxException) {
        }
        return false
    }

    private fun initViews() {
        webView = binding.matmLogWebView
        progressView = binding.matmLogProgressDialog
        setWebViewProperties()
    }

    /**
     * Status strings sent to the page are "0" for a written file, "2" for a file that already
     * exists and "1" for a failure or a path outside the folder.
     */
    private fun updateDownloadStatus(status: String) {
        sendDataPort(status)
    }

    private fun downloadFileFromBase64String(base64String: String, fileName: String) {
        DialogUtil.showProgress(requireContext())
        val reportsDirectory =
            File(AppUtil.getDocumentsDirectoryPath(), AppUtil.TDS_REPORTS_FOLDER)
        // Creates the reports folder on the first download so the canonical path comparison and
        // the write have a real parent.
        if (!reportsDirectory.exists()) reportsDirectory.mkdirs()
        val file = File(reportsDirectory, fileName)
        // A file name that resolves outside the reports folder skips the write and takes the
        // failure status.
        val decodeAndSaveDataStatus =
            if (isInsideDirectory(file, reportsDirectory)) decodeAndSaveData(base64String, file) else 1003
        DialogUtil.dismissProgress()

        when (decodeAndSaveDataStatus) {
            1003 -> {
                // The page message and the snackbar are posted to the UI thread, since
                // sendDataPort works on the WebView.
                activity?.runOnUiThread {
                    updateDownloadStatus("1")
                }
            }
            1002 -> {
                activity?.runOnUiThread(Runnable {
                    updateDownloadStatus("2")
                })
            }

            1001 -> {
                activity?.runOnUiThread {
                    updateDownloadStatus("0")
                    AppUtil.showSnackbar(
                        binding.matmLogWebView,
                        StringBuilder(getString(R.string.report_downloaded_successfully)).append(
                            file.parent.split(
                                Environment.getExternalStorageDirectory().absolutePath
                            )[1]
                        ).toString()
                    )
                }
            }
        }

    }

    private fun isInsideDirectory(file: File, directory: File): Boolean {
        return try {
            // The separator is appended so a sibling such as /x/reports2 does not match the folder
            // /x/reports, and canonical paths resolve names like ../a before the comparison.
            file.canonicalPath.startsWith(directory.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    private fun requestPermission() {
        val osVersion = Build.VERSION.SDK_INT
        // API 30 to 32 asks for read access and below 30 for write access; from API 33 no
        // permission is requested and the download starts at once.
        if (osVersion in Build.VERSION_CODES.R until 33) {
            if (!PermissionUtils.isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.explain_storage_permission),
                    105
                )
                // Returns early so the download waits for onRequestPermissionsResult with request
                // code 105.
                return
            }
        } else if (osVersion < Build.VERSION_CODES.R && !PermissionUtils.isGranted(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            PermissionUtils.requestPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.explain_storage_permission),
                105
            )
            return
        }
        downloadFileFromBase64String(base64TDSString, tdsFileName)
    }

    private fun loadWebView(url: String) {
        // The client shows a loading dialog while the page loads; the plain WebChromeClient adds
        // no handling of its own.
        val webViewClient = ProgressDialogWebViewClient(activity, "", "Loading ....")
        webView.webViewClient = webViewClient
        webView.webChromeClient = object : WebChromeClient() {}
        // Posting the load queues it on the view's UI thread after the current setup has run.
        webView.post { webView.loadUrl(url) }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun sendDataPort(followMessage: String) {
        // A new channel is made for each message, and port 1 is sent along with it; the "*" target
        // lets the message reach a page from any origin.
        val ports = webView.createWebMessageChannel()
        webView.postWebMessage(
            WebMessage(followMessage, arrayOf<WebMessagePort>(ports[1])), Uri.parse("*")
        )
    }

    override fun onCloseCurrentSession() {
        if (activity != null) {
            activity?.finish()
        }
    }

    override fun downloadTDS(pdfString: String?, fileName: String?) {
        // Null arguments leave the earlier values in place, so a later download can reuse the
        // previous data or name.
        pdfString?.let {
            base64TDSString = it
        }
        fileName?.let {
            tdsFileName = it
        }
        requestPermission()
    }

    override fun invalidToken() {
        // Clears the stored two-factor token before the home activity is reopened with the
        // two-factor flag set.
        com.zalmevex.apblib.util.AppUtils2.putString(
            MAtmConstants.TWO_FACTOR_AUTHENTICATION_TOKEN,
            ""
        )
        val intent = Intent(requireActivity(), MAtmHomeActivity::class.java)
        intent.putExtra(MAtmConstants.OPEN_TWO_FACTOR, true)
        // Start only when the caller is unknown or one of the trusted packages
        if ((requireActivity().callingPackage == null) || listOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            ).contains(
                requireActivity().callingPackage
            )
        ) requireActivity().startActivity(intent)
    }

    override fun openBrowserUrl(url: String?) {
        // Uses the same caller rule as invalidToken; the URL is handed to any app that can view
        // it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if ((requireActivity().callingPackage == null) || listOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            ).contains(
                requireActivity().callingPackage
            )
        ) requireActivity().startActivity(intent)
    }

    override fun printReceipt(url: String?) {

        if ((requireActivity().callingPackage == null) || listOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            ).contains(
                requireActivity().callingPackage
            )
        ) {
            // The page value is passed as the RRN extra along with the service title that the
            // printer screen shows.
            val intent = Intent(requireActivity(), MATMPrinterActivity::class.java).apply {
                putExtra(MAtmConstants.RRN_NUMBER, url)
                putExtra(MAtmConstants.TITLE, getString(R.string.micro_atm_service))
            }
            requireActivity().startActivity(intent)
        }
    }

    override fun locationCheckCall(url: String?): String? {
        if (PermissionUtils.isGranted(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && AppUtil.isLocationEnabled(activity)
        ) {
            // Coordinates are returned as "lat = x, long = y" only when permission, location
            // services and both LocationChecks calls pass; a failure of those calls shows an error
            // dialog, and every failing path returns null.
            if (LocationChecks.i() && LocationChecks.j()) {
                return "lat = " + com.zalmevex.apblib.util.AppUtils2.getLatitude() +
                        ", long = " + com.zalmevex.apblib.util.AppUtils2.getLongitude()
            }
            AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
        }
        return null
    }

    override fun fetchBalance(transactionType: String?) {
        // Nothing is sent while the token still holds its default value or when the type lacks the
        // SB marker.
        if (com.zalmevex.apblib.util.AppUtils2.getMitraToken() != MAtmConstants.DEFUALT_MITRA_TOKEN_VALUE) {
            if (transactionType?.contains(SB) == true) {
                DialogUtil.showProgress(activity)
                // The progress dialog shown above is dismissed by onProfileFetched, onStop or
                // onDestroy, each of which calls dismissProgress.
                val longRunningTask = LanguageRequest().apply {
                    this.setChannel("RAPP")
                    this.setFeSessionId(AppUtil.generateRandomId())
                    this.setLanguageId("001")
                }
                submitTask(longRunningTask, ThreadPools.cpuBoundExecutor)
            }
        }
    }

    override fun init(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Binds the views by hand: the progress bar is looked up first, then the web view, and
        // viewSourceId tracks which ID to report if a lookup fails.
        val rootView: View = inflater.inflate(R.layout.fragment_matm_web_view, container, false)
        var viewSourceId: Int = R.id.matm_log_progress_dialog
        val matmLogProgressDialog: ProgressBar? =
            ViewBindings.findChildViewById(rootView, R.id.matm_log_progress_dialog)
        if (matmLogProgressDialog != null) {
            viewSourceId = R.id.matm_log_web_view
            val matmLogWebView: WebView? =
                ViewBindings.findChildViewById(rootView, R.id.matm_log_web_view)
            if (matmLogWebView != null) {
                this._binding = MatmWebViewBinding(
                    rootView as RelativeLayout, matmLogProgressDialog, matmLogWebView
                )
                // initViews reads binding, so it must run only after _binding has been assigned.
                initViews()
                return binding.root
            }
        }

        val missingId: String = rootView.resources.getResourceName(viewSourceId)
        // A layout without either view fails here and names the missing resource.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.WEB_VIEW
    }

    override fun canGoBack(): Boolean {
        return true
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.MATM
    }

    override fun onStart() {
        // The cast assumes the host is MAtmHomeActivity; the title stays hidden from onStart until
        // onStop shows it again.
        super.onStart()
        (activity as MAtmHomeActivity).hideTitle()
    }

    override fun onStop() {
        (activity as MAtmHomeActivity).showtitle()
        // Dismisses any dialog still shown by a download or a balance request so it does not
        // outlive the visible screen.
        DialogUtil.dismissProgress()
        super.onStop()
    }

    override fun onDestroy() {
        DialogUtil.dismissProgress()
        super.onDestroy()
    }

    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()
        // Clears the binding, so any later access through binding throws.
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun checkIsSimBindingRequire(): Boolean {
        // When binding is required, a SIM binding error is posted for display and true is returned
        // to the bridge.
        return if (com.zalmevex.apblib.util.AppUtils2.isSimBindingRequired(
                WeakReference(ApblApplication.appContext)
            )
        ) {
            ErrorLiveData.postErrorMessage(
                ResponseError.SIM_BINDING_ERROR.getMessage()
            )
            true
        } else {
            false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // 105 matches the request code used in requestPermission, so only the storage request
        // resumes the saved download.
        if (requestCode == 105) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFileFromBase64String(base64TDSString, tdsFileName)
            } else {
                // Permission denied: remember the request and ask again
                val osVersion = Build.VERSION.SDK_INT
                // On denial the request is recorded as asked and shown again with the same code;
                // API 30 to 32 uses read access and any other level uses write access.
                if (osVersion in Build.VERSION_CODES.R until 33) {
                    com.zalmevex.apblib.util.AppUtils2.savePermissionRequested(
                        Manifest.permission.READ_EXTERNAL_STORAGE, true
                    )
                    PermissionUtils.requestPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.explain_storage_permission),
                        105
                    )
                } else {
                    com.zalmevex.apblib.util.AppUtils2.savePermissionRequested(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, true
                    )
                    PermissionUtils.requestPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.explain_storage_permission),
                        105
                    )
                }
            }
        }
    }
}
