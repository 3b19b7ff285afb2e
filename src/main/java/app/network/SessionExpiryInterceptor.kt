/*
 * Watches successful responses for a meta code and clears the stored session token when the code
 * matches, then returns the response unchanged.
 */
package app.network

import app.log.DialogUtils2
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import session.SessionManager
import java.nio.charset.Charset

class SessionExpiryInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        val source = response.body!!.source()
        source.request(Long.MAX_VALUE)
        // The whole body is buffered and a clone of it is read, so the body stays unread for the
        // converters that come later.
        val buffer = source.buffer().clone()
        val responseString = buffer.readString(Charset.forName("UTF-8"))

        try {
            if (response.isSuccessful) {
                val objResponse = JSONObject(responseString)
                val meta = objResponse.optString("meta")

                if (meta.isNotEmpty()) {
                    // optString on a nested object returns its JSON text, which is parsed again
                    // here. A body like {"meta":{"code":"999998"}} reaches the check, while a
                    // non-JSON body is caught and only logged.
                    val objectMeta = JSONObject(objResponse.optString("meta"))
                    val code = objectMeta.optString("code")

                    // Code 999998 clears the stored access token
                    if (code == "999998") {
                        val sessionId = SessionManager.getDeviceId()
                        if (!sessionId.isNullOrEmpty()) {
                            SessionManager.setDeviceId("")
                        }
                    }

                }

            }
        } catch (e: Exception) {
            DialogUtils2.e(SessionExpiryInterceptor::class.java.simpleName, "[EXCEPTION]", e)
        }

        return response
    }

}
