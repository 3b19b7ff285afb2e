package com.garnerex.core.faceauth.model

import android.util.Log
import java.io.StringReader
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource

class FacePIdParser {

    private fun stringToXML(xmlSource: String?): Document? {

        var parsedResult: Document? = null
        try {
            val DocFact: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
            DocFact.setExpandEntityReferences(false)
            val DocBldr: DocumentBuilder = DocFact.newDocumentBuilder()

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

        var otpResponse = CaptureResponse()

        try {
            val doc = stringToXML(xmlSource)
                ?: return otpResponse

            val pidDocument: Node = doc.getElementsByTagName("PidData").item(0)

            val childnds = pidDocument.childNodes

            for (c in 0 until childnds.length) {
                val nod = childnds.item(c)

                val nodeName = childnds.item(c).nodeName

                if (nodeName == "CustOpts") {
                    val nodeList = nod.childNodes

                    val custopt = CustOpts()
                    val nv = java.util.ArrayList<NameValue>()

                    for (i in 0 until nodeList.length) {
                        val cnode = nodeList.item(i)

                        if (cnode.nodeName == "Param") {

                            val nm = cnode.attributes
                            val nvj = NameValue()
                            for (j in 0 until nm.length) {
                                val attrName = nm.item(j).nodeName
                                if (attrName == "name") {
                                    nvj.setName(nm.item(j).nodeValue.toString())
                                } else if (attrName == "value") {
                                    nvj.setValue(nm.item(j).nodeValue.toString())
                                }
                            }
                            nv.add(nvj)
                        }
                    }
                    custopt.setNameValues(nv)
                    otpResponse.custOpts = custopt
                } else if (nodeName == "Resp") {

                    val respnone = Resp()

                    val nm = nod.attributes
                    for (i in 0 until nm.length) {
                        val attrName = nm.item(i).nodeName
                        if (attrName == "errCode") {
                            val errCode: String? = nm.item(i).getNodeValue()
                            if (errCode != null) {
                                respnone.setErrCode(errCode.toInt())
                            }
                        } else if (attrName == "errInfo") {
                            val errInfo: String? = nm.item(i).getNodeValue()
                            if (errInfo != null) {
                                respnone.setErrInfo(errInfo)
                            }
                        } else if (attrName == "fType") {
                            respnone.setpType(nm.item(i).nodeValue.toString())
                        }
                    }
                    otpResponse.resp = respnone
                } else if (nodeName == "DeviceInfo") {
                    val nm = nod.attributes
                    val deviceinfo = DeviceInfo()
                    for (i in 0 until nm.length) {
                        val attrName = nm.item(i).nodeName
                        if (attrName == "dc") {
                            deviceinfo.setDc(nm.item(i).nodeValue.toString())
                        } else if (attrName == "dpId") {
                            deviceinfo.setDpId(nm.item(i).nodeValue.toString())
                        } else if (attrName == "rdsId") {
                            deviceinfo.setRdsId(nm.item(i).nodeValue.toString())
                        } else if (attrName == "rdsVer") {
                            deviceinfo.setRdsVer(nm.item(i).nodeValue.toString())
                        } else if (attrName == "mi") {
                            deviceinfo.setMi(nm.item(i).nodeValue.toString())
                        } else if (attrName == "mc") {
                            deviceinfo.setMc(nm.item(i).nodeValue.toString())
                        }
                    }
                    otpResponse.deviceInfo = deviceinfo

                } else if (nodeName == "Skey" && nod.attributes.length > 0) {
                    val nm = nod.attributes
                    val skeyResponse = Skey()
                    val ciNode = nm.getNamedItem("ci")
                    val ciValue = ciNode.nodeValue.toString()
                    skeyResponse.setCi(ciValue)
                    val sKeyResponse = nod.textContent
                    skeyResponse.setValue(sKeyResponse)
                    otpResponse.skey = skeyResponse
                } else if (nodeName == "Hmac") {
                    val hmacResponse = nod.textContent
                    otpResponse.setHmac(hmacResponse)
                } else if (nodeName == "Data" && nod.attributes.length > 0) {
                    val nm = nod.attributes
                    val dataResponse = Data()
                    val typeNode = nm.getNamedItem("type")
                    val typeValue = typeNode.nodeValue.toString()
                    dataResponse.setType(typeValue)
                    val dataValue = nod.textContent
                    dataResponse.setValue(dataValue)
                    otpResponse.data = dataResponse
                }
            }
        } catch (e: Exception) {
            // A malformed response leaves the result partially filled
        }

        return otpResponse
    }

}
