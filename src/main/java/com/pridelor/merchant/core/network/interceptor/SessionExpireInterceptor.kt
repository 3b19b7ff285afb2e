/*
 * Watches successful responses for a specific code inside the JSON body's meta object and calls
 * LogoutRequests.logout() when it appears. The original response is handed back untouched. The
 * body is buffered and read from a clone so the caller can still consume it. Parse errors are
 * logged and otherwise ignored.
 */
package com.pridelor.merchant.core.network.interceptor

import analytics.AppHelpers
import app.util4.LogoutRequests
import org.json.JSONObject
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.nio.charset.Charset

/**
 * a simple interceptor to logout user in case of
 * - session expired
 * from server
 */
internal class SessionExpireInterceptor: Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        val responseBody = response.body!!
        val source = responseBody.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()
        val responseBodyString = buffer.clone().readString(Charset.forName("UTF-8"))

        try {
            if(response.isSuccessful) {
                val jsonObject = JSONObject(responseBodyString)
                val metaString = jsonObject.optString("meta")
                // optString gives an empty string when meta is absent, so such bodies skip the
                // check; when meta is present, its text is parsed again as a nested object.
                if(metaString.isNotEmpty()) {
                    val metaJsonObj = JSONObject(jsonObject.optString("meta"))
                    val code = metaJsonObj.optString("code")
                    if("999998" == code) {
                        // Requests whose URL contains v1/fcmAnalytics never trigger logout, even
                        // with the matching code.
                        if(request.url.toString().contains("v1/fcmAnalytics").not()) {
                            LogoutRequests.logout()
                        }
                    }
                }
            }
        } catch(ex: Exception) {
            AppHelpers.logError("SessionExpireInterceptor", "javaClass.simpleName", ex, "SessionExpireInterceptor", "SessionExpireInterceptor");
        }
        return response;
    }
}
