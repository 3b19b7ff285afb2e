/*
 * Encrypts outgoing request bodies inside an OkHttp chain. intercept rebuilds GET requests without
 * changing them. Any other method has its body read as UTF-8 by readBody, encrypted by encryptBody
 * and sent as a POST with the original content type. Encryption and JSON errors are logged and
 * rethrown as IOException, the type the interceptor declares.
 */
package app.network.interceptor

import com.pridelor.merchant.core.crypt.EncryptionException
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.core.network.util.ApiUtilsMerchant
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONException
import okio.Buffer
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

class EncryptionInterceptor(val mode: Int) : Interceptor {

    /**
     * Writes the body into an in-memory Buffer to get its text; a null body gives an empty string,
     * and so does a write failure, which is also logged.
     */
    fun readBody(body: RequestBody?): String {
        try {
            val bufferedSink = Buffer()
            if (body != null) {
                body.writeTo(bufferedSink)
                return bufferedSink.readUtf8()
            }
            return ""
        } catch (e: IOException) {
            Logger.getLogger(EncryptionInterceptor::class.java.simpleName)
                .log(Level.SEVERE, e.message, e)
        }

        return ""
    }

    fun encryptBody(request: Request): String? {
        // In mode 1 the plain text is wrapped in a Payload for the bank payload encryption; any
        // other mode passes the text directly.
        return if (mode == 1) {
            ApiUtilsMerchant.getEncryptedBankPayload(Payload(readBody(request.body)))
        } else {
            ApiUtilsMerchant.getEncryptedPayload(readBody(request.body));
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // newBuilder copies the original URL and headers, so only the method and body are replaced
        // below.
        val newOriginalUrl = request.newBuilder()

        try {
            if (request.method == "GET") {
                request = newOriginalUrl
                    .get()
                    .build()
            } else {
                val body = encryptBody(request)
                request = newOriginalUrl
                    .post(RequestBody.Companion.create(request.body?.contentType(), body!!))
                    .build()
            }
            return chain.proceed(request)
        } catch (e: EncryptionException) {
            Logger.getLogger(EncryptionInterceptor::class.java.simpleName)
                .log(Level.SEVERE, e.message, e)
            throw IOException(e.message, e)
        } catch (e: JSONException) {
            Logger.getLogger(EncryptionInterceptor::class.java.simpleName)
                .log(Level.SEVERE, e.message, e)
            throw IOException(e.message, e)
        }
    }
}
