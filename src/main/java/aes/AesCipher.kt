package aes

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-CBC with a text key and a text IV, the counterpart of AppUtils2.decrypt(text, key, iv). The
 * IV is the epoch milliseconds (13 digits) followed by a three-digit suffix: 16 bytes.
 */
object AesCipher {

    private val random = SecureRandom()

    @JvmStatic
    fun generateIv(): String = (100 + random.nextInt(900)).toString()

    @JvmStatic
    fun ivSuffix(): String = generateIv()

    /** A text key of the given even number of random hex characters. */
    @JvmStatic
    fun randomKey(length: Int): String =
        ByteArray(length / 2).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** Encrypts plainText under the UTF-8 bytes of key and iv; the result is Base64 without wraps. */
    @JvmStatic
    fun encrypt(key: String, plainText: String, iv: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), "AES"),
            IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8))
        )
        return Base64.encodeToString(cipher.doFinal(plainText.toByteArray(StandardCharsets.UTF_8)), Base64.NO_WRAP)
    }
}
