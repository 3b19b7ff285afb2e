package com.pridelor.merchant.core.network.util

import android.content.Context
import android.net.ConnectivityManager
import app.core.AppContextHolder
import com.pridelor.merchant.core.network.http.HttpResponseStatus
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URLEncoder

object NetworkUtils {

    /** True while the active network is connected. */
    @JvmStatic
    fun isConnected(): Boolean {
        val manager = AppContextHolder.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** An answer that refused the request's credentials (HTTP 401), after which the app logs out. */
    @JvmStatic
    fun isAuthFailure(status: HttpResponseStatus): Boolean =
        status.responseCode == HttpURLConnection.HTTP_UNAUTHORIZED

    /**
     * The pairs as a form body: values URL-encoded, keys as they are, e.g. {a="x y", b="z"} gives
     * "a=x+y&b=z"; a null map gives "".
     */
    @JvmStatic
    fun encodeUTF8NonPrefixed(params: Map<out String?, String?>?): String =
        params?.entries?.joinToString("&") { (key, value) -> key + "=" + encode(value).orEmpty() } ?: ""

    private fun encode(value: String?): String? {
        if (value.isNullOrEmpty()) return value
        return try {
            URLEncoder.encode(value, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            value
        }
    }
}
