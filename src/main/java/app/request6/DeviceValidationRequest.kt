/*
 * Posts a device validation payload as an encrypted JSON request, tagged with device identifier,
 * IP address and device name headers. execute builds the URL and the request. Volley errors are
 * passed back to the same listener that receives responses.
 */
package app.request6

import android.os.Build
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import text.StringUtils
import app.async2.ApbResponseListener
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.dto.DeviceValidationRequestDTO
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import app.collections.unsigned.SharedHelpers

class DeviceValidationRequest(
    val data: DeviceValidationRequestDTO,
    val imeiNumber: String,
    val ipAddress: String,
    val listener: ApbResponseListener
) : BaseNetworkCallable() {

    /**
     * Read at construction but used only in production; other environments take the environment
     * base URL inside execute.
     */
    val baseUrl: String = ApblApplication.getRetailerPortalUrl()
    val endpoint: String = "deviceValidation.action"
    /**
     * Stays empty until execute runs, then holds the URL actually used.
     */
    var fullUrl: String = ""

    override fun execute() {
        val requestJson = Gson().toJson(data)
        fullUrl = if (ApblApplication.isProduction) {
            baseUrl + endpoint
        } else {
            ApblApplication.getEnvironmentBaseUrl() + endpoint
        }
        val headerMap = hashMapOf<String, String>()

        headerMap["UUID"] = imeiNumber
        headerMap["IPADDRESS"] = ipAddress
        val defaultDeviceInfo =
            StringUtils.join("/", Build.MANUFACTURER, Build.MODEL)
        headerMap["DEVICE-NAME"] = defaultDeviceInfo

        // The same listener serves as both the response listener and the error listener.
        val request = EncryptedJsonRequest(
            Request.Method.POST,
            fullUrl,
            requestJson,
            listener,
            listener,
            headerMap,
            ApblApplication.appContext
        )
        SharedHelpers.o(50000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT, request, request)
    }

    override fun onError(error: VolleyError) {
        listener.onErrorResponse(error)
    }
}
