/*
 * Runs a fingerprint capture or a device-info request through the SecuGen RD service app. onCreate
 * and onNewIntent read the intent extras to choose info or capture mode. startDeviceIntent then
 * builds the matching intent, attaches the PID options XML from buildPidOptions and launches it
 * for a result. onActivityResult sends capture replies through GalvaZaRepository.parsePidData into
 * the inherited handleResponse. Info replies are searched for the device serial, which is posted
 * to the controller's resultFlow as a DeviceModel before the activity finishes. A result that is
 * not OK, missing extras or an unknown request code all end in sendError.
 */
package com.garnerex.core.biometric.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import biometric.device.BiometricDeviceController
import biometric.config.VendorConfig
import com.zalmevex.apblib.util.ApbLogger
import device.model.DeviceModel
import java.io.StringReader
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.xml.sax.InputSource
import app.callbacks3.GalvaZaRepository

class SecuGenActivity : ScannerBaseActivity() {

    private val logTag = "SecuGenActivity"

    /**
     * Extra key under which the PID options XML is passed to the service.
     */
    private val PIDOPTIONS = "PID_OPTIONS"
    /**
     * The two request codes let onActivityResult tell a capture reply from an info reply.
     */
    private val INTENT_CODE_AUTO_CAPTURE = 1001
    private val INTENT_CODE_AUTO_INFO = 1002

    /**
     * Set from the latest launching intent and decides which request is started; it defaults to
     * false, so capture is the default.
     */
    private var infoMode = false
    /**
     * Password from the latest intent. When it is non-null, the capture request carries it as a
     * pass parameter in CustOpts.
     */
    private var password: String? = null

