/*
 * Shows the IMS retailer page in a WebView inside a fragment and connects that page to native
 * code. onCreate marks the host window secure, checks camera and storage permissions by API level
 * and requests any that are missing. onCreateView builds the multi-state binding; onViewCreated
 * then clears WebView state, picks the URL by environment, starts the load and sets WebView
 * options afterwards. JavaScript and the WebAppInterface bridge are enabled or disabled according
 * to PrefsHelper.isTrustedUrl for that URL. The bridge is built with this fragment as its
 * CommonWebviewListener, so page calls can reach the overrides here that store tokens, reload, go
 * back and check SIM binding.
 */
package mystore.ims

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.MultiStateBinding
import app.debitcard.ui.PermissionWebChromeClient
import app.insurance.BaseFragment
import app.prefs.PrefsHelper
import app.retailer.util.AppUtils2 as ErrorEvents
import app.retailer.util.ErrorWebViewClient
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.webview.CommonWebviewListener
import com.zalmevex.apblib.webview.SBAOnboardListener
import com.zalmevex.apblib.webview.WebAppInterface
import com.pridelor.merchant.R
import com.garnerex.retailer.core.customview.RegulerTextView
import com.facebook.react.bridge.UiThreadUtil
import parcel.ActivityHelper
import java.lang.ref.WeakReference

/**
 * Every WebView call in the fragment goes through this cast of bodyView, so it throws
 * ClassCastException if the binding's body is not a WebView.
 */
private val MultiStateBinding.subsWebview: WebView get() = bodyView as WebView

class MyStoreFragment : BaseFragment(),CommonWebviewListener {

    /**
     * Assigned in onAttach only when the host activity implements SBAOnboardListener; being
     * lateinit, reading it in any other case throws UninitializedPropertyAccessException.
     */
    private lateinit var onboardListener: SBAOnboardListener
    /**
     * Created in onViewCreated with this fragment as its listener, then exposed to page scripts
     * only when the URL passes PrefsHelper.isTrustedUrl.
     */
    private lateinit var webViewInterface: WebAppInterface
    /**
     * Page scripts reach the bridge as a global of this name; addJavascriptInterface and
     * removeJavascriptInterface both use it.
     */
    private val jsInterfaceName = "APBL_Retailer_React"
    /**
     * Set in onCreateView; since it is lateinit, any WebView access before then throws.
     */
    private lateinit var binding:MultiStateBinding
    /**
     * Request code sent with every permission request in onCreate, so the permission result
     * callback can tell these requests apart.
     */
    val permissionRequestCode = 123
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.MY_STORE_SCREEN
    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MY_STORE

