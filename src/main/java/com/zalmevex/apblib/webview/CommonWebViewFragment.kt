/*
 * Hosts a WebView that loads the "url" argument and, only when PrefsHelper.isTrustedUrl accepts
 * that URL, exposes a JavaScript bridge (WebAppInterface, registered as "APBL_Retailer_React")
 * through which the page calls this fragment's interface methods. Those methods run fingerprint
 * and face capture, barcode scans, camera and file pickers, PDF and spreadsheet saving, printing
 * and navigation to other fragments. Results go back to the page mostly as Gson JSON of
 * BiometricDataHolder, posted through a web message channel addressed to the origin of the loaded
 * URL, and for camera images through evaluateJavascript. Capture flows share callType, trackData,
 * isFaceAuth, isDeviceRegister and mDelayHandler: setCallTypeData starts a timeout, and either a
 * capture result or mRunnable ends it through stopTimer. Permission and picker results come back
 * through request codes 111 (storage), 112 (camera), 1702 (storage for saving), 1708 (save
 * location) and 104 (image or document).
 */
package com.zalmevex.apblib.webview

import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.StrictMode
import android.provider.MediaStore
import android.provider.Settings
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebMessage
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import analytics.AnalyticsLogger
import barcode.BarcodeScanDialog
import app.barcode2.BarcodeScanResultListener
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import app.lormezo.BulkBarcodeScanFragment
import org.greenrobot.eventbus.Subscribe
import app.viewmodel4.CaptureViewModel
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.FeaturePermissionStore
import com.zalmevex.apblib.aadhaarpay.printer.BluetoothPrinterActivity
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.apy.fragments.ApyFragmentContainer
import com.zalmevex.apblib.response.ResponseError
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.ApbLogger
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.util.ThreadPools
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.garnerex.core.faceauth.model.interfaces.FaceDataInterface
import com.pridelor.merchant.R
import com.google.gson.Gson
import app.config.LabelStrings
import app.binding.ActivityInfoBinding
import app.binding.IncludedLinearBinding
import app.viewmodel7.BcDetailsViewModel
import app.sendmoney.SendMoneyHomeFragment
import app.profile.ProfileFetchedEvent
import app.faceauth.FaceAuthManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream
import java.lang.ref.WeakReference
import app.dispatch.submitTask
import org.json.JSONObject
import app.prefs.PrefsHelper
import app.kyc.model.LanguageRequest
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import scanresult.BarcodeScanPayload
import app.retailer.util.AppUtils2 as SimBindingUtil
import training.TrainingFlagItem
import upiload.UpiLoadFragment
import retailer.web.WebDialogFragment
import webdialog.WebDialogListener

/**
 * The fragment implements every bridge-facing interface itself, so init passes this same instance
 * four times to WebAppInterface, and it also serves as the biometric, face, barcode and web-dialog
 * listener.
 */
