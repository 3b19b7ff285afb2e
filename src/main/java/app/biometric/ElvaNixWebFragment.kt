/*
 * Hosts a web page in a WebView and lets that page call into the app through a JavaScript
 * interface, with this fragment acting as every listener the bridge calls. Requests flow from page
 * script into the bridge, then into the listener methods here, which start scans, captures,
 * sharing or closing. Results such as QR text or captured PID data go back to the page with
 * postWebMessage, addressed to the origin of webUrl. The qrScanning flag and the two layouts
 * decide whether the scanner or the page is showing, and back presses use that state. onCreate
 * sets up the ViewModels and observers, and onCreateView reads webUrl from the arguments before
 * anything uses it.
 */
package app.biometric

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebMessage
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.tasks.DispatchTask
import biometric.device.BiometricDataListener
import sim.device.SimBindingListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtils2 as SimBindingUtils
import com.zalmevex.apblib.view.ProgressDialogWebViewClient
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.pridelor.merchant.databinding.FragmentElvaNixWebViewBinding
import com.google.gson.Gson
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.OutputStream
import java.lang.ref.WeakReference
import app.analytics.AnalyticsScreenTracker
import app.dialog.LoadingDialogFragment
import app.retailer.util.AppUtils2 as AppUtils
import app.fcm.FcmActionLambda
import parcel.ActivityHelper
import app.insurance.BaseFragment
import app.handlers.SuppressLongClickListener
import app.sendmoney.SendMoneyResultViewModel
import app.session.SessionDetailsViewModel
import app.viewmodels.PaymentViewModel
import text.StringUtils
import app.prefs.PrefsHelper
import app.debitcard.ui2.FunctionObserver
import app.viewmodel4.CaptureViewModel
import app.viewmodel7.BcDetailsViewModel
import app.debitcard.ui.PermissionWebChromeClient

/**
 * Implements every listener interface the bridge exposes, so one instance can be assigned to all
 * of the bridge's listener slots in setupJavascriptBridge.
 */
