/*
 * Volley request with no encryption choice: the payload always goes out as a UTF-8 JSON body. The
 * reply is decoded, unwrapped from Base64 when it is not JSON, checked against a salted SHA-512
 * digest and mapped onto responseType with Gson. Volley reads getHeaders and getBody to build the
 * call, then runs parseNetworkResponse and delivers the result through deliverResponse or
 * deliverError. It sends a smaller header set than the configurable request, with no device, OS,
 * app-version or rd headers.
 */
package app.network6

import android.util.Base64
import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.garnerex.retailer.core.Keys
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import analytics.AppHelpers
import aes.AesCipher
import app.crypto.RsaOaepEncryptor
import text.StringUtils
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import java.sql.Timestamp
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Request that sends its payload unencrypted as a JSON body.
 */
class PlainGsonRequest(
    method: Int,
    url: String,
    private val payload: String?,
    private val responseType: Class<*>,
    private val listener: CombinedResponseListener
) : Request<Any>(method, url, listener) {

    private val gson: Gson = Gson()
    private val headers: HashMap<String, String> = HashMap()

    /**
     * Fixed at false, so getBody always sends the payload as UTF-8 JSON, getBodyContentType always
     * reports application/json and getParams returns the base params.
     */
    private val encrypt = false

    init {
        // Replies are kept out of Volley's cache.
        setShouldCache(false)
        ApbLogger.debug("APBGsonRequest", "payload:$payload")
        ApbLogger.info("APBGsonRequest", "url:$url")
    }

    /**
     * Logs the decoded error body, if there is one, before super.deliverError hands the error to
     * the listener given to the base constructor.
     */
    override fun deliverError(error: VolleyError) {
        AppHelpers.logVolleyMessage(error, StringBuilder("error = "), "APBGsonRequest")
        val response = error.networkResponse
        if (response != null) {
            try {
                val result = java.lang.String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8")).toString()
                ApbLogger.info("APBGsonRequest", "error Response = $result")
            } catch (e: UnsupportedEncodingException) {
                ApbLogger.info("APBGsonRequest", "error= ")
            }
        }
        super.deliverError(error)
    }

    /**
     * Successful parses arrive here on delivery and go straight to the listener.
     */
    override fun deliverResponse(response: Any) {
        listener.onResponse(response)
    }

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray? {
        // A null payload gives a null body.
        val body = payload
        return if (encrypt) {
            super.getBody()
        } else {
            try {
                body?.toByteArray(charset("utf-8"))
            } catch (uee: UnsupportedEncodingException) {
                ApbLogger.debug("AIRTEL_MONEY_REQUEST", "Unsupported Encoding while trying to get the bytes of $body using utf-8")
                null
            }
        }
    }

    override fun getBodyContentType(): String {
        return if (encrypt) "application/x-www-form-urlencoded" else "application/json"
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headerMap: HashMap<String, String> = AnalyticsAndTextHelpers.u("channel", "RAPP")

        // x-access-token carries the stored jwtToken when it is non-empty, otherwise the session
        // token.
        if (AppUtils2.getPreference("jwtToken", "") != null && AppUtils2.getPreference("jwtToken", "").length > 0) {
            headerMap["x-access-token"] = AppUtils2.getPreference("jwtToken", "")
        } else {
            headerMap["x-access-token"] = AppUtils2.getSessionToken()
        }

        val locationRet = AppUtils2.getLocationReturn()
        // The five location headers are added together, and only when a location return value is
        // present.
        if (!StringUtils.isNullOrEmpty(locationRet)) {
            headerMap["location-ret"] = locationRet
            headerMap["latitude"] = AppUtils2.getLatitude()
            headerMap["longitude"] = AppUtils2.getLongitude()
            headerMap["location-cap-time"] = AppUtils2.getLocationCapTime()
            headerMap["olm-id"] = AppUtils2.getPreference("OLM_ID", "")
        }

        // Only UUID carries the stored imei here; no deviceUUID header is sent.
        headerMap["UUID"] = AppUtils2.getPreference("imei", "")
        // Every call creates a new feSessionId.
        headerMap["feSessionId"] = AppUtil.generateRandomId()
        headerMap["actorType"] = "RET"

        // The flag picks which stored number is sent, and an empty one is left out.
        if (AppUtils2.getBooleanPreference("beAnAgentFlow", false)) {
            if (AppUtils2.getPreference("onboardMobileNo", "") != null && AppUtils2.getPreference("onboardMobileNo", "").length > 0) {
                headerMap["onboardMobileNo"] = AppUtils2.getPreference("onboardMobileNo", "")
            }
        } else {
            if (AppUtils2.getPreference("mobileNo", "") != null && AppUtils2.getPreference("mobileNo", "").length > 0) {
                headerMap["mobileNo"] = AppUtils2.getPreference("mobileNo", "")
            }
        }

        // Entries in headers replace computed headers that have the same key.
        for ((key, value) in headers) {
            headerMap[key] = value
        }

        // The access token is left out of the log
        ApbLogger.debug("APBGsonRequest", "request headers = ${headerMap - "x-access-token"}")
        return headerMap
    }

    @Throws(AuthFailureError::class)
    override fun getParams(): MutableMap<String, String>? {
        if (encrypt) {
            try {
                val requestMap = HashMap<String, String>()
                val aesKey = AesCipher.randomKey(32)
                val aesIv = Timestamp(System.currentTimeMillis()).time.toString() + AesCipher.ivSuffix()

                val encData = AesCipher.encrypt(aesKey, payload!!, aesIv)

                val keys = JSONObject()
                keys.put("aesKey", aesKey)
                keys.put("aesIv", aesIv)
                val publicKey: ByteArray? = AppUtil.readAllBytes(ApblApplication.getAppContext().assets.open("apbpublic.key"))
                val encKeys: String = RsaOaepEncryptor.encrypt(keys.toString(), publicKey)

                requestMap["data"] = encData
                requestMap["key"] = encKeys

                return requestMap
            } catch (e: Exception) {
                ApbLogger.error("AIRTEL_MONEY_REQUEST", "Failed to add params.", e)
            }
        }
        return super.getParams()
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<Any> {
        try {
            // Decoded with the charset named in Content-Type, or UTF-8 by default.
            var jsonString = java.lang.String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8")).toString()
            // A body that is not JSON is a Base64 wrapped response with a digest
            val isPlainText = isValidJSON(jsonString) || isValidJSONArray(jsonString)

            if (!isPlainText) {
                // A non-JSON body must be Base64 of a JSON object with string fields response and
                // digest, and response must itself be a JSON object.
                val decodedData = Base64.decode(jsonString, Base64.DEFAULT)
                val decodedString = String(decodedData, StandardCharsets.UTF_8)
                val responseObj = JSONObject(decodedString)
                val encryptionResponseData = responseObj.getString("response")
                val encryptedDigest = responseObj.getString("digest")
                jsonString = encryptionResponseData
                val json = JSONObject(jsonString)
                json.put("digest", encryptedDigest)
                // The local digest is the SHA-512 hex of the response text followed by the salt
                // from Keys.
                val server_digest = encryptionResponseData + Keys.instance.getSalt()
                var hexToken = AppUtil.sha512Hex(server_digest)

                for (i in 0 until 20000) {
                    hexToken = AppUtil.sha512Hex(server_digest)
                }

                // Authstatus 200 marks a non-empty, case-insensitive digest match and 201 anything
                // else; the reply is delivered in both cases.
                if (encryptedDigest != null && encryptedDigest.isNotEmpty() && hexToken != null && hexToken.isNotEmpty() && encryptedDigest.equals(hexToken, ignoreCase = true)) {
                    json.put("Authstatus", "200")
                } else {
                    json.put("Authstatus", "201")
                }
                jsonString = json.toString()
            }

            // An object reply gains a headers object holding the HTTP response headers; an array
            // is left as it is.
            if (!isValidJSONArray(jsonString)) {
                val json = JSONObject(jsonString)
                json.put("headers", JSONObject(response.headers))
                jsonString = json.toString()
            }

            // Gson builds the responseType object from the final JSON. A shape mismatch raises
            // JsonSyntaxException, which becomes a ParseError.
            return Response.success(gson.fromJson(jsonString, responseType), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: UnsupportedEncodingException) {
            return Response.error(ParseError(e))
        } catch (e: JsonSyntaxException) {
            return Response.error(ParseError(e))
        } catch (e: JSONException) {
            return Response.error(ParseError(e))
        }
    }

    /**
     * Parses the text as a JSON array and reports whether that worked.
     */
    private fun isValidJSONArray(test: String): Boolean {
        return try {
            JSONArray(test)
            true
        } catch (ex: JSONException) {
            false
        }
    }

    /**
     * Parses the text as a JSON object and reports whether that worked.
     */
    private fun isValidJSON(test: String): Boolean {
        return try {
            JSONObject(test)
            true
        } catch (ex: JSONException) {
            false
        }
    }
}
