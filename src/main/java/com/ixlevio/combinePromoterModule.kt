/*
 * Exposes credentials, key setup and payload encryption to React Native under the name
 * "combinePromoter". setEncryptionKey stores an AES key and a fresh random IV in the shared
 * KuaOnBoardingData object, and isSecretKeyAvailable reports whether a key has been stored.
 * gcmEncrypt uses a hybrid scheme: the data is encrypted with a one-off AES key and IV, and that
 * pair is then wrapped with RSA-OAEP using a public key read from the app's assets.
 * openRangerWebView hands the JS parameters to RangerWebViewActivity as a JSON string.
 */
package com.ixlevio

import android.content.Intent
import androidx.annotation.NonNull
import aes.AesCipher
import com.zalmevex.apblib.ApblApplication
import com.ixlevio.constants.Keys
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import util.BASE64Decoder
import java.security.SecureRandom
import java.sql.Timestamp
import java.util.UUID
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import ranger.RangerWebViewActivity
import app.crypto.RsaOaepEncryptor
import app.auth.session.KuaOnBoardingData
import app.bridge3.AppUtil

class combinePromoterModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    @NonNull
    override fun getName(): String {
        return "combinePromoter"
    }

    @ReactMethod
    fun getPromoterKeys(callback: Callback) {
        val params: WritableMap = WritableNativeMap()
        params.putString("PROMOTER_USERNAME", Keys.promoterBasicAuthUsername())
        params.putString("PROMOTER_PASSWORD", Keys.getPromoterBasicAuthPassword())
        params.putString("FSE_USERNAME", Keys.fseBasicAuthUsername())
        params.putString("FSE_PASSWORD", Keys.getFseBasicAuthPassword())
        params.putString("DOC_USERNAME", Keys.docBasicAuthUsername())
        params.putString("DOC_PASSWORD", Keys.getDocBasicAuthPassword())

        callback.invoke(params) // Sends the map to React Native
    }

    @ReactMethod
    fun isSecretKeyAvailable(callback: Callback) {
        // KuaOnBoardingData is an object, so the key seen here is whatever setEncryptionKey last
        // stored in this process.
        val kuaOnBoardingData = KuaOnBoardingData;
        if (kuaOnBoardingData.secretKey != null) {
            callback.invoke(true);
            return;
        }
        callback.invoke(false);
    }

    @ReactMethod
    fun setEncryptionKey(encryptionKey: String) {
        val decoder = BASE64Decoder();
        val aesKeyByteArray = decoder.decodeBuffer(encryptionKey);
        val secretKeySpec = SecretKeySpec (
            aesKeyByteArray,
            0,
            aesKeyByteArray.size,
            "AES",
        )
        val kuaOnBoardingData = KuaOnBoardingData;
        var secureRandom = SecureRandom();
        // 16 bytes matches the AES block size, and a new IV is drawn every time the key changes.
        val iv = ByteArray(16)
        secureRandom.nextBytes(iv);
        kuaOnBoardingData.iv = IvParameterSpec(iv)
        kuaOnBoardingData.secretKey = secretKeySpec
    }

    @ReactMethod
    fun generateUUID(callback: Callback, errorCallback: Callback) {
        try {
            val uuid = UUID.randomUUID().toString()
            callback.invoke(uuid)
        } catch (e: Exception) {
            errorCallback.invoke("UUID_ERROR: ${e.message}")
        }
    }

    @ReactMethod
    fun gcmEncrypt(plainText: String, callback: Callback) {
        try {
            val aesKey: String = AesCipher.randomKey(32)

            // The IV is the current epoch milliseconds as decimal text, currently 13 digits,
            // followed by AesCipher.ivSuffix().
            val aesIv: String = Timestamp(System.currentTimeMillis()).time
                .toString() + AesCipher.ivSuffix()

            val cipher = AesCipher.encrypt(aesKey, plainText, aesIv)

            val aesKeyAndIv = JSONObject()
            aesKeyAndIv.put("aesKey", aesKey)
            aesKeyAndIv.put("aesIv", aesIv)

            // The RSA public key is read from the bundled asset apbpublic.key on every call.
            val strPublicKey =
                AppUtil.readStream(ApblApplication.getAppContext().assets.open("apbpublic.key"))

            // Key and IV are serialized together as a JSON object with fields aesKey and aesIv and
            // encrypted as a single string.
            val encryptedKey = RsaOaepEncryptor.encrypt(
                aesKeyAndIv.toString(),
                strPublicKey
            )

            val map = HashMap<String, String?>()
            map.put("data", cipher)
            map.put("key", encryptedKey)

            val params: WritableMap = WritableNativeMap()
            for ((key, value) in map) {
                params.putString(key, value)
            }
            callback.invoke(params) // Sends the map to React Native
        } catch (e: Exception) {
            callback.invoke("ENCRYPT_ERROR: ${e.message}")
        }
    }

    @ReactMethod
    fun openRangerWebView(params: ReadableMap) {
        val intent = Intent(reactContext, RangerWebViewActivity::class.java)
        // The whole parameter map is serialized into one JSON string and sent as the extra
        // "webViewData".
        val jsonObject = JSONObject(params.toHashMap() as Map<*, *>)
        intent.putExtra("webViewData", jsonObject.toString())
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an application
        // context, not from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        reactContext.startActivity(intent)
    }
}