class CommonWebViewFragment : BaseEventFragment(), CommonWebviewListener, BiometricDataListener,
  FaceDataInterface, ApyInterface, LoadCashInterface, BarcodeScanResultListener,
  DmtWebviewInterface, WebDialogListener {

  /**
   * Looked up in init rather than taken from the binding, and replaceable through setWebView; each
   * send uses a null-safe call, so a missing WebView silently drops the message.
   */
  private var webView: WebView? = null
  /**
   * True once the device-data view model reports success or scanBiometric's LiveData emits a
   * non-null value; cleared on an error or a timeout. sendDataBody forwards a fingerprint block
   * only while this flag is set and a timer is still running.
   */
  var isDeviceRegister = false
  /**
   * Scoped to this fragment by ViewModelProvider in onCreateView; only its errorData and
   * successData are observed, and they flip isDeviceRegister.
   */
  var mfetchDeviceDataViewModel: BcDetailsViewModel? = null
  var deviceSerialNumber: String? = null
  private var mView: View? = null
  /**
   * A single Runnable instance is kept so that stopTimer can remove exactly the callback that
   * startTimer posted; a new lambda on each post could not be found by removeCallbacks.
   */
  private val mRunnable = Runnable { this.mRunnableBody() }
  /**
   * Set by scanFaceBiometric and needed, together with a capture response, before
   * onFaceDataResultBody submits the capture through CaptureViewModel.submitPLD.
   */
  private var trackData: String? = null
  private var mOnBoardSaveFaceRDDataViewModel: CaptureViewModel? = null
  private var listener: SBAOnboardListener? = null
  /**
   * Echoed back to the page inside every BiometricDataHolder and in the camera callback; set by
   * setCallTypeData, setCameraCallTypeData and scanFaceBiometric, and empty until one of them
   * runs.
   */
  var callType = ""
  private var TAG: String = CommonWebViewFragment::class.java.name
  /**
   * Chooses the branch in both openCamera and the 104 result: 0 takes a photo into a temporary
   * file, 1 picks an image, 2 picks a document. It starts at 0.
   */
  private var TYPE_CAMERA = 0
  /**
   * Tells mRunnableBody whether a timeout is reported as a face error or a fingerprint error; set
   * by scanFaceBiometric and cleared by stopTimer.
   */
  private var isFaceAuth = false
  /**
   * Holds the base64 payload of whichever document, PDF or spreadsheet, was last requested, from
   * openDirectory or openDirectoryxlsx until saveFile writes it after the 1708 result.
   */
  private var pdfData: String? = null
  /**
   * Stays -1 when the "whichFragmentToLoad" argument is absent. 552 and 1506 run init again, 1503
   * goes through the storage and camera permission chain, and only 1503 lets sendImageUriToWebView
   * reach the page.
   */
  private var fragmentTAG = -1
  private var mDialog: BarcodeScanDialog? = null
  /**
   * Non-null exactly while a capture timeout is pending; sendDataBody reads a null handler as "no
   * capture is waiting" and then sends nothing to the page.
   */
  private var mDelayHandler: Handler? = null
  private var mTrainingFlagItem: TrainingFlagItem? = null
  private var mScannerView: QrScannerView? = null
  private var filePickerRequested = false
  /**
   * The WebView's pending file-chooser callback. Each callback handed over is answered once, with
   * the picked URI or with null, and then dropped, because WebView waits for that answer before it
   * opens another chooser.
   */
  private var fileUploadCallback: ValueCallback<Array<Uri>>? = null
  /**
   * Shared by openFilePicker and the first block of onActivityResult; the when below has no branch
   * for this value.
   */
  private val FILE_CHOOSER_REQUEST_CODE = 1
  private var tvBalance: TextView? = null
  private var _binding: IncludedLinearBinding? = null
  /**
   * Throws if read before onCreateView assigns _binding or after onDestroyView clears it.
   */
  private val binding get() = _binding!!
  /**
   * Set only after the event-bus registration succeeds, so onDestroyView unregisters only a
   * fragment that was registered, for example not when onCreateView threw on a missing view.
   */
  private var isRegistered = false

  /**
   * Acts only while the fragment is attached and its activity is not finishing; the dialog is
   * dismissed and the back stack popped before the bundle is built.
   */
  private val okButtonClickListener = DialogInterface.OnClickListener { dialog, _ ->
    if (activity != null && !requireActivity().isFinishing) {
      dialog.dismiss()
      requireActivity().supportFragmentManager.popBackStack()
      val bundle = Bundle()
      bundle.putInt("whichFragmentToLoad", 28)
      // No fragment is set up to take this bundle, so this always ends in a NullPointerException.
      throw NullPointerException()
    }
  }

  companion object {
    /**
     * Default capture timeout in milliseconds (30000 ms is 30 s), used by setCallTypeData whenever
     * the page's delay string does not parse as a Long.
     */
    const val DELAY: Long = 30000
  }

  override fun getEventScreenName(): FirebaseScreenName {
    return FirebaseScreenName.COMMON_WEB_FRAGMENT_SCREEN
  }

  override fun getEventJourneyName(): FirebaseJourneyName? {
    return null
  }

  /**
   * FLAG_SECURE is set on the host activity's window, so the whole activity, not just this
   * fragment, is kept out of screenshots and shown blank in the recents list.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requireActivity().window
      .setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
      )
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Inflated with no parent and attachToRoot false; the root is cast to LinearLayout, so a
    // different root type in the layout fails here with a ClassCastException.
    val view = inflater.inflate(R.layout.activity_react_webview, null, false)
    val layout = view as LinearLayout
    // Bind the layout by hand and fail on a missing child view
    var missingId = R.id.react_webView
    if (ViewBindings.findChildViewById<WebView>(view, R.id.react_webView) != null) {
      missingId = R.id.tool_bar_am
      val toolBarView = ViewBindings.findChildViewById<View>(view, R.id.tool_bar_am)
      if (toolBarView != null) {
        _binding = IncludedLinearBinding(layout, ActivityInfoBinding.bindToolbar(toolBarView))
        // Registration happens only after both views are found, so a failed bind never leaves the
        // fragment on the bus; onDestroyView undoes it.
        MainThreadHolder.bus.register(this)
        isRegistered = true
        // Both view models are created before observeFetchDeviceData, which skips its observers
        // when the device-data model is null.
        mfetchDeviceDataViewModel = ViewModelProvider(this).get(
          BcDetailsViewModel::class.java
        )
        mOnBoardSaveFaceRDDataViewModel = ViewModelProvider(this).get(
          CaptureViewModel::class.java
        )
        observeFetchDeviceData()
        // Returns the bound root, which is the same inflated view, so the WebView and toolbar
        // looked up later by findViewById live in it.
        return binding.root
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  /**
   * init runs first with the default fragmentTAG; the argument is read afterwards, so 552 and 1506
   * load the page a second time, and 1503 runs init again once storage and camera are both
   * granted.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    init()
    val arguments = arguments
    if (arguments != null) {
      if (arguments.containsKey("whichFragmentToLoad")) {
        fragmentTAG =
          arguments.getInt("whichFragmentToLoad")
      }
    }
    when (fragmentTAG) {
      552, 1506 -> init()
      1503 -> checkStorageCameraPermission()
    }
  }

  /**
   * Called from several places (view creation, permission grants, settings returns); each call
   * reloads the URL and reapplies the client, debugging flag, bridge and settings, so the page
   * state is reset every time.
   */
  private fun init() {
    (binding.includedBinding.rootView as Toolbar).visibility = View.GONE
    activity?.actionBar?.hide()

    // Bind the Views using findViewById
    webView = view?.findViewById<View>(R.id.react_webView) as WebView

    setToolBarBalance()

    // A trusted page's link to another site opens in the browser, away from the native bridge.
    webView?.webViewClient = TrustedPageClient(this)
    var url: String? = null

    if (arguments != null) {
      // requireArguments cannot throw here because it is guarded by the arguments check; a null
      // url means nothing is loaded, but the settings below are still applied.
      url = requireArguments().getString("url")
    }
    if (url != null) {
      webView?.loadUrl(url)
    }
    val webSettings: WebSettings = webView!!.settings
    // WebView.setWebContentsDebuggingEnabled is a static, process-wide switch, so the choice made
    // here applies to every WebView in the app until another call changes it.
    if (!ApblApplication.isProduction && PrefsHelper.isTrustedUrl(url)) {
      WebView.setWebContentsDebuggingEnabled(true)
    } else {
      WebView.setWebContentsDebuggingEnabled(false)
    }
    // When the fragment is detached, neither the bridge nor the JavaScript settings are touched.
    activity?.let {
      if (PrefsHelper.isTrustedUrl(url)) {
        // The bridge object gets the activity and this fragment for each of its listener
        // parameters; the page reaches it through the global name "APBL_Retailer_React".
        webView?.addJavascriptInterface(
          WebAppInterface(it, this, this, this, this),
          "APBL_Retailer_React"
        )
        // JavaScript, DOM storage and file access are turned on only in the trusted branch.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.allowFileAccessFromFileURLs = true
        // The file chooser is installed only for two specific transfer pages, whose host is picked
        // by isProduction; on every other trusted page the WebView keeps no chrome client from
        // this code, so file inputs open nothing.
        if (url.equals(if (ApblApplication.isProduction) "https://portal.bank.example/RetailerPortal/ncmcards/inventorytransfer" else "https://retailerportal-sit.bank.example/TezPortalAlpha/ncmcards/inventorytransfer") || url.equals(
            if (ApblApplication.isProduction) "https://portal.bank.example/RetailerPortal/ncmcards/scantransfer" else "https://retailerportal-sit.bank.example/TezPortalAlpha/ncmcards/scantransfer"
          )
        ) {
          webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
              webView: WebView?,
              filePathCallback: ValueCallback<Array<Uri>>?,
              fileChooserParams: FileChooserParams?
            ): Boolean {
              // A chooser that is still open is answered with null before the new callback is
              // kept, so the page's earlier request is closed rather than left waiting.
              if (fileUploadCallback != null) {
                fileUploadCallback?.onReceiveValue(null)
                fileUploadCallback = null
              }
              fileUploadCallback = filePathCallback
              openFilePicker() // Open file picker when handling file input
              // Returning true tells the WebView that this code owns the chooser and will call
              // filePathCallback itself.
              return true
            }
          }
        }
      } else {
        // The untrusted branch removes the bridge and turns off JavaScript and DOM storage; the
        // file-access settings are left as they were.
        webView?.removeJavascriptInterface("APBL_Retailer_React")
        webSettings.javaScriptEnabled = false
        webSettings.domStorageEnabled = false
      }
    }
  }

  /**
   * Starts from the fragment, so the pick returns to this fragment's onActivityResult under
   * FILE_CHOOSER_REQUEST_CODE, where it is handed to fileUploadCallback.
   */
  private fun openFilePicker() {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.type =
      "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" // Filter for Excel files only
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    startActivityForResult(
      Intent.createChooser(intent, "Choose File"),
      FILE_CHOOSER_REQUEST_CODE
    )
  }

  /**
   * Wraps the path in a content URI through FileProvider with the app authority and grants read
   * access to the viewer. A path outside the provider's configured roots makes getUriForFile
   * throw, which ends in the log and the generic toast.
   */
  fun openPDFFile(path: String) {
    try {
      val file = File(path)
      val uri = FileProvider.getUriForFile(
        ApblApplication.appContext, AppUtil.getAppAuthority(), file
      )
      val intent = Intent()
      intent.action = Intent.ACTION_VIEW
      intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      intent.setDataAndType(uri, getString(R.string.apb_pdf_application))
      val chooser = Intent.createChooser(intent, getString(R.string.apb_chooser_title))
      val activity: Activity = requireActivity()
      // Activity.callingPackage is non-null only when the activity was started for a result, so an
      // activity started normally passes the check through the null case.
      val _context = activity.callingPackage
      val allowedPackageList = listOf(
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
      // Only start the viewer for a known caller or when there is no caller
      if (_context == null || allowedPackageList.contains(_context)) {
        activity.startActivity(chooser)
      }
    } catch (e: Exception) {
      ApbLogger.error(CommonWebViewFragment::class.simpleName, e.toString())
      Toast.makeText(
        context,
        ResourceUtils.toString(R.string.something_went_wrong),
        Toast.LENGTH_SHORT
      ).show()
    }
  }

  /**
   * The host activity becomes the listener only if it implements SBAOnboardListener; otherwise
   * goBack does nothing.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    if (activity is SBAOnboardListener) {
      listener = activity as SBAOnboardListener
    }
  }

  /**
   * Only grantResults[0] is read. For 111 the Android 11+ and older branches behave the same and
   * differ only in which storage permission they mark as asked; a grant moves on to the camera
   * (112) or to init, and a denial records the refusal and asks for storage again.
   */
  override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    when (requestCode) {
      111 -> if (grantResults.isNotEmpty()) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (checkCameraPermission()) {
              init()
            } else {
              PermissionUtils.requestPermission(
                this, Manifest.permission.CAMERA,
                this.getContext()?.getString(
                  R.string.explain_camera_permission_image_capture
                ), 112
              )
            }
          } else {
            AppUtils2.setPermissionAsked(
              Manifest.permission.READ_EXTERNAL_STORAGE,
              true
            )
            requestStoragePermission()
          }
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (checkCameraPermission()) {
            init()
          } else {
            PermissionUtils.requestPermission(
              this, Manifest.permission.CAMERA,
              this.getContext()?.getString(
                R.string.explain_camera_permission_image_capture
              ), 112
            )
          }
        } else {
          AppUtils2.setPermissionAsked(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            true
          )
          requestStoragePermission()
        }
      }
      // A camera denial is recorded and the same request is made again, so the page does not load
      // until the user grants the camera or leaves.
      112 -> if (grantResults.isNotEmpty()) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          init()
        } else {
          AppUtils2.setPermissionAsked(Manifest.permission.CAMERA, true)
          PermissionUtils.requestPermission(
            this, Manifest.permission.CAMERA,
            this.getContext()?.getString(
              R.string.explain_camera_permission_image_capture
            ), 112
          )
        }
      }
      // Saving documents needs READ_EXTERNAL_STORAGE on API 30 to 32 and WRITE_EXTERNAL_STORAGE on
      // other versions; a denial re-requests the same permission under 1702.
      1702 -> // Downlod pdf
        if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            AppUtils2.setPermissionAsked(
              Manifest.permission.READ_EXTERNAL_STORAGE,
              true
            )
            PermissionUtils.requestPermission(
              this,
              Manifest.permission.READ_EXTERNAL_STORAGE,
              getString(R.string.explain_storage_permission),
              1702
            )
          } else {
            AppUtils2.setPermissionAsked(
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              true
            )
            PermissionUtils.requestPermission(
              this,
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              getString(R.string.explain_storage_permission),
              1702
            )
          }
        }
    }
  }

  /**
   * The file-chooser block runs first and independently; request code 1 has no branch in the when
   * below, so nothing else happens for it.
   */
  override fun onActivityResult(
    requestCode: Int, resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)

    if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
      // An OK result without an intent passes null to the page, which is read the same way as a
      // cancel.
      if (resultCode == Activity.RESULT_OK) {
        var result: Array<Uri>? = null
        if (data != null) {
          val uri = data.data // Get the selected file URI
          result = arrayOf(uri!!) // Wrap URI into array
        }

        // Pass result back to WebView
        fileUploadCallback?.onReceiveValue(result)
        fileUploadCallback = null
      } else {
        fileUploadCallback?.onReceiveValue(null)
        fileUploadCallback = null
      }
      filePickerRequested = false
    }

    when (requestCode) {
      // 104 carries the image or document picked by openCamera. The branch on TYPE_CAMERA produces
      // a content URI, which is then re-encoded as base64 JPEG and sent to the page.
      104 -> {
        if (resultCode == Activity.RESULT_OK) {
          var uri: Uri? = null
          val context = context
          var result: Bitmap? = null
          var baseString: String? = null
          when (TYPE_CAMERA) {
            0 -> try {
              StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
              val file = File(AppUtils2.cameraImagePath)
              // Android 10 and later decode through AppUtil.getBitmap, older versions through
              // getBitmapLegacy; both read the photo the camera wrote to
              // AppUtils2.cameraImagePath.
              result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ApbLogger.debug("TAG", "TYPE_CAMERA_if")
                AppUtil.getBitmap(
                  context,
                  Uri.fromFile(file)
                )
              } else {
                ApbLogger.debug("TAG", "TYPE_CAMERA_else")
                AppUtil.getBitmapLegacy(
                  context,
                  Uri.fromFile(file)
                )
              }
              ApbLogger.debug("TAG", "TYPE_CAMERA_OUT")
              // A compressed copy is saved and its URI used from here on, so the full-size
              // temporary photo is deleted right after.
              uri = AppUtil.saveImage(
                context, AppUtil.compressImage(result),
                Uri.fromFile(file)
              )
              if (file.exists()) {
                file.delete()
              }
            } catch (e: Exception) {
              AppUtil.showToast(context!!.getString(R.string.attach_not_possible))
            }
            1 -> try {
              uri = data!!.data
              result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppUtil.getBitmap(context, uri)
              } else {
                AppUtil.getBitmapLegacy(context, uri)
              }
              uri = AppUtil.saveImage(context, AppUtil.compressImage(result), uri)
            } catch (e: Exception) {
              AppUtil.showToast(context!!.getString(R.string.attach_not_possible))
            }
            // 2097152 bytes is 2 × 1024 × 1024, the 2 MB limit passed as 2 to the message; a size
            // of -1 is AppUtil's signal that the size could not be read.
            2 -> if (data != null) {
              uri = data.data
              val size = AppUtil.getFileSize(context, uri)
              if (size > 2097152L) {
                AppUtil.showToast(
                  context!!.getString(R.string.select_smaller_file, 2)
                )
              } else if (size == -1L) {
                AppUtil.showToast(context!!.getString(R.string.attach_not_possible))
              }
            }
          }
          if (uri != null) {
            try {
              // The file is decoded again from the URI and re-encoded as JPEG at quality 100;
              // NO_WRAP keeps the base64 on one line so it can be placed in a data URL.
              val options = context!!
                .contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
              val byteArrayOutputStream = ByteArrayOutputStream()
              options.compress(
                Bitmap.CompressFormat.JPEG, 100,
                byteArrayOutputStream
              )
              baseString = Base64.encodeToString(
                byteArrayOutputStream.toByteArray(),
                Base64.NO_WRAP
              )
            } catch (e: FileNotFoundException) {
              ApbLogger.debug("CameraUtil", e.message)
            }
            // The file name comes from the real path behind the URI and is sent with the image.
            val name = File(AppUtil.getRealPathFromURI(context, uri)).name
            val url = uri.toString()
            baseString?.let { sendImageUriToWebView(url, it, name) }
          }
        } else if (resultCode == Activity.RESULT_CANCELED) {
          Toast.makeText(
            requireActivity(),
            getString(R.string.error_image_capture),
            Toast.LENGTH_SHORT
          ).show()
        }
      }

      // This result comes back from the settings screen, which is normally closed with Back and so
      // reports RESULT_CANCELED; the code therefore ignores the result code and checks the actual
      // storage and camera state.
      111 -> if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          if (checkStoragePermission()) {
            if (checkCameraPermission()) {
              init()
            } else {
              PermissionUtils.requestPermission(
                this, Manifest.permission.CAMERA,
                this.getContext()?.getString(
                  R.string.explain_camera_permission_image_capture
                ), 112
              )
            }
          } else {
            AppUtils2.setPermissionAsked(
              Manifest.permission.READ_EXTERNAL_STORAGE,
              true
            )
            requestStoragePermission()
          }
        } else {
          if (checkStoragePermission()) {
            if (checkCameraPermission()) {
              init()
            } else {
              PermissionUtils.requestPermission(
                this, Manifest.permission.CAMERA,
                this.getContext()?.getString(
                  R.string.explain_camera_permission_image_capture
                ), 112
              )
            }
          } else {
            AppUtils2.setPermissionAsked(
              Manifest.permission.WRITE_EXTERNAL_STORAGE,
              true
            )
            requestStoragePermission()
          }
        }
      }

      // After returning from settings without the camera permission, the refusal is recorded and
      // the settings dialog is shown again under 112.
      112 -> if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
        if (checkCameraPermission()) {
          init()
        } else {
          AppUtils2.setPermissionAsked(Manifest.permission.CAMERA, true)
          PermissionUtils.showSettingsDialog(
            getActivity(),
            ResourceUtils.toString(
              R.string.explain_camera_permission_image_capture
            ),
            112
          )
        }
      }

      // Same check as the 1702 permission result, but driven by checkPDFPermission after a return
      // from settings; nothing happens when the permission is present.
      1702 -> // Downlod pdf
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
          if (!checkPDFPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
              AppUtils2.setPermissionAsked(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                true
              )
              PermissionUtils.requestPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.explain_storage_permission),
                1702
              )
            } else {
              AppUtils2.setPermissionAsked(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                true
              )
              PermissionUtils.requestPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.explain_storage_permission),
                1702
              )
            }
          }
        }

      // The URI chosen in the create-document screen receives the pending payload through
      // saveFile; a cancel leaves pdfData unused.
      1708 -> // Downlod pdf
        if (resultCode == Activity.RESULT_OK) {
          if (data != null) {
            val destFileUri = data.data
            destFileUri?.let {
              saveFile(it)
            }
          }
        }
    }
  }

  private fun newrequestStoragePermission() {
    if (ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      ) != PackageManager.PERMISSION_GRANTED
    ) {
      requestPermissions(
        arrayOf(
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
        ),
        111
      )
    }
  }

  /**
   * On Android 11 and later storage access is judged by READ_EXTERNAL_STORAGE, on older versions
   * by WRITE_EXTERNAL_STORAGE; requestStoragePermission asks for the matching one.
   */
  private fun checkStoragePermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      ContextCompat.checkSelfPermission(
        requireActivity(),
        Manifest.permission.READ_EXTERNAL_STORAGE
      ) ==
          PackageManager.PERMISSION_GRANTED
    } else {
      ContextCompat.checkSelfPermission(
        requireActivity(),
        Manifest.permission.WRITE_EXTERNAL_STORAGE
      ) ==
          PackageManager.PERMISSION_GRANTED
    }
  }

  private fun checkCameraPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
      requireActivity(),
      Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED
  }

  /**
   * Both branches use request code 111, so the answer continues in the 111 branch of
   * onRequestPermissionsResult or onActivityResult.
   */
  private fun requestStoragePermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      PermissionUtils.requestPermission(
        this, Manifest.permission.READ_EXTERNAL_STORAGE,
        getString(R.string.apb_storage_permission_explanation),
        111
      )
    } else {
      PermissionUtils.requestPermission(
        this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        getString(R.string.apb_storage_permission_explanation),
        111
      )
    }
  }

  /**
   * Starts the storage → camera → init chain used for fragmentTAG 1503; each grant continues
   * through the 111 and 112 result handlers.
   */
  private fun checkStorageCameraPermission() {
    if (checkStoragePermission()) {
      if (checkCameraPermission()) {
        init()
      } else {
        PermissionUtils.requestPermission(
          this, Manifest.permission.CAMERA,
          this.getContext()?.getString(
            R.string.explain_camera_permission_image_capture
          ), 112
        )
      }
    } else {
      requestStoragePermission()
    }
  }

  /**
   * Fires when no capture result arrived within the delay. It does nothing if the fragment is
   * detached, the activity is finishing or stopTimer already cleared the handler. Timeouts are
   * reported with error code 2, while sendDataBody uses 1 for failed captures.
   */
  private fun mRunnableBody() {
    if (activity != null) {
      if (!requireActivity().isFinishing && mDelayHandler != null) {
        // The device must be registered again before the next fingerprint block is forwarded.
        isDeviceRegister = false
        if (isFaceAuth) {
          isFaceAuth = false
          val errMessage = ResourceUtils.toString(R.string.face_auth_timeout)
          sendFacePIDError(null, errMessage, 2)
          AnalyticsLogger.logEvent(FirebaseEventType.FACE_CAPTURE_TIMEOUT)
        } else {
          val errMessage = ResourceUtils.toString(R.string.please_reconnect_your_biometric_device_and_try_again)
          sendPIDError(errMessage,2)
          AnalyticsLogger.logEvent(FirebaseEventType.FINGER_CAPTURE_TIMEOUT)
        }
        stopTimer()
      }
    }
  }

  /**
   * Delegates to the host activity's listener, set in onAttach; nothing happens when the host does
   * not implement it.
   */
  override fun goBack() {
    listener?.onGooglePlayRecharge()
  }


  /**
   * Swaps in a plain WebViewClient and removes the chrome client, so callbacks from a load still
   * in flight no longer reach this fragment's clients.
   */
  override fun onDestroy() {
    if (webView != null) {
      webView?.stopLoading()
      webView?.webViewClient = WebViewClient()
      webView?.webChromeClient = null
      webView?.setOnKeyListener(null)
    }
    super.onDestroy()
  }

  /**
   * Unregisters from the bus and clears the binding; the webView field keeps its reference until
   * onDestroy.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    if (isRegistered) {
      MainThreadHolder.bus.unregister(this)
    }
    _binding = null
  }

  fun getWebView(): WebView? {
    return webView
  }

  /**
   * The replacement WebView becomes the target for every later send and for the clean-up in
   * onDestroy.
   */
  fun setWebView(webView: WebView?) {
    this.webView = webView
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  /**
   * Resolves the URI to a file path through getRealPathFromURI and, failing that, getPathFromURI;
   * if both fail the method returns without deleting, and the file is removed only when it exists.
   */
  override fun deleteImage(uri: String) {
    val activity = activity
    val parsedUri = Uri.parse(uri)
    var realPath = AppUtil.getRealPathFromURI(activity, parsedUri)
    if (realPath == null) {
      try {
        realPath = AppUtil.getPathFromURI(activity, parsedUri)
      } catch (e: Exception) {
        AppUtil.showToast("Path not found")
      }
    }
    val path = realPath ?: return
    val fdelete = File(path)
    if (fdelete.exists()) {
      fdelete.delete()
    }
  }

  override fun barcodescanning() {
    scanBarcodes()
  }

  /**
   * Replaces the whole container with the bulk scanner under this fragment's own tag; the cast
   * requires the host to be an APBActivity.
   */
  override fun scanBarcodes() {
    val fragment = BulkBarcodeScanFragment()
    val activity = activity as APBActivity
    val fm = activity.supportFragmentManager
    val ft = fm.beginTransaction()
    ft.replace(R.id.frag_container, fragment, tag)
    ft.commit()
  }

  /**
   * Wraps the scanned value and status in BarcodeScanPayload and sends it through the same message
   * channel as biometric results.
   */
  override fun onBarcodeScanResult(barcode: String, status: Int) {
    val scanResult = BarcodeScanPayload(barcode, status)
    val gSon = Gson()
    val jsonString = gSon.toJson(scanResult)
    sendDataToWebView(AppUtils2.toUtf8String(jsonString))
  }

  override fun callAPYJourney(label: String, useCase: String) {
    checkFeaturePermission(label, useCase, "")
  }

  /**
   * The overload without a mobile number forwards an empty string, so both overloads end in
   * checkFeaturePermission.
   */
  override fun callAPYJourney(label: String, useCase: String, mobile: String) {
    checkFeaturePermission(label, useCase, mobile)
  }

  /**
   * Nothing happens when FeaturePermissionStore has no entry for the use case or the entry's
   * resourceCode differs from it; training-enabled entries go to openFragmentWithTraining, all
   * others straight to the container.
   */
  private fun checkFeaturePermission(label: String, useCase: String, mobile: String) {
    val featurePermissionItem = FeaturePermissionStore.featurePermissions[useCase]
    featurePermissionItem?.let {
      if (featurePermissionItem.resourceCode == useCase) {
        if (featurePermissionItem.trainingEnabled) {
          openFragmentWithTraining(label, useCase, mobile)
        } else {
          callAPYJourneyAfterTrainingCheck(label, mobile)
        }
      }
    }
  }

  /**
   * Replaces this fragment with ApyFragmentContainer, passing 113, the label and the mobile
   * number. commitAllowingStateLoss lets a bridge call arriving after the state has been saved
   * commit anyway instead of throwing, at the risk that the change is lost on restore.
   */
  private fun callAPYJourneyAfterTrainingCheck(label: String, mobile: String) {
    val webContainerBundle = Bundle()
    val commonWebViewFragment: Fragment = ApyFragmentContainer()
    commonWebViewFragment.arguments = Bundle()
    webContainerBundle.putInt("whichFragmentToLoad", 113)
    webContainerBundle.putString("callUseCaseLabel", label)
    webContainerBundle.putString("callMobileNumberLable", mobile)
    val tag = LabelStrings.apyTag
    commonWebViewFragment.arguments = webContainerBundle
    val activity = activity as APBActivity?
    val fm = activity!!.supportFragmentManager
    val ft = fm.beginTransaction()
    ft.replace(R.id.frag_container, commonWebViewFragment, tag)
    ft.commitAllowingStateLoss()
  }

  private fun openFragmentWithTraining(label: String, useCase: String, mobile: String) {
    // Fails with a NullPointerException when no training map is loaded
    ApblApplication.getInstance().sessionStore.trainingHashMap!!
  }

  /**
   * Mobile and amount are handed over through static fields on ApblApplication rather than
   * fragment arguments; any exception, including a host that is not an APBActivity, is only
   * logged.
   */
  override fun callLoadCashJourney(mobile: String, amount: String) {
    try {
      ApblApplication.loadCashMobile = mobile
      ApblApplication.loadCashAmount = amount
      val fragment = UpiLoadFragment()
      val activity = activity as APBActivity?
      val fm = activity!!.supportFragmentManager
      val ft = fm.beginTransaction()
      ft.replace(R.id.frag_container, fragment, "UPI Load")
      ft.commitAllowingStateLoss()
    } catch (e: Exception) {
      ApbLogger.error(TAG, e.toString())
    }
  }

  /**
   * Opens the scanner straight away when the camera is granted, otherwise asks through the
   * result-API launcher below.
   */
  override fun scanDebitCard() {
    if (ContextCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.CAMERA
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      openBarcodeScanner()
    } else {
      requestCameraPermission()
    }
  }

  /**
   * registerForActivityResult must be called before the fragment reaches STARTED, which is why it
   * is a property initializer. A refusal shows a dialog whose positive button opens the app's
   * settings page.
   */
  private val cameraPermissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestPermission()
  ) { isGranted ->
    if (isGranted) {
      openBarcodeScanner()
    } else {
      DialogUtil.showPermissionDialog(
        activity,
        getString(R.string.fastag_explain_camera_permission),
        DialogInterface.OnClickListener { dialog, _ ->
          dialog.cancel()
          startSettingScreen()
        },
        { dialog -> dialog.cancel() }
      )
    }
  }

  private fun requestCameraPermission() {
    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
  }

  /**
   * Opens this app's details page in Settings as a new task that keeps no history and stays out of
   * recents, under the same calling-package check as openPDFFile.
   */
  private fun startSettingScreen() {
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.data = Uri.parse("package:" + requireActivity().packageName)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    val activity: Activity = requireActivity()
    val _context = activity.callingPackage
    val allowedPackageList = listOf(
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
    if (_context == null || allowedPackageList.contains(_context)) {
      activity.startActivity(intent)
    }
  }

  /**
   * The dialog is created once and kept, so later scans add the same instance to the container
   * again; the scan result reaches this fragment through resultListener.
   */
  private fun openBarcodeScanner() {
    if (mDialog == null) {
      mDialog = BarcodeScanDialog()
      mDialog!!.setTargetFragment(this, 1)
      mDialog!!.resultListener = this
    }
    val activity = activity
    if (activity != null) {
      if (mDialog != null) {
        activity.supportFragmentManager.beginTransaction()
          .add(R.id.frag_container, mDialog!!)
          .commitAllowingStateLoss()
      }
    }
  }

  /**
   * Starts a scan on the UI thread and observes the returned LiveData for this fragment's
   * lifecycle; a non-null emission marks the device as registered, which sendDataBody checks
   * before forwarding a fingerprint block.
   */
  override fun scanBiometric(kua: String) {
    AnalyticsLogger.logEvent(FirebaseEventType.CLICK_FINGER_BIOMETRIC)
    val application = ApblApplication.appContext
    requireActivity().runOnUiThread {
      val deviceInfo = BiometricDeviceController.getInstance().startScan(requireContext())
      deviceInfo.observe(this, Observer { isDeviceRegister = it != null })
    }
  }

  /**
   * Stores callType and trackData for the reply and marks the pending timeout as a face capture;
   * the callType "kua" selects a different first flag for startFaceAuth.
   */
  override fun scanFaceBiometric(callType: String, trackData: String) {
    AnalyticsLogger.logEvent(FirebaseEventType.CLICK_FACE_BIOMETRIC)
    this.callType = callType
    this.trackData = trackData
    isFaceAuth = true
    val activity = activity
    activity?.let {
      if ("kua" == callType) {
        FaceAuthManager.getInstance()
          .startFaceAuth(it, true, true, this)
      } else {
        FaceAuthManager.getInstance()
          .startFaceAuth(it, false, true, this)
      }
    }
  }

  /**
   * The result is moved onto the UI thread before the WebView is touched; when the fragment is
   * detached it is dropped.
   */
  override fun sendData(pidBean: PIDDataClass?, errorCode: String, errorMessage: String?, errorFtype: String?) {
    activity?.runOnUiThread {
      sendDataBody(errorCode, pidBean)
    }
  }

  /**
   * The timer is stopped before the thread hop, so a timeout can no longer fire once a face result
   * has arrived.
   */
  override fun onFaceDataResult(captureResponse: CaptureResponse?, errorCode: Int, errorMessage: String?) {
    stopTimer()
    activity?.runOnUiThread {
      onFaceDataResultBody(captureResponse, errorMessage, errorCode)
    }
  }

  /**
   * Adds WebDialogFragment on top of the container with the URL as its argument, and this fragment
   * as its result callback; nothing happens when detached.
   */
  override fun openWebURL(url: String) {
    val fragment = WebDialogFragment()
    fragment.setTargetFragment(this, 1)
    fragment.resultCallback = this
    val bundle = Bundle()
    bundle.putString("url", url)
    fragment.arguments = bundle
    val activity = activity
    if (activity != null) {
      val fm = activity.supportFragmentManager
      val ft = fm.beginTransaction()
      ft.add(R.id.frag_container, fragment)
        .commitAllowingStateLoss()
    }
  }

  override fun openExternalBrowser(url: String) {
    AppUtil.openBrowser(activity, url)
  }

  /**
   * Shows a progress dialog and submits the profile request on the shared executor;
   * onProfileFetched dismisses the dialog when the bus delivers the reply.
   */
  override fun fetchProfile() {
    val request = LanguageRequest()
    request.channel = "RAPP"
    request.feSessionId = AppUtil.getFeSessionId()
    request.setLanguageId("001")
    DialogUtil.showProgress(activity)
    submitTask(request, ThreadPools.executor)
  }

  /**
   * launchWhenStarted holds the save until the fragment's lifecycle is at least STARTED.
   */
  override fun printPDF(base64: String) {
    if (!checkPDFPermission()) {
      requestPDFPermission()
    } else {
      lifecycleScope.launchWhenStarted { savePdfReport(base64) }
    }
  }

  /**
   * API 30 to 32 check READ_EXTERNAL_STORAGE, versions below 30 check WRITE_EXTERNAL_STORAGE, and
   * Android 13 and later return true without any check; for example API 33 yields true.
   */
  private fun checkPDFPermission(): Boolean {
    var permission = true
    val androidVersion = Build.VERSION.SDK_INT
    if (androidVersion >= Build.VERSION_CODES.R && androidVersion < Build.VERSION_CODES.TIRAMISU) {
      permission = PermissionUtils.hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
    } else if (androidVersion < Build.VERSION_CODES.R) {
      permission = PermissionUtils.hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
    return permission
  }

  override fun downloadPDF(base64: String) {
    if (!checkPDFPermission()) {
      requestPDFPermission()
    } else {
      openDirectory(base64)
    }
  }

  /**
   * Same gate as downloadPDF, but the save dialog is set up for a spreadsheet.
   */
  override fun downloadFile(base64: String) {
    if (!checkPDFPermission()) {
      requestPDFPermission()
    } else {
      openDirectoryxlsx(base64)
    }
  }

  /**
   * Keeps the payload in pdfData and asks the user where to create the file, with a suggested
   * name; the 1708 result writes the payload there, so a second call before then replaces the
   * first payload.
   */
  private fun openDirectory(base64Data: String?) {
    pdfData = base64Data
    val activity: Activity = requireActivity()
    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.type = "application/pdf"
    intent.putExtra(Intent.EXTRA_TITLE, "SOA_CUSTOMER_RETAILER_DOC.pdf")
    activity.startActivityForResult(intent, 1708)
  }
  private fun openDirectoryxlsx(base64Data: String?) {
    pdfData = base64Data
    val activity: Activity = requireActivity()
    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    intent.type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    intent.putExtra(Intent.EXTRA_TITLE, "BulkUploadFile.xlsx")
    activity.startActivityForResult(intent, 1708)
  }

  /**
   * Writes the last stored base64 payload to the chosen URI. A null stream or bad base64 throws
   * inside the inner try, leaving fileSave false and showing the generic error; fileSave turns
   * true only after the stream is written and closed.
   */
  private fun saveFile(destFileUri: Uri) {
    try {
      var fileSave = false
      try {
        val out: OutputStream? = ApblApplication.appContext.contentResolver.openOutputStream(destFileUri)
        val pdfAsBytes = Base64.decode(pdfData, Base64.NO_WRAP)
        out!!.use {
          it.write(pdfAsBytes)
          it.flush()
        }
        fileSave = true
      } catch (ex: Exception) {
        ApbLogger.error(TAG, ex.toString())
      }
      if (fileSave) {
        Toast.makeText(
          context,
          ResourceUtils.toString(R.string.report_downloaded_successfully),
          Toast.LENGTH_SHORT
        ).show()
      } else {
        Toast.makeText(
          context,
          ResourceUtils.toString(R.string.something_went_wrong),
          Toast.LENGTH_SHORT
        ).show()
      }
    } catch (ex: Exception) {
      Toast.makeText(
        context,
        ResourceUtils.toString(R.string.something_went_wrong),
        Toast.LENGTH_SHORT
      )
        .show()
    }
  }

  /**
   * Asks for the same permission that checkPDFPermission tests; on Android 13 and later no request
   * is made, matching that check returning true there.
   */
  private fun requestPDFPermission() {
    val androidVersion = Build.VERSION.SDK_INT
    if (androidVersion >= Build.VERSION_CODES.R && androidVersion < Build.VERSION_CODES.TIRAMISU) {
      PermissionUtils.requestPermission(
        this,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        getString(R.string.explain_storage_permission),
        1702
      )
    } else if (androidVersion < Build.VERSION_CODES.R) {
      PermissionUtils.requestPermission(
        this,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        getString(R.string.explain_storage_permission),
        1702
      )
    }
  }

  /**
   * Delivered by the event bus only while registered, from onCreateView to onDestroyView; a
   * missing response or responseDTO shows an error toast, and a successful reply shows nothing.
   */
  @Subscribe
  fun onProfileFetched(event: ProfileFetchedEvent) {
    DialogUtil.dismissProgress()
    val updateProfileResponse = event.response
    if (updateProfileResponse?.responseDTO == null) {
      Toast.makeText(activity, getString(R.string.balance_retailer_update_error), Toast.LENGTH_SHORT)
        .show()
    }
  }

  /**
   * The font shrinks as the text grows, counting the rupee symbol and the space: a stored balance
   * "12345.67" gives 10 characters and 14sp, "0" gives 3 and 15sp, and 11 or more characters give
   * 13sp. The balance defaults to "0" when none is stored.
   */
  fun setToolBarBalance() {
    tvBalance = view?.findViewById<View>(R.id.tv_toolbar_balance) as TextView
    val tvBalanceName = view?.findViewById<View>(R.id.tv_toolbar_available) as TextView
    //Setting the Balance Value
    val rs = resources
      .getString(R.string.rupee_symbol) + " " +
        AppUtils2
          .getString("Retailer Balance", "0")
    tvBalanceName.text = "Retailer Balance"
    if (rs.length >= 11) {
      tvBalance!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    } else if (rs.length >= 8 && rs.length < 11) {
      tvBalance!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    } else if (rs.length < 8) {
      tvBalance!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    }
    tvBalance!!.text = rs
  }

  /**
   * Checked on every resume, so missing fine-location permission or disabled location services
   * starts initiateLocation each time the fragment comes back.
   */
  override fun onResume() {
    super.onResume()
    if (!PermissionUtils.hasPermission(
        requireActivity(),
        Manifest.permission.ACCESS_FINE_LOCATION
      ) || !AppUtil.isLocationEnabled(requireActivity())
    ) {
      initiateLocation(true)
    }
  }

  /**
   * Replaces this fragment with SendMoneyHomeFragment, passing 23 and the customer id the page
   * returned.
   */
  override fun returnToDmt(customerID: String) {
    val fragment: Fragment = SendMoneyHomeFragment()
    val arguments = Bundle()
    arguments.putInt(
      "whichFragmentToLoad",
      23
    )
    arguments.putString("sba_customer_id", customerID)
    fragment.arguments = arguments
    val activity = activity as APBActivity?
    val fm = activity!!.supportFragmentManager
    val ft = fm.beginTransaction()
    ft.replace(R.id.frag_container, fragment, "Money Transfer [DMT]")
    ft.commitAllowingStateLoss()
  }

  override fun openFileFolder() {
  }

  override fun reloadPage() {
  }

  /**
   * Reads TYPE_CAMERA to decide between the camera, an image picker and a document picker; all
   * three start from the activity with request code 104.
   */
  override fun openCamera() {
    val activity = activity
    when (TYPE_CAMERA) {
      0 -> {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no camera app can take the intent, or the photo file cannot be created, nothing
        // starts and the page gets no reply.
        if (takePictureIntent.resolveActivity(activity!!.packageManager) != null) {
          // Create the File where the photo should go
          var photoFile: File? = null
          try {
            photoFile = AppUtils2.createImageFile()
          } catch (ex: IOException) { // Error occurred while creating the File...
          }
          if (photoFile != null) {
            try {
              val auth = AppUtil.getAppAuthority()
              ApbLogger.debug("authority", "authority: - $auth")
              // The FileProvider URI plus the read and write grants let the camera app write into
              // the app's private file.
              val photoURI = FileProvider.getUriForFile(
                activity,
                auth, photoFile
              )
              takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT, photoURI
              )
              takePictureIntent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
              )
              takePictureIntent.addFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
              )
              activity.startActivityForResult(
                takePictureIntent,
                104
              )
            } catch (e: Exception) {
              ApbLogger.debug("CameraUtil", e.message)
            }
          }
        }
      }

      1 -> {
        val pickPhoto = Intent(Intent.ACTION_GET_CONTENT)
        pickPhoto.addCategory(Intent.CATEGORY_OPENABLE)
        pickPhoto.type = "image/*"
        activity!!.startActivityForResult(
          Intent.createChooser(
            pickPhoto, "Select Image"
          ), 104
        )
      }

      2 -> {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/*"
        activity!!.startActivityForResult(
          Intent.createChooser(
            intent, "Select Document"
          ), 104
        )
      }
    }
  }

  private fun sendImageUriToWebView(uri: String, base64Image: String, fileName: String) {
    // The data-URL prefix names JPEG because the 104 handler always re-encodes the image as JPEG.
    val imageData = "data:image/jpeg;base64,$base64Image"
    // Pages opened with any other fragmentTAG get no camera callback.
    if (fragmentTAG == 1503) {
      // Values are quoted as JavaScript string literals before they are handed to the page
      webView?.evaluateJavascript(
        "javascript: window.ShgComponent.handleShgCameraCallBack(" +
            JSONObject.quote(imageData) + "," + JSONObject.quote(fileName) + "," +
            JSONObject.quote(uri) + "," + JSONObject.quote(callType) + ")",
        null
      )
    }
  }

  /**
   * Posting to the WebView's message queue runs the send on the UI thread; with no WebView the
   * error is dropped.
   */
  private fun sendPIDError(errMessage: String, errorCode: Int) {
    webView?.post {
      sendPIDErrorBody(errMessage, errorCode)
    }
  }

  /**
   * createWebMessageChannel needs API 23. A new channel is made for each message and its second
   * port travels with the message. postWebMessage delivers only when the page's current origin
   * matches targetOrigin, so after navigating to another origin the page receives nothing.
   */
  @TargetApi(Build.VERSION_CODES.M)
  private fun sendDataPort(jsonString: String?) {
    if (webView == null) {
      return
    }
    val targetOrigin = pageOrigin() ?: return
    val portWeb = webView!!.createWebMessageChannel()
    val port = portWeb[1]
    val message = WebMessage(jsonString, arrayOf(port))
    webView!!.postWebMessage(message, targetOrigin)
  }

  /**
   * Keeps the scheme and the authority (host, with any port and user info) of the "url" argument
   * and drops the path, query and fragment; returns null when there is no argument or the URL
   * lacks a scheme or authority, and then no message is sent.
   */
  private fun pageOrigin(): Uri? {
    val url = arguments?.getString("url") ?: return null
    val parsed = Uri.parse(url)
    val scheme = parsed.scheme ?: return null
    val authority = parsed.authority ?: return null
    return Uri.parse("$scheme://$authority")
  }

  /**
   * Fingerprint errors use the same holder as successful captures, with the PIDError in the last
   * slot and the other payload slots null, so the page can read both through one shape.
   */
  private fun sendPIDErrorBody(errMessage: String, errorCode: Int) {
    val pidError = PIDError(errMessage, errorCode)
    val bioJsonString = BiometricDataHolder("FINGER_AUTH", callType, "FMR,FIR", null, null, null, pidError)
    val gSon = Gson()
    val jsonString = gSon.toJson(bioJsonString)
    sendDataToWebView(AppUtils2.toUtf8String(jsonString))
  }

  private fun sendFacePIDError(captureResponse: CaptureResponse?, errorMessage: String, errorCode: Int) {
    webView?.post {
      sendFacePIDErrorBody(errorMessage, errorCode, captureResponse)
    }
  }

  /**
   * Face errors carry the capture response, which may be null, alongside the PIDError inside a
   * FacePIDError, and go through the face path, which also stops the timer.
   */
  private fun sendFacePIDErrorBody(errMessage: String, errorCode: Int, captureResponse: CaptureResponse?) {
    val pidError = PIDError(errMessage, errorCode)
    val facePIDError = FacePIDError(captureResponse, pidError)
    val bioJsonString = BiometricDataHolder("FACE_AUTH", callType, "", null, facePIDError, null, null)
    val gSon = Gson()
    val jsonString = gSon.toJson(bioJsonString)
    sendFaceDataToWebView(AppUtils2.toUtf8String(jsonString))
  }

  override fun updateToken(token: String?) {
    ApbLogger.debug(TAG, "update token")
    // Null or empty tokens are ignored, so the stored token is kept.
    if (token != null && token.isNotEmpty()) {
      AppUtils2.saveToken(token)
    }
  }

  /**
   * When SIM binding is required, an error message is posted through SimBindingUtil before the
   * flag is returned to the page.
   */
  override fun checkIsSimBindingRequire(): Boolean {
    val value = AppUtils2.isSimBindingRequired(WeakReference(ApblApplication.appContext))
    if (value) {
      val errorMessage = ResponseError.SIM_BINDING_ERROR.message
      SimBindingUtil.postErrorMessage(errorMessage!!)
    }
    return value
  }

  /**
   * Clears the face flag and cancels the pending timeout; once the handler is null, further calls
   * only reset isFaceAuth.
   */
  private fun stopTimer() {
    isFaceAuth = false
    if (mDelayHandler != null) {
      mDelayHandler?.removeCallbacks(mRunnable)
      mDelayHandler = null
    }
  }

  override fun setCallTypeData(callType1: String, delay: String) {
    this.callType = callType1
    // The delay arrives as a string of milliseconds: "45000" gives a 45 s timeout, while "" or
    // "abc" fall back to DELAY (30 s).
    val mDelay = delay.toLongOrNull() ?: DELAY
    startTimer(mDelay)
  }

  override fun setCameraCallTypeData(callType1: String) {
    this.callType = callType1
  }

  override fun fetchCircle(): String {
    return AppUtils2.getString("circle", "")
  }

  private fun startTimer(delay: Long) {
    // The no-argument Handler binds to the Looper of the calling thread, so the timeout runs on
    // that thread, and that thread must have a Looper.
    mDelayHandler = Handler()
    mDelayHandler?.postDelayed(mRunnable, delay)
  }

  override fun upgradeFaceAuthApp() {
    val activity = activity
    activity?.let {
      FaceAuthManager.openAppStore(it)
    }
    AnalyticsLogger.logEvent(FirebaseEventType.CLICK_UPGRADE_FACE_RD_APP)
  }

  /**
   * Returns the "dmt_payload" argument, or an empty string when it is absent, and dismisses any
   * progress dialog as a side effect.
   */
  override fun collectDmtInputs(): String {
    val dmtPayload = arguments?.getString("dmt_payload", "") ?: ""
    DialogUtil.dismissProgress()
    return dmtPayload.ifEmpty { "" }
  }
  private fun sendFaceDataToWebView(jsonString: String?) {
    // The timer stops before the face payload is sent, so a later timeout cannot report an error
    // after a result.
    stopTimer()
    sendDataPort(jsonString)
  }

  /**
   * A successful capture is sent as FACE_AUTH data; otherwise an error is sent only when
   * errorMessage is non-null. The capture is submitted through the static submitPLD when a
   * response and trackData exist; the view-model field is only checked for presence.
   */
  private fun onFaceDataResultBody(captureResponse: CaptureResponse?, errorMessage: String?, errorCode: Int) {
    try {
      if (captureResponse != null && captureResponse.isSuccess) {
        val bioJsonString = BiometricDataHolder("FACE_AUTH", callType, "", captureResponse, null, null, null)
        val gSon = Gson()
        val jsonString = gSon.toJson(bioJsonString)
        sendFaceDataToWebView(AppUtils2.toUtf8String(jsonString))
        AnalyticsLogger.logEvent(FirebaseEventType.FACE_CAPTURE_SUCCESS)
      } else {
        errorMessage?.let { sendFacePIDError(captureResponse, it, errorCode) }
        AnalyticsLogger.logEvent(FirebaseEventType.FACE_CAPTURE_FAILURE)
      }
      if (captureResponse != null && trackData != null && mOnBoardSaveFaceRDDataViewModel != null) {
        CaptureViewModel.submitPLD(
          captureResponse,
          callType, trackData!!
        )
      }
    } catch (e: Exception) {
      errorMessage?.let { sendFacePIDError(captureResponse, it, errorCode) }
      AnalyticsLogger.logEvent(FirebaseEventType.FACE_CAPTURE_FAILURE)
    }
  }

  /**
   * With error code "0" and a PID block, the block is saved first. It is forwarded only while a
   * timer runs and the device is registered; a running timer without registration sends error 1;
   * with no timer nothing is sent. stopTimer runs afterwards in every case.
   */
  private fun sendDataBody(errorCode: String, piddc: PIDDataClass?) {
    try {
      if ("0" == errorCode && piddc != null) {
        AppUtils2.savePidData(Gson().toJson(piddc))
        if (mDelayHandler != null && isDeviceRegister) {
          val bioJsonString = BiometricDataHolder("FINGER_AUTH", callType, "FMR,FIR", null, null, piddc, null)
          val gSon = Gson()
          val jsonString = gSon.toJson(bioJsonString)
          sendDataToWebView(AppUtils2.toUtf8String(jsonString))
        } else if (mDelayHandler != null) {
          sendPIDError(ResourceUtils.toString(R.string.please_reconnect_your_biometric_device_and_try_again), 1)
        }
        AnalyticsLogger.logEvent(FirebaseEventType.FINGER_CAPTURE_SUCCESS)
      } else {
        val errMessage = ResourceUtils.toString(R.string.please_reconnect_your_biometric_device_and_try_again)
        sendPIDError(errMessage, 1)
        AnalyticsLogger.logEvent(FirebaseEventType.FINGER_CAPTURE_FAILURE)
      }
    } catch (e: Exception) {
      val errMessage = ResourceUtils.toString(R.string.please_reconnect_your_biometric_device_and_try_again)
      sendPIDError(errMessage, 1)
      AnalyticsLogger.logEvent(FirebaseEventType.FINGER_CAPTURE_FAILURE)
    }
    stopTimer()
  }

  /**
   * All page-bound data other than the camera image goes through sendDataPort.
   */
  private fun sendDataToWebView(jsonString: String?) {
    sendDataPort(jsonString)
  }

  /**
   * Sends a fixed SBA_DQR holder with empty callType; the scanned barcode and status are not part
   * of the message.
   */
  override fun onResult(barcode: String, status: Int) {
    val bioJsonString = BiometricDataHolder("SBA_DQR", "", "", null, null, null, null)
    val jsonString = Gson().toJson(bioJsonString)
    sendDataToWebView(AppUtils2.toUtf8String(jsonString))
  }

  /**
   * Both observers are tied to the view lifecycle, and whichever LiveData emits last decides
   * isDeviceRegister.
   */
  private fun observeFetchDeviceData() {
    if (mfetchDeviceDataViewModel != null) {
      mfetchDeviceDataViewModel!!.errorData.observe(
        viewLifecycleOwner,
        Observer {
          isDeviceRegister = false
        })
    }

    if (mfetchDeviceDataViewModel != null) {
      mfetchDeviceDataViewModel!!.successData.observe(
        viewLifecycleOwner,
        Observer {
          isDeviceRegister = true
        })
    }
  }

  /**
   * Passes the page's event name and bundle straight to the analytics logger.
   */
  override fun logFirebaseEvent(eventName: String, bundle: Bundle) {
    AnalyticsLogger.logCustomEvent(eventName, bundle)
  }

  /**
   * Starts the Bluetooth printer screen with the base64 receipt and a fixed title, only while
   * attached and under the same calling-package check used elsewhere; the second putExtra writes
   * the same value under the same key.
   */
  override fun printReceiptUsingThermalPrinter(base64: String) {
    val intent = Intent(activity, BluetoothPrinterActivity::class.java)
    intent.putExtra("receiptBytes", base64)
    intent.putExtra(MAtmConstants.TITLE, "Cash Deposit")
    intent.putExtra("receiptBytes", base64)
    val activity = activity
    val _context = activity?.callingPackage
    val allowedPackageList = listOf(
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
    if ((_context == null || allowedPackageList.contains(_context)) && activity != null) {
      activity.startActivity(intent)
    }
  }
}
