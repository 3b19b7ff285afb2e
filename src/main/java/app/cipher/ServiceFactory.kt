/*
 * Keeps one shared ServiceFactory, created on first request by getInstance, and offers static AES
 * helpers: generateAesKey makes a 128-bit key and decryptAes turns bytes encrypted under such a
 * key back into text. The five factory fields are built when the companion loads and are distinct
 * from the singleton.
 */
package app.cipher

import app.response2.TypedApiResponse
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class ServiceFactory() {
    // The options are accepted but not used
    constructor(options: TypedApiResponse) : this()

    fun timestamp(): Long {
            return System.currentTimeMillis()
        }
    companion object {
        @JvmField
        var instance: ServiceFactory? = null

        @JvmStatic
        fun decryptAes(encryptedData: ByteArray, key: SecretKey): String {
            // The bare "AES" name leaves mode and padding to the provider's defaults, so data must
            // be encrypted with the same provider settings to decrypt.
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, key)
            val decryptedData = cipher.doFinal(encryptedData)
            // String(bytes) decodes with the platform default charset.
            return String(decryptedData)
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): ServiceFactory {
            // Synchronization makes concurrent first calls create one object; since instance is a
            // public var, setting it to null elsewhere makes the next call build a new one.
            if (instance == null) {
                instance = ServiceFactory()
            }
            return instance as ServiceFactory
        }

        @JvmStatic
        fun generateAesKey(): SecretKey {
            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(128)
            return keyGenerator.generateKey()
        }

        @JvmField
        val factoryB = ServiceFactory()
        @JvmField
        val factoryC = ServiceFactory()
        @JvmField
        val factoryD = ServiceFactory()
        @JvmField
        val factoryE = ServiceFactory()
        @JvmField
        val factoryF = ServiceFactory()
    }
}
