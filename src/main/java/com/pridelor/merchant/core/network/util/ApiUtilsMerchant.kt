/*
 * Supplies header maps and encrypted form bodies for API calls. Each header getter builds a fresh
 * HashMap per read, so callers may mutate the result, and bankRestApiHeaders extends
 * restApiHeader. Both payload encoders take a new key from AesCipher.randomKey(24), encrypt the
 * data with it, read public key bytes from the apbpublic.key asset, pass key material to
 * RsaEncryptor.encrypt and form-encode the fields through NetworkUtils.encodeUTF8NonPrefixed. The
 * bank variant adds an encrypted timestamp field; the other bundles a time-based IV with the key.
 */
package com.pridelor.merchant.core.network.util

import app.bootstrap.MerchantApplication
import com.pridelor.merchant.core.crypt.EncryptionException
import com.pridelor.merchant.core.network.ApiConfig
import com.pridelor.merchant.core.network.request.Payload
import app.crypto2.RsaEncryptor
import com.bumptech.glide.JsonFetchAndCipher
import com.google.android.play.core.appupdate.EventAndErrorLog
import aes.AesCipher
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

object ApiUtilsMerchant {

    /**
     * Resolves to "data"; with PARAM_KEY and PARAM_TIMESTAMP it names the fields of the encoded
     * body.
     */
    val PARAM_DATA = com.pridelor.merchant.core.network.util.ApiUtilsMerchant.headersKeys.data
    val PARAM_TIMESTAMP = "timestamp"
    val PARAM_KEY = com.pridelor.merchant.core.network.util.ApiUtilsMerchant.headersKeys.key
    private const val AESKEY = "aesKey"
    private const val AESIV = "aesIv"

    val defaultHeaders: MutableMap<String, String>
        get() {
            // A new map per read means one caller's additions never leak into another caller's
            // headers.
            val map = HashMap<String, String>(0)
            with(ApiConfig) {
                map[ApiConfig.ACCEPT] = ApiConfig.ACCEPT_HEADER_VALUE
                map[ApiConfig.HEADER_OS] = ApiConfig.VALUE_OS_NAME
            }
            return map
        }

    /**
     * Ignores all three arguments and returns the default headers, so the result does not depend
     * on the request.
     */
    fun getGlobalHeaders(method: String, urlString: String, body: String?): Map<String, String>? {
        return ApiUtilsMerchant.defaultHeaders
    }

    fun getSignedHeaders(
        method: String,
        urlString: String,
        body: String?,
        additionalHeaders: MutableMap<String, String>?
    ): Map<String, String> {
        var additionalHeaders = additionalHeaders
        // The caller's map is mutated and returned when given; global headers are put last, so for
        // a shared key the global value wins.
        additionalHeaders = additionalHeaders ?: HashMap()
        val headers = ApiUtilsMerchant.getGlobalHeaders(method, urlString, body)
        if (headers != null) {
            additionalHeaders.putAll(headers)
        }
        return additionalHeaders
    }

    val bankRestApiHeaders: Map<String, String>
        get() {
            // restApiHeader builds a new map on each read, so this added build-number entry never
            // reaches plain restApiHeader callers.
            val map: MutableMap<String, String> = ApiUtilsMerchant.restApiHeader
            map[ApiConfig.HEADER_BUILD_NUMBER] = 1.toString()
            return map
        }

    val restApiHeader: MutableMap<String, String>
        get() {
            val map = HashMap<String, String>()

            val sdfSeconds = SimpleDateFormat("ssSSS", Locale.ENGLISH)
            val sdf = SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH)

