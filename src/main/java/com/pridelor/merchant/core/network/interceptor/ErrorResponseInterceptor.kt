/*
 * Rewrites a successful HTTP response to status 400 when its JSON body reports a status equal to
 * ResponseStatus.FAILURE, so code further up sees isSuccessful as false. A body that is not JSON,
 * or that lacks the status key, leaves the response unchanged after the parse error is logged.
 */
package com.pridelor.merchant.core.network.interceptor

import analytics.AppHelpers
import com.pridelor.merchant.core.network.http.HttpResponseStatus
import com.pridelor.merchant.core.network.interface_.ResponseStatus
import org.json.JSONObject
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.nio.charset.Charset

/**
 * to change http status code based on response body
 */
internal class ErrorResponseInterceptor: Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request());

        val responseBody = response.body!!
        val source = responseBody.source()
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()
        // Reading a clone leaves the buffered bytes in place, so the body of the response returned
        // below can still be read by the caller.
        val responseBodyString = buffer.clone().readString(Charset.forName("UTF-8"))

        try {
            if(response.isSuccessful) {
                if(
                    ResponseStatus.FAILURE == JSONObject(responseBodyString).optString(HttpResponseStatus.Keys.status)
                ) {
                    // newBuilder keeps the body and headers; only the status code changes.
                    return response.newBuilder().code(400).build()
                }
            }
        } catch(ex: Exception) {
            AppHelpers.logError("ErrorResponseInterceptor", "javaClass.simpleName", ex, "ErrorResponseInterceptor", "intercept");
        }
        return response;
    }
}