class ElvaNixWebFragment: BaseFragment(), VendorCallback,
    BalanceListener,PrintListener,BannerListener,LocationListener,FingerprintListener,SimBindingListener,ShareListener,
    BrowserListener,CloseListener,HomeScreenListener, QrScanListener,TransitListener,FaceAuthListener,
    MitraListener, BiometricDataListener, ZXingScannerView.ResultHandler, AnalyticsScreenTracker
{
    // Set in onCreateView. Many methods dereference it with !!, so they must only run after the
    // view has been created.
    var webView: WebView? = null
    var sessionViewModel: PaymentViewModel?=null
    var sendMoneyResultViewModel: SendMoneyResultViewModel? = null
    // Assigned only when arguments exist. The fragment therefore needs a "web_view_url" argument,
    // or the trust check and webMessageTargetOrigin would read an uninitialized property.
    lateinit var webUrl: String

    var binding: FragmentElvaNixWebViewBinding? = null
    var qrScanner: ZXingScannerView? = null
    lateinit var qrScannerLayout: ConstraintLayout
    lateinit var webViewLayout: ConstraintLayout
    // True while the scanner layout is shown. handleBackPressed then closes the scanner instead of
    // navigating the page.
    var qrScanning = false
    var transitViewModel: BcDetailsViewModel? =null
    // Set by loadUrlOnMainThread. While it is true, a back press first loads "javascript:null"
    // before going back in history.
    private var pageLoading: Boolean = false

    val latKey = "lat"
    val longKey = "long"

    // The same name is used to add and to remove the interface, so removal always targets the
    // object that was exposed.
    private val javascriptInterfaceName = "APBL_Transit_Card_Retailer_React"
    private val bridge = WebViewBridge()

    override fun getEventScreenName(): FirebaseScreenName {
        return FirebaseScreenName.HOME
    }

    override fun getEventJourneyName(): FirebaseJourneyName {
        return FirebaseJourneyName.TRANSIT_CARD
    }
    // Registered as a property initializer because AndroidX requires result launchers to be
    // registered before the fragment is started. The callback ignores whether permission was
    // granted.
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transitViewModel = ViewModelProvider(this)[BcDetailsViewModel::class.java]
        sessionViewModel = ViewModelProvider(this)[PaymentViewModel::class.java]
        val captureViewModel = ViewModelProvider(this)[CaptureViewModel::class.java]
        // Each source gets its own RegistrationCallback number, so one callback type can tell
        // success, error and status events apart.
        transitViewModel!!.successData.observe(this, Observer(RegistrationCallback(this, 1)))
        transitViewModel!!.errorData.observe(this, Observer(RegistrationCallback(this, 2)))
        val manager = activity?.supportFragmentManager
        val loadingDialogFrag = LoadingDialogFragment()
        sendMoneyResultViewModel = ViewModelProvider(this)[SendMoneyResultViewModel::class.java]
        sendMoneyResultViewModel!!.statusData.observe(this, Observer(RegistrationCallback(this, 3)))
        sendMoneyResultViewModel!!.errorData.observe(this, FunctionObserver(FcmActionLambda.instanceCase1, 0))
        // The instance is discarded, but creating it stores it in this fragment's ViewModelStore,
        // so later lookups with the same scope get the same object.
        ViewModelProvider(this)[SessionDetailsViewModel::class.java]
        trackDeepLinkEvent("AEPS", FirebaseEventType.DEEPLINK_AePS.toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentElvaNixWebViewBinding.inflate(inflater, container, false)
        webView = binding?.webView
        qrScannerLayout = binding?.elvaNixQrLayout!!
        webViewLayout = binding?.elvaNixWebLayout!!
        // Clears history, form data and the cache, including disk files because of true, so a new
        // page does not start with leftovers from an earlier session.
        webView?.clearHistory()
        webView?.clearFormData()
        webView?.clearCache(true)
        ActivityHelper.prepare(activity)
        webView?.setOnLongClickListener(SuppressLongClickListener(2))
        webView?.isLongClickable = false
        // If the argument is missing, getString returns null and toString turns it into the
        // literal text "null", which is then checked and loaded as the URL.
        arguments?.let { webUrl = requireArguments().getString("web_view_url").toString() }
        activity?.let {
            val webView = webView!!
            val webSettings = webView.settings
            // JavaScript, DOM storage, geolocation and the bridge are enabled only for URLs that
            // pass PrefsHelper.isTrustedUrl. For any other URL the interface is removed and scripting is
            // turned off.
            if (PrefsHelper.isTrustedUrl(webUrl)) {
                webSettings.domStorageEnabled = true
                webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                webSettings.setGeolocationEnabled(true)
                webView.addJavascriptInterface(bridge, javascriptInterfaceName)
                webSettings.javaScriptEnabled = true
                webSettings.domStorageEnabled = true
                setupJavascriptBridge()
            } else {
                webView.removeJavascriptInterface(javascriptInterfaceName)
                webSettings.javaScriptEnabled = false
                webSettings.domStorageEnabled = false
            }
        }
        var url: String? = null
        arguments?.let {
            url = webUrl
            // Both clients are set before loadUrl so that the first page load already shows the
            // progress dialog and gets the chrome client.
            val webViewClient = ProgressDialogWebViewClient(activity, "", getString(R.string.transit_card_loading))
            webView!!.webViewClient = webViewClient
            webView!!.webChromeClient = PermissionWebChromeClient(10)
            url?.let {
                webView!!.loadUrl(it)
            }
        }
        return binding!!.getRoot()
    }

    // Returns true when the press was consumed. If the scanner is open it is closed. Otherwise,
    // with no history, it returns false so the host handles back, and with history the page goes
    // back one entry.
    override fun handleBackPressed(): Boolean {
        if (qrScanning) {
            showWebViewHideScanner()
        } else {
            if (pageLoading) {
                activity?.runOnUiThread{webView!!.loadUrl("javascript:null")}
            }
            if (!webView!!.canGoBack()) {
                return false
            }
            webView!!.goBack()
        }
        return true
    }

    // WebView calls must run on the thread that owns the view. From any other thread the load is
    // posted to the view's UI queue. pageLoading is set before either path.
    fun WebView.loadUrlOnMainThread(url: String) {
        pageLoading = true
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            loadUrl(url)
        } else {
            post{loadUrl(url)}
        }
    }

    // Assigns this fragment to every listener slot before adding the interface, so no page call
    // reaches an empty slot. Both homeListener and homeScreenListener point here.
    fun setupJavascriptBridge() {
        if (!StringUtils.isBlank("enable")) {
            bridge.closeListener = this
            bridge.fingerprintListener = this
            bridge.printListener = this
            bridge.shareListener = this
            bridge.balanceListener = this
            bridge.browserListener = this
            bridge.homeListener = this
            bridge.bannerListener = this
            bridge.locationListener = this
            bridge.qrScanListener = this
            bridge.homeScreenListener = this
            bridge.transitListener = this
            bridge.mitraListener = this
            bridge.faceAuthListener = this
            bridge.simBindingChecker = this
            webView!!.addJavascriptInterface(bridge, javascriptInterfaceName)
        } else {
            webView!!.removeJavascriptInterface(javascriptInterfaceName)
        }
    }

    override fun checkIsSimBindingRequire(): Boolean {
        // Passes the application context in a WeakReference. When binding is pending it posts the
        // SIM binding error and returns true, and the caller is expected to stop.
        val isBindingPending = SimBindingUtils.isSimBindingRequired(WeakReference(ApblApplication.appContext))
        if (isBindingPending) {
            AppUtils.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
        }
        return isBindingPending
    }

    override fun handleResult(result: Result?) {
        // A null result produces the text "null". The scanner is hidden before sending, which also
        // detaches this handler.
        val tokenValue =  result?.text.toString()
        showWebViewHideScanner()
        sendDataPort(tokenValue)
    }

    override fun sendData(  piddc: PIDDataClass?, errorCode: String, pidCode: String?,
        serviceName: String?) {
        if (piddc != null) {
            // The PID data is serialized with Gson and posted to the WebView's UI thread.
            // errorCode, pidCode and serviceName are not used. A null capture only shows a toast
            // and sends nothing to the page.
            val res = Gson().toJson(piddc)
            webView?.post { sendDataPort(res) }
        } else {
            Toast.makeText(context, getString(R.string.pid_is_null), Toast.LENGTH_SHORT).show()
        }
    }

    fun sendDataPort(s: String) {
        // A new channel is created for each message, and its second port is transferred with it.
        // The target origin limits delivery to a page whose origin matches webUrl.
        val ports = webView!!.createWebMessageChannel()
        webView!!.postWebMessage(WebMessage(s, arrayOf(ports[1])), webMessageTargetOrigin())
    }

    private fun webMessageTargetOrigin(): Uri {
        val base = Uri.parse(webUrl)
        return Uri.parse("${base.scheme}://${base.encodedAuthority}")
    }

    override fun closeCurrentSession() {
        requireActivity().finish()
    }

    override fun onFinished() {
        requireActivity().finish()
    }

    // The bridge calls these on the UI thread.
    override fun callSiFi2BiometricCapture() {
        ScanTask(this, 1).run()
    }

    override fun onHome() {
        ScanTask(this, 0).run()
    }

    override fun scanQRCode(codeTypes: Array<String>) {
        DispatchTask(3, this, codeTypes).run()
    }

    // RELATIVE_PATH and IS_PENDING need API 29. IS_PENDING=1 hides the row while the JPEG at
    // quality 70 is written, and the update to 0 then publishes it. If insert returns null,
    // nothing is written and the share intent carries a null stream.
    @Throws(FileNotFoundException::class)
    fun prepareURIForAndroidQAndAbove(bitmap:Bitmap){
        val imageName = "IMG_${System.currentTimeMillis()}.jpg"
        val imageDetails = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, imageName)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        val resolver = requireActivity().contentResolver
        val uri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageDetails)
        val outputStream: OutputStream? = uri?.let { resolver.openOutputStream(it) }
        outputStream?.use { stream ->
            bitmap.compress(Bitmap.CompressFormat.JPEG,70,stream)
        }
        // Clearing first makes the update change only IS_PENDING, not the name, type or path
        // again.
        imageDetails.clear()
        imageDetails.put(MediaStore.MediaColumns.IS_PENDING,0)
        uri?.let { resolver.update(it,imageDetails, null,null) }
        val shareIntent = Intent(Intent.ACTION_SEND).setType("image/*")
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        val currentActivity: Activity = requireActivity()
        // callingPackage is non-null only when this activity was started for a result, so a plain
        // launch always shares.
        val callingActivity = currentActivity.callingPackage
        val allowed = listOf("com.zalmevex.agilelabs.retailerapp", "com.zalmevex.apblib.aadhaarpay", "com.valtarix", "com.pridelor.merchant","com.ixlevio","com.pridelor.merchant.debug","com.ixlevio.debug","com.zalmevex.airtelwork","com.zalmevex.agilelab.eactivation")
        // Share only when there is no calling app or the caller is a known one
        if (callingActivity == null || allowed.contains(callingActivity)) {
            currentActivity.startActivity(shareIntent)
        }
    }

    fun showWebViewHideScanner() {
        qrScanning = false
        // Stops the camera and detaches the handler before switching layouts, so no further scan
        // results arrive after the page is shown again.
        qrScanner?.stopCamera()
        qrScanner?.setResultHandler(null)
        webViewLayout.visibility = View.VISIBLE
        qrScannerLayout.visibility = View.GONE
    }

    fun showShareIntent(bitmap: Bitmap) {
        val shareIntent = Intent(Intent.ACTION_SEND).setType("image/*")
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        // insertImage writes the bitmap to the media store under the title "tempimage". If it
        // returns null, the intent is still started without an EXTRA_STREAM.
        val path = MediaStore.Images.Media.insertImage(
            requireContext().contentResolver,
            bitmap, "tempimage", null)
        path?.let { shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(it)) }
        startActivity(shareIntent)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
