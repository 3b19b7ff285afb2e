/*
 * Builds encrypted request bodies. getEncryptedPayload encrypts a payload string with a fresh AES
 * key and IV. It then puts that key and IV in JSON and encrypts the JSON with an RSA public key
 * read from the app's assets. Both ciphertexts are returned as a URL-encoded "data=...&key=..."
 * string. getBytes reads the key asset, and encodeUTF8NonPrefixed with encode builds the final
 * form string. Nothing is cached, so each call reads the asset again and creates new key material.
 */
package com.garnerex.aeps.feature.elralio.api

import aes.AesCipher
import android.content.res.AssetManager
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.network.EncryptionException
import org.json.JSONObject
import app.crypto.RsaOaepEncryptor
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.sql.Timestamp
import java.util.HashMap

object ApiUtilsMAtm {

    /**
     * Returns null or empty input as is, and falls back to the raw string if the named charset is
     * unsupported.
     */
    private fun encode(url: String?, encoding: String?): String? {
        if (url.isNullOrEmpty()) {
            return url
        }
        return try {
            URLEncoder.encode(url, encoding)
        } catch (e: UnsupportedEncodingException) {
            url
        }
    }

    /**
     * Formats a map to a query string
     *
     * @param parameters that need to be formatted
     * @return String
     */
    private fun encodeUTF8NonPrefixed(parameters: Map<String?, String?>?): String {
        val result = StringBuilder()
        if (parameters != null) {
            val keys: Set<String?> = parameters.keys
            for ((i, key: String?) in keys.withIndex()) {
                // Only values are encoded, never keys, and a null value becomes the text "null".
                // For example, {data="a b"} appends "data=a+b". Pair order follows the map's
                // iteration order.
                result.append(key + "=" + encode(parameters[key], "UTF-8"))
                // The separator follows every entry except the last, so an empty or null map
                // yields "".
                if (i < keys.size - 1) {
                    result.append("&")
                }
            }
        }

        return result.toString()
    }

    @Throws(IOException::class)
    fun getBytes(inputStream: InputStream): ByteArray {
        // A generic stream is drained in 1024-byte chunks until read returns -1.
        if (inputStream !is ByteArrayInputStream) {
            val byteBuffer = ByteArrayOutputStream()
            val bufferSize = 1024
            val buffer = ByteArray(bufferSize)
            var len = 0
            while (inputStream.read(buffer, 0, bufferSize).also({ len = it }) != -1) {
                byteBuffer.write(buffer, 0, len)
            }
            return byteBuffer.toByteArray()
        } else {
            // For a ByteArrayInputStream, available() is the number of remaining bytes, so a
            // single read fills the buffer.
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer, 0, size)
            return buffer
        }

    }

    private const val PARAM_DATA = "data"
    private const val PARAM_KEY = "key"
    private const val AESKEY = "aesKey"
    private const val AESIV = "aesIv"

    /**
     * Encrypts the payload with a random AES key and encrypts that key and its IV
     * with the bundled RSA public key.
     */
    @Throws(EncryptionException::class)
    fun getEncryptedPayload(payload: String): String {
        return try {

            // The key is 24 random hex characters.
            val secretKey = AesCipher.randomKey(24)
            val time = Timestamp(System.currentTimeMillis()).time
            // The IV begins with the current time in milliseconds as decimal digits, followed by
            // the generated part.
            val iv = time.toString() + AesCipher.generateIv()
            val encryptedPayload = AesCipher.encrypt(secretKey, payload, iv)

            // If the application context is null, the asset lookup is skipped and publicKey
            // reaches the RSA encryptor as null.
            val asset: AssetManager? = ApblApplication.appContext?.assets
            val inputStream: InputStream? = asset?.open("apbpublic.key")
            val publicKey: ByteArray? = inputStream?.use {
                getBytes(
                    it
                )
            }


            val jsonSecretObj = JSONObject()
            jsonSecretObj.put(AESKEY, secretKey)
            jsonSecretObj.put(AESIV, iv)
            // The key and IV are sent under "aesKey" and "aesIv" inside the RSA-encrypted JSON, so
            // the receiver can recover them and decrypt "data".
            val encryptedSecretKey = RsaOaepEncryptor.encrypt(jsonSecretObj.toString(), publicKey)

            val parameters = HashMap<String?, String?>()
            parameters[PARAM_DATA] = encryptedPayload
            parameters[PARAM_KEY] = encryptedSecretKey
            encodeUTF8NonPrefixed(parameters)
        } catch (e: Exception) {
            // Any failure in the steps above reaches callers as EncryptionException.
            throw EncryptionException(e.message, e.cause)
        }
    }


}
