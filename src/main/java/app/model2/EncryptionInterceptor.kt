/*
 * Rewrites outgoing requests so that every non-GET body is replaced by a form-style string with an
 * AES-encrypted payload and an RSA-OAEP-encrypted copy of the AES key and IV. intercept rebuilds
 * GET requests unchanged as GET. It passes every other request through encryptPayload and rebuilds
 * it as a POST with the original body's content type. encryptPayload reads the body and encrypts
 * it with a fresh key and IV. It then wraps that key material in JSON, encrypts the JSON with the
 * public key from the apbpublic.key asset, and joins both results through UrlQueryBuilder.
 * Failures reach OkHttp as IOException.
 */
package app.model2

import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.network.EncryptionException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.sql.Timestamp
import java.util.logging.Level
import java.util.logging.Logger
import aes.AesCipher
import app.crypto.RsaOaepEncryptor
import net.norvilor.UrlQueryBuilder
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

class EncryptionInterceptor : Interceptor {
    @Throws(EncryptionException::class)
    private fun encryptPayload(request: Request): String {
        var requestDataAsString = ""
        try {
            val requestBody = request.body
            val buffer = Buffer()
            if (requestBody != null) {
                requestBody.writeTo(buffer)
                requestDataAsString = buffer.readUtf8()
            }
        } catch (exception: IOException) {
            // A body that cannot be written is logged and then encrypted as the empty string, so
            // the request still goes out.
            Logger.getLogger(javaClass.simpleName).log(Level.SEVERE, exception.message, exception)
        }

        try {
            // 24 random hex characters serve as the AES key
            val aesKey = AesCipher.randomKey(24)
            // The IV is the current millisecond count as decimal digits followed by
            // AesCipher.ivSuffix(); Timestamp(...).time returns the same millisecond value it was
            // given.
            val aesIV = Timestamp(System.currentTimeMillis()).time.toString() + AesCipher.ivSuffix()

            val encryptedBodyASE = AesCipher.encrypt(aesKey, requestDataAsString, aesIV)

            // If the application context is null, publicKeyData is null and is passed to
            // RsaOaepEncryptor as it is; use closes the asset stream once it has been read.
            val publicKeyData = ApblApplication.appContext?.assets?.open("apbpublic.key")?.use {
                // A ByteArrayInputStream holds its whole content, so available() gives the full
                // size and one read fills the buffer. Other streams are copied in 1024-byte chunks
                // until read returns -1.
                if (it !is ByteArrayInputStream) {
                    val output = ByteArrayOutputStream()
                    val chunk = ByteArray(1024)
                    while (true) {
                        val read = it.read(chunk, 0, 1024)
                        if (read == -1) {
                            break
                        }
                        output.write(chunk, 0, read)
                    }
                    output.toByteArray()
                } else {
                    val size = it.available()
                    val buffer = ByteArray(size)
                    it.read(buffer, 0, size)
                    buffer
                }
            }
            val keyJson = JSONObject().apply {
                put("aesKey", aesKey)
                put("aesIv", aesIV)
            }

            val encryptedCipher = RsaOaepEncryptor.encrypt(keyJson.toString(), publicKeyData)

            // The resulting body has two entries: data holds the AES ciphertext and key holds the
            // RSA ciphertext of the key JSON.
            val bodyParts = HashMap<String, String?>().apply {
                put("data", encryptedBodyASE)
                put("key", encryptedCipher)
            }
            return UrlQueryBuilder.buildQueryString(bodyParts)
        } catch (e: Exception) {
            throw EncryptionException(e.message, e.cause)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val requestBuilder = request.newBuilder()

        try {
            if (request.method == "GET") {
                requestBuilder.get()
                request = requestBuilder.build()
            } else {
                val requestBody = encryptPayload(request)
                requestBuilder.post(requestBody.toRequestBody(request.body?.contentType()))
                request = requestBuilder.build()
            }
        } catch (exception: EncryptionException) {
            Logger.getLogger(javaClass.simpleName).log(Level.SEVERE, exception.message, exception)
            // Rethrown as IOException so that OkHttp reports the problem as a failed call;
            // JSONException is handled the same way below.
            throw IOException(exception.message, exception)
        } catch (exception: JSONException) {
            Logger.getLogger(javaClass.simpleName).log(Level.SEVERE, exception.message, exception)
            throw IOException(exception.message, exception)
        }

        return chain.proceed(request)
    }

}
