/*
 * Shows a full-screen camera barcode scanner for the formats named in the "code_types" string
 * array argument. It hands the first decoded text back through the activity's fragment manager
 * under the key "result_data", then pops itself off the back stack. onCreateView checks the layout
 * and builds the binding. onStart creates a fresh scanner view, sets its formats, wires the flash
 * toggle, and either starts the camera or asks for permission. onStop and onDestroy stop the
 * camera and detach the handler, and because every callback works on the binding and scannerView
 * fields, onCreateView must run before onStart.
 */
package app.netc

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.zalmevex.apblib.BaseEventFragment
import com.zalmevex.apblib.analytics.firebase.FirebaseJourneyName
import com.zalmevex.apblib.analytics.firebase.FirebaseScreenName
import com.zalmevex.apblib.util.PermissionUtils
import com.pridelor.merchant.R
import com.google.zxing.BarcodeFormat
import app.binding.ContainerBinding
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler
import com.google.zxing.Result as ScanResult2

class NetcScannerFragment : BaseEventFragment(), ResultHandler {
    companion object {
        const val DEFAULT_VALUE7 = 0
    }

    override fun getEventJourneyName(): FirebaseJourneyName = FirebaseJourneyName.FASTTAG
    override fun getEventScreenName(): FirebaseScreenName = FirebaseScreenName.SCANNING

    /**
     * Called by the scanner on a decode; the camera is stopped and the handler detached before
     * leaving, and "scanned_result" holds null when scanResult is null, so a listener must be set
     * on the activity's fragment manager to receive it.
     */
    override fun handleResult(scanResult: ScanResult2?) {
        scannerView?.stopCamera()
        scannerView?.setResultHandler(null)
        requireActivity().supportFragmentManager.setFragmentResult(
            "result_data",
            bundleOf("scanned_result" to scanResult?.text)
        )
        activity?.supportFragmentManager?.popBackStack()
    }

    lateinit var binding: ContainerBinding
    var flashOn = false
    var scannerView: QrScannerView? = null
    private lateinit var qrScannerLayout: ConstraintLayout
    private lateinit var codeTypes: Array<String>

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created; a grant starts the camera on the view onStart already added,
     * a refusal closes the screen.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it == true) {
                scannerView?.startCamera()
                scannerView?.setResultHandler(this)
            } else {
                activity?.supportFragmentManager?.popBackStack()
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_netc_scanner, container, false)
        // Tracks which lookup is running so the exception names the first missing view; if
        // scanner_layout is found but switchFlashlightButton is not, the message names
        // switchFlashlightButton.
        var missingId = R.id.scanner_layout
        val scannerLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.scanner_layout)
        if (scannerLayout != null) {
            missingId = R.id.switchFlashlightButton
            val flashButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.switchFlashlightButton)
            if (flashButton != null) {
                // 13 identifies this layout within the shared binding class
                binding = ContainerBinding(view as ConstraintLayout, scannerLayout, flashButton, 13)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Both calls are null-safe, so they are skipped when onStart never created a scanner view.
     */
    override fun onDestroy() {
        super.onDestroy()
        scannerView?.stopCamera()
        scannerView?.setResultHandler(null)
    }

    override fun onStart() {
        super.onStart()
        val hasFlash =
            requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        // Without a camera flash the toggle is hidden and never gets a click listener.
        if (!hasFlash) {
            (binding.footerBinding as ImageButton).isVisible = false
        } else {
            (binding.footerBinding as ImageButton).setOnClickListener {
                // Each click flips the state, applies it to the current scanner view and swaps the
                // icon to match.
                flashOn = !flashOn
                scannerView?.setFlash(flashOn)
                if (flashOn)
                    (binding.footerBinding as ImageButton).setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_netc_flash_on
                        )
                    )
                else
                    (binding.footerBinding as ImageButton).setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_netc_flash_off
                        )
                    )
            }
        }
        // The argument is required: the !! throws when "code_types" is absent.
        codeTypes = arguments?.getStringArray("code_types")!!
        qrScannerLayout = binding.contentView as ConstraintLayout
        // Removes the view left by an earlier start, so a stop and restart never stacks two
        // scanner views in the layout.
        scannerView?.let { qrScannerLayout.removeView(it) }
        scannerView = QrScannerView(
            activity
        )
        val codeFormat: MutableList<BarcodeFormat> = mutableListOf()
        // Names are matched against the BarcodeFormat enum names; a repeated name adds its format
        // twice, and any unmatched name, such as "qr_code" in lowercase, adds UPC_EAN_EXTENSION.
        codeTypes.forEach { barcodeName ->
            when (barcodeName) {
                BarcodeFormat.AZTEC.name -> codeFormat.add(BarcodeFormat.AZTEC)
                BarcodeFormat.CODABAR.name -> codeFormat.add(BarcodeFormat.CODABAR)
                BarcodeFormat.CODE_39.name -> codeFormat.add(BarcodeFormat.CODE_39)
                BarcodeFormat.CODE_93.name -> codeFormat.add(BarcodeFormat.CODE_93)
                BarcodeFormat.CODE_128.name -> codeFormat.add(BarcodeFormat.CODE_128)
                BarcodeFormat.DATA_MATRIX.name -> codeFormat.add(BarcodeFormat.DATA_MATRIX)
                BarcodeFormat.EAN_8.name -> codeFormat.add(BarcodeFormat.EAN_8)
                BarcodeFormat.EAN_13.name -> codeFormat.add(BarcodeFormat.EAN_13)
                BarcodeFormat.ITF.name -> codeFormat.add(BarcodeFormat.ITF)
                BarcodeFormat.MAXICODE.name -> codeFormat.add(BarcodeFormat.MAXICODE)
                BarcodeFormat.PDF_417.name -> codeFormat.add(BarcodeFormat.PDF_417)
                BarcodeFormat.QR_CODE.name -> codeFormat.add(BarcodeFormat.QR_CODE)
                BarcodeFormat.RSS_14.name -> codeFormat.add(BarcodeFormat.RSS_14)
                BarcodeFormat.RSS_EXPANDED.name -> codeFormat.add(BarcodeFormat.RSS_EXPANDED)
                BarcodeFormat.UPC_A.name -> codeFormat.add(BarcodeFormat.UPC_A)
                BarcodeFormat.UPC_E.name -> codeFormat.add(BarcodeFormat.UPC_E)
                else -> codeFormat.add(BarcodeFormat.UPC_EAN_EXTENSION)
            }
        }
        scannerView!!.setFormats(codeFormat)
        val qrScannerParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
        scannerView?.layoutParams = qrScannerParams
        // Added before the permission check so the launcher callback finds a view whose camera it
        // can start.
        qrScannerLayout.addView(scannerView)
        if (PermissionUtils.isPermissionGranted(
                requireContext(),
                Manifest.permission.CAMERA
            )
        ) {
            scannerView?.startCamera()
            scannerView?.setResultHandler(this)
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
        // Each start begins with the torch off and the off icon, matching the new scanner view.
        scannerView?.setFlash(false)
        (binding.footerBinding as ImageButton).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_netc_flash_off
            )
        )
        flashOn = false
    }

    /**
     * Releases the camera while hidden; onStart builds a new view and restarts it.
     */
    override fun onStop() {
        super.onStop()
        scannerView?.stopCamera()
        scannerView?.setResultHandler(null)
    }

}
