/*
 * Runs one of ten deferred actions as a Runnable, chosen by the taskId given at construction, on a
 * target and an argument that run() casts for that branch. Branch 0 captures a fingerprint, either
 * by observing a device scan or by reading local data and sending an encoded result to the web
 * view. Branch 3 builds a barcode scanner view and starts it only if camera permission is held.
 * Other branches hand the argument to a web fragment, a WebView, a preferences helper or a
 * biometric module.
 */
package app.tasks

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.webkit.WebView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.analytics.firebase.FirebaseEventType
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.PermissionUtils
import com.zalmevex.apblib.util.ResourceUtils
import com.zalmevex.apblib.webview.BiometricDataHolder
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import com.ixlevio.data.NewAgentBioMetricModule
import com.ixlevio.data.NewAuaCurrAccBiometricModule
import com.ixlevio.data.NewBioMetricModule
import com.ixlevio.data.NewCurrAccBiometricKuaModule
import com.ixlevio.data.NewRETBioMetricModule
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat

import biometric.device.BiometricDeviceController

import app.jalronex.ObserverFunctionAdapter

import me.dm7.barcodescanner.zxing.ZXingScannerView as QrScannerView

import analytics.AnalyticsLogger

import app.biometric.ScanTask
import app.biometric.ElvaNixWebFragment

import app.beneficiary2.CallbackDispatcher as DispatchCallback

import lr.FingerPrintUtils.getFingerPrintData

import app.prefs.PrefsHelper

/**
 * taskId selects the branch in run(), and each branch casts target and argument to its own types,
 * so a mismatched pair fails with ClassCastException at run time. Any other id does nothing.
 */
