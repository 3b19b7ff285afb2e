package com.ralbevex.onboarding.biometricnetwork

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-CBC of the biometric device password that api/v1/bmdevice/getdetails sends: the server
 * encrypts it under a key and an IV that both ends make from the reply's timestamp and the device
 * serial number (generatekey), and the app decrypts it before it starts the device.
 */
object AESCBCEncryption {

    /** 16 bytes (an AES-128 key or a CBC IV): the start of the SHA-256 of first followed by second. */
    @JvmStatic
    fun generatekey(first: String?, second: String?): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(((first ?: "") + (second ?: "")).toByteArray(StandardCharsets.UTF_8))
        return digest.copyOf(16)
    }

    /** Decrypts Base64 text under key and iv (PKCS5 padding) and gives the UTF-8 text. */
    @JvmStatic
    fun decrypt(encrypted: String, key: ByteArray, iv: ByteArray): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8)
    }
}
