/*
 * An OkHttp interceptor that replaces each non-GET request body with the encrypted form string
 * from ApiUtilsMAtm.getEncryptedPayload. GET requests are rebuilt without a body. Encryption and
 * JSON failures are logged and rethrown as IOException, so the caller sees a failed call.
 */
package com.garnerex.aeps.feature.elralio.api

import com.zalmevex.apblib.network.EncryptionException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONException
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

class MAtmRequestCryptoInterceptor : Interceptor {

    /**
     * Reads the whole body as UTF-8. A null body or a write error yields "", which is then
     * encrypted like any other payload.
     */
    private fun bodyToString(request: RequestBody?): String {
        return try {
            val buffer = Buffer()
            if (request == null) "" else {
                request.writeTo(buffer)
                buffer.readUtf8()
            }
        } catch (e: IOException) {
            Logger.getLogger("MAtmRequestCryptoInterceptor").log(Level.SEVERE, e.message, e)
            ""
        }
    }

    @Throws(EncryptionException::class)
    private fun getEncryptedBody(request: Request): String {
        val body = request.body
        val bodyString = bodyToString(body)
        return ApiUtilsMAtm.getEncryptedPayload(bodyString)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestBuilder: Request.Builder = request.newBuilder()
        return try {
            // Every method other than GET is sent as POST.
            request = if (request.method == "GET") {
                requestBuilder.get().build()
            } else {
                val requestBody = request.body
                requestBuilder.post(
                    RequestBody.create(
                        requestBody?.contentType(),
                        getEncryptedBody(request)
                    )
                ).build()
            }
            chain.proceed(request)
        } catch (e: EncryptionException) {
            Logger.getLogger("MAtmRequestCryptoInterceptor").log(Level.SEVERE, e.message, e)
            // Wrapping in IOException lets OkHttp report the error through the call's normal
            // failure path.
            throw IOException(e.message, e)
        } catch (e: JSONException) {
            Logger.getLogger("MAtmRequestCryptoInterceptor").log(Level.SEVERE, e.message, e)
            throw IOException(e.message, e)
        }

    }

}
