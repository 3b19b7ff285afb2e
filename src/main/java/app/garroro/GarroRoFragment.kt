/*
 * Shows a camera screen that scans QR and Code 39 codes and sends each new code, together with the
 * stored mobile number and the current coordinates, for validation. onCreate creates the two view
 * models and subscribes to their status and message streams. onCreateView builds the binding, and
 * onViewCreated starts the scanner if camera permission is held or requests it, with
 * onRequestPermissionsResult taking over after that. Each decode arrives in barcodeResult, which
 * drops repeats, checks location and then sends the request through an RxJava Single whose result
 * goes to the validation view model.
 */
package app.garroro

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.SoundboxLanguageSelectBinding
import app.daterange.ClickDispatcher
import app.dispatch.DelayedTask
import app.dispatch2.RequestDispatcher
import app.dto.ValidateQrRequestDTO
import app.home.DialogCancelListener
import text.StringUtils
import app.upload.viewmodel.ResponseDispatcher
import app.viewmodel3.ExtendedSessionViewModel
import app.viewmodel3.SessionViewModel
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.DialogUtil
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.bumptech.glide.LocationChecks
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import com.google.zxing.client.android.BeepManager

class GarroRoFragment : BarcodeCallback, BaseEventFragment() {

  /**
   * Both view models are created in onCreate; reading either one before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var mGarroRoViewModel: SessionViewModel
  lateinit var mValidateQrViewModel: ExtendedSessionViewModel

  var binding: SoundboxLanguageSelectBinding? = null
  /**
   * Assigned only in startScanner.
   */
  var barcodeScanner: DecoratedBarcodeView? = null
  var beepManager: BeepManager? = null // Beep Sound
  /**
   * Last code accepted by barcodeResult; a decode equal to it is ignored, so a code held in front
   * of the camera is handled once.
   */
  var lastScannedValue: String? = null

  /**
   * Compared in onRequestPermissionsResult to recognise the answer to the camera request.
   */
  val cameraPermissionRequestCode = 1118
  override fun getEventJourneyName(): FirebaseJourneyName? {
    return null
  }

  override fun getEventScreenName(): FirebaseScreenName? {
    return null
  }

  var isScanning = false
  /**
   * Read only at the send step in barcodeResult, which needs the same non-empty coordinates as the
   * assignment there, so it is set before that read.
   */
  lateinit var mValidateQrRequestDTO: ValidateQrRequestDTO

