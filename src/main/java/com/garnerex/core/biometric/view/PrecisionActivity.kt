package com.garnerex.core.biometric.view

import biometric.device.BiometricDeviceController
import java.io.StringWriter
import java.security.NoSuchAlgorithmException
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.OutputKeys
import javax.xml.transform.Transformer
import javax.xml.transform.TransformerConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Attr
import org.w3c.dom.Document
import org.w3c.dom.Element

class PrecisionActivity : ScannerActivity() {
    public override val servicePackage: String get() {
        // This package is set on the capture intent, so only this RD service receives it.
        return "com.precision.pb510.rdservice"
    }

    /**
     * Returns the PidOptions XML as one line. On parser or transformer failure, it returns "ERROR
     * :- " plus the message, which may be "null", instead of throwing. ScannerActivity still sends
     * that text as PID_OPTIONS.
     */
    @Throws(NoSuchAlgorithmException::class)
    public override fun buildPidOptions(): String {
        val xml: String
        try {
            val dbf = DocumentBuilderFactory.newInstance()
            dbf.isNamespaceAware=true
            dbf.isExpandEntityReferences = false
            val builder: DocumentBuilder = dbf.newDocumentBuilder()
            val document: Document = builder.newDocument()
            document.xmlStandalone=true

            //PidOption element
            val pidOptions = document.createElement("PidOptions")
            document.appendChild(pidOptions)

            //set attribute to PidOptions element
            val ver: Attr = document.createAttribute("ver")
            ver.value = "1.0"
            pidOptions.setAttributeNode(ver)

            // Opts element
            val Opts: Element = document.createElement("Opts")
            pidOptions.appendChild(Opts)

            //setting attribute to Opts element
            val fCount: Attr = document.createAttribute("fCount")
            fCount.value = "1"
            Opts.setAttributeNode(fCount)
            val format: Attr = document.createAttribute("format")
            format.value = "0"
            Opts.setAttributeNode(format)
            val fType: Attr = document.createAttribute("fType")
            fType.value = "2"
            Opts.setAttributeNode(fType)
            val pidVer: Attr = document.createAttribute("pidVer")
            val deviceConfig = BiometricDeviceController.defaultConfig
            deviceConfig.getInstance()
            pidVer.value = "2.0"
            Opts.setAttributeNode(pidVer)
            val timeout: Attr = document.createAttribute("timeout")
            // The value is in milliseconds, so the capture waits up to 15 seconds.
            timeout.value = "15000"
            Opts.setAttributeNode(timeout)
            val env: Attr = document.createAttribute("env")
            env.value = deviceConfig.getInstance().environment
            Opts.setAttributeNode(env)

            //wadh attribute
            if (deviceConfig.getInstance().wadhEnabled) {
                val wadh: Attr = document.createAttribute("wadh")
                wadh.value = ScannerBaseActivity.Companion.buildWadh()
                Opts.setAttributeNode(wadh)
            }

            //demo element
            val demo = document.createElement("Demo")
            // Empty text leaves the element with no children, so it is written as <Demo/>.
            demo.textContent = ""
            pidOptions.appendChild(demo)

            // CustOpts element
            val custOpts: Element = document.createElement("CustOpts")
            custOpts.textContent = ""
            pidOptions.appendChild(custOpts)

            //transform xml document to string
            val tf = TransformerFactory.newInstance()
            val transformer: Transformer = tf.newTransformer()
            // Without a declaration, the output starts directly at <PidOptions.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
            val source = DOMSource(document)
            val sw = StringWriter()
            val result = StreamResult(sw)
            transformer.transform(source, result)
            xml = sw.getBuffer().toString()
            // Strips every CR and LF so the options are passed as one line.
            val stripedXml = xml.replace("\n|\r".toRegex(), "")
            // Unescapes angle brackets; the patterns are plain text to the regex, so "a&lt;b"
            // becomes "a<b".
            val replacedXm1 = stripedXml.replace("&lt;".toRegex(), "<")
            return replacedXm1.replace("&gt;".toRegex(), ">")
        } catch (pce: ParserConfigurationException) {
            return "ERROR :- " + pce.message
        } catch (tce: TransformerConfigurationException) {
            return "ERROR :- " + tce.message
        } catch (te: TransformerException) {
            return "ERROR :- " + te.message
        }
    }
}
