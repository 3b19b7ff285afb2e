/*
 * Replaces the body of each non-GET request with the output of RequestManager.buildParams run
 * through NetworkUtils.encodeUTF8NonPrefixed. GET requests are left unchanged.
 */
package app.network

import android.util.Log
import app.log.DialogUtils2
import com.pridelor.merchant.core.crypt.EncryptionException
import com.pridelor.merchant.core.network.util.NetworkUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONException
import java.io.IOException

class RequestEncryptionInterceptor : Interceptor {

    @Throws(EncryptionException::class, JSONException::class)
    fun encryptBody(request: Request): String {
        val requestManager = RequestManager.getInstance()

        val body = request.body
        val buffer = Buffer()
        var rawData = ""
        // A null body, or an IOException while reading, leaves rawData empty, and that empty
        // string is still passed to buildParams.
        try {
            if (body != null) {
                body.writeTo(buffer)
                rawData = buffer.readUtf8()
            }
        } catch (ex: IOException) {
            DialogUtils2.log(Log.ERROR, "Util", ex.message, ex)
        }
        val requestData = requestManager.buildParams(RequestManager.getInstance(), rawData)
        return NetworkUtils.encodeUTF8NonPrefixed(requestData)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var original = chain.request()
        val requestBuilder = original.newBuilder()


        try {
            val newRequest: Request
            // Only GET passes through as it is. Any other method, including PUT or DELETE, is
            // rebuilt with post and so goes out as POST.
            if (original.method == "GET") {
                original = requestBuilder.get().build()
                newRequest = original
            } else {
                // The original content type is reused, and a request without a body gets a null
                // content type.
                val requestBody = encryptBody(original).toRequestBody(original.body?.contentType())
                requestBuilder.post(requestBody)
                original = requestBuilder.build()
                newRequest = original
            }

            return chain.proceed(newRequest)
        } catch (e: EncryptionException) {
            DialogUtils2.e("Util", e.message, e)
            // Wrapping the error in IOException lets it reach the caller as an ordinary failed
            // call rather than as an unexpected exception type.
            throw IOException(e)
        } catch (e: JSONException) {
            DialogUtils2.e("Util", e.message, e)
            throw IOException(e)
        }
    }

}
