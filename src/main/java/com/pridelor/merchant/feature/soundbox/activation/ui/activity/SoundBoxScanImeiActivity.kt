/*
 * Runs a camera barcode scan for a device IMEI and hands the scanned value back to the caller.
 * onCreate binds the screen and a success bottom sheet, and init attaches a scanner view that
 * reports only CODE_128 barcodes to this activity as its result handler. A non-empty scan is
 * URL-encoded into imei, the sheet is shown and scanning waits; dismissing the sheet clears
 * resultReceived and resumes the preview. Pressing OK returns imei to the caller when the
 * launching intent's action is ACTION_SCAN_IMEI, and the lifecycle methods stop and restart the
 * camera around pauses.
 */
package com.pridelor.merchant.feature.soundbox.activation.ui.activity

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.pridelor.merchant.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.BarcodeFormat

import app.binding.MultiLayoutBinding
import app.binding2.ButtonCardBinding
import app.bootstrap.MerchantApplication
import com.google.zxing.Result as ScanResult
import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler

import java.net.URLEncoder

class SoundBoxScanImeiActivity : AppCompatActivity(), View.OnClickListener, ResultHandler {
    /**
     * Created in onCreate, shown by handleResult and closed through dismissSheet; its dismiss
     * listener restarts scanning.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private lateinit var bindingBottomSheetDialog: ButtonCardBinding
    lateinit var binding: MultiLayoutBinding
    var scannerView: QrScannerView? = null
    /**
     * True from a non-empty scan until the sheet is dismissed; onStart checks it so the preview is
     * not resumed while the sheet awaits confirmation.
     */
    private var resultReceived = false
    /**
     * Holds the scanned text after URL encoding, so the caller receives the encoded form rather
     * than the raw barcode text.
     */
    private var imei: String? = null
    /**
     * Set by onPause after the camera is stopped so onResume knows to start it again; it is false
     * on first launch, so onResume does not repeat the startCamera call made by init.
     */
    private var cameraPaused = false
    var isActive = false
    /**
     * Called by the scanner with a decoded barcode; TextUtils.isEmpty treats both a null and an
     * empty text as a failed read.
     */
    override fun handleResult(result: ScanResult?) {
        val code = result?.text
        if (!TextUtils.isEmpty(code)) {
            // URLEncoder applies form encoding, so a space becomes '+' and '/' becomes '%2F',
            // while plain digits such as 356938035643809 pass unchanged.
            val en = URLEncoder.encode(code, "utf-8")
            resultReceived = true
            imei = en
            // The sheet is not cancelable, so it stays up until OK or dismissSheet closes it.
            bottomSheetDialog?.show()
            val animation = AnimationUtils.loadAnimation(
                this,
                R.anim.anim_zoom
            )
            bindingBottomSheetDialog.iconView.startAnimation(animation)
        } else {
            Toast.makeText(this, getString(R.string.try_again), Toast.LENGTH_LONG).show()
            // Resuming the preview and registering the handler again lets the next frame be
            // decoded after a failed read.
            scannerView?.resumeCameraPreview(this)
            scannerView?.setResultHandler(this)
        }
    }

