package app.callbacks3

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.xml.sax.InputSource

/**
 * Merged helper: one class for several callers, [kind] telling them apart. Most callers only hold an
 * instance as the repository handed to their request dispatchers; the request classes use it to
 * build their path, and the capture screens use its static PID helpers.
 */
class GalvaZaRepository @JvmOverloads constructor(
    @JvmField val kind: Int,
    @JvmField val mode: Int = 0
) {

    /** The path of the next page: the server's next URL as given, or the first page when there is none. */
    fun buildPath(nextUrl: String?): String = nextUrl ?: ""

    /** The request path as given by the caller; none given is the base URL itself. */
    fun buildUrl(path: String?): String = path ?: ""

    companion object {

        /**
         * The PidOptions XML that the face RD service's capture intent takes as its "request" extra,
         * for the given transaction id and environment.
         */
        @JvmStatic
        fun buildRequest(txnId: String, environment: String?): String =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                "<PidOptions ver=\"1.0\" env=\"" + environment + "\">\n" +
                "   <Opts fCount=\"\" fType=\"\" iCount=\"\" iType=\"\" pCount=\"\" pType=\"\" format=\"\" pidVer=\"2.0\" timeout=\"\" otp=\"\"  posh=\"\" />\n" +
                "   <CustOpts>\n" +
                "      <Param name=\"txnId\" value=\"" + txnId + "\"/>\n" +
                "      <Param name=\"purpose\" value=\"auth\"/>\n" +
                "      <Param name=\"language\" value=\"en\"/>\n" +
                "   </CustOpts>\n" +
                "</PidOptions>"

        /**
         * Reads an RD service's PidData XML into the map that the capture screens read: errCode,
         * errInfo, fType and the other Resp attributes, Skey, Data and Hmac, the DeviceInfo
         * attributes (dpId, rdsId, rdsVer, dc, mi, mc) and the srno parameter, and Skey's ci.
         * Text that isn't PidData gives an empty map.
         */
        @JvmStatic
        fun parsePidData(pidData: String?): HashMap<String?, Any?> {
            val map = HashMap<String?, Any?>()
            if (pidData.isNullOrEmpty()) return map
            val factory = DocumentBuilderFactory.newInstance()
            factory.isExpandEntityReferences = false
            val doc = try {
                factory.newDocumentBuilder().parse(InputSource(StringReader(pidData)))
            } catch (e: Exception) {
                return map
            }
            fun first(tag: String): Element? = doc.getElementsByTagName(tag).item(0) as Element?
            fun attributes(element: Element?) {
                val attrs = element?.attributes ?: return
                for (i in 0 until attrs.length) map[attrs.item(i).nodeName] = attrs.item(i).nodeValue
            }
            attributes(first("Resp"))
            attributes(first("DeviceInfo"))
            first("Skey")?.let { map["Skey"] = it.textContent; map["ci"] = it.getAttribute("ci") }
            first("Data")?.let { map["Data"] = it.textContent; map["type"] = it.getAttribute("type") }
            first("Hmac")?.let { map["Hmac"] = it.textContent }
            val params = doc.getElementsByTagName("Param")
            for (i in 0 until params.length) {
                val param = params.item(i) as Element
                map[param.getAttribute("name")] = param.getAttribute("value")
            }
            return map
        }
    }
}
