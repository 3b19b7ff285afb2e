/*
 * Turns the XML response string from the capture app into a CaptureResponse. parseOtpRes uses the
 * private stringToXML to build a DOM tree. It then walks the direct children of the first PidData
 * element and fills one model object for each recognised element: CustOpts, Resp, DeviceInfo,
 * Skey, Hmac or Data. Other child nodes, including whitespace text, are skipped. A failure either
 * in parsing or in reading fields gives the caller a fresh empty CaptureResponse rather than an
 * exception.
 */
package com.garnerex.core.faceauth.model

import android.util.Log
import java.io.StringReader
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource

class FacePIdParser {

    /**
     * Returns null instead of throwing when the string cannot be parsed, and logs the exception at
     * debug level.
     */
    private fun stringToXML(xmlSource: String?): Document? {

        var parsedResult: Document? = null
        try {
            val DocFact: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
            // Entity references are not expanded, and the resolver answers every external entity
            // lookup with empty input, so such entities resolve to empty text rather than being
            // fetched.
            DocFact.setExpandEntityReferences(false)
            val DocBldr: DocumentBuilder = DocFact.newDocumentBuilder()
            DocBldr.setEntityResolver { _, _ -> InputSource(StringReader("")) }

            val Inpsrc = InputSource()
            Inpsrc.setCharacterStream(StringReader(xmlSource))
            val doc: Document = DocBldr.parse(Inpsrc)
            parsedResult = doc
        } catch (e: Exception) {
            parsedResult = null
            Log.d("stringToXML", e.toString())
        }
        return parsedResult
    }


    // Parses the PidData XML returned by the RD service
    fun parseOtpRes(xmlSource: String): CaptureResponse {

        // Starts empty; each recognised element below replaces the matching field, so a repeated
        // element keeps only its last occurrence.
        var otpResponse = CaptureResponse()

        try {
            val doc = stringToXML(xmlSource)
                ?: return otpResponse

            // If there is no PidData element, item(0) returns null, and the assignment to a
            // non-null Node throws; the catch below turns that into an empty result.
            val pidDocument: Node = doc.getElementsByTagName("PidData").item(0)

            val childnds = pidDocument.childNodes

            // Only direct children of PidData are visited; nested elements are read only inside
            // the CustOpts branch.
            for (c in 0 until childnds.length) {
                val nod = childnds.item(c)

                val nodeName = childnds.item(c).nodeName

                if (nodeName == "CustOpts") {
                    val nodeList = nod.childNodes

                    val custopt = CustOpts()
                    val nv = java.util.ArrayList<NameValue>()

                    for (i in 0 until nodeList.length) {
                        val cnode = nodeList.item(i)

                        // Each Param becomes one NameValue in document order; attributes other
                        // than name and value are ignored, and a missing one leaves that field
                        // unset.
                        if (cnode.nodeName == "Param") {

                            val nm = cnode.attributes
                            val nvj = NameValue()
                            for (j in 0 until nm.length) {
                                val attrName = nm.item(j).nodeName
                                if (attrName == "name") {
                                    nvj.name = nm.item(j).nodeValue.toString()
                                } else if (attrName == "value") {
                                    nvj.value = nm.item(j).nodeValue.toString()
                                }
                            }
                            nv.add(nvj)
                        }
                    }
                    custopt.nameValues = nv
                    otpResponse.custOpts = custopt
                } else if (nodeName == "Resp") {

                    val respnone = Resp()

                    val nm = nod.attributes
                    for (i in 0 until nm.length) {
                        val attrName = nm.item(i).nodeName
                        if (attrName == "errCode") {
                            val errCode: String? = nm.item(i).getNodeValue()
                            if (errCode != null) {
                                // A non-numeric errCode such as "abc" makes toInt throw, which
                                // discards everything parsed so far through the outer catch.
                                respnone.errCode = errCode.toInt()
                            }
                        } else if (attrName == "errInfo") {
                            val errInfo: String? = nm.item(i).getNodeValue()
                            if (errInfo != null) {
                                respnone.errInfo = errInfo
                            }
                        } else if (attrName == "fType") {
                            respnone.pType = nm.item(i).nodeValue.toString()
                        }
                    }
                    otpResponse.resp = respnone
                } else if (nodeName == "DeviceInfo") {
                    val nm = nod.attributes
                    val deviceinfo = DeviceInfo()
                    for (i in 0 until nm.length) {
                        val attrName = nm.item(i).nodeName
                        if (attrName == "dc") {
                            deviceinfo.dc = nm.item(i).nodeValue.toString()
                        } else if (attrName == "dpId") {
                            deviceinfo.dpId = nm.item(i).nodeValue.toString()
                        } else if (attrName == "rdsId") {
                            deviceinfo.rdsId = nm.item(i).nodeValue.toString()
                        } else if (attrName == "rdsVer") {
                            deviceinfo.rdsVer = nm.item(i).nodeValue.toString()
                        } else if (attrName == "mi") {
                            deviceinfo.mi = nm.item(i).nodeValue.toString()
                        } else if (attrName == "mc") {
                            deviceinfo.mc = nm.item(i).nodeValue.toString()
                        }
                    }
                    otpResponse.deviceInfo = deviceinfo

                } else if (nodeName == "Skey" && nod.attributes.length > 0) {
                    val nm = nod.attributes
                    val skeyResponse = Skey()
                    val ciNode = nm.getNamedItem("ci")
                    val ciValue = ciNode.nodeValue.toString()
                    skeyResponse.ci = ciValue
                    val sKeyResponse = nod.textContent
                    skeyResponse.value = sKeyResponse
                    otpResponse.skey = skeyResponse
                } else if (nodeName == "Hmac") {
                    // Hmac, like the Skey and Data values, takes the element's full text content
                    // as given, with no decoding.
                    val hmacResponse = nod.textContent
                    otpResponse.hmac = hmacResponse
                } else if (nodeName == "Data" && nod.attributes.length > 0) {
                    val nm = nod.attributes
                    val dataResponse = Data()
                    // Same rule as Skey: the type attribute must be present, or the whole response
                    // is emptied.
                    val typeNode = nm.getNamedItem("type")
                    val typeValue = typeNode.nodeValue.toString()
                    dataResponse.type = typeValue
                    val dataValue = nod.textContent
                    dataResponse.value = dataValue
                    otpResponse.data = dataResponse
                }
            }
        } catch (e: Exception) {
            // A malformed response yields an empty result, as for unparsable XML
            otpResponse = CaptureResponse()
            // Only a debug log records the error, so callers see the same empty result for
            // malformed input as for a response with no recognised elements.
            Log.d("parseOtpRes", e.toString())
        }

        return otpResponse
    }

}
