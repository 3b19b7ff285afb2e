/*
 * Hosts a WebView that loads the "url" argument. For pages where PrefsHelper.isTrustedUrl returns
 * true, it exposes a WebBridge named APBL_Retailer_React whose handler slots all point back at
 * this fragment. Calls from the page then arrive at the overridden listener methods. Consent and
 * PID data go back to the page as JSON, and receipts go to the printer activity or are shared as
 * images. Balances and banners go through the view models observed in onCreate, and Base64 files
 * are written to a documents folder. onCreate must run before onCreateView, because the bridge
 * callbacks use the view models and fragmentNavigator it sets.
 */
package app.handlers

import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebMessage
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import app.viewmodel7.BcDetailsViewModel
import com.zalmevex.apblib.ActivityResultListener
import app.pos.BalanceFetcher
import app.pos.BiometricConsentListener
import biometric.device.BiometricDataListener
import app.pos.BrowserLauncher
import app.pos.FlagListener
import app.pos.Notifier
import app.pos.PairConsumer
import app.pos.ReceiptPrinter
import app.pos.SessionCloseListener
import app.pos.WebBridge
import app.viewmodel4.CaptureViewModel
import app.profile.ProfileFetchedEvent
import app.ui3.FingerprintGenericFragment
import app.navigation.NavigationBarUtil
import app.kyc.model.LanguageRequest
import app.prefs.PrefsHelper
import app.sendmoney.SendMoneyResultViewModel
import app.dispatch.submitTask
import app.dispatch.RunnableTask
import text.StringUtils
import app.viewmodels.LandingViewModel
import app.viewmodels.PaymentViewModel
import app.viewmodels.SessionViewModel

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.FingerprintAuthenticator
import com.zalmevex.apblib.aadhaarpay.printer.PrinterActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ThreadPools
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.google.gson.Gson

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import org.greenrobot.eventbus.Subscribe

