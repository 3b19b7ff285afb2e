/*
 * Stamps every outgoing request with device, app, session and location headers before passing it
 * down the chain.
 */
package app.network

import android.provider.Settings
import com.zalmevex.apblib.util.AppUtil
import okhttp3.Interceptor
import okhttp3.Response
import session.SessionManager
import java.util.Locale

class DeviceHeaderInterceptor(
    headersMap: HashMap<String, String>
) : Interceptor {

    // Copy of the caller's headers; it is not added to the requests
    private val headers: HashMap<String, String> =
        if (headersMap.isNotEmpty()) HashMap(headersMap) else HashMap()

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()

        val packageManager = RequestManager.context.contentResolver
        val deviceId = Settings.Secure.getString(packageManager, Settings.Secure.ANDROID_ID)

        // ANDROID_ID can be null, so an empty value is sent instead, because OkHttp rejects a null
        // header value.
        if (deviceId.isNullOrEmpty()) {
            requestBuilder.addHeader("androidId", "")
        } else {
            requestBuilder.addHeader("androidId", deviceId)
        }
        requestBuilder.addHeader("appVersionName", "25.9.36")
        requestBuilder.addHeader("appVersionCode", "1956")
        // The token comes from SessionManager.getDeviceId and is left out while it is empty, for
        // example after SessionExpiryInterceptor clears it.
        if (SessionManager.getDeviceId().isNotEmpty()) {
            requestBuilder.addHeader("x-access-token", SessionManager.getDeviceId())
        }

        requestBuilder.addHeader("channel", "RAPP")
        requestBuilder.addHeader("custType", "MER")
        requestBuilder.addHeader("contentId", "001")
        requestBuilder.addHeader(
            "LATITUDE".lowercase(Locale.ROOT),
            SessionManager.getStoredValue("LATITUDE", "")
        )
        requestBuilder.addHeader(
            "LONGITUDE".lowercase(Locale.ROOT),
            SessionManager.getStoredValue("LONGITUDE", "")
        )
        // With stored values 12.9 and 77.6 this sends "12.9,77.6". With neither value stored,
        // latitude and longitude are empty and location is ",".
        requestBuilder.addHeader(
            "location", SessionManager.getStoredValue(
                "LATITUDE",
                "",
            ) + "," + SessionManager.getStoredValue("LONGITUDE", "")
        )

        // A feSessionId already on the request is kept as it is, since addHeader would otherwise
        // append a second value.
        if (!original.headers.names().contains("feSessionId")) {
            requestBuilder.addHeader("feSessionId", AppUtil.getFeSessionId())
        }

        requestBuilder.method(original.method, original.body)
        val request = requestBuilder.build()

        return chain.proceed(request)
    }


}
