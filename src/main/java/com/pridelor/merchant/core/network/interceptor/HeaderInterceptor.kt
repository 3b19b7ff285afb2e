/*
 * Decorates each outgoing request with signed headers, device and app details and the last stored
 * location before forwarding it. The signature is computed from the method, the URL, the body text
 * and the header map given at construction. The body is serialized here once, just for signing,
 * and the original body object is sent on unchanged.
 */
package com.pridelor.merchant.core.network.interceptor

import android.provider.Settings
import android.os.Build
import app.core.AppContextHolder
import app.prefs.PrefsHelper
import app.util4.CommonUtils2
import com.pridelor.merchant.core.network.util.ApiUtilsMerchant
import crypto.CryptoUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException

internal class HeaderInterceptor(headerMap: MutableMap<String, String>?): Interceptor {

    private var headerMap: Map<String, String>

    /**
     * Copies the caller's map so later changes to it do not reach this interceptor; a null or
     * empty map yields an empty one.
     */
    init {
        if(headerMap.isNullOrEmpty().not()) {
            this.headerMap = HashMap(headerMap)
        } else {
            this.headerMap = HashMap()
        }
    }

    /**
     * Returns the body as UTF-8 text for signing. A null body gives an empty string because
     * nothing is written to the buffer, and an IOException also gives an empty string.
     */
    fun bodyToString(request: RequestBody?): String {
        return try {
            val buffer = Buffer()
            request?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            ""
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val builder: Request.Builder = request.newBuilder()

        val headers = ApiUtilsMerchant.getSignedHeaders(
            request.method,
            request.url.toString(),
            bodyToString(request.body),
            headerMap as MutableMap<String, String>
        )
        // header() replaces any value of the same name already on the request, unlike the
        // addHeader calls that follow, which append.
        for ((key, value) in headers) {
            builder.header(key, value)
        }

        val androidId: String? = Settings.Secure.getString(
            AppContextHolder.appContext().contentResolver, Settings.Secure.ANDROID_ID
        )
        if (androidId.isNullOrEmpty()) {
            builder.addHeader("feId", "")
        } else {
            builder.addHeader("feId", androidId)
        }
        builder.addHeader("manufacturer", Build.MANUFACTURER)
        builder.addHeader("brand", Build.BRAND)
        builder.addHeader("model", Build.MODEL)
        builder.addHeader("device", Build.DEVICE)
        val prefs = PrefsHelper.prefs
        // The stored value is encrypted. If decryption throws for any reason the header falls back
        // to 0.00, and longitude below follows the same rule.
        val storedLatitude = prefs?.getString("latitude", "0.00")
        var latitude = "0.00"
        try {
            latitude = CryptoUtils.decrypt(
                storedLatitude,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
            // keep the default when the stored value can't be read
        }
        builder.addHeader("latitude", latitude)
        val storedLongitude = prefs?.getString("longitude", "0.00")
        var longitude = "0.00"
        try {
            longitude = CryptoUtils.decrypt(
                storedLongitude,
                PrefsHelper.secretKey,
                PrefsHelper.ivSpec
            )
        } catch (e: Exception) {
            // keep the default when the stored value can't be read
        }
        builder.addHeader("longitude", longitude)

        builder.addHeader("deviceWidth",
            AppContextHolder.appContext().resources.displayMetrics.widthPixels.toString())
        builder.addHeader("deviceHeight",
            AppContextHolder.appContext().resources.displayMetrics.heightPixels.toString())
        builder.addHeader("osVersion", Build.VERSION.SDK_INT.toString())
        builder.addHeader("appVersionName", "25.9.36")

        val headerNames = request.headers.names()
        // These checks look at the incoming request's headers, so a caller-supplied session id or
        // version is kept and only missing ones are filled in.
        if (headerNames.contains("feSessionId").not()) {
            builder.addHeader("feSessionId", CommonUtils2.generateFeSessionId());
        }
        if (headerNames.contains("ver").not()) {
            builder.addHeader("ver", "2.0");
        }
        builder.method(request.method, request.body)
        return chain.proceed(builder.build())
    }
}