            // yyMMddHHmmssSSS gives 15 digits down to milliseconds in the device's default time
            // zone, so contentId is AN followed by 15 digits; two calls in the same millisecond
            // get the same value.
            map["contentId"] = "AN" + sdf.format(Date())
            map["User-Agent"] = "Acme/4.15.0.1,ANDROID/10,Google/Android SDK built for x86,XXHDPI"
            return map
        }

    @Throws(EncryptionException::class)
    fun getEncryptedBankPayload(payload: Payload): String {
        // Generate a random AES key
        try {
            // The key is 24 random hex characters.
            val aesKey = AesCipher.randomKey(24)
            // The same aesKey serves the data and, below, the timestamp; only the key itself goes
            // through RsaEncryptor.
            val encryptedData = JsonFetchAndCipher.s(payload.toString(), aesKey)
            // The context is read under the helper lock; a null context leaves stream and
            // publicKey null, and that null is still passed to RsaEncryptor.encrypt.
            val stream: InputStream? =
                synchronized(MerchantApplication.helper) { MerchantApplication.context }?.getAssets()
                    ?.open("apbpublic.key")
            var publicKey: ByteArray? = null
            // A ByteArrayInputStream reports all remaining bytes through available(), so it is
            // read in one call; other streams are drained in 1024-byte chunks until read returns
            // -1.
            stream?.use { stream ->
                if (stream !is ByteArrayInputStream) {
                    val buffer = ByteArrayOutputStream()
                    var read = 0
                    val bufferSize = 1024
                    val data = ByteArray(bufferSize)
                    while (stream.read(data, 0, bufferSize).also { read = it } != -1) {
                        buffer.write(data, 0, read)
                    }
                    publicKey = buffer.toByteArray()
                } else {
                    publicKey = ByteArray(stream.available())
                    stream.read(publicKey, 0, publicKey.size)
                }
            }

            // Epoch milliseconds as a decimal string, passed to JsonFetchAndCipher.s with the same aesKey as the
            // data.
            val timeStamp: String = JsonFetchAndCipher.s(System.currentTimeMillis().toString(), aesKey)
            val encryptedAESKey = RsaEncryptor.encrypt(aesKey, publicKey)
            val requestParam = HashMap<String, String>()
            requestParam[PARAM_DATA] = encryptedData
            requestParam[PARAM_KEY] = encryptedAESKey
            requestParam[PARAM_TIMESTAMP] = timeStamp

            return NetworkUtils.encodeUTF8NonPrefixed(requestParam)
        } catch (e: Exception) {
            // Any failure is logged and rethrown as EncryptionException carrying the caught
            // exception's message and cause, not the exception itself.
            EventAndErrorLog.c(
                "ApiUtilsMerchant",
                "getEncryptedBankPayload",
                e.toString()
            )
            throw EncryptionException(e.message, e.cause)
        }
    }

    @Throws(EncryptionException::class)
    fun getEncryptedPayload(payload: String): String {
        // Generate a random AES key
        try {
            val aesKey = AesCipher.randomKey(24)
            // The IV is the current epoch milliseconds in decimal followed by
            // AesCipher.ivSuffix(); Timestamp(...).time returns the same millisecond value it was
            // given.
            val aesIV = Timestamp(System.currentTimeMillis()).time.toString() + AesCipher.ivSuffix()
            val encryptedData = AesCipher.encrypt(
                aesKey, payload,
                aesIV
            )
            // Get the public key from asset
            val stream: InputStream? =
                synchronized(MerchantApplication.helper) { MerchantApplication.context }?.getAssets()
                    ?.open("apbpublic.key")
            var publicKey: ByteArray? = null
            stream?.use { stream ->
                if (stream !is ByteArrayInputStream) {
                    val buffer = ByteArrayOutputStream()
                    var read = 0
                    val bufferSize = 1024
                    val data = ByteArray(bufferSize)
                    while (stream.read(data, 0, bufferSize).also { read = it } != -1) {
                        buffer.write(data, 0, read)
                    }
                    publicKey = buffer.toByteArray()
                } else {
                    publicKey = ByteArray(stream.available())
                    stream.read(publicKey, 0, publicKey.size)
                }
            }

            // Key and IV go to JsonFetchAndCipher.r as one JSON object {"aesKey":…, "aesIv":…}. The bank payload
            // passes the bare key and adds a timestamp field instead.
            val aesObject = JSONObject()
            aesObject.put(AESKEY, aesKey)
            aesObject.put(AESIV, aesIV)

            // The JSON text holding both aesKey and aesIv, not the bare key, is what
            // RsaEncryptor.encrypt receives, so key and IV travel together in the key field.
            val encryptedAESKey = RsaEncryptor.encrypt(aesObject.toString(), publicKey)
            val requestParam = HashMap<String, String>()
            requestParam[PARAM_DATA] = encryptedData
            // Only data and key are sent; this variant has no timestamp field.
            requestParam[PARAM_KEY] = encryptedAESKey

            return NetworkUtils.encodeUTF8NonPrefixed(requestParam)
        } catch (e: Exception) {
            EventAndErrorLog.c(
                "ApiUtilsMerchant",
                "getEncryptedPayload",
                e.toString()
            )
            throw EncryptionException(e.message, e.cause)
        }
    }

    /**
     * Constant field and header names; data and key back PARAM_DATA and PARAM_KEY.
     */
    interface headersKeys {
        companion object {
            const val data: String = "data"
            const val key: String = "key"
            const val contentId: String = "contentId"
            const val channel: String = "channel"
            const val useragent: String = "User-Agent"
        }
    }


}
