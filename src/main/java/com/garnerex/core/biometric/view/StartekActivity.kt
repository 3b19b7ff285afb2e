/*
 * Supplies the Startek-specific parts of a scanner activity: the service app package and the PID
 * options XML. The package depends on whether the configured device name contains STARTEK_L1. The
 * options use the same Opts attributes as the SecuGen builder. Here, however, CustOpts always
 * holds a single Param named ValidationKey and never a password parameter.
 */
package com.garnerex.core.biometric.view

import biometric.device.BiometricDeviceController
import biometric.config.VendorConfig
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerConfigurationException
import javax.xml.transform.TransformerException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

class StartekActivity : ScannerActivity() {

    override val servicePackage: String
        get() {
            // A null device name fails the check and selects the package without the L1 suffix;
            // the contains match is case-sensitive.
            return if (VendorConfig.deviceName != null && VendorConfig.deviceName?.contains("STARTEK_L1") == true) {
                "com.acpl.registersdk_l1"
            } else {
                "com.acpl.registersdk"
            }
        }

    /**
     * Overrides the inherited builder, which takes no arguments. Parser and transformer errors
     * come back as text starting with "ERROR :- " rather than being thrown, so callers receive
     * that text in place of XML.
     */
    override fun buildPidOptions(): String {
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
            // env and wadhEnabled are read from the controller instance at build time, so changes
            // to them apply to the next request.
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
            // wadh is added only when the controller enables it, and its value is the fixed digest
            // from buildWadh.
            if (controller.getInstance().wadhEnabled) {
                val wadh = doc.createAttribute("wadh")
                wadh.value = buildWadh()
                optionsTag.setAttributeNode(wadh)
            }
            val demoTag = doc.createElement("Demo")
            demoTag.textContent = ""
            pidOptions.appendChild(demoTag)
            // Unlike Demo, CustOpts is given no empty text content, so its only child is the Param
            // below.
            val customTag = doc.createElement("CustOpts")
            pidOptions.appendChild(customTag)
            val paramTag = doc.createElement("Param")
            customTag.appendChild(paramTag)
            val paramName = doc.createAttribute("name")
            paramName.value = "ValidationKey"
            paramTag.setAttributeNode(paramName)
            val paramValue = doc.createAttribute("value")
            paramValue.value =
                "YOUR_VALIDATION_KEY"
            paramTag.setAttributeNode(paramValue)
            val transformer = TransformerFactory.newInstance().newTransformer()
            // Leaving out the declaration makes the output begin with the PidOptions element.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
            val source = DOMSource(doc)
            val sw = StringWriter()
            val result = StreamResult(sw)
            transformer.transform(source, result)
            val pidOptionValue = sw.buffer.toString()
            // Removes CR and LF characters and turns &lt; and &gt; back into literal < and >,
            // giving a single-line string for the options extra.
            return pidOptionValue.replace(Regex("\n|\r"), "").replace(Regex("&lt;"), "<")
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