    /**
     * Must run after binding is set, since it hosts the scanner view inside binding.labelD.
     */
    private fun init() {
        val qrCameraLayout = binding.labelD as LinearLayout
        scannerView = QrScannerView(this@SoundBoxScanImeiActivity)
        val barcodeFormatList = ArrayList<BarcodeFormat>()
        // Only CODE_128 is listed, so QR codes and other symbologies are not reported to
        // handleResult.
        barcodeFormatList.add(BarcodeFormat.CODE_128)
        scannerView?.setFormats(barcodeFormatList)
        scannerView?.setAutoFocus(true)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        qrCameraLayout.clipToOutline
        scannerView?.layoutParams = params
        qrCameraLayout.addView(scannerView)
        val isFlash = packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        // Without a camera flash the toggle view is hidden; otherwise tapping it switches the
        // torch through the scanner view.
        if (!isFlash) {
            (binding.labelB as AppCompatTextView).visibility = View.GONE
        } else {
            (binding.labelB as AppCompatTextView).setOnClickListener {
                scannerView?.toggleFlash()
            }
        }
        // The camera is started and the handler registered here once; onResume repeats both after
        // a pause.
        scannerView?.startCamera()
        scannerView?.setResultHandler(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the screen's views; a missing required view is reported by its resource name
        val rootView = layoutInflater.inflate(R.layout.activity_soundbox_scan_device_imei, null, false)
        // missingViewId always holds the ID being looked up, so when a lookup returns null the
        // throw at the end reports that first missing view; for example, a layout without tv_label
        // leaves missingViewId at R.id.tv_label.
        var missingViewId = R.id.btn_submit
        val submitButton = ViewBindings.findChildViewById<Button>(rootView, R.id.btn_submit)
        if (submitButton != null) {
            missingViewId = R.id.cl_container
            val container = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.cl_container)
            if (container != null) {
                missingViewId = R.id.ll_qrcamera
                val qrCameraLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.ll_qrcamera)
                if (qrCameraLayout != null) {
                    missingViewId = R.id.switchFlashlightButton
                    val flashlightButton =
                        ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.switchFlashlightButton)
                    if (flashlightButton != null) {
                        missingViewId = R.id.tv_enter_your_label
                        val enterYourLabel = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_enter_your_label)
                        if (enterYourLabel != null) {
                            missingViewId = R.id.tv_label
                            val label = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_label)
                            if (label != null) {
                                missingViewId = R.id.tvScanClose
                                val scanClose = ViewBindings.findChildViewById<TextView>(rootView, R.id.tvScanClose)
                                if (scanClose != null) {
                                    binding = MultiLayoutBinding(
                                        rootView as ConstraintLayout, submitButton, container, qrCameraLayout,
                                        flashlightButton, enterYourLabel, label, scanClose
                                    )
                                    setContentView(binding.root)
                                    (binding.footerView as TextView).setOnClickListener(this)
                                    val mFirebaseAnalytics =
                                        FirebaseAnalytics.getInstance(MerchantApplication.getContext())
                                    mFirebaseAnalytics.setCurrentScreen(this, null, "View_Act_S_BoxActivate_Scan_IMEI_Screen")
                                    // init reads binding, so it has to follow the assignment
                                    // above.
                                    init()

                                    // Bottom Sheet
                                    bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
                                    val sheetView = layoutInflater.inflate(R.layout.bottom_sheet_success, null, false)
                                    var missingSheetViewId = R.id.btn_ok
                                    val okButton = ViewBindings.findChildViewById<Button>(sheetView, R.id.btn_ok)
                                    if (okButton != null) {
                                        missingSheetViewId = R.id.imgSuccess
                                        val successImage =
                                            ViewBindings.findChildViewById<ImageView>(sheetView, R.id.imgSuccess)
                                        if (successImage != null) {
                                            missingSheetViewId = R.id.rl_top
                                            // rl_top is only checked for presence; it is not
                                            // passed to the binding.
                                            if (ViewBindings.findChildViewById<ConstraintLayout>(sheetView, R.id.rl_top) != null) {
                                                missingSheetViewId = R.id.tv_long_msg
                                                val longMessage =
                                                    ViewBindings.findChildViewById<TextView>(sheetView, R.id.tv_long_msg)
                                                if (longMessage != null) {
                                                    missingSheetViewId = R.id.tv_user
                                                    val userText =
                                                        ViewBindings.findChildViewById<TextView>(sheetView, R.id.tv_user)
                                                    if (userText != null) {
                                                        val sheetRoot = sheetView as ConstraintLayout
                                                        bindingBottomSheetDialog = ButtonCardBinding(
                                                            sheetRoot, okButton, successImage, longMessage, userText, 1
                                                        )
                                                        bottomSheetDialog?.setContentView(sheetRoot)
                                                        // Back presses and outside touches leave the sheet
                                                        // open, so it closes only through OK or
                                                        // dismissSheet.
                                                        bottomSheetDialog?.setCancelable(false)
                                                        bindingBottomSheetDialog.actionButton.setOnClickListener(this)
                                                        // Each close clears the pending result and restarts
                                                        // scanning with this activity as handler, so the
                                                        // next barcode is accepted.
                                                        bottomSheetDialog?.setOnDismissListener {
                                                            resultReceived = false
                                                            scannerView?.resumeCameraPreview(this)
                                                            scannerView?.setResultHandler(this)
                                                            isActive = false
                                                        }
                                                        // Returning here skips both throws, which are
                                                        // reached only when a lookup failed.
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached only when a sheet view is missing; the message
                                    // carries its full resource name, such as the one for tv_user.
                                    val sheetResourceName = sheetView.resources.getResourceName(missingSheetViewId)
                                    throw NullPointerException("Missing required view with ID: " + sheetResourceName)
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()

        // Resume scanning unless a scanned result is still waiting for confirmation
        if (!resultReceived) {
            scannerView?.resumeCameraPreview(this)
            scannerView?.setResultHandler(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reopen the camera that was released when the screen was paused
        if (cameraPaused) {
            cameraPaused = false
            scannerView?.startCamera()
            scannerView?.setResultHandler(this)
        }
    }

    /**
     * Releases the camera and closes any open sheet as the activity ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        scannerView?.stopCamera()
        dismissSheet()
    }

    /**
     * Closes the sheet and releases the camera whenever the screen leaves the foreground;
     * cameraPaused then makes onResume start the camera again.
     */
    override fun onPause() {
        super.onPause()
        dismissSheet()
        scannerView?.stopCamera()
        cameraPaused = true
    }

    /**
     * Does nothing when the sheet is absent or hidden; otherwise stops the zoom animation and the
     * camera, then cancels the sheet, which also runs its dismiss listener.
     */
    fun dismissSheet() {
        if (bottomSheetDialog?.isShowing == true) {
            bindingBottomSheetDialog.iconView.clearAnimation()
            scannerView?.stopCamera()
            bottomSheetDialog?.cancel()
        }
    }

    override fun onClick(view: View?) {
        // A null view yields a null id and the click is ignored.
        val viewId: Int? = view?.id
        when {
            viewId == null -> {
                return
            }
            viewId == R.id.btn_ok -> {
                val bundle = Bundle()
                // The regex swaps spaces and hyphens for underscores; this literal has neither, so
                // the event is logged under the name as written.
                val eventName = Regex("[ -]").replace("Click_Act_S_BoxActivate_BtmSheet_ok_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getContext()).logEvent(eventName, bundle)
                dismissSheet()
                // For any other action the activity stays open and the dismiss listener resumes
                // scanning.
                if (intent.action == "ACTION_SCAN_IMEI") {
                    intent.putExtra("imei", imei)
                    // The launching intent is reused as the result data, carrying the encoded
                    // value under the key imei.
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
            viewId == R.id.tvScanClose -> {
                val bundle = Bundle()
                val eventName = Regex("[ -]").replace("Click_S_BoxActivate_ScanImeiAct_clos_Btn", "_")
                bundle.putString("version_name", "25.9.36")
                FirebaseAnalytics.getInstance(MerchantApplication.getContext()).logEvent(eventName, bundle)
                dismissSheet()
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no imei.
                finish()
            }
        }
    }
}