class DispatchTask(val taskId: Int, val target: Any?, val argument: Any?) :
    Runnable {
    /**
     * Fixes taskId to 4, so run() hands these preferences and this key to
     * PrefsHelper.notifyChange.
     */
    constructor(sharedPreferences: SharedPreferences, key: String) : this(
        4,
        sharedPreferences,
        key
    )

    /**
     * Runs on the calling thread; branch 3 creates and adds views, which Android allows only on
     * the main thread.
     */
    override fun run() {
        when(this.taskId) {
            0 -> {
                val fragment = target as RetailerSyrovexFragment
                val callType = argument as String
                // Production builds scan through the device controller and get the result later
                // through the observer; other builds read fingerprint data at once and reply in
                // this call.
                if (ApblApplication.isProduction) {
                    val controller = BiometricDeviceController.getInstance()
                    val requireContext = fragment.requireContext()
                    val startScan = controller.startScan(requireContext)
                    // The observer is registered with the fragment as owner; DispatchCallback id 7
                    // and adapter id 17 choose their own branches, not this class's.
                    startScan.observe(fragment, ObserverFunctionAdapter(DispatchCallback(7, fragment, callType), 17))
                } else {
                    // This call is outside the try, so an exception it throws is not caught by the
                    // catch below.
                    val piddc: PIDDataClass = getFingerPrintData()
                    try {
                        AppUtils2.logData(Gson().toJson(piddc))
                        // Combines the fragment's auth and call types, the fixed "FMR,FIR" string
                        // and the captured PID data; the other three slots are null.
                        val p1: BiometricDataHolder = BiometricDataHolder(fragment.fingerAuthType,
                            fragment.biometricCallType,
                            "FMR,FIR", null, null, piddc, null)

                        // The holder is serialized to JSON and then passed through encodeResult
                        // before the web view receives it.
                        val finalResult: String = AppUtils2.encodeResult(Gson().toJson(p1))
                        fragment.sendDataToWebView(finalResult)
                        //Analytics code
                        AnalyticsLogger.logEventType(FirebaseEventType.SYROVEX_FINGER_CAPTURE_SUCCESS)
                    } catch (e: Exception) {
                        // Any exception from logging, serializing, encoding or sending ends here;
                        // the reconnect-device message string is passed to evaluateScript.
                        val b2: String = ResourceUtils.toString(R.string.please_reconnect_your_biometric_device_and_try_again)
                        fragment.evaluateScript(b2)

                        //Analytics code
                        AnalyticsLogger.logEventType(FirebaseEventType.SYROVEX_FINGER_CAPTURE_FAILURE)
                    }
                }
            }

            1 -> {
                // Forwards the string unchanged to the fragment.
                val data: String = argument as String
                (target as ElvaNixWebFragment).sendDataPort(data)
            }

            2 -> {
                (target as WebView).loadUrl(argument as String)
            }

            3 -> {
                val fragment = target as ElvaNixWebFragment
                // binding!! throws NullPointerException when the fragment has no binding, for
                // example after its view is destroyed.
                fragment.qrScannerLayout = fragment.binding!!.elvaNixQrLayout as ConstraintLayout

                fragment.qrScanner = QrScannerView(fragment.activity)
                val arrayList = ArrayList<BarcodeFormat>()
                // Names outside the listed ones fall into else and add UPC_EAN_EXTENSION rather
                // than being skipped, and repeats are added again. For example ["QR_CODE", "foo",
                // "QR_CODE"] gives [QR_CODE, UPC_EAN_EXTENSION, QR_CODE], and an empty array gives
                // an empty list.
                for (str in (argument as Array<out String>)) {
                    when (str) {
                        "RSS_14" -> arrayList.add(BarcodeFormat.RSS_14)
                        "RSS_EXPANDED" -> arrayList.add(BarcodeFormat.RSS_EXPANDED)
                        "DATA_MATRIX" -> arrayList.add(BarcodeFormat.DATA_MATRIX)
                        "CODE_128" -> arrayList.add(BarcodeFormat.CODE_128)
                        "ITF" -> arrayList.add(BarcodeFormat.ITF)
                        "PDF_417" -> arrayList.add(BarcodeFormat.PDF_417)
                        "AZTEC" -> arrayList.add(BarcodeFormat.AZTEC)
                        "EAN_8" -> arrayList.add(BarcodeFormat.EAN_8)
                        "UPC_A" -> arrayList.add(BarcodeFormat.UPC_A)
                        "UPC_E" -> arrayList.add(BarcodeFormat.UPC_E)
                        "MAXICODE" -> arrayList.add(BarcodeFormat.MAXICODE)
                        "QR_CODE" -> arrayList.add(BarcodeFormat.QR_CODE)
                        "CODABAR" -> arrayList.add(BarcodeFormat.CODABAR)
                        "CODE_39" -> arrayList.add(BarcodeFormat.CODE_39)
                        "CODE_93" -> arrayList.add(BarcodeFormat.CODE_93)
                        "EAN_13" -> arrayList.add(BarcodeFormat.EAN_13)
                        else -> arrayList.add(BarcodeFormat.UPC_EAN_EXTENSION)
                    }
                }
                val qrScanner = fragment.qrScanner
                qrScanner!!.setFormats(arrayList)
                // -1 is MATCH_PARENT, so the scanner fills the layout in both width and height.
                val layoutParams = ConstraintLayout.LayoutParams(-1, -1)
                if (fragment.qrScanner != null) {
                    val qrScanner2 = fragment.qrScanner
                    qrScanner2!!.layoutParams = layoutParams
                }
                // The view is added before the permission check, so it is in the layout whether or
                // not scanning starts here.
                fragment.qrScannerLayout.addView(fragment.qrScanner)

                if (PermissionUtils.hasPermission(fragment.requireContext(), "android.permission.CAMERA")) {
                    val activity: Activity? = fragment.activity
                    if (activity != null) {
                        // Scanning starts only when the fragment is still attached to an activity;
                        // a null activity silently skips it.
                        activity.runOnUiThread(ScanTask(fragment, 2))
                    }
                } else {
                    // Without camera permission, this only requests the permission and does not
                    // start scanning.
                    fragment.permissionLauncher.launch("android.permission.CAMERA")
                }

            }

            4 -> {
                val key = argument as String
                val sharedPreferences = target as SharedPreferences
                PrefsHelper.notifyChange(sharedPreferences, key)
            }

            5 -> {
                NewAgentBioMetricModule.observeDeviceAgent(target as NewAgentBioMetricModule, argument as String)
            }

            6 -> {
                NewAuaCurrAccBiometricModule.runDeviceDetection(target as NewAuaCurrAccBiometricModule, argument as String)
            }

            7 -> {
                NewBioMetricModule.runDeviceDetection(target as NewBioMetricModule, argument as String)
            }

            // The module is passed both as the receiver and as the first argument.
            8 -> {
                (target as NewCurrAccBiometricKuaModule).onCurrAccDeviceTokenObserved(target, argument as String)
            }

            9 -> {
                (target as NewRETBioMetricModule).onRetDeviceTokenObserved(target, argument as String)
            }

        }
    }
}