class AepsWebFragment : ReceiverFragment(), SessionCloseListener, BiometricConsentListener,
    ReceiptPrinter, Notifier, BalanceFetcher, FlagListener, BrowserLauncher, PairConsumer,
    ActivityResultListener, BiometricDataListener {

    /**
     * Guarded by isInitialized in handleBackPressed, so a back press that comes before
     * onCreateView does not throw.
     */
    lateinit var webView: WebView
    lateinit var paymentViewModel: PaymentViewModel
    lateinit var statusViewModel: SendMoneyResultViewModel
    lateinit var transactionViewModel: CaptureViewModel
    lateinit var sessionViewModel: SessionViewModel
    /**
     * Assigned in onCreate and then dereferenced with !!.
     */
    var retailerViewModel: BcDetailsViewModel? = null
    lateinit var fragmentNavigator: FingerprintAuthenticator
    var targetUrl: String? = null
    lateinit var rootView: View
    /**
     * Set by showBiometricConsent. While it is true, handleBackPressed skips WebView history and
     * returns false, then clears it.
     */
    var consentShown: Boolean = false
    val jsBridge = WebBridge()
    /**
     * When true, every back press is forwarded to the page through sendDataPort("1") and consumed
     * before any other check.
     */
    var portMessagingEnabled = false
    /**
     * Set through setEnabled. When true, a back press finishes the activity but still goes on to
     * the history check.
     */
    var finishOnBack: Boolean = false
    /**
     * Hold the Base64 data and the file name that are written once the storage request with code
     * 105 is granted.
     */
    var pendingFileData: String = ""
    var pendingFileName: String = ""

    init {
        WebFragmentHook(this, 0)
    }

    override fun getEventJourneyName(): FirebaseJourneyName? {
        return null
    }

    override fun getEventScreenName(): FirebaseScreenName? {
        return null
    }

    override fun handleBackPressed(): Boolean {
        // The order is fixed: port forwarding wins outright, then the finish request, then history
        // navigation.
        if (portMessagingEnabled) {
            sendDataPort("1")
            return true
        }
        if (finishOnBack && activity != null) {
            activity!!.finish()
        }
        if (this::webView.isInitialized && webView.canGoBack()) {
            val currentUrl = webView.url
            // Goes back in history unless the page is the services landing URL for the current
            // environment or consent was just shown. For example, on a sub-page reached from that
            // landing page, canGoBack is true and the URL differs, so the press returns to the
            // landing page. Otherwise consentShown is reset and false hands the press back to the
            // host.
            if (!currentUrl.equals(
                    if (ApblApplication.isProduction) "https://app.payments.example:5055/aadhaarPay/aeps-services"
                    else "https://sit.payments.example/aadhaarPay/aeps-services"
                ) && !consentShown
            ) {
                webView.goBack()
                return true
            }
        }
        consentShown = false
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 105 is handled, which matches the code the storage requests below use.
        if (requestCode == 105) {
            // An empty grantResults, as after a cancelled request, counts as a denial.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFileFromBase64String(pendingFileData, pendingFileName)
            } else {
                // On denial, Android 11 and later ask again for the read permission, while older
                // versions ask for the write permission. In both cases a boolean keyed by the
                // permission name is stored first, and the explanation string is passed along.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    AppUtils2.putBoolean("android.permission.READ_EXTERNAL_STORAGE", true)
                    PermissionUtils.requestPermission(
                        this,
                        "android.permission.READ_EXTERNAL_STORAGE",
                        getString(R.string.explain_storage_permission),
                        105
                    )
                } else {
                    AppUtils2.putBoolean(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        true
                    )
                    PermissionUtils.requestPermission(
                        this,
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        getString(R.string.explain_storage_permission),
                        105
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Takes the major version from the installed package's versionName. For example,
        // "83.0.4103.106" gives the substring "83" and so 83. A missing package maps to 0.
        var chromeVersion: Int
        try {
            val pi =
                requireContext().packageManager.getPackageInfo("com.android.chrome", 0)
            if (pi == null) {
                chromeVersion = 0
            } else {
                val versionName = pi.versionName!!
                chromeVersion = versionName.substring(0, versionName.indexOf(".")).toInt()
            }

        } catch (nfe: PackageManager.NameNotFoundException) {
            chromeVersion = 0
        } catch (cl: ClassCastException) {
            chromeVersion = 0
        }

        // Any version below 80, including the 0 for a missing package, shows a non-cancelable
        // dialog on every resume. Both of its buttons use DialogFinishClickListener, with index 0
        // for the cross and 1 for update.
        if (chromeVersion < 80) {
            val dialog = Dialog(requireContext())
            dialog.setContentView(R.layout.dialog_update_chrome)
            val window = dialog.window
            if (window != null) {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            dialog.setCancelable(false)
            val cross = dialog.findViewById<ImageButton>(R.id.ivCross)
            cross.setOnClickListener(DialogFinishClickListener(this, dialog, 0))
            val ok = dialog.findViewById<Button>(R.id.update_button)
            ok.setOnClickListener(DialogFinishClickListener(this, dialog, 1))
            dialog.show()
        }
    }

    override fun openBrowserUrl(url: String) {
        // Opens the link with an ACTION_VIEW intent from the application's current activity,
        // subject to the calling-package check in assignIntent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        assignIntent(intent, ApblApplication.currentActivity)
    }

    override fun printReceipt(rrnNumber: String) {
        // Starts PrinterActivity with the reference under "rrn_number", through the same
        // calling-package check.
        val intent = Intent(activity, PrinterActivity::class.java)
        intent.putExtra("rrn_number", rrnNumber)
        assignIntent(intent, requireActivity())
    }

    override fun sendData(
        dc: PIDDataClass?,
        primaryIdentity: String,
        primaryIdentityData: String,
        deviceModel: String
    ) {
        // Only the PID block is used, and the other three arguments are ignored. The JSON is
        // posted to the WebView's queue, so the task runs on the UI thread that WebView calls
        // need.
        if (dc != null) {
            val jsonString = Gson().toJson(dc)
            webView.post(RunnableTask(this, jsonString, 2))
        } else {
            // A null PID block only produces a short toast, and nothing is sent to the page.
            Toast.makeText(context, "PID Data is null", Toast.LENGTH_SHORT).show()
        }
    }

    // Starts the intent only when the calling app is unknown or one of the allowed packages
    private fun assignIntent(intent: Intent, targetActivity: Activity?) {
        // callingPackage is null unless the activity was started for a result, so a plain launch
        // always passes the check.
        val callingApp = targetActivity?.callingPackage
        val allowedPackages = arrayOf(
            "com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix",
            "com.pridelor.merchant", "com.ixlevio", "com.pridelor.merchant.debug",
            "com.ixlevio.debug", "com.zalmevex.airtelwork", "com.zalmevex.agilelab.eactivation"
        )
        val checkCallingApp =
            callingApp == null || allowedPackages.contains(callingApp)
        // If the activity is null or the caller is not in the list, the intent is dropped without
        // any message.
        if (checkCallingApp && targetActivity != null) {
            targetActivity.startActivity(intent)
        }
    }

    fun prepareImage(imageData: String?) {
        if (imageData != null) {
            try {
                // Base64 flag 0 is DEFAULT. Android 10 and later store the bitmap through
                // MediaStore with a pending entry, and older versions use insertImage.
                val imageBytes = Base64.decode(imageData, 0)
                // decodeByteArray returns null for bytes that are not an image. That null fails
                // the next call's non-null Bitmap parameter check and, like malformed Base64, ends
                // in the catch and the toast.
                val image =
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    prepareURIForAndroidQAndAbove(image)
                } else {
                    showShareIntent(image)
                }
            } catch (e: Exception) {
                AppUtil.showToast(getString(R.string.receipt_not_generated))
            }

        } else {
            AppUtil.showToast(getString(R.string.receipt_not_generated))
        }
    }

    fun prepareURIForAndroidQAndAbove(bitmap: Bitmap) {
        // The name comes from the current time in milliseconds, as IMG_<millis>.jpg.
        val imageName = "IMG_" + System.currentTimeMillis() + ".jpg"
        val values = ContentValues()
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageName)
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg")
        values.put(
            MediaStore.Images.ImageColumns.RELATIVE_PATH,
            Environment.DIRECTORY_PICTURES
        )
        // IS_PENDING 1 hides the new entry from other apps while the JPEG is written. The update
        // below sets it back to 0 once the stream is closed.
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
        try {
            val resolver = requireActivity().contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val fos = uri?.let { resolver.openOutputStream(it) }
            // Uses JPEG quality 70. If insert returns null, the stream is null and compress or
            // uri!! throws, so control reaches the catch and the receipt error toast.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
            fos?.close()
            values.clear()
            values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
            resolver.update(uri!!, values, null, null)
            val shareIntent =
                Intent(Intent.ACTION_SEND).setType("image/*")
            // The share intent carries the content URI returned by insert.
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(shareIntent)
        } catch (e: Exception) {
            AppUtil.showToast(getString(R.string.receipt_not_generated))
        }

    }

    fun sendDataPort(message: String) {
        // Each call creates a new channel and attaches the second port of the pair to the message.
        // The "*" target origin posts it whatever page origin is loaded.
        val ports = webView.createWebMessageChannel()
        val myPort = ports[1]
        val msg = WebMessage(message, arrayOf(myPort))
        webView.postWebMessage(msg, Uri.parse("*"))
    }

    override fun onCloseCurrentSession() {
        // Finishes the host activity, or does nothing when the fragment is detached.
        if (activity != null) {
            activity!!.finish()
        }
    }

    /**
     * Showing share out put...
     */
    fun showShareIntent(bitmap: Bitmap) {
        // Used below Android 10. insertImage stores the bitmap under the title ".tempimage" and
        // returns its URI string, or null, in which case the share sheet starts without a stream.
        val shareIntent = Intent(Intent.ACTION_SEND).setType("image/*")
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(
            requireContext().contentResolver,
            bitmap,
            ".tempimage", null
        )
        path?.let { shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(it)) }
        startActivity(shareIntent)
    }

    override fun showBiometricConsent() {
        // Setting the flag first makes the next back press skip history navigation. The consent
        // text is shown on the fingerprint screen reached through fragmentNavigator.
        consentShown = true
        fragmentNavigator.showFingerprint(
            "Sample Finance Ltd has informed me that my identity information would only be used for AEPS and also informed that my biometrics will not be stored",
            true,
            null
        )
    }

    override fun finishIfAttached() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As on the landing screen, this secures the whole host window.
        requireActivity().getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // View models are fragment-scoped, and observers end with the fragment. ResultObserver
        // indices 0 to 5 and PrinterReceiptObserver indices 0 to 2 are each used exactly once in
        // this method.
        retailerViewModel = ViewModelProvider(this).get(BcDetailsViewModel::class.java)
        paymentViewModel = ViewModelProvider(this).get(
            PaymentViewModel::class.java
        )

        transactionViewModel = ViewModelProvider(this).get(CaptureViewModel::class.java)
        paymentViewModel.responseData.observe(this, ResultObserver(this, 1))
        paymentViewModel.errorData.observe(this, ResultObserver(this, 2))
        retailerViewModel!!.successData.observe(this, PrinterReceiptObserver(this, 0))
        retailerViewModel!!.errorData.observe(this, PrinterReceiptObserver(this, 1))

        // Must exist before the next line. Its target is the FingerprintGenericFragment whose
        // captured PID data the result observer reads.
        fragmentNavigator = FingerprintAuthenticator(
            fragmentManager,
            R.id.frag_container
        )

        (fragmentNavigator.target as FingerprintGenericFragment).resultLiveData.observe(this, ResultObserver(this, 3))
        // This view model backs saveBanner in onValuesChanged. Its statusData and errorData feed
        // ResultObserver 4 and 5.
        statusViewModel = ViewModelProvider(this).get(SendMoneyResultViewModel::class.java)
        statusViewModel.statusData.observe(this, ResultObserver(this, 4))
        statusViewModel.errorData.observe(this, ResultObserver(this, 5))
        val fViewModel = ViewModelProvider(this).get(
            LandingViewModel::class.java
        )
        sessionViewModel = ViewModelProvider(this).get(
            SessionViewModel::class.java
        )
        // Session data goes to PrinterReceiptObserver 2, while session errors go to ResultObserver
        // 0.
        sessionViewModel.sessionData.observe(this, PrinterReceiptObserver(this, 2))
        sessionViewModel.errorData.observe(this, ResultObserver(this, 0))

        trackDeepLinkEvent("AEPS", FirebaseEventType.DEEPLINK_AePS.toString())
    }

    override fun fetchBalance(payOption: String) {
        // "AP" in any case, for example "ap", takes the payment fetch. Any other option submits a
        // language request on the single-thread executor, so those requests run one at a time in
        // order.
        if (payOption.equals("AP", ignoreCase = true)) {
            DialogUtil.showProgress(activity)
            paymentViewModel.fetchData()
        } else {
            DialogUtil.showProgress(activity)
            val request = LanguageRequest()
            // The channel and the language id are fixed values. The session id comes from
            // AppUtil.getFeSessionId().
            request.channel = "RAPP"
            request.feSessionId = AppUtil.getFeSessionId()
            request.setLanguageId("001")
            submitTask(request, ThreadPools.singleExecutor)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.frag_transaction_wv, null)
        MainThreadHolder.mainThreadConsumer.d(this)
        webView = rootView.findViewById<View>(R.id.web_view) as WebView
        val progressBar = rootView.findViewById<ProgressBar>(R.id.progress_dialog)
        val settings = webView.settings
        // History, form data and cache, with disk files included because of true, are cleared
        // before any load, so nothing from an earlier page session is reused.
        webView.clearHistory()
        webView.clearFormData()
        webView.clearCache(true)
        NavigationBarUtil.setupHideNavbar(activity)
        // The infix and binds tighter than !=, so this reads 0 != (flags and FLAG_DEBUGGABLE).
        // Remote WebView debugging is turned on only in debuggable builds.
        if (0 != activity!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        webView.setOnLongClickListener(SuppressLongClickListener(0))
        webView.isLongClickable = false

        if (arguments != null) {
            targetUrl = arguments!!.getString("url")
        }
        // The JavaScript bridge is only exposed to trusted pages
        if (PrefsHelper.isTrustedUrl(targetUrl)) {
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.setGeolocationEnabled(true)
            webView.addJavascriptInterface(jsBridge, "APBL_Retailer_React")
            settings.javaScriptEnabled = true
            // When the "enable" flag is off, every bridge handler slot is pointed at this fragment
            // and the interface is added again. When it is on, the interface added just above is
            // removed, so the page runs JavaScript without the bridge.
            if (!StringUtils.isFlagEnabled("enable")) {
                jsBridge.sessionHandler = this
                jsBridge.fingerPrintHandler = this
                jsBridge.fingerPrintFragment = this
                jsBridge.faceFragment = this
                jsBridge.faceRdFragment = this
                jsBridge.printer = this
                jsBridge.printFragment = this
                jsBridge.shareFragment = this
                jsBridge.receiptFragment = this
                jsBridge.balanceHandler = this
                jsBridge.merchantHandler = this
                jsBridge.urlHandler = this
                jsBridge.homeHandler = this
                jsBridge.bannerHandler = this
                jsBridge.aadhaarFragment = this
                jsBridge.locationFragment = this
                jsBridge.downloadFragment = this
                jsBridge.profileFragment = this
                jsBridge.navigationFragment = this
                webView.addJavascriptInterface(jsBridge, "APBL_Retailer_React")
            } else {
                webView.removeJavascriptInterface("APBL_Retailer_React")
            }
        } else {
            webView.removeJavascriptInterface("APBL_Retailer_React")
            settings.javaScriptEnabled = false
            settings.domStorageEnabled = false
        }

        // The clients are set and the load starts only after the bridge setup, because interfaces
        // added to a WebView reach pages on the next load. url!! throws if the arguments have no
        // "url" string.
        if (arguments != null) {
            val url = targetUrl
            val client = ProgressDialogWebViewClient(activity, "", "Loading ....")
            webView.webViewClient = client
            webView.webChromeClient = WebChromeHandler(this, 0)
            webView.loadUrl(url!!)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the MainThreadHolder.mainThreadConsumer call in onCreateView, keeping the registration tied
        // to the view's lifecycle.
        MainThreadHolder.mainThreadConsumer.f(this)
    }

    /**
     * Hides any progress dialog. The balance update error toast shows only when no profile
     * came back.
     */
    @Subscribe
    open fun onProfileFetched(event: ProfileFetchedEvent) {
        DialogUtil.hideProgress()
        val response = event.response
        // With ?. a null response counts the same as a null responseDTO, and both show the toast.
        if (response?.responseDTO == null) {
            Toast.makeText(
                context,
                getString(R.string.balance_retailer_update_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun downloadFileFromBase64String(base64: String, fileName: String) {
        // Files go into the AppUtil.TDS_REPORTS_FOLDER folder under the documents directory, which
        // is created with its parents if missing.
        val file =
            File(AppUtil.getDocumentsDirectoryPath(), AppUtil.TDS_REPORTS_FOLDER)
        if (!file.exists()) {
            file.mkdirs()
        }
        var resultFilePathVal: Int
        val dir = File(file, fileName)
        val pdfAsBytes: ByteArray
        // Decoding runs before the try, so malformed Base64 throws to the caller instead of
        // becoming 1003.
        pdfAsBytes = Base64.decode(base64, 0)

        try {
            // The status codes mean: 1001 written, 1002 file already present and left untouched,
            // 1003 name resolves outside the folder or writing failed. For example, fileName
            // "../x.pdf" canonicalises to the documents directory itself. That path does not start
            // with the folder path plus a separator, so it gets 1003 and nothing is written.
            if (!dir.canonicalPath.startsWith(file.canonicalPath + File.separator)) {
                resultFilePathVal = 1003
            } else if (!dir.exists()) {

                val os = FileOutputStream(dir)
                os.write(pdfAsBytes)
                os.flush()
                os.close()
                resultFilePathVal = 1001
            } else {
                resultFilePathVal = 1002
            }

        } catch (e: Exception) {
            val context = ApblApplication.appContext
            ApbLogger.log("APBLibApp", "Exception" + e)
            resultFilePathVal = 1003
        }

        when (resultFilePathVal) {
            1001 -> {
                // Each status runs a DownloadStatusTask on the UI thread, with index 0, 1 or 2 for
                // 1001, 1002 or 1003. Nothing happens when the fragment is detached.
                if (activity != null) {
                    requireActivity().runOnUiThread(
                        DownloadStatusTask(
                            this, 0
                        )
                    )
                    // Shows the folder relative to external storage. For example, with the parent
                    // /storage/emulated/0/Documents/R and that root, split gives ["",
                    // "/Documents/R"], and index 1 is appended to the message.
                    AppUtil.showSnackbar(rootView,
                        resources.getString(R.string.report_downloaded_successfully)
                                + dir.parent.split(
                            Environment.getExternalStorageDirectory().absolutePath
                        )[1]
                    )
                }
            }
            1002 -> if (activity != null) {
                requireActivity().runOnUiThread(
                    DownloadStatusTask(
                        this, 1
                    )
                )
            }
            1003 -> if (activity != null) {
                requireActivity().runOnUiThread(
                    DownloadStatusTask(
                        this, 2
                    )
                )
            }
        }
    }

    override fun setEnabled(isActivityFinishEnabled: Boolean) {
        // Read by handleBackPressed on the next back press.
        this.finishOnBack = isActivityFinishEnabled
    }

    override fun onCompleted() {
        // requireActivity throws if the fragment is no longer attached.
        requireActivity().finish()
    }

    override fun onValuesChanged(agentId: String, pidData: String) {
        DialogUtil.showProgress(activity)
        // Saves the clicked banner with the stored "mobileNo", or "" if none is stored.
        statusViewModel.saveBanner(
            agentId, AppUtils2.getString(
                "mobileNo", ""
            ), pidData
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
