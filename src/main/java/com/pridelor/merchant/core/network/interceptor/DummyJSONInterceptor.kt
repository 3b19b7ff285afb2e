/*
 * Lets a client swap real network calls for canned JSON. When dummy responses are enabled and a
 * path is set, intercept never forwards the request. Instead it builds a 200 response whose body
 * is the asset file's JSON text. Otherwise the request passes through untouched.
 */
package com.pridelor.merchant.core.network.interceptor

import com.pridelor.merchant.core.network.helper.FileHelper
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import text.StringUtils
import java.io.IOException

internal class DummyJSONInterceptor(
    private val useDummyResponse: Boolean,
    private val filePath: String?
): Interceptor {

    private val mContentType = "application/json"

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Both conditions must hold to short-circuit, so with dummy mode on but a blank path the
        // real request still goes out.
        if(useDummyResponse.not() || StringUtils.isBlank(filePath)) {
            return chain.proceed(chain.request())
        } else {
            return Response.Builder()
                .code(200)
                .message("OK")
                .request(chain.request())
                .protocol(Protocol.HTTP_1_0)
                .body(
                    ResponseBody.create(
                        mContentType.toMediaTypeOrNull(),
                        FileHelper.getAssetFileJson(filePath)
                            .toString()
                            .toByteArray()
                    )
                )
                .addHeader("content-type", mContentType)
                .build()
        }
    }
}
