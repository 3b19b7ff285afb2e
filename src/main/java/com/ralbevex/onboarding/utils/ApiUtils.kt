/*
 * Collects stateless helpers for building requests: reading a stream into bytes, UTF-8 form
 * encoding of parameter maps, device build details and a connectivity check. Each member reads its
 * input, the Build fields or the app singleton at the moment it is called.
 */
package com.ralbevex.onboarding.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

import androidx.compose.runtime.internal.StabilityInferred

import com.ralbevex.onboarding.OnBoardingApp

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

@StabilityInferred(parameters = 0)
object ApiUtils {
    @Throws(IOException::class)
    fun getBytes(inputStream: InputStream): ByteArray {
        val byteBuffer: ByteArray

        // A ByteArrayInputStream reports its exact remaining count through available(), so one
        // sized read is enough. Other streams are drained in 1024-byte chunks until read returns
        // -1, and the stream is left open for the caller to close.
        if (inputStream is ByteArrayInputStream) {
            val size: Int = inputStream.available()

            byteBuffer = ByteArray(size)
            inputStream.read(byteBuffer, 0, size)
        } else {
            val baos = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var len: Int

            while (inputStream.read(buffer, 0, buffer.size).also { len = it } != -1) {
                baos.write(buffer, 0, len)
            }

            byteBuffer = baos.toByteArray()
        }
        return byteBuffer
    }

    /**
     * Joins entries as key=value pairs separated by '&' in the map's key order, encoding only the
     * values. For example, {"a" to "x y", "b" to "1"} gives "a=x+y&b=1". A null map yields an
     * empty string.
     */
    private fun encodeUTF8NonPrefixed(params: Map<String?, String?>?): String {
        val sb = StringBuilder()
        if (params != null) {
            val keys = params.keys
            var i = 0

            for (key in keys) {
                sb.append(
                    key + "=" + encode(params[key], "UTF-8"),
                )
                // The counter keeps a separator from being added after the last key.
                if (i < keys.size - 1) {
                    sb.append("&")
                }
                i++
            }
        }

        return sb.toString()
    }

    private fun encode(
        input: String?,
        enc: String,
    ): String? {
        var input: String? = input
        // Null or empty input is returned untouched, and an unsupported charset name returns the
        // raw value instead of failing.
        if (!input.isNullOrEmpty()) {
            try {
                input = URLEncoder.encode(input, enc)
            } catch (e: UnsupportedEncodingException) {
                // keeps the unencoded value
            }
        }

        return input
    }

    val SDK: String
        get() = Build.VERSION.SDK_INT.toString() + ""
    val model: String
        get() = Build.MODEL
    val brand: String
        get() = Build.BRAND

    val versionRelease: String
        get() = Build.VERSION.RELEASE

    /**
     * Returns true only when an active network exists and is connected or connecting, and it never
     * returns null even though its type allows it.
     */
    fun hasNetwork(): Boolean? {
        val connectivityManager = OnBoardingApp.getInstance()?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.getActiveNetworkInfo()
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }
}
