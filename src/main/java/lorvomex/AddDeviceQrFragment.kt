/*
 * Scans a QR code with the camera and sends it for device verification through a DeviceViewModel.
 * The view is built by checking each required child view and wrapping them in a
 * ProfileHeaderBinding. onViewCreated then adds a QR-only scanner view to the binding's main
 * layout and starts the camera if camera permission is held, requesting it otherwise. The camera
 * is started in onStart and stopped in onStop and onDestroy. A scanned text becomes a
 * VerifyQrPayload and is sent only when a base URL and API key exist and location access, location
 * services and the LocationChecks calls all allow it.
 */
package lorvomex

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.garnerex.retailer.core.Keys
import com.bumptech.glide.LocationChecks
import com.google.zxing.BarcodeFormat
import app.common.ClickHandler
import app.binding.ProfileHeaderBinding
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler
import com.google.zxing.Result as ScanResult2
import text.StringUtils
import payload.VerifyQrPayload
import app.viewmodel5.DeviceViewModel

class AddDeviceQrFragment : BaseEventFragment(), ResultHandler {

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.MY_PROFILE

    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.ADD_DEVICE_QR

    /**
     * Matches only the permission request made in onViewCreated.
     */
    private val cameraPermissionRequestCode = 1118
    lateinit var scannerView: QrScannerView
    var scanningActive = false
    private lateinit var addDeviceViewModel: DeviceViewModel
    var binding: ProfileHeaderBinding? = null
    /**
     * Assigned only in handleResult, and only once a base URL and API key are present; reading it
     * earlier throws.
     */
    private lateinit var verifyRequest: VerifyQrPayload

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep this screen out of screenshots and screen recordings
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        (activity as APBActivity?)?.setToolbarBalanceVisible(false)

        // The view model is scoped to this fragment, and its observers use the fragment as
        // lifecycle owner, so they stop receiving updates once the fragment is destroyed.
        addDeviceViewModel = ViewModelProvider(this).get(DeviceViewModel::class.java)
        addDeviceViewModel.statusLiveData?.observe(this, FragmentResultObserver(this, 0))
        addDeviceViewModel.errorLiveData?.observe(this, FragmentResultObserver(this, 1))
        initiateLocation(true)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_add_device_qr, parent, false)
        // id of the first required child that is missing, for the error message
        var missingId = R.id.ll_qrcamera
        val qrCameraLayout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.ll_qrcamera)
        if (qrCameraLayout != null) {
            missingId = R.id.rl_line
            val lineLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rl_line)
            if (lineLayout != null) {
                missingId = R.id.switchFlashlightButton
                val flashlightButton = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.switchFlashlightButton)
                if (flashlightButton != null) {
                    missingId = R.id.tvQrDesc
                    val qrDescText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvQrDesc)
                    if (qrDescText != null) {
                        missingId = R.id.tvText
                        val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvText)
                        if (titleText != null) {
                            missingId = R.id.xxx
                            val xxxText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.xxx)
                            if (xxxText != null) {
                                // The inflated root is cast to RelativeLayout, so the layout's
                                // root view must be one.
                                binding = ProfileHeaderBinding(view as RelativeLayout, qrCameraLayout, lineLayout,
                                        flashlightButton, qrDescText, titleText, xxxText as View, 7)
                                return (binding!!.root)
                            }
                        }
                    }
                }
            }
        }
        // Example: if ll_qrcamera and rl_line exist but switchFlashlightButton does not, missingId
        // holds switchFlashlightButton and the exception names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The camera is also stopped in onStop, and onStart starts it again.
        scannerView.stopCamera()
    }

    override fun onStop() {
        super.onStop()
        // Releases the camera whenever the fragment stops being visible, which always happens
        // before onDestroy.
        scannerView.stopCamera()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared when the view goes away, so every binding!! read must run only while the view
        // exists.
        binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled request delivers an empty grantResults array, which is handled like a denial
        // and shows the rationale.
        if (requestCode == cameraPermissionRequestCode && grantResults.isNotEmpty() && grantResults.get(0) == PackageManager.PERMISSION_GRANTED) {
            scannerView.startCamera()
            scannerView.setResultHandler(this)
        } else {
            PermissionUtils.showRationale(activity, getString(R.string.explain_camera_permission))
        }
    }

    override fun onStart() {
        super.onStart()
        // onViewCreated runs before onStart, so scannerView is already initialised when this is
        // called.
        startScanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new scanner is created each time the view is created, and it is added to the new
        // binding's layout.
        scannerView = QrScannerView(activity)

        val formats: ArrayList<BarcodeFormat> = ArrayList()
        // QR_CODE is the only format given, so other barcode types are not decoded.
        formats.add(BarcodeFormat.QR_CODE)

        scannerView.setFormats(formats)
        scannerView.setLayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        (binding!!.mainLayout as LinearLayoutCompat).addView(scannerView)

        // set the scanner in the parent layout
        // disable switch light button if device do not have flashlight
        if (!requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            (binding!!.ivGreySb as AppCompatTextView).visibility = View.GONE
        } else {
            (binding!!.ivGreySb as AppCompatTextView).setOnClickListener(ClickHandler(this, 18))
        }
        // Permission is requested only when it is not already granted; the answer arrives in
        // onRequestPermissionsResult with cameraPermissionRequestCode.
        if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.CAMERA)) {
            scannerView.startCamera()
            scannerView.setResultHandler(this)
        } else if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf<String>(Manifest.permission.CAMERA), cameraPermissionRequestCode)
        }
    }

    /**
     * Starts the camera and attaches this fragment as the result handler again. It is called from
     * onStart and after an empty scan.
     */
    fun startScanner() {
        scannerView.startCamera()
        scannerView.setResultHandler(this)
    }

    override fun handleResult(result: ScanResult2?) {

        val data: String? = result?.text

        // A null result or empty text shows a retry message and restarts the scanner. None of the
        // other outcomes below restarts it.
        if (!data.isNullOrEmpty()) {
            val baseUrl = ApblApplication.getBaseUrl()
            val apiKey = Keys.getApiKey()
            // If either the base URL or the API key is empty, the scan is dropped without any
            // message.
            if (!(StringUtils.isEmpty(baseUrl) || StringUtils.isEmpty(apiKey))) {
                verifyRequest = VerifyQrPayload(data)
            } else {
                return
            }

            // Without fine location permission, or with location turned off, location is requested
            // again; the payload stays in verifyRequest but is not sent.
            if (PermissionUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(activity)) {
                // The request is sent only when LocationChecks.i() and LocationChecks.j() both
                // return true. Otherwise an error dialog with the latlon_not_match text is shown.
                if (LocationChecks.i() && LocationChecks.j()) {
                    DialogUtil.showProgress(activity)
                    addDeviceViewModel.sendRequest(verifyRequest)
                } else {
                    AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
                }
            } else {
                initiateLocation(true)
            }
        } else {
            Toast.makeText(activity, getString(R.string.msg_try_again), Toast.LENGTH_LONG).show()
            startScanner()
        }
    }

    val addResultObserver = Observer<Any?> {
        DialogUtil.dismissProgress()
    }

    val addErrorObserver = Observer<Any?> {
        DialogUtil.dismissProgress()
    }
}
