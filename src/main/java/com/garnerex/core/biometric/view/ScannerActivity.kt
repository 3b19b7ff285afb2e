package com.garnerex.core.biometric.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.callbacks3.GalvaZaRepository
import biometric.config.VendorConfig
import com.garnerex.core.biometric.utils.GlobalSetting
import com.pridelor.merchant.R
import java.security.NoSuchAlgorithmException

/**
 * Base for the vendor capture screens. The lifecycle hooks are final, so subclasses supply only
 * servicePackage and buildPidOptions.
 */
abstract class ScannerActivity : ScannerBaseActivity(){
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            sendError(getString(R.string.capture_again))
            return
        }
        if (requestCode == 1001 && data != null) {
            val exras = data.extras
            if (exras != null) {
                // For the MORPHO vendor, a non-empty DNR extra triggers an OTP broadcast to the
                // same RD package MorphoActivity picks. Send failures are ignored, and PID_DATA is
                // parsed afterwards either way.
                if (!TextUtils.isEmpty(exras.getString("DNR", "")) && VendorConfig.vendor == GlobalSetting.Vendor.MORPHO) {
                    val intent1 = Intent("android.intent.action.SCL_RDSERVICE_OTP_RECIEVER")
                    intent1.putExtra("OTP", "SCL-1234-1234-123")
                    val deviceName = VendorConfig.deviceName
                    if(deviceName != null && deviceName.contains("MORPHO_L1")) intent1.setPackage("com.idemia.l1rdservice") else intent1.setPackage(
                        "com.scl.rdservice")
                    try {
                        sendBroadcast(intent1)
                    } catch (ignored: Exception) {
                    }
                }
                val result = exras.getString("PID_DATA")
                Log.d("RESULT_PIDDATA",result.toString())
                val map = GalvaZaRepository.parsePidData(result)
                handleResponse(map)
            } else {
                sendError("Please capture again.")
            }
        } else {
            sendError("Please capture again.")
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startCapture()
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        startCapture()
    }

     /**
      * Request code 1001 must match the check in onActivityResult. If no matching activity is
      * installed, the not-installed dialog is shown instead.
      */
     fun startCapture() {
            val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
            if (!TextUtils.isEmpty(servicePackage)) {
                intent.setPackage(servicePackage)
            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val intents = packageManager.queryIntentActivities(intent, 0)
            if (intents.size > 0) {
                try {
                    // If buildPidOptions throws, the capture still starts, just without a
                    // PID_OPTIONS extra.
                    intent.putExtra("PID_OPTIONS",  buildPidOptions())
                } catch (ignored: Exception) {
                }
                startActivityForResult(intent, 1001)
            } else {
                showDeviceNotInstalledDialog()
            }
        }

    // Builds the PID_OPTIONS XML passed to the RD service capture intent.
    @Throws(NoSuchAlgorithmException::class)
    abstract fun buildPidOptions(): String
}
