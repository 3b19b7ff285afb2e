/*
 * Shared base for fingerprint scanner activities. A subclass launches a device service, parses the
 * reply into a map and passes it to handleResponse. handleResponse either packs the capture fields
 * into a PIDDataClass or forwards the error code and text, and every path ends in sendResult.
 * sendResult and sendError give the outcome to the controller's dataSender when one is set;
 * otherwise they show a device-failure toast, and in both cases they finish the activity.
 * Subclasses supply servicePackage and can show showDeviceNotInstalledDialog when no service app
 * is found. buildWadh supplies the optional wadh value for PID options.
 */
package com.garnerex.core.biometric.view

import android.app.AlertDialog
import android.os.Bundle
import android.util.Base64
import android.view.ContextThemeWrapper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import biometric.device.BiometricDeviceController
import com.zalmevex.apblib.util.ApbLogger
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.pridelor.merchant.R
import app.update.AppUpdateDialogListener
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

abstract class ScannerBaseActivity : AppCompatActivity() {


    /**
     * Log label used when sendError catches an exception.
     */
    protected val tag = "ScannerBaseActivity"

    /**
     * Fetched once for each activity instance, but dataSender is read from it on each send, so a
     * sender set after creation is still used.
     */
    protected val controller = BiometricDeviceController.defaultConfig.getInstance()


    companion object {

        /**
         * Base64 (no wrap) of the SHA-256 digest used as the "wadh" PID option.
         * */
        fun buildWadh(): String {
            val keyIuinXor = "2.5FYNNN"
            val md = MessageDigest.getInstance("SHA-256")
            val digest: ByteArray = keyIuinXor.toByteArray(Charsets.UTF_8)
            // The digest covers a fixed string, so the result never changes: 32 bytes of SHA-256
            // encode to a 44-character Base64 string.
            val messageDigest = md.digest(digest)
            return Base64.encodeToString(messageDigest, Base64.NO_WRAP)
        }
    }

    /**
     * Each concrete activity names the package of the service app that should receive its device
     * intents.
     */
    abstract val servicePackage: String


    /**
     * An empty map is treated as a failed capture. An errCode equal to the String "0" is a
     * success. Any other errCode is a device error, and its code and info are forwarded without
     * change.
     */
    protected fun handleResponse(response: java.util.HashMap<String?, Any?>) {
        if (response.size == 0) {
            // With an empty map the errCode lookup is null, so the code sent is the text "null".
            sendResult(null, response["errCode"].toString(), "Please capture again.", null)
        } else {
            // The comparison is with the String "0", so a non-String errCode value never matches
            // and takes the error branch.
            if (response["errCode"] == "0") {
                // After formatting, the space is replaced with 'T', giving the form
                // yyyy-MM-ddTHH:mm:ss in the device's default time zone.
                val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = Date(System.currentTimeMillis())
                val sKey = response["Skey"] as String?
                val pidData = response["Data"] as String?
                val hmac = response["Hmac"] as String?
                var udc = response["dpId"] as String?
                val dpidCode = response["dpId"] as String?
                val biometricType = response["mi"] as String?
                val serialNo = response["srno"] as String?
                val udcMod = StringBuilder()
                // The composite id is built from the first 5 characters of dpId, the first 5 of mi
                // and the first 10 of srno. Shorter values are taken whole and null values are
                // skipped. For example, "ABCDEFG", "XY" and "123456789012" give
                // "ABCDEXY1234567890".
                udcMod.append(if (udc != null) if (udc.length >= 5) udc.substring(0, 5) else udc else "")
                udcMod.append(if (biometricType != null) if (biometricType.length >= 5) biometricType.substring(0, 5) else biometricType else "")
                udcMod.append(if (serialNo != null) if (serialNo.length >= 10) serialNo.substring(0, 10) else serialNo else "")
                // When all three parts are null or empty, the fixed fallback id is used instead.
                udc = if (udcMod.toString() == "") "STARFM220787878989" else udcMod.toString()
                val rdId = response["rdsId"] as String?
                val rdVer = response["rdsVer"] as String?
                val deviceCode = response["dc"] as String?
                val deviceUniqueId = response["mc"] as String?
                val expDate = response["ci"] as String?
                val timeStamp = df.format(date).replace(" ", "T")
                val pf = "2"
                // toString on a missing key gives the text "null" rather than throwing.
                val errorCode = response["errCode"].toString()
                val errorInfo = response["errInfo"].toString()
                val fType = response["fType"].toString()
                // Arguments are passed by position, so their order must follow the PIDDataClass
                // constructor; the last one is always "IIR".
                sendResult(
                    PIDDataClass(
                        sKey, pidData, hmac,
                        udc, dpidCode, rdId,
                        rdVer, deviceCode, deviceUniqueId,
                        biometricType, expDate, pf, timeStamp, "IIR"
                    ),
                    errorCode, errorInfo, fType
                )
            } else {
                val errorCode = response["errCode"].toString()
                // The nullable casts let absent keys pass through as null, but a value that is not
                // a String throws ClassCastException.
                val errorInfo = response["errInfo"] as String?
                val fType = response["fType"] as String?
                sendResult(
                    null,
                    errorCode,
                    errorInfo,
                    fType
                )
            }
        }


    }

    /**
     * Reports a failure with the fixed code "3" and no PID data. Any exception from the sender is
     * logged and replaced by the failure toast.
     */
    protected fun sendError(errorMessage: String) {
        try {
            val dataSender = controller.dataSender
            if (dataSender != null) {
                dataSender.sendData(null, "3", errorMessage, null)
            } else {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.device_failure),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } catch (e: Exception) {
            ApbLogger.log(tag, e.message)
            Toast.makeText(
                applicationContext,
                getString(R.string.device_failure),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Runs after the sender path, the toast path and the catch path alike, so the screen
        // always closes once the error is handled.
        finish()
    }

    /**
     * Unlike sendError, this does not catch exceptions thrown by the sender; such an exception
     * propagates and finish is not reached.
     */
    protected fun sendResult(piddc: PIDDataClass?, errorCode: String, errorInfo: String?, fType: String?) {

        val dataSender = controller.dataSender
        if (dataSender != null) {
            dataSender.sendData(piddc, errorCode, errorInfo, fType)
        } else {
            Toast.makeText(
                applicationContext,
                getString(R.string.device_failure),
                Toast.LENGTH_SHORT
            ).show()
        }
        finish()
    }


    /**
     * The dialog cannot be cancelled, so the user must press one of its two buttons. Each button's
     * AppUpdateDialogListener gets this activity along with 0 for the positive button or 1 for the
     * negative one.
     */
    protected fun showDeviceNotInstalledDialog() {
        // Wraps the activity in the Holo light dialog theme without an action bar, so the dialog
        // uses that style.
        val contextThemeWrapper = ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar)
        AlertDialog.Builder(contextThemeWrapper)
            .setTitle(
                getString(R.string.dialog_title)
            ).setMessage(getString(R.string.device_not_installed_msg))
            .setPositiveButton(
                getString(R.string.btn_name_positive),
                AppUpdateDialogListener(this, 0)
            )
            .setNegativeButton(
                getString(R.string.btn_name_negative),
                AppUpdateDialogListener(this, 1)
            )
            .setCancelable(false).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