    private val logTag: String = "FragmentMyStoreIMS"
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is SBAOnboardListener) {
            onboardListener = activity as SBAOnboardListener
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording of the window and hides it in the
        // recents preview; it is set on the host activity's window, so it stays after this
        // fragment leaves.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)

        //Below code will ensure if 11 or more OS version require storage and camera permission
        var allPermissionGranted = false
        // The required set depends on API level: 33 and up checks only CAMERA, 30 to 32 adds
        // READ_EXTERNAL_STORAGE, below 30 also WRITE_EXTERNAL_STORAGE. Example: on API 31 with
        // storage granted and camera denied, result is granted, result2 denied, so
        // allPermissionGranted stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            var result =
                PackageManager.PERMISSION_GRANTED
            // On 33 and up result keeps its preset PERMISSION_GRANTED, so only the camera check
            // decides.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                result = ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            val result2 = ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            )
            if (result == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED
            ) allPermissionGranted = true
        } else {
            val result = ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val result2 = ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val result3 = ContextCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            )
            if (result == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED &&
                result3 == PackageManager.PERMISSION_GRANTED
            ) allPermissionGranted = true
        }
        // In each API band, if a rationale should be shown for any permission of the band, the
        // user only gets a long toast and nothing is requested; otherwise the band's whole set is
        // requested, including permissions already granted. Answers arrive later in the fragment's
        // permission callback, and the page load in onViewCreated does not wait for them.
        if (!allPermissionGranted) { //If all the permission required are not allowed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.CAMERA
                        )
                    ) Toast.makeText(activity, R.string.posp_allow_permission, Toast.LENGTH_LONG)
                        .show() else requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA
                        ), permissionRequestCode
                    )
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    )
                ) Toast.makeText(activity, R.string.posp_allow_permission, Toast.LENGTH_LONG).show() else requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), permissionRequestCode
                )
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.CAMERA
                    )
                ) Toast.makeText(activity, R.string.posp_allow_permission, Toast.LENGTH_LONG).show() else requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ), permissionRequestCode
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before onViewCreated, which reads footerView, labelView and the
        // WebView from it.
        binding = MultiStateBinding.inflateWebView(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.footerView as RegulerTextView).text ="My Store"
        webViewInterface = WebAppInterface(requireContext(),this)
        // Production builds get the production host; every other environment, UAT included,
        // resolves to the same test host.
        val imsUrl = if (ApblApplication.isProduction)
            "https://ims.retailbank.example/IMS/retailer"
        else if (ApblApplication.environment
                .equals("uat", ignoreCase = true)
        ) "https://test.retailbank.example:4441/IMS/retailer"
        else "https://test.retailbank.example:4441/IMS/retailer"
        ApbLogger.log(logTag,"IMS URL $imsUrl")
        if (activity != null) {
            if (requireActivity().actionBar != null) requireActivity().actionBar!!.hide()
        }

        // Wipes back history, saved form data and the cache, disk files included because of true,
        // so pages or inputs from an earlier session do not carry into this load.
        binding!!.subsWebview.clearHistory()
        binding!!.subsWebview.clearFormData()
        binding!!.subsWebview.clearCache(true)
        ActivityHelper.configureActivity(activity)
        // This parses as 0 != (flags and FLAG_DEBUGGABLE), so remote WebView inspection is turned
        // on only for debuggable builds; the switch is static and covers every WebView in the
        // process.
        if (0 != requireActivity().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
        if (!imsUrl.isNullOrEmpty()) {
            // The load starts here, and the settings and bridge below are applied afterwards to
            // the same WebView; pull-to-refresh loads use them as well.
            loadWebView(imsUrl)
        }
        val webSettings=  binding!!.subsWebview.settings
        webSettings.supportMultipleWindows()
        // Lets page scripts call window.open without a user gesture.
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.loadWithOverviewMode = true
        // File URLs may be opened, but scripts in a file page may read neither other file URLs nor
        // other origins.
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        if (activity != null) {
            // Sits inside the activity check. When the URL passes PrefsHelper.isTrustedUrl, the
            // page gets JavaScript, DOM storage, default caching, geolocation and the native
            // bridge; otherwise the bridge is removed and JavaScript and DOM storage are turned
            // off.
            if (PrefsHelper.isTrustedUrl(imsUrl)) {
                webSettings.domStorageEnabled = true
                webSettings.cacheMode = WebSettings.LOAD_DEFAULT
                webSettings.setGeolocationEnabled(true)
                binding!!.subsWebview.addJavascriptInterface(webViewInterface, jsInterfaceName)
                webSettings.javaScriptEnabled = true
                webSettings.domStorageEnabled = true
            } else {
                binding!!.subsWebview.removeJavascriptInterface(jsInterfaceName)
                webSettings.javaScriptEnabled = false
                webSettings.domStorageEnabled = false
            }
        }
        // Pull to refresh reloads the IMS page
        (binding!!.labelView as SwipeRefreshLayout).setOnRefreshListener {
            (binding.labelView as SwipeRefreshLayout).isRefreshing = false
            // Clears the spinner at once rather than after loading, then goes through loadWebView,
            // which installs fresh clients and loads the start URL again instead of the page the
            // user had navigated to.
            loadWebView(imsUrl)
        }
    }
    /**
     * Each call replaces the WebView's clients with new instances before loading, so load errors
     * and page permission prompts for this load go to ErrorWebViewClient and
     * PermissionWebChromeClient.
     */
    fun loadWebView(imsUrl: String) {
        val webViewClient = ErrorWebViewClient(requireContext(), binding.subsWebview)
        binding.subsWebview.webViewClient = webViewClient
        binding.subsWebview .webChromeClient = PermissionWebChromeClient(5)
        binding.subsWebview.loadUrl(imsUrl)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Asks the library helper, which holds the application context only weakly; when binding is
     * needed, the SIM binding error message is posted through the aliased ErrorEvents before true
     * is returned.
     */
    override fun checkIsSimBindingRequire(): Boolean {
        val isSimBindingRequired =
            com.zalmevex.apblib.util.AppUtils2.isSimBindingRequired(
                WeakReference(
                    ApblApplication.appContext
                )
            )
        if (isSimBindingRequired) ErrorEvents.postErrorMessage(ResponseError.SIM_BINDING_ERROR.message)
        return isSimBindingRequired
    }

    override fun printReceiptUsingThermalPrinter(receipt: String?) {

    }

    override fun openFileFolder() {
    }

    override fun downloadFile(base64: String) {

    }

    override fun openExternalBrowser(url: String?) {
    }

    override fun printPDF(pdfData: String?) {

    }

    /**
     * Records a back-press button event named BACK_PRESS plus _BTN, then closes the whole host
     * activity instead of stepping back in the WebView; once the fragment is detached, nothing
     * happens.
     */
    override fun goBack() {
        if(activity!=null){
            eventClick(FirebaseEventType.BACK_PRESS.name+FirebaseEventType._BTN)
            activity?.finish()}


    }
    override fun reloadPage() {
        // A WebView may only be used on the UI thread, so the reload is posted there whichever
        // thread calls this; it reloads the current page, unlike pull-to-refresh.
        UiThreadUtil.runOnUiThread { binding.subsWebview.reload() }
    }


    override fun fetchCircle(): String  = ""

    override fun scanBiometric(param: String?) {
    }
    override fun fetchProfile() {

    }



    override fun scanFaceBiometric(mobile: String?, refId: String?) {

    }

    override fun barcodescanning() {

    }

    override fun deleteImage(path: String?) {

    }

    override fun openCamera() {

    }
    override fun upgradeFaceAuthApp() {
    }

    override fun setCameraCallTypeData(docID: String?) {
    }

    override  fun setCallTypeData(docID: String?, callType: String?) {
    }

    /**
     * Steps back in the WebView history and returns true when there is history to go back to;
     * false means the host should handle the back press itself.
     */
    override fun onBackPressed(): Boolean {
        if (binding.subsWebview != null && binding.subsWebview!!.canGoBack()) {
            binding.subsWebview.goBack()
            return true
        }
        return false
    }

    override fun downloadPDF(strBase64: String?) {

    }

    override fun scanBarcodes() {

    }

    /**
     * Stores a non-empty token through the library AppUtils2; null or empty input keeps the
     * previous one. TrustedDeviceRequest reads the same helper's getToken for its x-access-token
     * header, so later requests use the updated value.
     */
    override fun updateToken(token: String?) {
        ApbLogger.log(logTag,"update token")
        if (!token.isNullOrEmpty()) {
              com.zalmevex.apblib.util.AppUtils2.setToken(token)
        }
    }
}
