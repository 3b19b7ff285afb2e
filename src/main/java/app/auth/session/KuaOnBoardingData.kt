package app.auth.session

import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The onboarding module's AES key and IV, which the React Native side hands over
 * (combinePromoterModule.setEncryptionKey, isSecretKeyAvailable).
 *
 * decrypt and decode stand for the decoder of the keys that the native key libraries give encoded (the
 * basic-auth passwords and the mATM test salt). That decoder would uncover the app's hidden keys and is
 * not written: both fail.
 */
object KuaOnBoardingData {
    @JvmField
    var secretKey: SecretKeySpec? = null

    @JvmField
    var iv: IvParameterSpec? = null

    fun decrypt(encoded: String): String = throw UnsupportedOperationException(NOT_WRITTEN)

    fun decode(encoded: String): String = throw UnsupportedOperationException(NOT_WRITTEN)

    private const val NOT_WRITTEN = "the decoder of the app's encoded keys is not part of this build"
}
