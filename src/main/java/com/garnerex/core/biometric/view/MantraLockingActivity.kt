package com.garnerex.core.biometric.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import app.callbacks3.GalvaZaRepository
import biometric.device.BiometricDeviceController
import biometric.config.VendorConfig
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element

/**
 * Capture screen that sends the "MANTRA_L1" extra as a key inside CustOpts. When the device
 * answers with errCode -1322, it retries once without the key.
 */
class MantraLockingActivity : ScannerBaseActivity() {
    var passKey: String? = null

    /**
     * Set by the first -1322 retry and never cleared, even by onNewIntent. A later -1322 therefore
     * goes to handleResponse.
     */
    var keyRetried=false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result is reported before the request code or data are looked at.
        if (resultCode != RESULT_OK) {
            sendError("Please capture again.")
            return
        }
        if (requestCode == 1001 && data != null) {
            val exras = data.extras
            if (exras != null) {
                try {
                    val result = exras.getString("PID_DATA")
                    val map = GalvaZaRepository.parsePidData(result)
                    // errCode is compared as the string "-1322". The retry passes null, so the
                    // second request carries an attribute-less Param.
                    if(map["errCode"]=="-1322"&& !keyRetried) {
                        keyRetried=true
                        Toast.makeText(this, "pass key error, trying again",Toast.LENGTH_SHORT)
                            .show()
                        startCaptureWithKey(null)
                    }else{
                        handleResponse(map)
                    }
                } catch (e: Exception) {
                    sendError("Please capture again.")
                }
            } else {
                sendError("Please capture again.")
            }
        } else {
            sendError("Please capture again.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the extra is absent, and the key is then left out of CustOpts.
        passKey = intent.getStringExtra("MANTRA_L1")
        startCaptureWithKey(passKey)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reuses the key read in onCreate; extras on the new intent are not read.
        startCaptureWithKey(passKey)
    }

    override val servicePackage: String get() {
        val deviceName = VendorConfig.deviceName
        return if(deviceName != null && deviceName.contains("MANTRA_L1")) "com.mantra.mfs110.rdservice" else "com.mantra.rdservice"
    }

    /**
     * Uses request code 1001, which onActivityResult requires. If no activity matches, the
     * not-installed dialog is shown instead of a capture.
     */
    fun startCaptureWithKey(key:String?) {
            val intent = Intent("in.gov.uidai.rdservice.fp.CAPTURE")
            if (!TextUtils.isEmpty(servicePackage)) {
                intent.setPackage(servicePackage)
            }
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            val intents = packageManager.queryIntentActivities(intent, 0)
            if (intents.size > 0) {
                try {
                    // buildPidOptionsWithKey returns error text instead of throwing, so the
                    // capture starts either way.
                    intent.putExtra("PID_OPTIONS", buildPidOptionsWithKey(key))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startActivityForResult(intent, 1001)
            } else {
                showDeviceNotInstalledDialog()
            }
        }

    companion object {
        /**
         * Builds the same options as the per-vendor builders, plus a Param in CustOpts. Key "abc"
         * gives <CustOpts><Param name="mantrakey" value="abc"/></CustOpts>; a null key gives
         * <CustOpts><Param/></CustOpts>. Any exception becomes "ERROR :- " plus the exception's
         * toString.
         */
        @JvmStatic
        fun buildPidOptionsWithKey(key: String?): String {
            return try {
                val dbf = DocumentBuilderFactory.newInstance()
                dbf.isNamespaceAware = true
                val builder = dbf.newDocumentBuilder()
                val pidOpt = builder.newDocument()
                pidOpt.xmlStandalone = true
                val root: Element = pidOpt.createElement("PidOptions")
                root.setAttribute("ver", "1.0")
                pidOpt.appendChild(root)
                val opts: Element = pidOpt.createElement("Opts")
                opts.setAttribute("fCount", "1")
                opts.setAttribute("fType", "2")
                opts.setAttribute("format", "0")
                val deviceConfig = BiometricDeviceController.defaultConfig
                deviceConfig.getInstance()
                opts.setAttribute("pidVer", "2.0") // Version
                // The value is in milliseconds, so the capture waits up to 15 seconds.
                opts.setAttribute("timeout", "15000") // TimeOut
                opts.setAttribute("env", deviceConfig.getInstance().environment)
                // The wadh attribute is present only when the current config enables it.
                if (deviceConfig.getInstance().wadhEnabled) {
                    opts.setAttribute("wadh", ScannerBaseActivity.Companion.buildWadh())
                }
                root.appendChild(opts)
                val demo: Element = pidOpt.createElement("Demo")
                demo.textContent = ""
                root.appendChild(demo)
                val cusOpts: Element = pidOpt.createElement("CustOpts")
                val param: Element = pidOpt.createElement("Param")
                if (key != null) {
                    param.setAttribute("name", "mantrakey")
                    param.setAttribute("value", key)
                }
                cusOpts.appendChild(param)
                root.appendChild(cusOpts)
                val tf = TransformerFactory.newInstance()
                val transformer = tf.newTransformer()
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
                val sw = StringWriter()
                transformer.transform(DOMSource(pidOpt),
                    StreamResult(sw))
                val xml = sw.buffer.toString()
                // Joins the output into one line. Escaped brackets, including any inside the key,
                // come back as literal < and >.
                val stripedXml = xml.replace("\n|\r".toRegex(), "")
                val replacedXm1 = stripedXml.replace("&lt;".toRegex(), "<")
                replacedXm1.replace("&gt;".toRegex(), ">")
            } catch (e: Exception) {
                "ERROR :- $e"
            }
        }
    }
}
