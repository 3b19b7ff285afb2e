package app.crypto

import android.util.Base64
import java.io.File
import java.security.MessageDigest
import java.util.Properties
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-CBC for the values that JsBridge hands the FASTag and finance pages (the promoter id, the device id): the
 * UTF-8 bytes of [key] are the AES key, and the first 16 bytes of the SHA-256 of the page's passphrase are the IV,
 * so a page that knows its passphrase and the key reads the value back.
 */
object AesCipher {

    /**
     * The pages' fixed key (16 characters). The first commit does not hold it: it is read, as the Keys stand-in
     * (stubs/jni) reads its keys, from the keys file that build/android.py keys makes on this machine.
     */
    @JvmStatic
    val key: String
        get() = Properties().apply { File(System.getenv("MERCHANT_KEYS") ?: "target/keys.properties").inputStream().use { load(it) } }
            .getProperty("aesCipherKey").orEmpty()

    /** plainText encrypted under key with the IV that passphrase gives; Base64 without wraps. */
    @JvmStatic
    fun encrypt(passphrase: String, plainText: String, key: String): String {
        val iv = MessageDigest.getInstance("SHA-256").digest(passphrase.toByteArray(Charsets.UTF_8)).copyOf(16)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(iv))
        return Base64.encodeToString(cipher.doFinal(plainText.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }
}
