/*
 * Wraps the given request string in a SectionDetailsBody and sends it as a POST through
 * EncryptedJsonRequest to the section-details endpoint of the current environment. One
 * ResponseHandler serves as both the success and the error listener, and onError sends errors to
 * it as well, so every outcome ends in that handler.
 */
package app.sectiondetails

import app.core.ResponseHandler
import com.zalmevex.apblib.util.AppUtils2
import app.config.MerchantOptions
import app.network6.BaseNetworkCallable
import app.network6.EncryptedJsonRequest
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.ApbLogger
import com.android.volley.Request
import com.android.volley.VolleyError
import com.google.gson.Gson
import app.collections.unsigned.SharedHelpers
import sectionmodel.SectionDetailsBody

class SectionDetailsRequest(val request: String) : BaseNetworkCallable() {

    val tag = SectionDetailsRequest::class.java.name
    /**
     * Built once per instance from the environment base URL.
     */
    private val url = ApblApplication.getEnvironmentBaseUrl() + "api/section/v1/getSectionDetailsFromPageId"
    private val listener = ResponseHandler(this, 8)


    override fun execute() {
        val body = SectionDetailsBody(request)
        val jsonRequest = Gson().toJson(body)
        ApbLogger.logDebug(tag, AppUtils2.concatStrings("Reqeust  => ",jsonRequest))
        val headerMap: HashMap<String, String> = HashMap()
        // Every call sends the front-end session id and the app's version code as headers.
        headerMap.put("contentId",AppUtil.getFeSessionId())
        headerMap.put("versionCode" , MerchantOptions.versionCode.toString())

        val jsonObjectRequest = EncryptedJsonRequest(Request.Method.POST, url, jsonRequest, listener, listener ,headerMap,ApblApplication.getAppContext())
        SharedHelpers.o(120000, 1, 1.0f, jsonObjectRequest, jsonObjectRequest)
    }

    /**
     * Errors reported through the base class go to the same handler as request errors, so all
     * failures are handled in one place.
     */
    override fun onError(error: VolleyError) = listener.onErrorResponse(error)
}