  @Override
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val window = requireActivity().window
    // The flag is set on the hosting activity's window, so the screen cannot be captured in
    // screenshots or recordings; this class never clears it.
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE)

    (activity as APBActivity?)?.setToolbarBalanceVisible(false)

    mValidateQrViewModel = ViewModelProvider(this).get(ExtendedSessionViewModel::class.java)
    // Observers follow the fragment's lifecycle, not the view's, and a null stream is skipped.
    // Each observer gets its own number: 2 and 3 for the validation model's status and message
    // streams, 0 and 1 for the other model's.
    mValidateQrViewModel.statusLiveData?.observe(this, QrLinkObserver(this, 2))
    mValidateQrViewModel.messageLiveData?.observe(this, QrLinkObserver(this, 3))

    mGarroRoViewModel = ViewModelProvider(this).get(SessionViewModel::class.java)
    mGarroRoViewModel.statusLiveData?.observe(this, QrLinkObserver(this, 0))
    mGarroRoViewModel.messageLiveData?.observe(this, QrLinkObserver(this, 1))
    initiateLocation(true)

  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View? {
    val view = inflater.inflate(R.layout.fragment_link_qr, container, false)
    // Required views are looked up in turn; the first missing one is reported
    var missingId = R.id.barcode_scanner
    val barcodeScanner: DecoratedBarcodeView? = ViewBindings.findChildViewById(view, R.id.barcode_scanner)
    if (barcodeScanner != null) {
      missingId = R.id.rl_line
      val rlLine: RelativeLayout? = ViewBindings.findChildViewById(view, R.id.rl_line)
      if (rlLine != null) {
        missingId = R.id.switchFlashlightButton
        val switchFlashlightButton: AppCompatTextView? =
            ViewBindings.findChildViewById(view, R.id.switchFlashlightButton)
        if (switchFlashlightButton != null) {
          missingId = R.id.tvText
          val tvEnterQrText: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.tvText)
          if (tvEnterQrText != null) {
            missingId = R.id.xxx
            val tvEnterYourLabel: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.xxx)
            if (tvEnterYourLabel != null) {
              // The layout root must be a RelativeLayout, or this cast throws.
              binding = SoundboxLanguageSelectBinding(view as RelativeLayout, barcodeScanner, rlLine,
                  switchFlashlightButton, tvEnterQrText, tvEnterYourLabel, 5)
              return binding!!.asRelativeLayout()
            }
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

  }


  @SuppressLint("MissingPermission")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val hasFlash = requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    if (!hasFlash) {
      // Hide the flashlight toggle button if no flashlight is available
      binding!!.tvEnterYourLabel.visibility = View.GONE
    } else {
      // Set an onClickListener for the button if flashlight is available
      binding!!.tvEnterYourLabel.setOnClickListener(ClickDispatcher(this,2))
    }
    beepManager = BeepManager(activity)
    // When camera permission is missing, it is requested here and scanning starts from
    // onRequestPermissionsResult instead.
    if (PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
      startScanner()
    } else if (ContextCompat.checkSelfPermission(requireActivity(),
            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
    ) {
      requestPermissions(Array(1) { Manifest.permission.CAMERA }, cameraPermissionRequestCode)

    }
  }

  @Override
  override fun onPause() {
    super.onPause()
    // barcodeScanner stays null until startScanner runs, so before that this call and the one in
    // onResume do nothing.
    barcodeScanner?.barcodeView?.pause()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // binding is non-null only between onCreateView and onDestroyView. The !! uses in onViewCreated
    // depend on that.
    binding = null
  }

  override fun onDestroy() {
    super.onDestroy()
    barcodeScanner?.removeCallbacks(DelayedTask(7))
  }

  @Override
  override fun onResume() {
    super.onResume()
    barcodeScanner?.resume()
  }

  override fun onRequestPermissionsResult(
      requestCode: Int,
      permissions: Array<out String?>,
      grantResults: IntArray,
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // An empty grantResults means the request was interrupted; that case, a denial and any other
    // request code all lead to the rationale below.
    if (requestCode == cameraPermissionRequestCode && grantResults.size != 0 &&
        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      startScanner()
      return
    }
    PermissionUtils.showPermissionRationale(activity,
        getString(R.string.explain_camera_permission))
  }

  @SuppressLint("SuspiciousIndentation")
  override fun barcodeResult(result: BarcodeResult) {

    val scannedValue = result.text
    // decodeContinuous calls this for every decode, so a value equal to the last accepted one is
    // dropped; e.g. scanning A, A, B, A handles A, B, A.
    if (scannedValue != null && scannedValue != lastScannedValue) {
      lastScannedValue = result.text
      beepManager?.playBeepSoundAndVibrate()
      val text = result.text
      if (text != null && !TextUtils.isEmpty(text)) {
        val lat = AppUtils2.getLatitude()
        val lon = AppUtils2.getLongitude()

        if (!StringUtils.isNullOrEmpty(lat) && !StringUtils.isNullOrEmpty(lon)) {
          val user = AppUtils2.getPreference("mobileNo", "")
          mValidateQrRequestDTO =
              ValidateQrRequestDTO(text, user, lat, lon)
        }
        // The scan is sent only when both coordinates are set, fine location is granted and location
        // is on. lastScannedValue is already set, so rescanning the same code does not retry.
        if (!StringUtils.isNullOrEmpty(lat) && !StringUtils.isNullOrEmpty(lon) &&
            PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && AppUtil.isLocationEnabled(
                activity)) {
          // Both LocationChecks checks must pass. Otherwise the latlon_not_match error is shown and nothing
          // is sent.
          if (LocationChecks.i() && LocationChecks.j()) {
            DialogUtil.showProgress(activity)
            // Send the scanned QR for validation
            val viewModel = mValidateQrViewModel
            val dto = mValidateQrRequestDTO
            val repository = viewModel.helper
            // Single creation is lazy: RequestDispatcher runs only when subscribe is called below,
            // and this chain sets no scheduler, so the work starts on the subscribing thread.
            val request: io.reactivex.Single<Any> =
                io.reactivex.internal.operators.single.SingleCreate(RequestDispatcher(14, dto, repository))
            request.subscribe(ResponseDispatcher(viewModel, 4))
          } else {
            AppUtil.showErrorDialog(context, getString(R.string.latlon_not_match))
          }
        } else {
          // A missing coordinate, a missing fine-location permission or location being off all
          // lead here.
          initiateLocation(true)
        }
      } else {
        // Reached only when the decoded text is empty; scanning is resumed and the last accepted
        // value is reset.
        Toast.makeText(activity, "Try Again", Toast.LENGTH_LONG).show()
        barcodeScanner?.resume()
        lastScannedValue = ""
      }


    }

  }

  /**
   * Candidate points are neither drawn nor used.
   */
  override fun possibleResultPoints(list: MutableList<ResultPoint>?) {
  }

  fun startScanner() {
    // The view is looked up through the activity's hierarchy, not binding. If it isn't found, every
    // call below does nothing.
    barcodeScanner = activity?.findViewById(R.id.barcode_scanner)
    // Only QR and Code 39 are decoded; codes in any other format are never reported.
    val formats: Collection<BarcodeFormat> = listOf(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_39)
    barcodeScanner?.barcodeView?.setDecoderFactory(DefaultDecoderFactory(formats))
    barcodeScanner?.initializeFromIntent(activity?.intent)
    // Continuous decoding keeps calling barcodeResult for each decode until the view is paused,
    // which is why barcodeResult drops repeats.
    barcodeScanner?.decodeContinuous(this)
    barcodeScanner?.setStatusText("")
    barcodeScanner?.resume()
  }


  /**
   * These initializers and the init block run in declaration order when the fragment object is
   * constructed, before onCreate.
   */
  val onFlashlightClick = QrDialogClickListener(this,0)
  val onScanResultClick = QrDialogClickListener(this,1)

  init {
    QrDialogClickListener(this, 2)
    DialogCancelListener(this, 2)
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }
}