    override val servicePackage: String
        get() = "com.secugen.rdservice"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        infoMode = intent.getBooleanExtra("intent_info", false)
        val isChangePassword = intent.getBooleanExtra("password_set_operation", false)
        password = intent.getStringExtra("password")
        if (infoMode) {
            startDeviceIntent(INTENT_CODE_AUTO_INFO, null, false)
        } else {
            // Any supplied password extra is included, even an empty string, which encodes to an
            // empty Base64 value.
            startDeviceIntent(
                INTENT_CODE_AUTO_CAPTURE,
                password,
                password != null
            )
        }
    }

    /**
     * Lets a running instance start a new request when it is relaunched. The extras are read
     * again, so a new mode or password replaces the old one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            infoMode = intent.getBooleanExtra("intent_info", false)
            val isChangePassword = intent.getBooleanExtra("password_set_operation", false)
            password = intent.getStringExtra("password")
            if (infoMode) {
                startDeviceIntent(INTENT_CODE_AUTO_INFO, null, false)
            } else {
                startDeviceIntent(
                    INTENT_CODE_AUTO_CAPTURE,
                    password,
                    password != null
                )
            }
        } else {
            startDeviceIntent(INTENT_CODE_AUTO_CAPTURE, password, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled capture, is reported as an error
        // and the reply is not parsed.
        if (resultCode != RESULT_OK) {
            sendError("Please capture again.")
            return
        }

        when {
            /**
             * Capture intent.
             */
            requestCode == INTENT_CODE_AUTO_CAPTURE && data != null -> {
                // The error path runs only when the reply has no extras. A missing PID_DATA string
                // is passed to the parser as null.
                data.extras?.let { bundle ->
                    val pidDataString = bundle.getString("PID_DATA")
                    handleResponse(
                        GalvaZaRepository.parsePidData(pidDataString)
                    )
                } ?: sendError("Please capture again.")
            }
            /**
             * Info intent.
             */
            requestCode == INTENT_CODE_AUTO_INFO && data != null -> {
                data.extras?.let { bundle ->
                    var deviceSrno = "-1"
                    bundle.getString("DEVICE_INFO")?.let {
                        try {
                            val dbf = DocumentBuilderFactory.newInstance()
                            // Entity references are not expanded while parsing the XML that the
                            // service returns.
                            dbf.isExpandEntityReferences = false
                            val db = dbf.newDocumentBuilder()
                            val iss = InputSource()
                            iss.characterStream = StringReader(it)
                            val doc = db.parse(iss)
                            try {
                                // Searches the first DeviceInfo element for an additional_info
                                // child, matched without regard to case. Inside it, the code looks
                                // for a Param whose name attribute is srno and takes its value
                                // attribute. The labelled break stops both loops at the first
                                // match. For example, <DeviceInfo><additional_info><Param
                                // name="srno" value="12345"/></additional_info></DeviceInfo> gives
                                // "12345".
                                val deviceInfoNode = doc.getElementsByTagName("DeviceInfo").item(0)
                                val deviceInfoChildNodes = deviceInfoNode.childNodes
                                search@ for (i in 0 until deviceInfoChildNodes.length) {
                                    if (deviceInfoChildNodes.item(i).nodeName.equals("additional_info", ignoreCase = true)) {
                                        val additionalInfoChildNodes =
                                            deviceInfoChildNodes.item(i).childNodes
                                        for (j in 0 until additionalInfoChildNodes.length) {
                                            if (additionalInfoChildNodes.item(j).nodeName == "Param") {
                                                val paramAttributeNodes = additionalInfoChildNodes.item(j).attributes
                                                if (paramAttributeNodes.getNamedItem("name").nodeValue == "srno") {
                                                    deviceSrno = paramAttributeNodes.getNamedItem("value").nodeValue.toString()
                                                    break@search
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                // Unexpected device info layout keeps the default serial "-1"
                            }
                        } catch (ex: java.lang.Exception) {
                            // A string that cannot be parsed is only logged. The serial stays "-1"
                            // and the device model is still posted.
                            Log.d("stringToXML", ex.toString())
                        }
                    }
                    Log.e("three", "three")
                    // Combines the connection state, vendor and device name from VendorConfig with
                    // the serial found above.
                    BiometricDeviceController.defaultConfig.getInstance().resultFlow.postValue(
                        DeviceModel(
                            VendorConfig.isConnected, VendorConfig.vendor, VendorConfig.deviceName,
                            deviceSrno
                        )
                    )
                    // The info path finishes here without calling sendResult, so the dataSender is
                    // not called for info requests.
                    finish()
                } ?: sendError("Please capture again.")
            }
            else -> {
                // Reached for an unknown request code, or when data is null.
                sendError("Please capture again.")
            }
        }
    }

    /**
     * Intent used to launch secugen service.
     */
    private fun startDeviceIntent(
        requestCode: Int,
        passwd: String?,
        isChangePassword: Boolean
    ) {
        // Both actions are the RD service fingerprint action names; the package set below limits
        // resolution to the one service app.
        val intent: Intent? = when (requestCode) {
            INTENT_CODE_AUTO_CAPTURE -> Intent("in.gov.uidai.rdservice.fp.CAPTURE")
            INTENT_CODE_AUTO_INFO -> Intent("in.gov.uidai.rdservice.fp.INFO")
            else -> null
        }
        if (!TextUtils.isEmpty(servicePackage) && intent != null) {
            intent.setPackage(servicePackage)
        }
        intent!!.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val packageManager = packageManager
        // Checks whether any activity handles the package-bound intent. If none does, only the
        // not-installed dialog is shown, no request starts, and onActivityResult is not called.
        val activities = packageManager.queryIntentActivities(intent, 0)
        if (activities.size > 0) {
            try {
                val pidString = buildPidOptions(passwd, isChangePassword)
                intent.putExtra(PIDOPTIONS, pidString)
            } catch (e: Exception) {
                // Exceptions that buildPidOptions does not turn into an ERROR string are logged
                // here, and the intent is still launched without the options extra.
                ApbLogger.log(logTag, e.message)
            }
            startActivityForResult(intent, requestCode)
        } else {
            showDeviceNotInstalledDialog()
        }
    }

    companion object {
        /**
         * Builds a PidOptions document with one Opts element whose attributes are fCount 1, format
         * 0, fType 2, pidVer 2.0, timeout 15000 and env from the controller, plus wadh only when
         * wadhEnabled is set. It also adds an empty Demo element and a CustOpts element, then
         * serializes the document to one line. Parser and transformer failures come back as text
         * starting with "ERROR :- " instead of being thrown, so that text is what gets attached to
         * the intent.
         */
        private fun buildPidOptions(
            passwd: String?,
            isChangePassword: Boolean
        ): String {

            try {
                val dbf = DocumentBuilderFactory.newInstance()
                dbf.isNamespaceAware = true
                dbf.isExpandEntityReferences = false
                val db = dbf.newDocumentBuilder()
                val doc = db.newDocument()
                doc.xmlStandalone = true
                val pidOptions = doc.createElement("PidOptions")
                doc.appendChild(pidOptions)
                val pidOptionsVersion = doc.createAttribute("ver")
                pidOptionsVersion.value = "1.0"
                pidOptions.setAttributeNode(pidOptionsVersion)
                val optionsTag = doc.createElement("Opts")
                pidOptions.appendChild(optionsTag)
                val fCount = doc.createAttribute("fCount")
                fCount.value = "1"
                optionsTag.setAttributeNode(fCount)
                val fType = doc.createAttribute("format")
                fType.value = "0"
                optionsTag.setAttributeNode(fType)
                val dataFormat = doc.createAttribute("fType")
                dataFormat.value = "2"
                optionsTag.setAttributeNode(dataFormat)
                val pidVersion = doc.createAttribute("pidVer")
                val controller = BiometricDeviceController.defaultConfig
                controller.getInstance()
                pidVersion.value = "2.0"
                optionsTag.setAttributeNode(pidVersion)
                val timeOut = doc.createAttribute("timeout")
                timeOut.value = "15000"
                optionsTag.setAttributeNode(timeOut)
                val env = doc.createAttribute("env")
                env.value = controller.getInstance().environment
                optionsTag.setAttributeNode(env)
                if (controller.getInstance().wadhEnabled) {
                    val wadh = doc.createAttribute("wadh")
                    wadh.value = buildWadh()
                    optionsTag.setAttributeNode(wadh)
                }
                val demoTag = doc.createElement("Demo")
                demoTag.textContent = ""
                pidOptions.appendChild(demoTag)
                val customTag = doc.createElement("CustOpts")
                customTag.textContent = ""
                pidOptions.appendChild(customTag)
                // With the flag set, a Param named pass carries the password encoded as UTF-8 and
                // then as Base64 without line breaks; for example, "abc" becomes "YWJj".
                if (isChangePassword) {
                    val paramTag = doc.createElement("Param")
                    customTag.appendChild(paramTag)
                    val paramName = doc.createAttribute("name")
                    paramName.value = "pass"
                    paramTag.setAttributeNode(paramName)
                    val paramValue = doc.createAttribute("value")
                    paramValue.value = Base64.encodeToString(
                        passwd?.toByteArray(Charsets.UTF_8), Base64.NO_WRAP
                    )
                    paramTag.setAttributeNode(paramValue)
                }
                val transformer = TransformerFactory.newInstance().newTransformer()
                // Leaving out the XML declaration makes the string begin directly with the
                // PidOptions element.
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
                val source = DOMSource(doc)
                val sw = StringWriter()
                val result = StreamResult(sw)
                transformer.transform(source, result)
                val pidOptionsValue = sw.buffer.toString()
                // Removes CR and LF characters and turns &lt; and &gt; back into literal < and >,
                // so the service receives a single-line string.
                return pidOptionsValue.replace(Regex("\n|\r"), "").replace(Regex("&lt;"), "<")
                    .replace(Regex("&gt;"), ">")
            } catch (e: ParserConfigurationException) {
                return "ERROR :- " + e.message
            } catch (e: TransformerConfigurationException) {
                return "ERROR :- " + e.message
            } catch (e: TransformerException) {
                return "ERROR :- " + e.message
            }
        }
    }
}
